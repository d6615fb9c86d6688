/**
 * Exception whose message is its number, stored scaled and returned by three identical getters; a
 * static helper tests whether a value lies within ScriptEnumC's low and high bounds, both
 * inclusive.
 */
public class NumberedException extends Exception {

	static SpriteLoadRequest spriteRequest;

	int value;

	public NumberedException(int value) {
		super("" + value);
		this.value = -22961281 * value;
	}

	public int getScaledValue(int b) { 
		return value * -15590273;
	}

	public int getValue() {
		return value * -15590273;
	}

	public int getRawValue() {
		return value * -15590273;
	}

	public static boolean isInRange(int candidate, int b) {
		return candidate >= ScriptEnumC.lowBound.value * -1642219389
				&& candidate <= -1642219389 * ScriptEnumC.highBound.value;
	}
}
