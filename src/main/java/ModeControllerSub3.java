/**
 * Camera controller kind SUB3 of CameraController.createController: steers the camera toward
 * its target (SteeringMode's behaviour).
 */
public class ModeControllerSub3 extends SteeringMode {
	/**
	 * It adds no behaviour of its own; all of it comes from SteeringMode.
	 */
	public ModeControllerSub3(CameraController cameraController) {
		super(cameraController);
	}
}
