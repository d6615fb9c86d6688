/**
 * The state of one shared request slot (RequestQueue.sharedSlot): the id it holds, -1 when free,
 * and whether its request has completed.
 */
public class SlotState {
	/**
	 * -1 marks the slot free, so a fresh state starts free and not done.
	 */
	int id = -1;
	boolean done;
}
