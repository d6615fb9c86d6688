public class ScriptTarget {
	String label;
	String key;
	String value;
	public static MapLocCache mapLocCache;
	/** Where the glyph sets of type 5 components take their data from (WidgetFactory); nothing in the tree sets it yet. */
	static GlyphResources graphicArchive;
	static int sharedCounter;
	/** The id of the frame's bottom corner image (Guard.drawFrame); reads through -1693780883. */
	static int unusedCounter;

	ScriptTarget(String label, String key, String value) {
		this.label = label;
		this.key = key;
		this.value = value;
	}

	static final void dispatchWidgetOp(ScriptContext context, byte unused) {
		// The component comes from the secondary frame while secondaryActive is set, and from the
		// primary frame otherwise.
		Frame frame = context.useSecondaryFrame ? context.secondaryFrame : context.primaryFrame;
		ScriptOps3.setFlagFromStack(frame.component, frame.panel, context, -167770549);
	}

	static final void popStringToComponent(ComponentRef component, Panel pub, ScriptContext context, byte unused) {
		component.text = (String) context.objectStack[(context.objectStackSize -= 1803340247) * -443336217];
	}

	static final void popIntAsString(ScriptContext context, int unused) {
		int i = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
		context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] = Integer.toString(i);
	}

	static final void pushSessionTimeMillis(ScriptContext context, int unused) {
		String string = (String) context.objectStack[(context.objectStackSize -= 1803340247) * -443336217];
		// The string is popped before the timestamp is read. Exactly one int is pushed either way,
		// with 5 when the timestamp is 0.
		long timestamp = LocationDescriptor.postAccountAppealRequest(-738258029);
		if (0L == timestamp)
			context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = 5;
		else
			context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = LoginUtils.submitLoginAppeal(timestamp, string, 888769952);
	}

	static final void computeScreenTilePosition(int z, int tileX, int tileY, int heightOffset, int tileHeightOffset, boolean clampToWorld, boolean excludeCameraParallax, int unused) {
		// clampToWorld skips the bounds test. Otherwise the tile must lie at least 512 units
		// inside each edge. For a scene size of 104, that allows x from 512 to 52224.
		if (clampToWorld || (tileX >= 512 && tileY >= 512 && tileX <= (client.sceneManager.getSizeX(-1882465890) - 2) * 512 && tileY <= (client.sceneManager.getSizeY((byte) -89) - 2) * 512)) {
			int i = RenderContext2.sampleHeight(tileX, tileY, z, 16711935) - tileHeightOffset;
			// The view matrix is shifted by heightOffset only for this projection. It is shifted
			// back before returning, so later projections are not offset.
			client.cameraMatrix.copyFrom(RenderContext.renderer.getViewMatrix());
			client.cameraMatrix.translate(heightOffset, 0.0F, 0.0F);
			RenderContext.renderer.setViewMatrix(client.cameraMatrix);
			if (clampToWorld)
				RenderContext.renderer.projectClamped(tileX, i, tileY, client.screenCoords);
			else
				RenderContext.renderer.project(tileX, i, tileY, client.screenCoords);
			client.cameraMatrix.translate(-heightOffset, 0.0F, 0.0F);
			RenderContext.renderer.setViewMatrix(client.cameraMatrix);
			if (!excludeCameraParallax) {
				client.screenCoords[0] -= (float) (610830989 * client.viewportOffsetX);
				client.screenCoords[1] -= (float) (client.viewportOffsetY * 925825695);
			}
		} else {
			float[] coords = client.screenCoords;
			// Both coordinates set to -1 mark the tile as outside the projected area.
			client.screenCoords[1] = -1.0F;
			coords[0] = -1.0F;
		}
	}

	static void setTileSlotValues(int column, int index, int value, int flag, boolean preventExtension, int unused) {
		// The slot sets are ItemContainer's (item id, -1 when empty, and amount per slot, keyed by
		// id with the sign bit set for the secondary set): the write is ItemContainer.setValue.
		ItemContainer.setValue(column, index, value, flag, preventExtension);
	}

	/**
	 * The list the loc decoder's opcode 197 looks its byte up in and discards, as the npc
	 * decoder's opcode 128 does; chosen: the same list (ColorFilterMatcher.getScriptModes).
	 */
	static LevelType[] getScriptTargets(int dummy) {
		return ColorFilterMatcher.getScriptModes((byte) 0);
	}
}
