/*
 * Looks up Identifiable constants by integer code, either through a per-class map cache or by
 * scanning an array. It also gathers unrelated static client helpers: pumping each managed stream
 * entry and starting its audio once, and testing powers of two. Others push the active widget id
 * onto a script stack, read a sprite descriptor from a packet, choose a buffer by display scale,
 * and update a script frame's component. The five findEnumByCode variants share cache, keyed only
 * by class, so the first variant called for a class builds the map that all five then read.
 */
import java.util.HashMap;
import java.util.Map;

public class EnumLookup {
	// Maps each enum class to its constants keyed by code.
	static Map cache = new HashMap();
	static EntryNode cachedEntry;
	static MenuEntry firstEntry;

	public static Identifiable findEnumByCodeA(Class enumClass, int i) {
		// Holding the lock across both the miss check and the fill keeps two threads from building
		// the same class's map at once; reads of an already filled map also take the lock.
		synchronized (cache) {
			Map byCode = (Map) cache.get(enumClass);
			if (null == byCode) {
				byCode = new HashMap();
				// Requires enumClass to be an enum whose constants implement Identifiable;
				// getEnumConstants returns null for non-enum classes, which fails at the length
				// check.
				Identifiable[] constants = (Identifiable[]) enumClass.getEnumConstants();
				for (int index = 0; index < constants.length; index++) {
					Identifiable constant = constants[index];
					// If two constants report the same code, the later one in declaration order
					// replaces the earlier one in the map.
					byCode.put(constant.getValue(-1095463309), constant);
				}
				cache.put(enumClass, byCode);
			}
			// i is boxed for the lookup; a code that no constant produced gives null rather than
			// an exception.
			return (Identifiable) byCode.get(i);
		}
	}

	public static Identifiable findEnumByCodeB(Class enumClass, int i) {
		synchronized (cache) {
			Map byCode = (Map) cache.get(enumClass);
			if (null == byCode) {
				byCode = new HashMap();
				Identifiable[] constants = (Identifiable[]) enumClass.getEnumConstants();
				for (int index = 0; index < constants.length; index++) {
					Identifiable constant = constants[index];
					byCode.put(constant.getValue(499415444), constant);
				}
				cache.put(enumClass, byCode);
			}
			return (Identifiable) byCode.get(i);
		}
	}

	public static Identifiable findEnumByCodeC(Class enumClass, int i) {
		synchronized (cache) {
			Map byCode = (Map) cache.get(enumClass);
			if (null == byCode) {
				byCode = new HashMap();
				Identifiable[] constants = (Identifiable[]) enumClass.getEnumConstants();
				for (int index = 0; index < constants.length; index++) {
					Identifiable constant = constants[index];
					byCode.put(constant.getValue(-666063677), constant);
				}
				cache.put(enumClass, byCode);
			}
			return (Identifiable) byCode.get(i);
		}
	}

	public static Identifiable findEnumByCodeD(Class enumClass, int i) {
		synchronized (cache) {
			Map byCode = (Map) cache.get(enumClass);
			if (null == byCode) {
				byCode = new HashMap();
				Identifiable[] constants = (Identifiable[]) enumClass.getEnumConstants();
				for (int index = 0; index < constants.length; index++) {
					Identifiable constant = constants[index];
					byCode.put(constant.getValue(-1203061999), constant);
				}
				cache.put(enumClass, byCode);
			}
			return (Identifiable) byCode.get(i);
		}
	}

	public static Identifiable findEnumByCodeE(Class enumClass, int i) {
		synchronized (cache) {
			Map byCode = (Map) cache.get(enumClass);
			if (null == byCode) {
				byCode = new HashMap();
				Identifiable[] constants = (Identifiable[]) enumClass.getEnumConstants();
				for (int index = 0; index < constants.length; index++) {
					Identifiable constant = constants[index];
					byCode.put(constant.getValue(-1681136589), constant);
				}
				cache.put(enumClass, byCode);
			}
			return (Identifiable) byCode.get(i);
		}
	}

	/**
	 * Always throws, so no instance can be made; every member is used statically.
	 */
	EnumLookup() throws Throwable {
		throw new Error();
	}

	/**
	 * Scans in array order and returns the first constant whose code equals i; an empty array or
	 * no match gives null.
	 */
	public static Identifiable findInstanceByCode(Identifiable[] values, int i) {
		Identifiable[] candidates = values;
		for (int index = 0; index < candidates.length; index++) {
			Identifiable candidate = candidates[index];
			if (i == candidate.getValue(-965095434))
				return candidate;
		}
		return null;
	}

	// The player sync looks its step directions up under this name.
	public static Identifiable forId(Identifiable[] values, int i, int unused) {
		return findInstanceByCode(values, i);
	}

	/**
	 * Same first-match scan as findInstanceByCode; only the argument passed to getValue differs.
	 */
	public static Identifiable findInstanceByCodeAlt(Identifiable[] values, int i) {
		Identifiable[] candidates = values;
		for (int index = 0; index < candidates.length; index++) {
			Identifiable candidate = candidates[index];
			if (i == candidate.getValue(466372485))
				return candidate;
		}
		return null;
	}

