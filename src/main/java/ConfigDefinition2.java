/**
 * Holds one definition decoded from an opcode stream: numeric properties, a text template with
 * "%1" placeholders, and up to four model ids whose images are built lazily. decodeAllOpcodes and
 * decodeAllFields read unsigned-byte opcodes until a zero and hand each one to decodeField, which
 * sets one property per opcode. The model getters look an id up in the secondaryCache of tables.
 * On a miss they call loadMissingModels, which caches an image for every id whose archive group is
 * loaded, then look again. Integer fields are stored multiplied by fixed constants, and every read
 * of a field applies that field's read constant. The static helpers at the end push setting flags
 * onto a ScriptContext int stack.
 */
public class ConfigDefinition2 {
	/**
	 * Set only by opcode 2, which also sets hasWidth.
	 */
	public int width;
	int modelIdD;
	public static final int STATE_ON = 1;
	public static final int NONE = -1;
	/**
	 * Equal to 0xFFFFFF, all 24 low bits set.
	 */
	static final int WHITE_RGB = 16777215;
	public int contrast;
	/**
	 * False until opcode 2 is decoded, which tells a decoded width apart from the constructor's
	 * default.
	 */
	public boolean hasWidth = false;
	/** Whether the text font is loaded in its bold (monospaced flag) form; no opcode of the stream sets it. */
	public boolean bold;
	/**
	 * Template scanned for "%1". The constructor sets it to the empty string and opcode 8 replaces
	 * it.
	 */
	String formatText;
	static final int DEFAULT_SIZE = 70;
	public int scale;
	/**
	 * Supplies the archive and the secondaryCache used by all model lookups. Every getter and
	 * loader dereferences it, so it must be set before any of them runs.
	 */
	TableA tables;
	int modelIdB;
	/**
	 * Model id read as modelIdA times its read constant. A negative result means no model.
	 */
	int modelIdA;
	public int rotation;
	public int ambient;
	public int ambientOffset;
	/**
	 * Opcode 11 resets it to 0 and opcode 14 reads it with readInt.
	 */
	public int shadow;
	int modelIdC;
	public static final int ZERO = 0;
	public int tint;

	// Replaces every "%1" placeholder in the format text with the formatted value.
	public String getFormattedText(int value) {
		// Each pass splices the formatted value in at the first remaining "%1". With a formatted
		// value S, "A%1B%1" becomes "ASB%1" and then "ASBS". Text without "%1", including the
		// empty default, comes back unchanged.
		String text = this.formatText;
		for(;;) {
			int position = text.indexOf("%1");
			if (position < 0) {
				return text;
			}
			// The placeholder is two characters long, so the tail resumes at position + 2.
			text = text.substring(0, position) + ScaleBase.formatSignedInt(value, false, (byte) -120) + text.substring(position + 2);
		}
	}

	// Reads opcodes until the terminating zero opcode.
	void decodeAllOpcodes(PacketBuffer reader, int unused) {
		for(;;) {
			// Opcodes above 14 match no branch in decodeField and consume only their own byte.
			int opcode = reader.readUnsignedByte(-1130636365);
			if (0 == opcode) {
				return;
			}
			decodeField(reader, opcode, -1358047914);
		}
	}

	public Sprite getModelA(RenderSettings settings) {
		// A negative id means no model is referenced, so the method returns null without touching
		// the cache.
		if (-1544021359 * this.modelIdA < 0) {
			return null;
		}
		Sprite model = (Sprite) this.tables.secondaryCache.get(-1544021359 * this.modelIdA);
		if (model == null) {
			// A miss starts a load attempt for all four ids, not just this one. The second lookup
			// can still return null when the archive group is not loaded.
			loadMissingModels(settings, -1230051178);
			model = (Sprite) this.tables.secondaryCache.get(this.modelIdA * -1544021359);
		}
		return model;
	}

