/**
 * Keeps one shared table of cumulative experience thresholds and converts between experience and
 * level against a per-instance level cap, with several equivalent entry points for each direction.
 * The level lookups walk the table up from level 1 until a threshold is not reached. The reverse
 * lookups clamp the level and index the table. The constructor derives the bonus value from a
 * threshold, so the cap must be set before it does. The class also carries static script-stack
 * operations, an effect removal, a minimap view draw and a queued-entry insert, none of which use
 * its instance state.
 */
public class ExperienceTable {

	static int[] xpTable = new int[120];
	// Cumulative experience thresholds, one entry per level above 1
	static {
		int total = 0;
		for (int i = 0; i < 120; i++) {
			// Each step adds floor(2^(n/7) * 300 + n) for n = i + 1, and the entry is the running
			// total divided by 4 with truncation. For n = 1 the step adds 332, giving 83; n = 2
			// adds 367 (total 699), giving 174; n = 3 adds 406 (total 1105), giving 276. Every
			// step adds at least 332, so the entries strictly increase, and the level searches
			// rely on that.
			total += (int) (Math.pow(2.0, (i + 1) / 7.0) * 300.0 + (i + 1));
			xpTable[i] = total / 4;
		}
	}

	int maxLevel;

	int baseValue;

	int bonusValue;

	boolean memberOnly;

	public int levelForXp(int xp, byte flag) {
		int level = 1;
		// The search index stays below maxLvl, so the level returned never exceeds maxLevel *
		// 400708771. A bound of zero or less returns 1.
		int maxLvl = maxLevel * 400708771 - 1;

		// The level update runs only after a threshold is passed, so the result is one more than
		// the number of thresholds xp reaches. For example, xp 200 passes 83 and 174 but not 276,
		// giving level 3; negative xp gives 1.
		for (int i = 0; i < maxLvl && xp >= xpTable[i]; level = 2 + i++)
			;

		return level;
	}

	public int levelFromXp(int xp) {
		int level = 1;
		// Same capped search as levelForXp, without the unused flag.
		int maxLvl = maxLevel * 400708771 - 1;

		for (int i = 0; i < maxLvl && xp >= xpTable[i]; level = 2 + i++)
			;

		return level;
	}

	public boolean isMemberAt(int unused) {
		return this.memberOnly;
	}

	public int getBonusValue(byte unused) {
		return bonusValue * 1290783031;
	}

	public int getBaseValue(int unused) {
		return baseValue * 236396677;
	}

	int getRawLevel() {
		return -1129372567 * this.rawLevel;
	}

	int rawLevel;

	public int lookupLevel(int xp) {
		int level = 1;
		// Same capped search as levelForXp.
		int maxLvl = maxLevel * 400708771 - 1;

		for (int i = 0; i < maxLvl && xp >= xpTable[i]; level = 2 + i++)
			;

		return level;
	}

	public int levelForScaled(int scaled, byte flag) {
		// Integer division truncates, undoing the factor of 10 from xpForLevelTimes10. For
		// example, 1745 becomes 174, exactly the level-3 threshold, so the result is 3.
		return levelForXp(scaled / 10, (byte) 12);
	}

	int xpForLevel(int level, int flag) {
		// Levels below 0 and above the cap are clamped first, so the table index stays within the
		// cap.
		if (level < 0) {
			level = 0;
		}

		if (level > 400708771 * maxLevel) {
			level = maxLevel * 400708771;
		}

		// For a level n from 2 up to the cap this returns xpTable[n - 2], the least xp that
		// levelForXp maps to n; level 3 gives 174.
		return level < 2 ? 0 : xpTable[level - 2];
	}

	int xpForLevelTimes10(int level, int flag) {
		// Ten times the threshold; levelForScaled and its twins divide back by 10.
		return xpForLevel(level, -1320526064) * 10;
	}

	int xpForLevelClamped(int level) {
		if (level < 0) {
			level = 0;
		}

		if (level > 400708771 * maxLevel) {
			level = maxLevel * 400708771;
		}

		return level < 2 ? 0 : xpTable[level - 2];
	}

	int rawLevelValue() {
		return -1129372567 * this.rawLevel;
	}

	int getRawLevelValue(int unused) {
		return -1129372567 * this.rawLevel;
	}

	public boolean isMemberOnly() {
		return memberOnly;
	}

	public boolean hasBonus() {
		// Compares the derived bonus, not the stored field, against -1.
		return this.bonusValue * 1290783031 != -1;
	}

	public int getBonusRaw() {
		return bonusValue * 1290783031;
	}

	public int getBaseRaw() {
		return baseValue * 236396677;
	}

	public boolean hasBonusFor(int unused) {
		return this.bonusValue * 1290783031 != -1;
	}

	public int getBaseAlt() {
		return baseValue * 236396677;
	}

	public int levelForTenths(int tenths) {
		return levelForXp(tenths / 10, (byte) 12);
	}

