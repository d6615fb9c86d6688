/**
 * Static helpers that copy int ranges or whole byte and short arrays with System.arraycopy, plus a
 * hook that sets client.ready. The constructor throws, so the class is used only through its
 * static members.
 */
public class ArrayUtil {
	static Sprite cachedSprite;

	ArrayUtil() throws Throwable {
		throw new Error();
	}

	/** Copies length ints from src at srcPos to dst at dstPos. */
	public static void copy(int[] src, int srcPos, int[] dst, int dstPos, int length) {
		System.arraycopy(src, srcPos, dst, dstPos, length);
	}

	/**
	 * Returns a new array of the same length holding the same bytes, or null for null input. An
	 * empty input gives a new empty array, and the other byte and short copy methods follow the
	 * same steps.
	 */
	public static byte[] copyBytes(byte[] character) {
		if (null == character)
			return null;

		byte[] data = new byte[character.length];
		System.arraycopy(character, 0, data, 0, character.length);
		return data;
	}

	public static byte[] copyBytesAlt(byte[] character) {
		if (null == character)
			return null;

		byte[] data = new byte[character.length];
		System.arraycopy(character, 0, data, 0, character.length);
		return data;
	}

	public static byte[] copyBytesOther(byte[] character) {
		if (null == character)
			return null;

		byte[] data = new byte[character.length];
		System.arraycopy(character, 0, data, 0, character.length);
		return data;
	}

	public static short[] copyShorts(short[] character) {
		if (null == character)
			return null;

		short[] data = new short[character.length];
		System.arraycopy(character, 0, data, 0, character.length);
		return data;
	}

	public static short[] copyShortsAlt(short[] character) {
		if (null == character)
			return null;

		short[] data = new short[character.length];
		System.arraycopy(character, 0, data, 0, character.length);
		return data;
	}

	/**
	 * Sets the shared client.ready flag to true.
	 */
	public static final void markClientReady(byte b) {
		client.ready = true;
	}
}
