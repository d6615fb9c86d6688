public class Guard {

	public static int entryCount;

	static boolean useLinkedEntries;

	static Matrix4 viewMatrix;

	static ListEntry activeHeader;

	static BoundingVolume boundingVolume;

	static int canvasHeight;

	static int fadeAmount;
	static int rowHeight = 214152592;
	static LinkedNodeList entries;
	static int canvasWidth;
	static NodeList entryNodes;
	public static boolean usePanelMode;

	static void drawEntryList(RenderSettings renderer) {
		int color = -10660793;
		BoxPainter.drawBox(renderer, AreaX.menuX * 2105024575, MenuBase.baseY * -6863045,
				CounterHolder.counter * -1907370511, InstanceTracker.instanceCounter * 472119439,
				color, -16777216, -2100487967);
		HudHolder.hud.drawLeftAlignedAlt(TextLookup.menuHeader.lookup(ChatChannel.language, -1088463730),
				AreaX.menuX * 2105024575 + 3, MenuBase.baseY * -6863045 + 14, color, -1, -1765714745);

		int width = ViewportHolder.viewport.getWidth(1444069348);
		int height = ViewportHolder.viewport.getHeight(-1302469319);

		if (!Guard.useLinkedEntries) {
			int index = 0;

			NameEntry sub;
			for (sub = (NameEntry) entryNodes.cursorFromEnd(1977287519); null != sub; sub = (NameEntry) entryNodes
					.cursorNextForward(-1769166592)) {
				// Rows are laid out bottom-up: with three entries counted, the first node visited
				// goes on row 2 and the third on row 0.
				int y = MenuBase.baseY * -6863045 + 31 + (-938768445 * entryCount - 1 - index) * (1071275241 * rowHeight);
				LabelRenderer.drawLabel(width, height, 2105024575 * AreaX.menuX, MenuBase.baseY * -6863045,
						CounterHolder.counter * -1907370511, InstanceTracker.instanceCounter * 472119439, y, sub,
						HudHolder.hud, SpriteHolder.sprite, -1, -256, -2038960627);
				++index;
			}
		} else {
			int index = 0;

			ListEntry sub;
			for (sub = (ListEntry) entries.nextElement((byte) 90); null != sub; sub = (ListEntry) entries
					.previousNode(1832544305)) {
				// Linked mode lays rows out top-down, one row per group.
				int y = MenuBase.baseY * -6863045 + 31 + 1071275241 * rowHeight * index;
				// A group holding exactly one sub-entry is drawn as that sub-entry itself rather
				// than as a group row.
				if (1 == sub.size * -2031689577) {
					LabelRenderer.drawLabel(width, height, 2105024575 * AreaX.menuX, MenuBase.baseY * -6863045,
							CounterHolder.counter * -1907370511, InstanceTracker.instanceCounter * 472119439, y,
							(NameEntry) sub.subEntries.head.next, HudHolder.hud, SpriteHolder.sprite, -1, -256,
							-1997512238);
				} else {
					NodeList.drawEntry(width, height, AreaX.menuX * 2105024575, MenuBase.baseY * -6863045,
							CounterHolder.counter * -1907370511, InstanceTracker.instanceCounter * 472119439, y, sub,
							HudHolder.hud, SpriteHolder.sprite, -1, -256, 2037260610);
				}

				++index;
			}

			// The open group's children go in a separate box at the sub-menu coordinates, so they
			// are drawn after the main list.
			if (activeHeader != null) {
				BoxPainter.drawBox(renderer, SubMenuX.subX * -1605009345, SubMenuY.subY * -448904127,
						SubMenuState.sharedCounter * 1526249569, ScreenMetrics.tick * 43195035, color, -16777216,
						-2109970940);
				HudHolder.hud.drawLeftAlignedAlt(activeHeader.displayName, SubMenuX.subX * -1605009345 + 3,
						SubMenuY.subY * -448904127 + 14, color, -1, -1672336927);
				index = 0;

				NameEntry sub1;
				for (sub1 = (NameEntry) activeHeader.subEntries.nextElement((byte) -96); null != sub1; sub1 = (NameEntry) activeHeader.subEntries
						.previousNode(1832544305)) {
					int y = SubMenuY.subY * -448904127 + 31 + 1071275241 * rowHeight * index;
					LabelRenderer.drawLabel(width, height, SubMenuX.subX * -1605009345, SubMenuY.subY * -448904127,
							SubMenuState.sharedCounter * 1526249569, ScreenMetrics.tick * 43195035, y, sub1,
							HudHolder.hud, SpriteHolder.sprite, -1, -256, -2054065598);
					++index;
				}
			}
		}

	}

	/**
	 * Each entry whose key passes isVisible is unlinked from the name table.
	 */
	static void processPendingEntries() {
		for (NameEntry entry = (NameEntry) entryNodes
				.cursorFromEnd(1515264099); null != entry; entry = (NameEntry) entryNodes
				.cursorNextForward(-182662128)) {
			if (VisibilityCheck.isVisible(entry.keyValue * -2030053585, (byte) 77)) {
				ValueComparator.unlinkFromNameTable(entry, -1182360740);
			}
		}

	}

	static void drawFrame(RenderSettings renderer, int x, int y, int width, int height, int color) {
		// Tiles are built lazily, only once all three source sprites report present, and this is
		// retried on each call until then.
		if ((BottomTileSlot.bottomTile == null || LeftTileSlot.leftTile == null || null == BottomLeftSlot.bottomLeft)
				&& CameraController.spriteSource.hasSprite(1593705603 * RenderFlagsHolder.renderFlags, (byte) 34)
				&& CameraController.spriteSource.hasSprite(IdCounter.nextId * -648461737, (byte) 65)
				&& CameraController.spriteSource.hasSprite(-1693780883 * CounterStore.unusedCounter, (byte) 17)) {
			DrawSurface surface = ArrayUtils
					.createSurface(CameraController.spriteSource, -648461737 * IdCounter.nextId, 0);
			LeftTileSlot.leftTile = renderer.createModelImage(surface, true);
			// Left and right tiles come from one surface, and the right one is made after saveClip
			// is called on it, so keep these calls in this order.
			surface.saveClip();
			RightTileSlot.rightTile = renderer.createModelImage(surface, true);
			BottomTileSlot.bottomTile = renderer
					.createModelImage(ArrayUtils.createSurface(CameraController.spriteSource,
							1593705603 * RenderFlagsHolder.renderFlags, 0), true);
			surface = ArrayUtils.createSurface(CameraController.spriteSource,
					-1693780883 * CounterStore.unusedCounter, 0);
			BottomLeftSlot.bottomLeft = renderer.createModelImage(surface, true);
			surface.saveClip();
			BottomRightSlot.bottomRight = renderer.createModelImage(surface, true);
		}

		// Right and bottom-right are assigned in the same block as the three checked here, so they
		// are set whenever these are.
		if (null != BottomTileSlot.bottomTile && LeftTileSlot.leftTile != null && BottomLeftSlot.bottomLeft != null) {
			// Integer division leaves any remainder uncovered, e.g. width 90, corner width 10 and
			// tile width 16 give (90 - 20) / 16 = 4 tiles with 6 px left over; a negative result
			// skips the loop.
			int repeats = (width - 2 * BottomLeftSlot.bottomLeft.getWidth()) / BottomTileSlot.bottomTile.getWidth();

			for (int i = 0; i < repeats; ++i) {
				BottomTileSlot.bottomTile.draw(x + BottomLeftSlot.bottomLeft.getWidth() + i * BottomTileSlot.bottomTile.getWidth(),
						y + height - BottomTileSlot.bottomTile.getHeight());
			}

			// The color parameter is used here as a top offset: the side tiles start color pixels
			// below y. E.g. height 100, color 20, corner height 10, tile height 16 gives 70 / 16 =
			// 4 rows.
			repeats = (height - color - BottomLeftSlot.bottomLeft.getHeight()) / LeftTileSlot.leftTile.getHeight();

			for (int i = 0; i < repeats; ++i) {
				LeftTileSlot.leftTile.draw(x, color + y + i * LeftTileSlot.leftTile.getHeight());
				RightTileSlot.rightTile.draw(x + width - RightTileSlot.rightTile.getWidth(),
						color + y + i * LeftTileSlot.leftTile.getHeight());
			}

			BottomLeftSlot.bottomLeft.draw(x, y + height - BottomLeftSlot.bottomLeft.getHeight());
			BottomRightSlot.bottomRight.draw(x + width - BottomLeftSlot.bottomLeft.getWidth(),
					y + height - BottomLeftSlot.bottomLeft.getHeight());
		}

	}

	/**
	 * Unlinking first keeps an entry that is already listed from being linked twice.
	 */
	static void addEntry(ListEntry entry) {
		boolean inserted = false;
		entry.unlink(1665718110);

		for (ListEntry current = (ListEntry) entries.nextElement((byte) -50); null != current; current = (ListEntry) entries
				.previousNode(1832544305)) {
			// The entry goes after the first node it is preferred over, and at the front if there
			// is none.
			if (SimpleDefinition.isPreferredOrder(entry.getHeadKey(-1189943854), current.getHeadKey(95372021),
					(byte) -108)) {
				LinkNodeInserter.linkAfter(entry, current, 190569882);
				inserted = true;
				break;
			}
		}

		if (!inserted) {
			entries.addFirst(entry, (byte) -121);
		}

	}

	static void drawDropdown(RenderSettings renderer) {
		int x = AreaX.menuX * 2105024575;
		int y = MenuBase.baseY * -6863045;
		int width = CounterHolder.counter * -1907370511;
		int height = InstanceTracker.instanceCounter * 472119439 - 3;

		int padding = 20;
		// If the assets are missing they are loaded here. When the load succeeds, the state is
		// cleared, the scroll offset is set and nothing is drawn this call. When it fails, drawing
		// falls back to the default hud.
		if (AngleHelper.hudCache == null || MenuSpriteHolder.menuSprite == null) {
			AngleHelper.hudCache = (Hud) LoaderHolder.loader.loadHud(client.cacheFile, SharedHolder.sharedValue * 592928065, true, true, -1679543323);
			MenuSpriteHolder.menuSprite = LoaderHolder.loader.loadSprite(client.cacheFile, SharedHolder.sharedValue * 592928065, -2068817732);
			if (null != AngleHelper.hudCache && null != MenuSpriteHolder.menuSprite) {
				ValueDefinition.clearState((byte) 99);
				// The menu is centred on the dropdown and then clamped to the screen, e.g. x 100,
				// width 200 and screen 250 give 200, which is pulled back to 50.
				int menuX = x + width / 2;
				if (menuX + width > ScreenMetrics.counter * -334452787) {
					menuX = ScreenMetrics.counter * -334452787 - width;
				}

				if (menuX < 0) {
					menuX = 0;
				}

				ScrollHelper.setScrollOffset(menuX, MenuBase.baseY * -6863045, (byte) 40);
				return;
			}
		}

		Hud hud;
		if (AngleHelper.hudCache != null && MenuSpriteHolder.menuSprite != null) {
			hud = AngleHelper.hudCache;
		} else {
			hud = HudHolder.hud;
		}

		SpriteLoadRequest spriteLoadReq = ScriptCommands2.selectActiveScene(-222346938);
		SessionState.drawProgressBar(renderer, AreaX.menuX * 2105024575, MenuBase.baseY * -6863045,
				CounterHolder.counter * -1907370511, InstanceTracker.instanceCounter * 472119439, padding, hud, spriteLoadReq,
				TextLookup.menuHeader.lookup(ChatChannel.language, -1321558382), 1635784770);
		// Alpha is clamped at 0 before it is shifted into the top byte of the highlight colour.
		int alpha = 255 - FadeState.sharedCount * 1101808059 - fadeAmount * 320684095;
		if (alpha < 0) {
			alpha = 0;
		}

		int width_ = ViewportHolder.viewport.getWidth(1766902955);
		int height_ = ViewportHolder.viewport.getHeight(-1547271810);
		int index;
		int y2;
		NameEntry sub2;
		if (!Guard.useLinkedEntries) {
			index = 0;

			NameEntry sub;
			for (sub = (NameEntry) Guard.entryNodes.cursorFromEnd(1930231325); null != sub; sub = (NameEntry) Guard.entryNodes
					.cursorNextForward(226392521)) {
				// The hover test accepts a pointer strictly inside the row horizontally and from
				// baseline + 1 above y2 to textHeight below it.
				y2 = padding + 1 + y + (1059138647 * spriteLoadReq.baseline)
						+ rowHeight * 1071275241 * (entryCount * -938768445 - 1 - index);
				if (width_ > 2105024575 * AreaX.menuX
						&& width_ < CounterHolder.counter * -1907370511 + AreaX.menuX * 2105024575
						&& height_ > y2 - 1059138647 * spriteLoadReq.baseline - 1
						&& height_ < y2 + spriteLoadReq.textHeight * 676311353 && sub.visible) {
					renderer.drawRectG(2105024575 * AreaX.menuX, y2 - spriteLoadReq.baseline * 1059138647,
							CounterHolder.counter * -1907370511, rowHeight * 1071275241,
							alpha << 24 | 178109159 * ParticleEmitter.nextId, 1);
				}

				++index;
			}
		} else {
			index = 0;

			ListEntry sub1;
			for (sub1 = (ListEntry) entries.nextElement((byte) 57); null != sub1; sub1 = (ListEntry) entries
					.previousNode(1832544305)) {
				y2 = padding + (1059138647 * spriteLoadReq.baseline + y) + 1071275241 * rowHeight * index + 1;
				boolean insideX;
				if (width_ > AreaX.menuX * 2105024575
						&& width_ < AreaX.menuX * 2105024575 + CounterHolder.counter * -1907370511) {
					insideX = true;
				} else {
					insideX = false;
				}

				boolean belowTop;
				if (height_ > y2 - spriteLoadReq.baseline * 1059138647 - 1) {
					belowTop = true;
				} else {
					belowTop = false;
				}

				boolean hover;
				if (insideX && belowTop && height_ < y2 + 676311353 * spriteLoadReq.textHeight) {
					hover = true;
				} else {
					hover = false;
				}

				// Group rows highlight on hover regardless of visibility, and single rows only
				// when their lone child is visible.
				if (hover && (-2031689577 * sub1.size > 1
						|| ((NameEntry) sub1.subEntries.head.next).visible)) {
					renderer.drawRectG(2105024575 * AreaX.menuX, y2 - 1059138647 * spriteLoadReq.baseline,
							CounterHolder.counter * -1907370511, rowHeight * 1071275241,
							alpha << 24 | ParticleEmitter.nextId * 178109159, 1);
				}

				++index;
			}

			if (null != activeHeader) {
				SessionState.drawProgressBar(renderer, SubMenuX.subX * -1605009345, SubMenuY.subY * -448904127,
						SubMenuState.sharedCounter * 1526249569, ScreenMetrics.tick * 43195035, padding, hud, spriteLoadReq,
						activeHeader.displayName, 1422923873);
				index = 0;

				for (sub2 = (NameEntry) activeHeader.subEntries.nextElement((byte) -21); sub2 != null; sub2 = (NameEntry) activeHeader.subEntries
						.previousNode(1832544305)) {
					y2 = padding + SubMenuY.subY * -448904127 + 1059138647 * spriteLoadReq.baseline + 1
							+ index * (rowHeight * 1071275241);
					if (width_ > SubMenuX.subX * -1605009345 && width_ < SubMenuX.subX * -1605009345
							+ SubMenuState.sharedCounter * 1526249569
							&& height_ > y2 - spriteLoadReq.baseline * 1059138647 - 1
							&& height_ < y2 + spriteLoadReq.textHeight * 676311353 && sub2.visible) {
						renderer.drawRectG(SubMenuX.subX * -1605009345, y2 - spriteLoadReq.baseline * 1059138647,
								SubMenuState.sharedCounter * 1526249569, rowHeight * 1071275241,
								alpha << 24 | 178109159 * ParticleEmitter.nextId, 1);
					}

					++index;
				}

				// Borders are drawn after the highlights and before the labels, so the text ends
				// up on top.
				FrameDecorator.drawBorder(renderer, SubMenuX.subX * -1605009345, SubMenuY.subY * -448904127,
						SubMenuState.sharedCounter * 1526249569, ScreenMetrics.tick * 43195035, padding, -1488825809);
			}
		}

		FrameDecorator.drawBorder(renderer, AreaX.menuX * 2105024575, MenuBase.baseY * -6863045,
				CounterHolder.counter * -1907370511, InstanceTracker.instanceCounter * 472119439, padding, -765746860);
		if (!Guard.useLinkedEntries) {
			index = 0;

			for (sub2 = (NameEntry) Guard.entryNodes.cursorFromEnd(
					2130479170); null != sub2; sub2 = (NameEntry) Guard.entryNodes
							.cursorNextForward(239618078)) {
				y2 = padding + 1 + y + (1059138647 * spriteLoadReq.baseline)
						+ rowHeight * 1071275241 * (entryCount * -938768445 - 1 - index);
				// OR-ing with 0xff000000 forces both text colours fully opaque.
				LabelRenderer.drawLabel(width_, height_, x, y, width, height, y2, sub2, hud, spriteLoadReq,
						RasterUtil2.sharedCounter * 1157134503 | 0xff000000,
						SharedCounterHolder.sharedCounter * -815882577 | 0xff000000, -1946586647);
				++index;
			}
		} else {
			index = 0;

			ListEntry sub3;
			for (sub3 = (ListEntry) entries.nextElement((byte) 16); null != sub3; sub3 = (ListEntry) entries
					.previousNode(1832544305)) {
				y2 = padding + 1059138647 * spriteLoadReq.baseline + MenuBase.baseY * -6863045 + 1
						+ 1071275241 * rowHeight * index;
				if (-2031689577 * sub3.size == 1) {
					LabelRenderer.drawLabel(width_, height_, AreaX.menuX * 2105024575, MenuBase.baseY * -6863045,
							CounterHolder.counter * -1907370511, InstanceTracker.instanceCounter * 472119439, y2,
							(NameEntry) sub3.subEntries.head.next, hud,
							spriteLoadReq,
							RasterUtil2.sharedCounter * 1157134503 | 0xff000000,
							SharedCounterHolder.sharedCounter * -815882577 | 0xff000000, -1889176072);
				} else {
					NodeList.drawEntry(width_, height_, AreaX.menuX * 2105024575, MenuBase.baseY * -6863045,
							CounterHolder.counter * -1907370511, InstanceTracker.instanceCounter * 472119439, y2, sub3,
							hud, spriteLoadReq,
							RasterUtil2.sharedCounter * 1157134503 | 0xff000000,
							SharedCounterHolder.sharedCounter * -815882577 | 0xff000000, 2146516353);
				}

				++index;
			}

			if (null != activeHeader) {
				index = 0;

				for (sub2 = (NameEntry) activeHeader.subEntries.nextElement((byte) 57); null != sub2; sub2 = (NameEntry) activeHeader.subEntries
						.previousNode(1832544305)) {
					y2 = padding + (SubMenuY.subY * -448904127 + 1059138647 * spriteLoadReq.baseline) + 1
							+ index * (rowHeight * 1071275241);
					LabelRenderer.drawLabel(width_, height_, SubMenuX.subX * -1605009345, SubMenuY.subY * -448904127,
							SubMenuState.sharedCounter * 1526249569, ScreenMetrics.tick * 43195035, y2, sub2, hud,
							spriteLoadReq,
							RasterUtil2.sharedCounter * 1157134503 | 0xff000000,
							-815882577 * SharedCounterHolder.sharedCounter | 0xff000000, -1930849054);
					++index;
				}
			}
		}

	}

	/**
	 * Ids below 1000 come before ids from 1000 up. Among two ids below 1000, a protected first
	 * wins, then a protected second loses. E.g. (5, 1200) is true, (1200, 5) is false, and (5, 7)
	 * is false only when 7 is protected and 5 is not.
	 */
	static boolean isOrderedBefore(int first, int second) {
		if (second >= 1000 && first < 1000) {
			return true;
		} else if (second < 1000 && first < 1000) {
			if (ProtectedQueue.isProtected(first, (byte) 68)) {
				return true;
			} else if (ProtectedQueue.isProtected(second, (byte) 35)) {
				return false;
			} else {
				return true;
			}
		} else {
			return second >= 1000 && first >= 1000 ? true : false;
		}
	}

	/**
	 * True for 8 through 13 and 1003; this is the same set as isControlKey.
	 */
	static boolean isEditingKey(int keycode) {
		if (keycode != 9 && keycode != 10 && 11 != keycode && keycode != 12 && 13 != keycode && keycode != 1003) {
			return 8 == keycode ? true : false;
		} else {
			return true;
		}
	}
	/**
	 * The colour tag 16777215 (0xFFFFFF) comes before the " >" marker; formatEntryTitle builds the
	 * same string.
	 */
	static String formatEntryLabel(ListEntry headEntry) {
		return headEntry.displayName + TextColors.colorTag(16777215, -1465053709) + " >";
	}

	public static NameEntry getSelectedEntry() {
		return EnumLookup.selectedEntry;
	}

	static String formatEntryTitle(ListEntry headEntry) {
		return headEntry.displayName + TextColors.colorTag(16777215, -1465053709) + " >";
	}

	/**
	 * The same set as isActionOpcodeB.
	 */
	static boolean isActionOpcodeA(int keycode) {
		return keycode == 57 || 58 == keycode || 1007 == keycode || keycode == 25 || 30 == keycode;
	}

	static int getEntryNameWidth(ListEntry e, SpriteLoadRequest font) {
		return font.measureText(ScriptContext.getDisplayText(e, 1212895), TextLookupProvider.glyphs, (byte) 36);
	}

	static int getEntryTextWidth(ListEntry e, SpriteLoadRequest font) {
		return font.measureText(ScriptContext.getDisplayText(e, -824146786), TextLookupProvider.glyphs, (byte) -10);
	}

	static boolean isActionOpcodeB(int keycode) {
		return keycode == 57 || 58 == keycode || 1007 == keycode || keycode == 25 || 30 == keycode;
	}

	static boolean isControlKey(int keycode) {
		if (keycode != 9 && keycode != 10 && 11 != keycode && keycode != 12 && 13 != keycode && keycode != 1003) {
			return 8 == keycode ? true : false;
		} else {
			return true;
		}
	}

	/**
	 * Diff is ideal minus actual, bucketed in steps of 3 on each side of zero. E.g. actual 15 and
	 * ideal 10 give -5, the third colour; exactly 0 gives 16776960.
	 */
	static String getDifferenceColorTag(int actual, int ideal) {
		int diff = ideal - actual;
		if (diff < -9) {
			return TextColors.colorTag(16711680, -1465053709);
		} else if (diff < -6) {
			return TextColors.colorTag(16723968, -1465053709);
		} else if (diff < -3) {
			return TextColors.colorTag(16740352, -1465053709);
		} else if (diff < 0) {
			return TextColors.colorTag(16756736, -1465053709);
		} else if (diff > 9) {
			return TextColors.colorTag(65280, -1465053709);
		} else if (diff > 6) {
			return TextColors.colorTag(4259584, -1465053709);
		} else if (diff > 3) {
			return TextColors.colorTag(8453888, -1465053709);
		} else {
			return diff > 0 ? TextColors.colorTag(12648192, -1465053709) : TextColors.colorTag(16776960, -1465053709);
		}
	}

	/**
	 * True for 17 through 22 and 1004; this is the same set as isNavigationKeyB.
	 */
	static boolean isNavigationKeyA(int keycode) {
		if (18 != keycode && keycode != 19 && 20 != keycode && keycode != 21 && keycode != 22 && keycode != 1004) {
			return keycode == 17 ? true : false;
		} else {
			return true;
		}
	}

	/**
	 * The matrix object is allocated on the first call only and refreshed with set afterwards.
	 */
	static void setSourceAndOffsets(BoundingVolume bv, Matrix4 viewMatrix, int canvasWidth, int canvasHeight) {
		if (Guard.viewMatrix == null) {
			Guard.viewMatrix = new Matrix4(viewMatrix);
		} else {
			Guard.viewMatrix.set(viewMatrix);
		}

		// Guard.boundingVolume must already be set; it is not allocated here.
		Guard.boundingVolume.update(bv);
		Guard.canvasWidth = -1439818237 * canvasWidth;
		Guard.canvasHeight = canvasHeight * -575580245;
	}

	static void drawEntryRow2(int mx, int my, int x, int top, int width, int height, int y, ListEntry entry,
							  Hud hud, SpriteLoadRequest spriteLoadReq, int color, int highlightColor) {
		// The row colour switches to highlightColor while the pointer is inside the row's text
		// band.
		if (mx > x && mx < x + width && my > y - spriteLoadReq.baseline * 1059138647 - 1
				&& my < spriteLoadReq.textHeight * 676311353 + y) {
			color = highlightColor;
		}

		hud.drawGlitteredText(ScriptContext.getDisplayText(entry, 1981360510), x + 3, y, color, 0, client.random,
				DefinitionDecoder.decoderFlags * 2081201011, TextLookupProvider.glyphs, ColorTable.palette,
				1252891461);
	}

	static boolean isNavigationKeyB(int keycode) {
		if (18 != keycode && keycode != 19 && 20 != keycode && keycode != 21 && keycode != 22 && keycode != 1004) {
			return keycode == 17 ? true : false;
		} else {
			return true;
		}
	}

	/**
	 * usePanelMode selects the menu entries over the banner.
	 */
	static void drawPanel2(RenderSettings renderer) {
		if (!Guard.usePanelMode) {
			BannerRendererA.drawBanner(renderer, -1775559012);
		} else {
			FileCache.drawMenuEntries(renderer, -107174130);
		}

	}
}
