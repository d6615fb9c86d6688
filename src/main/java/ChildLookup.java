/**
 * Finds a component by its packed id: the panel in the upper 16 bits, the child in the lower.
 */
public class ChildLookup {
	/**
	 * Example: id 0x00050003 is child 3 of panel 5.
	 */
	static ComponentRef find(int id, int unused) {
		return ComponentRef.getComponentById(id);
	}
}
