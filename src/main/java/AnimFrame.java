/**
 * A queued pointer event (see WidgetNode).
 */
public interface AnimFrame extends WidgetNode {
}
