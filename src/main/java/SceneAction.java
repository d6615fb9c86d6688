/**
 * The base of the scene actions decoded from a packet stream. Each action reads an index byte
 * here, then its own fields in its subclass constructor. decodeAction and decodeActionAlt choose
 * the subclass from a two-byte opcode. Subclasses must supply execute and executeAlt. The hooks
 * are empty, and the three checks return true unless overridden, as ModelAction does. Static
 * helpers restore a saved script frame, rebuild the chat line buffer and take a task from the idle
 * or pending queue.
 */
public abstract class SceneAction {
	/**
	 * It is read in the base constructor before any subclass field, so it is always the first byte
	 * after the opcode.
	 */
	public int index;
	static boolean showExamine;
	/**
	 * The kind (class) of the object operand of each opcode of a script file that has one, which the
	 * script decoder (ItemSequence) reads by: from the op table (ScriptOpTable.operandKinds).
	 */
	static java.util.Map<Integer, Class> sequenceSource = ScriptOpTable.operandKinds();

	void onInit() {
	}

	public abstract void execute(int i);

	void onEnter() {
	}

	void onProgress(int i) {
	}

	public abstract void executeAlt();

	SceneAction(PacketBuffer buffer) {
		index = buffer.readUnsignedByte((byte) -86) * -121365883;
	}

	/**
	 * The default answers yes; ModelAction overrides this, canRun and isBlocked with a model-load
	 * check.
	 */
	boolean isReady() {
		return true;
	}

	boolean canRun(int i) {
		return true;
	}

	void onExit() {
	}

	boolean isBlocked() {
		return true;
	}

	void onTick() {
	}

	void onReset() {
	}

	/**
	 * Reads a two-byte opcode and builds the matching action, which reads its own fields. Codes
	 * not listed (for example 1, 22, 26) give null and read nothing more, so callers must handle
	 * null.
	 * Mapping chosen: the classes for codes 0, 2, 5, 7, 8, 10, 12, 13, 17, 19, 20, 21, 24 and 29 were
	 * matched by what they act on and the OpcodeEnum group of their code; code 23's class is not in
	 * the tree.
	 */
	static SceneAction decodeAction(PacketBuffer buffer) {
		// opcode.code is read with no null check, so a null from forOpcode would throw here.
		OpcodeEnum opcode = OpcodeEnum.forOpcode(buffer.readUnsignedShort(-1130636365));
		SceneAction listener = null;
		// Cases 4, 11, 18 and 25 all build ProjectileAction and differ only in the flag pair:
		// (1,1), (0,1), (0,0) and (1,0). Cases 6 and 15 share VarValueAction with false and true.
		switch (opcode.code * 464463093) {
		case 0:
			listener = new ShowTextAction(buffer);
			break;
		case 2:
			listener = new ObjectTweenAction(buffer);
			break;
		case 3:
			listener = new LoopSlotAction(buffer);
			break;
		case 4:
			listener = new ProjectileAction(buffer, 1, 1);
			break;
		case 5:
			listener = new PlayEffectAction(buffer);
			break;
		case 6:
			listener = new VarValueAction(buffer, false);
			break;
		case 7:
			listener = new AnimateEntityAction(buffer);
			break;
		case 8:
			listener = new FadeAction(buffer);
			break;
		case 9:
			listener = new AreaLayoutAction(buffer);
			break;
		case 10:
			listener = new ResetStateAction(buffer);
			break;
		case 11:
			listener = new ProjectileAction(buffer, 0, 1);
			break;
		case 12:
			listener = new ObjectSoundAction(buffer);
			break;
		case 13:
			listener = new ToggleAction(buffer);
			break;
		case 14:
			listener = new SlotSoundAction(buffer);
			break;
		case 15:
			listener = new VarValueAction(buffer, true);
			break;
		case 16:
			listener = new ClientScriptAction(buffer);
			break;
		case 17:
			listener = new CameraSetupAction(buffer);
			break;
		case 18:
			listener = new ProjectileAction(buffer, 0, 0);
			break;
		case 19:
			listener = new ApplyEffectAction(buffer);
			break;
		case 20:
			listener = new DecorationAction(buffer);
			break;
		case 21:
			listener = new DispatcherAction(buffer);
			break;
		case 23:
			listener = new Opcode23Action(buffer);
			break;
		case 24:
			listener = new RouteAction(buffer);
			break;
		case 25:
			listener = new ProjectileAction(buffer, 1, 0);
			break;
		case 27:
			listener = new RemoveModelAction(buffer);
			break;
		case 28:
			listener = new ParticleSpawnAction(buffer);
			break;
		case 29:
			listener = new ObjectTransformAction(buffer);
			break;
		case 30:
			listener = new ScenePositionAction(buffer);
			break;
		}
		return listener;
	}

