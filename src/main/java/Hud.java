/*
 * Draws single-line and wrapped text with inline markup, using a font's metrics and glyph drawers
 * that subclasses supply, and also holds a few static script and client-state helpers. Each public
 * draw method first calls resetFormatting to load its colour and shadow into static formatting
 * fields. It then works out a start position from font.measureWidth or the wrap layout and passes
 * the string to drawTaggedLine or drawOffsetText. Those loops walk the string one character at a
 * time, turn <...> tags into entity characters, inline sprites or formatting changes through
 * applyFormatTag, and draw each glyph with its shadow, strike-through and underline. The
 * formatting fields and the wrappedLines buffer are static, so all instances share them and each
 * draw resets them at its start. The static methods at the end pop arguments from a
 * ScriptContext's int stack or act on global client state.
 */
import java.util.Random;

public abstract class Hud {

	// Field values are stored scrambled by constant multipliers and decoded at each use.
	static int strikeColour = 1207193559;
	/**
	 * Works like strikeColour: resetFormatting and /u store this constant, and the loops compare
	 * the decoded value with -1. The u and u= tags set it to the current alpha plus an RGB. The
	 * rectangle is placed at or just below the baseline.
	 */
	static int underlineColour = -293645295;
	/**
	 * Holds the colour given to the most recent resetFormatting. /col uses it to restore only the
	 * RGB part, while /argb and br restore all of it.
	 */
	static int defaultColour = 0;
	/**
	 * The current ARGB for the main glyph pass. Its top byte is also the alpha that col=, str=,
	 * u=, shad= and bare shad inherit, and it decides which draw mode inline img sprites get.
	 */
	static int colour = 0;
	/**
	 * Extra advance per space, in 1/256 pixel units. calculateJustification sets it for one
	 * justified line, and both resetFormatting and the wrap loop zero it after that line. The
	 * loops apply it only while it is positive.
	 */
	static int justifyStep = 0;
	/**
	 * The fraction of a pixel carried from one space to the next, kept below 256 after each space,
	 * so stretched gaps add up across the line instead of losing the remainder at every gap.
	 */
	static int justifyRemainder = 0;
	/**
	 * The shadow given to the last resetFormatting, with -1 already turned into 0. It is kept so
	 * /shad and br can restore it.
	 */
	static int defaultShadow = 0;
	/**
	 * Colour of the shadow copy drawn one pixel right and down. A shadow is drawn only when its
	 * top byte is non-zero, so a shadow argument of 0 or -1, or a shad=-1 tag, means no shadow.
	 */
	static int shadowColour = 0;
	/**
	 * The target for the strike-through and underline rectangles that the character loops draw.
	 */
	RenderSettings renderSettings;
	/**
	 * Supplies every metric the layout reads: decoded lineHeight, ascent and descent, plus
	 * kerning, character widths, measurement, wrapping and trimming.
	 */
	SpriteLoadRequest font;
	/**
	 * The horizontalAlignment value that starts each wrapped line at regionX. A value of 1
	 * centres, 2 right-aligns, and any other value justifies.
	 */
	public static final int ALIGN_LEFT = 0;
	/**
	 * The verticalAlignment value that puts the first baseline at regionY plus the ascent. A value
	 * of 1 centres the block, 2 aligns it to the bottom, and 3 spreads the lines out.
	 */
	public static final int ALIGN_TOP = 0;
	/**
	 * Output buffer that font.wrapText fills. It is static and shared, so each wrapping call
	 * overwrites what the previous one left, and trimming to maxLines edits an entry in place.
	 */
	static String[] wrappedLines = new String[100];

	/**
	 * Right-aligns by starting at x minus the full measured width, so the text ends at x. A
	 * 60-pixel string with x 200 starts drawing at 140. A null string draws nothing and leaves the
	 * formatting fields as they were.
	 */
	public void drawRightAligned(String string, int x, int y, int rgbColor, int shadowColor) {
		if (string == null)
			return;
		// Formatting is reset before drawing so that colours or strike-through set by tags in an
		// earlier string don't carry into this one.
		resetFormatting(rgbColor, shadowColor, 1429474402);
		drawTaggedLine(string, x - font.measureWidth(string, (byte) -1), y, null, null, null, 0, 0, -393715841);
	}

	/**
	 * Same steps as drawRightAligned. Because sprites are passed as null, any img tag in the
	 * string fails its lookup inside the loop's catch and draws nothing.
	 */
	public void drawRightAlignedPlain(String string, int x, int y, int rgbColor, int shadowColor) {
		if (string == null)
			return;
		resetFormatting(rgbColor, shadowColor, -1576319462);
		drawTaggedLine(string, x - font.measureWidth(string, (byte) -1), y, null, null, null, 0, 0, 1356647395);
	}

	/**
	 * Lays text out exactly as drawRightAligned does: formatting is reset to rgbColor and
	 * shadowColor, and the text ends at x.
	 */
	public void drawRightAlignedPadded(String string, int x, int y, int rgbColor, int shadowColor, int reserved) {
		if (string == null)
			return;
		resetFormatting(rgbColor, shadowColor, 1523182352);
		drawTaggedLine(string, x - font.measureWidth(string, (byte) -1), y, null, null, null, 0, 0, 1074407709);
	}

	/**
	 * Centres on x by subtracting half the measured width with integer division. A 61-pixel string
	 * at x 100 starts at 100 - 30 = 70 and ends at 131, so odd widths lean one pixel to the right.
	 */
	public void drawCentred(String string, int x, int y, int rgbColor, int shadowColor, int reserved) {
		if (null == string)
			return;
		resetFormatting(rgbColor, shadowColor, -230595790);
		drawTaggedLine(string, x - font.measureWidth(string, (byte) -1) / 2, y, null, null, null, 0, 0, 1901434270);
	}

	/** As drawCentred: x is the centre. */
	public void drawText(String string, int x, int y, int rgbColor, int shadowColor, int reserved) {
		drawCentred(string, x, y, rgbColor, shadowColor, reserved);
	}

	/**
	 * Draws one line whose y is the baseline. y is raised by the decoded line height so glyphs are
	 * placed from the line's top, while inline sprites add that height back and subtract their own
	 * baseline. The caller must reset or set the static formatting first. Tags inside the string
	 * change it as the loop goes, and those changes remain after return. sprites, spriteBaselines
	 * and textureSource may each be null.
	 */
	void drawTaggedLine(String string, int x, int y, Sprite[] sprites, int[] spriteBaselines, SpriteMask textureSource, int textureDrawXStart, int textureDrawYStart, int reserved) {
		// Every glyph y below is relative to this raised origin. The strike-through sits at 0.7 of
		// the line height from it, and the underline at the full height plus one.
		y -= font.lineHeight * 1163396465;
		// -1 means not inside a tag; otherwise it holds the index of the last '<' seen. A second
		// '<' before any '>' therefore restarts the tag from that point.
		int characterStartIndex = -1;
		// Set to -1 at the start and after each inline image, which stops kerning from being
		// applied across those points.
		int previousCharacter = -1;
		int stringLength = string.length();
		for (int characterIndex = 0; characterIndex < stringLength; characterIndex++) {
			// Each char is mapped by Cp1252Codec.encodeChar and masked to 0..255. Tag detection,
			// widths, kerning and glyph drawing all work on that single-byte value, not on the raw
			// char.
			char character = (char) (Cp1252Codec.encodeChar(string.charAt(characterIndex)) & 0xff);
			// A '<' never draws. The -1 test further down skips everything up to the next '>', so
			// an unclosed '<' hides the rest of the line.
			if ('<' == character)
				characterStartIndex = characterIndex;
			else {
				// A '>' with no open tag is not special and is drawn like any other character.
				if ('>' == character && -1 != characterStartIndex) {
					// The tag text excludes both brackets; for <col=ff0000> it is col=ff0000.
					String taggedCharacter = string.substring(1 + characterStartIndex, characterIndex);
					characterStartIndex = -1;
					// Entity names become a character that falls through to the glyph branch
					// below. They draw there because characterStartIndex has just been set back to
					// -1.
					if (taggedCharacter.equals("lt"))
						character = '<';
					else if (taggedCharacter.equals("gt"))
						character = '>';
					else if (taggedCharacter.equals("nbsp"))
						character = '\u00a0';
					else if (taggedCharacter.equals("shy"))
						character = '\u00ad';
					else if (taggedCharacter.equals("times"))
						character = '\u00d7';
					else if (taggedCharacter.equals("euro"))
						character = (char) 0x80; // the euro sign's code page byte
					else if (taggedCharacter.equals("copy"))
						character = '\u00a9';
					else if (taggedCharacter.equals("reg"))
						character = '\u00ae';
					else {
						// An img=N tag draws sprites[N] so that its baseline sits on the text
						// baseline, then advances x by that sprite's advance.
						if (taggedCharacter.startsWith("img=")) {
							// Any exception from the parse, the array lookup or the draw is
							// swallowed. In that case the tag draws nothing and x does not move.
							try {
								int spriteIndex = MathUtil.parseDecimal(taggedCharacter.substring(4), -1289567421);
								Sprite sprite = sprites[spriteIndex];
								// Uses the per-index value from spriteBaselines when that array is
								// given, otherwise the sprite's own baseline.
								int offsetY = spriteBaselines == null ? sprite.getBaseline() : spriteBaselines[spriteIndex];
								// Fully opaque text (top byte 0xff) selects one sprite draw mode.
								// Any other alpha is passed on combined with RGB 0xffffff.
								if (-16777216 == (colour * 431572649 & ~0xffffff))
									sprite.draw(x, font.lineHeight * 1163396465 + y - offsetY, 1, -1, 1);
								else
									sprite.draw(x, y + 1163396465 * font.lineHeight - offsetY, 0, colour * 431572649 & ~0xffffff | 0xffffff, 1);
								x += sprites[spriteIndex].getAdvance();
								previousCharacter = -1;
							} catch (Exception exception) {
								/* empty */
							}
							// Image tags never reach the glyph code or the format-tag parser.
							continue;
						}
						// Any other tag, known or not, is consumed here. An unrecognised name
						// changes no field.
						applyFormatTag(taggedCharacter, -1965715421);
						continue;
					}
				}
				// Reached by plain characters and by entity results. Characters inside an open tag
				// fail this test and are dropped.
				if (-1 == characterStartIndex) {
					// Kerning for the previous and current pair is added before the current
					// character is placed.
					if (-1 != previousCharacter)
						x += font.kerning(previousCharacter, character, -285131530);
					// A space draws no glyph. In a justified line it receives the stretch instead.
					if (character != ' ') {
						// Without a texture source, glyphs go to drawGlyph. With one, they go to
						// drawGlyphSprite along with the texture start coordinates.
						if (null == textureSource) {
							// The shadow copy is drawn first, one pixel right and down, so the
							// main glyph is painted on top of it.
							if ((1365358399 * shadowColour & ~0xffffff) != 0)
								drawGlyph(character, 1 + x, 1 + y, 1365358399 * shadowColour, true);
							drawGlyph(character, x, y, colour * 431572649, false);
						} else {
							if ((shadowColour * 1365358399 & ~0xffffff) != 0)
								drawGlyphSprite(character, x + 1, 1 + y, 1365358399 * shadowColour, true, textureSource, textureDrawXStart, textureDrawYStart);
							drawGlyphSprite(character, x, y, 431572649 * colour, false, textureSource, textureDrawXStart, textureDrawYStart);
						}
					} else if (1191336719 * justifyStep > 0) {
						justifyRemainder += justifyStep * 251018999;
						x += -208730455 * justifyRemainder >> 8;
						// Only the low 8 bits are kept, so the carried part stays under one pixel.
						justifyRemainder = 1282473369 * (justifyRemainder * -208730455 & 0xff);
					}
					// Width is read after any justify shift. Strike-through and underline start at
					// the shifted x and span only the character's own width, not the added gap.
					int characterWidth = font.charWidth(character, 1995779794);
					// Strike-through and underline are drawn for every placed character, spaces
					// included, as rectangles of that character's width.
					if (-1 != strikeColour * 327609369)
						renderSettings.drawRectDefault(x, (int) (1163396465 * font.lineHeight * 0.7) + y, characterWidth, strikeColour * 327609369, (byte) 84);
					if (303031055 * underlineColour != -1)
						renderSettings.drawRectDefault(x, 1163396465 * font.lineHeight + y + 1, characterWidth, underlineColour * 303031055, (byte) 40);
					x += characterWidth;
					// The stored value is the encoded byte, which the next kerning lookup
					// receives.
					previousCharacter = character;
				}
			}
		}
	}

