/*
 * Renders a fixed character set of an AWT font into sprites once, then measures and draws strings
 * from those cached glyphs. The constructor rasterises each CHARSET character through cacheGlyph.
 * That method draws the character white on black, grabs the pixels, makes the black ones
 * transparent, and stores a sprite and an advance at the character's CHARSET index. Every draw and
 * measure loop goes from character code to charIndex and then to glyphs and charAdvances. The
 * centred methods measure the string, cull it against bounds read into the shared clipBounds
 * array, then hand it to drawText.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.PixelGrabber;

/**
 * Instances are usable only once the constructor has filled glyphs and charAdvances, since the
 * draw loops index them without null checks.
 */
public class Buffer
{
    /**
     * Sprites indexed by CHARSET position; only indices below CHARSET.length() are filled, which
     * covers every value charIndex can hold.
     */
    Sprite[] glyphs;
    /**
     * Pen advance per CHARSET position, taken from FontMetrics.charWidth; text moves by this, not
     * by the sprite bitmap width, which can be one pixel wider.
     */
    int[] charAdvances;
    /**
     * Distance from baseline up to the top ink of the last glyph cached, used by the centred
     * methods to test the string's top edge.
     */
    int topOffset;
    /**
     * FontMetrics.getHeight() of the font, the same value for every glyph of one font.
     */
    int lineHeight;
    /** The font's largest descent below the baseline, set with lineHeight as each glyph is cached. */
    int descent;
    /**
     * Gates the plain-font retry in the constructor; it is cleared before the first pass and again
     * before each later pass.
     */
    boolean fallbackPending = false;
    /**
     * A character's position here is its index in glyphs and charAdvances; every character in it
     * has a code of 255 or below, so each fits the charIndex table.
     */
    final static String CHARSET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!\"\u00a3$%^&*()-_=+[{]};:'@#~,<.>/?\\| \u00c4\u00cb\u00cf\u00d6\u00dc\u00e4\u00eb\u00ef\u00f6\u00fc\u00ff\u00df\u00c1\u00c0\u00c9\u00c8\u00cd\u00cc\u00d3\u00d2\u00da\u00d9\u00e1\u00e0\u00e9\u00e8\u00ed\u00ec\u00f3\u00f2\u00fa\u00f9\u00c2\u00ca\u00ce\u00d4\u00db\u00e2\u00ea\u00ee\u00f4\u00fb\u00c6\u00e6\u00e3\u00c3\u00f5\u00d5\u00e7\u00c7\u00d1\u00f1";
    /**
     * Scratch array refilled by RenderSettings.readBuffer on each centred draw; the cull tests
     * read it as left, top, right, bottom.
     */
    int[] clipBounds = new int[4];
    static int charCount = CHARSET.length();
    /**
     * Maps a character code from 0 to 255 to its CHARSET index; a char of code 256 or above would
     * index past this table and throw ArrayIndexOutOfBoundsException in the draw and measure
     * loops.
     */
    static int[] charIndex = new int[256];

    static
    {
        // Map character codes to glyph indices; characters outside the set use index 74
        for (int code = 0; code < 256; code++)
        {
            // indexOf with an int looks for the character of that code, so code 65 ('A') gives 0
            // and code 0xA3 ('£') gives 64.
            int idx = CHARSET.indexOf(code);
            if (idx == -1) idx = 74;
            charIndex[code] = idx;
        }
    }

