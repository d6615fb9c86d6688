/**
 * One var's definition in VarDefinitions: its id and the script type of its value.
 */
public class VarDefinition {
	int id;
	ScriptVarType type;

	VarDefinition(int id, ScriptVarType type) {
		this.id = id;
		this.type = type;
	}
}
