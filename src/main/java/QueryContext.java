/**
 * What the map element queries test each element against, besides the player's variables
 * (ScriptTables.clientVarp) that its visibility condition reads: the element ids and categories
 * hidden by the player, and whether each of the first three text kinds is hidden.
 */
public class QueryContext {
	static NodeHashTable hiddenEntries;
	static NodeHashTable hiddenGroups;
	/**
	 * There is one flag per text kind, and kinds past the third have none here.
	 */
	static boolean hideFirstKind;
	static boolean hideSecondKind;
	static boolean hideThirdKind;
	/**
	 * The element search of ScriptHelpers.findNearestTarget: the records walked (TickNode: index is
	 * the element id) and the key node it appends before taking the next record.
	 */
	static NodeList recordCache;
	/**
	 * These fields are static, so every search shares the same list and key node.
	 */
	static ModelBuffer key;
}
