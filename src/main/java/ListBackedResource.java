/*
 * Holds a resource that is filled in one of two ways: read whole from an archive store, or built
 * as an ordered list of buffer blocks kept in a shared, size-limited reference cache under this
 * resource's key. The load methods read the single file once while the state is QUEUED, keep the
 * bytes, mark the resource READY and notify the listener. The block-append methods add to the
 * cached list and grow a running byte total. They then put the list back into the cache with that
 * total as its size; a total above the cache's maximum detaches the resource from the cache. Many
 * overrides share identical bodies over the same fields, and two static helpers work on a script
 * context's int stack.
 */
import java.util.ArrayList;
import java.util.List;

public class ListBackedResource implements ResourceHandle {

	/**
	 * Starts as whether a cache was given. storeList and commitList clear it when a list outgrows
	 * the cache, and nothing shown sets it back, so later list lookups return null.
	 */
	boolean cacheAttached;
	/**
	 * Moves from IDLE to QUEUED in the constructor, and to READY only after a file read returns
	 * bytes.
	 */
	LoadState state;
	// Stored multiplied by an encoding constant; decoded with -717054079.
	int cacheKey;
	// Stored multiplied by an encoding constant; decoded with -809661263.
	int totalBytes;
	ResourceListener listener;
	byte[] data;
	/**
	 * While true, the three append methods throw. The emptiness checks in the finished-style
	 * getters force it back to false when the list is missing or empty.
	 */
	boolean sealed;
	ReferenceCache cache;
	LoaderContext loaderContext;
	ArchiveStore store;

	void onInit() {
	}

	@Override
	public EntryKind getMode(byte dummy) {
		return EntryKind.DEFAULT;
	}

	@Override
	public BindingDispatcher createLoadRequest(int dummy) {
		// Each call builds a new dispatcher on the loader context and starts it with this
		// resource; newLoadRequest does the same.
		BindingDispatcher dispatcher = new BindingDispatcher(loaderContext);
		dispatcher.start(this, 1527678478);
		return dispatcher;
	}

	public ListBackedResource(ArchiveStore store, int cacheKey, LoaderContext loaderContext, ResourceListener listener, ReferenceCache cache) {
		state = LoadState.IDLE;
		this.store = store;
		// The key is kept scaled, and every use multiplies it back before it reaches the store or
		// the cache.
		this.cacheKey = cacheKey * -465723263;
		this.loaderContext = loaderContext;
		this.listener = listener;
		this.cache = cache;
		// With a null cache, every block method returns its empty default (null, false or 0) and
		// appends are ignored.
		cacheAttached = null != this.cache;
		state = LoadState.QUEUED;
	}

	@Override
	public boolean isValid(byte dummy) {
		return false;
	}

	void onDataLoaded(int dummy) {
	}

	@Override
	public EntryKind getType() {
		return EntryKind.DEFAULT;
	}

	/**
	 * Length of the loaded bytes, or 0 before a successful read; getSize, getOffset and getLength
	 * return the same value.
	 */
	@Override
	public int getPriority(int i) {
		if (data != null)
			return data.length;
		return 0;
	}

	/**
	 * Reading the list can create and register an empty one. With no list or an empty list, sealed
	 * is cleared, so a resource with no blocks reports false even after setFinished(true).
	 */
	@Override
	public boolean isFinished() {
		if (cache == null)
			return false;
		List list = getOrCreateList(-52331112);
		if (null == list || list.size() <= 0)
			sealed = false;
		return sealed;
	}

	@Override
	public int getLinkId(byte dummy) {
		return -717054079 * cacheKey;
	}

	@Override
	public void load() {
		// Only a QUEUED resource reads. A null read leaves it QUEUED so a later call retries, and
		// once READY further calls do nothing, so the listener is told at most once; beginLoad
		// behaves the same.
		if (LoadState.QUEUED == state) {
			byte[] bytes = store.readSingleFile(-717054079 * cacheKey, 2028895127);
			if (null != bytes) {
				data = bytes;
				// Empty hook that runs after the bytes are stored and before the state turns
				// READY.
				onDataLoaded(458423769);
				state = LoadState.READY;
				if (null != listener)
					listener.onLoaded(this, bytes.length, -717054079 * cacheKey, false, -742391787);
			}
		}
	}

