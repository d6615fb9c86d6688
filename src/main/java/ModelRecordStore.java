/*
 * Caches ModelRef records read from an ArchiveStore, and also holds two static client routines.
 * Each record getter locks the cache and returns a hit; on a miss it reads the record's bytes from
 * the archive's record index, decodes them into a new ModelRef owned by this store and caches it.
 * The maintenance methods take the same lock to clear, trim or age entries, and the resize methods
 * swap in a new empty cache. setPendingRequest installs a new current world address. runGameTick
 * drives one client cycle over shared static client state: incoming packets, reports, camera,
 * scenes, script events, menus and timers, then a flush of everything queued.
 */
import java.io.IOException;
import java.lang.management.GarbageCollectorMXBean;
import java.lang.management.ManagementFactory;
import java.net.Socket;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ModelRecordStore extends BaseComponent {
   /**
    * Source of record bytes: every cache miss reads from it, and the constructor takes the record
    * count from it.
    */
   ArchiveStore archiveStore;
   public static final int DEFAULT_CACHE_SIZE = 64;
   Map extraMap;
   /**
    * Holds decoded records by id. Every method here locks on this object, and the resize methods
    * replace it with a fresh cache, dropping everything it held.
    */
   ReferenceCache cache = new ReferenceCache(64);
   static Socket socket;

   /**
    * Returns the record for an id, building and caching it on first request; fetchRecord,
    * lookupRecord, requestRecord and obtainRecord follow the same steps.
    */
   public ModelRef getRecord(int id) {
      ModelRef recordRef;
      // The lookup, the archive read and the insert happen under one lock, so no other caller
      // locking the same cache can slip in between the miss and the insert.
      synchronized(this.cache)
      {
         recordRef = (ModelRef)this.cache.get(id);
         if(null == recordRef)
         {
            // On a miss the record's bytes come from the archive's record index by id; a null
            // buffer means there is nothing to decode.
            byte[] buf = this.archiveStore.readFile(ArchiveIndex.recordIndex.id * -1784645805, id, 1977065167);
            recordRef = new ModelRef();
            recordRef.lastValue = -1082747297 * id;
            recordRef.owner = this;
            // When buf is null the new ModelRef is left undecoded but is still cached below, so
            // later calls for that id return it without reading the archive again.
            if(buf != null)
            {
               recordRef.readRecordsTagged(new PacketBuffer(buf), false, -1944842076);
            }

            this.cache.putDefault(recordRef, id);
         }
      }

      return recordRef;
   }

   public void clearCache() {
      synchronized(this.cache) {
         // Empties the cache under its lock; flushCache makes the same call.
         this.cache.clear(311841855);
      }
   }

   public void flushCache(byte unused) {
      synchronized(this.cache) {
         this.cache.clear(-2134485364);
      }
   }

   public void trimCache(int unused) {
      synchronized(this.cache) {
         // trimCache, compactCache and shrinkCache all make this same clearSoft call.
         this.cache.clearSoft((byte)1);
      }
   }

   public void removeEntry(int age, byte unused) {
      synchronized(this.cache) {
         // Passes the age straight to the cache; discardEntry and releaseEntry make the same call.
         this.cache.demoteAged(age, 1431983244);
      }
   }

   public void resizeCache(int size, int unused) {
      synchronized(this.cache) {
         // The old cache is cleared before it is replaced, so records held only by it are dropped;
         // the new cache starts empty with the given capacity.
         this.cache.clear(441883480);
         this.cache = new ReferenceCache(size);
      }
   }

   public void discardEntry(int age) {
      synchronized(this.cache) {
         this.cache.demoteAged(age, 1314751381);
      }
   }

   public ModelRef fetchRecord(int id) {
      ModelRef recordRef;
      synchronized(this.cache) {
         recordRef = (ModelRef)this.cache.get(id);
         if(null == recordRef)
         {
            byte[] buf = this.archiveStore.readFile(ArchiveIndex.recordIndex.id * -1784645805, id, 2040782509);
            recordRef = new ModelRef();
            recordRef.lastValue = -1082747297 * id;
            recordRef.owner = this;
            if(buf != null) {
               recordRef.readRecordsTagged(new PacketBuffer(buf), false, -1944842076);
            }

            this.cache.putDefault(recordRef, id);
         }
      }

      return recordRef;
   }

   public ModelRef lookupRecord(int id) {
      ModelRef recordRef;
      synchronized(this.cache) {
         recordRef = (ModelRef)this.cache.get(id);
         if(null == recordRef)
         {
            byte[] buf = this.archiveStore.readFile(ArchiveIndex.recordIndex.id * -1784645805, id, 1956833036);
            recordRef = new ModelRef();
            recordRef.lastValue = -1082747297 * id;
            recordRef.owner = this;
            if(buf != null) {
               recordRef.readRecordsTagged(new PacketBuffer(buf), false, -1944842076);
            }

            this.cache.putDefault(recordRef, id);
         }
      }

      return recordRef;
   }

   public ModelRef requestRecord(int id) {
      ModelRef result;
      synchronized(this.cache) {
         ModelRef recordRef = (ModelRef)this.cache.get(id);
         if(null == recordRef) {
            byte[] buf = this.archiveStore.readFile(ArchiveIndex.recordIndex.id * -1784645805, id, 2145642486);
            recordRef = new ModelRef();
            recordRef.lastValue = id * -1082747297;
            recordRef.owner = this;
            if(buf != null) {
               recordRef.readRecordsTagged(new PacketBuffer(buf), false, -1944842076);
            }

            this.cache.putDefault(recordRef, id);
         }

         result = recordRef;
      }

      return result;
   }

   public ModelRecordStore(ClientMode mode, Language index, ArchiveStore store, Map extraMap) {
      // The base component is sized by the number of files in the record index, or by 0 when no
      // store is given.
      super(mode, index, null != store?store.getFileCountOf(ArchiveIndex.recordIndex.id * -1784645805, -1835532048):0);
      this.archiveStore = store;
      this.extraMap = extraMap;
   }

   public void resetCache(int size) {
      synchronized(this.cache) {
         this.cache.clear(172063322);
         // Same clear-then-replace as resizeCache; replaceCache and reinitCache repeat it.
         this.cache = new ReferenceCache(size);
      }
   }

   public void releaseEntry(int age) {
      synchronized(this.cache) {
         this.cache.demoteAged(age, -284286245);
      }
   }

   public void compactCache() {
      synchronized(this.cache) {
         this.cache.clearSoft((byte)1);
      }
   }

   public void shrinkCache() {
      synchronized(this.cache) {
         this.cache.clearSoft((byte)1);
      }
   }

   public ModelRef obtainRecord(int id, int unused) {
      ModelRef recordRef;
      synchronized(this.cache)
      {
         recordRef = (ModelRef)this.cache.get(id);
         if(null == recordRef)
         {
            byte[] buf = this.archiveStore.readFile(ArchiveIndex.recordIndex.id * -1784645805, id, 1986619970);
            recordRef = new ModelRef();
            recordRef.lastValue = -1082747297 * id;
            recordRef.owner = this;
            if(buf != null)
            {
               recordRef.readRecordsTagged(new PacketBuffer(buf), false, -1944842076);
            }

            this.cache.putDefault(recordRef, id);
         }
      }

      return recordRef;
   }

   public void replaceCache(int size) {
      synchronized(this.cache) {
         this.cache.clear(143481243);
         this.cache = new ReferenceCache(size);
      }
   }

   public void reinitCache(int size) {
      synchronized(this.cache) {
         this.cache.clear(-1810288521);
         this.cache = new ReferenceCache(size);
      }
   }


    /**
     * Makes a new ServerAddress the current world with the given id and host. Outside desktop run
     * mode, the port and secure port are derived from the world id by fixed linear formulas; in
     * desktop mode they are not assigned here. The result is always true.
     */
    public static boolean setPendingRequest(int id, String name, byte unused) {
        WorldData.currentWorld = new ServerAddress();
        WorldData.currentWorld.worldId = id * -1896654811;
        WorldData.currentWorld.host = name;
        if(Environment.runMode != RunMode.desktop) {
            WorldData.currentWorld.port = -1588408227 * WorldData.currentWorld.worldId - 1462355904;
            WorldData.currentWorld.securePort = 1439948589 * WorldData.currentWorld.worldId - 1734919344;
        }

        return true;
    }

    /**
     * Runs one client cycle. Several steps end it early, so everything after them is skipped for
     * that tick.
     */
    static final void runGameTick(byte unused) {


        if(client.tickCounter2 * 1382416495 > 1) {
            client.tickCounter2 -= 1567841935;
            client.lastTickMark = 1622232457 * client.cycle;
        }

        // The flag is cleared before disconnecting, so a request is acted on once, and the tick
        // ends.
        if(client.connection.disconnectRequested) {
            client.connection.disconnectRequested = false;
            ObjectLoader.disconnect(-1998852477);
            return;
        }

        if(!Guard.frozen)
        {
            DefinitionLoader.resetLinkedQueues((byte)-8);
        }

        // Handles incoming packets until none is ready or 100 have been handled, which bounds the
        // work done per cycle.
        for (int i = 0; i < 100 && FileUtils.processPendingPacket(client.connection, 1742999344); ++i) {
        }

        if(client.gameState * 906940163 != 0)
        {
            return;
        }

        // Each pending reflection batch goes out in its own packet. A zero byte is written as a
        // placeholder and the position noted, the batch writes its data, and setLength gets the
        // count of bytes the batch added.
        while(Transform.isReflectionLoaded((byte)-48)) {
            PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.PROGRESSIVE_POLL, client.connection.cipher, 2042697197);
            packet.buffer.writeByte(0, 1302373931);
            int startLength = packet.buffer.position * -1961774223;
            ReflectionBridge.runReflectionBatch(packet.buffer);
            packet.buffer.setLength(-1961774223 * packet.buffer.position - startLength, -579055888);
            client.connection.queueMessage(packet, 1836792713);
        }

        if(TaskHandle.pendingJob != null) {
            if(TaskHandle.pendingJob.frameId * -257681821 != -1) {
                PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.STATUS_REPORT, client.connection.cipher, 2042697197);
                // A bean is searched for only when none is held or the held one is no longer
                // valid. The loop does not stop at the first match, so the last valid bean in the
                // list is kept, and adopting one resets both saved readings. Any failure is
                // swallowed, leaving gcBean as it was.
                if(ScriptOps3.gcBean == null || !ScriptOps3.gcBean.isValid()) {
                    try {
                        List<GarbageCollectorMXBean> gcBeans = ManagementFactory.getGarbageCollectorMXBeans();
                        Iterator beanIterator = gcBeans.iterator();

                        while (beanIterator.hasNext()) {
                            GarbageCollectorMXBean bean = (GarbageCollectorMXBean) beanIterator.next();
                            if (bean.isValid()) {
                                ScriptOps3.gcBean = bean;
                                client.gcLastWall = -8744498646170416925L;
                                client.gcLastCollect = -2169762049207834923L;
                            }
                        }
                    } catch (Throwable e) {
                        ;
                    }
                }

                long now = Clock.getMonotonicTimeAdjusted(-635263899);
                // Percentage of elapsed time spent in garbage collection since the last report.
                int gcLoad = -1;
                // gcLoad stays -1 with no bean, when the saved collection time reads as -1, or
                // when no time has passed. Example: 50 ms of collection over 1000 ms elapsed gives
                // 100 * 50 / 1000 = 5. The saved readings are replaced, so the next report covers
                // only the time since this one.
                if(null != ScriptOps3.gcBean) {
                    long collectionTime = ScriptOps3.gcBean.getCollectionTime();
                    if(-1L != client.gcLastCollect * 7128145947313560963L) {
                        long collectedDelta = collectionTime - 7128145947313560963L * client.gcLastCollect;
                        long elapsed = now - client.gcLastWall * 4952988068660462389L;
                        if(elapsed != 0L) {
                            gcLoad = (int)(100L * collectedDelta / elapsed);
                        }
                    }

                    client.gcLastCollect = collectionTime * 2169762049207834923L;
                    client.gcLastWall = now * 8744498646170416925L;
                }

                packet.buffer.writeCpuLoad(gcLoad, 836023474);
                packet.buffer.writeJobValue(-257681821 * TaskHandle.pendingJob.frameId, 1483807031);
                packet.buffer.writeByte(client.fpsEstimate * 631308341, 1302373931);
                client.connection.queueMessage(packet, 2126292371);
                // Clearing the job and setting the next request 30 seconds after now means the
                // else branch creates a new job only once that time has passed. A held job whose
                // frame id is -1 is kept without sending anything.
                TaskHandle.pendingJob = null;
                ConfigTarget.nextRequestTime = (30000L + now) * -8263546339267278809L;
            }
        } else if(Clock.getMonotonicTimeAdjusted(-1726637182) >= -5505913159565023337L * ConfigTarget.nextRequestTime) {
            TaskHandle.pendingJob = client.resourceStore.createJob(WorldData.currentWorld.host, (byte)-118);
        }

        ThreadUtil.syncThreads(-165691151);
        EntityOptionTarget.flushPendingCallbacks(492258195);



        // The event taken here is used only by the input handling further down.
        QueuedEvent event = client.eventQueue.takeEvent(2098229709);

        int scratch;
        // The camera mode is updated only while something is hovered; cacheLimit 6 and 5 pick two
        // different updates, and other values pick neither.
        if(client.sceneManager.getHoveredEntity((byte)-16) != null) {
            if(SpawnData.cacheLimit * 488900011 == 6) {
                ObjectType.updateCameraMode((byte) -61);
            } else if(5 == 488900011 * SpawnData.cacheLimit) {
                PathModeController.updateCameraSmoothing(2037135516);
            }
        }

        // Dampen camera velocity.
        if(client.cameraVelXSet) {
            // A set flag holds the velocity for one tick only; otherwise it halves each tick, e.g.
            // 8 to 4 to 2.
            client.cameraVelXSet = false;
        } else {
            client.cameraVelX /= 2.0F;
        }

        if(client.cameraVelYSet) {
            client.cameraVelYSet = false;
        } else {
            client.cameraVelY /= 2.0F;
        }

        if(ScrollMode.isEnabledFlag(1027484067)) {
            SceneLoc.applyLocChange(1312096283);
        } else if(1 == 488900011 * SpawnData.cacheLimit) {
            Location tile = client.sceneManager.getBase((byte)-112);
            // Tile coordinates are shifted left by 9, so tile 3 becomes 1536 in the units the
            // camera update takes.
            scratch = tile.tileX * 1532636785 << 9;
            int tileZ = -438699449 * tile.tileY << 9;
            float diff;
            // A timestamp of zero or less means there was no earlier frame, so it starts at now
            // and the elapsed time starts near zero.
            if(9028687265805968137L * InterfaceDrawer.frameTimestamp <= 0L) {
                InterfaceDrawer.frameTimestamp = -4678726264830338247L * Clock.getMonotonicTimeAdjusted(-980737965);
            }
            diff = (float)(Clock.getMonotonicTimeAdjusted(1947008658) - 9028687265805968137L * InterfaceDrawer.frameTimestamp);
            // The elapsed time is fed to the camera in steps of at most dt milliseconds. At 50
            // frames per second dt is 1000 / 50 * 1.25 = 25, so 60 ms gives steps of 25, 25 and
            // 10.
            int dt = (int)(1000 / ByteReader.getFramesPerSecond(506410277) * 1.25D);

            for(; diff > 0.0F; diff -= (float)dt) {
                float step = Math.min(diff, (float)dt);
                CameraSystem.camera.update4(step / 1000.0F, client.sceneManager.getHeightMap((byte) 77), client.sceneManager.getTileFlags(1902160717), scratch, tileZ, -408843127);
            }

            InterfaceDrawer.frameTimestamp = Clock.getMonotonicTimeAdjusted(1202966393) * -4678726264830338247L;
        }

        OpenWindowHandler.processWindows(1709564263);
        // Window processing can change the game state, so it is checked again before rendering.
        if(client.gameState * 906940163 != 0)
        {
            return;
        }

        client.sceneManager.getCurrentLayer(-745588254).render(client.sceneManager, -519129183);
        ClientTickHelper.processTicks(-154330524);
        // After more than 10 inactive ticks the connection's timeout counter is raised every tick;
        // once it passes 2250 the client disconnects and the tick ends.
        if(client.inactiveTicks * 691376027 > 10) {
            client.connection.timeoutTicks += 192285845;
        }

        if(client.connection.timeoutTicks * -1546494275 > 2250) {
            ObjectLoader.disconnect(-1897470362);
            return;
        }

        // Display mode 4 updates players and resets entities here, and again below. Otherwise the
        // input handler gets the event first, and if it handles it, the client state is reset
        // instead of running the scene flow.
        if(client.displayMode * 306660591 == 4) {
            DebugTrace.updatePlayers((byte)64);
            GameState.resetAllEntities(1085510032);
        } else if (Direction.simpleDefinition.handle(event, client.inputListeners, -438022601 * client.inputEventCount, PooledNode.keyboard, -334452787)) {
            Hud.resetClientState(false, -1022235682);
        } else {
            // From mode 0, once the sequence data has loaded, a scene layer is added and the mode
            // changes.
            if(306660591 * client.displayMode == 0 && SceneActionLoader.loadSequenceData(366064235 * client.scriptTargetId, 2131029065)) {
                client.sceneManager.addLayer(new ClientScriptHelper2(TextureFlags.defaultFlags, null), 78696273);
                client.displayMode = 1269382701;
            }

            // Mode 3, unless the game state is 6, resets the config entries, changes the mode,
            // records the start cycle and restarts at the first scene action.
            if(306660591 * client.displayMode == 3 && 6 != client.gameState * 906940163) {
                ClientConfig.entries.reset(1158484039);
                client.displayMode = 423127567;
                client.sceneStartTicks = 362190665 * client.cycle;
                client.sceneIndex = 0;
                client.sceneReady = false;
                SelectionState.applyViewportScale(1940520843);
            }

            if(client.displayMode * 306660591 == 1) {
                // Scene actions run in array order while each one's index is not past the ticks
                // elapsed since the scene started. The loop stops at the first later action, when
                // an action moves the mode off 1, or at the end of the array. Example: with 12
                // ticks elapsed and indexes 0, 10 and 15, the first two run and sceneIndex is left
                // at 2.
                int elapsedTicks = -2063394069 * client.cycle - -607363949 * client.sceneStartTicks;
                if(client.sceneIndex * 89439217 < DebugTrace.sceneActions.length) {
                    while(true) {
                        SceneAction action = DebugTrace.sceneActions[89439217 * client.sceneIndex];
                        if(-49689011 * action.index > elapsedTicks) {
                            break;
                        }

                        action.execute(695246889);
                        if(1 != 306660591 * client.displayMode || (client.sceneIndex += 1962988817) * 89439217 >= DebugTrace.sceneActions.length) {
                            break;
                        }
                    }
                }

                if(client.displayMode * 306660591 == 1) {
                    // While the mode is still 1, the movement of each active entry's player is
                    // updated.
                    for(int i = 0; i < DefinitionLoader.stringUtils.length; ++i) {
                        StringUtil entry = DefinitionLoader.stringUtils[i];
                        if(entry.active) {
                            ObjectTransformAction.updatePlayerMovement(entry.getPlayer(-1890911851), true, -2129370304);
                        }
                    }
                }
            }
        }

        // These run on every tick that reaches here, whichever branch ran above.
        DebugTrace.updatePlayers((byte)64);
        GameState.resetAllEntities(1069527868);
        ObjectLoader.updateFrameState(1285678464);
        // The projectiles in flight take their step of this cycle; those past their end are dropped.
        ProjectileNode.stepAll();
        client.elapsedCycles -= 224810289;
        // While the mouse-cross state is nonzero its timer counts, and once it reads 400 or more,
        // splashTicks is reset to 0.
        if(0 != client.mouseCrossState * 108388525) {
            client.mouseCrossTimer += 1130516380;
            if(client.mouseCrossTimer * 609226547 >= 400) {
                client.splashTicks = 0;
            }
        }

        // A pending component is marked once its drag counter reaches 15, then cleared so it is
        // marked only once.
        if(null != client.pendingComponent) {
            client.dragCycle -= 1034402693;
            if(client.dragCycle * -1011287373 >= 15) {
                LoaderUtils.markComponentFlag(client.pendingComponent, -1429498964);
                client.pendingComponent = null;
            }
        }

        // Hover, click and drag state is cleared before the script events and the menu pass below
        // run.
        client.hoverComponent = null;
        client.clickHandled = false;
        client.dragActive = false;
        Guard.hoverComponent = null;
        Guard.setSelectedComponent(null, -1, -1);
        if(!client.keepCursor) {
            client.defaultId = -154998323;
        }

        ParticlePool.tickParticles((byte)-23);
        client.gameTick += 1333424021;
        // Packs the pending count, region X and region Y into one int as count << 28 | x << 14 |
        // y; e.g. 1, 2 and 3 give 268435456 + 32768 + 3 = 268468227. The flag is cleared so each
        // request is sent once.
        if(client.sendPendingConfig) {
            PooledBuffer flagsPacket = ClientBootstrap.createProgressiveStream(ValueKind.SET_FLAGS, client.connection.cipher, 2042697197);
            flagsPacket.buffer.writeSyncFlags(-293066625 * EntryManager.pendingCount << 28 | ViewportInfo.regionX * 1963939027 << 14 | RegionInfo.regionY * 1221159651, (byte)1);
            client.connection.queueMessage(flagsPacket, 2081110940);
            client.sendPendingConfig = false;
        }

        // Run the queued component updates, skipping those whose component is no longer attached to its parent.
        while(true) {
            // The high, mid and low priority queues are each drained fully, in that order.
            ScriptEvent pending = (ScriptEvent)client.priorityQueueHigh.takeNext(-722464223);
            if(null == pending) {
                break;
            }

            ComponentRef component = pending.componentRef;
            // Events whose component has a negative slot are always queued. Others are queued only
            // if the parent exists, has children, and still holds this exact component at that
            // slot.
            if(component.slot * 559557539 >= 0) {
                ComponentRef parent = ComponentRef.getComponentById(601844989 * component.parentId);
                if(parent == null || null == parent.children || 559557539 * component.slot >= parent.children.length || parent.children[component.slot * 559557539] != component) {
                    continue;
                }
            }

            SubItemQueue.queueSubItem(pending, (byte)-32);
        }

        // Same attachment check as for the high queue.
        while(true) {
            ScriptEvent pending = (ScriptEvent)client.priorityQueueMid.takeNext(-1795082564);
            if(pending == null) {
                break;
            }

            ComponentRef component = pending.componentRef;
            if(component.slot * 559557539 >= 0) {
                ComponentRef parent = ComponentRef.getComponentById(601844989 * component.parentId);
                if(parent == null || null == parent.children || component.slot * 559557539 >= parent.children.length || parent.children[component.slot * 559557539] != component) {
                    continue;
                }
            }

            SubItemQueue.queueSubItem(pending, (byte)37);
        }

        while(true) {
            ScriptEvent pending = (ScriptEvent)client.priorityQueueLow.takeNext(-60402263);
            if(pending == null) {
                break;
            }

            ComponentRef component = pending.componentRef;
            if(559557539 * component.slot >= 0) {
                ComponentRef parent = ComponentRef.getComponentById(601844989 * component.parentId);
                if(parent == null || null == parent.children || component.slot * 559557539 >= parent.children.length || parent.children[component.slot * 559557539] != component) {
                    continue;
                }
            }

            SubItemQueue.queueSubItem(pending, (byte)-47);
        }

        // With no hovered component, the hover index goes back to 0.
        if(Guard.hoverComponent == null) {
            client.hoverIndex = 0;
        }

        if(null != client.dragComponent) {
            FileGroup.updateDragOperation((byte)96);
        }

        // The menu of what the mouse is over, for the click below (the tick's start emptied it).
        InterfaceMenuPass.run();
        ClickVarType.processClickInput(-106841296);
        // While keys 81 and 82 are held, send the focused target's offsets from the camera tile.
        if(1038386101 * client.staffRights > 0 && PooledNode.keyboard.isKeyDown(82, -1552661117) && PooledNode.keyboard.isKeyDown(81, -976491712) && 1672758959 * client.lastAnchor != 0) {
            // The level difference from the anchor is clamped to 0..3, e.g. level 5 with anchor 1
            // gives 4, which is sent as 3.
            scratch = PixelSpriteHolder.localPlayer.level - 1672758959 * client.lastAnchor;
            if(scratch < 0) {
                scratch = 0;
            } else if(scratch > 3) {
                scratch = 3;
            }

            Location cameraTile = client.sceneManager.getBase((byte)-35);
            TransparencySource.sendTeleportCommand(scratch, cameraTile.tileX * 1532636785 + PixelSpriteHolder.localPlayer.pathX[0], PixelSpriteHolder.localPlayer.pathY[0] + -438699449 * cameraTile.tileY, 183822321);
        }

        // Each of the five idle timers goes up by one every tick.
        for(scratch = 0; scratch < 5; ++scratch) {
            ++client.idleTimers[scratch];
        }

        // cleanupData runs only when the preferences are dirty and the last save is more than 60
        // seconds old; pending changes are sent every tick regardless.
        if(PreferenceStore.store.dirty && -4325325334655300511L * PreferenceStore.store.lastSaveTime < Clock.getMonotonicTimeAdjusted(-2077266278) - 60000L) {
            DataSourceHolder.cleanupData(-502592250);
        }

        PreferenceStore.store.sendPendingChanges((byte)32);

        // Report and remove messages older than five seconds.
        for(TimedMessage message = (TimedMessage)client.messageList.first(-162030310); null != message; message = (TimedMessage)client.messageList.next(2046904480)) {
            // Compared in whole seconds: a message created at second 100 is removed from second
            // 106 on (100 < 106 - 5). Types above 0 and type 0 open the dialog with different text
            // appended; negative types are removed without a dialog.
            if(-1784947571 * message.creationTime < Clock.getMonotonicTimeAdjusted(-755016790) / 1000L - 5L) {
                if(message.type > 0) {
                    IntBufferAllocator.openDialog(5, 0, "", "", "", message.text + TextLookup.templateA.lookup(ChatChannel.language, 795095681), -358257987);
                }

                if(0 == message.type) {
                    IntBufferAllocator.openDialog(5, 0, "", "", "", message.text + TextLookup.templateB.lookup(ChatChannel.language, -148383503), 2060849069);
                }

                message.unlink(-2008150440);
            }
        }

        // Each time the timer reads over 505 it resets, and a random value 0..7 picks, one bit
        // each, which of A, B and C move by their step; e.g. 5 (binary 101) moves A and C.
        client.wobbleTimer -= 1054782439;
        if(626741289 * client.wobbleTimer > 505) {
            client.wobbleTimer = 0;
            scratch = (int)(Math.random() * 8.0D);
            if((scratch & 1) == 1) {
                client.wobbleA += client.wobbleAStep * 805872617;
            }

            if(2 == (scratch & 2)) {
                client.wobbleB += 1720444503 * client.wobbleBStep;
            }

            if((scratch & 4) == 4) {
                client.wobbleC += client.wobbleCStep * -2083620067;
            }
        }

        // When a wobble value leaves its range (A -55..50, B -61..61, C -40..41), its step is
        // replaced by one of two fixed values.
        if(-2047345873 * client.wobbleA < -55) {
            client.wobbleAStep = 597831150;
        }

        if(-2047345873 * client.wobbleA > 50) {
            client.wobbleAStep = -597831150;
        }

        if(2091006615 * client.wobbleB < -61) {
            client.wobbleBStep = 1832201058;
        }

        if(2091006615 * client.wobbleB > 61) {
            client.wobbleBStep = -1832201058;
        }

        if(client.wobbleC * -1791784233 < -40) {
            client.wobbleCStep = -1362964269;
        }

        if(-1791784233 * client.wobbleC > 41) {
            client.wobbleCStep = 1362964269;
        }

        // Same scheme for yaw and zoom with a threshold of 509, using only two bits of the random
        // value.
        client.wobbleTimer2 -= 528956885;
        if(client.wobbleTimer2 * -467669885 > 509) {
            client.wobbleTimer2 = 0;
            scratch = (int)(Math.random() * 8.0D);
            if(1 == (scratch & 1)) {
                client.cameraYaw += -1112758073 * client.wobbleDStep;
            }

            if((scratch & 2) == 2) {
                client.cameraZoom += -2053330837 * client.wobbleEStep;
            }
        }

        // The yaw range -61..63 and the zoom range -22..10 select their steps in the same way.
        if(client.cameraYaw * 649719791 < -61) {
            client.wobbleDStep = 865976050;
        }

        if(649719791 * client.cameraYaw > 63) {
            client.wobbleDStep = -865976050;
        }

        if(client.cameraZoom * -543745525 < -22) {
            client.wobbleEStep = -1202808407;
        }

        if(-543745525 * client.cameraZoom > 10) {
            client.wobbleEStep = 1202808407;
        }

        client.connection.bufferedCount -= 479433353;
        // Once the connection's counter reads over 50, a ping packet is queued.
        if(client.connection.bufferedCount * 827882567 > 50) {
            PooledBuffer pingPacket = ClientBootstrap.createProgressiveStream(ValueKind.PING, client.connection.cipher, 2042697197);
            client.connection.queueMessage(pingPacket, 1953479867);
        }

        if(client.sendQueuedPacket) {
            LruCache.sendPacket((byte)10);
            client.sendQueuedPacket = false;
        }

        try {
            // Everything queued this tick is written out; an IOException disconnects instead of
            // propagating.
            client.connection.flush((byte)-57);
        } catch (IOException e) {
            ObjectLoader.disconnect(-2091232585);
        }
    }
}
