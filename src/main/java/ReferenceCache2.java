/*
 * Decodes a small config record from an archive file, and also holds static helpers for script
 * opcodes, socket wrapping, a movement step and archive loading. The constructor reads one file
 * from the given ArchiveStore and runs an opcode decoder that fills keys, values, extra, scale and
 * offset. Construction fails if no values list was decoded. All three decoder methods read the
 * same format. The static helpers share no state with the record; they work only through
 * ScriptContext stacks, actor fields and static registries.
 */
import java.io.IOException;
import java.net.Socket;

public class ReferenceCache2 {
    /**
     * Set only by opcode 5; stays null if the record has no such entry.
     */
    public int[] keys;
    /**
     * Starts at a fixed constant, and opcode 3 replaces it with the read int times another
     * constant, so a record without opcode 3 keeps this starting value; offset works the same way
     * through opcode 4.
     */
    public int scale = 829731875;
    public int offset = 2005595443;
    /**
     * Set only by opcode 1; the constructor rejects a record that leaves it null.
     */
    public int[] values;
    /**
     * Set only by opcode 6; null otherwise.
     */
    public int[] extra;

    public static final int VALUE_ZERO = 0;
    public static final int VALUE_ONE = 1;

    static final int VALUE_TWO = 2;

    /**
     * Shrinks longStackSize first and reads the long stack at the resulting slot, then stores that
     * value in longLocals at the index given by the int operand at the program counter.
     */
    static final void popLongToArray(ScriptContext context, int extra) {
        context.longLocals[context.intOperands[-800229703
                * context.programCounter]] = context.longStack[317358477
                        * (context.longStackSize -= -761681595)];
    }

    /**
     * Takes a component id off the int stack, shrinking intStackSize before indexing. The bits
     * above the low 16 select the panel, so id 0x00030005 uses panels[3]. The component and its
     * panel then go to NodeFactory.setPositionFromStack.
     */
    static final void opCallSubroutine(ScriptContext context, int extra) {
        int index = context.intStack[2028895127
                * (context.intStackSize -= 1577301031)];
        NodeFactory.setPositionFromStack(
                ComponentRef.getComponentById(index),
                ComponentRef.panels[index >> 16], context, 562936446);
    }

    public ReferenceCache2(ArchiveStore store) {
        byte[] references = store.readSingleFile(
                ThreadUtil.configEntry.id * -168396725, 2028895127);
        decodeFieldsIndexed(new PacketBuffer(references), 239507937);
        // Decoding has to run before this check, because values is assigned only while opcode 1 is
        // read; the exception carries an empty message.
        if (null == values)
            throw new RuntimeException("");
    }

    /**
     * Takes two ints off the int stack: the lower slot is an object definition id and the next
     * slot is a param index. A string-typed param pushes the object's string param onto the object
     * stack, given the param's default string. Any other param pushes the int param onto the int
     * stack, given the decoded default int.
     */
    static final void opCheckMethod(ScriptContext context, int extra) {
        context.intStackSize -= -1140365234;
        int id = context.intStack[2028895127 * context.intStackSize];
        int index = context.intStack[context.intStackSize * 2028895127 + 1];
        ParamDefinition param = DefinitionRegistry.paramRegistry
                .getParam(index, (byte) -95);
        if (param.isStringType(1150846564))
            context.objectStack[(context.objectStackSize += 1803340247)
                    * -443336217 - 1] = PlaybackStatus.objectLoader
                            .getDefinition(id, 1412149719)
                    .getStringParam(index, param.defaultString, 628887904);
        else
            context.intStack[(context.intStackSize += 1577301031)
                    * 2028895127 - 1] = PlaybackStatus.objectLoader
                            .getDefinition(id, 863069087).getIntParam(index,
                                    param.defaultInt
                                            * -162093731,
                                    -1360827951);
    }

    public static SocketStream wrapSocket(Socket socket, int timeout,
            int extra) throws IOException {
        return new BasicSocketStream(socket, timeout);
    }

    /**
     * Reads int opcodes until it meets 0. Opcodes 1, 5 and 6 carry a count and then that many
     * ints, for values, keys and extra; opcodes 3 and 4 carry one int each. For example,
     * 5,2,10,20,0 gives keys {10,20}. A repeated opcode replaces the earlier data, and any other
     * opcode reads nothing more, so the next int is taken as an opcode. A negative count throws
     * NegativeArraySizeException.
     */
    void decodeFields(PacketBuffer src) {
        for (;;) {
            int opcode = src.readInt(-1130636365);

            if (0 == opcode)
                break;

            if (1 == opcode) {
                values = new int[src.readInt(-1130636365)];

                for (int index = 0; index < values.length; index++) {
                    values[index] = src.readInt(-1130636365);
                    if (values[index] == 0 || values[index] == 2) {

                    }
                }
            } else if (opcode == 3)
                scale = src.readInt(-1130636365) * -829731875;
            else if (4 == opcode)
                offset = src.readInt(-1130636365) * -2005595443;
            else if (5 == opcode) {
                keys = new int[src.readInt(-1130636365)];

                for (int index = 0; index < keys.length; index++)
                    keys[index] = src.readInt(-1130636365);
            } else if (opcode == 6) {
                extra = new int[src.readInt(-1130636365)];

                for (int index = 0; index < extra.length; index++)
                    extra[index] = src.readInt(-1130636365);
            }
        }
    }

