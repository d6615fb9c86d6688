/**
 * Holds the animation archive; loaded by the archives stage and switched to keep its files once
 * the caches stage is done.
 */
public class ScriptCalls {
	static ArchiveStore animArchive;

	/**
	 * Pushes an entry in the layout MapLocCache.pushSessionInfo pushes the first one in (five ints
	 * interleaved with three objects); a null entry, the end of the iteration, pushes -1, 0, "",
	 * 0, "", 0, 0, "" (IsaacCipher.runScriptCall, with the next entry).
	 */
	static void push(ItemEntry session, ScriptContext scriptContext, int dummy) {
		// Both branches push five ints and three objects in the same interleaved order, so a
		// reader pops one layout either way.
		if (session != null) {
			// Each push bumps the encoded size first, then writes at the new top, size minus one.
			scriptContext.intStack[(scriptContext.intStackSize += 1577301031) * 2028895127 - 1] = session.rank * 1231124743;
			scriptContext.intStack[(scriptContext.intStackSize += 1577301031) * 2028895127 - 1] = session.type * -1255580091;
			scriptContext.objectStack[(scriptContext.objectStackSize += 1803340247) * -443336217 - 1] = session.name;
			scriptContext.intStack[(scriptContext.intStackSize += 1577301031) * 2028895127 - 1] = session.getIndex((short) -9607);
			scriptContext.objectStack[(scriptContext.objectStackSize += 1803340247) * -443336217 - 1] = session.getText((byte) 26);
			scriptContext.intStack[(scriptContext.intStackSize += 1577301031) * 2028895127 - 1] = -967031695 * session.sortValue;
			scriptContext.intStack[(scriptContext.intStackSize += 1577301031) * 2028895127 - 1] = session.stateCode * -461089027;
			scriptContext.objectStack[(scriptContext.objectStackSize += 1803340247) * -443336217 - 1] = session.label;
		} else {
			// The -1 in the first int slot marks the end of the iteration.
			scriptContext.intStack[(scriptContext.intStackSize += 1577301031) * 2028895127 - 1] = -1;
			scriptContext.intStack[(scriptContext.intStackSize += 1577301031) * 2028895127 - 1] = 0;
			scriptContext.objectStack[(scriptContext.objectStackSize += 1803340247) * -443336217 - 1] = "";
			scriptContext.intStack[(scriptContext.intStackSize += 1577301031) * 2028895127 - 1] = 0;
			scriptContext.objectStack[(scriptContext.objectStackSize += 1803340247) * -443336217 - 1] = "";
			scriptContext.intStack[(scriptContext.intStackSize += 1577301031) * 2028895127 - 1] = 0;
			scriptContext.intStack[(scriptContext.intStackSize += 1577301031) * 2028895127 - 1] = 0;
			scriptContext.objectStack[(scriptContext.objectStackSize += 1803340247) * -443336217 - 1] = "";
		}
	}
}
