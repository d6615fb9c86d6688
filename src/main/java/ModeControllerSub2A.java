/**
 * Camera controller kind SUB2A: moves along its path at the constant speed of each segment.
 */
public class ModeControllerSub2A extends PathSpeedController {
	public ModeControllerSub2A(CameraController camera) {
		super(camera);
	}

	@Override
	float computeSpeed(float limit, float current, float delta, byte i) {
		// The step is speed times elapsed time; for example, speed 4 over 0.5 moves 2.
		return this.segmentSpeed * delta;
	}
}
