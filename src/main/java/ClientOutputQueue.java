/*
 * Queues outgoing packet buffers in packetList and flushes them to the current socket through a
 * 1700-byte output buffer, keeping byte totals as it goes. Packets are linked with linkFirst and
 * taken back in flush through cursorFromEnd. queuedBytes holds the sum of the lengths of the
 * linked packets, and the queue, flush and clear methods all keep it that way. The socket is set
 * and dropped by the assign, close and detach methods, and each of them also updates the label of
 * an ArchiveCheck, which runs on a low-priority daemon thread started by the constructor. Many
 * methods are copies under other names, and static helpers for category ancestry, widget layout,
 * renderer teardown and canvas input sit alongside.
 */
import java.awt.Color;
import java.io.IOException;

public class ClientOutputQueue {

    ServerPacket inStream;
    SocketStream socket;
    /**
     * Pending outgoing packets; each one's usageCount holds the byte length recorded when it was
     * queued.
     */
    NodeList packetList = new NodeList();
    ServerPacket outStream;
    /**
     * Staging area refilled from offset 0 on every flush; its 1700-byte length caps how much one
     * flush call sends.
     */
    PacketBuffer outBuffer;
    ServerPacket spareStream;
    PacketBuffer scratchBuffer;
    int pendingCountA;
    /**
     * Set back to zero after each socket write in a flush.
     */
    public int bufferedCount;
    public IsaacCipher cipher;
    boolean ready;
    int writeOffset;
    ArchiveCheck archiveCheck;
    /**
     * Bytes written since the last 50-cycle window, stored through -1158648743; tickCounterReset
     * moves it into lastBytesSent.
     */
    int bytesSent;
    ServerPacket currentStream;
    int lastBytesSent;
    int lastPendingCount;
    int flushCounter;
    /**
     * Total length of the linked packets, stored through 462006859 and tested through -2088276621;
     * a flush does nothing while it is not positive.
     */
    public int queuedBytes = 0;
    public boolean active;
    /**
     * Incoming bytes of the login reply and of server packets, deciphered through inCipher.
     */
    public BitStreamBuffer inBuffer = new BitStreamBuffer(40000);
    public IsaacCipher inCipher;
    /**
     * Size of the server packet being read; reads through 406592487.
     */
    public int packetSize = 0;
    public ServerPacket currentPacket;
    /** The three server packets read before currentPacket, newest first; kept for error reports. */
    public ServerPacket lastPacketType;
    public ServerPacket secondLastPacketType;
    public ServerPacket thirdLastPacketType;
    static final int maxBufferSize = 15000;
    public static boolean debugEnabled;
    /** Set to drop the connection at the start of the next game tick, which clears it. */
    public boolean disconnectRequested;
    /** Ticks the client has been inactive on this connection; written through 192285845, read through -1546494275. */
    public int timeoutTicks;

    /**
     * Takes the bytes written so far as the packet's length: buffer.position goes into usageCount
     * and is added to queuedBytes. For example, a buffer at position 12 is queued as a 12-byte
     * packet and raises queuedBytes by 12.
     */
    public final void queuePacket(PooledBuffer packet) {
        packetList.linkFirst(packet, -1120538791);
        packet.usageCount = packet.buffer.position
                * 1970028737;
        // Rewound so flush can copy from offset 0; from here on the length survives only in
        // usageCount.
        packet.buffer.position = 0;
        queuedBytes += packet.usageCount * 462006859;
    }

    /** clearQueue, under the name the client reset (BindingDispatcher.resetClientState) calls. */
    final void reset(int dummy) {
        clearQueue(dummy);
    }

    /**
     * Drops every pending packet without sending it and zeroes queuedBytes, so the flush guard
     * sees an empty queue; the int argument is not read.
     */
    final void clearQueue(int dummy) {
        packetList.unlinkAll(-1536303360);
        queuedBytes = 0;
    }

