/*
 * Keeps a list of item icon requests for interface components whose sprite is not yet in the
 * definition cache, and later builds every queued sprite in one pass. The queue methods add an
 * ItemIconRequest to pending and flag the component. The draw methods walk pending, build each
 * entry and unlink it. When a setting is non-zero, building uses a separate toolkit and mesh held
 * in the static renderSettings and hud fields, which are made on first use and dropped by the
 * release methods. The class also carries script opcode handlers, minimap marker drawing and
 * position interpolation for a moving entity.
 */
import java.awt.Canvas;

public class ClientRenderUtil {
	/**
	 * Offscreen toolkit for the draw methods' non-zero setting branch; null until first needed and
	 * again after releaseLoader or releaseLoaderAlt.
	 */
	static RenderSettings renderSettings;

	/**
	 * Mesh built from this class's renderSettings, so it is cleared whenever that toolkit is
	 * disposed.
	 */
	static Hud hud;

	/**
	 * Shared queue of ItemIconRequest entries, filled by the queue methods and emptied entry by
	 * entry by the draw methods.
	 */
	static NodeList pending = new NodeList();

	static SpriteLoadRequest spriteRequest;

	static void queueLocIfMissing(RenderSettings renderSettings, ComponentRef component) {
		// Queues a draw only when the cache has no sprite for these arguments. The same scaled
		// values must go into the lookup and the ItemIconRequest, or a queued entry will not match
		// later lookups. Or-ing the shadow with -16777216 (0xFF000000) sets its top byte.
		if ((ListNodeIterator.definitions.getCachedModel(renderSettings, component.sourceId * 1675808965, 1586850439 * component.itemAmount, 332482879 * component.outline, component.shadowColor * 486426553 | -16777216, component.itemAmountMode * -972981283, component.usePlayerAppearance ? PixelSpriteHolder.localPlayer.appearance : null,
				320842207) == null ? 1 : 0) != 0) {
			// The request repeats the lookup's arguments but stores the appearance flag rather
			// than the appearance itself, which is read again from the local player when the
			// sprite is built.
			pending.linkFirst(new ItemIconRequest(1675808965 * component.sourceId, 1586850439 * component.itemAmount, 332482879 * component.outline, -16777216 | 486426553 * component.shadowColor, -972981283 * component.itemAmountMode, component.usePlayerAppearance), -2113056053);
			LoaderUtils.markComponentFlag(component, -1435456749);
		}
	}

	/**
	 * Disposes the offscreen toolkit and drops its mesh; the next non-zero-setting draw recreates
	 * both. Calling it when nothing was created does nothing.
	 */
	static void releaseLoader() {
		if (null != renderSettings) {
			renderSettings.disposeAll((byte) -115);
			renderSettings = null;
			hud = null;
		}
	}

	/**
	 * Same cache check and queueing as queueLocIfMissing, with the same scaled arguments in both
	 * the lookup and the request.
	 */
	static void queueLocOrFallback(RenderSettings renderSettings, ComponentRef component) {
		if ((ListNodeIterator.definitions.getCachedModel(renderSettings, component.sourceId * 1675808965, 1586850439 * component.itemAmount, 332482879 * component.outline, component.shadowColor * 486426553 | -16777216, component.itemAmountMode * -972981283, component.usePlayerAppearance ? PixelSpriteHolder.localPlayer.appearance : null,
				1002261453) == null ? 1 : 0) != 0) {
			pending.linkFirst(new ItemIconRequest(1675808965 * component.sourceId, 1586850439 * component.itemAmount, 332482879 * component.outline, component.shadowColor * 486426553 | -16777216, component.itemAmountMode * -972981283, component.usePlayerAppearance), -1287119557);
			LoaderUtils.markComponentFlag(component, -1368686740);
		}
	}

	ClientRenderUtil() throws Throwable {
		throw new Error();
	}

