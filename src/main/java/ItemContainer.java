/*
 * Keeps item slots per container as two parallel arrays: item ids in slotKeys, with -1 for an
 * empty slot, and amounts in slotValues. setValue creates and grows containers in the static
 * subsByKey table, keyed by container id plus a sign bit for the secondary set. The static query
 * and clear methods find a container through ContainerLookup.lookupCachedSub and treat a missing
 * one as empty, returning 0 or -1. The buildModel methods merge a container's items into one
 * render model, keyed by a CRC-64 in the static modelCache, which each cacheStamp setter clears.
 */
import java.util.Calendar;

/**
 * Instances are stored as nodes in subsByKey through putNode, and resetSub calls the inherited
 * unlink on them.
 */
public class ItemContainer extends ModelBuffer {
	// CRC-64 over the slot ids, layout id, colours and variant flag; used as the model cache key
	long computeCrc64(int[] ids, int layoutId, int[] colours, boolean variant, int dummy) {
		// Each step is the table-driven byte update crc = (crc >>> 8) ^ table[(crc ^ b) & 0xFF].
		// It starts from all ones and is not inverted at the end.
		long[] crcTable = PacketBuffer.crcTable;
		long crc = -1L;
		// Only the low 16 bits of layoutId are hashed, high byte first. A layoutId of -1 therefore
		// feeds the bytes 0xFF and 0xFF.
		crc = crc >>> 8 ^ crcTable[(int) ((crc ^ layoutId >> 8) & 0xFF)];
		crc = crc >>> 8 ^ crcTable[(int) ((crc ^ layoutId) & 0xFF)];
		for (int i = 0; i < ids.length; i++) {
			// Each id goes in as four bytes, most significant first. Empty slots (-1) still change
			// the hash, so the number of slots is part of the key as well as their contents.
			crc = crc >>> 8 ^ crcTable[(int) ((crc ^ ids[i] >> 24) & 0xFF)];
			crc = crc >>> 8 ^ crcTable[(int) ((crc ^ ids[i] >> 16) & 0xFF)];
			crc = crc >>> 8 ^ crcTable[(int) ((crc ^ ids[i] >> 8) & 0xFF)];
			crc = crc >>> 8 ^ crcTable[(int) ((crc ^ ids[i]) & 0xFF)];
		}
		// colours[0..9] are hashed, and only the low byte of each. A non-null colours array
		// shorter than ten entries throws here.
		if (colours != null) {
			for (int i = 0; i < 10; i++) {
				crc = crc >>> 8 ^ crcTable[(int) ((crc ^ colours[i]) & 0xFF)];
			}
		}
		// The variant flag is fed as one last byte, 0 or 1, so inputs that differ only in this
		// flag get different keys.
		return crc >>> 8 ^ crcTable[(int) ((crc ^ (variant ? 1 : 0)) & 0xFF)];
	}