    /**
     * Returns the current socket, or null after a close or detach.
     */
    public SocketStream getOutputChannel(int dummy) {
        return socket;
    }

    // the socket under the name the state code tests for a live connection
    public SocketStream getConnection(int dummy) {
        return socket;
    }

    /**
     * Same queueing as queuePacket, with an int argument that is not read; send, queueMessage and
     * sendPacket all forward here.
     */
    public final void queuePacketFlagged(PooledBuffer packet, int dummy) {
        packetList.linkFirst(packet, -173797003);
        packet.usageCount = packet.buffer.position
                * 1970028737;
        packet.buffer.position = 0;
        queuedBytes += packet.usageCount * 462006859;
    }

    /**
     * On every 50th client cycle, read through -2063394069, copies the sent-byte and pending
     * counters into lastBytesSent and lastPendingCount and restarts them, so the last fields hold
     * the totals for one finished window. A cycle value of 150 triggers this and 151 does not.
     */
    void tickCounterReset(int ignored) {
        if (-2063394069 * client.cycle % 50 == 0) {
            // The copy is made before zeroing, so the finished window's total is kept while the
            // next window starts at 0.
            lastBytesSent = bytesSent * -885690495;
            bytesSent = 0;
            lastPendingCount = 1568869409 * pendingCountA;
            pendingCountA = 0;
        }
    }

    /**
     * Replaces any previous socket reference with this one and passes name to archiveCheck's
     * label; closing the old socket is left to closeChannel.
     */
    void assignChannel(SocketStream socket, String name, int dummy) {
        this.socket = socket;
        archiveCheck.setLabel(name, 1366746985);
    }

    /**
     * Closes and forgets the socket if one is set, then clears the label in either case, so a
     * second call only clears the label again.
     */
    void closeChannel(int dummy) {
        if (null != socket) {
            socket.close(16777472);
            socket = null;
        }
        archiveCheck.setLabel(null, -390877721);
    }

    /**
     * Forgets the socket without closing it, unlike closeChannel, and clears the label; the short
     * argument is not read.
     */
    void detachChannel(short dummy) {
        socket = null;
        archiveCheck.setLabel(null, 579671845);
    }

    /**
     * Allocates the 1700-byte output buffer and a 15000-byte scratch buffer, then starts
     * archiveCheck on its own thread.
     */
    ClientOutputQueue() {
        outBuffer = new PacketBuffer(1700);
        scratchBuffer = new PacketBuffer(15000);
        currentStream = null;
        flushCounter = 0;
        ready = true;
        writeOffset = 0;
        bufferedCount = 0;
        active = false;
        archiveCheck = new ArchiveCheck();
        Thread thread = new Thread(archiveCheck);
        // As a daemon this thread does not keep the JVM running, and priority 1 is the lowest Java
        // allows.
        thread.setDaemon(true);
        thread.setPriority(1);
        thread.start();
    }

    /**
     * Another copy of clearQueue without the argument.
     */
    final void resetQueueLength() {
        packetList.unlinkAll(1940230638);
        queuedBytes = 0;
    }

    /**
     * Identical to queuePacket.
     */
    public final void queuePacketB(PooledBuffer packet) {
        packetList.linkFirst(packet, -1739587784);
        packet.usageCount = packet.buffer.position
                * 1970028737;
        packet.buffer.position = 0;
        queuedBytes += packet.usageCount * 462006859;
    }

    /** The same queueing under the name the minimap and other senders call it by. */
    public final void send(PooledBuffer packet, int dummy) {
        queuePacketFlagged(packet, dummy);
    }

    /** The same queueing under the name the tick loop calls it by. */
    public final void queueMessage(PooledBuffer packet, int dummy) {
        queuePacketFlagged(packet, dummy);
    }

    /**
     * A third forwarding name for queuePacketFlagged.
     */
    public final void sendPacket(PooledBuffer packet, int dummy) {
        queuePacketFlagged(packet, dummy);
    }

