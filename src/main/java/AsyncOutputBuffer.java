/*
 * Buffers bytes in a fixed ring array and drains them to an OutputStream on a daemon thread that
 * the constructor starts, so callers of write or writeOffset only copy data under this object's
 * lock and return without doing I/O. The writer thread runs run: it waits on this object while the
 * ring is empty, flushes the stream each time it goes idle, and writes pending bytes outside the
 * lock before advancing the read position. Producers move the write position and the writer moves
 * the read position. Both positions, the first recorded IOException and the stopped flag are
 * shared under the object's monitor. Stopping sets the flag, wakes the writer and joins it; the
 * writer closes the stream once nothing is left to write.
 */
import java.io.IOException;
import java.io.OutputStream;

public class AsyncOutputBuffer implements Runnable {
    /**
     * The thread is started last, after the buffer exists, so run never sees an unset array; as a
     * daemon it does not keep the JVM alive if the writer is never stopped.
     */
    public AsyncOutputBuffer(OutputStream outputStream, int size) {
        this.outputStream = outputStream;
        // The stored capacity is computed from size plus one; because write always leaves one slot
        // unused, the room callers can fill is the array length minus one.
        bufferCapacity = (size + 1) * -166576255;
        // The array length is the capacity read back through its multiplier, the same expression
        // every index and modulo below uses as the ring size.
        buffer = new byte[bufferCapacity * 1741553793];
        writerThread = new Thread(this);
        writerThread.setDaemon(true);
        writerThread.start();
    }

    @Override
    public void run() {
        // Each pass of the outer loop writes one batch of pending bytes, then checks whether the
        // writer should close and exit.
        for (;;) {
            for (;;) {
                int pending;
                // The lock is held only to compute pending or to wait, never during stream I/O, so
                // producers are not blocked by a slow stream.
                synchronized (this) {
                    for (;;) {
                        // Once a failure is recorded the thread ends at once; producers then see
                        // it through the exception thrown by write.
                        if (null != ioException) {
                            return;
                        }
                        // Read equal to write means empty. With capacity 8, read 6 and write 2 the
                        // data wraps, so pending = 8 - 6 + 2 = 4.
                        if (readPosition * 682628585 <= writePosition * 1784717947)
                            pending
                                = writePosition * 1784717947 - readPosition * 682628585;
                        else
                            pending = (bufferCapacity * 1741553793
                                     - readPosition * 682628585 + writePosition * 1784717947);
                        if (pending > 0)
                            break;
                        // The stream is flushed only when the ring is empty, so bytes already
                        // written reach the destination before the thread sleeps.
                        try {
                            outputStream.flush();
                        } catch (IOException ioexception) {
                            ioException = ioexception;
                            return;
                        }
                        // The stop check here runs only with an empty ring, so stopping never
                        // drops buffered bytes.
                        if (closeIfStoppedWithCode((short) 32347)) return;
                        try {
                            // wait releases the lock until write or a stop call does notifyAll; an
                            // interrupt is ignored and the loop recomputes pending.
                            this.wait();
                        } catch (InterruptedException interruptedexception) {
                            /* empty */
                        }
                    }
                }
                try {
                    // If the pending bytes do not run past the array end, one write covers them;
                    // otherwise they are split at the end.
                    if (pending + readPosition * 682628585 <= bufferCapacity * 1741553793)
                        outputStream.write(buffer, 682628585 * readPosition,
                                           pending);
                    else {
                        // With capacity 8, read 6 and pending 4, tailLength is 2: bytes 6 and 7 go
                        // first, then 2 bytes from index 0.
                        int tailLength
                            = bufferCapacity * 1741553793 - readPosition * 682628585;
                        outputStream.write(buffer, readPosition * 682628585,
                                           tailLength);
                        outputStream.write(buffer, 0, pending - tailLength);
                    }
                } catch (IOException ioexception) {
                    // The error is recorded under the lock so a producer in write observes it on
                    // its next call.
                    synchronized (this) {
                        ioException = ioexception;
                    }
                    return;
                }
                synchronized (this) {
                    // The read position moves only after the stream write returns, so a producer
                    // cannot reuse those slots while they are still being written. Example: read
                    // 6, pending 4, capacity 8 gives (6 + 4) % 8 = 2.
                    readPosition
                        = -2104618407 * ((readPosition * 682628585 + pending)
                                         % ((bufferCapacity * 1741553793)));
                }
                break;
            }
            synchronized (this) {
                // Checked again after each batch so that a stop issued while the last batch was
                // being written ends the thread without another wait.
                if (readPosition * 682628585 == writePosition * 1784717947
                    && closeIfStoppedWithCode((short) 2959)) break;
            }
        }
    }