	@Override
	public PacketBuffer getBlock(int index, int dummy) {
		if (null == cache)
			return null;
		PacketBuffer entry = null;
		// The listener hears of the access before the lookup, so it is told even when the index is
		// out of range and null comes back.
		if (null != listener)
			listener.onAccess(this, (byte) 71);
		// The list is shared through the cache, and appends change it under this same lock.
		// getOrCreateList takes the lock again, which Java monitors allow.
		synchronized (cache) {
			List list = getOrCreateList(-321280710);
			if (null != list && list.size() > index)
				entry = (PacketBuffer) list.get(index);
		}
		return entry;
	}

	@Override
	public boolean hasBlock(int index, int dummy) {
		if (cache == null)
			return false;
		boolean bool = false;
		synchronized (cache) {
			List list = getOrCreateList(-406895553);
			if (null != list && list.size() > index)
				bool = list.get(index) != null;
		}
		return bool;
	}

	@Override
	public boolean isStreaming(int dummy) {
		return null != cache && cacheAttached;
	}

	@Override
	public int getBlockCount(byte dummy) {
		if (null == cache)
			return 0;
		int i = 0;
		synchronized (cache) {
			List list = getOrCreateList(-704986433);
			if (list != null)
				i = list.size();
		}
		return i;
	}

	@Override
	public void setFinished(boolean flag, byte dummy) {
		if (listener != null)
			listener.onAccess(this, (byte) 81);
		sealed = flag;
	}

	@Override
	public boolean isFinished(int dummy) {
		if (cache == null)
			return false;
		List list = getOrCreateList(-1099523428);
		if (null == list || list.size() <= 0)
			sealed = false;
		return sealed;
	}

	/**
	 * The old entry is removed first, then the list is put back with i as its cache size if i fits
	 * the cache's maximum. If it does not fit, say maximum 100 and i 120, the entry stays removed,
	 * the resource detaches, sealed clears and the byte total resets to 0. A negative i or a null
	 * list does nothing.
	 */
	void storeList(List list, int i, short dummy) {
		if (null != cache && null != list && i >= 0) {

			synchronized (cache) {
				cache.remove(-717054079 * cacheKey);
				if (i <= cache.getMaxSize((byte) -115))
					cache.putSizedCore(list, -717054079 * cacheKey, i, 941711651);
				else {
					cacheAttached = false;
					sealed = false;
					totalBytes = 0;
				}
			}

		}
	}

	/**
	 * Returns the cached list, or creates an empty ArrayList and registers it with size 0 when the
	 * key has none. cacheAttached is checked again inside the lock because a concurrent storeList
	 * under that lock may have detached the resource. Returns null without a cache or once
	 * detached.
	 */
	List getOrCreateList(int dummy) {

		if (null != cache && cacheAttached) {

			List list = null;
			synchronized (cache) {
				list = (List) cache.get(-717054079 * cacheKey);
				if (list == null && cacheAttached) {
					list = new ArrayList();
					cache.putSizedCore(list, -717054079 * cacheKey, 0, 941711651);
				}
			}
			return list;

		}
		return null;
	}

	@Override
	public boolean isError() {
		if (cache == null)
			return false;
		List list = getOrCreateList(407026002);
		if (null == list || list.size() <= 0)
			sealed = false;
		return sealed;
	}

	@Override
	public int getIndex() {
		return -717054079 * cacheKey;
	}

	@Override
	public LoadState readState() {
		return state;
	}

	@Override
	public LoadState getStatus() {
		return state;
	}

	@Override
	public void beginLoad(int dummy) {
		if (LoadState.QUEUED == state) {
			byte[] bytes = store.readSingleFile(-717054079 * cacheKey, 2028895127);
			if (null != bytes) {
				data = bytes;
				onDataLoaded(931823619);
				state = LoadState.READY;
				if (null != listener)
					listener.onLoaded(this, bytes.length, -717054079 * cacheKey, false, -1677982204);
			}
		}
	}

	@Override
	public boolean isReleased() {
		return false;
	}

	void onReset() {
	}

	@Override
	public PacketBuffer peekNode(int index) {
		if (null == cache)
			return null;
		PacketBuffer entry = null;
		if (null != listener)
			listener.onAccess(this, (byte) 52);
		synchronized (cache) {
			List list = getOrCreateList(1352982669);
			if (null != list && list.size() > index)
				entry = (PacketBuffer) list.get(index);
		}
		return entry;
	}

