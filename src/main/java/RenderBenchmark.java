/*
 * Benchmarks a renderer and eases camera and viewport state. Two identical benchmarks build a
 * 100x100 renderer, time 10000 fog-parameter calls, fill the area black and dispose of it.
 * updateCamera eases the camera's position, angles and zoom from base values toward targets over
 * 100 ticks. setViewportSize fits the viewport to the client's ratio limits, trimming it and
 * drawing black bars when needed. The other methods pass an entity or a popped operation code on
 * to other code.
 */
import java.awt.Canvas;

public class RenderBenchmark {
	static String homeDirectory;
	static String text;

	/**
	 * Only the fog calls fall inside the timed span, and the clock difference is cast to int.
	 */
	public static int measureDrawSpeed() {
		Canvas canvas = new Canvas();
		canvas.setSize(100, 100);
		RenderSettings renderSettings = RendererFactory.createGameClient(0, canvas, null, null, null, 0, -1803448158);
		long startTime = Clock.getMonotonicTimeAdjusted(-570589341);
		for(int iterations = 0; iterations < 10000; iterations++)
			renderSettings.setFogParams(5, 10, 100.0F, 75, 50, 100.0F, 15, 90, 100.0F, -65536, -65536, -65536, 1);
		int elapsed = (int)(Clock.getMonotonicTimeAdjusted(984141897) - startTime);
		renderSettings.drawRectB(0, 0, 100, 100, -16777216, -1669925858);
		renderSettings.disposeAll((byte) -64);
		return elapsed;
	}

	static void unusedHook() {
		
	}

	static void unusedCallback() {
		
	}

	/**
	 * Same measurement as measureDrawSpeed.
	 */
	public static int measureDrawSpeedRetry() {
		Canvas canvas = new Canvas();
		canvas.setSize(100, 100);
		RenderSettings renderSettings = RendererFactory.createGameClient(0, canvas, null, null, null, 0, -1726725906);
		long startTime = Clock.getMonotonicTimeAdjusted(894613628);
		for(int iterations = 0; iterations < 10000; iterations++)
			renderSettings.setFogParams(5, 10, 100.0F, 75, 50, 100.0F, 15, 90, 100.0F, -65536, -65536, -65536, 1);
		int elapsed = (int)(Clock.getMonotonicTimeAdjusted(-790916422) - startTime);
		renderSettings.drawRectB(0, 0, 100, 100, -16777216, -2012814590);
		renderSettings.disposeAll((byte) 9);
		return elapsed;
	}
	
	RenderBenchmark() throws Throwable {
		throw new Error();
	}
	
	/**
	 * The entity is set on the frame only for the load call and cleared afterwards.
	 */
	public static void renderWithSprite(OptionType optionType, int x, int y, EntityCollection entityCollection, PathingEntity entitySprite,
			int dummy) {
		ScriptContext scriptFrame = Config.acquireScriptFrame((byte)1);
		scriptFrame.activeEntity = entitySprite;
		TileRotation.loadSceneObject(optionType, x, y, scriptFrame, -1663464318);
		scriptFrame.activeEntity = null;
	}
	
