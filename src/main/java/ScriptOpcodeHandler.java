/**
 * Holds three shared instances and static script handlers that take their input from a
 * ScriptContext. Two handlers resolve a component and its panel and pass them to
 * RefreshListener.scriptSetText. The component comes either from an int popped off the int stack
 * or from whichever frame is active. Another handler forwards to RequestQueue.setScriptLayer only
 * for components whose decoded type is 4. The last handler just triggers
 * SelectionState.sendMinimapUpdate.
 */
public class ScriptOpcodeHandler {
	public static ScriptOpcodeHandler APPLET = new ScriptOpcodeHandler();
	static ScriptOpcodeHandler STANDALONE = new ScriptOpcodeHandler();
	static ScriptOpcodeHandler EMBEDDED = new ScriptOpcodeHandler();

	ScriptOpcodeHandler() {
	}

	static final void runIfTypeFour(ComponentRef componentRef, Panel panel, ScriptContext context, int param) {
		if (636438009 * componentRef.type != 4) {
			return;
		}

		RequestQueue.setScriptLayer(componentRef, panel, context, 631300259);
	}

	static final void dispatchByIndex(ScriptContext context, int param) {
		int value = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
		ComponentRef component = ComponentRef.getComponentById(value);
		// the upper 16 bits select the panel
		Panel panel = ComponentRef.panels[value >> 16];
		RefreshListener.scriptSetText(component, panel, context, 1202786303);
	}

	static final void invokeSelected(ScriptContext context, int param) {
		Frame frame = context.useSecondaryFrame ? context.secondaryFrame : context.primaryFrame;
		RefreshListener.scriptSetText(frame.component, frame.panel, context, 408636271);
	}

	static final void runNoArg(ScriptContext context, int param) {
		SelectionState.sendMinimapUpdate(1481365414);
	}
}