    // The same socket steps under the names the login code uses.
    void connect(SocketStream socket, String name, int dummy) {
        assignChannel(socket, name, dummy);
    }

    final void resetStreams(int dummy) {
        clearQueue(dummy);
    }

    void disconnect(int dummy) {
        closeChannel(dummy);
    }

    public SocketStream getStream(int dummy) {
        return socket;
    }

    /**
     * flushOutput and flush both forward to flushPackets6, passing their byte argument, which is
     * not read.
     */
    public final void flushOutput(byte dummy) throws IOException {
        flushPackets6(dummy);
    }

    public final void flush(byte dummy) throws IOException {
        flushPackets6(dummy);
    }

    /**
     * detachChannel without the unused argument.
     */
    void detachChannelB() {
        socket = null;
        archiveCheck.setLabel(null, -933582633);
    }

    // Copies queued packets into the output buffer until it is full, then writes it to the socket.
    public final void flushPackets() throws IOException {
        // With no socket or an empty queue nothing happens, and packets stay queued until a socket
        // is set and a later flush runs.
        if (null != socket && -2088276621 * queuedBytes > 0) {
            // Each call starts filling outBuffer from offset 0, so nothing gathered by an earlier
            // call is carried over.
            outBuffer.position = 0;
            while (true) {
                // Takes the packet at the list's end; because each copied packet is unlinked
                // below, the next pass gets a different one.
                PooledBuffer packet = ((PooledBuffer) packetList
                        .cursorFromEnd(1729012048));
                // Stops at an empty list or at a packet that would not fit in the space left, then
                // sends what was gathered in one socket write. For example, with outBuffer at
                // position 1690 of 1700, a 12-byte packet needs more than the 10 bytes free, so
                // the 1690 bytes go out and the 12-byte packet waits for the next flush. Only one
                // write happens per call, so a queue holding more than 1700 bytes needs several
                // flushes.
                if (null == packet
                        || (packet.usageCount * 719744689 > (outBuffer.data.length
                                - outBuffer.position * -1961774223))) {
                    socket.write(outBuffer.data, 0,
                            -1961774223 * outBuffer.position, 445981679);
                    bytesSent += outBuffer.position * -1158648743;
                    bufferedCount = 0;
                    break;
                }
                // Copies exactly the recorded length, starting at offset 0 of the packet's buffer.
                outBuffer.writeBytes(packet.buffer
                        .data, 0, packet.usageCount * 719744689,
                        497476500);
                // Subtracted as each packet is taken, so queuedBytes keeps matching the packets
                // still linked.
                queuedBytes -= 462006859 * packet.usageCount;
                // The packet leaves the list, its buffer is released and the wrapper returns to
                // the pool, so a caller must not reuse a packet once it is sent.
                packet.unlink((byte) 22);
                packet.buffer
                        .release((byte) 1);
                packet.returnToPool(697851514);
            }
        }
    }

    /**
     * Same flush as flushPackets; only the constants passed through differ.
     */
    public final void flushPackets2() throws IOException {
        if (null != socket && -2088276621 * queuedBytes > 0) {
            outBuffer.position = 0;
            while (true) {
                PooledBuffer packet = ((PooledBuffer) packetList
                        .cursorFromEnd(1860062034));
                if (null == packet
                        || (packet.usageCount * 719744689 > (outBuffer.data.length
                                - outBuffer.position * -1961774223))) {
                    socket.write(outBuffer.data, 0,
                            -1961774223 * outBuffer.position, 445981679);
                    bytesSent += outBuffer.position * -1158648743;
                    bufferedCount = 0;
                    break;
                }
                outBuffer.writeBytes(packet.buffer
                        .data, 0, packet.usageCount * 719744689,
                        1750560389);
                queuedBytes -= 462006859 * packet.usageCount;
                packet.unlink((byte) 19);
                packet.buffer
                        .release((byte) 1);
                packet.returnToPool(-507330298);
            }
        }
    }

