/**
 * Holds static handlers that a script interpreter calls with a ScriptContext. Most read one value
 * from the context's int stack and pass it on to another class, or write one value back onto that
 * stack. Instance fields hold data for a name-list entry and tooltip values. initGroups sets up or
 * clears per-group arrays that live in other classes. drawTooltip draws either a framed tooltip or
 * a plain boxed one, marks that screen area invalid, and can finish the frame.
 */
public class ScriptOpHandlers
{
	/** As a name-list entry (client.scriptOps): the flag ArchiveStore.pushClientItemFlag pushes (pick: the first boolean). */
	public boolean tooltipFlag;
	public String  tooltipText;
	public int     tooltipX;
	public String  tooltipSubText;
	public int     tooltipY;
	public boolean tooltipVisible;
	public int     tooltipWidth;
	public String  tooltipPrefix;
	public String  tooltipSuffix;
	public int     tooltipHeight;
	/** As an entry of the name list (client.scriptOps): the name, and the name it had before, or null. */
	public String name;
	public String altName;
	/** As a name-list entry: the entry's status code (scripts test it for 2, ExpiringSlotCache.pushSlotStatusIsTwo). */
	public int status;
	public static short[] shortBuffer;

	ScriptOpHandlers()
	{
	}

	/** The name-list entry's status code. */
	int getStatus(int dummy)
	{
		return this.status;
	}

	static final void runComponentOp(ScriptContext scriptContext, int i)
	{
		// useSecondaryFrame picks which frame's component and panel the stacked option is applied
		// to.
		Frame frame
				= (scriptContext.useSecondaryFrame ? scriptContext.secondaryFrame : (scriptContext.primaryFrame));
		ScaleMode.applyStackedOption(frame.component, frame.panel, scriptContext, (byte) 63);
	}

	static final void runInterfaceOpA(ScriptContext scriptContext, byte i)
	{
		// The int read from intStack after intStackSize is adjusted is used as a component hash;
		// its bits above the low 16 (componentHash >> 16) index ComponentRef.panels.
		int componentHash = (scriptContext.intStack[(scriptContext.intStackSize -= 1577301031) * 2028895127]);
		LevelType.applyStackValue(ComponentRef.getComponentById(componentHash),
				ComponentRef.panels[componentHash >> 16], scriptContext,
				-2051517873);
	}

	static final void runInterfaceOpB(ScriptContext scriptContext, byte i)
	{
		int componentHash = (scriptContext.intStack[(scriptContext.intStackSize -= 1577301031) * 2028895127]);
		ScriptOps3.setFlagFromStack(ComponentRef.getComponentById(componentHash),
				ComponentRef.panels[componentHash >> 16], scriptContext,
				518056023);
	}

	static final void runInterfaceOpC(ScriptContext scriptContext, int i)
	{
		int componentHash = (scriptContext.intStack[(scriptContext.intStackSize -= 1577301031) * 2028895127]);
		SceneTileManager.popScriptPosition(ComponentRef.getComponentById(componentHash),
				ComponentRef.panels[componentHash >> 16], scriptContext,
				-1833143423);
	}

	static final void toggleClientFlag(ScriptContext scriptContext, byte i)
	{
		// A stack value of exactly 1 sets the option to 1; any other value sets it to 0.
		SettingsHolder.settings.setOption((SettingsHolder.settings
				.toggleOption),
				(scriptContext.intStack[((scriptContext.intStackSize -= 1577301031)
						* 2028895127)] == 1) ? 1 : 0,
				-1548306934);
		// The new setting is applied, then saved remotely, and only then is optionsChanged
		// cleared.
		client.optionsManager.apply((byte) 5);
		ClientSetupUtil.saveRemoteConfig();
		client.optionsChanged = false;
	}

	public static void initGroups(int[] ids, int[] sizes, int i)
	{
		// Both arrays must be non-null, or all three group tables are cleared. sizes must have at
		// least ids.length entries; otherwise indexing sizes throws.
		if (ids != null && null != sizes)
		{
			RenderUtil.groupIds = ids;
			GroupProgress.counts = new int[ids.length];
			// Each group gets an array of sizes[index] empty slots, all null until filled. For ids
			// of length 2 and sizes {3, 0}, groupData becomes one 3-slot array and one empty
			// array.
			TimedCache.groupData = (new byte[ids.length][][]);
			for (int index = 0; index < RenderUtil.groupIds.length; index++)
				TimedCache.groupData[index]
						= new byte[sizes[index]][];
		}
		else
		{
			RenderUtil.groupIds = null;
			GroupProgress.counts = null;
			TimedCache.groupData = ((byte[][][]) null);
		}
	}

