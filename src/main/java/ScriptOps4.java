/*
 * Keeps static message state for script operations: entries maps an id to a DebugTrace, and each
 * ChannelEntry pushed into one is also indexed in nodes under a key derived from its creationTime.
 * The message helpers forward to IntBufferAllocator.openDialog or TextureTarget.addTrace with
 * blank fields and a fixed trailing argument. The serial helpers step one shared counter, and
 * clearAll resets it along with both tables. The script ops pop operands from a ScriptContext's
 * int stack and push results onto its int or object stack.
 */
import java.util.HashMap;
import java.util.Map;

public class ScriptOps4 {
    static ArchiveStore mediaArchive;
    static ArchiveStore definitionArchive;
    /**
     * Lets getEntry and findEntry fetch an entry by key without knowing the id of the trace that
     * owns it.
     */
    static NodeHashTable nodes = new NodeHashTable(1024);
    /**
     * Raw map from Integer id to DebugTrace, filled lazily by addEntry and insertEntry.
     */
    static Map entries = new HashMap();
    public static ArchiveStore store;
    public static ArchiveStore secondaryStore;
    // stored scaled by a multiplicative constant
    static int serial = 0;

    public static void queueMessage(int id, String text) {
        IntBufferAllocator.openDialog(id, 0, "", "", "", text, 1245068715);
    }

    /**
     * An id with no trace yields 0 rather than throwing.
     */
    public static int getEntryValue(int id) {
        DebugTrace entry = (DebugTrace) entries.get(Integer.valueOf(id));
        if (entry == null)
            return 0;
        return entry.size(1864788993);
    }

    public static void showMessage(int id, int level, String title,
            String message, String extra1, String extra2) {
        TextureTarget.addTrace(id, level, title, message, extra1, extra2, null,
                -1, (byte) -100);
    }

    /**
     * Each call moves serial by a fixed step and returns the scaled result minus one;
     * advanceSerial, bumpSerial and stepSerial share the field, so any of them advances the same
     * sequence.
     */
    static int nextSerial() {
        return (serial -= 953723339) * -1617572835 - 1;
    }

    static int advanceSerial() {
        return (serial -= 953723339) * -1617572835 - 1;
    }

    public static void sendSystemMessage(String message) {
        IntBufferAllocator.openDialog(0, 0, "", "", "", message, 366877109);
    }

    public static void sendNotice(String text) {
        IntBufferAllocator.openDialog(0, 0, "", "", "", text, 549623209);
    }

    public static void sendMessageTo(int id, String text) {
        IntBufferAllocator.openDialog(id, 0, "", "", "", text, 1463049211);
    }

    public static void sendMessageChannel(int id, String text) {
        IntBufferAllocator.openDialog(id, 0, "", "", "", text, -529040101);
    }

    static int bumpSerial() {
        return (serial -= 953723339) * -1617572835 - 1;
    }

    static int stepSerial() {
        return (serial -= 953723339) * -1617572835 - 1;
    }

    public static void showDialog(int id, int level, String title,
            String prompt, String extra1, String extra2) {
        TextureTarget.addTrace(id, level, title, prompt, extra1, extra2, null,
                -1, (byte) -1);
    }

    /**
     * Construction always throws, so the class is usable only through its static members.
     */
    ScriptOps4() throws Throwable {
        throw new Error();
    }

    /**
     * Resetting serial to 0 restarts the sequence returned by the serial helpers.
     */
    public static void clearAll() {
        entries.clear();
        nodes.clearNodes(1158484039);
        serial = 0;
    }

    /**
     * Creates the id's DebugTrace on first use, pushes a new entry into it, indexes that entry in
     * nodes and updates client.messagesChangedCycle from client.cycle.
     */
    public static void addEntry(int id, int subId, String key, String label,
            String extra, String description, String result, int value) {
        DebugTrace trace = (DebugTrace) entries.get(Integer.valueOf(id));
        if (trace == null) {
            trace = new DebugTrace();
            entries.put(Integer.valueOf(id), trace);
        }

        ChannelEntry subEntry = trace.pushEntryFlagged(id, subId, key, label,
                extra, description, result, value, 2085892590);
        nodes.putNode(subEntry, subEntry.creationTime * 2013261339);
        client.messagesChangedCycle = client.cycle * 1639498977;
    }

    /**
     * Same steps as addEntry; only the last argument to pushEntryFlagged differs.
     */
    public static void insertEntry(int id, int subId, String key, String label,
            String extra, String description, String result, int value) {
        DebugTrace trace = (DebugTrace) entries.get(Integer.valueOf(id));
        if (trace == null) {
            trace = new DebugTrace();
            entries.put(Integer.valueOf(id), trace);
        }

        ChannelEntry subEntry = trace.pushEntryFlagged(id, subId, key, label,
                extra, description, result, value, 911735370);
        nodes.putNode(subEntry, subEntry.creationTime * 2013261339);
        client.messagesChangedCycle = client.cycle * 1639498977;
    }

    /**
     * An id with no trace throws NullPointerException, unlike getEntryValue.
     */
    public static ChannelEntry getSubEntry(int id, int subId) {
        return ((DebugTrace) entries.get(Integer.valueOf(id))).getEntry(
                subId, (byte) -113);
    }

    public static ChannelEntry getEntry(int key) {
        return (ChannelEntry) nodes.findNode(key);
    }

    public static ChannelEntry findEntry(int key) {
        return (ChannelEntry) nodes.findNode(key);
    }

    public static void showNotice(int id, int level, String title,
            String message, String extra1, String extra2) {
        TextureTarget.addTrace(id, level, title, message, extra1, extra2, null,
                -1, (byte) -49);
    }

    public static void showAlert(int id, int level, String title,
            String message, String extra1, String extra2) {
        TextureTarget.addTrace(id, level, title, message, extra1, extra2, null,
                -1, (byte) -90);
    }

    static final void pushItemName(ScriptContext context, byte mode) {
        // Pops a component id from the int stack and pushes that component's name onto the object
        // stack; the two stacks keep separate sizes.
        ComponentRef component = ComponentRef.getComponentById(context.intStack[(context.intStackSize -= 1577301031) * 2028895127]);
        context.objectStack[(context.objectStackSize += 1803340247) * -443336217
                - 1] = component.name;
    }

    static final void pushInt(ScriptContext context, int mode) {
        // Pushes the local player's stepA, in scaled form, onto the int stack.
        context.intStack[(context.intStackSize += 1577301031) * 2028895127
                - 1] = PixelSpriteHolder.localPlayer.stepA * -906131483;
    }

    static final void pushOptionText(ScriptContext context, byte mode) {
        // pops two ints: group and member
        context.intStackSize -= -1140365234;
        int group = context.intStack[context.intStackSize * 2028895127];
        // member is read one slot above group in the popped pair.
        int member = context.intStack[context.intStackSize * 2028895127 + 1];
        // A missing panel pushes an empty string; the member index itself is not range-checked.
        if (ComponentRef.panels[group] == null) {
            context.objectStack[(context.objectStackSize += 1803340247)
                    * -443336217 - 1] = "";
        } else {
            String text = (ComponentRef.panels[group].defs[member].text);
            // A null text also becomes an empty string, so each path pushes exactly one string.
            if (text == null) {
                context.objectStack[(context.objectStackSize += 1803340247)
                        * -443336217 - 1] = "";
            } else {
                context.objectStack[(context.objectStackSize += 1803340247)
                        * -443336217 - 1] = text;
            }
        }
    }
}
