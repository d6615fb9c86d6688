/*
 * Resolves file names to writable files under a shared base directory and caches them, and also
 * holds static handlers that work on a script context's int and object stacks, a context-menu
 * renderer and a login helper. Lookups fail until other code has set initialised and
 * baseDirectory, and every resolved File is kept in one shared table. The menu renderer draws in a
 * fixed order: the background box and title, the highlights under the mouse, the frames, then the
 * labels, so the text lands on top.
 */
import java.io.File;
import java.io.RandomAccessFile;
import java.util.Hashtable;

public class FileCache {
	/**
	 * Parent directory for every file that getFile resolves; it must be set before initialised is
	 * turned on.
	 */
	static File baseDirectory;
	/**
	 * While false, every getFile call throws; nothing in this class sets it to true.
	 */
	static boolean initialised = false;
	/**
	 * Maps each requested name to its resolved File and is shared by all callers; Hashtable locks
	 * each single get or put, but not the check-then-put sequence in getFile.
	 */
	static Hashtable fileCache;

	/**
	 * Always throws, so no instance can be made and the class is used only through its static
	 * members.
	 */
	FileCache() throws Throwable {
		throw new Error();
	}

	static {
		fileCache = new Hashtable(16);
	}

	/**
	 * A cache hit returns at once without touching the disk. A miss checks that the parent
	 * directory exists, opens the file read-write, rewrites its first byte, and caches the File
	 * only if every step succeeds. Any failure becomes a RuntimeException and nothing is cached,
	 * so the next call for that name tries again.
	 */
	public static File getFile(String file) {
		if (!initialised) {
			throw new RuntimeException("");
		} else {
			File file1 = (File) fileCache.get(file);
			if (file1 != null) {
				return file1;
			} else {
				File file2 = new File(baseDirectory, file);
				RandomAccessFile randomaccessfile = null;
				try {
					if (!new File(file2.getParent()).exists()) {
						throw new RuntimeException("");
					}
					// Rewrite the first byte in place to check that the file is writable
					randomaccessfile = new RandomAccessFile(file2, "rw");
					// On an empty file read returns -1, and write(-1) stores its low eight bits,
					// so the check leaves the file one byte long.
					int i = randomaccessfile.read();
					// Seeking back makes the write replace byte 0 instead of appending after the
					// byte just read.
					randomaccessfile.seek(0L);
					randomaccessfile.write(i);
					randomaccessfile.seek(0L);
					randomaccessfile.close();
					// Only the File object is cached; the stream is closed above, so no handle
					// stays open.
					fileCache.put(file, file2);
					return file2;
				} catch (Exception exception) {
					// The handle is closed on failure, and any error from close is swallowed so
					// that the RuntimeException below is still thrown.
					try {
						if (null != randomaccessfile) {
							randomaccessfile.close();
							randomaccessfile = null;
						}
					} catch (Exception exception1) {
					}
					throw new RuntimeException();
				}
			}
		}
	}

	/**
	 * Lowers the object stack size, then reads two consecutive entries from the new top as strings
	 * and pops one int. It passes addMessage the two strings, an empty string, whether that int
	 * equals 1, and false.
	 */
	static final void dispatchMessage(ScriptContext context, int i) {
		context.objectStackSize -= -688286802;
		ScriptCommands2.addMessage((String) context.objectStack[context.objectStackSize * -443336217],
				(String) context.objectStack[1 + context.objectStackSize * -443336217], "",
				context.intStack[(context.intStackSize -= 1577301031) * 2028895127] == 1, false, -384389743);
	}