	/**
	 * Returns the merged model for this container's items under an optional layout, reusing
	 * modelCache where it can. Returns null while any item's worn models are not ready. With an
	 * animator, the result is a copy with the animation layer drawn on it.
	 */
	final ModelRenderer2 buildModel(RenderSettings toolkit, int flags, AnimationController animator, int layoutId, boolean variant, PlayerAppearance appearance, int dummy) {
		ModelRenderer2 model = null;
		int mask = flags;
		SlotLayout spec = null;
		if (-1 != layoutId) {
			// A layoutId of -1 means no layout: the slots are used in their stored order and no
			// offsets are applied.
			spec = LayoutLoaders.layoutLoader.getLayout(layoutId, -1857427466);
		}
		// keys refers to slotKeys itself unless a slot map exists. Nothing below writes to keys,
		// so the stored slots are never changed here.
		int[] keys = slotKeys;
		if (null != spec && spec.slotMap != null) {
			// slotMap names, for each output position, the stored slot to take. For example,
			// slotMap {2,0,7} with slotKeys {10,-1,30} gives keys {30,10,-1}, because 7 is past
			// the stored length.
			keys = new int[spec.slotMap.length];
			for (int i = 0; i < spec.slotMap.length; i++) {
				int idx = spec.slotMap[i];
				if (idx >= 0 && idx < slotKeys.length) {
					keys[i] = slotKeys[idx];
				} else {
					keys[i] = -1;
				}
			}
		}
		if (null != animator) {
			// The animator's draw flags are merged in before the cache check, so both the rebuild
			// test and the later copy see them.
			mask |= animator.getDrawFlags((byte) -31);
		}
		// Colours take part in the key only when an appearance is given. The same key is used both
		// for the lookup and for storing a newly built model.
		long crc = computeCrc64(keys, layoutId, appearance != null ? appearance.colours : null, variant, 534337951);
		if (modelCache != null) {
			model = (ModelRenderer2) modelCache.get(crc);
		}
		// A cached model is reused only when queryLimitD returns 0 for its priority and the wanted
		// mask. Otherwise the model is rebuilt, and queryLimit first combines the wanted mask with
		// the old model's priority.
		if (model == null || toolkit.queryLimitD(model.getPriority(), mask) != 0) {
			if (model != null) {
				mask = toolkit.queryLimit(mask, model.getPriority());
			}
			int copy = mask;
			// Every slot is checked before any model data is built. This way no partial model is
			// made or cached, and the caller gets null and can try again on a later call.
			boolean missing = false;
			for (int i = 0; i < keys.length; i++) {
				if (-1 != keys[i] && !ListNodeIterator.definitions.getDefinition(keys[i], (byte) -32)
						.areWornModelsReady(variant, null, -980423228)) {
					missing = true;
				}
			}
			if (missing) {
				return null;
			}
			// Entries stay null for empty slots. The ModelData3 constructor receives the whole
			// array together with its length.
			ModelData3[] denmods = new ModelData3[keys.length];
			for (int i = 0; i < keys.length; i++) {
				if (-1 != keys[i]) {
					denmods[i] = ListNodeIterator.definitions.getDefinition(keys[i], (byte) 47).buildWornModelWithIndex(variant, null,
							-1534116165);
				}
			}
			// Offset row i applies to output position i, after slotMap, not to stored slot i. Each
			// row holds x, y, z, then pitch, yaw, roll. Rotation runs before translation, and
			// parts that are all zero are skipped.
			if (null != spec && spec.slotOffsets != null) {
				for (int i = 0; i < spec.slotOffsets.length; i++) {
					if (spec.slotOffsets[i] != null) {
						if (null != denmods[i]) {
							int x = spec.slotOffsets[i][0];
							int y = spec.slotOffsets[i][1];
							int z = spec.slotOffsets[i][2];
							int pitch = spec.slotOffsets[i][3];
							int yaw = spec.slotOffsets[i][4];
							int roll = spec.slotOffsets[i][5];
							if (pitch != 0 || 0 != yaw || 0 != roll) {
								denmods[i].rotateVertices(pitch, yaw, roll);
							}
							if (0 != x || 0 != y || 0 != z) {
								denmods[i].translateVertices(x, y, z);
							}
						}
					}
				}
			}
			ModelData3 merged = new ModelData3(denmods, denmods.length);
			if (null != appearance) {
				// The 0x4000 flag is added only to the flags passed to createSprite. mask, which
				// later goes to setBrightness and the animated copy, does not get it.
				copy |= 0x4000;
			}
			// The current cacheStamp, times a constant, goes into each new model. Because of this,
			// every stamp setter also clears modelCache, so no model built under an old stamp is
			// found afterwards.
			model = toolkit.createSprite(merged, copy, -160132671 * cacheStamp, 66, 856);
			if (null != appearance) {
				// For each of the ten appearance colour indices, every entry in the matching
				// Panel.tileOverlaysCache row is passed to setPosition. The second argument is the
				// PooledNode.tileHeightsCache value chosen by that colour. Colour values at or
				// past the row's length are skipped.
				for (int i = 0; i < 10; i++) {
					for (int j = 0; j < Panel.tileOverlaysCache[i].length; j++) {
						if (appearance.colours[i] < PooledNode.tileHeightsCache[i][j].length) {
							model.setPosition(Panel.tileOverlaysCache[i][j],
									PooledNode.tileHeightsCache[i][j][appearance.colours[i]]);
						}
					}
				}
			}
			if (null != modelCache) {
				// setBrightness gets the final mask, without 0x4000, before the model is stored
				// under the crc computed above.
				model.setBrightness(mask);
				modelCache.putDefault(model, crc);
			}
		}
		if (null == animator) {
			return model;
		}
		// drawLayer is applied only to the result of copy. The model that was put in modelCache is
		// not passed to drawLayer.
		model = model.copy((byte) 1, mask, true);
		animator.drawLayer(model, 0, (byte) 1);
		return model;
	}

	/**
	 * A new container holds one empty slot. setValue grows both arrays together, so they keep the
	 * same length.
	 */
	int[] slotKeys = { -1 };
	int[] slotValues = { 0 };
	/**
	 * Holds the stamp already multiplied by a constant in the setters. buildModel multiplies it
	 * again by another constant before passing it to createSprite.
	 */
	static int cacheStamp;
	/**
	 * Maps the key built in setValue, a container id with bit 31 set for the secondary set, to its
	 * ItemContainer. 32 is the table's construction argument.
	 */
	static NodeHashTable subsByKey = new NodeHashTable(32);
	/**
	 * Shared by all buildModel methods and keyed by the CRC from computeCrc64.
	 */
	static ReferenceCache modelCache = new ReferenceCache(11);
	static int pendingCount;

	public static int getFreeSlots(int containerId, boolean secondary) {
		// The secondary set always reports 0 free slots, without looking anything up.
		if (secondary) {
			return 0;
		}
		ItemContainer sub = ContainerLookup.lookupCachedSub(containerId, secondary, -1167660830);
		if (sub == null) {
			// With no stored container, the whole capacity from the slot definition, scaled by a
			// constant, counts as free.
			return ClientSetupUtil.slotDefinitions.getDefinition(containerId, 1522037961).slotCount * -835997759;
		}
		int free = 0;
		for (int i = 0; i < sub.slotKeys.length; i++) {
			if (-1 == sub.slotKeys[i]) {
				free++;
			}
		}
		// The result is the empty stored slots plus the capacity slots past the stored array. For
		// example, capacity 28 with 5 stored slots, 2 of them -1, gives 2 + (28 - 5) = 25. If more
		// slots are stored than the capacity, the second term is negative.
		return free + (ClientSetupUtil.slotDefinitions.getDefinition(containerId, 1963774091).slotCount * -835997759
				- sub.slotKeys.length);
	}

