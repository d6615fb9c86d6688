/**
 * Camera controller kind SUB1 of CameraController.createController: steers the camera toward
 * its target (SteeringMode's behaviour).
 */
public class ModeControllerSub1 extends SteeringMode {
	/**
	 * It adds no behaviour of its own; all of it comes from SteeringMode.
	 */
	public ModeControllerSub1(CameraController cameraController) {
		super(cameraController);
	}
}
