/**
 * A kind of per-vertex data and its size in bytes. Ids start at 1 and fit in 4 bits, so a
 * VertexAttributeGroup packs them bitsPerEntry bits apart with 0 left for an empty slot.
 */
public class VertexAttribute {
	static final int bitsPerEntry = 4;
	/**
	 * This must stay above the constants: static fields start in text order, and each constructor
	 * writes here.
	 */
	static final VertexAttribute[] byId = new VertexAttribute[16];

	/** Three floats. */
	static final VertexAttribute POSITION = new VertexAttribute(1, 12);
	/** Three floats. */
	static final VertexAttribute NORMAL = new VertexAttribute(2, 12);
	/** Four bytes. */
	static final VertexAttribute COLOR = new VertexAttribute(3, 4);
	/**
	 * Four bytes per float; for example, TEXCOORD_FLOAT3 is three floats, or 12 bytes.
	 */
	static final VertexAttribute TEXCOORD_FLOAT1 = new VertexAttribute(4, 4);
	static final VertexAttribute TEXCOORD_FLOAT2 = new VertexAttribute(5, 8);
	static final VertexAttribute TEXCOORD_FLOAT3 = new VertexAttribute(6, 12);
	static final VertexAttribute TEXCOORD_FLOAT4 = new VertexAttribute(7, 16);

	final int id;
	final int size;

	VertexAttribute(int id, int size) {
		this.id = id;
		this.size = size;
		// Ids above 15 throw here, and a repeated id replaces the earlier attribute in the table.
		byId[id] = this;
	}

	/** The attribute with the id, or null for 0 (an empty slot) and unknown ids. */
	static VertexAttribute forId(int id) {
		return id >= 0 && id < byId.length ? byId[id] : null;
	}
}
