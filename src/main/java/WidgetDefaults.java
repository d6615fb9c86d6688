/**
 * The component that stands for "no component" where a focus or target is compared; null until
 * one is set.
 */
public class WidgetDefaults {
	/**
	 * Null until assigned, so a comparison against it before then matches only null.
	 */
	static ComponentRef emptyWidget;
}
