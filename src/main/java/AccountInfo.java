/**
 * Signed count the login reply sends for the account.
 */
public class AccountInfo {
	static int counter;
}
