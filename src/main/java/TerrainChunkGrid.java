/*
 * Keeps a byte grid over the terrain with a one-cell border, lets callers stamp sprite masks into
 * it by adding or subtracting their bytes, and splits the grid into chunks 128 cells square. Each
 * stamp clips the sprite against the border, runs a row-by-row add or subtract loop, then sets
 * shadowsDirty on every chunk the clipped rectangle touches. The isSpriteClear methods clip the
 * same way but only sample the grid for zero bytes. renderMasked draws chunks that overlap a
 * square visibility window, either whole or as per-tile index batches, loading a per-chunk texture
 * matrix before each draw. Chunks exist only after createChunks, resetChunks or rebuildChunks, so
 * dirty marking before then does nothing.
 */
import jaggl.OpenGL;

public class TerrainChunkGrid {
	GlToolkit renderContext;
	TerrainMesh terrainData;
	int bufferWidth;
	int bufferHeight;
	/**
	 * One byte per cell, row-major with stride bufferWidth; row 0, column 0 and the last row and
	 * column form the border that clipping never writes.
	 */
	byte[] buffer;
	/**
	 * Log2 of the chunk side in tiles: render loops use chunk << chunkShift as a chunk's first
	 * tile, while in buffer cells a chunk is always 128 wide.
	 */
	int chunkShift;
	/**
	 * Computed with a right shift, so it counts only whole chunks along each axis.
	 */
	int chunkCountX;
	int chunkCountY;
	/**
	 * Indexed [chunkX][chunkY]; stays null until one of the three build methods runs, and the
	 * dirty-marking methods check for that.
	 */
	TerrainChunk[][] chunks;

	TerrainChunkGrid(GlToolkit renderContext, TerrainMesh terrainData) {
		this.renderContext = renderContext;
		this.terrainData = terrainData;
		// The terrain's width term times its tile-size term, shifted right by the toolkit's
		// tileShift, plus 2 so there is one border cell at each end of a row.
		this.bufferWidth = 2 + (this.terrainData.width * 850950353 * (this.terrainData.tileSize * 1116828311) >> this.renderContext.tileShift);
		this.bufferHeight = 2 + (this.terrainData.height * 1479505367 * (this.terrainData.tileSize * 1116828311) >> this.renderContext.tileShift);
		this.buffer = new byte[this.bufferWidth * this.bufferHeight];
		// 7 is log2 of the 128-cell chunk side; the toolkit and terrain tile shifts adjust it so
		// that one chunk still spans 128 buffer cells.
		this.chunkShift = 7 + this.renderContext.tileShift - this.terrainData.tileShift * -825914069;
		this.chunkCountX = this.terrainData.width * 850950353 >> this.chunkShift;
		this.chunkCountY = this.terrainData.height * 1479505367 >> this.chunkShift;
	}

	/**
	 * Replaces the whole chunk array, giving each chunk its index, the shared chunkShift and its
	 * buffer origin chunkX*128+1; the +1 skips the border, so chunk 1 starts at cell 129.
	 */
	void createChunks() {
		this.chunks = new TerrainChunk[this.chunkCountX][this.chunkCountY];
		for (int chunkY = 0; chunkY < this.chunkCountY; chunkY++) {
			for (int chunkX = 0; chunkX < this.chunkCountX; chunkX++) {
				this.chunks[chunkX][chunkY] = new TerrainChunk(this.renderContext, this, this.terrainData, chunkX, chunkY, this.chunkShift, chunkX * 128 + 1, chunkY * 128 + 1);
			}
		}
	}