	/**
	 * Wraps a string into a region and returns how many lines it drew, or 0 for null. A lineHeight
	 * of 0 means the font's own. maxLines -1 fits as many lines as the region holds, 0 applies no
	 * cap, and a positive value caps the count. Formatting is reset only once, so a colour set by
	 * a tag on one wrapped line carries into the following lines.
	 */
	public int drawWrappedText(String string, int regionX, int regionY, int regionWidth, int regionHeight, int rgbColor, int shadowColor, int horizontalAlignment, int verticalAlignment, int lineHeight, int maxLines, Sprite[] sprites, int[] spriteBaselines, SpriteMask textureSource, int textureDrawXStart, int textureDrawYStart, byte reserved) {
		if (string == null)
			return 0;
		resetFormatting(rgbColor, shadowColor, -1735748782);
		if (lineHeight == 0)
			lineHeight = font.lineHeight * 1163396465;
		int[] originalWrappedLineWidths;
		// Wrapping gets no width list when the region is shorter than both one line plus ascent
		// and descent, and two line heights. Otherwise it gets the single width regionWidth. With
		// lineHeight 15, ascent plus descent 15 and regionHeight 20, both tests give 20 < 30, so
		// null is passed.
		if (regionHeight < lineHeight + (1059138647 * font.ascent + font.descent * 676311353) && regionHeight < lineHeight + lineHeight)
			originalWrappedLineWidths = null;
		else
			originalWrappedLineWidths = new int[] { regionWidth };
		// The lines land in the shared wrappedLines buffer, and the returned count says how many
		// entries are valid.
		int wrappedLinesCount = font.wrapText(string, originalWrappedLineWidths, wrappedLines, sprites, -1983694415);
		// Example: regionHeight 40 and lineHeight 15 give 2 lines. A region shorter than one line
		// still gets 1.
		if (-1 == maxLines) {
			maxLines = regionHeight / lineHeight;
			if (maxLines <= 0)
				maxLines = 1;
		}
		if (maxLines > 0 && wrappedLinesCount >= maxLines) {
			wrappedLines[maxLines - 1] = font.trimLine(wrappedLines[maxLines - 1], regionWidth, sprites, 986493574);
			wrappedLinesCount = maxLines;
		}
		// Spread mode with a single line is drawn as centred; for one line both formulas give the
		// same baseline.
		if (3 == verticalAlignment && 1 == wrappedLinesCount)
			verticalAlignment = 1;
		int wrappedLineDrawY;
		// First baseline per mode, for regionHeight 100, ascent 12, descent 3, lineHeight 15 and
		// three lines. Top gives regionY+12. Centred gives regionY+12+(100-12-3-30)/2 =
		// regionY+39. Bottom gives regionY+100-3-30 = regionY+67.
		if (verticalAlignment == 0)
			wrappedLineDrawY = regionY + font.ascent * 1059138647;
		else if (verticalAlignment == 1)
			wrappedLineDrawY = regionY + font.ascent * 1059138647 + (regionHeight - 1059138647 * font.ascent - font.descent * 676311353 - lineHeight * (wrappedLinesCount - 1)) / 2;
		else if (2 == verticalAlignment)
			wrappedLineDrawY = regionHeight + regionY - 676311353 * font.descent - lineHeight * (wrappedLinesCount - 1);
		else {
			// Spread mode shares the leftover height among lines+1 gaps: above, between and below.
			// The same example gives 55/4 = 13, a first baseline at regionY+25 and a 28-pixel
			// step. A negative leftover is clamped to 0 so lines keep their normal spacing.
			int spacing = ((regionHeight - 1059138647 * font.ascent - 676311353 * font.descent - (wrappedLinesCount - 1) * lineHeight) / (1 + wrappedLinesCount));
			if (spacing < 0)
				spacing = 0;
			wrappedLineDrawY = regionY + font.ascent * 1059138647 + spacing;
			lineHeight += spacing;
		}
		// Centre and right alignment measure each wrapped line on its own. Any value other than 0,
		// 1 or 2 justifies every line except the last, which is drawn left-aligned.
		for (int wrappedLineIndex = 0; wrappedLineIndex < wrappedLinesCount; wrappedLineIndex++) {
			if (0 == horizontalAlignment)
				drawTaggedLine(wrappedLines[wrappedLineIndex], regionX, wrappedLineDrawY, sprites, spriteBaselines, textureSource, textureDrawXStart, textureDrawYStart, 81039260);
			else if (1 == horizontalAlignment)
				drawTaggedLine(wrappedLines[wrappedLineIndex], regionX + (regionWidth - font.measureWidth(wrappedLines[wrappedLineIndex], (byte) -1)) / 2, wrappedLineDrawY, sprites, spriteBaselines, textureSource, textureDrawXStart, textureDrawYStart, 726924358);
			else if (2 == horizontalAlignment)
				drawTaggedLine(wrappedLines[wrappedLineIndex], regionWidth + regionX - font.measureWidth(wrappedLines[wrappedLineIndex], (byte) -1), wrappedLineDrawY, sprites, spriteBaselines, textureSource, textureDrawXStart, textureDrawYStart, 474883193);
			else if (wrappedLinesCount - 1 == wrappedLineIndex)
				drawTaggedLine(wrappedLines[wrappedLineIndex], regionX, wrappedLineDrawY, sprites, spriteBaselines, textureSource, textureDrawXStart, textureDrawYStart, -268245870);
			else {
				// The step is set just before this line is drawn and zeroed right after, so only
				// this line's spaces stretch and the following lines start unstretched.
				calculateJustification(wrappedLines[wrappedLineIndex], regionWidth, -43759360);
				drawTaggedLine(wrappedLines[wrappedLineIndex], regionX, wrappedLineDrawY, sprites, spriteBaselines, textureSource, textureDrawXStart, textureDrawYStart, 2127350979);
				justifyStep = 0;
			}
			wrappedLineDrawY += lineHeight;
		}
		// This is the count after capping, which equals the number of lines drawn.
		return wrappedLinesCount;
	}

	/**
	 * Centres on x and moves each drawn character vertically by (int)(5 * sin(waveOffset/5 +
	 * i/2)), so the offsets stay within ±5 pixels. At waveOffset 0, entry 0 gets 0 and entry 3
	 * gets (int)(5 * sin 1.5) = 4. Changing waveOffset between calls shifts the whole wave along
	 * the text.
	 */
	public void drawWaveText(String string, int x, int y, int rgbColor, int shadowColor, int waveOffset, int reserved) {
		if (string == null)
			return;
		resetFormatting(rgbColor, shadowColor, 1166247935);
		int stringLength = string.length();
		// Offsets are computed per string index but used in order, one per drawn character or
		// image. When tags are present, the wave phase therefore follows drawn characters, not
		// string positions.
		int[] yOffsets = new int[stringLength];
		for (int characterIndex = 0; characterIndex < stringLength; characterIndex++)
			yOffsets[characterIndex] = (int) (Math.sin(waveOffset / 5.0 + characterIndex / 2.0) * 5.0);
		drawOffsetText(string, x - font.measureWidth(string, (byte) -1) / 2, y, null, null, null, yOffsets, 557386315);
	}

	/**
	 * Places text in a region with rightward per-character offsets that grow at random, and
	 * returns the total extra width. Seeding the given Random with seedOffset makes the same seed
	 * produce the same alpha and offsets on every call. A non-null bounds array receives x, the
	 * top y, the width including the extra, and the ascent-plus-descent height in entries 0 to 3.
	 */
	public int drawGlitteredTextAligned(String string, int regionX, int regionY, int regionWidth, int regionHeight, int rgbColor, int shadowColor, int horizontalAlignment, int verticalAlignment, Random random, int seedOffset, int[] bounds, Sprite[] sprites, int[] spriteBaselines, int reserved) {
		if (null == string)
			return 0;
		random.setSeed(seedOffset);
		// The alpha for text and shadow is 192 plus the low 5 bits of the next int, so it lies in
		// 192..223.
		int alphaChannel = 192 + (random.nextInt() & 0x1f);
		// A shadow of -1 becomes 0, whose top byte is zero, so no shadow is drawn. Any other
		// shadow gets the same alpha as the text.
		resetFormatting(alphaChannel << 24 | rgbColor & 0xffffff, shadowColor == -1 ? 0 : alphaChannel << 24 | shadowColor & 0xffffff, 263263467);
		int stringLength = string.length();
		int[] xOffsets = new int[stringLength];
		int glitterStrength = 0;
		// Each character takes the running total before a roll that raises it when the low two
		// bits are zero, a 1-in-4 chance. Offsets therefore never decrease. For "abc" with only
		// the first roll hitting, the offsets are 0, 1, 1 and the total is 1.
		for (int characterIndex = 0; characterIndex < stringLength; characterIndex++) {
			xOffsets[characterIndex] = glitterStrength;
			if ((random.nextInt() & 0x3) == 0)
				glitterStrength++;
		}
		int drawX = regionX;
		int drawY = 1059138647 * font.ascent + regionY;
		int textWidth = -1;
		// Vertical value 1 centres ascent plus descent in the region. Value 2 puts the baseline
		// one descent above the bottom. Any other value keeps the top baseline at regionY plus
		// ascent.
		if (verticalAlignment == 1)
			drawY += (regionHeight - 1059138647 * font.ascent - 676311353 * font.descent) / 2;
		else if (verticalAlignment == 2)
			drawY = regionY + regionHeight - font.descent * 676311353;
		// The width used for centring or right alignment includes the glitter total, so the
		// shifted trailing characters are accounted for. Left alignment skips measuring here.
		if (1 == horizontalAlignment) {
			textWidth = font.measureWidth(string, (byte) -1) + glitterStrength;
			drawX += (regionWidth - textWidth) / 2;
		} else if (horizontalAlignment == 2) {
			textWidth = font.measureWidth(string, (byte) -1) + glitterStrength;
			drawX += regionWidth - textWidth;
		}
		// No wrapping, justification or texture applies here; sprites are used only for img tags.
		drawOffsetText(string, drawX, drawY, sprites, spriteBaselines, xOffsets, null, -1329619517);
		if (null != bounds) {
			// Left-aligned text is measured only when bounds are requested.
			if (textWidth == -1)
				textWidth = font.measureWidth(string, (byte) -1) + glitterStrength;
			bounds[0] = drawX;
			bounds[1] = drawY - font.ascent * 1059138647;
			bounds[2] = textWidth;
			bounds[3] = font.descent * 676311353 + 1059138647 * font.ascent;
		}
		return glitterStrength;
	}

	/**
	 * A centred wave whose amplitude is 7 - fadeStrength/8, clamped at 0. fadeStrength 16 gives 5
	 * pixels, and 56 or more gives flat text. The phase advances by 1/1.5 per drawn character and
	 * by 1 per unit of offset, a shorter, faster wave than drawWaveText.
	 */
	public void drawFadedWaveText(String string, int x, int y, int rgbColor, int shadowColor, int offset, int fadeStrength, int reserved) {
		if (null == string)
			return;
		resetFormatting(rgbColor, shadowColor, 1157127542);
		// The division is floating point, so fadeStrength 4 gives 6.5, not 7. Only the lower bound
		// is clamped, so a negative fadeStrength raises the amplitude above 7.
		double waveHeight = 7.0 - fadeStrength / 8.0;
		if (waveHeight < 0.0)
			waveHeight = 0.0;
		int stringLength = string.length();
		int[] yOffsets = new int[stringLength];
		for (int characterIndex = 0; characterIndex < stringLength; characterIndex++)
			yOffsets[characterIndex] = (int) (Math.sin(offset / 1.0 + characterIndex / 1.5) * waveHeight);
		drawOffsetText(string, x - font.measureWidth(string, (byte) -1) / 2, y, null, null, null, yOffsets, 477432465);
	}

	/**
	 * Left-anchored form of the glitter effect at x and y, with no region, alignment or bounds. It
	 * returns the extra width so a caller can add it to the measured width.
	 */
	public int drawGlitteredText(String string, int x, int y, int rgbColor, int shadowColor, Random random, int seedOffset, Sprite[] sprites, int[] spriteBaselines, int reserved) {
		if (null == string)
			return 0;
		random.setSeed(seedOffset);
		int alphaChannel = 192 + (random.nextInt() & 0x1f);
		// Here a shadow of -1 is not mapped to 0. It becomes this alpha with RGB 0xffffff, and
		// because that top byte is non-zero a shadow is drawn.
		resetFormatting(alphaChannel << 24 | rgbColor & 0xffffff, alphaChannel << 24 | shadowColor & 0xffffff, -472830976);
		int stringLength = string.length();
		int[] xOffsets = new int[stringLength];
		int glitterStrength = 0;
		for (int characterIndex = 0; characterIndex < stringLength; characterIndex++) {
			xOffsets[characterIndex] = glitterStrength;
			if ((random.nextInt() & 0x3) == 0)
				glitterStrength++;
		}
		drawOffsetText(string, x, y, sprites, spriteBaselines, xOffsets, null, -67519954);
		return glitterStrength;
	}

