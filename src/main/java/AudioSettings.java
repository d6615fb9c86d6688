/**
 * Three audio switches scripts turn on and off.
 */
public class AudioSettings {
	/**
	 * Static, so every AudioSettings instance reads the same three switches.
	 */
	public static boolean firstFlag;
	public static boolean secondFlag;
	public static boolean thirdFlag;

	AudioSettings() {
	}

	/** The switches as one object (RequestQueue.capabilities), read back by pushPlatformFlags. */
	boolean isFirstFlagSet(int dummy) {
		return firstFlag;
	}

	boolean isSecondFlagSet(int dummy) {
		return secondFlag;
	}

	boolean isThirdFlagSet(int dummy) {
		return thirdFlag;
	}
}