	/**
	 * Adds the sprite's bytes into the grid at (x, y) plus the sprite offset, then flags the
	 * chunks under the clipped area as dirty; subtractSprite with the same arguments undoes it
	 * exactly, because byte arithmetic wraps both ways.
	 */
	void addSprite(MaskBuffer source, int x, int y) {
		ClippedSprite sprite = (ClippedSprite) source;
		// The +1 turns a terrain coordinate into a buffer coordinate past the left and top border.
		int xStart = x + 1 + (sprite.offsetX);
		int yStart = y + 1 + (sprite.offsetY);
		int dstIndex = xStart + yStart * this.bufferWidth;
		int srcIndex = 0;
		int clipHeight = sprite.height;
		int clipWidth = sprite.width;
		// Gap from the end of one written row to the start of the next; it grows whenever clipping
		// narrows the row.
		int dstSkip = this.bufferWidth - clipWidth;
		// Source cells left unread at the end of each sprite row; zero until a side clip removes
		// columns.
		int srcSkip = 0;
		// Clip against the one-cell border around the buffer
		if (yStart <= 0) {
			// Rows landing at y <= 0 are dropped: for yStart = -2, three rows are skipped, the
			// source jumps three sprite rows ahead and writing starts at row 1.
			int skipped = 1 - yStart;
			clipHeight -= skipped;
			srcIndex += skipped * sprite.width;
			dstIndex += this.bufferWidth * skipped;
			yStart = 1;
		}
		if (yStart + clipHeight >= this.bufferHeight) {
			// Keeps the last written row at bufferHeight - 2: with bufferHeight 100, yStart 95 and
			// height 10, overflow is 6, leaving rows 95 to 98.
			int overflow = yStart + clipHeight + 1 - this.bufferHeight;
			clipHeight -= overflow;
		}
		if (xStart <= 0) {
			// Columns landing at x <= 0 are dropped; both skips grow because each row now reads
			// and writes fewer cells than before.
			int skipped = 1 - xStart;
			clipWidth -= skipped;
			srcIndex += skipped;
			dstIndex += skipped;
			srcSkip += skipped;
			dstSkip += skipped;
			xStart = 1;
		}
		if (xStart + clipWidth >= this.bufferWidth) {
			// Same rule as the bottom edge: the last written column is bufferWidth - 2, and the
			// cut-off columns are added to both skips.
			int overflow = xStart + clipWidth + 1 - this.bufferWidth;
			clipWidth -= overflow;
			srcSkip += overflow;
			dstSkip += overflow;
		}
		// A sprite wholly inside the border or outside the grid leaves the clipped size at zero or
		// below, and nothing is written or flagged.
		if (clipWidth > 0 && clipHeight > 0) {
			addPixels(this.buffer, sprite.pixels, srcIndex, dstIndex, clipWidth, clipHeight, dstSkip, srcSkip);
			this.markRegionDirty(xStart, yStart, clipWidth, clipHeight);
		}
	}

	/**
	 * Same clipping, add and dirty marking as addSprite.
	 */
	void addSpriteAlt(MaskBuffer source, int x, int y) {
		ClippedSprite sprite = (ClippedSprite) source;
		int xStart = x + 1 + (sprite.offsetX);
		int yStart = y + 1 + (sprite.offsetY);
		int dstIndex = xStart + yStart * this.bufferWidth;
		int srcIndex = 0;
		int clipHeight = sprite.height;
		int clipWidth = sprite.width;
		int dstSkip = this.bufferWidth - clipWidth;
		int srcSkip = 0;
		if (yStart <= 0) {
			int skipped = 1 - yStart;
			clipHeight -= skipped;
			srcIndex += skipped * sprite.width;
			dstIndex += this.bufferWidth * skipped;
			yStart = 1;
		}
		if (yStart + clipHeight >= this.bufferHeight) {
			int overflow = yStart + clipHeight + 1 - this.bufferHeight;
			clipHeight -= overflow;
		}
		if (xStart <= 0) {
			int skipped = 1 - xStart;
			clipWidth -= skipped;
			srcIndex += skipped;
			dstIndex += skipped;
			srcSkip += skipped;
			dstSkip += skipped;
			xStart = 1;
		}
		if (xStart + clipWidth >= this.bufferWidth) {
			int overflow = xStart + clipWidth + 1 - this.bufferWidth;
			clipWidth -= overflow;
			srcSkip += overflow;
			dstSkip += overflow;
		}
		if (clipWidth > 0 && clipHeight > 0) {
			addPixels(this.buffer, sprite.pixels, srcIndex, dstIndex, clipWidth, clipHeight, dstSkip, srcSkip);
			this.markRegionDirty(xStart, yStart, clipWidth, clipHeight);
		}
	}

	/**
	 * Same clipping, add and dirty marking as addSprite.
	 */
	void addSpriteAltB(MaskBuffer source, int x, int y) {
		ClippedSprite sprite = (ClippedSprite) source;
		int xStart = x + 1 + (sprite.offsetX);
		int yStart = y + 1 + (sprite.offsetY);
		int dstIndex = xStart + yStart * this.bufferWidth;
		int srcIndex = 0;
		int clipHeight = sprite.height;
		int clipWidth = sprite.width;
		int dstSkip = this.bufferWidth - clipWidth;
		int srcSkip = 0;
		if (yStart <= 0) {
			int skipped = 1 - yStart;
			clipHeight -= skipped;
			srcIndex += skipped * sprite.width;
			dstIndex += this.bufferWidth * skipped;
			yStart = 1;
		}
		if (yStart + clipHeight >= this.bufferHeight) {
			int overflow = yStart + clipHeight + 1 - this.bufferHeight;
			clipHeight -= overflow;
		}
		if (xStart <= 0) {
			int skipped = 1 - xStart;
			clipWidth -= skipped;
			srcIndex += skipped;
			dstIndex += skipped;
			srcSkip += skipped;
			dstSkip += skipped;
			xStart = 1;
		}
		if (xStart + clipWidth >= this.bufferWidth) {
			int overflow = xStart + clipWidth + 1 - this.bufferWidth;
			clipWidth -= overflow;
			srcSkip += overflow;
			dstSkip += overflow;
		}
		if (clipWidth > 0 && clipHeight > 0) {
			addPixels(this.buffer, sprite.pixels, srcIndex, dstIndex, clipWidth, clipHeight, dstSkip, srcSkip);
			this.markRegionDirty(xStart, yStart, clipWidth, clipHeight);
		}
	}