    /**
     * Draws glyph after glyph from x, passing y unchanged to each sprite; with strong set, an
     * opaque black copy goes one pixel down and right first, so the coloured glyph lands on top of
     * it.
     */
    void drawTextShadowed(RenderSettings settings, String text, int[] pixelBuffer, int x, int y, int rgb, boolean strong)
    {
        // With colour 0 the shadow would be the same black as the text, so the extra pass is
        // skipped.
        if (rgb == 0) strong = false;

        // Forces full alpha, so 0x00FF8800 becomes 0xFFFF8800 and callers pass plain 24-bit RGB.
        int color = 0xFF000000 | rgb;

        for (int i = 0; i < text.length(); i++)
        {
            int glyphIdx = charIndex[text.charAt(i)];

            if (strong)
            {
                glyphs[glyphIdx].drawTinted(x + 1, y + 1, 0, 0xFF000000, 1);
            }

            glyphs[glyphIdx].drawTinted(x, y, 0, color, 1);
            // The pen moves by the font width, so a fallback glyph built one pixel wider can
            // overlap the next glyph by a pixel.
            x += charAdvances[glyphIdx];
        }
    }

    /**
     * Returns without drawing when the string's box lies wholly outside the current bounds; a
     * string that overlaps them only in part is still passed to drawText whole.
     */
    void drawCenteredStringClipped(RenderSettings settings, String text, int centerX, int y, int rgb, boolean strong)
    {
        int width = measureText(text);
        // Integer halving floors odd widths: width 11 gives 5, so the text runs from centerX-5 to
        // centerX+6.
        int halfWidth = width / 2;

        // The bounds are reread on every call because clipBounds is a shared field that other
        // calls refill.
        settings.readBuffer(clipBounds);

        if (centerX - halfWidth > clipBounds[2]) return;
        if (centerX + halfWidth < clipBounds[0]) return;
        // The box runs vertically from y - topOffset to y + lineHeight. With y 100, topOffset 9
        // and lineHeight 15 that is 91 to 115, so the string is culled if clipBounds[3] is below
        // 91 or clipBounds[1] is above 115.
        if (y - topOffset > clipBounds[3]) return;
        if (y + lineHeight < clipBounds[1]) return;

        drawText(settings, text, clipBounds, centerX - halfWidth, y, rgb, strong);
    }

    /**
     * Sums charAdvances over the characters. An empty string gives 0, and advances of 8 and 3 for
     * "Hi" give 11.
     */
    int measureText(String text)
    {
        int width = 0;
        for (int i = 0; i < text.length(); i++)
        {
            int idx = charIndex[text.charAt(i)];
            width += charAdvances[idx];
        }
        return width;
    }

    /**
     * Called by the centred methods after culling; draws in the same shadow-then-colour order as
     * drawTextShadowed.
     */
    void drawText(RenderSettings settings, String text, int[] bounds, int x, int y, int rgb, boolean strong)
    {
        if (rgb == 0) strong = false;

        int color = 0xFF000000 | rgb;

        for (int i = 0; i < text.length(); i++)
        {
            int idx = charIndex[text.charAt(i)];

            if (strong)
            {
                glyphs[idx].drawTinted(x + 1, y + 1, 0, 0xFF000000, 1);
            }

            glyphs[idx].drawTinted(x, y, 0, color, 1);
            x += charAdvances[idx];
        }
    }

    int getTopOffset()
    {
        return topOffset;
    }

    /**
     * One less than lineHeight; getLineHeight returns the full value.
     */
    int getTextHeight()
    {
        return lineHeight - 1;
    }

    int measureTextAlt(String text)
    {
        int width = 0;
        for (int i = 0; i < text.length(); i++)
        {
            int idx = charIndex[text.charAt(i)];
            width += charAdvances[idx];
        }
        return width;
    }

