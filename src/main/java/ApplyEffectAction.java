/**
 * Scene action that reads an effect index, one packed int and two unsigned bytes from the packet
 * buffer. Both execute paths call placeAt on the PlacementRegistry entry for that index, passing
 * the three offsets and the duration.
 */
public class ApplyEffectAction extends SceneAction {

	 ApplyEffectAction(PacketBuffer buffer) {
		super(buffer);
		this.effectIndex = -1988957373 * buffer.readUnsignedShort((byte) -99);
		int packed = buffer.readInt(1097722201);
		// The high 16 bits feed offsetY and the low 16 bits feed offsetZ, so a packed value of
		// 0x00050003 gives 5 and 3.
		this.offsetY = (packed >>> 16) * 1305786049;
		this.offsetZ = (packed & '\uffff') * 1298836167;
		this.offsetX = 660033265 * buffer.readUnsignedByte(-1130636365);
		this.duration = buffer.readUnsignedByte(-1130636365) * -1093260439;
	}

	@Override
	public void execute(int unused) {
		PlacementRegistry.placements[408385899 * this.effectIndex].placeAt(this.offsetX * -306978287, this.offsetY * 1729419585, this.offsetZ * -130615561, -1150741287 * this.duration, 1888666075);
	}

	@Override
	public void executeAlt() {
		PlacementRegistry.placements[this.effectIndex * 408385899].placeAt(this.offsetX * -306978287, this.offsetY * 1729419585, this.offsetZ * -130615561, -1150741287 * this.duration, 1447575563);
	}

	int effectIndex;
	int offsetX;
	int offsetY;
	int offsetZ;
	int duration;
}
