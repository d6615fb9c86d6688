/**
 * The client's service object, made once at start-up and kept in TypeSlot.service. No file uses
 * a member of it yet.
 */
public class ClientService {
	/**
	 * Package-private, so only code in the same package can make one.
	 */
	ClientService() {
	}
}