	public static int sumScaledStat(int containerId, int paramId, boolean byAmount, boolean secondary) {
		ItemContainer sub = ContainerLookup.lookupCachedSub(containerId, secondary, -1872220996);
		if (sub == null) {
			return 0;
		}
		int total = 0;
		for (int i = 0; i < sub.slotKeys.length; i++) {
			// Only ids inside the item definition range are read. Empty slots (-1) and ids that
			// are too large add nothing.
			if (sub.slotKeys[i] >= 0 && sub.slotKeys[i] < ListNodeIterator.definitions.totalSize * 1269465711) {
				// Items without the param use the param definition's default int, scaled by a
				// constant.
				int statValue = ListNodeIterator.definitions.getDefinition(sub.slotKeys[i], (byte) -17).getParamIntOrDefault(paramId,
						ClientSetupUtil.loader6.loadDefinition(paramId, (byte) -10).defaultInt * -162093731, 1730621261);
				if (byAmount) {
					// For example, amounts 3 and 1 with a stat of 5 each give 20 when byAmount is
					// set and 10 otherwise. The sum uses plain int arithmetic and wraps on
					// overflow.
					total += sub.slotValues[i] * statValue;
				} else {
					total += statValue;
				}
			}
		}
		return total;
	}

	static void setValue(int containerId, int slot, int itemId, int amount, boolean secondary) {
		// the sign bit of the key separates the secondary set
		long key = containerId | (secondary ? Integer.MIN_VALUE : 0);
		// The first write to a key creates its container, which starts with one empty slot.
		ItemContainer sub = (ItemContainer) subsByKey.findNode(key);
		if (sub == null) {
			sub = new ItemContainer();
			subsByKey.putNode(sub, key);
		}
		// Growing to slot + 1 keeps the old entries and fills the gap with empty slots. For
		// example, length 1 and slot 4 give length 5, with slots 1 to 3 set to -1 and 0. The
		// arrays never shrink here. A negative slot throws at the index below.
		if (sub.slotKeys.length <= slot) {
			int[] keys = new int[slot + 1];
			int[] vals = new int[slot + 1];
			for (int i = 0; i < sub.slotKeys.length; i++) {
				keys[i] = sub.slotKeys[i];
				vals[i] = sub.slotValues[i];
			}
			for (int i = sub.slotKeys.length; i < slot; i++) {
				keys[i] = -1;
				vals[i] = 0;
			}
			sub.slotKeys = keys;
			sub.slotValues = vals;
		}
		// An itemId of -1 makes the slot read as empty to the other methods, but the amount is
		// still stored.
		sub.slotKeys[slot] = itemId;
		sub.slotValues[slot] = amount;
	}

	/**
	 * Returns the amount in a slot. A missing container or an index outside the stored arrays
	 * gives 0, so slots past the stored length read like empty ones.
	 */
	public static int getValueAtOrZero(int containerId, int slot, boolean secondary) {
		ItemContainer sub = ContainerLookup.lookupCachedSub(containerId, secondary, -1424065676);
		if (null == sub) {
			return 0;
		}
		if (slot >= 0 && slot < sub.slotValues.length) {
			return sub.slotValues[slot];
		}
		return 0;
	}

	/**
	 * Same computation as sumScaledStat: the param value per valid item, times the amount when
	 * byAmount is set.
	 */
	public static int sumScaledStatCopy(int containerId, int paramId, boolean byAmount, boolean secondary) {
		ItemContainer sub = ContainerLookup.lookupCachedSub(containerId, secondary, -1645255399);
		if (sub == null) {
			return 0;
		}
		int total = 0;
		for (int i = 0; i < sub.slotKeys.length; i++) {
			if (sub.slotKeys[i] >= 0 && sub.slotKeys[i] < ListNodeIterator.definitions.totalSize * 1269465711) {
				int statValue = ListNodeIterator.definitions.getDefinition(sub.slotKeys[i], (byte) 19).getParamIntOrDefault(paramId,
						ClientSetupUtil.loader6.loadDefinition(paramId, (byte) -55).defaultInt * -162093731, -2125139453);
				if (byAmount) {
					total += sub.slotValues[i] * statValue;
				} else {
					total += statValue;
				}
			}
		}
		return total;
	}

	/**
	 * Empties every stored slot of one container but leaves the container in place.
	 */
	static void clearEntries(int containerId, boolean secondary) {
		ItemContainer sub = ContainerLookup.lookupCachedSub(containerId, secondary, -1101361546);
		if (null == sub) {
			return;
		}
		// The arrays keep their length, so getFreeSlots counts these slots as free within the
		// capacity rather than past it.
		for (int i = 0; i < sub.slotKeys.length; i++) {
			sub.slotKeys[i] = -1;
			sub.slotValues[i] = 0;
		}
	}

	/**
	 * Calls clear on the shared model cache but leaves cacheStamp unchanged, unlike the
	 * setCacheStamp methods.
	 */
	static void clearModelCache() {
		modelCache.clear(-89064713);
	}

	/**
	 * Also called by sumMatchingCount for each matching slot. A missing container or an
	 * out-of-range slot gives 0.
	 */
	public static int getValue(int containerId, int slot, boolean secondary) {
		ItemContainer sub = ContainerLookup.lookupCachedSub(containerId, secondary, -1732239932);
		if (null == sub) {
			return 0;
		}
		if (slot >= 0 && slot < sub.slotValues.length) {
			return sub.slotValues[slot];
		}
		return 0;
	}

	/**
	 * Amount lookup with the same bounds and fallback of 0 as getValue.
	 */
	public static int getValueAlt(int containerId, int slot, boolean secondary) {
		ItemContainer sub = ContainerLookup.lookupCachedSub(containerId, secondary, -1663654011);
		if (null == sub) {
			return 0;
		}
		if (slot >= 0 && slot < sub.slotValues.length) {
			return sub.slotValues[slot];
		}
		return 0;
	}

