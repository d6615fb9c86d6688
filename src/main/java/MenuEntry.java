/**
 * One option of the right-click menu. It sits in the menu's entry list through its node links and
 * in its group's list through its queue links. Int and long fields are kept encoded: type reads
 * through -2030053585, typeId through -2034873131, key through 1716149103369217093L and hash
 * through 7945757772385834019L.
 */
public class MenuEntry extends LinkedNode {
	String text;
	String target;
	/**
	 * The name of the group the entry belongs to; entries with the same name share a submenu.
	 */
	String groupName;
	int cursor;
	int type;
	int typeId;
	long key;
	int argA;
	int argB;
	boolean selectable;
	boolean showArrow;
	long hash;
	boolean grouped;

	MenuEntry(String text, String target, int cursor, int type, int typeId, long key, int argA, int argB, boolean selectable, boolean showArrow, long hash, boolean grouped) {
		this.text = text;
		this.target = target;
		this.groupName = target;
		this.cursor = cursor;
		this.type = type * 561958863;
		this.typeId = typeId * -2028434307;
		this.key = key * -4118920925494899059L;
		this.argA = argA * 1311994165;
		this.argB = argB * -1186181929;
		this.selectable = selectable;
		this.showArrow = showArrow;
		this.hash = hash * -5216316911593587829L;
		this.grouped = grouped;
	}

	/**
	 * Takes the entry out of the menu's entry list, which its node links hold it in (see
	 * ModelBuffer), before the menu sorts it into the left or right list again; its group's list
	 * keeps it.
	 */
	void resetState(byte dummy) {
		unlink(dummy);
	}

	/** The entry's key, decoded: an npc or player index for the actor options. */
	long getKey(byte dummy) {
		return key * 1716149103369217093L;
	}

	long getIndex(int dummy) {
		return key * 1716149103369217093L;
	}
}
