/**
 * Answers value, texture, sprite and size queries by delegating to four backing stores: an array
 * of StatTracker entries indexed by id, a ModelRecordStore for ModelRef records, a ModelStore for
 * ModelRef2 lookups, and an ExpiringSlotCache for type and kind numbers. Texture and sprite
 * methods pass a result through only when the record's domain or the requested type is
 * VarType.HANDLED, and return null otherwise. The constructor allocates the tracker array but
 * leaves each slot null, so a slot must be assigned before any value getter reads that index.
 * Static helpers load and register ChatChannel entries and run script operations on a
 * ScriptContext's stacks.
 */
public class ClientVarp implements ValueSource, TextureSource, StatSource, SizedEntity {
    ModelRecordStore recordStore;
    public ExpiringSlotCache slotCache;
    ModelStore modelStore;
    StatTracker[] trackers;

    public int getBaseValue(int varpId) {
        // An index outside the array length given to the constructor throws
        // ArrayIndexOutOfBoundsException, and an unassigned slot throws NullPointerException; the
        // other base, current and target getters index the tracker array the same way.
        return this.trackers[varpId].getBaseValueB(1888560751);
    }

    public int getClampedCurrentValue(int i, int ignored) {
        // The tag type is read from client.altTagMode on each call, so the same index can give a
        // different result once that flag changes.
        return (this.trackers[i].getClampedCurrentValue
                (client.altTagMode ? TagType.ALT : TagType.NORMAL, -581435096));
    }

    @Override
    public ModelRef getTextureAlt(int i) {
        // Only records whose ref domain is HANDLED are returned; any other domain is reported as
        // null, as in the other texture getters.
        ModelRef record = this.recordStore.obtainRecord(i, -168282914);
        if (record.ref.domain != VarType.HANDLED) {
            return null;
        }
        return record;
    }

    @Override
    public ModelRef getTextureByKey(int i) {
        ModelRef record = this.recordStore.obtainRecord(i, 348676686);
        if (record.ref.domain != VarType.HANDLED) {
            return null;
        }
        return record;
    }

    public int getCurrentValue(int i) {
        return this.trackers[i].getCurrentValue((byte) 1);
    }

    public int getTargetValue(int i, int ignored) {
        return this.trackers[i].getTargetValue((byte) 1);
    }

    @Override
    public ModelRef2 getSpriteSized(VarType type, int id, int _unused) {
        // The type check comes first, so a non-HANDLED request returns null without touching the
        // model store.
        if (VarType.HANDLED != type) {
            return null;
        }
        return this.modelStore.lookup(id, 880819361);
    }

    @Override
    public ModelRef getTextureRange(int i, int ignored) {
        ModelRef record = this.recordStore.obtainRecord(i, -969394846);
        if (record.ref.domain != VarType.HANDLED) {
            return null;
        }
        return record;
    }

    @Override
    public int getType(ModelRef2 ref, byte unused) {
        // The number comes straight from the slot cache; getCount, getLength and getSize make this
        // same getType query.
        return this.slotCache.getType(ref, (byte) 40);
    }

    @Override
    public ModelRef2 getSpriteAlt(VarType type, int id) {
        if (VarType.HANDLED != type) {
            return null;
        }
        return this.modelStore.lookup(id, -222767218);
    }

    public ClientVarp(ModelStore modelStore, ModelRecordStore recordStore, int i) {
        // The array length fixes the valid id range from 0 to i - 1; a negative i throws
        // NegativeArraySizeException.
        this.trackers = new StatTracker[i];
        this.slotCache = new ExpiringSlotCache();
        this.modelStore = modelStore;
        this.recordStore = recordStore;
    }

    public int getBaseValueA(int i) {
        return this.trackers[i].getBaseValueB(-1113825332);
    }

    public int getBaseValueB(int varpId) {
        return this.trackers[varpId].getBaseValueB(1713046454);
    }

    public int getBaseValueC(int i) {
        return this.trackers[i].getBaseValueB(-926529483);
    }

    @Override
    public int getKind(ModelRef ref, byte unused) {
        return this.slotCache.getKind(ref, (byte) -98);
    }

    public int getBaseValueD(int i) {
        return this.trackers[i].getBaseValueB(-513170901);
    }

    @Override
    public int getTagValue(int i) {
        return (this.trackers[i].getClampedTargetValue
                (client.altTagMode ? TagType.ALT : TagType.NORMAL, -492180232));
    }

    @Override
    public int getTagValueAlt(int i) {
        return (this.trackers[i].getClampedTargetValue
                (client.altTagMode ? TagType.ALT : TagType.NORMAL, -492180232));
    }

    public int getCurrentValueA(int i) {
        return this.trackers[i].getCurrentValue((byte) 1);
    }

    public int getClampedCurrentValueA(int i) {
        return (this.trackers[i].getClampedCurrentValue
                (client.altTagMode ? TagType.ALT : TagType.NORMAL, -1756554551));
    }

    @Override
    public int getTagValueRange(int i, int ignored) {
        return (this.trackers[i].getClampedTargetValue
                (client.altTagMode ? TagType.ALT : TagType.NORMAL, -492180232));
    }

    public int getTargetValueA(int i) {
        return this.trackers[i].getTargetValue((byte) 1);
    }

    @Override
    public int getCount(ModelRef2 ref) {
        return this.slotCache.getType(ref, (byte) 67);
    }

    @Override
    public ModelRef2 getSprite(VarType type, int id) {
        if (VarType.HANDLED != type) {
            return null;
        }
        return this.modelStore.lookup(id, 99650063);
    }

