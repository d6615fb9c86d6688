/**
 * Camera controller kind SUB2B: starts each segment at rest and speeds up, reaching the
 * segment's speed after one second, then keeps it.
 */
public class ModeControllerSub2B extends PathSpeedController {
	public ModeControllerSub2B(CameraController camera) {
		super(camera);
	}

	@Override
	float computeSpeed(float limit, float current, float delta, byte i) {
		// Each tick the step grows by speed times delta squared, up to speed times delta; with
		// speed 2 and delta 0.1, it goes 0.02, 0.04 up to 0.2.
		return Math.min(current + this.segmentSpeed * delta * delta, this.segmentSpeed * delta);
	}
}