	void onCleared() {
	}

	@Override
	public byte[] getData(int dummy) {
		if (null != listener)
			listener.onAccess(this, (byte) 19);
		return data;
	}

	@Override
	public int getSize() {
		if (data != null)
			return data.length;
		return 0;
	}

	/**
	 * Same lookup-or-create as getOrCreateList, as is ensureListChecked.
	 */
	List ensureList() {
		if (null != cache && cacheAttached) {

			List list = null;
			synchronized (cache) {
				list = (List) cache.get(-717054079 * cacheKey);
				if (list == null && cacheAttached) {
					list = new ArrayList();
					cache.putSizedCore(list, -717054079 * cacheKey, 0, 941711651);
				}
			}
			return list;

		}
		return null;
	}

	@Override
	public int getOffset() {
		if (data != null)
			return data.length;
		return 0;
	}

	@Override
	public LoadState getState(int dummy) {
		return state;
	}

	@Override
	public PacketBuffer lookupNode(int index) {
		if (null == cache)
			return null;
		PacketBuffer entry = null;
		if (null != listener)
			listener.onAccess(this, (byte) 121);
		synchronized (cache) {
			List list = getOrCreateList(-414255120);
			if (null != list && list.size() > index)
				entry = (PacketBuffer) list.get(index);
		}
		return entry;
	}

	@Override
	public BindingDispatcher newLoadRequest() {
		BindingDispatcher dispatcher = new BindingDispatcher(loaderContext);
		dispatcher.start(this, 1624230542);
		return dispatcher;
	}

	@Override
	public LoadState getLoadState() {
		return state;
	}

	@Override
	public PacketBuffer getEntry(int index) {
		if (null == cache)
			return null;
		PacketBuffer entry = null;
		if (null != listener)
			listener.onAccess(this, (byte) 121);
		synchronized (cache) {
			List list = getOrCreateList(-489529659);
			if (null != list && list.size() > index)
				entry = (PacketBuffer) list.get(index);
		}
		return entry;
	}

	@Override
	public PacketBuffer getNode(int index) {
		if (null == cache)
			return null;
		PacketBuffer entry = null;
		if (null != listener)
			listener.onAccess(this, (byte) 64);
		synchronized (cache) {
			List list = getOrCreateList(1157612816);
			if (null != list && list.size() > index)
				entry = (PacketBuffer) list.get(index);
		}
		return entry;
	}

	@Override
	public boolean isDirty(int index) {
		if (cache == null)
			return false;
		boolean bool = false;
		synchronized (cache) {
			List list = getOrCreateList(-172984207);
			if (null != list && list.size() > index)
				bool = list.get(index) != null;
		}
		return bool;
	}

	@Override
	public boolean isLocked(int index) {
		if (cache == null)
			return false;
		boolean bool = false;
		synchronized (cache) {
			List list = getOrCreateList(934183724);
			if (null != list && list.size() > index)
				bool = list.get(index) != null;
		}
		return bool;
	}

	@Override
	public void setPaused(boolean flag) {
		if (listener != null)
			listener.onAccess(this, (byte) 72);
		sealed = flag;
	}

	@Override
	public boolean isOpen() {
		return null != cache && cacheAttached;
	}

	@Override
	public int getCount() {
		if (null == cache)
			return 0;
		int i = 0;
		synchronized (cache) {
			List list = getOrCreateList(-822821808);
			if (list != null)
				i = list.size();
		}
		return i;
	}

	@Override
	public boolean isShared() {
		return null != cache && cacheAttached;
	}

	@Override
	public byte[] getBytes(int ignored, byte b) {
		if (null != listener)
			listener.onAccess(this, (byte) 122);
		return data;
	}

	@Override
	public void setVisible(boolean flag) {
		if (listener != null)
			listener.onAccess(this, (byte) 76);
		sealed = flag;
	}

	@Override
	public int getLength() {
		if (data != null)
			return data.length;
		return 0;
	}

	@Override
	public boolean isPending() {
		if (cache == null)
			return false;
		List list = getOrCreateList(1773626910);
		if (null == list || list.size() <= 0)
			sealed = false;
		return sealed;
	}

