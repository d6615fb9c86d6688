import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * A font's metrics from their file to text layout: CameraSetupAction.loadFileData (what the font
 * loads and the paragraph script op call) reads file 0 of the font's group from an in-memory
 * archive store and decodes it into a SpriteLoadRequest; the interfaces, menus and chat then
 * measure tagged strings (stringWidth) and break paragraphs into lines (wrapText, as Hud's
 * wrapped draws call it). The software toolkit makes the font's renderer from the metrics and
 * glyph masks (createMesh, as FontManager.getFont), which draws into the bound pixels.
 */
class FontTextLayoutTest {
	/**
	 * A metrics file in the decoder's layout: flags (1: kerning follows), 256 advances, the
	 * kerning pairs (count, then first, second, adjustment), ascent 9 and descent 3. Every
	 * character is 6 wide except i (2), space (3), W (10), < > (5) and the euro sign (code page
	 * byte 0x80, 8); A then V kerns by -2.
	 */
	static SpriteLoadRequest font() {
		byte[] widths = new byte[256];
		Arrays.fill(widths, (byte) 6);
		widths['i'] = 2;
		widths[' '] = 3;
		widths['W'] = 10;
		widths['<'] = widths['>'] = 5;
		widths[0x80] = 8;
		// Flags 1, the 256 advances, a short pair count of 1, the pair A V -2, then ascent and
		// descent.
		WorldDefinitionDecodeTest.Out file = new WorldDefinitionDecodeTest.Out().b(1).b(widths).s(1).b('A', 'V', -2).b(9, 3);
		return CameraSetupAction.loadFileData(WorldDefinitionDecodeTest.store(Map.of(4, file.toByteArray())), 4, 0, (byte) 0);
	}

	/** A sprite 7 pixels wide, for <img=0>. */
	static final Sprite[] ICONS = { new SoftwareSprite(null, 7, 5, false) };

	static String[] wrap(SpriteLoadRequest font, String text, int width, Sprite[] sprites) {
		String[] lines = new String[10];
		// A single width, used for every line.
		int count = font.wrapText(text, new int[] { width }, lines, sprites, 0);
		return Arrays.copyOf(lines, count);
	}

	// Catches a metrics decode fault (advances, kerning, heights), tags taking room, <br> not
	// breaking, or the drawn glyphs not following the metrics and colour tags.
	@Test
	void taggedParagraphMeasuresAndBreaksFromTheFontFile() {
		SpriteLoadRequest font = font();
		assertEquals(9, font.ascent * 1059138647);
		assertEquals(3, font.descent * 676311353);
		// Line height is ascent plus descent: 9 + 3.
		assertEquals(12, font.lineHeight * 1163396465);
		String text = "<col=ff0000>AV</col> Wi<br>AV AV AV";
		// AV 6 + 6 - 2, space 3, Wi 12, then AV AV AV 36; the tags take no room.
		assertEquals(25 + 36, font.stringWidth(text, (byte) 0));
		// <br> always breaks; "AV AV A" (32) passes 30, so the line ends at the last space.
		assertArrayEquals(new String[] { "<col=ff0000>AV</col> Wi", "AV AV", "AV" }, wrap(font, text, 30, null));
		// Three lines of 12 each.
		assertEquals(3 * 12, font.measureHeight(text, 30, 0, null, 0));

		CanvasRenderSettings toolkit = new CanvasRenderSettings(null, null, null, 0, 0);
		int[] pixels = new int[20 * 8];
		// A 20 by 8 colour buffer with a depth buffer of the same size.
		toolkit.setRenderBuffers(20, 8, pixels, new float[20 * 8]);
		IndexedSprite[] glyphs = new IndexedSprite[256]; // every glyph a solid 2 x 2 mask
		for (int i = 0; i < 256; i++) {
			glyphs[i] = new IndexedSprite();
			glyphs[i].glyphWidth = glyphs[i].glyphHeight = 2;
			glyphs[i].indexBytes = new byte[] { 1, 1, 1, 1 };
		}
		// Baseline 14: glyphs start a line height (12) higher; V is kerned 2 back from A's 6.
		toolkit.createMesh(font, glyphs, false).drawLeftAligned("<col=ff0000>A</col>V", 1, 14, 0xff00ff00, -1);
		// Glyphs are 2 high from y 14 - 12 = 2. A covers x 1 and 2 in red, and V covers 1 + 6 - 2
		// = 5 and 6 in the default green.
		int[] row = Arrays.copyOfRange(pixels, 2 * 20, 3 * 20);
		assertArrayEquals(new int[] { 0, 0xffff0000, 0xffff0000, 0, 0, 0xff00ff00, 0xff00ff00, 0 },
				Arrays.copyOf(row, 8));
		// The euro sign, typed or as <euro>, is drawn from its code page glyph and advances by its
		// own width (8): the A after it starts at 1 + 8.
		for (String euro : new String[] { "\u20acA", "<euro>A" }) {
			Arrays.fill(pixels, 0);
			toolkit.createMesh(font, glyphs, false).drawLeftAligned(euro, 1, 14, 0xff00ff00, -1);
			// x 9 is 1 + 8, where the A starts.
			assertEquals(0xff00ff00, pixels[2 * 20 + 9], euro);
			// The euro's 2-wide mask covers x 1 and 2 only, so x 3 stays blank.
			assertEquals(0, pixels[2 * 20 + 3], euro);
		}
		toolkit.disposeAll((byte) 0);
	}

	// Catches escapes, images or unclosed and formatting tags measured unlike Hud draws them.
	@Test
	void escapesImagesAndUnknownTagsMeasureAsDrawn() {
		SpriteLoadRequest font = font();
		// <lt> and <gt> measure as < and >, 5 each.
		assertEquals(5 + 6 + 5, font.stringWidth("<lt>b<gt>", (byte) 0));
		// The character tags Hud draws take their characters' room: euro 8, nbsp 6.
		assertEquals(8 + 6, font.stringWidth("<euro><nbsp>", (byte) 0));
		// Tags between two characters keep their kerning; an unclosed tag hides the rest.
		assertEquals(10, font.stringWidth("<u>A<shad=000000>V</shad></u>", (byte) 0));
		// 10 is the kerned AV, 6 + 6 - 2.
		assertEquals(10, font.stringWidth("AV<col=ff", (byte) 0));
		// An image takes its sprite's width and breaks the kerning; with no sprites, or a
		// missing one, it takes no room.
		assertEquals(6 + 7 + 6, font.stringWidth("A<img=0>V", ICONS, (byte) 0));
		assertEquals(10, font.stringWidth("A<img=0>V", (byte) 0));
		// Image 5 is past the one sprite, leaving the two A's at 6 + 6.
		assertEquals(12, font.stringWidth("A<img=5>A", ICONS, (byte) 0));
	}

	// Catches a word wider than the line being cut or lost, or images not counted when breaking.
	@Test
	void breaksOnlyAtSpacesCountingImages() {
		SpriteLoadRequest font = font();
		// WWWW is 40, wider than 15, yet it stays whole on its own line.
		assertArrayEquals(new String[] { "WWWW", "i" }, wrap(font, "WWWW i", 15, null));
		// Each image is 7: two make 14, within 15, but a space and a third do not fit.
		assertArrayEquals(new String[] { "<img=0><img=0>", "<img=0>" },
				wrap(font, "<img=0><img=0> <img=0>", 15, ICONS));
		// With no sprites the images measure 0, so the space and all three fit one line.
		assertArrayEquals(new String[] { "<img=0><img=0> <img=0>" }, wrap(font, "<img=0><img=0> <img=0>", 15, null));
	}
}
