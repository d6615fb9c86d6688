/*
 * Keeps values under keys in a HashMap of CacheKey wrappers, with each entry also in expiryQueue
 * and, when capacity is bounded, in evictionQueue. Each public method locks the cache, sweeps out
 * entries older than the age limit when one is set, then works on the map. Each read or write of
 * an entry goes through touchEntry, which takes the entry out of the queues, updates its access
 * time and sort key, and adds it back. The static methods are script-op handlers, a pool recycler
 * and a player menu builder.
 */
import java.util.PriorityQueue;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public final class TimedCache {
	/** Per group, the data of each of its files; set and cleared with RenderUtil.groupIds. */
	static byte[][][] groupData;
	/**
	 * Null for an unbounded cache, so each use is guarded by isBounded.
	 */
	PriorityQueue evictionQueue;
	/**
	 * Serves as the maximum entry age, in milliseconds because it is compared with
	 * System.currentTimeMillis; when it reads as -1 there is no age limit and the sweeps throw
	 * instead of running.
	 */
	long startTime;
	Map map;
	PriorityQueue expiryQueue;
	/**
	 * Field initializers run before the constructor body, so the comparator exists when the
	 * constructor builds expiryQueue.
	 */
	Comparator comparator = new LongKeyComparator(this);
	/**
	 * Reading as -1 means unbounded; otherwise it is the map limit and the starting size of all
	 * three containers.
	 */
	int capacity;
	ScriptOpcodes policy;
	static byte[][][] buffers;
	static String label;
	static int counter;

	/**
	 * Same steps as touchEntry. An existing entry has to leave the queues before its keys change,
	 * because a PriorityQueue does not reorder elements in place.
	 */
	void queueEntry(CacheKey key, boolean newEntry) {
		if (!newEntry) {
			expiryQueue.remove(key);
			if (this.isBounded(2127764296) && !evictionQueue.remove(key)) {
				throw new IllegalStateException("");
			}
		}

		key.accessTime = System.currentTimeMillis() * 5178857195711439183L;
		if (this.isBounded(-1824059454)) {
			// A mode other than 0 or 1 leaves sortKey as it is but still re-adds the entry.
			switch (policy.modeValue * -1494542817) {
			case 0:
				key.sortKey += 7378732998469941289L;
				break;
			case 1:
				key.sortKey = key.accessTime * 1416476779703582983L;
			}

			evictionQueue.add(key);
		}

		expiryQueue.add(key);
	}

	/**
	 * Removes entries from the head of expiryQueue while they are older than the cutoff: with a
	 * limit of 60000 and now at 1000000 the cutoff is 940000, so an entry touched at 930000 goes
	 * and one at 950000 stops the loop. The break relies on expiryQueue keeping the oldest access
	 * at its head.
	 */
	void evictExpired() {
		if (-1L == 8115457305926581429L * startTime) {
			throw new IllegalStateException("");
		} else {
			long cutoff = System.currentTimeMillis() - 8115457305926581429L * startTime;

			while (!expiryQueue.isEmpty()) {
				CacheKey head = (CacheKey) expiryQueue.peek();
				if (head.accessTime * -4123682645336173137L >= cutoff) {
					break;
				}

				map.remove(head.key);
				expiryQueue.remove(head);
				if (this.isBounded(2013687530)) {
					evictionQueue.remove(head);
				}
			}

		}
	}

	boolean isBounded(int dummy) {
		return capacity * 209845457 != -1;
	}

	/**
	 * Sweeps first so an expired entry for the key counts as absent. An existing key keeps its
	 * wrapper and returns the old value; a new key returns null.
	 */
	public Object put(Object key, Object value) {
		synchronized (this) {
			if (startTime * 8115457305926581429L != -1L) {
				evictExpiredEntries((byte) 77);
			}

			CacheKey entry = (CacheKey) map.get(key);
			if (entry != null) {
				Object oldValue = entry.value;
				entry.value = value;
				touchEntry(entry, false, 1698070930);
				return oldValue;
			} else {
				// Each new key passes this check, so the map never grows past capacity: with
				// capacity 2 and two entries, a third key first drops the evictionQueue head from
				// the map and expiryQueue.
				if (this.isBounded(320396304) && map.size() == 209845457 * capacity) {
					CacheKey evicted = (CacheKey) evictionQueue.remove();
					map.remove(evicted.key);
					expiryQueue.remove(evicted);
				}

				entry = new CacheKey(value, key);
				map.put(key, entry);
				touchEntry(entry, true, 1970216502);
				return null;
			}
		}
	}

	/**
	 * Same path as put, including the single eviction when a bounded cache is full.
	 */
	public Object putOrReplace(Object key, Object value, int ttlSeconds) {
		synchronized (this) {
			if (-1L != 8115457305926581429L * startTime) {
				evictExpiredEntries((byte) 6);
			}

			CacheKey existing = (CacheKey) map.get(key);
			if (existing != null) {
				Object oldValue = existing.value;
				existing.value = value;
				touchEntry(existing, false, 2037366248);
				return oldValue;
			} else {
				if (this.isBounded(2133169530) && map.size() == capacity * 209845457) {
					CacheKey evicted = (CacheKey) evictionQueue.remove();
					map.remove(evicted.key);
					expiryQueue.remove(evicted);
				}

				CacheKey entry = new CacheKey(value, key);
				map.put(key, entry);
				touchEntry(entry, true, 1984064913);
				return null;
			}
		}
	}

	/**
	 * Same sweep as evictExpired.
	 */
	void purgeExpired() {
		if (-1L == startTime * 8115457305926581429L) {
			throw new IllegalStateException("");
		} else {
			long currentTime = System.currentTimeMillis();
			long threshold = currentTime - startTime * 8115457305926581429L;

			while (!expiryQueue.isEmpty()) {
				CacheKey oldest = (CacheKey) expiryQueue.peek();
				if (oldest.accessTime * -4123682645336173137L >= threshold) {
					break;
				}

				map.remove(oldest.key);
				expiryQueue.remove(oldest);
				if (this.isBounded(-604665084)) {
					evictionQueue.remove(oldest);
				}
			}

		}
	}

	/**
	 * Returns null for a missing key and for one just swept as expired; a hit is re-queued with a
	 * fresh access time.
	 */
	public Object getCached(Object key, int ttlSeconds) {
		synchronized (this) {
			if (-1L != 8115457305926581429L * startTime) {
				evictExpiredEntries((byte) 82);
			}

			CacheKey entry = (CacheKey) map.get(key);
			if (null == entry) {
				return null;
			} else {
				touchEntry(entry, false, 2055096341);
				return entry.value;
			}
		}
	}

	/**
	 * The sweep the public methods run first, only when an age limit is set, since it throws
	 * otherwise.
	 */
	void evictExpiredEntries(byte flags) {
		if (startTime * 8115457305926581429L == -1L) {
			throw new IllegalStateException("");
		} else {
			long currentTime = System.currentTimeMillis();
			long threshold = currentTime - 8115457305926581429L * startTime;

			while (!expiryQueue.isEmpty()) {
				CacheKey oldest = (CacheKey) expiryQueue.peek();
				if (oldest.accessTime * -4123682645336173137L >= threshold) {
					break;
				}

				map.remove(oldest.key);
				expiryQueue.remove(oldest);
				if (this.isBounded(2063943493)) {
					evictionQueue.remove(oldest);
				}
			}

		}
	}

	/**
	 * Same test as isBounded, as are isSizeLimited, isCapped and hasMaxSize.
	 */
	boolean hasCapacity() {
		return capacity * 209845457 != -1;
	}

	boolean isSizeLimited() {
		return capacity * 209845457 != -1;
	}

	boolean isCapped() {
		return capacity * 209845457 != -1;
	}

	boolean hasMaxSize() {
		return capacity * 209845457 != -1;
	}

	/**
	 * Does not touch the entry: drops it from the map and both queues and returns its value, or
	 * null for an absent or expired key.
	 */
	public Object removeCached(Object key, byte dummy) {
		synchronized (this) {
			if (startTime * 8115457305926581429L != -1L) {
				evictExpiredEntries((byte) 73);
			}

			CacheKey entry = (CacheKey) map.remove(key);
			if (entry != null) {
				expiryQueue.remove(entry);
				if (this.isBounded(-1821682538)) {
					evictionQueue.remove(entry);
				}

				return entry.value;
			} else {
				return null;
			}
		}
	}

	public Object get(Object key) {
		synchronized (this) {
			if (-1L != 8115457305926581429L * startTime) {
				evictExpiredEntries((byte) 40);
			}

			CacheKey entry = (CacheKey) map.get(key);
			if (null == entry) {
				return null;
			} else {
				touchEntry(entry, false, 2024113595);
				return entry.value;
			}
		}
	}

	public Object putEntry(Object key, Object value) {
		synchronized (this) {
			if (-1L != 8115457305926581429L * startTime) {
				evictExpiredEntries((byte) 109);
			}

			CacheKey entry = (CacheKey) map.get(key);
			if (entry != null) {
				Object oldValue = entry.value;
				entry.value = value;
				touchEntry(entry, false, 1888017740);
				return oldValue;
			} else {
				if (this.isBounded(-1395961420) && map.size() == 209845457 * capacity) {
					CacheKey evicted = (CacheKey) evictionQueue.remove();
					map.remove(evicted.key);
					expiryQueue.remove(evicted);
				}

				entry = new CacheKey(value, key);
				map.put(key, entry);
				touchEntry(entry, true, 2074951650);
				return null;
			}
		}
	}

	/**
	 * An unbounded cache starts the map and expiryQueue at 64. A bounded one needs a policy and
	 * sizes each container to capacity, so a capacity reading 0 makes the PriorityQueue
	 * constructor throw IllegalArgumentException.
	 */
	TimedCache(long startTime, int capacity, ScriptOpcodes policy) {
		this.startTime = 7670131249349251485L * startTime;
		this.capacity = capacity * 854318129;
		this.policy = policy;
		if (-1 == 209845457 * this.capacity) {
			map = new HashMap(64);
			expiryQueue = new PriorityQueue(64, comparator);
			evictionQueue = null;
		} else {
			if (null == this.policy) {
				throw new IllegalArgumentException("");
			}

			map = new HashMap(209845457 * this.capacity);
			expiryQueue = new PriorityQueue(this.capacity * 209845457, comparator);
			evictionQueue = new PriorityQueue(this.capacity * 209845457);
		}

	}

	/**
	 * Same steps as removeCached.
	 */
	public Object remove(Object key) {
		synchronized (this) {
			if (-1L != 8115457305926581429L * startTime) {
				evictExpiredEntries((byte) 75);
			}

			CacheKey entry = (CacheKey) map.remove(key);
			if (null != entry) {
				expiryQueue.remove(entry);
				if (this.isBounded(2053960080)) {
					evictionQueue.remove(entry);
				}

				return entry.value;
			} else {
				return null;
			}
		}
	}

	/**
	 * Same steps as getCached.
	 */
	public Object lookup(Object key) {
		synchronized (this) {
			if (-1L != 8115457305926581429L * startTime) {
				evictExpiredEntries((byte) 81);
			}

			CacheKey entry = (CacheKey) map.get(key);
			if (null == entry) {
				return null;
			} else {
				touchEntry(entry, false, 1988487449);
				return entry.value;
			}
		}
	}

	void insertEntry(CacheKey entry, boolean override) {
		if (!override) {
			expiryQueue.remove(entry);
			if (this.isBounded(1004792842) && !evictionQueue.remove(entry)) {
				throw new IllegalStateException("");
			}
		}

		entry.accessTime = System.currentTimeMillis() * 5178857195711439183L;
		if (this.isBounded(-429085015)) {
			switch (policy.modeValue * -1494542817) {
			case 0:
				entry.sortKey += 7378732998469941289L;
				break;
			case 1:
				entry.sortKey = 1416476779703582983L * entry.accessTime;
			}

			evictionQueue.add(entry);
		}

		expiryQueue.add(entry);
	}

	void sweepExpired() {
		if (startTime * 8115457305926581429L == -1L) {
			throw new IllegalStateException("");
		}

		long now = System.currentTimeMillis();
		long threshold = now - startTime * 8115457305926581429L;

		while (!expiryQueue.isEmpty()) {
			CacheKey head = (CacheKey) expiryQueue.peek();
			if (head.accessTime * -4123682645336173137L >= threshold) {
				break;
			}

			map.remove(head.key);
			expiryQueue.remove(head);
			if (this.isBounded(-1014698408)) {
				evictionQueue.remove(head);
			}
		}

	}

	/**
	 * Passes -1 as the age limit, so entries never expire and the sweeps are skipped.
	 */
	public TimedCache(int capacity, ScriptOpcodes policy) {
		this(-1L, capacity, policy);
	}

	void cleanExpired() {
		if (startTime * 8115457305926581429L == -1L) {
			throw new IllegalStateException("");
		} else {
			long currentTime = System.currentTimeMillis();
			long cutoff = currentTime - 8115457305926581429L * startTime;

			while (!expiryQueue.isEmpty()) {
				CacheKey oldest = (CacheKey) expiryQueue.peek();
				if (oldest.accessTime * -4123682645336173137L >= cutoff) {
					break;
				}

				map.remove(oldest.key);
				expiryQueue.remove(oldest);
				if (this.isBounded(-1134786527)) {
					evictionQueue.remove(oldest);
				}
			}

		}
	}

	/**
	 * With override true the wrapper is new and in neither queue, so removal is skipped; a bounded
	 * entry missing from evictionQueue means the map and queues disagree, and
	 * IllegalStateException is thrown.
	 */
	void touchEntry(CacheKey entry, boolean override, int dummy) {
		if (!override) {
			expiryQueue.remove(entry);
			if (this.isBounded(11457175) && !evictionQueue.remove(entry)) {
				throw new IllegalStateException("");
			}
		}

		// The access time must be set before re-adding, because a queue places an entry when it is
		// added.
		entry.accessTime = System.currentTimeMillis() * 5178857195711439183L;
		if (this.isBounded(-1381275254)) {
			// mode 0 bumps the use counter, mode 1 ranks by last access
			switch (policy.modeValue * -1494542817) {
			case 0:
				entry.sortKey += 7378732998469941289L;
				break;
			case 1:
				entry.sortKey = 1416476779703582983L * entry.accessTime;
			}

			evictionQueue.add(entry);
		}

		expiryQueue.add(entry);
	}

	/**
	 * Clearing sceneNode keeps a pooled tester from holding a scene node; the pool is capped at
	 * 200 and extra testers are dropped.
	 */
	static void recycle(CollisionTester tester, byte dummy) {
		tester.sceneNode = null;
		synchronized (CollisionTester.pool) {
			if (CollisionTester.pool.size() < 200) {
				CollisionTester.pool.push(tester);
			}

		}
	}

	/**
	 * A cache request for the component id is sent only when its slot reads -1 and the panel flag
	 * is clear.
	 */
	static final void executeOp(ComponentRef component, Panel group, ScriptContext ctx, int seed) {
		component.modelZoom = ctx.intStack[(ctx.intStackSize -= 1577301031) * 2028895127] * 526086277;
		LoaderUtils.markComponentFlag(component, -1419648006);
		if (-1 == 559557539 * component.slot && !group.flag) {
			DefinitionLoader5.sendCacheRequest(-1206620715 * component.id, -229778073);
		}

	}

	/**
	 * Pops two ints, statIdx below playerIdx, and pushes the scaled code of the item definition
	 * they select.
	 */
	static final void pushStat(ScriptContext context, short dummy) {
		context.intStackSize -= -1140365234;
		int statIdx = context.intStack[2028895127 * context.intStackSize];
		int playerIdx = context.intStack[context.intStackSize * 2028895127 + 1];
		int value = NameSource.nameTable.getAt(statIdx, (byte) 33).getItemDefinition(playerIdx, 1913228820).code * -69613775;
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = value;
	}

	/**
	 * An id of -1 closes nothing.
	 */
	static final void closeInterface(ScriptContext ctx, int dummy) {
		int interfaceId = ctx.intStack[(ctx.intStackSize -= 1577301031) * 2028895127];
		if (interfaceId != -1) {
			InterfaceControl.close(interfaceId, -596478953);
		}

	}

	public static void setCachedIndex(int index, int dummy) {
		CachedIndexHolder.index = index * 2067821925;
	}

	public static String getBuildString(byte dummy) {
		return InputReset.buildString;
	}

	/**
	 * The upper 16 bits of the id select the panel; pushes -1 when no linked widget exists.
	 */
	static final void pushParentWidget(ScriptContext ctx, int dummy) {
		int widgetId = ctx.intStack[(ctx.intStackSize -= 1577301031) * 2028895127];
		ComponentRef component = ComponentRef.getComponentById(widgetId);
		ComponentRef parentComponent = RasterUtil.findLinkedWidget(ComponentRef.panels[widgetId >>> 16], component, 831666875);
		ctx.intStack[(ctx.intStackSize += 1577301031) * 2028895127 - 1] = parentComponent == null ? -1 : -1206620715 * parentComponent.id;
	}

	/**
	 * Adds menu entries only while the entry count stays under 413. The local player can get only
	 * the selection entry; another player gets a label, a selection entry, one entry per player
	 * option (or one plain entry when isSelf), and a relabelled type-23 entry.
	 */
	static void addPlayerMenuOptions(Player player, boolean isSelf, int dummy) {
		if (-938768445 * Guard.entryCount < 413) {
			String text;
			if (PixelSpriteHolder.localPlayer == player) {
				if (client.selectionActive && 0 != (ValueDefinition.instanceCount * -106457033 & 16)) {
					ExperienceTable.queueNetworkRequest(client.targetVerb, client.targetName + " " + TextConstants.arrow + " " + LoginStateHandler.colorTag(16777215, -1465053709) + TextLookup.selfLabel.lookup(ChatChannel.language, -1622305872), 293596073 * NewsFetcher.fetchCountB, 16, -1, 0L, 0, 0, true, false, 1297544125 * player.seedValue, false, (byte) 12);
				}

			} else {
				// skillTotal 0 shows a combat-level label, -1 the name alone, any other value a
				// skill label.
				if (-880466197 * player.skillTotal == 0) {
					boolean inRange = true;
					if (-1 != -1677569473 * PixelSpriteHolder.localPlayer.combatLevel && player.combatLevel * -1677569473 != -1) {
						// Out of range when the rank gap exceeds the smaller combat level: levels
						// 10 and 15 give a limit of 10, so ranks 50 and 63, a gap of 13, get the
						// plain color tag instead of rankColor.
						int rangeLimit = -1677569473 * PixelSpriteHolder.localPlayer.combatLevel < -1677569473 * player.combatLevel ? -1677569473 * PixelSpriteHolder.localPlayer.combatLevel : player.combatLevel * -1677569473;
						int levelDiff = -1778907941 * PixelSpriteHolder.localPlayer.rankLevel - player.rankLevel * -1778907941;
						if (levelDiff < 0) {
							levelDiff = -levelDiff;
						}

						if (levelDiff > rangeLimit) {
							inRange = false;
						}
					}

					String levelLabel = client.clientMode == ClientMode.alternateMode ? TextLookup.levelLabel.lookup(ChatChannel.language, 71586081) : TextLookup.altLevelLabel.lookup(ChatChannel.language, 1145714462);
					// Below maxLevel the label shows rank plus the gap, so rank 40 with max 45
					// reads 40+5.
					if (-1778907941 * player.rankLevel >= -100103341 * player.maxLevel) {
						text = player.getDisplayName(true, (byte) 51) + (inRange ? RenderSettings.rankColor(player.rankLevel * -1778907941, -1778907941 * PixelSpriteHolder.localPlayer.rankLevel, (byte) 70) : LoginStateHandler.colorTag(16777215, -1465053709)) + TextConstants.openBracket + levelLabel + -1778907941 * player.rankLevel + TextConstants.closeBracket;
					} else {
						text = player.getDisplayName(true, (byte) 22) + (inRange ? RenderSettings.rankColor(-1778907941 * player.rankLevel, PixelSpriteHolder.localPlayer.rankLevel * -1778907941, (byte) 124) : LoginStateHandler.colorTag(16777215, -1465053709)) + TextConstants.openBracket + levelLabel + player.rankLevel * -1778907941 + "+" + (player.maxLevel * -100103341 - -1778907941 * player.rankLevel) + TextConstants.closeBracket;
					}
				} else if (player.skillTotal * -880466197 == -1) {
					text = player.getDisplayName(true, (byte) 77);
				} else {
					text = player.getDisplayName(true, (byte) 59) + TextConstants.openBracket + TextLookup.skillLabel.lookup(ChatChannel.language, -1601027288) + player.skillTotal * -880466197 + TextConstants.closeBracket;
				}

				if (client.selectionActive && !isSelf && 0 != (-106457033 * ValueDefinition.instanceCount & 8)) {
					ExperienceTable.queueNetworkRequest(client.targetVerb, client.targetName + " " + TextConstants.arrow + " " + LoginStateHandler.colorTag(16777215, -1465053709) + text, 293596073 * NewsFetcher.fetchCountB, 15, -1, player.seedValue * 1297544125, 0, 0, true, false, 1297544125 * player.seedValue, false, (byte) 117);
				}

				int i;
				if (!isSelf) {
					for (i = 7; i >= 0; --i) {
						if (null != client.playerOptions[i]) {
							int priority = 0;
							// Attack in standard mode gets 2000 for a higher-ranked target under
							// levelPriority, for a hostile target when either team is 0, or for a
							// shared team; differing nonzero teams reset it to 0 and override the
							// rank rule.
							if (ClientMode.standardMode == client.clientMode && client.playerOptions[i].equalsIgnoreCase(TextLookup.attackOption.lookup(ChatChannel.language, -850406733))) {
								if (client.levelPriority && -1778907941 * player.rankLevel > PixelSpriteHolder.localPlayer.rankLevel * -1778907941) {
									priority = 2000;
								}

								if (-837096395 * PixelSpriteHolder.localPlayer.team == 0 || 0 == player.team * -837096395) {
									if (player.hostile) {
										priority = 2000;
									}
								} else if (-837096395 * player.team == -837096395 * PixelSpriteHolder.localPlayer.team) {
									priority = 2000;
								} else {
									priority = 0;
								}
							} else if (client.optionPriority[i]) {
								priority = 2000;
							}

							short opcode = (short) (priority + client.optionOpcodes[i]);
							// A cursor of -1 falls back to the client default.
							int cursor = client.optionCursors[i] != -1 ? client.optionCursors[i] : 1780537077 * client.defaultPriority;
							ExperienceTable.queueNetworkRequest(client.playerOptions[i], LoginStateHandler.colorTag(16777215, -1465053709) + text, cursor, opcode, -1, 1297544125 * player.seedValue, 0, 0, true, false, 1297544125 * player.seedValue, false, (byte) 57);
						}
					}
				} else {
					ExperienceTable.queueNetworkRequest(LoginStateHandler.colorTag(13421772, -1465053709) + text, "", -1, -1, 0, 0L, 0, 0, false, true, 1297544125 * player.seedValue, false, (byte) 47);
				}

				if (!isSelf) {
					// Only the first type-23 entry is relabelled.
					for (MenuEntry entry = (MenuEntry) Guard.entries.first(1826861896); null != entry; entry = (MenuEntry) Guard.entries.next(-1654424428)) {
						if (entry.type * -2030053585 == 23) {
							entry.text = LoginStateHandler.colorTag(16777215, -1465053709) + text;
							break;
						}
					}
				}

			}
		}
	}
}
