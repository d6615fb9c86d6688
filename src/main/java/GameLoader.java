/*
 * Drives the client's startup loading as an ordered list of LoaderStage steps. updateLoading (or
 * updateLoadingTick) builds that list on first use and makes sure a LoadTask worker exists. It
 * then takes a progress value from TaskRunner.updateLoadingProgress, turns it into status text and
 * a percentage for the task, and hands ready region loadables to the task one at a time.
 * processLoadStages does the work of whichever stage StageHolder.currentStage names, and its
 * stages fill many shared static archive and loader fields that later stages read, so stage order
 * matters. Reset methods clear the stage list and archive cache so loading begins again, and stop
 * methods halt the worker and join its thread.
 */
import java.awt.Container;
import java.awt.Insets;

/**
 * Holds only static state and static methods; the constructor throws, so no instance is ever
 * created.
 */
public class GameLoader {

	/**
	 * Ordered stage list, built by LoaderStage.buildStages on the first update. advanceStage
	 * indexes into it by the current stage's index, and the reset methods set it to null so the
	 * next update rebuilds it and starts again at stages[0].
	 */
	static LoaderStage[] stages;
	/**
	 * Set in stageLoadConfig from the config archive's capacity and returned by getLoadProgress;
	 * the local variable of the same name in updateLoading is a separate value.
	 */
	static int loadProgress;
	/**
	 * Index of the last region loadable handed to the load task. The hand-over loop in
	 * updateLoading starts searching one past it and wraps it back once the end of the queue is
	 * reached.
	 */
	static int currentLoadIndex;
	/**
	 * Status line rebuilt on each update from the current or the previous stage's text, then
	 * passed to the load task.
	 */
	static String statusText;
	/**
	 * Start time of the current timed stage, taken from the monotonic clock when the stage list is
	 * built and again whenever a timed stage is entered or left; passed to the load task on every
	 * update.
	 */
	static long stageStartTime;
	/**
	 * Weights are indexed like ModelCache.archiveIndexes and sum to 100, so the weighted
	 * total in the progress stage reaches 100 only when every source with a non-zero weight
	 * reports 100 percent.
	 */
	static int[] stageWeights = new int[] { 4, 4, 1, 2, 6, 4, 2, 44, 2, 2, 2, 2, 2, 1, 3, 2, 2, 1, 1, 1, 1, 1, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0 };
	/**
	 * Set by the reset methods and cleared when the error stage shows the saved title and message,
	 * so that message appears once per reset rather than on every update.
	 */
	static boolean messagePending;
	/**
	 * Baseline of the weighted archive total, recorded by the first progress-stage call that finds
	 * it unset. The displayed percentage then runs from that baseline up to 100 rather than from
	 * zero.
	 */
	static int baseProgress;

	static {
		// Lite clients fold these two weights into the first entry.
		if (ClientBootstrap.lite) {
			stageWeights[0] += stageWeights[14];
			stageWeights[14] = 0;
			stageWeights[0] += stageWeights[40];
			stageWeights[40] = 0;
		}
		// Starting loadable index and progress baseline, which the hand-over loop and
		// stageProgress read before either writes them; the message flag starts cleared so no
		// error message shows until a reset asks for one.
		currentLoadIndex = -1081620879;
		messagePending = false;
		baseProgress = 979584773;
	}

	/**
	 * Prepares loading to start over. It marks the error message pending, stores the default title
	 * and message that the error stage will show, and resets script state and scene counters. It
	 * then drops the stage list and archive cache and reports state change 10.
	 */
	public static void resetLoaderA() {
		messagePending = true;
		PitchTable.savedTitle = LoginState.defaultTitle;
		ClientAlphaSource.savedMessage = LoginState.defaultMessage;
		ScriptOps2.resetState(false, -162031330);
		SceneConstants.resetCounters((byte) 4);
		// With stages null, the next updateLoading call rebuilds the list and restarts at
		// stages[0].
		stages = null;
		// With the cache null, stageInit constructs a new ArchiveCache and waits for its index
		// again.
		PlaybackStatus.archiveCache = null;
		AsyncOutputBuffer.handleStateChange(10, -1491487677);
	}

	/**
	 * Performs the same reset steps as resetLoaderA; only the trailing int arguments differ.
	 */
	public static void resetLoaderB() {
		messagePending = true;
		PitchTable.savedTitle = LoginState.defaultTitle;
		ClientAlphaSource.savedMessage = LoginState.defaultMessage;
		ScriptOps2.resetState(false, -2062568771);
		SceneConstants.resetCounters((byte) 4);
		stages = null;
		PlaybackStatus.archiveCache = null;
		AsyncOutputBuffer.handleStateChange(10, -5274899);
	}

	/**
	 * Same reset sequence as resetLoaderA, with its own trailing arguments.
	 */
	public static void resetLoaderD() {
		messagePending = true;
		PitchTable.savedTitle = LoginState.defaultTitle;
		ClientAlphaSource.savedMessage = LoginState.defaultMessage;
		ScriptOps2.resetState(false, -1944079668);
		SceneConstants.resetCounters((byte) 4);
		stages = null;
		PlaybackStatus.archiveCache = null;
		AsyncOutputBuffer.handleStateChange(10, 976930218);
	}

	/**
	 * Same reset sequence as resetLoaderA, with its own trailing arguments.
	 */
	public static void resetLoaderE() {
		messagePending = true;
		PitchTable.savedTitle = LoginState.defaultTitle;
		ClientAlphaSource.savedMessage = LoginState.defaultMessage;
		ScriptOps2.resetState(false, -260133131);
		SceneConstants.resetCounters((byte) 4);
		stages = null;
		PlaybackStatus.archiveCache = null;
		AsyncOutputBuffer.handleStateChange(10, -893346012);
	}

	/**
	 * Stops the worker and waits for its thread. Stop is requested first so the thread has a
	 * reason to finish, then join is retried until it returns. Each part is skipped when its field
	 * is null, and neither field is cleared here.
	 */
	public static void resetLoaderF() {
		if (null != SessionState.loadTask) {
			SessionState.loadTask.stop(1876661505);
		}
		if (null != ColorBuffer.loaderThread) {
			// Loops only so that an interrupted join, whose exception is swallowed, simply starts
			// waiting again.
			for (;;) {
				try {
					ColorBuffer.loaderThread.join();
					break;
				} catch (InterruptedException interruptedexception) {
					/* empty */
				}
			}
		}
	}

	/**
	 * Same reset sequence as resetLoaderA, with its own trailing arguments.
	 */
	public static void resetLoaderC() {
		messagePending = true;
		PitchTable.savedTitle = LoginState.defaultTitle;
		ClientAlphaSource.savedMessage = LoginState.defaultMessage;
		ScriptOps2.resetState(false, -1403638204);
		SceneConstants.resetCounters((byte) 4);
		stages = null;
		PlaybackStatus.archiveCache = null;
		AsyncOutputBuffer.handleStateChange(10, -939016143);
	}

	/**
	 * Reads an opcode stream that ends at opcode 0. Opcode 1 carries one unsigned byte that
	 * becomes SceneTileManager.defaultLightId, and any other opcode reads nothing further. For
	 * example the bytes 1, 7, 0 set the light id from 7 and then stop.
	 */
	static void parseConfig(byte[] data) {
		PacketBuffer reader = new PacketBuffer(data);
		for (;;) {
			int opcode = reader.readUnsignedByte(-1130636365);
			// Opcode 0 is the only exit from the loop, so the data must contain it.
			if (opcode == 0) {
				break;
			}
			if (opcode == 1) {
				SceneTileManager.defaultLightId = reader.readUnsignedByte((byte) -4) * -1937848099;
			}
		}
	}