	/**
	 * Builds its text by the same substitution as getFormattedText.
	 */
	public String getFormattedTextPadded(int value, int padding) {
		String text = this.formatText;
		for(;;) {
			int position = text.indexOf("%1");
			if (position < 0) {
				return text;
			}
			text = text.substring(0, position) + ScaleBase.formatSignedInt(value, false, (byte) -120) + text.substring(position + 2);
		}
	}

	public Sprite getModelC(RenderSettings settings, int unused) {
		// modelIdC is read with the same constant here, in the other C getters and in
		// loadMissingModels, so all of them use the same cache key.
		if (1938482953 * this.modelIdC < 0) {
			return null;
		}
		Sprite model = (Sprite) this.tables.secondaryCache.get(1938482953 * this.modelIdC);
		if (null == model) {
			loadMissingModels(settings, -1230051178);
			model = (Sprite) this.tables.secondaryCache.get(1938482953 * this.modelIdC);
		}
		return model;
	}

	/**
	 * Same lookup as getModelA, applied to modelIdB. It returns null for a negative id or an
	 * unloaded group.
	 */
	public Sprite getModelB(RenderSettings settings, int unused) {
		if (this.modelIdB * -865391221 < 0) {
			return null;
		}
		Sprite model = (Sprite) this.tables.secondaryCache.get(this.modelIdB * -865391221);
		if (model == null) {
			loadMissingModels(settings, -1230051178);
			model = (Sprite) this.tables.secondaryCache.get(this.modelIdB * -865391221);
		}
		return model;
	}

	/**
	 * Same lookup as getModelA, applied to modelIdD.
	 */
	public Sprite getModelD(RenderSettings settings) {
		if (-1375368085 * this.modelIdD < 0) {
			return null;
		}
		Sprite model = (Sprite) this.tables.secondaryCache.get(-1375368085 * this.modelIdD);
		if (model == null) {
			loadMissingModels(settings, -1230051178);
			model = (Sprite) this.tables.secondaryCache.get(this.modelIdD * -1375368085);
		}
		return model;
	}

	/**
	 * Same lookup and result as getModelD.
	 */
	public Sprite getModelDByte(RenderSettings settings, byte unused) {
		if (-1375368085 * this.modelIdD < 0) {
			return null;
		}
		Sprite model = (Sprite) this.tables.secondaryCache.get(-1375368085 * this.modelIdD);
		if (model == null) {
			loadMissingModels(settings, -1230051178);
			model = (Sprite) this.tables.secondaryCache.get(this.modelIdD * -1375368085);
		}
		return model;
	}

	/**
	 * Runs the same four guarded loads as loadMissingModels, in the order C, B, A, D. An id is
	 * skipped when it is negative, already cached, or its group is not loaded, so once all are
	 * cached a repeat call builds nothing.
	 */
	void ensureModelsLoaded(RenderSettings settings) {
		ArchiveStore store = this.tables.archive;
		// The checks short-circuit left to right, so the archive is asked only about a
		// non-negative, uncached id.
		if (1938482953 * this.modelIdC >= 0 && this.tables.secondaryCache.get(this.modelIdC * 1938482953) == null && store.isGroupLoaded(this.modelIdC * 1938482953, (byte) 118)) {
			DrawSurface surface = ArrayUtils.loadSurface(store, this.modelIdC * 1938482953);
			// secondaryCache.put takes the image first and the key second. The key is the same
			// value the getters look up.
			this.tables.secondaryCache.put(settings.createModelImage(surface, true), 1938482953 * this.modelIdC);
		}
		if (this.modelIdB * -865391221 >= 0 && this.tables.secondaryCache.get(-865391221 * this.modelIdB) == null && store.isGroupLoaded(-865391221 * this.modelIdB, (byte) 54)) {
			DrawSurface surface = ArrayUtils.loadSurface(store, this.modelIdB * -865391221);
			this.tables.secondaryCache.put(settings.createModelImage(surface, true), -865391221 * this.modelIdB);
		}
		if (-1544021359 * this.modelIdA >= 0 && this.tables.secondaryCache.get(this.modelIdA * -1544021359) == null && store.isGroupLoaded(-1544021359 * this.modelIdA, (byte) 10)) {
			DrawSurface surface = ArrayUtils.loadSurface(store, this.modelIdA * -1544021359);
			this.tables.secondaryCache.put(settings.createModelImage(surface, true), this.modelIdA * -1544021359);
		}
		if (this.modelIdD * -1375368085 >= 0 && this.tables.secondaryCache.get(-1375368085 * this.modelIdD) == null && store.isGroupLoaded(-1375368085 * this.modelIdD, (byte) 38)) {
			DrawSurface surface = ArrayUtils.loadSurface(store, -1375368085 * this.modelIdD);
			this.tables.secondaryCache.put(settings.createModelImage(surface, true), -1375368085 * this.modelIdD);
		}
	}

