import java.nio.ByteBuffer;

import jaggl.OpenGL;

/**
 * One square block of ground tiles of the programmable path's ground overlay: the 16-bit indices
 * of its tiles in one index buffer, and a 128x128 alpha texture made from the overlay's coverage
 * bytes under the block, rebuilt when the block is marked dirty.
 */
public class TerrainBlock {
	GlToolkit context;
	TerrainOverlay overlay;
	/** The block's first cell in the overlay's padded coverage bytes. */
	int originX;
	int originY;
	int indexCount;
	/** One past the largest vertex index the block's tiles use. */
	int vertexCount;
	IndexBuffer indices;
	GLTexture shadowTexture;
	boolean dirty = true;
	int lastHash = -1;

	/**
	 * Covers (1 << shift) tiles a side from tile (blockX << shift, blockY << shift). A block whose
	 * tiles have no indices makes no buffers and keeps indexCount 0.
	 */
	TerrainBlock(GlToolkit context, TerrainOverlay overlay, TerrainMesh source, int blockX, int blockY, int shift, int originX, int originY) {
		this.context = context;
		this.overlay = overlay;
		this.originX = originX;
		this.originY = originY;
		int size = 1 << shift;
		int tileX = blockX << shift;
		int tileY = blockY << shift;
		// source.width is stored encoded. This decodes the tiles per row used to index
		// tileIndices.
		int rowLength = source.width * 850950353;
		int count = 0;
		// The first pass only counts indices, so an empty block returns before touching the shared
		// scratch buffer.
		for (int y = 0; y < size; y++) {
			int cell = (tileY + y) * rowLength + tileX;
			for (int x = 0; x < size; x++) {
				short[] tile = source.tileIndices[cell++];
				if (tile != null)
					count += tile.length;
			}
		}
		indexCount = count;
		if (count == 0)
			return;
		// The indices are gathered in the native-order scratch memory and uploaded from there.
		ByteBuffer buffer = context.scratchBuffer;
		// The scratch buffer belongs to the context, so it is reset before writing. The indices
		// are uploaded from it before this method returns.
		buffer.clear();
		for (int y = 0; y < size; y++) {
			int cell = (tileY + y) * rowLength + tileX;
			for (int x = 0; x < size; x++) {
				short[] tile = source.tileIndices[cell++];
				if (tile != null)
					for (int k = 0; k < tile.length; k++) {
						buffer.putShort(tile[k]);
						// Indices are unsigned 16-bit, and the mask keeps values above 32767 from
						// turning negative. For example, 0xFFFF gives a vertex count of 65536.
						vertexCount = Math.max(vertexCount, (tile[k] & 0xffff) + 1);
					}
			}
		}
		indices = context.createIndexBuffer(count);
		// Each index takes two bytes, so 300 indices upload 600 bytes.
		indices.upload(0, count * 2, context.scratchAddress);
	}

	/** Draws all of the block's triangles. */
	void render(RenderModeBase mode) {
		// Each triangle takes three indices, so 300 indices draw 100 triangles.
		renderIndexed(mode, indices, 0, indexCount / 3);
	}

	/**
	 * Draws triangles triangles from buffer, starting at index first, with the block's shadow
	 * texture placed by the mode's texture matrix.
	 */
	void renderIndexed(RenderModeBase mode, IndexBuffer buffer, int first, int triangles) {
		if (triangles == 0)
			return;
		// The texture is rebuilt at the first draw after the block is marked dirty.
		rebuildShadows();
		context.bindTexture(shadowTexture);
		// The texture matrix is set both in the context's copy and in GL, so the two agree.
		context.getTextureMatrix().copyFrom(mode.textureMatrix);
		OpenGL.glMatrixMode(5890); // GL_TEXTURE
		OpenGL.glLoadMatrixf(mode.textureMatrix.toMatrix4x4(context.matrixBuffer), 0);
		OpenGL.glMatrixMode(5888); // GL_MODELVIEW
		// vertexCount bounds the vertex range of the draw.
		context.drawIndexed(buffer, Orientation2.TRIANGLES, 0, vertexCount, first, triangles);
	}

	/**
	 * Remakes the alpha texture from the 128x128 coverage cells under the block: a covered cell
	 * gives 68, an uncovered one 17 for each covered edge neighbour. A row-count hash of the
	 * covered cells that is unchanged skips the upload.
	 */
	void rebuildShadows() {
		if (!dirty)
			return;
		dirty = false;
		byte[] cells = overlay.bytes;
		int stride = overlay.paddedWidth;
		int hash = 0;
		int index = originX + originY * stride;
		for (int y = 0; y < 128; y++) {
			// The hash is multiplied by 255 per row, then gains one per covered cell. For example,
			// rows with 3 and then 5 covered cells give 3*255+5 = 770. Different coverage can give
			// the same hash, so this is a quick change check.
			hash = (hash << 8) - hash;
			for (int x = 0; x < 128; x++)
				if (cells[index++] != 0)
					hash++;
			index += stride - 128;
		}
		// When the block is marked dirty but the coverage hash is unchanged, the old texture is
		// kept.
		if (shadowTexture != null && hash == lastHash)
			return;
		lastHash = hash;
		// The scratch bytes must hold at least 128*128 = 16384 bytes.
		byte[] shadow = context.scratchBytes;
		int pos = 0;
		index = originX + originY * stride;
		for (int y = 0; y < 128; y++) {
			for (int x = 0; x < 128; x++) {
				if (cells[index] != 0)
					shadow[pos++] = (byte) 68;
				else {
					// Neighbour reads reach one cell outside the 128x128 square. The coverage
					// bytes therefore need a border of at least one cell around the block.
					int neighbours = 0;
					if (cells[index - 1] != 0)
						neighbours++;
					if (cells[index + 1] != 0)
						neighbours++;
					if (cells[index - stride] != 0)
						neighbours++;
					if (cells[index + stride] != 0)
						neighbours++;
					// An uncovered cell with 0 to 4 covered neighbours gets 0, 17, 34, 51 or 68.
					// Four neighbours equal the covered value.
					shadow[pos++] = (byte) (17 * neighbours);
				}
				index++;
			}
			index += stride - 128;
		}
		if (shadowTexture == null) {
			// The texture is created once. Later rebuilds overwrite its pixels in place and keep
			// its size and settings.
			shadowTexture = new GLTexture(context, 3553, PixelFormat.ALPHA, TextureTarget.UNSIGNED_BYTE, 128, 128, false, shadow, PixelFormat.ALPHA, false);
			shadowTexture.setWrapST(false, false);
			shadowTexture.setLinearFiltering(true);
		} else
			shadowTexture.updateSubImageBytes(0, 0, 128, 128, shadow, PixelFormat.ALPHA, 0, 0, false);
	}
}