	/**
	 * Runs one step of whichever stage StageHolder.currentStage names and returns a value for the
	 * progress display. A stage that is still waiting returns a percentage early. Any call that
	 * reaches the end falls through to CameraState.advanceSelection, whose result is returned. The
	 * stage blocks are separate if statements guarded only by the current stage, and many of them
	 * write static archive and loader fields that later blocks read.
	 */
	static int processLoadStages() {
		// While the save-slot setting is 0, an s or S in any buffered input sets the slot to 1,
		// records a skip request and switches sprite mode. The break means only the first match
		// acts.
		if (SettingsHolder.settings.saveSlot.getValue(270001848) == 0) {
			for (int i = 0; i < client.inputCount * -632181357; i++) {
				if (client.inputs[i].getKeyChar(455399331) == 's' || client.inputs[i].getKeyChar(1184251238) == 'S') {
					SettingsHolder.settings.setState(SettingsHolder.settings.saveSlot, 1, 972035769);
					client.skipRequested = true;
					SpriteLoadRequest.setMode(ModeType.modeA, -1678415001);
					break;
				}
			}
		}
		// stageInit builds the archive cache and returns 0 until its index is available. It then
		// starts the client and opens the config, sprite and map archives.
		if (LoaderStage.stageInit == StageHolder.currentStage) {
			// The null check keeps one cache across the repeated calls made while the index is
			// still loading.
			if (null == PlaybackStatus.archiveCache) {
				PlaybackStatus.archiveCache = new ArchiveCache(Clock.keyA, ScriptOps2.keyB, ScriptCommands2.keyC, AccountAppealClient.rsaExponent, AccountAppealClient.rsaModulus);
			}
			if (!PlaybackStatus.archiveCache.ensureIndexLoadedFor(1589523017)) {
				return 0;
			}
			EntryTable2.startClient(0, null, true, -1426669674);
			// A failed checksum selects the fallback config archive; the same flag later decides
			// which archive index stageLoadConfig watches.
			CacheHolderC.fallbackKind = !ManifestDecoder.verifyChecksum((byte) 104);
			CameraPitch2.configArchive = ReferenceCache2.loadArchive(CacheHolderC.fallbackKind ? EnumKind.configFallback : EnumKind.config, false, 1, true, true, 2144834316);
			ConfigTable.spriteArchive = ReferenceCache2.loadArchive(EnumKind.sprites, false, 1, true, true, 2144834316);
			LoginState.mapArchive = ReferenceCache2.loadArchive(EnumKind.maps, false, 1, true, true, 2144834316);
			// The chained assignment makes all five LoginState archive fields refer to the map
			// archive.
			LoginState.archive = LoginState.stream = LoginState.fileIndex = LoginState.loginStore = LoginState.fontMetricsArchive = LoginState.mapArchive;
		}
		// stageLoadConfig adds four percentages: three archive indexes plus the sprite archive's
		// load progress, which counts as 100 once loadAll succeeds. Until the sum reaches 400 it
		// reports their mean, so 100, 100, 60 and 40 sum to 300 and return 75.
		if (LoaderStage.stageLoadConfig == StageHolder.currentStage) {
			boolean fontReady = ConfigTable.spriteArchive.loadAll((byte) 1);
			int fontProgress = ModelCache.archiveIndexes[EnumKind.sprites.getId((byte) -71)]
					.getPercentCompleteAlt(-974736992)
					+ ModelCache.archiveIndexes[CacheHolderC.fallbackKind ? EnumKind.configFallback.getId((byte) -48)
							: EnumKind.config.getId((byte) -45)].getPercentCompleteAlt(-1428157545)
					+ ModelCache.archiveIndexes[EnumKind.maps.getId((byte) -54)].getPercentCompleteAlt(5431762) + (fontReady ? 100 : ConfigTable.spriteArchive
					.getLoadPercent((byte) 42));
			if (fontProgress != 400) {
				return fontProgress / 4;
			}
			// Capacities are recorded only after everything has loaded. The config capacity serves
			// getLoadProgress and the sprite capacity serves the pending-count getters.
			loadProgress = CameraPitch2.configArchive.getCapacity(-948441972) * -949973269;
			IntMath.pendingCount = ConfigTable.spriteArchive.getCapacity(-948441972) * 1870656937;
			ClientMode.applyMode(CameraPitch2.configArchive, -432472763);
			// The saved population setting selects the region records; when it yields none, the
			// records for id 0 are used instead.
			int populationId = SettingsHolder.settings.saveSlotC.getCount(216908655);
			RegionLoader.bufferFactory = new BufferFactory(client.clientMode, ChatChannel.language, ConfigTable.spriteArchive);
			LocRecord[] maps = RegionLoader.bufferFactory.getRecords(populationId, 808288228);
			if (maps.length == 0) {
				maps = RegionLoader.bufferFactory.getRecords(0, 1273314000);
			}
			// One NodeFactory over the config and map archives is shared by every CacheManager
			// built below.
			NodeFactory archiveA = new NodeFactory(CameraPitch2.configArchive, LoginState.mapArchive);
			// When even the fallback records are empty, loadables is not assigned here, so the
			// hand-over loop gets no new entries from this stage.
			if (maps.length > 0) {
				LoadableQueue.loadables = new Loadable[maps.length];
				for (int i3 = 0; i3 < LoadableQueue.loadables.length; i3++) {
					LoadableQueue.loadables[i3] = new CacheManager(RegionLoader.bufferFactory.getBuffer(
							maps[i3].id * 1411467253, -768779486), maps[i3].width * 1544408589, maps[i3].height * 513511353, archiveA);
				}
			}
		}
		// Creates a TimeConverter over the config and map archives that stageStatsWait polls;
		// stageProgress later replaces it with one over the data archive.
		if (StageHolder.currentStage == LoaderStage.stageStatsCreate) {
			LoadProgressState.timeConverter = new TimeConverter(CameraPitch2.configArchive, LoginState.mapArchive,
					RenderSettings.getDefaultSizes((byte) -88));
		}
		// Reports done over total as a percentage, so 3 of 12 gives 25. Once done reaches total,
		// including 0 of 0, it falls through, so the division never sees a zero total.
		if (StageHolder.currentStage == LoaderStage.stageStatsWait) {
			int progress = LoadProgressState.timeConverter.getDone(-1981200042);
			int total = LoadProgressState.timeConverter.getTotal(-741851069);
			if (progress < total) {
				return 100 * progress / total;
			}
		}
		// Waits for the first region loadable. When there are two or more loadables and the buffer
		// factory is enabled, it also waits for the second. It then initialises the converter and
		// renderer caches and reports state change 5.
		if (LoaderStage.stageSprites == StageHolder.currentStage) {
			if (LoadableQueue.loadables != null && LoadableQueue.loadables.length > 0) {
				if (LoadableQueue.loadables[0].getPercent(1291773967) < 100) {
					return 0;
				}
				if (LoadableQueue.loadables.length > 1 && RegionLoader.bufferFactory.isEnabled((byte) 5) && LoadableQueue.loadables[1].getPercent(1291773967) < 100) {
					return 0;
				}
			}
			// Needs the TimeConverter from stageStatsCreate and the current renderer.
			LoadProgressState.timeConverter.init(RenderContext.renderer, -2123655837);
			CacheReset.refresh(RenderContext.renderer, 1588328019);
			AsyncOutputBuffer.handleStateChange(5, 1408669428);
		}
		// stageArchives opens every remaining archive in one call. In the lite build the layout
		// and cache-index archives are not opened.
		if (LoaderStage.stageArchives == StageHolder.currentStage) {
			CameraController.dataArchive = ReferenceCache2.loadArchive(EnumKind.data, false, 1, false, true, 2144834316);
			// Both SpriteArchives fields refer to the data archive.
			SpriteArchives.spriteArchive = SpriteArchives.sprites = CameraController.dataArchive;
			QueueIterator.metaArchive = ReferenceCache2.loadArchive(EnumKind.meta, false, 1, false, true, 2144834316);
			ThreadUtil.interfaceArchive = ReferenceCache2.loadArchive(EnumKind.interfaces, false, 1, false, true, 2144834316);
			ScriptOps4.definitionArchive = ReferenceCache2.loadArchive(EnumKind.definitions, false, 1, true, true, 2144834316);
			SceneNode.soundArchive = ReferenceCache2.loadArchive(EnumKind.sounds, false, 1, true, true, 2144834316);
			ScriptAnalysis.texArchive = ReferenceCache2.loadArchive(EnumKind.textures, false, 1, false, true, 2144834316);
			ScriptCalls.animArchive = ReferenceCache2.loadArchive(EnumKind.anims, true, 1, false, true, 2144834316);
			MarkupEscaper.modelArchive = ReferenceCache2.loadArchive(EnumKind.models, true, 1, false, true, 2144834316);
			CommandSenderImpl.auxArchive = ReferenceCache2.loadArchive(EnumKind.aux, false, 1, false, true, 2144834316);
			PitchTable.pitchArchive = ReferenceCache2.loadArchive(EnumKind.pitch, true, 1, false, true, 2144834316);
			ScriptOps4.mediaArchive = ReferenceCache2.loadArchive(EnumKind.media, true, 1, false, true, 2144834316);
			ConfigArchiveHolder.configArchive2 = ReferenceCache2.loadArchive(EnumKind.configExtra, false, 1, false, true, 2144834316);
			CachePoller.skinArchive = ReferenceCache2.loadArchive(EnumKind.skins, false, 1, false, true, 2144834316);
			LightingFlags.scriptArchive = ReferenceCache2.loadArchive(EnumKind.lights, false, 1, true, true, 2144834316);
			if (!ClientBootstrap.lite) {
				ScreenLayout.layoutArchive = ReferenceCache2.loadArchive(EnumKind.layouts, true, 1, false, false, 2144834316);
				CacheIndex.cacheIndexArchive = ReferenceCache2.loadArchive(EnumKind.cacheIndex, true, 1, false, false, 2144834316);
			}
			LinkedNodeList.pathArchive = ReferenceCache2.loadArchive(EnumKind.paths, false, 1, false, true, 2144834316);
			SingletonHolder.objArchive = ReferenceCache2.loadArchive(EnumKind.objects, false, 1, true, true, 2144834316);
			ObjectSpawner.spawnArchive = ReferenceCache2.loadArchive(EnumKind.spawns, false, 1, true, true, 2144834316);
			NpcArchiveHolder.npcArchive = ReferenceCache2.loadArchive(EnumKind.npcs, false, 1, true, true, 2144834316);
			AngleHelper.angleArchive = ReferenceCache2.loadArchive(EnumKind.angles, false, 1, true, true, 2144834316);
			OptionKind.optionArchive = ReferenceCache2.loadArchive(EnumKind.options, false, 1, true, true, 2144834316);
			ColorTable.colorArchive = ReferenceCache2.loadArchive(EnumKind.colors, false, 1, true, true, 2144834316);
			LoginResult.loginArchive = ReferenceCache2.loadArchive(EnumKind.logins, false, 1, true, true, 2144834316);
			CameraPitch.cameraArchive = ReferenceCache2.loadArchive(EnumKind.cameras, true, 1, false, true, 2144834316);
			StatTracker.statArchive = ReferenceCache2.loadArchive(EnumKind.stats, false, 1, true, true, 2144834316);
			AnimationController.animationArchive = ReferenceCache2.loadArchive(EnumKind.animations, false, 1, true, true, 2144834316);
			SceneKind.sceneArchive = ReferenceCache2.loadArchive(EnumKind.scenes, true, 1, true, true, 2144834316);
			TextLookup.textArchive = ReferenceCache2.loadArchive(EnumKind.texts, false, 1, true, true, 2144834316);
			ArchiveHolder.indexArchive = ReferenceCache2.loadArchive(EnumKind.index, true, 1, true, true, 2144834316);
			KeyBinding.keyArchive = ReferenceCache2.loadArchive(EnumKind.keys, false, 1, true, true, 2144834316);
			ActionKind.actionArchive = ReferenceCache2.loadArchive(EnumKind.actions, true, 1, false, true, 2144834316);
			FileUtils.fileArchive = ReferenceCache2.loadArchive(EnumKind.files, true, 1, false, true, 2144834316);
			Pose.poseArchive = ReferenceCache2.loadArchive(EnumKind.poses, true, 1, true, true, 2144834316);
			ClientSetupUtil.setupArchive = ReferenceCache2.loadArchive(EnumKind.setup, true, 2, false, true, 2144834316);
		}
		// stageProgress sums each present index's percentage scaled by its weight, and integer
		// division truncates each term. For example, index 7 at 50 percent adds 44 * 50 / 100 =
		// 22. Null indexes add nothing.
		if (LoaderStage.stageProgress == StageHolder.currentStage) {
			int totalProgress = 0;
			for (int i = 0; i < ModelCache.archiveIndexes.length; i++) {
				if (ModelCache.archiveIndexes[i] != null) {
					totalProgress += ModelCache.archiveIndexes[i].getPercentCompleteAlt(5404861) * stageWeights[i] / 100;
				}
			}
			// Below 100 the total is rescaled against the baseline: with baseline 20 and total 60
			// the result is (60 - 20) * 100 / (100 - 20) = 50.
			if (totalProgress != 100) {
				// A negative value read here means no baseline has been recorded yet, so the first
				// incomplete total becomes the baseline.
				if (-564620749 * baseProgress < 0) {
					baseProgress = totalProgress * -979584773;
				}
				return (totalProgress - baseProgress * -564620749) * 100 / (100 - baseProgress * -564620749);
			}
			// At exactly 100 the minimap settings load and the TimeConverter is rebuilt over the
			// data archive for stageReset to poll.
			CameraController2.loadMinimapSettings(CameraController.dataArchive, -1317355565);
			LoadProgressState.timeConverter = new TimeConverter(CameraController.dataArchive, LoginState.mapArchive,
					RenderSettings.getDefaultSizes((byte) -80));
		}
		// stageFiles returns 0 until the index archive can supply the map-index file. It then
		// builds the projectile manager, initialised only outside the lite build, loads materials
		// from that file and reports state change 4.
		if (LoaderStage.stageFiles == StageHolder.currentStage) {
			byte[] projectionData = ArchiveHolder.indexArchive.readSingleFile(-168396725 * ThreadUtil.mapIndex.id, 2028895127);
			if (null == projectionData) {
				return 0;
			}
			// parseProjectileConfig relies on this manager existing.
			GlobalContext.projectileManager = new ProjectileManager();
			if (!ClientBootstrap.lite) {
				GlobalContext.projectileManager.init(50, 7340032, -1407487013);
			}
			Material.load(projectionData, 16949303);
			AsyncOutputBuffer.handleStateChange(4, 1553594961);
		}
		// The null check means the script context loader is created and started only once, however
		// often this stage is visited.
		if (StageHolder.currentStage == LoaderStage.stageScriptLoader && null == DefinitionCache.scriptContextLoader) {
			DefinitionCache.scriptContextLoader = new ScriptContextLoader(FileUtils.fileArchive);
			ClientMode.startLoader(DefinitionCache.scriptContextLoader, (byte) 1);
		}
		// stageDefinitions passes the native load percentage straight through until it reaches
		// 100. It then reads tints and lighting from the index archive and builds the tables that
		// later stages use, including the config table whose size sizes ClientVarp.
		if (StageHolder.currentStage == LoaderStage.stageDefinitions) {
			int loginProgress = FileUtils.getNativeLoadProgress((short) 19127);
			if (loginProgress < 100) {
				return loginProgress;
			}
			ColourTint.loadTints(ArchiveHolder.indexArchive.readSingleFile(-168396725 * ThreadUtil.locIndex.id, 2028895127), -1742576604);
			TransparencySource.lighting = new Lighting(ArchiveHolder.indexArchive);
			// The tile cache fields are given the same objects the lighting fields hold; nothing
			// is copied.
			Panel.tileOverlaysCache = TransparencySource.lighting.overlayIds;
			PooledNode.tileHeightsCache = TransparencySource.lighting.overlayTextures;
			// Screen size comes from the lighting data only when neither value reads as -1;
			// otherwise the existing size is kept.
			if (-1 != -632719445 * TransparencySource.lighting.lightDirectionX && -1 != -1245627191 * TransparencySource.lighting.lightDirectionY) {
				client.screenWidth = -562178261 * TransparencySource.lighting.lightDirectionX;
				client.screenHeight = 484034503 * TransparencySource.lighting.lightDirectionY;
			}
			ParticleEmitter.referenceCache = new ReferenceCache2(ArchiveHolder.indexArchive);
			ColorTable.configTable = new ConfigTable(ArchiveHolder.indexArchive);
			ColorTable2.configDefinition = new ConfigDefinition(ArchiveHolder.indexArchive);
			Direction.simpleDefinition = new SimpleDefinition(ArchiveHolder.indexArchive);
		}
		// stageCaches returns 99 while a configured aux file (any id other than -1) is still
		// missing. It then builds every definition loader, in an order where each one exists
		// before anything that takes it.
		if (StageHolder.currentStage == LoaderStage.stageCaches) {
			if (-1 != TransparencySource.lighting.lightIntensity * -2143281993
					&& !CommandSenderImpl.auxArchive.isFileLoaded(TransparencySource.lighting.lightIntensity * -2143281993, 0, 2037526640)) {
				return 99;
			}
			// Created first because ConfigTarget.setup at the end of this block takes it together
			// with resourceSource.
			ScriptHelperHolder.scriptHelper = new ClientScriptHelper(SceneKind.sceneArchive);
			PendingRequest.resourceSource = new NodeFactory(PitchTable.pitchArchive, ScriptOps4.mediaArchive);
			// This loader also serves as both parameter registries and feeds the ModelLoader built
			// further down, so it must exist before those lines.
			LoaderRegistry.definitionLoader5 = new DefinitionLoader5(client.clientMode, ChatChannel.language, ScriptOps4.definitionArchive);
			DefinitionRegistry.paramRegistry = DefinitionRegistry.paramTable = LoaderRegistry.definitionLoader5;
			ModelCache2Holder.modelCache2 = new ModelCache2(client.clientMode, ChatChannel.language, ScriptOps4.definitionArchive,
					ParticleEmitter.referenceCache);
			ModelHolder.cacheHolderB = new CacheHolderB(client.clientMode, ChatChannel.language, ScriptOps4.definitionArchive, CameraController.dataArchive);
			ClientSetupUtil.slotDefinitions = new InventoryTypeLoader(ScriptOps4.definitionArchive);
			LayoutLoaders.layoutLoader = new SlotLayoutLoader(ScriptOps4.definitionArchive);
			client.definitionLoader = new DefinitionLoader(client.clientMode, ChatChannel.language, ObjectSpawner.spawnArchive);
			// The same loader answers the enum lookups of the text tables (client.enums).
			client.enums = client.definitionLoader;
			FadeAction.objectDefinitionLoader = new ObjectDefinitionLoader(client.clientMode, ChatChannel.language, ScriptOps4.definitionArchive);
			LocEntity.definitionCache = new DefinitionCache(client.clientMode, ChatChannel.language, ScriptOps4.definitionArchive);
			WidgetChecks.tableA = new TableA(client.clientMode, ChatChannel.language, ScriptOps4.definitionArchive, CameraController.dataArchive);
			SpawnData.widgetActions = new WidgetActions(client.clientMode, ChatChannel.language, ScriptOps4.definitionArchive, CameraController.dataArchive);
			BitUtil.scaleHigh = new ScaleHigh(client.clientMode, ChatChannel.language, ScriptOps4.definitionArchive, CommandSenderImpl.auxArchive);
			ClientSetupUtil.loader6
					= new DefinitionLoader5(client.clientMode, ChatChannel.language, ScriptOps4.definitionArchive);
			DisplayState.loader4
					= new DefinitionLoader4(client.clientMode, ChatChannel.language, ScriptOps4.definitionArchive);
			ShaderDefine.loader3
					= new DefinitionLoader3(client.clientMode, ChatChannel.language, true, SingletonHolder.objArchive, CommandSenderImpl.auxArchive);
			// loader3 goes onto client.taskQueue, from which stageFinish later takes an entry; a
			// second, separate DefinitionLoader3 instance is registered with the listener
			// registry.
			client.taskQueue.enqueue(ShaderDefine.loader3, 1409454175);
			ListenerRegistryHolder.listenerRegistry.register(new DefinitionLoader3(client.clientMode, ChatChannel.language, true, SingletonHolder.objArchive,
					CommandSenderImpl.auxArchive), 390201368);
			ScriptHelper.locLoader = new LocCacheLoader(client.clientMode, ChatChannel.language, ScriptOps4.definitionArchive, CameraController.dataArchive);
			ObjLoaderHolder.objectLoader2 = new ObjectDefinitionLoader2(client.clientMode, ChatChannel.language, ScriptOps4.definitionArchive,
					CameraController.dataArchive);
			PlaybackStatus.objectLoader
					= new ObjectLoader(client.clientMode, ChatChannel.language, true, NpcArchiveHolder.npcArchive, CommandSenderImpl.auxArchive);
			ListNodeIterator.definitions = new ModelLoader(client.clientMode, ChatChannel.language, true, LoaderRegistry.definitionLoader5,
					AngleHelper.angleArchive, CommandSenderImpl.auxArchive);
			FileGroupHolder.fileGroup = new FileGroup(client.clientMode, ChatChannel.language, ScriptOps4.definitionArchive, true);
			// GameConstants must exist before the ObjDefinitionLoader that takes it.
			ResetPlayers.gameConstants = new GameConstants(client.clientMode, ChatChannel.language, ScriptOps4.definitionArchive);
			ConfigBits.objDefinitionLoader = new ObjDefinitionLoader(client.clientMode, ChatChannel.language, OptionKind.optionArchive,
					QueueIterator.metaArchive, ThreadUtil.interfaceArchive, ResetPlayers.gameConstants);
			ScriptTarget.mapLocCache = new MapLocCache(client.clientMode, ChatChannel.language, ScriptOps4.definitionArchive);
			ClientUpdateQueue.defLoader2 = new DefinitionLoader2(client.clientMode, ChatChannel.language, ScriptOps4.definitionArchive);
			ColorTable3.modelLoaderContext = new ModelLoaderContext(client.clientMode, ChatChannel.language, ColorTable.colorArchive,
					CommandSenderImpl.auxArchive);
			QueueIterator.entryTable = new EntryTable(client.clientMode, ChatChannel.language, LoginResult.loginArchive, true);
			// The five component loaders, one per VarType, are gathered into
			// SmoothScroller.subMap. ModelRecordStore needs that map, so these lines keep their
			// order.
			ElementKind.loaderA = new ComponentLoaderA(client.clientMode, VarType.varTypeA, ChatChannel.language, ScriptOps4.definitionArchive);
			VarLoaderHolder.loaderB = new ComponentLoaderB(client.clientMode, VarType.varTypeB, ChatChannel.language, ScriptOps4.definitionArchive);
			LoaderStage.loaderC = new ComponentLoaderA(client.clientMode, VarType.varTypeC, ChatChannel.language, ScriptOps4.definitionArchive);
			SceneState.loaderD = new ComponentLoaderA(client.clientMode, VarType.varTypeD, ChatChannel.language, ScriptOps4.definitionArchive);
			Base64Encoder.loaderE = new ComponentLoaderA(client.clientMode, VarType.varTypeE, ChatChannel.language, ScriptOps4.definitionArchive);
			SmoothScroller.subMap = TypeSlot.mapSubsByKey(
					new ComponentLoader[] { ElementKind.loaderA, VarLoaderHolder.loaderB, LoaderStage.loaderC, SceneState.loaderD, Base64Encoder.loaderE }, (short) 8076);
			MarkupEscaper.loaderF = new ModelRecordStore(client.clientMode, ChatChannel.language, ScriptOps4.definitionArchive, SmoothScroller.subMap);
			AppletState.pluginSource = new PluginSource();
			IsaacCipher.initStaticTables(SceneNode.soundArchive, CommandSenderImpl.auxArchive, CameraController.dataArchive, LoginState.mapArchive, -417771769);
			ResetPlayers.resetAll(KeyBinding.keyArchive, (byte) 42);
			CallbackTask.fileSystem = new FileSystem(ChatChannel.language, StatTracker.statArchive, AnimationController.animationArchive);
			ArchiveLoaderHolder.archiveLoader = new ArchiveTextLoader(ChatChannel.language, StatTracker.statArchive, AnimationController.animationArchive,
					new TextLookupProvider());
			NameSource.nameTable = ArchiveLoaderHolder.archiveLoader;
			// ClientVarp depends on loaderB, loaderF and the config table size from
			// stageDefinitions, so it comes after all three.
			ScriptTables.clientVarp = new ClientVarp(VarLoaderHolder.loaderB, MarkupEscaper.loaderF, ColorTable.configTable.size(-1910866952));
			SocketConnector.broadcastSettingsFlags((byte) 0);
			AsyncOutputBuffer.setObjDefinitionLoader(ConfigBits.objDefinitionLoader, (byte) 1);
			ShaderDefinition.loadDefs(TextLookup.textArchive, 1429822082);
			ConfigTarget.setup(CommandSenderImpl.auxArchive, ScriptHelperHolder.scriptHelper, PendingRequest.resourceSource, 226315304);
			// The Huffman codec is built from the file named huffman in the extra config archive.
			ItemDefinition.setStaticLoader(new HuffmanCodec(ConfigArchiveHolder.configArchive2.readFileByNames("huffman", "", 307311456)), 1936451063);
			ScriptOps.timer = PoolState.createTimer((byte) 2);
			// Its sample value decides whether stageFinish2 forces the display option to 0.
			ClientStateHolder.loadProgressState = new LoadProgressState(true);
		}
		// stageReset adds two progress counts and compares them with two totals. For example, 30
		// set flags plus 10 advanced, against 50 plus 50, gives 40. It falls through once progress
		// reaches the total.
		if (StageHolder.currentStage == LoaderStage.stageReset) {
			int resetProgress = AccountAppealClient.countSetFlags(CameraController.dataArchive, (byte) 69) + LoadProgressState.timeConverter.getAdvance(true, -1558626481);
			int resetTotal = ScriptEnumC.getFixedSize(1196320390) + LoadProgressState.timeConverter.getTotal(-741851069);
			if (resetProgress < resetTotal) {
				return resetProgress * 100 / resetTotal;
			}
		}
		// stageFinish loads the world map using loaders from stageCaches and an entry taken from
		// the task queue that stageCaches filled.
		if (StageHolder.currentStage == LoaderStage.stageFinish) {
			WorldMap.load(CameraPitch.cameraArchive, FadeAction.objectDefinitionLoader, LocEntity.definitionCache, client.taskQueue.take(-16777216),
					ScriptHelper.locLoader, ObjLoaderHolder.objectLoader2, ScriptTables.clientVarp, ScriptTables.clientVarp);
		}
		// stageRegion installs the variable adapter that sendLoadRequest needs, clears caches on
		// five archives and marks the client loaded.
		if (LoaderStage.stageRegion == StageHolder.currentStage) {
			SaveHolder.variableAdapter = new VariableAdapterImpl(ElementKind.loaderA);
			CacheReset.reset((byte) 77);
			ScriptCalls.animArchive.clearCaches(false, true, (byte) 0);
			MarkupEscaper.modelArchive.clearCaches(true, true, (byte) 0);
			CameraController.dataArchive.clearCaches(true, true, (byte) 0);
			LoginState.mapArchive.clearCaches(true, true, (byte) 0);
			ConfigArchiveHolder.configArchive2.clearCaches(true, true, (byte) 0);
			client.loaded = true;
		}
		// stageScene waits only when the lighting data names a panel. That panel's type must be
		// loaded, and each component of type 5 with a sprite id must have its sprite file in the
		// data archive. Any missing file returns 0, so the check repeats on the next call.
		if (StageHolder.currentStage == LoaderStage.stageScene && 191544363 * TransparencySource.lighting.lightPitch != -1) {
			if (!LocEntity.loadTypeIfAbsent(TransparencySource.lighting.lightPitch * 191544363, null, 1155228238)) {
				return 0;
			}
			// Stays true only when no such component lacks its sprite; the loop checks every
			// component rather than stopping at the first miss.
			boolean flags = true;
			for (int i = 0; i < ComponentRef.panels[191544363 * TransparencySource.lighting.lightPitch].defs.length; i++) {
				ComponentRef v = ComponentRef.panels[191544363 * TransparencySource.lighting.lightPitch].defs[i];
				if (636438009 * v.type == 5 && -1078121329 * v.spriteId != -1
						&& !CameraController.dataArchive.isFileLoaded(-1078121329 * v.spriteId, 0, 1635751793)) {
					flags = false;
				}
			}
			if (!flags) {
				return 0;
			}
		}
		if (StageHolder.currentStage == LoaderStage.stageStatsCreate2) {
			LocationDescriptor.resetClientState(true, (byte) 1);
		}
		// stageFinish2 shuts the worker down and then applies the saved settings. An interrupted
		// join returns 0, so this stage runs again on a later call.
		if (StageHolder.currentStage == LoaderStage.stageFinish2) {
			SessionState.loadTask.stop(1876661505);
			try {
				ColorBuffer.loaderThread.join();
			} catch (InterruptedException e) {
				return 0;
			}
			// References needed only during loading are dropped after the worker has ended.
			SessionState.loadTask = null;
			ColorBuffer.loaderThread = null;
			CameraPitch2.configArchive = null;
			ConfigTable.spriteArchive = null;
			RegionLoader.bufferFactory = null;
			LoadableQueue.loadables = null;
			EntryManager.releaseAllCaches(-1984650416);
			// Read before the next line sets the slot to 1, because reading it afterwards would
			// always give true.
			client.saveSlotEnabled = SettingsHolder.settings.saveSlot.getValue(1487828758) == 1;
			SettingsHolder.settings.setState(SettingsHolder.settings.saveSlot, 1, 399976003);
			// The display option is forced to 0 after a save, or when it is adjustable and the
			// sampled value lies from 1 to 511.
			if (client.saveSlotEnabled) {
				SettingsHolder.settings.setState(SettingsHolder.settings.displayOption, 0, -375998873);
			} else if (SettingsHolder.settings.displayOption.adjustable
					&& 1409635001 * ClientStateHolder.loadProgressState.sampleValue < 512
					&& 0 != ClientStateHolder.loadProgressState.sampleValue * 1409635001) {
				SettingsHolder.settings.setState(SettingsHolder.settings.displayOption, 0, 110721272);
			}
			Hud.savePreferences(1338164479);
			// With a saved slot, 0 is queued and sprite mode B applies unless s was pressed during
			// loading. Otherwise the display level is queued, and level 0 selects mode C.
			if (client.saveSlotEnabled) {
				SpawnDecoder.queueIntAction(0, false, 879228498);
				if (!client.skipRequested) {
					SpriteLoadRequest.setMode(ModeType.modeB, -40986694);
				}
			} else {
				SpawnDecoder.queueIntAction(SettingsHolder.settings.displayOption.getLevel(1119034414), false, -1607703020);
				if (SettingsHolder.settings.displayOption.getLevel(-1728893811) == 0) {
					SpriteLoadRequest.setMode(ModeType.modeC, -120346611);
				}
			}
			// Window setting, converter, renderer caches and renderer setup are applied after the
			// preferences above have been saved.
			LinkedNodeList.applyWindowSetting(SettingsHolder.settings.windowOption.getSetting(-354350724), -1, -1, false, (byte) 32);
			LoadProgressState.timeConverter.init(RenderContext.renderer, -2123655837);
			CacheReset.refresh(RenderContext.renderer, 372335253);
			RendererSetup.prepare(RenderContext.renderer, CameraController.dataArchive, (short) 18151);
			ReplyCode.initObjectArrays(CacheHolderC.preloadEntries, (byte) -93);
		}
		// Reached only when the current stage has nothing left to wait for; the caller receives
		// this result.
		return CameraState.advanceSelection(395381967);
	}

