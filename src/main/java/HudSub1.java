/*
 * Builds an OpenGL bitmap font from 256 glyph sprites and draws single glyphs from it with the
 * fixed-function pipeline. The constructor packs every glyph into one square atlas texture of 16
 * by 16 equal cells, either as alpha bytes only or as ARGB pixels. It then records one display
 * list per glyph, each drawing a quad mapped to the glyph's cell. Each draw method binds the
 * atlas, sets texture unit 0's combine state from alphaTexture and the tint flag, sets the colour,
 * translates, calls the glyph's list and resets the matrix. The masked variants also sample a mask
 * texture on unit 1 through eye-linear texture coordinate generation, then put unit 1 back before
 * returning to unit 0.
 */
import jaggl.OpenGL;

public class HudSub1 extends Hud {

	/**
	 * Same object as the toolkit passed to the constructor; every texture bind and combine setting
	 * in the draw methods goes through it.
	 */
	GlToolkit context;
	/**
	 * Holds 256 lists, indexed by glyph code, so the char passed to a draw method must be below
	 * 256.
	 */
	DisplayList displayList;
	NpotTexture texture;
	/**
	 * True when the atlas was built from alpha bytes alone; the draw methods then always take the
	 * modulate path, since the texture has no colour of its own.
	 */
	boolean alphaTexture;

