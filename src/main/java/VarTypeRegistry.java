/**
 * Holds the type list of the client's own variables, which ClientVarDomain saves, loads and
 * sends with.
 */
public class VarTypeRegistry {
	/**
	 * Null until assigned; nothing in this class sets it.
	 */
	public static VarTypeList clientVarTypes;
}
