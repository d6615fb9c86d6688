/**
 * A ValueStore made for one set of variable kinds.
 */
public class KeyedValueStore extends ValueStore {
	final StoreSource source;

	/**
	 * The source is fixed for the store's whole life; it is final.
	 */
	KeyedValueStore(StoreSource source) {
		this.source = source;
	}
}