	/**
	 * Builds every queued icon sprite. The empty check comes first, so the offscreen toolkit is
	 * never created when nothing is pending.
	 */
	static void drawPendingEntries(RenderSettings renderSettings) {
		if (pending.countNodesWith(-1296816081) == 0) {
			return;
		}
		// Zero builds with the caller's toolkit and the shared InterfaceDrawer.hud. Any other
		// value uses this class's own toolkit and hud as the first toolkit argument, while still
		// passing the caller's toolkit as the second.
		if (SettingsHolder.settings.toggleSettingCopy.getCurrentValue(1736223396) == 0) {
			for (ItemIconRequest sub = (ItemIconRequest) pending.cursorFromEnd(1469533075); null != sub; sub = (ItemIconRequest) pending.cursorNextForward(73530117)) {
				// The parameter renderSettings shadows the static field here, so both toolkit
				// arguments are the caller's.
				ListNodeIterator.definitions.buildModel(renderSettings, renderSettings, sub.itemId * -1863630533, -2070111623 * sub.amount, sub.borderSize * -740901793, -495584109 * sub.shadowColour, false, false, -1878924665 * sub.quantityMode, InterfaceDrawer.hud, sub.usePlayerAppearance ? PixelSpriteHolder.localPlayer.appearance : null, TransparencySource.lighting,
						1645841177);
				// Unlinking after the build removes each entry, so a request is built only once.
				sub.unlink((byte) 49);
			}
			// Runs only on this branch, after all entries are built.
			ScreenLayout.enableAllSlots((byte) -127);
		} else {
			// Separate toolkit on a small offscreen canvas, created on first use.
			if (ClientRenderUtil.renderSettings == null) {
				Canvas canvas = new Canvas();
				canvas.setSize(36, 32);
				ClientRenderUtil.renderSettings = LoginUtils.createGameClient(0, canvas, ScriptHelperHolder.scriptHelper, PendingRequest.platform, Pose.poseArchive, 0, -1946949649);
				// The mesh comes from one archive file and from the sprites loaded for the same
				// p11Config id.
				hud = ClientRenderUtil.renderSettings.createMesh(CameraSetupAction.loadFileData(LoginState.archive, CacheHolderC.p11Config * 625403245, 0, (byte) 0), (IndexedSprite[]) ArrayUtils.loadImages(SpriteArchives.spriteArchive, 625403245 * CacheHolderC.p11Config, 0), true);
			}
			for (ItemIconRequest sub = (ItemIconRequest) pending.cursorFromEnd(1894179505); null != sub; sub = (ItemIconRequest) pending.cursorNextForward(-648285486)) {
				// The qualified ClientRenderUtil.renderSettings is the offscreen toolkit; the
				// unqualified name is the caller's parameter.
				ListNodeIterator.definitions.buildModel(ClientRenderUtil.renderSettings, renderSettings, sub.itemId * -1863630533, -2070111623 * sub.amount, sub.borderSize * -740901793, -495584109 * sub.shadowColour, false, false, -1878924665 * sub.quantityMode, hud, sub.usePlayerAppearance ? PixelSpriteHolder.localPlayer.appearance : null, TransparencySource.lighting,
						-1173950520);
				sub.unlink((byte) 7);
			}
		}
	}

