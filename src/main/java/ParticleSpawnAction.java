/**
 * A model action that spawns an animated scene entity on a tile. The x and y come packed into one
 * int, and a count value is read after them. Both execute paths turn these into local coordinates
 * and a ground-sampled height, then store the entity in client.spawnedObjects under a key built
 * from x and y.
 */
public class ParticleSpawnAction extends ModelAction {
	int particleY;
	int particleX;
	int particleCount;

	ParticleSpawnAction(PacketBuffer buffer) {
		super(buffer);
		// Worked example: packed 0x00120034 gives x from 0x12 = 18 (high 16 bits) and y from 0x34
		// = 52 (low 16 bits), before each is scaled for storage.
		int packed = buffer.readInt(1097722201);
		particleX = (packed >>> 16) * -88591985;
		particleY = -468031855 * (packed & 0xffff);
		particleCount = buffer.readUnsignedShort(-1130636365) * -249735413;
	}

	@Override
	public void execute(int subpacketCount) {
		// Local coordinates are the scaled tile coordinate offset by 256, and the same values feed
		// the height sample and the entity.
		int localX = 256 + particleX * -1147478528;
		int localY = 256 + particleY * 473227776;
		int radius = particleCount * 346111139;
		// A value below 3 on a tile flagged as a layer-one bridge is raised by one, so 0 becomes 1
		// and 2 becomes 3; values of 3 or more are left unchanged.
		if (radius < 3 && client.sceneManager.getTileFlags(-214477975).isLayerOneBridge(particleX * 1 * -555889297, particleY * -1509025167, -1928411016))
			radius++;
		// The entity height is the sampled ground height at the local point minus the offset read
		// by ModelAction.
		SceneAnimatedEntity particle = new SceneAnimatedEntity(client.sceneManager.getScene((byte) -44), objectId * 677283681, 0, particleCount * 346111139, radius, localX, RenderContext2.sampleHeight(localX, localY, particleCount * 346111139, 16711935) - offsetHeight * 496878269, localY, 1 * particleX * -555889297, particleX * -555889297, particleY * -1509025167, -1509025167 * particleY, 423405805 * startDelay, false, 0);
		// The key puts x in the high 16 bits and y in the low: x 18, y 52 gives 18<<16 | 52 =
		// 1179700, so spawns on the same tile share a key.
		client.spawnedObjects.put(new SpawnedObjectNode(particle), particleX * -555889297 << 16 | particleY * -1509025167);
	}

	@Override
	public void executeAlt() {
		int localX = 256 + particleX * -1147478528;
		int localY = 256 + particleY * 473227776;
		int radius = particleCount * 346111139;
		if (radius < 3 && client.sceneManager.getTileFlags(1099064307).isLayerOneBridge(particleX * 1 * -555889297, particleY * -1509025167, -1886471755))
			radius++;
		SceneAnimatedEntity particle = new SceneAnimatedEntity(client.sceneManager.getScene((byte) 65), objectId * 677283681, 0, particleCount * 346111139, radius, localX, RenderContext2.sampleHeight(localX, localY, particleCount * 346111139, 16711935) - offsetHeight * 496878269, localY, 1 * particleX * -555889297, particleX * -555889297, particleY * -1509025167, -1509025167 * particleY, 423405805 * startDelay, false, 0);
		client.spawnedObjects.put(new SpawnedObjectNode(particle), particleX * -555889297 << 16 | particleY * -1509025167);
	}
}
