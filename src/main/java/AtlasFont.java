/*
 * Builds a 16 by 16 texture atlas from 256 glyph bitmaps and draws single glyphs from it by one of
 * two paths, chosen by the renderer's pipeline mode. The constructor makes square cells sized to
 * the largest glyph dimension and copies each glyph into its cell, as white with alpha or as
 * palette colours. It then writes one four-vertex quad per glyph into glyphMesh and stores
 * per-glyph offsets in glyphOffsets. The fixed path adds those offsets and draws a whole cell
 * through the quad batch. The programmable path sets a clip-space projection on the shared quad
 * pass and draws the glyph's four mesh vertices, whose positions already include the offsets.
 */
import java.nio.ByteBuffer;

public class AtlasFont extends Hud
{
	/**
	 * Identical to drawGlyph except for the arguments passed to getRenderTarget; both pipeline
	 * paths place the glyph the same way.
	 */
	@Override
	void drawGlyphAlt1(char glyph, int x, int y, int colour, boolean shadow) {
		if(this.renderer.getPipelineMode() != PipelineMode.PROGRAMMABLE) {
			x += this.glyphOffsets[glyph * 2];
			y += this.glyphOffsets[glyph * 2 + 1];
			this.renderer.quadBatch.drawTexturedQuad(x, y, x + this.cellSize, y + this.cellSize, (float)(glyph % 16) / 16.0F * this.atlasTexture.getMaxU(), (float)(glyph / 16) / 16.0F * this.atlasTexture.getMaxV(), (float)(glyph % 16 + 1) / 16.0F * this.atlasTexture.getMaxU(), (float)(glyph / 16 + 1) / 16.0F * this.atlasTexture.getMaxV(), this.atlasTexture, colour);
		} else {
			this.renderer.beginDraw();
			this.renderer.setBlendMode(1);
			QuadPass t = this.renderer.quadPass;
			t.texture = this.atlasTexture;
			t.setColour(0, colour);
			float viewW = (float)this.renderer.getRenderTarget(-449390193).getWidth();
			float viewH = (float)this.renderer.getRenderTarget(211181258).getHeight();
			t.projection.setScale(2.0F / viewW, 2.0F / viewH, 1.0F, 1.0F);
			t.projection.values[12] = (float)(x + this.renderer.getTexelOffset()) * 2.0F / viewW - 1.0F;
			t.projection.values[13] = (float)(y + this.renderer.getTexelOffset()) * 2.0F / viewH - 1.0F;
			t.projection.values[14] = -1.0F;
			t.textureMatrix.setIdentity();
			t.vertexBuffer = this.glyphMesh;
			t.firstVertex = glyph * 4;
			t.vertexFormat = this.renderer.textVertexFormat;
			t.draw();
		}
	}

	/**
	 * In the fixed path the quad covers the whole cellSize square, and its UVs select cell column
	 * glyph % 16 and row glyph / 16, scaled by the texture's max U and V; glyph 65 is column 1,
	 * row 4, so u runs from 1/16 to 2/16 of max U. In the programmable path the projection maps x
	 * to x * 2 / viewW - 1, so x 400 on an 800-wide target lands at 0, and firstVertex glyph * 4
	 * picks the glyph's quad because the mesh stores four vertices per glyph.
	 */
	@Override
	void drawGlyph(char glyph, int x, int y, int colour, boolean shadow) {
		if(this.renderer.getPipelineMode() != PipelineMode.PROGRAMMABLE) {
			// glyph must be below 256, since glyphOffsets holds two signed bytes per glyph, x then
			// y.
			x += this.glyphOffsets[glyph * 2];
			y += this.glyphOffsets[glyph * 2 + 1];
			this.renderer.quadBatch.drawTexturedQuad(x, y, x + this.cellSize, y + this.cellSize, (float)(glyph % 16) / 16.0F * this.atlasTexture.getMaxU(), (float)(glyph / 16) / 16.0F * this.atlasTexture.getMaxV(), (float)(glyph % 16 + 1) / 16.0F * this.atlasTexture.getMaxU(), (float)(glyph / 16 + 1) / 16.0F * this.atlasTexture.getMaxV(), this.atlasTexture, colour);
		} else {
			this.renderer.beginDraw();
			this.renderer.setBlendMode(1);
			QuadPass t = this.renderer.quadPass;
			t.texture = this.atlasTexture;
			t.setColour(0, colour);
			float viewW = (float)this.renderer.getRenderTarget(-1475143283).getWidth();
			float viewH = (float)this.renderer.getRenderTarget(-1268317256).getHeight();
			t.projection.setScale(2.0F / viewW, 2.0F / viewH, 1.0F, 1.0F);
			t.projection.values[12] = (float)(x + this.renderer.getTexelOffset()) * 2.0F / viewW - 1.0F;
			t.projection.values[13] = (float)(y + this.renderer.getTexelOffset()) * 2.0F / viewH - 1.0F;
			t.projection.values[14] = -1.0F;
			t.textureMatrix.setIdentity();
			t.vertexBuffer = this.glyphMesh;
			t.firstVertex = glyph * 4;
			t.vertexFormat = this.renderer.textVertexFormat;
			t.draw();
		}
	}

