import java.nio.ByteBuffer;

/**
 * Base of the hardware renderers (OpenGL and Direct3D). The target a framebuffer draws into is
 * bound by the framebuffer itself; the renderer then fits its own state (viewport, scissor,
 * projection) to the new target.
 */
public abstract class HardwareRenderer extends RenderSettings {
	/** The alpha that draws are multiplied by; changed through setAlpha. */
	float alphaLevel = 1.0F;
	/** Native scratch memory in which vertex and index data are built before an upload. */
	ByteBuffer scratchBuffer;
	/** The native address of scratchBuffer, passed to the buffers' uploads. */
	long scratchAddress;
	/** 0 when the device reads vertex colours as the bytes B, G, R, A; 1 for R, G, B, A. */
	int colourOrder;
	/** The camera transform, world to view space; its third row gives a point's view depth. */
	Matrix4 viewMatrix = new Matrix4();
	/** The inverse of viewMatrix, view to world space. */
	Matrix4 worldMatrixInverse = new Matrix4();
	/** Working copy of worldMatrixInverse for batch drawing. */
	Matrix4 worldMatrix = new Matrix4();
	Matrix4 scratchMatrix = new Matrix4();
	/** The state of the next batched draw. */
	DrawState drawState = new DrawState(this);
	/** Device textures of the texture definitions, by definition id. */
	TextureCache textureCache;

	HardwareRenderer(ClientScriptHelper clientScriptHelper, RendererHost rendererHost) {
		super(clientScriptHelper, rendererHost);
	}

	/**
	 * Called after a target was bound: applies the viewport and scissor for the active target.
	 */
	abstract void bindFramebuffer();

	/**
	 * Called when the active target changed in place (e.g. its size); re-applies the same state
	 * as bindFramebuffer.
	 */
	abstract void refreshFramebuffer();

	/**
	 * Sets the camera: viewMatrix takes the matrix and worldMatrixInverse its inverse.
	 */
	@Override
	public void setCamera(Matrix4 matrix) {
		viewMatrix.copyFrom(matrix);
		worldMatrixInverse.copyFrom(matrix);
		worldMatrixInverse.invert();
	}

	abstract void setAlpha(float alpha);

	abstract VertexBuffer createVertexBuffer(boolean dynamic);

	abstract IndexBuffer createIndexBuffer(boolean dynamic);

	abstract VertexFormat createVertexFormat(VertexAttributeGroup[] groups);

	abstract void setVertexFormat(VertexFormat format);

	/** Binds buffer as vertex stream stream of the current format. */
	abstract void bindVertexBuffer(int stream, VertexBuffer buffer);

	abstract void setIndexBuffer(IndexBuffer buffer);

	/** Clears the bound target: bit 0 of flags the colour, to the ARGB colour, bit 1 the depth. */
	abstract void clear(int flags, int colour);

	/**
	 * Draws state's quadCount quads from the bound vertex streams and index buffer, six indices
	 * (two triangles) a quad, with state's matrix and texture.
	 */
	abstract void drawQuads(DrawState state);
}