	/**
	 * Subclasses implement this to draw one glyph of the encoded character at the given position
	 * with a 32-bit ARGB. isShadow is true for the offset shadow pass.
	 */
	abstract void drawGlyph(char character, int x, int y, int rgbColorValue, boolean isShadow);

	/**
	 * Puts every static formatting field back to its start state: no strike-through, no underline
	 * and no justification. colour and defaultColour come from color, and the shadow comes from
	 * shadowColor with -1 turned into 0. Each public draw calls it first, and the br tag calls it
	 * with the stored defaults.
	 */
	void resetFormatting(int color, int shadowColor, int reserved) {
		strikeColour = 1207193559;
		underlineColour = -293645295;
		defaultColour = color * -1117991929;
		colour = defaultColour * 427360607;
		justifyStep = 0;
		justifyRemainder = 0;
		if (shadowColor == -1)
			shadowColor = 0;
		// defaultShadow and shadowColour are set from the same value in one expression, each in
		// its own encoding.
		shadowColour = (defaultShadow = -136599511 * shadowColor) * 370382503;
	}

	/**
	 * Applies one tag's text, without brackets, to the static formatting fields. col= and /col
	 * change only the RGB and keep the current alpha, while argb= sets all 32 bits. Any exception
	 * from parsing the hex is swallowed, and the field being set keeps its previous value.
	 */
	void applyFormatTag(String formatTag, int reserved) {
		try {
			// The col checks form an if-chain of their own, so a col tag also runs through the
			// chain below, where nothing else matches it.
			if (formatTag.startsWith("col=")) {
				int rgbColorValue = ThreadUtil.parseRadix(formatTag.substring(4), 16, 2078360488);
				// Example: a current colour of 0x80FFFFFF with col=ff0000 becomes 0x80FF0000.
				colour = (colour * 431572649 & ~0xffffff | rgbColorValue & 0xffffff) * -1064649319;
			} else if (formatTag.equals("/col"))
				colour = (colour * 431572649 & ~0xffffff | 736682423 * defaultColour & 0xffffff) * -1064649319;
			if (formatTag.startsWith("argb=")) {
				int rgbaColorValue = ThreadUtil.parseRadix(formatTag.substring(5), 16, -373097072);
				colour = rgbaColorValue * -1064649319;
			} else if (formatTag.equals("/argb"))
				colour = defaultColour * 427360607;
			else if (formatTag.startsWith("str=")) {
				int strikeColourValue = ThreadUtil.parseRadix(formatTag.substring(4), 16, 1135397297);
				// str=, u= and shad= OR the parsed number into the current alpha without masking
				// it to 24 bits. A value with bits above 0xffffff therefore mixes into the alpha
				// byte.
				strikeColour = (431572649 * colour & ~0xffffff | strikeColourValue) * -1207193559;
			} else if (formatTag.equals("str"))
				strikeColour = (colour * 431572649 & ~0xffffff | 0x800000) * -1207193559;
			else if (formatTag.equals("/str"))
				strikeColour = 1207193559;
			else if (formatTag.startsWith("u=")) {
				int underlineColourValue = ThreadUtil.parseRadix(formatTag.substring(2), 16, -602253032);
				underlineColour = (431572649 * colour & ~0xffffff | underlineColourValue) * 293645295;
			} else if (formatTag.equals("u"))
				underlineColour = (431572649 * colour & ~0xffffff) * 293645295;
			else if (formatTag.equals("/u"))
				underlineColour = -293645295;
			else if (formatTag.equalsIgnoreCase("shad=-1"))
				shadowColour = 0;
			else if (formatTag.startsWith("shad=")) {
				int shadowColourValue = ThreadUtil.parseRadix(formatTag.substring(5), 16, -845617142);
				shadowColour = (colour * 431572649 & ~0xffffff | shadowColourValue) * 1709029567;
			} else if (formatTag.equals("shad"))
				shadowColour = (colour * 431572649 & ~0xffffff) * 1709029567;
			else if (formatTag.equals("/shad"))
				shadowColour = 370382503 * defaultShadow;
			else if (formatTag.equals("br"))
				resetFormatting(defaultColour * 736682423, 1539994649 * defaultShadow, 139767475);
		} catch (Exception exception) {
			/* empty */
		}
	}

	/**
	 * Applies tags exactly as applyFormatTag does, without the reserved argument. br here also
	 * resets through resetFormatting.
	 */
	void applyFormatTagAlt1(String formatTag) {
		try {
			if (formatTag.startsWith("col=")) {
				int rgbColorValue = ThreadUtil.parseRadix(formatTag.substring(4), 16, -187363801);
				colour = (colour * 431572649 & ~0xffffff | rgbColorValue & 0xffffff) * -1064649319;
			} else if (formatTag.equals("/col"))
				colour = (colour * 431572649 & ~0xffffff | 736682423 * defaultColour & 0xffffff) * -1064649319;
			if (formatTag.startsWith("argb=")) {
				int rgbaColorValue = ThreadUtil.parseRadix(formatTag.substring(5), 16, -829077681);
				colour = rgbaColorValue * -1064649319;
			} else if (formatTag.equals("/argb"))
				colour = defaultColour * 427360607;
			else if (formatTag.startsWith("str=")) {
				int strikeColourValue = ThreadUtil.parseRadix(formatTag.substring(4), 16, -188077696);
				strikeColour = (431572649 * colour & ~0xffffff | strikeColourValue) * -1207193559;
			} else if (formatTag.equals("str"))
				strikeColour = (colour * 431572649 & ~0xffffff | 0x800000) * -1207193559;
			else if (formatTag.equals("/str"))
				strikeColour = 1207193559;
			else if (formatTag.startsWith("u=")) {
				int underlineColourValue = ThreadUtil.parseRadix(formatTag.substring(2), 16, 764189559);
				underlineColour = (431572649 * colour & ~0xffffff | underlineColourValue) * 293645295;
			} else if (formatTag.equals("u"))
				underlineColour = (431572649 * colour & ~0xffffff) * 293645295;
			else if (formatTag.equals("/u"))
				underlineColour = -293645295;
			else if (formatTag.equalsIgnoreCase("shad=-1"))
				shadowColour = 0;
			else if (formatTag.startsWith("shad=")) {
				int shadowColourValue = ThreadUtil.parseRadix(formatTag.substring(5), 16, 881450450);
				shadowColour = (colour * 431572649 & ~0xffffff | shadowColourValue) * 1709029567;
			} else if (formatTag.equals("shad"))
				shadowColour = (colour * 431572649 & ~0xffffff) * 1709029567;
			else if (formatTag.equals("/shad"))
				shadowColour = 370382503 * defaultShadow;
			else if (formatTag.equals("br"))
				resetFormatting(defaultColour * 736682423, 1539994649 * defaultShadow, 795880234);
		} catch (Exception exception) {
			/* empty */
		}
	}

	/**
	 * Calls drawWrappedText with maxLines 0. No cap applies, the last line is never trimmed, and
	 * the result is every wrapped line.
	 */
	public int drawWrappedTextShort(String string, int regionX, int regionY, int regionWidth, int regionHeight, int rgbColor, int shadowColor, int horizontalAlignment, int verticalAlignment, int lineHeight, Sprite[] sprites, int[] spriteBaselines, SpriteMask textureSource, int textureDrawXStart, int textureDrawYStart) {
		return drawWrappedText(string, regionX, regionY, regionWidth, regionHeight, rgbColor, shadowColor, horizontalAlignment, verticalAlignment, lineHeight, 0, sprites, spriteBaselines, textureSource, textureDrawXStart, textureDrawYStart, (byte) -23);
	}

	/**
	 * Centred text whose drawn characters move on two waves. x moves by (int)(5 * sin(i/5 +
	 * waveOffset/5)) and y by (int)(5 * sin(i/3 + waveOffset/5)), each within ±5 pixels. Centring
	 * uses the unshifted measured width.
	 */
	public void drawDoubleWaveText(String string, int x, int y, int rgbColor, int shadowColor, int waveOffset, int reserved) {
		if (null == string)
			return;
		resetFormatting(rgbColor, shadowColor, -1152868599);
		int stringLength = string.length();
		int[] xOffsets = new int[stringLength];
		int[] yOffsets = new int[stringLength];
		for (int characterIndex = 0; characterIndex < stringLength; characterIndex++) {
			xOffsets[characterIndex] = (int) (Math.sin(characterIndex / 5.0 + waveOffset / 5.0) * 5.0);
			yOffsets[characterIndex] = (int) (Math.sin(characterIndex / 3.0 + waveOffset / 5.0) * 5.0);
		}
		drawOffsetText(string, x - font.measureWidth(string, (byte) -1) / 2, y, null, null, xOffsets, yOffsets, -1015471092);
	}

	/**
	 * Same computation as drawDoubleWaveText. At waveOffset 0, entry 0 gets offsets 0 and 0, and
	 * entry 5 gets x (int)(5 * sin 1) = 4 and y (int)(5 * sin(5/3)) = 4.
	 */
	public void drawDoubleWaveTextAlt1(String string, int x, int y, int rgbColor, int shadowColor, int waveOffset) {
		if (null == string)
			return;
		resetFormatting(rgbColor, shadowColor, 1731586981);
		int stringLength = string.length();
		int[] xOffsets = new int[stringLength];
		int[] yOffsets = new int[stringLength];
		for (int characterIndex = 0; characterIndex < stringLength; characterIndex++) {
			xOffsets[characterIndex] = (int) (Math.sin(characterIndex / 5.0 + waveOffset / 5.0) * 5.0);
			yOffsets[characterIndex] = (int) (Math.sin(characterIndex / 3.0 + waveOffset / 5.0) * 5.0);
		}
		drawOffsetText(string, x - font.measureWidth(string, (byte) -1) / 2, y, null, null, xOffsets, yOffsets, 1975739668);
	}

	/**
	 * Same as drawDoubleWaveText. The centring ignores the offsets, so glyphs can reach up to 5
	 * pixels beyond the measured span on either side.
	 */
	public void drawDoubleWaveTextAlt2(String string, int x, int y, int rgbColor, int shadowColor, int waveOffset) {
		if (null == string)
			return;
		resetFormatting(rgbColor, shadowColor, -90199125);
		int stringLength = string.length();
		int[] xOffsets = new int[stringLength];
		int[] yOffsets = new int[stringLength];
		for (int characterIndex = 0; characterIndex < stringLength; characterIndex++) {
			xOffsets[characterIndex] = (int) (Math.sin(characterIndex / 5.0 + waveOffset / 5.0) * 5.0);
			yOffsets[characterIndex] = (int) (Math.sin(characterIndex / 3.0 + waveOffset / 5.0) * 5.0);
		}
		drawOffsetText(string, x - font.measureWidth(string, (byte) -1) / 2, y, null, null, xOffsets, yOffsets, -917537014);
	}

