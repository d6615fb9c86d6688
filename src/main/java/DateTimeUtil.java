/*
 * Collects static helpers: a lock-guarded cache of TimeZone objects by id, and date formatting
 * through per-Language pools of reusable SimpleDateFormat instances in the Europe/London zone. It
 * also holds script-stack operations, a renderer-change reset that parks the client in a holding
 * state, and a minimap drawn from a cached world-map image. The pool map is created lazily under
 * the class lock on first use and read without it afterwards. Each pooled formatter belongs to one
 * caller between poll and add.
 */
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class DateTimeUtil {
	/**
	 * Guarded by synchronizing on itself; maps a zone id to the TimeZone looked up for it.
	 */
	static HashMap timeZoneCache = new HashMap();
	public static final long MILLIS_PER_SECOND = 1000L;

	/**
	 * Formats in the London zone with the default language's locale, using a pooled formatter.
	 */
	public static String formatDate(Date date, String string) {
		return formatPooled(date, string,getLondonTimeZone((byte)-35),Language.DEFAULT,534747263);
	}

	/**
	 * TimeZone.getTimeZone returns GMT for an unknown id, and that GMT zone is then cached under
	 * the unknown id, so later calls skip the lookup.
	 */
	static TimeZone getCachedTimeZone(String id) {
		synchronized(timeZoneCache) {
			TimeZone tz = (TimeZone)timeZoneCache.get(id);
			if(tz == null) {
				tz = TimeZone.getTimeZone(id);
				timeZoneCache.put(id,tz);
			}
			return tz;
		}
	}

	static TimeZone getLondonTimeZone(byte b) {
		return lookupTimeZone("Europe/London", -1588892018);
	}


	public static String formatDateInPattern(Date date,String customPattern, int i) {
		return formatPooled(date, customPattern, getLondonTimeZone((byte) 6), Language.DEFAULT, -196475700);
	}

	// pool of reusable formatters per language, each a ConcurrentLinkedQueue of SimpleDateFormat
	static Map formatPools;

	/**
	 * Shares timeZoneCache and its lock with getCachedTimeZone, so both return the same instance
	 * for a given id.
	 */
	static TimeZone lookupTimeZone(String id, int i) {
		synchronized(timeZoneCache) {
			TimeZone tz = (TimeZone)timeZoneCache.get(id);
			if(tz == null) {
				tz = TimeZone.getTimeZone(id);
				timeZoneCache.put(id,tz);
			}
			return tz;
		}
	}

	static {
		// Runs at class initialization, so the London zone is looked up and cached before any
		// formatter needs it.
		Calendar.getInstance(lookupTimeZone("Europe/London", -486296638));
	}

	static TimeZone getLondonZone() {
		return lookupTimeZone("Europe/London", -572307082);
	}

	/**
	 * Throws on construction, so no instance can be created.
	 */
	DateTimeUtil() throws Throwable {
		throw new Error();
	}

	static TimeZone getLondonZoneB() {
		return lookupTimeZone("Europe/London", -474853088);
	}

	static TimeZone getLondonZoneC() {
		return lookupTimeZone("Europe/London", -1646176157);
	}

	static TimeZone getLondonZoneD() {
		return lookupTimeZone("Europe/London", -223020182);
	}

	/**
	 * SimpleDateFormat is not thread-safe, so each call removes a formatter from its language's
	 * queue, sets the pattern and zone, formats, and puts it back. Concurrent callers that find
	 * the queue empty each create their own formatter, and all of them end up in the queue.
	 */
	static String formatPooled(Date date,String pattern, TimeZone tz, Language type,int contextId) {
		Map pools;
		// Only the map's creation is locked; it gets one queue per value from Language.list, and
		// the queues are ConcurrentLinkedQueues needing no further locking.
		synchronized(DateTimeUtil.class) {
			if(formatPools == null) {
				formatPools = new HashMap(7);
				for(Language key : Language.list(666212902))
					formatPools.put(key,new ConcurrentLinkedQueue());
			}
			pools = formatPools;
		}
		// A Language absent from Language.list has no queue and gets null, so the poll below
		// throws NullPointerException.
		ConcurrentLinkedQueue formats = (ConcurrentLinkedQueue) pools.get(type);
		SimpleDateFormat format = (SimpleDateFormat)formats.poll();
		if(null == format) {
			format = new SimpleDateFormat(pattern,type.getLocale(-1371192695));
		}
		else {
			// A reused formatter already has its queue's locale, so only the pattern is replaced.
			format.applyPattern(pattern);
		}
		// Set on every call because the previous user may have left a different zone.
		format.setTimeZone(tz);
		String s = format.format(date);
		formats.add(format);
		return s;
	}
	/**
	 * Same pooling as formatPooled, sharing its map and queues.
	 */
	static String formatPooledDirect(Date date,String pattern,TimeZone tz,Language locale) {
		Map pools;
		synchronized(DateTimeUtil.class) {
			if(formatPools == null) {
				formatPools = new HashMap(7);
				for(Language key : Language.list(-817325784))
					formatPools.put(key,new ConcurrentLinkedQueue());
			}
			pools = formatPools;
		}
		ConcurrentLinkedQueue formats = (ConcurrentLinkedQueue) pools.get(locale);
		SimpleDateFormat format = (SimpleDateFormat)formats.poll();
		if(null == format) {
			format = new SimpleDateFormat(pattern,locale.getLocale(1707473998));
		}
		else {
			format.applyPattern(pattern);
		}
		format.setTimeZone(tz);
		String s = format.format(date);
		formats.add(format);
		return s;
	}

	/**
	 * Reads the component id after decrementing the encoded int stack size; the id's bits above 16
	 * select the panel, so id 0x00050003 uses panels[5].
	 */
	static final void invokeScriptCommand(ScriptContext ctx, byte stub) {
		int which = ctx.intStack[(ctx.intStackSize -= 1577301031) * 2028895127];
		ScriptTarget.popStringToComponent(ComponentRef.getComponentById(which),ComponentRef.panels[which>>16],ctx,(byte)-8);
	}

	/**
	 * Increments the encoded size and writes at the resulting slot minus one: 1 when
	 * client.scriptFlag is set, otherwise 0.
	 */
	static final void pushBooleanFlag(ScriptContext ctx, int stub) {
		ctx.intStack[(ctx.intStackSize += 1577301031) * 2028895127 - 1] = client.scriptFlag ? 1 : 0;
	}

	/**
	 * Writes the settings option's current value to the int stack the same way pushBooleanFlag
	 * writes its flag.
	 */
	static final void pushMemberCount(ScriptContext ctx, int stub) {
		ctx.intStack[(ctx.intStackSize += 1577301031) * 2028895127 - 1] = SettingsHolder.settings.option.getValue(-1436494024);
	}

	/**
	 * Threads are stopped and client state reset before the canvas and client start again. The
	 * time converter, caches and renderer setup are rebuilt with the new RenderContext.renderer
	 * before any state change.
	 */
	static void resetAndShowState(int code, String text, boolean flag, byte stub) {
		EnumKind.stopThreads((byte) 0);
		ClientOutputQueue.resetClientState(2131626790);
		ClientOutputQueue.initCanvasRendering(-1868703290);
		EntryTable2.startClient(code,text,flag,1332566346);
		LoadProgressState.timeConverter.reset(-1358997331);
		LoadProgressState.timeConverter.init(RenderContext.renderer, -2123655837);
		CacheReset.refresh(RenderContext.renderer, 1702836395);
		RendererSetup.prepare(RenderContext.renderer, CameraController.dataArchive, (short) 23465);
		CacheKey.clearCache(874551825);
		ReplyCode.initObjectArrays(CacheHolderC.preloadEntries, (byte)-119);
		ScreenLayout.enableAllSlots((byte)-82);
		SocketConnector.broadcastSettingsFlags((byte)0);

		// Only the states tested here are handled; any other state is left as it is.
		if(client.gameState*906940163 == 17) {
			AsyncOutputBuffer.handleStateChange(14,15779668);
		} else if(906940163*client.gameState == 7) {
			AsyncOutputBuffer.handleStateChange(11, 876029200);
		} else if (18 == 906940163 * client.gameState) {
			AsyncOutputBuffer.handleStateChange(12,645618641);
		} else if (906940163 * client.gameState == 0) {
			AsyncOutputBuffer.handleStateChange(6,-955585870);
		} else if (5 == 906940163 * client.gameState || client.gameState * 906940163 == 4) {
			// States 4 and 5 keep their state; a worker thread is started instead, and
			// returnAfterRendererChange has no case for them.
			SessionState2.startWorkerThread(27);
		} else if (2 == client.gameState * 906940163) {
			AsyncOutputBuffer.handleStateChange(13,-749228542);
		} else if(906940163*client.gameState == 6) {
			// State 6 keeps its state and only stops sound emitters.
			ClientVarDomain.stopSoundEmitters(false,1872250594);
		}
	}

	/**
	 * Each tick (client.renderFrame), a state resetAndShowState moved to (the new renderer loaded
	 * by then) goes back to the one it left: 14 to 17, 11 to 7, 12 to 18, 13 to 2; 6 to the game
	 * (0), with a local player, through the region build at the same base for the new renderer (a
	 * region request without data, as ModelRecordStore.runGameTick queues one).
	 */
	static void returnAfterRendererChange() {
		int state = client.gameState * 906940163;
		if (state == 14)
			AsyncOutputBuffer.handleStateChange(17, 0);
		else if (state == 11)
			AsyncOutputBuffer.handleStateChange(7, 0);
		else if (state == 12)
			AsyncOutputBuffer.handleStateChange(18, 0); // the game login kept (none started from 12)
		else if (state == 13)
			AsyncOutputBuffer.handleStateChange(2, 0);
		else if (state == 6 && PixelSpriteHolder.localPlayer != null)
			client.sceneManager.addLayer(new ClientScriptHelper2(TextureFlags.defaultFlags, null), 0);
	}

	/**
	 * Fills the box black and, once the map has loaded, draws the map scaled to fit inside it,
	 * then the view frame and any flashing markers.
	 */
	static final void drawMinimapFrame(RenderSettings rd, int x, int y, int width, int height, byte stub) {
		rd.setViewport(x,y,x+width,height+y);
		rd.drawRectB(x,y,width,height,0xff000000,1449550500);
		// Until load progress reaches 100, only the black box is drawn.
		if((long)(-1036903247* WorldMap.loadProgress) < 100L) {
			return;
		}
		// Aspect fit: a 400 by 200 map in a 300 by 300 box gives fW 0.5, and 0.5 * 300 = 150 fits,
		// so the image is 300 by 150 and sits 75 pixels down.
		float fW = (float) WorldMap.mapHeight / (float) WorldMap.mapWidth;
		int iW = width;
		int iH = height;
		if(fW * (float) width <= (float) height) {
			iH = (int) (fW * (float) width);
		} else {
			iW = (int) ((float) height / fW);
		}
		int paddingX = x + (width - iW) / 2;
		int paddingY = y + (height - iH) / 2;
		// The full map is rendered only when the cached image is missing or its size differs from
		// width by height; otherwise the cached image is drawn again.
		if(null == MapCache.overviewImage || MapCache.overviewImage.getWidth() != width || MapCache.overviewImage.getHeight() != height) {
			// Maps the world rectangle onto the fitted screen area with y inverted: originY +
			// mapHeight goes to the top edge, paddingY.
			WorldMap.setBounds(WorldMap.originX, WorldMap.mapHeight + WorldMap.originY, WorldMap.originX + WorldMap.mapWidth, WorldMap.originY, paddingX, paddingY, paddingX + iW, paddingY + iH);
			WorldMap.render(rd, true, true);
			MapCache.overviewImage = rd.createRegionImage(paddingX, paddingY, iW, iH, false);
		}
		MapCache.overviewImage.draw(paddingX,paddingY);
		// The frame's size and position scale world units by iW / mapWidth and iH / mapHeight;
		// frameY is measured up from the bottom edge to match the inverted y.
		int frameW = iW * (CategoryCode.sharedCount * 1918014495) / WorldMap.mapWidth;
		int frameH = iH * (LoaderContext.instanceCount * 730165177) / WorldMap.mapHeight;
		int frameX = -134027525 * ScriptTarget.sharedCounter * iW / WorldMap.mapWidth + paddingX;
		int frameY = paddingY + iH - -1618105767 * RenderModel.pendingCount * iH / WorldMap.mapHeight - frameH;
		int frameColour = -1996554240;
		// The alternate client mode draws the frame in a different colour.
		if(ClientMode.ALTERNATE == client.clientMode) {
			frameColour = -1996488705;
		}
		rd.drawRectG(frameX,frameY,frameW,frameH,frameColour,1);
		rd.drawRectColor(frameX,frameY,frameW,frameH,frameColour,0);
		int alpha;
		// Markers are drawn only while the flash count is positive.
		if(WorldMap.flashCount * -762243315 <= 0) {
			return;
		}
		// alpha pulses up and down over the flash period
		if(WorldMap.flashTicks*-1761552127 > 50) {
			alpha = 500 - WorldMap.flashTicks * -217826043;
		} else {
			alpha = WorldMap.flashTicks * -217826043;
		}

		for(TickNode hit = (TickNode) WorldMap.markers.first(1809017812); null != hit; hit = (TickNode) WorldMap.markers.next(-359856534)) {
			ObjectDefinition5 def = ScriptHelper.locLoader.getMapElement(hit.index * -243305725, -1700885390);
			if(InterfaceDrawer.isComponentVisible(def, -819030400)) {
				// A marker is drawn when its index is the selected id or, failing that, when a
				// highlighted category other than -1 equals the definition's brightness value;
				// definitions that are not visible are skipped.
				if(hit.index*-243305725 == WorldMap.selectedId*1216616499) {
					// A 4 by 4 square centred on the marker's map position, with alpha in the top
					// byte over a fixed colour; y is inverted as for the frame.
					rd.drawRectB(paddingX + hit.count * -1842551841 * iW / WorldMap.mapWidth - 2,iH * (WorldMap.mapHeight - hit.startTick * -875033889) / WorldMap.mapHeight + paddingY - 2,4,4,alpha << 24 | 16776960,-1630314285);
				} else if(-1985536355*WorldMap.highlightedCategory != -1 && WorldMap.highlightedCategory*-1985536355 == 1632374857*def.brightness) {
					rd.drawRectB(paddingX + iW * (-1842551841*hit.count) / WorldMap.mapWidth - 2,paddingY + iH * (WorldMap.mapHeight - -875033889*hit.startTick) / WorldMap.mapHeight - 2,4,4,alpha << 24 | 16776960,1740327879);
				}
			}
		}
	}

	/**
	 * Compares the two long slots reached from the decremented size, lower one first. When the
	 * lower one is less than or equal, the value taken from intOperands at the current program
	 * counter is added to the counter; otherwise execution falls through.
	 */
	static final void branchIfLessEqual(ScriptContext ctx,int stub) {
		ctx.longStackSize -= -1523363190;
		if(ctx.longStack[ctx.longStackSize*317358477] <= ctx.longStack[1+317358477*ctx.longStackSize]) {
			ctx.programCounter += ctx.intOperands[ctx.programCounter*-800229703] * 66826121;
		}
	}
}
