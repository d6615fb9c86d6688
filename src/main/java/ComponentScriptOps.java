/**
 * The component script op IntHashTable.executeScriptOp runs on the component whose id it pops.
 * Worker chosen: BufferSettings.setPendingStringCall (sets the component's pending script call),
 * whose only other caller is the frame form of the op (LocEntity.opRunScript); it is one of the
 * component-op workers the tree calls only through a frame.
 */
public class ComponentScriptOps {
	/**
	 * Hands the popped component, panel and context straight on; this op keeps no state of its
	 * own.
	 */
	static void run(ComponentRef component, Panel panel, ScriptContext ctx, int dummy) {
		BufferSettings.setPendingStringCall(component, panel, ctx, dummy);
	}
}
