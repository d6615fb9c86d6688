/**
 * Shared part of the path camera controllers (kinds SUB2A, SUB2B, SUB2C): a speed per segment,
 * read after the path, that each kind turns into a step along the curve in its own way.
 * Layout chosen for the subclass data: one float per segment, its speed in units per second.
 */
public abstract class PathSpeedController extends PathModeController {
	float[] segmentSpeeds;
	float segmentSpeed;

	PathSpeedController(CameraController camera) {
		super(camera);
	}

	@Override
	void readExtra(PacketBuffer buffer, int count, int i) {
		// One speed per segment. Its length must match the segments, since onSegmentEnd and
		// onFinish index it by segment.
		this.segmentSpeeds = new float[count];
		for (int index = 0; index < count; index++) {
			this.segmentSpeeds[index] = buffer.readFloat(-1925963269);
		}
		// An empty path starts with speed 0.
		this.segmentSpeed = count > 0 ? this.segmentSpeeds[0] : 0.0F;
	}

	/**
	 * The subclass data for the path already held.
	 */
	@Override
	void readTail(PacketBuffer buffer, int i) {
		// With no segments, no floats are read and the buffer is left where it was.
		this.readExtra(buffer, this.segments == null ? 0 : this.segments.length, i);
	}

	/**
	 * Runs after the index has moved to the next segment: its speed takes over.
	 */
	@Override
	void onSegmentEnd(byte i) {
		// segmentIndex is held in encoded form, and this product is the plain index. onFinish
		// stores last in that same form.
		this.segmentSpeed = this.segmentSpeeds[-1328506249 * this.segmentIndex];
	}

	/**
	 * Restarts the path at the start of segment 0.
	 */
	@Override
	void onStart() {
		// Zero is the same stored plainly or encoded.
		this.segmentIndex = 0;
		this.progress = 0.0F;
		this.speed = 0.0F;
		this.segmentSpeed = this.segmentSpeeds != null && this.segmentSpeeds.length > 0 ? this.segmentSpeeds[0] : 0.0F;
	}

	/**
	 * Puts the camera at the end of the last segment, with its delays spent.
	 */
	@Override
	void onFinish() {
		if (this.segments == null || this.segments.length == 0) {
			return;
		}
		int last = this.segments.length - 1;
		for (int index = 0; index <= last; index++) {
			this.segmentLengths[index] = 0.0F;
		}
		this.segmentIndex = last * 1535467335;
		// The end of the last segment is its arc length, so progress sits at the path's end.
		this.progress = this.segments[last].getEnd();
		this.speed = 0.0F;
		this.segmentSpeed = this.segmentSpeeds[last];
	}

	@Override
	float computeAcceleration(float limit, float current, float delta) {
		// Acceleration is worked out by computeSpeed with the same three values.
		return this.computeSpeed(limit, current, delta, (byte) 0);
	}
}
