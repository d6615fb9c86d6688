/**
 * Keeps a table of media entries keyed by id, each pairing a chunked stream read from the setup
 * archive with a level and a boolean flag that is handed to the stream's togglePaused. Entries are
 * created only when the client's theoraLoaded flag is set; otherwise the id is sent to the server
 * and nothing is stored. A processing pass prefetches and pumps each stream, applies the level
 * once, and removes finished or failing entries. A cull pass removes entries whose frame was not
 * fetched through getEntryResult since the previous cull, using the accessed flag as a mark. The
 * class also holds separate static helpers for clearing caches, choosing a mover's animation and
 * sending script-driven packets.
 */
public class EntryManager {

	/**
	 * Shared holder reused by every getEntryResult call; each call overwrites its renderSettings
	 * before decoding a frame, so the last caller's settings are the ones in it.
	 */
	static ResultContext resultContext;
	/**
	 * Live entries keyed by id; every add, lookup, toggle and removal pass in this class goes
	 * through this one table.
	 */
	static NodeHashTable entries = new NodeHashTable(4);
	static final int DEFAULT_CAPACITY = 4096;
	static int pendingCount;

	static {
		resultContext = new ResultContext();
	}

	/**
	 * Flips the entry's flag and passes the new value to the stream, so the stream's paused state
	 * follows the flag; an unknown id is ignored. toggleEntryFlagAlt and toggleEntryFlagSecond
	 * have the same body.
	 */
	public static void toggleEntryFlag(int id) {
		ManagedEntry entry = (ManagedEntry) entries.findNode(id);

		if (null != entry) {
			entry.flag = !entry.flag;
			entry.stream.togglePaused(entry.flag, 1584471076);
		}
	}

	/**
	 * Does nothing when the id is already present, so a repeated call never replaces an entry that
	 * is playing. addEntryIfAbsent has the same body.
	 */
	public static void addEntry(int id, int level, boolean flag) {
		if (entries.findNode(id) == null) {
			if (!ClientInstance.client.theoraLoaded) {
				ScriptOpcodes3.sendIntPacket(id, flag, -2009520112);
			} else {
				// The reader uses a 4096 chunk size and reads the archive group named by the
				// entry's own id.
				ManagedEntry entry = new ManagedEntry(id, new ChunkedFileReader(4096, ClientSetupUtil.setupArchive, id),
						level, flag);

				// The source is attached before putNode, so the entry is fully set up by the time
				// any pass over the table can reach it.
				entry.stream.attachSource(Sources.provider.getSource((byte) -80), (short) 5515);
				entries.putNode(entry, id);
			}
		}
	}

	/**
	 * Mark-and-sweep over the table: an entry not fetched since the last pass is removed, and a
	 * fetched one has its mark cleared so it must be fetched again to survive the next pass.
	 * Example: a frame drawn before pass 1 but not before pass 2 keeps the entry through pass 1
	 * and removes it in pass 2. cullEntries and cullStaleEntries have the same body.
	 */
	public static void updateEntries() {
		for (ManagedEntry entry = (ManagedEntry) entries.resetAndFirst(-1764982668); null != entry; entry = (ManagedEntry) entries
				.nextNode(-160146966)) {
			if (!entry.accessed) {
				EntryCleanup.remove(327605167 * entry.id, 2079603062);
			} else {
				entry.accessed = false;
			}
		}
	}

	public static void toggleEntryFlagAlt(int id) {
		ManagedEntry entry = (ManagedEntry) entries.findNode(id);

		if (null != entry) {
			entry.flag = !entry.flag;
			entry.stream.togglePaused(entry.flag, 1853817810);
		}
	}

	/**
	 * Removes every entry, whatever its state; drawEntries does the same.
	 */
	public static void refreshEntries() {
		for (ManagedEntry entry = (ManagedEntry) entries.resetAndFirst(-1596156769); null != entry; entry = (ManagedEntry) entries
				.nextNode(-825480600)) {
			EntryCleanup.remove(entry.id * 327605167, 358911545);
		}
	}

	/**
	 * Returns the subtitle text only while the stream's current time lies between the track's
	 * start and end, both ends inclusive. Example: start 2.0 and end 4.5 give the text at 4.5 and
	 * null at 4.6. A missing entry or track also gives null. This does not set accessed, so
	 * reading text alone does not keep an entry alive through a cull pass.
	 */
	public static String getEntryText(int id) {
		ManagedEntry entry = (ManagedEntry) entries.findNode(id);

		if (entry != null) {
			OggSubtitleStream textTrack = entry.stream.getSubtitleTrack(-1343071308);

			if (textTrack != null) {
				double value = entry.stream.getCurrentTime(210373729);

				if (textTrack.getStartTime(-2106782793) <= value && textTrack.getEndTime(1323510200) >= value) {
					return textTrack.getText(846583657);
				}
			}
		}
		return null;
	}

