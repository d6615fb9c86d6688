/**
 * Camera controller kind PIVOT of CameraController.createController: an orbit camera. It holds a
 * rotation (set by CameraController2's free-look update) and places the camera at RADIUS from the
 * tracker's point, on the side the rotation faces away from, so the camera looks at that point.
 * Layout chosen: radius 1000, the viewing distance CameraController2 measures its field of view at.
 */
public class PivotEntity extends ModeController {
	static final float RADIUS = 1000.0F;
	Quaternion rotation = new Quaternion();

	public PivotEntity(CameraController cameraController) {
		super(cameraController);
	}

	/** A copy the caller may change; the held rotation changes only through setRotation. */
	Quaternion getRotation(byte dummy) {
		return Quaternion.obtainCopy(this.rotation);
	}

	void setRotation(Quaternion rotation, short dummy) {
		this.rotation.assign(rotation);
	}

	/** The camera follows the rotation it is given; nothing moves it between updates. */
	@Override
	public void render(float f, int[][][] heights, TileFlags flags, int x, int z, int plane) {
	}

	/** Placed only once the tracker has a point to orbit. */
	@Override
	public boolean hasDestination(int i) {
		PathSegment centre = this.cameraController.getTrackerPosition(0);
		if (centre == null)
			return false;
		// getTrackerPosition hands out a pooled vector, so it goes back even when only checked for
		// null.
		centre.recycle2();
		return true;
	}

	/** The tracker's point moved back by RADIUS along the rotated view axis; a pooled vector. */
	@Override
	public PathSegment getWorldPosition(int i) {
		PathSegment centre = this.cameraController.getTrackerPosition(0);
		// Start at (0, 0, -RADIUS) and rotate, so the camera sits RADIUS from the point against
		// the view direction.
		PathSegment back = PathSegment.acquireAt(0.0F, 0.0F, -RADIUS);
		back.rotate(this.rotation);
		// Without a tracker point the offset alone is returned, relative to the origin.
		if (centre != null) {
			back.add(centre);
			// Only the tracker's vector is recycled here; back is the caller's to recycle.
			centre.recycle2();
		}
		return back;
	}

	@Override
	public double[] getPositionArray(byte i) {
		PathSegment position = this.getWorldPosition(0);
		double[] result = new double[] {position.x, position.y, position.z};
		// Recycled only after the three fields are copied out.
		position.recycle2();
		return result;
	}

	/** The pivot has no speed of its own. */
	@Override
	public float getVerticalSpeed(int i) {
		return 0.0F;
	}

	@Override
	public void fillPosition(FileBytes buffer, int offsetX, int offsetZ, int i) {
		PathSegment position = this.getWorldPosition(0);
		// Written encoded, and y is negated, so the buffer holds height with the opposite sign.
		buffer.valueA = -946869739 * ((int) position.x - offsetX);
		buffer.valueB = -2052250193 * (int) -position.y;
		buffer.valueC = 447017531 * ((int) position.z - offsetZ);
		position.recycle2();
	}
}
