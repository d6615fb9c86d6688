/**
 * Holds a shared zero byte; the private constructor always throws, so no instance can be made.
 */
public class Constants {

	public static final byte ZERO = 0;

	private Constants() throws Throwable {
		throw new Error();
	}

}
