/**
 * The camera of camera mode 4 (SpawnData.cacheLimit 4, set by SceneConstants.setCameraFocus): the
 * focus moves toward the fixed tile point client.focusX/focusY instead of the local player, by the
 * same steps as DisplayMode.updateCameraPosition (modes 2 and 3).
 */
public class CameraHandler {

	/**
	 * A gap of more than 2000 on either axis snaps straight to the point; otherwise each axis
	 * moves by gap * l / 320, at least 1 and never past the point. Yaw and pitch then advance by
	 * their speeds, as in the other modes.
	 */
	static final void update(long l) {
		int targetX = -1448856503 * client.focusX;
		int targetZ = -691877991 * client.focusY;
		int focusX = -1820011511 * CameraFocus.sequenceCounter;
		int focusZ = -1700140733 * RingBuffer.focusZ;
		// Each axis is tested both ways, so a gap over 2000 is treated as a jump, not a glide.
		if (focusX - targetX < -2000 || focusX - targetX > 2000 || focusZ - targetZ < -2000 || focusZ - targetZ > 2000) {
			focusX = targetX;
			focusZ = targetZ;
		}
		// After a snap the gap is 0, so step returns 0 and the focus stays on the point.
		focusX += step(targetX - focusX, l);
		focusZ += step(targetZ - focusZ, l);
		CameraFocus.sequenceCounter = -595789255 * focusX;
		RingBuffer.focusZ = -276173973 * focusZ;
		client.cameraAngleF += l * client.yawSpeed / 6.0F;
		client.cameraPitch += client.pitchSpeed * l / 6.0F;
		ClientConfig.applyCamera(2096476890);
	}

	/** The move toward a gap: gap * l / 320, at least 1 toward it, never past it; 0 for no gap. */
	static int step(int gap, long l) {
		if (gap == 0)
			return 0;
		// Example: gap 640 with l 20 gives 40; gap 10 gives 0, which is raised to 1.
		int step = (int) (gap * l / 320L);
		if (gap > 0)
			return step == 0 ? 1 : Math.min(step, gap);
		return step == 0 ? -1 : Math.max(step, gap);
	}
}