	/**
	 * Same layout as drawWrappedText without the reserved argument. maxLines -1 fits lines to the
	 * region, 0 keeps them all, and a positive value caps the count and trims the last kept line.
	 */
	public int drawWrappedTextVariantAlt2(String string, int regionX, int regionY, int regionWidth, int regionHeight, int rgbColor, int shadowColor, int horizontalAlignment, int verticalAlignment, int lineHeight, int maxLines, Sprite[] sprites, int[] spriteBaselines, SpriteMask textureSource, int textureDrawXStart, int textureDrawYStart) {
		if (string == null)
			return 0;
		resetFormatting(rgbColor, shadowColor, 735663706);
		if (lineHeight == 0)
			lineHeight = font.lineHeight * 1163396465;
		int[] originalWrappedLineWidths;
		if (regionHeight < lineHeight + (1059138647 * font.ascent + font.descent * 676311353) && regionHeight < lineHeight + lineHeight)
			originalWrappedLineWidths = null;
		else
			originalWrappedLineWidths = new int[] { regionWidth };
		int wrappedLinesCount = font.wrapText(string, originalWrappedLineWidths, wrappedLines, sprites, -1974177493);
		if (-1 == maxLines) {
			maxLines = regionHeight / lineHeight;
			if (maxLines <= 0)
				maxLines = 1;
		}
		if (maxLines > 0 && wrappedLinesCount >= maxLines) {
			wrappedLines[maxLines - 1] = font.trimLine(wrappedLines[maxLines - 1], regionWidth, sprites, 801146222);
			wrappedLinesCount = maxLines;
		}
		if (3 == verticalAlignment && 1 == wrappedLinesCount)
			verticalAlignment = 1;
		int wrappedLineDrawY;
		if (verticalAlignment == 0)
			wrappedLineDrawY = regionY + font.ascent * 1059138647;
		else if (verticalAlignment == 1)
			wrappedLineDrawY = regionY + font.ascent * 1059138647 + (regionHeight - 1059138647 * font.ascent - font.descent * 676311353 - lineHeight * (wrappedLinesCount - 1)) / 2;
		else if (2 == verticalAlignment)
			wrappedLineDrawY = regionHeight + regionY - 676311353 * font.descent - lineHeight * (wrappedLinesCount - 1);
		else {
			int spacing = ((regionHeight - 1059138647 * font.ascent - 676311353 * font.descent - (wrappedLinesCount - 1) * lineHeight) / (1 + wrappedLinesCount));
			if (spacing < 0)
				spacing = 0;
			wrappedLineDrawY = regionY + font.ascent * 1059138647 + spacing;
			lineHeight += spacing;
		}
		for (int wrappedLineIndex = 0; wrappedLineIndex < wrappedLinesCount; wrappedLineIndex++) {
			if (0 == horizontalAlignment)
				drawTaggedLine(wrappedLines[wrappedLineIndex], regionX, wrappedLineDrawY, sprites, spriteBaselines, textureSource, textureDrawXStart, textureDrawYStart, -654511415);
			else if (1 == horizontalAlignment)
				drawTaggedLine(wrappedLines[wrappedLineIndex], regionX + (regionWidth - font.measureWidth(wrappedLines[wrappedLineIndex], (byte) -1)) / 2, wrappedLineDrawY, sprites, spriteBaselines, textureSource, textureDrawXStart, textureDrawYStart, 265839821);
			else if (2 == horizontalAlignment)
				drawTaggedLine(wrappedLines[wrappedLineIndex], regionWidth + regionX - font.measureWidth(wrappedLines[wrappedLineIndex], (byte) -1), wrappedLineDrawY, sprites, spriteBaselines, textureSource, textureDrawXStart, textureDrawYStart, 1945556382);
			else if (wrappedLinesCount - 1 == wrappedLineIndex)
				drawTaggedLine(wrappedLines[wrappedLineIndex], regionX, wrappedLineDrawY, sprites, spriteBaselines, textureSource, textureDrawXStart, textureDrawYStart, 84450554);
			else {
				calculateJustification(wrappedLines[wrappedLineIndex], regionWidth, -43759360);
				drawTaggedLine(wrappedLines[wrappedLineIndex], regionX, wrappedLineDrawY, sprites, spriteBaselines, textureSource, textureDrawXStart, textureDrawYStart, 1469851684);
				justifyStep = 0;
			}
			wrappedLineDrawY += lineHeight;
		}
		return wrappedLinesCount;
	}

	/**
	 * Same amplitude and phase as drawFadedWaveText. A fadeStrength of 0 gives the full 7-pixel
	 * amplitude, and truncation toward zero shortens each offset.
	 */
	public void drawFadedWaveTextAlt2(String string, int x, int y, int rgbColor, int shadowColor, int offset, int fadeStrength) {
		if (null == string)
			return;
		resetFormatting(rgbColor, shadowColor, 892534056);
		double waveHeight = 7.0 - fadeStrength / 8.0;
		if (waveHeight < 0.0)
			waveHeight = 0.0;
		int stringLength = string.length();
		int[] yOffsets = new int[stringLength];
		for (int characterIndex = 0; characterIndex < stringLength; characterIndex++)
			yOffsets[characterIndex] = (int) (Math.sin(offset / 1.0 + characterIndex / 1.5) * waveHeight);
		drawOffsetText(string, x - font.measureWidth(string, (byte) -1) / 2, y, null, null, null, yOffsets, -1385168895);
	}

	/**
	 * Writes the same fields as resetFormatting, including the -1-to-0 shadow rule, without the
	 * reserved argument.
	 */
	void resetStateAlt1(int color, int shadowColor) {
		strikeColour = 1207193559;
		underlineColour = -293645295;
		defaultColour = color * -1117991929;
		colour = defaultColour * 427360607;
		justifyStep = 0;
		justifyRemainder = 0;
		if (shadowColor == -1)
			shadowColor = 0;
		shadowColour = (defaultShadow = -136599511 * shadowColor) * 370382503;
	}

	/**
	 * Same as drawGlitteredText: seeding, alpha in 192..223, cumulative offsets, and a shadow of
	 * -1 kept as a visible white shadow.
	 */
	public int drawGlitteredTextAlt(String string, int x, int y, int rgbColor, int shadowColor, Random random, int seedOffset, Sprite[] sprites, int[] spriteBaselines) {
		if (null == string)
			return 0;
		random.setSeed(seedOffset);
		int alphaChannel = 192 + (random.nextInt() & 0x1f);
		resetFormatting(alphaChannel << 24 | rgbColor & 0xffffff, alphaChannel << 24 | shadowColor & 0xffffff, 1173213025);
		int stringLength = string.length();
		int[] xOffsets = new int[stringLength];
		int glitterStrength = 0;
		for (int characterIndex = 0; characterIndex < stringLength; characterIndex++) {
			xOffsets[characterIndex] = glitterStrength;
			if ((random.nextInt() & 0x3) == 0)
				glitterStrength++;
		}
		drawOffsetText(string, x, y, sprites, spriteBaselines, xOffsets, null, -1283608813);
		return glitterStrength;
	}

	/**
	 * Same field writes as resetFormatting, starting from no strike-through, no underline and no
	 * justification.
	 */
	void resetStateAlt2(int color, int shadowColor) {
		strikeColour = 1207193559;
		underlineColour = -293645295;
		defaultColour = color * -1117991929;
		colour = defaultColour * 427360607;
		justifyStep = 0;
		justifyRemainder = 0;
		if (shadowColor == -1)
			shadowColor = 0;
		shadowColour = (defaultShadow = -136599511 * shadowColor) * 370382503;
	}

	/**
	 * Same field writes as resetFormatting; colour and defaultColour both start from color.
	 */
	void resetStateAlt3(int color, int shadowColor) {
		strikeColour = 1207193559;
		underlineColour = -293645295;
		defaultColour = color * -1117991929;
		colour = defaultColour * 427360607;
		justifyStep = 0;
		justifyRemainder = 0;
		if (shadowColor == -1)
			shadowColor = 0;
		shadowColour = (defaultShadow = -136599511 * shadowColor) * 370382503;
	}

	/**
	 * Draws from x without measuring, with y as the baseline, after resetting formatting to the
	 * given colours.
	 */
	public void drawLeftAlignedAlt(String string, int x, int y, int rgbColor, int shadowColor, int reserved) {
		if (null == string)
			return;
		resetFormatting(rgbColor, shadowColor, -526201145);
		drawTaggedLine(string, x, y, null, null, null, 0, 0, 1136227950);
	}

	/**
	 * Same tag handling as applyFormatTag, including the rule that shad=-1 is checked before
	 * shad=.
	 */
	void applyFormatTagAlt3(String formatTag) {
		try {
			if (formatTag.startsWith("col=")) {
				int rgbColorValue = ThreadUtil.parseRadix(formatTag.substring(4), 16, 927399232);
				colour = (colour * 431572649 & ~0xffffff | rgbColorValue & 0xffffff) * -1064649319;
			} else if (formatTag.equals("/col"))
				colour = (colour * 431572649 & ~0xffffff | 736682423 * defaultColour & 0xffffff) * -1064649319;
			if (formatTag.startsWith("argb=")) {
				int rgbaColorValue = ThreadUtil.parseRadix(formatTag.substring(5), 16, -857359587);
				colour = rgbaColorValue * -1064649319;
			} else if (formatTag.equals("/argb"))
				colour = defaultColour * 427360607;
			else if (formatTag.startsWith("str=")) {
				int strikeColourValue = ThreadUtil.parseRadix(formatTag.substring(4), 16, 1528070240);
				strikeColour = (431572649 * colour & ~0xffffff | strikeColourValue) * -1207193559;
			} else if (formatTag.equals("str"))
				strikeColour = (colour * 431572649 & ~0xffffff | 0x800000) * -1207193559;
			else if (formatTag.equals("/str"))
				strikeColour = 1207193559;
			else if (formatTag.startsWith("u=")) {
				int underlineColourValue = ThreadUtil.parseRadix(formatTag.substring(2), 16, 1301272868);
				underlineColour = (431572649 * colour & ~0xffffff | underlineColourValue) * 293645295;
			} else if (formatTag.equals("u"))
				underlineColour = (431572649 * colour & ~0xffffff) * 293645295;
			else if (formatTag.equals("/u"))
				underlineColour = -293645295;
			else if (formatTag.equalsIgnoreCase("shad=-1"))
				shadowColour = 0;
			else if (formatTag.startsWith("shad=")) {
				int shadowColourValue = ThreadUtil.parseRadix(formatTag.substring(5), 16, 237806101);
				shadowColour = (colour * 431572649 & ~0xffffff | shadowColourValue) * 1709029567;
			} else if (formatTag.equals("shad"))
				shadowColour = (colour * 431572649 & ~0xffffff) * 1709029567;
			else if (formatTag.equals("/shad"))
				shadowColour = 370382503 * defaultShadow;
			else if (formatTag.equals("br"))
				resetFormatting(defaultColour * 736682423, 1539994649 * defaultShadow, 1075164439);
		} catch (Exception exception) {
			/* empty */
		}
	}

	/**
	 * Same wave as drawWaveText. The offsets array is sized to the string length, which is enough
	 * because drawOffsetText uses at most one entry per string character.
	 */
	public void drawWaveTextAlt(String string, int x, int y, int rgbColor, int shadowColor, int waveOffset) {
		if (string == null)
			return;
		resetFormatting(rgbColor, shadowColor, -714343511);
		int stringLength = string.length();
		int[] yOffsets = new int[stringLength];
		for (int characterIndex = 0; characterIndex < stringLength; characterIndex++)
			yOffsets[characterIndex] = (int) (Math.sin(waveOffset / 5.0 + characterIndex / 2.0) * 5.0);
		drawOffsetText(string, x - font.measureWidth(string, (byte) -1) / 2, y, null, null, null, yOffsets, -438886626);
	}

	/**
	 * Same tag handling as applyFormatTag; col= keeps the alpha, and argb= replaces all four
	 * bytes.
	 */
	void applyFormatTagAlt4(String formatTag) {
		try {
			if (formatTag.startsWith("col=")) {
				int rgbColorValue = ThreadUtil.parseRadix(formatTag.substring(4), 16, -1204998488);
				colour = (colour * 431572649 & ~0xffffff | rgbColorValue & 0xffffff) * -1064649319;
			} else if (formatTag.equals("/col"))
				colour = (colour * 431572649 & ~0xffffff | 736682423 * defaultColour & 0xffffff) * -1064649319;
			if (formatTag.startsWith("argb=")) {
				int rgbaColorValue = ThreadUtil.parseRadix(formatTag.substring(5), 16, -1085623016);
				colour = rgbaColorValue * -1064649319;
			} else if (formatTag.equals("/argb"))
				colour = defaultColour * 427360607;
			else if (formatTag.startsWith("str=")) {
				int strikeColourValue = ThreadUtil.parseRadix(formatTag.substring(4), 16, 1415117861);
				strikeColour = (431572649 * colour & ~0xffffff | strikeColourValue) * -1207193559;
			} else if (formatTag.equals("str"))
				strikeColour = (colour * 431572649 & ~0xffffff | 0x800000) * -1207193559;
			else if (formatTag.equals("/str"))
				strikeColour = 1207193559;
			else if (formatTag.startsWith("u=")) {
				int underlineColourValue = ThreadUtil.parseRadix(formatTag.substring(2), 16, -853826842);
				underlineColour = (431572649 * colour & ~0xffffff | underlineColourValue) * 293645295;
			} else if (formatTag.equals("u"))
				underlineColour = (431572649 * colour & ~0xffffff) * 293645295;
			else if (formatTag.equals("/u"))
				underlineColour = -293645295;
			else if (formatTag.equalsIgnoreCase("shad=-1"))
				shadowColour = 0;
			else if (formatTag.startsWith("shad=")) {
				int shadowColourValue = ThreadUtil.parseRadix(formatTag.substring(5), 16, -7776655);
				shadowColour = (colour * 431572649 & ~0xffffff | shadowColourValue) * 1709029567;
			} else if (formatTag.equals("shad"))
				shadowColour = (colour * 431572649 & ~0xffffff) * 1709029567;
			else if (formatTag.equals("/shad"))
				shadowColour = 370382503 * defaultShadow;
			else if (formatTag.equals("br"))
				resetFormatting(defaultColour * 736682423, 1539994649 * defaultShadow, 729901186);
		} catch (Exception exception) {
			/* empty */
		}
	}

