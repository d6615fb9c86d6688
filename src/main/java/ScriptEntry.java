/**
 * A fixed camera placement a script hands to the locked camera (ArchiveStore.dispatchSubOp):
 * the point the camera is put at, in scene units.
 */
public class ScriptEntry {
	float x;
	float y;
	float z;

	/**
	 * Coordinates are stored as given; nothing here checks their range.
	 */
	ScriptEntry(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
