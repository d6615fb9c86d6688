/**
 * Implements ObjectStore by forwarding every slot access to a ValueStore, keying each ModelRef2 by
 * ref.id * -8444757. As a result, the long, object and int accessors read and write the same slots
 * under many names. Bit-field methods take a ModelRef, read its ref's int slot through getType,
 * and let ModelRef extract or replace bits before writing back through putPair. The class also
 * holds a static step that drives the loading screen, and a script operation that pushes the
 * camera zoom.
 */
public class VariableAdapter implements ObjectStore
{
    /**
     * Set by the constructor to the KeyedValueStore it receives.
     */
    public ValueStore store;
    
    @Override
    public void addLong(final ModelRef2 ref, final long value) {
        // addLong, putLong and setLong all make this same putLongAlt call, so none of them adds to
        // the stored value.
        this.store.putLongAlt(-8444757 * ref.id, value);
    }
    
    @Override
    public void putObjectAt(final ModelRef2 ref, final Object value, final int dummy) {
        this.store.putObject(ref.id * -8444757, value, (short)(-323));
    }
    
    @Override
    public int getType(final ModelRef2 ref, final byte dummy) {
        return this.store.getInt(ref.id * -8444757, (byte)(51));
    }
    
    @Override
    public void putPair(final ModelRef2 ref, final int type, final int key) {
        // Only type is stored and key is ignored, so getType later returns the value written here.
        this.store.putInt(ref.id * -8444757, type, 658089398);
    }
    
    @Override
    public Object getObjectAlt(final ModelRef2 ref) {
        return this.store.getObject(ref.id * -8444757, -1682702488);
    }
    
    @Override
    public void putLong(final ModelRef2 ref, final long value) {
        this.store.putLongAlt(-8444757 * ref.id, value);
    }
    
    @Override
    public Object getObjectAt(final ModelRef2 ref, final int dummy) {
        return this.store.getObject(ref.id * -8444757, -77709308);
    }
    
    @Override
    public void setObject(final ModelRef2 ref, final Object object) {
        this.store.putObject(ref.id * -8444757, object, (short)8203);
    }
    
    @Override
    public int getKind(final ModelRef modelRef, final byte dummy) {
        // The int from getType is passed to ModelRef.getBits. getSizeOf does the same read with
        // only the dummy arguments changed.
        return modelRef.getBits(this.getType(modelRef.ref, (byte)65), -1164356311);
    }
    
    @Override
    public long getLongAlt(final ModelRef2 ref) {
        return this.store.getLong(-8444757 * ref.id, (byte)2);
    }
    
    /**
     * getLength, getCount, getSize and getType all read the same int slot, differing only in the
     * byte argument.
     */
    @Override
    public int getLength(final ModelRef2 ref) {
        return this.store.getInt(ref.id * -8444757, (byte)(-95));
    }
    
    @Override
    public int getCount(final ModelRef2 ref) {
        return this.store.getInt(ref.id * -8444757, (byte)(-14));
    }
    
    @Override
    public int getSize(final ModelRef2 ref) {
        return this.store.getInt(ref.id * -8444757, (byte)(-113));
    }
    
    @Override
    public int getSizeOf(final ModelRef modelRef) {
        return modelRef.getBits(this.getType(modelRef.ref, (byte)121), -23243092);
    }
    
    @Override
    public void clearInt(final ModelRef2 ref, final int value) {
        // Writes the given value rather than zero, the same as putIntAt.
        this.store.putInt(ref.id * -8444757, value, -1032810577);
    }
    
    @Override
    public void putIntAt(final ModelRef2 ref, final int value) {
        this.store.putInt(ref.id * -8444757, value, -1931913545);
    }
    
    @Override
    public long getLongValue(final ModelRef2 ref) {
        return this.store.getLong(-8444757 * ref.id, (byte)2);
    }
    
    VariableAdapter(final StoreSource domain, final KeyedValueStore store) {
        this.store = store;
    }
    
