/**
 * The widgets gathered for the current frame's viewport pass; cleared before gathering and again
 * once they are drawn.
 */
public class WidgetBatch {
	static ComponentRef[] pendingWidgets;

	WidgetBatch() throws Throwable {
		// This is never constructed; only the static array is used, and it is null until assigned.
		throw new Error();
	}
}