    /**
     * Same flush as flushPackets.
     */
    public final void flushPackets3() throws IOException {
        if (null != socket && -2088276621 * queuedBytes > 0) {
            outBuffer.position = 0;
            while (true) {
                PooledBuffer packet = ((PooledBuffer) packetList
                        .cursorFromEnd(1634356439));
                if (null == packet
                        || (packet.usageCount * 719744689 > (outBuffer.data.length
                                - outBuffer.position * -1961774223))) {
                    socket.write(outBuffer.data, 0,
                            -1961774223 * outBuffer.position, 445981679);
                    bytesSent += outBuffer.position * -1158648743;
                    bufferedCount = 0;
                    break;
                }
                outBuffer.writeBytes(packet.buffer
                        .data, 0, packet.usageCount * 719744689,
                        357994208);
                queuedBytes -= 462006859 * packet.usageCount;
                packet.unlink((byte) 107);
                packet.buffer
                        .release((byte) 1);
                packet.returnToPool(-1297558796);
            }
        }
    }

    /**
     * Same flush as flushPackets.
     */
    public final void flushPackets4() throws IOException {
        if (null != socket && -2088276621 * queuedBytes > 0) {
            outBuffer.position = 0;
            while (true) {
                PooledBuffer packet = ((PooledBuffer) packetList
                        .cursorFromEnd(1674687628));
                if (null == packet
                        || (packet.usageCount * 719744689 > (outBuffer.data.length
                                - outBuffer.position * -1961774223))) {
                    socket.write(outBuffer.data, 0,
                            -1961774223 * outBuffer.position, 445981679);
                    bytesSent += outBuffer.position * -1158648743;
                    bufferedCount = 0;
                    break;
                }
                outBuffer.writeBytes(packet.buffer
                        .data, 0, packet.usageCount * 719744689,
                        1019290835);
                queuedBytes -= 462006859 * packet.usageCount;
                packet.unlink((byte) -40);
                packet.buffer
                        .release((byte) 1);
                packet.returnToPool(-1601805158);
            }
        }
    }

    /**
     * Same flush as flushPackets.
     */
    public final void flushPackets5() throws IOException {
        if (null != socket && -2088276621 * queuedBytes > 0) {
            outBuffer.position = 0;
            while (true) {
                PooledBuffer packet = ((PooledBuffer) packetList
                        .cursorFromEnd(1534875993));
                if (null == packet
                        || (packet.usageCount * 719744689 > (outBuffer.data.length
                                - outBuffer.position * -1961774223))) {
                    socket.write(outBuffer.data, 0,
                            -1961774223 * outBuffer.position, 445981679);
                    bytesSent += outBuffer.position * -1158648743;
                    bufferedCount = 0;
                    break;
                }
                outBuffer.writeBytes(packet.buffer
                        .data, 0, packet.usageCount * 719744689,
                        521153795);
                queuedBytes -= 462006859 * packet.usageCount;
                packet.unlink((byte) -3);
                packet.buffer
                        .release((byte) 1);
                packet.returnToPool(1599210002);
            }
        }
    }

    /**
     * Same as clearQueue.
     */
    final void resetQueueCount() {
        packetList.unlinkAll(76784934);
        queuedBytes = 0;
    }

    /**
     * assignChannel without the unused argument; assignChannelLabeled and assignChannelTagged
     * below are further copies.
     */
    void assignChannelNamed(SocketStream socket, String name) {
        this.socket = socket;
        archiveCheck.setLabel(name, 767926235);
    }

    /**
     * closeChannel without the argument.
     */
    void closeChannelB() {
        if (null != socket) {
            socket.close(16777472);
            socket = null;
        }
        archiveCheck.setLabel(null, -2042476521);
    }