	/**
	 * Mirror of addSprite: same clipping, but subtracts the sprite bytes from the grid.
	 */
	void subtractSprite(MaskBuffer source, int x, int y) {
		ClippedSprite sprite = (ClippedSprite) source;
		int xStart = x + 1 + (sprite.offsetX);
		int yStart = y + 1 + (sprite.offsetY);
		int dstIndex = xStart + yStart * this.bufferWidth;
		int srcIndex = 0;
		int clipHeight = sprite.height;
		int clipWidth = sprite.width;
		int dstSkip = this.bufferWidth - clipWidth;
		int srcSkip = 0;
		if (yStart <= 0) {
			int skipped = 1 - yStart;
			clipHeight -= skipped;
			srcIndex += skipped * sprite.width;
			dstIndex += this.bufferWidth * skipped;
			yStart = 1;
		}
		if (yStart + clipHeight >= this.bufferHeight) {
			int overflow = yStart + clipHeight + 1 - this.bufferHeight;
			clipHeight -= overflow;
		}
		if (xStart <= 0) {
			int skipped = 1 - xStart;
			clipWidth -= skipped;
			srcIndex += skipped;
			dstIndex += skipped;
			srcSkip += skipped;
			dstSkip += skipped;
			xStart = 1;
		}
		if (xStart + clipWidth >= this.bufferWidth) {
			int overflow = xStart + clipWidth + 1 - this.bufferWidth;
			clipWidth -= overflow;
			srcSkip += overflow;
			dstSkip += overflow;
		}
		if (clipWidth > 0 && clipHeight > 0) {
			subtractPixels(this.buffer, sprite.pixels, srcIndex, dstIndex, clipWidth, clipHeight, dstSkip, srcSkip);
			this.markRegionDirty(xStart, yStart, clipWidth, clipHeight);
		}
	}

	/**
	 * Clips like addSprite, then reports whether any sampled grid cell under the sprite is zero;
	 * returns false when the clipped area is empty.
	 */
	boolean isSpriteClear(MaskBuffer source, int x, int y) {
		ClippedSprite sprite = (ClippedSprite) source;
		int xStart = x + 1 + (sprite.offsetX);
		int yStart = y + 1 + (sprite.offsetY);
		int index = xStart + yStart * this.bufferWidth;
		int clipHeight = sprite.height;
		int clipWidth = sprite.width;
		// Only the destination needs tracking here, because the sprite bytes are never read, just
		// its size and offset.
		int rowSkip = this.bufferWidth - clipWidth;
		if (yStart <= 0) {
			int skipped = 1 - yStart;
			clipHeight -= skipped;
			index += skipped * this.bufferWidth;
			yStart = 1;
		}
		if (yStart + clipHeight >= this.bufferHeight) {
			int overflow = yStart + clipHeight + 1 - this.bufferHeight;
			clipHeight -= overflow;
		}
		if (xStart <= 0) {
			int skipped = 1 - xStart;
			clipWidth -= skipped;
			index += skipped;
			rowSkip += skipped;
			xStart = 1;
		}
		if (xStart + clipWidth >= this.bufferWidth) {
			int overflow = xStart + clipWidth + 1 - this.bufferWidth;
			clipWidth -= overflow;
			rowSkip += overflow;
		}
		if (clipWidth > 0 && clipHeight > 0) {
			// Sample every 8th cell in both directions
			int step = 8;
			// The sampler adds this after each sampled row, so it covers the seven rows in between
			// as well as the usual gap to the next row.
			int sampledRowSkip = (step - 1) * this.bufferWidth + rowSkip;
			return hasEmptyCell(this.buffer, index, clipWidth, clipHeight, sampledRowSkip, step);
		} else {
			return false;
		}
	}

