/**
 * Holds one terrain chunk's triangle indices in an index buffer and draws them with a 128 by 128
 * shadow texture derived from the grid's tile flags. The constructor gathers per-tile index arrays
 * into one 16-bit buffer. Each draw goes through drawElements, which may rebuild the shadow
 * texture, binds it, and then issues the draw.
 */
public class TerrainChunk {
	int offsetY;
	static final int tileSize = 128;
	GlToolkit context;
	int lastShadowHash;
	int	offsetX;
	boolean shadowsDirty = true;
	static final int sampleShift = 7;
	TerrainChunkGrid grid;
	int indexCount;
	GlIndexArray indices;
	StagingIndexBuffer staging;
	GLTexture shadowTexture;

	TerrainChunk(GlToolkit context, TerrainChunkGrid grid, TerrainMesh terrain, int chunkX, int chunkZ, int shift, int chunkOriginX, int chunkOriginZ) {
		lastShadowHash = -1;
		this.context = context;
		this.grid = grid;
		offsetX = chunkOriginX;
		offsetY = chunkOriginZ;
		// With shift 3 the chunk covers 8 by 8 tiles, and chunkX 2 starts at tile column 16.
		int size = 1 << shift;
		int count = 0;
		int tileX = chunkX << shift;
		int tileZ = chunkZ << shift;
		for (int z = 0; z < size; z++) {
			int idx = (tileZ + z) * (terrain.width * 850950353) + tileX;
			for (int x = 0; x < size; x++) {
				short[] tiles = terrain.tileIndices[idx++];
				if (tiles != null)
					count += tiles.length;
			}
		}
		indexCount = count;
		if (count > 0) {
			// Two bytes per index, since each index is written as an unsigned 16-bit value.
			PacketBuffer buffer = new PacketBuffer(count * 2);
			// Byte order follows context.littleEndian, so the stored bytes decode to the same
			// index values.
			if (this.context.littleEndian) {
				for (int z = 0; z < size; z++) {
					int idx = (tileZ + z) * (terrain.width * 850950353) + tileX;
					for (int x = 0; x < size; x++) {
						short[] tiles = terrain.tileIndices[idx++];
						if (tiles != null)
							for (int k = 0; k < tiles.length; k++)
								buffer.writeShortLE(tiles[k] & 0xffff, -1965534461);
					}
				}
			} else {
				for (int z = 0; z < size; z++) {
					int idx = (tileZ + z) * (terrain.width * 850950353) + tileX;
					for (int x = 0; x < size; x++) {
						short[] tiles = terrain.tileIndices[idx++];
						if (tiles != null)
							for (int k = 0; k < tiles.length; k++)
								buffer.writeShort(tiles[k] & 0xffff, 570745160);
					}
				}
			}
			indices = this.context.createIndexBuffer(5123, buffer.data, buffer.position * -1961774223, false);
			// Reusable buffer for drawFromBytes, whose contents are replaced on each call.
			staging = new StagingIndexBuffer(this.context, 5123, null, 1);
		} else
			shadowTexture = null;
	}

	void drawIndexed() {
		drawElements(indices, indexCount);
	}

	void drawFromBytes(byte[] bytes, int count) {
		staging.replaceIndices(5123, bytes, count * 2);
		drawElements(staging, count);
	}

	void drawElements(GlIndexArray indexBuffer, int count) {
		if (count == 0)
			return;
		rebuildShadows();
		context.bindTexture(shadowTexture);
		context.drawIndexed(indexBuffer, 4, 0, count);
	}

	void rebuildShadows() {
		if (!shadowsDirty)
			return;
		shadowsDirty = false;
		byte[] tileFlags = grid.buffer;
		byte[] shadowBuffer = context.scratchBytes;
		int hash = 0;
		int stride = grid.bufferWidth;
		int gridIndex = offsetX + offsetY * grid.bufferWidth;
		for (int z = -128; z < 0; z++) {
			// The hash becomes hash * 255 plus each row's flagged count, so rows with 3 and then 2
			// flagged cells give 3 * 255 + 2 = 767.
			hash = (hash << 8) - hash;
			for (int x = -128; x < 0; x++)
				if (tileFlags[gridIndex++] != 0)
					hash++;
			gridIndex += stride - 128;
		}
		if (shadowTexture != null && lastShadowHash == hash) {
			shadowsDirty = false;
			return;
		}
		lastShadowHash = hash;
		int pos = 0;
		int cell = offsetX + offsetY * stride;
		for (int z = -128; z < 0; z++) {
			for (int x = -128; x < 0; x++) {
				// Flagged cells get 68, and other cells get 17 per flagged neighbour, so two
				// neighbours give 34. The neighbour reads reach one cell past the 128 square on
				// each side.
				if (tileFlags[cell] != 0)
					shadowBuffer[pos++] = (byte) 68;
				else {
					int neighbours = 0;
					if (tileFlags[cell - 1] != 0)
						neighbours++;
					if (tileFlags[cell + 1] != 0)
						neighbours++;
					if (tileFlags[cell - stride] != 0)
						neighbours++;
					if (tileFlags[cell + stride] != 0)
						neighbours++;
					shadowBuffer[pos++] = (byte) (17 * neighbours);
				}
				cell++;
			}
			cell += grid.bufferWidth - 128;
		}
		// The 16384 shadow bytes sit in the shared context.scratchBytes, so the texture is created
		// or updated from them right after they are filled.
		if (shadowTexture == null) {
			shadowTexture = new GLTexture(context, 3553, PixelFormat.ALPHA, TextureTarget.UNSIGNED_BYTE, 128, 128, false, context.scratchBytes, PixelFormat.ALPHA, false);
			shadowTexture.setWrapST(false, false);
			shadowTexture.setLinearFiltering(true);
		} else
			shadowTexture.updateSubImageBytes(0, 0, 128, 128, context.scratchBytes, PixelFormat.ALPHA, 0, 0, false);
	}

	/** Draws the chunk's whole index buffer, as drawIndexed does. */
	void render() {
		drawIndexed();
	}

	/** Draws count indices from bytes, as drawFromBytes does. */
	void renderBatch(byte[] bytes, int count) {
		drawFromBytes(bytes, count);
	}

	void drawIndexedAlt() {
		drawElements(indices, indexCount);
	}

	void drawFromBytesAlt(byte[] bytes, int count) {
		staging.replaceIndices(5123, bytes, count * 2);
		drawElements(staging, count);
	}
}
