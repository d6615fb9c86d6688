/**
 * Holds four edge values and a padding, each stored scaled by a multiplier, plus an enabled flag.
 * The static script handler pops a component id and pushes 1 or 0 for its active flag into the
 * same stack slot.
 */
public class InsetsEntry extends ModelBuffer {
	int padding;
	int right;
	int top;
	int bottom;
	int left;
	boolean enabled;

	InsetsEntry(int left, int top, int right, int bottom,
				int padding, boolean enabled) {
		this.left = left * -810422285;
		this.top = -226316343 * top;
		this.right = right * -1264672865;
		this.bottom = bottom * 281969051;
		this.padding = -453426377 * padding;
		this.enabled = enabled;
	}

	static final void pushComponentFlag(ScriptContext context, int i) {
	    ComponentRef component = ComponentRef.getComponentById(context.intStack[(context.intStackSize -= 1577301031)
						* 2028895127]);
	    context.intStack[(context.intStackSize += 1577301031)
	            * 2028895127 - 1] = component.active ? 1 : 0;
	}
}
