/**
 * Holds one appearance definition decoded from a byte stream of opcode-prefixed fields, and turns
 * its four model ids into Sprite images on demand through a shared cache. Decoding loops read an
 * opcode byte and hand it to a field decoder until a 0 opcode ends the record. Each getter checks
 * the cache first. On a miss it asks loadMissingModels to build every uncached model whose archive
 * entry is ready, then looks again; body and alt getters fall back to the main or head model when
 * their own id is negative. The static methods at the end serve script operations on a
 * ScriptContext's int stack, plus one spawn decoder.
 */
public class NpcAppearance {
	int modelId;
	static final int FIELD_COUNT = 70;
	public int widthScale;
	public int heightScale;
	WidgetActions widgetActions;
	public int ambientLevel;
	public int contrast;
	public int flags;
	int headModelId;
	int bodyModelId;
	int altModelId;

	/**
	 * Returns null when the head id is negative. A miss triggers loadMissingModels, which loads
	 * all four models, not just the head, so one call can fill several cache entries. The second
	 * lookup can still return null if the archive entry is not ready yet. getHeadModelCached and
	 * getHeadModelFallback behave the same.
	 */
	public Sprite getHeadModel(RenderSettings settings, int unused) {
		if (headModelId * -637726915 < 0) {
			return null;
		} else {
			Sprite s = ((Sprite) widgetActions.cache.get(-637726915 * headModelId));
			if (null == s) {
				loadMissingModels(settings, (byte) 42);
				s = ((Sprite) widgetActions.cache.get(headModelId * -637726915));
			}
			return s;
		}
	}

	/**
	 * A negative body id falls back to the main model through getModelOrDefault, which itself
	 * returns null when that id is also negative. getBodyModelCached and getBodyModelFallback
	 * repeat this.
	 */
	public Sprite getBodyModel(RenderSettings settings) {
		if (-1662392291 * bodyModelId < 0) {
			return getModelOrDefault(settings, (byte) -25);
		} else {
			Sprite s = ((Sprite) widgetActions.cache.get(bodyModelId * -1662392291));
			if (s == null) {
				loadMissingModels(settings, (byte) 30);
				s = ((Sprite) widgetActions.cache.get(bodyModelId * -1662392291));
			}
			return s;
		}
	}

	/**
	 * Applies one opcode's data. Opcodes 1 and 6 read a short and a byte and drop them, which
	 * keeps the stream aligned. Opcode 4 resets ambientLevel to 0 without reading anything, while
	 * 11 reads ambientLevel from a short. Any opcode outside 1 to 11 reads nothing, so the
	 * following byte is taken as the next opcode. decodeField, decodeOption, decodeValue and
	 * decodeProperty share this same table.
	 */
	void decodeAttribute(PacketBuffer data, int propertyId) {
		if (1 == propertyId) {
			data.readUnsignedShort((byte) -9);
		} else if (2 == propertyId) {
			widthScale = data.readUnsignedByte(-1130636365) * -1726717603;
		} else if (propertyId == 3) {
			heightScale = data.readUnsignedByte(-1130636365) * 459981689;
		} else if (4 == propertyId) {
			ambientLevel = 0;
		} else if (propertyId == 5) {
			contrast = data.readUnsignedShort((byte) -103) * 826630301;
		} else if (6 == propertyId) {
			data.readUnsignedByte(-1130636365);
		} else if (7 == propertyId) {
			modelId = data.readSmartId(-787912953) * 656499751;
		} else if (propertyId == 8) {
			headModelId = data.readSmartId(-1023591986) * -888094699;
		} else if (propertyId == 9) {
			bodyModelId = data.readSmartId(-927292455) * 704649781;
		} else if (10 == propertyId) {
			altModelId = data.readSmartId(-945586684) * 641678435;
		} else if (11 == propertyId) {
			ambientLevel = data.readUnsignedShort((byte) -76) * -1009042927;
		}
		return;
	}

