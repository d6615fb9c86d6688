// Context menu state and drawing: the flat entry list, the grouped view and the open submenu.
public class ContextMenu {

	/**
	 * Hash table of groups keyed by entry hash, filled from Guard.entryTable; removeEntry looks up
	 * ungrouped entries' groups here and walks same-hash chains to match by name.
	 */
	static NodeHashTable nodeTable;
	public static boolean locked;
	/**
	 * Read scaled inside drawPanel to place flat-list rows bottom-up; removeEntry adjusts it each
	 * time it unlinks an entry.
	 */
	public static int entryCount;
	static boolean groupedView;
	static EntryGroup expandedGroup;
	static int rowHeight = 214152592;
	static int fadeAmount;
	/**
	 * Flat list of every menu entry, shared with Guard and walked from the end by drawPanel and
	 * updateEntries.
	 */
	static NodeList entries;
	public static boolean altBanner;
	/**
	 * Group list used when Guard.scrollable is set; each group owns a sub-list of entries and a
	 * name that removeEntry matches against an entry's groupName.
	 */
	static LinkedNodeList groups;

	// The menu's entries, groups and group table are the ones Guard builds the menu in.
	static {
		entries = Guard.entries;
		groups = Guard.groups;
		nodeTable = Guard.entryTable;
	}

