/**
 * Scene object built from a packet buffer as a model id plus an enum definition. It checks whether
 * its models are cached and places itself through ScriptRunner.applyPlacement, recording the
 * position so the reapply methods can repeat the call with model id -1. Static script helpers ride
 * along.
 */
public class SceneObjectPlacement {

	SceneObjectPlacement(PacketBuffer sub) {
		// Reads the model id, then a type index that selects the enum definition among
		// ArchiveStore formats; a result that is not a ScriptEnumC throws ClassCastException.
		modelId = sub.readModelId(-257099894) * -305464847;
		enumDef = (ScriptEnumC) WidgetInfo.findById(ArchiveStore.getFormats((byte) 16),
                                sub.readTypeIndex(-1130636365), 1136239898);
	}

	ScriptEnumC enumDef;

	/**
	 * x, y, z and orientation are set only by the four placement methods, each stored multiplied
	 * by a constant; until then all are 0.
	 */
	int z;

	int x;

	int y;

	int modelId;

	int orientation;

	/**
	 * A negative model id counts as ready at once; otherwise the definition's check for the enum
	 * value is ANDed with isCached for each id from getModelIds, and that loop is skipped when the
	 * array is null.
	 */
	boolean isModelReady(int unused) {
		if (0 <= modelId * -1688414447) {
			ObjectDefinition3 def = ShaderDefine.loader3
					.get(-1688414447 * modelId, 236431544);
			boolean dataReady = def.areModelsReady(-1642219389
					* enumDef.value, -1891458260);
			int[] ids = def.getModelIds(1792208314);
			if (null != ids) {
				int[] idsArr = ids;
                                for (int anIdsArr : idsArr) {
                                    // Non-short-circuit &= still runs every lookup after a false
                                    // result.
                                    dataReady &= ConfigBits.objDefinitionLoader.lookup(anIdsArr, (short) -26586)
                                            .isCached(1639226227);
                                }
			}
			return dataReady;
		} else
			return true;
	}

	/**
	 * Same checks as isModelReady.
	 */
	boolean isModelReadyAlt() {
		if (0 <= modelId * -1688414447) {
			ObjectDefinition3 def = ShaderDefine.loader3
					.get(-1688414447 * modelId, -948150881);
			boolean dataReady = def.areModelsReady(-1642219389
					* enumDef.value, -1401728957);
			int[] backingArray = def.getModelIds(1711987284);
			if (null != backingArray) {
				int[] modelIds2 = backingArray;
                                for (int aModelIds2 : modelIds2) {
                                    dataReady &= ConfigBits.objDefinitionLoader.lookup(aModelIds2, (short) 49)
                                            .isCached(-991539425);
                                }
			}

			return dataReady;
		} else
			return true;
	}

	/**
	 * Applies the placement first, then records x, y, z and orientation for the reapply methods.
	 */
	void setPlacement(int x, int y, int z, int orientation) {
		ScriptRunner.applyPlacement(x, y, z, 747468769 * enumDef.category,
				modelId * -1688414447, -1642219389 * enumDef.value,
				orientation, (byte) 0);
		this.x = 81039041 * x;
		this.y = y * 1463700587;
		this.z = z * -1087712143;
		this.orientation = orientation * 1740106255;
	}

	/**
	 * Same as setPlacement.
	 */
	void placeAt(int x, int y, int z, int orientation, int unused) {
		ScriptRunner.applyPlacement(x, y, z, 747468769 * enumDef.category,
				modelId * -1688414447, -1642219389 * enumDef.value,
				orientation, (byte) 0);
		this.x = 81039041 * x;
		this.y = y * 1463700587;
		this.z = z * -1087712143;
		this.orientation = orientation * 1740106255;
	}

	/**
	 * Same as setPlacement.
	 */
	void resetPlacement(int x, int y, int z, int orientation) {
		ScriptRunner.applyPlacement(x, y, z, 747468769 * enumDef.category,
				modelId * -1688414447, -1642219389 * enumDef.value,
				orientation, (byte) 0);
		this.x = 81039041 * x;
		this.y = y * 1463700587;
		this.z = z * -1087712143;
		this.orientation = orientation * 1740106255;
	}

	/**
	 * Same as setPlacement.
	 */
	void updatePlacement(int x, int y, int z, int orientation) {
		ScriptRunner.applyPlacement(x, y, z, 747468769 * enumDef.category,
				modelId * -1688414447, -1642219389 * enumDef.value,
				orientation, (byte) 0);
		this.x = 81039041 * x;
		this.y = y * 1463700587;
		this.z = z * -1087712143;
		this.orientation = orientation * 1740106255;
	}

	/**
	 * Repeats the recorded placement with model id -1; before any placement method has run it
	 * passes zeros.
	 */
	void reapply() {
		ScriptRunner.applyPlacement(-927399615 * x, 748027971 * y,
				1342074001 * z, enumDef.category * 747468769, -1,
				enumDef.value * -1642219389, 525845743 * orientation,
				(byte) 0);
	}

	/**
	 * Same as reapply.
	 */
	void reapplyAlt(int unused) {
		ScriptRunner.applyPlacement(-927399615 * x, 748027971 * y,
				1342074001 * z, enumDef.category * 747468769, -1,
				enumDef.value * -1642219389, 525845743 * orientation,
				(byte) 0);
	}

	/**
	 * Same as reapply.
	 */
	void reapplyBase() {
		ScriptRunner.applyPlacement(-927399615 * x, 748027971 * y,
				1342074001 * z, enumDef.category * 747468769, -1,
				enumDef.value * -1642219389, 525845743 * orientation,
				(byte) 0);
	}

	/**
	 * Overwrites the static ItemEventRouter.inputSource.
	 */
	public static void setInputSource(ArchiveStore source, int unused) {
                ItemEventRouter.inputSource = source;
	}

	static final void executeInteraction(ScriptContext ctx, byte b) {
		// Uses the alternate frame when ctx.useSecondaryFrame is set, otherwise the primary frame.
		Frame frame = ctx.useSecondaryFrame ? ctx.secondaryFrame : ctx.primaryFrame;
		AsyncRequestWorker.popBoolean(frame.component, frame.panel, ctx,
				-2039778065);
	}

	/**
	 * Picks the frame as executeInteraction does and passes its component and panel to
	 * runIfTypeFour.
	 */
	static final void executeTypedAction(ScriptContext ctx, byte b) {
		Frame frame = ctx.useSecondaryFrame ? ctx.secondaryFrame : ctx.primaryFrame;
		ScriptOpcodeHandler.runIfTypeFour(frame.component, frame.panel, ctx,
				-2140259485);
	}

	/**
	 * Pops a string, cuts its first 7 characters when it starts with chat image tag 0 or 1, then
	 * pushes 1 if NodeTree.isNameInList accepts the result and 0 otherwise.
	 */
	static final void pushStrippedUrlCheck(ScriptContext ctx, byte b) {
		String url = (String) ctx.objectStack[(ctx.objectStackSize -= 1803340247) * -443336217];
		if (url.startsWith(PixelFormat.chatImageTag(0, 1857124092))
				|| url.startsWith(PixelFormat.chatImageTag(1, 1738304829)))
			url = url.substring(7);
		ctx.intStack[(ctx.intStackSize += 1577301031) * 2028895127 - 1] = NodeTree
				.isNameInList(url, (byte) 63) ? 1 : 0;
	}

	/**
	 * Runs ColorTable3.runQuery for the local player on this context.
	 */
	static final void pushSceneQuery(ScriptContext ctx, int unused) {
		ColorTable3.runQuery(ctx, PixelSpriteHolder.localPlayer, 998284859);
	}
}
