/**
 * Declares abstract operations on numbered groups and the files inside them (reading, writing,
 * sizing, versions and clearing), which subclasses implement. It also has static helpers that
 * forward to other classes, and one that puts a callback flag on a script context.
 */
public abstract class CommandSender {
	abstract GroupIndex getGroupIndex();

	abstract GroupIndex getGroupIndex(int index);

	abstract byte[] readFile(int group, int file);

	abstract void writeFile(int group, int file);

	abstract int getFileVersion(int group, byte check);

	abstract byte[] readGroup(int group);

	abstract int getGroupSize(int group);

	abstract void clearGroup(int group);

	CommandSender() {
	}

	/** Decodes an encoded image into a sprite (ArchiveLoader.decodeImage). */
	static Sprite decodeImage(byte[] data, int dummy) {
		return ArchiveLoader.decodeImage(data, dummy);
	}

	abstract int getVersion(int group);

	static final void pushCallbackFlag(ScriptContext context, int unused) {
		// When a default callback exists, this pushes 1, makes it the context's callback and
		// stores a wrapper for it under VarType.CALLBACK. Otherwise it only pushes 0, and the
		// context's callback and local values stay as they were.
		if(SimpleDefinition.defaultCallback != null) {
			// intStackSize is advanced first, and the value is written at the slot just below the
			// new size.
			context.intStack[(context.intStackSize += 1577301031)  * 2028895127 - 1] = 1;
			context.callback = SimpleDefinition.defaultCallback;
			context.localValues.put(VarType.CALLBACK, ShadingSettings.createCallback(context.callback, 1989414977));
		} else {
			context.intStack[(context.intStackSize += 1577301031)  * 2028895127 - 1] = 0;
		}

	}

	public static void flushCachedEntry(int file, int unused) {
		ScheduledTask.lookupA(12, file).schedule(2079405765);
	}

	static void refreshComponent(int componentId, int unused) {
		LocationDescriptor.refreshPanel(componentId, (short) -916);
	}
}