	/**
	 * Delegates to the load task, so it must only be called while SessionState.loadTask is set.
	 */
	public static int getDownloadProgress() {
		return SessionState.loadTask.getProgress(1961800065);
	}

	/**
	 * Returns the config archive capacity that stageLoadConfig stored.
	 */
	public static int getLoadProgress() {
		return loadProgress * -1496405565;
	}

	/**
	 * Same stop-then-join sequence as resetLoaderF: the worker is asked to stop, then join is
	 * retried until it finishes without interruption.
	 */
	public static void stopLoader() {
		if (null != SessionState.loadTask) {
			SessionState.loadTask.stop(1876661505);
		}
		if (null != ColorBuffer.loaderThread) {
			for (;;) {
				try {
					ColorBuffer.loaderThread.join();
					break;
				} catch (InterruptedException e) {
					/* empty */
				}
			}
		}
	}

	/**
	 * Advances the loading display by one update. It builds the stage list and start time on first
	 * use, makes sure a worker exists and lets TaskRunner update progress. Next it sets statusText
	 * and ChatInput.percent in one of three ways, depending on whether the stage stayed the same,
	 * moved to the error stage or moved to another stage. Finally it feeds the load task.
	 */
	public static void updateLoading() {
		if (null == stages) {
			stages = LoaderStage.buildStages(-1037249407);
			StageHolder.currentStage = stages[0];
			stageStartTime = Clock.getMonotonicTimeAdjusted(845666062) * -8331714447190921509L;
		}
		if (SessionState.loadTask == null) {
			SessionState2.startWorkerThread(-1714759557);
		}
		LoaderStage lastStage = StageHolder.currentStage;
		// This call may change StageHolder.currentStage, which is why lastStage is saved just
		// before it.
		int loadProgress = TaskRunner.updateLoadingProgress((byte) 22);
		if (StageHolder.currentStage == lastStage) {
			// When the stage is unchanged and timed, the percent is interpolated from its start
			// percent to its end percent by this progress: start 20, end 40 and progress 50 give
			// 30.
			statusText = StageHolder.currentStage.textLookup.lookup(ChatChannel.language, 336228357);
			if (StageHolder.currentStage.timed) {
				ChatInput.percent = (791923337 * StageHolder.currentStage.startPercent + (654114601 * StageHolder.currentStage.endPercent - StageHolder.currentStage.startPercent
						* 791923337) * loadProgress / 100) * 930651261;
			}
			// The percentage is appended only for stages that show it.
			if (StageHolder.currentStage.showPercent) {
				statusText = statusText + ChatInput.percent * -1681736491 + "%";
			}
		} else if (StageHolder.currentStage == LoaderStage.stageError) {
			SessionState.loadTask = null;
			AsyncOutputBuffer.handleStateChange(17, 1201570603);
			if (messagePending) {
				messagePending = false;
				ObjDefinitionLoader.setChatMessage(PitchTable.savedTitle, ClientAlphaSource.savedMessage, 955913049);
			}
		} else {
			// Moving to another stage shows the finished stage's fallback text with its end
			// percent. The stage timer restarts if either stage is timed.
			statusText = lastStage.fallbackTextLookup.lookup(ChatChannel.language, -259534469);
			if (StageHolder.currentStage.showPercent) {
				statusText = statusText + 654114601 * lastStage.endPercent + "%";
			}
			ChatInput.percent = lastStage.endPercent * -1623354619;
			if (StageHolder.currentStage.timed || lastStage.timed) {
				stageStartTime = Clock.getMonotonicTimeAdjusted(1881486459) * -8331714447190921509L;
			}
		}
		// Loadables start strictly in order. Only the entry right after currentLoadIndex can
		// start, and only when it reports 100, the game state is not 10 and the task is ready.
		// After each start the index moves on, so the same pass can start the next entry.
		if (SessionState.loadTask != null) {
			SessionState.loadTask.start(786127422331182419L *stageStartTime, statusText, ChatInput.percent * -1681736491,
					StageHolder.currentStage, (byte) 21);
			if (null != LoadableQueue.loadables) {
				for (int cycle = currentLoadIndex * -1389574801 + 1; cycle < LoadableQueue.loadables.length; cycle++) {
					if (LoadableQueue.loadables[cycle].getPercent(1291773967) >= 100 && cycle - 1 == currentLoadIndex * -1389574801 && 10 != client.gameState * 906940163
							&& SessionState.loadTask.isReady(226155685)) {
						try {
							LoadableQueue.loadables[cycle].start(701554852);
						} catch (Exception exception) {
							// A loadable that throws on start discards the whole queue and ends
							// this update.
							LoadableQueue.loadables = null;
							return;
						}
						SessionState.loadTask.loadEntry(LoadableQueue.loadables[cycle], 1465369962);
						currentLoadIndex += 1081620879;
						// After the last entry, the index wraps when there are two or more
						// loadables. With the buffer factory enabled it wraps to 0, so the next
						// pass resumes at entry 1; otherwise it wraps to -1 and resumes at entry
						// 0. With three entries, handing over entry 2 triggers the wrap.
						if (currentLoadIndex * -1389574801 >= LoadableQueue.loadables.length - 1 && LoadableQueue.loadables.length > 1) {
							currentLoadIndex = (RegionLoader.bufferFactory.isEnabled((byte) 5) ? 0 : -1) * 1081620879;
						}
					}
				}
			}
		}
	}