	/**
	 * Draws the whole menu in layers: the title panel, hover highlights, the frame, then the
	 * labels on top, so text is never covered by a highlight. The flat list or the grouped view is
	 * chosen by Guard.scrollable, and the open submenu is drawn only in the grouped view when
	 * Guard.activeGroup is set.
	 */
	static void drawPanel(RenderSettings settings) {
		int x = 2105024575 * AreaX.menuX;
		int y = ScriptEnumA.counter * -6863045;
		int w = ObjectPropertyAdapter.counter * -1907370511;
		int h = MenuMetrics.menuHeight * 472119439 - 3;
		// Top padding shared by every row position and every panel and frame call below.
		int k = 20;
		// When either menu font is missing, both are loaded again. If that succeeds, the menu is
		// reopened at a new position and nothing is drawn this frame.
		if (MenuFonts.hud == null || MenuMetrics.font == null) {
			MenuFonts.hud = ResourceNode.loader.loadHud(RenderContext.renderer,
					592928065 * FontConfigNode.sharedValue, true, true, -1679543323);
			MenuMetrics.font = ResourceNode.loader.loadFont(RenderContext.renderer,
					592928065 * FontConfigNode.sharedValue, -2138835019);
			if (null != MenuFonts.hud && null != MenuMetrics.font) {
				ValueDefinition.clearState((byte) 8);
				// New left edge is the old x plus half the width, then kept inside the right bound
				// and at or above 0. Example: x 100, w 200 gives 200; with a bound of 350, 200 +
				// 200 exceeds it, so left becomes 150.
				int left = x + w / 2;
				if (left + w > ScriptHelper.counter * -334452787) {
					left = ScriptHelper.counter * -334452787 - w;
				}

				if (left < 0) {
					left = 0;
				}

				Guard.openMenu(left, -6863045 * ScriptEnumA.counter);
				return;
			}
		}
		Hud hud;
		// The menu fonts are used only when both loaded; otherwise the HUD falls back to
		// CacheHolderC.hud.
		if (MenuFonts.hud != null && MenuMetrics.font != null) {
			hud = MenuFonts.hud;
		} else {
			hud = CacheHolderC.hud;
		}
		SpriteLoadRequest font = Guard.selectFont();
		SessionState.drawProgressBar(settings, 2105024575 * AreaX.menuX, ScriptEnumA.counter * -6863045,
				-1907370511 * ObjectPropertyAdapter.counter, 472119439 * MenuMetrics.menuHeight, k, hud, font,
				TextLookup.menuTitle.lookup(ChatChannel.language, 667445487), 1019422199);
		// Alpha for highlight rectangles falls as the two fade counters grow and is clamped at 0
		// so it cannot go negative before being shifted into the top byte of the color.
		int alpha = 255 - MenuFade.sharedCount * 1101808059 - Guard.fadeAmount * 320684095;
		if (alpha < 0) {
			alpha = 0;
		}
		int mouseX = Input.mouse.getX(1043454279);
		int mouseY = Input.mouse.getY(-1216258032);
		MenuEntry entry;
		int row;
		if (!Guard.scrollable) {
			row = 0;
			// The cursor starts at the list end, and rowY counts down from entryCount - 1. The
			// first entry visited sits in the bottom row. Example: with three entries, row 0 is
			// drawn at slot 2 and row 2 at slot 0.
			for (entry = (MenuEntry) entries.cursorFromEnd(1268242995); null != entry; entry = (MenuEntry) entries
					.cursorNextForward(-124541805)) {
				int rowY = (entryCount * -938768445 - 1 - row) * (1071275241 * rowHeight)
						+ (1 + (k + y + 1059138647 * font.ascent));
				// Hover test: strictly inside the menu horizontally, and vertically between one
				// pixel above the font ascent and the descent below the row baseline. Unselectable
				// entries never highlight.
				if (mouseX > 2105024575 * AreaX.menuX
						&& mouseX < -1907370511 * ObjectPropertyAdapter.counter + AreaX.menuX * 2105024575
						&& mouseY > rowY - 1059138647 * font.ascent - 1
						&& mouseY < rowY + font.descent * 676311353 && entry.selectable) {
					settings.drawRectG(2105024575 * AreaX.menuX, rowY - font.ascent * 1059138647,
							ObjectPropertyAdapter.counter * -1907370511, rowHeight * 1071275241,
							alpha << 24 | 178109159 * ParticleEmitter.nextId, 1);
				}

				row++;
			}
		} else {
			row = 0;
			// Grouped rows go top-down from the panel top, one rowHeight apart. A group highlights
			// when it holds more than one entry or its only entry is selectable.
			for (EntryGroup g = (EntryGroup) groups.nextElement((byte) 10); null != g; g = (EntryGroup) groups.previousNode(1832544305)) {
				int rowY = 1071275241 * rowHeight * row + (1 + (1059138647 * font.ascent + (y + k)));
				if (mouseX > AreaX.menuX * 2105024575
						&& mouseX < AreaX.menuX * 2105024575 + ObjectPropertyAdapter.counter * -1907370511
						&& mouseY > rowY - font.ascent * 1059138647 - 1 && mouseY < rowY + 676311353 * font.descent
						&& (g.size * -2031689577 > 1
								|| ((MenuEntry) g.entries.sentinel.next)
										.selectable)) {
					settings.drawRectG(2105024575 * AreaX.menuX, rowY - 1059138647 * font.ascent,
							ObjectPropertyAdapter.counter * -1907370511, rowHeight * 1071275241,
							alpha << 24 | ParticleEmitter.nextId * 178109159, 1);
				}

				row++;
			}
			// The submenu uses its own position, width and height fields. Its rows start at
			// subMenuY with the same padding and spacing as the main panel.
			if (null != Guard.activeGroup) {
				SessionState.drawProgressBar(settings, -1605009345 * MenuMetrics.subMenuX, AppletState.subMenuY * -448904127,
						1526249569 * MenuMetrics.subMenuWidth, ScriptHelper.tick * 43195035, k, hud, font,
						Guard.activeGroup.name, 1565518202);
				row = 0;
				for (entry = (MenuEntry) Guard.activeGroup.entries
						.nextElement((byte) 0); null != entry; entry = (MenuEntry) Guard.activeGroup.entries
								.previousNode(1832544305)) {
					int rowY = 1 + (-448904127 * AppletState.subMenuY + k + 1059138647 * font.ascent)
							+ row * (rowHeight * 1071275241);
					if (mouseX > -1605009345 * MenuMetrics.subMenuX
							&& mouseX < MenuMetrics.subMenuX * -1605009345 + 1526249569 * MenuMetrics.subMenuWidth
							&& mouseY > rowY - font.ascent * 1059138647 - 1
							&& mouseY < rowY + font.descent * 676311353 && entry.selectable) {
						settings.drawRectG(MenuMetrics.subMenuX * -1605009345, rowY - font.ascent * 1059138647,
								MenuMetrics.subMenuWidth * 1526249569, rowHeight * 1071275241,
								alpha << 24 | 178109159 * ParticleEmitter.nextId, 1);
					}

					row++;
				}
				// The submenu frame is drawn after its highlights, but its labels come later,
				// after the main frame, so they stay on top.
				LayoutMode2.drawFrame(settings, -1605009345 * MenuMetrics.subMenuX, AppletState.subMenuY * -448904127,
						1526249569 * MenuMetrics.subMenuWidth, ScriptHelper.tick * 43195035, k, -948536903);
			}
		}
		LayoutMode2.drawFrame(settings, 2105024575 * AreaX.menuX, ScriptEnumA.counter * -6863045,
				ObjectPropertyAdapter.counter * -1907370511, MenuMetrics.menuHeight * 472119439, k, 1809305633);
		if (!Guard.scrollable) {
			row = 0;
			for (entry = (MenuEntry) entries.cursorFromEnd(1911429809); null != entry; entry = (MenuEntry) entries
					.cursorNextForward(-1403225051)) {
				// Label colors are ORed with -16777216 to set the top byte, making them fully
				// opaque, unlike the faded highlight.
				EntryLabel.drawLabel(mouseX, mouseY, x, y, w, h,
						1 + (y + k + 1059138647 * font.ascent) + rowHeight * 1071275241 * (entryCount * -938768445 - 1 - row),
						entry, hud, font, -16777216 | 1157134503 * RasterUtil2.sharedCounter,
						-16777216 | HoverColor.sharedCounter * -815882577, -1830300270);

				row++;
			}
		} else {
			row = 0;
			for (EntryGroup g = (EntryGroup) groups.nextElement((byte) 11); g != null; g = (EntryGroup) groups.previousNode(1832544305)) {
				int rowY = ScriptEnumA.counter * -6863045 + k + 1059138647 * font.ascent + 1 + 1071275241 * rowHeight * row;
				// A group with one entry is drawn as that entry itself (the node after the
				// sentinel). Larger groups are drawn as a group row by NodeDeque.drawEntry.
				if (-2031689577 * g.size == 1) {
					EntryLabel.drawLabel(mouseX, mouseY, AreaX.menuX * 2105024575, ScriptEnumA.counter * -6863045,
							ObjectPropertyAdapter.counter * -1907370511, MenuMetrics.menuHeight * 472119439, rowY,
							(MenuEntry) g.entries.sentinel.next, hud,
							font, -16777216 | 1157134503 * RasterUtil2.sharedCounter,
							-16777216 | HoverColor.sharedCounter * -815882577, -1951592727);
				} else {
					NodeDeque.drawEntry(mouseX, mouseY, AreaX.menuX * 2105024575, ScriptEnumA.counter * -6863045,
							ObjectPropertyAdapter.counter * -1907370511, MenuMetrics.menuHeight * 472119439, rowY, g, hud,
							font, -16777216 | 1157134503 * RasterUtil2.sharedCounter,
							-16777216 | HoverColor.sharedCounter * -815882577, 2066512401);
				}

				row++;
			}
			if (null != Guard.activeGroup) {
				row = 0;
				for (entry = (MenuEntry) Guard.activeGroup.entries
						.nextElement((byte) -102); null != entry; entry = (MenuEntry) Guard.activeGroup.entries
								.previousNode(1832544305)) {
					int rowY = 1 + (k + AppletState.subMenuY * -448904127 + 1059138647 * font.ascent)
							+ row * (1071275241 * rowHeight);
					EntryLabel.drawLabel(mouseX, mouseY, -1605009345 * MenuMetrics.subMenuX,
							-448904127 * AppletState.subMenuY, MenuMetrics.subMenuWidth * 1526249569,
							ScriptHelper.tick * 43195035, rowY, entry, hud, font,
							-16777216 | 1157134503 * RasterUtil2.sharedCounter,
							-16777216 | -815882577 * HoverColor.sharedCounter, -2014331244);

					row++;
				}
			}
		}
	}