    /**
     * Must be called with the lock held. When stopped, it closes the stream and sets ioException
     * so later writes throw and the drain loop exits. An error recorded earlier is kept, and a
     * failing close is wrapped only if none was recorded. It returns true exactly when stopped is
     * set.
     */
    boolean closeIfStopped() {
        if (stopped) {
            try {
                outputStream.close();
                if (null == ioException)
                    ioException = new IOException("");
            } catch (IOException ioexception) {
                if (null == ioException)
                    ioException = new IOException(ioexception);
            }
            return true;
        }
        return false;
    }

    /**
     * Setting stopped and notifying wakes a waiting writer. join then returns only after the
     * writer has written the remaining bytes and closed the stream, or hit an error. An interrupt
     * ends the wait early.
     */
    void stopWriterWithCode(int unused) {
        synchronized (this) {
            stopped = true;
            this.notifyAll();
        }
        try {
            writerThread.join();
        } catch (InterruptedException interruptedexception) {
            /* empty */
        }
    }

    /**
     * Same steps as stopWriterWithCode: flag under the lock, wake the writer, then join it outside
     * the lock so the writer can take the lock to finish.
     */
    void stopWriter() {
        synchronized (this) {
            stopped = true;
            this.notifyAll();
        }
        try {
            writerThread.join();
        } catch (InterruptedException interruptedexception) {
            /* empty */
        }
    }

    /**
     * Replaces the target stream without closing the old one; the next batch the writer sends goes
     * to the new DetachedOutputStream.
     */
    void detachOutputA() {
        outputStream = new DetachedOutputStream();
    }

    /**
     * Copies the bytes into the ring and wakes the writer. It never blocks for space: if the bytes
     * do not fit, it throws and copies nothing.
     */
    void write(byte[] data, int offset, int length) throws IOException {
        // Range check on the caller's array; a zero length passes and leaves the ring unchanged
        // apart from the notify.
        if (length < 0 || offset < 0 || length + offset > data.length)
            throw new IOException();
        synchronized (this) {
            // A stored writer failure makes every later write fail, with the original exception's
            // text.
            if (null != ioException)
                throw new IOException(ioException.toString());
            int free;
            // One slot always stays empty so a full ring never looks empty. Capacity 8, read 2,
            // write 5 gives free = 8 - 5 + 2 - 1 = 4; read 6, write 2 gives 6 - 2 - 1 = 3.
            if (readPosition * 682628585 <= writePosition * 1784717947)
                free = (bufferCapacity * 1741553793
                         - writePosition * 1784717947 + readPosition * 682628585
                         - 1);
            else
                free = (readPosition * 682628585 - writePosition * 1784717947
                         - 1);
            if (free < length)
                throw new IOException("");
            if (writePosition * 1784717947 + length
                <= bufferCapacity * 1741553793)
                System.arraycopy(data, offset, buffer,
                                 writePosition * 1784717947, length);
            else {
                // When the copy crosses the array end it is split. Write 6, length 4, capacity 8
                // puts 2 bytes at 6..7 and 2 at 0..1.
                int tailLength = ((bufferCapacity * 1741553793
                              - 1784717947 * writePosition)
                             * 1);
                System.arraycopy(data, offset, buffer,
                                 writePosition * 1784717947, tailLength);
                System.arraycopy(data, offset + tailLength, buffer, 0,
                                 length - tailLength);
            }
            // The new write position wraps modulo the capacity; in the example above (6 + 4) % 8 =
            // 2.
            writePosition
                = -1486885709 * ((writePosition * 1784717947 + length)
                                 % ((bufferCapacity * 1741553793)));
            // Wakes the writer if it is waiting on an empty ring.
            this.notifyAll();
        }
    }

