/**
 * Holds the variable set that players' and npcs' KeyedValueStores are made for (the default
 * sequence set for actors). The store is keyed by the variable id alone and asks nothing of it.
 */
public class SoundCache {
	/**
	 * Final, so every actor store is made for this one source.
	 */
	static final StoreSource defaultSeqs = new StoreSource() {
	};
}
