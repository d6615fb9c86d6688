/**
 * Caches a material's origin and a projected X and Z direction taken from the material's chat
 * channel. The constructor fetches the channel and then calls updateProjection. That method copies
 * the origin and writes the channel's delta into the shared static buffer, turned through the
 * material's transform when there is one.
 */
public class MaterialProjection extends ModelBuffer {
	static float[] projectionBuffer = new float[3];
	ChatChannel chatChannel;
	float projectedZ;
	int originY;
	int originZ;
	Material material;
	int originX;
	float projectedX;

	MaterialProjection(Material material, SceneContext sceneContext) {
		this.material = material;
		this.chatChannel = this.material.getChatChannel(375928720);
		this.updateProjection((byte) 18);
	}

	void updateProjection(byte mode) {
		this.originX = 833934739 * this.material.originX;
		this.originY = this.material.originY * 1093710971;
		this.originZ = -1433626081 * this.material.originZ;
		// Without a transform the channel's own direction is taken unturned
		if (null != this.material.transform) {
			this.material.transform
					.project(this.chatChannel.deltaX * -1091869801,
							-1132295303 * this.chatChannel.deltaY,
							2051399653 * this.chatChannel.velocityZ,
							projectionBuffer);
		} else {
			projectionBuffer[0] = this.chatChannel.deltaX * -1091869801;
			projectionBuffer[2] = 2051399653 * this.chatChannel.velocityZ;
		}
		// Only slots 0 and 2 are read, so the untransformed branch can leave slot 1 as it was last
		// written.
		this.projectedX = projectionBuffer[0];
		this.projectedZ = projectionBuffer[2];
	}
}