	@Override
	public boolean isFull() {
		if (cache == null)
			return false;
		List list = getOrCreateList(-937209898);
		if (null == list || list.size() <= 0)
			sealed = false;
		return sealed;
	}

	/**
	 * Same remove-then-reinsert rule as storeList, including detachment when i exceeds the cache's
	 * maximum.
	 */
	void commitList(List list, int i) {

		if (null != cache && null != list && i >= 0) {

			synchronized (cache) {
				cache.remove(-717054079 * cacheKey);
				if (i <= cache.getMaxSize((byte) -8))
					cache.putSizedCore(list, -717054079 * cacheKey, i, 941711651);
				else {
					cacheAttached = false;
					sealed = false;
					totalBytes = 0;
				}
			}

		}
	}

	List ensureListChecked() {

		if (null != cache && cacheAttached) {

			List list = null;
			synchronized (cache) {
				list = (List) cache.get(-717054079 * cacheKey);
				if (list == null && cacheAttached) {
					list = new ArrayList();
					cache.putSizedCore(list, -717054079 * cacheKey, 0, 941711651);
				}
			}
			return list;

		}
		return null;
	}

	@Override
	public void putBlock(PacketBuffer entry, int dummy) {

		if (null == cache)
			return;
		if (listener != null)
			listener.onAccess(this, (byte) 115);
		// The sealed check comes after the listener call, so a rejected append still notifies it.
		if (sealed)
			throw new RuntimeException("");
		synchronized (cache) {
			// When the list is null because the resource is detached, the entry is dropped and the
			// total is unchanged.
			List list = getOrCreateList(-152139783);
			if (null != list) {
				list.add(entry);
				// The length is added in scaled form so totalBytes keeps its stored encoding.
				// storeList gets the plain sum, e.g. 100 after blocks of 40 and 60 bytes.
				totalBytes += 1746746449 * entry.data.length;
				storeList(list, totalBytes * -809661263, (short) -28157);
			}
		}

	}

	@Override
	public void handleNode(PacketBuffer entry) {

		if (null == cache)
			return;
		if (listener != null)
			listener.onAccess(this, (byte) 6);
		if (sealed)
			throw new RuntimeException("");
		synchronized (cache) {
			// handleNode and release repeat putBlock exactly, differing only in the listener code.
			List list = getOrCreateList(-839928843);
			if (null != list) {
				list.add(entry);
				totalBytes += 1746746449 * entry.data.length;
				storeList(list, totalBytes * -809661263, (short) -8349);
			}
		}

	}

	@Override
	public void release(PacketBuffer entry) {

		if (null == cache)
			return;
		if (listener != null)
			listener.onAccess(this, (byte) 127);
		if (sealed)
			throw new RuntimeException("");
		synchronized (cache) {
			List list = getOrCreateList(884414637);
			if (null != list) {
				list.add(entry);
				totalBytes += 1746746449 * entry.data.length;
				storeList(list, totalBytes * -809661263, (short) -15511);
			}
		}

	}

	/**
	 * Pops a slot and a value from the int stack and applies them to the component of the
	 * secondary or primary frame, as the flag selects. A value equal to the slot definition's
	 * default removes the param instead of storing it, so only non-default values are kept.
	 */
	static final void dispatchIntOp(ScriptContext ctx, int flags) {
		ComponentRef component = (ctx.useSecondaryFrame ? ctx.secondaryFrame : ctx.primaryFrame).component;
		// Lowers the scaled stack size so that slot and value are the entries at the new size and
		// the one after it.
		ctx.intStackSize -= -1140365234;
		int slot = ctx.intStack[ctx.intStackSize * 2028895127];
		int value = ctx.intStack[(ctx.intStackSize * 2028895127) + 1];
		if (value != ClientSetupUtil.loader6.loadDefinition(slot, (byte) -101).defaultInt * -162093731) {
			component.putIntParam(slot, value, (byte) 56);
		} else {
			component.removeParam(slot, 2006495918);
		}
	}

	/**
	 * The size is raised before the write, and the value lands at the new size minus one, the new
	 * top.
	 */
	static final void pushLookupResult(ScriptContext ctx, int flags) {
		// Pushes one int read from the game connection's incoming buffer onto the script int stack.
		ctx.intStack[(ctx.intStackSize += 1577301031) * 2028895127 - 1] = client.connection.inBuffer.readInt(1691734880);
	}
}