	/**
	 * Same lookup-then-load pattern for the main model, returning null when its id is negative;
	 * getModelOrDefault and getModelCached are identical.
	 */
	public Sprite getModel(RenderSettings settings) {
		if (modelId * -1763325033 < 0) {
			return null;
		} else {
			Sprite s = ((Sprite) widgetActions.cache.get(-1763325033 * modelId));
			if (s == null) {
				loadMissingModels(settings, (byte) 96);
				s = ((Sprite) widgetActions.cache.get(modelId * -1763325033));
			}
			return s;
		}
	}

	void decodeField(PacketBuffer data, int fieldId) {
		if (1 == fieldId) {
			data.readUnsignedShort((byte) -42);
		} else if (2 == fieldId) {
			widthScale = data.readUnsignedByte(-1130636365) * -1726717603;
		} else if (fieldId == 3) {
			heightScale = data.readUnsignedByte(-1130636365) * 459981689;
		} else if (4 == fieldId) {
			ambientLevel = 0;
		} else if (fieldId == 5) {
			contrast = data.readUnsignedShort((byte) -126) * 826630301;
		} else if (6 == fieldId) {
			data.readUnsignedByte(-1130636365);
		} else if (7 == fieldId) {
			modelId = data.readSmartId(-1681075518) * 656499751;
		} else if (fieldId == 8) {
			headModelId = data.readSmartId(-1488147799) * -888094699;
		} else if (fieldId == 9) {
			bodyModelId = data.readSmartId(189321452) * 704649781;
		} else if (10 == fieldId) {
			altModelId = data.readSmartId(833709814) * 641678435;
		} else if (11 == fieldId) {
			ambientLevel = data.readUnsignedShort((byte) -20) * -1009042927;
		}
		return;
	}

	public Sprite getBodyModelCached(RenderSettings settings, int unused) {
		if (-1662392291 * bodyModelId < 0) {
			return getModelOrDefault(settings, (byte) -78);
		} else {
			Sprite s = ((Sprite) widgetActions.cache.get(
					bodyModelId * -1662392291));
			if (s == null) {
				loadMissingModels(settings, (byte) 106);
				s = ((Sprite) widgetActions.cache.get(
						bodyModelId * -1662392291));
			}
			return s;
		}
	}

	/**
	 * Reads opcodes until a 0 byte. For example, the bytes 2, 5, 0 set widthScale from the 5 and
	 * then stop. decodeAllFields and decodeLoop do the same.
	 */
	void decodeAll(PacketBuffer data) {
		for (;;) {
			int propertyId = data.readUnsignedByte(-1130636365);
			if (0 == propertyId) {
				break;
			}
			decodeProperty(data, propertyId, (byte) 7);
		}
		return;
	}

	/**
	 * For each of the four model ids, builds an image only if the id is non-negative, not yet
	 * cached, and its archive entry reports ready. Entries that are not ready are skipped and
	 * retried on a later miss. Each image is cached under its own id, so later lookups of any of
	 * the four can hit.
	 */
	void loadMissingModels(RenderSettings settings, byte dummy) {
		ArchiveStore store = widgetActions.archiveStore;
		Sprite image;
		if (-1763325033 * modelId >= 0 && null == widgetActions.cache.get(modelId * -1763325033)
				&& store.isReady(-1763325033 * modelId, (byte) 39)) {
			DrawSurface rawModel = ArrayUtils.loadSurface(store,
					modelId * -1763325033);
			image = settings.createModelImage(rawModel, true);
			widgetActions.cache.put(image, modelId * -1763325033);
		}
		if (-637726915 * headModelId >= 0 && widgetActions.cache.get(
				headModelId * -637726915) == null
				&& store.isReady(headModelId * -637726915, (byte) 92)) {
			DrawSurface rawModel = ArrayUtils.loadSurface(store,
					headModelId * -637726915);
			image = settings.createModelImage(rawModel, true);
			widgetActions.cache.put(image,
					headModelId * -637726915);
		}
		if (bodyModelId * -1662392291 >= 0 && widgetActions.cache.get(
				bodyModelId * -1662392291) == null
				&& store.isReady(-1662392291 * bodyModelId, (byte) 22)) {
			DrawSurface rawModel = ArrayUtils.loadSurface(store,
					-1662392291 * bodyModelId);
			image = settings.createModelImage(rawModel, true);
			widgetActions.cache.put(image,
					bodyModelId * -1662392291);
		}
		if (altModelId * -1074453173 >= 0 && widgetActions.cache.get(
				-1074453173 * altModelId) == null
				&& store.isReady(-1074453173 * altModelId,
						(byte) 78)) {
			DrawSurface rawModel = ArrayUtils.loadSurface(store,
					-1074453173 * altModelId);
			image = settings.createModelImage(rawModel, true);
			widgetActions.cache.put(image, -1074453173 * altModelId);
		}
		return;
	}