    @Override
    public long getLongValue2(final ModelRef2 ref) {
        return this.store.getLong(-8444757 * ref.id, (byte)2);
    }
    
    @Override
    public void writeBlock(final ModelRef modelRef, final int value, final int dummy) throws StorageException {
        // Read-modify-write of the ref's int. If setBits throws StorageException, putPair is
        // never reached and the stored int is left unchanged.
        this.putPair(modelRef.ref, modelRef.setBits(this.getType(modelRef.ref, (byte)45), value, (byte)0), 96251130);
    }
    
    public VariableAdapter(final StoreSource variable) {
        // Wraps the source in a new KeyedValueStore and hands both to the two-argument
        // constructor.
        this(variable, new KeyedValueStore(variable));
    }
    
    @Override
    public Object getObjectValue(final ModelRef2 ref) {
        return this.store.getObject(ref.id * -8444757, -2000560330);
    }
    
    @Override
    public void putObjectAlt(final ModelRef2 ref, final Object value) {
        this.store.putObject(ref.id * -8444757, value, (short)14);
    }
    
    @Override
    public void setLong(final ModelRef2 ref, final long value) {
        this.store.putLongAlt(-8444757 * ref.id, value);
    }
    
    @Override
    public void setObjectAlt(final ModelRef2 ref, final Object value) {
        this.store.putObject(ref.id * -8444757, value, (short)(-16706));
    }
    
    @Override
    public void putValue(final ModelRef2 ref, final Object value) {
        this.store.putObject(ref.id * -8444757, value, (short)2216);
    }
    
    @Override
    public long getLongAt(final ModelRef2 ref, final int dummy) {
        return this.store.getLong(-8444757 * ref.id, (byte)2);
    }
    
    @Override
    public void deleteEntry(final ModelRef modelRef, final int value) throws StorageException {
        // Performs the same read-modify-write as writeBlock. The int slot keeps whatever setBits
        // returns.
        this.putPair(modelRef.ref, modelRef.setBits(this.getType(modelRef.ref, (byte)46), value, (byte)0), -140254744);
    }
    
    @Override
    public void removeEntry(final ModelRef modelRef, final int value) throws StorageException {
        this.putPair(modelRef.ref, modelRef.setBits(this.getType(modelRef.ref, (byte)113), value, (byte)0), -231173038);
    }
    
