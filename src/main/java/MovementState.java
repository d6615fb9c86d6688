/**
 * The move mode id the last path step of an entity reported, stored encoded.
 */
public class MovementState {
	static int activeCount;
}