    /**
     * Runs the same drain loop as run on the calling thread: it waits when empty, writes outside
     * the lock and exits on error or on a stop with an empty ring.
     */
    public void writeLoopA() {
        for (;;) {
            for (;;) {
                int pending;
                synchronized (this) {
                    for (;;) {
                        if (null != ioException)
                            return;
                        if (readPosition * 682628585 <= writePosition * 1784717947)
                            pending
                                = writePosition * 1784717947 - readPosition * 682628585;
                        else
                            pending = (bufferCapacity * 1741553793
                                     - readPosition * 682628585 + writePosition * 1784717947);
                        if (pending > 0)
                            break;
                        try {
                            outputStream.flush();
                        } catch (IOException ioexception) {
                            ioException = ioexception;
                            return;
                        }
                        if (closeIfStoppedWithCode((short) 1338)) return;
                        try {
                            this.wait();
                        } catch (InterruptedException interruptedexception) {
                            /* empty */
                        }
                    }
                }
                try {
                    if (pending + readPosition * 682628585 <= bufferCapacity * 1741553793)
                        outputStream.write(buffer, 682628585 * readPosition,
                                           pending);
                    else {
                        int tailLength
                            = bufferCapacity * 1741553793 - readPosition * 682628585;
                        outputStream.write(buffer, readPosition * 682628585,
                                           tailLength);
                        outputStream.write(buffer, 0, pending - tailLength);
                    }
                } catch (IOException ioexception) {
                    synchronized (this) {
                        ioException = ioexception;
                    }
                    return;
                }
                synchronized (this) {
                    readPosition
                        = -2104618407 * ((readPosition * 682628585 + pending)
                                         % ((bufferCapacity * 1741553793)));
                }
                break;
            }
            synchronized (this) {
                if (readPosition * 682628585 == writePosition * 1784717947
                    && closeIfStoppedWithCode((short) 24864)) break;
            }
        }
    }

    /**
     * Pops two strings from the script object stack and passes them, in stack order, to
     * TextLookupProvider.sendChatMessage.
     */
    static final void invokeStringPair(ScriptContext context, byte unused) {
        // The size is lowered first; the two strings are then read from the new top slot and the
        // slot above it.
        context.objectStackSize -= -688286802;
        String first
            = (String) (context.objectStack
                        [(context.objectStackSize * -443336217)]);
        String second
            = (String) (context.objectStack
                        [(1 + context.objectStackSize * -443336217)]);
        TextLookupProvider.sendChatMessage(first, second, 897126709);
    }

    void detachOutputC(int unused) {
        outputStream = new DetachedOutputStream();
    }

    /**
     * Same drain loop as run and writeLoopA, on the calling thread; the short passed to
     * closeIfStoppedWithCode is not read.
     */
    public void writeLoopB() {
        for (;;) {
            for (;;) {
                int pending;
                synchronized (this) {
                    for (;;) {
                        if (null != ioException)
                            return;
                        if (readPosition * 682628585 <= writePosition * 1784717947)
                            pending
                                = writePosition * 1784717947 - readPosition * 682628585;
                        else
                            pending = (bufferCapacity * 1741553793
                                     - readPosition * 682628585 + writePosition * 1784717947);
                        if (pending > 0)
                            break;
                        try {
                            outputStream.flush();
                        } catch (IOException ioexception) {
                            ioException = ioexception;
                            return;
                        }
                        if (closeIfStoppedWithCode((short) 32543)) return;
                        try {
                            this.wait();
                        } catch (InterruptedException interruptedexception) {
                            /* empty */
                        }
                    }
                }
                try {
                    if (pending + readPosition * 682628585 <= bufferCapacity * 1741553793)
                        outputStream.write(buffer, 682628585 * readPosition,
                                           pending);
                    else {
                        int tailLength
                            = bufferCapacity * 1741553793 - readPosition * 682628585;
                        outputStream.write(buffer, readPosition * 682628585,
                                           tailLength);
                        outputStream.write(buffer, 0, pending - tailLength);
                    }
                } catch (IOException ioexception) {
                    synchronized (this) {
                        ioException = ioexception;
                    }
                    return;
                }
                synchronized (this) {
                    readPosition
                        = -2104618407 * ((readPosition * 682628585 + pending)
                                         % ((bufferCapacity * 1741553793)));
                }
                break;
            }
            synchronized (this) {
                if (readPosition * 682628585 == writePosition * 1784717947
                    && closeIfStoppedWithCode((short) 1402)) break;
            }
        }
    }