	/**
	 * Same steps as drawPendingEntries, including the early return on an empty queue and the
	 * lazily made offscreen toolkit.
	 */
	static void drawPendingEntriesAlt(RenderSettings renderSettings) {
		if (pending.countNodesWith(-1874764474) == 0) {
			return;
		}
		if (SettingsHolder.settings.toggleSettingCopy.getCurrentValue(-1837685728) == 0) {
			for (ItemIconRequest sub = (ItemIconRequest) pending.cursorFromEnd(1580615003); null != sub; sub = (ItemIconRequest) pending.cursorNextForward(-1395845867)) {
				ListNodeIterator.definitions.buildModel(renderSettings, renderSettings, sub.itemId * -1863630533, -2070111623 * sub.amount, sub.borderSize * -740901793, -495584109 * sub.shadowColour, false, false, -1878924665 * sub.quantityMode, InterfaceDrawer.hud, sub.usePlayerAppearance ? PixelSpriteHolder.localPlayer.appearance : null, TransparencySource.lighting,
						2062687453);
				sub.unlink((byte) 32);
			}
			ScreenLayout.enableAllSlots((byte) -86);
		} else {
			if (ClientRenderUtil.renderSettings == null) {
				Canvas canvas = new Canvas();
				canvas.setSize(36, 32);
				ClientRenderUtil.renderSettings = LoginUtils.createGameClient(0, canvas, ScriptHelperHolder.scriptHelper, PendingRequest.platform, Pose.poseArchive, 0, -2129094092);
				hud = ClientRenderUtil.renderSettings.createMesh(CameraSetupAction.loadFileData(LoginState.archive, CacheHolderC.p11Config * 625403245, 0, (byte) 0), (IndexedSprite[]) ArrayUtils.loadImages(SpriteArchives.spriteArchive, 625403245 * CacheHolderC.p11Config, 0), true);
			}
			for (ItemIconRequest sub = (ItemIconRequest) pending.cursorFromEnd(2086555233); null != sub; sub = (ItemIconRequest) pending.cursorNextForward(-327082251)) {
				ListNodeIterator.definitions.buildModel(ClientRenderUtil.renderSettings, renderSettings, sub.itemId * -1863630533, -2070111623 * sub.amount, sub.borderSize * -740901793, -495584109 * sub.shadowColour, false, false, -1878924665 * sub.quantityMode, hud, sub.usePlayerAppearance ? PixelSpriteHolder.localPlayer.appearance : null, TransparencySource.lighting,
						1385469600);
				sub.unlink((byte) 53);
			}
		}
	}

	/**
	 * Same as releaseLoader.
	 */
	static void releaseLoaderAlt() {
		if (null != renderSettings) {
			renderSettings.disposeAll((byte) 7);
			renderSettings = null;
			hud = null;
		}
	}

	/**
	 * Same steps as drawPendingEntries.
	 */
	static void drawPendingEntriesCopy(RenderSettings renderSettings) {
		if (pending.countNodesWith(-1695299727) == 0) {
			return;
		}
		if (SettingsHolder.settings.toggleSettingCopy.getCurrentValue(-1262810205) == 0) {
			for (ItemIconRequest sub = (ItemIconRequest) pending.cursorFromEnd(1728883513); null != sub; sub = (ItemIconRequest) pending.cursorNextForward(-400522697)) {
				ListNodeIterator.definitions.buildModel(renderSettings, renderSettings, sub.itemId * -1863630533, -2070111623 * sub.amount, sub.borderSize * -740901793, -495584109 * sub.shadowColour, false, false, -1878924665 * sub.quantityMode, InterfaceDrawer.hud, sub.usePlayerAppearance ? PixelSpriteHolder.localPlayer.appearance : null, TransparencySource.lighting,
						1038203216);
				sub.unlink((byte) -14);
			}
			ScreenLayout.enableAllSlots((byte) -17);
		} else {
			if (ClientRenderUtil.renderSettings == null) {
				Canvas canvas = new Canvas();
				canvas.setSize(36, 32);
				ClientRenderUtil.renderSettings = LoginUtils.createGameClient(0, canvas, ScriptHelperHolder.scriptHelper, PendingRequest.platform, Pose.poseArchive, 0, -1663430024);
				hud = ClientRenderUtil.renderSettings.createMesh(CameraSetupAction.loadFileData(LoginState.archive, CacheHolderC.p11Config * 625403245, 0, (byte) 0), (IndexedSprite[]) ArrayUtils.loadImages(SpriteArchives.spriteArchive, 625403245 * CacheHolderC.p11Config, 0), true);
			}
			for (ItemIconRequest sub = (ItemIconRequest) pending.cursorFromEnd(2076099971); null != sub; sub = (ItemIconRequest) pending.cursorNextForward(-2095807863)) {
				ListNodeIterator.definitions.buildModel(ClientRenderUtil.renderSettings, renderSettings, sub.itemId * -1863630533, -2070111623 * sub.amount, sub.borderSize * -740901793, -495584109 * sub.shadowColour, false, false, -1878924665 * sub.quantityMode, hud, sub.usePlayerAppearance ? PixelSpriteHolder.localPlayer.appearance : null, TransparencySource.lighting,
						1600075072);
				sub.unlink((byte) 2);
			}
		}
	}

