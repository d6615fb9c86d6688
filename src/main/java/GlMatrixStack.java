import jaggl.OpenGL;

/**
 * The GL matrix stack that the toolkit's matrix mode selects.
 */
public class GlMatrixStack {
	GlToolkit context;

	GlMatrixStack(GlToolkit context) {
		this.context = context;
	}

	/** Replaces the top of the current stack with matrix. */
	void load(Matrix4 matrix) {
		// Converts through the toolkit's shared matrixBuffer, overwriting its contents on each
		// load.
		OpenGL.glLoadMatrixf(matrix.toMatrix4x4(context.matrixBuffer), 0);
	}
}