	/**
	 * A negative alt id falls back to the head model, which may itself be null. getAltModelCached
	 * and getAltModelFallback do the same.
	 */
	public Sprite getAltModel(RenderSettings settings, int unused) {
		if (altModelId * -1074453173 < 0) {
			return (getHeadModel(settings, 830154950));
		} else {
			Sprite s = ((Sprite) widgetActions.cache.get(
					altModelId * -1074453173));
			if (null == s) {
				loadMissingModels(settings, (byte) 59);
				s = ((Sprite) widgetActions.cache.get(
						-1074453173 * altModelId));
			}
			return s;
		}
	}

	void decodeAllFields(PacketBuffer data) {
		for (;;) {
			int propertyId = data.readUnsignedByte(-1130636365);
			if (0 == propertyId) {
				break;
			}
			decodeProperty(data, propertyId, (byte) 7);
		}
		return;
	}

	void decodeOption(PacketBuffer data, int optionId) {
		if (1 == optionId) {
			data.readUnsignedShort((byte) -66);
		} else if (2 == optionId) {
			widthScale = data.readUnsignedByte(-1130636365) * -1726717603;
		} else if (optionId == 3) {
			heightScale = data.readUnsignedByte(-1130636365) * 459981689;
		} else if (4 == optionId) {
			ambientLevel = 0;
		} else if (optionId == 5) {
			contrast = data.readUnsignedShort((byte) -5) * 826630301;
		} else if (6 == optionId) {
			data.readUnsignedByte(-1130636365);
		} else if (7 == optionId) {
			modelId = data.readSmartId(367994014) * 656499751;
		} else if (optionId == 8) {
			headModelId = data.readSmartId(-899648256) * -888094699;
		} else if (optionId == 9) {
			bodyModelId = data.readSmartId(-1530651198) * 704649781;
		} else if (10 == optionId) {
			altModelId = data.readSmartId(-1430709126) * 641678435;
		} else if (11 == optionId) {
			ambientLevel = data.readUnsignedShort((byte) -6) * -1009042927;
		}
		return;
	}

	public Sprite getAltModelCached(RenderSettings settings) {
		if (altModelId * -1074453173 < 0) {
			return (getHeadModel(settings, 2098588366));
		} else {
			Sprite s = ((Sprite) widgetActions.cache.get(
					altModelId * -1074453173));
			if (null == s) {
				loadMissingModels(settings, (byte) 76);
				s = ((Sprite) widgetActions.cache.get(
						-1074453173 * altModelId));
			}
			return s;
		}
	}

	public Sprite getModelOrDefault(RenderSettings settings, byte dummy) {
		if (modelId * -1763325033 < 0) {
			return null;
		} else {
			Sprite s = ((Sprite) widgetActions.cache.get(-1763325033 * modelId));
			if (s == null) {
				loadMissingModels(settings, (byte) 28);
				s = ((Sprite) widgetActions.cache.get(modelId * -1763325033));
			}
			return s;
		}
	}

	void decodeValue(PacketBuffer data, int valueId) {
		if (1 == valueId) {
			data.readUnsignedShort((byte) -113);
		} else if (2 == valueId) {
			widthScale = data.readUnsignedByte(-1130636365) * -1726717603;
		} else if (valueId == 3) {
			heightScale = data.readUnsignedByte(-1130636365)
					* 459981689;
		} else if (4 == valueId) {
			ambientLevel = 0;
		} else if (valueId == 5) {
			contrast = data.readUnsignedShort((byte) -42) * 826630301;
		} else if (6 == valueId) {
			data.readUnsignedByte(-1130636365);
		} else if (7 == valueId) {
			modelId = data.readSmartId(-1530773506) * 656499751;
		} else if (valueId == 8) {
			headModelId = data.readSmartId(-293705979) * -888094699;
		} else if (valueId == 9) {
			bodyModelId = data.readSmartId(84891782) * 704649781;
		} else if (10 == valueId) {
			altModelId = data.readSmartId(-2040427111) * 641678435;
		} else if (11 == valueId) {
			ambientLevel = data.readUnsignedShort((byte) -52) * -1009042927;
		}
		return;
	}

