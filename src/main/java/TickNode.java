public class TickNode extends ModelBuffer {
	public int slot;
	public int index = -1829441451;
	
	public int count;
	public int startTick;
	public int endTick;
	public int priority;
	public boolean enabled = false;

	TickNode(int i) {
		index = i * 1829441451;
	}

	/**
	 * Always pushes exactly one int: the cycle counter when client.clanChannelName is set, otherwise
	 * 0.
	 */
	static final void pushClientTick(ScriptContext context,
			byte i) {
		if (null != client.clanChannelName)
			context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = -1463267015
					* AnimationController.cycleCounter;
		else
			context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = 0;
	}

}
