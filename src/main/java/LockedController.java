/**
 * Camera controller kind LOCKED of CameraController.createController: the camera stays at the
 * point a script last gave it (apply, from ArchiveStore.dispatchSubOp); nothing moves it between.
 */
public class LockedController extends ModeController {
	/** The fixed point, or null until a script places the camera. */
	ScriptEntry entry;

	public LockedController(CameraController cameraController) {
		super(cameraController);
	}

	void apply(ScriptEntry entry, byte dummy) {
		this.entry = entry;
	}

	/**
	 * Nothing to draw or step: the point changes only through apply.
	 */
	@Override
	public void render(float f, int[][][] heights, TileFlags flags, int x, int z, int plane) {
	}

	/** Placed only once a script gave it a point. */
	@Override
	public boolean hasDestination(int i) {
		return this.entry != null;
	}

	/** The fixed point as a pooled vector. */
	@Override
	public PathSegment getWorldPosition(int i) {
		// entry is null until apply runs, so call this only while hasDestination is true.
		return PathSegment.acquireAt(this.entry.x, this.entry.y, this.entry.z);
	}

	@Override
	public double[] getPositionArray(byte i) {
		// A new array on every call, so a caller may change it without moving the camera.
		return new double[] {this.entry.x, this.entry.y, this.entry.z};
	}

	/** A locked camera does not move. */
	@Override
	public float getVerticalSpeed(int i) {
		return 0.0F;
	}

	@Override
	public void fillPosition(FileBytes buffer, int offsetX, int offsetZ, int i) {
		// Each value is relative to the offsets and kept encoded by its own multiplier; y is
		// negated before encoding.
		buffer.valueA = -946869739 * ((int) this.entry.x - offsetX);
		buffer.valueB = -2052250193 * (int) -this.entry.y;
		buffer.valueC = 447017531 * ((int) this.entry.z - offsetZ);
	}
}
