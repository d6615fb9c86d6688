/**
 * A variable type that also carries its client code: the client setting a change of the var's
 * value is applied to (LocType.applyStatBoost: 5 the menu mode, 6 the label mode; 0 none).
 * Layout chosen: the code is the second byte of the type's record (see ComponentLoader).
 */
public class BoostDefinition extends ModelRef2 {
	/** The client code; read through -477326913, written through 236740159. */
	int type;

	BoostDefinition(VarType domain, int id, ScriptVarType varType, int clientCode) {
		super(domain, id, varType);
		// Stored multiplied by the write factor; read it through the read factor only, never the
		// plain field.
		this.type = clientCode * 236740159;
	}
}
