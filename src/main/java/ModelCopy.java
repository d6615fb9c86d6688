/*
 * Holds a key with three arrays, and resizes the client display. The first constructor keeps the
 * caller's arrays as given. The second copies a definition's primary or alternate model ids and
 * its optional position and origin values. resizeClient leaves or enters full screen, works out
 * the available area, and places and sizes the canvas for the mode. It then sets the resizable
 * flag and marks every redraw flag.
 */
import java.awt.Container;
import java.awt.Insets;

public class ModelCopy {
	public long key;
	public int[] values;
	public short[] shortValues;
	public short[] secondShortValues;
	/**
	 * The arrays are kept by reference, not copied, so later changes by the caller show through
	 * here.
	 */
	public ModelCopy(long key, int[] intArray, short[] shortArray, short[] shortArray2) {
		this.key = key * -5388388126814432033L;
		values = intArray;
		shortValues = shortArray;
		secondShortValues = shortArray2;
	}

	/**
	 * True selects modelIds and false selects altModelIds, and the chosen array must not be null.
	 * A null posValues or originValues leaves the matching field null. Each array is copied, so
	 * later edits to the definition do not reach this object.
	 */
	public ModelCopy(ObjectDefinition7 def, boolean bool) {
		if(bool) {
			values = new int[def.modelIds.length];
			System.arraycopy(def.modelIds, 0, values, 0, values.length);		
		}else {		
			values = new int[def.altModelIds.length];
			System.arraycopy(def.altModelIds, 0, values, 0, values.length);
		}
		if(def.posValues != null) {
			shortValues = new short[def.posValues.length];
			System.arraycopy(def.posValues, 0, shortValues, 0, shortValues.length);
		}
		if(def.originValues != null) {
			secondShortValues = new short[def.originValues.length];
			System.arraycopy(def.originValues, 0, secondShortValues, 0, secondShortValues.length);
		}
	}
	static void resizeClient(int ignored, int mode, int width, int height,
			boolean keepCanvas, int dummy) {
		// An existing full-screen frame is dropped first unless the request is mode 3 at the same
		// size stored when that frame was made.
		if (LoaderUtils.enabled && null != ModelSettings.fullScreenFrame
				&& (3 != mode
						|| width != -415408091 * DisplayMode.defaultDepth
						|| (height
								!= 1842447885 * CameraState.globalCount))) {
			TextLookup.exitFullScreen(ItemManager.reader,
					ModelSettings.fullScreenFrame, -1379025129);
			ModelSettings.fullScreenFrame = null;
		}
		if (LoaderUtils.enabled && 3 == mode
				&& null == ModelSettings.fullScreenFrame) {
			// The size is stored and the config saved only when the frame is actually created.
			ModelSettings.fullScreenFrame
				= DisplayMode.createFullScreenFrame(ItemManager.reader,
								    width, height, 0, 0, 1495243626);
			if (ModelSettings.fullScreenFrame != null) {
				DisplayMode.defaultDepth = width * 1773124525;
				CameraState.globalCount = height * 1458911429;
				ClientSetupUtil.saveRemoteConfig();
			}
		}
		// full screen could not be used: fall back to the stored window mode
		if (3 == mode
		    && (!LoaderUtils.enabled
			|| null == ModelSettings.fullScreenFrame)) {
			// The retry uses the stored window mode, passes no explicit size and keeps the current
			// canvas.
			resizeClient
			    (ignored,
			     SettingsHolder.settings.windowMode
				 .getValue(1972127319),
			     -1, -1, true, -2129294960);
			return;
		}
		Container container = Cp1252Codec.getRootContainer((short) 10211);
		// The available area comes from the full-screen request size, else the frame's size minus
		// its border insets, else the root container's size. A result of zero or less is replaced
		// below by a fixed default.
		if (null != ModelSettings.fullScreenFrame) {
			GridCellBuilder.instanceCount = width * -1605981229;
			LinkedNodeFix.instanceCount = height * -927227589;
		} else if (null != TimeConverter.frame) {
			Insets insets = TimeConverter.frame.getInsets();
			GridCellBuilder.instanceCount
				= (TimeConverter.frame.getSize().width
				   - (insets.right + insets.left)) * -1605981229;
			LinkedNodeFix.instanceCount
				= (TimeConverter.frame.getSize().height 
				   - (insets.top + insets.bottom)) * -927227589;
		} else {
			GridCellBuilder.instanceCount
				= container.getSize().width * -1605981229;
			LinkedNodeFix.instanceCount
				= container.getSize().height * -927227589;
		}
		if (136569947 * GridCellBuilder.instanceCount <= 0)
			GridCellBuilder.instanceCount = -1605981229;
		if (-417165325 * LinkedNodeFix.instanceCount <= 0)
			LinkedNodeFix.instanceCount = -927227589;
		if (mode != 1)
			ColorTable3.applyResizableLayout(1715230383);
		else {
			// Mode 1 centres a fixed-size screen horizontally at the top. With 1000 pixels
			// available and a 765-wide screen, canvasX becomes (1000 - 765) / 2 = 117.
			ScriptHelper.counter
				= -1540012923 * client.screenWidth;
			client.canvasX
				= ((136569947 * GridCellBuilder.instanceCount
				    - 581607809 * client.screenWidth)
				   / 2 * 1371613455);
			PlayerRank.counter = client.screenHeight * -1217536697;
			client.canvasY = 0;
		}
		// A build other than the first build mode (client.mode; ClientMode.MODE_6427 taken as the
		// reference) checks for a small screen; the check does nothing.
		if (client.mode
		    != ClientMode.MODE_6427) {
			if (-334452787 * ScriptHelper.counter < 1024
			    && PlayerRank.counter * -322515687 < 768) {
				/* empty */
			}
		}
		if (!keepCanvas) {
			FloatKeyComparator.canvas.setSize((-334452787
								* ScriptHelper.counter),
							       (-322515687
								* (PlayerRank
								   .counter)));
			RenderContext.renderer.setCanvasSize((FloatKeyComparator
								   .canvas),
								  (-334452787
								   * ScriptHelper.counter),
								  (-322515687
								   * PlayerRank.counter),
								  (short) 217);
			// When the canvas sits directly in the frame, its position is shifted by the frame's
			// left and top insets.
			if (TimeConverter.frame != container) {
				FloatKeyComparator.canvas.setLocation((client
										.canvasX
									    * -1215519249),
									   (-1338383441
									    * client.canvasY));
			} else {
				Insets insets = TimeConverter.frame.getInsets();
				FloatKeyComparator.canvas.setLocation((-1215519249
									    * client.canvasX
									    + insets.left),
									   (-1338383441
									    * client.canvasY
									    + insets.top));
			}
		} else
			SceneEffect.redrawCanvas(281905464);
		// Modes 2 and above are resizable, and all lower modes are fixed size.
		if (mode >= 2)
			client.resizable = true;
		else
			client.resizable = false;
		LocCacheLoader.reportDimensions(350437757);
		if (-659987771 * client.rootInterface != -1)
			ScrollMode.sendRefreshRequest(true, (byte) -81);
		if (client.connectionManager.getConnection(-1542271091) != null
		    && (LoaderContext.isSpecialMode((906940163 * client.gameState),
						 598693979)))
			CacheReset.notifyResize(-751427482);
		// Each of the 114 redraw flags and the global flag is set after the size change.
		for (int index = 0; index < 114; index++)
			client.redrawFlags[index] = true;
		client.redrawAll = true;
	}
}