	/**
	 * Same clipping and sampling as isSpriteClear.
	 */
	boolean isSpriteClearAlt(MaskBuffer source, int x, int y) {
		ClippedSprite sprite = (ClippedSprite) source;
		int xStart = x + 1 + (sprite.offsetX);
		int yStart = y + 1 + (sprite.offsetY);
		int index = xStart + yStart * this.bufferWidth;
		int clipHeight = sprite.height;
		int clipWidth = sprite.width;
		int rowSkip = this.bufferWidth - clipWidth;
		if (yStart <= 0) {
			int skipped = 1 - yStart;
			clipHeight -= skipped;
			index += skipped * this.bufferWidth;
			yStart = 1;
		}
		if (yStart + clipHeight >= this.bufferHeight) {
			int overflow = yStart + clipHeight + 1 - this.bufferHeight;
			clipHeight -= overflow;
		}
		if (xStart <= 0) {
			int skipped = 1 - xStart;
			clipWidth -= skipped;
			index += skipped;
			rowSkip += skipped;
			xStart = 1;
		}
		if (xStart + clipWidth >= this.bufferWidth) {
			int overflow = xStart + clipWidth + 1 - this.bufferWidth;
			clipWidth -= overflow;
			rowSkip += overflow;
		}
		if (clipWidth > 0 && clipHeight > 0) {
			int step = 8;
			int sampledRowSkip = (step - 1) * this.bufferWidth + rowSkip;
			return hasEmptyCell(this.buffer, index, clipWidth, clipHeight, sampledRowSkip, step);
		} else {
			return false;
		}
	}

	/**
	 * Maps a buffer rectangle to chunk indices with (coord - 1) >> 7, undoing the +1 border
	 * offset; for x 130 and width 10, cells 129 to 138 give chunk 1 only.
	 */
	void markChunksDirty(int x, int y, int width, int height) {
		if (this.chunks == null) {
			return;
		} else {
			// Callers pass clipped coordinates of at least 1, so this index is never negative.
			int firstChunkX = x - 1 >> 7;
			// The upper index is capped at the last chunk, because border cells and any cells past
			// the last whole chunk would otherwise give an index past the array.
			int lastChunkX = Math.min(x - 1 + width - 1 >> 7, this.chunkCountX - 1);
			int firstChunkY = y - 1 >> 7;
			int lastChunkY = Math.min(y - 1 + height - 1 >> 7, this.chunkCountY - 1);
			for (int chunkX = firstChunkX; chunkX <= lastChunkX; chunkX++) {
				TerrainChunk[] column = this.chunks[chunkX];
				for (int chunkY = firstChunkY; chunkY <= lastChunkY; chunkY++) {
					column[chunkY].shadowsDirty = true;
				}
			}
			return;
		}
	}

	/**
	 * Same chunk mapping and flagging as markChunksDirty.
	 */
	void markAreaDirty(int x, int y, int width, int height) {
		if (this.chunks == null) {
			return;
		} else {
			int firstChunkX = x - 1 >> 7;
			int lastChunkX = Math.min(x - 1 + width - 1 >> 7, this.chunkCountX - 1);
			int firstChunkY = y - 1 >> 7;
			int lastChunkY = Math.min(y - 1 + height - 1 >> 7, this.chunkCountY - 1);
			for (int chunkX = firstChunkX; chunkX <= lastChunkX; chunkX++) {
				TerrainChunk[] column = this.chunks[chunkX];
				for (int chunkY = firstChunkY; chunkY <= lastChunkY; chunkY++) {
					column[chunkY].shadowsDirty = true;
				}
			}
			return;
		}
	}

	/**
	 * Same chunk mapping and flagging as markChunksDirty; the sprite methods call this one with
	 * their clipped rectangle.
	 */
	void markRegionDirty(int x, int y, int width, int height) {
		if (this.chunks == null) {
			return;
		} else {
			int firstChunkX = x - 1 >> 7;
			int lastChunkX = Math.min(x - 1 + width - 1 >> 7, this.chunkCountX - 1);
			int firstChunkY = y - 1 >> 7;
			int lastChunkY = Math.min(y - 1 + height - 1 >> 7, this.chunkCountY - 1);
			for (int chunkX = firstChunkX; chunkX <= lastChunkX; chunkX++) {
				TerrainChunk[] column = this.chunks[chunkX];
				for (int chunkY = firstChunkY; chunkY <= lastChunkY; chunkY++) {
					column[chunkY].shadowsDirty = true;
				}
			}
			return;
		}
	}