	/**
	 * While Guard.frozen is set, the menu entries are drawn through FileCache; otherwise the
	 * banner renderer draws. drawBannerB and drawBannerC pick the same way.
	 */
	static void drawBannerA(RenderSettings settings) {
		if (!Guard.frozen) {
			BannerRendererA.draw(settings, -2136376530);
		} else {
			FileCache.drawMenuEntries(settings, -2073203430);
		}
	}

	static void drawBannerB(RenderSettings settings) {
		if (!Guard.frozen) {
			BannerRendererA.draw(settings, -2009055351);
		} else {
			FileCache.drawMenuEntries(settings, -231337059);
		}
	}

	static void drawBannerC(RenderSettings settings) {
		if (!Guard.frozen) {
			BannerRendererA.draw(settings, -1439340621);
		} else {
			FileCache.drawMenuEntries(settings, 635856230);
		}
	}

	/**
	 * Three filled rectangles. The outer one covers the full box. A 16-pixel inner strip starts
	 * one pixel in at the top. The body starts at y + 18 and is h - 19 tall. Example: h 100 gives
	 * a body from y + 18 to y + 99, leaving a one-pixel outer border at the bottom and between the
	 * strip and the body.
	 */
	static void drawWindowFrame(RenderSettings settings, int x, int y, int w, int h, int outerColor, int innerColor) {
		settings.drawRectB(x, y, w, h, outerColor, -1548176981);
		settings.drawRectB(x + 1, y + 1, w - 2, 16, innerColor, 1437750938);
		settings.drawRectC(1 + x, y + 18, w - 2, h - 19, innerColor, 1536959586);
	}

