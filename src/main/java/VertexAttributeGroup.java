/**
 * Packs a list of attribute ids into one long, bitsPerEntry bits per entry in the order they were
 * added, while count tracks how many there are. Each add variant ORs the next id into the slot at
 * count and then increments count; each read shifts down to the index, masks four bits, and maps
 * the result back through forId. Reads do not check the index against count.
 */
public class VertexAttributeGroup {
	long packed;
	int count;

	public final VertexAttribute getEntry(int index) {
		return VertexAttribute.forId(this.getValueIndex(index));
	}

	/**
	 * Appends the arguments in order; with no arguments the group is empty, with count 0.
	 */
	VertexAttributeGroup(VertexAttribute... attributes) {
		for (int i = 0; i < attributes.length; i++) {
			this.appendValue(attributes[i]);
		}
	}

	public final int getCount() {
		return this.count;
	}

	public final VertexAttribute getEntryAt(int index) {
		return VertexAttribute.forId(this.getValueIndex(index));
	}

	final void pushValue(VertexAttribute vertexattribute) {
		this.packed |= vertexattribute.id << VertexAttribute.bitsPerEntry * this.count++;
	}

	final void appendValue(VertexAttribute vertexattribute) {
		this.packed |= vertexattribute.id << VertexAttribute.bitsPerEntry * this.count++;
	}

	public final int getLength() {
		return this.count;
	}

	public final int size() {
		return this.count;
	}

	// Each entry sits bitsPerEntry bits further up in packed; only the low 4 bits are read back.
	final int getValueIndex(int index) {
		return (int) (this.packed >> VertexAttribute.bitsPerEntry * index) & 15;
	}

	/**
	 * Seeds slot 0 directly, so later adds continue at slot 1.
	 */
	VertexAttributeGroup(VertexAttribute vertexattribute) {
		this.packed = vertexattribute.id;
		this.count = 1;
	}

	final void addValue(VertexAttribute vertexattribute) {
		this.packed |= vertexattribute.id << VertexAttribute.bitsPerEntry * this.count++;
	}

	final int getSlot(int index) {
		return (int) (this.packed >> VertexAttribute.bitsPerEntry * index) & 15;
	}

	public final VertexAttribute fetchEntry(int index) {
		return VertexAttribute.forId(this.getValueIndex(index));
	}

	public final VertexAttribute readEntry(int index) {
		return VertexAttribute.forId(this.getValueIndex(index));
	}
}