    /**
     * Builds the glyph cache for Helvetica at fontSize, using host only for its FontMetrics;
     * FloatKeyComparator.canvas must already exist, since cacheGlyph creates its images from it.
     */
    Buffer(RenderSettings settings, int fontSize, boolean bold, Component host)
    {
        fallbackPending = false;
        glyphs = new Sprite[256];
        charAdvances = new int[256];

        // 1 and 0 are the values of Font.BOLD and Font.PLAIN.
        int style = bold ? 1 : 0;
        Font font = new Font("Helvetica", style, fontSize);
        FontMetrics metrics = host.getFontMetrics(font);

        for (int i = 0; i < charCount; i++)
        {
            // Glyph i is stored at index i, which keeps the cache aligned with charIndex.
            cacheGlyph(settings, font, metrics, CHARSET.charAt(i), i, false);
        }

        // If the bold pass left fallbackPending set, the whole set is re-cached from the plain
        // font, overwriting every bold glyph.
        if (bold && fallbackPending)
        {
            fallbackPending = false;
            Font plain = new Font("Helvetica", 0, fontSize);
            FontMetrics plainMetrics = host.getFontMetrics(plain);

            for (int i = 0; i < charCount; i++)
            {
                cacheGlyph(settings, plain, plainMetrics, CHARSET.charAt(i), i, false);
            }

            // If the plain pass leaves the flag clear, a third pass re-caches with fallback true,
            // drawing each plain glyph twice one pixel apart to widen its strokes.
            if (!fallbackPending)
            {
                fallbackPending = false;
                for (int i = 0; i < charCount; i++)
                {
                    cacheGlyph(settings, plain, plainMetrics, CHARSET.charAt(i), i, true);
                }
            }
        }
    }

    /**
     * Rasterises ch into a width × height bitmap, turns its black pixels transparent, and stores
     * the sprite and advance at idx. It also rewrites topOffset, lineHeight and descent, so after
     * the constructor they hold the values of the last character cached.
     */
    void cacheGlyph(RenderSettings settings, Font font, FontMetrics metrics, char ch, int idx, boolean fallback)
    {
        int charWidth = metrics.charWidth(ch);
        int width = charWidth;
        boolean fill = fallback;

        // In fallback mode only, '/' gets no second stroke. The characters f, t, w, v, k, x, y, A,
        // V and W (codes 102, 116, 119, 118, 107, 120, 121, 65, 86 and 87) get a bitmap one pixel
        // wider to hold the shifted copy.
        if (fallback)
        {
            try
            {
                if (ch == 47)
                { // 47 = '/'
                    fill = false;
                }
                if (ch == 102 || ch == 116 || ch == 119 || ch == 118 || ch == 107 || ch == 120
                        || ch == 121 || ch == 65 || ch == 86 || ch == 87)
                {
                    width = charWidth + 1;
                }
            }
            catch (Exception ignored)
            {
            }
        }

        int maxAscent = metrics.getMaxAscent();
        // The height covers the largest ascent plus the largest descent, so any character fits;
        // drawing on baseline maxAscent puts the top of that ascent on row 0.
        int height = metrics.getMaxAscent() + metrics.getMaxDescent();
        // getHeight includes leading, so lineHeight can exceed the bitmap height.
        int advance = metrics.getHeight();

        // An opaque black background lets the later pass treat every pixel with zero RGB as empty.
        Image img = FloatKeyComparator.canvas.createImage(width, height);
        Graphics g = img.getGraphics();
        g.setColor(Color.black);
        g.fillRect(0, 0, width, height);
        g.setColor(Color.white);
        g.setFont(font);
        g.drawString(ch + "", 0, maxAscent);

        if (fill)
        {
            // Draw again one pixel to the right to thicken the glyph
            g.drawString(ch + "", 1, maxAscent);
        }

        int[] pixels = new int[width * height];
        // A scan size of width copies the image row by row into pixels[x + y * width].
        PixelGrabber pg = new PixelGrabber(img, 0, 0, width, height, pixels, 0, width);

        // A failed or interrupted grab is swallowed; pixels it did not fill stay 0 and so come out
        // transparent.
        try
        {
            pg.grabPixels();
        }
        catch (Exception ignored)
        {
        }

        // The AWT image is released once its pixels are copied.
        img.flush();
        img = null;

        // Holds the first row with any non-black pixel; it stays 0 for a blank glyph such as
        // space, which makes topOffset equal maxAscent.
        int minY = 0;

        // Find the first row containing a lit pixel
        outer:
        for (int y = 0; y < height; y++)
        {
            for (int x = 0; x < width; x++)
            {
                int pixel = pixels[x + y * width];
                if ((pixel & 0xFFFFFF) != 0)
                {
                    minY = y;
                    break outer;
                }
            }
        }

        // Pixels with zero RGB become fully transparent 0, while grey antialiased edges keep their
        // grabbed value, alpha included.
        for (int i = 0; i < pixels.length; i++)
        {
            if ((pixels[i] & 0xFFFFFF) == 0)
            {
                pixels[i] = 0;
            }
        }

        // Distance from the baseline up to the first inked row: maxAscent 12 and a first lit row
        // of 3 give 9.
        topOffset = maxAscent - minY;
        lineHeight = advance;
        descent = metrics.getMaxDescent();
        charAdvances[idx] = charWidth;

        // Overwrites any sprite already at idx, which the constructor's later passes rely on.
        glyphs[idx] = settings.createImageDefault(pixels, 0, width, width, height, -2106240099);
    }

