/**
 * A named entry of a slot table (EntryTable2): it sits in the table's name hash under the hash of
 * its name and remembers its slot. priority is the slot and reads through -1893581061.
 */
public class EntryNode extends ModelBuffer {
	/**
	 * The name that the table hashes through EntryFactory to file this node.
	 */
	String name;
	int priority;
}
