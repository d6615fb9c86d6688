/**
 * One variable type of a VarTypeList: how long its value lives (ScrollMode) and the script type
 * of its value.
 */
public class ClientVarType {
	int id;
	public ScrollMode mode;
	public ScriptVarType dataType;

	public ClientVarType(int id, ScrollMode mode, ScriptVarType dataType) {
		// Stored as given, with no null checks.
		this.id = id;
		this.mode = mode;
		this.dataType = dataType;
	}
}