	/**
	 * Creates a new LoadTask primed with the current stage's text, start percent and start time,
	 * and runs it on a new thread stored in ColorBuffer.loaderThread. Does nothing when no stage
	 * is current.
	 */
	static void startLoaderThread() {
		if (StageHolder.currentStage == null) {
			return;
		}
		SessionState.loadTask = new LoadTask();
		SessionState.loadTask.start(stageStartTime * 786127422331182419L,
				StageHolder.currentStage.textLookup.lookup(ChatChannel.language, 673648085),
				StageHolder.currentStage.startPercent * 791923337, StageHolder.currentStage, (byte) 4);
		ColorBuffer.loaderThread = new Thread(SessionState.loadTask, "");
		ColorBuffer.loaderThread.start();
	}

	/**
	 * Same as startLoaderThread apart from the final byte argument.
	 */
	static void startLoaderThreadB() {
		if (StageHolder.currentStage == null) {
			return;
		}
		SessionState.loadTask = new LoadTask();
		SessionState.loadTask.start(stageStartTime * 786127422331182419L,
				StageHolder.currentStage.textLookup.lookup(ChatChannel.language, -1289540646),
				StageHolder.currentStage.startPercent * 791923337, StageHolder.currentStage, (byte) 22);
		ColorBuffer.loaderThread = new Thread(SessionState.loadTask, "");
		ColorBuffer.loaderThread.start();
	}