	int xpForLevelCapped(int level) {
		if (level < 0) {
			level = 0;
		}

		if (level > 400708771 * maxLevel) {
			level = maxLevel * 400708771;
		}

		return level < 2 ? 0 : xpTable[level - 2];
	}

	public int levelForDecimal(int decimal) {
		return levelForXp(decimal / 10, (byte) 12);
	}

	public boolean getMemberOnly() {
		return memberOnly;
	}

	int xpForLevelScaled(int level) {
		return xpForLevel(level, 433139412) * 10;
	}

	ExperienceTable(int rawLevel, int maxLevel, boolean memberOnly, boolean unusedFlag, int baseValue) {
		this.rawLevel = -646403111 * rawLevel;
		// maxLevel must be assigned before the member branch, because xpForLevelTimes10 clamps
		// against it. Assigning it later would clamp against the default 0, making the bonus come
		// from threshold 0.
		this.maxLevel = -727122165 * maxLevel;
		this.memberOnly = memberOnly;
		if (memberOnly) {
			this.baseValue = baseValue * -375400371;
			// The bonus treats the raw baseValue argument as a level, not the stored product.
			this.bonusValue = xpForLevelTimes10(baseValue, -2076628461) * 985414791;
		} else {
			// Non-member entries get fixed stored values whatever baseValue is passed.
			this.baseValue = 375400371;
			this.bonusValue = -985414791;
		}
	}

	static final void pushBaseXp(ScriptContext ctx, int unused) {
		// Reads from whichever frame the context currently selects.
		ComponentRef component = (ctx.useSecondaryFrame ? ctx.secondaryFrame : ctx.primaryFrame).component;
		// Pushes the component's id onto the int stack, writing at the slot computed from the
		// updated size.
		ctx.intStack[(ctx.intStackSize += 1577301031) * 2028895127 - 1] = component.id * -1322836133;
	}

	static final void popLevelLookup(ScriptContext ctx, int unused) {
		ComponentRef component = (ctx.useSecondaryFrame ? ctx.secondaryFrame : ctx.primaryFrame).component;
		// Pops a param id. Its definition decides whether the component's value goes on the object
		// stack or the int stack, and the definition's default is passed to the matching lookup.
		int paramId = ctx.intStack[(ctx.intStackSize -= 1577301031) * 2028895127];
		ParamDefinition param = ClientSetupUtil.loader6.loadDefinition(paramId, (byte) -54);
		if (param.isString(2121954148)) {
			ctx.objectStack[(ctx.objectStackSize += 1803340247) * -443336217 - 1] = component.getStringParam(paramId, param.defaultString, -1507541739);
		} else {
			ctx.intStack[(ctx.intStackSize += 1577301031) * 2028895127 - 1] = component.getIntParam(paramId, param.defaultInt * -162093731, -364648718);
		}
	}

	static final void pushSceneLoaded(ScriptContext ctx, int unused) {
		// One size adjustment pops both values; they are read from the two slots starting at the
		// new size.
		ctx.intStackSize -= -1140365234;
		int firstValue = ctx.intStack[ctx.intStackSize * 2028895127];
		int secondValue = ctx.intStack[ctx.intStackSize * 2028895127 + 1];
		// Exactly one int is pushed on either path: 1 only when the region was set up and a
		// full-screen frame exists afterwards.
		if (LoaderUtils.enabled) {
			LinkedNodeList.setupRegion(3, firstValue, secondValue, false, (byte) 20);
			ctx.intStack[(ctx.intStackSize += 1577301031) * 2028895127 - 1] = ModelSettings.fullScreenFrame != null ? 1 : 0;
		} else {
			ctx.intStack[(ctx.intStackSize += 1577301031) * 2028895127 - 1] = 0;
		}
	}

	public static void removeMatchingEffect(int plane, int sceneX, int sceneY, ObjectDefinition3 definition, short unused) {
		for (SceneEffect effect = (SceneEffect) SceneEffect.spotAnimations.cursorFromEnd(2079418918); null != effect; effect = (SceneEffect) SceneEffect.spotAnimations.cursorNextForward(-1654013017)) {
			// Effect coordinates are held as the tile position shifted left by 9, so tile 3
			// matches a stored 1536; the plane and the definition id must also match.
			if (plane == effect.plane * -1487623727 && sceneX << 9 == effect.sceneX * -1844631615 && sceneY << 9 == effect.sceneY * -28239323 && 1272725525 * definition.id == effect.objDef.id * 1272725525) {
				if (null != effect.spotPlayback) {
					// The handle is faded and handed to the manager, which releases it once the fade
					// ends, before being cleared, so no sound is left without an owner.
					effect.spotPlayback.updatePlayback(100, (byte) -112);
					GlobalContext.projectileManager.registerProjectile(effect.spotPlayback, (byte) 75);
					effect.spotPlayback = null;
				}

				// Only the first match found from the end is removed, because the loop ends right
				// after unlinking.
				effect.unlink((byte) 33);
				break;
			}
		}
	}

