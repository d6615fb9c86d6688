/**
 * Escapes angle brackets so that each '<' becomes "<lt>" and each '>' becomes "<gt>". escapeAngles
 * and its four copies share the same two-pass body: one pass counts the brackets to size the
 * builder, and a second pass writes the output. The class also holds script-stack operations that
 * read or update the active frame's component, plus static stores and caches. Its constructor
 * always throws, so the class is used only through its static members.
 */
public class MarkupEscaper {
	static ModelRecordStore loaderF;
	static ArchiveStore modelArchive;
	public static ResourceIndex resourceIndex;
	public static ItemEntry listEntry;

	public static String escapeAngles(String text) {
		int length = text.length();
		// each '<' or '>' becomes a four-character tag
		int extra = 0;
		for (int i = 0; i < length; i++) {
			char c = text.charAt(i);
			// Each bracket needs three more characters than it takes in the input. For example,
			// "a<b" has length 3 and extra 3, so the builder starts at capacity 6 and the result
			// is "a<lt>b", which is 6 characters.
			if (c == '<' || '>' == c)
				extra += 3;
		}
		// Because the capacity is exact, the builder never has to grow. A null text fails with a
		// NullPointerException at length() before any work is done.
		StringBuilder sb = new StringBuilder(length + extra);
		for (int i = 0; i < length; i++) {
			char c = text.charAt(i);
			if ('<' == c)
				sb.append("<lt>");
			else if ('>' == c)
				sb.append("<gt>");
			else
				sb.append(c);
		}
		return sb.toString();
	}

	public static String escapeAnglesCopy(String text) {
		int length = text.length();
		int extra = 0;
		for (int i = 0; i < length; i++) {
			char c = text.charAt(i);
			if (c == '<' || '>' == c)
				extra += 3;
		}
		StringBuilder sb = new StringBuilder(length + extra);
		for (int i = 0; i < length; i++) {
			char c = text.charAt(i);
			if ('<' == c)
				sb.append("<lt>");
			else if ('>' == c)
				sb.append("<gt>");
			else
				sb.append(c);
		}
		return sb.toString();
	}

	public static String escapeAnglesCopy2(String text) {
		int length = text.length();
		int extra = 0;
		for (int i = 0; i < length; i++) {
			char c = text.charAt(i);
			if (c == '<' || '>' == c)
				extra += 3;
		}
		StringBuilder sb = new StringBuilder(length + extra);
		for (int i = 0; i < length; i++) {
			char c = text.charAt(i);
			if ('<' == c)
				sb.append("<lt>");
			else if ('>' == c)
				sb.append("<gt>");
			else
				sb.append(c);
		}
		return sb.toString();
	}

	/**
	 * Throwing here makes every attempt to instantiate the class fail.
	 */
	MarkupEscaper() throws Throwable {
		throw new Error();
	}

	public static String escapeAnglesCopy3(String text) {
		int length = text.length();
		int extra = 0;
		for (int i = 0; i < length; i++) {
			char c = text.charAt(i);
			if (c == '<' || '>' == c)
				extra += 3;
		}
		StringBuilder sb = new StringBuilder(length + extra);
		for (int i = 0; i < length; i++) {
			char c = text.charAt(i);
			if ('<' == c)
				sb.append("<lt>");
			else if ('>' == c)
				sb.append("<gt>");
			else
				sb.append(c);
		}
		return sb.toString();
	}

	public static String escapeAnglesCopy4(String text) {
		int length = text.length();
		int extra = 0;
		for (int i = 0; i < length; i++) {
			char c = text.charAt(i);
			if (c == '<' || '>' == c)
				extra += 3;
		}
		StringBuilder sb = new StringBuilder(length + extra);
		for (int i = 0; i < length; i++) {
			char c = text.charAt(i);
			if ('<' == c)
				sb.append("<lt>");
			else if ('>' == c)
				sb.append("<gt>");
			else
				sb.append(c);
		}
		return sb.toString();
	}

	static void pushArrayLength(ScriptContext state, int i) {
		// Pops an int key and looks up its ArrayDefinition. The same stack slot is then reused to
		// push the array's length.
		ArrayDefinition array
			= CallbackTask.arrayDefinitions
			      .lookup(state.intStack[((state
							     .intStackSize)
							    -= 1577301031) * 2028895127],
					   -96908301);
		state.intStack[((state.intStackSize += 1577301031)
					 * 2028895127) - 1]
		    = (array.values == null ? 0 : array.values.length);
	}

	static final void runStateUpdate(ScriptContext state, int i) {
		// Both state updates choose the frame the same way, by useSecondaryFrame, and pass its
		// component and panel together with the whole context.
		Frame frame = state.useSecondaryFrame ? state.secondaryFrame : state.primaryFrame;
		DisplayMode.setFlagAndRefresh(frame.component, frame.panel, state, (short) 65535);
	}

	static final void runStateUpdateAlt(ScriptContext state, int i) {
		Frame frame = state.useSecondaryFrame ? state.secondaryFrame : state.primaryFrame;
		// Same frame selection as runStateUpdate, but hands the frame to applyPendingMove instead
		// of setFlagAndRefresh.
		ScriptFlagOps.applyPendingMove(frame.component, frame.panel, state, (byte) -1);
	}

	/** The world map's cache of laid out label text, resized (and so emptied) by ScriptOps2.resetState. */
	static ReferenceCache textCache = new ReferenceCache(64);
}