	/**
	 * Pops two longs. When the earlier-pushed one is greater than the top one, it adds the current
	 * instruction's int operand to the program counter as a relative jump; otherwise execution
	 * falls through.
	 */
	static final void branchIfGreater(ScriptContext context, int dummy) {
		context.longStackSize -= -1523363190;
		if (context.longStack[317358477 * context.longStackSize] > context.longStack[317358477 * context.longStackSize + 1]) context.programCounter += context.intOperands[-800229703 * context.programCounter] * 66826121;
	}

	/**
	 * Runs CacheHolderK.execute on the context's active entity.
	 */
	static final void invokeWidgetMethod(ScriptContext context, int dummy) {
		CacheHolderK.execute((context.activeEntity), context, 1339625844);
	}

	/**
	 * Registers a new WidgetFactory listener only when Pinger.startPinger returns true.
	 */
	public static void showSplashIfReady(int extra) {
		if (Pinger.startPinger()) {
			LocationSpawn.addListener(new WidgetFactory(), -2081452528);
		}
	}

	/**
	 * Draws one marker sprite at offset (dx, dy) from the component centre, turned with the camera
	 * angle. Markers whose squared distance exceeds maxDistanceSq are skipped: for example, dx 3
	 * and dy 4 give 25, so a limit of 16 hides the marker. A marker inside the view is drawn
	 * directly; otherwise a rotated edge sprite points towards it.
	 */
	static void drawMinimapMarker(ComponentRef component, RasterUtil raster, int offsetX, int offsetY, int dx, int dy, int spriteIndex, long maxDistanceSq) {
		if (dy * dy + dx * dx > maxDistanceSq) {
			return;
		}
		int layerDelta;
		// The angle is masked to 14 bits, 0..16383, to index the sine tables. Mode 1 adds the
		// camera object's scaled yaw to cameraYaw, mode 4 takes only cameraAngleF, and any other
		// mode adds cameraAngleF and cameraYaw.
		if (1 == SpawnData.cacheLimit * 488900011) {
			layerDelta = (int) (CameraSystem.camera.getYaw(1112739971) * 2607.5945876176133) + 649719791 * client.cameraYaw & 0x3fff;
		} else if (4 == SpawnData.cacheLimit * 488900011) {
			layerDelta = (int) client.cameraAngleF & 0x3fff;
		} else {
			layerDelta = (int) client.cameraAngleF + client.cameraYaw * 649719791 & 0x3fff;
		}
		int sin = SineTable.sine[layerDelta];
		int cos = SineTable.cosine[layerDelta];
		if (SpawnData.cacheLimit * 488900011 != 4) {
			// Outside mode 4 both factors shrink with zoom as value * 256 / (zoom + 256), so a
			// zoom of 256 halves the offset.
			sin = sin * 256 / (client.cameraZoom * -543745525 + 256);
			cos = cos * 256 / (256 + -543745525 * client.cameraZoom);
		}
		// Rotates (dx, dy) by the angle, and the shift by 14 scales the products back down.
		int finalX = dx * cos + sin * dy >> 14;
		int finalY = dy * cos - dx * sin >> 14;
		Sprite icon = LoaderContext.sprites[spriteIndex];
		int width = icon.getWidth();
		int height = icon.getHeight();
		// The sprite is centred horizontally on the point and sits above it. y1 is its top edge,
		// and y0, one height lower, is its bottom edge, which lies on the point.
		int x0 = finalX + component.width * 566760625 / 2 - width / 2;
		int x1 = width + x0;
		int y1 = -finalY + 334998921 * component.height / 2 - height;
		int y0 = y1 + height;
		int clipMode;
		if (null != raster) {
			// If any corner falls outside the raster's region, or outside the component's bounds
			// when there is no raster, the edge-marker path is chosen.
			clipMode = !raster.containsInRange(x0, y1, 1602780553) || !raster.containsInRange(x1, y1, 1428472288) || !raster.containsInRange(x0, y0, 1290164641) || !raster.containsInRange(x1, y0, 1338100102) ? 1 : 0;
		} else {
			clipMode = x0 >= 0 && y1 >= 0 && x1 <= 566760625 * component.width && y0 <= component.height * 334998921 ? 0 : 1;
		}
		if (clipMode != 0) {
			// Marker lies outside the visible area: draw the edge sprite rotated towards it.
			double angle = Math.atan2(finalX, finalY);
			// Radius of the circle the edge sprite is placed on: half the smaller component side,
			// less 6.
			int minSize = Math.min(component.width * 566760625 / 2, component.height * 334998921 / 2);
			minSize -= 6;
			int pixelX = (int) (Math.sin(angle) * minSize);
			int pixelY = (int) (Math.cos(angle) * minSize);
			// Screen y grows downward, so pixelY is subtracted. The angle is negated and turned
			// into a fraction of a full turn scaled to 0..65535.
			RotatableSpriteHolder.rotatableSprites[spriteIndex].drawRotated(pixelX + (offsetX + component.width * 566760625 / 2.0F), offsetY + component.height * 334998921 / 2.0F - pixelY, 4096, (int) (65535.0 * (-angle / 6.283185307179586)));
		} else if (null != raster) {
			// Drawn clipped by the raster's source, placed relative to offsetX and offsetY.
			icon.drawMasked(offsetX + x0, offsetY + y1, raster.source, offsetX, offsetY);
		} else {
			icon.draw(x0 + offsetX, y1 + offsetY);
		}
	}