	/**
	 * Same lookup as getModelA.
	 */
	public Sprite getModelAInt(RenderSettings settings, int unused) {
		if (-1544021359 * this.modelIdA < 0) {
			return null;
		}
		Sprite model = (Sprite) this.tables.secondaryCache.get(-1544021359 * this.modelIdA);
		if (model == null) {
			loadMissingModels(settings, -1230051178);
			model = (Sprite) this.tables.secondaryCache.get(this.modelIdA * -1544021359);
		}
		return model;
	}

	/**
	 * Maps opcodes to fields exactly as decodeField does. The decoding loops in this class call
	 * decodeField.
	 */
	void readField(PacketBuffer reader, int field) {
		if (field == 1) {
			// Opcodes 1 and 3 to 6 use readSmartId; 2 uses readShort; 7, 10 and 13 use readByte; 9
			// and 14 use readInt; 12 uses readUnsignedByte; 8 uses readString. Opcode 11 reads
			// nothing.
			this.contrast = reader.readSmartId(-1576911645) * 49943007;
		} else if (2 == field) {
			this.width = reader.readShort((short) 16016) * 2073657229;
			this.hasWidth = true;
		} else if (field == 3) {
			this.modelIdC = reader.readSmartId(-632550645) * -1774528711;
		} else if (field == 4) {
			this.modelIdA = reader.readSmartId(780076625) * 12510833;
		} else if (field == 5) {
			this.modelIdB = reader.readSmartId(-1556084972) * -1425075677;
		} else if (6 == field) {
			this.modelIdD = reader.readSmartId(-1159157379) * -1330331581;
		} else if (7 == field) {
			this.ambient = reader.readByte((byte) 0) * -1544409175;
		} else if (field == 8) {
			this.formatText = reader.readString(-1497853708);
		} else if (9 == field) {
			this.scale = reader.readInt((byte) -85) * 2099955293;
		} else if (10 == field) {
			this.ambientOffset = reader.readByte((byte) 0) * 1359433749;
		} else if (11 == field) {
			// Opcode 11 has no payload and only clears shadow. A later opcode 14 sets shadow
			// again, so whichever of the two comes last wins.
			this.shadow = 0;
		} else if (field == 12) {
			this.rotation = reader.readUnsignedByte(-1130636365) * -1464676593;
		} else if (13 == field) {
			this.tint = reader.readByte((byte) 0) * -1078043447;
		} else if (field == 14) {
			this.shadow = reader.readInt((byte) -8) * 1752349441;
		}
	}

	/**
	 * Same substitution as getFormattedText.
	 */
	public String getFormattedTextSimple(int value) {
		String text = this.formatText;
		for(;;) {
			int position = text.indexOf("%1");
			if (position < 0) {
				return text;
			}
			text = text.substring(0, position) + ScaleBase.formatSignedInt(value, false, (byte) -120) + text.substring(position + 2);
		}
	}