	/**
	 * This has the same opcode table as decodeAction, case for case. The two must be kept matched,
	 * or the same bytes will decode into different actions depending on the reader.
	 */
	static SceneAction decodeActionAlt(PacketBuffer buffer) {
		OpcodeEnum opcode = OpcodeEnum.forOpcode(buffer.readUnsignedShort(-1130636365));
		SceneAction listener = null;
		switch (opcode.code * 464463093) {
		case 0:
			listener = new ShowTextAction(buffer);
			break;
		case 2:
			listener = new ObjectTweenAction(buffer);
			break;
		case 3:
			listener = new LoopSlotAction(buffer);
			break;
		case 4:
			listener = new ProjectileAction(buffer, 1, 1);
			break;
		case 5:
			listener = new PlayEffectAction(buffer);
			break;
		case 6:
			listener = new VarValueAction(buffer, false);
			break;
		case 7:
			listener = new AnimateEntityAction(buffer);
			break;
		case 8:
			listener = new FadeAction(buffer);
			break;
		case 9:
			listener = new AreaLayoutAction(buffer);
			break;
		case 10:
			listener = new ResetStateAction(buffer);
			break;
		case 11:
			listener = new ProjectileAction(buffer, 0, 1);
			break;
		case 12:
			listener = new ObjectSoundAction(buffer);
			break;
		case 13:
			listener = new ToggleAction(buffer);
			break;
		case 14:
			listener = new SlotSoundAction(buffer);
			break;
		case 15:
			listener = new VarValueAction(buffer, true);
			break;
		case 16:
			listener = new ClientScriptAction(buffer);
			break;
		case 17:
			listener = new CameraSetupAction(buffer);
			break;
		case 18:
			listener = new ProjectileAction(buffer, 0, 0);
			break;
		case 19:
			listener = new ApplyEffectAction(buffer);
			break;
		case 20:
			listener = new DecorationAction(buffer);
			break;
		case 21:
			listener = new DispatcherAction(buffer);
			break;
		case 23:
			listener = new Opcode23Action(buffer);
			break;
		case 24:
			listener = new RouteAction(buffer);
			break;
		case 25:
			listener = new ProjectileAction(buffer, 1, 0);
			break;
		case 27:
			listener = new RemoveModelAction(buffer);
			break;
		case 28:
			listener = new ParticleSpawnAction(buffer);
			break;
		case 29:
			listener = new ObjectTransformAction(buffer);
			break;
		case 30:
			listener = new ScenePositionAction(buffer);
			break;
		}
		return listener;
	}

