/**
 * Holds a four-part size that is either randomized or given, with each field stored multiplied by
 * a fixed per-field factor that both constructors share. Its static members are script ops that
 * push values taken from popped objects or from the active frame.
 */
public class RandomSize {
	public int width;
	public int height;
	public int depth;
	public int kind;

	RandomSize() {
		// Math.random() stays below 1, so before scaling, width falls in 32 to 35, height in 3 to
		// 4 and depth in 16 to 18.
		width = ((int) (Math.random() * 4.0) + 32) * 1122884561;
		height = ((int) (Math.random() * 2.0) + 3) * 1927154435;
		depth = ((int) (Math.random() * 3.0) + 16) * 2101039139;
		// When the mode option reads 1, kind is drawn from 0 to 5; otherwise it is drawn from 0 to
		// 11.
		if (SettingsHolder.settings.modeOption.getValue(-1027692665) == 1) {
			kind = ((int) (Math.random() * 6.0)) * -1251110337;
		} else
			kind = ((int) (Math.random() * 12.0)) * -1251110337;
	}

	RandomSize(int x, int y, int z, int type) {
		width = x * 1122884561;
		height = y * 1927154435;
		depth = z * 2101039139;
		kind = type * -1251110337;
	}

	static final void setActiveFrameStringArray(ScriptContext scriptcontext, byte b) {
		Frame activeFrame = scriptcontext.useSecondaryFrame ? scriptcontext.secondaryFrame : scriptcontext.primaryFrame;
		OverlayDefinition.setStringArray(activeFrame.component, activeFrame.panel, scriptcontext, 81743316);
	}

	static final void pushSubValue(ScriptContext scriptcontext, int i) {
		WorldCoord node = (((WorldCoord) (scriptcontext.objectStack[(scriptcontext.objectStackSize -= 1803340247)
				* -443336217])));
		scriptcontext.intStack[(scriptcontext.intStackSize += 1577301031)
				* 2028895127 - 1] = node.tileX * -1138958995;
	}

	static final void pushRecordRef(ScriptContext scriptcontext, int i) {
		// With an active target, this pushes 1, records the target as callbackTarget and stores a
		// callback built from it under TARGET. Without one, it pushes 0 alone.
		if (ScaleBase.activeTarget != null) {
			scriptcontext.intStack[(scriptcontext.intStackSize += 1577301031) * 2028895127 - 1] = 1;
			scriptcontext.callbackTarget = ScaleBase.activeTarget;
			scriptcontext.localValues.put(VarType.TARGET,
					ShadingSettings.createCallback(scriptcontext.callbackTarget, 1428858827));
		} else
			scriptcontext.intStack[(scriptcontext.intStackSize += 1577301031) * 2028895127 - 1] = 0;
	}

	public static void layoutAndShow(Panel panel, ComponentRef component, byte b) {
		ComponentRef anchor = RasterUtil.findLinkedWidget(panel, component, 272742911);
		int x;
		int y;
		if (null == anchor) {
			x = ScriptHelper.counter * -334452787;
			y = -322515687 * PlayerRank.counter;
		} else {
			// The linked widget's width and height (their read constants), the parent size.
			x = anchor.width * 566760625;
			y = anchor.height * 334998921;
		}
		// Both steps use the same parent size, sizing first and then laying out the bounds.
		ColourTint.positionWidget(component, x, y, false, 1046924947);
		FetchTask.layoutWidgetBounds(component, x, y, -863766817);
	}
}
