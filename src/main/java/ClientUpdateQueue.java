/*
 * Routes client input and state to the server. The enqueueSyncRequest variants hand a PathEvent to
 * bufferPathSender only while LoaderContext.isSpecialMode accepts the current game state, and
 * release it otherwise. drainQueueWithCursor empties the shared pendingQueue under its lock,
 * shifting each event to the canvas origin and forwarding it to pathSender. sendFrameUpdates runs
 * once per frame: it encodes both senders, then queues packets for input events, camera changes,
 * focus changes and a one-time machine info report. Two script commands pop ints from a
 * ScriptContext to set a component's scroll position or to look up a component by id.
 */
import java.awt.Point;
import java.util.LinkedList;
import java.util.Queue;

/**
 * Holds only static state; the constructor throws, so the class is never instantiated.
 */
public class ClientUpdateQueue {
    static DefinitionLoader2 defLoader2;
    /** Makes the glyph sets of type 5 components (WidgetFactory); nothing in the tree sets it yet. */
    static GlyphFactory graphicLoader;
    /**
     * Counts down once per sendFrameUpdates call, and a camera packet can be sent only after it
     * drops to zero or below.
     */
    static int cooldownTicks;
    /**
     * Gets events from the enqueueSyncRequest variants and is encoded on each sendFrameUpdates
     * call.
     */
    static BufferedPathSender bufferPathSender;
    /**
     * Gets the events that drainQueueWithCursor keeps.
     */
    static PathSender pathSender;
    public static DefinitionLoader2 definitionLoader;
    /**
     * Both drainQueueWithCursor and clearPendingQueue empty it while holding its lock, so the two
     * never run on it at the same time.
     */
    static Queue pendingQueue;
    /**
     * Updates handed to the client thread by other threads (PendingUpdate), run in order by
     * Orientation.drainPendingQueue while it holds this queue's lock.
     */
    static Queue queue = new LinkedList();
    /** The entries WidgetFactory's listener calls add (Lighting.obtain); used under its own lock. */
    static LinkedList events = new LinkedList();
    /**
     * Timestamp of the last input event written, carried across frames so that each delta is
     * measured from the event before it.
     */
    static long lastValue;
    /**
     * The focus state last reported; it starts true, so a first false state sends a packet.
     */
    static boolean lastChatEnabled;

    /**
     * Each of the four enqueueSyncRequest variants follows the same steps and differs only in the
     * constant arguments it passes.
     */
    public static void enqueueSyncRequest(final PathEvent update) {
        if (!LoaderContext.isSpecialMode(client.gameState * 906940163, 598693979)) {
            update.release((byte) 58);
            return;
        }
        ClientUpdateQueue.bufferPathSender.addPath(update, 1444185395);
    }

    /**
     * This and flushOutputBuffers both delegate to ScriptTables.flushBuffers, each with its own
     * argument.
     */
    public static void flushPendingBuffers() {
        ScriptTables.flushBuffers(537739597);
    }

    /**
     * Registers a new WidgetFactory as a listener only when Pinger.startPinger returns true.
     */
    public static void sendPendingUpdate() {
        if (Pinger.startPinger()) {
            LocationSpawn.addListener(new WidgetFactory(), -1990407032);
        }
    }

    public static void flushOutputBuffers() {
        ScriptTables.flushBuffers(-562992406);
    }

    public static void enqueueSyncRequestB(final PathEvent update) {
        if (!LoaderContext.isSpecialMode(client.gameState * 906940163, 598693979)) {
            update.release((byte) 93);
            return;
        }
        ClientUpdateQueue.bufferPathSender.addPath(update, 264179285);
    }