    void detachOutputD() {
        outputStream = new DetachedOutputStream();
    }

    void detachOutputE() {
        outputStream = new DetachedOutputStream();
    }

    /**
     * Same logic as closeIfStopped; every caller shown here calls it while holding this object's
     * lock, which guards stopped and ioException.
     */
    boolean closeIfStoppedWithCode(short unused) {
        if (stopped) {
            try {
                outputStream.close();
                if (null == ioException)
                    ioException = new IOException("");
            } catch (IOException ioexception) {
                if (null == ioException)
                    ioException = new IOException(ioexception);
            }
            return true;
        }
        return false;
    }

    void detachOutputB() {
        outputStream = new DetachedOutputStream();
    }

    /**
     * Each push raises the int stack size, then writes at the size read back minus one. It pushes
     * Config.fpsEstimate twice, then 1.
     */
    static final void pushThreeInts(ScriptContext context, int unused) {
        context.intStack
            [(context.intStackSize += 1577301031) * 2028895127 - 1]
            = Config.fpsEstimate * 631308341;
        context.intStack
            [(context.intStackSize += 1577301031) * 2028895127 - 1]
            = 631308341 * Config.fpsEstimate;
        context.intStack
            [(context.intStackSize += 1577301031) * 2028895127 - 1]
            = 1;
    }

    void detachOutputF() {
        outputStream = new DetachedOutputStream();
    }

    /**
     * Stores the loader in GameContext.sequenceManager.
     */
    public static void setObjDefinitionLoader(ObjDefinitionLoader loader,
                                   byte unused) {
        GameContext.sequenceManager = loader;
    }

    /**
     * Pushes client.currentCursor onto the int stack.
     */
    static final void pushClientInt(ScriptContext context, byte unused) {
        context.intStack
            [(context.intStackSize += 1577301031) * 2028895127 - 1]
            = client.currentCursor * 440465081;
    }

    /**
     * Pops an entry id and a param id. It then pushes that param for the entry, as a string or an
     * int depending on the param definition's type.
     */
    static final void lookupAndPush(ScriptContext context, int unused) {
        // After lowering the size, the entry id sits at the new top index and the param id just
        // above it.
        context.intStackSize -= -1140365234;
        int entryId
            = context.intStack[2028895127 * context.intStackSize];
        int paramId
            = context.intStack[(context.intStackSize * 2028895127 + 1)];
        ParamDefinition definition
            = (DefinitionRegistry.paramTable.getDefinition
               (paramId, (byte) -93));
        // String params go to the object stack with the definition's default string as fallback;
        // all others go to the int stack with its default int.
        if (definition.isString(1033823054)) {
            ObjectDefinition3 entry
                = (client.settings.getLayer(-16777216).getEntry
                   (entryId, -672876493));
            context.objectStack[(context.objectStackSize += 1803340247)
                                 * -443336217 - 1]
                = entry.getParamString(paramId, definition.defaultString,
                                          -43565027);
        } else {
            ObjectDefinition3 entry
                = (client.settings.getLayer(-16777216).getEntry
                   (entryId, -496051115));
            context.intStack[(context.intStackSize += 1577301031)
                              * 2028895127 - 1]
                = entry.getParamIntOrDefault3
                      (paramId, definition.defaultInt * -162093731, -90726495);
        }
    }