	/**
	 * Walks EntryManager.entries from head until next returns null. A finished stream's entry is
	 * removed; any other entry is prefetched and pumped, then has its output level set once.
	 */
	public static void processSubscriptions(byte i) {
		for (ManagedEntry subscription = (ManagedEntry) EntryManager.entries.head(-1605012728); subscription != null; subscription = (ManagedEntry) EntryManager.entries
				.next(-1641458918)) {
			if (subscription.stream.isFinished()) {
				EntryCleanup.remove(subscription.id * 327605167, 1518584285);
			} else {
				subscription.stream.prefetchChunks((byte) 84);
				// A pump failure is reported with the entry id and the entry is removed, but
				// execution still falls through to the audio-start check below for this same
				// entry.
				try {
					subscription.stream.pump();
				} catch (Exception e) {
					LoaderUtils.reportError("" + 327605167 * subscription.id, e, 1180604739);
					EntryCleanup.remove(327605167 * subscription.id, -1053219628);
				}
				// started is set only once an audio output exists, so an entry whose track or
				// output is not yet available is retried on every later pass; a true flag skips
				// the attempt entirely.
				if (!subscription.started && !subscription.flag) {
					VorbisStreamDecoder v1Record = subscription.stream.getAudioTrack((byte) -52);
					if (v1Record != null) {
						SampleQueue v1Future = v1Record.getAudioOutput((byte) -37);
						if (v1Future != null) {
							v1Future.setLevel(subscription.level * -2044314655, -1528449385);
							subscription.started = true;
						}
					}
				}
			}
		}
	}

	public static boolean isPowerOfTwo(int n, int i) {
		// n & -n keeps only the lowest set bit, which equals n only when n has at most one bit
		// set: 8 & -8 = 8 gives true, 12 & -12 = 4 gives false; 0 and Integer.MIN_VALUE also give
		// true.
		if (n == (n & -n))
			return true;
		return false;
	}

	static final void pushActiveWidgetId(ScriptContext context, int i) {
		// The size field is advanced before the index is derived from it. The value written is the
		// current component's id, or -1 when there is none.
		context.intStack[(context.intStackSize += 1577301031) * 2028895127
				- 1] = (null == client.currentComponent ? -1 : client.currentComponent.id * -1206620715);
	}

	public static SpriteDef readSpriteDefinition(PacketBuffer packet, int i) {
		SpriteDef base = PathingEntity.buildDescriptor(packet, (short) 27389);
		// These two reads must follow the base descriptor and stay in this order, since each read
		// advances the packet.
		int width = packet.readValue(1097722201);
		int height = packet.readValue(1097722201);
		// Copies every field of the base descriptor into the new object and appends the width and
		// height just read.
		return (new SpriteElementDescriptor(base.spanMode, base.actionHandler, 1692985189 * base.originX,
				-1643264885 * base.originY, -1625577375 * base.sizeX, -827947683 * base.sizeY,
				-172735191 * base.rotation, -1299627293 * base.offsetX, 3864871 * base.offsetY, width,
				height));
	}

	static Buffer getScaledSizeMode(int i, byte pad) {
		// Picks a buffer from i and the display factor: 3, 4 and 6 must match exactly, while
		// anything from 8 up shares one case. For example, i 1 with factor 4.0 returns
		// Clock.buffer, the same buffer as i 0 at 8.0. A factor such as 5.0 or 2.0, or an i
		// outside 0 to 2, falls through to null.
		if (i == 0) {
			if (3.0 == DisplayScale.factor)
				return ScaleBase.buffer;
			if (DisplayScale.factor == 4.0)
				return ClickVarType.buffer;
			if (DisplayScale.factor == 6.0)
				return ScaleMode.scaleBuffer;
			if (DisplayScale.factor >= 8.0)
				return Clock.buffer;
		} else if (i == 1) {
			if (DisplayScale.factor == 3.0)
				return ScaleMode.scaleBuffer;
			if (4.0 == DisplayScale.factor)
				return Clock.buffer;
			if (DisplayScale.factor == 6.0)
				return ScaleTriple.scale12;
			if (DisplayScale.factor >= 8.0)
				return ParticleEmitter.buffer;
		} else if (i == 2) {
			if (DisplayScale.factor == 3.0)
				return ScaleTriple.scale12;
			if (DisplayScale.factor == 4.0)
				return ParticleEmitter.buffer;
			if (DisplayScale.factor == 6.0)
				return ScaleSext.buffer;
			if (DisplayScale.factor >= 8.0)
				return ScaleHigh.scale32;
		}
		return null;
	}

	static final void invokeWidgetAction(ScriptContext context, int i) {
		// useSecondaryFrame selects which frame's component and panel get updated.
		Frame frame = context.useSecondaryFrame ? context.secondaryFrame : context.primaryFrame;
		WidgetActions.updateComponent(frame.component, frame.panel, true, 0, context, -774065592);
	}
}