	static void resetChatState(byte b) {
		// Both sizes come from each font's ascent and descent, so both fonts must be loaded before
		// this runs.
		MotionSolver.sharedCount = DefaultFontHolder.font.descent * -1631800143 + DefaultFontHolder.font.ascent * -441544609 - 2004455822;
		ChatInput.lineHeight = CacheHolderC.loadRequest.ascent * -1238370649 + CacheHolderC.loadRequest.descent * 1812255209 + 430058594;
		// A new 500-entry buffer replaces any earlier history, and each entry is set to "" so
		// readers never meet a null line.
		ChatInput.lines = new String[500];
		for (int i = 0; i < ChatInput.lines.length; i++)
			ChatInput.lines[i] = "";
		// The intro text is looked up in the current chat language and logged after the buffer is
		// cleared.
		TextLookupProvider.logTimestamped(TextLookup.consoleIntroText.lookup(ChatChannel.language, -678401088), 1468322118);
	}

	static final void popScriptState(ScriptContext context, int i) {
		// With no saved frame it returns at once and leaves the context as it was.
		if (-1170678067 * context.frameCount == 0)
			return;
		// frameCount is lowered before the array read, so the entry taken is the top saved frame,
		// and it stays dropped from the count.
		ColorTable2 stateEntry = context.frames[(context.frameCount -= -1767490043) * -1170678067];
		context.script = stateEntry.script;
		// Instruction and operand arrays are reloaded from the restored script so they match it;
		// the program counter then resumes at the saved position.
		context.instructions = context.script.instructions;
		context.intOperands = context.script.intOperands;
		context.programCounter = 1031865371 * stateEntry.instructionPointer;
		context.intLocals = stateEntry.intLocals;
		context.objectLocals = stateEntry.objectLocals;
		context.longLocals = stateEntry.longLocals;
	}

	static final void openScriptDialog(ScriptContext context, int i) {
		ScriptDialogs.open(FrameSlot.current(-652179167), context, -617329307);
	}

	static final void refreshScriptView(ScriptContext context, int i) {
		// Same op as ScriptOpcodes4.applyToolkitEffect: throws unless the camera is in a path mode,
		// then appends the default segment to the camera's path controller.
		if (!CameraSystem.camera.getFeatures(-1947301305).isEnabled(-264266326))
			throw new RuntimeException();
		// The cast requires the camera's renderer to be a ShaderRenderer; any other type throws
		// ClassCastException.
		ShaderRenderer view = ((ShaderRenderer) CameraSystem.camera.getRenderer((short) 28595));
		view.applyEffect(Effects.defaultEffect, -1, 0.0F, -1057815431);
	}

	static final void clearScriptPanel(ScriptContext context, int i) {
		// Pops the top int off the script stack and applies it to the panel setting, then saves
		// the remote config and clears the pending refresh flag.
		SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.panelSetting, context.intStack[(context.intStackSize -= 1577301031) * 2028895127], -858033389);
		ClientSetupUtil.saveRemoteConfig();
		client.pendingRefresh = false;
	}

	static ScheduledTask takeSpareBuffer(int i) {
		// An idle task is preferred: if one is queued it is unlinked from both lists and returned
		// without touching the pending queue.
		ScheduledTask buf = ((ScheduledTask) ScheduledTask.idleQueue.peek((byte) 34));
		if (null == buf) {
			// Skip pending entries until one with the sign bit set in its key, unless its time has not come yet
			do {
				buf = (ScheduledTask) ScheduledTask.pendingQueue.peek((byte) 45);
				if (buf == null)
					return null;
				// A head task whose timer is still ahead of the clock ends the search with null,
				// and later entries are not looked at.
				if (buf.getTimerC((byte) 108) > Clock.getMonotonicTimeAdjusted(1640045751))
					return null;
				// Each examined task is unlinked before its key is tested, so due tasks without
				// the sign bit leave both lists rather than staying queued.
				buf.unlink((byte) 90);
				buf.unlinkDual(735777570);
			} while (0L == (-7729562736187445037L * buf.scheduledTime & Long.MIN_VALUE));
			// The loop ends only on a key with the sign bit set, so the task returned here always
			// carries that bit and is already unlinked.
			return buf;
		}
		buf.unlink((byte) 51);
		buf.unlinkDual(1895423290);
		return buf;
	}
}