	/**
	 * Same emptying as clearEntries: ids become -1 and amounts 0, and the array length is kept.
	 */
	static void clearEntriesCopy(int containerId, boolean secondary) {
		ItemContainer sub = ContainerLookup.lookupCachedSub(containerId, secondary, -1270278228);
		if (null == sub) {
			return;
		}
		for (int i = 0; i < sub.slotKeys.length; i++) {
			sub.slotKeys[i] = -1;
			sub.slotValues[i] = 0;
		}
	}

	/**
	 * Unlike the clear methods, this leaves the slot arrays alone and calls unlink on the
	 * container itself.
	 */
	static void resetSub(int containerId, boolean secondary) {
		ItemContainer sub = ContainerLookup.lookupCachedSub(containerId, secondary, -1096239747);
		if (sub == null) {
			return;
		}
		sub.unlink((byte) 36);
	}

	/**
	 * Same emptying as clearEntries, keeping the array length.
	 */
	static void clearEntriesAlt(int containerId, boolean secondary) {
		ItemContainer sub = ContainerLookup.lookupCachedSub(containerId, secondary, -1180831818);
		if (null == sub) {
			return;
		}
		for (int i = 0; i < sub.slotKeys.length; i++) {
			sub.slotKeys[i] = -1;
			sub.slotValues[i] = 0;
		}
	}

	/**
	 * Follows the same steps as buildModel and uses the same cache and key, so a model built by
	 * either one is found by the other for the same inputs.
	 */
	final ModelRenderer2 buildModelAlt1(RenderSettings toolkit, int flags, AnimationController animator, int layoutId, boolean variant, PlayerAppearance appearance) {
		ModelRenderer2 model = null;
		int mask = flags;
		SlotLayout spec = null;
		if (-1 != layoutId) {
			spec = LayoutLoaders.layoutLoader.getLayout(layoutId, 1337389406);
		}
		int[] keys = slotKeys;
		if (null != spec && spec.slotMap != null) {
			keys = new int[spec.slotMap.length];
			for (int i = 0; i < spec.slotMap.length; i++) {
				int idx = spec.slotMap[i];
				if (idx >= 0 && idx < slotKeys.length) {
					keys[i] = slotKeys[idx];
				} else {
					keys[i] = -1;
				}
			}
		}
		if (null != animator) {
			mask |= animator.getDrawFlags((byte) -119);
		}
		long crc = computeCrc64(keys, layoutId, appearance != null ? appearance.colours : null, variant, 601057166);
		if (modelCache != null) {
			model = (ModelRenderer2) modelCache.get(crc);
		}
		if (model == null || toolkit.queryLimitD(model.getPriority(), mask) != 0) {
			if (model != null) {
				mask = toolkit.queryLimit(mask, model.getPriority());
			}
			int copy = mask;
			boolean missing = false;
			for (int i = 0; i < keys.length; i++) {
				if (-1 != keys[i] && !ListNodeIterator.definitions.getDefinition(keys[i], (byte) 17)
						.areWornModelsReady(variant, null, -980423228)) {
					missing = true;
				}
			}
			if (missing) {
				return null;
			}
			ModelData3[] denmods = new ModelData3[keys.length];
			for (int i = 0; i < keys.length; i++) {
				if (-1 != keys[i]) {
					denmods[i] = ListNodeIterator.definitions.getDefinition(keys[i], (byte) 51).buildWornModelWithIndex(variant, null,
							-586458487);
				}
			}
			if (null != spec && spec.slotOffsets != null) {
				for (int i = 0; i < spec.slotOffsets.length; i++) {
					if (spec.slotOffsets[i] != null) {
						if (null != denmods[i]) {
							int x = spec.slotOffsets[i][0];
							int y = spec.slotOffsets[i][1];
							int z = spec.slotOffsets[i][2];
							int pitch = spec.slotOffsets[i][3];
							int yaw = spec.slotOffsets[i][4];
							int roll = spec.slotOffsets[i][5];
							if (pitch != 0 || 0 != yaw || 0 != roll) {
								denmods[i].rotateVertices(pitch, yaw, roll);
							}
							if (0 != x || 0 != y || 0 != z) {
								denmods[i].translateVertices(x, y, z);
							}
						}
					}
				}
			}
			ModelData3 merged = new ModelData3(denmods, denmods.length);
			if (null != appearance) {
				copy |= 0x4000;
			}
			model = toolkit.createSprite(merged, copy, -160132671 * cacheStamp, 66, 856);
			if (null != appearance) {
				for (int i = 0; i < 10; i++) {
					for (int j = 0; j < Panel.tileOverlaysCache[i].length; j++) {
						if (appearance.colours[i] < PooledNode.tileHeightsCache[i][j].length) {
							model.setPosition(Panel.tileOverlaysCache[i][j],
									PooledNode.tileHeightsCache[i][j][appearance.colours[i]]);
						}
					}
				}
			}
			if (null != modelCache) {
				model.setBrightness(mask);
				modelCache.putDefault(model, crc);
			}
		}
		if (null == animator) {
			return model;
		}
		model = model.copy((byte) 1, mask, true);
		animator.drawLayer(model, 0, (byte) 1);
		return model;
	}