	/**
	 * Each opcode overwrites one field, so a repeated opcode leaves its last value. Opcode 2 is
	 * the only one that also sets a flag.
	 */
	void decodeField(PacketBuffer reader, int field, int unused) {
		if (field == 1) {
			this.contrast = reader.readSmartId(692561240) * 49943007;
		} else if (2 == field) {
			this.width = reader.readShort((short) 7746) * 2073657229;
			this.hasWidth = true;
		} else if (field == 3) {
			this.modelIdC = reader.readSmartId(-605122383) * -1774528711;
		} else if (field == 4) {
			this.modelIdA = reader.readSmartId(-2056035245) * 12510833;
		} else if (field == 5) {
			this.modelIdB = reader.readSmartId(-1162506904) * -1425075677;
		} else if (6 == field) {
			this.modelIdD = reader.readSmartId(420430750) * -1330331581;
		} else if (7 == field) {
			this.ambient = reader.readByte((byte) 0) * -1544409175;
		} else if (field == 8) {
			this.formatText = reader.readString(-1845291011);
		} else if (9 == field) {
			this.scale = reader.readInt((byte) -98) * 2099955293;
		} else if (10 == field) {
			this.ambientOffset = reader.readByte((byte) 0) * 1359433749;
		} else if (11 == field) {
			// Clears shadow without reading a payload byte.
			this.shadow = 0;
		} else if (field == 12) {
			this.rotation = reader.readUnsignedByte(-1130636365) * -1464676593;
		} else if (13 == field) {
			this.tint = reader.readByte((byte) 0) * -1078043447;
		} else if (field == 14) {
			this.shadow = reader.readInt((byte) -24) * 1752349441;
		}
	}

	/**
	 * Same lookup as getModelC.
	 */
	public Sprite getModelCLoaded(RenderSettings settings) {
		if (1938482953 * this.modelIdC < 0) {
			return null;
		}
		Sprite model = (Sprite) this.tables.secondaryCache.get(1938482953 * this.modelIdC);
		if (null == model) {
			loadMissingModels(settings, -1230051178);
			model = (Sprite) this.tables.secondaryCache.get(1938482953 * this.modelIdC);
		}
		return model;
	}

	// Builds and caches any referenced model image that is not cached yet but whose archive group is available.
	void loadMissingModels(RenderSettings settings, int unused) {
		// Loads run in the order C, B, A, D, and each is guarded on its own, so one unavailable
		// group does not stop the others from loading.
		ArchiveStore store = this.tables.archive;
		if (1938482953 * this.modelIdC >= 0 && this.tables.secondaryCache.get(this.modelIdC * 1938482953) == null && store.isGroupLoaded(this.modelIdC * 1938482953, (byte) 116)) {
			// The surface is taken from the archive under the model id, and settings turns it into
			// an image before caching.
			DrawSurface surface = ArrayUtils.loadSurface(store, this.modelIdC * 1938482953);
			this.tables.secondaryCache.put(settings.createModelImage(surface, true), 1938482953 * this.modelIdC);
		}
		if (this.modelIdB * -865391221 >= 0 && this.tables.secondaryCache.get(-865391221 * this.modelIdB) == null && store.isGroupLoaded(-865391221 * this.modelIdB, (byte) 11)) {
			DrawSurface surface = ArrayUtils.loadSurface(store, this.modelIdB * -865391221);
			this.tables.secondaryCache.put(settings.createModelImage(surface, true), -865391221 * this.modelIdB);
		}
		if (-1544021359 * this.modelIdA >= 0 && this.tables.secondaryCache.get(this.modelIdA * -1544021359) == null && store.isGroupLoaded(-1544021359 * this.modelIdA, (byte) 123)) {
			DrawSurface surface = ArrayUtils.loadSurface(store, this.modelIdA * -1544021359);
			this.tables.secondaryCache.put(settings.createModelImage(surface, true), this.modelIdA * -1544021359);
		}
		if (this.modelIdD * -1375368085 >= 0 && this.tables.secondaryCache.get(-1375368085 * this.modelIdD) == null && store.isGroupLoaded(-1375368085 * this.modelIdD, (byte) 121)) {
			DrawSurface surface = ArrayUtils.loadSurface(store, -1375368085 * this.modelIdD);
			this.tables.secondaryCache.put(settings.createModelImage(surface, true), -1375368085 * this.modelIdD);
		}
	}