	/**
	 * Starts a worker through SessionState2 when no load task exists, then asks the task to
	 * refresh if requested.
	 */
	public static void refreshLoaderA(boolean refresh) {
		if (null == SessionState.loadTask) {
			SessionState2.startWorkerThread(-1714759557);
		}
		if (refresh) {
			// Relies on a load task being present by this point.
			SessionState.loadTask.refresh(-620206910);
		}
	}

	/**
	 * Same as refreshLoaderA apart from the argument passed to refresh.
	 */
	public static void refreshLoaderB(boolean refresh) {
		if (null == SessionState.loadTask) {
			SessionState2.startWorkerThread(-1714759557);
		}
		if (refresh) {
			SessionState.loadTask.refresh(1420178185);
		}
	}

	/**
	 * Same as refreshLoaderA apart from the argument passed to refresh.
	 */
	public static void refreshLoaderC(boolean refresh) {
		if (null == SessionState.loadTask) {
			SessionState2.startWorkerThread(-1714759557);
		}
		if (refresh) {
			SessionState.loadTask.refresh(-1796206617);
		}
	}

	/**
	 * Returns the sprite archive capacity that stageLoadConfig stored in IntMath.pendingCount;
	 * getStageIndex, getStageCount and getPendingCount return the same value.
	 */
	public static int getStageValue() {
		return -1663730023 * IntMath.pendingCount;
	}

	/**
	 * Same value as getStageValue.
	 */
	public static int getStageIndex() {
		return -1663730023 * IntMath.pendingCount;
	}

	/**
	 * Any construction attempt throws, so the class is used only through its static members.
	 */
	GameLoader() throws Throwable {
		throw new Error();
	}

	/**
	 * Same value as getStageValue.
	 */
	public static int getStageCount() {
		return -1663730023 * IntMath.pendingCount;
	}

	/**
	 * Same value as getStageValue.
	 */
	public static int getPendingCount() {
		return -1663730023 * IntMath.pendingCount;
	}

