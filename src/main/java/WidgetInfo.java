/**
 * Holds a level, index, height, width and label. The constructor multiplies each number by a
 * constant, and each getter multiplies the stored field by its own constant, so several getters
 * return the same value for one field. The static handlers pop component ids and route them to
 * widget operations, push a comparison result, search by id, and run the logout teardown in a
 * fixed order.
 */
public class WidgetInfo {
	int index;
	String label;
	int level;
	int width;
	int height;

	int getIndex() {
		return index * 1903266963;
	}

	int getLevel(byte b) {
		return level * -1716844943;
	}

	int getWidth() {
		return width * -1946223103;
	}

	int getHeight(int i) {
		return height * -824351369;
	}

	int getWidthValue(int i) {
		return width * -1946223103;
	}

	String getLabel(byte b) {
		return label;
	}

	int getIndexValue() {
		return index * 1903266963;
	}

	String getLabelText() {
		return label;
	}

	String getCaption() {
		return label;
	}

	int getHeightValue() {
		return height * -824351369;
	}

	int getIndexCopy() {
		return index * 1903266963;
	}

	int getIndexFor(int i) {
		return index * 1903266963;
	}

	public WidgetInfo(int level, int index, int height, int width, String string) {
		this.level = level * -255329647;
		this.index = index * 1289843099;
		this.height = height * -103480249;
		this.width = width * -2147155455;
		this.label = string;
	}

	String getName() {
		return label;
	}

	static final void openInterface(ScriptContext context, int i) {
		int componentId = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
		// The high 16 bits of the component id select the panel, so 0x00050003 uses panel 5.
		BindingDispatcher.invokeWidgetOp(ComponentRef.getComponentById(componentId), ComponentRef.panels[componentId >> 16],
				context, -431818277);
	}

	static final void openOverlay(ScriptContext context, byte b) {
		int i = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
		// Same lookup as openInterface, but the component goes to TimedCache.executeOp instead.
		TimedCache.executeOp(ComponentRef.getComponentById(i), ComponentRef.panels[i >> 16], context, 2045583088);
	}

	/**
	 * Reads two ints from the new top of the stack and pushes the result of getArrayValue on them
	 * in their stack order.
	 */
	static final void pushComparison(ScriptContext context, int i) {
		context.intStackSize -= -1140365234;
		int first = context.intStack[context.intStackSize * 2028895127];
		int second = context.intStack[1 + 2028895127 * context.intStackSize];
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = ScriptOps3.getArrayValue(first, second, false,
				(byte) -30);
	}

	/**
	 * Linear scan that returns the first entry whose getValue equals i, or null if none matches; a
	 * null element throws.
	 */
	public static Identifiable findById(Identifiable[] array_wapper, int i, int i1) {
		Identifiable[] entries = array_wapper;
		for (int index = 0; index < entries.length; index++) {
			Identifiable entry = entries[index];
			if (i == entry.getValue(-1390820092))
				return entry;
		}
		return null;
	}

	/**
	 * Closes the session channel first, then clears component caches, resets players, releases
	 * caches and requests garbage collection, and finally resets the renderer's blend mode.
	 */
	static void logout(int i) {
		client.session.closeChannel(8);
		ComponentRef.clearCaches();
		ResetPlayers.reset(true, -1490539447);
		EntryManager.releaseAllCaches((byte) 120);
		System.gc();
		RenderContext.renderer.setBlend(2, 0);
	}

	/**
	 * Pops a value, uses the secondary frame when the context's flag is set, and pushes 1 if
	 * trySetStore succeeds on the active entity's panel, otherwise 0.
	 */
	static final void checkMenuAvailability(ScriptContext context, int i) {
		int value = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
		Frame frame;
		if (context.useSecondaryFrame)
			frame = context.secondaryFrame;
		else
			frame = context.primaryFrame;
		context.intStack[(context.intStackSize += 1577301031)
				* 2028895127 - 1] = (frame.trySetStore(context.activeEntity.modelPanel, value, -1,
						2021577158) ? 1 : 0);
	}
}
