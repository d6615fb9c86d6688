/**
 * The fade colour in effect when a new fade starts, kept so the fade can blend from it. Both
 * fields hold the client's encoded colour values re-encoded for this holder.
 */
public class FadeState {
	/**
	 * Zero until a fade records its colour.
	 */
	static int previousAlpha;
	static int previousRed;
	static int previousGreen;
	static int previousBlue;

	FadeState() throws Throwable {
		throw new Error();
	}
}