	public Sprite getModelCFromCache(RenderSettings settings) {
		if (1938482953 * this.modelIdC < 0) {
			return null;
		}
		Sprite model = (Sprite) this.tables.secondaryCache.get(1938482953 * this.modelIdC);
		if (null == model) {
			loadMissingModels(settings, -1230051178);
			model = (Sprite) this.tables.secondaryCache.get(1938482953 * this.modelIdC);
		}
		return model;
	}

	/**
	 * Each integer field starts at a constant stored in the multiplied form its readers expect.
	 * formatText starts empty, so substitution works before opcode 8 is decoded. hasWidth and bold
	 * stay false.
	 */
	ConfigDefinition2() {
		this.contrast = -49943007;
		this.width = 291930227;
		this.scale = 967982446;
		this.modelIdC = 1774528711;
		this.modelIdB = 1425075677;
		this.modelIdA = -12510833;
		this.modelIdD = 1330331581;
		this.ambient = 0;
		this.ambientOffset = 0;
		this.shadow = -1752349441;
		this.formatText = "";
		this.rotation = 1464676593;
		this.tint = 0;
	}

	/**
	 * Same lookup as getModelC.
	 */
	public Sprite getModelCAlt(RenderSettings settings) {
		if (1938482953 * this.modelIdC < 0) {
			return null;
		}
		Sprite model = (Sprite) this.tables.secondaryCache.get(1938482953 * this.modelIdC);
		if (null == model) {
			loadMissingModels(settings, -1230051178);
			model = (Sprite) this.tables.secondaryCache.get(1938482953 * this.modelIdC);
		}
		return model;
	}

	/**
	 * Same lookup as getModelA.
	 */
	public Sprite getModelAAlt(RenderSettings settings) {
		if (-1544021359 * this.modelIdA < 0) {
			return null;
		}
		Sprite model = (Sprite) this.tables.secondaryCache.get(-1544021359 * this.modelIdA);
		if (model == null) {
			loadMissingModels(settings, -1230051178);
			model = (Sprite) this.tables.secondaryCache.get(this.modelIdA * -1544021359);
		}
		return model;
	}

	/**
	 * Same lookup as getModelD.
	 */
	public Sprite getModelDAlt(RenderSettings settings) {
		if (-1375368085 * this.modelIdD < 0) {
			return null;
		}
		Sprite model = (Sprite) this.tables.secondaryCache.get(-1375368085 * this.modelIdD);
		if (model == null) {
			loadMissingModels(settings, -1230051178);
			model = (Sprite) this.tables.secondaryCache.get(this.modelIdD * -1375368085);
		}
		return model;
	}

	/**
	 * Same lookup as getModelD.
	 */
	public Sprite getModelDAlt2(RenderSettings settings) {
		if (-1375368085 * this.modelIdD < 0) {
			return null;
		}
		Sprite model = (Sprite) this.tables.secondaryCache.get(-1375368085 * this.modelIdD);
		if (model == null) {
			loadMissingModels(settings, -1230051178);
			model = (Sprite) this.tables.secondaryCache.get(this.modelIdD * -1375368085);
		}
		return model;
	}

	/**
	 * Same loop as decodeAllOpcodes. It stops only on a zero opcode.
	 */
	void decodeAllFields(PacketBuffer reader) {
		for(;;) {
			int field = reader.readUnsignedByte(-1130636365);
			if (0 == field) {
				return;
			}
			decodeField(reader, field, -1383292656);
		}
	}

	/**
	 * Same lookup as getModelD.
	 */
	public Sprite getModelDAlt3(RenderSettings settings) {
		if (-1375368085 * this.modelIdD < 0) {
			return null;
		}
		Sprite model = (Sprite) this.tables.secondaryCache.get(-1375368085 * this.modelIdD);
		if (model == null) {
			loadMissingModels(settings, -1230051178);
			model = (Sprite) this.tables.secondaryCache.get(this.modelIdD * -1375368085);
		}
		return model;
	}

