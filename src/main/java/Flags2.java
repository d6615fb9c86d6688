/**
 * Holds two int constants; the constructor throws, so no instance can be built.
 */
public class Flags2 {
	public static final int FLAG_SET = 1;
	public static final int FLAG_CLEAR = 0;

	Flags2() throws Throwable {
		throw new Error();
	}
}
