/**
 * Three audio switches scripts turn on and off.
 */
public class AudioSettings {
	public static boolean firstFlag;
	public static boolean secondFlag;
	public static boolean thirdFlag;

	AudioSettings() throws Throwable {
		throw new Error();
	}
}