    static void drainQueueWithCursor() {
        synchronized (ClientUpdateQueue.pendingQueue) {
            // The screen location is read once before the loop, so the same origin is applied to
            // every event in this drain.
            Point locationOnScreen;
            if (FloatKeyComparator.canvas.isShowing()) {
                locationOnScreen = FloatKeyComparator.canvas.getLocationOnScreen();
            } else {
                locationOnScreen = null;
            }
            while (true) {
                final PathEvent update = (PathEvent) ClientUpdateQueue.pendingQueue.poll();
                if (update == null) {
                    return;
                }
                // Forwarding needs a non-null origin, a showing canvas and focus; when any of
                // these fails, the event is released instead.
                if (null != locationOnScreen && FloatKeyComparator.canvas.isShowing() && ChatSender.hasFocus) {
                    update.applyScreenOrigin(locationOnScreen, -883240268);
                    // updates that are ignored or fall outside the visible bounds are skipped
                    if (update.isIgnored((byte) -124) || update.getX(888779954) >= -334452787 * ScriptHelper.counter || update.getY(1953060716) >= PlayerRank.counter * -322515687 || update.getX(1493473963) < 0 || update.getY(441521301) < 0) {
                        continue;
                    }
                    // A button of -1 always goes to addPath, while any other button goes to
                    // addFilteredPath only when BufferHolder.isValidMode accepts it.
                    final int startOffset = update.getButton(856162760);
                    if (update.getButton(856162760) == -1) {
                        ClientUpdateQueue.pathSender.addPath(update, 482548231);
                    } else {
                        if (BufferHolder.isValidMode(startOffset, -1695706627)) {
                            ClientUpdateQueue.pathSender.addFilteredPath(update, (byte) -32);
                        }
                    }
                } else {
                    update.release((byte) 34);
                }
                continue;
            }
        }
    }

    public static void enqueueSyncRequestC(final PathEvent update) {
        if (!LoaderContext.isSpecialMode(client.gameState * 906940163, 598693979)) {
            update.release((byte) 65);
            return;
        }
        ClientUpdateQueue.bufferPathSender.addPath(update, 1790508313);
    }

    public static void enqueueSyncRequestD(final PathEvent update) {
        if (!LoaderContext.isSpecialMode(client.gameState * 906940163, 598693979)) {
            update.release((byte) 97);
            return;
        }
        ClientUpdateQueue.bufferPathSender.addPath(update, 1492876059);
    }

    ClientUpdateQueue() throws Throwable {
        throw new Error();
    }

    /**
     * Empties the queue under the same lock as drainQueueWithCursor, releasing each event instead
     * of forwarding it.
     */
    public static void clearPendingQueue() {
        synchronized (ClientUpdateQueue.pendingQueue) {
            while (true) {
                final PathEvent update = (PathEvent) ClientUpdateQueue.pendingQueue.poll();
                if (update == null) {
                    break;
                }
                update.release((byte) 121);
            }
        }
    }

