import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * This Runnable pumps audio. Each pass refreshes every mixer, fills the buffers of players in
 * non-hidden kinds, then drains every mixer, sleeping 6 ms between passes until the owner is
 * stopped.
 */
class TaskRunner implements Runnable {
  VoiceLoaderContext owner;
  static int counter;

  TaskRunner(VoiceLoaderContext context) {
     this.owner = context;
  }

  @Override
  public void run() {
     try {
        // stopped is checked only once per pass, so a stop takes effect after the current pass
        // finishes.
        while(!this.owner.stopped) {
           for (AudioMixer mixer : (List<AudioMixer>) owner.audioMixers) {
              mixer.refreshAvailable(-1463401625);
           }

           HashMap map = this.owner.getVoiceMapSnapshot(-1846715396);

           // Hidden kinds are skipped, so their players are not filled on this pass.
           for(EntryKind key : (Set<EntryKind>) map.keySet()) {
              if(!key.hidden) {
                 AudioPlayer[] players = (AudioPlayer[]) map.get(key);

                 for(int i = 0; i < players.length; ++i) {
                    players[i].fillBufferChecked((byte)-17);
                 }
              }
           }

           // Draining comes after filling, so each pass drains what was just written to the
           // players.
           for (AudioMixer mixer : (List<AudioMixer>) owner.audioMixers) {
              mixer.drainBuffer(-589013248);
           }

           ThreadUtil.sleep(6L);
        }
     } catch (Exception ex) {
        // Any exception ends the loop for good. It is reported and printed, and the runner does
        // not restart.
        ErrorReporter.reportError(null, ex, -744942933);
        ex.printStackTrace();
     }

  }

  /**
   * This is the same pump loop as run, with different call arguments.
   */
  public void processPendingTasks() {
    try {
      while (!this.owner.stopped) {
        for (AudioMixer mixer : (List<AudioMixer>) owner.audioMixers) {
          mixer.refreshAvailable(-1463401625);
        }

        HashMap map = this.owner.getVoiceMapSnapshot(-571625491);

        for (EntryKind key : (Set<EntryKind>) map.keySet()) {
          if (!key.hidden) {
            AudioPlayer[] players = (AudioPlayer[]) map.get(key);

            for (int i = 0; i < players.length; i++) {
              players[i].fillBufferChecked((byte) -17);
            }
          }
        }

        for (AudioMixer mixer : (List<AudioMixer>) owner.audioMixers) {
          mixer.drainBuffer(-1862801250);
        }

        ThreadUtil.sleep(6L);
      }
    } catch (Exception ex) {
      ErrorReporter.reportError(null, ex, -602834512);
      ex.printStackTrace();
    }
  }

  /**
   * This matches processPendingTasks except that players are filled with argument 43.
   */
  public void processPendingTasksAlt() {
    try {
      while (!this.owner.stopped) {
        for (AudioMixer mixer : (List<AudioMixer>) owner.audioMixers) {
          mixer.refreshAvailable(-1463401625);
        }

        HashMap map = this.owner.getVoiceMapSnapshot(-1465349450);

        for (EntryKind key : (Set<EntryKind>) map.keySet()) {
          if (!key.hidden) {
            AudioPlayer[] players = (AudioPlayer[]) map.get(key);

            for (int i = 0; i < players.length; i++) {
              players[i].fillBufferChecked((byte) 43);
            }
          }
        }

        for (AudioMixer mixer : (List<AudioMixer>) owner.audioMixers) {
          mixer.drainBuffer(-831206621);
        }

        ThreadUtil.sleep(6L);
      }
    } catch (Exception ex) {
      ErrorReporter.reportError(null, ex, -875280342);
      ex.printStackTrace();
    }
  }

   /**
    * The count comes first, then that many var-ints. A count of 0 gives an empty array, and a
    * negative count makes the array allocation throw. The int argument is not read.
    */
   public static CacheSlots readIntArray(ByteReader buffer, int unused) {
      int count = buffer.readVarInt(-1130636365);
      int[] values = new int[count];

      for(int index = 0; index < count; ++index) {
         values[index] = buffer.readVarInt(-1130636365);
      }

      CacheSlots cacheSlots = new CacheSlots(values);
      return cacheSlots;
   }

