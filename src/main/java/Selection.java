/**
 * A selected target (ExpiringSlotCache.setSelection stores it in SelectionState.current): the
 * component the selection came from and its option text.
 */
public class Selection {
	ComponentRef component;
	/**
	 * Fields start null; nothing here requires either to be set.
	 */
	String option;
}