    static final void resetUiState(ScriptContext context, int extra) {
        LevelSetting.resetCameraZoom(-2112661251);
    }

    /**
     * Reads the same opcode stream as decodeFields; this is the variant the constructor uses.
     */
    void decodeFieldsIndexed(PacketBuffer src, int unused) {
        for (;;) {
            int opcode = src.readInt(-1130636365);
            if (0 == opcode)
                break;
            if (1 == opcode) {
                values = new int[src.readInt(-1130636365)];
                for (int index = 0; index < values.length; index++) {
                    values[index] = src.readInt(-1130636365);
                    if (values[index] == 0 || values[index] == 2) {

                    }
                }
            } else if (opcode == 3)
                scale = src.readInt(-1130636365) * -829731875;
            else if (4 == opcode)
                offset = src.readInt(-1130636365) * -2005595443;
            else if (5 == opcode) {
                keys = new int[src.readInt(-1130636365)];
                for (int index = 0; index < keys.length; index++)
                    keys[index] = src.readInt(-1130636365);
            } else if (opcode == 6) {
                extra = new int[src.readInt(-1130636365)];
                for (int index = 0; index < extra.length; index++)
                    extra[index] = src.readInt(-1130636365);
            }
        }
    }

    /**
     * Moves the actor toward the target in x and z and keeps y unchanged. distance is the decoded
     * yTile minus the decoded client cycle. Each axis gains (target - current) / distance, so x
     * 1000, target 2000 and distance 4 give 1250. Integer division truncates, and a distance of 0
     * throws ArithmeticException. Each target is the frame delay times 256 plus the decoded
     * force-move start.
     */
    static final void stepTowardTarget(PathingEntity actor,
            int extra) {
        int distance = actor.yTile * -1658799317
                - client.cycle * -2063394069;
        int targetX = (actor.getFrameDelay((short) 7681) * 256
                + actor.forceMoveStartX * 930857472);
        int targetZ = actor.getFrameDelay((short) 7681) * 256
                + actor.forceMoveStartY * -1270962688;
        PathSegment cPosition = actor.computeWorldTransform().position;
        actor.setLocation(
                (((int) cPosition.x
                        + ((targetX - (int) cPosition.x) / distance))),
                (int) cPosition.y,
                (((int) cPosition.z
                        + ((targetZ - (int) cPosition.z) / distance))));
        actor.stepB = 0;
        actor.faceAngle(actor.forceMoveDirection * -176075009, -100493724);
    }

    /**
     * Same format and effects as decodeFields.
     */
    void decodeFieldsB(PacketBuffer src) {
        for (;;) {
            int opcode = src.readInt(-1130636365);
            if (0 == opcode)
                break;
            if (1 == opcode) {
                values = new int[src.readInt(-1130636365)];
                for (int index = 0; index < values.length; index++) {
                    values[index] = src.readInt(-1130636365);
                    if (values[index] == 0 || values[index] == 2) {

                    }
                }
            } else if (opcode == 3)
                scale = src.readInt(-1130636365) * -829731875;
            else if (4 == opcode)
                offset = src.readInt(-1130636365) * -2005595443;
            else if (5 == opcode) {
                keys = new int[src.readInt(-1130636365)];
                for (int index = 0; index < keys.length; index++)
                    keys[index] = src.readInt(-1130636365);
            } else if (opcode == 6) {
                extra = new int[src.readInt(-1130636365)];
                for (int index = 0; index < extra.length; index++)
                    extra[index] = src.readInt(-1130636365);
            }
        }
    }

    /**
     * Allocates ModelCache.archiveIndexes on first use, sized by the archive count, then puts a
     * fresh loader in this archive's slot, replacing any earlier one. A CacheIndex is built only
     * when the main data file exists and the cache is not disabled; otherwise the loader gets a
     * null index. The returned store wraps that same slot's loader.
     */
    public static ArchiveStore loadArchive(EnumKind archive, boolean storeFlag,
            int storeMode, boolean unusedFlag, boolean prefetch, int unused) {
        if (null == ModelCache.archiveIndexes)
            ModelCache.archiveIndexes = (new ArchiveLoader[VisibilityCheck
                    .getArchiveCount(-951109217)]);
        CacheIndex index = null;
        int archiveId = archive.getId((byte) -19);
        if (client.mainDataFile != null && !Guard.cacheDisabled)
            index = new CacheIndex(archiveId, client.mainDataFile,
                    ScriptCommands2.indexFiles[archiveId], 2000000);
        ModelCache.archiveIndexes[archiveId] = (PlaybackStatus.archiveCache
                .getEntry(archiveId, index, TableC.masterIndex,
                        archive.isSpecialFor(2052999523), (byte) 64));
        if (prefetch)
            ModelCache.archiveIndexes[archiveId]
                    .enablePrefetch(-1195714441);
        return new ArchiveStore(ModelCache.archiveIndexes[archiveId], storeFlag,
                storeMode);
    }
}
