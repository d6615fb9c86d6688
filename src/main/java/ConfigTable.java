/*
 * Loads a table of ExperienceTable entries from one archive file and serves it through index
 * lookups and iterators. The constructor reads the file and hands it to decodeEntries, which
 * builds the entries array that every accessor reads. The static members are separate helpers: two
 * script-stack operations, a delimiter splitter, a placement reader that wraps a decoded
 * descriptor in a ScaledSpriteDef, and a setter that cancels a scheduled task and stores new
 * values on it.
 */
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ConfigTable implements Iterable {
	static ArchiveStore spriteArchive;

	ExperienceTable[] entries;
	static ArchiveStore archiveStore;

	public ExperienceTable getEntry(int level, int dummy) {
		return entries[level];
	}

	/**
	 * Reads opcodes until a zero byte. Opcode 1 holds a count and then, for each entry, a level
	 * byte, a short, a flags byte, an extra byte only when flag bit 2 is set, and a final byte
	 * that means true only when it equals 1. Any other nonzero opcode carries no payload here.
	 */
	void decodeEntries(PacketBuffer buffer, int dummy) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-1130636365);
			if (opcode == 0)
				break;
			if (opcode == 1) {
				int count = buffer.readUnsignedByte(-1130636365);
				int maxLevel = 0;
				List<ExperienceTable> tables = new LinkedList<>();
				for (int i = 0; i < count; i++) {
					int level = buffer.readUnsignedByte(-1130636365);
					int xp = buffer.readShort((byte) -55);
					int flags = buffer.readUnsignedByte(-1130636365);
					boolean f1 = (flags & 1) != 0;
					int f2 = 0;
					if ((flags & 2) != 0)
						f2 = buffer.readUnsignedByte(-1130636365);
					boolean f3 = buffer.readUnsignedByte(-1130636365) == 1;
					tables.add(new ExperienceTable(level, xp, f1, f3, f2));
					if (level > maxLevel) {
						maxLevel = level;
					}
				}
				// Sized to the highest level seen plus one, so levels 3 and 7 give a length of 8,
				// and slots with no entry stay null.
				entries = new ExperienceTable[1 + maxLevel];
				for (ExperienceTable t : tables) {
					// Slots come from getRawLevelValue, so if two entries land in the same slot,
					// the later one in the list wins.
					entries[t.getRawLevelValue(1323908342)] = t;
				}
			}
		}
	}

	public int size(int dummy) {
		return entries.length;
	}

	public Iterator iterateEntries() {
		return new ObjectArrayIterator(entries);
	}

	@Override
	public Iterator iterator()  {
		return new ObjectArrayIterator(entries);
	}

	public ExperienceTable getEntryAt(int index) {
		return entries[index];
	}

	public Iterator entryIterator() {
		return new ObjectArrayIterator(entries);
	}

	public ConfigTable(ArchiveStore configStore) {
		byte[] data = configStore.readSingleFile(ThreadUtil.instance.id * -168396725, 2028895127);
		// A missing file leaves an empty array, so size returns 0 and any index lookup throws.
		if (null == data) {
			entries = new ExperienceTable[0];
		} else {
			PacketBuffer buf = new PacketBuffer(data);
			decodeEntries(buf, -311917431);
		}
	}

	public ExperienceTable getEntryById(int idx) {
		return entries[idx];
	}

	static final void applyStringCommand(ComponentRef component, Panel panel, ScriptContext ctx, int dummy) {
		String cmd = (String) ctx.objectStack[(ctx.objectStackSize -= 1803340247) * -443336217];
		// When popIntArray finds something for this command, the last character is removed before
		// the arguments are built.
		if (LoadingScreen.popIntArray(cmd, ctx, 1044799676) != null)
			cmd = cmd.substring(0, cmd.length() - 1);

		Object[] args = ClientSetupUtil.buildScriptArguments(cmd, ctx, (byte) 4);
		component.extraArgs = args;
		component.hasScripts = true;
	}

	static final void pushBooleanState(ScriptContext ctx, byte dummy) {
		ctx.intStack[(ctx.intStackSize += 1577301031) * 2028895127 - 1] = SettingsHolder.settings.toggleSetting.isEnabled() ? 1 : 0;
	}

	/**
	 * Splits on every delimiter into count plus 1 parts. For example, "a,b,,c" on ',' gives a
	 * count of 3 and the parts "a", "b", "" and "c".
	 */
	public static String[] splitByChar(String input, char delim, int dummy) {
		int count = LabelledBounds.countChar(input, delim, (byte) 108);
		String[] result = new String[1 + count];
		int ri = 0;
		int start = 0;
		for (int i = 0; i < count; i += 1) {
			int k = start;
			// Each inner scan stops at the next delimiter, which countChar guarantees is there.
			for (; input.charAt(k) != delim; k += 1){}
			result[ri++] = input.substring(start, k);
			start = k + 1;
		}
		// The text after the last delimiter, which is empty when the input ends with one.
		result[count] = input.substring(start);

		return result;
	}
	public static SpriteDef readPlacement(PacketBuffer buf, byte dummy) {
		SpriteDef sprite = PathingEntity.buildDescriptor(buf, (short) 26579);
		int width = buf.readInt(1097722201);
		int height = buf.readInt(1097722201);
		int id = buf.readUnsignedShort(-1702569312);

		return new ScaledSpriteDef(sprite.spanMode, sprite.actionHandler, 1692985189 * sprite.originX, -1643264885 * sprite.originY, sprite.sizeX * -1625577375, sprite.sizeY * -827947683, sprite.rotation * -172735191,
				-1299627293 * sprite.offsetX, 3864871 * sprite.offsetY, width, height, id);
	}

	/**
	 * Cancels the task before overwriting both values, so the new pair replaces any pending use of
	 * the old one.
	 */
	static void setPositionOffset(int idx, int x, int y, byte dummy) {
		ScheduledTask a = ScheduledTask.lookupA(11, idx);
		a.cancel((byte) -31);
		a.value = x * 889228231;
		a.secondValue = y * 849630399;
	}
}