    public int getBaseValueE(int i, int ignored) {
        return this.trackers[i].getBaseValueB(-629737744);
    }

    @Override
    public ModelRef2 loadSprite(VarType type, int id) {
        if (VarType.HANDLED != type) {
            return null;
        }
        return this.modelStore.lookup(id, 1155743453);
    }

    @Override
    public ModelRef getTextureSlot(int i) {
        ModelRef record = this.recordStore.obtainRecord(i, 296125482);
        if (record.ref.domain != VarType.HANDLED) {
            return null;
        }
        return record;
    }

    public int getCurrentValueB(int i) {
        return this.trackers[i].getCurrentValue((byte) 1);
    }

    @Override
    public ModelRef2 fetchSprite(VarType type, int id) {
        if (VarType.HANDLED != type) {
            return null;
        }
        return this.modelStore.lookup(id, 275886366);
    }

    @Override
    public ModelRef getTextureByIndex(int i) {
        ModelRef record = this.recordStore.obtainRecord(i, 955968064);
        if (record.ref.domain != VarType.HANDLED) {
            return null;
        }
        return record;
    }

    public int getCurrentValueC(int i, int ignored) {
        return this.trackers[i].getCurrentValue((byte) 1);
    }

    @Override
    public int getLength(ModelRef2 ref) {
        return this.slotCache.getType(ref, (byte) 70);
    }

    @Override
    public int getSize(ModelRef2 ref) {
        return this.slotCache.getType(ref, (byte) 93);
    }

    @Override
    public int getSizeOf(ModelRef ref) {
        return this.slotCache.getKind(ref, (byte) 11);
    }

    /**
     * Makes sure the channel is loaded, and so registered in ChatChannel.sequenceNodes when it
     * is a source of type 2.
     */
    public static ChatChannel prepareVarp(int channelId, int ignored) {
        return loadChannel(channelId, ignored);
    }

    public static ChatChannel loadChannel(int channelId, int ignored) {
        // A channel already in sequenceRefs is returned as is, so file reading, decoding and
        // registration run only when the id is not cached.
        ChatChannel chat = (ChatChannel) ChatChannel.sequenceRefs.get(channelId);
        if (null != chat) {
            return chat;
        }
        // When the read gives null the channel keeps its default fields: decodeParams is skipped
        // but computeSpeedBase still runs.
        byte[] bytes = StoreHolder.resourceStore.readFile
                (1, channelId, 2042887134);
        chat = new ChatChannel();
        chat.cacheId = channelId * 423420775;
        if (bytes != null) {
            chat.decodeParams(new PacketBuffer(bytes), (byte) 1);
        }
        chat.computeSpeedBase((byte) 78);
        // Only channels whose source type works out to 2 are registered, and the findNode check
        // keeps a second registration of the same id out of sequenceNodes.
        if (2 == 760003617 * chat.sourceType
                && null == ChatChannel.sequenceNodes.findNode(channelId)) {
            // The node records the loaded counter's value before it is advanced, while the channel
            // is stored in sequences at the slot derived from the advanced counter.
            ChatChannel.sequenceNodes.putNode
                (new IntNode(-766920989 * ChatChannel.loadedCount),
                 channelId);
            ChatChannel.sequences
                    [(ChatChannel.loadedCount
                        += 143343307) * -766920989 - 1]
                    = chat;
        }
        // Caching happens after registration, so the next call for this id returns early at the
        // lookup above.
        ChatChannel.sequenceRefs.put(chat, channelId);
        return chat;
    }

    static final void pushStringMatches(ScriptContext ctx, byte unused) {
        // Takes the string to compare from the object stack at the updated counter position.
        String lookup = (String) ctx.objectStack
                [(ctx.objectStackSize -= 1803340247) * -443336217];
        // A null activeName pushes 0; the match ignores case, so "abc" against "ABC" pushes 1.
        if (null != InputReset.activeName
            && InputReset.activeName.equalsIgnoreCase(lookup))
            ctx.intStack[(ctx.intStackSize += 1577301031) * 2028895127
                               - 1]
                = 1;
        else
            ctx.intStack[(ctx.intStackSize += 1577301031) * 2028895127
                               - 1]
                = 0;
    }

    static final void resetLoginState(int i) {
        // The elapsed time restarts at zero while the token and reconnect id are set to fixed
        // constants; the argument is unused.
        LoginState.loginToken = -8185294113456035577L;
        LoginState.elapsedTime = 0L;
        LoginState.reconnectId = 1807219211;
    }

    static final void setPosition(ScriptContext ctx, int i) {
        // The counter is updated before reading, so x comes from the updated position and y from
        // the slot just above it.
        ctx.intStackSize -= -1140365234;
        int x = ctx.intStack[ctx.intStackSize * 2028895127];
        int y = ctx.intStack[1 + ctx.intStackSize * 2028895127];
        // The target component comes from the secondary frame when useSecondaryFrame is set, else
        // from the primary frame.
        ScaleMode.setActiveTarget
                ((ctx.useSecondaryFrame ? ctx.secondaryFrame : ctx.primaryFrame)
                 .component,
                 x, y, 610563510);
    }

    /**
     * The low int is sign-extended when widened to long, so a negative low sets every upper bit:
     * low = -1 gives key -1 whatever high is, while a non-negative low keeps high intact, e.g.
     * high 1 and low 5 give 4294967301.
     */
    public static void sendPacket(int low, int high, int ignored) {
        // the second argument forms the upper 32 bits of the key, the first the lower
        PathSenderSub1.getCachedEntry(17, (long) high << 32 | low)
                .dispatch(1180211756);
    }
}