    /**
     * The flush that flushOutput and flush reach, with the same steps as flushPackets; the byte
     * argument is not read.
     */
    public final void flushPackets6(byte dummy) throws IOException {
        if (null != socket && -2088276621 * queuedBytes > 0) {
            outBuffer.position = 0;
            while (true) {
                PooledBuffer packet = ((PooledBuffer) packetList
                        .cursorFromEnd(1416515901));
                if (null == packet
                        || (packet.usageCount * 719744689 > (outBuffer.data.length
                                - outBuffer.position * -1961774223))) {
                    socket.write(outBuffer.data, 0,
                            -1961774223 * outBuffer.position, 445981679);
                    bytesSent += outBuffer.position * -1158648743;
                    bufferedCount = 0;
                    break;
                }
                outBuffer.writeBytes(packet.buffer
                        .data, 0, packet.usageCount * 719744689,
                        1597615517);
                queuedBytes -= 462006859 * packet.usageCount;
                packet.unlink((byte) 42);
                packet.buffer
                        .release((byte) 1);
                packet.returnToPool(-1158265869);
            }
        }
    }

    /**
     * Same as clearQueue.
     */
    final void resetQueueTotal() {
        packetList.unlinkAll(2070228777);
        queuedBytes = 0;
    }

    void assignChannelLabeled(SocketStream socket, String name) {
        this.socket = socket;
        archiveCheck.setLabel(name, 1231016334);
    }

    void assignChannelTagged(SocketStream socket, String name) {
        this.socket = socket;
        archiveCheck.setLabel(name, 909385926);
    }

    /**
     * Closes at once, exactly as closeChannel does.
     */
    void closeChannelLater() {
        if (null != socket) {
            socket.close(16777472);
            socket = null;
        }
        archiveCheck.setLabel(null, 1490684095);
    }

    /**
     * Further copy of queuePacket.
     */
    public final void queuePacketC(PooledBuffer packet) {
        packetList.linkFirst(packet, -1352843920);
        packet.usageCount = packet.buffer.position
                * 1970028737;
        packet.buffer.position = 0;
        queuedBytes += packet.usageCount * 462006859;
    }

    /**
     * Further copy of queuePacket.
     */
    public final void queuePacketD(PooledBuffer packet) {
        packetList.linkFirst(packet, -1374601954);
        packet.usageCount = packet.buffer.position
                * 1970028737;
        packet.buffer.position = 0;
        queuedBytes += packet.usageCount * 462006859;
    }

    /**
     * detachChannel without the argument.
     */
    void detachChannelC() {
        socket = null;
        archiveCheck.setLabel(null, -2117192465);
    }

    /**
     * getChannel and getActiveChannel both return the current socket, which may be null.
     */
    public SocketStream getChannel() {
        return socket;
    }

    public SocketStream getActiveChannel() {
        return socket;
    }

    /**
     * Tells whether two category ids are equal or one is an ancestor of the other in
     * RenderManager.categories; a missing table or an unknown id gives false. The first loop
     * climbs parents from the child looking for the parent, and the second climbs from the parent
     * looking for the child, so argument order does not matter. Each climb ends at a null parent,
     * at the node it seeks, or on coming back to its start. If 5 has parent 3, whose parent is 1,
     * then (5, 1) is found in the first loop and (1, 5) in the second.
     */
    public static boolean isInHierarchy(int childId, int parentId, int dummy) {
        if (RenderManager.categories != null
                && RenderManager.categories.getDisplayFormat(1405169311) != null) {
            // Equal ids return true before any lookup, even when the id is not in the table.
            if (childId == parentId)
                return true;
            TableB childCategory = RenderManager.categories
                    .getDisplayFormat(-44894736).getNodeById(childId, 490719263);
            TableB parentCategory = RenderManager.categories
                    .getDisplayFormat(-1743953193).getNodeById(parentId, 1080610196);
            if (childCategory == null || parentCategory == null)
                return false;
            TableB category = childCategory;
            while (category != null) {
                category = category.getParent((byte) 112);
                if (category == parentCategory)
                    return true;
                if (category == childCategory)
                    return false;
            }
            category = parentCategory;
            while (category != null) {
                category = category.getParent((byte) 116);
                if (childCategory == category)
                    return true;
                if (parentCategory == category)
                    return false;
            }
            return false;
        }
        return false;
    }

