/*
 * Downloads a news feed as text over HTTP from the current world's host, groups its lines in
 * threes into ScriptTarget entries and then marks the fetcher loaded, either on the caller's
 * thread or on a worker thread started by ensureLoaded. The volatile loaded flag is the hand-off
 * between the two: the worker writes entries first and the flag second. Readers check the flag, or
 * use the bounds-checked getters, which return null until entries exist. Most static methods act
 * on a ScriptContext: they take operands from its int stack, consult game state or definitions,
 * and push results back. Another builds and queues an enciphered outgoing chat packet.
 */
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

public class NewsFetcher implements Runnable {
    /**
     * Stays null until a fetch parses successfully; a failed or malformed fetch leaves the
     * previous value in place.
     */
    ScriptTarget[] entries;
    /**
     * Set by ensureLoaded the first time it finds the fetcher unloaded; once it is non-null, later
     * calls do not start another thread.
     */
    Thread worker;
    /**
     * Volatile, so a true value written by the worker thread is visible to other threads. Because
     * entries is assigned before this flag, a thread that reads true also sees those entries. The
     * flag becomes true after success or after an IOException, but stays false when the line count
     * is not a multiple of three.
     */
    volatile boolean loaded;
    static int fetchCountA;
    static int fetchCountB;

    public void fetchNews() {
        try {
            // Live mode uses port 80; any other mode computes the port from the current world's
            // id.
            int port = Environment.runMode == RunMode.live ? 80 : -673119315 * WorldData.currentWorld.worldId + 7000;
            // Opening the stream can throw IOException, which jumps straight to setting loaded and
            // leaves entries unchanged.
            BufferedReader reader = new BufferedReader(new InputStreamReader(new DataInputStream((new URL("http://" + WorldData.currentWorld.host + ":" + port + "/news.ws?game=" + 1449331361 * client.currentGame.id)).openStream())));
            String line = reader.readLine();
            ArrayList list = new ArrayList();

            // Collects lines until readLine returns null at end of stream. An empty body gives
            // zero lines, which passes the check below and yields an empty entries array.
            for (; null != line; line = reader.readLine()) {
                list.add(line);
            }

            String[] array = new String[list.size()];
            list.toArray(array);
            // Each entry takes three consecutive lines
            if (0 != array.length % 3) {
                // Returning here also skips setting loaded: a 7-line body (7 % 3 = 1) leaves
                // loaded false and entries unchanged.
                return;
            }

            this.entries = new ScriptTarget[array.length / 3];

            for (int i = 0; i < array.length; i += 3) {
                this.entries[i / 3] = new ScriptTarget(array[i], array[1 + i], array[i + 2]);
            }
        } catch (IOException e) {
        }

        this.loaded = true;
    }

    /**
     * Returns null rather than throwing when entries is not yet built or i is out of range; with
     * two entries, both i = 2 and i = -1 give null. The byte argument is not read.
     */
    ScriptTarget getNewsEntryAt(int i, byte b) {
        return this.entries != null && i >= 0 && i < this.entries.length ? this.entries[i] : null;
    }

    NewsFetcher() {
    }

    /**
     * Same download and parse as fetchNews, run on the worker thread that ensureLoaded starts,
     * which is what makes loading asynchronous.
     */
    @Override
    public void run() {
        try {
            int port = Environment.runMode == RunMode.live ? 80 : -673119315 * WorldData.currentWorld.worldId + 7000;
            BufferedReader reader = new BufferedReader(new InputStreamReader(new DataInputStream((new URL("http://" + WorldData.currentWorld.host + ":" + port + "/news.ws?game=" + 1449331361 * client.currentGame.id)).openStream())));
            String line = reader.readLine();
            ArrayList list = new ArrayList();

            while (null != line) {
                list.add(line);
                line = reader.readLine();
            }

            String[] array = new String[list.size()];
            list.toArray(array);
            if (0 != array.length % 3) {
                return;
            }

            this.entries = new ScriptTarget[array.length / 3];

            for (int i = 0; i < array.length; i += 3) {
                this.entries[i / 3] = new ScriptTarget(array[i], array[i + 1], array[i + 2]);
            }
        } catch (IOException e) {
        }

        this.loaded = true;
    }

    /**
     * Performs the download and parse synchronously, blocking the calling thread for the whole
     * HTTP request.
     */
    public void fetchNewsCopy() {
        try {
            int port = Environment.runMode == RunMode.live ? 80 : -673119315 * WorldData.currentWorld.worldId + 7000;
            BufferedReader reader = new BufferedReader(new InputStreamReader(new DataInputStream((new URL("http://" + WorldData.currentWorld.host + ":" + port + "/news.ws?game=" + 1449331361 * client.currentGame.id)).openStream())));
            String line = reader.readLine();
            ArrayList list = new ArrayList();

            while (null != line) {
                list.add(line);
                line = reader.readLine();
            }

            String[] array = new String[list.size()];
            list.toArray(array);
            if (0 != array.length % 3) {
                return;
            }

            this.entries = new ScriptTarget[array.length / 3];

            for (int i = 0; i < array.length; i += 3) {
                this.entries[i / 3] = new ScriptTarget(array[i], array[1 + i], array[i + 2]);
            }
        } catch (IOException e) {
        }

        this.loaded = true;
    }

    /**
     * Does not wait: the first unloaded call starts the worker and returns the flag as it stands
     * at that moment, so completion can only show up on a later call. The short argument is not
     * read.
     */
    boolean ensureLoaded(short s) {
        if (this.loaded) {
            return true;
        } else {
            if (this.worker == null) {
                this.worker = new Thread(this);
                this.worker.start();
            }

            return this.loaded;
        }
    }