    /**
     * Applies side effects for a switch from the current game state to newState; it stores
     * newState only if no readiness check returns early first.
     */
    public static void handleStateChange(int newState, int unused) {
        // A request for the current state does nothing, not even the click count reset.
        if (client.gameState * 906940163 == newState)
            return;
        client.clickCount = 0;
        if (newState == 19 || newState == 8)
            ObjectDefinition3.prepareScene(729102023);
        // The socket stream is closed and cleared for every new state except 19.
        if (19 != newState && AnimatedSpriteDef.socketStream != null) {
            AnimatedSpriteDef.socketStream.close(16777472);
            AnimatedSpriteDef.socketStream = null;
        }
        if (newState == 17)
            LocationDescriptor.resetClientState
                ((client.gameState * 906940163 == 2
                  || client.gameState * 906940163 == 1
                  || (TransparencySource.lighting.lightPitch
                      * 191544363) != (client.rootInterface
                                       * -659987771)),
                 (byte) 1);
        if (newState == 7) {
            boolean resetFlag;
            if (-1 == (-494388251
                       * TransparencySource.lighting.lightYaw))
                resetFlag = 3 == 906940163 * client.gameState;
            else
                resetFlag = ((-494388251
                         * TransparencySource.lighting.lightYaw)
                        != (-659987771 * client.rootInterface));
            SteeringMode.resetScene(resetFlag, (byte) 82);
        }
        // States 3 and 15 wait for PlayerSync, and 16, or 18 when not coming from 12, wait for
        // scene preparation. An early return leaves gameState unchanged, but the steps above have
        // already run.
        if (3 == newState || 15 == newState) {
            if (!PlayerSync.isReady((byte) 8))
                return;
        } else if (newState == 16
                   || (18 == newState
                       && client.gameState * 906940163 != 12)) {
            if (!ObjectDefinition3.prepareScene(-752457480))
                return;
        } else if (newState == 1)
            LoginState.updateLogin((short) 8717);
        if (PixelFormat.isChatIconType(newState, -2145641980)) {
            client.settings.reset((byte) -11);
            ScriptOps2.resetState(true, 2028895127);
        }
        if (6 == newState || 17 == newState)
            ModeController.resetMode((byte) 0);
        boolean newSpecial
            = (4 == newState
               || SpecialIdFilter.isSpecialId(newState, 263883239)
               || AnimationFrame.isSpecialType(newState, (byte) -98));
        boolean oldSpecial
            = (4 == client.gameState * 906940163
               || SpecialIdFilter.isSpecialId(client.gameState * 906940163,
                                           1974779248)
               || AnimationFrame.isSpecialType(client.gameState * 906940163,
                                               (byte) -35));
        // keyA's flag changes only when the special classification of the old and new states
        // differs.
        if (oldSpecial != newSpecial)
            Clock.keyA.setFlag(!newSpecial, (byte) 42);
        if (PixelFormat.isChatIconType(newState, -2138960544) || 19 == newState
            || newState == 8)
            RenderContext.renderer.flush();
        // Stored last, so the checks above compare against the previous state.
        client.gameState = newState * 1354732459;
    }

    /**
     * Same copy as write: all-or-nothing insertion that never blocks, followed by a notify to wake
     * the writer.
     */
    void writeOffset(byte[] data, int offset, int length, int unused)
        throws IOException {
        if (length < 0 || offset < 0 || length + offset > data.length)
            throw new IOException();
        synchronized (this) {
            if (null != ioException)
                throw new IOException(ioException.toString());
            int free;
            if (readPosition * 682628585 <= 1784717947 * writePosition)
                free = (bufferCapacity * 1741553793 - 1784717947 * writePosition
                         + 682628585 * readPosition - 1);
            else
                free = (682628585 * readPosition - writePosition * 1784717947
                         - 1);
            if (free < length)
                throw new IOException("");
            if (1784717947 * writePosition + length
                <= 1741553793 * bufferCapacity)
                System.arraycopy(data, offset, buffer,
                                 1784717947 * writePosition, length);
            else {
                int tailLength
                    = (bufferCapacity * 1741553793 - 1784717947 * writePosition
                       * 1);
                System.arraycopy(data, offset, buffer,
                                 1784717947 * writePosition, tailLength);
                System.arraycopy(data, offset + tailLength, buffer, 0,
                                 length - tailLength);
            }
            writePosition
                = -1486885709 * ((writePosition * 1784717947 + length)
                                  % (bufferCapacity * 1741553793));
            notifyAll();
        }
    }

    /**
     * The first I/O failure, or the placeholder set on close; once non-null it stays set.
     */
    IOException ioException;

    /**
     * Written by the drain loop, closed when stopped; the detachOutput methods replace it.
     */
    OutputStream outputStream;

    // int fields hold encoded values that are read through their multipliers
    int readPosition = 0;

    /**
     * Only producers advance this, under the lock; readPosition is advanced only by the drain
     * loop.
     */
    int writePosition = 0;

    byte[] buffer;

    int bufferCapacity;

    Thread writerThread;

    /**
     * Set by the stop methods; the drain loop closes the stream and exits only when it sees this
     * with an empty ring.
     */
    boolean stopped;
}