	/**
	 * Performs the same stage work as processLoadStages, step for step, and returns the same kinds
	 * of values; only the trailing arguments of some calls differ.
	 */
	static int processLoadStagesRetry() {
		if (SettingsHolder.settings.saveSlot.getValue(617534017) == 0) {
			for (int i = 0; i < client.inputCount * -632181357; i++) {
				if (client.inputs[i].getKeyChar(1548153078) == 's' || client.inputs[i].getKeyChar(449667146) == 'S') {
					SettingsHolder.settings.setState(SettingsHolder.settings.saveSlot, 1, 1458926340);
					client.skipRequested = true;
					SpriteLoadRequest.setMode(ModeType.modeA, -1755006060);
					break;
				}
			}
		}
		// Builds the archive cache once and returns 0 until the index is ready, as in
		// processLoadStages.
		if (LoaderStage.stageInit == StageHolder.currentStage) {
			if (null == PlaybackStatus.archiveCache) {
				PlaybackStatus.archiveCache = new ArchiveCache(Clock.keyA, ScriptOps2.keyB, ScriptCommands2.keyC, AccountAppealClient.rsaExponent, AccountAppealClient.rsaModulus);
			}
			if (!PlaybackStatus.archiveCache.ensureIndexLoadedFor(1881167866)) {
				return 0;
			}
			EntryTable2.startClient(0, null, true, 822362833);
			CacheHolderC.fallbackKind = !ManifestDecoder.verifyChecksum((byte) 99);
			CameraPitch2.configArchive = ReferenceCache2.loadArchive(CacheHolderC.fallbackKind ? EnumKind.configFallback : EnumKind.config, false, 1, true, true, 2144834316);
			ConfigTable.spriteArchive = ReferenceCache2.loadArchive(EnumKind.sprites, false, 1, true, true, 2144834316);
			LoginState.mapArchive = ReferenceCache2.loadArchive(EnumKind.maps, false, 1, true, true, 2144834316);
			LoginState.archive = LoginState.stream = LoginState.fileIndex = LoginState.loginStore = LoginState.fontMetricsArchive = LoginState.mapArchive;
		}
		if (LoaderStage.stageLoadConfig == StageHolder.currentStage) {
			boolean ready = ConfigTable.spriteArchive.loadAll((byte) 1);
			int percent = ModelCache.archiveIndexes[EnumKind.sprites.getId((byte) -99)].getPercentCompleteAlt(-325335175)
					+ ModelCache.archiveIndexes[CacheHolderC.fallbackKind ? EnumKind.configFallback.getId((byte) -114) : EnumKind.config.getId((byte) -82)].getPercentCompleteAlt(
					-1762178945)
					+ ModelCache.archiveIndexes[EnumKind.maps.getId((byte) -11)].getPercentCompleteAlt(-9596430) + (ready ? 100 : ConfigTable.spriteArchive
					.getLoadPercent((byte) 59));
			// Reports the mean of the four percentages until all reach 100; for example, a sum of
			// 200 returns 50.
			if (percent != 400) {
				return percent / 4;
			}
			loadProgress = CameraPitch2.configArchive.getCapacity(-948441972) * -949973269;
			IntMath.pendingCount = ConfigTable.spriteArchive.getCapacity(-948441972) * 1870656937;
			ClientMode.applyMode(CameraPitch2.configArchive, -432472763);
			int populationId = SettingsHolder.settings.saveSlotC.getCount(-24692320);
			RegionLoader.bufferFactory = new BufferFactory(client.clientMode, ChatChannel.language, ConfigTable.spriteArchive);
			LocRecord[] maps = RegionLoader.bufferFactory.getRecords(populationId, 1134369783);
			// Falls back to the records for id 0 when the saved population has none.
			if (maps.length == 0) {
				maps = RegionLoader.bufferFactory.getRecords(0, 1368888582);
			}
			NodeFactory archiveA = new NodeFactory(CameraPitch2.configArchive, LoginState.mapArchive);
			if (maps.length > 0) {
				LoadableQueue.loadables = new Loadable[maps.length];
				for (int i3 = 0; i3 < LoadableQueue.loadables.length; i3++) {
					LoadableQueue.loadables[i3] = new CacheManager(RegionLoader.bufferFactory.getBuffer(
							maps[i3].id * 1411467253, -768779486), maps[i3].width * 1544408589, maps[i3].height * 513511353, archiveA);
				}
			}
		}
		if (StageHolder.currentStage == LoaderStage.stageStatsCreate) {
			LoadProgressState.timeConverter = new TimeConverter(CameraPitch2.configArchive, LoginState.mapArchive,
					RenderSettings.getDefaultSizes((byte) -101));
		}
		// Returns done over total as a percentage while unfinished; 0 of 0 falls through without
		// dividing.
		if (StageHolder.currentStage == LoaderStage.stageStatsWait) {
			int progress = LoadProgressState.timeConverter.getDone(-2008575653);
			int total = LoadProgressState.timeConverter.getTotal(-741851069);
			if (progress < total) {
				return 100 * progress / total;
			}
		}
		if (LoaderStage.stageSprites == StageHolder.currentStage) {
			if (LoadableQueue.loadables != null && LoadableQueue.loadables.length > 0) {
				if (LoadableQueue.loadables[0].getPercent(1291773967) < 100) {
					return 0;
				}
				if (LoadableQueue.loadables.length > 1 && RegionLoader.bufferFactory.isEnabled((byte) 5) && LoadableQueue.loadables[1].getPercent(1291773967) < 100) {
					return 0;
				}
			}
			LoadProgressState.timeConverter.init(RenderContext.renderer, -2123655837);
			CacheReset.refresh(RenderContext.renderer, 2035260353);
			AsyncOutputBuffer.handleStateChange(5, -50120513);
		}
		// Opens every remaining archive; the lite build opens neither the layout nor the
		// cache-index archive.
		if (LoaderStage.stageArchives == StageHolder.currentStage) {
			CameraController.dataArchive = ReferenceCache2.loadArchive(EnumKind.data, false, 1, false, true, 2144834316);
			SpriteArchives.spriteArchive = SpriteArchives.sprites = CameraController.dataArchive;
			QueueIterator.metaArchive = ReferenceCache2.loadArchive(EnumKind.meta, false, 1, false, true, 2144834316);
			ThreadUtil.interfaceArchive = ReferenceCache2.loadArchive(EnumKind.interfaces, false, 1, false, true, 2144834316);
			ScriptOps4.definitionArchive = ReferenceCache2.loadArchive(EnumKind.definitions, false, 1, true, true, 2144834316);
			SceneNode.soundArchive = ReferenceCache2.loadArchive(EnumKind.sounds, false, 1, true, true, 2144834316);
			ScriptAnalysis.texArchive = ReferenceCache2.loadArchive(EnumKind.textures, false, 1, false, true, 2144834316);
			ScriptCalls.animArchive = ReferenceCache2.loadArchive(EnumKind.anims, true, 1, false, true, 2144834316);
			MarkupEscaper.modelArchive = ReferenceCache2.loadArchive(EnumKind.models, true, 1, false, true, 2144834316);
			CommandSenderImpl.auxArchive = ReferenceCache2.loadArchive(EnumKind.aux, false, 1, false, true, 2144834316);
			PitchTable.pitchArchive = ReferenceCache2.loadArchive(EnumKind.pitch, true, 1, false, true, 2144834316);
			ScriptOps4.mediaArchive = ReferenceCache2.loadArchive(EnumKind.media, true, 1, false, true, 2144834316);
			ConfigArchiveHolder.configArchive2 = ReferenceCache2.loadArchive(EnumKind.configExtra, false, 1, false, true, 2144834316);
			CachePoller.skinArchive = ReferenceCache2.loadArchive(EnumKind.skins, false, 1, false, true, 2144834316);
			LightingFlags.scriptArchive = ReferenceCache2.loadArchive(EnumKind.lights, false, 1, true, true, 2144834316);
			if (!ClientBootstrap.lite) {
				ScreenLayout.layoutArchive = ReferenceCache2.loadArchive(EnumKind.layouts, true, 1, false, false, 2144834316);
				CacheIndex.cacheIndexArchive = ReferenceCache2.loadArchive(EnumKind.cacheIndex, true, 1, false, false, 2144834316);
			}
			LinkedNodeList.pathArchive = ReferenceCache2.loadArchive(EnumKind.paths, false, 1, false, true, 2144834316);
			SingletonHolder.objArchive = ReferenceCache2.loadArchive(EnumKind.objects, false, 1, true, true, 2144834316);
			ObjectSpawner.spawnArchive = ReferenceCache2.loadArchive(EnumKind.spawns, false, 1, true, true, 2144834316);
			NpcArchiveHolder.npcArchive = ReferenceCache2.loadArchive(EnumKind.npcs, false, 1, true, true, 2144834316);
			AngleHelper.angleArchive = ReferenceCache2.loadArchive(EnumKind.angles, false, 1, true, true, 2144834316);
			OptionKind.optionArchive = ReferenceCache2.loadArchive(EnumKind.options, false, 1, true, true, 2144834316);
			ColorTable.colorArchive = ReferenceCache2.loadArchive(EnumKind.colors, false, 1, true, true, 2144834316);
			LoginResult.loginArchive = ReferenceCache2.loadArchive(EnumKind.logins, false, 1, true, true, 2144834316);
			CameraPitch.cameraArchive = ReferenceCache2.loadArchive(EnumKind.cameras, true, 1, false, true, 2144834316);
			StatTracker.statArchive = ReferenceCache2.loadArchive(EnumKind.stats, false, 1, true, true, 2144834316);
			AnimationController.animationArchive = ReferenceCache2.loadArchive(EnumKind.animations, false, 1, true, true, 2144834316);
			SceneKind.sceneArchive = ReferenceCache2.loadArchive(EnumKind.scenes, true, 1, true, true, 2144834316);
			TextLookup.textArchive = ReferenceCache2.loadArchive(EnumKind.texts, false, 1, true, true, 2144834316);
			ArchiveHolder.indexArchive = ReferenceCache2.loadArchive(EnumKind.index, true, 1, true, true, 2144834316);
			KeyBinding.keyArchive = ReferenceCache2.loadArchive(EnumKind.keys, false, 1, true, true, 2144834316);
			ActionKind.actionArchive = ReferenceCache2.loadArchive(EnumKind.actions, true, 1, false, true, 2144834316);
			FileUtils.fileArchive = ReferenceCache2.loadArchive(EnumKind.files, true, 1, false, true, 2144834316);
			Pose.poseArchive = ReferenceCache2.loadArchive(EnumKind.poses, true, 1, true, true, 2144834316);
			ClientSetupUtil.setupArchive = ReferenceCache2.loadArchive(EnumKind.setup, true, 2, false, true, 2144834316);
		}
		// Weighted sum of archive progress, rescaled from the recorded baseline while below 100:
		// baseline 40 with total 70 gives (70 - 40) * 100 / 60 = 50.
		if (LoaderStage.stageProgress == StageHolder.currentStage) {
			int totalProgress = 0;
			for (int i = 0; i < ModelCache.archiveIndexes.length; i++) {
				if (ModelCache.archiveIndexes[i] != null) {
					totalProgress += ModelCache.archiveIndexes[i].getPercentCompleteAlt(-616725134) * stageWeights[i] / 100;
				}
			}
			if (totalProgress != 100) {
				if (-564620749 * baseProgress < 0) {
					baseProgress = totalProgress * -979584773;
				}
				return (totalProgress - baseProgress * -564620749) * 100 / (100 - baseProgress * -564620749);
			}
			CameraController2.loadMinimapSettings(CameraController.dataArchive, -1317355565);
			LoadProgressState.timeConverter = new TimeConverter(CameraController.dataArchive, LoginState.mapArchive,
					RenderSettings.getDefaultSizes((byte) -123));
		}
		if (LoaderStage.stageFiles == StageHolder.currentStage) {
			byte[] projectionData = ArchiveHolder.indexArchive.readSingleFile(-168396725 * ThreadUtil.mapIndex.id, 2028895127);
			if (null == projectionData) {
				return 0;
			}
			GlobalContext.projectileManager = new ProjectileManager();
			if (!ClientBootstrap.lite) {
				GlobalContext.projectileManager.init(50, 7340032, -1407487013);
			}
			Material.load(projectionData, 16949303);
			AsyncOutputBuffer.handleStateChange(4, 1282054113);
		}
		// The null check keeps this to a single creation and start.
		if (StageHolder.currentStage == LoaderStage.stageScriptLoader && null == DefinitionCache.scriptContextLoader) {
			DefinitionCache.scriptContextLoader = new ScriptContextLoader(FileUtils.fileArchive);
			ClientMode.startLoader(DefinitionCache.scriptContextLoader, (byte) 1);
		}
		if (StageHolder.currentStage == LoaderStage.stageDefinitions) {
			int loginProgress = FileUtils.getNativeLoadProgress((short) 13405);
			if (loginProgress < 100) {
				return loginProgress;
			}
			ColourTint.loadTints(ArchiveHolder.indexArchive.readSingleFile(-168396725 * ThreadUtil.locIndex.id, 2028895127), -1742576604);
			TransparencySource.lighting = new Lighting(ArchiveHolder.indexArchive);
			Panel.tileOverlaysCache = TransparencySource.lighting.overlayIds;
			PooledNode.tileHeightsCache = TransparencySource.lighting.overlayTextures;
			if (-1 != -632719445 * TransparencySource.lighting.lightDirectionX && -1 != -1245627191 * TransparencySource.lighting.lightDirectionY) {
				client.screenWidth = -562178261 * TransparencySource.lighting.lightDirectionX;
				client.screenHeight = 484034503 * TransparencySource.lighting.lightDirectionY;
			}
			ParticleEmitter.referenceCache = new ReferenceCache2(ArchiveHolder.indexArchive);
			ColorTable.configTable = new ConfigTable(ArchiveHolder.indexArchive);
			ColorTable2.configDefinition = new ConfigDefinition(ArchiveHolder.indexArchive);
			Direction.simpleDefinition = new SimpleDefinition(ArchiveHolder.indexArchive);
		}
		// Returns 99 while the configured aux file is missing, then builds the loaders in the same
		// dependency order as processLoadStages.
		if (StageHolder.currentStage == LoaderStage.stageCaches) {
			if (-1 != TransparencySource.lighting.lightIntensity * -2143281993
					&& !CommandSenderImpl.auxArchive.isFileLoaded(TransparencySource.lighting.lightIntensity * -2143281993, 0, 1590714650)) {
				return 99;
			}
			ScriptHelperHolder.scriptHelper = new ClientScriptHelper(SceneKind.sceneArchive);
			PendingRequest.resourceSource = new NodeFactory(PitchTable.pitchArchive, ScriptOps4.mediaArchive);
			LoaderRegistry.definitionLoader5 = new DefinitionLoader5(client.clientMode, ChatChannel.language, ScriptOps4.definitionArchive);
			DefinitionRegistry.paramRegistry = DefinitionRegistry.paramTable = LoaderRegistry.definitionLoader5;
			ModelCache2Holder.modelCache2 = new ModelCache2(client.clientMode, ChatChannel.language, ScriptOps4.definitionArchive,
					ParticleEmitter.referenceCache);
			ModelHolder.cacheHolderB = new CacheHolderB(client.clientMode, ChatChannel.language, ScriptOps4.definitionArchive, CameraController.dataArchive);
			ClientSetupUtil.slotDefinitions = new InventoryTypeLoader(ScriptOps4.definitionArchive);
			LayoutLoaders.layoutLoader = new SlotLayoutLoader(ScriptOps4.definitionArchive);
			client.definitionLoader = new DefinitionLoader(client.clientMode, ChatChannel.language, ObjectSpawner.spawnArchive);
			// The same loader answers the enum lookups of the text tables (client.enums).
			client.enums = client.definitionLoader;
			FadeAction.objectDefinitionLoader = new ObjectDefinitionLoader(client.clientMode, ChatChannel.language, ScriptOps4.definitionArchive);
			LocEntity.definitionCache = new DefinitionCache(client.clientMode, ChatChannel.language, ScriptOps4.definitionArchive);
			WidgetChecks.tableA = new TableA(client.clientMode, ChatChannel.language, ScriptOps4.definitionArchive, CameraController.dataArchive);
			SpawnData.widgetActions = new WidgetActions(client.clientMode, ChatChannel.language, ScriptOps4.definitionArchive, CameraController.dataArchive);
			BitUtil.scaleHigh = new ScaleHigh(client.clientMode, ChatChannel.language, ScriptOps4.definitionArchive, CommandSenderImpl.auxArchive);
			ClientSetupUtil.loader6
					= new DefinitionLoader5(client.clientMode, ChatChannel.language, ScriptOps4.definitionArchive);
			DisplayState.loader4
					= new DefinitionLoader4(client.clientMode, ChatChannel.language, ScriptOps4.definitionArchive);
			ShaderDefine.loader3
					= new DefinitionLoader3(client.clientMode, ChatChannel.language, true, SingletonHolder.objArchive, CommandSenderImpl.auxArchive);
			client.taskQueue.enqueue(ShaderDefine.loader3, 31669963);
			ListenerRegistryHolder.listenerRegistry.register(new DefinitionLoader3(client.clientMode, ChatChannel.language, true, SingletonHolder.objArchive,
					CommandSenderImpl.auxArchive), 1825237519);
			ScriptHelper.locLoader = new LocCacheLoader(client.clientMode, ChatChannel.language, ScriptOps4.definitionArchive, CameraController.dataArchive);
			ObjLoaderHolder.objectLoader2 = new ObjectDefinitionLoader2(client.clientMode, ChatChannel.language, ScriptOps4.definitionArchive,
					CameraController.dataArchive);
			PlaybackStatus.objectLoader
					= new ObjectLoader(client.clientMode, ChatChannel.language, true, NpcArchiveHolder.npcArchive, CommandSenderImpl.auxArchive);
			ListNodeIterator.definitions = new ModelLoader(client.clientMode, ChatChannel.language, true, LoaderRegistry.definitionLoader5,
					AngleHelper.angleArchive, CommandSenderImpl.auxArchive);
			FileGroupHolder.fileGroup = new FileGroup(client.clientMode, ChatChannel.language, ScriptOps4.definitionArchive, true);
			ResetPlayers.gameConstants = new GameConstants(client.clientMode, ChatChannel.language, ScriptOps4.definitionArchive);
			ConfigBits.objDefinitionLoader = new ObjDefinitionLoader(client.clientMode, ChatChannel.language, OptionKind.optionArchive,
					QueueIterator.metaArchive, ThreadUtil.interfaceArchive, ResetPlayers.gameConstants);
			ScriptTarget.mapLocCache = new MapLocCache(client.clientMode, ChatChannel.language, ScriptOps4.definitionArchive);
			ClientUpdateQueue.defLoader2 = new DefinitionLoader2(client.clientMode, ChatChannel.language, ScriptOps4.definitionArchive);
			ColorTable3.modelLoaderContext = new ModelLoaderContext(client.clientMode, ChatChannel.language, ColorTable.colorArchive,
					CommandSenderImpl.auxArchive);
			QueueIterator.entryTable = new EntryTable(client.clientMode, ChatChannel.language, LoginResult.loginArchive, true);
			ElementKind.loaderA = new ComponentLoaderA(client.clientMode, VarType.varTypeA, ChatChannel.language, ScriptOps4.definitionArchive);
			VarLoaderHolder.loaderB = new ComponentLoaderB(client.clientMode, VarType.varTypeB, ChatChannel.language, ScriptOps4.definitionArchive);
			LoaderStage.loaderC = new ComponentLoaderA(client.clientMode, VarType.varTypeC, ChatChannel.language, ScriptOps4.definitionArchive);
			SceneState.loaderD = new ComponentLoaderA(client.clientMode, VarType.varTypeD, ChatChannel.language, ScriptOps4.definitionArchive);
			Base64Encoder.loaderE = new ComponentLoaderA(client.clientMode, VarType.varTypeE, ChatChannel.language, ScriptOps4.definitionArchive);
			SmoothScroller.subMap = TypeSlot.mapSubsByKey(
					new ComponentLoader[] { ElementKind.loaderA, VarLoaderHolder.loaderB, LoaderStage.loaderC, SceneState.loaderD, Base64Encoder.loaderE }, (short) 13603);
			MarkupEscaper.loaderF = new ModelRecordStore(client.clientMode, ChatChannel.language, ScriptOps4.definitionArchive, SmoothScroller.subMap);
			AppletState.pluginSource = new PluginSource();
			IsaacCipher.initStaticTables(SceneNode.soundArchive, CommandSenderImpl.auxArchive, CameraController.dataArchive, LoginState.mapArchive, -1952841300);
			ResetPlayers.resetAll(KeyBinding.keyArchive, (byte) 81);
			CallbackTask.fileSystem = new FileSystem(ChatChannel.language, StatTracker.statArchive, AnimationController.animationArchive);
			ArchiveLoaderHolder.archiveLoader = new ArchiveTextLoader(ChatChannel.language, StatTracker.statArchive, AnimationController.animationArchive,
					new TextLookupProvider());
			NameSource.nameTable = ArchiveLoaderHolder.archiveLoader;
			ScriptTables.clientVarp = new ClientVarp(VarLoaderHolder.loaderB, MarkupEscaper.loaderF, ColorTable.configTable.size(-1440370645));
			SocketConnector.broadcastSettingsFlags((byte) 0);
			AsyncOutputBuffer.setObjDefinitionLoader(ConfigBits.objDefinitionLoader, (byte) 1);
			ShaderDefinition.loadDefs(TextLookup.textArchive, 1429822082);
			ConfigTarget.setup(CommandSenderImpl.auxArchive, ScriptHelperHolder.scriptHelper, PendingRequest.resourceSource, 1964711055);
			ItemDefinition.setStaticLoader(new HuffmanCodec(ConfigArchiveHolder.configArchive2.readFileByNames("huffman", "", -264130854)), 1936451063);
			ScriptOps.timer = PoolState.createTimer((byte) 2);
			ClientStateHolder.loadProgressState = new LoadProgressState(true);
		}
		// Falls through once the combined progress reaches the combined total.
		if (StageHolder.currentStage == LoaderStage.stageReset) {
			int resetProgress = AccountAppealClient.countSetFlags(CameraController.dataArchive, (byte) -44) + LoadProgressState.timeConverter.getAdvance(true, -1558626481);
			int resetTotal = ScriptEnumC.getFixedSize(1204516968) + LoadProgressState.timeConverter.getTotal(-741851069);
			if (resetProgress < resetTotal) {
				return resetProgress * 100 / resetTotal;
			}
		}
		if (StageHolder.currentStage == LoaderStage.stageFinish) {
			WorldMap.load(CameraPitch.cameraArchive, FadeAction.objectDefinitionLoader, LocEntity.definitionCache, client.taskQueue.take(-16777216),
					ScriptHelper.locLoader, ObjLoaderHolder.objectLoader2, ScriptTables.clientVarp, ScriptTables.clientVarp);
		}
		if (LoaderStage.stageRegion == StageHolder.currentStage) {
			SaveHolder.variableAdapter = new VariableAdapterImpl(ElementKind.loaderA);
			CacheReset.reset((byte) 97);
			ScriptCalls.animArchive.clearCaches(false, true, (byte) 0);
			MarkupEscaper.modelArchive.clearCaches(true, true, (byte) 0);
			CameraController.dataArchive.clearCaches(true, true, (byte) 0);
			LoginState.mapArchive.clearCaches(true, true, (byte) 0);
			ConfigArchiveHolder.configArchive2.clearCaches(true, true, (byte) 0);
			client.loaded = true;
		}
		// Returns 0 until the named panel's type and every needed sprite file are loaded.
		if (StageHolder.currentStage == LoaderStage.stageScene && 191544363 * TransparencySource.lighting.lightPitch != -1) {
			if (!LocEntity.loadTypeIfAbsent(TransparencySource.lighting.lightPitch * 191544363, null, 28417366)) {
				return 0;
			}
			boolean flags = true;
			for (int i = 0; i < ComponentRef.panels[191544363 * TransparencySource.lighting.lightPitch].defs.length; i++) {
				ComponentRef v = ComponentRef.panels[191544363 * TransparencySource.lighting.lightPitch].defs[i];
				if (636438009 * v.type == 5 && -1078121329 * v.spriteId != -1
						&& !CameraController.dataArchive.isFileLoaded(-1078121329 * v.spriteId, 0, 2038358914)) {
					flags = false;
				}
			}
			if (!flags) {
				return 0;
			}
		}
		if (StageHolder.currentStage == LoaderStage.stageStatsCreate2) {
			LocationDescriptor.resetClientState(true, (byte) 1);
		}
		// Shuts the worker down before applying saved settings; an interrupted join returns 0 so
		// the stage is retried.
		if (StageHolder.currentStage == LoaderStage.stageFinish2) {
			SessionState.loadTask.stop(1876661505);
			try {
				ColorBuffer.loaderThread.join();
			} catch (InterruptedException e) {
				return 0;
			}
			SessionState.loadTask = null;
			ColorBuffer.loaderThread = null;
			CameraPitch2.configArchive = null;
			ConfigTable.spriteArchive = null;
			RegionLoader.bufferFactory = null;
			LoadableQueue.loadables = null;
			EntryManager.releaseAllCaches(-2128427761);
			// Must be read before the slot is set to 1 on the next line.
			client.saveSlotEnabled = SettingsHolder.settings.saveSlot.getValue(347168301) == 1;
			SettingsHolder.settings.setState(SettingsHolder.settings.saveSlot, 1, -1995182285);
			if (client.saveSlotEnabled) {
				SettingsHolder.settings.setState(SettingsHolder.settings.displayOption, 0, 851170814);
			} else if (SettingsHolder.settings.displayOption.adjustable
					&& 1409635001 * ClientStateHolder.loadProgressState.sampleValue < 512
					&& 0 != ClientStateHolder.loadProgressState.sampleValue * 1409635001) {
				SettingsHolder.settings.setState(SettingsHolder.settings.displayOption, 0, -1796075039);
			}
			Hud.savePreferences(1338164479);
			if (client.saveSlotEnabled) {
				SpawnDecoder.queueIntAction(0, false, -167438050);
				if (!client.skipRequested) {
					SpriteLoadRequest.setMode(ModeType.modeB, -331387921);
				}
			} else {
				SpawnDecoder.queueIntAction(SettingsHolder.settings.displayOption.getLevel(-1849823288), false, 1015198277);
				if (SettingsHolder.settings.displayOption.getLevel(-1225655233) == 0) {
					SpriteLoadRequest.setMode(ModeType.modeC, 571383767);
				}
			}
			LinkedNodeList.applyWindowSetting(SettingsHolder.settings.windowOption.getSetting(1130256877), -1, -1, false, (byte) 81);
			LoadProgressState.timeConverter.init(RenderContext.renderer, -2123655837);
			CacheReset.refresh(RenderContext.renderer, 143427923);
			RendererSetup.prepare(RenderContext.renderer, CameraController.dataArchive, (short) 11931);
			ReplyCode.initObjectArrays(CacheHolderC.preloadEntries, (byte) -44);
		}
		// Reached when the current stage has nothing left to wait for.
		return CameraState.advanceSelection(1788655727);
	}