	/**
	 * Fields start from fixed constants rather than zero; no decode branch writes flags, so it
	 * keeps this value.
	 */
	NpcAppearance() {
		widthScale = 2068642723;
		heightScale = 1331213703;
		ambientLevel = 1009042927;
		contrast = 2029546222;
		flags = 1193201805;
		modelId = -656499751;
		headModelId = 888094699;
		bodyModelId = -704649781;
		altModelId = -641678435;
	}

	public Sprite getModelCached(RenderSettings settings) {
		if (modelId * -1763325033 < 0) {
			return null;
		} else {
			Sprite s = ((Sprite) widgetActions.cache.get(-1763325033 * modelId));
			if (s == null) {
				loadMissingModels(settings, (byte) 127);
				s = ((Sprite) widgetActions.cache.get(modelId * -1763325033));
			}
			return s;
		}
	}

	public Sprite getHeadModelCached(RenderSettings settings) {
		if (headModelId * -637726915 < 0) {
			return null;
		} else {
			Sprite s = ((Sprite) widgetActions.cache.get(-637726915 * headModelId));
			if (null == s) {
				loadMissingModels(settings, (byte) 37);
				s = ((Sprite) widgetActions.cache.get(headModelId * -637726915));
			}
			return s;
		}
	}

	public Sprite getHeadModelFallback(RenderSettings settings) {
		if (headModelId * -637726915 < 0) {
			return null;
		} else {
			Sprite s = ((Sprite) widgetActions.cache.get(-637726915 * headModelId));
			if (null == s) {
				loadMissingModels(settings, (byte) 119);
				s = ((Sprite) widgetActions.cache.get(headModelId * -637726915));
			}
			return s;
		}
	}

	public Sprite getBodyModelFallback(RenderSettings settings) {
		if (-1662392291 * bodyModelId < 0) {
			return getModelOrDefault(settings, (byte) -13);
		} else {
			Sprite s = ((Sprite) widgetActions.cache.get(bodyModelId * -1662392291));
			if (s == null) {
				loadMissingModels(settings, (byte) 119);
				s = ((Sprite) widgetActions.cache.get(bodyModelId * -1662392291));
			}
			return s;
		}
	}

	void decodeProperty(PacketBuffer data, int propertyId, byte dummy) {
		if (1 == propertyId) {
			data.readUnsignedShort((byte) -68);
		} else if (2 == propertyId) {
			widthScale = data.readUnsignedByte(-1130636365) * -1726717603;
		} else if (propertyId == 3) {
			heightScale = data.readUnsignedByte(-1130636365) * 459981689;
		} else if (4 == propertyId) {
			ambientLevel = 0;
		} else if (propertyId == 5) {
			contrast = data.readUnsignedShort((byte) -20) * 826630301;
		} else if (6 == propertyId) {
			data.readUnsignedByte(-1130636365);
		} else if (7 == propertyId) {
			modelId = data.readSmartId(-1395597879) * 656499751;
		} else if (propertyId == 8) {
			headModelId = data.readSmartId(-424448221) * -888094699;
		} else if (propertyId == 9) {
			bodyModelId = data.readSmartId(682316001) * 704649781;
		} else if (10 == propertyId) {
			altModelId = data.readSmartId(339036781) * 641678435;
		} else if (11 == propertyId) {
			ambientLevel = data.readUnsignedShort((byte) -25) * -1009042927;
		}
		return;
	}

	void decodeLoop(PacketBuffer data, int dummy) {
		for (;;) {
			int propertyId = data.readUnsignedByte(-1130636365);
			if (0 == propertyId) {
				break;
			}
			decodeProperty(data, propertyId, (byte) 7);
		}
		return;
	}

