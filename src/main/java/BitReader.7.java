/*
 * Turns Ogg-paged input into interleaved PCM chunks that a consumer pulls back out. appendIncoming
 * joins the queued input chunks (pendingParts) onto one working buffer, currentBuffer, and walks
 * each complete page there. For each page it splits the lacing table into packet offsets, decodes
 * each packet with decodePacket, trims samples that fall outside the loop window, and converts the
 * floats to the chosen sample format and byte order. The results go onto readyBuffers, which
 * takeBytes drains under the same lock, and bufferedBytes tracks how much is queued. pump2 feeds
 * the next pending packet or signals the finish once, and loadFilterTable reuses codebooks cached
 * in the static decodeSetups.
 */
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class BitReader implements AudioStream {
    /**
     * Shared by every instance; loadFilterTable searches it for a matching setup before reading
     * codebooks from the stream, and appends each newly read setup.
     */
    static List decodeSetups = new ArrayList();
    int channelCount;
    int blockSize;
    int floorCount;
    /**
     * Gates the page loop in appendIncoming: cleared when a page is incomplete or fewer than 27
     * bytes remain, and set again by pump2 when it queues a packet.
     */
    boolean packetActive;
    List pendingPackets = new ArrayList();
    PlaybackState state = PlaybackState.IDLE;
    DisplayMode displayMode;
    ActorScriptOps scriptOps;
    int blockCounter;
    int loopStart;
    /**
     * Grows by frameCountFor(bytes) divided by the channel count for each queued chunk, so
     * dividing by the sample rate gives seconds; with 44100 Hz and 88200 queued, 88200 / 44100 =
     * 2, which exceeds a latencyLimit of 1.5 and pauses parsing.
     */
    int bufferedBytes;
    float latencyLimit;
    int longBlockSize;
    Codebook[] codebooks;
    Sample[] sampleBuffer;
    int previousBlockSize;
    int gain;
    byte[] scratchBuffer;
    /**
     * Working input buffer; its position is the read offset of the next page to parse.
     */
    Packet currentBuffer;
    /**
     * Count of not-yet-parsed bytes in currentBuffer, measured from the current page start.
     */
    int bufferedBytes2;
    /**
     * Length of an incomplete page left at the end of currentBuffer; the next appendIncoming
     * rewinds the read offset by this much so the page is parsed again from its start.
     */
    int trailingBytes;
    /**
     * Decoded output chunks in play order; every access synchronizes on this list.
     */
    List readyBuffers;
    int firstPacket;
    boolean repeatEnabled;
    boolean stopped;
    int pageCount;
    int loopCount;
    int lastLoopPacket;
    int packetIndex;
    boolean looping;
    int blockLimit;
    int skipCount;
    int pendingCount;
    List pendingParts = new ArrayList();
    int firstGranule;
    /**
     * Parallel to packetSizes: entry n is the byte offset of the n-th complete packet on the
     * current page.
     */
    List packetStarts;
    List packetSizes;
    int loopsDone;
    int resetCounter;
    /**
     * Out-parameter for decodePacket; cleared before each call so a failed decode leaves null
     * rather than the previous packet's samples.
     */
    AtomicReference decodeResult;
    boolean idleNotified;
    int loopEnd;
    int sampleRate;
    StreamListener listener;

    /**
     * Synchronized so that merging new input and parsing pages do not interleave with another call
     * on this instance.
     */
    synchronized void appendIncoming() {
        // Read offset to restore later, or 0 before any buffer exists.
        int position = currentBuffer != null ? currentBuffer.position * -1961774223 : 0;
        int pendingBytes = 0;
        for (Packet part : (List<Packet>) pendingParts) {
            pendingBytes += part.position * -1961774223;
        }
        if (currentBuffer != null) {
            // The buffer is replaced only when the free space after the read offset cannot hold
            // the new bytes; the bufferedBytes2 unparsed bytes are copied from trailingBytes
            // before the read offset, so an incomplete page survives the move.
            if (currentBuffer.data.length - currentBuffer.position * -1961774223 < pendingBytes) {
                Packet grown = newPacket(pendingBytes + bufferedBytes2);
                grown.writeBytes(currentBuffer.data, currentBuffer.position * -1961774223 - trailingBytes, bufferedBytes2, 364803165);
                currentBuffer.release((byte)1);
                currentBuffer = grown;
                // With the carried bytes now at the front, setting position to trailingBytes makes
                // the rewind below land at offset 0, the start of the carried page.
                position = trailingBytes;
            }
        } else {
            currentBuffer = newPacket(pendingBytes);
            bufferedBytes2 = 0;
            position = 0;
        }
        for (Packet part : (List<Packet>) pendingParts) {
            currentBuffer.writeBytes(part.data, 0, part.position * -1961774223,
                1924681915);
            bufferedBytes2 += part.position * -1961774223;
            part.release((byte)1);
        }
        // Rewinds over any partial page; for example, trailingBytes 10 after a grow gives position
        // 10 - 10 = 0.
        currentBuffer.position = (position - trailingBytes) * -384389743;
        trailingBytes = 0;
        pendingParts.clear();
        while (packetActive && currentBuffer.position * -1961774223 <
                   currentBuffer.data.length) {
            // Back-pressure: once stopped and more than latencyLimit seconds are queued, parsing
            // pauses without consuming the page, and a later call resumes here.
            if (stopped && bufferedBytes / getSampleRate() > latencyLimit) {
                return;
            }
            // a page header needs at least 27 bytes
            if (currentBuffer != null && bufferedBytes2 >=
                                             27) {
                int pageStart = currentBuffer.position * -1961774223;
                int pageSamples = 0;
                int samplesWritten = 0;
                // If checkOggSignature rejects the bytes at the read offset, the method returns
                // and leaves the offset where the page would have started.
                if (!checkOggSignature(currentBuffer)) {
                    return;
                }
                blockCounter++;
                // While skipCount is still negative, firstGranule keeps pace with blockCounter, so
                // no page counts as earlier than the loop-start page yet.
                if (skipCount < 0) {
                    firstGranule++;
                }
                packetStarts.clear();
                packetSizes.clear();
                currentBuffer.readByte(-1130636365);
                int headerType = currentBuffer.readByte(-1130636365);
                // Only the low 32 bits of the granule are read, little-endian; the top byte is not
                // masked, but shifting it left by 24 puts its sign bit at bit 31 either way. Bytes
                // 0x10 0x27 0 0 give 10000.
                int granulePosition = currentBuffer.readByte(-1130636365) & 0xff
                                           | (currentBuffer.readByte(-1130636365) & 0xff) << 8
                                           | (currentBuffer.readByte(-1130636365) & 0xff) << 16
                                           | currentBuffer.readByte(-1130636365) << 24;
                // Samples this page adds beyond pageCount; it later bounds how many frames may be
                // skipped on this page.
                pageSamples = granulePosition - pageCount;
                currentBuffer.position -= 1855268592;
                int segmentCount = currentBuffer.readUnsignedByte(-1130636365);
                int tableOffset = currentBuffer.position * -1961774223;
                // The packet data begins right after the segment table, so dataEnd first marks the
                // table's end and then grows by each lacing value.
                int dataEnd = tableOffset + segmentCount;
                // If the segment table itself runs past the buffered data, the page is incomplete:
                // the read offset moves to the data's end, trailingBytes records the partial
                // length, and the loop ends through the continue below.
                if (dataEnd >
                    pageStart + bufferedBytes2) {
                    currentBuffer.position = (pageStart + bufferedBytes2) * -384389743;
                    trailingBytes = currentBuffer.position * -1961774223 - pageStart;
                    packetActive = false;
                }
                int packetStart = dataEnd;
                int packetSize = 0;
                if (packetActive) {
                    // lacing values: a value below 255 ends a packet
                    for (int segment = 0; segment < segmentCount; segment++) {
                        int lacing = currentBuffer.data[tableOffset++] & 0xff;
                        dataEnd += lacing;
                        packetSize += lacing;
                        if (dataEnd > pageStart + bufferedBytes2) {
                            currentBuffer.position = (pageStart + bufferedBytes2) * -384389743;
                            trailingBytes = currentBuffer.position * -1961774223 - pageStart;
                            packetActive = false;
                            break;
                        }
                        // Lacing values 255, 255, 10 form one packet of 520 bytes. A run of 255s
                        // at the end of the table never reaches this branch, so that data is not
                        // added to packetStarts.
                        if (lacing < 255) {
                            packetStarts.add(Integer.valueOf(packetStart));
                            packetSizes.add(Integer.valueOf(packetSize));
                            packetStart = dataEnd;
                            packetSize = 0;
                        }
                    }
                }
                // Reached with packetActive false, continue ends the while loop through its
                // condition, leaving the partial page for the next call.
                if (!packetActive) {
                    continue;
                }
                // Offset just past the last segment; the read offset jumps here once the packets
                // are handled.
                int pageEnd = dataEnd;
                int packetNumber = -1;
                Iterator iterator = packetStarts.iterator();
                Iterator sizeIterator = packetSizes.iterator();
                int pageCounted = 0;
                pendingCount = 0;
                while (iterator.hasNext()) {
                    Integer integer = (Integer)iterator.next();
                    Integer size = (Integer)
                                               sizeIterator.next();
                    packetNumber++;
                    // While seeking toward the loop start, packets before skipCount on earlier
                    // pages are not decoded; pageCounted makes pageCount advance by pageSamples
                    // only once per page.
                    if (isReady() && looping &&
                        blockCounter < firstGranule &&
                        packetNumber < skipCount) {
                        pageCount += pageCounted != 0 ? 0 : pageSamples;
                        pageCounted = 1;
                    } else {
                        decodeResult.set(null);
                        boolean decoded = decodePacket
                                           (currentBuffer.data, integer,
                                            size, decodeResult);
                        Sample[] samples = (Sample[]) decodeResult.get();
                        // Decoded samples are used only when not seeking, when the page has
                        // reached firstGranule, or when the packet is at or past skipCount.
                        if (decoded && (!looping ||
                                     blockCounter >=
                                         firstGranule ||
                                     packetNumber >= skipCount)) {
                            if (samples != null) {
                                int sampleCount = samples[0].count;
                                resetCounter += sampleCount;
                                // On a page with header type 4, samples whose running total passes
                                // the granule position are cut from the end. For example, with
                                // granulePosition 1000, resetCounter 1100, 300 samples and
                                // pendingCount 0, pendingCount becomes 100 and 200 samples remain.
                                if (resetCounter > granulePosition &&
                                    headerType == 4) {
                                    pendingCount = resetCounter - granulePosition - pendingCount;
                                    sampleCount -= pendingCount;
                                    if (pendingCount > samples[0].count) {
                                        pendingCount = samples[0].count;
                                    }
                                    if (sampleCount < 0) {
                                        sampleCount = 0;
                                    }
                                }
                                int firstSample = 0;
                                // Bytes for all channels of sampleCount frames, before any loop
                                // trimming.
                                int byteCount = byteCountFor(sampleCount) * samples.length;
                                // Drops the frames before loopStart. With pageCount 900, loopStart
                                // 1000 and 300 frames, writing starts at frame 100 and pageCount
                                // jumps to 1000. If every frame is before loopStart, pageCount
                                // advances and the packet is discarded.
                                if (looping && pageCount < loopStart) {
                                    int fullByteCount = byteCount;
                                    byteCount -= byteCountFor(loopStart - pageCount);
                                    if (byteCount <= 0) {
                                        pageCount += frameCountFor(fullByteCount);
                                        releaseArray(samples);
                                        samples = null;
                                        continue;
                                    }
                                    firstSample += loopStart - pageCount;
                                    pageCount = loopStart;
                                }
                                // While loops remain, or loopCount is negative for endless
                                // looping, and repeat is on, frames past loopEnd are cut; the
                                // minus one keeps the frame at loopEnd itself.
                                if (pageCount + sampleCount > loopEnd && (loopsDone < loopCount || loopCount < 0) &&
                                    repeatEnabled) {
                                    byteCount -= byteCountFor(pageCount + sampleCount - loopEnd - 1);
                                    if (byteCount <= 0) {
                                        releaseArray(samples);
                                        samples = null;
                                        continue;
                                    }
                                }
                                int channels = getChannelCount();
                                // When fewer source channels exist than output channels, the byte
                                // count grows in proportion; one source channel and two outputs
                                // double it. The extra channels reuse source data modulo
                                // getChannelCount2.
                                if (getChannelCount2() < getChannelCount()) {
                                    int extraChannels = getChannelCount() - getChannelCount2();
                                    byteCount += byteCount / getChannelCount2() * extraChannels;
                                }
                                Packet output = newPacket(byteCount);
                                // Writes one interleaved frame per step, all channels for a sample
                                // index before the next index.
                                for (int sampleIndex = firstSample; sampleIndex < sampleCount; sampleIndex++) {
                                    boolean skip = looping;
                                    if (loopCount != 0) {
                                        // Reaching loopStart the first time records the packet
                                        // index and the packet's position on its page, which later
                                        // passes use to skip straight to it, and ends seeking
                                        // mode.
                                        if (pageCount == loopStart) {
                                            if (firstPacket < 0) {
                                                firstPacket = packetIndex;
                                                skipCount = packetNumber;
                                            }
                                            looping = false;
                                        }
                                        if (pageCount == loopEnd && lastLoopPacket < 0) {
                                            lastLoopPacket = packetIndex;
                                        }
                                        if (pageCount > loopEnd && (loopsDone < loopCount || loopCount < 0) &&
                                            repeatEnabled) {
                                            skip = true;
                                        }
                                    }
                                    // A frame is written unless skip is set and it lies outside
                                    // [loopStart, loopEnd]; a skipped frame still advances the
                                    // counters, and skipping more than pageSamples frames on a
                                    // page throws.
                                    if (!skip || pageCount >= loopStart &&
                                                 pageCount <= loopEnd) {
                                        for (int channel = 0; channel <
                                                             channels; channel++) {
                                            float f;
                                            if (channel < samples.length) {
                                                f = samples[channel].data[sampleIndex];
                                            } else {
                                                f = samples[channel % getChannelCount2()].data[sampleIndex];
                                            }
                                            // The output format picks the conversion and scriptOps
                                            // picks the byte order of 16-bit values; any other
                                            // displayMode writes no bytes for the frame.
                                            if (displayMode == DisplayMode.PCM_S16) {
                                                int value = floatToShort
                                                              (f);
                                                if (scriptOps == ActorScriptOps.LITTLE_ENDIAN) {
                                                    output.writeShortLE
                                                        (value, -400366908);
                                                } else {
                                                    output.writeShort
                                                        (value, 2094331970);
                                                }
                                            } else if (displayMode == DisplayMode.PCM_U16) {
                                                int value = toUnsigned16
                                                              (f);
                                                if (scriptOps == ActorScriptOps.LITTLE_ENDIAN) {
                                                    output.writeShortLE
                                                        (value, -649201580);
                                                } else {
                                                    output.writeShort
                                                        (value, -1529860348);
                                                }
                                            } else if (displayMode == DisplayMode.PCM_S8) {
                                                output.writeByte
                                                    (floatToByte(f), 1302373931);
                                            } else if (displayMode == DisplayMode.PCM_U8) {
                                                output.writeByte
                                                    (floatToUnsignedByte(f), 1302373931);
                                            }
                                        }
                                        pageCount++;
                                        samplesWritten++;
                                    } else {
                                        pageCount++;
                                        samplesWritten++;
                                        if (samplesWritten > pageSamples) {
                                            throw new RuntimeException();
                                        }
                                    }
                                }
                                synchronized (readyBuffers) {
                                    // Updated under the same lock as takeBytes, so the queued
                                    // amount matches the list contents.
                                    bufferedBytes += frameCountFor(output.position * -1961774223) / getChannelCount();
                                    readyBuffers.add(output);
                                }
                            }
                        } else if (isReady()) {
                            previousBlockSize = 0;
                            if (sampleBuffer == null || sampleBuffer != null &&
                                                    (sampleBuffer.length != channelCount || sampleBuffer[0].count != longBlockSize)) {
                                if (sampleBuffer != null) {
                                    releaseArray(sampleBuffer);
                                }
                                sampleBuffer = createBuffers
                                                   (channelCount, longBlockSize);
                            }
                        }
                        // Samples are released after each packet; the continue paths above release
                        // them before leaving.
                        releaseArray(samples);
                        samples = null;
                    }
                }
                // Advances past the whole page and removes its length from the unparsed count.
                currentBuffer.position = pageEnd *
                                              -384389743;
                bufferedBytes2 -= pageEnd - pageStart;
            } else {
                // Under 27 bytes remain: all of them become trailing bytes so the next append
                // rewinds over them, and parsing stops.
                if (currentBuffer != null) {
                    trailingBytes = bufferedBytes2;
                    currentBuffer.position += bufferedBytes2 * -384389743;
                }
                packetActive = false;
                return;
            }
        }
    }

    /**
     * Scales to 16-bit range and clamps; the cast truncates toward zero, so 0.5 gives 16383, -0.5
     * gives -16383 and 1.5 gives 49150, clamped to 32767.
     */
    int floatToShortSigned(float f) {
        int i = (int)(f * 32767.0F);
        if (i > 32767) {
            i = 32767;
        } else if (i < -32768) {
            i = -32768;
        }
        return i;
    }

    int floatToShortSignedAlt(float f) {
        int i = (int)(f * 32767.0F);
        if (i > 32767) {
            i = 32767;
        } else if (i < -32768) {
            i = -32768;
        }
        return i;
    }

    /**
     * Number of bits needed to hold a positive value: 5 takes three shifts to reach 0 and gives 3;
     * zero or a negative value gives 0.
     */
    int bitLength2(int i) {
        int j = 0;
        for (; i > 0; i >>= 1) {
            j++;
        }
        return j;
    }

    /**
     * Offsets the scaled value by 32768 for unsigned 16-bit: 0.0 gives 32768, -1.0 gives 1, and
     * results are clamped to 0..65535.
     */
    int floatToUnsignedShort2(float f) {
        int i = (int)(f * 32767.0F + 32768.0F);
        if (i > 65535) {
            i = 65535;
        } else if (i < 0) {
            i = 0;
        }
        return i;
    }

    /**
     * Gain is stored before the format check, so it stays set even when the check throws.
     */
    @Override
    public void setFormat
        (int i, DisplayMode displaymode, ActorScriptOps actorscriptops, int gain) {
        this.gain = gain;
        if (isSupportedFormat(i, displaymode, actorscriptops)) {
            displayMode = displaymode;
            scriptOps = actorscriptops;
        } else {
            throw new RuntimeException("");
        }
    }

    /**
     * Scales to 8-bit range and clamps: 0.5 gives 63 and -2.0 gives -254, clamped to -128.
     */
    int floatToSignedByte(float f) {
        int i = (int)(f * 127.0F);
        if (i > 127) {
            i = 127;
        } else if (i < -128) {
            i = -128;
        }
        return i;
    }

    int floatToSignedByteAlt(float f) {
        int i = (int)(f * 127.0F);
        if (i > 127) {
            i = 127;
        } else if (i < -128) {
            i = -128;
        }
        return i;
    }

    int floatToSignedByteAlt2(float f) {
        int i = (int)(f * 127.0F);
        if (i > 127) {
            i = 127;
        } else if (i < -128) {
            i = -128;
        }
        return i;
    }

    int floatToSignedByteAlt3(float f) {
        int i = (int)(f * 127.0F);
        if (i > 127) {
            i = 127;
        } else if (i < -128) {
            i = -128;
        }
        return i;
    }

    int floatToSignedByteAlt4(float f) {
        int i = (int)(f * 127.0F);
        if (i > 127) {
            i = 127;
        } else if (i < -128) {
            i = -128;
        }
        return i;
    }

    /**
     * Unsigned 8-bit with offset 128: 0.0 gives 128, 1.0 gives 255, and anything below -1.0 clamps
     * to 0.
     */
    int floatToUnsignedByte2(float f) {
        int i = (int)(f * 127.0F + 128.0F);
        if (i > 255) {
            i = 255;
        } else if (i < 0) {
            i = 0;
        }
        return i;
    }

    void setState2(PlaybackState playbackstate) {
        state = playbackstate;
    }

    /**
     * Fills a buffer sized by byteCountFor(i) from the front of readyBuffers, taking whole chunks
     * until the request is met. A partly used chunk is compacted and put back at the front; for
     * example, a 1000-byte chunk against a 400-byte need leaves 600 bytes moved to offset 0.
     * bufferedBytes is reduced for each removed chunk and restored for the leftover.
     */
    Packet takeBytes(int i) {
        Packet result = newPacket(byteCountFor(i));
        int remaining = i;
        synchronized (readyBuffers) {
            while (!readyBuffers.isEmpty()) {
                Packet chunk = (Packet) readyBuffers.remove(0);
                bufferedBytes -= frameCountFor(chunk.position * -1961774223) / getChannelCount();
                int maxBytes = byteCountFor(remaining);
                int count = chunk.position * -1961774223 < maxBytes ? chunk.position * -1961774223 : maxBytes;
                result.writeBytes(chunk.data, 0, count, 982841813);
                remaining -= frameCountFor(count);
                int leftover = chunk.position * -1961774223 - count;
                if (leftover != 0) {
                    System.arraycopy(chunk.data, count, chunk.data, 0, leftover);
                    chunk.position = leftover * -384389743;
                    bufferedBytes += frameCountFor(leftover) / getChannelCount();
                    readyBuffers.add(0, chunk);
                } else {
                    chunk.release((byte)1);
                }
                if (remaining <= 0) {
                    break;
                }
            }
            // Once the queue is empty while stopping, the state moves to STOPPED, so the final
            // drain by the consumer marks the stop.
            if (readyBuffers.isEmpty() && getState3() == PlaybackState.STOPPING) {
                setState2(PlaybackState.STOPPED);
            }
            return result;
        }
    }

    void clearScratch() {
        scratchBuffer = null;
    }

    Packet createBuffer(int i) {
        return new Packet(i, true);
    }

    Packet createBufferAlt(int i) {
        return new Packet(i, true);
    }

    int bufferedCount() {
        return bufferedBytes;
    }

    int bufferedCountAlt() {
        return bufferedBytes;
    }

    int bufferedCountAlt2() {
        return bufferedBytes;
    }

    @Override
    public ActorScriptOps getSampleOrder() {
        return scriptOps;
    }

    /**
     * Reads the codebook count as 8 bits plus one, giving 1 to 256. The labeled do-while(false)
     * lets a cache hit break out past the read-and-store path.
     */
    void loadFilterTable() {
        int i = readBitsFast(8) + 1;
        Iterator iterator = decodeSetups.iterator();
        decode:
        do {
            // reuse cached codebooks from a stream with the same setup
            while (iterator.hasNext()) {
                DecodeSetup setup = (DecodeSetup)iterator.next();
                // A cached setup is reused only when mode and version are both zero and its
                // codebook count, channel count, sample rate and floor count all match; each
                // shared codebook is then attached to this instance.
                if (setup.mode == 0 && setup.version == 0 && setup.codebooks.length == i &&
                    (setup.channelCount == channelCount) && setup.sampleRate == sampleRate &&
                    setup.floorCount == floorCount) {
                    codebooks = setup.codebooks;
                    for (int index = 0; index <
                                             codebooks.length; index++) {
                        codebooks[index].attach(this);
                    }
                    break decode;
                }
            }
            codebooks = new Codebook[i];
            for (int index = 0; index < i; index++) {
                if (codebooks[index] == null) {
                    codebooks[index] = new Codebook();
                }
                codebooks[index].read(this);
            }
            // Stores the newly read codebooks with this stream's parameters, so later streams with
            // the same setup skip reading them.
            DecodeSetup setup = new DecodeSetup
                                  (channelCount, sampleRate, blockSize, blockLimit,
                                   floorCount, codebooks);
            decodeSetups.add(setup);
        } while (false);
    }

    @Override
    public synchronized boolean isStopped() {
        return stopped;
    }

    /**
     * Returns early while paused, finished, or holding more than latencyLimit seconds after a
     * stop, and only then decodes.
     */
    void pump2() {
        if (getState3() == PlaybackState.PAUSED) {
            return;
        }
        if (getState3() == PlaybackState.FINISHED) {
            return;
        }
        if (stopped && bufferedBytes / getSampleRate() > latencyLimit) {
            return;
        }
        if (!isActive()) {
            // When not active, the next pending packet is taken; with none left, FINISHED is set
            // and the listener is told once, and idleNotified blocks repeats until a new packet
            // arrives.
            Packet packet = pendingPackets != null && !pendingPackets.isEmpty() ? (Packet)pendingPackets.get(0) : null;
            if (packet == null) {
                if (!idleNotified) {
                    setState2(PlaybackState.FINISHED);
                    listener.onFinished(1434823542);
                    idleNotified = true;
                }
                return;
            }
            idleNotified = false;
            // packetActive is set before the packet is queued so that page parsing may run on the
            // new data.
            packetActive = true;
            pendingPackets.remove(0);
            queuePacket(packet);
        }
        decodeFrame();
    }
}