	/**
	 * If either menu font object is missing, it tries to load both. When both then exist, it
	 * clears state, reopens the menu at a recentred x and returns without drawing this frame.
	 * Otherwise it draws the menu in two passes over the same rows: highlights first, then the
	 * frames, then the labels. Flat mode walks Guard.entries. Scrollable mode walks Guard.groups
	 * and also draws the submenu of Guard.activeGroup.
	 */
	static void drawMenuEntries(RenderSettings renderSettings, int i) {
		int menuX = 2105024575 * AreaX.menuX;
		int menuY = ScriptEnumA.counter * -6863045;
		int menuWidth = ObjectPropertyAdapter.counter * -1907370511;
		// This reduced height and the other locals here are passed only to the flat-mode label
		// pass; the other calls read the shared fields again.
		int menuHeight = MenuMetrics.menuHeight * 472119439 - 3;
		// Height of the title strip in pixels; each row's baseline starts below it.
		int headerHeight = 20;
		if (AngleHelper.hud == null || EffectSettings.menuFontMetrics == null) {
			AngleHelper.hud = (Hud) FontProvider.fontLoader.loadFont(RenderContext.renderer,
					592928065 * FontConfigNode.sharedValue, true, true, -1679543323);
			EffectSettings.menuFontMetrics = FontProvider.fontLoader.loadFontMetrics(RenderContext.renderer,
					592928065 * FontConfigNode.sharedValue, -2142286830);
			if (null != AngleHelper.hud && null != EffectSettings.menuFontMetrics) {
				ValueDefinition.clearState((byte) 64);
				// The new x starts at the menu's middle and is clamped to the right bound and then
				// to 0. Example: menuX 100 and width 80 give 140; with a right bound of 200, 140 +
				// 80 = 220 exceeds it, so x becomes 120.
				int newX = menuX + menuWidth / 2;
				if (newX + menuWidth > ScriptHelper.counter * -334452787)
					newX = ScriptHelper.counter * -334452787 - menuWidth;
				if (newX < 0)
					newX = 0;
				Guard.openMenu(newX, -6863045 * ScriptEnumA.counter);
				return;
			}
		}
		Hud font;
		// Falls back to CacheHolderC.hud when loading left either font object missing.
		if (AngleHelper.hud != null && EffectSettings.menuFontMetrics != null)
			font = AngleHelper.hud;
		else
			font = CacheHolderC.hud;
		// The ascent and descent of every row come from this object, not from the metrics loaded
		// above.
		SpriteLoadRequest metrics = Guard.selectFont();
		SessionState.drawProgressBar(renderSettings, 2105024575 * AreaX.menuX, -6863045 * ScriptEnumA.counter,
				-1907370511 * ObjectPropertyAdapter.counter, 472119439 * MenuMetrics.menuHeight, headerHeight, font,
				metrics, TextLookup.menuTitle.lookup(ChatChannel.language, 562994504), 1101437433);
		// Two fade amounts are subtracted from full opacity and the result is floored at 0, then
		// shifted into the top byte of the highlight colour. Example: 255 - 100 - 200 = -45, which
		// becomes 0 (fully transparent).
		int alpha = 255 - MenuFade.sharedCount * 1101808059 - Guard.fadeAmount * 320684095;
		if (alpha < 0)
			alpha = 0;
		int mouseX = RequestQueue.mouse.getX(1457520025);
		int mouseY = RequestQueue.mouse.getY(-1427491662);
		if (!Guard.scrollable) {
			int index = 0;
			for (MenuEntry entry = ((MenuEntry) Guard.entries
					.first(1488210864)); null != entry; entry = (MenuEntry) Guard.entries
							.next(-2099325471)) {
				// Flat rows are laid out bottom-up: index 0 gets the lowest row. Example: 3
				// entries, row height 15, menuY 50 and ascent 10 give 2*15 + 1 + 20 + 50 + 10 =
				// 111 for index 0 and 81 for index 2.
				int rowY = ((-938768445 * Guard.entryCount - 1 - index)
						* (1071275241 * Guard.rowHeight) + (1 + (headerHeight + menuY + (1059138647
								* metrics.ascent))));
				// The hit test is strictly inside the menu's x span and between rowY - ascent - 1
				// and rowY + descent, and only selectable entries are highlighted. The rectangle's
				// top is the row's text top.
				if (mouseX > 2105024575 * AreaX.menuX
						&& mouseX < (-1907370511 * ObjectPropertyAdapter.counter + AreaX.menuX * 2105024575)
						&& mouseY > rowY - 1059138647 * metrics.ascent - 1
						&& mouseY < rowY + metrics.descent * 676311353 && entry.selectable)
					renderSettings.drawRectG(2105024575 * AreaX.menuX, (rowY - metrics.ascent * 1059138647),
							-1907370511 * ObjectPropertyAdapter.counter, 1071275241 * Guard.rowHeight,
							alpha << 24 | 178109159 * ParticleEmitter.nextId, 1);
				index++;
			}
		} else {
			int index = 0;
			for (EntryGroup group = ((EntryGroup) Guard.groups
					.nextElement((byte) 86)); null != group; group = (EntryGroup) Guard.groups
							.previousNode(1832544305)) {
				// Group rows run top-down, so index 0 sits just under the title.
				int rowY = ((1071275241 * Guard.rowHeight) * index
						+ (1 + (headerHeight + (1059138647 * metrics.ascent + menuY))));
				// A group is highlighted if it holds more than one entry, or if its single first
				// entry (the node after the list sentinel) is selectable.
				if (mouseX > 2105024575 * AreaX.menuX
						&& mouseX < AreaX.menuX * 2105024575 + -1907370511 * ObjectPropertyAdapter.counter
						&& mouseY > rowY - metrics.ascent * 1059138647 - 1
						&& mouseY < rowY + 676311353 * metrics.descent
						&& (-2031689577 * group.size > 1 || (((MenuEntry)
								group.entries.sentinel.next)
										.selectable)))
					renderSettings.drawRectG(2105024575 * AreaX.menuX, (rowY - 1059138647 * metrics.ascent),
							-1907370511 * ObjectPropertyAdapter.counter, 1071275241 * Guard.rowHeight,
							alpha << 24 | 178109159 * ParticleEmitter.nextId, 1);
				index++;
			}
			// The submenu gets its own box, titled with the group's name, and its rows are
			// hit-tested against the submenu's bounds.
			if (null != Guard.activeGroup) {
				SessionState.drawProgressBar(renderSettings, -1605009345 * MenuMetrics.subMenuX,
						-448904127 * AppletState.subMenuY, 1526249569 * MenuMetrics.subMenuWidth,
						ScriptHelper.tick * 43195035, headerHeight, font, metrics,
						Guard.activeGroup.name, 1219344177);
				index = 0;
				for (MenuEntry entry = (MenuEntry) (Guard.activeGroup.entries
						.nextElement((byte) 40)); null != entry; entry = (MenuEntry) (Guard.activeGroup.entries
								.previousNode(1832544305))) {
					int rowY = ((headerHeight + -448904127 * AppletState.subMenuY + 1059138647 * metrics.ascent) + 1
							+ (1071275241 * Guard.rowHeight) * index);
					if (mouseX > -1605009345 * MenuMetrics.subMenuX
							&& mouseX < (MenuMetrics.subMenuX * -1605009345 + 1526249569 * MenuMetrics.subMenuWidth)
							&& mouseY > rowY - metrics.ascent * 1059138647 - 1
							&& mouseY < rowY + 676311353 * metrics.descent && entry.selectable)
						renderSettings.drawRectG(-1605009345 * MenuMetrics.subMenuX,
								(rowY - metrics.ascent * 1059138647),
								1526249569 * MenuMetrics.subMenuWidth, 1071275241 * Guard.rowHeight,
								alpha << 24 | 178109159 * ParticleEmitter.nextId, 1);
					index++;
				}
				LayoutMode2.drawFrame(renderSettings, -1605009345 * MenuMetrics.subMenuX,
						-448904127 * AppletState.subMenuY, 1526249569 * MenuMetrics.subMenuWidth,
						ScriptHelper.tick * 43195035, headerHeight, -1096172473);
			}
		}
		// The main frame is drawn after every highlight, so the labels drawn next appear over
		// both.
		LayoutMode2.drawFrame(renderSettings, 2105024575 * AreaX.menuX, -6863045 * ScriptEnumA.counter,
				-1907370511 * ObjectPropertyAdapter.counter, MenuMetrics.menuHeight * 472119439, headerHeight, -1379120446);
		if (!Guard.scrollable) {
			int index = 0;
			for (MenuEntry entry = ((MenuEntry) Guard.entries
					.first(2124980264)); null != entry; entry = (MenuEntry) Guard.entries
							.next(-228466799)) {
				// Every label gets two colours forced opaque by setting the top byte, plus the
				// mouse position and the menu bounds.
				ModelDefinition.drawLabel(mouseX, mouseY, menuX, menuY, menuWidth, menuHeight,
						1 + (menuY + headerHeight + 1059138647 * metrics.ascent)
								+ 1071275241 * Guard.rowHeight * (-938768445 * Guard.entryCount - 1 - index),
						entry, font, metrics,
						RasterUtil2.sharedCounter * 1157134503 | 0xff000000,
						HoverColor.sharedCounter * -815882577 | 0xff000000, -1875666054);
				index++;
			}
		} else {
			int index = 0;
			for (EntryGroup group = ((EntryGroup) Guard.groups
					.nextElement((byte) -26)); null != group; group = (EntryGroup) Guard.groups
							.previousNode(1832544305)) {
				int rowY = ((headerHeight + -6863045 * ScriptEnumA.counter + 1059138647 * metrics.ascent) + 1
						+ 1071275241 * Guard.rowHeight * index);
				// A group of one is drawn as its only entry; larger groups are drawn by
				// NodeDeque.drawGroupEntry.
				if (-2031689577 * group.size == 1)
					ModelDefinition.drawLabel(mouseX, mouseY, 2105024575 * AreaX.menuX,
							-6863045 * ScriptEnumA.counter, -1907370511 * ObjectPropertyAdapter.counter,
							472119439 * MenuMetrics.menuHeight, rowY,
							(MenuEntry) group.entries.sentinel.next,
							font, metrics,
							1157134503 * RasterUtil2.sharedCounter | 0xff000000,
							HoverColor.sharedCounter * -815882577 | 0xff000000, -1949051613);
				else
					NodeDeque.drawGroupEntry(mouseX, mouseY, 2105024575 * AreaX.menuX,
							-6863045 * ScriptEnumA.counter, -1907370511 * ObjectPropertyAdapter.counter,
							472119439 * MenuMetrics.menuHeight, rowY, group, font, metrics,
							1157134503 * RasterUtil2.sharedCounter | 0xff000000,
							HoverColor.sharedCounter * -815882577 | 0xff000000, 2038286257);
				index++;
			}
			// Submenu labels use the same top-down row formula as the submenu highlights, so text
			// and highlight line up.
			if (null != Guard.activeGroup) {
				index = 0;
				for (MenuEntry entry = ((MenuEntry) Guard.activeGroup.entries
						.nextElement((byte) 54)); null != entry; entry = (MenuEntry) Guard.activeGroup.entries
								.previousNode(1832544305)) {
					int rowY = ((headerHeight + -448904127 * AppletState.subMenuY + 1059138647 * metrics.ascent) + 1
							+ (1071275241 * Guard.rowHeight) * index);
					ModelDefinition.drawLabel(mouseX, mouseY, -1605009345 * MenuMetrics.subMenuX,
							-448904127 * AppletState.subMenuY, 1526249569 * MenuMetrics.subMenuWidth,
							ScriptHelper.tick * 43195035, rowY, entry, font, metrics,
							1157134503 * RasterUtil2.sharedCounter | 0xff000000,
							-815882577 * HoverColor.sharedCounter | 0xff000000, -1999347453);
					index++;
				}
			}
		}
	}

	/**
	 * Sets the login mode and points the login connection at the client's game connection before
	 * passing the name and password on; it returns whatever applyLoginSettings returns.
	 */
	static boolean login(String string, String password, int i) {
		LoginState.loginMode = -585242541;
		LoginState.connection = client.gameConnection;
		return DataType.applyLoginSettings(false, false, string, password, -1L);
	}

	static final void pushSubCount(ScriptContext context, int i) {
		// Takes the object at the new top as a WorldCoord; any other type throws
		// ClassCastException.
		WorldCoord entry = (WorldCoord) context.objectStack[(context.objectStackSize -= 1803340247)
				* -443336217];
		// Pushes a value derived from the popped coordinate's tileY field.
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = ((entry.tileY) * -2094228053);
	}

	static final void pushStringArg(ScriptContext context, int i) {
		// The popped int indexes the running script's object operands; an out-of-range index
		// throws.
		int index = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
		context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] = (context.script.objectOperands[index]);
	}
}
