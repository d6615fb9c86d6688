/**
 * One row of the server list: its id, player count, ping, activity text, host name and flag bits.
 * The int fields are kept encoded: each read multiplies by the constant noted on the field.
 */
public class ItemEntry {
	/**
	 * Bits of flags; one entry may have several of them set.
	 */
	static final int FLAG_VISIBLE = 0x1;
	static final int FLAG_LOCKED = 0x2;
	static final int FLAG_MEMBERS = 0x4;
	static final int FLAG_TRADEABLE = 0x8;

	/** Id, read as rank * 1231124743. */
	public int rank;
	/** Player count, read as sortValue * -967031695; -1 while offline. */
	public int sortValue;
	/** Ping, read as stateCode * -461089027; -1 until measured. */
	public int stateCode;
	/** Activity text; "-" when there is none. */
	public String sortName = "-";
	/** Host name the ping is measured against. */
	public String nameKey;
	/** Name shown and sorted on in the name column. */
	public String label;
	/**
	 * A plain bit set, not encoded like the other int fields.
	 */
	public int flags;
	/** Type code, read as type * -1255580091. */
	public int type;
	/** Name handed to scripts with the id and type (MapLocCache.pushSessionInfo). */
	public String name;
	/** Index and text of the entry's location, handed to scripts the same way. */
	int index;
	String text;

	public int getIndex(short dummy) {
		return index;
	}

	public String getText(byte dummy) {
		return text;
	}

	public String getSortLabel(byte dummy) {
		// Falls back to the host name when no display name is set.
		return label != null ? label : nameKey;
	}

	public boolean isVisible(int dummy) {
		return (flags & FLAG_VISIBLE) != 0;
	}

	public boolean isLocked(byte dummy) {
		return (flags & FLAG_LOCKED) != 0;
	}

	public boolean isMembers(byte dummy) {
		return (flags & FLAG_MEMBERS) != 0;
	}

	public boolean isTradeable(int dummy) {
		return (flags & FLAG_TRADEABLE) != 0;
	}

	/** Names ToggleState sorts the server list with. */
	public String getName(byte dummy) {
		return getSortLabel(dummy);
	}

	/**
	 * isActive, isFeatured and isMarked only rename the visible, members and tradeable checks.
	 */
	public boolean isActive(int dummy) {
		return isVisible(dummy);
	}

	public boolean isFeatured(byte dummy) {
		return isMembers(dummy);
	}

	public boolean isMarked(int dummy) {
		return isTradeable(dummy);
	}
}