    /**
     * Clicks are processed and both senders are encoded before any packet is built. Each packet is
     * created with the connection's cipher and queued with queuePacketFlagged.
     */
    public static void sendFrameUpdates() {
        ScreenLayout.processClickQueue((byte) 79);
        ClientUpdateQueue.bufferPathSender.encodePendingPaths((byte) 21);
        ClientUpdateQueue.pathSender.encodePendingPaths((byte) 26);
        // The packet holds a short, then one code byte and one 3-byte time delta per event.
        if (client.inputEventCount * -438022601 > 0) {
            final PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.INPUT_EVENTS, client.connection.cipher, 2042697197);
            packet.buffer.writeShort(client.inputEventCount * -1752090404, 2121779096);
            for (int i = 0; i < -438022601 * client.inputEventCount; ++i) {
                final InputEvent event = client.inputEvents[i];
                long delta = event.getTimestamp(-1521210433) - ClientUpdateQueue.lastValue * 8314140856833782403L;
                // the time delta is sent as a 24-bit value
                if (delta > 16777215L) {
                    // For example, a delta of 20,000,000 is sent as 16,777,215, the largest 24-bit
                    // value.
                    delta = 16777215L;
                }
                // Updated after the delta is taken, so the next event is measured from this one.
                ClientUpdateQueue.lastValue = event.getTimestamp(281410757) * 8669361078487723051L;
                packet.buffer.writeByte(event.getCode((byte) 60), 1302373931);
                packet.buffer.writeMedium((int) delta, -1321772837);
            }
            client.connection.queuePacketFlagged(packet, 1908981334);
        }
        if (-1519127171 * ClientUpdateQueue.cooldownTicks > 0) {
            ClientUpdateQueue.cooldownTicks -= 1355279317;
        }
        // Camera changes that arrive during the cooldown are merged into one later packet, because
        // the flag stays set until this block clears it. Pitch and yaw are shifted right by 3,
        // which is a division by 8 rounding down; for example, 1000 becomes 125.
        if (client.cameraChanged && -1519127171 * ClientUpdateQueue.cooldownTicks <= 0) {
            ClientUpdateQueue.cooldownTicks = 1335782564;
            client.cameraChanged = false;
            final PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.CAMERA_UPDATE, client.connection.cipher, 2042697197);
            packet.buffer.writeShort((int) client.cameraPitch >> 3, -1156595957);
            packet.buffer.writeShortAlt((int) client.cameraYaw >> 3, -847417927);
            client.connection.queuePacketFlagged(packet, 2093574373);
        }
        // A packet is sent only when focus differs from the last reported state, then that state
        // is recorded.
        if (ClientUpdateQueue.lastChatEnabled != ChatSender.hasFocus) {
            ClientUpdateQueue.lastChatEnabled = ChatSender.hasFocus;
            final PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.CHAT_ENABLED_STATE, client.connection.cipher, 2042697197);
            packet.buffer.writeByte(ChatSender.hasFocus ? 1 : 0, 1302373931);
            client.connection.queuePacketFlagged(packet, 1991130020);
        }
        // Sent until infoReported is set, which happens once the packet is queued.
        if (!client.infoReported) {
            final PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.INFO_REPORT, client.connection.cipher, 2042697197);
            packet.buffer.writeByte(0, 1302373931);
            // The start position is taken after the placeholder byte, so the length passed below
            // counts only the info bytes; for example, 40 info bytes give 40.
            final int start = -1961774223 * packet.buffer.position;
            final PacketBuffer infoBuffer = SystemInfo.machineInfo.encode(-4970851);
            packet.buffer.writeBytes(infoBuffer.data, 0, infoBuffer.position * -1961774223, 1589009393);
            packet.buffer.writeLengthByte(packet.buffer.position * -1961774223 - start, -1503028930);
            client.connection.queuePacketFlagged(packet, 2022193262);
            client.infoReported = true;
        }
    }

    static {
        ClientUpdateQueue.cooldownTicks = 0;
        ClientUpdateQueue.lastValue = -8669361078487723051L;
        ClientUpdateQueue.lastChatEnabled = true;
        ClientUpdateQueue.bufferPathSender = new BufferedPathSender();
        ClientUpdateQueue.pathSender = new PathSenderSub1();
        ClientUpdateQueue.pendingQueue = new LinkedList();
    }

    /**
     * Pops two ints: the lower slot becomes scrollX and the next becomes scrollY. Each value is
     * clamped first to scrollSize minus size, then to 0. For example, with scrollWidth 100 and
     * width 80, a request of 50 becomes 20 and -5 becomes 0. When the content is smaller than the
     * component, the result is 0.
     */
    static final void applyLayoutCommand(final ComponentRef component, final Panel panel, final ScriptContext context, final int n) {
        context.intStackSize -= -1140365234;
        component.scrollX = -1888312937 * context.intStack[2028895127 * context.intStackSize];
        if (-485888473 * component.scrollX > -1746749335 * component.scrollWidth - component.width * 566760625) {
            component.scrollX = component.scrollWidth * -227094801 - -673610393 * component.width;
        }
        if (-485888473 * component.scrollX < 0) {
            component.scrollX = 0;
        }
        component.scrollY = -378057919 * context.intStack[1 + 2028895127 * context.intStackSize];
        if (component.scrollY * 659768513 > 1256183633 * component.scrollHeight - 334998921 * component.height) {
            component.scrollY = 1720805009 * component.scrollHeight - component.height * -43437367;
        }
        if (659768513 * component.scrollY < 0) {
            component.scrollY = 0;
        }
        LoaderUtils.markComponentFlag(component, -2057580539);
        // Only a component with parentId -1 whose panel flag is false is refreshed right away.
        if (559557539 * component.parentId == -1 && !panel.flag) {
            CommandSender.refreshComponent(component.id * -1206620715, 1103776929);
        }
    }

    static final void executeLookupCommand(final ScriptContext context, final short n) {
        // The popped id also selects the panel through its upper 16 bits; for example, 0x00050003
        // uses panels[5].
        final int i = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
        ConfigTable.applyStringCommand(ComponentRef.getComponentById(i), ComponentRef.panels[i >> 16], context, -1119601007);
    }
}
