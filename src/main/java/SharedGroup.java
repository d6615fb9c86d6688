/**
 * A ShaderTypeBuffer as the animation frames see it: the slot types, the slot index lists, the
 * slot enabled flags and the slot masks, under the names the frame code reads. The arrays are the
 * decoded ones, shared rather than copied.
 */
public class SharedGroup extends ShaderTypeBuffer {
	int[] faceTypes;
	int[][] faceData;
	boolean[] faceEnabled;
	int[] faceFlags;

	SharedGroup(int id, byte[] data) {
		super(id, data);
		// These are aliases, not copies, so a change made through either name shows under the
		// other.
		faceTypes = types;
		faceData = values;
		faceEnabled = flags;
		faceFlags = defaults;
	}
}
