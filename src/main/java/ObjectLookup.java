/**
 * Resolves scene objects by kind and provides several script ops. The three lookup methods behave
 * identically: INDEXED reads the players array by index, and KEYED looks the index up in npcTable
 * and unwraps the node's value. Any other kind, or a missing key, yields null. The static ops pick
 * the active frame or pop a component id and hand the work to helpers, or they pop and push
 * strings on the context's object stack.
 */
public class ObjectLookup implements SceneSource {

	ObjectLookup() {
	}

	@Override
	public GlyphStyle lookupTarget(ChatSender type, int index, int i1) {
		// An index outside players throws rather than returning null.
		if (type == ChatSender.INDEXED)
			return (client.players[index]);
		if (ChatSender.KEYED == type) {
			ObjectNode node = (ObjectNode) (client.npcTable.lookup(index));
			if (null != node)
				return (GlyphStyle) (node.value);
		}
		return null;
	}

	public GlyphStyle findObject(ChatSender type, int index) {
		if (type == ChatSender.INDEXED)
			return (client.players[index]);
		if (ChatSender.KEYED == type) {
			ObjectNode node = (ObjectNode) (client.npcTable.lookup(index));
			if (null != node)
				return (GlyphStyle) (node.value);
		}
		return null;
	}

	public GlyphStyle getObject(ChatSender type, int index) {
		if (type == ChatSender.INDEXED)
			return (client.players[index]);
		if (ChatSender.KEYED == type) {
			ObjectNode node = (ObjectNode) (client.npcTable.lookup(index));
			if (null != node)
				return (GlyphStyle) (node.value);
		}
		return null;
	}

	static String label;
	public static int pendingCount;

	static final void runActiveFrameScript(ScriptContext scriptcontext, byte b) {
		Frame activeFrame = scriptcontext.useSecondaryFrame ? scriptcontext.secondaryFrame : scriptcontext.primaryFrame;
		ObjectDefinitionLoader.applyScriptValue(activeFrame.component, activeFrame.panel, scriptcontext, 1920356690);
	}

	static final void setTextArguments(ComponentRef component, Panel panel, ScriptContext scriptcontext, byte b) {
		String string = (((String) (scriptcontext.objectStack[(scriptcontext.objectStackSize -= 1803340247)
				* -443336217])));
		if (null != LoadingScreen.popIntArray(string, scriptcontext, -1621124502))
			string = string.substring(0, string.length() - 1);
		component.scriptArguments = ClientSetupUtil.buildScriptArguments(string, scriptcontext, (byte) 4);
		component.hasScripts = true;
	}

	// The by-id form of the same op (SessionState.pushWidgetById); OverlayDefinition calls
	// setTextArguments for the frame form.
	static final void setStringResult(ComponentRef component, Panel panel, ScriptContext scriptcontext, byte b) {
		setTextArguments(component, panel, scriptcontext, b);
	}

	static final void pushLowerCase(ScriptContext scriptcontext, int i) {
		String string = (((String) (scriptcontext.objectStack[(scriptcontext.objectStackSize -= 1803340247)
				* -443336217])));
		// Pops and then pushes back into the same slot, so the stack size ends unchanged and only
		// the top string is replaced by its lowercase form.
		scriptcontext.objectStack[(scriptcontext.objectStackSize += 1803340247)
				* -443336217 - 1] = string.toLowerCase();
	}

	public static String escapeAngleBrackets(String string, int i) {
		int charCount = 0;
		// The first pass counts 3 extra characters per bracket so the builder is sized exactly;
		// "a<b" (length 3) gets capacity 6 and becomes "a<lt>b".
		int brackets = string.length();
		for (int index = 0; index < brackets; index++) {
			char current = string.charAt(index);
			if ((current == '<') || ('>' == current))
				charCount += 3;
		}
		StringBuilder builder = new StringBuilder(string.length() + charCount);
		for (int next = 0; next < string.length(); next++) {
			char value = string.charAt(next);
			if ('<' == value)
				builder.append("<lt>");
			else if ('>' == value)
				builder.append("<gt>");
			else
				builder.append(value);
		}
		return builder.toString();
	}

	static final void applyToPoppedComponent(ScriptContext scriptcontext, byte b) {
		int i = scriptcontext.intStack[(scriptcontext.intStackSize -= 1577301031) * 2028895127];
		// As in dispatchInterfaceOp, the id's upper 16 bits choose the panel and the full id
		// chooses the component.
		ResourceRequest.runScriptCommand(ComponentRef.getComponentById(i), (ComponentRef.panels[i >> 16]), scriptcontext, (byte) 0);
	}

	static final void refreshPlayback(ScriptContext scriptcontext, int i) {
		PlaybackStatus.refresh((byte) -74);
	}
}