	/**
	 * Same chunk mapping and flagging as markChunksDirty.
	 */
	void markBoundsDirty(int x, int y, int width, int height) {
		if (this.chunks == null) {
			return;
		} else {
			int firstChunkX = x - 1 >> 7;
			int lastChunkX = Math.min(x - 1 + width - 1 >> 7, this.chunkCountX - 1);
			int firstChunkY = y - 1 >> 7;
			int lastChunkY = Math.min(y - 1 + height - 1 >> 7, this.chunkCountY - 1);
			for (int chunkX = firstChunkX; chunkX <= lastChunkX; chunkX++) {
				TerrainChunk[] column = this.chunks[chunkX];
				for (int chunkY = firstChunkY; chunkY <= lastChunkY; chunkY++) {
					column[chunkY].shadowsDirty = true;
				}
			}
			return;
		}
	}

	/**
	 * Rebuilds every chunk exactly as createChunks does.
	 */
	void resetChunks() {
		this.chunks = new TerrainChunk[this.chunkCountX][this.chunkCountY];
		for (int chunkY = 0; chunkY < this.chunkCountY; chunkY++) {
			for (int chunkX = 0; chunkX < this.chunkCountX; chunkX++) {
				this.chunks[chunkX][chunkY] = new TerrainChunk(this.renderContext, this, this.terrainData, chunkX, chunkY, this.chunkShift, chunkX * 128 + 1, chunkY * 128 + 1);
			}
		}
	}

	/**
	 * Rebuilds every chunk exactly as createChunks does.
	 */
	void rebuildChunks() {
		this.chunks = new TerrainChunk[this.chunkCountX][this.chunkCountY];
		for (int chunkY = 0; chunkY < this.chunkCountY; chunkY++) {
			for (int chunkX = 0; chunkX < this.chunkCountX; chunkX++) {
				this.chunks[chunkX][chunkY] = new TerrainChunk(this.renderContext, this, this.terrainData, chunkX, chunkY, this.chunkShift, chunkX * 128 + 1, chunkY * 128 + 1);
			}
		}
	}

	// Walks the area in steps of 'step' cells (plus the last cell of each row) and reports whether any cell is zero
	static final boolean hasEmptyCell(byte[] cells, int index, int width, int height, int rowSkip, int step) {
		// When width is not a multiple of step, the column loop overshoots the row end by step -
		// remainder; backtrack undoes that so the last cell of the row can be checked.
		int remainder = width % step;
		int backtrack;
		if (remainder != 0) {
			backtrack = step - remainder;
		} else {
			backtrack = 0;
		}
		// Loop counts are the ceilings of width/step and height/step, negated so the loops count
		// up to zero.
		int colCount = (width + step - 1) / step;
		colCount = -colCount;
		int rowCount = (height + step - 1) / step;
		rowCount = -rowCount;
		for (int row = rowCount; row < 0; row++) {
			for (int col = colCount; col < 0; col++) {
				if (cells[index] == 0) {
					return true;
				}
				index += step;
			}
			// For width 20 and step 8, columns 0, 8 and 16 are sampled, index ends at 24, rowEnd
			// is 20 and cell 19 is checked; the caller's rowSkip then lands eight rows down at the
			// same column.
			int rowEnd = index - backtrack;
			if (cells[rowEnd - 1] == 0) {
				return true;
			}
			// Rows are sampled only every step rows, so for height 10 and step 8, rows 0 and 8 are
			// checked and row 9 is not.
			index = rowEnd + rowSkip;
		}
		return false;
	}

	/**
	 * Same sampling walk and result as hasEmptyCell.
	 */
	static final boolean hasEmptyEdge(byte[] cells, int index, int width, int height, int rowSkip, int step) {
		int remainder = width % step;
		int backtrack;
		if (remainder != 0) {
			backtrack = step - remainder;
		} else {
			backtrack = 0;
		}
		int colCount = (width + step - 1) / step;
		colCount = -colCount;
		int rowCount = (height + step - 1) / step;
		rowCount = -rowCount;
		for (int row = rowCount; row < 0; row++) {
			for (int col = colCount; col < 0; col++) {
				if (cells[index] == 0) {
					return true;
				}
				index += step;
			}
			int rowEnd = index - backtrack;
			if (cells[rowEnd - 1] == 0) {
				return true;
			}
			index = rowEnd + rowSkip;
		}
		return false;
	}

