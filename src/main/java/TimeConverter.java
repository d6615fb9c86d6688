/**
 * Holds the frame the client opens when it runs standalone (see Config.createFrame); null when
 * it runs inside an applet or after the frame was closed.
 *
 * Its instances are the loader's font manager (LoadProgressState.timeConverter): a FontManager
 * over a glyph archive and a metrics archive that also knows the fonts the loader waits for (the
 * p11, p12 and b12 ids of RenderSettings.getDefaultSizes) and tells how many of them are loaded.
 */
public class TimeConverter extends FontManager {
	static java.awt.Frame frame;

	/** The fonts the loader waits for. */
	int[] fontIds;

	TimeConverter(ArchiveStore glyphArchive, ArchiveStore metricsArchive, int[] fontIds) {
		// The super constructor takes the metrics archive first, the reverse of this constructor's
		// order.
		super(metricsArchive, glyphArchive, (archive, id) -> SpriteLoader.loadAll(archive, id, 0));
		this.fontIds = fontIds;
	}

	/**
	 * The number of waited-for fonts whose glyph and metrics groups are both loaded; asking
	 * requests the missing groups. Every caller passes true; the tree does not show what false
	 * would select, so it is not read.
	 */
	int getAdvance(boolean flag, int unused) {
		int done = 0;
		for (int i = 0; i < fontIds.length; i++) {
			// Both archives are asked even when glyphs are missing, so both missing groups get
			// requested in one pass.
			boolean glyphs = glyphArchive.isGroupLoaded(fontIds[i], (byte) 0);
			boolean metrics = metricsArchive.isGroupLoaded(fontIds[i], (byte) 0);
			// A font counts only when both halves are in; getTotal gives the number to compare
			// against.
			if (glyphs && metrics) {
				done++;
			}
		}
		return done;
	}

	/** As getAdvance. */
	int getCurrent(boolean flag, int unused) {
		return getAdvance(flag, unused);
	}

	/** As getAdvance. */
	int getDone(int unused) {
		return getAdvance(true, unused);
	}

	/** The number of fonts the loader waits for. */
	int getTotal(int unused) {
		return fontIds.length;
	}

	/**
	 * Makes this the font manager every holder hands out (FontManager.install), so the fonts the
	 * next steps load come from its archives. The toolkit argument is the one the loader passes
	 * along; the fonts are built with the toolkit each load is given.
	 */
	void init(Object toolkit, int unused) {
		// update only repeats this call.
		install(this);
	}

	/** As init. */
	void update(Object toolkit, int unused) {
		init(toolkit, unused);
	}

	/** Drops the cached fonts, which belong to the toolkit that built them. */
	void reset(int unused) {
		clearCache((byte) 0);
	}
}
