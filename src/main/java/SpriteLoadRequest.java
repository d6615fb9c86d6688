/**
 * The metrics of a font: the advance of each of the 256 code page 1252 characters, an optional
 * kerning table, and the ascent, descent and line height. It measures and wraps text the way the
 * font renderer (Hud) draws it: markup tags take no room, except <img=n>, which takes the width of
 * sprite n, and the escapes <lt> and <gt>, which stand for one character each; <br> breaks a line.
 *
 * The file holds a flags byte (bit 0: a kerning table follows the advances), the 256 advances as
 * unsigned bytes, when flagged a count (unsigned short) of kerning pairs each made of the first
 * character, the second character and a signed adjustment, and finally the ascent and the
 * descent as unsigned bytes.
 *
 * ascent reads through 1059138647, descent through 676311353 and lineHeight through 1163396465.
 */
public class SpriteLoadRequest {
	int[] charWidths = new int[256];
	byte[][] kerning;
	public int ascent;
	public int descent;
	public int lineHeight;
	/**
	 * The last load mode the loader or the renderer setup reported (ModeType.modeA to modeC): modeA
	 * when the user asks for the safe start ('s' while loading) or toolkit 1 fails, modeB at the
	 * end of loading with the saved slot on (and no skip) or when toolkit 3 fails, modeC when the
	 * display option ends at 0. Nothing in the tree reads it back yet.
	 */
	static ModeType mode;
	/** The font data a load left pending; a logout (Hud.requestLogout) drops it. */
	static byte[] pendingBuffer;

	/** Records the load mode (see mode). */
	static void setMode(ModeType newMode, int unused) {
		// Static, so the whole client shares the last mode reported.
		mode = newMode;
	}

	/**
	 * The menu options of a definition as Guard shows them when its option filter is on: a copy
	 * in which blank options are null, so each option keeps its index (the index gives its menu
	 * priority); null when no option is left. Filter chosen: the tree shows only the shape.
	 */
	static String[] filterOptions(String[] options, int dummy) {
		// Null in gives null out. Example: {"Take", " ", null, "Use"} gives {"Take", null, null,
		// "Use"}.
		if (options == null)
			return null;
		String[] kept = new String[options.length];
		boolean any = false;
		for (int i = 0; i < options.length; i++) {
			// trim makes whitespace-only options count as blank.
			if (options[i] != null && options[i].trim().length() > 0) {
				kept[i] = options[i];
				any = true;
			}
		}
		return any ? kept : null;
	}

	/** The same filter for the player-option pass of Guard. */
	static String[] filterActions(String[] actions, int dummy) {
		return filterOptions(actions, dummy);
	}

	/** EntryTable2's name for setMode: the same function. */
	static void reportMode(ModeType newMode, int unused) {
		setMode(newMode, unused);
	}

	SpriteLoadRequest(byte[] data) {
		int position = 0;
		// Data needs at least 259 bytes (flags, 256 advances, ascent, descent), plus 2 + 3 per
		// pair when flagged; shorter data throws ArrayIndexOutOfBoundsException.
		int flags = data[position++] & 0xff;
		for (int i = 0; i < 256; i++) {
			charWidths[i] = data[position++] & 0xff;
		}
		if ((flags & 1) != 0) {
			kerning = new byte[256][];
			// Big-endian unsigned short, so 0 to 65535 pairs.
			int pairs = (data[position] & 0xff) << 8 | data[position + 1] & 0xff;
			position += 2;
			for (int i = 0; i < pairs; i++) {
				int first = data[position++] & 0xff;
				int second = data[position++] & 0xff;
				if (kerning[first] == null) {
					// Rows exist only for first characters that occur, so kerning[first] may stay
					// null.
					kerning[first] = new byte[256];
				}
				// A signed byte, -128 to 127; a repeated pair overwrites the earlier one.
				kerning[first][second] = data[position++];
			}
		}
		int ascentValue = data[position++] & 0xff;
		int descentValue = data[position++] & 0xff;
		// Stored multiplied. The line height is ascent plus descent, so 12 and 3 give 15.
		ascent = ascentValue * 395870055;
		descent = descentValue * -869667575;
		lineHeight = (ascentValue + descentValue) * 682761105;
	}

	/**
	 * The advance of one character. Hud passes characters already mapped to code page 1252 bytes,
	 * other callers the text's own; only the latter (above 0xff) are mapped.
	 */
	public int charWidth(char character, int unused) {
		return charWidths[codePageByte(character)];
	}

	static int codePageByte(char character) {
		// Characters up to 0xff are used as they are. & 0xff keeps the mapped byte within 0 to
		// 255, so it always indexes the tables.
		return character > 0xff ? Cp1252Codec.toCp1252Byte(character) & 0xff : character;
	}

	/**
	 * The adjustment between the previous character (as code page 1252) and this one.
	 */
	public int kerning(int previous, char character, int unused) {
		// With no table, a previous outside 0 to 255, or no row, the result is 0 instead of an
		// error.
		if (kerning == null || previous < 0 || previous > 255 || kerning[previous] == null) {
			return 0;
		}
		return kerning[previous][codePageByte(character)];
	}