	/**
	 * Both references are kept for the life of the object and read on every draw. The formatting
	 * fields are static and are not set here.
	 */
	Hud(RenderSettings renderSettings, SpriteLoadRequest font) {
		this.renderSettings = renderSettings;
		this.font = font;
	}

	/**
	 * Same loop as drawTaggedLine: baseline y, tag parsing, inline sprites, shadow, justification,
	 * strike-through and underline. Unknown tags go to applyFormatTag.
	 */
	void drawTaggedLineAlt(String string, int x, int y, Sprite[] sprites, int[] spriteBaselines, SpriteMask textureSource, int textureDrawXStart, int textureDrawYStart) {
		y -= font.lineHeight * 1163396465;
		int characterStartIndex = -1;
		int previousCharacter = -1;
		int stringLength = string.length();
		for (int characterIndex = 0; characterIndex < stringLength; characterIndex++) {
			char character = (char) (Cp1252Codec.encodeChar(string.charAt(characterIndex)) & 0xff);
			if ('<' == character)
				characterStartIndex = characterIndex;
			else {
				if ('>' == character && -1 != characterStartIndex) {
					String taggedCharacter = string.substring(1 + characterStartIndex, characterIndex);
					characterStartIndex = -1;
					if (taggedCharacter.equals("lt"))
						character = '<';
					else if (taggedCharacter.equals("gt"))
						character = '>';
					else if (taggedCharacter.equals("nbsp"))
						character = '\u00a0';
					else if (taggedCharacter.equals("shy"))
						character = '\u00ad';
					else if (taggedCharacter.equals("times"))
						character = '\u00d7';
					else if (taggedCharacter.equals("euro"))
						character = (char) 0x80; // the euro sign's code page byte
					else if (taggedCharacter.equals("copy"))
						character = '\u00a9';
					else if (taggedCharacter.equals("reg"))
						character = '\u00ae';
					else {
						if (taggedCharacter.startsWith("img=")) {
							try {
								int spriteIndex = MathUtil.parseDecimal(taggedCharacter.substring(4), 1004972671);
								Sprite sprite = sprites[spriteIndex];
								int offsetY = spriteBaselines == null ? sprite.getBaseline() : spriteBaselines[spriteIndex];
								if (-16777216 == (colour * 431572649 & ~0xffffff))
									sprite.draw(x, font.lineHeight * 1163396465 + y - offsetY, 1, -1, 1);
								else
									sprite.draw(x, y + 1163396465 * font.lineHeight - offsetY, 0, colour * 431572649 & ~0xffffff | 0xffffff, 1);
								x += sprites[spriteIndex].getAdvance();
								previousCharacter = -1;
							} catch (Exception exception) {
								/* empty */
							}
							continue;
						}
						applyFormatTag(taggedCharacter, -2086721200);
						continue;
					}
				}
				if (-1 == characterStartIndex) {
					if (-1 != previousCharacter)
						x += font.kerning(previousCharacter, character, -653837372);
					if (character != ' ') {
						if (null == textureSource) {
							if ((1365358399 * shadowColour & ~0xffffff) != 0)
								drawGlyph(character, 1 + x, 1 + y, 1365358399 * shadowColour, true);
							drawGlyph(character, x, y, colour * 431572649, false);
						} else {
							if ((shadowColour * 1365358399 & ~0xffffff) != 0)
								drawGlyphSprite(character, x + 1, 1 + y, 1365358399 * shadowColour, true, textureSource, textureDrawXStart, textureDrawYStart);
							drawGlyphSprite(character, x, y, 431572649 * colour, false, textureSource, textureDrawXStart, textureDrawYStart);
						}
					} else if (1191336719 * justifyStep > 0) {
						justifyRemainder += justifyStep * 251018999;
						x += -208730455 * justifyRemainder >> 8;
						justifyRemainder = 1282473369 * (justifyRemainder * -208730455 & 0xff);
					}
					int characterWidth = font.charWidth(character, 282329077);
					if (-1 != strikeColour * 327609369)
						renderSettings.drawRectDefault(x, (int) (1163396465 * font.lineHeight * 0.7) + y, characterWidth, strikeColour * 327609369, (byte) 98);
					if (303031055 * underlineColour != -1)
						renderSettings.drawRectDefault(x, 1163396465 * font.lineHeight + y + 1, characterWidth, underlineColour * 303031055, (byte) 6);
					x += characterWidth;
					previousCharacter = character;
				}
			}
		}
	}

	/**
	 * The character loop with per-character offsets. xOffsets and yOffsets may each be null, which
	 * means 0, and there is no texture source. Offsets move only where a glyph, its shadow or an
	 * image is drawn; the x advance, kerning, strike-through and underline use the unshifted
	 * position.
	 */
	void drawOffsetText(String string, int x, int y, Sprite[] sprites, int[] spriteBaselines, int[] xOffsets, int[] yOffsets, int reserved) {
		y -= 1163396465 * font.lineHeight;
		int characterStartIndex = -1;
		int previousCharacter = -1;
		// One counter shared by glyphs and images. Each drawn character or img tag takes the next
		// entry, while format tags and characters inside tags take none, so the counter never
		// passes the string length. For "<col=ff0000>ab", entries 0 and 1 go to a and b.
		int offsetIndex = 0;
		int stringLength = string.length();
		for (int characterIndex = 0; characterIndex < stringLength; characterIndex++) {
			char character = (char) (Cp1252Codec.encodeChar(string.charAt(characterIndex)) & 0xff);
			if ('<' == character)
				characterStartIndex = characterIndex;
			else {
				if ('>' == character && characterStartIndex != -1) {
					String taggedCharacter = string.substring(characterStartIndex + 1, characterIndex);
					characterStartIndex = -1;
					// Entity tags resolve to characters as in drawTaggedLine, then take an offset
					// entry below like any other character.
					if (taggedCharacter.equals("lt"))
						character = '<';
					else if (taggedCharacter.equals("gt"))
						character = '>';
					else if (taggedCharacter.equals("nbsp"))
						character = '\u00a0';
					else if (taggedCharacter.equals("shy"))
						character = '\u00ad';
					else if (taggedCharacter.equals("times"))
						character = '\u00d7';
					else if (taggedCharacter.equals("euro"))
						character = (char) 0x80; // the euro sign's code page byte
					else if (taggedCharacter.equals("copy"))
						character = '\u00a9';
					else if (taggedCharacter.equals("reg"))
						character = '\u00ae';
					else {
						if (taggedCharacter.startsWith("img=")) {
							try {
								int xOffset;
								if (xOffsets != null)
									xOffset = xOffsets[offsetIndex];
								else
									xOffset = 0;
								int yOffset;
								if (null != yOffsets)
									yOffset = yOffsets[offsetIndex];
								else
									yOffset = 0;
								// The image takes its offset entry even if the parse or draw then
								// fails, because the counter is advanced before the parse.
								offsetIndex++;
								int spriteIndex = MathUtil.parseDecimal(taggedCharacter.substring(4), -339315540);
								Sprite sprite = sprites[spriteIndex];
								int baseline;
								if (null != spriteBaselines)
									baseline = spriteBaselines[spriteIndex];
								else
									baseline = sprite.getBaseline();
								// The sprite is drawn with the same mode whatever the current
								// alpha, unlike in drawTaggedLine.
								sprite.draw(x + xOffset, y + font.lineHeight * 1163396465 - baseline + yOffset, 1, -1, 1);
								x += sprites[spriteIndex].getAdvance();
								previousCharacter = -1;
							} catch (Exception exception) {
								/* empty */
							}
							continue;
						}
						applyFormatTag(taggedCharacter, -1932055198);
						continue;
					}
				}
				if (-1 == characterStartIndex) {
					if (-1 != previousCharacter)
						x += font.kerning(previousCharacter, character, 657968327);
					int xOffset;
					if (null != xOffsets)
						xOffset = xOffsets[offsetIndex];
					else
						xOffset = 0;
					int yOffset;
					if (yOffsets != null)
						yOffset = yOffsets[offsetIndex];
					else
						yOffset = 0;
					offsetIndex++;
					// Spaces have already taken an offset entry above, even though no glyph is
					// drawn for them.
					if (character != ' ') {
						if (0 != (1365358399 * shadowColour & ~0xffffff))
							drawGlyph(character, x + 1 + xOffset, yOffset + (1 + y), shadowColour * 1365358399, true);
						drawGlyph(character, xOffset + x, yOffset + y, colour * 431572649, false);
					} else if (1191336719 * justifyStep > 0) {
						justifyRemainder += 251018999 * justifyStep;
						x += justifyRemainder * -208730455 >> 8;
						justifyRemainder = 1282473369 * (-208730455 * justifyRemainder & 0xff);
					}
					int characterWidth = font.charWidth(character, 1388513248);
					if (327609369 * strikeColour != -1)
						renderSettings.drawRectDefault(x, (int) (0.7 * (1163396465 * font.lineHeight)) + y, characterWidth, 327609369 * strikeColour, (byte) 22);
					// The underline here sits at the baseline itself, one pixel higher than the
					// one drawTaggedLine draws.
					if (-1 != 303031055 * underlineColour)
						renderSettings.drawRectDefault(x, 1163396465 * font.lineHeight + y, characterWidth, 303031055 * underlineColour, (byte) 54);
					x += characterWidth;
					previousCharacter = character;
				}
			}
		}
	}

	/**
	 * Same faded wave as drawFadedWaveText: centred on x, with an amplitude of 7 - fadeStrength/8
	 * clamped at 0.
	 */
	public void drawFadedWaveTextAlt1(String string, int x, int y, int rgbColor, int shadowColor, int offset, int fadeStrength) {
		if (null == string)
			return;
		resetFormatting(rgbColor, shadowColor, -316069984);
		double waveHeight = 7.0 - fadeStrength / 8.0;
		if (waveHeight < 0.0)
			waveHeight = 0.0;
		int stringLength = string.length();
		int[] yOffsets = new int[stringLength];
		for (int characterIndex = 0; characterIndex < stringLength; characterIndex++)
			yOffsets[characterIndex] = (int) (Math.sin(offset / 1.0 + characterIndex / 1.5) * waveHeight);
		drawOffsetText(string, x - font.measureWidth(string, (byte) -1) / 2, y, null, null, null, yOffsets, 597710450);
	}

	/**
	 * The textured glyph drawer that drawTaggedLine calls when a SpriteMask is given. It receives
	 * the same texture and start coordinates for every glyph of the line.
	 */
	abstract void drawGlyphSprite(char character, int x, int y, int rgbColorValue, boolean isShadow, SpriteMask texture, int textureDrawXStart, int textureDrawYStart);

	/**
	 * Takes the same parameters as drawGlyph; every concrete subclass must implement it.
	 */
	abstract void drawGlyphAlt1(char character, int x, int y, int rgbColorValue, boolean isShadow);

	/**
	 * Takes the same parameters as drawGlyphSprite, including the texture and its start
	 * coordinates; subclasses must implement it.
	 */
	abstract void drawGlyphSpriteAlt1(char character, int x, int y, int rgbColorValue, boolean isShadow, SpriteMask texture, int textureDrawXStart, int textureDrawYStart);

	/**
	 * Another abstract textured-glyph signature matching drawGlyphSprite; subclasses must provide
	 * a body.
	 */
	abstract void drawGlyphSpriteAlt2(char character, int x, int y, int rgbColorValue, boolean isShadow, SpriteMask texture, int textureDrawXStart, int textureDrawYStart);

	/**
	 * Abstract like the others, with drawGlyphSprite's parameter list.
	 */
	abstract void drawGlyphSpriteAlt3(char character, int x, int y, int rgbColorValue, boolean isShadow, SpriteMask texture, int textureDrawXStart, int textureDrawYStart);

	/**
	 * Starts drawing at x without measuring, after resetting formatting to the given colours. A
	 * null string draws nothing.
	 */
	public void drawLeftAligned(String string, int x, int y, int rgbColor, int shadowColor) {
		if (null == string)
			return;
		resetFormatting(rgbColor, shadowColor, 574642248);
		drawTaggedLine(string, x, y, null, null, null, 0, 0, 963129681);
	}