	/**
	 * Same steps as buildModel: remap through the layout, check the cache by CRC, check readiness,
	 * build and merge, apply offsets and colours, then animate a copy.
	 */
	final ModelRenderer2 buildModelAlt2(RenderSettings toolkit, int flags, AnimationController animator, int layoutId, boolean variant, PlayerAppearance appearance) {
		ModelRenderer2 model = null;
		int mask = flags;
		SlotLayout spec = null;
		if (-1 != layoutId) {
			spec = LayoutLoaders.layoutLoader.getLayout(layoutId, 216728104);
		}
		int[] keys = slotKeys;
		if (null != spec && spec.slotMap != null) {
			keys = new int[spec.slotMap.length];
			for (int i = 0; i < spec.slotMap.length; i++) {
				int idx = spec.slotMap[i];
				if (idx >= 0 && idx < slotKeys.length) {
					keys[i] = slotKeys[idx];
				} else {
					keys[i] = -1;
				}
			}
		}
		if (null != animator) {
			mask |= animator.getDrawFlags((byte) -118);
		}
		long crc = computeCrc64(keys, layoutId, appearance != null ? appearance.colours : null, variant, 1734420361);
		if (modelCache != null) {
			model = (ModelRenderer2) modelCache.get(crc);
		}
		if (model == null || toolkit.queryLimitD(model.getPriority(), mask) != 0) {
			if (model != null) {
				mask = toolkit.queryLimit(mask, model.getPriority());
			}
			int copy = mask;
			boolean missing = false;
			for (int i = 0; i < keys.length; i++) {
				if (-1 != keys[i] && !ListNodeIterator.definitions.getDefinition(keys[i], (byte) 39)
						.areWornModelsReady(variant, null, -980423228)) {
					missing = true;
				}
			}
			if (missing) {
				return null;
			}
			ModelData3[] denmods = new ModelData3[keys.length];
			for (int i = 0; i < keys.length; i++) {
				if (-1 != keys[i]) {
					denmods[i] = ListNodeIterator.definitions.getDefinition(keys[i], (byte) -18).buildWornModelWithIndex(variant, null,
							-293109299);
				}
			}
			if (null != spec && spec.slotOffsets != null) {
				for (int i = 0; i < spec.slotOffsets.length; i++) {
					if (spec.slotOffsets[i] != null) {
						if (null != denmods[i]) {
							int x = spec.slotOffsets[i][0];
							int y = spec.slotOffsets[i][1];
							int z = spec.slotOffsets[i][2];
							int pitch = spec.slotOffsets[i][3];
							int yaw = spec.slotOffsets[i][4];
							int roll = spec.slotOffsets[i][5];
							if (pitch != 0 || 0 != yaw || 0 != roll) {
								denmods[i].rotateVertices(pitch, yaw, roll);
							}
							if (0 != x || 0 != y || 0 != z) {
								denmods[i].translateVertices(x, y, z);
							}
						}
					}
				}
			}
			ModelData3 merged = new ModelData3(denmods, denmods.length);
			if (null != appearance) {
				copy |= 0x4000;
			}
			model = toolkit.createSprite(merged, copy, -160132671 * cacheStamp, 66, 856);
			if (null != appearance) {
				for (int i = 0; i < 10; i++) {
					for (int j = 0; j < Panel.tileOverlaysCache[i].length; j++) {
						if (appearance.colours[i] < PooledNode.tileHeightsCache[i][j].length) {
							model.setPosition(Panel.tileOverlaysCache[i][j],
									PooledNode.tileHeightsCache[i][j][appearance.colours[i]]);
						}
					}
				}
			}
			if (null != modelCache) {
				model.setBrightness(mask);
				modelCache.putDefault(model, crc);
			}
		}
		if (null == animator) {
			return model;
		}
		model = model.copy((byte) 1, mask, true);
		animator.drawLayer(model, 0, (byte) 1);
		return model;
	}

	/**
	 * Same result as getFreeSlots: 0 for the secondary set, otherwise the empty stored slots plus
	 * the capacity past the stored length.
	 */
	public static int getFreeSlotsCopy(int containerId, boolean secondary) {
		if (secondary) {
			return 0;
		}
		ItemContainer sub = ContainerLookup.lookupCachedSub(containerId, secondary, -1444488464);
		if (sub == null) {
			return ClientSetupUtil.slotDefinitions.getDefinition(containerId, 1088757630).slotCount * -835997759;
		}
		int free = 0;
		for (int i = 0; i < sub.slotKeys.length; i++) {
			if (-1 == sub.slotKeys[i]) {
				free++;
			}
		}
		return free + (ClientSetupUtil.slotDefinitions.getDefinition(containerId, 2035522026).slotCount * -835997759
				- sub.slotKeys.length);
	}

	/**
	 * Calls unlink on the container as resetSub does. A missing container is ignored.
	 */
	static void resetSubCopy(int containerId, boolean secondary) {
		ItemContainer sub = ContainerLookup.lookupCachedSub(containerId, secondary, -1590937385);
		if (sub == null) {
			return;
		}
		sub.unlink((byte) 63);
	}

	/**
	 * Adds amounts from getValue for occupied slots whose item category matches.
	 * Unlike sumScaledStat, no upper bound is checked on the id before the lookup.
	 */
	public static int sumMatchingCount(int containerId, int category, boolean secondary) {
		int total = 0;
		ItemContainer sub = ContainerLookup.lookupCachedSub(containerId, secondary, -1065391896);
		if (null == sub) {
			return 0;
		}
		// Negative ids are skipped before the definition lookup.
		for (int i = 0; i < sub.slotKeys.length; i++) {
			// The item's sizeX, scaled by a constant, is what gets compared with category. Each
			// match adds the amount read back through getValue, which looks the container up
			// again.
			if (sub.slotKeys[i] >= 0
					&& ListNodeIterator.definitions.getDefinition(sub.slotKeys[i], (byte) -17).sizeX
							* -2056835053 == category) {
				total += getValue(containerId, i, secondary);
			}
		}
		return total;
	}