	/**
	 * Same sampling walk and result as hasEmptyCell.
	 */
	static final boolean hasEmptyTile(byte[] cells, int index, int width, int height, int rowSkip, int step) {
		int remainder = width % step;
		int backtrack;
		if (remainder != 0) {
			backtrack = step - remainder;
		} else {
			backtrack = 0;
		}
		int colCount = (width + step - 1) / step;
		colCount = -colCount;
		int rowCount = (height + step - 1) / step;
		rowCount = -rowCount;
		for (int row = rowCount; row < 0; row++) {
			for (int col = colCount; col < 0; col++) {
				if (cells[index] == 0) {
					return true;
				}
				index += step;
			}
			int rowEnd = index - backtrack;
			if (cells[rowEnd - 1] == 0) {
				return true;
			}
			index = rowEnd + rowSkip;
		}
		return false;
	}

	/**
	 * Draws the chunks that have at least one visible tile inside the square of side 2*radius+1
	 * around (centerX, centerY); visible is indexed [dx+radius][dy+radius], so it must be at least
	 * that size in both directions.
	 */
	void renderMasked(int centerX, int centerY, int radius, boolean[][] visible, boolean wholeChunks) {
		this.renderContext.setDepthWrite(false);
		this.renderContext.setLighting(false);
		this.renderContext.setCullMode(-2);
		this.renderContext.setTextureUnit(1);
		this.renderContext.setTextureEnv(1);
		// Texture scale over mapSize*128 units; used with the translate below to give each chunk
		// its own texture offset.
		float scale = 1.0F / (this.renderContext.mapSize * 128);
		// Whole-chunk mode draws a chunk in full if any of its tiles passes the test; the other
		// mode sends only the index lists of tiles that pass.
		if (wholeChunks) {
			for (int chunkY = 0; chunkY < this.chunkCountY; chunkY++) {
				int tileYStart = chunkY << this.chunkShift;
				int tileYEnd = chunkY + 1 << this.chunkShift;
				for (int chunkX = 0; chunkX < this.chunkCountX; chunkX++) {
					int tileXStart = chunkX << this.chunkShift;
					int tileXEnd = chunkX + 1 << this.chunkShift;
					boolean found = false;
					search: {
						for (int tileX = tileXStart; tileX < tileXEnd; tileX++) {
							// The x range is checked before visible is indexed, so tiles outside
							// the window never read past the array.
							if (tileX - centerX >= -radius && tileX - centerX <= radius) {
								for (int tileY = tileYStart; tileY < tileYEnd; tileY++) {
									if (tileY - centerY >= -radius && tileY - centerY <= radius && visible[tileX - centerX + radius][tileY - centerY + radius]) {
										found = true;
										// The labeled break leaves both tile loops at the first
										// visible tile, since one is enough to draw the chunk.
										break search;
									}
								}
							}
						}
					}
					if (found) {
						// 5890 = GL_TEXTURE, 5888 = GL_MODELVIEW
						OpenGL.glMatrixMode(5890);
						OpenGL.glLoadIdentity();
						OpenGL.glScalef(scale, scale, 1.0F);
						// Applied after the scale, this shifts texture coordinates by exactly
						// chunkX and chunkY, so a vertex at chunkX/scale gets coordinate 0.
						OpenGL.glTranslatef(-chunkX / scale, -chunkY / scale, 1.0F);
						// Modelview is restored before the draw so the chunk's own matrix calls do
						// not land on the texture matrix.
						OpenGL.glMatrixMode(5888);
						this.chunks[chunkX][chunkY].render();
					}
				}
			}
		} else {
			for (int chunkY = 0; chunkY < this.chunkCountY; chunkY++) {
				int tileYStart = chunkY << this.chunkShift;
				int tileYEnd = chunkY + 1 << this.chunkShift;
				for (int chunkX = 0; chunkX < this.chunkCountX; chunkX++) {
					int indexCount = 0;
					int tileXStart = chunkX << this.chunkShift;
					int tileXEnd = chunkX + 1 << this.chunkShift;
					BatchBuffer batch = this.renderContext.batchBuffer;
					// The shared batch is reset for each chunk, so it only ever holds one chunk's
					// indices.
					batch.count = 0;
					for (int tileY = tileYStart; tileY < tileYEnd; tileY++) {
						if (tileY - centerY >= -radius && tileY - centerY <= radius) {
							// Row-major tile index of the chunk's first column in this row; it
							// goes up on every column, visible or not, to stay in step with tileX.
							int tileIndex = tileY * (this.terrainData.width * 850950353) + tileXStart;
							for (int tileX = tileXStart; tileX < tileXEnd; tileX++) {
								if (tileX - centerX >= -radius && tileX - centerX <= radius && visible[tileX - centerX + radius][tileY - centerY + radius]) {
									// Tiles with no index list are skipped and add nothing to the
									// count.
									short[] indices = this.terrainData.tileIndices[tileIndex];
									if (indices != null) {
										// The toolkit's littleEndian flag picks putShort or
										// putShortNoFlip; the mask with 65535 makes each index
										// unsigned before it is written.
										if (this.renderContext.littleEndian) {
											for (int k = 0; k < indices.length; k++) {
												batch.putShort(indices[k] & 65535, 1379401715);
												indexCount++;
											}
										} else {
											for (int k = 0; k < indices.length; k++) {
												batch.putShortNoFlip(indices[k] & 65535, -734158635);
												indexCount++;
											}
										}
									}
								}
								tileIndex++;
							}
						}
					}
					// Chunks with no visible geometry are not drawn and their texture matrix is
					// left unchanged.
					if (indexCount > 0) {
						OpenGL.glMatrixMode(5890);
						OpenGL.glLoadIdentity();
						OpenGL.glScalef(scale, scale, 1.0F);
						OpenGL.glTranslatef(-chunkX / scale, -chunkY / scale, 1.0F);
						OpenGL.glMatrixMode(5888);
						// indexCount is the number of shorts written for this chunk, passed with
						// the batch's data array.
						this.chunks[chunkX][chunkY].renderBatch(batch.data, indexCount);
					}
				}
			}
		}
		// Resets the texture matrix to identity so the last chunk's offset does not carry over
		// into later draws.
		OpenGL.glMatrixMode(5890);
		OpenGL.glLoadIdentity();
		OpenGL.glMatrixMode(5888);
	}

