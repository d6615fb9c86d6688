/**
 * A variable's type: its id within its domain, the domain it belongs to and the script type of its
 * values.
 */
public class ModelRef2 {
	int id;
	VarType domain;
	ScriptVarType varType;

	ModelRef2(VarType domain, int id, ScriptVarType varType) {
		this.domain = domain;
		// The id is kept scaled; the domain and type are stored as given.
		this.id = id * 777238019;
		this.varType = varType;
	}
}
