/*
 * Draws a custom loading screen described by a comma-separated settings string from client, and
 * falls back to a plain progress bar when that setup cannot be used. The first draw call parses
 * the layout numbers, font, text colour and nine images read from class-loader resources, then
 * blocks on a MediaTracker until all the images are loaded. A non-null font afterwards marks setup
 * as done, and the sticky failed flag marks it as abandoned. Each later draw builds the frame, bar
 * caps, tiled strips, a scrolling fill, an empty section and the stage label in a shared
 * screen-sized back buffer, then copies that buffer to the canvas in one call. drawLoading,
 * drawProgress and drawProgressBar run that same sequence on the same fields, and static helpers
 * cover a CollisionTester pool, script-stack access and coloured number formatting.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.IOException;
import java.io.InputStream;

public class LoadingScreen implements LoadingDisplay {
	/** Kept encoded: read as sharedValue * -125444825; -1 (stored -450216599) when none is set. */
	static int sharedValue = -450216599;
	static java.awt.Image image;
	/**
	 * Left end cap of the bar, drawn straight onto the back buffer and centred vertically on the
	 * bar height.
	 */
	Image barLeftImage;
	Color textColor;
	Image barRightImage;
	/**
	 * Off-screen image for the bar interior between the two caps; it is created on the first
	 * successful draw and then reused, so its size stays whatever the layout gave at that time.
	 */
	Image barImage;
	/**
	 * Tile repeated across the filled part, shifted by a time-driven offset so the pattern
	 * scrolls.
	 */
	Image fillImage;
	/**
	 * Tile repeated across the unfilled part from its left edge, without scrolling.
	 */
	Image emptyImage;
	/**
	 * Strip tiled along the top of the bar interior; its height pushes the fill and empty sections
	 * down.
	 */
	Image bgTopImage;
	/**
	 * Layout numbers such as frameY, trackY, width, height, frameOffsetX, frameWidth and textY are
	 * stored multiplied by a fixed constant and are read through a different multiplier, not used
	 * raw.
	 */
	int frameY;
	/**
	 * The left piece, the repeated middle pieces and the right piece of the frame are laid out
	 * around frameOffsetX across frameWidth.
	 */
	Image frameLeftImage;
	int height;
	/**
	 * Strip tiled along the bottom of the bar interior; its height limits how tall the fill and
	 * empty sections are.
	 */
	Image bgBottomImage;
	Image frameRightImage;
	Image frameMiddleImage;
	/**
	 * Sticky: nothing in this class clears it, so setup is not retried and every draw call takes
	 * the fallback bar path.
	 */
	boolean failed;
	/**
	 * Settings field 0; when true, the inset helpers shift content right by half the spare screen
	 * width.
	 */
	boolean horizontalCentred;
	/**
	 * Settings field 1; when true, the inset helpers shift content down by half the spare screen
	 * height.
	 */
	boolean verticalCentred;
	/**
	 * Non-null only once setup has got as far as building the font; the draw methods treat that as
	 * the sign that setup has already run.
	 */
	Font font;
	FontMetrics fontMetrics;
	int width;
	int frameX;
	int trackY;
	int frameWidth;
	int frameOffsetX;
	int textY;
	/**
	 * Speed factor for the fill scroll, taken from the last settings field after the images have
	 * finished loading.
	 */
	int scrollOffset;
	static int reserved;

	LoadingScreen() {
	}

	/**
	 * Returns the left offset that centres an item of the given width when horizontalCentred is
	 * set, else 0; the screen width is the same expression that sizes the back buffer. A 765-pixel
	 * screen and a 300-pixel item give 465 / 2 = 232, and the result goes negative when the item
	 * is wider than the screen.
	 */
	final int horizontalInset(int size) {
		return horizontalCentred ? (ScriptHelper.counter * -334452787 - size) / 2 : 0;
	}

	/**
	 * Same centring result as horizontalInset; the draw code uses this form for every horizontal
	 * position.
	 */
	final int horizontalInsetWithSeed(int size, int seed) {
		return horizontalCentred ? (ScriptHelper.counter * -334452787 - size) / 2 : 0;
	}

	/**
	 * Returns the top offset for vertical centring against the screen height used for the back
	 * buffer, or 0 when verticalCentred is false; a 503-high screen and a 34-high bar give 469 / 2
	 * = 234.
	 */
	final int verticalInset(int size, int seed) {
		return verticalCentred ? (-322515687 * PlayerRank.counter - size) / 2 : 0;
	}

	@Override
	public void drawLoading(boolean force, int frame) {
		// Setup runs at most once: it is skipped after a success, when font is set, and after any
		// failure, when failed is set.
		if (failed == false && font == null) {
			try {
				// The settings string holds 23 comma-separated values
				String[] parts = ConfigTable.splitByChar(client.loadingScreenSettings, ',', 1738526254);

				// A wrong field count sets failed, but parsing carries on; fewer than 23 fields
				// end in an index exception, which the catch below also turns into failed.
				if (23 != parts.length) {
					failed = true;
				}

				horizontalCentred = Boolean.parseBoolean(parts[0]);
				verticalCentred = Boolean.parseBoolean(parts[1]);
				// Each parsed number is stored multiplied by a constant, and the drawing code
				// reads it back through its own multiplier.
				frameX = -305022213 * MathUtil.parseDecimal(parts[2], -1892332609);
				trackY = -221807183 * MathUtil.parseDecimal(parts[3], 1039096517);
				width = 1218378213 * MathUtil.parseDecimal(parts[4], 1091723337);
				height = 80890595 * MathUtil.parseDecimal(parts[5], 515560092);
				frameOffsetX = -1055747391 * MathUtil.parseDecimal(parts[6], -1749183013);
				frameY = 632818629 * MathUtil.parseDecimal(parts[7], -1461861746);
				frameWidth = -561820425 * MathUtil.parseDecimal(parts[8], -1985424325);
				textY = 1510745231 * MathUtil.parseDecimal(parts[9], -2082384355);

				String fontName = parts[10];
				int fontSize = MathUtil.parseDecimal(parts[11], -343344420);
				// The colour field carries a two-character prefix that is dropped before the rest
				// is parsed in base 16, so a value written as 0x00FF00 is parsed from "00FF00".
				int colour = ThreadUtil.parseInteger(parts[12].substring(2), 16, -52739335);
				// Style 0 is Font.PLAIN; the metrics come from the canvas so that label widths
				// match what is drawn there.
				font = new Font(fontName, 0, fontSize);
				fontMetrics = FloatKeyComparator.canvas.getFontMetrics(font);
				textColor = new Color(colour);

				// All nine images register with one tracker under distinct ids 0 to 8, so
				// waitForAll below blocks until each of them has finished loading.
				MediaTracker tracker = new MediaTracker(FloatKeyComparator.canvas);
				fillImage = loadImage(parts[13], (byte) -41);
				tracker.addImage(fillImage, 0);

				emptyImage = loadImage(parts[14], (byte) 74);
				tracker.addImage(emptyImage, 1);

				barLeftImage = loadImage(parts[15], (byte) 63);
				tracker.addImage(barLeftImage, 2);

				barRightImage = loadImage(parts[16], (byte) 109);
				tracker.addImage(barRightImage, 3);

				bgTopImage = loadImage(parts[17], (byte) -60);
				tracker.addImage(bgTopImage, 4);

				bgBottomImage = loadImage(parts[18], (byte) -51);
				tracker.addImage(bgBottomImage, 5);

				frameLeftImage = loadImage(parts[19], (byte) 112);
				tracker.addImage(frameLeftImage, 6);

				frameRightImage = loadImage(parts[20], (byte) 64);
				tracker.addImage(frameRightImage, 7);

				frameMiddleImage = loadImage(parts[21], (byte) 77);
				tracker.addImage(frameMiddleImage, 8);

				// Blocking here stops the width and height lookups in the draw path from returning
				// -1 for images still loading; an interrupt throws and lands in the catch.
				tracker.waitForAll();
				scrollOffset = -1801646337 * MathUtil.parseDecimal(parts[22], 781898000);
			} catch (Exception e) {
				failed = true;
			}
		}

		// Failure path: draws the plain progress bar instead of the configured images.
		if (failed) {
			showStatus(5682658);
		} else {
			Graphics screen = FloatKeyComparator.canvas.getGraphics();

			// getGraphics gives null while the canvas is not displayable; in that case nothing is
			// drawn this call.
			if (null != screen) {
				try {
					int percent = LoadingProgress.currentStage.getPercentage((byte) 23);
					String label = LoadingProgress.currentStage.getMessage((byte) 106);

					// The back buffer is shared through LoadingBackBuffer and built once at the
					// current screen size; it is cleared to black each frame because it still
					// holds the previous frame's pixels.
					if (null == LoadingBackBuffer.image) {
						LoadingBackBuffer.image = FloatKeyComparator.canvas.createImage(-334452787 * ScriptHelper.counter, -322515687 * PlayerRank.counter);
					}

					Graphics bufferGraphics = LoadingBackBuffer.image.getGraphics();
					bufferGraphics.setColor(Color.BLACK);
					bufferGraphics.fillRect(0, 0, -334452787 * ScriptHelper.counter, -322515687 * PlayerRank.counter);

					int frameLeftWidth = frameLeftImage.getWidth(null);
					int frameRightWidth = frameRightImage.getWidth(null);
					int frameMiddleWidth = frameMiddleImage.getWidth(null);
					int frameLeftHeight = frameLeftImage.getHeight(null);
					int frameRightHeight = frameRightImage.getHeight(null);
					int frameMiddleHeight = frameMiddleImage.getHeight(null);

					// The frame is centred on frameOffsetX: the left piece starts half of
					// frameWidth to the left of it, and the right piece sits half of frameWidth to
					// the right.
					bufferGraphics.drawImage(frameLeftImage, -1354695359 * frameOffsetX - 1675310279 * frameWidth / 2 + horizontalInsetWithSeed(frameLeftWidth, 1901630391),
							frameY * 960314125 + verticalInset(frameLeftHeight, 1838648073), null);

					int middleStart = frameLeftWidth + (-1354695359 * frameOffsetX - frameWidth * 1675310279 / 2);
					int middleEnd = frameWidth * 1675310279 / 2 + frameOffsetX * -1354695359;

					// Middle pieces repeat every frameMiddleWidth pixels across the span from the
					// end of the left piece to the start of the right piece.
					for (int x = middleStart; x <= middleEnd; x += frameMiddleWidth) {
						bufferGraphics.drawImage(frameMiddleImage, frameOffsetX * -1354695359 + x + horizontalInsetWithSeed(frameLeftWidth, 1876296138),
								frameY * 960314125 + verticalInset(frameMiddleHeight, 1884248308), null);
					}

					bufferGraphics.drawImage(frameRightImage, frameOffsetX * -1354695359 + frameWidth * 1675310279 / 2 + horizontalInsetWithSeed(frameRightWidth, 1311553766),
							frameY * 960314125 + verticalInset(frameRightHeight, 1548943951), null);

					int barLeftWidth = barLeftImage.getWidth(null);
					int barLeftHeight = barLeftImage.getHeight(null);
					int barRightWidth = barRightImage.getWidth(null);
					int barRightHeight = barRightImage.getHeight(null);
					int bgBottomHeight = bgBottomImage.getHeight(null);
					int bgTopWidth = bgTopImage.getWidth(null);
					int bgTopHeight = bgTopImage.getHeight(null);
					int bgBottomWidth = bgBottomImage.getWidth(null);
					int fillWidth = fillImage.getWidth(null);
					int emptyWidth = emptyImage.getWidth(null);
					// barX and barY give the top-left corner of the whole bar, caps included,
					// after the optional centring insets.
					int barX = frameX * -400867277 + horizontalInsetWithSeed(width * 1226939373, 1003520494);
					int barY = -341005487 * trackY + verticalInset(877873867 * height, 497894505);

					// Caps are centred vertically on the bar: a 34-high bar and a 30-high cap put
					// the cap 2 pixels below barY.
					bufferGraphics.drawImage(barLeftImage, barX, barY + (877873867 * height - barLeftHeight) / 2, null);
					bufferGraphics.drawImage(barRightImage, barX + width * 1226939373 - barRightWidth, barY + (877873867 * height - barRightHeight) / 2, null);

					// barImage covers only the interior, which is the bar width minus both cap
					// widths, so its drawing coordinates start at 0.
					if (barImage == null) {
						barImage = FloatKeyComparator.canvas.createImage(width * 1226939373 - barLeftWidth - barRightWidth, 877873867 * height);
					}

					Graphics barGraphics = barImage.getGraphics();

					// Top and bottom strips are tiled from x = 0 until the interior width is
					// covered; the last tile may run past the edge and is clipped by the image
					// bounds.
					for (int bgX = 0; bgX < width * 1226939373 - barLeftWidth - barRightWidth; bgX += bgTopWidth) {
						barGraphics.drawImage(bgTopImage, bgX, 0, null);
					}

					for (int bgX = 0; bgX < width * 1226939373 - barLeftWidth - barRightWidth; bgX += bgBottomWidth) {
						barGraphics.drawImage(bgBottomImage, bgX, height * 877873867 - bgBottomHeight, null);
					}

					// Percent uses the 0 to 100 scale that matches maxProgress; an interior of 280
					// pixels at 45 percent gives a fill of 126 and leaves 154 for the empty
					// section.
					int fillLength = percent * (width * 1226939373 - barLeftWidth - barRightWidth) / 100;

					if (fillLength > 0) {
						// The fill is drawn into its own image, sized to the fill length and to
						// the height between the strips, so its tiles cannot spill into the empty
						// section.
						Image image = FloatKeyComparator.canvas.createImage(fillLength, height * 877873867 - bgTopHeight - bgBottomHeight);
						int imageWidth = image.getWidth(null);
						Graphics tileGraphics = image.getGraphics();

						// The fill tiles scroll over time
						for (int fillX = scrollOffset * -712904449 * (int) Clock.getMonotonicTimeAdjusted(1035377113) / 10 % fillWidth - fillWidth; fillX < imageWidth; fillX += fillWidth) {
							tileGraphics.drawImage(fillImage, fillX, 0, null);
						}

						barGraphics.drawImage(image, 0, bgTopHeight, null);
					}

					// The empty section begins where the fill ends and takes the rest of the
					// interior; at 100 percent its length is 0 and the block is skipped.
					int emptyX = fillLength;
					int emptyLength = width * 1226939373 - barLeftWidth - barRightWidth - fillLength;

					if (emptyLength > 0) {
						Image image = FloatKeyComparator.canvas.createImage(emptyLength, height * 877873867 - bgTopHeight - bgBottomHeight);
						int imageWidth = image.getWidth(null);
						Graphics tileGraphics = image.getGraphics();

						for (int tileX = 0; tileX < imageWidth; tileX += emptyWidth) {
							tileGraphics.drawImage(emptyImage, tileX, 0, null);
						}

						barGraphics.drawImage(image, emptyX, bgTopHeight, null);
					}

					// The interior is placed just right of the left cap, filling the gap between
					// the caps.
					bufferGraphics.drawImage(barImage, barX + barLeftWidth, barY, null);

					bufferGraphics.setFont(font);
					bufferGraphics.setColor(textColor);
					// The label is centred over the full bar width; its baseline is barY plus
					// textY plus half the bar height plus 4 pixels.
					bufferGraphics.drawString(label, barX + (width * 1226939373 - fontMetrics.stringWidth(label)) / 2,
							barY + -407864721 * textY + 877873867 * height / 2 + 4);

					// Copying the finished buffer in one drawImage keeps partly built frames off
					// the screen.
					screen.drawImage(LoadingBackBuffer.image, 0, 0, null);
				} catch (Exception e) {
					failed = true;
				}
			} else {
				// With no graphics context yet, it only asks the canvas to repaint and leaves the
				// drawing to a later call.
				FloatKeyComparator.canvas.repaint();
			}
		}
	}

	/**
	 * Delegates to ToggleAction.clearCachedImages, as resetLoader and resetLoaderAlt also do; the
	 * setup fields in this class are left as they are.
	 */
	@Override
	public void clearLoader(byte unused) {
		ToggleAction.clearCachedImages(-1048005310);
	}

	/**
	 * Behaves like loadImage: reads the whole resource into a 5000-byte buffer and decodes it with
	 * the default Toolkit.
	 */
	Image loadImageFromResource(String path) throws IOException {
		try {
			InputStream resourceAsStream = EntryTable2.applet.getClass().getClassLoader().getResourceAsStream(path);
			byte[] bs = new byte[5000];
			int index = 0;
			int read;

			while ((read = resourceAsStream.read()) != -1) {
				bs[index++] = (byte) read;
			}

			return Toolkit.getDefaultToolkit().createImage(bs);
		} catch (Exception e) {
			throw new IOException();
		}
	}

	/**
	 * Runs the same setup and drawing steps as drawLoading on the same fields, so a layout change
	 * has to be made in all three draw methods to keep them consistent.
	 */
	@Override
	public void drawProgress(boolean force) {
		if (failed == false && font == null) {
			try {
				// Setup state is shared, so whichever draw method runs first does the parsing and
				// image loading for all three.
				String[] parts = ConfigTable.splitByChar(client.loadingScreenSettings, ',', 1738526254);

				if (23 != parts.length) {
					failed = true;
				}

				horizontalCentred = Boolean.parseBoolean(parts[0]);
				verticalCentred = Boolean.parseBoolean(parts[1]);
				frameX = -305022213 * MathUtil.parseDecimal(parts[2], -151541305);
				trackY = -221807183 * MathUtil.parseDecimal(parts[3], -27701879);
				width = 1218378213 * MathUtil.parseDecimal(parts[4], -1599592834);
				height = 80890595 * MathUtil.parseDecimal(parts[5], -1780703951);
				frameOffsetX = -1055747391 * MathUtil.parseDecimal(parts[6], -912097250);
				frameY = 632818629 * MathUtil.parseDecimal(parts[7], -1343749754);
				frameWidth = -561820425 * MathUtil.parseDecimal(parts[8], 525806183);
				textY = 1510745231 * MathUtil.parseDecimal(parts[9], -1936958445);

				String fontName = parts[10];
				int fontSize = MathUtil.parseDecimal(parts[11], -1449042199);
				int colour = ThreadUtil.parseInteger(parts[12].substring(2), 16, 299184937);
				font = new Font(fontName, 0, fontSize);
				fontMetrics = FloatKeyComparator.canvas.getFontMetrics(font);
				textColor = new Color(colour);

				MediaTracker tracker = new MediaTracker(FloatKeyComparator.canvas);
				fillImage = loadImage(parts[13], (byte) -53);
				tracker.addImage(fillImage, 0);

				emptyImage = loadImage(parts[14], (byte) -108);
				tracker.addImage(emptyImage, 1);

				barLeftImage = loadImage(parts[15], (byte) -67);
				tracker.addImage(barLeftImage, 2);

				barRightImage = loadImage(parts[16], (byte) -3);
				tracker.addImage(barRightImage, 3);

				bgTopImage = loadImage(parts[17], (byte) -76);
				tracker.addImage(bgTopImage, 4);

				bgBottomImage = loadImage(parts[18], (byte) -68);
				tracker.addImage(bgBottomImage, 5);

				frameLeftImage = loadImage(parts[19], (byte) 61);
				tracker.addImage(frameLeftImage, 6);

				frameRightImage = loadImage(parts[20], (byte) 0);
				tracker.addImage(frameRightImage, 7);

				frameMiddleImage = loadImage(parts[21], (byte) 90);
				tracker.addImage(frameMiddleImage, 8);

				tracker.waitForAll();
				scrollOffset = -1801646337 * MathUtil.parseDecimal(parts[22], 558298131);
			} catch (Exception e) {
				failed = true;
			}
		}

		if (failed) {
			showStatus(-2071012506);
		} else {
			Graphics screen = FloatKeyComparator.canvas.getGraphics();

			if (null != screen) {
				try {
					int percent = LoadingProgress.currentStage.getPercentage((byte) 22);
					String label = LoadingProgress.currentStage.getMessage((byte) 11);

					if (null == LoadingBackBuffer.image) {
						LoadingBackBuffer.image = FloatKeyComparator.canvas.createImage(-334452787 * ScriptHelper.counter, -322515687 * PlayerRank.counter);
					}

					Graphics bufferGraphics = LoadingBackBuffer.image.getGraphics();
					bufferGraphics.setColor(Color.BLACK);
					bufferGraphics.fillRect(0, 0, -334452787 * ScriptHelper.counter, -322515687 * PlayerRank.counter);

					int frameLeftWidth = frameLeftImage.getWidth(null);
					int frameRightWidth = frameRightImage.getWidth(null);
					int frameMiddleWidth = frameMiddleImage.getWidth(null);
					int frameLeftHeight = frameLeftImage.getHeight(null);
					int frameRightHeight = frameRightImage.getHeight(null);
					int frameMiddleHeight = frameMiddleImage.getHeight(null);

					bufferGraphics.drawImage(frameLeftImage, -1354695359 * frameOffsetX - 1675310279 * frameWidth / 2 + horizontalInsetWithSeed(frameLeftWidth, 1604623128),
							frameY * 960314125 + verticalInset(frameLeftHeight, 1816761903), null);

					int middleStart = frameLeftWidth + (-1354695359 * frameOffsetX - frameWidth * 1675310279 / 2);
					int middleEnd = frameWidth * 1675310279 / 2 + frameOffsetX * -1354695359;

					for (int x = middleStart; x <= middleEnd; x += frameMiddleWidth) {
						bufferGraphics.drawImage(frameMiddleImage, frameOffsetX * -1354695359 + x + horizontalInsetWithSeed(frameLeftWidth, 1132610299),
								frameY * 960314125 + verticalInset(frameMiddleHeight, 108907016), null);
					}

					bufferGraphics.drawImage(frameRightImage, frameOffsetX * -1354695359 + frameWidth * 1675310279 / 2 + horizontalInsetWithSeed(frameRightWidth, 1426998948),
							frameY * 960314125 + verticalInset(frameRightHeight, -16784228), null);

					int barLeftWidth = barLeftImage.getWidth(null);
					int barLeftHeight = barLeftImage.getHeight(null);
					int barRightWidth = barRightImage.getWidth(null);
					int barRightHeight = barRightImage.getHeight(null);
					int bgBottomHeight = bgBottomImage.getHeight(null);
					int bgTopWidth = bgTopImage.getWidth(null);
					int bgTopHeight = bgTopImage.getHeight(null);
					int bgBottomWidth = bgBottomImage.getWidth(null);
					int fillWidth = fillImage.getWidth(null);
					int emptyWidth = emptyImage.getWidth(null);
					int barX = frameX * -400867277 + horizontalInsetWithSeed(width * 1226939373, 1434943135);
					int barY = -341005487 * trackY + verticalInset(877873867 * height, -1479593028);

					bufferGraphics.drawImage(barLeftImage, barX, barY + (877873867 * height - barLeftHeight) / 2, null);
					bufferGraphics.drawImage(barRightImage, barX + width * 1226939373 - barRightWidth, barY + (877873867 * height - barRightHeight) / 2, null);

					if (barImage == null) {
						barImage = FloatKeyComparator.canvas.createImage(width * 1226939373 - barLeftWidth - barRightWidth, 877873867 * height);
					}

					Graphics barGraphics = barImage.getGraphics();

					for (int bgX = 0; bgX < width * 1226939373 - barLeftWidth - barRightWidth; bgX += bgTopWidth) {
						barGraphics.drawImage(bgTopImage, bgX, 0, null);
					}

					for (int bgX = 0; bgX < width * 1226939373 - barLeftWidth - barRightWidth; bgX += bgBottomWidth) {
						barGraphics.drawImage(bgBottomImage, bgX, height * 877873867 - bgBottomHeight, null);
					}

					int fillLength = percent * (width * 1226939373 - barLeftWidth - barRightWidth) / 100;

					if (fillLength > 0) {
						Image image = FloatKeyComparator.canvas.createImage(fillLength, height * 877873867 - bgTopHeight - bgBottomHeight);
						int imageWidth = image.getWidth(null);
						Graphics tileGraphics = image.getGraphics();

						// Same scrolling start as in drawLoading: the time-driven offset modulo
						// fillWidth, minus one tile.
						for (int fillX = scrollOffset * -712904449 * (int) Clock.getMonotonicTimeAdjusted(-273438860) / 10 % fillWidth - fillWidth; fillX < imageWidth; fillX += fillWidth) {
							tileGraphics.drawImage(fillImage, fillX, 0, null);
						}

						barGraphics.drawImage(image, 0, bgTopHeight, null);
					}

					int emptyX = fillLength;
					int emptyLength = width * 1226939373 - barLeftWidth - barRightWidth - fillLength;

					if (emptyLength > 0) {
						Image image = FloatKeyComparator.canvas.createImage(emptyLength, height * 877873867 - bgTopHeight - bgBottomHeight);
						int imageWidth = image.getWidth(null);
						Graphics tileGraphics = image.getGraphics();

						for (int tileX = 0; tileX < imageWidth; tileX += emptyWidth) {
							tileGraphics.drawImage(emptyImage, tileX, 0, null);
						}

						barGraphics.drawImage(image, emptyX, bgTopHeight, null);
					}

					bufferGraphics.drawImage(barImage, barLeftWidth + barX, barY, null);

					bufferGraphics.setFont(font);
					bufferGraphics.setColor(textColor);
					bufferGraphics.drawString(label, barX + (width * 1226939373 - fontMetrics.stringWidth(label)) / 2,
							barY + -407864721 * textY + 877873867 * height / 2 + 4);

					screen.drawImage(LoadingBackBuffer.image, 0, 0, null);
				} catch (Exception e) {
					failed = true;
				}
			} else {
				FloatKeyComparator.canvas.repaint();
			}
		}
	}

	/**
	 * The progress range here is 0 to 100, which matches the percentage scale the fill length is
	 * divided by.
	 */
	@Override
	public int totalProgress() {
		return 100;
	}

	/**
	 * Same as loadImage without the mode argument; for a missing resource getResourceAsStream
	 * returns null, and the exception that follows comes out as IOException.
	 */
	Image loadImageFromResourceB(String path) throws IOException {
		try {
			InputStream resourceAsStream = EntryTable2.applet.getClass().getClassLoader().getResourceAsStream(path);
			byte[] bs = new byte[5000];
			int index = 0;
			int read;

			while ((read = resourceAsStream.read()) != -1) {
				bs[index++] = (byte) read;
			}

			return Toolkit.getDefaultToolkit().createImage(bs);
		} catch (Exception e) {
			throw new IOException();
		}
	}

	/**
	 * A third copy of the resource loader, behaving like loadImage.
	 */
	Image loadImageFromResourceC(String path) throws IOException {
		try {
			InputStream resourceAsStream = EntryTable2.applet.getClass().getClassLoader().getResourceAsStream(path);
			byte[] bs = new byte[5000];
			int index = 0;
			int read;

			while ((read = resourceAsStream.read()) != -1) {
				bs[index++] = (byte) read;
			}

			return Toolkit.getDefaultToolkit().createImage(bs);
		} catch (Exception e) {
			throw new IOException();
		}
	}

	/**
	 * Single-argument form of verticalInset, giving the same centring result.
	 */
	final int verticalInsetAlt(int size) {
		return verticalCentred ? (-322515687 * PlayerRank.counter - size) / 2 : 0;
	}

	/**
	 * Fallback bar drawn by Config.drawProgressBar with the current stage's percentage and
	 * message; the three colours come from client palettes indexed by the colour scheme.
	 */
	void showStatusA() {
		Config.drawProgressBar(LoadingProgress.currentStage.getPercentage((byte) 24), LoadingProgress.currentStage.getMessage((byte) 79),
				client.colorsB[client.colourScheme * 1257284591], client.colorsA[client.colourScheme * 1257284591],
				client.colorsC[1257284591 * client.colourScheme]);
	}

	/**
	 * Same fallback drawing as showStatusA.
	 */
	void showStatusB() {
		Config.drawProgressBar(LoadingProgress.currentStage.getPercentage((byte) 58), LoadingProgress.currentStage.getMessage((byte) 11),
				client.colorsB[client.colourScheme * 1257284591], client.colorsA[client.colourScheme * 1257284591],
				client.colorsC[1257284591 * client.colourScheme]);
	}

	@Override
	public void resetLoader() {
		ToggleAction.clearCachedImages(-744603455);
	}

	/**
	 * Lower end of the 0 to 100 progress range.
	 */
	@Override
	public int minProgress() {
		return 0;
	}

	@Override
	public int maxProgress(int unused) {
		return 100;
	}

	@Override
	public void resetLoaderAlt() {
		ToggleAction.clearCachedImages(-1148644238);
	}

	@Override
	public void onShow() {
	}

	/**
	 * Returns true for any time value; isFinished and isAvailable do the same.
	 */
	@Override
	public boolean isReady(long time) {
		return true;
	}

	@Override
	public void onTick(int unused) {
	}

	@Override
	public boolean isFinished(long time) {
		return true;
	}

	/**
	 * No offset is applied to progress.
	 */
	@Override
	public int progressOffset(byte unused) {
		return 0;
	}

	@Override
	public boolean isAvailable(long time) {
		return true;
	}

	@Override
	public void onHide() {
	}

	/**
	 * Another copy of the drawLoading sequence; the failed and font checks make setup happen in
	 * whichever of the three draw methods is called first.
	 */
	@Override
	public void drawProgressBar(boolean force) {
		if (failed == false && font == null) {
			try {
				String[] parts = ConfigTable.splitByChar(client.loadingScreenSettings, ',', 1738526254);

				if (23 != parts.length) {
					failed = true;
				}

				horizontalCentred = Boolean.parseBoolean(parts[0]);
				verticalCentred = Boolean.parseBoolean(parts[1]);
				frameX = -305022213 * MathUtil.parseDecimal(parts[2], 237060625);
				trackY = -221807183 * MathUtil.parseDecimal(parts[3], -1310937686);
				width = 1218378213 * MathUtil.parseDecimal(parts[4], -976101085);
				height = 80890595 * MathUtil.parseDecimal(parts[5], -1046494410);
				frameOffsetX = -1055747391 * MathUtil.parseDecimal(parts[6], -220883250);
				frameY = 632818629 * MathUtil.parseDecimal(parts[7], -1041508921);
				frameWidth = -561820425 * MathUtil.parseDecimal(parts[8], 1355997708);
				textY = 1510745231 * MathUtil.parseDecimal(parts[9], -117542053);

				String fontName = parts[10];
				int fontSize = MathUtil.parseDecimal(parts[11], 96357741);
				int colour = ThreadUtil.parseInteger(parts[12].substring(2), 16, -206404864);
				font = new Font(fontName, 0, fontSize);
				fontMetrics = FloatKeyComparator.canvas.getFontMetrics(font);
				textColor = new Color(colour);

				MediaTracker tracker = new MediaTracker(FloatKeyComparator.canvas);
				fillImage = loadImage(parts[13], (byte) 103);
				tracker.addImage(fillImage, 0);

				emptyImage = loadImage(parts[14], (byte) 65);
				tracker.addImage(emptyImage, 1);

				barLeftImage = loadImage(parts[15], (byte) -13);
				tracker.addImage(barLeftImage, 2);

				barRightImage = loadImage(parts[16], (byte) 75);
				tracker.addImage(barRightImage, 3);

				bgTopImage = loadImage(parts[17], (byte) -101);
				tracker.addImage(bgTopImage, 4);

				bgBottomImage = loadImage(parts[18], (byte) -70);
				tracker.addImage(bgBottomImage, 5);

				frameLeftImage = loadImage(parts[19], (byte) -95);
				tracker.addImage(frameLeftImage, 6);

				frameRightImage = loadImage(parts[20], (byte) 50);
				tracker.addImage(frameRightImage, 7);

				frameMiddleImage = loadImage(parts[21], (byte) -104);
				tracker.addImage(frameMiddleImage, 8);

				tracker.waitForAll();
				scrollOffset = -1801646337 * MathUtil.parseDecimal(parts[22], 978980829);
			} catch (Exception e) {
				failed = true;
			}
		}

		if (failed) {
			showStatus(-1816346700);
		} else {
			Graphics screen = FloatKeyComparator.canvas.getGraphics();

			if (null != screen) {
				try {
					int percent = LoadingProgress.currentStage.getPercentage((byte) 124);
					String label = LoadingProgress.currentStage.getMessage((byte) 74);

					if (null == LoadingBackBuffer.image) {
						LoadingBackBuffer.image = FloatKeyComparator.canvas.createImage(-334452787 * ScriptHelper.counter, -322515687 * PlayerRank.counter);
					}

					Graphics bufferGraphics = LoadingBackBuffer.image.getGraphics();
					bufferGraphics.setColor(Color.BLACK);
					bufferGraphics.fillRect(0, 0, -334452787 * ScriptHelper.counter, -322515687 * PlayerRank.counter);

					int frameLeftWidth = frameLeftImage.getWidth(null);
					int frameRightWidth = frameRightImage.getWidth(null);
					int frameMiddleWidth = frameMiddleImage.getWidth(null);
					int frameLeftHeight = frameLeftImage.getHeight(null);
					int frameRightHeight = frameRightImage.getHeight(null);
					int frameMiddleHeight = frameMiddleImage.getHeight(null);

					bufferGraphics.drawImage(frameLeftImage, -1354695359 * frameOffsetX - 1675310279 * frameWidth / 2 + horizontalInsetWithSeed(frameLeftWidth, 928723741),
							frameY * 960314125 + verticalInset(frameLeftHeight, 1961063790), null);

					int middleStart = frameLeftWidth + (-1354695359 * frameOffsetX - frameWidth * 1675310279 / 2);
					int middleEnd = frameWidth * 1675310279 / 2 + frameOffsetX * -1354695359;

					for (int x = middleStart; x <= middleEnd; x += frameMiddleWidth) {
						bufferGraphics.drawImage(frameMiddleImage, frameOffsetX * -1354695359 + x + horizontalInsetWithSeed(frameLeftWidth, 1887004576),
								frameY * 960314125 + verticalInset(frameMiddleHeight, -549802915), null);
					}

					bufferGraphics.drawImage(frameRightImage, frameOffsetX * -1354695359 + frameWidth * 1675310279 / 2 + horizontalInsetWithSeed(frameRightWidth, 751394675),
							frameY * 960314125 + verticalInset(frameRightHeight, 822170547), null);

					int barLeftWidth = barLeftImage.getWidth(null);
					int barLeftHeight = barLeftImage.getHeight(null);
					int barRightWidth = barRightImage.getWidth(null);
					int barRightHeight = barRightImage.getHeight(null);
					int bgBottomHeight = bgBottomImage.getHeight(null);
					int bgTopWidth = bgTopImage.getWidth(null);
					int bgTopHeight = bgTopImage.getHeight(null);
					int bgBottomWidth = bgBottomImage.getWidth(null);
					int fillWidth = fillImage.getWidth(null);
					int emptyWidth = emptyImage.getWidth(null);
					int barX = frameX * -400867277 + horizontalInsetWithSeed(width * 1226939373, 1265221185);
					int barY = -341005487 * trackY + verticalInset(877873867 * height, 1355170180);

					bufferGraphics.drawImage(barLeftImage, barX, barY + (877873867 * height - barLeftHeight) / 2, null);
					bufferGraphics.drawImage(barRightImage, barX + width * 1226939373 - barRightWidth, barY + (877873867 * height - barRightHeight) / 2, null);

					if (barImage == null) {
						barImage = FloatKeyComparator.canvas.createImage(width * 1226939373 - barLeftWidth - barRightWidth, 877873867 * height);
					}

					Graphics barGraphics = barImage.getGraphics();

					for (int bgX = 0; bgX < width * 1226939373 - barLeftWidth - barRightWidth; bgX += bgTopWidth) {
						barGraphics.drawImage(bgTopImage, bgX, 0, null);
					}

					for (int bgX = 0; bgX < width * 1226939373 - barLeftWidth - barRightWidth; bgX += bgBottomWidth) {
						barGraphics.drawImage(bgBottomImage, bgX, height * 877873867 - bgBottomHeight, null);
					}

					int fillLength = percent * (width * 1226939373 - barLeftWidth - barRightWidth) / 100;

					if (fillLength > 0) {
						Image image = FloatKeyComparator.canvas.createImage(fillLength, height * 877873867 - bgTopHeight - bgBottomHeight);
						int imageWidth = image.getWidth(null);
						Graphics tileGraphics = image.getGraphics();

						// Java's % keeps the sign of a negative product, so tiles can start up to
						// two tile widths left of 0; they are drawn until the image width is
						// covered.
						for (int fillX = scrollOffset * -712904449 * (int) Clock.getMonotonicTimeAdjusted(-1063894688) / 10 % fillWidth - fillWidth; fillX < imageWidth; fillX += fillWidth) {
							tileGraphics.drawImage(fillImage, fillX, 0, null);
						}

						barGraphics.drawImage(image, 0, bgTopHeight, null);
					}

					int emptyX = fillLength;
					int emptyLength = width * 1226939373 - barLeftWidth - barRightWidth - fillLength;

					if (emptyLength > 0) {
						Image image = FloatKeyComparator.canvas.createImage(emptyLength, height * 877873867 - bgTopHeight - bgBottomHeight);
						int imageWidth = image.getWidth(null);
						Graphics tileGraphics = image.getGraphics();

						for (int tileX = 0; tileX < imageWidth; tileX += emptyWidth) {
							tileGraphics.drawImage(emptyImage, tileX, 0, null);
						}

						barGraphics.drawImage(image, emptyX, bgTopHeight, null);
					}

					bufferGraphics.drawImage(barImage, barLeftWidth + barX, barY, null);

					bufferGraphics.setFont(font);
					bufferGraphics.setColor(textColor);
					bufferGraphics.drawString(label, barX + (width * 1226939373 - fontMetrics.stringWidth(label)) / 2,
							barY + -407864721 * textY + 877873867 * height / 2 + 4);

					screen.drawImage(LoadingBackBuffer.image, 0, 0, null);
				} catch (Exception e) {
					failed = true;
				}
			} else {
				FloatKeyComparator.canvas.repaint();
			}
		}
	}

	/**
	 * Upper bound of 100, the same as maxProgress and totalProgress.
	 */
	@Override
	public int maxProgressValue() {
		return 100;
	}

	/**
	 * Reads the named class-loader resource one byte at a time into a 5000-byte buffer and hands
	 * it to the default Toolkit, which may decode it asynchronously; that is why the callers wait
	 * on a MediaTracker. A missing resource, a read error or a resource longer than the buffer all
	 * come out as a plain IOException.
	 */
	Image loadImage(String path, byte mode) throws IOException {
		try {
			InputStream resourceAsStream = EntryTable2.applet.getClass().getClassLoader().getResourceAsStream(path);
			byte[] bs = new byte[5000];
			int index = 0;
			int read;

			while ((read = resourceAsStream.read()) != -1) {
				bs[index++] = (byte) read;
			}

			return Toolkit.getDefaultToolkit().createImage(bs);
		} catch (Exception e) {
			throw new IOException();
		}
	}

	/**
	 * Used by the three draw methods once failed is set: draws the shared plain bar with the
	 * stage's percentage and message in the scheme's colours.
	 */
	void showStatus(int code) {
		Config.drawProgressBar(LoadingProgress.currentStage.getPercentage((byte) 74), LoadingProgress.currentStage.getMessage((byte) 44),
				client.colorsB[client.colourScheme * 1257284591], client.colorsA[client.colourScheme * 1257284591],
				client.colorsC[1257284591 * client.colourScheme]);
	}

	/**
	 * Single-argument form of horizontalInset, giving the same result.
	 */
	final int horizontalInsetAlt(int size) {
		return horizontalCentred ? (ScriptHelper.counter * -334452787 - size) / 2 : 0;
	}

	/**
	 * Returns a CollisionTester from the shared pool, or a new one when the pool is empty, with
	 * flag set to the given value. Holding the pool's lock across the empty check and the pop
	 * keeps two threads from taking the same instance.
	 */
	public static CollisionTester obtainPooled(boolean value, byte unused) {
		synchronized (CollisionTester.pool) {
			CollisionTester instance;

			if (CollisionTester.pool.isEmpty()) {
				instance = new CollisionTester();
			} else {
				instance = (CollisionTester) CollisionTester.pool.pop();
			}

			instance.flag = value;
			return instance;
		}
	}

	/**
	 * Pushes the head icon id of the context's active entity onto the int stack: the stored size
	 * moves up by a fixed step and is multiplied to give the new count, and the value goes in the
	 * slot just below that count. An active entity that is not an Npc throws ClassCastException.
	 */
	final static void pushFieldValue(ScriptContext ctx, int unused) {
		Npc entity = (Npc) ctx.activeEntity;
		ctx.intStack[(ctx.intStackSize += 1577301031) * 2028895127 - 1] = -1873554277 * entity.headIconId;
	}

	/**
	 * Builds a coloured amount string in three bands. Below 100000 it gives the full number in the
	 * ambient colour; below 10000000 it gives thousands with the thousand suffix in the specular
	 * colour; above that it gives millions with the million suffix in the halo colour. So 250000
	 * gives 250 plus the thousand suffix, 12345678 gives 12 plus the million suffix, negative
	 * numbers fall in the first band, and each string ends with the closing colour tag.
	 */
	static String formatNumber(int number, Language archive, Lighting lighting, byte unused) {
		if (number < 100000) {
			return ShadingSettings.colourTag(-89538873 * lighting.ambientColor, -826367996) + number + ItemDefinition.colTagClose;
		} else if (number < 10000000) {
			return ShadingSettings.colourTag(-838293811 * lighting.specularColor, -948678046) + number / 1000
					+ TextLookup.thousandSuffix.lookup(archive, 358090118) + ItemDefinition.colTagClose;
		} else {
			return ShadingSettings.colourTag(678703673 * lighting.haloColor, -2050484968) + number / 1000000
					+ TextLookup.millionSuffix.lookup(archive, -199287623) + ItemDefinition.colTagClose;
		}
	}

	/**
	 * When text ends with 'Y', pops a count and then that many ints, filling the array from its
	 * last index back so the values keep the order they were pushed in: pushes of 7, 8 and 9
	 * followed by 3 give {7, 8, 9}. Returns null for empty text, for text without that suffix, or
	 * for a count of 0 or less; in the last case only the count is popped.
	 */
	static final int[] popIntArray(String text, ScriptContext ctx, int unused) {
		int[] values = null;

		if (text.length() > 0 && text.charAt(text.length() - 1) == 'Y') {
			int count = ctx.intStack[(ctx.intStackSize -= 1577301031) * 2028895127];

			if (count > 0) {
				values = new int[count];

				while (count-- > 0) {
					values[count] = ctx.intStack[(ctx.intStackSize -= 1577301031) * 2028895127];
				}
			}
		}

		return values;
	}

	/**
	 * Passes the same argument on to AnimatedSpriteDef.updateLoadingIndicator.
	 */
	static void updateLoadingIndicator(int dummy) {
		AnimatedSpriteDef.updateLoadingIndicator(dummy);
	}
}
