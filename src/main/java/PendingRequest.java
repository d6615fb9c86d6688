/*
 * Holds one outstanding request: its audio player, a packet buffer, a flag deciding whether that
 * buffer is released, and two timers that restart at fixed values. Static helpers beside it set
 * the cache directory, replace a script's top stack value from a settings table, sort strings
 * together with a parallel int or short array, pass a string to Environment.openUrl, and cancel
 * then update a scheduled task.
 */
import java.io.File;

public class PendingRequest
{
	static NodeFactory resourceSource;
	AudioPlayer audioPlayer;
	boolean fillPending;
	int pingTimer;
	int readTimer;
	PacketBuffer buffer;
	public static RendererHost platform;
	static String hardwareId;

	void resetTimers(int paramInt)
	{
		// The buffer is released only when present and fillPending is false; the field keeps
		// pointing at it either way.
		if ((this.buffer != null) && (!this.fillPending)) {
			this.buffer.release((byte) 1);
		}
		// Same starting values the constructor sets.
		this.pingTimer = -649441933;
		this.readTimer = 1193910629;
	}

	PendingRequest(AudioPlayer paramAudioPlayer, PacketBuffer paramPacket, boolean paramBoolean)
	{
		this.audioPlayer = paramAudioPlayer;
		this.buffer = paramPacket;
		this.fillPending = paramBoolean;
		this.pingTimer = -649441933;
		this.readTimer = 1193910629;
	}

	static void setCacheFile(File paramFile, byte paramByte)
	{
		// The directory is assigned before the existence check, so a missing directory still
		// replaces baseDirectory, leaves initialised unchanged and throws.
		FileCache.baseDirectory = paramFile;
		if (!FileCache.baseDirectory.exists()) {
			throw new RuntimeException("");
		}
		FileCache.initialised = true;
	}

	static final void scriptLookupValue(ScriptContext paramScriptContext, int paramInt)
	{
		int i = paramScriptContext.intStack[(paramScriptContext.intStackSize -= 1577301031) * 2028895127];
		// Pops the index and writes the looked-up value into the same slot, leaving stack depth
		// unchanged.
		paramScriptContext.intStack[(paramScriptContext.intStackSize += 1577301031) * 2028895127 - 1] = SettingsHolder.settings.valueTable.getValue(i, (byte) -104);
	}

	static void quickSortPairs(String[] paramArrayOfString, int[] paramArrayOfInt, int paramInt1, int paramInt2, int paramInt3)
	{
		// Sorts both arrays in place over the inclusive range paramInt1 to paramInt2, keeping each
		// int beside its string; paramInt3 is ignored. Example: strings c,a,b with ints 3,1,2 over
		// 0..2 picks a as pivot, moves it to the end, finds nothing below it, then swaps it into
		// slot 0, giving a,b,c with 1,2,3.
		if (paramInt1 < paramInt2)
		{
			int i = (paramInt2 + paramInt1) / 2;
			int j = paramInt1;
			String str = paramArrayOfString[i];
			paramArrayOfString[i] = paramArrayOfString[paramInt2];
			paramArrayOfString[paramInt2] = str;
			int k = paramArrayOfInt[i];
			paramArrayOfInt[i] = paramArrayOfInt[paramInt2];
			paramArrayOfInt[paramInt2] = k;
			// A null pivot sends every element left; otherwise a null element is never moved left.
			for (int m = paramInt1; m < paramInt2; m++) {
				// equal strings go to either side depending on the index parity
				if ((null == str) || ((null != paramArrayOfString[m]) && (paramArrayOfString[m].compareTo(str) < (m & 0x1)))) {
					String tempStr = paramArrayOfString[m];
					paramArrayOfString[m] = paramArrayOfString[j];
					paramArrayOfString[j] = tempStr;

					int tempInt = paramArrayOfInt[m];
					paramArrayOfInt[m] = paramArrayOfInt[j];
					paramArrayOfInt[j++] = tempInt;
				}
			}
			// j counts the elements moved left, so the pivot's final slot is j and both recursive
			// calls exclude it.
			paramArrayOfString[paramInt2] = paramArrayOfString[j];
			paramArrayOfString[j] = str;
			paramArrayOfInt[paramInt2] = paramArrayOfInt[j];
			paramArrayOfInt[j] = k;
			quickSortPairs(paramArrayOfString, paramArrayOfInt, paramInt1, j - 1, 192244405);
			quickSortPairs(paramArrayOfString, paramArrayOfInt, j + 1, paramInt2, 363359646);
		}
	}

	/** The same sort as above, with short values riding along (the name search's match ids). */
	static void quickSortPairs(String[] strings, short[] values, int low, int high, int unused)
	{
		// unused is passed down unchanged; ordering, null and tie rules match the int version.
		if (low < high)
		{
			int middle = (high + low) / 2;
			int j = low;
			String pivot = strings[middle];
			strings[middle] = strings[high];
			strings[high] = pivot;
			short pivotValue = values[middle];
			values[middle] = values[high];
			values[high] = pivotValue;
			for (int m = low; m < high; m++) {
				if ((null == pivot) || ((null != strings[m]) && (strings[m].compareTo(pivot) < (m & 0x1)))) {
					String tempStr = strings[m];
					strings[m] = strings[j];
					strings[j] = tempStr;
					short tempValue = values[m];
					values[m] = values[j];
					values[j++] = tempValue;
				}
			}
			strings[high] = strings[j];
			strings[j] = pivot;
			values[high] = values[j];
			values[j] = pivotValue;
			quickSortPairs(strings, values, low, j - 1, unused);
			quickSortPairs(strings, values, j + 1, high, unused);
		}
	}

	public static boolean startsWithOpenJs(String javaScript, int paramInt2, short paramShort)
	{
		return Environment.openUrl(javaScript, paramInt2, "openjs", 2028895127);
	}

	static void sendValuePacket(int key, int value, int paramInt)
	{
		// The task is cancelled before its value is set; the value is stored multiplied by a
		// constant.
		ScheduledTask entry = ScheduledTask.lookupA(6, key);
		entry.cancel((byte) 94);
		entry.value = (value * 889228231);
	}
}