	public int measureWidth(String text, byte unused) {
		return measure(text, null);
	}

	public int stringWidth(String text, byte unused) {
		return measure(text, null);
	}

	public int getTextWidth(String text, byte unused) {
		return measure(text, null);
	}

	public int stringWidth(String text, Sprite[] sprites, byte unused) {
		return measure(text, sprites);
	}

	/**
	 * The width of the text with its tags left out, where <img=n> counts the width of sprites[n].
	 */
	int measure(String text, Sprite[] sprites) {
		if (text == null) {
			return 0;
		}
		int width = 0;
		int previous = -1;
		int tagStart = -1;
		for (int i = 0; i < text.length(); i++) {
			char character = text.charAt(i);
			// A '<' inside a tag starts the tag again, so "<a<b>" reads as tag "b". Text after an
			// unclosed '<' adds no width.
			if (character == '<') {
				tagStart = i;
				continue;
			}
			if (tagStart != -1) {
				if (character != '>') {
					continue;
				}
				String tag = text.substring(tagStart + 1, i);
				tagStart = -1;
				if (tag.equals("lt")) {
					character = '<';
				} else if (tag.equals("gt")) {
					character = '>';
				} else if (tag.equals("nbsp") || tag.equals("shy") || tag.equals("times") || tag.equals("euro")
						|| tag.equals("copy") || tag.equals("reg")) {
					// The characters Hud draws for these tags.
					character = tag.equals("nbsp") ? '\u00a0' : tag.equals("shy") ? '\u00ad' : tag.equals("times") ? '\u00d7'
							: tag.equals("euro") ? '\u20ac' : tag.equals("copy") ? '\u00a9' : '\u00ae';
				} else {
					if (tag.startsWith("img=") && sprites != null) {
						try {
							// A bad number or index is swallowed and the image adds nothing.
							// Without sprites, an image tag takes no room at all.
							width += sprites[Integer.parseInt(tag.substring(4))].getWidth();
						} catch (Exception e) {
						}
						// No kerning is applied across an image.
						previous = -1;
					}
					// Unknown tags take no room.
					continue;
				}
			}
			if (previous != -1) {
				width += kerning(previous, character, 0);
			}
			width += charWidth(character, 0);
			// The next kerning lookup is keyed by the code page byte, not the char.
			previous = codePageByte(character);
		}
		return width;
	}

	/** wrapText, under the name ConfigTypeLoader calls. */
	public int splitLines(String text, int[] lineWidths, String[] lines, Sprite[] sprites, int unused) {
		return wrapText(text, lineWidths, lines, sprites, unused);
	}

	/**
	 * Breaks the text into lines no wider than lineWidths (one width a line, the last one for all
	 * further lines; null or empty means no limit), at spaces where it can, and at <br> always.
	 * The lines go to lines and their number is returned.
	 */
	public int wrapText(String text, int[] lineWidths, String[] lines, Sprite[] sprites, int unused) {
		if (text == null) {
			return 0;
		}
		int count = 0;
		int lineStart = 0;
		int lastSpace = -1;
		int tagStart = -1;
		for (int i = 0; i < text.length(); i++) {
			char character = text.charAt(i);
			if (character == '<') {
				tagStart = i;
				continue;
			}
			if (tagStart != -1) {
				if (character != '>') {
					continue;
				}
				String tag = text.substring(tagStart + 1, i);
				int start = tagStart;
				tagStart = -1;
				if (tag.equals("br")) {
					// lines must hold every line. text.length() + 1 always suffices, because each
					// break uses up at least one character.
					lines[count++] = text.substring(lineStart, start);
					lineStart = i + 1;
					lastSpace = -1;
					continue;
				}
			}
			if (character == ' ') {
				lastSpace = i;
			}
			int limit = lineWidths == null || lineWidths.length == 0 ? -1
					: lineWidths[Math.min(count, lineWidths.length - 1)];
			// Breaks only at a space after lineStart, so a word wider than the limit stays whole
			// on an overlong line.
			if (limit > 0 && measure(text.substring(lineStart, i + 1), sprites) > limit && lastSpace > lineStart) {
				// The space at the break goes to neither line.
				lines[count++] = text.substring(lineStart, lastSpace);
				lineStart = lastSpace + 1;
				lastSpace = -1;
			}
		}
		// Empty text still gives one empty line. Text ending in <br> gets no empty line after it.
		if (lineStart < text.length() || count == 0) {
			lines[count++] = text.substring(lineStart);
		}
		return count;
	}