	/**
	 * Script values 1 to 10 map to operations 0 to 9, and any other value throws RuntimeException.
	 */
	static final void executeSwitchOp(ComponentRef componentDef, ScriptContext context, int dummy) {
		context.intStackSize -= 1577301031;
		int op = context.intStack[context.intStackSize * 2028895127] - 1;
		if (op >= 0 && op <= 9)
			Guard.runOp(componentDef, op, context, 329538383);
		else
			throw new RuntimeException();
	}

static final void updateCamera(int shake, int dummy) {
		
		// Ticks since the transition began. At 100 or more the transition is over and the stored
		// values are reset.
		int diff = -2063394069 * client.cycle - 1345337411 * client.transitionStartTick;
		if (diff >= 100) {
			SpawnData.cacheLimit = ObjectDefinition.getDisplayMode(1929271872) * 1914621187;
			LocType.cachedValue = -968757659;
			DefinitionCache.loadCount = -1659872419;
		} else {
			// Cubic ease-out: diff 0 gives 0, diff 50 gives 1 - 125000 / 1E06 = 0.875, and diff 99
			// gives 0.999999. Each value below becomes base + (target - base) * weight.
			float weight = 1.0F - (100 - diff) * (100 - diff) * (100 - diff) / 1E06F;
			int c;
			if (488900011 * SpawnData.cacheLimit == 1) {
				WorldCoord position = CameraSystem.camera.getPositionSource(-163318777).getPosition((byte) -29);
				PathSegment orientation = CameraSystem.camera.getOrientationSource((short) 869).getOrientation((byte) 14).toSegment();
				Location location = client.sceneManager.getBase((byte) -111);
				// 2607.5945876176133 is 16384 / (2 * pi), which turns radians into the units that
				// the 0x3fff mask keeps in 0..16383.
				CameraPitch.pitch = -2000712423 * ((int) ((orientation.x) * 2607.5945876176133) & 0x3fff);
				RegionFlagHelper.counter = -1537205343 * ((int) ((orientation.y) * -2607.5945876176133) & 0x3fff);
				CameraHeight.height = 0;
				// Zoom eases from the default toward the viewport width divided by 4 * tan(fov /
				// 2).
				client.viewportZoom = (-961037337
						* (int) (-1750693877 * ArchiveLoader.defaultZoom + ((int) ((client.viewportWidth * -2096721457) / (4.0 * Math.tan(CameraSystem.camera.getFieldOfView((byte) 3) / 2.0F)))
								- -1750693877 * ArchiveLoader.defaultZoom) * weight));
				CameraX.x = (int) (((position.tileX * -1138958995
						- location.tileX * -1268981248 - CameraOrigin.instanceCount * 1004225309) * weight)
						+ (1004225309 * CameraOrigin.instanceCount)) * 1382689505;
				Transform.counter = (int) ((-(position.tileY * -2094228053) - ScriptEnumC.cachedCount * -1425382023) * weight
						+ -1425382023 * ScriptEnumC.cachedCount) * -542685085;
				CameraDepth.position
					= ((int) ((position.tileZ * -1436299783 - -1275818496 * location.tileY - 923490609 * SceneNode.cachedIndex) * weight
						  + 923490609 * SceneNode.cachedIndex) * 266608239);
				c = -(RegionFlagHelper.counter * 1072203873) - -775677493 * YawState.pendingCount & 0x3fff;
				// Wraps the yaw gap so the camera turns the short way; after the mask, a gap of
				// 12000 becomes 12000 - 16384 = -4384.
				if (c > 8192)
					c -= 16384;
				else if (c < -8192)
					c += 16384;
			} else {
				c = (int) client.cameraPitch;
				// Pitch is raised to at least minimumPitch >> 8, and to at least 128 above
				// override slot 4 while that override is active.
				if (870924779 * client.minimumPitch >> 8 > c)
					c = client.minimumPitch * 870924779 >> 8;
				if (client.cameraOverrideActive[4] && 128 + client.cameraOverrideValues[4] > c)
					c = 128 + client.cameraOverrideValues[4];
				int e = -1791784233 * client.wobbleC + (int) client.cameraAngleF & 0x3fff;
				PathSegment focusPosition = (PixelSpriteHolder.localPlayer.computeWorldTransform().position);
				// The distance argument grows with pitch: c = 256 gives ((256 >> 3) * 3 + 600) <<
				// 2 = 2784.
				MapLocCache.updateCameraShake((CameraFocus.sequenceCounter * -1820011511),
						RenderContext2.sampleHeight((int) focusPosition.x, (int) focusPosition.z,
								(-1780865921 * CameraPitch2.localPlane),
								16711935) - client.displayCount * -1795047769,
						-1700140733 * RingBuffer.focusZ, c, e, (c >> 3) * 3 + 600 << 2, shake, 762906640);
				CameraX.x = 1382689505 * (int) ((CameraX.x * -1297049311 - 1004225309 * CameraOrigin.instanceCount)
						* weight + 1004225309 * CameraOrigin.instanceCount);
				Transform.counter = (int) (weight * (-1051887285 * Transform.counter - -1425382023 * ScriptEnumC.cachedCount)
						+ -1425382023 * ScriptEnumC.cachedCount) * -542685085;
				CameraDepth.position = 266608239 * (int) (923490609 * SceneNode.cachedIndex
						+ weight * (-1558380401 * CameraDepth.position - 923490609 * SceneNode.cachedIndex));
				CameraPitch.pitch
					= ((int) (-1485249103 * Base64Encoder.basePitch + (474709801 * CameraPitch.pitch - -1485249103 * Base64Encoder.basePitch) * weight)
					   * -2000712423);
				c = RegionFlagHelper.counter * 1072203873 - -775677493 * YawState.pendingCount;
				if (c > 8192)
					c -= 16384;
				else if (c < -8192)
					c += 16384;
			}
			// Yaw becomes the base plus the wrapped gap times weight, then is masked back into
			// 0..16383.
			RegionFlagHelper.counter = ((int) (c * weight + -775677493 * YawState.pendingCount) * -1537205343);
			RegionFlagHelper.counter = (1072203873 * RegionFlagHelper.counter & 0x3fff) * -1537205343;
			client.viewportZoom = (-961037337
					* (int) (-1750693877 * ArchiveLoader.defaultZoom + weight * (-683202601 * client.viewportZoom - -1750693877 * ArchiveLoader.defaultZoom)));
		}
	}
	
