/**
 * A queued pointer event (see WidgetNode).
 */
public interface LoopRegion extends WidgetNode {
}
