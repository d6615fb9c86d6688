/*
 * Holds a looping audio pump and several static helpers, chief among them a staged client loader.
 * The pump runs while the shared owner is not shutting down. Each pass refreshes every mixer in
 * owner.mixers, fills the buffers of each player listed under a non-flagged key of the owner's
 * voice map, drains every mixer, and then sleeps. The loader is called repeatedly: on each call it
 * does the work for StageHolder.currentStage and either returns early with a partial percentage or
 * falls through to the final CameraState.advanceSelection call. The other helpers read a var-int
 * array from a packet buffer, handle a script operation on a component, and reset a static
 * setting.
 */
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Runnable that repeats the audio pass for the owner it is built with; run, processPendingTasks
 * and processPendingTasksAlt each contain the full loop, so whichever one is called blocks the
 * calling thread until shutdown or an exception.
 */
class TaskRunner implements Runnable {
  /**
   * Shared context whose shuttingDown flag ends the loop and whose mixers list and voice map are
   * read on every pass; it is set once by the constructor and never replaced.
   */
  Class310_Sub1 owner;
  static int counter;

  TaskRunner(Class310_Sub1 context) {
     this.owner = context;
  }

  @Override
  public void run() {
     try {
        // shuttingDown is checked once per pass, so a pass that has already started finishes its
        // fill, drain and sleep before the loop stops.
        while(!this.owner.shuttingDown) {
           // Every mixer is refreshed before any player fills its buffer, and draining waits until
           // all players are done, so within one pass the steps run in this order for all mixers.
           for (AudioMixer mixer : (List<AudioMixer>) owner.mixers) {
              mixer.refreshAvailable(-1463401625);
           }

           // The keys are EntryKind values and each value is an AudioPlayer array; the casts below
           // depend on that shape, and a value of another type ends the loop with a
           // ClassCastException.
           HashMap map = this.owner.getVoiceMapSnapshot(-1846715396);

           for(EntryKind key : (Set<EntryKind>) map.keySet()) {
              // Players under a flagged key are skipped for this pass only; the flag is tested
              // again on the next pass.
              if(!key.flagged) {
                 AudioPlayer[] players = (AudioPlayer[]) map.get(key);

                 for(int i = 0; i < players.length; ++i) {
                    // Each player in the array is filled in index order; an empty array does
                    // nothing, while a null value makes players.length throw and ends the loop
                    // through the catch below.
                    players[i].fillBufferChecked((byte)-17);
                 }
              }
           }

           for (AudioMixer mixer : (List<AudioMixer>) owner.mixers) {
              mixer.drainBuffer(-589013248);
           }

           // The pause between passes is a fixed 6 units passed to ThreadUtil.sleep and does not
           // depend on how long the pass took.
           ThreadUtil.sleep(6L);
        }
     } catch (Exception ex) {
        LoaderUtils.reportError(null, ex, -744942933);
        ex.printStackTrace();
     }

  }

  /**
   * Runs the same pass loop as run, with the same order of refresh, fill and drain and the same
   * exit on shutdown or exception.
   */
  public void processPendingTasks() {
    try {
      while (!this.owner.shuttingDown) {
        for (AudioMixer mixer : (List<AudioMixer>) owner.mixers) {
          mixer.refreshAvailable(-1463401625);
        }

        HashMap map = this.owner.getVoiceMapSnapshot(-571625491);

        for (EntryKind key : (Set<EntryKind>) map.keySet()) {
          if (!key.flagged) {
            AudioPlayer[] players = (AudioPlayer[]) map.get(key);

            for (int i = 0; i < players.length; i++) {
              players[i].fillBufferChecked((byte) -17);
            }
          }
        }

        for (AudioMixer mixer : (List<AudioMixer>) owner.mixers) {
          mixer.drainBuffer(-1862801250);
        }

        ThreadUtil.sleep(6L);
      }
    } catch (Exception ex) {
      LoaderUtils.reportError(null, ex, -602834512);
      ex.printStackTrace();
    }
  }

