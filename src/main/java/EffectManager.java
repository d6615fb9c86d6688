/*
 * Decodes a packet into a list of typed effects and applies them to a matching record; it also
 * holds several static script-stack operations. The packet gives two longs, stored scaled, then
 * type bytes, each followed by that effect's data, up to a 0 byte. Applying checks the record's
 * key and counter against that pair through fixed multipliers, walks the effect list, then steps
 * the record's counter.
 */
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class EffectManager {

	static final int TYPE_TWO = 2;

	long counterKey = -5824321866137345969L;

	static final int TYPE_ONE = 1;

	static final int TYPE_FIVE = 5;

	/**
	 * Filled by readEffects, with one node per type byte.
	 */
	NodeList effects = new NodeList();

	static final int TYPE_THREE = 3;

	static final int TYPE_FOUR = 4;

	/**
	 * Scaled copy of the first long read; it must match the record's key.
	 */
	long baseKey;

	public void applyEffects(VersionedRecord record, int unused) {
		// Only applies to the record whose key and counter this manager was decoded for
		if ((3401098856066297101L * record.key) != (6337542946866488623L * baseKey) || (3764796047755911145L * record.counter) != (-3758309421899527855L * counterKey)) {
			throw new RuntimeException("");
		}
		for (Effect linkable = (Effect) effects.cursorFromEnd(1297685871); null != linkable; linkable = (Effect) effects.cursorNextForward(109366141)) {
			linkable.applyTo(record, (byte) 46);
		}
		// Changing the counter makes the check above fail on the next call, so the effects apply
		// at most once per counter value until readEffects runs again.
		record.counter += 2306586019424348249L;
	}

	void readEffects(PacketBuffer packet, byte unused) {
		baseKey = -2134716601599721009L * packet.readLong(-632719445);
		counterKey = 5824321866137345969L * packet.readLong(-632719445);
		// Type bytes repeat until a 0 byte, and decode consumes each effect's data before the next
		// type is read. Example: bytes 2, data, 5, data, 0 give a TypeTwoEffect and a
		// TypeFiveEffect.
		for (int i = packet.readUnsignedByte(-1130636365); i != 0; i = packet.readUnsignedByte(-1130636365)) {
			Effect effect;
			if (i == TYPE_ONE) {
				effect = new TypeOneEffect(this);
			} else if (i == TYPE_FOUR) {
				effect = new TypeFourEffect(this);
			} else if (i == TYPE_THREE) {
				effect = new TypeThreeEffect(this);
			} else if (i == TYPE_TWO) {
				effect = new TypeTwoEffect(this);
			} else {
				// Any type outside 1 to 5 aborts decoding and leaves earlier effects in the list.
				if (TYPE_FIVE != i) {
					throw new RuntimeException("");
				}
				effect = new TypeFiveEffect(this);
			}
			effect.decode(packet, -351180813);
			effects.linkFirst(effect, -1559227804);
		}
	}

	public EffectManager(PacketBuffer packet) {
		readEffects(packet, (byte) -20);
	}

	/**
	 * Same check, effect walk and counter step as applyEffects.
	 */
	public void applyEffectsCached(VersionedRecord record) {
		if ((3401098856066297101L * record.key) != (6337542946866488623L * baseKey) || (3764796047755911145L * record.counter) != (-3758309421899527855L * counterKey)) {
			throw new RuntimeException("");
		}
		for (Effect linkable = (Effect) effects.cursorFromEnd(1854788447); null != linkable; linkable = (Effect) effects.cursorNextForward(-117041407)) {
			linkable.applyTo(record, (byte) 63);
		}
		record.counter += 2306586019424348249L;
	}

	static final void setArrayElement(ComponentRef component, ScriptContext context, int unused) {
		int value = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
		// The value is read before the index, and the index is made zero-based, so a script index
		// of 1 addresses slot 0.
		int index = context.intStack[(context.intStackSize -= 1577301031) * 2028895127] - 1;
		int resolvedIndex = index;
		// Only the two component types tested here accept this operation; any other throws.
		if (6 != component.type * -1812766933 && 2 != -1812766933 * component.type) {
			throw new RuntimeException("");
		}
		ObjectDefinition7 definition = PlaybackStatus.objectLoader.getDefinition(component.modelId * -1496457985, -1813732674);
		// The override copy is built on first use and reused afterwards; its boolean is true for
		// the first of the two accepted types.
		if (null == component.modelOverrides) {
			component.modelOverrides = new ModelCopy(definition, 6 == -1812766933 * component.type);
		}
		component.modelOverrides.key = Clock2.packLastIndex(-1255230523) * -5388388126814432033L;
		// With a slot map (the recolour slot map of opcode 44), the index must lie inside the map
		// and is replaced by the mapped slot. The result must also fit the recolour values, or the
		// call throws.
		if (definition.slotMapA != null) {
			if (index < 0 || index >= definition.slotMapA.length) {
				throw new RuntimeException("");
			}
			resolvedIndex = definition.slotMapA[index];
		}
		if (null != definition.posValues && resolvedIndex >= 0 && resolvedIndex < definition.posValues.length) {
			component.modelOverrides.shortValues[resolvedIndex] = (short) value;
			LoaderUtils.markComponentFlag(component, -1193678115);
		} else {
			throw new RuntimeException("");
		}
	}

	static final void pushCurrentDay(ScriptContext context, int unused) {
		long millis = Clock.getMonotonicTimeAdjusted(-696308235);
		// Whole days since the clock's zero, minus a fixed constant. Example: 11746 days of
		// milliseconds push 1.
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = (int) (millis / 86400000L) - 11745;
	}

	/**
	 * The text comes from the object stack. Of the two ints, the lower slot is the wrap width and
	 * the one above is the font id; the number of lines the text wraps to is pushed (a missing
	 * font's metrics throw).
	 */
	static final void callScriptMethod(ScriptContext context, int unused) {
		String method = (String) context.objectStack[(context.objectStackSize -= 1803340247) * -443336217];
		context.intStackSize -= -1140365234;
		int arg = context.intStack[2028895127 * context.intStackSize];
		int id = context.intStack[1 + 2028895127 * context.intStackSize];
		SpriteLoadRequest instance = CameraSetupAction.loadFileData(LoginState.fontMetricsArchive, id, 0, (byte) 0);
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = instance.countLines(method, arg, IconSprites.icons, (byte) 3);
	}

	public static void setClientPosition(int tileX, int tileY, int tileZ, byte unused) {
		// Tile coordinates are scaled by 8 through the shift, so tileX 10 gives 80.
		int x = tileX << 3;
		int y = tileY << 3;
		int z = tileZ << 3;
		client.positionX = x;
		client.positionY = y;
		// The camera fields follow the new position only in the one cache-limit mode tested here.
		if (SpawnData.cacheLimit * 488900011 == 6) {
			CameraPitch.pitch = -2000712423 * x;
			RegionFlagHelper.counter = -1537205343 * y;
			CameraHeight.height = -590265975 * z;
		}
		SceneUpdater.refresh(2128100476);
		client.positionChanged = true;
	}

	static void resetState(int unused) {
		StateFlags.active = false;
		ScreenLayout.enableAllSlots((byte) -43);
	}

	/**
	 * EOFException is swallowed, so a file shorter than length fills only its own bytes and leaves
	 * the rest of data as it was.
	 */
	static void readFileFully(File file, byte[] data, int length, int unused) throws IOException {
		DataInputStream dis = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
		try {
			dis.readFully(data, 0, length);
		} catch (EOFException ignored) {
		}
		dis.close();
	}

	static final void dispatchOpcode(ScriptContext context, int unused) {
		// The popped int becomes the packet argument.
		RequirementCheck.sendPacket(context.intStack[(context.intStackSize -= 1577301031) * 2028895127], (byte) 1);
	}

}
