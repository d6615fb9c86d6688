/**
 * The height of the game canvas (its width is GridCellBuilder.instanceCount).
 *
 * instanceCount reads through -417165325 and writes through -927227589.
 */
public class LinkedNodeFix {
	static int instanceCount;
}
