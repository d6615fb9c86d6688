/**
 * The component value that stands for "no component": the drag code compares the drop component
 * with it, and the drop component is cleared to null, so it is never given another value.
 */
public class ComponentHolder {
	/**
	 * A cleared drop component becomes null, not this value.
	 */
	static ComponentRef EMPTY;
}