	/**
	 * The entity is only stopped and turned when zOffset differs from the current cycle, its
	 * animation has a sequence and isFrameReady(1) is false. Otherwise its x and z are
	 * interpolated between two stored points. Both paths clear stepB and set the target angle from
	 * forceMoveDirection.
	 */
	static final void updateNpcMovement(PathingEntity npc, int dummy) {
		AnimationController animCtrl = npc.animation;
		if (-737861131 * npc.zOffset != client.cycle * -2063394069 && animCtrl.hasSequence(-206541855) && !animCtrl.isFrameReady(1, (byte) -9)) {
			npc.stepB = 0;
			npc.setTargetAngle(-176075009 * npc.forceMoveDirection, false, 499176059);
		} else {
			// Interpolate between the two stored positions by the elapsed cycles.
			int yawOffset = npc.zOffset * -737861131 - -1658799317 * npc.yTile;
			int xOffset = -2063394069 * client.cycle - -1658799317 * npc.yTile;
			// The start and end coordinates each get the same frame-delay term times 256 added.
			int speedZ = npc.forceMoveStartX * 930857472 + npc.getFrameDelay((short) 7681) * 256;
			int speedY = npc.forceMoveStartY * -1270962688 + npc.getFrameDelay((short) 7681) * 256;
			int speedX = npc.forceMoveEndX * 359480832 + npc.getFrameDelay((short) 7681) * 256;
			int accelY = npc.forceMoveEndY * -464520704 + npc.getFrameDelay((short) 7681) * 256;
			PathSegment point = npc.computeWorldTransform().position;
			// Weighted average of start and end: with a span of 10 and 4 cycles elapsed, the
			// result is 6/10 of the start plus 4/10 of the end. Height stays the current world y.
			// A span of zero throws ArithmeticException.
			npc.setLocation((speedZ * (yawOffset - xOffset) + speedX * xOffset) / yawOffset, (int) point.y, (speedY * (yawOffset - xOffset) + accelY * xOffset) / yawOffset);
			npc.stepB = 0;
			npc.setTargetAngle(-176075009 * npc.forceMoveDirection, false, 499176059);
		}
	}

	static final void pushLocModel(ScriptContext context, int dummy) {
		// Pops one component id, whose high 16 bits select the panel passed alongside the
		// component.
		int word = context.intStack[2028895127 * (context.intStackSize -= 1577301031)];
		ScriptHelper.setMenuString(ComponentRef.getComponentById(word), ComponentRef.panels[word >> 16], context, 1937572047);
	}

	static final void pushObjectDefinition(ScriptContext context, int dummy) {
		// Uses the secondary frame's component when useSecondaryFrame is set, else the primary
		// frame's.
		ScriptEnumB.executeScriptCommand(((context.useSecondaryFrame ? context.secondaryFrame : context.primaryFrame).component), context, 1425613356);
	}
}