   static final void runScriptOp(ScriptContext context, byte unused) {
      // This pops one int from the script's int stack.
      int componentHash = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
      // The upper 16 bits of the popped value select the panel. For example, 0x00030005 >> 16 = 3.
      // A negative value gives a negative index and throws.
      CacheSources.executeOnComponent(ValueLookup.lookup(componentHash, 241336360), ComponentRef.panels[componentHash >> 16], context, 98214161);
   }

   /**
    * Both arguments are ignored. The only effect is zeroing lastSetting.
    */
   static final void resetIntCounter(ScriptContext unused, int arg1) {
      LevelType.lastSetting = 0;
   }

   // Runs the work of the current loading phase and returns its progress in percent.
   static int updateLoadingProgress(byte arg) {
      // This runs only while the session flag is 0. The first key char that is 's' or 'S' (115 or
      // 83) sets the flag to 1 and applies the mode, then stops scanning. That makes it happen at
      // most once per press scan.
      if(SessionHolder.sessionStore.sessionFlags.getValue(1117372906) == 0) {
         for(int _i = 0; _i < client.inputCount * -632181357; ++_i) {
            if(client.objects8299[_i].getKeyChar(477183400) == 115 || client.objects8299[_i].getKeyChar(1062506322) == 83) {
               SessionHolder.sessionStore.setSettingState(SessionHolder.sessionStore.sessionFlags, 1, 225529845);
               client.flag7993 = true;
               SpriteLoadRequest.applyMode(ModeType.mode5759, -578826388);
               break;
            }
         }
      }

      int _progress;
      // The archive cache is created once and kept across calls.
      if(LoadPhase.phase4026 == LoadStateHolder.currentPhase) {
         if(null == PlaybackStatus.archive2551) {
            PlaybackStatus.archive2551 = new ArchiveCache(Clock.key1667, ScriptOps2.key4170, ScriptCommands2.key909, ChatRenderer.bigInt201, ChatRenderer.bigInt198);
         }

         // This returns 0 until the index is loaded, so the caller keeps polling this phase.
         if(!PlaybackStatus.archive2551.ensureIndexLoadedFor(1819317761)) {
            return 0;
         }

         ClientBootstrap.startClient(0, null, true, 795625177);
         // flag33 is true when the checksum check fails. It picks kind955 over kind948 here, and
         // line 162 must test the same flag to read that archive's sender.
         CacheHolderC.flag33 = !ChecksumVerifier.verifyChecksum((byte) 76);
         CameraPitch2.store1210 = ReferenceCache2.loadArchive(CacheHolderC.flag33 ? EnumKind.kind955 : EnumKind.kind948, false, 1, true, true, 2144834316);
         ConfigTable.store6629 = ReferenceCache2.loadArchive(EnumKind.kind954, false, 1, true, true, 2144834316);
         LoginState.store130 = ReferenceCache2.loadArchive(EnumKind.kind934, false, 1, true, true, 2144834316);
      }

      if(LoadPhase.phase4033 == LoadStateHolder.currentPhase) {
         boolean _configDone = ConfigTable.store6629.isReady((byte) 1);
         // Four parts are summed and the caller is shown their average. The phase is only complete
         // at exactly 400. For example, 100 + 50 + 100 + 30 = 280 returns 70.
         _progress = CommandSenderTable.commandSenders[EnumKind.kind954.getId((byte) -75)].getPercentComplete(361009127) + CommandSenderTable.commandSenders[CacheHolderC.flag33 ? EnumKind.kind955.getId((byte) -119) : EnumKind.kind948.getId((byte) -80)].getPercentComplete(699773255) + CommandSenderTable.commandSenders[EnumKind.kind934.getId((byte) -30)].getPercentComplete(-1751874256) + (_configDone ? 100 : ConfigTable.store6629.getRemaining((byte) 54));
         if(_progress != 400) {
            return _progress / 4;
         }

         LoaderUtils.loadProgress = CameraPitch2.store1210.getSize(-948441972) * -949973269;
         ConfigCounter.pendingCount = ConfigTable.store6629.getSize(-948441972) * 1870656937;
         ClientMode.initSessionA(CameraPitch2.store1210, -432472763);
         int _stage = SessionHolder.sessionStore.settingsHolder.getStage(1371257450);
         LoaderHolder.bufferFactory8674 = new BufferFactory(client.mode8003, ChatChannel.language, ConfigTable.store6629);
         BufferSlice[] _slots = LoaderHolder.bufferFactory8674.getSlots(_stage, 981446195);
         // An empty slot list for the current stage falls back to stage 0. If that is empty too,
         // cacheSources keeps whatever it held before.
         if(_slots.length == 0) {
            _slots = LoaderHolder.bufferFactory8674.getSlots(0, 1592088347);
         }

         NodeFactory _nodeFactory = new NodeFactory(CameraPitch2.store1210, LoginState.store130);
         if(_slots.length > 0) {
            SlotHolder.cacheSources = new CacheSource[_slots.length];

            for(int _j = 0; _j < SlotHolder.cacheSources.length; ++_j) {
               // Every cache source shares the one NodeFactory built above.
               SlotHolder.cacheSources[_j] = new CacheManager(LoaderHolder.bufferFactory8674.getBuffer(1411467253 * _slots[_j].bufferIndex, -768779486), 1544408589 * _slots[_j].rangeStart, _slots[_j].rangeSize * 513511353, _nodeFactory);
            }
         }
      }

      if(LoadStateHolder.currentPhase == LoadPhase.phase4012) {
         ProgressHolder.timer8588 = new TimeConverter(CameraPitch2.store1210, LoginState.store130, RenderSettings.getDefaultSizes((byte) 6));
      }

      if(LoadStateHolder.currentPhase == LoadPhase.phase4013) {
         _progress = ProgressHolder.timer8588.getDone(-1703966481);
         int _total = ProgressHolder.timer8588.getTotal(-741851069);
         // The division only happens while done is below total, so a total of zero with nothing
         // done falls through without dividing.
         if(_progress < _total) {
            return _progress * 100 / _total;
         }
      }

      if(LoadPhase.phase4014 == LoadStateHolder.currentPhase) {
         if(SlotHolder.cacheSources != null && SlotHolder.cacheSources.length > 0) {
            // The first cache source must reach 100 first. The second is waited on only when the
            // buffer factory requires it.
            if(SlotHolder.cacheSources[0].getProgress(1291773967) < 100) {
               return 0;
            }

            if(SlotHolder.cacheSources.length > 1 && LoaderHolder.bufferFactory8674.requiresSecondary((byte) 5) && SlotHolder.cacheSources[1].getProgress(1291773967) < 100) {
               return 0;
            }
         }

         ProgressHolder.timer8588.update(client.mapHandler8052, -2123655837);
         CacheReset.reset(SceneRenderer.settings5125, 371366205);
         FileGroup.handleStateChange(5, -231404319);
      }

      if(LoadPhase.phase4015 == LoadStateHolder.currentPhase) {
         CameraController.store1096 = ReferenceCache2.loadArchive(EnumKind.kind929, false, 1, false, true, 2144834316);
         QueueIterator.store5357 = ReferenceCache2.loadArchive(EnumKind.kind964, false, 1, false, true, 2144834316);
         ThreadUtil.store6627 = ReferenceCache2.loadArchive(EnumKind.kind922, false, 1, false, true, 2144834316);
         SceneState.store978 = ReferenceCache2.loadArchive(EnumKind.kind923, false, 1, true, true, 2144834316);
         ParticleEmitter.store1402 = ReferenceCache2.loadArchive(EnumKind.kind928, false, 1, true, true, 2144834316);
         SceneLoader.store11041 = ReferenceCache2.loadArchive(EnumKind.kind925, false, 1, false, true, 2144834316);
         ScriptCalls.store6489 = ReferenceCache2.loadArchive(EnumKind.kind938, true, 1, false, true, 2144834316);
         MarkupEscaper.store2161 = ReferenceCache2.loadArchive(EnumKind.kind927, true, 1, false, true, 2144834316);
         CommandSender.store9953 = ReferenceCache2.loadArchive(EnumKind.kind960, false, 1, false, true, 2144834316);
         PitchTable.store6421 = ReferenceCache2.loadArchive(EnumKind.kind930, true, 1, false, true, 2144834316);
         SceneState.store979 = ReferenceCache2.loadArchive(EnumKind.kind958, true, 1, false, true, 2144834316);
         ModelFace.store7077 = ReferenceCache2.loadArchive(EnumKind.kind932, false, 1, false, true, 2144834316);
         CachePoller.store2163 = ReferenceCache2.loadArchive(EnumKind.kind956, false, 1, false, true, 2144834316);
         LightingFlags.store1728 = ReferenceCache2.loadArchive(EnumKind.kind921, false, 1, true, true, 2144834316);
         if(!RuntimeFlags.flag1056) {
            ScreenLayout.store6772 = ReferenceCache2.loadArchive(EnumKind.kind935, true, 1, false, false, 2144834316);
            CacheIndex.store7384 = ReferenceCache2.loadArchive(EnumKind.kind961, true, 1, false, false, 2144834316);
         }

         LinkedNodeList.store6164 = ReferenceCache2.loadArchive(EnumKind.kind936, false, 1, false, true, 2144834316);
         SingletonHolder.store6648 = ReferenceCache2.loadArchive(EnumKind.kind937, false, 1, true, true, 2144834316);
         ObjectSpawner.store6436 = ReferenceCache2.loadArchive(EnumKind.kind924, false, 1, true, true, 2144834316);
         VarHolder.store9831 = ReferenceCache2.loadArchive(EnumKind.kind939, false, 1, true, true, 2144834316);
         AngleHelper.store6404 = ReferenceCache2.loadArchive(EnumKind.kind942, false, 1, true, true, 2144834316);
         OptionKind.store7946 = ReferenceCache2.loadArchive(EnumKind.kind941, false, 1, true, true, 2144834316);
         ColorTable.colorArchive = ReferenceCache2.loadArchive(EnumKind.kind962, false, 1, true, true, 2144834316);
         LoginResult.store6402 = ReferenceCache2.loadArchive(EnumKind.kind943, false, 1, true, true, 2144834316);
         CameraPitch.store3964 = ReferenceCache2.loadArchive(EnumKind.kind944, true, 1, false, true, 2144834316);
         StatTracker.store6689 = ReferenceCache2.loadArchive(EnumKind.kind945, false, 1, true, true, 2144834316);
         AnimationController.store6286 = ReferenceCache2.loadArchive(EnumKind.kind946, false, 1, true, true, 2144834316);
         SceneKind.store7011 = ReferenceCache2.loadArchive(EnumKind.kind947, true, 1, true, true, 2144834316);
         TextLookup.store5953 = ReferenceCache2.loadArchive(EnumKind.kind933, false, 1, true, true, 2144834316);
         VoiceLoaderContext.store9913 = ReferenceCache2.loadArchive(EnumKind.kind949, true, 1, true, true, 2144834316);
         KeyBinding.store7095 = ReferenceCache2.loadArchive(EnumKind.kind950, false, 1, true, true, 2144834316);
         ActionKind.store7976 = ReferenceCache2.loadArchive(EnumKind.kind940, true, 1, false, true, 2144834316);
         FileUtils.store6160 = ReferenceCache2.loadArchive(EnumKind.kind951, true, 1, false, true, 2144834316);
         Pose.store6800 = ReferenceCache2.loadArchive(EnumKind.kind952, true, 1, true, true, 2144834316);
         ClientSetupUtil.store2248 = ReferenceCache2.loadArchive(EnumKind.kind957, true, 2, false, true, 2144834316);
      }

      if(LoadStateHolder.currentPhase == LoadPhase.phase4016) {
         _progress = 0;

         // Each sender's percent is scaled by its weight, with integer division per sender. Null
         // slots add nothing. The total reaches 100 only when the weighted parts add up to it.
         for(int _k = 0; _k < CommandSenderTable.commandSenders.length; ++_k) {
            if(CommandSenderTable.commandSenders[_k] != null) {
               _progress += CommandSenderTable.commandSenders[_k].getPercentComplete(440277702) * LoaderUtils.weights[_k] / 100;
            }
         }

         if(_progress != 100) {
            // The first pass below 100 records its own progress as the base, since the unset base
            // reads as negative. Later passes rescale against it. With base 40 and progress 70
            // this returns (70 - 40) * 100 / (100 - 40) = 50. The base is taken from a value other
            // than 100, so the divisor is not zero.
            if(-564620749 * LoaderUtils.baseProgress < 0) {
               LoaderUtils.baseProgress = _progress * -979584773;
            }

            return (_progress - LoaderUtils.baseProgress * -564620749) * 100 / (100 - LoaderUtils.baseProgress * -564620749);
         }

         ArchiveWarmup.prepare(CameraController.store1096, -1317355565);
         ProgressHolder.timer8588 = new TimeConverter(CameraController.store1096, LoginState.store130, RenderSettings.getDefaultSizes((byte) -38));
      }

      byte[] data;
      if(LoadPhase.phase4017 == LoadStateHolder.currentPhase) {
         // This returns 0 until the data is available and retries on the next call.
         data = VoiceLoaderContext.store9913.readData(-168396725 * ThreadUtil.mapIndex.id, 2028895127);
         if(null == data) {
            return 0;
         }

         GlobalContext.projectiles7318 = new ProjectileManager();
         // The same flag1056 that skips the two archives at line 231 also skips projectile setup.
         if(!RuntimeFlags.flag1056) {
            GlobalContext.projectiles7318.init(50, 7340032, -1407487013);
         }

         Material.load(data, 16949303);
         FileGroup.handleStateChange(4, 246462568);
      }

      // The null check makes this setup run only once, even if the phase is visited again.
      if(LoadStateHolder.currentPhase == LoadPhase.phase4025 && null == DefinitionCache.loader6341) {
         DefinitionCache.loader6341 = new ScriptContextLoader(FileUtils.store6160);
         ClientMode.initSessionB(DefinitionCache.loader6341, (byte) 1);
      }

      if(LoadStateHolder.currentPhase == LoadPhase.phase4019) {
         // The native load percent is returned directly until it reaches 100.
         _progress = FileUtils.getNativeLoadProgress((short) 7325);
         if(_progress < 100) {
            return _progress;
         }

         data = VoiceLoaderContext.store9913.readData(-168396725 * ThreadUtil.locIndex.id, 2028895127);
         ColourTint.applyTint(data, -1742576604);
         TransparencySource.lighting1651 = new Lighting(VoiceLoaderContext.store9913);
         Panel.tiles = TransparencySource.lighting1651.tiles;
         HeightTable.heights = TransparencySource.lighting1651.heights;
         // The client sizes are replaced only when both start coordinates are set, meaning neither
         // is -1.
         if(-1 != -632719445 * TransparencySource.lighting1651.startX && -1 != -1245627191 * TransparencySource.lighting1651.startY) {
            client.sizeA8074 = -562178261 * TransparencySource.lighting1651.startX;
            client.sizeB8157 = 484034503 * TransparencySource.lighting1651.startY;
         }

         PooledNode.refCache6610 = new ReferenceCache2(VoiceLoaderContext.store9913);
         ColorTable.configTable = new ConfigTable(VoiceLoaderContext.store9913);
         ColorTable2.config6530 = new ConfigDefinition(VoiceLoaderContext.store9913);
         Direction.simple6211 = new SimpleDefinition(VoiceLoaderContext.store9913);
      }

      if(LoadStateHolder.currentPhase == LoadPhase.phase4020) {
         // While the region group is unavailable this returns 99, holding progress just short of
         // complete.
         if(-1 != TransparencySource.lighting1651.idA * -2143281993 && !CommandSender.store9953.isAvailable(TransparencySource.lighting1651.idA * -2143281993, 0, 1324518139)) {
            return 99;
         }

         SettingPlay.helper8378 = new ClientScriptHelper(SceneKind.store7011);
         Interface5Holder.loader2570 = new TextureSource(PitchTable.store6421, SceneState.store979);
         DisplayState.cache = new ConfigLoader(client.mode8003, ChatChannel.language, SceneState.store978);
         WeakIdentityMap.cache7828 = new ModelCache2(client.mode8003, ChatChannel.language, SceneState.store978, PooledNode.refCache6610);
         CacheHolderB.cache10001 = new CachedDefinitionLoader(client.mode8003, ChatChannel.language, SceneState.store978, CameraController.store1096);
         client.definitionLoader8099 = new DefinitionLoader(client.mode8003, ChatChannel.language, ObjectSpawner.store6436);
         ObjectLoaderHolder.objLoader6329 = new ObjectDefinitionLoader(client.mode8003, ChatChannel.language, SceneState.store978);
         LocEntity.cache7696 = new DefinitionCache(client.mode8003, ChatChannel.language, SceneState.store978);
         TableHolder.table5379 = new DefinitionTable(client.mode8003, ChatChannel.language, SceneState.store978, CameraController.store1096);
         EntryStore.entries = new EntryHolder(client.mode8003, ChatChannel.language, SceneState.store978, CameraController.store1096);
         ScaleHolder.store = new ScaleHigh(client.mode8003, ChatChannel.language, SceneState.store978, CommandSender.store9953);
         ClientSetupUtil.loader2249 = new DefinitionLoader5(client.mode8003, ChatChannel.language, SceneState.store978);
         SceneLoaderHolder.loader7710 = new DefinitionLoader4(client.mode8003, ChatChannel.language, SceneState.store978);
         LoaderSlot.loader772 = new DefinitionLoader3(client.mode8003, ChatChannel.language, true, SingletonHolder.store6648, CommandSender.store9953);
         // The loader registered here is the one getActiveLoader returns during phase4022.
         client.loaderGroup8070.register(LoaderSlot.loader772, 1719306072);
         // The queued loader is a separate instance from the registered one above.
         ClientQueueHolder.queue9981.add(new DefinitionLoader3(client.mode8003, ChatChannel.language, true, SingletonHolder.store6648, CommandSender.store9953), 2111170622);
         ScriptHelper.loc1644 = new LocCacheLoader(client.mode8003, ChatChannel.language, SceneState.store978, CameraController.store1096);
         DefinitionHolder.obj10093 = new ObjDefinitionLoader(client.mode8003, ChatChannel.language, SceneState.store978, CameraController.store1096);
         PlaybackStatus.components2552 = new ComponentsLoader(client.mode8003, ChatChannel.language, true, VarHolder.store9831, CommandSender.store9953);
         LinkedLoaderHolder.loader6267 = new LinkedDefinitionLoader(client.mode8003, ChatChannel.language, true, DisplayState.cache, AngleHelper.store6404, CommandSender.store9953);
         FlaggedLoaderHolder.loader10082 = new FlaggedDefinitionLoader(client.mode8003, ChatChannel.language, SceneState.store978, true);
         ResetPlayers.loader4258 = new SharedDefinitionLoader(client.mode8003, ChatChannel.language, SceneState.store978);
         ConfigBits.loader1559 = new CompositeLoader(client.mode8003, ChatChannel.language, OptionKind.store7946, QueueIterator.store5357, ThreadUtil.store6627, ResetPlayers.loader4258);
         ScriptTarget.map5451 = new MapLocCache(client.mode8003, ChatChannel.language, SceneState.store978);
         ClientUpdateQueue.loader6786 = new DefinitionLoader2(client.mode8003, ChatChannel.language, SceneState.store978);
         ColorTable3.loader6740 = new ModelLoaderContext(client.mode8003, ChatChannel.language, ColorTable.colorArchive, CommandSender.store9953);
         QueueIterator.entry5358 = new EntryTable(client.mode8003, ChatChannel.language, LoginResult.store6402, true);
         ElementKind.comp4597 = new ComponentA(client.mode8003, ComponentType.type2555, ChatChannel.language, SceneState.store978);
         ModelHolder.comp8457 = new ComponentB(client.mode8003, ComponentType.type2560, ChatChannel.language, SceneState.store978);
         LoadPhase.comp4035 = new ComponentA(client.mode8003, ComponentType.type2563, ChatChannel.language, SceneState.store978);
         ComponentSlot.comp1106 = new ComponentA(client.mode8003, ComponentType.type2559, ChatChannel.language, SceneState.store978);
         Base64Encoder.comp3966 = new ComponentA(client.mode8003, ComponentType.type2562, ChatChannel.language, SceneState.store978);
         // The five component subs are mapped by key first, because ComponentC below takes that
         // map.
         SmoothScroller.map259 = TypeSlot.mapSubsByKey(new BaseComponentSub[]{ElementKind.comp4597, ModelHolder.comp8457, LoadPhase.comp4035, ComponentSlot.comp1106, Base64Encoder.comp3966}, (short)28354);
         MarkupEscaper.comp2162 = new ComponentC(client.mode8003, ChatChannel.language, SceneState.store978, SmoothScroller.map259);
         AppletState.handler2726 = new NoopHandler();
         IsaacCipher.initStaticTables(ParticleEmitter.store1402, CommandSender.store9953, CameraController.store1096, LoginState.store130, -1622117920);
         ResetPlayers.apply(KeyBinding.store7095, (byte) 68);
         CallbackTask.task6524 = new Pipeline(ChatChannel.language, StatTracker.store6689, AnimationController.store6286);
         SceneLoaderHolder2.archiveLoader8715 = new ArchiveLoader(ChatChannel.language, StatTracker.store6689, AnimationController.store6286, new TextLookupProvider());
         // This must follow comp8457, comp2162 and pool4145, since it reads all three.
         ScriptTables.varp3969 = new ClientVarp(ModelHolder.comp8457, MarkupEscaper.comp2162, ColorTable.configTable.size(-1471055674));
         SocketConnector.broadcastSettingsFlags((byte)0);
         FileGroup.applyConfigLoader(ConfigBits.loader1559, (byte) 1);
         ShaderDefinition.init(TextLookup.store5953, 1429822082);
         ConfigTarget.setup(CommandSender.store9953, SettingPlay.helper8378, Interface5Holder.loader2570, -330019583);
         ItemDefinition.setStaticLoader(new HuffmanCodec(ModelFace.store7077.getFile("huffman", "", -1359390402)), 1936451063);
         ScriptOps.holder1729 = PoolState.createPool((byte)2);
         TrackerHolder.progress9749 = new ProgressHolder(true);
      }

      if(LoadStateHolder.currentPhase == LoadPhase.phase4021) {
         // Progress counts both set flags and timer progress against the matching combined target.
         _progress = ArchiveCounter.countSetFlags(CameraController.store1096, (byte) 17) + ProgressHolder.timer8588.getCurrent(true, -1558626481);
         int _targetProgress = FixedSizes.getFixedSize(989258074) + ProgressHolder.timer8588.getTotal(-741851069);
         if(_progress < _targetProgress) {
            return _progress * 100 / _targetProgress;
         }
      }

      if(LoadStateHolder.currentPhase == LoadPhase.phase4022) {
         SubObjectLookup.process(CameraPitch.store3964, ObjectLoaderHolder.objLoader6329, LocEntity.cache7696, client.loaderGroup8070.getActiveLoader(-16777216), ScriptHelper.loc1644, DefinitionHolder.obj10093, ScriptTables.varp3969, ScriptTables.varp3969);
      }

      if(LoadPhase.phase4023 == LoadStateHolder.currentPhase) {
         AdapterHolder.adapter8365 = new ComponentVariableAdapter(ElementKind.comp4597);
         CacheReset.resetAll((byte) 37);
         ScriptCalls.store6489.setFlags(false, true, (byte)0);
         MarkupEscaper.store2161.setFlags(true, true, (byte)0);
         CameraController.store1096.setFlags(true, true, (byte)0);
         LoginState.store130.setFlags(true, true, (byte)0);
         ModelFace.store7077.setFlags(true, true, (byte)0);
         client.flag8028 = true;
      }

      // This phase only waits when idB is set. It returns 0 until the type is loaded and every
      // kind-5 child with a setting id has that group available.
      if(LoadStateHolder.currentPhase == LoadPhase.phase4018 && 191544363 * TransparencySource.lighting1651.idB != -1) {
         if(!LocEntity.loadTypeIfAbsent(TransparencySource.lighting1651.idB * 191544363, null, -6285692)) {
            return 0;
         }

         int ready = 1;

         // The loop does not break on the first missing group. One missing child is enough to
         // return 0.
         for(int i = 0; i < ComponentRef.panels[191544363 * TransparencySource.lighting1651.idB].children.length; ++i) {
            ComponentRef child = ComponentRef.panels[191544363 * TransparencySource.lighting1651.idB].children[i];
            if(child.kind * 636438009 == 5 && -1078121329 * child.settingId != -1 && !CameraController.store1096.isAvailable(-1078121329 * child.settingId, 0, 1683073129)) {
               ready = 0;
            }
         }

         if(ready == 0) {
            return 0;
         }
      }

      if(LoadStateHolder.currentPhase == LoadPhase.phase4028) {
         Terrain.resetClientState(true, (byte)1);
      }

      // The loader thread is stopped and joined before its fields are cleared. If the join is
      // interrupted, this returns 0 with nothing cleared, so the next call repeats the stop and
      // join. Java clears the thread's interrupt status when InterruptedException is thrown.
      if(LoadStateHolder.currentPhase == LoadPhase.phase4011) {
         SessionState.session256.stop(1876661505);

         try {
            ColorBuffer.loaderThread.join();
         } catch (InterruptedException e) {
            return 0;
         }

         // These references are dropped only after the join has returned.
         SessionState.session256 = null;
         ColorBuffer.loaderThread = null;
         CameraPitch2.store1210 = null;
         ConfigTable.store6629 = null;
         LoaderHolder.bufferFactory8674 = null;
         SlotHolder.cacheSources = null;
         PathData.clearCachedFrames(-1463084666);
         // This must read sessionFlags before the next line sets it to 1, or flag8068 would always
         // come out true.
         client.flag8068 = SessionHolder.sessionStore.sessionFlags.getValue(-161251497) == 1;
         SessionHolder.sessionStore.setSettingState(SessionHolder.sessionStore.sessionFlags, 1, -1927774460);
         if(client.flag8068) {
            SessionHolder.sessionStore.setSettingState(SessionHolder.sessionStore.settingTimer, 0, -1898065762);
         } else if(SessionHolder.sessionStore.settingTimer.pending && 1409635001 * TrackerHolder.progress9749.count8573 < 512 && 0 != TrackerHolder.progress9749.count8573 * 1409635001) {
            SessionHolder.sessionStore.setSettingState(SessionHolder.sessionStore.settingTimer, 0, 772942713);
         }

         // Settings are written after the flag and timer updates above, so the file holds their
         // new values.
         WriteSettings.writeSettingsFile(1338164479);
         if(client.flag8068) {
            ActionQueue.queueIntAction(0, false, -516858029);
            if(!client.flag7993) {
               SpriteLoadRequest.applyMode(ModeType.mode5764, 1750410767);
            }
         } else {
            ActionQueue.queueIntAction(SessionHolder.sessionStore.settingTimer.getCount(823920354), false, -376419741);
            if(SessionHolder.sessionStore.settingTimer.getCount(-1966024988) == 0) {
               SpriteLoadRequest.applyMode(ModeType.mode5765, -887305015);
            }
         }

         LinkedNodeList.setupRegion(SessionHolder.sessionStore.settingSlots.getSlot(832356403), -1, -1, false, (byte)17);
         ProgressHolder.timer8588.update(client.mapHandler8052, -2123655837);
         CacheReset.reset(SceneRenderer.settings5125, 835582892);
         SceneUpdater.applyScene(SceneRenderer.settings5125, CameraController.store1096, (short)18709);
         NativeHelper.initObjectArrays(CacheHolderC.tables32, (byte) -21);
      }

      // Every phase that did not return early ends here.
      return AdvanceHelper.advanceSelection(2129248616);
   }
}