	static final void pushGameValue(ScriptContext scriptContext, int i)
	{
		// intStackSize is raised first, then the slot just below the new size gets a value derived
		// from LoginState.state.
		scriptContext.intStack[(scriptContext.intStackSize += 1577301031) * 2028895127 - 1]
				= LoginState.state * -667115077;
	}

	public static void drawTooltip(String string, boolean present, RenderSettings settings,
			Hud hud, SpriteLoadRequest spriteLoadRequest,
			int i)
	{
		// A framed tooltip is drawn only when Transform.loadCaches succeeds; otherwise nothing is
		// drawn and the frame is not finished. A plain tooltip is never skipped.
		boolean skip = (TooltipStyle.framed
				&& !Transform.loadCaches(1752798487));
		if (!skip)
		{
			boolean shouldDraw = true;
			if (shouldDraw)
			{
				if (TooltipStyle.framed)
				{
					// Framed tooltip: background, corner sprites and tiled border edges
					SpriteLoadRequest tooltipSprite
							= TooltipException.spriteRequest;
					Hud tooltipHud = settings.createMesh(tooltipSprite,
							Terrain.borderSurfaces,
							true);
					// Text is measured against a wrap width of 250. The box adds padding, which is
					// the border's left inset plus 4, on each side. For textWidth 100 and an inset
					// of 6, padding is 10 and boxWidth is 120, before being raised to the minimum
					// width.
					int textWidth = (tooltipSprite.measureWidth(string, 250, null, 1036116560));
					int textHeight = (tooltipSprite.measureHeight(string, 250,
							1163396465 * tooltipSprite.lineHeight,
							null, 564207338));
					int borderSize = (TooltipRenderer.borderSurface.getLeftInset());
					int padding = borderSize + 4;
					int boxWidth = textWidth + padding * 2;
					int boxHeight = textHeight + 2 * padding;
					if ((boxWidth
							< (TooltipRenderer.minWidth * -1392384013)))
					{
						boxWidth = (TooltipRenderer.minWidth
								* -1392384013);
					}
					if ((boxHeight
							< EntityCollection.minHeight * 1894946115))
					{
						boxHeight = (1894946115
								* EntityCollection.minHeight);
					}
					// The box position comes from the span and offset helpers using the screen
					// size and the box size, plus a fixed offset on each axis.
					int boxX = (TooltipRenderer.spanMode.computeSpan(boxWidth,
							(581607809
									* client.screenWidth),
							-80499481)
							+ (-466919091
									* TooltipRenderer.offsetX));
					int boxY = (TooltipRenderer.actionHandler.computeOffset(boxHeight,
							(client.screenHeight
									* 2094429935),
							-1933709234)
							+ (DefinitionLoader4.loadCounter
									* -1291445885));
					// The background fills the box minus the corner insets on every side, so the
					// corners and edges drawn afterwards sit on its rim.
					settings.createModelImage(EntryLoader.backgroundSurface, false)
							.drawArea((boxX
									+ TooltipCorners.cornerSurface
											.getLeftInset()),
							(boxY
									+ (TooltipCorners.cornerSurface
											.getTopInset())),
							boxWidth - (TooltipCorners.cornerSurface
									.getLeftInset()) * 2,
							boxHeight - 2 * (TooltipCorners.cornerSurface
									.getTopInset()),
							1, -1, 0);
					settings.createModelImage(TooltipCorners.cornerSurface, true)
							.drawAt(boxX, boxY);
					// The second and fourth corner draws, top-right and bottom-left, are bracketed
					// by saveClip/restoreClip on the corner surface. The first and third are not.
					TooltipCorners.cornerSurface.saveClip();
					settings.createModelImage(TooltipCorners.cornerSurface, true)
							.drawAt((boxWidth + boxX) - borderSize, boxY);
					TooltipCorners.cornerSurface.restoreClip();
					settings.createModelImage(TooltipCorners.cornerSurface, true)
							.drawAt((boxWidth + boxX) - borderSize,
									((boxHeight + boxY) - borderSize));
					TooltipCorners.cornerSurface.saveClip();
					settings.createModelImage(TooltipCorners.cornerSurface, true)
							.drawAt(boxX, boxY + boxHeight - borderSize);
					TooltipCorners.cornerSurface.restoreClip();
					// The four tiled edges run left, top, right and bottom. Each spans the box
					// length minus both corner insets, and each is followed by resetClip on the
					// border surface.
					settings.createModelImage(TooltipRenderer.borderSurface, true)
							.drawTiled(boxX,
									(boxY
											+ (TooltipCorners.cornerSurface
													.getTopInset())),
									borderSize, (boxHeight
										- (TooltipCorners.cornerSurface
											.getTopInset()) * 2));
					TooltipRenderer.borderSurface.resetClip();
					settings.createModelImage(TooltipRenderer.borderSurface, true)
							.drawTiled((boxX
										+ (TooltipCorners.cornerSurface
											.getLeftInset())),
									boxY, (boxWidth
										- (TooltipCorners.cornerSurface
											.getLeftInset()) * 2),
									borderSize);
					TooltipRenderer.borderSurface.resetClip();
					settings.createModelImage(TooltipRenderer.borderSurface, true)
							.drawTiled(boxWidth + boxX - borderSize,
									(boxY
										+ (TooltipCorners.cornerSurface
											.getTopInset())),
									borderSize, (boxHeight
										- (TooltipCorners.cornerSurface
											.getTopInset()) * 2));
					TooltipRenderer.borderSurface.resetClip();
					settings.createModelImage(TooltipRenderer.borderSurface, true)
							.drawTiled((boxX
										+ (TooltipCorners.cornerSurface
											.getLeftInset())),
									(boxY + boxHeight - borderSize), (boxWidth
										- (TooltipCorners.cornerSurface
											.getLeftInset()) * 2),
									borderSize);
					TooltipRenderer.borderSurface.resetClip();
					// Text is laid out inside the padded area. ORing -16777216 into the colour
					// sets the top alpha byte, so the colour is fully opaque.
					tooltipHud.drawWrappedTextDefault(string, boxX + padding,
							boxY + padding, boxWidth - padding * 2,
							boxHeight - padding * 2,
							(-16777216
									| (PathSenderSub1.cachedCount
									* -1863115819)),
							-1, 1, 1, 0, null, null, null, 0, 0,
							-1709138700);
					// The whole framed box is marked as a changed region.
					ColorPicker.invalidateRegion(boxX, boxY, boxWidth, boxHeight, (byte) 9);
				}
				else
				{
					// Plain tooltip: black box with a white outline near the top-left corner
					int textWidth = (spriteLoadRequest.measureWidth(string, 250, null,
							2007724524));
					// Height is the wrapped line count times a fixed 13-pixel line height.
					int textHeight = (spriteLoadRequest.countLines(string, 250, null,
							(byte) -57)) * 13;
					int margin = 4;
					// The box's top-left corner is fixed at (6, 6), and the text starts a 4-pixel
					// margin inside it. For 80-pixel text on 2 lines, the box is 88 by 34.
					int textX = 6 + margin;
					int textY = 6 + margin;
					settings.drawRectG(textX - margin, textY - margin,
							margin + (textWidth + margin),
							margin + (margin + textHeight),
							-16777216, 0);
					settings.drawRectColor(textX - margin, textY - margin,
							margin + (margin + textWidth),
							margin + (margin + textHeight),
							-1, 0);
					hud.drawWrappedTextDefault(string, textX, textY, textWidth, textHeight,
							-1, -1, 1, 1, 0, null, null, null,
							0, 0, -644589546);
					// Invalidates exactly the rectangle that was filled and outlined.
					ColorPicker.invalidateRegion((textX - margin), (textY - margin),
							(margin + (margin + textWidth)),
							margin + textHeight + margin, (byte) 9);
				}
				// The frame is finished and reset only when present is true; a TooltipException
				// from either call is caught here and goes no further.
				if (present)
				{
					try
					{
						settings.onEnd();
						settings.resetDefault(702224150);
					}
					catch (TooltipException toolkitException)
					{
						// toolkit failures while presenting are ignored
					}
				}
			}
		}
	}
}
