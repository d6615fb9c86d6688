/**
 * The interface component an item or spell is being used from while the player picks a target,
 * as its packed interface hash (group << 16 | child). Kept encoded: reads multiply by 1718420645;
 * DefinitionRegistry.applyComponentState writes the component id read (times -1206620715) times
 * 595922289, whose product is 1718420645's inverse.
 */
public class TargetState {
	/**
	 * Starts at 0, and since the encoding is a multiplication, 0 decodes to 0.
	 */
	static int interfaceHash;
}