	/**
	 * Same computation as sumScaledStat, including the range check and the param default.
	 */
	public static int sumScaledStatAlt(int containerId, int paramId, boolean byAmount, boolean secondary) {
		ItemContainer sub = ContainerLookup.lookupCachedSub(containerId, secondary, -2098707071);
		if (sub == null) {
			return 0;
		}
		int total = 0;
		for (int i = 0; i < sub.slotKeys.length; i++) {
			if (sub.slotKeys[i] >= 0 && sub.slotKeys[i] < ListNodeIterator.definitions.totalSize * 1269465711) {
				int statValue = ListNodeIterator.definitions.getDefinition(sub.slotKeys[i], (byte) 18).getParamIntOrDefault(paramId,
						ClientSetupUtil.loader6.loadDefinition(paramId, (byte) -70).defaultInt * -162093731, -636821508);
				if (byAmount) {
					total += sub.slotValues[i] * statValue;
				} else {
					total += statValue;
				}
			}
		}
		return total;
	}

	/**
	 * Same create-and-grow logic as setValue, with the same sign-bit key for the secondary set.
	 */
	static void setValueCopy(int containerId, int slot, int itemId, int amount, boolean secondary) {
		long key = containerId | (secondary ? Integer.MIN_VALUE : 0);
		ItemContainer sub = (ItemContainer) subsByKey.findNode(key);
		if (sub == null) {
			sub = new ItemContainer();
			subsByKey.putNode(sub, key);
		}
		if (sub.slotKeys.length <= slot) {
			int[] keys = new int[slot + 1];
			int[] vals = new int[slot + 1];
			for (int i = 0; i < sub.slotKeys.length; i++) {
				keys[i] = sub.slotKeys[i];
				vals[i] = sub.slotValues[i];
			}
			for (int i = sub.slotKeys.length; i < slot; i++) {
				keys[i] = -1;
				vals[i] = 0;
			}
			sub.slotKeys = keys;
			sub.slotValues = vals;
		}
		sub.slotKeys[slot] = itemId;
		sub.slotValues[slot] = amount;
	}

	public static int sumValuesByKey(int containerId, int itemId, boolean secondary) {
		ItemContainer sub = ContainerLookup.lookupCachedSub(containerId, secondary, -1837815287);
		if (sub == null) {
			return 0;
		}
		// Asking for -1, the empty marker, returns 0 instead of summing the empty slots.
		if (itemId == -1) {
			return 0;
		}
		int total = 0;
		// Adds the amounts of every slot holding the item, so an item spread over several slots is
		// totalled. For example, amounts 2 and 5 of the same id give 7.
		for (int i = 0; i < sub.slotValues.length; i++) {
			if (itemId == sub.slotKeys[i]) {
				total += sub.slotValues[i];
			}
		}
		return total;
	}

	/**
	 * Uses the same byte sequence and table as computeCrc64, so both return the same key for the
	 * same inputs.
	 */
	long computeCrc64Variant(int[] ids, int layoutId, int[] colours, boolean variant) {
		long[] crcTable = PacketBuffer.crcTable;
		long crc = -1L;
		crc = crc >>> 8 ^ crcTable[(int) ((crc ^ layoutId >> 8) & 0xFF)];
		crc = crc >>> 8 ^ crcTable[(int) ((crc ^ layoutId) & 0xFF)];
		for (int i = 0; i < ids.length; i++) {
			crc = crc >>> 8 ^ crcTable[(int) ((crc ^ ids[i] >> 24) & 0xFF)];
			crc = crc >>> 8 ^ crcTable[(int) ((crc ^ ids[i] >> 16) & 0xFF)];
			crc = crc >>> 8 ^ crcTable[(int) ((crc ^ ids[i] >> 8) & 0xFF)];
			crc = crc >>> 8 ^ crcTable[(int) ((crc ^ ids[i]) & 0xFF)];
		}
		if (colours != null) {
			for (int i = 0; i < 10; i++) {
				crc = crc >>> 8 ^ crcTable[(int) ((crc ^ colours[i]) & 0xFF)];
			}
		}
		return crc >>> 8 ^ crcTable[(int) ((crc ^ (variant ? 1 : 0)) & 0xFF)];
	}

	/**
	 * Same total as sumValuesByKey, with the same early 0 for a missing container or an itemId of
	 * -1.
	 */
	public static int sumValuesByKeyCopy(int containerId, int itemId, boolean secondary) {
		ItemContainer sub = ContainerLookup.lookupCachedSub(containerId, secondary, -1339851039);
		if (sub == null) {
			return 0;
		}
		if (itemId == -1) {
			return 0;
		}
		int total = 0;
		for (int i = 0; i < sub.slotValues.length; i++) {
			if (itemId == sub.slotKeys[i]) {
				total += sub.slotValues[i];
			}
		}
		return total;
	}