	/**
	 * Adds src bytes into dst over a width by height block, four cells per pass and then the width
	 * & 3 leftovers; for width 7 that is one four-cell pass and three single cells. Sums wrap
	 * modulo 256.
	 */
	static final void addPixels(byte[] dst, byte[] src, int srcIndex, int dstIndex, int width, int height, int dstSkip, int srcSkip) {
		int wordCount = -(width >> 2);
		int tailCount = -(width & 3);
		for (int row = -height; row < 0; row++) {
			int col;
			for (col = wordCount; col < 0; col++) {
				int d0 = dstIndex;
				dstIndex++;
				dst[d0] += src[srcIndex++];
				int d1 = dstIndex;
				dstIndex++;
				dst[d1] += src[srcIndex++];
				int d2 = dstIndex;
				dstIndex++;
				dst[d2] += src[srcIndex++];
				int d3 = dstIndex;
				dstIndex++;
				dst[d3] += src[srcIndex++];
			}
			for (col = tailCount; col < 0; col++) {
				int d0 = dstIndex;
				dstIndex++;
				dst[d0] += src[srcIndex++];
			}
			// Moves both cursors from the end of this row to the start of the next one, past the
			// cells clipping left out.
			dstIndex += dstSkip;
			srcIndex += srcSkip;
		}
	}

	/**
	 * Same add loop as addPixels.
	 */
	static final void addPixelsB(byte[] dst, byte[] src, int srcIndex, int dstIndex, int width, int height, int dstSkip, int srcSkip) {
		int wordCount = -(width >> 2);
		int tailCount = -(width & 3);
		for (int row = -height; row < 0; row++) {
			int col;
			for (col = wordCount; col < 0; col++) {
				int d0 = dstIndex;
				dstIndex++;
				dst[d0] += src[srcIndex++];
				int d1 = dstIndex;
				dstIndex++;
				dst[d1] += src[srcIndex++];
				int d2 = dstIndex;
				dstIndex++;
				dst[d2] += src[srcIndex++];
				int d3 = dstIndex;
				dstIndex++;
				dst[d3] += src[srcIndex++];
			}
			for (col = tailCount; col < 0; col++) {
				int d0 = dstIndex;
				dstIndex++;
				dst[d0] += src[srcIndex++];
			}
			dstIndex += dstSkip;
			srcIndex += srcSkip;
		}
	}

	/**
	 * Same add loop as addPixels.
	 */
	static final void addPixelsC(byte[] dst, byte[] src, int srcIndex, int dstIndex, int width, int height, int dstSkip, int srcSkip) {
		int wordCount = -(width >> 2);
		int tailCount = -(width & 3);
		for (int row = -height; row < 0; row++) {
			int col;
			for (col = wordCount; col < 0; col++) {
				int d0 = dstIndex;
				dstIndex++;
				dst[d0] += src[srcIndex++];
				int d1 = dstIndex;
				dstIndex++;
				dst[d1] += src[srcIndex++];
				int d2 = dstIndex;
				dstIndex++;
				dst[d2] += src[srcIndex++];
				int d3 = dstIndex;
				dstIndex++;
				dst[d3] += src[srcIndex++];
			}
			for (col = tailCount; col < 0; col++) {
				int d0 = dstIndex;
				dstIndex++;
				dst[d0] += src[srcIndex++];
			}
			dstIndex += dstSkip;
			srcIndex += srcSkip;
		}
	}

