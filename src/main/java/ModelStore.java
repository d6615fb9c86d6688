/**
 * The variable types of one domain, looked up by id (ClientVarp asks the client domain's loader).
 */
public interface ModelStore {
	/**
	 * Returns the variable type with that id in this store's domain.
	 */
	ModelRef2 lookup(int id, int dummy);
}
