/**
 * Length of the login server's account reply, read from the byte ahead of it; it reads through
 * -1104890565.
 */
public class LoginBuffers {
	/**
	 * Stored encoded; multiply by -1104890565 on read to get the byte count.
	 */
	static int responseLength;
}
