/**
 * Holds the ModelLoaderContext the loader's caches stage makes.
 */
public class ColorTable3 {
	static ModelLoaderContext modelLoaderContext;
	/** As a recolour set: for each of the 10 recolour slots, which of its target colours to use. */
	int[] colorIndices;

	/**
	 * Every display mode but the fixed one: the canvas takes the whole area the caller measured
	 * (GridCellBuilder.instanceCount by LinkedNodeFix.instanceCount) and sits at its top left.
	 */
	static void applyResizableLayout(int unused) {
		ScriptHelper.counter = GridCellBuilder.instanceCount * 136569947 * 332700933;
		PlayerRank.counter = LinkedNodeFix.instanceCount * -417165325 * -1422901463;
		client.canvasX = 0;
		client.canvasY = 0;
	}
}