	/**
	 * Same tag handling as applyFormatTag. /col keeps the current alpha, and /argb restores the
	 * full default.
	 */
	void applyFormatTagAlt2(String formatTag) {
		try {
			if (formatTag.startsWith("col=")) {
				int rgbColorValue = ThreadUtil.parseRadix(formatTag.substring(4), 16, 1327968064);
				colour = (colour * 431572649 & ~0xffffff | rgbColorValue & 0xffffff) * -1064649319;
			} else if (formatTag.equals("/col"))
				colour = (colour * 431572649 & ~0xffffff | 736682423 * defaultColour & 0xffffff) * -1064649319;
			if (formatTag.startsWith("argb=")) {
				int rgbaColorValue = ThreadUtil.parseRadix(formatTag.substring(5), 16, 562473456);
				colour = rgbaColorValue * -1064649319;
			} else if (formatTag.equals("/argb"))
				colour = defaultColour * 427360607;
			else if (formatTag.startsWith("str=")) {
				int strikeColourValue = ThreadUtil.parseRadix(formatTag.substring(4), 16, -1141675040);
				strikeColour = (431572649 * colour & ~0xffffff | strikeColourValue) * -1207193559;
			} else if (formatTag.equals("str"))
				strikeColour = (colour * 431572649 & ~0xffffff | 0x800000) * -1207193559;
			else if (formatTag.equals("/str"))
				strikeColour = 1207193559;
			else if (formatTag.startsWith("u=")) {
				int underlineColourValue = ThreadUtil.parseRadix(formatTag.substring(2), 16, 1604212311);
				underlineColour = (431572649 * colour & ~0xffffff | underlineColourValue) * 293645295;
			} else if (formatTag.equals("u"))
				underlineColour = (431572649 * colour & ~0xffffff) * 293645295;
			else if (formatTag.equals("/u"))
				underlineColour = -293645295;
			else if (formatTag.equalsIgnoreCase("shad=-1"))
				shadowColour = 0;
			else if (formatTag.startsWith("shad=")) {
				int shadowColourValue = ThreadUtil.parseRadix(formatTag.substring(5), 16, -552175960);
				shadowColour = (colour * 431572649 & ~0xffffff | shadowColourValue) * 1709029567;
			} else if (formatTag.equals("shad"))
				shadowColour = (colour * 431572649 & ~0xffffff) * 1709029567;
			else if (formatTag.equals("/shad"))
				shadowColour = 370382503 * defaultShadow;
			else if (formatTag.equals("br"))
				resetFormatting(defaultColour * 736682423, 1539994649 * defaultShadow, -1279685125);
		} catch (Exception exception) {
			/* empty */
		}
	}

	/**
	 * Counts the spaces outside tags in the raw string and stores the per-gap stretch as (spare
	 * width << 8) / gaps. With lineWidth 100, a measured width of 80 and 4 spaces, the step is
	 * 1280, or 5 pixels per gap. With no spaces, justifyStep keeps its old value. A line wider
	 * than lineWidth gives a negative step, which the draw loops don't apply.
	 */
	void calculateJustification(String baseString, int lineWidth, int reserved) {
		int gapsCount = 0;
		boolean insideTag = false;
		// Counting reads the raw chars, while drawing reads encoded ones. A space inside brackets,
		// such as in a tag's text, is not counted.
		for (int characterIndex = 0; characterIndex < baseString.length(); characterIndex++) {
			char character = baseString.charAt(characterIndex);
			if ('<' == character)
				insideTag = true;
			else if (character == '>')
				insideTag = false;
			else if (!insideTag && ' ' == character)
				gapsCount++;
		}
		if (gapsCount > 0)
			justifyStep = (lineWidth - font.measureWidth(baseString, (byte) -1) << 8) / gapsCount * 1288123375;
	}

	/**
	 * Right-aligns exactly as drawRightAligned does: drawing starts at x minus the measured width.
	 */
	public void drawRightAlignedAlt2(String string, int x, int y, int rgbColor, int shadowColor) {
		if (string == null)
			return;
		resetFormatting(rgbColor, shadowColor, 333355683);
		drawTaggedLine(string, x - font.measureWidth(string, (byte) -1), y, null, null, null, 0, 0, 421632559);
	}

	/**
	 * Same loop as drawOffsetText: one offset entry per drawn character or image, and the
	 * underline at the baseline.
	 */
	void drawOffsetTextAlt(String string, int x, int y, Sprite[] sprites, int[] spriteBaselines, int[] xOffsets, int[] yOffsets) {
		y -= 1163396465 * font.lineHeight;
		int characterStartIndex = -1;
		int previousCharacter = -1;
		int offsetIndex = 0;
		int stringLength = string.length();
		for (int characterIndex = 0; characterIndex < stringLength; characterIndex++) {
			char character = (char) (Cp1252Codec.encodeChar(string.charAt(characterIndex)) & 0xff);
			if ('<' == character)
				characterStartIndex = characterIndex;
			else {
				if ('>' == character && characterStartIndex != -1) {
					String taggedCharacter = string.substring(characterStartIndex + 1, characterIndex);
					characterStartIndex = -1;
					if (taggedCharacter.equals("lt"))
						character = '<';
					else if (taggedCharacter.equals("gt"))
						character = '>';
					else if (taggedCharacter.equals("nbsp"))
						character = '\u00a0';
					else if (taggedCharacter.equals("shy"))
						character = '\u00ad';
					else if (taggedCharacter.equals("times"))
						character = '\u00d7';
					else if (taggedCharacter.equals("euro"))
						character = (char) 0x80; // the euro sign's code page byte
					else if (taggedCharacter.equals("copy"))
						character = '\u00a9';
					else if (taggedCharacter.equals("reg"))
						character = '\u00ae';
					else {
						if (taggedCharacter.startsWith("img=")) {
							try {
								int xOffset;
								if (xOffsets != null)
									xOffset = xOffsets[offsetIndex];
								else
									xOffset = 0;
								int yOffset;
								if (null != yOffsets)
									yOffset = yOffsets[offsetIndex];
								else
									yOffset = 0;
								offsetIndex++;
								int spriteIndex = MathUtil.parseDecimal(taggedCharacter.substring(4), 776099148);
								Sprite sprite = sprites[spriteIndex];
								int baseline;
								if (null != spriteBaselines)
									baseline = spriteBaselines[spriteIndex];
								else
									baseline = sprite.getBaseline();
								sprite.draw(x + xOffset, y + font.lineHeight * 1163396465 - baseline + yOffset, 1, -1, 1);
								x += sprites[spriteIndex].getAdvance();
								previousCharacter = -1;
							} catch (Exception exception) {
								/* empty */
							}
							continue;
						}
						applyFormatTag(taggedCharacter, -1887821465);
						continue;
					}
				}
				if (-1 == characterStartIndex) {
					if (-1 != previousCharacter)
						x += font.kerning(previousCharacter, character, 672552992);
					int xOffset;
					if (null != xOffsets)
						xOffset = xOffsets[offsetIndex];
					else
						xOffset = 0;
					int yOffset;
					if (yOffsets != null)
						yOffset = yOffsets[offsetIndex];
					else
						yOffset = 0;
					offsetIndex++;
					if (character != ' ') {
						if (0 != (1365358399 * shadowColour & ~0xffffff))
							drawGlyph(character, x + 1 + xOffset, yOffset + (1 + y), shadowColour * 1365358399, true);
						drawGlyph(character, xOffset + x, yOffset + y, colour * 431572649, false);
					} else if (1191336719 * justifyStep > 0) {
						justifyRemainder += 251018999 * justifyStep;
						x += justifyRemainder * -208730455 >> 8;
						justifyRemainder = 1282473369 * (-208730455 * justifyRemainder & 0xff);
					}
					int characterWidth = font.charWidth(character, 2140547819);
					if (327609369 * strikeColour != -1)
						renderSettings.drawRectDefault(x, (int) (0.7 * (1163396465 * font.lineHeight)) + y, characterWidth, 327609369 * strikeColour, (byte) 120);
					if (-1 != 303031055 * underlineColour)
						renderSettings.drawRectDefault(x, 1163396465 * font.lineHeight + y, characterWidth, 303031055 * underlineColour, (byte) 8);
					x += characterWidth;
					previousCharacter = character;
				}
			}
		}
	}

	/**
	 * Same loop as drawOffsetText; each space also takes an offset entry.
	 */
	void drawOffsetTextAlt2(String string, int x, int y, Sprite[] sprites, int[] spriteBaselines, int[] xOffsets, int[] yOffsets) {
		y -= 1163396465 * font.lineHeight;
		int characterStartIndex = -1;
		int previousCharacter = -1;
		int offsetIndex = 0;
		int stringLength = string.length();
		for (int characterIndex = 0; characterIndex < stringLength; characterIndex++) {
			char character = (char) (Cp1252Codec.encodeChar(string.charAt(characterIndex)) & 0xff);
			if ('<' == character)
				characterStartIndex = characterIndex;
			else {
				if ('>' == character && characterStartIndex != -1) {
					String taggedCharacter = string.substring(characterStartIndex + 1, characterIndex);
					characterStartIndex = -1;
					if (taggedCharacter.equals("lt"))
						character = '<';
					else if (taggedCharacter.equals("gt"))
						character = '>';
					else if (taggedCharacter.equals("nbsp"))
						character = '\u00a0';
					else if (taggedCharacter.equals("shy"))
						character = '\u00ad';
					else if (taggedCharacter.equals("times"))
						character = '\u00d7';
					else if (taggedCharacter.equals("euro"))
						character = (char) 0x80; // the euro sign's code page byte
					else if (taggedCharacter.equals("copy"))
						character = '\u00a9';
					else if (taggedCharacter.equals("reg"))
						character = '\u00ae';
					else {
						if (taggedCharacter.startsWith("img=")) {
							try {
								int xOffset;
								if (xOffsets != null)
									xOffset = xOffsets[offsetIndex];
								else
									xOffset = 0;
								int yOffset;
								if (null != yOffsets)
									yOffset = yOffsets[offsetIndex];
								else
									yOffset = 0;
								offsetIndex++;
								int spriteIndex = MathUtil.parseDecimal(taggedCharacter.substring(4), -393267539);
								Sprite sprite = sprites[spriteIndex];
								int baseline;
								if (null != spriteBaselines)
									baseline = spriteBaselines[spriteIndex];
								else
									baseline = sprite.getBaseline();
								sprite.draw(x + xOffset, y + font.lineHeight * 1163396465 - baseline + yOffset, 1, -1, 1);
								x += sprites[spriteIndex].getAdvance();
								previousCharacter = -1;
							} catch (Exception exception) {
								/* empty */
							}
							continue;
						}
						applyFormatTag(taggedCharacter, -1796576882);
						continue;
					}
				}
				if (-1 == characterStartIndex) {
					if (-1 != previousCharacter)
						x += font.kerning(previousCharacter, character, -1136425157);
					int xOffset;
					if (null != xOffsets)
						xOffset = xOffsets[offsetIndex];
					else
						xOffset = 0;
					int yOffset;
					if (yOffsets != null)
						yOffset = yOffsets[offsetIndex];
					else
						yOffset = 0;
					offsetIndex++;
					if (character != ' ') {
						if (0 != (1365358399 * shadowColour & ~0xffffff))
							drawGlyph(character, x + 1 + xOffset, yOffset + (1 + y), shadowColour * 1365358399, true);
						drawGlyph(character, xOffset + x, yOffset + y, colour * 431572649, false);
					} else if (1191336719 * justifyStep > 0) {
						justifyRemainder += 251018999 * justifyStep;
						x += justifyRemainder * -208730455 >> 8;
						justifyRemainder = 1282473369 * (-208730455 * justifyRemainder & 0xff);
					}
					int characterWidth = font.charWidth(character, -532909425);
					if (327609369 * strikeColour != -1)
						renderSettings.drawRectDefault(x, (int) (0.7 * (1163396465 * font.lineHeight)) + y, characterWidth, 327609369 * strikeColour, (byte) 7);
					if (-1 != 303031055 * underlineColour)
						renderSettings.drawRectDefault(x, 1163396465 * font.lineHeight + y, characterWidth, 303031055 * underlineColour, (byte) 106);
					x += characterWidth;
					previousCharacter = character;
				}
			}
		}
	}

