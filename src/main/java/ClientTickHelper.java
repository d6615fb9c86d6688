/**
 * The game tick's idle count (ModelRecordStore.runGameTick): client.inactiveTicks counts the
 * ticks since the user last gave input; past 10 the connection's timeout count grows each tick.
 * client.inactiveTicks is kept encoded: reads multiply by 691376027, writes by 2102738579.
 */
public class ClientTickHelper {
	/**
	 * A tick that brought input events (client.inputEventCount) starts the count again; any
	 * other tick adds one.
	 */
	static void processTicks(int dummy) {
		// Only the number of input events is tested, not their kind. The field is read through its
		// encoding multiplier.
		if (client.inputEventCount * -438022601 > 0)
			client.inactiveTicks = 0;
		else
			client.inactiveTicks += 2102738579;
	}
}