	/**
	 * Draws one entry's label three pixels right of x, with the same hover test as drawPanel. Any
	 * overlay colors are appended as icon tags. When showArrow is set, an arrow sprite is placed
	 * five pixels past the label's width.
	 */
	static void drawSubEntryA(int mouseX, int mouseY, int x, int spacingA, int width, int spacingB, int y, MenuEntry entry, Hud hud, SpriteLoadRequest font, int color, int hoverColor) {
		if (mouseX > x && mouseX < width + x && mouseY > y - font.ascent * 1059138647 - 1 && mouseY < y + 676311353 * font.descent && entry.selectable) {
			color = hoverColor;
		}

		int[] overlays = RenderTexture.getOverlayColors(entry, 182752792);
		String label = EntryText.getText(entry, -86211522);
		if (overlays != null) {
			label = label + IconTags.buildChatIconTags(overlays, -941689695);
		}

		hud.drawGlitteredText(label, x + 3, y, color, 0,
				client.random,
				TextEffects.value * 2081201011,
				TextLookupProvider.sprites,
				ColorTable.iconBaselines, 1350605916);
		if (entry.showArrow) {
			MenuSprites.arrowSprite.draw(5 + x + font.stringWidth(label, (byte) -1), y - font.ascent * 1059138647);
		}

	}