	/**
	 * Same loop as drawOffsetText; image tags take an offset entry before their index is parsed.
	 */
	void drawOffsetTextAlt3(String string, int x, int y, Sprite[] sprites, int[] spriteBaselines, int[] xOffsets, int[] yOffsets) {
		y -= 1163396465 * font.lineHeight;
		int characterStartIndex = -1;
		int previousCharacter = -1;
		int offsetIndex = 0;
		int stringLength = string.length();
		for (int characterIndex = 0; characterIndex < stringLength; characterIndex++) {
			char character = (char) (Cp1252Codec.encodeChar(string.charAt(characterIndex)) & 0xff);
			if ('<' == character)
				characterStartIndex = characterIndex;
			else {
				if ('>' == character && characterStartIndex != -1) {
					String taggedCharacter = string.substring(characterStartIndex + 1, characterIndex);
					characterStartIndex = -1;
					if (taggedCharacter.equals("lt"))
						character = '<';
					else if (taggedCharacter.equals("gt"))
						character = '>';
					else if (taggedCharacter.equals("nbsp"))
						character = '\u00a0';
					else if (taggedCharacter.equals("shy"))
						character = '\u00ad';
					else if (taggedCharacter.equals("times"))
						character = '\u00d7';
					else if (taggedCharacter.equals("euro"))
						character = (char) 0x80; // the euro sign's code page byte
					else if (taggedCharacter.equals("copy"))
						character = '\u00a9';
					else if (taggedCharacter.equals("reg"))
						character = '\u00ae';
					else {
						if (taggedCharacter.startsWith("img=")) {
							try {
								int xOffset;
								if (xOffsets != null)
									xOffset = xOffsets[offsetIndex];
								else
									xOffset = 0;
								int yOffset;
								if (null != yOffsets)
									yOffset = yOffsets[offsetIndex];
								else
									yOffset = 0;
								offsetIndex++;
								int spriteIndex = MathUtil.parseDecimal(taggedCharacter.substring(4), 431166718);
								Sprite sprite = sprites[spriteIndex];
								int baseline;
								if (null != spriteBaselines)
									baseline = spriteBaselines[spriteIndex];
								else
									baseline = sprite.getBaseline();
								sprite.draw(x + xOffset, y + font.lineHeight * 1163396465 - baseline + yOffset, 1, -1, 1);
								x += sprites[spriteIndex].getAdvance();
								previousCharacter = -1;
							} catch (Exception exception) {
								/* empty */
							}
							continue;
						}
						applyFormatTag(taggedCharacter, -1599651003);
						continue;
					}
				}
				if (-1 == characterStartIndex) {
					if (-1 != previousCharacter)
						x += font.kerning(previousCharacter, character, -223019842);
					int xOffset;
					if (null != xOffsets)
						xOffset = xOffsets[offsetIndex];
					else
						xOffset = 0;
					int yOffset;
					if (yOffsets != null)
						yOffset = yOffsets[offsetIndex];
					else
						yOffset = 0;
					offsetIndex++;
					if (character != ' ') {
						if (0 != (1365358399 * shadowColour & ~0xffffff))
							drawGlyph(character, x + 1 + xOffset, yOffset + (1 + y), shadowColour * 1365358399, true);
						drawGlyph(character, xOffset + x, yOffset + y, colour * 431572649, false);
					} else if (1191336719 * justifyStep > 0) {
						justifyRemainder += 251018999 * justifyStep;
						x += justifyRemainder * -208730455 >> 8;
						justifyRemainder = 1282473369 * (-208730455 * justifyRemainder & 0xff);
					}
					int characterWidth = font.charWidth(character, -1192125219);
					if (327609369 * strikeColour != -1)
						renderSettings.drawRectDefault(x, (int) (0.7 * (1163396465 * font.lineHeight)) + y, characterWidth, 327609369 * strikeColour, (byte) 25);
					if (-1 != 303031055 * underlineColour)
						renderSettings.drawRectDefault(x, 1163396465 * font.lineHeight + y, characterWidth, 303031055 * underlineColour, (byte) 52);
					x += characterWidth;
					previousCharacter = character;
				}
			}
		}
	}

	/**
	 * Same loop as drawOffsetText; format tags take no offset entry and go to applyFormatTag.
	 */
	void drawOffsetTextAlt4(String string, int x, int y, Sprite[] sprites, int[] spriteBaselines, int[] xOffsets, int[] yOffsets) {
		y -= 1163396465 * font.lineHeight;
		int characterStartIndex = -1;
		int previousCharacter = -1;
		int offsetIndex = 0;
		int stringLength = string.length();
		for (int characterIndex = 0; characterIndex < stringLength; characterIndex++) {
			char character = (char) (Cp1252Codec.encodeChar(string.charAt(characterIndex)) & 0xff);
			if ('<' == character)
				characterStartIndex = characterIndex;
			else {
				if ('>' == character && characterStartIndex != -1) {
					String taggedCharacter = string.substring(characterStartIndex + 1, characterIndex);
					characterStartIndex = -1;
					if (taggedCharacter.equals("lt"))
						character = '<';
					else if (taggedCharacter.equals("gt"))
						character = '>';
					else if (taggedCharacter.equals("nbsp"))
						character = '\u00a0';
					else if (taggedCharacter.equals("shy"))
						character = '\u00ad';
					else if (taggedCharacter.equals("times"))
						character = '\u00d7';
					else if (taggedCharacter.equals("euro"))
						character = (char) 0x80; // the euro sign's code page byte
					else if (taggedCharacter.equals("copy"))
						character = '\u00a9';
					else if (taggedCharacter.equals("reg"))
						character = '\u00ae';
					else {
						if (taggedCharacter.startsWith("img=")) {
							try {
								int xOffset;
								if (xOffsets != null)
									xOffset = xOffsets[offsetIndex];
								else
									xOffset = 0;
								int yOffset;
								if (null != yOffsets)
									yOffset = yOffsets[offsetIndex];
								else
									yOffset = 0;
								offsetIndex++;
								int spriteIndex = MathUtil.parseDecimal(taggedCharacter.substring(4), -798509393);
								Sprite sprite = sprites[spriteIndex];
								int baseline;
								if (null != spriteBaselines)
									baseline = spriteBaselines[spriteIndex];
								else
									baseline = sprite.getBaseline();
								sprite.draw(x + xOffset, y + font.lineHeight * 1163396465 - baseline + yOffset, 1, -1, 1);
								x += sprites[spriteIndex].getAdvance();
								previousCharacter = -1;
							} catch (Exception exception) {
								/* empty */
							}
							continue;
						}
						applyFormatTag(taggedCharacter, -1609373830);
						continue;
					}
				}
				if (-1 == characterStartIndex) {
					if (-1 != previousCharacter)
						x += font.kerning(previousCharacter, character, 166545769);
					int xOffset;
					if (null != xOffsets)
						xOffset = xOffsets[offsetIndex];
					else
						xOffset = 0;
					int yOffset;
					if (yOffsets != null)
						yOffset = yOffsets[offsetIndex];
					else
						yOffset = 0;
					offsetIndex++;
					if (character != ' ') {
						if (0 != (1365358399 * shadowColour & ~0xffffff))
							drawGlyph(character, x + 1 + xOffset, yOffset + (1 + y), shadowColour * 1365358399, true);
						drawGlyph(character, xOffset + x, yOffset + y, colour * 431572649, false);
					} else if (1191336719 * justifyStep > 0) {
						justifyRemainder += 251018999 * justifyStep;
						x += justifyRemainder * -208730455 >> 8;
						justifyRemainder = 1282473369 * (-208730455 * justifyRemainder & 0xff);
					}
					int characterWidth = font.charWidth(character, -486274039);
					if (327609369 * strikeColour != -1)
						renderSettings.drawRectDefault(x, (int) (0.7 * (1163396465 * font.lineHeight)) + y, characterWidth, 327609369 * strikeColour, (byte) 108);
					if (-1 != 303031055 * underlineColour)
						renderSettings.drawRectDefault(x, 1163396465 * font.lineHeight + y, characterWidth, 303031055 * underlineColour, (byte) 101);
					x += characterWidth;
					previousCharacter = character;
				}
			}
		}
	}

	/**
	 * Same count and formula as calculateJustification, without the reserved argument.
	 */
	void calculateJustificationAlt(String baseString, int lineWidth) {
		int gapsCount = 0;
		boolean insideTag = false;
		for (int characterIndex = 0; characterIndex < baseString.length(); characterIndex++) {
			char character = baseString.charAt(characterIndex);
			if ('<' == character)
				insideTag = true;
			else if (character == '>')
				insideTag = false;
			else if (!insideTag && ' ' == character)
				gapsCount++;
		}
		if (gapsCount > 0)
			justifyStep = (lineWidth - font.measureWidth(baseString, (byte) -1) << 8) / gapsCount * 1288123375;
	}

	/**
	 * Centres on x by subtracting half the measured width, the same as drawCentred.
	 */
	public void drawCentredAlt(String string, int x, int y, int rgbColor, int shadowColor) {
		if (null == string)
			return;
		resetFormatting(rgbColor, shadowColor, 1752752585);
		drawTaggedLine(string, x - font.measureWidth(string, (byte) -1) / 2, y, null, null, null, 0, 0, 956874452);
	}

	/** drawWrappedTextDefault under the name the layout bindings call it by. */
	public int drawParagraph(String string, int regionX, int regionY, int regionWidth, int regionHeight, int rgbColor, int shadowColor, int horizontalAlignment, int verticalAlignment, int lineHeight, Sprite[] sprites, int[] spriteBaselines, SpriteMask textureSource, int textureDrawXStart, int textureDrawYStart, int reserved) {
		return drawWrappedTextDefault(string, regionX, regionY, regionWidth, regionHeight, rgbColor, shadowColor, horizontalAlignment, verticalAlignment, lineHeight, sprites, spriteBaselines, textureSource, textureDrawXStart, textureDrawYStart, reserved);
	}

	/**
	 * Calls drawWrappedText with maxLines 0, so every wrapped line is kept. Text taller than the
	 * region continues to be placed below the region's bottom.
	 */
	public int drawWrappedTextDefault(String string, int regionX, int regionY, int regionWidth, int regionHeight, int rgbColor, int shadowColor, int horizontalAlignment, int verticalAlignment, int lineHeight, Sprite[] sprites, int[] spriteBaselines, SpriteMask textureSource, int textureDrawXStart, int textureDrawYStart, int reserved) {
		return drawWrappedText(string, regionX, regionY, regionWidth, regionHeight, rgbColor, shadowColor, horizontalAlignment, verticalAlignment, lineHeight, 0, sprites, spriteBaselines, textureSource, textureDrawXStart, textureDrawYStart, (byte) -67);
	}