	public Sprite getAltModelFallback(RenderSettings settings) {
		if (altModelId * -1074453173 < 0) {
			return (getHeadModel(settings, 1569661276));
		} else {
			Sprite s = ((Sprite) widgetActions.cache.get(altModelId * -1074453173));
			if (null == s) {
				loadMissingModels(settings, (byte) 57);
				s = ((Sprite) widgetActions.cache.get(-1074453173 * altModelId));
			}
			return s;
		}
	}

	/**
	 * Reads one id from the int stack, then passes the component for the full id, the matching
	 * panel and the context to setFlagFromStack.
	 */
	static final void pushLookup(ScriptContext ctx, int dummy) {
		int lookup_id = ctx.intStack[((ctx.intStackSize -= 1577301031) * 2028895127)];
		// the upper 16 bits of the id select the group
		NodeFactory.setFlagFromStack(ComponentRef.getComponentById(lookup_id), 
				ComponentRef.panels[lookup_id >> 16], ctx, 1870702419);
	}

	/**
	 * Writes the number of available display resolutions when LoaderUtils.enabled is set and 0
	 * otherwise, so scripts get exactly one value either way.
	 */
	static final void pushArrayLength(ScriptContext ctx, int dummy) {
		if (LoaderUtils.enabled) {
			DisplayDescriptor[] availableRes = TypeSlot
					.getAvailableResolutions(-1882120222);
			ctx.intStack[((ctx.intStackSize += 1577301031) * 2028895127) - 1] = availableRes.length;
		} else {
			ctx.intStack[((ctx.intStackSize += 1577301031) * 2028895127) - 1] = 0;
		}
	}

	/**
	 * Chooses the secondary or primary frame as pushAreaSize does, and hands its component and
	 * panel to ScriptRunner.execute.
	 */
	static final void pushRegionCoords(ScriptContext ctx, int dummy) {
		Frame frame = ctx.useSecondaryFrame ? ctx.secondaryFrame
				: ctx.primaryFrame;
		ScriptRunner.execute(frame.component,
				frame.panel, ctx,
				(short) 21829);
	}

	/**
	 * Reads five values starting at the index derived from the adjusted size and writes one
	 * result: currentVal mapped linearly from the range startRange..endRange onto
	 * startVal..endVal. For example, values 0, 100, 10, 20, 15 give (15-10)*(100-0)/(20-10)+0 =
	 * 50. Integer division truncates, and equal startRange and endRange throw ArithmeticException.
	 */
	static final void interpolate(ScriptContext ctx, short dummy) {
		ctx.intStackSize -= -703429437;
		int startVal = ctx.intStack[ctx.intStackSize * 2028895127];
		int endVal = ctx.intStack[ctx.intStackSize * 2028895127 + 1];
		int startRange = ctx.intStack[ctx.intStackSize * 2028895127 + 2];
		int endRange = ctx.intStack[ctx.intStackSize * 2028895127 + 3];
		int currentVal = ctx.intStack[ctx.intStackSize * 2028895127 + 4];
		ctx.intStack[(ctx.intStackSize += 1577301031) * 2028895127 - 1] = (currentVal - startRange)
				* (endVal - startVal) / (endRange - startRange) + startVal;
	}

	/**
	 * Reads the render info first and the rotation after it, since both come from the same buffer
	 * in that order. The render info's fields, some passed through constant factors, go into an
	 * ExtendedLocationSpawn along with the rotation.
	 */
	public static LocationSpawn decodeRotatedSpawn(
			PacketBuffer data, int dummy) {
		LocationSpawn info = (MessageException.readRenderInfo(data,
				(byte) -52));
		int rotation = data.readRotation((byte) 95);
		return (new ExtendedLocationSpawn(
				info.spawnId * -341555919,
				info.spanMode,
				info.actionHandler,
				-1893302543 * info.paramA, 1100863159 *
				info.paramB, rotation));
	}

	/**
	 * Writes the camera zoom limit from LocationDescriptor into the next int stack slot, without
	 * reading anything from the stack.
	 */
	static final void pushTimestamp(
			ScriptContext ctx, byte dummy) {
		ctx.intStack[((ctx.intStackSize += 1577301031) * 2028895127) - 1] = (LocationDescriptor
				.getCameraZoomLimit(-1696335555));
	}
}