	/**
	 * Same steps as drawSubEntryA, differing only in the trailing arguments passed to the calls.
	 */
	static void drawSubEntryB(int mouseX, int mouseY, int x, int spacingA, int width, int spacingB, int y, MenuEntry entry, Hud hud, SpriteLoadRequest font, int color, int hoverColor) {
		if (mouseX > x && mouseX < width + x && mouseY > y - font.ascent * 1059138647 - 1 && mouseY < y + 676311353 * font.descent && entry.selectable) {
			color = hoverColor;
		}

		int[] overlays = RenderTexture.getOverlayColors(entry, 1123934126);
		String label = EntryText.getText(entry, -936927616);
		if (overlays != null) {
			label = label + IconTags.buildChatIconTags(overlays, -941689695);
		}

		hud.drawGlitteredText(label, x + 3, y, color, 0,
				client.random,
				TextEffects.value * 2081201011,
				TextLookupProvider.sprites,
				ColorTable.iconBaselines, 963328691);
		if (entry.showArrow) {
			MenuSprites.arrowSprite.draw(5 + x + font.stringWidth(label, (byte) -1), y - font.ascent * 1059138647);
		}

	}

	/**
	 * Same steps as drawSubEntryA, differing only in the trailing arguments passed to the calls.
	 */
	static void drawSubEntryC(int mouseX, int mouseY, int x, int spacingA, int width, int spacingB, int y, MenuEntry entry, Hud hud, SpriteLoadRequest font, int color, int hoverColor) {
		if (mouseX > x && mouseX < width + x && mouseY > y - font.ascent * 1059138647 - 1 && mouseY < y + 676311353 * font.descent && entry.selectable) {
			color = hoverColor;
		}

		int[] overlays = RenderTexture.getOverlayColors(entry, 182697397);
		String label = EntryText.getText(entry, -1801971019);
		if (overlays != null) {
			label = label + IconTags.buildChatIconTags(overlays, -941689695);
		}

		hud.drawGlitteredText(label, x + 3, y, color, 0,
				client.random,
				TextEffects.value * 2081201011,
				TextLookupProvider.sprites,
				ColorTable.iconBaselines, 349323334);
		if (entry.showArrow) {
			MenuSprites.arrowSprite.draw(5 + x + font.stringWidth(label, (byte) -1), y - font.ascent * 1059138647);
		}
	}

	/**
	 * Adds menu options for an NPC that has a definition, or for any player. The flag passed says
	 * whether the entity's level differs from the local player's. Other entities, and NPCs without
	 * a definition, add nothing.
	 */
	static void refreshEntity(Entity entity) {
		if (entity instanceof Npc) {
			Npc chatEntity = (Npc) entity;
			if (null != chatEntity.definition) {
				ModelSettings.addChatMessageOptions(chatEntity, PixelSpriteHolder.localPlayer.level != chatEntity.level, (byte) 0);
			}
		} else if (entity instanceof Player) {
			Player playerEntity = (Player) entity;
			TimedCache.addPlayerMenuOptions(playerEntity, PixelSpriteHolder.localPlayer.level != playerEntity.level, -1043380720);
		}
	}

	/**
	 * While Guard.frozen is set, nothing is changed, so the list and groups stay consistent with
	 * what is on screen.
	 */
	static void removeEntry(MenuEntry entry) {
		if (Guard.frozen) {
			return;
		}

		entry.unlink((byte) 58);
		entryCount -= 1285955819;
		EntryGroup group;
		// An ungrouped entry's group is found by hash in nodeTable. Because several groups can
		// share a hash, the chain is walked until a name matches.
		if (!entry.grouped) {
			long hash = entry.hash * 7945757772385834019L;
			for (group = (EntryGroup) nodeTable.findNode(hash); null != group; group = (EntryGroup) nodeTable
					.findNextNode(1469565687)) {
				if (group.name.equals(entry.groupName)) {
					break;
				}
			}

			// When removeHead reports true, the group itself is removed through MenuGroups. A null
			// group, meaning no name matched, leaves the groups untouched.
			if (null != group && group.removeHead(entry, -999467904)) {
				MenuGroups.removeGroup(group, (byte) 36);
			}

		} else {
			// Grouped entries are searched by name in the group list, then by identity inside each
			// match. A same-named group that lacks the entry is skipped and the search goes on.
			for (group = (EntryGroup) groups.nextElement((byte) -39); null != group; group = (EntryGroup) groups
					.previousNode(1832544305)) {
				if (group.name.equals(entry.groupName)) {
					boolean contains = false;
					for (MenuEntry candidate = (MenuEntry) group.entries
							.nextElement((byte) 70); null != candidate; candidate = (MenuEntry) group.entries
									.previousNode(1832544305)) {
						if (candidate == entry) {
							if (group.removeHead(entry, -1369610679)) {
								MenuGroups.removeGroup(group, (byte) 29);
							}

							contains = true;
							break;
						}
					}

					// Leaves the outer loop once the entry has been removed, so at most one group
					// is changed.
					if (contains) {
						break;
					}
				}
			}

		}
	}

