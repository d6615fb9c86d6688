/**
 * Builds ObjectDefinition2 instances by id from the object archive and keeps them in a
 * ReferenceCache of capacity 64. getDefinition first checks the cache. On a miss it reads the raw
 * file, parses it into a new definition, finishes it and stores it. The flush, reset and remove
 * methods each take the cache lock and forward a single call to the cache. count is read once, in
 * the constructor, from the number of files in the object index. The static helpers move values
 * between script stacks and components.
 */
public class ObjectDefinitionLoader {

	ArchiveStore archiveStore;
	public int count;
	ReferenceCache cache;
	public int ownerId;

	public void flushCache() {
		synchronized (cache) {
			cache.clear(-914813570);
		}
	}

	public void clearSoft(int unused) {
		synchronized (cache) {
			cache.clear(-617441954);
		}
	}

	public void removeById(int id, byte unused) {
		synchronized (cache) {
			cache.demoteAged(id, 329792559);
		}
	}

	public void resetCacheA() {
		synchronized (cache) {
			cache.clearSoft((byte) 1);
		}
	}

	public void resetCacheB(byte unused) {
		synchronized (cache) {
			cache.clearSoft((byte) 1);
		}
	}

	public ObjectDefinition2 getDefinition(int id, int unused) {
		ObjectDefinition2 loaded;
		// The cache lock is released before the archive read, so the read runs only under the
		// archiveStore lock.
		synchronized (cache) {
			loaded = (ObjectDefinition2) cache.get(id);
		}
		if (null != loaded) {
			return loaded;
		}
		byte[] data;
		synchronized (archiveStore) {
			data = archiveStore.readFile(-1784645805 * ArchiveIndex.objectIndex.id, id, 2005279467);
		}
		ObjectDefinition2 created = new ObjectDefinition2();
		// Must be set before readRecords, because opcode 8 writes this loader's ownerId.
		created.loader = this;
		// Set before parsing because opcode 8 and finishLoad both read objectId.
		created.objectId = id * 665891133;
		// With no file data, the definition keeps its constructor defaults but is still finished
		// and cached.
		if (null != data) {
			created.readRecords(new PacketBuffer(data), 351766162);
		}
		created.finishLoad((byte) 1);
		synchronized (cache) {
			cache.putDefault(created, id);
		}
		return created;
	}

	public void clearRefs() {
		synchronized (cache) {
			cache.clear(-735947765);
		}
	}

	public void removeByIdAlt(int id) {
		synchronized (cache) {
			cache.demoteAged(id, -1315648435);
		}
	}

	public void resetCacheC() {
		synchronized (cache) {
			cache.clearSoft((byte) 1);
		}
	}

	public void releaseAll() {
		synchronized (cache) {
			cache.clearSoft((byte) 1);
		}
	}

	public void releaseAllAlt() {
		synchronized (cache) {
			cache.clearSoft((byte) 1);
		}
	}

	public ObjectDefinitionLoader(ClientMode mode, Language index, ArchiveStore archiveStore) {
		cache = new ReferenceCache(64);
		ownerId = 0;
		this.archiveStore = archiveStore;
		count = this.archiveStore.getFileCountOf(ArchiveIndex.objectIndex.id * -1784645805, -54429030) * -1432702485;
	}

	static final void applyScriptValue(ComponentRef component, Panel panel, ScriptContext context, int unused) {
		// Pops the top int into the component's outline, then marks a flag on the component
		// through LoaderUtils.
		component.outline = context.intStack[(context.intStackSize -= 1577301031) * 2028895127] * -1740298561;
		LoaderUtils.markComponentFlag(component, -1961177107);
	}

	static final void pushStringField(ScriptContext context, int unused) {
		// Pushes the text of the component in the secondary frame when useSecondaryFrame is set,
		// otherwise the one in the primary frame.
		context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] = (context.useSecondaryFrame ? context.secondaryFrame : context.primaryFrame).component.text;
	}

	static final void pushDisplayName(ScriptContext context, int unused) {
		ReplyCode branch = ModeSetting.getCurrentMode(-1511457739);
		String title = TimedCache.getBuildString((byte) -5);
		// A null build string becomes "", so a string is always pushed.
		if (title == null) {
			title = "";
		}
		// Pushes two values: the current mode's id onto the int stack, then the title onto the
		// object stack.
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = branch.getId(-1858783982);
		context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] = title;
	}
}
