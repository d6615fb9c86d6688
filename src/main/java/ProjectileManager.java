import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ProjectileManager {
	/**
	 * Dispatchers registered with this manager, each with its user data set to the manager.
	 * clearActive, spawnActive and the priority fades walk this list, and update removes entries
	 * as it releases them.
	 */
	List projectiles;
	/**
	 * Pool of every dispatcher the acquire methods have produced, registered or not. update steps
	 * each entry every frame, and acquire reuses any entry found IDLE before adding a new one;
	 * nothing in this class ever removes an entry from it.
	 */
	List pendingProjectiles;
	/**
	 * Set last by init or init2. While it is false, loading, acquiring, spawning and update return
	 * early, and once it is true a second init call is ignored.
	 */
	boolean initialised;
	/**
	 * Link handles created by obtainLinkCore, keyed by link id. This map holds handles built from
	 * the layout archive (secondary false); secondaryLinks holds those built from the cache-index
	 * archive.
	 */
	HashMap primaryLinks;
	/**
	 * findLink consults this map only after secondaryCache misses.
	 */
	HashMap secondaryLinks;
	static final int NO_FLAGS = 0;
	// Stored scaled; read back as 1322876841 * activeId.
	int defaultId;
	/**
	 * Handles queued for removal. update drops each one from the map that its isValid result
	 * selects (true means secondaryLinks), then empties the list.
	 */
	List removedLinks;
	static final int FLAG_4096 = 4096;
	/**
	 * Kept scaled: written as linkId * 363697305 and read back as 1322876841 * activeId. Every
	 * comparison and packet uses the read-back form, and -363697305 is stored whenever no active
	 * link is recorded.
	 */
	int activeId;
	/**
	 * Scaled like activeId: written as linkId * 981630871 and read back as blockingId *
	 * -173543385. -981630871 is stored when update sees the blocking track end.
	 */
	int blockingId;
	/**
	 * Target sets keyed by the int target id, boxed as Integer. Each ConfigBits is created on the
	 * first add for its key and stays in the map even after it empties.
	 */
	HashMap targetMap;
	/**
	 * True from a successful startBlocking until update retires the dispatcher whose link matches
	 * blockingId. While it is set, spawnActive calls beginFade instead of scheduleFade, and update
	 * keeps a stopped dispatcher that carries the active link.
	 */
	boolean blocking;
	/**
	 * findLink checks this cache before primaryLinks. init builds it with cacheSize and 100 and
	 * gives it a ProjectileProfile listener.
	 */
	ReferenceCache primaryCache;
	/**
	 * findLink checks this cache before secondaryLinks. init builds it with a size of 10.
	 */
	ReferenceCache secondaryCache;
	/**
	 * Passed to every createSpriteLoader call that obtainLinkCore and its twins make.
	 */
	ReferenceCache tertiaryCache;
	/**
	 * Pool limit in scaled form: written as maxDispatchers * -434472649 and read back as 541101191
	 * * maxPending by the acquire methods.
	 */
	int maxPending;
	/**
	 * The dispatcher that spawnActive last registered as ACTIVE. startBlocking calls
	 * updatePlayback(150) on it, and the clear methods and update reset it to null.
	 */
	BindingDispatcher activeProjectile;
	/**
	 * An ACTIVE dispatcher staged by spawnMarker or replaceMarker but not yet registered.
	 * spawnActive takes it over when its link matches and it is READY, and update drops it if it
	 * stops first.
	 */
	BindingDispatcher pendingActive;
	/**
	 * Whether update has already queued the ACTIVE_LINK packet for the current pendingActive. It
	 * is reset whenever pendingActive changes, so the next READY dispatcher is announced once.
	 */
	boolean targetSent;
	/**
	 * createProjectile picks one of these four shared listeners from the shading setting: ENTITY
	 * gets listenerA, ALTERNATE gets listenerB, AREA gets listenerC and EXTENDED gets listenerD.
	 */
	GainListener listenerA;
	/**
	 * Position of the local player's world transform, refreshed at the start of each update. It
	 * keeps its last value when the player or the transform is null, and createProjectile measures
	 * range from it.
	 */
	PathSegment viewPosition;
	static final int FLAG_8192 = 8192;
	GainListener listenerB;
	GainListener listenerC;
	GainListener listenerD;
	static final int FLAG_16384 = 16384;
	static final int FLAG_8192_SPAWN = 8192;
	static final int FLAG_4096_B = 4096;
	static final int FLAG_16384_B = 16384;

	/**
	 * Registers a dispatcher made elsewhere. It marks this manager as the user data, which update
	 * checks before retiring a dispatcher, and appends it to projectiles.
	 */
	public void addProjectile(BindingDispatcher projectile) {
		projectile.setUserData(this, 911716850);
		projectiles.add(projectile);
	}

	/**
	 * Calls loadLink for each id in order. A null array, or a call before init, does nothing, and
	 * loadLink itself skips negative ids.
	 */
	void loadLinks(int[] linkIds) {
		if (!initialised) {
			return;
		} else if (linkIds == null) {
			return;
		}

		int[] arr = linkIds;
		for (int i = 0; i < arr.length; i++) {
			int linkId = arr[i];
			loadLink(linkId, -1800763391);
		}
	}

	ReferenceCache getPrimaryCacheAlpha(byte dummy) {
		return primaryCache;
	}

	ReferenceCache getSecondaryCache(int dummy) {
		return secondaryCache;
	}

	/**
	 * Calls updatePlayback(50) on each registered dispatcher whose priority id
	 * ClientOutputQueue.isInHierarchy places under the given id. Pooled dispatchers that were
	 * never registered are not reached.
	 */
	public void fadeProjectilesOfType(int priority) {
		Iterator iterator = projectiles.iterator();
		while (iterator.hasNext()) {
			BindingDispatcher projectile = (BindingDispatcher) iterator.next();
			int itemPriority = projectile.getPriority((byte) 9);
			if (ClientOutputQueue.isInHierarchy(itemPriority, priority, 785116039)) {
				projectile.updatePlayback(50, (byte) -125);
			}
		}
	}

	/**
	 * Stages linkId as the next ACTIVE track without starting it. Any earlier staged dispatcher
	 * gets updatePlayback(0) and is registered so update can retire it. A new one from the
	 * secondary archive then gets beginFade and becomes pendingActive. The method does nothing
	 * when linkId is already the active link.
	 */
	public void replaceMarker(int linkId, int volume, byte dummy) {
		if (linkId == activeId * 1322876841) {
			return;
		}

		if (null != pendingActive) {
			pendingActive.updatePlayback(0, (byte) 9);
			registerProjectile(pendingActive, (byte) 126);
			pendingActive = null;
		}

		// Uses MAIN priority and NONE shading, so there is no range check and no listener; the
		// rate slot of 255 gives a rate of 1.0. The result is null before init or when the pool is
		// full.
		BindingDispatcher projectile = createProjectile(RenderType.ACTIVE, this, linkId, 0, volume,
				LightingFlags.MAIN.getId(-1980273027), ShadingSettings.NONE, 0.0F, 0.0F, null, 0, 255, true,
				-544904526);

		// On null, pendingActive stays cleared, so a later spawnActive builds a fresh dispatcher
		// instead.
		if (projectile != null) {
			projectile.beginFade((byte) 8);
			pendingActive = projectile;
		}

		// Cleared even when creation failed, so update announces the next staged dispatcher the
		// first frame it is READY.
		targetSent = false;
	}

	/**
	 * One-time setup; a second call returns at once. initialised is set last, so every guarded
	 * method stays a no-op until the caches, renderer and layer tree exist.
	 */
	public void init(int maxDispatchers, int cacheSize, int dummy) {
		if (initialised) {
			return;
		}
		// Stores the pool limit in scaled form; the acquire methods read it back with 541101191.
		maxPending = -434472649 * maxDispatchers;
		primaryCache = new ReferenceCache(cacheSize, 100);
		secondaryCache = new ReferenceCache(10);
		primaryCache.setListener(new ProjectileProfile(this), 1678803715);
		RenderManager.createRenderer(new AudioConfig(ConnectionType.first));
		// Builds the layer tree before any dispatcher exists. getSpeedFactor and the MAIN loader
		// lookup at its end depend on those layers.
		registerTransitions(-1931814867);
		// Starts with no active link recorded.
		activeId = -363697305;
		initialised = true;
	}

	/**
	 * Per-frame step, and the order matters. The renderer is updated first, then viewPosition is
	 * refreshed for this frame's range checks and gains. Next every link handle gets beginLoad,
	 * removedLinks is purged and a READY staged track is announced. Finally each pooled dispatcher
	 * is stepped and retired if it has finished.
	 */
	public void update(byte dummy) {
		if (!initialised) {
			return;
		}
		RenderManager.updateRenderer();
		// Both null checks guard the chained access; computeWorldTransform is called once to test
		// and again to read.
		if (PixelSpriteHolder.localPlayer != null) {
			if (PixelSpriteHolder.localPlayer.computeWorldTransform() != null) {
				viewPosition = PixelSpriteHolder.localPlayer.computeWorldTransform().position;
			}
		}

		// Every handle in both maps gets beginLoad each frame, whatever state it is in.
		Iterator iterator = primaryLinks.values().iterator();
		while (iterator.hasNext()) {
			ResourceHandle link = (ResourceHandle) iterator.next();
			link.beginLoad(1627176713);
		}

		iterator = secondaryLinks.values().iterator();
		while (iterator.hasNext()) {
			ResourceHandle link = (ResourceHandle) iterator.next();
			link.beginLoad(1183529704);
		}

		// Purged after the beginLoad loops, so a handle that sits in a map and in removedLinks
		// still gets this frame's beginLoad before it is dropped.
		iterator = removedLinks.iterator();
		while (iterator.hasNext()) {
			ResourceHandle link = (ResourceHandle) iterator.next();
			// isValid picks the map: true removes the id from secondaryLinks, false from
			// primaryLinks.
			if (link.isValid((byte) 0)) {
				secondaryLinks.remove(link.getLinkId((byte) 8));
			} else {
				primaryLinks.remove(link.getLinkId((byte) 93));
			}
		}

		// Cleared after the loop, so each queued handle is processed exactly once.
		removedLinks.clear();
		// Sends ACTIVE_LINK with the staged link id the first frame the staged dispatcher is
		// READY. targetSent then blocks repeats on later frames.
		if (pendingActive != null && pendingActive.getState(-2031173231) == SessionState2.READY && !targetSent) {
			PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.ACTIVE_LINK,
					client.outputQueue.cipher, 2042697197);
			packet.buffer.putValue(pendingActive.getStream(645744745).getLinkId((byte) 57), (byte) 5);
			client.outputQueue.queuePacketFlagged(packet, 2075313245);
			targetSent = true;
		}

		// Walks the whole pool, registered or not, because the pool is what holds every dispatcher
		// still in use.
		iterator = pendingProjectiles.iterator();
		while (iterator.hasNext()) {
			BindingDispatcher projectile = (BindingDispatcher) iterator.next();
			// Each dispatcher is stepped before its state is read, so the checks below see this
			// frame's result.
			projectile.updateWithFlag((byte) 6);
			SessionState2 state = projectile.getState(-2020659550);
			// Only dispatchers whose user data is this manager are handled here; one created by
			// createProjectile for another owner is stepped but never retired by this loop.
			if (projectile.getUserData((byte) 75) == this) {
				// Retirement happens only in STOPPED or FINISHED. Every other state falls through
				// to the low-factor check below.
				if (state == SessionState2.STOPPED || state == SessionState2.FINISHED) {
					// Effect path, for anything neither ACTIVE nor BLOCKING: the dispatcher is
					// taken out of the first target set that holds it, released, and dropped from
					// projectiles.
					if (projectile.getAttachment(-997774587) != RenderType.ACTIVE
							&& projectile.getAttachment(-60966499) != RenderType.BLOCKING) {
						// Iterates the keys and fetches each set. The break means a dispatcher
						// held by two sets is removed from the first one only.
						Iterator targetIter = targetMap.keySet().iterator();
						while (targetIter.hasNext()) {
							int targetKey = (int) targetIter.next();
							ConfigBits config = (ConfigBits) targetMap.get(targetKey);
							if (config.getDispatchers(1548352139).contains(projectile)) {
								config.remove(projectile, -677252198);
								break;
							}
						}

						// Release comes before removal from projectiles; the pool entry itself is
						// kept for reuse.
						projectile.release((byte) -74);
						projectiles.remove(projectile);
					} else if (projectile == pendingActive) {
						targetSent = false;
						pendingActive = null;
						projectile.release((byte) -127);
						projectiles.remove(projectile);
					} else {
						// The remaining case is a registered ACTIVE or BLOCKING dispatcher. What
						// happens to it depends on its link, on blocking, and on whether the MAIN
						// speed factor is above zero.
						int linkId = projectile.getStream(645744745).getLinkId((byte) 14);
						// moving is false when any loader on the MAIN chain is at 0, because the
						// factor is a product. In that case only the blocking-link branch below
						// can fire, and any other stopped track stays registered.
						boolean moving = getSpeedFactor(LightingFlags.MAIN.getId(583457748), (byte) -52) > 0.0F;
						// Normal play: a stopped track is released. If it carried the active link,
						// DESPAWN_LINK is sent and activeId is reset.
						if (!blocking && moving) {
							if (1322876841 * activeId == linkId) {
								sendDespawnMessage(linkId, -197103621);
								activeId = -363697305;
							}

							projectile.release((byte) -34);
							projectiles.remove(projectile);
						} else if (blockingId * -173543385 == linkId) {
							blockingId = -981630871;
							blocking = false;
							projectile.release((byte) -76);
							projectiles.remove(projectile);

							Iterator listIter = pendingProjectiles.iterator();
							while (listIter.hasNext()) {
								BindingDispatcher other = (BindingDispatcher) listIter.next();
								// && binds tighter than ||, so the test is: ACTIVE, and either (on
								// the active link and STOPPED) or QUEUED, PREPARING or READY on
								// any link.
								if (other.getAttachment(-1121416264) == RenderType.ACTIVE
										&& (other.getStream(645744745).getLinkId((byte) 73) == 1322876841 * activeId
										&& other.getState(-1687316149) == SessionState2.STOPPED
										|| other.getState(-2003015871) == SessionState2.QUEUED
										|| other.getState(-2128106747) == SessionState2.PREPARING
										|| other.getState(-1740324246) == SessionState2.READY)) {
									// Only the first match in pool order gets scheduleFade.
									other.scheduleFade((byte) 1);
									break;
								}
							}
						} else if (moving) {
							if (false == blocking || activeId * 1322876841 != linkId) {
								projectile.release((byte) -17);
								projectiles.remove(projectile);
							}

							if (false == blocking && linkId == 1322876841 * activeId) {
								activeId = -363697305;
								activeProjectile = null;
							}
						}
					}
				} else if (projectile.getState(-1838174703) != SessionState2.FADING_OUT
						&& projectile.getPriority((byte) 9) == LightingFlags.MAIN.getId(-437959154)
						&& (getSpeedFactor(LightingFlags.MAIN.getId(1522549482), (byte) -91) > 0.0001F ? 1 : 0) == 0) {
					projectile.updatePlayback(150, (byte) -30);
				}
			}
		}
	}

	/**
	 * Only pulses the renderer; no dispatcher or link state changes.
	 */
	public void flushState(int dummy) {
		RenderManager.pulseRenderer();
	}

	/**
	 * True only when the distance is strictly below range. With range 1024, a distance of 1023.9
	 * passes and a distance of 1024 fails.
	 */
	boolean isWithinRange(PathSegment viewPos, PathSegment sourcePos, float range, byte dummy) {
		return !(PathSegment.differenceOf(sourcePos, viewPos).length() >= range);
	}

	/**
	 * What the four shared positional listeners do when a player's gains change: every channel
	 * gets the level of the sound's distance from viewPosition. Within the dispatcher's fade level
	 * (the radius createProjectile sets) it is 1.0; from there it falls linearly to 0.0 at its gain
	 * (the falloff distance the range check uses). Example: radius 0 and falloff 1536 give 0.5 at
	 * a distance of 768. Gains not made yet (null), an owner that is no dispatcher, and an unknown
	 * position leave the gains as they are.
	 */
	void applyPositionalGains(Object owner, float[] gains) {
		if (gains == null || !(owner instanceof BindingDispatcher) || viewPosition == null) {
			return;
		}
		BindingDispatcher projectile = (BindingDispatcher) owner;
		PathSegment source = projectile.getSource((byte) 0);
		if (source == null) {
			return;
		}
		float distance = PathSegment.differenceOf(source, viewPosition).length();
		float radius = projectile.getFadeLevel(0);
		float falloff = projectile.getGain(0);
		float level;
		if (distance <= radius) {
			level = 1.0F;
		} else if (distance >= falloff) {
			level = 0.0F;
		} else {
			// This line runs only when radius < distance < falloff, so falloff - radius is always
			// positive and never zero.
			level = (falloff - distance) / (falloff - radius);
		}
		for (int i = 0; i < gains.length; i++) {
			gains[i] = level;
		}
	}

	/**
	 * Adds the dispatcher to the set for targetId, creating the set on first use. A null
	 * dispatcher is ignored and one already in the set is not added twice, but it may also sit in
	 * other targets' sets.
	 */
	public void addToTarget(BindingDispatcher projectile, int targetId, int dummy) {
		if (null == projectile) {
			return;
		} else {
			ConfigBits set = (ConfigBits) targetMap.get(targetId);
			if (null == set) {
				set = new ConfigBits(this);
				targetMap.put(targetId, set);
			}

			if (!set.contains(projectile, -1196152050)) {
				set.add(projectile, (byte) 116);
			}
		}
	}

	/**
	 * Looks in the cache for the chosen side first, then in the matching link map. Returns null
	 * before init or when neither holds the id, and never creates a handle; obtainLinkCore does
	 * that.
	 */
	ResourceHandle findLink(int linkId, boolean secondary, int dummy) {
		if (!initialised) {
			return null;
		}
		ResourceHandle link = (ResourceHandle) (secondary ? secondaryCache.get(linkId) : primaryCache.get(linkId));
		if (link == null) {
			if (secondary) {
				link = (ResourceHandle) secondaryLinks.get(linkId);
			} else {
				link = (ResourceHandle) primaryLinks.get(linkId);
			}
		}

		return link;
	}

	/**
	 * Calls updatePlayback(50) on each dispatcher in the target's set, and the dispatchers stay in
	 * the set. An unknown target does nothing.
	 */
	public void fadeTargetProjectiles(int targetId, byte dummy) {
		ConfigBits set = (ConfigBits) targetMap.get(targetId);
		if (set == null) {
			return;
		}

		Iterator iterator = set.getDispatchers(1548352139).iterator();
		while (iterator.hasNext()) {
			BindingDispatcher projectile = (BindingDispatcher) iterator.next();
			projectile.updatePlayback(50, (byte) 4);
		}
	}

	/**
	 * Same walk as fadeTargetProjectiles, but it calls scheduleFade on each dispatcher.
	 */
	public void expireTargetProjectiles(int targetId, int dummy) {
		ConfigBits set = (ConfigBits) targetMap.get(targetId);
		if (set == null) {
			return;
		}

		Iterator iterator = set.getDispatchers(1548352139).iterator();
		while (iterator.hasNext()) {
			BindingDispatcher projectile = (BindingDispatcher) iterator.next();
			projectile.scheduleFade((byte) 5);
		}
	}

	/**
	 * Builds the layer tree at init. Five groups go under ROOT, each with its own listener and a
	 * scale: EFFECTS 0.2, SIDE 0.8, the others 1.0. The LightingFlags ids then go under their
	 * groups, with SIDE_FIRST and SIDE_SECOND under LightingFlags.SIDE.
	 */
	void registerTransitions(int dummy) {
		CacheIndexHolder transitionA = new CacheIndexHolder(this);
		CachedFontH transitionB = new CachedFontH(this);
		TransparencySource transitionC = new TransparencySource(this);
		LayerSource transitionD = new LayerSource(this);
		ClientAlphaSource transitionE = new ClientAlphaSource(this);
		// Each group is drawn before the ids filed under it. This matches tweakTransition, which
		// needs a group's loader to exist unless the group is ROOT.
		LayerNode.drawLayer(LayerGroup.EFFECTS.getId(-1313958467),
				LayerGroup.ROOT.getId(-1313958467), 0.2F, transitionA, -2011291094);
		LayerNode.drawLayer(LayerGroup.MAIN.getId(-1313958467),
				LayerGroup.ROOT.getId(-1313958467), 1.0F, transitionB, -2011291094);
		LayerNode.drawLayer(LayerGroup.DEFAULT_MAIN.getId(-1313958467),
				LayerGroup.ROOT.getId(-1313958467), 1.0F, transitionC, -2011291094);
		LayerNode.drawLayer(LayerGroup.SIDE.getId(-1313958467),
				LayerGroup.ROOT.getId(-1313958467), 0.8F, transitionD, -2011291094);
		LayerNode.drawLayer(LayerGroup.AUX.getId(-1313958467),
				LayerGroup.ROOT.getId(-1313958467), 1.0F, transitionE, -2011291094);
		// The ids with a null listener and scale 1.0 take their factor from their group through
		// getSpeedFactor's parent chain.
		LayerNode.drawLayer(LightingFlags.MAIN.getId(1662117194),
				LayerGroup.MAIN.getId(-1313958467), 1.0F, null, -2011291094);
		LayerNode.drawLayer(LightingFlags.AUX.getId(63933854),
				LayerGroup.AUX.getId(-1313958467), 1.0F, null, -2011291094);
		LayerNode.drawLayer(LightingFlags.BASE_EFFECT.getId(2005332078),
				LayerGroup.EFFECTS.getId(-1313958467), 1.0F, null, -2011291094);
		LayerNode.drawLayer(LightingFlags.LOCAL_EFFECT.getId(-973661870),
				LayerGroup.EFFECTS.getId(-1313958467), 1.0F, null, -2011291094);
		LayerNode.drawLayer(LightingFlags.AREA_EFFECT.getId(-1801420410),
				LayerGroup.EFFECTS.getId(-1313958467), 1.0F, null, -2011291094);
		LayerNode.drawLayer(LightingFlags.EXTRA_EFFECT.getId(1659893292),
				LayerGroup.EFFECTS.getId(-1313958467), 1.0F, null, -2011291094);
		LayerNode.drawLayer(LightingFlags.MINOR_EFFECT.getId(1753593703),
				LayerGroup.EFFECTS.getId(-1313958467), 1.0F, null, -2011291094);
		LayerNode.drawLayer(LightingFlags.SIDE.getId(1791503975),
				LayerGroup.SIDE.getId(-1313958467), 1.0F, null, -2011291094);
		LayerNode.drawLayer(LightingFlags.SIDE_FIRST.getId(534582663),
				LightingFlags.SIDE.getId(1755067044), 1.0F, null, -2011291094);
		LayerNode.drawLayer(LightingFlags.SIDE_SECOND.getId(-636153659),
				LightingFlags.SIDE.getId(2010692408), 1.0F, null, -2011291094);
		// Relies on the MAIN layer drawn above, because the lookup result is used without a null
		// check. The timed setter gives it a target of 0.75.
		TableB spriteLoader = SpriteLoaderRegistry.getSpriteLoader(LightingFlags.MAIN.getId(842438976), (byte) 0);
		spriteLoader.setTargetValueTimed(0.75F, -500473214);
	}

	/**
	 * Drops a projectile from the registered list and from every target set, so no walker fades
	 * or retires it again; its dispatcher stays in the pool and is reused once IDLE.
	 */
	public void remove(BindingDispatcher projectile, byte dummy) {
		projectiles.remove(projectile);
		// Cleans every set, unlike update's effect path, which stops at the first set holding the
		// dispatcher.
		Iterator iterator = targetMap.values().iterator();
		while (iterator.hasNext()) {
			((ConfigBits) iterator.next()).remove(projectile, 0);
		}
	}

	/**
	 * Same registration as addProjectile.
	 */
	public void addProjectileDirect(BindingDispatcher projectile) {
		projectile.setUserData(this, 984013474);
		projectiles.add(projectile);
	}

	/**
	 * Lists and maps start empty. The caches, pool limit and layer tree wait for init.
	 */
	public ProjectileManager() {
		projectiles = new ArrayList();
		pendingProjectiles = new ArrayList();
		primaryLinks = new HashMap();
		secondaryLinks = new HashMap();
		removedLinks = new ArrayList();
		targetMap = new HashMap();
		pendingActive = null;
		targetSent = false;
		// Each listener is bound to this manager; createProjectile picks among them by shading
		// setting.
		listenerA = new ScriptOps(this);
		listenerB = new ValueLookup(this);
		listenerC = new ManagerListener(this);
		listenerD = new RootDirectories(this);
	}

	/**
	 * Multiplies the current value of the loader for localId by those of each of its parents. For
	 * example, 0.75 under a group at 0.8 under a root at 1.0 gives 0.6. An id with no loader gives
	 * 1.0.
	 */
	float getSpeedFactor(int localId, byte dummy) {
		TableB spriteLoader = SpriteLoaderRegistry.getSpriteLoader(localId, (byte) 0);
		float factor = 1.0F;
		while (null != spriteLoader) {
			factor *= spriteLoader.getCurrentValueByte((byte) 27);
			spriteLoader = spriteLoader.getParent((byte) 92);
		}
		return factor;
	}

	/**
	 * Stored scaled. spawnActive reads it back as -1036166485 * defaultId and uses DEFAULT_MAIN
	 * priority when the link matches.
	 */
	public void setDefaultId(int linkId) {
		defaultId = linkId * 785895427;
	}

	/**
	 * spawnActive with the given volume and no area effect.
	 */
	public void spawnSimple(int linkId, int volume) {
		spawnActive(linkId, volume, false, 0, 0, 0, 0, 0, 1553873349);
	}

	/**
	 * Finds or creates the primary-archive handle for linkId without returning it. Negative ids
	 * and calls before init are ignored.
	 */
	public void loadLink(int linkId, int dummy) {
		if (!initialised) {
			return;
		} else if (linkId < 0) {
			return;
		} else {
			obtainLinkCore(linkId, false, -963653861);
		}
	}

	/**
	 * Calls updatePlayback(500) on registered ACTIVE dispatchers in list order, up to and
	 * including the first on the active link; ACTIVE entries after that are not touched. activeId
	 * and activeProjectile are cleared even when nothing matched.
	 */
	public void clearActive() {
		Iterator iterator = projectiles.iterator();
		while (iterator.hasNext()) {
			BindingDispatcher projectile = (BindingDispatcher) iterator.next();
			if (projectile.getAttachment(362305139) != RenderType.ACTIVE) {
				continue;
			}
			projectile.updatePlayback(500, (byte) 2);
			// Compared in read-back form. DESPAWN_LINK is sent only when a registered dispatcher
			// carries the active link.
			if (projectile.getStream(645744745).getLinkId((byte) 17) == 1322876841 * activeId) {
				sendDespawnMessage(1322876841 * activeId, -197103621);
				break;
			}
		}

		activeProjectile = null;
		activeId = -363697305;
	}

	/**
	 * Hands out a dispatcher for link. The first IDLE pool entry is restarted with link; otherwise
	 * a new one from link.createLoadRequest joins the pool, unless the pool already holds the
	 * read-back limit. With a limit of 4 and four busy entries it returns null; with three busy
	 * entries it creates a fourth.
	 */
	BindingDispatcher acquireProjectile(ResourceHandle link) {
		if (!initialised) {
			return null;
		}

		// index ends up equal to the pool size whenever no IDLE entry is found, because the loop
		// exits early only on a match.
		int index = 0;
		Iterator iterator = pendingProjectiles.iterator();
		while (iterator.hasNext()) {
			BindingDispatcher projectile = (BindingDispatcher) iterator.next();
			index++;
			if (projectile.getState(-1640912760) == SessionState2.IDLE) {
				projectile.start(link, 1392657782);
				return projectile;
			}
		}

		if (index >= 541101191 * maxPending) {
			return null;
		} else {
			// link is dereferenced here, so a null handle would fail only on this growth path, not
			// when an IDLE entry is reused.
			BindingDispatcher projectile = link.createLoadRequest(-1299237934);
			pendingProjectiles.add(projectile);
			return projectile;
		}
	}

	/**
	 * Plays entry index of an effect definition for a scene entity. It returns when the
	 * definition, its sound table or the entry is missing, when index is past the table, or when
	 * the entity is on another level than the local player. Type-0 entries play flat for the local
	 * player only; other types play at a grid-snapped position near the entity, subject to
	 * settings and a volume scale.
	 */
	public void spawnSubEffect(EffectDefinition effectDef, int index, SceneEntity player) {
		if (null != effectDef && effectDef.packedSounds != null) {
			if (index >= effectDef.packedSounds.length) {
				return;
			} else if (null != effectDef.packedSounds[index]) {
				if (player.level != PixelSpriteHolder.localPlayer.level) {
					return;
				}

				// Unpacks the first entry: bits 8 and up are the sound id, bits 5 to 7 a variant
				// passed as loop count, bits 0 to 4 a type. Example: 10*256 + 3*32 + 2 = 2658
				// gives sound 10, variant 3, type 2.
				int packed = effectDef.packedSounds[index][0];
				int soundId = packed >> 8;
				int variant = packed >> 5 & 7;
				int typeId = packed & 31;
				// With several entries a random pick in [0, length) is made. Pick 0 keeps the
				// unpacked id; any other pick uses that entry whole as the sound id, without
				// unpacking it.
				if (effectDef.packedSounds[index].length > 1) {
					int pick = (int) (Math.random() * effectDef.packedSounds[index].length);
					if (pick > 0) {
						soundId = effectDef.packedSounds[index][pick];
					}
				}

				// The default 256 is clamped to 255 in createProjectile, which gives a rate of
				// 1.0. With both rate arrays the rate is min plus a random share of (max - min);
				// for example 200 + 0.5 * 100 = 250, a rate of about 0.98.
				int playbackRate = 256;
				if (effectDef.minRates != null && effectDef.maxRates != null) {
					playbackRate = (int) (Math.random() * (effectDef.maxRates[index]
							- effectDef.minRates[index])) + effectDef.minRates[index];
				}

				// Full 255 when the definition has no volume array.
				int volume = null == effectDef.volumes ? 255 : effectDef.volumes[index];
				// Type 0 plays with NONE shading and only for the local player; type-0 sounds of
				// other entities are dropped.
				if (0 == typeId) {
					if (player == PixelSpriteHolder.localPlayer) {
						spawnProjectile(RenderType.LOCAL_EFFECT, soundId, variant, volume,
								LightingFlags.LOCAL_EFFECT.getId(-1666922186), ShadingSettings.NONE, 0.0F, 0.0F,
								(PathSegment) null, player.level, playbackRate, 0, -686175066);
					}

					return;
				} else {
					// Area sounds are gated by a setting: firstGroupSetting for the local player,
					// thirdGroupSetting for others. A value of 0 skips the sound.
					if (player == PixelSpriteHolder.localPlayer) {
						if (SettingsHolder.settings.firstGroupSetting.getCurrentValue(2011912176) == 0) {
							return;
						}
					} else if (SettingsHolder.settings.thirdGroupSetting.getCurrentValue(693401325) == 0) {
						return;
					}

					// A read-back scale of -1 turns the volume scaling off. Otherwise moveState is
					// read from whichever entity type the entity is, and stays 0 for any other
					// type.
					if (-1938093473 * effectDef.mapSizeScale != -1) {
						int moveState = 0;
						if (player instanceof PathingEntity) {
							moveState = ((PathingEntity) player).getMoveSpeed((byte) -11);
						} else if (player instanceof SceneAnimatedEntity) {
							moveState = ((SceneAnimatedEntity) player).getRotation(1947086837);
						} else if (player instanceof Projectile) {
							moveState = ((Projectile) player).getVariant((byte) 116);
						}

						// Scales only when moveState is non-zero and differs from both the local
						// player's move speed and the read-back targetEntityId. Then volume =
						// scale * volume / 100, clamped to 0 to 255: scale 50 with volume 200
						// gives 100, and scale 200 gives 400, clamped to 255.
						if (0 != moveState && moveState != PixelSpriteHolder.localPlayer.getMoveSpeed((byte) -30)
								&& client.targetEntityId * -1715484239 != moveState) {
							volume = effectDef.mapSizeScale * -1938093473 * volume / 100;
							if (volume < 0) {
								volume = 0;
							} else if (volume > 255) {
								volume = 255;
							}
						}
					}

					// The cast binds tighter than -, and - binds tighter than >>, so x is offset
					// by 256 and then shifted down by 9 bits. For example x 1800 gives 3, and the
					// centre coordinate becomes 1536.
					PathSegment sourcePos = player.computeWorldTransform().position;
					int sourceX = (int) sourcePos.x - 256 >> 9;
					int sourceZ = (int) sourcePos.z - 256 >> 9;
					PathSegment centerPos = new PathSegment(sourceX << 9, 0.0F, sourceZ << 9);
					// Moves the level into the top byte; level 1 gives 16777216.
					int height = player.level << 24;
					// Other entities' sounds use ENTITY shading, so they are range-checked with
					// falloff type << 9 (type 2 gives 1024) and get listenerA. The local player's
					// sounds use NONE and skip the check.
					spawnProjectile(RenderType.AREA_EFFECT, soundId, variant, volume,
							LightingFlags.AREA_EFFECT.getId(400764391),
							PixelSpriteHolder.localPlayer != player ? ShadingSettings.ENTITY
									: ShadingSettings.NONE,
							0.0F, typeId << 9, centerPos, height, playbackRate, 0, -609836087);
				}
			} else {
				return;
			}
		} else {
			return;
		}
	}

	/**
	 * Sets this manager as the user data, replacing any owner createProjectile stored, and appends
	 * the dispatcher to projectiles. spawnProjectile, spawnActive and startBlocking all register
	 * through here.
	 */
	public void registerProjectile(BindingDispatcher projectile, byte dummy) {
		projectile.setUserData(this, 533275781);
		projectiles.add(projectile);
	}

	/**
	 * Builds and configures one dispatcher but does not register it. Returns null before init,
	 * with a null owner, when a positional sound is out of range, or when the pool is full. The
	 * caller decides between scheduleFade, beginFade and registration.
	 */
	public BindingDispatcher createProjectile(RenderType type, Object owner, int linkId, int loopCount, int volume,
											  int priority, ShadingSettings settings, float radius, float falloff,
											  PathSegment pos, int height, int regionId, boolean secondary, int dummy) {
		if (!initialised) {
			return null;
		} else if (owner == null) {
			return null;
		}

		// Volume and the rate slot are clamped to 0 to 255 before use, so 300 becomes 255 and -5
		// becomes 0.
		volume = Math.max(0, Math.min(volume, 255));
		regionId = Math.max(0, Math.min(regionId, 255));
		// A non-NONE shading needs pos, because range is measured from viewPosition to pos against
		// falloff. NONE sounds skip the check.
		if (ShadingSettings.NONE != settings && !isWithinRange(viewPosition, pos, falloff, (byte) 2)) {
			return null;
		}

		// A rate slot of 0, including negatives clamped to 0, means full rate: it becomes 255, so
		// the rate is 1.0.
		regionId = regionId <= 0 ? 255 : regionId;
		float gain = volume / 255.0F;
		float pitch = regionId / 255.0F;
		// The link handle is found or created before a dispatcher is taken, and the same handle is
		// passed to acquire.
		ResourceHandle link = obtainLinkCore(linkId, secondary, -963653861);
		BindingDispatcher projectile = acquireProjectileD(link, (byte) -8);
		if (null == projectile) {
			return null;
		}

		// The owner is stored as user data. registerProjectile later overwrites it with this
		// manager, and update retires only dispatchers whose user data is the manager.
		projectile.setUserData(owner, 1553033420);
		projectile.setPriority(priority, 65280);
		// Positional setup: ducking on, the source, fade level = radius and gain = falloff, which
		// applyPositionalGains reads back, then a listener chosen by shading. A setting with no
		// listener turns ducking off again.
		if (settings != ShadingSettings.NONE) {
			projectile.setDucking(true, (byte) 27);
			projectile.setSource(pos, 901057575);
			projectile.setFadeLevel(radius, 1068228198);
			projectile.setGain(falloff, -1550142193);
			if (settings == ShadingSettings.ALTERNATE) {
				projectile.setListener(listenerB, -40209764);
			} else if (ShadingSettings.EXTENDED == settings) {
				projectile.setListener(listenerD, 1788302303);
			} else if (settings == ShadingSettings.ENTITY) {
				projectile.setListener(listenerA, -400309109);
			} else if (ShadingSettings.AREA == settings) {
				projectile.setListener(listenerC, -1592688443);
			} else {
				projectile.setDucking(false, (byte) 111);
			}
		}

		// Passes 0 as the second argument here; spawnActive passes 2000 when it raises a muted
		// replacement.
		projectile.setVolume(gain, 0, 1585052951);
		// A loop count n > 1 loops with n - 1, so 3 gives (true, 2). Both 0 and 1 give (false, 0).
		// A negative count loops with the count unchanged, so -1 gives (true, -1).
		projectile.setLoop(loopCount > 1 || loopCount < 0, loopCount > 0 ? loopCount - 1 : loopCount, 990748549);
		projectile.setPlaybackRate(pitch, 1736177191);
		// The attachment decides how update retires the dispatcher: ACTIVE and BLOCKING take the
		// track path, and anything else takes the effect path.
		projectile.setAttachment(type, (byte) -109);
		return projectile;
	}

	/**
	 * createProjectile with this manager as owner and the primary archive, followed by
	 * scheduleFade and registration, so update retires the dispatcher when it is done.
	 * Out-of-range and pool-full requests are dropped without notice.
	 */
	public void spawnProjectile(RenderType type, int linkId, int loopCount, int volume, int priority,
								ShadingSettings settings, float radius, float falloff, PathSegment pos, int height, int regionId, int dummyA,
								int dummyB) {
		if (!initialised) {
			return;
		}
		BindingDispatcher projectile = createProjectile(type, this, linkId, loopCount, volume, priority, settings, radius,
				falloff, pos, height, regionId, false, -530573853);
		if (projectile != null) {
			projectile.scheduleFade((byte) -2);
			registerProjectile(projectile, (byte) 47);
		}
	}

	/**
	 * Calls scheduleFade on each dispatcher in the target's set; an unknown target does nothing.
	 */
	public void activateTarget(int targetId) {
		ConfigBits set = (ConfigBits) targetMap.get(targetId);
		if (set == null) {
			return;
		}

		Iterator iterator = set.getDispatchers(1548352139).iterator();
		while (iterator.hasNext()) {
			BindingDispatcher projectile = (BindingDispatcher) iterator.next();
			projectile.scheduleFade((byte) -23);
		}
	}

	/**
	 * Read-back form of activeId.
	 */
	public int getActiveId(int dummy) {
		return 1322876841 * activeId;
	}

	/**
	 * Draws a layer for linkId under groupId with scale speed * 1.5258789e-05, so 32768 gives 0.5.
	 * Nothing happens if linkId already has a loader. A non-ROOT group without a loader throws
	 * IllegalStateException unless dummy is -1, in which case nothing is drawn. Under ROOT the
	 * layer is drawn with group -1, and only when dummy is -1.
	 */
	public void tweakTransition(int linkId, int groupId, int speed, byte dummy) {
		int defaultValue = LayerGroup.ROOT.getId(-1313958467);
		if (SpriteLoaderRegistry.getSpriteLoader(linkId, (byte) 0) != null) {
			return;
		} else if (defaultValue != groupId && SpriteLoaderRegistry.getSpriteLoader(groupId, (byte) 0) == null) {
			if (dummy != -1) {
				throw new IllegalStateException();
			}
		} else {
			// Reached when the group is ROOT or already has a loader. For a non-ROOT group the
			// layer is drawn whatever dummy is.
			float scale = speed * 1.5258789e-05F;
			int groupId2 = groupId;
			if (defaultValue == groupId) {
				if (dummy != -1) {
					return;
				}
				groupId2 = -1;
			}

			LayerNode.drawLayer(linkId, groupId2, scale, null, -2011291094);
		}
	}

	/**
	 * Read-back form of defaultId.
	 */
	public int getDefaultIdValue(int dummy) {
		return -1036166485 * defaultId;
	}

	/**
	 * Calls beginFade on each dispatcher in the target's set; an unknown target does nothing.
	 */
	public void boostTarget(int targetId, byte dummy) {
		ConfigBits set = (ConfigBits) targetMap.get(targetId);
		if (set == null) {
			return;
		}

		Iterator iterator = set.getDispatchers(1548352139).iterator();
		while (iterator.hasNext()) {
			BindingDispatcher projectile = (BindingDispatcher) iterator.next();
			projectile.beginFade((byte) 8);
		}
	}

	/**
	 * Sets the existing loader's target to scale * 1.5258789e-05 through the timed setter, so
	 * 32768 gives 0.5. Ids with no loader are ignored.
	 */
	public void setLinkScale(int linkId, int scale, int dummy) {
		TableB spriteLoader = SpriteLoaderRegistry.getSpriteLoader(linkId, (byte) 0);
		if (null != spriteLoader) {
			spriteLoader.setTargetValueTimed(scale * 1.5258789E-5F, 2089314996);
		}
	}

	/**
	 * spawnActive with the given volume and no area effect.
	 */
	public void spawnAt(int linkId, int volume, byte dummy) {
		spawnActive(linkId, volume, false, 0, 0, 0, 0, 0, -239257356);
	}

	/**
	 * Makes linkId the ACTIVE track. Registered ACTIVE dispatchers get updatePlayback(2000). A
	 * READY staged dispatcher for the same link is reused; otherwise a new one is created from the
	 * secondary archive, muted if an older track was playing. It is then started according to
	 * blocking, registered, recorded as active, and announced with ACTIVE_LINK when a cipher
	 * exists.
	 */
	public void spawnActive(int linkId, int volume, boolean effectEnabled, int effectId, int sourceX, int sourceY,
							int radius, int falloff, int dummy) {
		if (!initialised) {
			return;
		} else if (1322876841 * activeId == linkId) {
			return;
		} else {
			boolean hadPrevious = false;
			// The old ACTIVE dispatchers are touched only when an active id is recorded, that is
			// when the read-back value is at least 0. hadPrevious records that at least one
			// existed.
			if (activeId * 1322876841 >= 0) {
				Iterator iterator = projectiles.iterator();
				while (iterator.hasNext()) {
					BindingDispatcher projectile = (BindingDispatcher) iterator.next();
					if (projectile.getAttachment(-1974533068) == RenderType.ACTIVE) {
						projectile.updatePlayback(2000, (byte) -44);
						hadPrevious = true;
					}
				}
			}

			// Cleared before the new dispatcher is built. If creation fails, no active track is
			// recorded, while the old ones have already had updatePlayback(2000).
			activeProjectile = null;
			activeId = -363697305;
			BindingDispatcher projectile = null;
			// The staged dispatcher is reused only for the same link and only when READY.
			// Otherwise it stays staged and a separate dispatcher is created.
			if (pendingActive != null
					&& pendingActive.getStream(645744745) != null
					&& pendingActive.getStream(645744745).getLinkId((byte) 110) == linkId
					&& pendingActive.getState(-2083696084) == SessionState2.READY) {
				projectile = pendingActive;
				pendingActive = null;
				targetSent = false;
			}

			if (null == projectile) {
				// With an area effect the track is positional: AREA shading with centre (sourceX,
				// 0, sourceY). It is range-checked, so the result is null when the view position
				// is at or beyond falloff.
				if (effectEnabled) {
					float radiusZ = radius;
					float falloffZ = falloff;
					PathSegment centerPos = new PathSegment(sourceX, 0.0F, sourceY);
					// Priority is the DEFAULT_MAIN group id when linkId matches the read-back
					// default id, and LightingFlags.MAIN otherwise.
					projectile = createProjectile(RenderType.ACTIVE, this, linkId, 0, hadPrevious ? 0 : volume,
							-1036166485 * defaultId == linkId ? LayerGroup.DEFAULT_MAIN.getId(-1313958467)
									: LightingFlags.MAIN.getId(-708546270),
							ShadingSettings.AREA, radiusZ, falloffZ, centerPos, effectId, 255, true, -665843574);
				} else {
					projectile = createProjectile(RenderType.ACTIVE, this, linkId, 0, hadPrevious ? 0 : volume,
							linkId == -1036166485 * defaultId ? LayerGroup.DEFAULT_MAIN.getId(-1313958467)
									: LightingFlags.MAIN.getId(-813851614),
							ShadingSettings.NONE, 0.0F, 0.0F, (PathSegment) null, 0, 255, true, -1157137344);
				}
			}

			if (null != projectile) {
				// When not blocking and an older track existed, the new dispatcher is raised to
				// volume / 255 with 2000, the same figure the old tracks got in updatePlayback; a
				// reused staged dispatcher is raised the same way. scheduleFade then starts it.
				if (false == blocking) {
					if (hadPrevious) {
						projectile.setVolume(volume / 255.0F, 2000, 1585052951);
					}

					projectile.scheduleFade((byte) -25);
				} else if (projectile.getState(-1636392499).code * -97518915 < SessionState2.READY.code * -97518915) {
					projectile.beginFade((byte) 8);
				}

				// Registered whether or not it was started, so update can retire it and
				// clearActive can reach it.
				registerProjectile(projectile, (byte) 52);
				activeProjectile = projectile;
				// Stored scaled, so getActiveId reads linkId back.
				activeId = linkId * 363697305;
				// Without a cipher the state changes above still happen; only the packet is
				// skipped.
				if (client.outputQueue.cipher != null) {
					PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.ACTIVE_LINK,
							client.outputQueue.cipher, 2042697197);
					packet.buffer.putValue(1322876841 * activeId, (byte) 71);
					client.outputQueue.queuePacketFlagged(packet, 1885601495);
				}
			}
		}
	}

	/**
	 * Same steps as clearActive.
	 */
	public void clearActiveProjectiles(int dummy) {
		Iterator iterator = projectiles.iterator();
		while (iterator.hasNext()) {
			BindingDispatcher projectile = (BindingDispatcher) iterator.next();
			if (projectile.getAttachment(-792090334) != RenderType.ACTIVE) {
				continue;
			}
			projectile.updatePlayback(500, (byte) -47);
			if (projectile.getStream(645744745).getLinkId((byte) 1) == 1322876841 * activeId) {
				sendDespawnMessage(1322876841 * activeId, -197103621);
				break;
			}
		}

		activeProjectile = null;
		activeId = -363697305;
	}

	/**
	 * Starts a BLOCKING track over the active one. It is ignored before init, while blocking is
	 * already set, for volume 0, and for link -1. The active dispatcher gets updatePlayback(150)
	 * even if creation then fails.
	 */
	public void startBlocking(int linkId, int volume, byte dummy) {
		if (!initialised) {
			return;
		} else if (blocking) {
			return;
		} else if (0 != volume && linkId != -1) {
			if (!blocking && activeProjectile != null) {
				activeProjectile.updatePlayback(150, (byte) -47);
			}

			// Uses the secondary archive with NONE shading, so there is no range check; a full
			// pool returns null and blocking stays unset.
			BindingDispatcher projectile = createProjectile(RenderType.BLOCKING, this, linkId, 0, volume,
					LightingFlags.MAIN.getId(109518962), ShadingSettings.NONE, 0.0F, 0.0F,
					(PathSegment) null, 0, 255, true, -593086141);
			if (null != projectile) {
				projectile.scheduleFade((byte) -29);
				registerProjectile(projectile, (byte) 98);
				blocking = true;
				// Stored scaled; update reads it back with -173543385 to recognise the end of the
				// blocking track.
				blockingId = linkId * 981630871;
			}
		}
	}

	/**
	 * Same steps, return cases and worked numbers as spawnSubEffect.
	 */
	public void spawnEffectWithSound(EffectDefinition effectDef, int index, SceneEntity player, int dummy) {
		if (null != effectDef && effectDef.packedSounds != null) {
			if (index >= effectDef.packedSounds.length) {
				return;
			} else if (null != effectDef.packedSounds[index]) {
				if (player.level != PixelSpriteHolder.localPlayer.level) {
					return;
				}

				int packed = effectDef.packedSounds[index][0];
				int soundId = packed >> 8;
				int variant = packed >> 5 & 7;
				int typeId = packed & 31;
				if (effectDef.packedSounds[index].length > 1) {
					int pick = (int) (Math.random() * effectDef.packedSounds[index].length);
					if (pick > 0) {
						soundId = effectDef.packedSounds[index][pick];
					}
				}

				int playbackRate = 256;
				if (effectDef.minRates != null && effectDef.maxRates != null) {
					playbackRate = (int) (Math.random() * (effectDef.maxRates[index]
							- effectDef.minRates[index])) + effectDef.minRates[index];
				}

				int volume = null == effectDef.volumes ? 255 : effectDef.volumes[index];
				if (0 == typeId) {
					if (player == PixelSpriteHolder.localPlayer) {
						spawnProjectile(RenderType.LOCAL_EFFECT, soundId, variant, volume,
								LightingFlags.LOCAL_EFFECT.getId(-1708565123), ShadingSettings.NONE, 0.0F, 0.0F,
								(PathSegment) null, player.level, playbackRate, 0, -1532169940);
					}

					return;
				} else {
					if (player == PixelSpriteHolder.localPlayer) {
						if (SettingsHolder.settings.firstGroupSetting.getCurrentValue(970689203) == 0) {
							return;
						}
					} else if (SettingsHolder.settings.thirdGroupSetting.getCurrentValue(1253369300) == 0) {
						return;
					}

					if (-1938093473 * effectDef.mapSizeScale != -1) {
						int moveState = 0;
						if (player instanceof PathingEntity) {
							moveState = ((PathingEntity) player).getMoveSpeed((byte) -23);
						} else if (player instanceof SceneAnimatedEntity) {
							moveState = ((SceneAnimatedEntity) player).getRotation(-1089054708);
						} else if (player instanceof Projectile) {
							moveState = ((Projectile) player).getVariant((byte) 63);
						}

						if (0 != moveState && moveState != PixelSpriteHolder.localPlayer.getMoveSpeed((byte) 39)
								&& client.targetEntityId * -1715484239 != moveState) {
							volume = effectDef.mapSizeScale * -1938093473 * volume / 100;
							if (volume < 0) {
								volume = 0;
							} else if (volume > 255) {
								volume = 255;
							}
						}
					}

					PathSegment sourcePos = player.computeWorldTransform().position;
					int sourceX = (int) sourcePos.x - 256 >> 9;
					int sourceZ = (int) sourcePos.z - 256 >> 9;
					PathSegment centerPos = new PathSegment(sourceX << 9, 0.0F, sourceZ << 9);
					int height = player.level << 24;
					spawnProjectile(RenderType.AREA_EFFECT, soundId, variant, volume,
							LightingFlags.AREA_EFFECT.getId(-2142087704),
							PixelSpriteHolder.localPlayer != player ? ShadingSettings.ENTITY
									: ShadingSettings.NONE,
							0.0F, typeId << 9, centerPos, height, playbackRate, 0, -1876135465);
				}
			} else {
				return;
			}
		} else {
			return;
		}
	}

	/**
	 * Plays entry index with NONE shading. There is no level, entity or settings check, and the
	 * type bits are ignored. Returns on a missing definition, table or entry, or an index past the
	 * table.
	 */
	public void spawnRandomEffect(EffectDefinition effectDef, int index, byte dummy) {
		if (effectDef == null || null == effectDef.packedSounds) {
			return;
		} else if (index < effectDef.packedSounds.length) {
			if (null != effectDef.packedSounds[index]) {
				int packed = effectDef.packedSounds[index][0];
				int soundId = packed >> 8;
				int variant = packed >> 5 & 7;
				if (effectDef.packedSounds[index].length > 1) {
					int pick = (int) (Math.random() * effectDef.packedSounds[index].length);
					if (pick > 0) {
						soundId = effectDef.packedSounds[index][pick];
					}
				}

				int playbackRate = 256;
				if (null != effectDef.minRates && effectDef.maxRates != null) {
					// Same range as spawnSubEffect, written as min + random * (max - min).
					playbackRate = (int) (effectDef.minRates[index] + Math.random()
							* (effectDef.maxRates[index] - effectDef.minRates[index]));
				}

				int volume = null == effectDef.volumes ? 255 : effectDef.volumes[index];
				// Uses SIMPLE_EFFECT with AREA_EFFECT priority and NONE shading, so it is never
				// range-checked; update retires it on the effect path.
				spawnProjectile(RenderType.SIMPLE_EFFECT, soundId, variant, volume,
						LightingFlags.AREA_EFFECT.getId(-558994730), ShadingSettings.NONE, 0.0F, 0.0F,
						(PathSegment) null, 0, playbackRate, 0, -1875670765);
			}
		}
	}

	List getProjectiles() {
		return projectiles;
	}

	/**
	 * Same frame step as update, in the same order.
	 */
	public void tickProjectiles() {
		if (!initialised) {
			return;
		}
		RenderManager.updateRenderer();
		if (PixelSpriteHolder.localPlayer != null) {
			if (PixelSpriteHolder.localPlayer.computeWorldTransform() != null) {
				viewPosition = PixelSpriteHolder.localPlayer.computeWorldTransform().position;
			}
		}

		Iterator iterator = primaryLinks.values().iterator();
		while (iterator.hasNext()) {
			ResourceHandle link = (ResourceHandle) iterator.next();
			link.beginLoad(1033574075);
		}

		iterator = secondaryLinks.values().iterator();
		while (iterator.hasNext()) {
			ResourceHandle link = (ResourceHandle) iterator.next();
			link.beginLoad(102482158);
		}

		iterator = removedLinks.iterator();
		while (iterator.hasNext()) {
			ResourceHandle link = (ResourceHandle) iterator.next();
			if (link.isValid((byte) 0)) {
				secondaryLinks.remove(link.getLinkId((byte) 97));
			} else {
				primaryLinks.remove(link.getLinkId((byte) 57));
			}
		}

		removedLinks.clear();
		// As in update, the staged track is announced once per staging when READY.
		if (pendingActive != null && pendingActive.getState(-1635670648) == SessionState2.READY && !targetSent) {
			PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.ACTIVE_LINK,
					client.outputQueue.cipher, 2042697197);
			packet.buffer.putValue(pendingActive.getStream(645744745).getLinkId((byte) 7), (byte) 106);
			client.outputQueue.queuePacketFlagged(packet, 2077380613);
			targetSent = true;
		}

		iterator = pendingProjectiles.iterator();
		while (iterator.hasNext()) {
			BindingDispatcher projectile = (BindingDispatcher) iterator.next();
			projectile.updateWithFlag((byte) -30);
			SessionState2 state = projectile.getState(-2087672698);
			// As in update, only dispatchers owned by this manager are retired.
			if (projectile.getUserData((byte) 14) == this) {
				if (state == SessionState2.STOPPED || state == SessionState2.FINISHED) {
					if (projectile.getAttachment(-921879229) != RenderType.ACTIVE
							&& projectile.getAttachment(632195601) != RenderType.BLOCKING) {
						Iterator targetIter = targetMap.keySet().iterator();
						while (targetIter.hasNext()) {
							int targetKey = (int) targetIter.next();
							ConfigBits config = (ConfigBits) targetMap.get(targetKey);
							if (config.getDispatchers(1548352139).contains(projectile)) {
								config.remove(projectile, 328517729);
								break;
							}
						}

						projectile.release((byte) -56);
						projectiles.remove(projectile);
					} else if (projectile == pendingActive) {
						targetSent = false;
						pendingActive = null;
						projectile.release((byte) -7);
						projectiles.remove(projectile);
					} else {
						int linkId = projectile.getStream(645744745).getLinkId((byte) 119);
						boolean moving = getSpeedFactor(LightingFlags.MAIN.getId(293722192), (byte) -60) > 0.0F;
						if (!blocking && moving) {
							if (1322876841 * activeId == linkId) {
								sendDespawnMessage(linkId, -197103621);
								activeId = -363697305;
							}

							projectile.release((byte) -51);
							projectiles.remove(projectile);
						} else if (blockingId * -173543385 == linkId) {
							blockingId = -981630871;
							blocking = false;
							projectile.release((byte) -10);
							projectiles.remove(projectile);

							Iterator listIter = pendingProjectiles.iterator();
							while (listIter.hasNext()) {
								BindingDispatcher other = (BindingDispatcher) listIter.next();
								// As in update, && binds tighter than ||: either the active link
								// and STOPPED, or any QUEUED, PREPARING or READY ACTIVE
								// dispatcher.
								if (other.getAttachment(-374745216) == RenderType.ACTIVE
										&& (other.getStream(645744745).getLinkId((byte) 38) == 1322876841 * activeId
										&& other.getState(-1759470838) == SessionState2.STOPPED
										|| other.getState(-1944356626) == SessionState2.QUEUED
										|| other.getState(-2122429106) == SessionState2.PREPARING
										|| other.getState(-1647718243) == SessionState2.READY)) {
									other.scheduleFade((byte) -87);
									break;
								}
							}
						} else if (moving) {
							if (false == blocking || activeId * 1322876841 != linkId) {
								projectile.release((byte) -58);
								projectiles.remove(projectile);
							}

							if (false == blocking && linkId == 1322876841 * activeId) {
								activeId = -363697305;
								activeProjectile = null;
							}
						}
					}
				} else if (projectile.getState(-1633664754) != SessionState2.FADING_OUT
						&& projectile.getPriority((byte) 9) == LightingFlags.MAIN.getId(-1850585246)
						&& (getSpeedFactor(LightingFlags.MAIN.getId(-882611811), (byte) -108) > 0.0001F ? 1 : 0) == 0) {
					projectile.updatePlayback(150, (byte) -125);
				}
			}
		}
	}

	List getProjectileList() {
		return projectiles;
	}

	ReferenceCache getPrimaryCacheBeta() {
		return primaryCache;
	}

	ReferenceCache getPrimaryCacheGamma() {
		return primaryCache;
	}

	ReferenceCache getPrimaryCacheDelta() {
		return primaryCache;
	}

	ReferenceCache getPrimaryCacheEpsilon() {
		return primaryCache;
	}

	ReferenceCache getSecondaryCacheView() {
		return secondaryCache;
	}

	List getRemovedLinks(int dummy) {
		return removedLinks;
	}

	/**
	 * Same as loadLinks.
	 */
	void loadLinksWithSeed(int[] linkIds, int seed) {
		if (!initialised) {
			return;
		} else if (linkIds == null) {
			return;
		}

		int[] arr = linkIds;
		for (int i = 0; i < arr.length; i++) {
			int linkId = arr[i];
			loadLink(linkId, 908531180);
		}
	}

	/**
	 * Same one-time setup as init.
	 */
	public void init2(int maxDispatchers, int cacheSize) {
		if (initialised) {
			return;
		}
		maxPending = -434472649 * maxDispatchers;
		primaryCache = new ReferenceCache(cacheSize, 100);
		secondaryCache = new ReferenceCache(10);
		primaryCache.setListener(new ProjectileProfile(this), 2105292709);
		RenderManager.createRenderer(new AudioConfig(ConnectionType.first));
		registerTransitions(412951288);
		activeId = -363697305;
		initialised = true;
	}

	/**
	 * Same frame step as update.
	 */
	public void update2() {
		if (!initialised) {
			return;
		}
		RenderManager.updateRenderer();
		if (PixelSpriteHolder.localPlayer != null) {
			if (PixelSpriteHolder.localPlayer.computeWorldTransform() != null) {
				viewPosition = PixelSpriteHolder.localPlayer.computeWorldTransform().position;
			}
		}

		Iterator iterator = primaryLinks.values().iterator();
		while (iterator.hasNext()) {
			ResourceHandle link = (ResourceHandle) iterator.next();
			link.beginLoad(998635472);
		}

		iterator = secondaryLinks.values().iterator();
		while (iterator.hasNext()) {
			ResourceHandle link = (ResourceHandle) iterator.next();
			link.beginLoad(1846302115);
		}

		iterator = removedLinks.iterator();
		while (iterator.hasNext()) {
			ResourceHandle link = (ResourceHandle) iterator.next();
			if (link.isValid((byte) 0)) {
				secondaryLinks.remove(link.getLinkId((byte) 38));
			} else {
				primaryLinks.remove(link.getLinkId((byte) 65));
			}
		}

		removedLinks.clear();
		// Same one-time ACTIVE_LINK announcement as in update.
		if (pendingActive != null && pendingActive.getState(-1924393259) == SessionState2.READY && !targetSent) {
			PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.ACTIVE_LINK,
					client.outputQueue.cipher, 2042697197);
			packet.buffer.putValue(pendingActive.getStream(645744745).getLinkId((byte) 18), (byte) 119);
			client.outputQueue.queuePacketFlagged(packet, 1980268663);
			targetSent = true;
		}

		iterator = pendingProjectiles.iterator();
		while (iterator.hasNext()) {
			BindingDispatcher projectile = (BindingDispatcher) iterator.next();
			projectile.updateWithFlag((byte) -5);
			SessionState2 state = projectile.getState(-1877369548);
			if (projectile.getUserData((byte) -91) == this) {
				// Same retirement rules as in update.
				if (state == SessionState2.STOPPED || state == SessionState2.FINISHED) {
					if (projectile.getAttachment(-1937500442) != RenderType.ACTIVE
							&& projectile.getAttachment(-1665427980) != RenderType.BLOCKING) {
						Iterator targetIter = targetMap.keySet().iterator();
						while (targetIter.hasNext()) {
							int targetKey = (int) targetIter.next();
							ConfigBits config = (ConfigBits) targetMap.get(targetKey);
							if (config.getDispatchers(1548352139).contains(projectile)) {
								config.remove(projectile, -528946763);
								break;
							}
						}

						projectile.release((byte) -78);
						projectiles.remove(projectile);
					} else if (projectile == pendingActive) {
						targetSent = false;
						pendingActive = null;
						projectile.release((byte) -24);
						projectiles.remove(projectile);
					} else {
						int linkId = projectile.getStream(645744745).getLinkId((byte) 56);
						boolean moving = getSpeedFactor(LightingFlags.MAIN.getId(1305314483), (byte) -36) > 0.0F;
						if (!blocking && moving) {
							if (1322876841 * activeId == linkId) {
								sendDespawnMessage(linkId, -197103621);
								activeId = -363697305;
							}

							projectile.release((byte) -59);
							projectiles.remove(projectile);
						} else if (blockingId * -173543385 == linkId) {
							blockingId = -981630871;
							blocking = false;
							projectile.release((byte) -54);
							projectiles.remove(projectile);

							Iterator listIter = pendingProjectiles.iterator();
							while (listIter.hasNext()) {
								BindingDispatcher other = (BindingDispatcher) listIter.next();
								// Same precedence as in update: && groups the active-link and
								// STOPPED tests, and || adds QUEUED, PREPARING and READY.
								if (other.getAttachment(-829049215) == RenderType.ACTIVE
										&& (other.getStream(645744745).getLinkId((byte) 112) == 1322876841 * activeId
										&& other.getState(-1932112462) == SessionState2.STOPPED
										|| other.getState(-2097299008) == SessionState2.QUEUED
										|| other.getState(-1869665012) == SessionState2.PREPARING
										|| other.getState(-1943897757) == SessionState2.READY)) {
									other.scheduleFade((byte) -25);
									break;
								}
							}
						} else if (moving) {
							if (false == blocking || activeId * 1322876841 != linkId) {
								projectile.release((byte) -101);
								projectiles.remove(projectile);
							}

							if (false == blocking && linkId == 1322876841 * activeId) {
								activeId = -363697305;
								activeProjectile = null;
							}
						}
					}
				} else if (projectile.getState(-1822874465) != SessionState2.FADING_OUT
						&& projectile.getPriority((byte) 9) == LightingFlags.MAIN.getId(-1087834693)
						&& (getSpeedFactor(LightingFlags.MAIN.getId(739675986), (byte) -125) > 0.0001F ? 1 : 0) == 0) {
					projectile.updatePlayback(150, (byte) -53);
				}
			}
		}
	}

	/**
	 * Same steps, gates and worked numbers as spawnSubEffect.
	 */
	public void spawnSubEffect2(EffectDefinition effectDef, int index, SceneEntity player) {
		if (null != effectDef && effectDef.packedSounds != null) {
			if (index >= effectDef.packedSounds.length) {
				return;
			} else if (null != effectDef.packedSounds[index]) {
				if (player.level != PixelSpriteHolder.localPlayer.level) {
					return;
				}

				int packed = effectDef.packedSounds[index][0];
				int soundId = packed >> 8;
				int variant = packed >> 5 & 7;
				int typeId = packed & 31;
				if (effectDef.packedSounds[index].length > 1) {
					int pick = (int) (Math.random() * effectDef.packedSounds[index].length);
					if (pick > 0) {
						soundId = effectDef.packedSounds[index][pick];
					}
				}

				int playbackRate = 256;
				if (effectDef.minRates != null && effectDef.maxRates != null) {
					playbackRate = (int) (Math.random() * (effectDef.maxRates[index]
							- effectDef.minRates[index])) + effectDef.minRates[index];
				}

				int volume = null == effectDef.volumes ? 255 : effectDef.volumes[index];
				if (0 == typeId) {
					if (player == PixelSpriteHolder.localPlayer) {
						spawnProjectile(RenderType.LOCAL_EFFECT, soundId, variant, volume,
								LightingFlags.LOCAL_EFFECT.getId(-534316972), ShadingSettings.NONE, 0.0F, 0.0F,
								(PathSegment) null, player.level, playbackRate, 0, -1858199377);
					}

					return;
				} else {
					if (player == PixelSpriteHolder.localPlayer) {
						if (SettingsHolder.settings.firstGroupSetting.getCurrentValue(1353805167) == 0) {
							return;
						}
					} else if (SettingsHolder.settings.thirdGroupSetting.getCurrentValue(1464742050) == 0) {
						return;
					}

					if (-1938093473 * effectDef.mapSizeScale != -1) {
						int moveState = 0;
						if (player instanceof PathingEntity) {
							moveState = ((PathingEntity) player).getMoveSpeed((byte) -108);
						} else if (player instanceof SceneAnimatedEntity) {
							moveState = ((SceneAnimatedEntity) player).getRotation(1437870491);
						} else if (player instanceof Projectile) {
							moveState = ((Projectile) player).getVariant((byte) 68);
						}

						if (0 != moveState && moveState != PixelSpriteHolder.localPlayer.getMoveSpeed((byte) 3)
								&& client.targetEntityId * -1715484239 != moveState) {
							volume = effectDef.mapSizeScale * -1938093473 * volume / 100;
							if (volume < 0) {
								volume = 0;
							} else if (volume > 255) {
								volume = 255;
							}
						}
					}

					PathSegment sourcePos = player.computeWorldTransform().position;
					int sourceX = (int) sourcePos.x - 256 >> 9;
					int sourceZ = (int) sourcePos.z - 256 >> 9;
					PathSegment centerPos = new PathSegment(sourceX << 9, 0.0F, sourceZ << 9);
					int height = player.level << 24;
					spawnProjectile(RenderType.AREA_EFFECT, soundId, variant, volume,
							LightingFlags.AREA_EFFECT.getId(-365619518),
							PixelSpriteHolder.localPlayer != player ? ShadingSettings.ENTITY
									: ShadingSettings.NONE,
							0.0F, typeId << 9, centerPos, height, playbackRate, 0, -2118360377);
				}
			} else {
				return;
			}
		} else {
			return;
		}
	}

	/**
	 * Same as addToTarget.
	 */
	public void addToTargetKeyed(BindingDispatcher projectile, int targetId) {
		if (null == projectile) {
			return;
		} else {
			ConfigBits set = (ConfigBits) targetMap.get(targetId);
			if (null == set) {
				set = new ConfigBits(this);
				targetMap.put(targetId, set);
			}

			if (!set.contains(projectile, -43951875)) {
				set.add(projectile, (byte) 83);
			}
		}
	}

	/**
	 * Same as addToTarget.
	 */
	public void addToTargetKeyedB(BindingDispatcher projectile, int targetId) {
		if (null == projectile) {
			return;
		} else {
			ConfigBits set = (ConfigBits) targetMap.get(targetId);
			if (null == set) {
				set = new ConfigBits(this);
				targetMap.put(targetId, set);
			}

			if (!set.contains(projectile, 295080876)) {
				set.add(projectile, (byte) 117);
			}
		}
	}

	/**
	 * Calls scheduleFade on each dispatcher in the target's set.
	 */
	public void fadeTargetB(int targetId) {
		ConfigBits set = (ConfigBits) targetMap.get(targetId);
		if (set == null) {
			return;
		}

		Iterator iterator = set.getDispatchers(1548352139).iterator();
		while (iterator.hasNext()) {
			BindingDispatcher projectile = (BindingDispatcher) iterator.next();
			projectile.scheduleFade((byte) -67);
		}
	}

	/**
	 * Same as fadeProjectilesOfType.
	 */
	public void fadeProjectilesOfTypeB(int priority, int dummy) {
		Iterator iterator = projectiles.iterator();
		while (iterator.hasNext()) {
			BindingDispatcher projectile = (BindingDispatcher) iterator.next();
			int itemPriority = projectile.getPriority((byte) 9);
			if (ClientOutputQueue.isInHierarchy(itemPriority, priority, 1680644642)) {
				projectile.updatePlayback(50, (byte) -57);
			}
		}
	}

	/**
	 * Same as activateTarget.
	 */
	public void activateTargetB(int targetId) {
		ConfigBits set = (ConfigBits) targetMap.get(targetId);
		if (set == null) {
			return;
		}

		Iterator iterator = set.getDispatchers(1548352139).iterator();
		while (iterator.hasNext()) {
			BindingDispatcher projectile = (BindingDispatcher) iterator.next();
			projectile.scheduleFade((byte) -51);
		}
	}

	/**
	 * Routes through spawnAt, which calls spawnActive with no area effect.
	 */
	public void spawnSimpleB(int linkId, int volume) {
		spawnAt(linkId, volume, (byte) -115);
	}

	/**
	 * Calls updatePlayback(50) on each dispatcher in the target's set, as fadeTargetProjectiles
	 * does.
	 */
	public void fadeTargetC(int targetId) {
		ConfigBits set = (ConfigBits) targetMap.get(targetId);
		if (set == null) {
			return;
		}

		Iterator iterator = set.getDispatchers(1548352139).iterator();
		while (iterator.hasNext()) {
			BindingDispatcher projectile = (BindingDispatcher) iterator.next();
			projectile.updatePlayback(50, (byte) -123);
		}
	}

	/**
	 * Same as boostTarget.
	 */
	public void boostTargetB(int targetId) {
		ConfigBits set = (ConfigBits) targetMap.get(targetId);
		if (set == null) {
			return;
		}

		Iterator iterator = set.getDispatchers(1548352139).iterator();
		while (iterator.hasNext()) {
			BindingDispatcher projectile = (BindingDispatcher) iterator.next();
			projectile.beginFade((byte) 8);
		}
	}

	/**
	 * Same as boostTarget.
	 */
	public void boostTargetC(int targetId) {
		ConfigBits set = (ConfigBits) targetMap.get(targetId);
		if (set == null) {
			return;
		}

		Iterator iterator = set.getDispatchers(1548352139).iterator();
		while (iterator.hasNext()) {
			BindingDispatcher projectile = (BindingDispatcher) iterator.next();
			projectile.beginFade((byte) 8);
		}
	}

	/**
	 * Same layer tree as registerTransitions.
	 */
	void registerTransitionsB() {
		CacheIndexHolder transitionA = new CacheIndexHolder(this);
		CachedFontH transitionB = new CachedFontH(this);
		TransparencySource transitionC = new TransparencySource(this);
		LayerSource transitionD = new LayerSource(this);
		ClientAlphaSource transitionE = new ClientAlphaSource(this);
		LayerNode.drawLayer(LayerGroup.EFFECTS.getId(-1313958467),
				LayerGroup.ROOT.getId(-1313958467), 0.2F, transitionA, -2011291094);
		LayerNode.drawLayer(LayerGroup.MAIN.getId(-1313958467),
				LayerGroup.ROOT.getId(-1313958467), 1.0F, transitionB, -2011291094);
		LayerNode.drawLayer(LayerGroup.DEFAULT_MAIN.getId(-1313958467),
				LayerGroup.ROOT.getId(-1313958467), 1.0F, transitionC, -2011291094);
		LayerNode.drawLayer(LayerGroup.SIDE.getId(-1313958467),
				LayerGroup.ROOT.getId(-1313958467), 0.8F, transitionD, -2011291094);
		LayerNode.drawLayer(LayerGroup.AUX.getId(-1313958467),
				LayerGroup.ROOT.getId(-1313958467), 1.0F, transitionE, -2011291094);
		LayerNode.drawLayer(LightingFlags.MAIN.getId(1856752234),
				LayerGroup.MAIN.getId(-1313958467), 1.0F, null, -2011291094);
		LayerNode.drawLayer(LightingFlags.AUX.getId(354109152),
				LayerGroup.AUX.getId(-1313958467), 1.0F, null, -2011291094);
		LayerNode.drawLayer(LightingFlags.BASE_EFFECT.getId(1191175091),
				LayerGroup.EFFECTS.getId(-1313958467), 1.0F, null, -2011291094);
		LayerNode.drawLayer(LightingFlags.LOCAL_EFFECT.getId(1118724571),
				LayerGroup.EFFECTS.getId(-1313958467), 1.0F, null, -2011291094);
		LayerNode.drawLayer(LightingFlags.AREA_EFFECT.getId(713054988),
				LayerGroup.EFFECTS.getId(-1313958467), 1.0F, null, -2011291094);
		LayerNode.drawLayer(LightingFlags.EXTRA_EFFECT.getId(737256484),
				LayerGroup.EFFECTS.getId(-1313958467), 1.0F, null, -2011291094);
		LayerNode.drawLayer(LightingFlags.MINOR_EFFECT.getId(-483006296),
				LayerGroup.EFFECTS.getId(-1313958467), 1.0F, null, -2011291094);
		LayerNode.drawLayer(LightingFlags.SIDE.getId(-1244104839),
				LayerGroup.SIDE.getId(-1313958467), 1.0F, null, -2011291094);
		LayerNode.drawLayer(LightingFlags.SIDE_FIRST.getId(-369736223),
				LightingFlags.SIDE.getId(-1906867446), 1.0F, null, -2011291094);
		LayerNode.drawLayer(LightingFlags.SIDE_SECOND.getId(-2057309421),
				LightingFlags.SIDE.getId(627240399), 1.0F, null, -2011291094);
		TableB spriteLoader = SpriteLoaderRegistry.getSpriteLoader(LightingFlags.MAIN.getId(-155547036), (byte) 0);
		spriteLoader.setTargetValueTimed(0.75F, 916278620);
	}

	/**
	 * Same layer tree as registerTransitions.
	 */
	void registerTransitionsC() {
		CacheIndexHolder transitionA = new CacheIndexHolder(this);
		CachedFontH transitionB = new CachedFontH(this);
		TransparencySource transitionC = new TransparencySource(this);
		LayerSource transitionD = new LayerSource(this);
		ClientAlphaSource transitionE = new ClientAlphaSource(this);
		LayerNode.drawLayer(LayerGroup.EFFECTS.getId(-1313958467),
				LayerGroup.ROOT.getId(-1313958467), 0.2F, transitionA, -2011291094);
		LayerNode.drawLayer(LayerGroup.MAIN.getId(-1313958467),
				LayerGroup.ROOT.getId(-1313958467), 1.0F, transitionB, -2011291094);
		LayerNode.drawLayer(LayerGroup.DEFAULT_MAIN.getId(-1313958467),
				LayerGroup.ROOT.getId(-1313958467), 1.0F, transitionC, -2011291094);
		LayerNode.drawLayer(LayerGroup.SIDE.getId(-1313958467),
				LayerGroup.ROOT.getId(-1313958467), 0.8F, transitionD, -2011291094);
		LayerNode.drawLayer(LayerGroup.AUX.getId(-1313958467),
				LayerGroup.ROOT.getId(-1313958467), 1.0F, transitionE, -2011291094);
		LayerNode.drawLayer(LightingFlags.MAIN.getId(640447954),
				LayerGroup.MAIN.getId(-1313958467), 1.0F, null, -2011291094);
		LayerNode.drawLayer(LightingFlags.AUX.getId(-1621659752),
				LayerGroup.AUX.getId(-1313958467), 1.0F, null, -2011291094);
		LayerNode.drawLayer(LightingFlags.BASE_EFFECT.getId(-1062622076),
				LayerGroup.EFFECTS.getId(-1313958467), 1.0F, null, -2011291094);
		LayerNode.drawLayer(LightingFlags.LOCAL_EFFECT.getId(1157344479),
				LayerGroup.EFFECTS.getId(-1313958467), 1.0F, null, -2011291094);
		LayerNode.drawLayer(LightingFlags.AREA_EFFECT.getId(-375412727),
				LayerGroup.EFFECTS.getId(-1313958467), 1.0F, null, -2011291094);
		LayerNode.drawLayer(LightingFlags.EXTRA_EFFECT.getId(-1986474840),
				LayerGroup.EFFECTS.getId(-1313958467), 1.0F, null, -2011291094);
		LayerNode.drawLayer(LightingFlags.MINOR_EFFECT.getId(-1678345842),
				LayerGroup.EFFECTS.getId(-1313958467), 1.0F, null, -2011291094);
		LayerNode.drawLayer(LightingFlags.SIDE.getId(-1759018899),
				LayerGroup.SIDE.getId(-1313958467), 1.0F, null, -2011291094);
		LayerNode.drawLayer(LightingFlags.SIDE_FIRST.getId(-1377060721),
				LightingFlags.SIDE.getId(148104327), 1.0F, null, -2011291094);
		LayerNode.drawLayer(LightingFlags.SIDE_SECOND.getId(-589270222),
				LightingFlags.SIDE.getId(735588601), 1.0F, null, -2011291094);
		TableB spriteLoader = SpriteLoaderRegistry.getSpriteLoader(LightingFlags.MAIN.getId(2146685841), (byte) 0);
		spriteLoader.setTargetValueTimed(0.75F, 1641666133);
	}

	/**
	 * Same lookup as findLink.
	 */
	ResourceHandle findLinkAlt(int linkId, boolean secondary) {
		if (!initialised) {
			return null;
		}
		ResourceHandle link = (ResourceHandle) (secondary ? secondaryCache.get(linkId) : primaryCache.get(linkId));
		if (link == null) {
			if (secondary) {
				link = (ResourceHandle) secondaryLinks.get(linkId);
			} else {
				link = (ResourceHandle) primaryLinks.get(linkId);
			}
		}

		return link;
	}

	/**
	 * Draws linkId under groupId at speed * 1.5258789e-05 when linkId has no loader and the group
	 * is either ROOT (drawn with group -1) or already has a loader. Otherwise nothing happens, and
	 * no exception is thrown.
	 */
	public void adjustLinkSpeedB(int linkId, int groupId, int speed) {
		int defaultValue = LayerGroup.ROOT.getId(-1313958467);
		if (SpriteLoaderRegistry.getSpriteLoader(linkId, (byte) 0) == null
				&& (defaultValue == groupId || SpriteLoaderRegistry.getSpriteLoader(groupId, (byte) 0) != null)) {
			float scale = speed * 1.5258789E-5F;
			int groupId2 = groupId;
			if (defaultValue == groupId) {
				groupId2 = -1;
			}

			LayerNode.drawLayer(linkId, groupId2, scale, null, -2011291094);
		}
	}

	/**
	 * Same as adjustLinkSpeedB.
	 */
	public void adjustLinkSpeedC(int linkId, int groupId, int speed) {
		int defaultValue = LayerGroup.ROOT.getId(-1313958467);
		if (SpriteLoaderRegistry.getSpriteLoader(linkId, (byte) 0) == null
				&& (defaultValue == groupId || SpriteLoaderRegistry.getSpriteLoader(groupId, (byte) 0) != null)) {
			float scale = speed * 1.5258789E-5F;
			int groupId2 = groupId;
			if (defaultValue == groupId) {
				groupId2 = -1;
			}

			LayerNode.drawLayer(linkId, groupId2, scale, null, -2011291094);
		}
	}

	PathSegment getViewPositionB() {
		return viewPosition;
	}

	/**
	 * Same product as getSpeedFactor.
	 */
	float getSpeedFactorB(int localId) {
		TableB spriteLoader = SpriteLoaderRegistry.getSpriteLoader(localId, (byte) 0);
		float factor = 1.0F;
		while (null != spriteLoader) {
			factor *= spriteLoader.getCurrentValueByte((byte) 119);
			spriteLoader = spriteLoader.getParent((byte) 122);
		}
		return factor;
	}

	/**
	 * Same product as getSpeedFactor.
	 */
	float getSpeedFactorC(int localId) {
		TableB spriteLoader = SpriteLoaderRegistry.getSpriteLoader(localId, (byte) 0);
		float factor = 1.0F;
		while (null != spriteLoader) {
			factor *= spriteLoader.getCurrentValueByte((byte) 74);
			spriteLoader = spriteLoader.getParent((byte) 96);
		}
		return factor;
	}

	/**
	 * Same product as getSpeedFactor.
	 */
	float getSpeedFactorD(int localId) {
		TableB spriteLoader = SpriteLoaderRegistry.getSpriteLoader(localId, (byte) 0);
		float factor = 1.0F;
		while (null != spriteLoader) {
			factor *= spriteLoader.getCurrentValueByte((byte) 58);
			spriteLoader = spriteLoader.getParent((byte) 99);
		}
		return factor;
	}

	List getProjectilesC(int dummy) {
		return projectiles;
	}

	/**
	 * Same pooling as acquireProjectile.
	 */
	BindingDispatcher acquireProjectileB(ResourceHandle link) {
		if (!initialised) {
			return null;
		}

		int index = 0;
		Iterator iterator = pendingProjectiles.iterator();
		while (iterator.hasNext()) {
			BindingDispatcher projectile = (BindingDispatcher) iterator.next();
			index++;
			if (projectile.getState(-1983247014) == SessionState2.IDLE) {
				projectile.start(link, 1885166926);
				return projectile;
			}
		}

		if (index >= 541101191 * maxPending) {
			return null;
		} else {
			BindingDispatcher projectile = link.createLoadRequest(-2031713347);
			pendingProjectiles.add(projectile);
			return projectile;
		}
	}

	PathSegment getViewPositionC(int dummy) {
		return viewPosition;
	}

	/**
	 * Queues DESPAWN_LINK for linkId, as sendDespawnMessage does; nothing is sent without a
	 * cipher.
	 */
	void sendClearMessage(int linkId) {
		if (null == client.outputQueue.cipher) {
			return;
		}
		PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.DESPAWN_LINK,
				client.outputQueue.cipher, 2042697197);
		packet.buffer.putValue(linkId, (byte) 43);
		client.outputQueue.queuePacketFlagged(packet, 2116788848);
	}

	/**
	 * Same DESPAWN_LINK message as sendDespawnMessage.
	 */
	void sendResetMessage(int linkId) {
		if (null == client.outputQueue.cipher) {
			return;
		}
		PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.DESPAWN_LINK,
				client.outputQueue.cipher, 2042697197);
		packet.buffer.putValue(linkId, (byte) 112);
		client.outputQueue.queuePacketFlagged(packet, 1804586457);
	}

	/**
	 * Same as loadLinks.
	 */
	void loadLinksTimed(int[] linkIds) {
		if (!initialised) {
			return;
		} else if (linkIds == null) {
			return;
		}

		int[] arr = linkIds;
		for (int i = 0; i < arr.length; i++) {
			int linkId = arr[i];
			loadLink(linkId, 963499082);
		}
	}

	/**
	 * Same as loadLink.
	 */
	public void loadLinkB(int linkId) {
		if (!initialised) {
			return;
		} else if (linkId < 0) {
			return;
		} else {
			obtainLinkCore(linkId, false, -963653861);
		}
	}

	/**
	 * Same lookup as findLink.
	 */
	ResourceHandle findLinkB(int linkId, boolean secondary) {
		if (!initialised) {
			return null;
		}
		ResourceHandle link = (ResourceHandle) (secondary ? secondaryCache.get(linkId) : primaryCache.get(linkId));
		if (link == null) {
			if (secondary) {
				link = (ResourceHandle) secondaryLinks.get(linkId);
			} else {
				link = (ResourceHandle) primaryLinks.get(linkId);
			}
		}

		return link;
	}

	/**
	 * Read-back form of defaultId.
	 */
	public int getDefaultIdAlt() {
		return -1036166485 * defaultId;
	}

	/**
	 * Returns the handle for linkId and creates it when findLink misses. The new handle gets a
	 * LinkCacheListener for this manager and the cache-index archive when secondary, the layout
	 * archive otherwise, and is kept in the matching map. Returns null before init.
	 */
	ResourceHandle obtainLink(int linkId, boolean secondary) {
		if (!initialised) {
			return null;
		}
		ResourceHandle link = findLink(linkId, secondary, 610576648);
		if (link == null) {
			LinkCacheListener itemFactory = new LinkCacheListener(this);
			link = RenderManager.createSpriteLoader(secondary ? CacheIndex.cacheIndexArchive : ScreenLayout.layoutArchive, linkId,
					itemFactory, secondary, tertiaryCache);
			if (secondary) {
				secondaryLinks.put(linkId, link);
			} else {
				primaryLinks.put(linkId, link);
			}
		}

		return link;
	}

	/**
	 * Same as obtainLink.
	 */
	ResourceHandle obtainLinkAlt(int linkId, boolean secondary) {
		if (!initialised) {
			return null;
		}
		ResourceHandle link = findLink(linkId, secondary, 433605532);
		if (link == null) {
			LinkCacheListener itemFactory = new LinkCacheListener(this);
			link = RenderManager.createSpriteLoader(secondary ? CacheIndex.cacheIndexArchive : ScreenLayout.layoutArchive, linkId,
					itemFactory, secondary, tertiaryCache);
			if (secondary) {
				secondaryLinks.put(linkId, link);
			} else {
				primaryLinks.put(linkId, link);
			}
		}

		return link;
	}

	/**
	 * Same pooling as acquireProjectile.
	 */
	BindingDispatcher acquireProjectileC(ResourceHandle link) {
		if (!initialised) {
			return null;
		}

		int index = 0;
		Iterator iterator = pendingProjectiles.iterator();
		while (iterator.hasNext()) {
			BindingDispatcher projectile = (BindingDispatcher) iterator.next();
			index++;
			if (projectile.getState(-2078617193) == SessionState2.IDLE) {
				projectile.start(link, 1470456411);
				return projectile;
			}
		}

		if (index >= 541101191 * maxPending) {
			return null;
		} else {
			BindingDispatcher projectile = link.createLoadRequest(-1830088245);
			pendingProjectiles.add(projectile);
			return projectile;
		}
	}

	/**
	 * Same scaled store as setDefaultId.
	 */
	public void setDefaultIdB(int linkId, int dummy) {
		defaultId = linkId * 785895427;
	}

	/**
	 * Calls scheduleFade on each dispatcher in the target's set.
	 */
	public void activateTargetC(int targetId) {
		ConfigBits set = (ConfigBits) targetMap.get(targetId);
		if (set == null) {
			return;
		}

		Iterator iterator = set.getDispatchers(1548352139).iterator();
		while (iterator.hasNext()) {
			BindingDispatcher projectile = (BindingDispatcher) iterator.next();
			projectile.scheduleFade((byte) -38);
		}
	}

	/**
	 * Same as fadeProjectilesOfType.
	 */
	public void fadeProjectilesOfTypeC(int priority) {
		Iterator iterator = projectiles.iterator();
		while (iterator.hasNext()) {
			BindingDispatcher projectile = (BindingDispatcher) iterator.next();
			int itemPriority = projectile.getPriority((byte) 9);
			if (ClientOutputQueue.isInHierarchy(itemPriority, priority, 451695043)) {
				projectile.updatePlayback(50, (byte) 4);
			}
		}
	}

	List getRemovedLinksB() {
		return removedLinks;
	}

	/**
	 * Same as adjustLinkSpeedB.
	 */
	public void adjustLinkSpeedD(int linkId, int groupId, int speed) {
		int defaultValue = LayerGroup.ROOT.getId(-1313958467);
		if (SpriteLoaderRegistry.getSpriteLoader(linkId, (byte) 0) == null
				&& (defaultValue == groupId || SpriteLoaderRegistry.getSpriteLoader(groupId, (byte) 0) != null)) {
			float scale = speed * 1.5258789E-5F;
			int groupId2 = groupId;
			if (defaultValue == groupId) {
				groupId2 = -1;
			}

			LayerNode.drawLayer(linkId, groupId2, scale, null, -2011291094);
		}
	}

	/**
	 * Same registration as addProjectile.
	 */
	public void addProjectileC(BindingDispatcher projectile) {
		projectile.setUserData(this, 86447004);
		projectiles.add(projectile);
	}

	/**
	 * Same registration as addProjectile.
	 */
	public void addProjectileD(BindingDispatcher projectile) {
		projectile.setUserData(this, 521247084);
		projectiles.add(projectile);
	}

	/**
	 * Same strict test as isWithinRange.
	 */
	boolean isWithinRangeB(PathSegment viewPos, PathSegment sourcePos, float range) {
		return !(PathSegment.differenceOf(sourcePos, viewPos).length() >= range);
	}

	/**
	 * Same strict test as isWithinRange.
	 */
	boolean isWithinRangeC(PathSegment viewPos, PathSegment sourcePos, float range) {
		return !(PathSegment.differenceOf(sourcePos, viewPos).length() >= range);
	}

	/**
	 * Same build, clamps and return cases as createProjectile.
	 */
	public BindingDispatcher createProjectileB(RenderType type, Object owner, int linkId, int loopCount, int volume,
											   int priority, ShadingSettings settings, float radius, float falloff, PathSegment pos, int height, int regionId,
											   boolean secondary) {
		if (!initialised) {
			return null;
		} else if (owner == null) {
			return null;
		}

		// Same clamping as createProjectile: volume 300 becomes 255, and a rate slot of 0 ends up
		// as 255.
		volume = Math.max(0, Math.min(volume, 255));
		regionId = Math.max(0, Math.min(regionId, 255));
		if (ShadingSettings.NONE != settings && !isWithinRange(viewPosition, pos, falloff, (byte) 2)) {
			return null;
		}

		regionId = regionId <= 0 ? 255 : regionId;
		float gain = volume / 255.0F;
		float pitch = regionId / 255.0F;
		ResourceHandle link = obtainLinkCore(linkId, secondary, -963653861);
		BindingDispatcher projectile = acquireProjectileD(link, (byte) 27);
		if (null == projectile) {
			return null;
		}

		projectile.setUserData(owner, 1112104448);
		projectile.setPriority(priority, 65280);
		if (settings != ShadingSettings.NONE) {
			projectile.setDucking(true, (byte) 89);
			projectile.setSource(pos, 901057575);
			projectile.setFadeLevel(radius, -284574339);
			projectile.setGain(falloff, -169958094);
			if (settings == ShadingSettings.ALTERNATE) {
				projectile.setListener(listenerB, -1196549008);
			} else if (ShadingSettings.EXTENDED == settings) {
				projectile.setListener(listenerD, -1581255266);
			} else if (settings == ShadingSettings.ENTITY) {
				projectile.setListener(listenerA, 332774317);
			} else if (ShadingSettings.AREA == settings) {
				projectile.setListener(listenerC, 340888531);
			} else {
				projectile.setDucking(false, (byte) 103);
			}
		}

		projectile.setVolume(gain, 0, 1585052951);
		// Same loop mapping: 3 gives (true, 2), and 0 or 1 give (false, 0).
		projectile.setLoop(loopCount > 1 || loopCount < 0, loopCount > 0 ? loopCount - 1 : loopCount, 1577707888);
		projectile.setPlaybackRate(pitch, -1925032838);
		projectile.setAttachment(type, (byte) -15);
		return projectile;
	}

	/**
	 * Same build, clamps and return cases as createProjectile.
	 */
	public BindingDispatcher createProjectileC(RenderType type, Object owner, int linkId, int loopCount, int volume,
											   int priority, ShadingSettings settings, float radius, float falloff, PathSegment pos, int height, int regionId,
											   boolean secondary) {
		if (!initialised) {
			return null;
		} else if (owner == null) {
			return null;
		}

		volume = Math.max(0, Math.min(volume, 255));
		regionId = Math.max(0, Math.min(regionId, 255));
		if (ShadingSettings.NONE != settings && !isWithinRange(viewPosition, pos, falloff, (byte) 2)) {
			return null;
		}

		regionId = regionId <= 0 ? 255 : regionId;
		float gain = volume / 255.0F;
		float pitch = regionId / 255.0F;
		ResourceHandle link = obtainLinkCore(linkId, secondary, -963653861);
		BindingDispatcher projectile = acquireProjectileD(link, (byte) 100);
		if (null == projectile) {
			return null;
		}

		projectile.setUserData(owner, 294964542);
		projectile.setPriority(priority, 65280);
		if (settings != ShadingSettings.NONE) {
			projectile.setDucking(true, (byte) 55);
			projectile.setSource(pos, 901057575);
			projectile.setFadeLevel(radius, -413385671);
			projectile.setGain(falloff, -734706409);
			if (settings == ShadingSettings.ALTERNATE) {
				projectile.setListener(listenerB, -102296269);
			} else if (ShadingSettings.EXTENDED == settings) {
				projectile.setListener(listenerD, -1996080741);
			} else if (settings == ShadingSettings.ENTITY) {
				projectile.setListener(listenerA, 1320902085);
			} else if (ShadingSettings.AREA == settings) {
				projectile.setListener(listenerC, -1075763953);
			} else {
				projectile.setDucking(false, (byte) 20);
			}
		}

		projectile.setVolume(gain, 0, 1585052951);
		projectile.setLoop(loopCount > 1 || loopCount < 0, loopCount > 0 ? loopCount - 1 : loopCount, 131736162);
		projectile.setPlaybackRate(pitch, -634118051);
		projectile.setAttachment(type, (byte) -71);
		return projectile;
	}

	/**
	 * Same staging as replaceMarker.
	 */
	public void spawnMarker(int linkId, int volume) {
		if (linkId == activeId * 1322876841) {
			return;
		}

		if (null != pendingActive) {
			pendingActive.updatePlayback(0, (byte) -86);
			registerProjectile(pendingActive, (byte) 124);
			pendingActive = null;
		}

		BindingDispatcher projectile = createProjectile(RenderType.ACTIVE, this, linkId, 0, volume,
				LightingFlags.MAIN.getId(-1990219962), ShadingSettings.NONE, 0.0F, 0.0F, null, 0, 255,
				true, -907398413);

		if (projectile != null) {
			projectile.beginFade((byte) 8);
			pendingActive = projectile;
		}

		targetSent = false;
	}

	/**
	 * Same staging as replaceMarker.
	 */
	public void spawnMarkerB(int linkId, int volume) {
		if (linkId == activeId * 1322876841) {
			return;
		}

		if (null != pendingActive) {
			pendingActive.updatePlayback(0, (byte) -26);
			registerProjectile(pendingActive, (byte) 116);
			pendingActive = null;
		}

		BindingDispatcher projectile = createProjectile(RenderType.ACTIVE, this, linkId, 0, volume,
				LightingFlags.MAIN.getId(1633733129), ShadingSettings.NONE, 0.0F, 0.0F, null, 0, 255, true,
				-2037191617);

		if (projectile != null) {
			projectile.beginFade((byte) 8);
			pendingActive = projectile;
		}

		targetSent = false;
	}

	/**
	 * Same staging as replaceMarker.
	 */
	public void spawnMarkerC(int linkId, int volume) {
		if (linkId == activeId * 1322876841) {
			return;
		}

		if (null != pendingActive) {
			pendingActive.updatePlayback(0, (byte) -71);
			registerProjectile(pendingActive, (byte) 76);
			pendingActive = null;
		}

		BindingDispatcher projectile = createProjectile(RenderType.ACTIVE, this, linkId, 0, volume,
				LightingFlags.MAIN.getId(-728199875), ShadingSettings.NONE, 0.0F, 0.0F, null, 0, 255, true,
				-1016177742);

		if (projectile != null) {
			projectile.beginFade((byte) 8);
			pendingActive = projectile;
		}

		targetSent = false;
	}

	/**
	 * Read-back form of activeId.
	 */
	public int getActiveIdB() {
		return 1322876841 * activeId;
	}

	/**
	 * Same scaled store as setDefaultId.
	 */
	public void setDefaultIdC(int linkId) {
		defaultId = linkId * 785895427;
	}

	/**
	 * Same registration as addProjectile.
	 */
	public void addProjectileE(BindingDispatcher projectile) {
		projectile.setUserData(this, 729510155);
		projectiles.add(projectile);
	}

	/**
	 * Read-back form of defaultId.
	 */
	public int getDefaultIdC() {
		return -1036166485 * defaultId;
	}

	/**
	 * The acquire that every createProjectile variant calls; same pooling and limit as
	 * acquireProjectile.
	 */
	BindingDispatcher acquireProjectileD(ResourceHandle link, byte dummy) {
		if (!initialised) {
			return null;
		}

		int index = 0;
		Iterator iterator = pendingProjectiles.iterator();
		while (iterator.hasNext()) {
			BindingDispatcher projectile = (BindingDispatcher) iterator.next();
			index++;
			if (projectile.getState(-1807392876) == SessionState2.IDLE) {
				projectile.start(link, 2147017678);
				return projectile;
			}
		}

		if (index >= 541101191 * maxPending) {
			return null;
		} else {
			BindingDispatcher projectile = link.createLoadRequest(-1941310386);
			pendingProjectiles.add(projectile);
			return projectile;
		}
	}

	/**
	 * Same product as getSpeedFactor.
	 */
	float getSpeedFactorE(int localId) {
		TableB spriteLoader = SpriteLoaderRegistry.getSpriteLoader(localId, (byte) 0);
		float factor = 1.0F;
		while (null != spriteLoader) {
			factor *= spriteLoader.getCurrentValueByte((byte) 43);
			spriteLoader = spriteLoader.getParent((byte) 76);
		}
		return factor;
	}

	PathSegment getViewPositionD() {
		return viewPosition;
	}

	/**
	 * spawnAt at full volume 255.
	 */
	public void spawnAtB(int linkId) {
		spawnAt(linkId, 255, (byte) -3);
	}

	/**
	 * spawnAt at full volume 255.
	 */
	public void spawnAtC(int linkId) {
		spawnAt(linkId, 255, (byte) -44);
	}

	/**
	 * The handle lookup that createProjectile and loadLink use; same find-or-create steps as
	 * obtainLink.
	 */
	ResourceHandle obtainLinkCore(int linkId, boolean secondary, int dummy) {
		if (!initialised) {
			return null;
		}
		ResourceHandle link = findLink(linkId, secondary, 28368976);
		if (link == null) {
			LinkCacheListener itemFactory = new LinkCacheListener(this);
			link = RenderManager.createSpriteLoader(secondary ? CacheIndex.cacheIndexArchive : ScreenLayout.layoutArchive, linkId,
					itemFactory, secondary, tertiaryCache);
			if (secondary) {
				secondaryLinks.put(linkId, link);
			} else {
				primaryLinks.put(linkId, link);
			}
		}

		return link;
	}

	/**
	 * Same steps as spawnActive.
	 */
	public void spawnActiveB(int linkId, int volume, boolean effectEnabled, int effectId, int sourceX, int sourceY,
							 int radius, int falloff) {
		if (!initialised) {
			return;
		} else if (1322876841 * activeId == linkId) {
			return;
		} else {
			boolean hadPrevious = false;
			if (activeId * 1322876841 >= 0) {
				Iterator iterator = projectiles.iterator();
				while (iterator.hasNext()) {
					BindingDispatcher projectile = (BindingDispatcher) iterator.next();
					if (projectile.getAttachment(-892837560) == RenderType.ACTIVE) {
						projectile.updatePlayback(2000, (byte) -76);
						hadPrevious = true;
					}
				}
			}

			activeProjectile = null;
			activeId = -363697305;
			BindingDispatcher projectile = null;
			// As in spawnActive, the staged dispatcher is reused only for the same link and when
			// READY.
			if (pendingActive != null
					&& pendingActive.getStream(645744745) != null
					&& pendingActive.getStream(645744745).getLinkId((byte) 78) == linkId
					&& pendingActive.getState(-1934391227) == SessionState2.READY) {
				projectile = pendingActive;
				pendingActive = null;
				targetSent = false;
			}

			if (null == projectile) {
				if (effectEnabled) {
					float radiusZ = radius;
					float falloffZ = falloff;
					PathSegment centerPos = new PathSegment(sourceX, 0.0F, sourceY);
					projectile = createProjectile(RenderType.ACTIVE, this, linkId, 0, hadPrevious ? 0 : volume,
							-1036166485 * defaultId == linkId ? LayerGroup.DEFAULT_MAIN.getId(-1313958467)
									: LightingFlags.MAIN.getId(1705643149),
							ShadingSettings.AREA, radiusZ, falloffZ, centerPos, effectId, 255, true, -635759193);
				} else {
					projectile = createProjectile(RenderType.ACTIVE, this, linkId, 0, hadPrevious ? 0 : volume,
							linkId == -1036166485 * defaultId ? LayerGroup.DEFAULT_MAIN.getId(-1313958467)
									: LightingFlags.MAIN.getId(834208969),
							ShadingSettings.NONE, 0.0F, 0.0F, (PathSegment) null, 0, 255, true, -838716378);
				}
			}

			if (null != projectile) {
				if (false == blocking) {
					if (hadPrevious) {
						projectile.setVolume(volume / 255.0F, 2000, 1585052951);
					}

					projectile.scheduleFade((byte) -97);
				} else if (projectile.getState(-2072739679).code * -97518915 < SessionState2.READY.code * -97518915) {
					projectile.beginFade((byte) 8);
				}

				registerProjectile(projectile, (byte) 118);
				activeProjectile = projectile;
				activeId = linkId * 363697305;
				if (client.outputQueue.cipher != null) {
					PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.ACTIVE_LINK,
							client.outputQueue.cipher, 2042697197);
					packet.buffer.putValue(1322876841 * activeId, (byte) 6);
					client.outputQueue.queuePacketFlagged(packet, 2081240801);
				}
			}
		}
	}

	/**
	 * Same steps as spawnActive.
	 */
	public void spawnActiveC(int linkId, int volume, boolean effectEnabled, int effectId, int sourceX, int sourceY,
							 int radius, int falloff) {
		if (!initialised) {
			return;
		} else if (1322876841 * activeId == linkId) {
			return;
		} else {
			boolean hadPrevious = false;
			if (activeId * 1322876841 >= 0) {
				Iterator iterator = projectiles.iterator();
				while (iterator.hasNext()) {
					BindingDispatcher projectile = (BindingDispatcher) iterator.next();
					if (projectile.getAttachment(-559415055) == RenderType.ACTIVE) {
						projectile.updatePlayback(2000, (byte) -128);
						hadPrevious = true;
					}
				}
			}

			activeProjectile = null;
			activeId = -363697305;
			BindingDispatcher projectile = null;
			if (pendingActive != null
					&& pendingActive.getStream(645744745) != null
					&& pendingActive.getStream(645744745).getLinkId((byte) 127) == linkId
					&& pendingActive.getState(-1793765292) == SessionState2.READY) {
				projectile = pendingActive;
				pendingActive = null;
				targetSent = false;
			}

			if (null == projectile) {
				if (effectEnabled) {
					float radiusZ = radius;
					float falloffZ = falloff;
					PathSegment centerPos = new PathSegment(sourceX, 0.0F, sourceY);
					projectile = createProjectile(RenderType.ACTIVE, this, linkId, 0, hadPrevious ? 0 : volume,
							-1036166485 * defaultId == linkId ? LayerGroup.DEFAULT_MAIN.getId(-1313958467)
									: LightingFlags.MAIN.getId(184859384),
							ShadingSettings.AREA, radiusZ, falloffZ, centerPos, effectId, 255, true, -1354552520);
				} else {
					projectile = createProjectile(RenderType.ACTIVE, this, linkId, 0, hadPrevious ? 0 : volume,
							linkId == -1036166485 * defaultId ? LayerGroup.DEFAULT_MAIN.getId(-1313958467)
									: LightingFlags.MAIN.getId(-2128113469),
							ShadingSettings.NONE, 0.0F, 0.0F, (PathSegment) null, 0, 255, true, -436660854);
				}
			}

			if (null != projectile) {
				if (false == blocking) {
					if (hadPrevious) {
						projectile.setVolume(volume / 255.0F, 2000, 1585052951);
					}

					projectile.scheduleFade((byte) -21);
				} else if (projectile.getState(-1851856267).code * -97518915 < SessionState2.READY.code * -97518915) {
					projectile.beginFade((byte) 8);
				}

				registerProjectile(projectile, (byte) 122);
				activeProjectile = projectile;
				activeId = linkId * 363697305;
				if (client.outputQueue.cipher != null) {
					PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.ACTIVE_LINK,
							client.outputQueue.cipher, 2042697197);
					packet.buffer.putValue(1322876841 * activeId, (byte) 51);
					client.outputQueue.queuePacketFlagged(packet, 2060155434);
				}
			}
		}
	}

	/**
	 * Same steps as clearActive.
	 */
	public void clearActiveB() {
		Iterator iterator = projectiles.iterator();
		while (iterator.hasNext()) {
			BindingDispatcher projectile = (BindingDispatcher) iterator.next();
			if (projectile.getAttachment(-1385711489) != RenderType.ACTIVE) {
				continue;
			}
			projectile.updatePlayback(500, (byte) -15);
			if (projectile.getStream(645744745).getLinkId((byte) 84) == 1322876841 * activeId) {
				sendDespawnMessage(1322876841 * activeId, -197103621);
				break;
			}
		}

		activeProjectile = null;
		activeId = -363697305;
	}

	/**
	 * Queues DESPAWN_LINK for linkId on the main output queue. Without a cipher nothing is queued,
	 * but the callers' state changes still take effect.
	 */
	void sendDespawnMessage(int linkId, int dummy) {
		if (null == client.outputQueue.cipher) {
			return;
		}
		PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.DESPAWN_LINK,
				client.outputQueue.cipher, 2042697197);
		packet.buffer.putValue(linkId, (byte) 115);
		client.outputQueue.queuePacketFlagged(packet, 2141125614);
	}

	/**
	 * Same as loadLinks.
	 */
	void loadLinksBatch(int[] linkIds) {
		if (!initialised) {
			return;
		} else if (linkIds == null) {
			return;
		}

		int[] arr = linkIds;
		for (int i = 0; i < arr.length; i++) {
			int linkId = arr[i];
			loadLink(linkId, 733923774);
		}
	}

	public void adjustLinkSpeedE(int linkId, int groupId, int speed) {
		int defaultValue = LayerGroup.ROOT.getId(-1313958467);
		if (SpriteLoaderRegistry.getSpriteLoader(linkId, (byte) 0) == null
				&& (defaultValue == groupId || SpriteLoaderRegistry.getSpriteLoader(groupId, (byte) 0) != null)) {
			float scale = speed * 1.5258789E-5F;
			int groupId2 = groupId;
			if (defaultValue == groupId) {
				groupId2 = -1;
			}

			LayerNode.drawLayer(linkId, groupId2, scale, null, -2011291094);
		}
	}

	/**
	 * Same as spawnRandomEffect.
	 */
	public void spawnRandomEffectB(EffectDefinition effectDef, int index) {
		if (effectDef == null || null == effectDef.packedSounds) {
			return;
		} else if (index < effectDef.packedSounds.length) {
			if (null != effectDef.packedSounds[index]) {
				int packed = effectDef.packedSounds[index][0];
				int soundId = packed >> 8;
				int variant = packed >> 5 & 7;
				if (effectDef.packedSounds[index].length > 1) {
					int pick = (int) (Math.random() * effectDef.packedSounds[index].length);
					if (pick > 0) {
						soundId = effectDef.packedSounds[index][pick];
					}
				}

				int playbackRate = 256;
				if (null != effectDef.minRates && effectDef.maxRates != null) {
					playbackRate = (int) (effectDef.minRates[index] + Math.random()
							* (effectDef.maxRates[index] - effectDef.minRates[index]));
				}

				int volume = null == effectDef.volumes ? 255 : effectDef.volumes[index];
				spawnProjectile(RenderType.SIMPLE_EFFECT, soundId, variant, volume,
						LightingFlags.AREA_EFFECT.getId(-1688566013), ShadingSettings.NONE, 0.0F, 0.0F,
						(PathSegment) null, 0, playbackRate, 0, -1873138961);
			}
		}
	}

	/**
	 * Same as spawnRandomEffect.
	 */
	public void spawnRandomEffectC(EffectDefinition effectDef, int index) {
		if (effectDef == null || null == effectDef.packedSounds) {
			return;
		} else if (index < effectDef.packedSounds.length) {
			if (null != effectDef.packedSounds[index]) {
				int packed = effectDef.packedSounds[index][0];
				int soundId = packed >> 8;
				int variant = packed >> 5 & 7;
				if (effectDef.packedSounds[index].length > 1) {
					int pick = (int) (Math.random() * effectDef.packedSounds[index].length);
					if (pick > 0) {
						soundId = effectDef.packedSounds[index][pick];
					}
				}

				int playbackRate = 256;
				if (null != effectDef.minRates && effectDef.maxRates != null) {
					playbackRate = (int) (effectDef.minRates[index] + Math.random()
							* (effectDef.maxRates[index] - effectDef.minRates[index]));
				}

				int volume = null == effectDef.volumes ? 255 : effectDef.volumes[index];
				spawnProjectile(RenderType.SIMPLE_EFFECT, soundId, variant, volume,
						LightingFlags.AREA_EFFECT.getId(353274546), ShadingSettings.NONE, 0.0F, 0.0F,
						(PathSegment) null, 0, playbackRate, 0, -2067220365);
			}
		}
	}

	/**
	 * Script op: moves intStackSize down by its scaled step and reads the entry at the new top as
	 * an encoded component id. Bits 16 and up select the panel, so (3 << 16) | 5 uses panels[3].
	 * The component and panel go to updateLocationState together with the context.
	 */
	static final void runSpawnOp(ScriptContext scriptContext, byte dummy) {
		int encoded = scriptContext.intStack[(scriptContext.intStackSize -= 1577301031) * 2028895127];
		LocationDescriptor.updateLocationState(ComponentRef.getComponentById(encoded),
				ComponentRef.panels[encoded >> 16], scriptContext, -1922637918);
	}

	/**
	 * Pushes 1 when the current frame's component is enabled and 0 otherwise; the frame is the
	 * secondary one when useSecondaryFrame is set.
	 */
	static final void pushSpriteFlag(ScriptContext scriptContext, int dummy) {
		Frame frame = (scriptContext.useSecondaryFrame ? scriptContext.secondaryFrame : scriptContext.primaryFrame);
		ComponentRef targetRef = frame.component;
		// The size is raised first, and then the new top (read-back size minus 1) is written.
		scriptContext.intStack[(scriptContext.intStackSize += 1577301031) * 2028895127 - 1] = targetRef.enabled ? 1 : 0;
	}

	/**
	 * Takes a flag from the int stack, where 1 means a full reset, and stores it in resetSetting.
	 * It then broadcasts the settings flags, resets the scene, saves the remote configuration and
	 * clears needsReset, in that order.
	 */
	static final void resetClientScene(ScriptContext scriptContext, byte dummy) {
		ModelBufferSettings sceneroutePool = SettingsHolder.settings;
		boolean fullReset = scriptContext.intStack[(scriptContext.intStackSize -= 1577301031) * 2028895127] == 1;
		sceneroutePool.setValue(SettingsHolder.settings.resetSetting, fullReset ? 1 : 0, 723448955);
		SocketConnector.broadcastSettingsFlags((byte) 0);
		client.sceneManager.getScene(-745588254).reset(1450313929);
		ClientSetupUtil.saveRemoteConfig();
		client.needsReset = false;
	}

	/**
	 * Pushes 0 onto the int stack, using the same size-first order as pushSpriteFlag.
	 */
	static final void pushZero(ScriptContext scriptContext, int dummy) {
		scriptContext.intStack[(scriptContext.intStackSize += 1577301031) * 2028895127 - 1] = 0;
	}

	/**
	 * Moves the size down and reads two entries: a target id at the new top and a type just above
	 * it. It then pushes 1 when the current frame's trySetStore accepts them for the active
	 * entity's model panel, and 0 otherwise.
	 */
	static final void pushLinkState(ScriptContext scriptContext, byte dummy) {
		scriptContext.intStackSize -= -1140365234;
		int targetId = scriptContext.intStack[2028895127 * scriptContext.intStackSize];
		int targetType = scriptContext.intStack[scriptContext.intStackSize * 2028895127 + 1];
		Frame frame;
		if (scriptContext.useSecondaryFrame) {
			frame = scriptContext.secondaryFrame;
		} else {
			frame = scriptContext.primaryFrame;
		}
		// The push reuses the slot the target id was read from, since the size is raised again
		// before the write.
		scriptContext.intStack[(scriptContext.intStackSize += 1577301031) * 2028895127 - 1] = frame.trySetStore(
				scriptContext.activeEntity.modelPanel, targetId, targetType, -1449764213) ? 1 : 0;
	}

	/**
	 * Reads a string from the object stack and three flags from the int stack at size, size + 1
	 * and size + 2 after the move down. It queues a NAMED_MESSAGE on the secondary output queue:
	 * the length, the string, then a flags value with 1 for rows, 2 for columns and 4 for
	 * multi-line. Rows with multi-line gives 5.
	 */
	static final void sendNamedMessage(ScriptContext scriptContext, int dummy) {
		scriptContext.objectStackSize -= 1803340247;
		scriptContext.intStackSize -= 436935797;
		String message = (String) scriptContext.objectStack[scriptContext.objectStackSize * -443336217];
		boolean useRows = 1 == scriptContext.intStack[scriptContext.intStackSize * 2028895127];
		boolean useCols = scriptContext.intStack[1 + 2028895127 * scriptContext.intStackSize] == 1;
		boolean multiLine = scriptContext.intStack[2 + 2028895127 * scriptContext.intStackSize] == 1;
		PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.NAMED_MESSAGE, client.secondaryOutputQueue.cipher, 2042697197);
		// The length written is stringLengthPlusOne(message) + 1.
		packet.buffer.putLength(ScriptOpcodes4.stringLengthPlusOne(message, (byte) -108) + 1, 885522140);
		packet.buffer.putString(message, 1612949067);
		int flags = 0;
		if (useRows) {
			flags |= 1;
		}
		if (useCols) {
			flags |= 2;
		}
		if (multiLine) {
			flags |= 4;
		}
		packet.buffer.putFlags(flags, 1302373931);
		client.secondaryOutputQueue.queuePacketFlagged(packet, 2039942616);
	}

}
