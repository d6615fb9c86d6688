/**
 * Represents one archive entry that starts queued and becomes READY on the first load() or
 * beginLoad() call, telling its listener once when that happens. Byte reads go to archiveStore,
 * using the stored id when the caller passes 0. Most other interface methods return fixed defaults
 * (null, 0, false, true or EntryKind.DEFAULT) or do nothing. The static helpers below work on a
 * ScriptContext int stack, shared script caches and object definitions, not on request state.
 */
public class ResourceRequest implements ResourceHandle {
    /**
     * The constructor replaces IDLE with QUEUED, so after construction only load() and beginLoad()
     * change state.
     */
    LoadState state = LoadState.IDLE;
    LoaderContext loaderContext;
    int id;
    ArchiveStore archiveStore;
    ResourceListener listener;

    void reset() {

    }

    @Override
    public void beginLoad(int i) {
        // The QUEUED check makes the move to READY happen at most once, so a second call, or a
        // call after load(), does nothing and the listener is not told again.
        if (this.state == LoadState.QUEUED) {
            this.onStart((byte) 14);
            this.state = LoadState.READY;
            // With no listener the state still becomes READY, but nobody is told.
            if (null != this.listener) {
                this.listener.onLoaded(this, 0, this.id * 400391569, true, 728831914);
            }

        }
    }

    @Override
    public BindingDispatcher createLoadRequest(int i) {
        // Each call builds and starts a new dispatcher on the shared loaderContext, so two calls
        // give two separate dispatchers.
        BindingDispatcher dispatcher = new BindingDispatcher(this.loaderContext);
        dispatcher.start(this, 2010956566);
        return dispatcher;
    }

    @Override
    public int getLinkId(byte i) {
        return this.id * 400391569;
    }

    @Override
    public boolean isValid(byte i) {
        return true;
    }

    @Override
    public LoadState getState(int i) {
        return this.state;
    }

    @Override
    public int getPriority(int i) {
        return 0;
    }

    public ResourceRequest(ArchiveStore archiveStore, int id, LoaderContext loaderContext, ResourceListener listener) {
        this.archiveStore = archiveStore;
        // the id is kept multiplied by an encoding constant and decoded on every read
        this.id = -1599806607 * id;
        this.loaderContext = loaderContext;
        this.listener = listener;
        this.state = LoadState.QUEUED;
    }

    @Override
    public void handleNode(PacketBuffer dataNode) {

    }

    void flush() {

    }

    @Override
    public void putBlock(PacketBuffer dataNode, int i) {

    }

    @Override
    public PacketBuffer getBlock(int nodeId, int kind) {
        return null;
    }

    @Override
    public boolean hasBlock(int Id, int index) {
        return false;
    }

    @Override
    public boolean isStreaming(int i) {
        return false;
    }

    @Override
    public void load() {
        // Works like beginLoad except for the last constant passed to the listener; both use the
        // same QUEUED guard, so whichever runs first is the only one with any effect.
        if (this.state == LoadState.QUEUED) {
            this.onStart((byte) 14);
            this.state = LoadState.READY;
            if (null != this.listener) {
                this.listener.onLoaded(this, 0, this.id * 400391569, true, -1554530079);
            }

        }
    }

    @Override
    public void setFinished(boolean b, byte i) {

    }

    @Override
    public boolean isFinished(int i) {
        return false;
    }

    @Override
    public byte[] getData(int i) {
        int index = i;
        // An index of 0 means this request's own entry: getData(0) reads the file for the stored
        // id, while getData(5) reads file 5.
        if (index == 0) {
            index = this.id * 400391569;
        }
        return this.archiveStore.readSingleFile(index, 2028895127);
    }

    @Override
    public BindingDispatcher newLoadRequest() {
        // Same as createLoadRequest apart from the constant passed to start, so each call again
        // yields a new dispatcher.
        BindingDispatcher dispatcher = new BindingDispatcher(this.loaderContext);
        dispatcher.start(this, 2126386784);
        return dispatcher;
    }

    @Override
    public LoadState getStatus() {
        return this.state;
    }

    @Override
    public boolean isPending() {
        return false;
    }

    @Override
    public LoadState getLoadState() {
        return this.state;
    }

    @Override
    public boolean isOpen() {
        return true;
    }

