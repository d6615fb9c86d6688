/**
 * Holds nineteen status codes as shared static instances built in the static block. Each instance
 * stores its code multiplied by one constant and returns it from all three Identifiable accessors
 * multiplied by another. IDLE and SUBMITTED are aliases assigned after that block, so they refer
 * to the -3 and -2 instances. allValues returns a new array of all nineteen codes on each call.
 * The two script helpers pop a name for FriendList.unignoreByName and reset a scheduled task's
 * value.
 */
public class StatusCode implements Identifiable {

	static StatusCode STATUS_10;
	static StatusCode STATUS_34;
	static StatusCode STATUS_32;
	public static StatusCode STATUS_3;
	static StatusCode STATUS_2;
	static StatusCode STATUS_5;
	static StatusCode STATUS_6;
	static StatusCode STATUS_7;
	public static StatusCode STATUS_MINUS_2;
	static StatusCode STATUS_9;
	static StatusCode STATUS_4;
	static StatusCode STATUS_20;
	static StatusCode STATUS_21;
	static StatusCode STATUS_30;
	static StatusCode STATUS_31;
	static StatusCode STATUS_8;
	static StatusCode STATUS_33;
	// kept encoded; multiplied by the inverse constant when read
	int value;
	static StatusCode STATUS_38;
	public static StatusCode STATUS_MINUS_3;

	@Override
	public int getValue(int dummy) {
		return value * -53956423;
	}

	static {
		STATUS_MINUS_3 = new StatusCode(-3);
		STATUS_38 = new StatusCode(38);
		STATUS_34 = new StatusCode(34);
		STATUS_33 = new StatusCode(33);
		STATUS_32 = new StatusCode(32);
		STATUS_31 = new StatusCode(31);
		STATUS_MINUS_2 = new StatusCode(-2);
		STATUS_30 = new StatusCode(30);
		STATUS_21 = new StatusCode(21);
		STATUS_20 = new StatusCode(20);
		STATUS_10 = new StatusCode(10);
		STATUS_9 = new StatusCode(9);
		STATUS_8 = new StatusCode(8);
		STATUS_7 = new StatusCode(7);
		STATUS_6 = new StatusCode(6);
		STATUS_5 = new StatusCode(5);
		STATUS_4 = new StatusCode(4);
		STATUS_3 = new StatusCode(3);
		STATUS_2 = new StatusCode(2);
	}

	// Local login stages: nothing sent yet, and a request sent and not yet answered.
	public static StatusCode IDLE = STATUS_MINUS_3;
	public static StatusCode SUBMITTED = STATUS_MINUS_2;

	public static StatusCode[] allValues() {
		return new StatusCode[] { STATUS_34, STATUS_31, STATUS_21, STATUS_MINUS_2, STATUS_4, STATUS_6, STATUS_5, STATUS_8, STATUS_33, STATUS_MINUS_3, STATUS_30, STATUS_7, STATUS_3, STATUS_38, STATUS_9, STATUS_32, STATUS_2, STATUS_10, STATUS_20 };
	}

	@Override
	public int getId() {
		return value * -53956423;
	}

	StatusCode(int status_) {
		// Paired with the getters' multiplier; changing either constant alone means getCode no
		// longer returns status_.
		value = 390878601 * status_;
	}

	@Override
	public int getCode() {
		return value * -53956423;
	}

	static final void popStringAndCall(ScriptContext context, int dummy) {
		// Decrements the encoded object-stack size and reads the slot at the new top, so the name
		// is popped rather than just peeked.
		String name = (String) context.objectStack[(context.objectStackSize -= 1803340247) * -443336217];
		FriendList.unignoreByName(name, -2112657561);
	}

	static void queuePacket(int id, int newValue, byte dummy) {
		// Looks up the task under key 13 and this id and cancels it. Only then is newValue stored,
		// encoded, in the task's value field.
		ScheduledTask entry = ScheduledTask.lookupA(13, id);
		entry.cancel((byte) 97);
		entry.value = newValue * 889228231;
	}
}