	/**
	 * Same steps as buildModel, sharing modelCache, so it returns null under the same readiness
	 * conditions.
	 */
	final ModelRenderer2 buildModelAlt3(RenderSettings toolkit, int flags, AnimationController animator, int layoutId, boolean variant, PlayerAppearance appearance) {
		ModelRenderer2 model = null;
		int mask = flags;
		SlotLayout spec = null;
		if (-1 != layoutId) {
			spec = LayoutLoaders.layoutLoader.getLayout(layoutId, 1716320715);
		}
		int[] keys = slotKeys;
		if (null != spec && spec.slotMap != null) {
			keys = new int[spec.slotMap.length];
			for (int i = 0; i < spec.slotMap.length; i++) {
				int idx = spec.slotMap[i];
				if (idx >= 0 && idx < slotKeys.length) {
					keys[i] = slotKeys[idx];
				} else {
					keys[i] = -1;
				}
			}
		}
		if (null != animator) {
			mask |= animator.getDrawFlags((byte) -62);
		}
		long crc = computeCrc64(keys, layoutId, appearance != null ? appearance.colours : null, variant, 1188052476);
		if (modelCache != null) {
			model = (ModelRenderer2) modelCache.get(crc);
		}
		if (model == null || toolkit.queryLimitD(model.getPriority(), mask) != 0) {
			if (model != null) {
				mask = toolkit.queryLimit(mask, model.getPriority());
			}
			int copy = mask;
			boolean missing = false;
			for (int i = 0; i < keys.length; i++) {
				if (-1 != keys[i] && !ListNodeIterator.definitions.getDefinition(keys[i], (byte) -71)
						.areWornModelsReady(variant, null, -980423228)) {
					missing = true;
				}
			}
			if (missing) {
				return null;
			}
			ModelData3[] denmods = new ModelData3[keys.length];
			for (int i = 0; i < keys.length; i++) {
				if (-1 != keys[i]) {
					denmods[i] = ListNodeIterator.definitions.getDefinition(keys[i], (byte) -67).buildWornModelWithIndex(variant, null,
							-925825460);
				}
			}
			if (null != spec && spec.slotOffsets != null) {
				for (int i = 0; i < spec.slotOffsets.length; i++) {
					if (spec.slotOffsets[i] != null) {
						if (null != denmods[i]) {
							int x = spec.slotOffsets[i][0];
							int y = spec.slotOffsets[i][1];
							int z = spec.slotOffsets[i][2];
							int pitch = spec.slotOffsets[i][3];
							int yaw = spec.slotOffsets[i][4];
							int roll = spec.slotOffsets[i][5];
							if (pitch != 0 || 0 != yaw || 0 != roll) {
								denmods[i].rotateVertices(pitch, yaw, roll);
							}
							if (0 != x || 0 != y || 0 != z) {
								denmods[i].translateVertices(x, y, z);
							}
						}
					}
				}
			}
			ModelData3 merged = new ModelData3(denmods, denmods.length);
			if (null != appearance) {
				copy |= 0x4000;
			}
			model = toolkit.createSprite(merged, copy, -160132671 * cacheStamp, 66, 856);
			if (null != appearance) {
				for (int i = 0; i < 10; i++) {
					for (int j = 0; j < Panel.tileOverlaysCache[i].length; j++) {
						if (appearance.colours[i] < PooledNode.tileHeightsCache[i][j].length) {
							model.setPosition(Panel.tileOverlaysCache[i][j],
									PooledNode.tileHeightsCache[i][j][appearance.colours[i]]);
						}
					}
				}
			}
			if (null != modelCache) {
				model.setBrightness(mask);
				modelCache.putDefault(model, crc);
			}
		}
		if (null == animator) {
			return model;
		}
		model = model.copy((byte) 1, mask, true);
		animator.drawLayer(model, 0, (byte) 1);
		return model;
	}

	/**
	 * Same steps as buildModel; the animator branch returns a drawn-on copy instead of the cached
	 * model.
	 */
	final ModelRenderer2 buildModelAlt4(RenderSettings toolkit, int flags, AnimationController animator, int layoutId, boolean variant, PlayerAppearance appearance) {
		ModelRenderer2 model = null;
		int mask = flags;
		SlotLayout spec = null;
		if (-1 != layoutId) {
			spec = LayoutLoaders.layoutLoader.getLayout(layoutId, -1012869631);
		}
		int[] keys = slotKeys;
		if (null != spec && spec.slotMap != null) {
			keys = new int[spec.slotMap.length];
			for (int i = 0; i < spec.slotMap.length; i++) {
				int idx = spec.slotMap[i];
				if (idx >= 0 && idx < slotKeys.length) {
					keys[i] = slotKeys[idx];
				} else {
					keys[i] = -1;
				}
			}
		}
		if (null != animator) {
			mask |= animator.getDrawFlags((byte) -44);
		}
		long crc = computeCrc64(keys, layoutId, appearance != null ? appearance.colours : null, variant, 1168292176);
		if (modelCache != null) {
			model = (ModelRenderer2) modelCache.get(crc);
		}
		if (model == null || toolkit.queryLimitD(model.getPriority(), mask) != 0) {
			if (model != null) {
				mask = toolkit.queryLimit(mask, model.getPriority());
			}
			int copy = mask;
			boolean missing = false;
			for (int i = 0; i < keys.length; i++) {
				if (-1 != keys[i] && !ListNodeIterator.definitions.getDefinition(keys[i], (byte) -40)
						.areWornModelsReady(variant, null, -980423228)) {
					missing = true;
				}
			}
			if (missing) {
				return null;
			}
			ModelData3[] denmods = new ModelData3[keys.length];
			for (int i = 0; i < keys.length; i++) {
				if (-1 != keys[i]) {
					denmods[i] = ListNodeIterator.definitions.getDefinition(keys[i], (byte) 29).buildWornModelWithIndex(variant, null,
							955398828);
				}
			}
			if (null != spec && spec.slotOffsets != null) {
				for (int i = 0; i < spec.slotOffsets.length; i++) {
					if (spec.slotOffsets[i] != null) {
						if (null != denmods[i]) {
							int x = spec.slotOffsets[i][0];
							int y = spec.slotOffsets[i][1];
							int z = spec.slotOffsets[i][2];
							int pitch = spec.slotOffsets[i][3];
							int yaw = spec.slotOffsets[i][4];
							int roll = spec.slotOffsets[i][5];
							if (pitch != 0 || 0 != yaw || 0 != roll) {
								denmods[i].rotateVertices(pitch, yaw, roll);
							}
							if (0 != x || 0 != y || 0 != z) {
								denmods[i].translateVertices(x, y, z);
							}
						}
					}
				}
			}
			ModelData3 merged = new ModelData3(denmods, denmods.length);
			if (null != appearance) {
				copy |= 0x4000;
			}
			model = toolkit.createSprite(merged, copy, -160132671 * cacheStamp, 66, 856);
			if (null != appearance) {
				for (int i = 0; i < 10; i++) {
					for (int j = 0; j < Panel.tileOverlaysCache[i].length; j++) {
						if (appearance.colours[i] < PooledNode.tileHeightsCache[i][j].length) {
							model.setPosition(Panel.tileOverlaysCache[i][j],
									PooledNode.tileHeightsCache[i][j][appearance.colours[i]]);
						}
					}
				}
			}
			if (null != modelCache) {
				model.setBrightness(mask);
				modelCache.putDefault(model, crc);
			}
		}
		if (null == animator) {
			return model;
		}
		model = model.copy((byte) 1, mask, true);
		animator.drawLayer(model, 0, (byte) 1);
		return model;
	}

