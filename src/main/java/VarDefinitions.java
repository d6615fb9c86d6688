/**
 * The var definitions of the player domain, by var id; ExpiringSlotCache sizes its slot arrays by
 * provider and clears only the slots that have a definition.
 */
public class VarDefinitions {
	static VarDefinitions provider;

	VarDefinition[] definitions;

	VarDefinitions(VarDefinition[] definitions) {
		this.definitions = definitions;
	}

	/** The number of var ids, defined or not. */
	int size(byte unused) {
		return definitions.length;
	}

	/** The definition of the var id, or null when the id has none. */
	Object get(int id, int unused) {
		return definitions[id];
	}
}
