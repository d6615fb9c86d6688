/**
 * The interface component an item or spell is being used from while the player picks a target,
 * as its packed interface hash (group << 16 | child). Kept encoded: reads multiply by 1718420645.
 */
public class TargetState {
	static int interfaceHash;
}