	/**
	 * Draws glyph c with its cell's top-left at (x, y) plus the glyph's own offsets, which are
	 * baked into its display list.
	 */
	@Override
	void drawGlyphAlt1(char c, int x, int y, int color, boolean tint) {
		context.resetTexture();
		context.bindTexture(texture);
		// An untinted ARGB atlas passes GL_REPLACE for both combine modes; otherwise the second
		// mode is GL_MODULATE and RGB source 0 is switched to GL_PREVIOUS, which on unit 0 is the
		// current colour set below.
		if (!alphaTexture && !tint)
			context.setCombineModes(OpenGL.GL_REPLACE, OpenGL.GL_REPLACE);
		else {
			context.setCombineModes(OpenGL.GL_REPLACE, OpenGL.GL_MODULATE);
			context.setRgbCombineSource(0, OpenGL.GL_PREVIOUS, OpenGL.GL_SRC_COLOR);
		}
		// color is packed as ARGB; for 0x80FF8000 this sends red 255, green 128, blue 0, alpha
		// 128.
		OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));
		OpenGL.glTranslatef(x, y, 0.0F);
		displayList.callList(c);
		// The matrix is left as identity afterwards, not as it was before the call.
		OpenGL.glLoadIdentity();
		// Only the RGB source changed in the else branch is put back; the combine modes stay as
		// set here.
		if (alphaTexture || tint)
			context.setRgbCombineSource(0, OpenGL.GL_TEXTURE, OpenGL.GL_SRC_COLOR);
	}

	/**
	 * Same steps as drawGlyphAlt1.
	 */
	@Override
	void drawGlyph(char c, int x, int y, int color, boolean tint) {
		context.resetTexture();
		context.bindTexture(texture);
		if (!alphaTexture && !tint)
			context.setCombineModes(OpenGL.GL_REPLACE, OpenGL.GL_REPLACE);
		else {
			context.setCombineModes(OpenGL.GL_REPLACE, OpenGL.GL_MODULATE);
			context.setRgbCombineSource(0, OpenGL.GL_PREVIOUS, OpenGL.GL_SRC_COLOR);
		}
		OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));
		OpenGL.glTranslatef(x, y, 0.0F);
		displayList.callList(c);
		OpenGL.glLoadIdentity();
		if (alphaTexture || tint)
			context.setRgbCombineSource(0, OpenGL.GL_TEXTURE, OpenGL.GL_SRC_COLOR);
	}

	/**
	 * Like drawGlyph, but the glyph is also multiplied by a mask texture on unit 1 whose texel (0,
	 * 0) lies at (maskX, maskY).
	 */
	@Override
	void drawGlyphSprite(char c, int x, int y, int color, boolean tint,
			SpriteMask mask, int maskX, int maskY) {
		// The mask must be a GlSprite, or this cast throws ClassCastException.
		NpotTexture maskTexture = ((GlSpriteMask) mask).texture;
		context.resetTexture();
		context.bindTexture(texture);
		if (!alphaTexture && !tint)
			context.setCombineModes(OpenGL.GL_REPLACE, OpenGL.GL_REPLACE);
		else {
			context.setCombineModes(OpenGL.GL_REPLACE, OpenGL.GL_MODULATE);
			context.setRgbCombineSource(0, OpenGL.GL_PREVIOUS, OpenGL.GL_SRC_COLOR);
		}
		// Unit 1 modulates the output of unit 0 by the mask texture.
		context.setActiveTextureUnit(1);
		context.bindTexture(maskTexture);
		context.setCombineModes(OpenGL.GL_REPLACE, OpenGL.GL_MODULATE);
		context.setRgbCombineSource(0, OpenGL.GL_PREVIOUS, OpenGL.GL_SRC_COLOR);
		// Eye-linear generation gives texture coordinates from vertex positions, so the mask needs
		// no coordinates in the glyph's display list.
		OpenGL.glTexGeni(OpenGL.GL_S, OpenGL.GL_TEXTURE_GEN_MODE, OpenGL.GL_EYE_LINEAR);
		OpenGL.glTexGeni(OpenGL.GL_T, OpenGL.GL_TEXTURE_GEN_MODE, OpenGL.GL_EYE_LINEAR);
		// Turns a pixel distance into a mask coordinate; if widthScale were 1 and width2 64, a
		// point 10 pixels right of maskX gets s = 10 / 64 = 0.15625.
		float scaleS = maskTexture.widthScale / maskTexture.width2;
		float scaleT = maskTexture.heightScale / maskTexture.height2;
		// OpenGL transforms eye planes by the matrix current at this call, so setting them before
		// glTranslatef keeps the mask anchored at (maskX, maskY) rather than moving with the
		// glyph.
		OpenGL.glTexGenfv(OpenGL.GL_S, OpenGL.GL_EYE_PLANE, new float[] { scaleS, 0.0F, 0.0F, -maskX * scaleS }, 0);
		OpenGL.glTexGenfv(OpenGL.GL_T, OpenGL.GL_EYE_PLANE, new float[] { 0.0F, scaleT, 0.0F, -maskY * scaleT }, 0);
		OpenGL.glEnable(OpenGL.GL_TEXTURE_GEN_S);
		OpenGL.glEnable(OpenGL.GL_TEXTURE_GEN_T);
		OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));
		OpenGL.glTranslatef(x, y, 0.0F);
		displayList.callList(c);
		OpenGL.glLoadIdentity();
		// Texture generation and the combine settings belong to the active unit, so unit 1 is
		// reset here, before switching back to unit 0.
		OpenGL.glDisable(OpenGL.GL_TEXTURE_GEN_S);
		OpenGL.glDisable(OpenGL.GL_TEXTURE_GEN_T);
		context.setRgbCombineSource(0, OpenGL.GL_TEXTURE, OpenGL.GL_SRC_COLOR);
		context.setCombineModes(OpenGL.GL_MODULATE, OpenGL.GL_MODULATE);
		context.resetTexture();
		context.setActiveTextureUnit(0);
		// Put back unit 0's RGB source, as in the unmasked draws.
		if (alphaTexture || tint)
			context.setRgbCombineSource(0, OpenGL.GL_TEXTURE, OpenGL.GL_SRC_COLOR);
	}

	/**
	 * Same steps as drawGlyphSprite.
	 */
	@Override
	void drawGlyphSpriteAlt3(char c, int x, int y, int color, boolean tint,
			SpriteMask mask, int maskX, int maskY) {
		NpotTexture maskTexture = ((GlSpriteMask) mask).texture;
		context.resetTexture();
		context.bindTexture(texture);
		if (!alphaTexture && !tint)
			context.setCombineModes(OpenGL.GL_REPLACE, OpenGL.GL_REPLACE);
		else {
			context.setCombineModes(OpenGL.GL_REPLACE, OpenGL.GL_MODULATE);
			context.setRgbCombineSource(0, OpenGL.GL_PREVIOUS, OpenGL.GL_SRC_COLOR);
		}
		context.setActiveTextureUnit(1);
		context.bindTexture(maskTexture);
		context.setCombineModes(OpenGL.GL_REPLACE, OpenGL.GL_MODULATE);
		context.setRgbCombineSource(0, OpenGL.GL_PREVIOUS, OpenGL.GL_SRC_COLOR);
		OpenGL.glTexGeni(OpenGL.GL_S, OpenGL.GL_TEXTURE_GEN_MODE, OpenGL.GL_EYE_LINEAR);
		OpenGL.glTexGeni(OpenGL.GL_T, OpenGL.GL_TEXTURE_GEN_MODE, OpenGL.GL_EYE_LINEAR);
		float scaleS = maskTexture.widthScale / maskTexture.width2;
		float scaleT = maskTexture.heightScale / maskTexture.height2;
		OpenGL.glTexGenfv(OpenGL.GL_S, OpenGL.GL_EYE_PLANE, new float[] { scaleS, 0.0F, 0.0F, -maskX * scaleS }, 0);
		OpenGL.glTexGenfv(OpenGL.GL_T, OpenGL.GL_EYE_PLANE, new float[] { 0.0F, scaleT, 0.0F, -maskY * scaleT }, 0);
		OpenGL.glEnable(OpenGL.GL_TEXTURE_GEN_S);
		OpenGL.glEnable(OpenGL.GL_TEXTURE_GEN_T);
		OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));
		OpenGL.glTranslatef(x, y, 0.0F);
		displayList.callList(c);
		OpenGL.glLoadIdentity();
		OpenGL.glDisable(OpenGL.GL_TEXTURE_GEN_S);
		OpenGL.glDisable(OpenGL.GL_TEXTURE_GEN_T);
		context.setRgbCombineSource(0, OpenGL.GL_TEXTURE, OpenGL.GL_SRC_COLOR);
		context.setCombineModes(OpenGL.GL_MODULATE, OpenGL.GL_MODULATE);
		context.resetTexture();
		context.setActiveTextureUnit(0);
		if (alphaTexture || tint)
			context.setRgbCombineSource(0, OpenGL.GL_TEXTURE, OpenGL.GL_SRC_COLOR);
	}

	/**
	 * Same steps as drawGlyphSprite.
	 */
	@Override
	void drawGlyphSpriteAlt1(char c, int x, int y, int color, boolean tint,
			SpriteMask mask, int maskX, int maskY) {
		NpotTexture maskTexture = ((GlSpriteMask) mask).texture;
		context.resetTexture();
		context.bindTexture(texture);
		if (!alphaTexture && !tint)
			context.setCombineModes(OpenGL.GL_REPLACE, OpenGL.GL_REPLACE);
		else {
			context.setCombineModes(OpenGL.GL_REPLACE, OpenGL.GL_MODULATE);
			context.setRgbCombineSource(0, OpenGL.GL_PREVIOUS, OpenGL.GL_SRC_COLOR);
		}
		context.setActiveTextureUnit(1);
		context.bindTexture(maskTexture);
		context.setCombineModes(OpenGL.GL_REPLACE, OpenGL.GL_MODULATE);
		context.setRgbCombineSource(0, OpenGL.GL_PREVIOUS, OpenGL.GL_SRC_COLOR);
		OpenGL.glTexGeni(OpenGL.GL_S, OpenGL.GL_TEXTURE_GEN_MODE, OpenGL.GL_EYE_LINEAR);
		OpenGL.glTexGeni(OpenGL.GL_T, OpenGL.GL_TEXTURE_GEN_MODE, OpenGL.GL_EYE_LINEAR);
		float scaleS = maskTexture.widthScale / maskTexture.width2;
		float scaleT = maskTexture.heightScale / maskTexture.height2;
		OpenGL.glTexGenfv(OpenGL.GL_S, OpenGL.GL_EYE_PLANE, new float[] { scaleS, 0.0F, 0.0F, -maskX * scaleS }, 0);
		OpenGL.glTexGenfv(OpenGL.GL_T, OpenGL.GL_EYE_PLANE, new float[] { 0.0F, scaleT, 0.0F, -maskY * scaleT }, 0);
		OpenGL.glEnable(OpenGL.GL_TEXTURE_GEN_S);
		OpenGL.glEnable(OpenGL.GL_TEXTURE_GEN_T);
		OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));
		OpenGL.glTranslatef(x, y, 0.0F);
		displayList.callList(c);
		OpenGL.glLoadIdentity();
		OpenGL.glDisable(OpenGL.GL_TEXTURE_GEN_S);
		OpenGL.glDisable(OpenGL.GL_TEXTURE_GEN_T);
		context.setRgbCombineSource(0, OpenGL.GL_TEXTURE, OpenGL.GL_SRC_COLOR);
		context.setCombineModes(OpenGL.GL_MODULATE, OpenGL.GL_MODULATE);
		context.resetTexture();
		context.setActiveTextureUnit(0);
		if (alphaTexture || tint)
			context.setRgbCombineSource(0, OpenGL.GL_TEXTURE, OpenGL.GL_SRC_COLOR);
	}

	/**
	 * Same steps as drawGlyphSprite.
	 */
	@Override
	void drawGlyphSpriteAlt2(char c, int x, int y, int color, boolean tint,
			SpriteMask mask, int maskX, int maskY) {
		NpotTexture maskTexture = ((GlSpriteMask) mask).texture;
		context.resetTexture();
		context.bindTexture(texture);
		if (!alphaTexture && !tint)
			context.setCombineModes(OpenGL.GL_REPLACE, OpenGL.GL_REPLACE);
		else {
			context.setCombineModes(OpenGL.GL_REPLACE, OpenGL.GL_MODULATE);
			context.setRgbCombineSource(0, OpenGL.GL_PREVIOUS, OpenGL.GL_SRC_COLOR);
		}
		context.setActiveTextureUnit(1);
		context.bindTexture(maskTexture);
		context.setCombineModes(OpenGL.GL_REPLACE, OpenGL.GL_MODULATE);
		context.setRgbCombineSource(0, OpenGL.GL_PREVIOUS, OpenGL.GL_SRC_COLOR);
		OpenGL.glTexGeni(OpenGL.GL_S, OpenGL.GL_TEXTURE_GEN_MODE, OpenGL.GL_EYE_LINEAR);
		OpenGL.glTexGeni(OpenGL.GL_T, OpenGL.GL_TEXTURE_GEN_MODE, OpenGL.GL_EYE_LINEAR);
		float scaleS = maskTexture.widthScale / maskTexture.width2;
		float scaleT = maskTexture.heightScale / maskTexture.height2;
		OpenGL.glTexGenfv(OpenGL.GL_S, OpenGL.GL_EYE_PLANE, new float[] { scaleS, 0.0F, 0.0F, -maskX * scaleS }, 0);
		OpenGL.glTexGenfv(OpenGL.GL_T, OpenGL.GL_EYE_PLANE, new float[] { 0.0F, scaleT, 0.0F, -maskY * scaleT }, 0);
		OpenGL.glEnable(OpenGL.GL_TEXTURE_GEN_S);
		OpenGL.glEnable(OpenGL.GL_TEXTURE_GEN_T);
		OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));
		OpenGL.glTranslatef(x, y, 0.0F);
		displayList.callList(c);
		OpenGL.glLoadIdentity();
		OpenGL.glDisable(OpenGL.GL_TEXTURE_GEN_S);
		OpenGL.glDisable(OpenGL.GL_TEXTURE_GEN_T);
		context.setRgbCombineSource(0, OpenGL.GL_TEXTURE, OpenGL.GL_SRC_COLOR);
		context.setCombineModes(OpenGL.GL_MODULATE, OpenGL.GL_MODULATE);
		context.resetTexture();
		context.setActiveTextureUnit(0);
		if (alphaTexture || tint)
			context.setRgbCombineSource(0, OpenGL.GL_TEXTURE, OpenGL.GL_SRC_COLOR);
	}

	/**
	 * glyphs must hold at least 256 non-null sprites, since each pass reads indices 0 to 255.
	 * alphaOnly selects a byte-per-texel alpha atlas instead of an ARGB one.
	 */
	HudSub1(GlToolkit toolkit, SpriteLoadRequest loadRequest,
			IndexedSprite[] glyphs, boolean alphaOnly) {
		super(toolkit, loadRequest);
		context = toolkit;
		// every glyph gets a square cell of the largest glyph dimension
		int cellSize = 0;
		for (int index = 0; index < 256; index++) {
			IndexedSprite glyph = glyphs[index];
			// Example: a tallest glyph of 12 and a widest of 9 give a cell size of 12 and a 192 by
			// 192 atlas.
			if (glyph.glyphHeight > cellSize)
				cellSize = glyph.glyphHeight;
			if (glyph.glyphWidth > cellSize)
				cellSize = glyph.glyphWidth;
		}
		// the atlas holds 16 x 16 cells
		int atlasSize = cellSize * 16;
		if (alphaOnly) {
			byte[] alphas = new byte[atlasSize * atlasSize];
			for (int index = 0; index < 256; index++) {
				IndexedSprite glyph = glyphs[index];
				int height = glyph.glyphHeight;
				int width = glyph.glyphWidth;
				// Cells fill row by row; glyph 37 with cell size 12 sits in column 5 and row 2, so
				// its first texel is 2 * 12 * 192 + 60 = 4668.
				int cellX = index % 16 * cellSize;
				int offset = index / 16 * cellSize * atlasSize + cellX;
				int source = 0;
				byte[] data;
				// Without alpha bytes, any non-zero palette index becomes full coverage (byte -1,
				// i.e. 0xFF) and index 0 becomes transparent.
				if (glyph.alphaBytes == null) {
					data = glyph.indexBytes;
					for (int row = 0; row < height; row++) {
						for (int column = 0; column < width; column++)
							alphas[offset++] = (byte) (data[source++] == 0 ? 0 : -1);
						// Skips the rest of the atlas row, so the next glyph row starts under the
						// first.
						offset += atlasSize - width;
					}
				} else {
					data = glyph.alphaBytes;
					for (int row = 0; row < height; row++) {
						for (int column = 0; column < width; column++)
							alphas[offset++] = data[source++];
						offset += atlasSize - width;
					}
				}
			}
			texture = NpotTexture.createFromBytes(toolkit, PixelFormat.DEFAULT_FORMAT,
					TextureTarget.DEFAULT_TARGET, atlasSize, atlasSize, false, alphas, PixelFormat.DEFAULT_FORMAT);
			alphaTexture = true;
		} else {
			int[] pixels = new int[atlasSize * atlasSize];
			for (int index = 0; index < 256; index++) {
				IndexedSprite glyph = glyphs[index];
				int[] palette = glyph.palette;
				byte[] alphaBytes = glyph.alphaBytes;
				byte[] indexBytes = glyph.indexBytes;
				int height = glyph.glyphHeight;
				int width = glyph.glyphWidth;
				int cellX = index % 16 * cellSize;
				int offset = index / 16 * cellSize * atlasSize + cellX;
				int source = 0;
				if (alphaBytes != null) {
					for (int row = 0; row < height; row++) {
						for (int column = 0; column < width; column++) {
							// The signed alpha byte sign-extends, but shifting left 24 leaves only
							// its eight bits in the top byte; index bytes are masked to 0 to 255
							// before the palette lookup.
							pixels[offset++] = alphaBytes[source] << 24
									| palette[indexBytes[source] & 0xff];
							source++;
						}
						offset += atlasSize - width;
					}
				} else {
					for (int row = 0; row < height; row++) {
						for (int column = 0; column < width; column++) {
							byte paletteIndex;
							// Index 0 leaves the texel at its initial 0, fully transparent; other
							// indices are forced opaque.
							if ((paletteIndex = indexBytes[source++]) != 0)
								pixels[offset++] = (0xff000000
										| palette[paletteIndex & 0xff]);
							else
								offset++;
						}
						offset += atlasSize - width;
					}
				}
			}
			texture = NpotTexture.createFromPixels(toolkit, atlasSize, atlasSize, false,
					pixels, 0, 0);
			alphaTexture = false;
		}
		// Turns off linear filtering, so samples near a cell edge do not blend in texels from the
		// neighbouring cell.
		texture.setLinearFiltering(false);
		displayList = new DisplayList(toolkit, 256);
		// Converts atlas texel positions to texture coordinates in 0..widthScale and 0..heightScale.
		float scaleS = texture.widthScale / texture.width2;
		float scaleT = texture.heightScale / texture.height2;
		// one display list per glyph, drawing a textured quad from its atlas cell
		for (int index = 0; index < 256; index++) {
			IndexedSprite glyph = glyphs[index];
			int height = glyph.glyphHeight;
			int width = glyph.glyphWidth;
			int offsetY = glyph.offsetY;
			int offsetX = glyph.offsetX;
			float cellX = index % 16 * cellSize;
			float cellY = index / 16 * cellSize;
			// With a 192-pixel atlas, if width2 were 256 and widthScale 1, glyph 37's left edge
			// would be 60 / 256 = 0.234375.
			float left = cellX * scaleS;
			float top = cellY * scaleT;
			float right = (cellX + width) * scaleS;
			float bottom = (cellY + height) * scaleT;
			// Each list records the quad for one glyph code; drawing replays it with callList.
			displayList.beginList(index);
			OpenGL.glBegin(OpenGL.GL_QUADS);
			// T is taken from heightScale downward, so atlas row 0 maps to the top of the quad;
			// vertices run top-left, bottom-left, bottom-right, top-right, with y growing
			// downward.
			OpenGL.glTexCoord2f(left, texture.heightScale - top);
			OpenGL.glVertex2i(offsetX, offsetY);
			OpenGL.glTexCoord2f(left, texture.heightScale - bottom);
			OpenGL.glVertex2i(offsetX, offsetY + height);
			OpenGL.glTexCoord2f(right, texture.heightScale - bottom);
			OpenGL.glVertex2i(offsetX + width, offsetY + height);
			OpenGL.glTexCoord2f(right, texture.heightScale - top);
			OpenGL.glVertex2i(offsetX + width, offsetY);
			OpenGL.glEnd();
			displayList.endRecording();
		}
	}
}