  /**
   * Runs the same pass loop as run, except that fillBufferChecked receives 43 instead of -17.
   */
  public void processPendingTasksAlt() {
    try {
      while (!this.owner.shuttingDown) {
        for (AudioMixer mixer : (List<AudioMixer>) owner.mixers) {
          mixer.refreshAvailable(-1463401625);
        }

        HashMap map = this.owner.getVoiceMapSnapshot(-1465349450);

        for (EntryKind key : (Set<EntryKind>) map.keySet()) {
          if (!key.flagged) {
            AudioPlayer[] players = (AudioPlayer[]) map.get(key);

            for (int i = 0; i < players.length; i++) {
              players[i].fillBufferChecked((byte) 43);
            }
          }
        }

        for (AudioMixer mixer : (List<AudioMixer>) owner.mixers) {
          mixer.drainBuffer(-831206621);
        }

        ThreadUtil.sleep(6L);
      }
    } catch (Exception ex) {
      LoaderUtils.reportError(null, ex, -875280342);
      ex.printStackTrace();
    }
  }

   /**
    * Reads a var-int count and then that many var-int values into a new array, which becomes the
    * CacheSlots contents; a count of 0 gives an empty array, and a negative count makes the array
    * allocation throw NegativeArraySizeException.
    */
   public static CacheSlots readIntArray(PacketBuffer buffer, int unused) {
      int count = buffer.readVarInt(-1130636365);
      int[] values = new int[count];

      for(int index = 0; index < count; ++index) {
         values[index] = buffer.readVarInt(-1130636365);
      }

      CacheSlots cacheSlots = new CacheSlots(values);
      return cacheSlots;
   }

   static final void runScriptOp(ScriptContext context, byte unused) {
      // Takes one entry from the context's int stack, adjusting intStackSize before the read, and
      // uses it as a component hash.
      int componentHash = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
      // The same hash identifies the component and, through its upper 16 bits, the panel; for
      // example a hash of 0x00050003 selects panels[5].
      Terrain.readEntityPosition(ComponentRef.getComponentById(componentHash), ComponentRef.panels[componentHash >> 16], context, 98214161);
   }

   /**
    * Ignores both arguments and only clears LevelType.lastSetting to 0.
    */
   static final void resetIntCounter(ScriptContext unused, int arg1) {
      LevelType.lastSetting = 0;
   }

