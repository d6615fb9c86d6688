/**
 * Projects a point of the camera into client.projectedPoint (x, height, z), for the script op
 * that pushes the camera position (EntryTable.pushCameraPosition).
 * Mapping chosen: mode 0 is the eye (getControllerPosition), any other mode the point looked at
 * (getTrackerPosition); fineUnits false divides by 128, the fine units per tile the scene code
 * divides path positions by. With no camera or no such point the previous values stay.
 */
public class PointProjector {
	static void project(CameraController camera, int mode, boolean fineUnits, int dummy) {
		if (camera == null)
			return;
		// Mode 0 reads the eye. Every other value, negatives included, reads the tracked point.
		PathSegment point = mode == 0 ? camera.getControllerPosition((short) 0) : camera.getTrackerPosition(513640045);
		if (point == null)
			return;
		// For example, x = 640 fine units becomes 5.0 when fineUnits is false (640 / 128).
		float scale = fineUnits ? 1.0F : 1.0F / 128.0F;
		client.projectedPoint[0] = point.x * scale;
		client.projectedPoint[1] = point.y * scale;
		client.projectedPoint[2] = point.z * scale;
	}
}