    /**
     * Runs one step of the loading screen. The first call builds the stage list, starts at its
     * first stage and records the stage start time, and a worker is started whenever no load task
     * exists. TaskRunner.updateLoadingProgress may move StageHolder.currentStage. Comparing it
     * with the stage saved beforehand picks one of three branches for the status text and percent.
     */
    public static void updateLoadProgress(final byte dummy) {
        if (null == GameLoader.stages) {
            GameLoader.stages = LoaderStage.buildStages(-1037249407);
            StageHolder.currentStage = GameLoader.stages[0];
            GameLoader.stageStartTime = Clock.getMonotonicTimeAdjusted(1071656713) * -8331714447190921509L;
        }
        if (SessionState.loadTask == null) {
            SessionState2.startWorkerThread(-1714759557);
        }
        final LoaderStage previousStage = StageHolder.currentStage;
        final int progress = TaskRunner.updateLoadingProgress((byte)(-7));
        // Still in the same stage, so the text comes from that stage's textLookup for the current
        // language.
        if (StageHolder.currentStage == previousStage) {
            GameLoader.statusText = StageHolder.currentStage.textLookup.lookup(ChatChannel.language, -1924443705);
            // For a timed stage, the percent moves from startPercent toward endPercent in
            // proportion to progress, which is treated as a value out of 100.
            if (StageHolder.currentStage.timed) {
                ChatInput.percent = (791923337 * StageHolder.currentStage.startPercent + (654114601 * StageHolder.currentStage.endPercent - StageHolder.currentStage.startPercent * 791923337) * progress / 100) * 930651261;
            }
            if (StageHolder.currentStage.showPercent) {
                GameLoader.statusText = GameLoader.statusText + ChatInput.percent * -1681736491 + "%";
            }
        }
        else if (StageHolder.currentStage == LoaderStage.stageError) {
            // Reaching the error stage drops the load task, so the block further down is skipped.
            // The pending message flag is cleared before the message is shown, so it appears only
            // once.
            SessionState.loadTask = null;
            AsyncOutputBuffer.handleStateChange(17, 1015241552);
            if (GameLoader.messagePending) {
                GameLoader.messagePending = false;
                ObjDefinitionLoader.setChatMessage(PitchTable.savedTitle, ClientAlphaSource.savedMessage, -1377522978);
            }
        }
        else {
            // The stage has just moved on. The text comes from the finished stage's
            // fallbackTextLookup, the percent jumps to that stage's endPercent, and the timer
            // restarts if either stage is timed.
            GameLoader.statusText = previousStage.fallbackTextLookup.lookup(ChatChannel.language, 116958900);
            if (StageHolder.currentStage.showPercent) {
                GameLoader.statusText = GameLoader.statusText + 654114601 * previousStage.endPercent + "%";
            }
            ChatInput.percent = previousStage.endPercent * -1623354619;
            if (StageHolder.currentStage.timed || previousStage.timed) {
                GameLoader.stageStartTime = Clock.getMonotonicTimeAdjusted(-631735930) * -8331714447190921509L;
            }
        }
        if (SessionState.loadTask != null) {
            // The load task receives the current start time, text, percent and stage on every
            // call.
            SessionState.loadTask.start(786127422331182419L * GameLoader.stageStartTime, GameLoader.statusText, ChatInput.percent * -1681736491, StageHolder.currentStage, (byte)80);
            if (null != LoadableQueue.loadables) {
                // Only the loadable right after currentLoadIndex can start. It must report at
                // least 100 percent, gameState must not be 10, and the task must be ready. Because
                // the index advances after each start, several loadables in a row can start in one
                // call.
                for (int i = GameLoader.currentLoadIndex * -1389574801 + 1; i < LoadableQueue.loadables.length; ++i) {
                    if (LoadableQueue.loadables[i].getPercent(1291773967) >= 100 && i - 1 == GameLoader.currentLoadIndex * -1389574801 && 10 != client.gameState * 906940163 && SessionState.loadTask.isReady(-913029567)) {
                        try {
                            LoadableQueue.loadables[i].start(701554852);
                        }
                        catch (Exception e) {
                            // A loadable whose start throws discards the whole queue and ends the
                            // step, so later calls skip this loop.
                            LoadableQueue.loadables = null;
                            return;
                        }
                        SessionState.loadTask.loadEntry(LoadableQueue.loadables[i], 1582477463);
                        GameLoader.currentLoadIndex += 1081620879;
                        // After the last entry of a queue longer than one, the index wraps to 0 or
                        // -1 depending on RegionLoader.bufferFactory.isEnabled. The next pass then
                        // begins at entry 1 or entry 0.
                        if (GameLoader.currentLoadIndex * -1389574801 >= LoadableQueue.loadables.length - 1 && LoadableQueue.loadables.length > 1) {
                            GameLoader.currentLoadIndex = (RegionLoader.bufferFactory.isEnabled((byte)5) ? 0 : -1) * 1081620879;
                        }
                    }
                }
            }
        }
    }
    
    static final void pushZoomLevel(final ScriptContext context, final int dummy) {
        // When 488900011 * SpawnData.cacheLimit equals 1, the zoom comes from the camera scaled by
        // a fixed factor; otherwise client.cameraZoom is used. In both cases the cast to int
        // happens before >> 3, so the pushed value is the truncated zoom divided by 8, rounded
        // down.
        if (488900011 * SpawnData.cacheLimit == 1) {
            context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = (int)(CameraSystem.camera.getZoom(1238897957) * 2607.5945876176133) >> 3;
        }
        else {
            context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = (int)client.cameraZoom >> 3;
        }
    }
}
