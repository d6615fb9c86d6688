/**
 * Camera controller kind SUB2C: moves at the segment's speed but slows down toward the end of
 * each segment, never below a tenth of that speed, so it still reaches the end.
 */
public class ModeControllerSub2C extends PathSpeedController {
	public ModeControllerSub2C(CameraController camera) {
		super(camera);
	}

	@Override
	float computeSpeed(float limit, float current, float delta, byte i) {
		float remaining = limit - this.progress;
		// The step is the smaller of full speed and a share of what remains; with 8 remaining and
		// delta 0.1, the share is 3.2.
		float eased = Math.min(this.segmentSpeed * delta, remaining * Math.min(1.0F, 4.0F * delta));
		// The floor is capped at what remains, so the last step stops at the end.
		return Math.max(eased, Math.min(remaining, 0.1F * this.segmentSpeed * delta));
	}
}
