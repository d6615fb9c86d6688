/**
 * Decodes names packed by AngleHelper.encodeBase37: each base-37 digit is a letter (1 to 26, given
 * in lower case), a digit (27 to 36) or an underscore (0).
 */
public class StringCodec {

	/**
	 * The text packed in value, or null when value cannot come from the encoder (not positive, too
	 * large, or ending in a zero digit, which the encoder strips).
	 */
	static String decodeBase37(long value) {
		if (value <= 0L || value >= 6582952005840035281L)
			return null;
		// A last digit of 0 would be a trailing underscore, which the encoder never writes.
		if (value % 37L == 0L)
			return null;
		int length = 0;
		// Counting digits first lets the array be filled exactly from its end. For example, 38 = 1
		// * 37 + 1 decodes to "aa".
		for (long rest = value; rest != 0L; rest /= 37L)
			length++;
		char[] chars = new char[length];
		while (value != 0L) {
			int digit = (int) (value % 37L);
			value /= 37L;
			char ch;
			if (digit == 0)
				ch = '_';
			else if (digit <= 26)
				ch = (char) ('a' + digit - 1);
			else
				ch = (char) ('0' + digit - 27);
			// The lowest digit is the last character, so the array is filled from the right.
			chars[--length] = ch;
		}
		return new String(chars);
	}
}
