/**
 * The script op that creates a component at run time: a child of the given type at one slot of a
 * parent component, which then becomes the script's current component on the chosen frame.
 */
public class ComponentScripts {

	/**
	 * Creates a component of the given type at slot in the children of panel's component
	 * parentChild and selects it on the secondary frame when secondary is set, else the primary.
	 * The children array grows to hold the slot; the draw order (dynamicChildren) follows it while
	 * it is the same array, else the new component is appended to it. Layout chosen: the new
	 * component copies the parent's id, takes the parent as parentId and slot as its slot.
	 */
	static void apply(Panel panel, int parentChild, int type, int slot, boolean secondary, ScriptContext context, int dummy) {
		ComponentRef parent = panel.defs[parentChild];
		ComponentRef[] old = parent.children;
		// slot must be 0 or more. The array grows to exactly slot + 1: slot 3 with two children
		// gives length 4, and the new empty slots are null.
		if (old == null || old.length <= slot) {
			ComponentRef[] grown = new ComponentRef[slot + 1];
			if (old != null)
				System.arraycopy(old, 0, grown, 0, old.length);
			parent.children = grown;
			// A draw order that shared the old array moves to the new one, so it keeps sharing.
			if (parent.dynamicChildren == old)
				parent.dynamicChildren = grown;
		}
		ComponentRef child = new ComponentRef();
		child.type = type * 2000710729;
		child.id = parent.id;
		child.parentId = (-1206620715 * parent.id) * -1336602539;
		child.slot = slot * 1751212043;
		parent.children[slot] = child;
		// Only a separate draw order needs the child appended; a shared one already holds it.
		if (parent.dynamicChildren != parent.children) {
			ComponentRef[] order = parent.dynamicChildren == null ? new ComponentRef[0] : parent.dynamicChildren;
			ComponentRef[] appended = new ComponentRef[order.length + 1];
			System.arraycopy(order, 0, appended, 0, order.length);
			appended[order.length] = child;
			parent.dynamicChildren = appended;
		}
		Frame frame = secondary ? context.secondaryFrame : context.primaryFrame;
		frame.panel = panel;
		frame.component = child;
		LoaderUtils.markComponentFlag(parent, 0);
	}
}
