/**
 * Signed count the login reply sends for the account; scripts push it (ChainNode.pushStaticGameCycle).
 */
public class AccountInfo {
	/**
	 * Written from the login reply and read back by scripts as a signed value.
	 */
	static int counter;
}
