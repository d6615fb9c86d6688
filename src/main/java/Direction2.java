/**
 * The six kinds of account request the login screen can have in flight (Frame.direction holds the
 * last one sent). DEFAULT is the idle state, CHAT a sent name request and OUTGOING a sent message
 * request.
 */
public class Direction2 {
	public static Direction2 direction1 = new Direction2(0);
	public static Direction2 direction2 = new Direction2(1);
	public static Direction2 direction3 = new Direction2(2);
	public static Direction2 direction4 = new Direction2(3);
	public static Direction2 direction5 = new Direction2(4);
	public static Direction2 direction6 = new Direction2(5);

	/**
	 * These are the same objects as direction1 to direction3, so identity comparisons treat the
	 * two names alike.
	 */
	public static Direction2 DEFAULT = direction1;
	public static Direction2 CHAT = direction2;
	public static Direction2 OUTGOING = direction3;

	final int id;

	Direction2(int id) {
		// The ids run 0 to 5 in declaration order.
		this.id = id;
	}
}
