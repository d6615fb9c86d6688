/**
 * The raised ground of one tile: how far the ground decoration on it lifts what stands or lies
 * there (a positive height is up). Every RenderNode carries one; it stays at height 0, not
 * elevated, until a raising decoration is put on the tile (set). The files that read it name the
 * fields differently, so set keeps the same value under each of those names.
 */
public class TileElevation {
	public int height;
	public int heightOffset;
	public boolean elevated;
	public boolean hasHeight;

	void set(int height) {
		// The paired names must stay equal, so write through set and never through a single field.
		this.height = this.heightOffset = height;
		// A height of zero counts as not elevated.
		this.elevated = this.hasHeight = height != 0;
	}

	/** The lift as a scene y offset, as SceneEntity.getRotationOffset gives it (negative is up). */
	public int getRotationOffset(byte dummy) {
		return -height;
	}
}
