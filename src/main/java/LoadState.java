public class LoadState {

	static LoadState ZERO = new LoadState(0);

	static LoadState ONE = new LoadState(1);

	public static LoadState TWO = new LoadState(2);

	// The same three states by what they mean to a loading source: not started, waiting for its
	// data, data in hand.
	static LoadState IDLE = ZERO;

	static LoadState QUEUED = ONE;

	public static LoadState READY = TWO;

	static Handler handler;

	LoadState(int id) {
	}

	/**
	 * Pops one string. When popIntArray gives non-null, the last character is dropped, and an
	 * empty string then throws. The component is marked ready only after its arguments are built.
	 */
	static final void setScriptStringResult(ComponentRef component, Panel panel, ScriptContext context, int dummy) {
		String text = (String) context.objectStack[(context.objectStackSize -= 1803340247) * -443336217];
		if (LoadingScreen.popIntArray(text, context, 114968146) != null) {
			text = text.substring(0, text.length() - 1);
		}

		component.scriptArguments = ClientSetupUtil.buildScriptArguments(text, context, (byte) 4);
		component.hasScripts = true;
	}
}
