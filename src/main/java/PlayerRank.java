/**
 * Five rank instances pair an id with a size, each stored multiplied by a constant; id lookups
 * scan the array from RenderType.getAllTypes and compare after scaling the stored id. The four
 * array methods each return a new array in the order four, one, two, three, zero. The class also
 * holds script-stack operations: attaching script arguments to a component, overriding one model
 * slot, sending two strings, pushing a variable's value, setting a clamped track volume, and
 * percent-decoding a string.
 */
public class PlayerRank {
	static PlayerRank two;
	static PlayerRank one;
	static PlayerRank three;
	public static PlayerRank zero = new PlayerRank(0, 104);
	// What the presets store: the lowest id, which the rank setting also starts from and falls back to.
	public static PlayerRank defaultRank = zero;
	// The lowest and highest ids, the range the rank setting keeps.
	static PlayerRank rankBase = zero;
	static PlayerRank rankMax;
	// The top rank TierSetting allows only from 500 MB, and the one it drops to from 245 MB up:
	// the largest size and the next below it.
	static PlayerRank rankSpecial;
	static PlayerRank rankDefault;
	static PlayerRank four;
	public int id;
	public int size;
	public static int counter;
	public static Sprite sprite;

	static {
		// Static initialisers run in source order, so zero and the aliases taken from it already
		// exist here, and the aliases at the end are set only after their targets.
		one = new PlayerRank(1, 120);
		two = new PlayerRank(2, 136);
		three = new PlayerRank(3, 168);
		four = new PlayerRank(4, 72);
		rankMax = four;
		rankSpecial = three;
		rankDefault = two;
	}

	/**
	 * Returns the first instance whose scaled id equals the argument, or null if none does;
	 * findById does the same.
	 */
	public static PlayerRank fromId(int id) {
		PlayerRank[] ranks = RenderType.getAllTypes((byte) 66);
		for (int i = 0; i < ranks.length; i++) {
			PlayerRank rank = ranks[i];
			if (id == 161529995 * rank.id)
				return rank;
		}
		return null;
	}

	PlayerRank(int id, int size) {
		this.id = id * 1856087843;
		this.size = size * 247723893;
	}

	static PlayerRank[] getValues() {
		// Each call builds a new array, so a caller that reorders its copy affects no other
		// caller.
		return new PlayerRank[] { four, one, two, three, zero };
	}

	static PlayerRank[] getAllValues() {
		return new PlayerRank[] { four, one, two, three, zero };
	}

	static PlayerRank[] listValues() {
		return new PlayerRank[] { four, one, two, three, zero };
	}

	static PlayerRank[] copyValues() {
		return new PlayerRank[] { four, one, two, three, zero };
	}

	public static PlayerRank findById(int i) {
		PlayerRank[] ranks = RenderType.getAllTypes((byte) -29);
		for (int index = 0; index < ranks.length; index++) {
			PlayerRank rank = ranks[index];
			if (i == 161529995 * rank.id)
				return rank;
		}
		return null;
	}

	static final void applyStringOperand(ComponentRef component, Panel panel, ScriptContext context, int i) {
		String string = (String) context.objectStack[(context.objectStackSize -= 1803340247) * -443336217];
		// When popIntArray returns an array, the last character of the popped string is dropped
		// before the arguments are built from it; hasScripts is set either way.
		int[] triggers = LoadingScreen.popIntArray(string, context, 765104240);
		if (triggers != null)
			string = string.substring(0, string.length() - 1);
		component.scriptArgs = ClientSetupUtil.buildScriptArguments(string, context, (byte) 4);
		component.scriptTriggers = triggers;
		component.hasScripts = true;
	}

	static final void setArrayElement(ComponentRef component, ScriptContext context, int i) {
		// Pops the value first and then a 1-based index. Example: a stack ending in 3, 99 sets
		// slot 2 to 99.
		int value = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
		int index = context.intStack[(context.intStackSize -= 1577301031) * 2028895127] - 1;
		// Throws unless the component type reads 2.
		if (component.type * -1812766933 != 2)
			throw new RuntimeException("");
		ObjectDefinition7 definition = PlaybackStatus.objectLoader.get(-1496457985 * component.modelId,
				1980772707);
		// The overrides are created on first use from the definition, and their key is stamped
		// again on every call.
		if (null == component.modelOverrides)
			component.modelOverrides = new ModelCopy(definition, false);
		component.modelOverrides.key = Clock2.packLastIndex(-1366552506) * -5388388126814432033L;
		// The bound comes from the definition's altModelIds length and is checked only after the
		// overrides exist.
		if (index < 0 || index >= definition.altModelIds.length)
			throw new RuntimeException("");
		component.modelOverrides.values[index] = value;
		LoaderUtils.markComponentFlag(component, -1536916297);
	}

