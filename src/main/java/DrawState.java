/**
 * The state a batched draw of a hardware renderer is made with: the model matrix, the texture
 * transform, the texture (null draws untextured) and the id of the texture last bound, where -1
 * makes the next bind happen whatever is bound. setVertexCount draws that many quads from the
 * renderer's bound buffers.
 */
public class DrawState {
	HardwareRenderer renderer;
	Matrix4 matrix = new Matrix4();
	Matrix4 transform = new Matrix4();
	Texture2D texture;
	/**
	 * Starts at -1 so the first draw always binds.
	 */
	int textureId = -1;
	int quadCount;

	DrawState(HardwareRenderer renderer) {
		this.renderer = renderer;
	}

	void setMatrix(Matrix4 matrix) {
		// The matrix is copied in, so the caller may go on changing its own.
		this.matrix.copyFrom(matrix);
	}

	/** Draws count quads with this state; nothing is drawn for 0. */
	void setVertexCount(int count) {
		quadCount = count;
		// Zero or negative counts draw nothing, though quadCount still records them.
		if (count > 0) {
			renderer.drawQuads(this);
		}
	}
}