   // Runs the work of the current loading phase and returns its progress in percent.
   static int updateLoadingProgress(byte arg) {
      // While saveSlot is 0, the queued input events are scanned for the key char 's' (115) or 'S'
      // (83); the first match sets saveSlot to 1, raises flag7993 and switches to mode A, and
      // break stops the scan so these steps happen at most once per call.
      if(SettingsHolder.settings.saveSlot.getValue(1117372906) == 0) {
         for(int _i = 0; _i < client.inputCount * -632181357; ++_i) {
            if(client.objects8299[_i].getKeyChar(477183400) == 115 || client.objects8299[_i].getKeyChar(1062506322) == 83) {
               SettingsHolder.settings.setState(SettingsHolder.settings.saveSlot, 1, 225529845);
               client.flag7993 = true;
               SpriteLoadRequest.setMode(ModeType.modeA, -578826388);
               break;
            }
         }
      }

      int _progress;
      // The stage checks below are separate ifs rather than an else chain; a block that finishes
      // without returning lets control fall through to the later checks and then to the return at
      // the end.
      if(LoaderStage.stageInit == StageHolder.currentStage) {
         // The archive cache is created lazily on the first call in this stage, and the same
         // instance is reused while the index is still loading.
         if(null == PlaybackStatus.archiveCache) {
            PlaybackStatus.archiveCache = new ArchiveCache(Clock.keyA, ScriptOps2.keyB, ScriptCommands2.keyC, AccountAppealClient.rsaExponent, AccountAppealClient.rsaModulus);
         }

         // Returning 0 while the index is not ready means the rest of this block runs only on the
         // call where ensureIndexLoadedFor first succeeds.
         if(!PlaybackStatus.archiveCache.ensureIndexLoadedFor(1819317761)) {
            return 0;
         }

         EntryTable2.startClient(0, null, true, 795625177);
         // A failed checksum sets fallbackKind, which decides whether the config archive is loaded
         // from the fallback kind; the next stage reads the same flag to pick which index to
         // measure.
         CacheHolderC.fallbackKind = !ManifestDecoder.verifyChecksum((byte) 76);
         CameraPitch2.configArchive = ReferenceCache2.loadArchive(CacheHolderC.fallbackKind ? EnumKind.configFallback : EnumKind.config, false, 1, true, true, 2144834316);
         ConfigTable.spriteArchive = ReferenceCache2.loadArchive(EnumKind.sprites, false, 1, true, true, 2144834316);
         LoginState.mapArchive = ReferenceCache2.loadArchive(EnumKind.maps, false, 1, true, true, 2144834316);
         // All five LoginState fields point at the one map archive object, so clearing or
         // replacing it through any of them affects the others.
         LoginState.archive = LoginState.stream = LoginState.fileIndex = LoginState.loginStore = LoginState.fontMetricsArchive = LoginState.mapArchive;
      }

      if(LoaderStage.stageLoadConfig == StageHolder.currentStage) {
         boolean _configDone = ConfigTable.spriteArchive.loadAll((byte) 1);
         // Sums four percentages: the sprite, config and map indexes plus the sprite archive,
         // which counts as 100 once loadAll succeeds; when all four are complete the sum is 400.
         // Otherwise the average is returned, for example 100 + 100 + 50 + 50 = 300 gives 75.
         _progress = ModelCache.archiveIndexes[EnumKind.sprites.getId((byte) -75)].getPercentCompleteAlt(361009127) + ModelCache.archiveIndexes[CacheHolderC.fallbackKind ? EnumKind.configFallback.getId((byte) -119) : EnumKind.config.getId((byte) -80)].getPercentCompleteAlt(699773255) + ModelCache.archiveIndexes[EnumKind.maps.getId((byte) -30)].getPercentCompleteAlt(-1751874256) + (_configDone ? 100 : ConfigTable.spriteArchive.getLoadPercent((byte) 54));
         if(_progress != 400) {
            return _progress / 4;
         }

         GameLoader.loadProgress = CameraPitch2.configArchive.getCapacity(-948441972) * -949973269;
         IntMath.pendingCount = ConfigTable.spriteArchive.getCapacity(-948441972) * 1870656937;
         ClientMode.applyMode(CameraPitch2.configArchive, -432472763);
         // The saved count from saveSlotC selects which record set to ask for; when that set is
         // empty, set 0 is used instead.
         int _stage = SettingsHolder.settings.saveSlotC.getCount(1371257450);
         RegionLoader.bufferFactory = new BufferFactory(client.mode8003, ChatChannel.language, ConfigTable.spriteArchive);
         LocRecord[] _slots = RegionLoader.bufferFactory.getRecords(_stage, 981446195);
         if(_slots.length == 0) {
            _slots = RegionLoader.bufferFactory.getRecords(0, 1592088347);
         }

         NodeFactory _nodeFactory = new NodeFactory(CameraPitch2.configArchive, LoginState.mapArchive);
         // If both lookups give no records, LoadableQueue.loadables is left as it was, and the
         // sprite stage below checks for null or empty before it waits on it.
         if(_slots.length > 0) {
            LoadableQueue.loadables = new Loadable[_slots.length];

            for(int _j = 0; _j < LoadableQueue.loadables.length; ++_j) {
               // Builds one CacheManager per record, using the record's id to get its buffer and
               // its width and height, all sharing the one NodeFactory made above.
               LoadableQueue.loadables[_j] = new CacheManager(RegionLoader.bufferFactory.getBuffer(1411467253 * _slots[_j].id, -768779486), 1544408589 * _slots[_j].width, _slots[_j].height * 513511353, _nodeFactory);
            }
         }
      }

      if(StageHolder.currentStage == LoaderStage.stageStatsCreate) {
         LoadProgressState.timeConverter = new TimeConverter(CameraPitch2.configArchive, LoginState.mapArchive, RenderSettings.getDefaultSizes((byte) 6));
      }

      if(StageHolder.currentStage == LoaderStage.stageStatsWait) {
         // Returns done * 100 / total while work remains, for example 30 of 120 gives 25; the
         // division runs only when done is below total.
         _progress = LoadProgressState.timeConverter.getDone(-1703966481);
         int _total = LoadProgressState.timeConverter.getTotal(-741851069);
         if(_progress < _total) {
            return _progress * 100 / _total;
         }
      }

      if(LoaderStage.stageSprites == StageHolder.currentStage) {
         // Waits until the first loadable reports 100, and waits on the second only when there is
         // more than one and the buffer factory is enabled; either wait returns 0.
         if(LoadableQueue.loadables != null && LoadableQueue.loadables.length > 0) {
            if(LoadableQueue.loadables[0].getPercent(1291773967) < 100) {
               return 0;
            }

            if(LoadableQueue.loadables.length > 1 && RegionLoader.bufferFactory.isEnabled((byte) 5) && LoadableQueue.loadables[1].getPercent(1291773967) < 100) {
               return 0;
            }
         }

         // Runs only once the loadables are ready, updating the time converter and resetting
         // caches against the current renderer before the state change.
         LoadProgressState.timeConverter.update(RenderContext.renderer, -2123655837);
         CacheReset.reset(RenderContext.renderer, 371366205);
         AsyncOutputBuffer.handleStateChange(5, -231404319);
      }

      if(LoaderStage.stageArchives == StageHolder.currentStage) {
         // The data archive is shared through three fields, as SpriteArchives.spriteArchive and
         // SpriteArchives.sprites point at the same object.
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
         // In lite mode the layout and cache-index archives are not loaded, so those two fields
         // keep whatever value they had before.
         if(!ClientBootstrap.lite) {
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
         ArchiveSlot34.archive = ReferenceCache2.loadArchive(EnumKind.configFallback, false, 1, true, true, 2144834316);
      }

      if(StageHolder.currentStage == LoaderStage.stageProgress) {
         _progress = 0;

         // Adds each loaded index's percent scaled by its weight in GameLoader.stageWeights,
         // divided by 100; null index slots add nothing, and the stage finishes only when the
         // weighted sum equals exactly 100.
         for(int _k = 0; _k < ModelCache.archiveIndexes.length; ++_k) {
            if(ModelCache.archiveIndexes[_k] != null) {
               _progress += ModelCache.archiveIndexes[_k].getPercentCompleteAlt(440277702) * GameLoader.stageWeights[_k] / 100;
            }
         }

         if(_progress != 100) {
            // baseProgress, read through its multiplier, is negative until the first pass that
            // reaches here stores the current sum in it; later passes keep that starting value.
            if(-564620749 * GameLoader.baseProgress < 0) {
               GameLoader.baseProgress = _progress * -979584773;
            }

            // Reports progress relative to the stored starting point, for example a start of 20
            // and a current sum of 60 give (60 - 20) * 100 / (100 - 20) = 50.
            return (_progress - GameLoader.baseProgress * -564620749) * 100 / (100 - GameLoader.baseProgress * -564620749);
         }

         CameraController2.loadMinimapSettings(CameraController.dataArchive, -1317355565);
         // The time converter built earlier is replaced by a new one built from the data archive
         // instead of the config archive.
         LoadProgressState.timeConverter = new TimeConverter(CameraController.dataArchive, LoginState.mapArchive, RenderSettings.getDefaultSizes((byte) -38));
      }

      byte[] data;
      if(LoaderStage.stageFiles == StageHolder.currentStage) {
         // Reads the map index file from the index archive; a null result means it is not
         // available yet, and 0 is returned so the stage runs again on a later call.
         data = ArchiveHolder.indexArchive.readSingleFile(-168396725 * ThreadUtil.mapIndex.id, 2028895127);
         if(null == data) {
            return 0;
         }

         GlobalContext.projectileManager = new ProjectileManager();
         // The projectile manager is always created, but init runs only outside lite mode.
         if(!ClientBootstrap.lite) {
            GlobalContext.projectileManager.init(50, 7340032, -1407487013);
         }

         Material.load(data, 16949303);
         AsyncOutputBuffer.handleStateChange(4, 246462568);
      }

      // The null check makes the script context loader be created and started only once, however
      // many calls land in this stage.
      if(StageHolder.currentStage == LoaderStage.stageScriptLoader && null == DefinitionCache.scriptContextLoader) {
         DefinitionCache.scriptContextLoader = new ScriptContextLoader(FileUtils.fileArchive);
         ClientMode.startLoader(DefinitionCache.scriptContextLoader, (byte) 1);
      }

      if(StageHolder.currentStage == LoaderStage.stageDefinitions) {
         // The native load percent is returned directly while it is below 100, and the definition
         // setup below runs only after it reaches 100.
         _progress = FileUtils.getNativeLoadProgress((short) 7325);
         if(_progress < 100) {
            return _progress;
         }

         data = ArchiveHolder.indexArchive.readSingleFile(-168396725 * ThreadUtil.locIndex.id, 2028895127);
         ColourTint.applyTint(data, -1742576604);
         TransparencySource.lighting = new Lighting(ArchiveHolder.indexArchive);
         // Both caches are taken from the new Lighting object, so they are replaced whenever this
         // block runs.
         Panel.tileOverlaysCache = TransparencySource.lighting.overlayIds;
         PooledNode.tileHeightsCache = TransparencySource.lighting.overlayTextures;
         // client.screenWidth and screenHeight are overwritten only when both lighting fields,
         // read through their multipliers, differ from -1; if either one is -1, both screen values
         // stay as they were.
         if(-1 != -632719445 * TransparencySource.lighting.lightDirectionX && -1 != -1245627191 * TransparencySource.lighting.lightDirectionY) {
            client.screenWidth = -562178261 * TransparencySource.lighting.lightDirectionX;
            client.screenHeight = 484034503 * TransparencySource.lighting.lightDirectionY;
         }

         ParticleEmitter.referenceCache = new ReferenceCache2(ArchiveHolder.indexArchive);
         ColorTable.configTable = new ConfigTable(ArchiveHolder.indexArchive);
         ColorTable2.configDefinition = new ConfigDefinition(ArchiveHolder.indexArchive);
         Direction.simpleDefinition = new SimpleDefinition(ArchiveHolder.indexArchive);
      }

      if(StageHolder.currentStage == LoaderStage.stageCaches) {
         // When the lighting intensity id is set, this stage returns 99 until that file is loaded
         // in the aux archive, and builds no loaders before then.
         if(-1 != TransparencySource.lighting.lightIntensity * -2143281993 && !CommandSenderImpl.auxArchive.isFileLoaded(TransparencySource.lighting.lightIntensity * -2143281993, 0, 1324518139)) {
            return 99;
         }

         ScriptHelperHolder.scriptHelper = new ClientScriptHelper(SceneKind.sceneArchive);
         PendingRequest.resourceSource = new NodeFactory(PitchTable.pitchArchive, ScriptOps4.mediaArchive);
         LoaderRegistry.definitionLoader5 = new DefinitionLoader5(client.mode8003, ChatChannel.language, ScriptOps4.definitionArchive);
         // paramRegistry, paramTable and params all point at the one DefinitionLoader5, while
         // ClientSetupUtil.loader6 below gets a separate instance.
         DefinitionRegistry.paramRegistry = DefinitionRegistry.paramTable = LoaderRegistry.definitionLoader5;
         DefinitionRegistry.params = LoaderRegistry.definitionLoader5;
         ModelCache2Holder.modelCache2 = new ModelCache2(client.mode8003, ChatChannel.language, ScriptOps4.definitionArchive, ParticleEmitter.referenceCache);
         ModelHolder.cacheHolderB = new CacheHolderB(client.mode8003, ChatChannel.language, ScriptOps4.definitionArchive, CameraController.dataArchive);
         ClientSetupUtil.slotDefinitions = new InventoryTypeLoader(ScriptOps4.definitionArchive);
         LayoutLoaders.layoutLoader = new SlotLayoutLoader(ScriptOps4.definitionArchive);
         client.definitionLoader8099 = new DefinitionLoader(client.mode8003, ChatChannel.language, ObjectSpawner.spawnArchive);
         client.enums = client.definitionLoader8099;
         FadeAction.objectDefinitionLoader = new ObjectDefinitionLoader(client.mode8003, ChatChannel.language, ScriptOps4.definitionArchive);
         LocEntity.definitionCache = new DefinitionCache(client.mode8003, ChatChannel.language, ScriptOps4.definitionArchive);
         WidgetChecks.tableA = new TableA(client.mode8003, ChatChannel.language, ScriptOps4.definitionArchive, CameraController.dataArchive);
         SpawnData.widgetActions = new WidgetActions(client.mode8003, ChatChannel.language, ScriptOps4.definitionArchive, CameraController.dataArchive);
         BitUtil.scaleHigh = new ScaleHigh(client.mode8003, ChatChannel.language, ScriptOps4.definitionArchive, CommandSenderImpl.auxArchive);
         ClientSetupUtil.loader6 = new DefinitionLoader5(client.mode8003, ChatChannel.language, ScriptOps4.definitionArchive);
         DisplayState.loader4 = new DefinitionLoader4(client.mode8003, ChatChannel.language, ScriptOps4.definitionArchive);
         ShaderDefine.loader3 = new DefinitionLoader3(client.mode8003, ChatChannel.language, true, SingletonHolder.objArchive, CommandSenderImpl.auxArchive);
         // The loader kept in ShaderDefine.loader3 is registered with loaderGroup8070, while a
         // second, separately built DefinitionLoader3 is added to the listener registry, so the
         // two do not share state.
         client.loaderGroup8070.register(ShaderDefine.loader3, 1719306072);
         ClientQueueHolder.listenerRegistry.add(new DefinitionLoader3(client.mode8003, ChatChannel.language, true, SingletonHolder.objArchive, CommandSenderImpl.auxArchive), 2111170622);
         ScriptHelper.locLoader = new LocCacheLoader(client.mode8003, ChatChannel.language, ScriptOps4.definitionArchive, CameraController.dataArchive);
         ObjLoaderHolder.objectLoader2 = new ObjectDefinitionLoader2(client.mode8003, ChatChannel.language, ScriptOps4.definitionArchive, CameraController.dataArchive);
         PlaybackStatus.objectLoader = new ObjectLoader(client.mode8003, ChatChannel.language, true, NpcArchiveHolder.npcArchive, CommandSenderImpl.auxArchive);
         ListNodeIterator.definitions = new ModelLoader(client.mode8003, ChatChannel.language, true, LoaderRegistry.definitionLoader5, AngleHelper.angleArchive, CommandSenderImpl.auxArchive);
         FileGroupHolder.fileGroup = new FileGroup(client.mode8003, ChatChannel.language, ScriptOps4.definitionArchive, true);
         ResetPlayers.gameConstants = new GameConstants(client.mode8003, ChatChannel.language, ScriptOps4.definitionArchive);
         // Needs ResetPlayers.gameConstants, so it must stay after the line that creates it.
         ConfigBits.objDefinitionLoader = new ObjDefinitionLoader(client.mode8003, ChatChannel.language, OptionKind.optionArchive, QueueIterator.metaArchive, ThreadUtil.interfaceArchive, ResetPlayers.gameConstants);
         ScriptTarget.mapLocCache = new MapLocCache(client.mode8003, ChatChannel.language, ScriptOps4.definitionArchive);
         ClientUpdateQueue.defLoader2 = new DefinitionLoader2(client.mode8003, ChatChannel.language, ScriptOps4.definitionArchive);
         ColorTable3.modelLoaderContext = new ModelLoaderContext(client.mode8003, ChatChannel.language, ColorTable.colorArchive, CommandSenderImpl.auxArchive);
         QueueIterator.entryTable = new EntryTable(client.mode8003, ChatChannel.language, LoginResult.loginArchive, true);
         ElementKind.loaderA = new ComponentLoaderA(client.mode8003, VarType.varTypeA, ChatChannel.language, ScriptOps4.definitionArchive);
         VarLoaderHolder.loaderB = new ComponentLoaderB(client.mode8003, VarType.varTypeB, ChatChannel.language, ScriptOps4.definitionArchive);
         LoaderStage.loaderC = new ComponentLoaderA(client.mode8003, VarType.varTypeC, ChatChannel.language, ScriptOps4.definitionArchive);
         SceneState.loaderD = new ComponentLoaderA(client.mode8003, VarType.varTypeD, ChatChannel.language, ScriptOps4.definitionArchive);
         Base64Encoder.loaderE = new ComponentLoaderA(client.mode8003, VarType.varTypeE, ChatChannel.language, ScriptOps4.definitionArchive);
         // The five component loaders are combined into one map, which the record store on the
         // next line needs; the loaders must exist before this line runs.
         SmoothScroller.subMap = TypeSlot.mapSubsByKey(new ComponentLoader[]{ElementKind.loaderA, VarLoaderHolder.loaderB, LoaderStage.loaderC, SceneState.loaderD, Base64Encoder.loaderE}, (short)28354);
         MarkupEscaper.loaderF = new ModelRecordStore(client.mode8003, ChatChannel.language, ScriptOps4.definitionArchive, SmoothScroller.subMap);
         AppletState.pluginSource = new PluginSource();
         IsaacCipher.initStaticTables(SceneNode.soundArchive, CommandSenderImpl.auxArchive, CameraController.dataArchive, LoginState.mapArchive, -1622117920);
         ResetPlayers.apply(KeyBinding.keyArchive, (byte) 68);
         CallbackTask.fileSystem = new FileSystem(ChatChannel.language, StatTracker.statArchive, AnimationController.animationArchive);
         ArchiveLoaderHolder.archiveLoader = new ArchiveTextLoader(ChatChannel.language, StatTracker.statArchive, AnimationController.animationArchive, new TextLookupProvider());
         NameSource.nameTable = ArchiveLoaderHolder.archiveLoader;
         // Depends on loaderB, loaderF and the config table size created above, so it must come
         // after all three.
         ScriptTables.clientVarp = new ClientVarp(VarLoaderHolder.loaderB, MarkupEscaper.loaderF, ColorTable.configTable.size(-1471055674));
         SocketConnector.broadcastSettingsFlags((byte)0);
         // Passes on the loader created at the line that sets ConfigBits.objDefinitionLoader, so
         // moving this call earlier would pass the previous value.
         AsyncOutputBuffer.setObjDefinitionLoader(ConfigBits.objDefinitionLoader, (byte) 1);
         ShaderDefinition.init(TextLookup.textArchive, 1429822082);
         ConfigTarget.setup(CommandSenderImpl.auxArchive, ScriptHelperHolder.scriptHelper, PendingRequest.resourceSource, -330019583);
         // Looks up the file named "huffman" in the extra config archive and wraps its bytes in a
         // HuffmanCodec given to ItemDefinition.
         ItemDefinition.setStaticLoader(new HuffmanCodec(ConfigArchiveHolder.configArchive2.readFileByNames("huffman", "", -1359390402)), 1936451063);
         ScriptOps.timer = PoolState.createTimer((byte) 2);
         ClientStateHolder.loadProgressState = new LoadProgressState(true);
      }

      if(StageHolder.currentStage == LoaderStage.stageReset) {
         // Progress is the count of set flags in the data archive plus the converter's current
         // value, measured against the fixed size plus the converter's total; for example 45 of 90
         // gives 50.
         _progress = AccountAppealClient.countSetFlags(CameraController.dataArchive, (byte) 17) + LoadProgressState.timeConverter.getCurrent(true, -1558626481);
         int _targetProgress = ScriptEnumC.getFixedSize(989258074) + LoadProgressState.timeConverter.getTotal(-741851069);
         if(_progress < _targetProgress) {
            return _progress * 100 / _targetProgress;
         }
      }

      if(StageHolder.currentStage == LoaderStage.stageFinish) {
         // Hands the world map its loaders, including the loader taken from loaderGroup8070, and
         // passes clientVarp for two parameters.
         WorldMap.process(CameraPitch.cameraArchive, FadeAction.objectDefinitionLoader, LocEntity.definitionCache, client.loaderGroup8070.take(-16777216), ScriptHelper.locLoader, ObjLoaderHolder.objectLoader2, ScriptTables.clientVarp, ScriptTables.clientVarp);
      }

      if(LoaderStage.stageRegion == StageHolder.currentStage) {
         SaveHolder.variableAdapter = new VariableAdapterImpl(ElementKind.loaderA);
         CacheReset.resetAll((byte) 37);
         // The anim archive is cleared with false as its first flag, while the model, data, map
         // and extra config archives are cleared with true.
         ScriptCalls.animArchive.clearCaches(false, true, (byte)0);
         MarkupEscaper.modelArchive.clearCaches(true, true, (byte) 0);
         CameraController.dataArchive.clearCaches(true, true, (byte) 0);
         LoginState.mapArchive.clearCaches(true, true, (byte) 0);
         ConfigArchiveHolder.configArchive2.clearCaches(true, true, (byte) 0);
         client.flag8028 = true;
      }

      // Runs only when the lighting pitch, read through its multiplier, is not -1; that value is
      // also the panel index used below.
      if(StageHolder.currentStage == LoaderStage.stageScene && 191544363 * TransparencySource.lighting.lightPitch != -1) {
         // Returns 0 until the type for that panel has been loaded.
         if(!LocEntity.loadTypeIfAbsent(TransparencySource.lighting.lightPitch * 191544363, null, -6285692)) {
            return 0;
         }

         int ready = 1;

         for(int i = 0; i < ComponentRef.panels[191544363 * TransparencySource.lighting.lightPitch].defs.length; ++i) {
            ComponentRef child = ComponentRef.panels[191544363 * TransparencySource.lighting.lightPitch].defs[i];
            // A child counts as pending when its type is 5, its sprite id is set and the data
            // archive has not loaded that sprite file yet; one pending child is enough to make the
            // call return 0.
            if(child.type * 636438009 == 5 && -1078121329 * child.spriteId != -1 && !CameraController.dataArchive.isFileLoaded(-1078121329 * child.spriteId, 0, 1683073129)) {
               ready = 0;
            }
         }

         if(ready == 0) {
            return 0;
         }
      }

      if(StageHolder.currentStage == LoaderStage.stageStatsCreate2) {
         LocationDescriptor.resetClientState(true, (byte)1);
      }

      if(StageHolder.currentStage == LoaderStage.stageFinish2) {
         // Stops the load task and then joins its thread, so the references cleared below are
         // released only after the thread has ended.
         SessionState.loadTask.stop(1876661505);

         try {
            ColorBuffer.loaderThread.join();
         } catch (InterruptedException e) {
            // An interrupted join returns 0 before the fields are cleared, so
            // SessionState.loadTask and ColorBuffer.loaderThread remain set.
            return 0;
         }

         SessionState.loadTask = null;
         ColorBuffer.loaderThread = null;
         CameraPitch2.configArchive = null;
         ConfigTable.spriteArchive = null;
         RegionLoader.bufferFactory = null;
         LoadableQueue.loadables = null;
         EntryManager.releaseAllCaches(-1463084666);
         // flag8068 records whether saveSlot was already 1 before the next line sets it to 1
         // unconditionally.
         client.flag8068 = SettingsHolder.settings.saveSlot.getValue(-161251497) == 1;
         SettingsHolder.settings.setState(SettingsHolder.settings.saveSlot, 1, -1927774460);
         if(client.flag8068) {
            SettingsHolder.settings.setState(SettingsHolder.settings.displayOption, 0, -1898065762);
         } else if(SettingsHolder.settings.displayOption.adjustable && 1409635001 * ClientStateHolder.loadProgressState.sampleValue < 512 && 0 != ClientStateHolder.loadProgressState.sampleValue * 1409635001) {
            SettingsHolder.settings.setState(SettingsHolder.settings.displayOption, 0, 772942713);
         }

         ClientSetupUtil.saveRemoteConfig();
         // When flag8068 is set, action 0 is queued and mode B is chosen only if the key scan at
         // the top did not raise flag7993; otherwise the display option count is queued and mode C
         // follows when that count is 0.
         if(client.flag8068) {
            SpawnDecoder.queueIntAction(0, false, -516858029);
            if(!client.flag7993) {
               SpriteLoadRequest.setMode(ModeType.modeB, 1750410767);
            }
         } else {
            SpawnDecoder.queueIntAction(SettingsHolder.settings.displayOption.getCount(823920354), false, -376419741);
            if(SettingsHolder.settings.displayOption.getCount(-1966024988) == 0) {
               SpriteLoadRequest.setMode(ModeType.modeC, -887305015);
            }
         }

         LinkedNodeList.setupRegion(SettingsHolder.settings.windowOption.getSlot(832356403), -1, -1, false, (byte)17);
         // Updates the converter and resets caches against the renderer, in the same order used in
         // the sprite stage, and only then prepares the renderer with the data archive.
         LoadProgressState.timeConverter.update(RenderContext.renderer, -2123655837);
         CacheReset.reset(RenderContext.renderer, 835582892);
         RendererSetup.prepare(RenderContext.renderer, CameraController.dataArchive, (short)18709);
         ReplyCode.initObjectArrays(CacheHolderC.preloadEntries, (byte) -21);
      }

      // Reached whenever the current stage did not return early; the stage's work is done and the
      // result comes from CameraState.advanceSelection.
      return CameraState.advanceSelection(2129248616);
   }
}