	/**
	 * Runs the same guarded loads, in the same order, as ensureModelsLoaded.
	 */
	void ensureModelsLoadedAlt(RenderSettings settings) {
		ArchiveStore store = this.tables.archive;
		if (1938482953 * this.modelIdC >= 0 && this.tables.secondaryCache.get(this.modelIdC * 1938482953) == null && store.isGroupLoaded(this.modelIdC * 1938482953, (byte) 118)) {
			DrawSurface surface = ArrayUtils.loadSurface(store, this.modelIdC * 1938482953);
			this.tables.secondaryCache.put(settings.createModelImage(surface, true), 1938482953 * this.modelIdC);
		}
		if (this.modelIdB * -865391221 >= 0 && this.tables.secondaryCache.get(-865391221 * this.modelIdB) == null && store.isGroupLoaded(-865391221 * this.modelIdB, (byte) 99)) {
			DrawSurface surface = ArrayUtils.loadSurface(store, this.modelIdB * -865391221);
			this.tables.secondaryCache.put(settings.createModelImage(surface, true), -865391221 * this.modelIdB);
		}
		if (-1544021359 * this.modelIdA >= 0 && this.tables.secondaryCache.get(this.modelIdA * -1544021359) == null && store.isGroupLoaded(-1544021359 * this.modelIdA, (byte) 112)) {
			DrawSurface surface = ArrayUtils.loadSurface(store, this.modelIdA * -1544021359);
			this.tables.secondaryCache.put(settings.createModelImage(surface, true), this.modelIdA * -1544021359);
		}
		if (this.modelIdD * -1375368085 >= 0 && this.tables.secondaryCache.get(-1375368085 * this.modelIdD) == null && store.isGroupLoaded(-1375368085 * this.modelIdD, (byte) 51)) {
			DrawSurface surface = ArrayUtils.loadSurface(store, -1375368085 * this.modelIdD);
			this.tables.secondaryCache.put(settings.createModelImage(surface, true), -1375368085 * this.modelIdD);
		}
	}

	/**
	 * Same lookup as getModelA.
	 */
	public Sprite getModelAAlt2(RenderSettings settings) {
		if (-1544021359 * this.modelIdA < 0) {
			return null;
		}
		Sprite model = (Sprite) this.tables.secondaryCache.get(-1544021359 * this.modelIdA);
		if (model == null) {
			loadMissingModels(settings, -1230051178);
			model = (Sprite) this.tables.secondaryCache.get(this.modelIdA * -1544021359);
		}
		return model;
	}

	static final void pushFlagState(ScriptContext context, int unused) {
		// Advances context.intStackSize and stores 1 or 0, taken from flagSetting.isEnabled, at
		// the index just below the adjusted size. intStack must have room at that index.
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = SettingsHolder.settings.flagSetting.isEnabled(91209700) ? 1 : 0;
	}

	static final void setCameraTarget(int x, int y, int unused) {
		// x and y are stored, multiplied by constants, into the shared SelectionState offsets.
		// useAltArrow is cleared before the sound queue is flushed.
		SelectionState.mapOffsetX = -1974005251 * x;
		SelectionState.mapOffsetY = 956308541 * y;
		SelectionState.useAltArrow = false;
		Class310_Sub1.flushSoundQueue(630295039);
	}

	public static void flushCachesAndGc(int unused) {
		// Runs the state change with argument 6 and the scene transition before requesting a
		// collection. System.gc is only a request, which the JVM may ignore.
		AsyncOutputBuffer.handleStateChange(6, -330813349);
		ScriptOpcodes3.handleSceneTransition(270607836);
		System.gc();
	}

	static final void pushEquipState(ScriptContext context, byte unused) {
		// Pushes 1 only when the setting's value is exactly 1 and 0 for any other value, using the
		// same stack advance as pushFlagState.
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = SettingsHolder.settings.flagSetting.getValueForParam(-1659872419) == 1 ? 1 : 0;
	}
}