	/**
	 * Same layout as drawWrappedText, with its own handling of a null string, maxLines and the
	 * four alignment modes.
	 */
	public int drawWrappedTextVariant(String string, int regionX, int regionY, int regionWidth, int regionHeight, int rgbColor, int shadowColor, int horizontalAlignment, int verticalAlignment, int lineHeight, int maxLines, Sprite[] sprites, int[] spriteBaselines, SpriteMask textureSource, int textureDrawXStart, int textureDrawYStart) {
		if (string == null)
			return 0;
		resetFormatting(rgbColor, shadowColor, 60933324);
		if (lineHeight == 0)
			lineHeight = font.lineHeight * 1163396465;
		int[] originalWrappedLineWidths;
		if (regionHeight < lineHeight + (1059138647 * font.ascent + font.descent * 676311353) && regionHeight < lineHeight + lineHeight)
			originalWrappedLineWidths = null;
		else
			originalWrappedLineWidths = new int[] { regionWidth };
		int wrappedLinesCount = font.wrapText(string, originalWrappedLineWidths, wrappedLines, sprites, -2106006289);
		if (-1 == maxLines) {
			maxLines = regionHeight / lineHeight;
			if (maxLines <= 0)
				maxLines = 1;
		}
		if (maxLines > 0 && wrappedLinesCount >= maxLines) {
			wrappedLines[maxLines - 1] = font.trimLine(wrappedLines[maxLines - 1], regionWidth, sprites, 599152044);
			wrappedLinesCount = maxLines;
		}
		if (3 == verticalAlignment && 1 == wrappedLinesCount)
			verticalAlignment = 1;
		int wrappedLineDrawY;
		if (verticalAlignment == 0)
			wrappedLineDrawY = regionY + font.ascent * 1059138647;
		else if (verticalAlignment == 1)
			wrappedLineDrawY = regionY + font.ascent * 1059138647 + (regionHeight - 1059138647 * font.ascent - font.descent * 676311353 - lineHeight * (wrappedLinesCount - 1)) / 2;
		else if (2 == verticalAlignment)
			wrappedLineDrawY = regionHeight + regionY - 676311353 * font.descent - lineHeight * (wrappedLinesCount - 1);
		else {
			int spacing = ((regionHeight - 1059138647 * font.ascent - 676311353 * font.descent - (wrappedLinesCount - 1) * lineHeight) / (1 + wrappedLinesCount));
			if (spacing < 0)
				spacing = 0;
			wrappedLineDrawY = regionY + font.ascent * 1059138647 + spacing;
			lineHeight += spacing;
		}
		for (int wrappedLineIndex = 0; wrappedLineIndex < wrappedLinesCount; wrappedLineIndex++) {
			if (0 == horizontalAlignment)
				drawTaggedLine(wrappedLines[wrappedLineIndex], regionX, wrappedLineDrawY, sprites, spriteBaselines, textureSource, textureDrawXStart, textureDrawYStart, 521118481);
			else if (1 == horizontalAlignment)
				drawTaggedLine(wrappedLines[wrappedLineIndex], regionX + (regionWidth - font.measureWidth(wrappedLines[wrappedLineIndex], (byte) -1)) / 2, wrappedLineDrawY, sprites, spriteBaselines, textureSource, textureDrawXStart, textureDrawYStart, 2100246374);
			else if (2 == horizontalAlignment)
				drawTaggedLine(wrappedLines[wrappedLineIndex], regionWidth + regionX - font.measureWidth(wrappedLines[wrappedLineIndex], (byte) -1), wrappedLineDrawY, sprites, spriteBaselines, textureSource, textureDrawXStart, textureDrawYStart, 1344413534);
			else if (wrappedLinesCount - 1 == wrappedLineIndex)
				drawTaggedLine(wrappedLines[wrappedLineIndex], regionX, wrappedLineDrawY, sprites, spriteBaselines, textureSource, textureDrawXStart, textureDrawYStart, 708889943);
			else {
				calculateJustification(wrappedLines[wrappedLineIndex], regionWidth, -43759360);
				drawTaggedLine(wrappedLines[wrappedLineIndex], regionX, wrappedLineDrawY, sprites, spriteBaselines, textureSource, textureDrawXStart, textureDrawYStart, -424412320);
				justifyStep = 0;
			}
			wrappedLineDrawY += lineHeight;
		}
		return wrappedLinesCount;
	}

	/**
	 * Same layout as drawWrappedText. Justified lines set justifyStep before drawing and zero it
	 * afterwards.
	 */
	public int drawWrappedTextVariantAlt(String string, int regionX, int regionY, int regionWidth, int regionHeight, int rgbColor, int shadowColor, int horizontalAlignment, int verticalAlignment, int lineHeight, int maxLines, Sprite[] sprites, int[] spriteBaselines, SpriteMask textureSource, int textureDrawXStart, int textureDrawYStart) {
		if (string == null)
			return 0;
		resetFormatting(rgbColor, shadowColor, -1791452976);
		if (lineHeight == 0)
			lineHeight = font.lineHeight * 1163396465;
		int[] originalWrappedLineWidths;
		if (regionHeight < lineHeight + (1059138647 * font.ascent + font.descent * 676311353) && regionHeight < lineHeight + lineHeight)
			originalWrappedLineWidths = null;
		else
			originalWrappedLineWidths = new int[] { regionWidth };
		int wrappedLinesCount = font.wrapText(string, originalWrappedLineWidths, wrappedLines, sprites, -1941658462);
		if (-1 == maxLines) {
			maxLines = regionHeight / lineHeight;
			if (maxLines <= 0)
				maxLines = 1;
		}
		if (maxLines > 0 && wrappedLinesCount >= maxLines) {
			wrappedLines[maxLines - 1] = font.trimLine(wrappedLines[maxLines - 1], regionWidth, sprites, -259707568);
			wrappedLinesCount = maxLines;
		}
		if (3 == verticalAlignment && 1 == wrappedLinesCount)
			verticalAlignment = 1;
		int wrappedLineDrawY;
		if (verticalAlignment == 0)
			wrappedLineDrawY = regionY + font.ascent * 1059138647;
		else if (verticalAlignment == 1)
			wrappedLineDrawY = regionY + font.ascent * 1059138647 + (regionHeight - 1059138647 * font.ascent - font.descent * 676311353 - lineHeight * (wrappedLinesCount - 1)) / 2;
		else if (2 == verticalAlignment)
			wrappedLineDrawY = regionHeight + regionY - 676311353 * font.descent - lineHeight * (wrappedLinesCount - 1);
		else {
			int spacing = ((regionHeight - 1059138647 * font.ascent - 676311353 * font.descent - (wrappedLinesCount - 1) * lineHeight) / (1 + wrappedLinesCount));
			if (spacing < 0)
				spacing = 0;
			wrappedLineDrawY = regionY + font.ascent * 1059138647 + spacing;
			lineHeight += spacing;
		}
		for (int wrappedLineIndex = 0; wrappedLineIndex < wrappedLinesCount; wrappedLineIndex++) {
			if (0 == horizontalAlignment)
				drawTaggedLine(wrappedLines[wrappedLineIndex], regionX, wrappedLineDrawY, sprites, spriteBaselines, textureSource, textureDrawXStart, textureDrawYStart, -788049873);
			else if (1 == horizontalAlignment)
				drawTaggedLine(wrappedLines[wrappedLineIndex], regionX + (regionWidth - font.measureWidth(wrappedLines[wrappedLineIndex], (byte) -1)) / 2, wrappedLineDrawY, sprites, spriteBaselines, textureSource, textureDrawXStart, textureDrawYStart, -26724976);
			else if (2 == horizontalAlignment)
				drawTaggedLine(wrappedLines[wrappedLineIndex], regionWidth + regionX - font.measureWidth(wrappedLines[wrappedLineIndex], (byte) -1), wrappedLineDrawY, sprites, spriteBaselines, textureSource, textureDrawXStart, textureDrawYStart, -1159386692);
			else if (wrappedLinesCount - 1 == wrappedLineIndex)
				drawTaggedLine(wrappedLines[wrappedLineIndex], regionX, wrappedLineDrawY, sprites, spriteBaselines, textureSource, textureDrawXStart, textureDrawYStart, 1535004266);
			else {
				calculateJustification(wrappedLines[wrappedLineIndex], regionWidth, -43759360);
				drawTaggedLine(wrappedLines[wrappedLineIndex], regionX, wrappedLineDrawY, sprites, spriteBaselines, textureSource, textureDrawXStart, textureDrawYStart, 1306434149);
				justifyStep = 0;
			}
			wrappedLineDrawY += lineHeight;
		}
		return wrappedLinesCount;
	}

	/**
	 * Script op that pops a slot and two colour values from the int stack and applies a recolour
	 * to the widget. Slots outside 0..4 still have their values popped but change nothing. The
	 * short casts cut from and to to 16 bits.
	 */
	static final void setWidgetRecolour(ComponentRef widget, Panel group, ScriptContext state, int reserved) {
		// The stack size is lowered first, and the three arguments are read upward from the new
		// top: slot, from, to.
		state.intStackSize -= 436935797;
		int slot = state.intStack[2028895127 * state.intStackSize];
		short from = (short) state.intStack[1 + 2028895127 * state.intStackSize];
		short to = (short) state.intStack[2028895127 * state.intStackSize + 2];
		if (slot >= 0 && slot < 5) {
			widget.setRecolor(slot, from, to, 2019208214);
			LoaderUtils.markComponentFlag(widget, -2046608175);
			// The change event is sent only when the widget's decoded slot is -1 and the group's
			// flag is clear.
			if (widget.slot * 559557539 == -1 && !group.flag)
				WidgetEvents.recolourChanged(-1206620715 * widget.id, slot, -1950271705);
			return;
		}
	}

	/**
	 * Chooses the secondary frame when useSecondaryFrame is set, otherwise the primary one, and
	 * passes its component and panel with the context to LayoutMode.validateAndStore.
	 */
	static final void runTargetWidgetOp(ScriptContext state, int reserved) {
		Frame target = state.useSecondaryFrame ? state.secondaryFrame : state.primaryFrame;
		LayoutMode.validateAndStore(target.component, target.panel, state, 1613603423);
	}

	/**
	 * Pops five ints, lowest first: sound id, loops, delay, volume and range. They are passed to
	 * spawnProjectile in a different order than popped: volume comes right after loops, and delay
	 * after range.
	 */
	static final void playSoundEffect(ScriptContext state, int reserved) {
		state.intStackSize -= -703429437;
		int soundId = state.intStack[2028895127 * state.intStackSize];
		int loops = state.intStack[2028895127 * state.intStackSize + 1];
		int delay = state.intStack[state.intStackSize * 2028895127 + 2];
		int volume = state.intStack[3 + state.intStackSize * 2028895127];
		int range = state.intStack[4 + state.intStackSize * 2028895127];
		GlobalContext.projectileManager.spawnProjectile(RenderType.normal, soundId, loops, volume, LightingFlags.BASE_EFFECT.getId(-683258754), ShadingSettings.NONE, 0.0F, 0.0F, null, 0, range, delay, -641001591);
	}

	/**
	 * Forwards the context's activeEntity, together with the context itself, to
	 * CacheHolderK.execute.
	 */
	static final void runContextOp(ScriptContext state, int reserved) {
		// The same entity op as PooledNode.runScript and ClientRenderUtil.invokeWidgetMethod.
		CacheHolderK.execute(state.activeEntity, state, 1339625844);
	}

	/**
	 * Does nothing when the decoded displayMode is 2 or 4. A non-quiet logout first resets every
	 * registered setting and sets the current track's volume to 255. The logout packet then
	 * carries one byte: 1 if quiet, 0 otherwise.
	 */
	public static void requestLogout(boolean quiet, int reserved) {
		if (306660591 * client.displayMode != 2 && 306660591 * client.displayMode != 4) {
			if (!quiet) {
				// A null registry skips the reset step without failing.
				if (SettingsRegistry.settings != null) {
					Setting[] settings = SettingsRegistry.settings;
					for (int settingIndex = 0; settingIndex < settings.length; settingIndex++)
						settings[settingIndex].reset(-1023774526);
				}
				// Skipped when the decoded scaleFactor is -1.
				if (-1 != ClientConfig.scaleFactor * 561235073)
					GlobalContext.projectileManager.spawnAt(ClientConfig.scaleFactor * 561235073, 255, (byte) -61);
			}
			// The display mode changes (to 2) before the packet is queued.
			client.displayMode = 846255134;
			// The pending buffer and sessionActive are cleared before the packet is built, so both
			// are already cleared while the packet waits in the queue.
			SpriteLoadRequest.pendingBuffer = null;
			client.sessionActive = false;
			if (-1443368915 * ClientConfig.loadedId > 0)
				SoundPlayer.play(LightingFlags.MAIN, ClientConfig.loadedId * -1443368915, -1, (byte) -68);
			ValueKind.resetRegionState(1674784318);
			// The packet is created with the connection's cipher and then given its single flag
			// byte.
			PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.LOGOUT, client.connection.cipher, 2042697197);
			packet.buffer.writeByte(quiet ? 1 : 0, 1302373931);
			client.connection.queuePacketFlagged(packet, 2005580400);
			return;
		}
	}

	/** The logout request under the name the scene actions and the input loop use. */
	public static void resetClientState(boolean quiet, int reserved) {
		requestLogout(quiet, reserved);
	}

	/**
	 * Writes the encoded settings state to the preferences file and ignores every failure. The
	 * close has its own try block, so it is attempted whether or not the write threw, but only
	 * when opening returned a file.
	 */
	public static void savePreferences(int reserved) {
		RandomFileStream file = null;
		try {
			file = Config.openPreferences("", client.clientMode.hostAddress, true);
			PacketBuffer buffer = SettingsHolder.settings.encodeState(-1444753727);
			// Only bytes up to the buffer's decoded position are written, not the whole backing
			// array.
			file.writeBounded(buffer.data, 0, buffer.position * -1961774223, -1504651620);
		} catch (Exception exception) {
			/* empty */
		}
		try {
			if (file != null)
				file.closeIfOpen((byte) -53);
		} catch (Exception exception) {
			/* empty */
		}
	}

	/**
	 * Same frame choice as runTargetWidgetOp, but passes only the component, with the context, to
	 * AccountAppealClient.executeLookupOp.
	 */
	static final void runTargetWidgetQuery(ScriptContext state, int reserved) {
		AccountAppealClient.executeLookupOp((state.useSecondaryFrame ? state.secondaryFrame : state.primaryFrame).component, state, (byte) 95);
	}

}
