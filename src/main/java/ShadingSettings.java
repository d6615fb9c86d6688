/**
 * How a played sound is placed: NONE plays it without position; ENTITY follows an entity, AREA
 * covers an area around a centre, and ALTERNATE and EXTENDED are the two other positional modes.
 * Modes are compared by identity.
 */
public class ShadingSettings {
	static final ShadingSettings NONE = new ShadingSettings();
	static final ShadingSettings ALTERNATE = new ShadingSettings();
	static final ShadingSettings EXTENDED = new ShadingSettings();
	static final ShadingSettings ENTITY = new ShadingSettings();
	static final ShadingSettings AREA = new ShadingSettings();

	static String colourTag(int color, int unused) {
		return LoginStateHandler.colorTag(color, unused);
	}

	ShadingSettings() {
	}

	/**
	 * The variable store over a settings record's keyed values; scripts that open the record
	 * register it as the store of one variable domain (VarType.CALLBACK or VarType.TARGET).
	 */
	static ObjectStore createCallback(ConfigTarget target, int dummy) {
		return new VariableAdapter(null, new ConfigTargetValues(target));
	}
}