    /** measureText, under the name the world map label code (ConfigTypeLoader) calls. */
    int stringWidth(String text)
    {
        return measureText(text);
    }

    /**
     * The full FontMetrics height, one more than getTextHeight.
     */
    int getLineHeight()
    {
        return lineHeight;
    }

    int getDescent()
    {
        return descent;
    }

    /** drawCenteredStringClipped, under the name the world map label code calls. */
    void drawCentered(RenderSettings settings, String text, int centerX, int y, int rgb, boolean strong)
    {
        drawCenteredStringClipped(settings, text, centerX, y, rgb, strong);
    }

    /**
     * Runs the same rasterising steps as cacheGlyph and also rewrites topOffset and lineHeight,
     * but leaves descent unchanged and passes a different last argument to createImageDefault.
     */
    void cacheGlyphVariantA(RenderSettings settings, Font font, FontMetrics metrics, char ch, int idx, boolean fallback)
    {
        int charWidth = metrics.charWidth(ch);
        int width = charWidth;
        boolean fill = fallback;

        if (fallback)
        {
            try
            {
                if (ch == 47)
                { // 47 = '/'
                    fill = false;
                }
                if (ch == 102 || ch == 116 || ch == 119 || ch == 118 || ch == 107 || ch == 120
                        || ch == 121 || ch == 65 || ch == 86 || ch == 87)
                {
                    width = charWidth + 1;
                }
            }
            catch (Exception ignored)
            {
            }
        }

        int maxAscent = metrics.getMaxAscent();
        int height = metrics.getMaxAscent() + metrics.getMaxDescent();
        int advance = metrics.getHeight();

        Image img = FloatKeyComparator.canvas.createImage(width, height);
        Graphics g = img.getGraphics();
        g.setColor(Color.black);
        g.fillRect(0, 0, width, height);
        g.setColor(Color.white);
        g.setFont(font);
        g.drawString(ch + "", 0, maxAscent);

        if (fill)
        {
            // Draw again one pixel to the right to thicken the glyph
            g.drawString(ch + "", 1, maxAscent);
        }

        int[] pixels = new int[width * height];
        PixelGrabber pg = new PixelGrabber(img, 0, 0, width, height, pixels, 0, width);

        try
        {
            pg.grabPixels();
        }
        catch (Exception ignored)
        {
        }

        img.flush();
        img = null;

        int minY = 0;

        // Find the first row containing a lit pixel
        outer:
        for (int y = 0; y < height; y++)
        {
            for (int x = 0; x < width; x++)
            {
                int pixel = pixels[x + y * width];
                if ((pixel & 0xFFFFFF) != 0)
                {
                    minY = y;
                    break outer;
                }
            }
        }

        for (int i = 0; i < pixels.length; i++)
        {
            if ((pixels[i] & 0xFFFFFF) == 0)
            {
                pixels[i] = 0;
            }
        }

        topOffset = maxAscent - minY;
        lineHeight = advance;
        charAdvances[idx] = charWidth;

        glyphs[idx] = settings.createImageDefault(pixels, 0, width, width, height, -2041657310);
    }