	/**
	 * Shortens the line from the end until it and a trailing "..." fit in width.
	 */
	public String trimLine(String line, int width, Sprite[] sprites, int unused) {
		if (measure(line, sprites) <= width) {
			return line;
		}
		int dots = measure("...", sprites);
		// end > 0 keeps at least one character. If none fits, the result is "..." alone, even when
		// that is wider than width.
		for (int end = line.length() - 1; end > 0; end--) {
			String part = line.substring(0, end);
			if (measure(part, sprites) + dots <= width) {
				return part + "...";
			}
		}
		return "...";
	}

	/**
	 * The width of the widest line when the text is wrapped to width.
	 */
	public int measureWidth(String text, int width, Sprite[] sprites, int unused) {
		// text must not be null here, unlike measure and wrapText.
		String[] lines = new String[text.length() + 1];
		int count = wrapText(text, new int[] { width }, lines, sprites, 0);
		int widest = 0;
		for (int i = 0; i < count; i++) {
			int lineWidth = measure(lines[i], sprites);
			if (lineWidth > widest) {
				widest = lineWidth;
			}
		}
		return widest;
	}

	public int getWrappedWidth(String text, int width, Sprite[] sprites, int unused) {
		return measureWidth(text, width, sprites, unused);
	}

	public int method13009(String text, int width, Sprite[] sprites, int unused) {
		return measureWidth(text, width, sprites, unused);
	}

	/**
	 * The number of lines the text takes when wrapped to width.
	 */
	public int countLines(String text, int width, Sprite[] sprites, byte unused) {
		return wrapText(text, new int[] { width }, new String[text.length() + 1], sprites, 0);
	}

	public int method13010(String text, int width, Sprite[] sprites, byte unused) {
		return countLines(text, width, sprites, unused);
	}

	/**
	 * The height of the text wrapped to width, lineHeight pixels a line; 0 takes the font's own
	 * line height.
	 */
	public int measureHeight(String text, int width, int lineHeight, Sprite[] sprites, int unused) {
		if (lineHeight == 0) {
			// this.lineHeight is stored multiplied; the constant turns it back into pixels.
			lineHeight = this.lineHeight * 1163396465;
		}
		return lineHeight * countLines(text, width, sprites, (byte) 0);
	}

	public int getWrappedHeight(String text, int width, int lineHeight, Sprite[] sprites, int unused) {
		return measureHeight(text, width, lineHeight, sprites, unused);
	}

	public int method13008(String text, int width, int lineHeight, Sprite[] sprites, int unused) {
		return measureHeight(text, width, lineHeight, sprites, unused);
	}

	/**
	 * Where the character at index lands when the text is wrapped to width: x is the width of the
	 * line before it, y the top of its line (lineHeight pixels a line; 0 takes the font's own).
	 * An index past the end gives the end of the last line.
	 */
	public java.awt.Point getTextPoint(String text, int width, int lineHeight, int index, Sprite[] sprites, int unused) {
		if (lineHeight == 0) {
			lineHeight = this.lineHeight * 1163396465;
		}
		if (text == null || index <= 0) {
			return new java.awt.Point(0, 0);
		}
		String[] lines = new String[text.length() + 1];
		int count = wrapText(text, new int[] { width }, lines, sprites, 0);
		int start = 0;
		for (int line = 0; line < count; line++) {
			start = text.indexOf(lines[line], start);
			int end = start + lines[line].length();
			if (index <= end || line == count - 1) {
				// The column is clamped, so an index past a line's end lands at that end.
				int column = Math.max(0, Math.min(index - start, lines[line].length()));
				return new java.awt.Point(measure(lines[line].substring(0, column), sprites), line * lineHeight);
			}
			start = end;
		}
		return new java.awt.Point(0, 0);
	}

	/**
	 * The reverse of getTextPoint: the index of the character at point (x, y) of the text wrapped
	 * to width (lineHeight pixels a line; 0 takes the font's own). A point above or left of the
	 * text gives the start of its line, one below the last line or right of a line's end gives the
	 * end of that line (AccountAppealClient.executeLookupOp).
	 */
	public int loadSpriteFrames(String text, int width, int lineHeight, int x, int y, Sprite[] sprites, int unused) {
		if (lineHeight == 0) {
			lineHeight = this.lineHeight * 1163396465;
		}
		if (text == null || text.length() == 0) {
			return 0;
		}
		String[] lines = new String[text.length() + 1];
		int count = wrapText(text, new int[] { width }, lines, sprites, 0);
		if (count <= 0) {
			return 0;
		}
		int target = lineHeight > 0 ? y / lineHeight : 0;
		if (target < 0) {
			target = 0;
		} else if (target >= count) {
			target = count - 1;
		}
		int start = 0;
		for (int line = 0; line <= target; line++) {
			int found = text.indexOf(lines[line], start);
			if (found >= 0) {
				start = found;
			}
			if (line < target) {
				start += lines[line].length();
			}
		}
		String row = lines[target];
		int column = 0;
		// Counts the characters whose whole prefix fits within x, so a point inside a character
		// gives the index before it.
		while (column < row.length() && measure(row.substring(0, column + 1), sprites) <= x) {
			column++;
		}
		return start + column;
	}
}
