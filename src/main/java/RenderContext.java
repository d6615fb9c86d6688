/**
 * Static helpers for the client: one queues a frame request carrying a position and cache request
 * state, one finishes a pending menu action, and one passes two script arrays to
 * GameContext.sortPairs. The constructor throws, so the class is never instantiated. renderer
 * holds the shared RenderSettings that other code reads, as the fog check in ActorScriptOps does.
 */
public class RenderContext {

	static final int CODE_1 = 1;
	static final int CODE_2 = 2;
	static final int CODE_3 = 3;
	static final int CODE_4 = 4;
	static final int CODE_5 = 5;
	static final int CODE_6 = 6;
	static final int CODE_7 = 7;
	static final int CODE_8 = 8;
	static final int CODE_9 = 9;
	static final int CODE_10 = 10;
	static final int CODE_11 = 11;
	static final int CODE_12 = 12;
	static final int CODE_13 = 13;
	static final int CODE_14 = 14;
	static final int CODE_15 = 15;
	static final int CODE_16 = 16;
	static final int CODE_17 = 17;
	public static String label;
	public static RenderSettings renderer;

	public static void enqueueFrameRequest(int x, int y, int z, int unused) {
		// The cache request queue's error count and status (the constants of
		// SocketRequestQueue.errorCount and connectionStatus), its urgent and other pending counts,
		// and the disk cache worker's queued count.
		ModelFace.addRecent(new EffectSettingsSub(x, y, z, client.regionSeed * -170937509, Clock.keyA.errorCount * -1364998181, 1747009253 * Clock.keyA.connectionStatus, Clock.keyA.getPrimaryCount(208574453), Clock.keyA.countSecondary(), ScriptCommands2.keyC.queuedCount * 897448339), 2118840319);
	}

	static void finishPendingAction(int x, int y, int unused) {
		// Action 1 dispatches the stored entry at x, y and action 2 opens the menu there; both
		// fields are cleared in every case, so a pending action runs at most once.
		if(1 == Guard.pendingAction * -2112288449) {
			ActionHandler.dispatchAction(Guard.pendingEntry, x, y, 1073396917);
		} else if(-2112288449 * Guard.pendingAction == 2) {
			Guard.openMenu(x, y);
		}

		Guard.pendingAction = 0;
		Guard.pendingEntry = null;
	}


	RenderContext() throws Throwable {
		throw new Error();
	}

	static void copyArrayElements(ScriptContext context, int unused) {
		// The three top ints are the count, the source array index and the target array index,
		// read before the stack shrinks.
		int count = context.intStack[2028895127 * context.intStackSize - 3];
		int sourceIndex = context.intStack[2028895127 * context.intStackSize - 2];
		int targetIndex = context.intStack[context.intStackSize * 2028895127 - 1];
		context.intStackSize -= 436935797;
		// The count must fit both arrays and the two indexes must differ, else a RuntimeException
		// follows after the values are already popped; e.g. count 5 with a 4-long source throws.
		if(count > context.arrayLengths[sourceIndex]) {
			throw new RuntimeException();
		} else if(count > context.arrayLengths[targetIndex]) {
			throw new RuntimeException();
		} else if(targetIndex == sourceIndex) {
			throw new RuntimeException();
		} else {
			GameContext.sortPairs(context.arrays[sourceIndex], context.arrays[targetIndex], 0, count - 1, 1263856789);
		}
	}
}