    /**
     * Matches cacheGlyphVariantA except for the last createImageDefault argument.
     */
    void cacheGlyphVariantB(RenderSettings settings, Font font, FontMetrics metrics, char ch, int idx, boolean fallback)
    {
        int charWidth = metrics.charWidth(ch);
        int width = charWidth;
        boolean fill = fallback;

        if (fallback)
        {
            try
            {
                if (ch == 47)
                { // 47 = '/'
                    fill = false;
                }
                if (ch == 102 || ch == 116 || ch == 119 || ch == 118 || ch == 107 || ch == 120
                        || ch == 121 || ch == 65 || ch == 86 || ch == 87)
                {
                    width = charWidth + 1;
                }
            }
            catch (Exception ignored)
            {
            }
        }

        int maxAscent = metrics.getMaxAscent();
        int height = metrics.getMaxAscent() + metrics.getMaxDescent();
        int advance = metrics.getHeight();

        Image img = FloatKeyComparator.canvas.createImage(width, height);
        Graphics g = img.getGraphics();
        g.setColor(Color.black);
        g.fillRect(0, 0, width, height);
        g.setColor(Color.white);
        g.setFont(font);
        g.drawString(ch + "", 0, maxAscent);

        if (fill)
        {
            // Draw again one pixel to the right to thicken the glyph
            g.drawString(ch + "", 1, maxAscent);
        }

        int[] pixels = new int[width * height];
        PixelGrabber pg = new PixelGrabber(img, 0, 0, width, height, pixels, 0, width);

        try
        {
            pg.grabPixels();
        }
        catch (Exception ignored)
        {
        }

        img.flush();
        img = null;

        int minY = 0;

        // Find the first row containing a lit pixel
        outer:
        for (int y = 0; y < height; y++)
        {
            for (int x = 0; x < width; x++)
            {
                int pixel = pixels[x + y * width];
                if ((pixel & 0xFFFFFF) != 0)
                {
                    minY = y;
                    break outer;
                }
            }
        }

        for (int i = 0; i < pixels.length; i++)
        {
            if ((pixels[i] & 0xFFFFFF) == 0)
            {
                pixels[i] = 0;
            }
        }

        topOffset = maxAscent - minY;
        lineHeight = advance;
        charAdvances[idx] = charWidth;

        glyphs[idx] = settings.createImageDefault(pixels, 0, width, width, height, -2033931022);
    }

    int getTopOffsetB()
    {
        return topOffset;
    }

    /**
     * The same lineHeight - 1 as getTextHeight.
     */
    int getTextHeightB()
    {
        return lineHeight - 1;
    }

    /**
     * Another run of the cacheGlyph steps without the descent update, differing only in the final
     * createImageDefault argument.
     */
    void cacheGlyphVariantC(RenderSettings settings, Font font, FontMetrics metrics, char ch, int idx, boolean fallback)
    {
        int charWidth = metrics.charWidth(ch);
        int width = charWidth;
        boolean fill = fallback;

        if (fallback)
        {
            try
            {
                if (ch == 47)
                { // 47 = '/'
                    fill = false;
                }
                if (ch == 102 || ch == 116 || ch == 119 || ch == 118 || ch == 107 || ch == 120
                        || ch == 121 || ch == 65 || ch == 86 || ch == 87)
                {
                    width = charWidth + 1;
                }
            }
            catch (Exception ignored)
            {
            }
        }

        int maxAscent = metrics.getMaxAscent();
        int height = metrics.getMaxAscent() + metrics.getMaxDescent();
        int advance = metrics.getHeight();

        Image img = FloatKeyComparator.canvas.createImage(width, height);
        Graphics g = img.getGraphics();
        g.setColor(Color.black);
        g.fillRect(0, 0, width, height);
        g.setColor(Color.white);
        g.setFont(font);
        g.drawString(ch + "", 0, maxAscent);

        if (fill)
        {
            // Draw again one pixel to the right to thicken the glyph
            g.drawString(ch + "", 1, maxAscent);
        }

        int[] pixels = new int[width * height];
        PixelGrabber pg = new PixelGrabber(img, 0, 0, width, height, pixels, 0, width);

        try
        {
            pg.grabPixels();
        }
        catch (Exception ignored)
        {
        }

        img.flush();
        img = null;

        int minY = 0;

        // Find the first row containing a lit pixel
        outer:
        for (int y = 0; y < height; y++)
        {
            for (int x = 0; x < width; x++)
            {
                int pixel = pixels[x + y * width];
                if ((pixel & 0xFFFFFF) != 0)
                {
                    minY = y;
                    break outer;
                }
            }
        }

        for (int i = 0; i < pixels.length; i++)
        {
            if ((pixels[i] & 0xFFFFFF) == 0)
            {
                pixels[i] = 0;
            }
        }

        topOffset = maxAscent - minY;
        lineHeight = advance;
        charAdvances[idx] = charWidth;

        glyphs[idx] = settings.createImageDefault(pixels, 0, width, width, height, -2135727573);
    }

