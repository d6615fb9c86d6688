/**
 * A domain of variables (for example the player's or the client's own), with the config group its
 * variable types are loaded from. The resolve methods give the value a variable of the domain
 * reads as before anything was stored for it.
 */
public abstract class VarType {
	ArchiveIndex group;
	int id;
	boolean persistent;
	boolean transmitted;

	/**
	 * Ids 0 to 4 are unique across these five. forId returns the first match, so a repeated id
	 * would hide the later domain.
	 */
	static VarType varTypeA = new ClickVarType(ArchiveIndex.definitions, 0, false, false);
	static VarType varTypeB = new DateVarType(ArchiveIndex.archiveIndex, 1, true, true);
	static VarType varTypeC = new SettingsCookieVarType(ArchiveIndex.instance, 2, true, false);
	static VarType varTypeD = new WidgetOpVarType(ArchiveIndex.fileGroup, 3, false, false);
	static VarType varTypeE = new ClickVarType(ArchiveIndex.paramGroup, 4, false, false);

	/**
	 * The domain the client's own variable store handles; sprite lookups in other domains give
	 * null.
	 */
	static VarType HANDLED = varTypeB;
	/**
	 * PRIMARY, SPRITE and DEFAULT_TYPE are the same object as HANDLED, so identity comparisons
	 * against any of them agree.
	 */
	static VarType PRIMARY = varTypeB;
	static VarType SPRITE = varTypeB;
	static VarType DEFAULT_TYPE = varTypeB;
	static VarType CALLBACK = varTypeD;
	static VarType TARGET = varTypeE;

	/**
	 * The cursor forced by scripts, or -1 when none is set.
	 */
	static int overrideCursor = -1;

	VarType(ArchiveIndex group, int id, boolean persistent, boolean transmitted, Object unused) {
		this.group = group;
		this.id = id;
		this.persistent = persistent;
		this.transmitted = transmitted;
	}

	/**
	 * Builds a new array on each call, so a caller changing it affects no other caller.
	 */
	static VarType[] values() {
		return new VarType[] { varTypeA, varTypeB, varTypeC, varTypeD, varTypeE };
	}

	/**
	 * The domain with this id, or null.
	 */
	static VarType forId(int id) {
		VarType[] types = values();
		for (int i = 0; i < types.length; i++) {
			if (types[i].id == id)
				return types[i];
		}
		return null;
	}

	static int getOverrideCursor(int dummy) {
		return overrideCursor;
	}

	abstract Object resolveKey(ModelRef2 ref);

	abstract Object resolveIndexed(ModelRef2 ref, int index);

	abstract Object resolveCount(ModelRef2 ref);

	abstract Object resolveFlag(ModelRef2 ref);
}
