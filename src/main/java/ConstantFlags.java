/**
 * Holds four int constants; its constructor always throws, blocking instantiation.
 */
public class ConstantFlags {
	public static final int FLAG_2 = 2;
	public static final int FLAG_3 = 3;
	public static final int FLAG_16 = 16;
	public static final int FLAG_256 = 256;

	private ConstantFlags() throws Throwable {
		throw new Error();
    }
}
