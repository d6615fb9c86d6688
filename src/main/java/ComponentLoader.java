/**
 * Loads the variable types (ModelRef2) of one domain: the type of variable id is file id of the
 * domain's group in the definitions archive. Types are cached by id, and a type is made even for
 * a missing file, so a miss reads the archive only once. Cache access and archive reads each lock
 * their own object.
 *
 * The tree holds no writer or other reader of these files, so a record is read in the plainest
 * form the callers need: the script type's character as one byte, looked up the way ScriptVarType
 * registers its types (ScriptVarType.registry). A missing file or an unregistered character
 * gives the type ScriptVarType.NONE.
 * A second byte, when the record has one, is the var's client code (BoostDefinition.type), 0
 * otherwise.
 */
public abstract class ComponentLoader extends KeyedEntry implements ModelStore {
	VarType domain;
	ArchiveStore archive;
	ReferenceCache cache = new ReferenceCache(64);

	ComponentLoader(ClientMode mode, VarType domain, Language language, ArchiveStore archive) {
		this.domain = domain;
		this.archive = archive;
		this.key = domain;
	}

	@Override
	public ModelRef2 lookup(int id, int dummy) {
		ModelRef2 type;
		// The cache lock is let go before the archive is read, so a slow read never holds up
		// lookups of cached types.
		synchronized (this.cache) {
			type = (ModelRef2) this.cache.get(id);
		}
		if (type != null)
			return type;
		byte[] data;
		synchronized (this.archive) {
			// The group id is kept encoded; this product is the real group id.
			data = this.archive.readFile(this.domain.group.id * -1784645805, id, 0);
		}
		ScriptVarType varType = null;
		// The first byte is read unsigned (0 to 255) as the registry index; a null registry or an
		// empty record gives NONE.
		if (data != null && data.length > 0 && ScriptVarType.registry != null)
			varType = ScriptVarType.registry[data[0] & 255];
		if (varType == null)
			varType = ScriptVarType.NONE;
		// A one-byte record gives client code 0.
		type = new BoostDefinition(this.domain, id, varType, data != null && data.length > 1 ? data[1] & 255 : 0);
		synchronized (this.cache) {
			this.cache.put(type, id);
		}
		return type;
	}

	/**
	 * The number of var ids of the domain: the files of its config group. ExpiringSlotCache sizes
	 * its slot arrays by it.
	 */
	public int size(byte unused) {
		synchronized (this.archive) {
			return this.archive.getFileCountOf(this.domain.group.id * -1784645805, 0);
		}
	}
}
