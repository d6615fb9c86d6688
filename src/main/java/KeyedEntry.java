/**
 * An entry filed in a map under its own key (TypeSlot.mapSubsByKey). The variable type loaders
 * are filed under the domain (VarType) whose types they load, which is how a bit variable finds
 * the store of its base variable (ModelRef.readRecordsTagged).
 */
public abstract class KeyedEntry {
	/**
	 * The key the entry is filed under, such as a VarType domain.
	 */
	Object key;
}
