/**
 * The component lookup the script ops use: a packed id (group in the upper 16 bits, component in
 * the lower) to its component.
 */
public class LookupTable {

	static ComponentRef lookup(int packedId, int dummy) {
		// Example: group 5, component 3 packs as (5 << 16) | 3 = 327683.
		return ComponentRef.getComponentById(packedId);
	}
}
