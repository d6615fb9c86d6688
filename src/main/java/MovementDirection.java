/**
 * The direction bits of the last path step an entity took: 4 for +x, 8 for -x, 1 for +z and 2 for
 * -z, combined on a diagonal. Stored encoded.
 */
public class MovementDirection {
	static int sharedIndex;
}