    /**
     * Same null-or-out-of-range rule as getNewsEntryAt; the two methods below apply it too.
     */
    ScriptTarget getNewsEntryByIndex(int i) {
        return this.entries != null && i >= 0 && i < this.entries.length ? this.entries[i] : null;
    }

    ScriptTarget getNewsEntryForSlot(int i) {
        return this.entries != null && i >= 0 && i < this.entries.length ? this.entries[i] : null;
    }

    ScriptTarget getNewsEntryForRow(int i) {
        return this.entries != null && i >= 0 && i < this.entries.length ? this.entries[i] : null;
    }

    /**
     * Sends only in one specific game state; in any other state the call does nothing, and the int
     * argument is never read.
     */
    public static void sendChatMessage(String html, int i) {
        if (2 == 906940163 * client.gameState) {
            PooledBuffer stream = ClientBootstrap.createProgressiveStream(ValueKind.MESSAGE, client.connection.cipher, 2042697197);
            // A single zero byte comes before the text. start is taken after it, so that byte lies
            // outside both the enciphered span and the counted length.
            stream.buffer.writeByte(0, 737801327);
            int start = -1961774223 * stream.buffer.position;
            stream.buffer.writeString(html, 243695976);
            stream.buffer.position += 1604239095;
            // Encipher the written text, then append its length
            stream.buffer.encipher(LoginState.sessionKeys, start, -1961774223 * stream.buffer.position, 276089765);
            // The length is measured from start to the current position, which is exactly the span
            // just enciphered.
            stream.buffer.writeLengthByte(-1961774223 * stream.buffer.position - start, (byte) 4);
            client.connection.queuePacketFlagged(stream, 2030065190);
            Frame.direction = Direction2.OUTGOING;
        }

    }

    /**
     * Compares the two int slots at the reduced stack size, with the lower-index slot on the left;
     * if they hold 3 and 5 the branch is taken, and if they hold 5 and 3 it is not. When taken,
     * the program counter moves by an amount taken from the current instruction's int operand.
     */
    static final void opBranchIfLessEqual(ScriptContext context, int i) {
        context.intStackSize -= -1140365234;
        if (context.intStack[context.intStackSize * 2028895127] <= context.intStack[1 + context.intStackSize * 2028895127]) {
            context.programCounter += 66826121 * context.intOperands[context.programCounter * -800229703];
        }

    }

    static final void pushMachineTime(ScriptContext context, int i) {
        // Grows the int stack and writes a value computed from AnimationSet.tick into its top
        // slot.
        context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = AnimationSet.tick * -1785525901;
    }

    static final void pushArrayElement(ScriptContext context, int i) {
        // The decrement and the increment use the same amount, so the stack size ends where it
        // started. An index outside currentArray.values throws ArrayIndexOutOfBoundsException.
        int index = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
        context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = context.currentArray.values[index];
    }

    static final void pushItemProperty(ScriptContext context, byte b) {
        context.intStackSize -= -1140365234;
        // The item id and the param id come from adjacent slots, with the item first.
        int itemId = context.intStack[2028895127 * context.intStackSize];
        int paramId = context.intStack[1 + 2028895127 * context.intStackSize];
        ParamDefinition param = DefinitionRegistry.paramRegistry.getDefinition(paramId, (byte) -7);
        // The param's own definition decides which stack receives the result: string params go to
        // the object stack and others to the int stack, and each lookup is given the param's
        // default.
        if (param.isString(1954171942)) {
            if (b <= 0) {
                return;
            }

            context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] = ListNodeIterator.definitions.getDefinition(itemId, (byte) 30).getParamStringOrDefault(paramId, param.defaultString, 30);
        } else {
            context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = ListNodeIterator.definitions.getDefinition(itemId, (byte) 97).getParamIntOrDefault(paramId, -162093731 * param.defaultInt, 97);
        }

    }

    static final void resetIdleTimer(ScriptContext context, int i) {
        // Reads nothing from context; the call to ShowTextAction.adjustZoom is the method's whole
        // effect.
        ShowTextAction.adjustZoom(-1685336230);
    }

    static final void pushEnumValue(ScriptContext context, byte b) {
        int id = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
        // Replaces the popped enum id with the size of that enum, leaving the stack depth
        // unchanged.
        context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = client.definitionLoader8099.getEnum(id, (byte) 125).size();
    }

    public static int scaleToInt(int from, int to, float amount, byte b) {
        // The cast truncates amount toward zero, so 2.7f reaches blendArgb as 2 and -0.5f as 0.
        return RenderUtil.blendArgb(from, to, (int) amount, 1449834051);
    }

    static final void openInterfaceWindow(ScriptContext context, int i) {
        // Eleven values are read upward from the reduced stack size: slot 0 selects a SpanMode,
        // slot 1 selects an ActionHandler, and slots 2 to 10 go to openWindow as ints. A selector
        // outside either array throws ArrayIndexOutOfBoundsException.
        context.intStackSize -= 170442157;
        SpanMode[] types = SpanMode.getValues();
        ActionHandler[] handlers = LoginState.getActionHandlers(-2073441743);
        AreaX.openWindow(types[context.intStack[context.intStackSize * 2028895127]], handlers[context.intStack[context.intStackSize * 2028895127 + 1]], context.intStack[2 + 2028895127 * context.intStackSize], context.intStack[3 + context.intStackSize * 2028895127], context.intStack[4 + context.intStackSize * 2028895127], context.intStack[5 + context.intStackSize * 2028895127], context.intStack[context.intStackSize * 2028895127 + 6], context.intStack[2028895127 * context.intStackSize + 7], context.intStack[context.intStackSize * 2028895127 + 8], context.intStack[context.intStackSize * 2028895127 + 9], context.intStack[10 + context.intStackSize * 2028895127], (byte) 1);
    }
}