	/**
	 * Moves StageHolder.currentStage to the next entry of stages, or leaves it on the last one,
	 * and always returns 100. For example, a current stage with index 3 becomes stages[4]. Needs
	 * the stage list built by the update methods.
	 */
	static int advanceStage() {
		int index = -1743160273 * StageHolder.currentStage.index;
		if (index < stages.length - 1) {
			StageHolder.currentStage = stages[index + 1];
		}
		return 100;
	}

	/**
	 * Opens the preferences file named 2 for the client's host and lets the variable adapter load
	 * its state from it. Needs the adapter that stageRegion creates.
	 */
	static void sendLoadRequest() {
		RandomFileStream request = Config.openPreferences("2", client.clientMode.hostAddress, false);
		SaveHolder.variableAdapter.loadState(request, 1642774649);
	}

	/**
	 * Same as sendLoadRequest apart from the trailing argument.
	 */
	static void sendLoadRequestB() {
		RandomFileStream request = Config.openPreferences("2", client.clientMode.hostAddress, false);
		SaveHolder.variableAdapter.loadState(request, 1700694008);
	}

	/**
	 * Same opcode format as parseConfig: opcode 1 sets the default light id from the next byte,
	 * and 0 ends the stream.
	 */
	static void parseLoaderConfig(byte[] data) {
		PacketBuffer reader = new PacketBuffer(data);
		for (;;) {
			int opcode = reader.readUnsignedByte(-1130636365);
			if (opcode == 0) {
				break;
			}
			if (opcode == 1) {
				SceneTileManager.defaultLightId = reader.readUnsignedByte((byte) -44) * -1937848099;
			}
		}
	}

