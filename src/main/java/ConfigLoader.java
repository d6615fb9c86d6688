/**
 * Holds a static table of ItemEntry records plus helpers that work on it or on script state.
 * readSettingUpdates patches sortValue on entries already in the table from a PacketBuffer.
 * getEntry, findEntry and lookupEntry all read the same table and return null until loaded is set,
 * or when the id is outside the window from the scaled CacheKey.counter base to maxIndex.
 * loadFromBytes parses a tagged blob, quickSortLongs sorts paired key and value arrays, and each
 * push method writes one result onto a ScriptContext int stack.
 */
public class ConfigLoader {
	static boolean loaded = false;

	static final int NONE_VALUE = -1;

	static final int TYPE_TWO = 2;

	static final int TYPE_ONE = 1;

	static ItemEntry[] entries;

	static PacketBuffer configBuffer;

	public static int maxIndex;

	public static int lastIndex;

	public static int settingCount;

	static void readSettingUpdates(PacketBuffer buffer) {
		// The buffer must hold one index and state pair for each iteration that the scaled
		// RsaHandshake.counter asks for.
		for (int i = 0; i < RsaHandshake.counter * -230122027; ++i) {
			int index = buffer.readIndex(1991324088);
			int state = buffer.readUnsignedShort((byte) -9);
			// 65535 is the unsigned-short sentinel for no state and becomes -1; values 0 to 65534
			// are kept as read.
			if (65535 == state) {
				state = -1;
			}

			// An empty slot is skipped, but its pair has already been read, so later pairs stay
			// aligned.
			if (entries[index] != null) {
				entries[index].sortValue = state * -1354826607;
			}
		}

	}

	ConfigLoader() throws Throwable {
		throw new Error();
	}

	public static ItemEntry getEntry(int id) {
		// The table starts at the base, so id is shifted down by it: with base 100 and id 105, the
		// entry comes from entries[5].
		return !loaded || id < CacheKey.counter * -600624501 || id > maxIndex * 733096455 ? null : entries[id - CacheKey.counter * -600624501];
	}

	public static boolean loadFromBytes(byte[] data) {
		PacketBuffer buffer = new PacketBuffer(data);
		// The first byte is a format tag; any value other than 2 rejects the blob before anything
		// is loaded.
		if (buffer.readUnsignedByte(-1130636365) != 2) {
			return false;
		} else {
			// The heights block, when flagged, sits between the flag and the chat data, so it must
			// be read before ChatState.load.
			boolean hasHeights = buffer.readUnsignedByte(-1130636365) == 1;
			if (hasHeights) {
				CameraHeight.loadHeights(buffer, -1757277881);
			}

			ChatState.load(buffer, 1366144097);
			return true;
		}
	}

	public static ItemEntry findEntry(int id) {
		return !loaded || id < CacheKey.counter * -600624501 || id > maxIndex * 733096455 ? null : entries[id - CacheKey.counter * -600624501];
	}

	public static ItemEntry lookupEntry(int id) {
		return !loaded || id < CacheKey.counter * -600624501 || id > maxIndex * 733096455 ? null : entries[id - CacheKey.counter * -600624501];
	}

	static void quickSortLongs(long[] keys, Object[] values, int low, int high, byte dummy) {
		if (low < high) {
			int mid = (low + high) / 2;
			int store = low;
			// The middle key is parked at high as the pivot, and its value moves with it so the
			// two arrays stay paired.
			long pivot = keys[mid];
			keys[mid] = keys[high];
			keys[high] = pivot;
			Object pivotValue = values[mid];
			values[mid] = values[high];
			values[high] = pivotValue;
			// alternates the comparison for equal keys, except when the pivot is Long.MAX_VALUE
			int tieBreak = Long.MAX_VALUE == pivot ? 0 : 1;

			for (int i = low; i < high; ++i) {
				// Keys below the pivot move in front of store. With tieBreak 1, an odd i is
				// compared against pivot+1, so equal keys at odd positions also go left. For
				// Long.MAX_VALUE, pivot+1 would overflow to Long.MIN_VALUE. Example: keys {3,1,2},
				// low 0, high 2, pivot 1 gives {1,2,3} with store 0.
				if (keys[i] < pivot + (long) (tieBreak & i)) {
					long swapKey = keys[i];
					keys[i] = keys[store];
					keys[store] = swapKey;
					Object swapValue = values[i];
					values[i] = values[store];
					values[store++] = swapValue;
				}
			}

			// The pivot lands at store, which is its sorted place, and each side of it is then
			// sorted on its own.
			keys[high] = keys[store];
			keys[store] = pivot;
			values[high] = values[store];
			values[store] = pivotValue;
			quickSortLongs(keys, values, low, store - 1, (byte) 1);
			quickSortLongs(keys, values, store + 1, high, (byte) 1);
		}
	}

	static final void pushFrameCount(ScriptContext context, int dummy) {
		context.intStackSize -= 436935797;
		int expectedType = context.intStack[2028895127 * context.intStackSize];
		int definitionId = context.intStack[1 + context.intStackSize * 2028895127];
		int index = context.intStack[2 + context.intStackSize * 2028895127];
		if (-1 == definitionId) {
			throw new RuntimeException();
		} else {
			ValueDefinition definition = client.definitionLoader.getDefinitionSecondary(definitionId, (byte) -112);
			// The type the script expects must equal the definition's secondChar; otherwise the
			// call throws and pushes nothing.
			if (expectedType != definition.secondChar) {
				throw new RuntimeException();
			} else {
				int[] indices = definition.getIndices(index, (byte) 1);
				int count;
				if (indices == null) {
					count = 0;
				} else {
					count = indices.length;
				}

				context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = count;
			}
		}
	}

	static final void pushArrayLength(ScriptContext context, int dummy) {
		context.intStackSize -= 1577301031;
		int id = context.intStack[2028895127 * context.intStackSize];
		// The script int array with that id, as ClientBootstrap.getArrayLength reads it.
		ArrayDefinition entry = CallbackTask.arrayDefinitions.lookup(id, 106);
		if (entry.values == null) {
			context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = 0;
		} else {
			context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = entry.values.length;
		}
	}

	static final void pushFlagState(ScriptContext context, byte dummy) {
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = SettingsHolder.settings.featureFlags.isEnabled((byte) -13) ? 1 : 0;
	}
}
