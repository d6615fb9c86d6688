/**
 * Loader behind NpcAppearance: made by the loader's caches stage from the definition archive, with
 * archiveStore the archive the appearance images are read from and cache the images already built,
 * keyed by model id.
 */
public class WidgetActions {
	ClientMode clientMode;
	Language language;
	ArchiveStore configArchive;
	ArchiveStore archiveStore;
	ReferenceCache cache = new ReferenceCache(64);
	/** The decoded appearances, keyed by appearance id. */
	ReferenceCache appearances = new ReferenceCache(64);

	public WidgetActions(ClientMode clientMode, Language language, ArchiveStore configArchive, ArchiveStore archiveStore) {
		this.clientMode = clientMode;
		this.language = language;
		this.configArchive = configArchive;
		this.archiveStore = archiveStore;
	}

	/**
	 * The appearance with this id, decoded from file id of the config archive's appearance group
	 * (ArchiveIndex.appearances) on first use and cached. A missing file gives an appearance with
	 * the defaults, cached as well.
	 */
	public NpcAppearance getAppearance(int id, short unused) {
		NpcAppearance appearance;
		// The lock is released during the file read, so two threads can decode the same id. The
		// later put replaces the earlier one.
		synchronized (appearances) {
			appearance = (NpcAppearance) appearances.get(id);
		}
		if (appearance != null) {
			return appearance;
		}
		byte[] data;
		synchronized (configArchive) {
			data = configArchive.readFile(-1784645805 * ArchiveIndex.appearances.id, id, 0);
		}
		// This is linked to the loader before decoding, so decodeAll can reach it. It is built
		// even for a missing file, so that id is not read again.
		appearance = new NpcAppearance();
		appearance.widgetActions = this;
		if (data != null) {
			appearance.decodeAll(new PacketBuffer(data));
		}
		synchronized (appearances) {
			appearances.put(appearance, id);
		}
		return appearance;
	}

	/**
	 * The shared worker of the script's set-object ops (frame and by-id forms): pops the item id
	 * and its amount (the amount on top) and shows that item on the component. amountMode (0, 1 or
	 * 2) is stored as the component's item amount mode and wornByPlayer as its player-appearance
	 * flag; both go with the item into the icon and model requests. Item id -1 clears the item.
	 */
	static final void updateComponent(ComponentRef component, Panel panel, boolean wornByPlayer, int amountMode, ScriptContext context, int unused) {
		context.intStackSize -= -1140365234;
		// After the pop, the item id sits at the new top index and the amount one slot above it.
		int itemId = context.intStack[context.intStackSize * 2028895127];
		int amount = context.intStack[context.intStackSize * 2028895127 + 1];
		component.sourceId = itemId * -879219187;
		component.itemAmount = amount * -400606409;
		component.itemAmountMode = amountMode * -2064141195;
		component.usePlayerAppearance = wornByPlayer;
		LoaderUtils.markComponentFlag(component, -1524398151);
		// Only a component with slot -1 on an unflagged panel is marked dirty; the flag mark above
		// always happens.
		if (-1 == component.slot * 559557539 && !panel.flag) {
			ComponentUpdates.markDirty(component.id * -1206620715, (byte) 0);
		}
	}
}