	/**
	 * Instances are created in setValue and setValueCopy.
	 */
	ItemContainer() {
	}

	/**
	 * Returns -1 both for a truly empty slot and for a missing container or out-of-range slot, so
	 * callers cannot tell these cases apart.
	 */
	public static int getKeyAt(int containerId, int slot, boolean secondary) {
		ItemContainer sub = ContainerLookup.lookupCachedSub(containerId, secondary, -1653750764);
		if (null == sub) {
			return -1;
		}
		if (slot >= 0 && slot < sub.slotKeys.length) {
			return sub.slotKeys[slot];
		}
		return -1;
	}

	static void setCacheStamp(int stamp) {
		// The stamp is stored multiplied by a constant. The cache is cleared right after, so no
		// model built with the old stamp is returned under the new one.
		cacheStamp = -483754431 * stamp;
		modelCache.clear(504024754);
	}

	static String formatTimestamp(long millis, int dummy, boolean primary, int dummy2) {
		Calendar cal;
		// primary picks TileFetcher's setter and CalendarHolder.utcCalendar; otherwise
		// CalendarUtil's setter and CalendarHolder.calendar are used. The setter is called with
		// millis before any field is read.
		if (primary) {
			TileFetcher.setCalendarTime(millis);
			cal = CalendarHolder.utcCalendar;
		} else {
			CalendarUtil.setCalendarTime(millis);
			cal = CalendarHolder.calendar;
		}
		// Calendar fields 5, 2, 1, 11 and 12 are DAY_OF_MONTH, MONTH, YEAR, HOUR_OF_DAY and
		// MINUTE. MONTH counts from 0, hence the + 1.
		int day = cal.get(5);
		int month = cal.get(2) + 1;
		int year = cal.get(1);
		int hour = cal.get(11);
		int minute = cal.get(12);
		// Each part is written as two digits using /10 and %10, giving dd/MM/yy HH:mm. For
		// example, day 5 becomes 05, minute 7 becomes 07, and only the last two digits of the year
		// appear. Starting with Integer.toString makes the whole expression string concatenation
		// rather than int addition.
		return Integer.toString(day / 10) + day % 10 + "/" + month / 10 + month % 10 + "/" + year % 100 / 10 + year % 10
				+ " " + hour / 10 + hour % 10 + ":" + minute / 10 + minute % 10;
	}

	static int resolveIndex(EntryGroup node, SpriteLoadRequest resolver, byte dummy) {
		// Returns the width the resolver measures for the group's label from
		// ContextMenu.getGroupLabel, using TextLookupProvider.sprites.
		return resolver.stringWidth(ContextMenu.getGroupLabel(node), TextLookupProvider.sprites, (byte) 2);
	}

	/**
	 * Clears modelCache like clearModelCache and leaves cacheStamp unchanged.
	 */
	static void clearModelCacheAltB() {
		modelCache.clear(-1177192945);
	}

	static void setCacheStampAlt(int stamp) {
		// Same as setCacheStamp: stores the stamp times the constant, then clears modelCache.
		cacheStamp = -483754431 * stamp;
		modelCache.clear(-856702931);
	}

	static void setCacheStampAltB(int stamp) {
		// Same as setCacheStamp: stores the scaled stamp and clears the cache.
		cacheStamp = -483754431 * stamp;
		modelCache.clear(-1907504545);
	}

	static void setCacheStampAltC(int stamp) {
		// Same as setCacheStamp. The clear must follow the store, so cached models never mix
		// stamps.
		cacheStamp = -483754431 * stamp;
		modelCache.clear(-1224738482);
	}

	/**
	 * Clears the shared model cache without changing cacheStamp.
	 */
	static void clearModelCacheAlt() {
		modelCache.clear(-54878934);
	}

	static void setCacheStampAltD(int stamp) {
		// Same as setCacheStamp: stores the scaled stamp and clears modelCache, so the next
		// buildModel call rebuilds its model.
		cacheStamp = -483754431 * stamp;
		modelCache.clear(-1877331475);
	}
}