	static void drawMinimapView(RenderSettings rs, ClientScriptHelper helper, int x, int y, int width, int height, int unused) {
		// While loading is under 100, the load state is advanced and a progress bar is drawn
		// instead of the map.
		if (-1036903247 * WorldMap.loadProgress < 100) {
			KeyBinding.processMapLoadState(rs, helper, -966312575);
		}

		// The viewport is set before either branch draws, so the bar or the map stays within the
		// given rectangle.
		rs.setViewport(x, y, x + width, y + height);
		if (WorldMap.loadProgress * -1036903247 < 100) {
			int textOffset = 20;
			int centerX = x + width / 2;
			int barY = y + height / 2 - 18 - textOffset;
			rs.drawRectG(x, y, width, height, -16777216, 0);
			// The frame is 304 by 34 and centred on centerX; the fill sits 2 pixels inside it,
			// starting at centerX - 150 and 30 high.
			rs.drawRectColor(centerX - 152, barY, 304, 34, client.colorsA[client.colourScheme * 1257284591].getRGB(), 0);
			rs.drawRectG(centerX - 150, barY + 2, WorldMap.loadProgress * 1184257555, 30, client.colorsB[client.colourScheme * 1257284591].getRGB(), 0);
			CacheHolderC.hud.drawCentred(TextLookup.loadingBarText.lookup(ChatChannel.language, 350573366), centerX, barY + textOffset, client.colorsC[1257284591 * client.colourScheme].getRGB(), -1, -691316475);
		} else {
			// The visible world span reaches width / zoom on either side of the scroll centre. For
			// example, width 200 at zoom 2.0 gives 100 each way, and the 200-wide total is what
			// width * 2 / zoom stores below.
			int minX = 41630851 * WorldMap.scrollX - (int) (width / WorldMap.zoom);
			int maxY = (int) (height / WorldMap.zoom) + -1404586693 * WorldMap.scrollY;
			int maxX = WorldMap.scrollX * 41630851 + (int) (width / WorldMap.zoom);
			int minY = WorldMap.scrollY * -1404586693 - (int) (height / WorldMap.zoom);
			ScriptTarget.sharedCounter = (41630851 * WorldMap.scrollX - (int) (width / WorldMap.zoom)) * 1303589939;
			RenderModel.pendingCount = (-1404586693 * WorldMap.scrollY - (int) (height / WorldMap.zoom)) * -1180238359;

			CategoryCode.sharedCount = 1954015199 * (int) (width * 2 / WorldMap.zoom);
			LoaderContext.instanceCount = (int) (height * 2 / WorldMap.zoom) * 1919936137;

			// All four world bounds are offset by the map origin; maxY goes in the second slot and
			// minY in the fourth, and the screen bottom gets one extra pixel.
			WorldMap.setBounds(minX + WorldMap.originX, WorldMap.originY + maxY, maxX + WorldMap.originX, minY + WorldMap.originY, x, y, x + width, y + height + 1);
			Minimap.applyState(rs, !Minimap.flagA, !Minimap.flagB);

			SceneState.updateEntityVisibility(rs, Minimap.buildEffectList(rs), 0, 0, (byte) 0);

			// While flashes remain, the tick counter steps on each draw; when it reaches zero, one
			// flash is used up and the ticks are reset.
			if (WorldMap.flashCount * -762243315 > 0) {
				WorldMap.flashTicks -= -672127231;

				if (-1761552127 * WorldMap.flashTicks == 0) {
					WorldMap.flashCount -= 102600645;
					WorldMap.flashTicks = -557642732;
				}
			}

			if (client.showDebug) {
				int textX = x + width - 5;
				int textY = y + height - 8;
				CacheHolderB.hud.drawRightAlignedPadded("Fps: " + 631308341 * Config.fpsEstimate + " (" + -799445649 * Config.lastFrameDelta + " ms)", textX, textY, 16776960, -1, 1197953925);
				textY -= 15;
				Runtime runtime = Runtime.getRuntime();
				int usedKb = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
				int color = 16776960;
				// Memory use above 65536 KB switches the text colour.
				if (usedKb > 65536) {
					color = 16711680;
				}

				CacheHolderB.hud.drawRightAlignedPadded("Mem:" + usedKb + "k", textX, textY, color, -1, 1374321853);
				textY -= 15;
			}
		}
	}

	static void queueNetworkRequest(String url, String name, int world, int profile, int lang, long key, int port, int flags, boolean members, boolean floor, long sessionId, boolean admin, byte unused) {
		// Nothing is queued while the guard is frozen or once it holds 509 or more entries.
		if (Guard.frozen || -938768445 * Guard.entryCount >= 509) {
			return;
		}

		// A world of -1 means the client's default.
		int resolvedWorld = world != -1 ? world : client.defaultId * 660854011;
		Guard.insertChatMessage(new MenuEntry(url, name, resolvedWorld, profile, lang, key, port, flags, members, floor, sessionId, admin));
	}

}
