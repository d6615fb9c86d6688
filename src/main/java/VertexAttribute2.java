/**
 * One vertex attribute array for the GL renderer: the vertex buffer it reads from, the GL
 * component type (5126 for float, 5121 for unsigned byte), the number of components and the byte
 * offset of the attribute within each vertex.
 */
public class VertexAttribute2 {
	GlVertexArray buffer;

	int type;

	/**
	 * A component count, not bytes: 3 components of type 5126 take 12 bytes, and 3 of type 5121
	 * take 3.
	 */
	int size;

	int offset;

	VertexAttribute2(GlVertexArray buffer, int type, int size, int offset) {
		this.buffer = buffer;
		this.type = type;
		this.size = size;
		this.offset = offset;
	}
}