	/**
	 * Same add loop as addPixels.
	 */
	static final void addPixelsD(byte[] dst, byte[] src, int srcIndex, int dstIndex, int width, int height, int dstSkip, int srcSkip) {
		int wordCount = -(width >> 2);
		int tailCount = -(width & 3);
		for (int row = -height; row < 0; row++) {
			int col;
			for (col = wordCount; col < 0; col++) {
				int d0 = dstIndex;
				dstIndex++;
				dst[d0] += src[srcIndex++];
				int d1 = dstIndex;
				dstIndex++;
				dst[d1] += src[srcIndex++];
				int d2 = dstIndex;
				dstIndex++;
				dst[d2] += src[srcIndex++];
				int d3 = dstIndex;
				dstIndex++;
				dst[d3] += src[srcIndex++];
			}
			for (col = tailCount; col < 0; col++) {
				int d0 = dstIndex;
				dstIndex++;
				dst[d0] += src[srcIndex++];
			}
			dstIndex += dstSkip;
			srcIndex += srcSkip;
		}
	}

	/**
	 * Same add loop as addPixels.
	 */
	static final void addPixelsE(byte[] dst, byte[] src, int srcIndex, int dstIndex, int width, int height, int dstSkip, int srcSkip) {
		int wordCount = -(width >> 2);
		int tailCount = -(width & 3);
		for (int row = -height; row < 0; row++) {
			int col;
			for (col = wordCount; col < 0; col++) {
				int d0 = dstIndex;
				dstIndex++;
				dst[d0] += src[srcIndex++];
				int d1 = dstIndex;
				dstIndex++;
				dst[d1] += src[srcIndex++];
				int d2 = dstIndex;
				dstIndex++;
				dst[d2] += src[srcIndex++];
				int d3 = dstIndex;
				dstIndex++;
				dst[d3] += src[srcIndex++];
			}
			for (col = tailCount; col < 0; col++) {
				int d0 = dstIndex;
				dstIndex++;
				dst[d0] += src[srcIndex++];
			}
			dstIndex += dstSkip;
			srcIndex += srcSkip;
		}
	}

	/**
	 * Same loop as addPixels but subtracts, wrapping modulo 256, so it exactly undoes an add of
	 * the same block.
	 */
	static final void subtractPixels(byte[] dst, byte[] src, int srcIndex, int dstIndex, int width, int height, int dstSkip, int srcSkip) {
		int wordCount = -(width >> 2);
		int tailCount = -(width & 3);
		for (int row = -height; row < 0; row++) {
			int col;
			for (col = wordCount; col < 0; col++) {
				int d0 = dstIndex;
				dstIndex++;
				dst[d0] -= src[srcIndex++];
				int d1 = dstIndex;
				dstIndex++;
				dst[d1] -= src[srcIndex++];
				int d2 = dstIndex;
				dstIndex++;
				dst[d2] -= src[srcIndex++];
				int d3 = dstIndex;
				dstIndex++;
				dst[d3] -= src[srcIndex++];
			}
			for (col = tailCount; col < 0; col++) {
				int d0 = dstIndex;
				dstIndex++;
				dst[d0] -= src[srcIndex++];
			}
			dstIndex += dstSkip;
			srcIndex += srcSkip;
		}
	}

	/**
	 * Same subtract loop as subtractPixels.
	 */
	static final void subtractPixelsAlt(byte[] dst, byte[] src, int srcIndex, int dstIndex, int width, int height, int dstSkip, int srcSkip) {
		int wordCount = -(width >> 2);
		int tailCount = -(width & 3);
		for (int row = -height; row < 0; row++) {
			int col;
			for (col = wordCount; col < 0; col++) {
				int d0 = dstIndex;
				dstIndex++;
				dst[d0] -= src[srcIndex++];
				int d1 = dstIndex;
				dstIndex++;
				dst[d1] -= src[srcIndex++];
				int d2 = dstIndex;
				dstIndex++;
				dst[d2] -= src[srcIndex++];
				int d3 = dstIndex;
				dstIndex++;
				dst[d3] -= src[srcIndex++];
			}
			for (col = tailCount; col < 0; col++) {
				int d0 = dstIndex;
				dstIndex++;
				dst[d0] -= src[srcIndex++];
			}
			dstIndex += dstSkip;
			srcIndex += srcSkip;
		}
	}
}
