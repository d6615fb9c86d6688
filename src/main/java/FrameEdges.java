/**
 * The right edge of the interface frame: the mirrored copy of the left edge.
 */
public class FrameEdges {
	/**
	 * Derived from the left edge, so remake it whenever that edge changes.
	 */
	static Sprite rightEdge;
}
