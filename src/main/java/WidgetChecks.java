/**
 * Holds static helpers that script operations apply to interface components; construction is
 * blocked because the constructor throws. executeInteraction picks the secondary or primary frame
 * according to useSecondaryFrame and passes that frame's component and panel on.
 * parseStringOperand takes a string from the object stack, obtains a trigger array through
 * popIntArray, then stores the built arguments and triggers and sets hasScripts.
 * hasPendingInteraction is true when the action mask is positive, the component is targetable, or
 * it has a linked component.
 */
public class WidgetChecks {
	static TableA tableA;
	public static final int LOW_MASK_BITS = 15;
	public static final int HALF_WORD = 32768;
	public static final int HIGH_MASK_BITS  = 15;
	public static Sprite sprite;
	public static TableA table;

	WidgetChecks() throws Throwable {
		throw new Error();
	}

	public static void clearCaches(int ignored) {
		ShadowCaster.clearCaches();
	}

	static final void executeInteraction
		(ScriptContext context, int ignored) {
		Frame frame
			= context.useSecondaryFrame ? context.secondaryFrame : context.primaryFrame;
		RefreshListener.scriptSetPlayerName
			(frame.component, frame.panel, context,
			 928621382);
	}

	static final void parseStringOperand
		(ComponentRef componentRef,
		 Panel panel, ScriptContext context, int ignored) {
		String string = ((String) context.objectStack
				 [(context.objectStackSize -= 1803340247) * -443336217]);
		int[] triggers = LoadingScreen.popIntArray(string, context, -2120943760);
		// a trailing marker character is dropped when triggers are present
		if (null != triggers)
			string = string.substring(0, string.length() - 1);
		componentRef.scriptArguments
			= ClientSetupUtil.buildScriptArguments
				(string, context, (byte) 4);
		componentRef.scriptTriggers = triggers;
		componentRef.hasScripts = true;
	}

	static boolean hasPendingInteraction(ComponentRef componentRef, byte ignored) {
		ComponentSettings settings
			= client.getComponentSettings(componentRef);
		if (settings.getActionMask((byte) 12) > 0)
			return true;
		if (settings.isTargetable((byte) 97))
			return true;
		if (componentRef.linkedComponent != null)
			return true;
		return false;
	}
}