	/**
	 * Like the entry label drawers, but a group row highlights on hover alone, with no selectable
	 * check. The text comes from getGroupLabel.
	 */
	static void drawGroupNameA(int mouseX, int mouseY, int x, int spacingA, int width, int spacingB, int y, EntryGroup group, Hud hud, SpriteLoadRequest font, int color, int hoverColor) {
		if (mouseX > x && mouseX < width + x && mouseY > y - font.ascent * 1059138647 - 1 && mouseY < font.descent * 676311353 + y) {
			color = hoverColor;
		}

		String text = getGroupLabel(group);
		hud.drawGlitteredText(text, x + 3, y, color, 0,
				client.random,
				TextEffects.value * 2081201011,
				TextLookupProvider.sprites,
				ColorTable.iconBaselines, -1956148527);
	}

	/**
	 * Group name followed by a color tag and " >", marking the row as one that opens a submenu.
	 */
	static String getGroupLabel(EntryGroup group) {
		return group.name + LoginStateHandler.colorTag(16777215, -1465053709) + " >";
	}

	/**
	 * Same steps as drawGroupNameA, differing only in the trailing argument to drawGlitteredText.
	 */
	static void drawGroupNameB(int mouseX, int mouseY, int x, int spacingA, int width, int spacingB, int y, EntryGroup group, Hud hud, SpriteLoadRequest font, int color, int hoverColor) {
		if (mouseX > x && mouseX < width + x && mouseY > y - font.ascent * 1059138647 - 1 && mouseY < font.descent * 676311353 + y) {
			color = hoverColor;
		}

		String text = getGroupLabel(group);
		hud.drawGlitteredText(text, x + 3, y, color, 0,
				client.random,
				TextEffects.value * 2081201011,
				TextLookupProvider.sprites,
				ColorTable.iconBaselines, 461120998);
	}

	/**
	 * Same steps as drawGroupNameA, differing only in the trailing argument to drawGlitteredText.
	 */
	static void drawGroupNameC(int mouseX, int mouseY, int x, int spacingA, int width, int spacingB, int y, EntryGroup group, Hud hud, SpriteLoadRequest font, int color, int hoverColor) {
		if (mouseX > x && mouseX < width + x && mouseY > y - font.ascent * 1059138647 - 1 && mouseY < font.descent * 676311353 + y) {
			color = hoverColor;
		}

		String text = getGroupLabel(group);
		hud.drawGlitteredText(text, x + 3, y, color, 0,
				client.random,
				TextEffects.value * 2081201011,
				TextLookupProvider.sprites,
				ColorTable.iconBaselines, -1749641940);
	}

	/**
	 * Removes, through removeEntry, each flat-list entry whose scaled type passes
	 * Guard.isActionOpcodeB, so group cleanup and the entryCount change happen too. While frozen,
	 * this removes nothing.
	 */
	static void updateEntries() {
		for (MenuEntry entry = (MenuEntry) entries
				.cursorFromEnd(1899020235); null != entry; entry = (MenuEntry) entries.cursorNextForward(-1227099274)) {
			if (Guard.isActionOpcodeB(entry.type * -2030053585)) {
				removeEntry(entry);
			}
		}
	}

}
