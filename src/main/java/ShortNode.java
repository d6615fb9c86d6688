/**
 * Holds one short value; the static helper pops a string, drops its last character when
 * LoadingScreen.popIntArray returns non-null, then sets the ref's script arguments and hasScripts.
 */
public class ShortNode extends ModelBuffer {
	public short value;

	public ShortNode(short value) {
		this.value = value;
	}

	static final void resolveStringArgument(ComponentRef ref, Panel panel, ScriptContext context, byte b) {
		String constantPart = (String) context.objectStack[(context.objectStackSize -= 1803340247) * -443336217];
		boolean numeric = LoadingScreen.popIntArray(constantPart, context, -32389484) != null;
		if (numeric)
			constantPart = constantPart.substring(0, constantPart.length() - 1);
		ref.scriptArguments = ClientSetupUtil.buildScriptArguments(constantPart, context, (byte) 4);
		ref.hasScripts = true;
	}
}