	/**
	 * Same opcode format as parseConfig, again setting only the default light id.
	 */
	static void parseStartupConfig(byte[] data) {
		PacketBuffer reader = new PacketBuffer(data);
		for (;;) {
			int opcode = reader.readUnsignedByte(-1130636365);
			if (opcode == 0) {
				break;
			}
			if (opcode == 1) {
				SceneTileManager.defaultLightId = reader.readUnsignedByte((byte) -24) * -1937848099;
			}
		}
	}

	/**
	 * Uses the same 0-terminated opcode stream, but opcode 1's byte goes to the projectile
	 * manager's loadLink, so the manager created in stageFiles must exist before this runs.
	 */
	static void parseProjectileConfig(byte[] data) {
		PacketBuffer reader = new PacketBuffer(data);
		for (;;) {
			int opcode = reader.readUnsignedByte(-1130636365);
			if (opcode == 0) {
				break;
			}
			if (opcode == 1) {
				int value = reader.readUnsignedByte((byte) -125);
				GlobalContext.projectileManager.loadLink(value, -1767489960);
			}
		}
	}

	/**
	 * Same update as updateLoading, with its own trailing arguments.
	 */
	public static void updateLoadingTick() {
		if (null == stages) {
			stages = LoaderStage.buildStages(-1037249407);
			StageHolder.currentStage = stages[0];
			stageStartTime = Clock.getMonotonicTimeAdjusted(-26023827) * -8331714447190921509L;
		}
		if (SessionState.loadTask == null) {
			SessionState2.startWorkerThread(-1714759557);
		}
		LoaderStage lastStage = StageHolder.currentStage;
		// May change the current stage, which is why lastStage is saved just before.
		int loadProgress = TaskRunner.updateLoadingProgress((byte) -98);
		if (StageHolder.currentStage == lastStage) {
			statusText = StageHolder.currentStage.textLookup.lookup(ChatChannel.language, -308461816);
			if (StageHolder.currentStage.timed) {
				ChatInput.percent = (791923337 * StageHolder.currentStage.startPercent + (654114601 * StageHolder.currentStage.endPercent - StageHolder.currentStage.startPercent
						* 791923337) * loadProgress / 100) * 930651261;
			}
			if (StageHolder.currentStage.showPercent) {
				statusText = statusText + ChatInput.percent * -1681736491 + "%";
			}
		} else if (StageHolder.currentStage == LoaderStage.stageError) {
			SessionState.loadTask = null;
			AsyncOutputBuffer.handleStateChange(17, 1461521584);
			if (messagePending) {
				messagePending = false;
				ObjDefinitionLoader.setChatMessage(PitchTable.savedTitle, ClientAlphaSource.savedMessage, 2100897790);
			}
		} else {
			statusText = lastStage.fallbackTextLookup.lookup(ChatChannel.language, -75828482);
			if (StageHolder.currentStage.showPercent) {
				statusText = statusText + 654114601 * lastStage.endPercent + "%";
			}
			ChatInput.percent = lastStage.endPercent * -1623354619;
			if (StageHolder.currentStage.timed || lastStage.timed) {
				stageStartTime = Clock.getMonotonicTimeAdjusted(589397964) * -8331714447190921509L;
			}
		}
		// Passes the status to the task, then starts the next loadable in order, wrapping the
		// index as updateLoading does.
		if (SessionState.loadTask != null) {
			SessionState.loadTask.start(786127422331182419L *stageStartTime, statusText, ChatInput.percent * -1681736491,
					StageHolder.currentStage, (byte) 80);
			if (null != LoadableQueue.loadables) {
				for (int i3 = currentLoadIndex * -1389574801 + 1; i3 < LoadableQueue.loadables.length; i3++) {
					if (LoadableQueue.loadables[i3].getPercent(1291773967) >= 100 && i3 - 1 == currentLoadIndex * -1389574801 && 10 != client.gameState * 906940163
							&& SessionState.loadTask.isReady(1084529030)) {
						try {
							LoadableQueue.loadables[i3].start(701554852);
						} catch (Exception exception) {
							LoadableQueue.loadables = null;
							return;
						}
						SessionState.loadTask.loadEntry(LoadableQueue.loadables[i3], 1807482243);
						currentLoadIndex += 1081620879;
						if (currentLoadIndex * -1389574801 >= LoadableQueue.loadables.length - 1 && LoadableQueue.loadables.length > 1) {
							currentLoadIndex = (RegionLoader.bufferFactory.isEnabled((byte) 5) ? 0 : -1) * 1081620879;
						}
					}
				}
			}
		}
	}

	/**
	 * Runs under ClientLock.lock and does nothing while ModelSettings.fullScreenFrame is set or there is no
	 * container.
	 */
	public static void resizeCanvas(int dummy) {
		// The size is read first from the container, minus the frame insets when the container is
		// the frame itself.
		synchronized (ClientLock.lock) {
			if (null != ModelSettings.fullScreenFrame) {
				return;
			}
			Container container = Cp1252Codec.getRootContainer((short) 16323);
			if (container == null) {
				return;
			}
			GridCellBuilder.instanceCount = container.getSize().width * -1605981229;
			LinkedNodeFix.instanceCount = container.getSize().height * -927227589;
			if (container == TimeConverter.frame) {
				Insets insets;
				insets = TimeConverter.frame.getInsets();
				GridCellBuilder.instanceCount -= (insets.left + insets.right) * -1605981229;
				LinkedNodeFix.instanceCount -= (insets.top + insets.bottom) * -927227589;
			}
			// A zero or negative width or height is replaced by a fixed minimum before the layout
			// uses it.
			if (GridCellBuilder.instanceCount * 136569947 <= 0) {
				GridCellBuilder.instanceCount = -1605981229;
			}
			if (LinkedNodeFix.instanceCount * -417165325 <= 0) {
				LinkedNodeFix.instanceCount = -927227589;
			}
			int displayMode = ClientScriptAction.getDisplayMode((byte) 34);
			// Display mode 1 places the fixed client size at the top, centred horizontally. For
			// example, a 1000-wide area with a 765-wide screen gives canvasX = (1000 - 765) / 2 =
			// 117. Other modes use the resizable layout instead.
			if (displayMode != 1) {
				ColorTable3.applyResizableLayout(1715230383);
			} else {
				ScriptHelper.counter = -1540012923 * client.screenWidth;
				client.canvasX = 1371613455
						* ((GridCellBuilder.instanceCount * 136569947 - client.screenWidth * 581607809) / 2);
				PlayerRank.counter = -1217536697 * client.screenHeight;
				client.canvasY = 0;
			}
			if (Environment.runMode != RunMode.live && ScriptHelper.counter * -334452787 < 1024
					&& -322515687 * PlayerRank.counter < 768) {
			}
			// The canvas and renderer take the chosen size; the renderer step is skipped while no
			// renderer exists.
			FloatKeyComparator.canvas.setSize(-334452787 * ScriptHelper.counter, PlayerRank.counter * -322515687);
			if (RenderContext.renderer != null) {
				RenderContext.renderer.setCanvasSize(FloatKeyComparator.canvas, -334452787 * ScriptHelper.counter, PlayerRank.counter * -322515687, (short) 217);
			}
			// Inside the frame, the position is shifted by the left and top insets.
			if (container != TimeConverter.frame) {
				FloatKeyComparator.canvas.setLocation(-1215519249 * client.canvasX, -1338383441 * client.canvasY);
			} else {
				Insets insets;
				insets = TimeConverter.frame.getInsets();
				FloatKeyComparator.canvas.setLocation(insets.left + -1215519249 * client.canvasX, client.canvasY * -1338383441 + insets.top);
			}
			LocCacheLoader.reportDimensions(350437757);
			// A root interface, when one is set, is asked to refresh for the new size.
			if (-1 != -659987771 * client.rootInterface) {
				ScrollMode.sendRefreshRequest(true, (byte) -60);
			}
			DebugTrace.paintLetterbox(-1872238489);
		}
	}

	/**
	 * Uses the secondary frame when the context asks for it, otherwise the primary, and toggles
	 * that frame's component within its panel.
	 */
	static final void runTargetScript(ScriptContext context, int dummy) {
		Frame target = context.useSecondaryFrame ? context.secondaryFrame : context.primaryFrame;
		SpriteLayoutBinding.setComponentToggled(target.component, target.panel, context, (byte) 117);
	}

	/**
	 * Maps an id to the matching ToggleFlag by comparing it with each constant's value. An id
	 * matching neither returns null, which callers must handle.
	 */
	public static ToggleFlag getModeFlag(int id, int dummy) {
		if (id == 57475389 * ToggleFlag.OFF.value) {
			return ToggleFlag.OFF;
		}
		if (id == ToggleFlag.ON.value * 57475389) {
			return ToggleFlag.ON;
		}
		return null;
	}

	/**
	 * Pushes three login state values onto the script int stack in the order value, detail, extra,
	 * so extra ends on top, then resets all three.
	 */
	static final void pushStateValues(ScriptContext context, int dummy) {
		// Each push first grows intStackSize and then writes to the new top slot, index size minus
		// one.
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = -391464249 * LoginState.stateValue;
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = 217728331 * LoginState.stateDetail;
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = LoginState.stateExtra * 601293935;
		// The reset happens after all three pushes, so the script receives the old values.
		LoginState.stateValue = 1952199186;
		LoginState.stateDetail = -67705955;
		LoginState.stateExtra = -1271061135;
	}

}