    /**
     * Uses the secondary frame when useSecondaryFrame is set, and the primary frame otherwise. It
     * passes that frame's component and panel, together with the context, to
     * ModelFace.setOptionFromStack; the byte argument is not read.
     */
    static final void applyWidgetLayout(ScriptContext runScriptEvent, byte dummy) {
        Frame frame = (runScriptEvent.useSecondaryFrame ? runScriptEvent.secondaryFrame
                : runScriptEvent.primaryFrame);
        ModelFace.setOptionFromStack(frame.component,
                frame.panel, runScriptEvent, (byte) -28);
    }

    /**
     * Does nothing unless a renderer exists. Otherwise it clears the scene resources and several
     * caches, drops the cached models of the players and the listed entities, and lastly disposes
     * of the renderer and nulls it. Because the field is nulled last, a repeat call finds no
     * renderer and returns at once.
     */
    static void resetClientState(int dummy) {
        if (null != RenderContext.renderer) {
            client.sceneManager.releaseResources((byte) 8);
            ComponentRef.clearCaches();
            CacheKey.clearCache(1401236515);
            ColorBuffer.clearPendingStack(660244785);
            client.sceneManager.clearCaches(-344652315);
            WidgetChecks.clearCaches(616001279);
            ResetPlayers.reset(false, -1260747124);
            EnumKind.clearCaches(-1456519363);
            ScriptOps2.resetState(true, 2028895127);
            ToggleAction.stopMusicTrack(1394895394);
            ObjectLoader.clearCache((byte) 87);
            for (int i = 0; i < client.cachedEntries.length; i++) {
                if (client.cachedEntries[i] != null) {
                }
            }

            // Walks slots 0 to 2047 of client.players, skipping empty slots.
            for (int i = 0; i < 2048; i++) {
                Player player = client.players[i];
                if (player != null) {
                    for (int j = 0; j < player.models.length; j++)
                        player.models[j] = null;
                }
            }

            // The entity count is read through -1221056967; each entry's value is cast to Npc, and
            // null values are skipped.
            for (int i = 0; i < -1221056967 * client.entityCount; i++) {
                Npc npc = (Npc) client.entityNodes[i].value;
                if (null != npc) {
                    for (int j = 0; j < npc.models.length; j++) {
                        npc.models[j] = null;
                    }
                }
            }

            client.renderCache.clear(1158484039);
            // Disposed while still referenced here, then the field is cleared.
            RenderContext.renderer.disposeAll((byte) 30);
            RenderContext.renderer = null;
        }
    }

    /**
     * Rebuilds the canvas and its input. It shuts down the current pointer and key inputs, has the
     * client create a canvas, paints its background black and sets currentCursor. It then attaches
     * new pointer and keyboard inputs, which read FloatKeyComparator.canvas only after
     * createCanvas has run; the int argument is not read.
     */
    static void initCanvasRendering(int dummy) {
        InputManager.pointerInput.shutdown(671593122);
        RequestQueue.keyInput.shutdown(335809304);
        ClientInstance.client.createCanvas(-650826503);
        FloatKeyComparator.canvas.setBackground(Color.black);
        client.currentCursor = -1030762377;
        InputManager.pointerInput = CanvasInputFactory
                .createComponentWrapper(FloatKeyComparator.canvas,
                        2140338842);
        RequestQueue.keyInput = KeyboardInput
                .createInput(FloatKeyComparator.canvas, true, (byte) 80);
    }

}
