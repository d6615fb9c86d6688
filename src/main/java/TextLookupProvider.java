/*
 * Turns a ScreenLayout, an int array and a long key into display text, and adds script operations
 * that send a string command, query a page function, write timestamped log lines and start a
 * login. The six text methods share one body. ENUM_TEXT, ENUM_NAME, ENUM_LABEL and ENUM_OPTION
 * read the key's string from the enum whose id is ints[0]. DEFINITION_NAME and DEFINITION_TITLE
 * return the name of the definition with that key. Every other layout yields null.
 */
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

public class TextLookupProvider implements TextResolver {
	static Sprite[] sprites;

	/**
	 * The key is narrowed to int, so only its low 32 bits select the enum string or definition,
	 * and ints[0] must exist for enum layouts.
	 */
	@Override
	public String getText(ScreenLayout layout, int[] ints, long key) {
		if (ScreenLayout.ENUM_TEXT == layout) {
			// ENUM_TEXT is tested on its own but produces the same lookup as the other enum
			// layouts below.
			return client.enums.getEnum(ints[0], (byte) -83).getStringValue((int) key, -2081329866);
		}
		if (layout != ScreenLayout.DEFINITION_NAME && layout != ScreenLayout.DEFINITION_TITLE) {
			if (layout != ScreenLayout.ENUM_NAME && layout != ScreenLayout.ENUM_LABEL && layout != ScreenLayout.ENUM_OPTION) {
				return null;
			}
			return client.enums.getEnum(ints[0], (byte) -31).getStringValue((int) key, -348268602);
		}
		return ListNodeIterator.definitions.get((int) key, (byte)28).name;
	}

	/**
	 * For example, ENUM_LABEL with ints {12} and key 4 returns string 4 of enum 12, and
	 * DEFINITION_TITLE with key 4 returns definition 4's name.
	 */
	@Override
	public String resolve(ScreenLayout layout, int[] ints, long key) {
		if (ScreenLayout.ENUM_TEXT == layout) {
			return client.enums.getEnum(ints[0], (byte)-102).getStringValue((int) key, -2067218321);
		}
		if (layout != ScreenLayout.DEFINITION_NAME && layout != ScreenLayout.DEFINITION_TITLE) {
			if (layout != ScreenLayout.ENUM_NAME && layout != ScreenLayout.ENUM_LABEL && layout != ScreenLayout.ENUM_OPTION) {
				return null;
			}
			return client.enums.getEnum(ints[0], (byte)-100).getStringValue((int) key, 656092402);
		}
		return ListNodeIterator.definitions.get((int) key, (byte) -71).name;
	}

	/**
	 * Same branches and results as getText; only the ignored byte and int arguments differ.
	 */
	@Override
	public String formatText(ScreenLayout layout, int[] ints, long key) {
		if (ScreenLayout.ENUM_TEXT == layout) {
			return client.enums.getEnum(ints[0], (byte) -39).getStringValue((int) key, 251848869);
		}
		if (layout != ScreenLayout.DEFINITION_NAME && layout != ScreenLayout.DEFINITION_TITLE) {
			if (layout != ScreenLayout.ENUM_NAME && layout != ScreenLayout.ENUM_LABEL && layout != ScreenLayout.ENUM_OPTION) {
				return null;
			}
			return client.enums.getEnum(ints[0], (byte)-8).getStringValue((int) key, -2122415922);
		}
		return ListNodeIterator.definitions.get((int) key, (byte) -4).name;
	}

	/**
	 * Same branches as getText, so a layout outside the five enum and definition kinds returns
	 * null.
	 */
	@Override
	public String getString(ScreenLayout layout, int[] ints, long key) {
		if (ScreenLayout.ENUM_TEXT == layout) {
			return client.enums.getEnum(ints[0], (byte)-102).getStringValue((int) key, -499008499);
		}
		if (layout != ScreenLayout.DEFINITION_NAME && layout != ScreenLayout.DEFINITION_TITLE) {
			if (layout != ScreenLayout.ENUM_NAME && layout != ScreenLayout.ENUM_LABEL && layout != ScreenLayout.ENUM_OPTION) {
				return null;
			}
			return client.enums.getEnum(ints[0], (byte)-110).getStringValue((int) key, -624907470);
		}
		return ListNodeIterator.definitions.get((int) key, (byte) 36).name;
	}

	/**
	 * Same branches as getText; a null layout also reaches the null return.
	 */
	@Override
	public String lookupText(ScreenLayout layout, int[] ints, long key) {
		if (ScreenLayout.ENUM_TEXT == layout) {
			return client.enums.getEnum(ints[0], (byte)-112).getStringValue((int) key, -1767339558);
		}
		if (layout != ScreenLayout.DEFINITION_NAME && layout != ScreenLayout.DEFINITION_TITLE) {
			if (layout != ScreenLayout.ENUM_NAME && layout != ScreenLayout.ENUM_LABEL && layout != ScreenLayout.ENUM_OPTION) {
				return null;
			}
			return client.enums.getEnum(ints[0], (byte)-94).getStringValue((int) key, -865886595);
		}
		return ListNodeIterator.definitions.get((int) key, (byte) -99).name;
	}