    int getTextHeightC()
    {
        return lineHeight - 1;
    }

    int getTextHeightD()
    {
        return lineHeight - 1;
    }

    /**
     * Does the same cull-then-draw as drawCenteredStringClipped, through the same shared
     * clipBounds array.
     */
    void drawCenteredStringClippedB(RenderSettings settings, String text, int centerX, int y, int rgb, boolean strong)
    {
        int width = measureText(text);
        int halfWidth = width / 2;

        settings.readBuffer(clipBounds);

        if (centerX - halfWidth > clipBounds[2]) return;
        if (centerX + halfWidth < clipBounds[0]) return;
        if (y - topOffset > clipBounds[3]) return;
        if (y + lineHeight < clipBounds[1]) return;

        drawText(settings, text, clipBounds, centerX - halfWidth, y, rgb, strong);
    }

    /**
     * Does the same cull-then-draw as drawCenteredStringClipped.
     */
    void drawCenteredStringClippedC(RenderSettings settings, String text, int centerX, int y, int rgb, boolean strong)
    {
        int width = measureText(text);
        int halfWidth = width / 2;

        settings.readBuffer(clipBounds);

        if (centerX - halfWidth > clipBounds[2]) return;
        if (centerX + halfWidth < clipBounds[0]) return;
        if (y - topOffset > clipBounds[3]) return;
        if (y + lineHeight < clipBounds[1]) return;

        drawText(settings, text, clipBounds, centerX - halfWidth, y, rgb, strong);
    }

    /**
     * Runs the same shadow-then-colour loop as drawText, starting at x and passing y unchanged to
     * each glyph.
     */
    void drawTextShadowedB(RenderSettings settings, String text, int[] bounds, int x, int y, int rgb, boolean strong)
    {
        if (rgb == 0) strong = false;

        int color = 0xFF000000 | rgb;

        for (int i = 0; i < text.length(); i++)
        {
            int idx = charIndex[text.charAt(i)];

            if (strong)
            {
                glyphs[idx].drawTinted(x + 1, y + 1, 0, 0xFF000000, 1);
            }

            glyphs[idx].drawTinted(x, y, 0, color, 1);
            x += charAdvances[idx];
        }
    }

    int getTopOffsetC()
    {
        return topOffset;
    }

    /**
     * Runs the same loop as drawTextShadowedB.
     */
    void drawTextShadowedC(RenderSettings settings, String text, int[] bounds, int x, int y, int rgb, boolean strong)
    {
        if (rgb == 0) strong = false;

        int color = 0xFF000000 | rgb;

        for (int i = 0; i < text.length(); i++)
        {
            int idx = charIndex[text.charAt(i)];

            if (strong)
            {
                glyphs[idx].drawTinted(x + 1, y + 1, 0, 0xFF000000, 1);
            }

            glyphs[idx].drawTinted(x, y, 0, color, 1);
            x += charAdvances[idx];
        }
    }
}
