import jaggl.OpenGL;

/**
 * One textured quad drawn straight from a vertex buffer: four vertices from firstVertex, in
 * corner order around the quad, placed by projection and textured through textureMatrix and
 * tinted by colour slot 0.
 */
public class QuadPass {
	GlToolkit context;
	Texture texture;
	Matrix4 projection = new Matrix4();
	Matrix4 textureMatrix = new Matrix4();
	VertexBuffer vertexBuffer;
	VertexFormat vertexFormat;
	int firstVertex;
	/** ARGB colours by slot; slot 0 tints the texture. */
	int[] colours = new int[4];

	QuadPass(GlToolkit context) {
		this.context = context;
	}

	void setColour(int slot, int colour) {
		// There is no bounds check, so a slot outside 0 to 3 makes the array write throw.
		colours[slot] = colour;
	}

	/** Draws the quad as a fan of two triangles with the state set on the pass. */
	void draw() {
		// Unit 0 is made active before binding, because the bind applies to the active unit.
		context.setActiveTextureUnit(0);
		context.bindTexture(texture);
		context.setTextureMode(1);
		context.setGlobalColor(colours[0]);
		// Projection and texture matrices are replaced whole and modelview reset to identity, so
		// vertices pass through projection alone.
		OpenGL.glMatrixMode(5889); // GL_PROJECTION
		OpenGL.glLoadMatrixf(projection.toMatrix4x4(context.matrixBuffer), 0);
		OpenGL.glMatrixMode(5890); // GL_TEXTURE
		OpenGL.glLoadMatrixf(textureMatrix.toMatrix4x4(context.matrixBuffer), 0);
		OpenGL.glMatrixMode(5888); // GL_MODELVIEW
		OpenGL.glLoadIdentity();
		context.setVertexFormat(vertexFormat);
		context.bindVertexBuffer(0, vertexBuffer);
		// Two primitives from firstVertex form the two triangles of the four-vertex fan, so the
		// corners must run around the quad.
		context.drawPrimitives(Orientation2.five, firstVertex, 2);
	}
}