	/**
	 * Same branches as getText; an enum layout with an empty ints array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	@Override
	public String format(ScreenLayout layout, int[] ints, long key) {
		if (ScreenLayout.ENUM_TEXT == layout) {
			return client.enums.getEnum(ints[0], (byte) -93).getStringValue((int) key, -505743464);
		}
		if (layout != ScreenLayout.DEFINITION_NAME && layout != ScreenLayout.DEFINITION_TITLE) {
			if (layout != ScreenLayout.ENUM_NAME && layout != ScreenLayout.ENUM_LABEL && layout != ScreenLayout.ENUM_OPTION) {
				return null;
			}
			return client.enums.getEnum(ints[0], (byte)-17).getStringValue((int) key, -1586887327);
		}
		return ListNodeIterator.definitions.get((int) key, (byte) 15).name;
	}

	static final void sendStringOp(ScriptContext context, int unused) {
		// Pops a string from the object stack; a null entry throws when its length is taken.
		String string = (String)context.objectStack[(context.objectStackSize -= 1803340247) * -443336217];
		PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.STRING_COMMAND, client.gameConnection.cipher, 2042697197);
		// The length byte is one more than the character count, and strings of 255 or more
		// characters do not fit in one byte.
		packet.buffer.writeByte(string.length() + 1, 1302373931);
		packet.buffer.writeString(string, -1540745542);
		client.gameConnection.send(packet, 1852879345);
	}

	static final void popFrame(ScriptContext context, int unused) {
		// Drops the top int without reading it.
		context.intStackSize -= 1577301031;
	}

	public static ToggleMode[] getDefaultKinds(int unused) {
		// Builds a new array on each call, so changes a caller makes stay local.
		return new ToggleMode[]{ToggleMode.OFF, ToggleMode.ON, ToggleMode.AUTO};
	}

	static void initLoginState(short unused) {
		// The default menu entry is labelled with the cancel text for the current language.
		Guard.defaultEntry = new MenuEntry(TextLookup.cancelText.lookup(ChatChannel.language, 734334041), "", client.defaultId * 660854011, 1006, -1, 0L, 0, 0, true, false, 0L, true);
	}

	static final void runQueryOp(ScriptContext context, byte unused) {
		// The result starts as 1 and stays 1 when the query is off, throws, returns null or
		// returns a non-Boolean, because the cast failure is also caught.
		boolean result = true;
		String name = (String)context.objectStack[(context.objectStackSize -= 1803340247) * -443336217];
		if (client.aBool8023) {
			try {
				Object value = Timers.function17.invokeWithArgs(new Object[]{name}, (short) -9349);
				if (null != value) {
					result = (Boolean) value;
				}
			} catch (Throwable e) { }
		}
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = result ? 1 : 0;
	}

	public static void logTimestamped(String message, int unused) {
		// Sets up the log state on first use, before lines is indexed.
		if (ChatInput.lines == null) {
			SceneAction.resetChatState((byte)12);
		}
		client.calendar.setTime(new Date(Clock.getMonotonicTimeAdjusted(1725186794)));
		int hours = client.calendar.get(Calendar.HOUR_OF_DAY);
		int minutes = client.calendar.get(Calendar.MINUTE);
		int seconds = client.calendar.get(Calendar.SECOND);
		// Each field is written as a tens digit then a units digit, which zero-pads it, so 9, 5
		// and 7 become 09:05:07.
		String timestamp = Integer.toString(hours / 10) + hours % 10 + ":" + minutes / 10 + minutes % 10 + ":" + seconds / 10 + seconds % 10;
		String[] lines = ConfigTable.splitByChar(message, '\n', 1738526254);
		for (int lineIndex = 0; lineIndex < lines.length; lineIndex++) {
			// Shifts the existing lines down one slot, from the current count toward 0, so the
			// newest line is always at index 0.
			for (int shift = ChatInput.lineCount * 607503411; shift > 0; shift--) {
				ChatInput.lines[shift] = ChatInput.lines[shift - 1];
			}
			ChatInput.lines[0] = timestamp + ": " + lines[lineIndex];
			if (ChatInput.logStream != null) {
				try {
					// Write failures are ignored, so the on-screen log keeps working without the
					// file.
					ChatInput.logStream.write(ConfigUpdate.encodeCp1252(ChatInput.lines[0] + "\n", (byte) 56));
				} catch (IOException e) { }
			}
			// The count stops growing at length minus one, after which the oldest line is
			// overwritten, and a nonzero scroll position advances with each added line.
			if (ChatInput.lineCount * 607503411 < ChatInput.lines.length - 1) {
				ChatInput.lineCount += 128112379;
				if (ChatInput.scrollPosition * 1642068191 > 0) {
					ChatInput.scrollPosition += 194102047;
				}
			}
		}
	}

	public static void sendChatMessage(String message, String target, int unused) {
		// Messages longer than 320 characters are silently ignored.
		if (message.length() > 320) {
			return;
		}
		// Proceeds only when isInvalidState returns true.
		if (!CategoryCode.isInvalidState(-792501648)) {
			return;
		}
		client.lobbyConnection.closeChannel(11489075);
		ClientVarp.resetLoginState(-1146466678);
		// The first argument is stored as the username and the second as the password before the
		// state change to 3.
		LoginState.username = message;
		LoginState.password = target;
		AsyncOutputBuffer.handleStateChange(3, 1052564137);
	}
}