    @Override
    public PacketBuffer getNode(int nodeId) {
        return null;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public int getSize() {
        return 0;
    }

    @Override
    public int getOffset() {
        return 0;
    }

    @Override
    public void setPaused(boolean b) {

    }

    @Override
    public int getIndex() {
        return this.id * 400391569;
    }

    @Override
    public PacketBuffer getEntry(int nodeId) {
        return null;
    }

    @Override
    public PacketBuffer lookupNode(int nodeId) {
        return null;
    }

    @Override
    public PacketBuffer peekNode(int i) {
        return null;
    }

    @Override
    public boolean isFull() {
        return false;
    }

    @Override
    public boolean isLocked(int i) {
        return false;
    }

    @Override
    public boolean isDirty(int i) {
        return false;
    }

    @Override
    public boolean isReleased() {
        return false;
    }

    @Override
    public int getBlockCount(byte i) {
        return 0;
    }

    @Override
    public int getLength() {
        return 0;
    }

    @Override
    public void setVisible(boolean b) {

    }

    @Override
    public EntryKind getMode(byte i) {
        return EntryKind.DEFAULT;
    }

    @Override
    public boolean isShared() {
        return false;
    }

    @Override
    public boolean isFinished() {
        return false;
    }

    @Override
    public boolean isError() {
        return false;
    }

    void onStart(byte i) {

    }

    @Override
    public EntryKind getType() {
        return EntryKind.DEFAULT;
    }

    @Override
    public void release(PacketBuffer dataNode) {

    }

    @Override
    public byte[] getBytes(int i, byte j) {
        // Same lookup as getData, and the byte argument is not used.
        int index = i;
        if (index == 0) {
            index = this.id * 400391569;
        }
        return this.archiveStore.readSingleFile(index, 2028895127);
    }

    @Override
    public LoadState readState() {
        return this.state;
    }

    static final void runScriptCommand(ComponentRef component, Panel panel, ScriptContext context, byte b) {
        // pops two values from the int stack
        context.intStackSize -= -1140365234;
        // After the pop, the two values just above the new top become the component's base X and
        // base Y, and the component is then flagged and laid out again.
        component.baseX = context.intStack[context.intStackSize * 2028895127] * -1285672911;
        component.baseY = context.intStack[context.intStackSize * 2028895127 + 1] * 718422537;
        LoaderUtils.markComponentFlag(component, -1467521363);
        RandomSize.layoutAndShow(panel, component, (byte) 24);
        // A non-zero component type forces b to 1, so playLoop runs only when the caller passed 0
        // and the type is zero.
        if (0 != component.type * 636438009) {
            b = 1;
        }
        if (0 == b) {
            LoopSlotAction.playLoop(panel, component, false, -356902729);
        }

    }

    static final void scriptBitOr(ScriptContext context, int i) {
        // Pops two values and pushes their bitwise OR, so the stack ends one shorter; for example,
        // 5 and 3 leave 7 on top.
        context.intStackSize -= -1140365234;
        int left = (context.intStack[2028895127 * context.intStackSize]);
        int right = (context.intStack[2028895127 * context.intStackSize + 1]);
        context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = left | right;
    }

    public static void clearCaches(int i) {
        // Clears the shared ScriptOps4 entries and nodes and resets serial to 0, so later lookups
        // start from empty caches.
        ScriptOps4.entries.clear();
        ScriptOps4.nodes.clearNodes(1158484039);
        ScriptOps4.serial = 0;
    }

    static boolean isRestricted(Identifiable info, byte volume) {
        ObjectDefinition3 entry = client.sceneManager.getObjectLoader(-16777216).getDefinition(info.getId(), -451559687);
        // A definition whose map sprite id is -1 counts as restricted at once, without loading a
        // second definition.
        if (-1 == entry.mapSpriteId * -842166869) {
            return true;
        } else {
            ObjectDefinition6 model = ObjLoaderHolder.objectLoader2.loadObjectDefinition(-842166869 * entry.mapSpriteId, 313242691);
            // A fileId of -1 also gives true; otherwise the answer depends on whether the model is
            // present.
            return -1 == model.fileId * -1196371513 ? true : model.isModelPresent((byte) -13);
        }
    }

    static final void scriptGetFlag(ScriptContext context, int i) {
        // Pops one index and pushes 1 if that client record is enabled, else 0, so the stack size
        // is the same as before.
        int index = (context.intStack[((context.intStackSize -= 1577301031)
                * 2028895127)]);
        context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = (client.records[index]
                .enabled ? 1 : 0);
    }
}
