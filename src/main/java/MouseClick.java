/**
 * A queued pointer event (see WidgetNode).
 */
public interface MouseClick extends WidgetNode {
}