	static void sendEntryCommand(int id, boolean flag) {
		// A true flag queues a packet that carries the id; a false flag runs the script for the id
		// on the client and sends nothing.
		if (flag) {
			PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.ENTRY_COMMAND,
					client.session.cipher, 2042697197);

			packet.buffer.writeValue(id, 873431529);
			client.session.queuePacketFlagged(packet, 2103464676);
		} else {
			ItemManager.executeScript(OptionType.typeA, id, -1, (byte) -15);
		}
	}

	/* 
	 * Deny construction of this class.
	 */
	EntryManager() throws Throwable {
		throw new Error();
	}

	/**
	 * Sets accessed as soon as the entry is found, even when there is no video track, so the entry
	 * survives the next cull pass either way. Returns null for an unknown id or when no track is
	 * present.
	 */
	public static Sprite getEntryResult(RenderSettings renderSettings, int id) {
		ManagedEntry entry = (ManagedEntry) entries.findNode(id);

		if (null != entry) {
			TheoraVideoDecoder resultTrack = entry.stream.getVideoTrackAt(-219367093);

			entry.accessed = true;

			if (resultTrack != null) {
				resultContext.renderSettings = renderSettings;
				return (Sprite) resultTrack.getFrameImage(resultContext.renderSettings, -970147289);
			}
		}
		return null;
	}

	/**
	 * Per entry: a finished stream is removed; otherwise chunks are prefetched, then the stream is
	 * pumped. A pump exception is reported with the id as its message and the entry is removed.
	 * processEntriesAlt has the same body.
	 */
	public static void processEntries() {
		for (ManagedEntry entry = (ManagedEntry) entries.resetAndFirst(-2129882331); null != entry; entry = (ManagedEntry) entries
				.nextNode(-21530658)) {
			if (entry.stream.isFinished()) {
				EntryCleanup.remove(entry.id * 327605167, 1063309599);
			} else {
				entry.stream.prefetchChunks((byte) 0);
				try {
					entry.stream.pump();
				} catch (Exception e) {
					ErrorReporter.report("" + 327605167 * entry.id, e, 828807609);
					EntryCleanup.remove(327605167 * entry.id, 1147913367);
				}

				// The level is applied once, and only while the flag is clear. started is set only
				// after an audio output exists, so the attempt repeats on every pass until the
				// decoder provides one.
				if (!entry.started && !entry.flag) {
					VorbisStreamDecoder levelTrack = entry.stream.getAudioTrack((byte) -73);
					if (levelTrack != null) {
						SampleQueue channel = levelTrack.getAudioOutput((byte) -63);
						if (channel != null) {
							channel.setLevel(entry.level * -2044314655, 895040631);
							entry.started = true;
						}
					}
				}
			}
		}
	}

	public static void processEntriesAlt() {
		for (ManagedEntry entry = (ManagedEntry) entries.resetAndFirst(-1533142611); null != entry; entry = (ManagedEntry) entries
				.nextNode(-668016818)) {
			if (entry.stream.isFinished()) {
				EntryCleanup.remove(entry.id * 327605167, 50341231);
			} else {
				entry.stream.prefetchChunks((byte) 59);
				try {
					entry.stream.pump();
				} catch (Exception e) {
					ErrorReporter.report("" + 327605167 * entry.id, e, -32441099);
					EntryCleanup.remove(327605167 * entry.id, -204003691);
				}

				if (!entry.started && !entry.flag) {
					VorbisStreamDecoder levelTrack = entry.stream.getAudioTrack((byte) -62);
					if (levelTrack != null) {
						SampleQueue channel = levelTrack.getAudioOutput((byte) -102);
						if (channel != null) {
							channel.setLevel(entry.level * -2044314655, 1445234280);
							entry.started = true;
						}
					}
				}
			}
		}
	}

	public static void drawEntries() {
		for (ManagedEntry entry = (ManagedEntry) entries.resetAndFirst(-1882129167); null != entry; entry = (ManagedEntry) entries
				.nextNode(-1192777236)) {
			EntryCleanup.remove(entry.id * 327605167, 70416408);
		}
	}

	public static void toggleEntryFlagSecond(int id) {
		ManagedEntry entry = (ManagedEntry) entries.findNode(id);

		if (null != entry) {
			entry.flag = !entry.flag;
			entry.stream.togglePaused(entry.flag, 1619083033);
		}
	}

	public static void cullEntries() {
		for (ManagedEntry entry = (ManagedEntry) entries.resetAndFirst(-1815372445); null != entry; entry = (ManagedEntry) entries
				.nextNode(-1692633827)) {
			if (!entry.accessed) {
				EntryCleanup.remove(327605167 * entry.id, 1066624468);
			} else {
				entry.accessed = false;
			}
		}
	}

	public static void addEntryIfAbsent(int id, int level, boolean flag) {
		if (entries.findNode(id) == null) {
			if (!ClientInstance.client.theoraLoaded) {
				ScriptOpcodes3.sendIntPacket(id, flag, -498606964);
			} else {
				ManagedEntry entry = new ManagedEntry(id, new ChunkedFileReader(4096, ClientSetupUtil.setupArchive, id),
						level, flag);

				entry.stream.attachSource(Sources.provider.getSource((byte) -88), (short) 25819);
				entries.putNode(entry, id);
			}
		}
	}

	public static void cullStaleEntries() {
		for (ManagedEntry entry = (ManagedEntry) entries.resetAndFirst(-2011249225); null != entry; entry = (ManagedEntry) entries
				.nextNode(-1296045070)) {
			if (!entry.accessed) {
				EntryCleanup.remove(327605167 * entry.id, -584540416);
			} else {
				entry.accessed = false;
			}
		}
	}

	/**
	 * Builds a new array on each call, so a caller may change it freely; it holds the nineteen
	 * kinds KIND_0 to KIND_18 in numeric order.
	 */
	public static ManagedEntryKind[] getAllKinds(byte b) {
		return (new ManagedEntryKind[] { ManagedEntryKind.KIND_0, ManagedEntryKind.KIND_1, ManagedEntryKind.KIND_2,
				ManagedEntryKind.KIND_3, ManagedEntryKind.KIND_4, ManagedEntryKind.KIND_5, ManagedEntryKind.KIND_6,
				ManagedEntryKind.KIND_7, ManagedEntryKind.KIND_8, ManagedEntryKind.KIND_9, ManagedEntryKind.KIND_10,
				ManagedEntryKind.KIND_11, ManagedEntryKind.KIND_12, ManagedEntryKind.KIND_13, ManagedEntryKind.KIND_14,
				ManagedEntryKind.KIND_15, ManagedEntryKind.KIND_16, ManagedEntryKind.KIND_17, ManagedEntryKind.KIND_18 });
	}

	/**
	 * Clears each loader cache listed, including the config, model, texture, font, script and
	 * scene caches, then clears the client, buffer and stream pools last.
	 */
	static final void releaseAllCaches(int id) {
		ConfigCaches.configLoader.clearCache((byte) 122);
		AssetCaches.assetLoader.clearCache(-787913556);
		ModelCaches.modelLoader.clearCache((byte) -19);
		client.sceneManager.getObjectLoader(-16777216).clearCaches();

		TextureCaches.textureLoader.clearCache(1292946440);
		SpriteCaches.spriteLoader.clearCache((byte) 113);
		SoundCaches.soundLoader.clearCache((short) -3828);
		MapCaches.mapLoader.clearCache((byte) -107);

		ImageCaches.imageLoader.clearCache(-1731626719);
		IconCaches.iconLoader.clearCache(-1223643245);
		FontCaches.fontLoader.clearCache((byte) 72);
		SmallFontCaches.fontLoader.clearCache((byte) 104);
		GlyphCaches.glyphLoader.clearCache((byte) 79);

		EffectCaches.effectLoader.clearCache((byte) 127);
		ParticleCaches.particleLoader.clearCache((short) -8210);

		ListCaches.listLoader.clearCache(1584759899);
		LightCaches.lightLoader.clearCache((byte) -37);
		ScriptCaches.scriptLoader.clearCache((byte) 0);
		WidgetCaches.widgetLoader.clearCache((byte) -98);
		TextCaches.textLoader.clearCache((byte) -56);
		ArchiveCaches.archiveLoader.clearCache((byte) 53);
		ResourceCaches.resourceLoader.clearCache((byte) -85);

		ObjectCaches.objectLoader.clearCache((byte) 11);

		ActorCaches.clearCaches(1351417127);
		AnimationCaches.clearCaches(-41380100);

		ShadowCaches.shadowLoader.clearCache(1742904774);
		TerrainCaches.clearCaches(202017353);
		RegionCaches.clearCaches((byte) 13);

		client.pool.clear((byte) 1);
		BufferPools.pool.clear((byte) 1);
		StreamPools.pool.clear((byte) 1);
	}

	/**
	 * Picks the animation for the mover from its move mode, turn direction and the angle to its target.
	 */
	static void updateEntryMovement(PathingEntity mover, int mode, int index, int delta, int extra) {
		AnimationSet info = mover.getAnimSet((byte) -39);
		AnimationControllerImpl actor = mover.animation;
		// Turn still needed to face the target: target yaw minus current turn position, masked to
		// 0–16383 so it wraps around. Example: target 100 and position 16300 give (100 − 16300) &
		// 0x3fff = 184.
		int angleDiff = (mover.targetYaw * -584905121 - -1799417135 * mover.turnScrollerA.position) & 0x3fff;

		if (MoveMode.STATIONARY.id == mode) {
			if (0 == angleDiff && (mover.idleCounter * 1322754891) <= 25) {
				// Idle is restarted only when it is not already showing. Without this check, each
				// call would restart the idle sequence from its first frame.
				if (actor.usingIdle == false
						|| !info.isIdleAnimation(actor.getAnimationId(-1296153571), 1933405694)) {
					actor.play(info.getIdleAnimation((byte) -89), false, true, -1894686600);
					// usingIdle records whether play actually started an animation, so an idle
					// that fails to start is retried on the next call.
					actor.usingIdle = actor.isActive(-1114416142);
				}
			} else if (delta < 0 && -1 != 2011911411 * info.standTurnNegativeAnim) {
				actor.play(info.standTurnNegativeAnim * 2011911411, false, true, -1771511806);
				actor.usingIdle = false;
			} else if (delta > 0 && (-904279951 * info.standTurnPositiveAnim != -1)) {
				actor.play(-904279951 * info.standTurnPositiveAnim, false, true, -1937397528);
				actor.usingIdle = false;
			} else if (actor.usingIdle == false
					|| !info.isIdleAnimation(actor.getAnimationId(1416175952), 1933405694)) {
				actor.play(info.getIdleAnimation((byte) -88), false, true, -1875570940);
				actor.usingIdle = mover.animation.isActive(-249565163);
			}
		} else if ((-1 != mover.controlFlags * -1044219183) && (angleDiff >= 10240 || angleDiff <= 2048)) {
			// Heading of the chosen direction relative to the current turn position. 2049–6144
			// selects left, 6145–10239 back, 10240–14335 right, and anything else forward.
			// Example: 4096 picks the left sequence if one is defined.
			int relAngle = (client.directionAngles[index] - -1799417135 * mover.turnScrollerA.position) & 0x3fff;

			// FAST uses the walk sequences and SLOW the run sequences, but only when that mode's
			// forward sequence exists; otherwise the move sequences are used. Within a family, an
			// undefined directional sequence falls back to that family's forward one.
			if (MoveMode.FAST.id == mode && info.walkSeq * -1991782699 != -1) {
				if (relAngle > 2048 && relAngle <= 6144 && -1 != info.walkLeftSeq * -1467726663) {
					actor.play(-1467726663 * info.walkLeftSeq, false, true, -1772704433);
				} else if (relAngle >= 10240 && relAngle < 14336
						&& -862588423 * info.walkRightSeq != -1) {
					actor.play(-862588423 * info.walkRightSeq, false, true, -1690296325);
				} else if (relAngle > 6144 && relAngle < 10240
						&& -2072304315 * info.walkBackSeq != -1) {
					actor.play(-2072304315 * info.walkBackSeq, false, true, -1932972700);
				} else {
					actor.play(-1991782699 * info.walkSeq, false, true, -1742420984);
				}
			} else if (mode == MoveMode.SLOW.id && -2101463867 * info.runSeq != -1) {
				if (relAngle > 2048 && relAngle <= 6144 && info.runLeftSeq * 2082824807 != -1) {
					actor.play(info.runLeftSeq * 2082824807, false, true, -1890547867);
				} else if (relAngle >= 10240 && relAngle < 14336
						&& -1 != info.runRightSeq * -1351354327) {
					actor.play(-1351354327 * info.runRightSeq, false, true, -1655469932);
				} else if (relAngle > 6144 && relAngle < 10240
						&& -119979771 * info.runBackSeq != -1) {
					actor.play(-119979771 * info.runBackSeq, false, true, -1668296553);
				} else {
					actor.play(-2101463867 * info.runSeq, false, true, -1982407779);
				}
			} else if (relAngle > 2048 && relAngle <= 6144 && -1 != info.moveLeftAnim * -301383459) {
				actor.play(-301383459 * info.moveLeftAnim, false, true, -2027646257);
			} else if (relAngle >= 10240 && relAngle < 14336 && -27385487 * info.moveRightAnim != -1) {
				actor.play(info.moveRightAnim * -27385487, false, true, -1769532431);
			} else if (relAngle > 6144 && relAngle < 10240 && (-27466739 * info.moveBackAnim) != -1) {
				actor.play(info.moveBackAnim * -27466739, false, true, -1944761371);
			} else {
				actor.play(info.moveAnim * -1723498143, false, true, -1869292019);
			}

			// Any moving sequence replaces idle, so the idle mark is cleared and the stationary
			// branch will restart idle later.
			actor.usingIdle = false;
		} else if (angleDiff == 0 && mover.idleCounter * 1322754891 <= 25) {
			if (mode == MoveMode.FAST.id && -1991782699 * info.walkSeq != -1) {
				actor.play(info.walkSeq * -1991782699, false, true, -2074912679);
			} else if (MoveMode.SLOW.id == mode && -1 != -2101463867 * info.runSeq) {
				actor.play(-2101463867 * info.runSeq, false, true, -1768118180);
			} else {
				actor.play(info.moveAnim * -1723498143, false, true, -1904606189);
			}

			actor.usingIdle = false;
		} else {
			// Still turning while moving: the turn sequence of the mode's family is picked by the
			// sign of delta, and the forward sequence plays when delta is zero or the turn
			// sequence is undefined.
			if (MoveMode.FAST.id == mode && -1991782699 * info.walkSeq != -1) {
				if (delta < 0 && (-1 != 1019154441 * info.fastTurnNegativeAnim)) {
					actor.play(info.fastTurnNegativeAnim * 1019154441, false, true, -2019312653);
				} else if (delta > 0 && (info.fastTurnPositiveAnim * 898147909 != -1)) {
					actor.play(898147909 * info.fastTurnPositiveAnim, false, true, -1648858525);
				} else {
					actor.play(-1991782699 * info.walkSeq, false, true, -1839208319);
				}
			} else if (MoveMode.SLOW.id == mode && info.runSeq * -2101463867 != -1) {
				if (delta < 0 && (-1 != info.slowTurnNegativeAnim * 398384393)) {
					actor.play(info.slowTurnNegativeAnim * 398384393, false, true, -1797423523);
				} else if (delta > 0 && info.slowTurnPositiveAnim * -1529881701 != -1) {
					actor.play(info.slowTurnPositiveAnim * -1529881701, false, true, -1851916701);
				} else {
					actor.play(info.runSeq * -2101463867, false, true, -1842857572);
				}
			} else if (delta < 0 && (877263107 * info.moveTurnNegativeAnim != -1)) {
				actor.play(877263107 * info.moveTurnNegativeAnim, false, true, -2010038812);
			} else if (delta > 0 && (-1 != 549138565 * info.moveTurnPositiveAnim)) {
				actor.play(549138565 * info.moveTurnPositiveAnim, false, true, -1730821297);
			} else {
				actor.play(-1723498143 * info.moveAnim, false, true, -1769190321);
			}

			actor.usingIdle = false;
		}
	}

	/**
	 * Sends the request held by the script context to the server.
	 */
	static final void createEntryObject(ScriptContext context, int flags) {
		ClientOutputQueue session = SceneEffect.getCurrentViewport(-16711936);
		PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.CREATE_OBJECT, session.cipher,
				2042697197);
		packet.buffer.writeField(0, 1302373931);

		// start is taken after the first placeholder field is written. The length given to
		// setLength therefore counts the second placeholder, the entry id and the encoded data,
		// but not the first field.
		int start = packet.buffer.position * -1961774223;

		packet.buffer.writeField(0, 1302373931);
		packet.buffer.writeValue(context.request.entryId * 1852058099,
				-1917119877);
		context.request.entryData.encode(
				packet.buffer, context.request.intArray, -1391290064);
		packet.buffer.setLength(packet.buffer.position * -1961774223 - start,
				-1818479203);
		session.queuePacketFlagged(packet, 1928906791);
	}

	static final void executeEntryOp(ScriptContext context, int i) {
		// Takes one int from the script's int stack and shrinks the stack size. Its upper 16 bits
		// choose the panel: for example, 0x00050003 uses panels[5], and the whole value is the
		// component id.
		int value = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];

		RingBuffer.applyIntValue(ComponentRef.getComponentById(value),
				ComponentRef.panels[value >> 16], context, (byte) 0);
	}
}