	static final void openLink(ScriptContext context, int i) {
		// Drops two objects in one step and reads them bottom-first, so the lower one becomes the
		// first argument.
		context.objectStackSize -= -688286802;
		FileUtils.sendPrivateMessage((String) context.objectStack[-443336217 * context.objectStackSize],
				(String) context.objectStack[1 + context.objectStackSize * -443336217], (byte) -93);
	}

	static final void pushDynamicValue(ScriptContext context, byte i) {
		ModelRef2 operand = (ModelRef2) context.script.objectOperands[context.programCounter
				* -800229703];
		// An int operand of 0 selects the local values and any other value the global ones; the
		// object operand names the variable.
		ObjectStore provider = (ObjectStore) (context.intOperands[-800229703
				* context.programCounter] == 0
						? context.localValues.get(operand.domain)
						: context.globalValues.get(operand.domain));
		ObjectType type = (operand.varType.getValueCategory((byte) 1));
		// Pushes onto the stack that matches the variable's value category; any other category
		// throws.
		if (type == ObjectType.INTEGER)
			context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = (provider
					.getType(operand, (byte) 56));
		else if (ObjectType.LONG == type)
			context.longStack[(context.longStackSize -= 761681595) * 317358477 - 1] = (provider
					.getLongAt(operand, 374990535));
		else if (ObjectType.STRING == type) {
			try {
				String string = ((String) provider.getObjectAt(operand, 898758391));
				// A null string is pushed as the text "null", so this branch never pushes null.
				if (null == string)
					string = "null";
				context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] = string;
			} catch (Exception exception) {
				throw new RuntimeException(exception);
			}
		} else
			throw new RuntimeException();
	}

	static void clearCacheBuffer(int i) {
		// Guess: the model cache ScriptOps2.clearSharedCache clears.
		CacheHolder.cache.clear(-1218236222);
	}

	static final void setTrackVolume(ScriptContext context, int i) {
		// Pops track and volume together; the track sits below the volume. A track of -1 is
		// skipped, and the volume is clamped to 0..255, so 300 becomes 255.
		context.intStackSize -= -1140365234;
		int track = context.intStack[2028895127 * context.intStackSize];
		int volume = context.intStack[1 + 2028895127 * context.intStackSize];
		if (-1 != track) {
			if (volume > 255)
				volume = 255;
			else if (volume < 0)
				volume = 0;
			ConfigUpdate.requestResource(track, volume, false, -1162063415);
		}
	}

	public static String urlDecode(String string, int i) {
		StringBuilder stringbuilder = new StringBuilder();
		int length = string.length();
		for (int index = 0; index < length; index++) {
			char c = string.charAt(index);
			// A '%' is decoded only when two characters follow it; otherwise it is kept as is.
			if (c == '%' && length > index + 2) {
				char hex = string.charAt(index + 1);
				int value = 0;
				if (hex >= '0' && hex <= '9')
					value = hex - '0';
				else if (hex >= 'a' && hex <= 'f')
					value = hex + '\n' - 97;
				else if (hex >= 'A' && hex <= 'F')
					value = hex + '\n' - 65;
				else {
					// A non-hex digit emits '%' and goes on; the characters after it are then read
					// as plain text.
					stringbuilder.append('%');
					continue;
				}
				value *= 16;
				hex = string.charAt(index + 2);
				if (hex >= '0' && hex <= '9')
					value += hex - '0';
				else if (hex >= 'a' && hex <= 'f')
					value += hex + '\n' - 97;
				else if (hex >= 'A' && hex <= 'F')
					value += hex + '\n' - 65;
				else {
					stringbuilder.append('%');
					continue;
				}
				// A decoded byte of 0, or one that isPrintable rejects, is dropped, but the escape
				// is still consumed. Example: "%41" gives value 65, which is passed to
				// toUnicodeChar.
				if (value != 0 && DefinitionDecoder.isPrintable((byte) value, (byte) 54))
					stringbuilder.append(RenderSettings.toUnicodeChar((byte) value, 1031636366));
				index += 2;
			} else if ('+' == c)
				stringbuilder.append(' ');
			else
				stringbuilder.append(c);
		}
		return stringbuilder.toString();
	}
}
