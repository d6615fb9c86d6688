/**
 * The last response code of the login server; reads through -1336149107.
 */
public class LoginResponse {
	/**
	 * Stored encoded; multiply by -1336149107 on read to get the code.
	 */
	static int code;
}