 public static final void setViewportSize(int lPosX, int lPosY, int width, int height, boolean clearBackground, short dummy) {
		// Sizes below 1 become 1, so the divisions by width and height never divide by zero.
		if (width < 1)
			width = 1;
		if (height < 1)
			height = 1;
		// Heights 334 and below use viewScaleX, heights 434 and above use viewScaleY, and heights in
		// between interpolate. At 512x334 the ratio equals the scale.
		int percViewport = height - 334;
		if (percViewport < 0)
			percViewport = 0;
		else if (percViewport > 100)
			percViewport = 100;
		int scale = (client.viewScaleX + (client.viewScaleY - client.viewScaleX) * percViewport
				/ 100);
		// For example, a 1024x334 view gives ratio = scale / 2.
		int ratio = scale * height * 512 / (334 * width);
		// If the view is too narrow, scale follows firstRangeMin. When that would pass secondRangeMax, the
		// width is cut and equal side bars are filled with black.
		if (ratio < client.firstRangeMin) {
			short ratioInc = client.firstRangeMin;
			// Solves the ratio formula for the scale that makes the ratio equal firstRangeMin.
			scale = 334 * (ratioInc * width) / (512 * height);
			if (scale > client.secondRangeMax) {
				scale = client.secondRangeMax;
				// The width that fits at the capped scale is scale * height * 512 / (334 *
				// firstRangeMin), and half of what remains goes to each side.
				int space = (width - (scale * height * 512 / (334 * ratioInc))) / 2;
				if (clearBackground) {
					RenderContext.renderer.invalidate();
					RenderContext.renderer.drawRectB(lPosX, lPosY, space, height, -16777216, 1000962775);
					RenderContext.renderer.drawRectB(lPosX + width - space, lPosY, space, height, -16777216, -1373972339);
				}
				lPosX += space;
				width -= 2 * space;
			}
		} else if (ratio > client.firstRangeMax) {
			short ratioDec = client.firstRangeMax;
			// Above firstRangeMax the scale is set to meet that limit. Below secondRangeMin it is
			// held there instead, and the height is trimmed with equal bars at the top and bottom.
			scale = width * ratioDec * 334 / (512 * height);
			if (scale < client.secondRangeMin) {
				scale = client.secondRangeMin;
				int space = (height - (width * ratioDec * 334 / (512 * scale))) / 2;
				if (clearBackground) {
					RenderContext.renderer.invalidate();
					RenderContext.renderer.drawRectB(lPosX, lPosY, width, space, -16777216, 820230403);
					RenderContext.renderer.drawRectB(lPosX, lPosY + height - space, width, space, -16777216, 386690051);
				}
				lPosY += space;
				height -= 2 * space;
			}
		}
		// A 334-high view gets exactly scale as its zoom.
		client.viewportZoom = (-961037337 * (scale * height / 334));
		client.viewportOffsetX = -1157150651 * lPosX;
		client.viewportOffsetY = -1808948897 * lPosY;
		// Width and height are narrowed to short, so values above 32767 wrap.
		client.viewportWidth = -26815185 * (short) width;
		client.viewportHeight = 67461187 * (short) height;
	}
}