	@Override
	void drawGlyphSpriteAlt2(char glyph, int x, int y, int colour, boolean shadow, SpriteMask sprite, int width, int height) {
	}

	@Override
	void drawGlyphSpriteAlt1(char glyph, int x, int y, int colour, boolean shadow, SpriteMask sprite, int width, int height) {
	}

	/**
	 * Holds 256 quads of four vertices, five floats per vertex, written once by the constructor.
	 */
	VertexBuffer glyphMesh;
	GlToolkit renderer;
	/**
	 * Side in pixels of the square atlas, equal to cellSize * 16.
	 */
	int atlasSize;
	/**
	 * Largest width or height over all 256 glyphs; every cell is this many pixels square.
	 */
	int cellSize;
	@Override
	void drawGlyphSprite(char glyph, int x, int y, int colour, boolean shadow, SpriteMask sprite, int width, int height) {
	}

	@Override
	void drawGlyphSpriteAlt3(char glyph, int x, int y, int colour, boolean shadow, SpriteMask sprite, int width, int height) {
	}

	/**
	 * glyphs needs at least 256 non-null entries; alphaOnly selects a white-with-alpha atlas
	 * instead of a palette-coloured one.
	 */
	AtlasFont(GlToolkit gl, SpriteLoadRequest metrics, IndexedGlyph[] glyphs, boolean alphaOnly) {
		super(gl, metrics);
		this.renderer = gl;
		this.cellSize = 0;

		// If the widest glyph is 12 and the tallest 14, cellSize becomes 14 and atlasSize 224.
		for(int i = 0; i < 256; i++) {
			IndexedGlyph data = glyphs[i];
			if(data.height > this.cellSize) {
				this.cellSize = data.height;
			}

			if(data.width > this.cellSize) {
				this.cellSize = data.width;
			}
		}

		// the 256 glyphs are laid out as a 16x16 grid of square cells
		this.atlasSize = this.cellSize * 16;
		int atlasIndex;
		byte[] alphaPixels;
		if(alphaOnly) {
			alphaPixels = new byte[this.atlasSize * this.atlasSize];

			for(int glyphIndex = 0; glyphIndex < 256; ++glyphIndex) {
				IndexedGlyph glyph = glyphs[glyphIndex];
				int height = glyph.height;
				int width = glyph.width;
				int cellX = glyphIndex % 16 * this.cellSize;
				// Start of the glyph's cell: for glyph 17 with cellSize 14, column 1 and row 1
				// give 14 + 14 * 224 = 3150.
				atlasIndex = cellX + glyphIndex / 16 * this.cellSize * this.atlasSize;
				int sourceIndex = 0;
				byte[] source;
				if(glyph.alpha == null) {
					source = glyph.pixels;

					for(int row = 0; row < height; ++row) {
						for(int column = 0; column < width; ++column) {
							// With no alpha plane the colour index decides coverage: index 0 gives
							// alpha 0 and any other index full alpha.
							alphaPixels[atlasIndex++] = (byte)(source[sourceIndex++] == 0?0:-1);
						}

						// Skips the rest of the atlas row so the next source row starts directly
						// below; a glyph smaller than its cell leaves the remaining cell pixels
						// zero.
						atlasIndex += this.atlasSize - width;
					}
				} else {
					source = glyph.alpha;

					for(int row = 0; row < height; ++row) {
						for(int column = 0; column < width; ++column) {
							alphaPixels[atlasIndex++] = source[sourceIndex++];
						}

						atlasIndex += this.atlasSize - width;
					}
				}
			}

			int[] argb = new int[alphaPixels.length];

			for(atlasIndex = 0; atlasIndex < alphaPixels.length; ++atlasIndex) {
				// Every texel is white and only its alpha varies; shifting left by 24 pushes out
				// the sign-extended upper bits, so byte -1 becomes full alpha.
				argb[atlasIndex] = alphaPixels[atlasIndex] << 24 | 16777215;
			}

			this.atlasTexture = gl.createTexture(this.atlasSize, this.atlasSize, false, argb);
		} else {
			int[] argb = new int[this.atlasSize * this.atlasSize];

			for(int glyphIndex = 0; glyphIndex < 256; ++glyphIndex) {
				IndexedGlyph glyph = glyphs[glyphIndex];
				int[] palette = glyph.palette;
				byte[] alpha = glyph.alpha;
				byte[] pixels = glyph.pixels;
				int height = glyph.height;
				int width = glyph.width;
				int cellX = glyphIndex % 16 * this.cellSize;
				atlasIndex = cellX + glyphIndex / 16 * this.cellSize * this.atlasSize;
				int sourceIndex = 0;
				if(alpha != null) {
					for(int row = 0; row < height; ++row) {
						for(int column = 0; column < width; ++column) {
							// The alpha plane supplies the top byte and the palette the colour; &
							// 255 turns the signed index byte into 0 to 255.
							argb[atlasIndex++] = alpha[sourceIndex] << 24 | palette[pixels[sourceIndex] & 255];
							++sourceIndex;
						}

						atlasIndex += this.atlasSize - width;
					}
				} else {
					for(int row = 0; row < height; ++row) {
						for(int column = 0; column < width; ++column) {
							byte colourIndex = pixels[sourceIndex++];
							// Index 0 keeps the array's initial zero, fully transparent; any other
							// index becomes an opaque palette colour.
							if(colourIndex != 0) {
								argb[atlasIndex++] = -16777216 | palette[colourIndex & 255];
							} else {
								++atlasIndex;
							}
						}

						atlasIndex += this.atlasSize - width;
					}
				}
			}

			this.atlasTexture = gl.createTexture(this.atlasSize, this.atlasSize, false, argb);
		}

		this.atlasTexture.setFilter(StateObserver.DEFAULT);
		this.glyphMesh = gl.createVertexBuffer(false);
		// 20480 bytes is 256 glyphs times 4 vertices times 20 bytes, where 20 bytes is five 4-byte
		// floats.
		this.glyphMesh.allocate(20480, 20);
		// The renderer's shared scratch buffer is cleared and refilled here, so anything it held
		// before is lost before the upload.
		ByteBuffer buf = this.renderer.scratchBuffer;
		buf.clear();
		// Converts atlas pixel positions into texture coordinates, using the size the texture
		// reports for the atlas dimension.
		float scaleU = this.atlasTexture.mapWidth(this.atlasSize) / (float)this.atlasSize;
		float scaleV = this.atlasTexture.mapHeight(this.atlasSize) / (float)this.atlasSize;

		// one quad per glyph, each corner written as x, y, z, u, v
		for(int v = 0; v < 256; ++v) {
			IndexedGlyph data = glyphs[v];
			int w = data.height;
			int h = data.width;
			int dstX = data.offsetY;
			int dstY = data.offsetX;
			float u = (float)(v % 16 * this.cellSize);
			float cellV = (float)(v / 16 * this.cellSize);
			float u0 = u * scaleU;
			float v0 = cellV * scaleV;
			float u1 = (u + (float)h) * scaleU;
			float v1 = (cellV + (float)w) * scaleV;
			// Corners are written in this order: (offsetX, offsetY), (offsetX, offsetY + height),
			// (offsetX + width, offsetY + height), (offsetX + width, offsetY). The UVs cover only
			// the part of the cell the glyph uses.
			buf.putFloat(dstY);
			buf.putFloat(dstX);
			buf.putFloat(0.0F);
			buf.putFloat(u0);
			buf.putFloat(v0);
			buf.putFloat(dstY);
			buf.putFloat(dstX + w);
			buf.putFloat(0.0F);
			buf.putFloat(u0);
			buf.putFloat(v1);
			buf.putFloat(dstY + h);
			buf.putFloat(dstX + w);
			buf.putFloat(0.0F);
			buf.putFloat(u1);
			buf.putFloat(v1);
			buf.putFloat(dstY + h);
			buf.putFloat(dstX);
			buf.putFloat(0.0F);
			buf.putFloat(u1);
			buf.putFloat(v0);
		}

		// Uploads buf.position() bytes, everything written above, to the start of the vertex
		// buffer.
		this.glyphMesh.upload(0, buf.position(), this.renderer.scratchAddress);

		for(int glyphIndex = 0; glyphIndex < 256; ++glyphIndex) {
			IndexedGlyph glyph = glyphs[glyphIndex];
			// The byte cast keeps offsets only within -128 to 127; the fixed drawing path reads
			// these values.
			this.glyphOffsets[glyphIndex * 2] = (byte)glyph.offsetX;
			this.glyphOffsets[glyphIndex * 2 + 1] = (byte)glyph.offsetY;
		}

	}

	/**
	 * Two entries per glyph, the x offset then the y offset, making 512 for 256 glyphs.
	 */
	byte[] glyphOffsets = new byte[512];
	Texture2D atlasTexture;
}
