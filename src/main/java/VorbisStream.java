/*
 * Turns raw Ogg byte buffers into interleaved PCM packets, with optional looping between two frame
 * positions. Incoming buffers are queued by queueSub, and pump feeds one pending buffer in.
 * decodeFrame then merges the queued buffers with any leftover partial page and walks each
 * complete page's lacing table. It decodes every segment through decodePacket and converts the
 * samples to the chosen sample format. The resulting packets go to completedPackets, which is
 * guarded by its own lock; pendingPackets is guarded the same way. reset2 clears the stream state,
 * either completely or just far enough to replay from the loop start.
 */
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Decodes an Ogg Vorbis stream page by page into PCM packets.
 * Packet positions are stored encoded: they are read with the factor -1961774223 and written with -384389743.
 */
public class VorbisStream implements AudioSource {
    /**
     * Static list of codebook setups that every instance shares; buildLayout reuses an entry only
     * when its shape matches and its lockCount and refCount are both zero.
     */
    static List setups = new ArrayList();
    int channelCount;
    int blockSize;
    int floorCount;
    Sample tailSample;
    boolean active;
    List pendingPackets = new ArrayList();
    DisplayMode displayMode;
    ActorScriptOps scriptOps;
    int packetCounter;
    int loopStart;
    int bufferedBytes;
    float bufferLimit;
    int shortBlockSize;
    int longBlockSize;
    Codebook[] codebooks;
    Sample[] residueSamples;
    boolean[] blockFlags;
    int[] blockIndices;
    Sample[] windowSamples;
    int previousBlockSize;
    int previousOverlap;
    boolean[] windowFlags;
    Sample[] channelSamples;
    Sample floorSample;
    int gain;
    Sample residueSample;
    Sample mdctSample;
    Sample outputSample;
    boolean configured;
    int[] floorTable;
    int[] residueTable;
    /**
     * Bit offset within buffer[bytePosition] for readBits2; each setBuffer variant sets it back to
     * zero.
     */
    int bitOffset;
    byte[] buffer;
    PacketBuffer currentPacket;
    /**
     * Count of unread bytes in currentPacket, starting at its position; decodeFrame subtracts each
     * page's length once the page has been consumed.
     */
    int bufferedBytes2;
    /**
     * Bytes of an incomplete page that were already passed over; the next decodeFrame rewinds by
     * this many bytes so the page is parsed again once more data arrives.
     */
    int trailingBytes;
    List completedPackets;
    int firstPacket;
    boolean loopEnabled;
    boolean throttled;
    int pageCount;
    /**
     * Number of loop passes wanted; a negative value means loop without limit, and 0 turns off the
     * loop-point handling in decodeFrame.
     */
    int loopCount;
    int lastLoopPacket;
    int packetIndex;
    boolean skipping;
    int blockLimit;
    int skipCount;
    int pendingCount;
    /**
     * Raw buffers added by queueSub and queueSubAlt; decodeFrame appends them all to currentPacket
     * and then releases them.
     */
    List queuedSubs = new ArrayList();
    int firstGranule;
    List starts;
    List lengths;
    int loopsDone;
    int resetCounter;
    AtomicReference decodeResult;
    boolean waiting;
    Sample scratchSample;
    int loopEnd;
    int sampleRate;
    /**
     * Sample pool shared by all streams and locked for every change to a Sample's inUse flag.
     */
    static ReferenceCache sampleCache = new ReferenceCache(524288, 1024);
    StreamListener listener;
    int bytePosition;

    /**
     * Works in two phases: it first merges the queued buffers into currentPacket, then parses
     * pages until the data runs out, active goes false, or throttling stops it. Incomplete pages
     * are left in place, and trailingBytes records how far to rewind on the next call.
     */
    synchronized void decodeFrame() {
        // By default the read position is kept; the rewind by trailingBytes comes later, at the
        // position update after the merge.
        int keptBytes = this.currentPacket != null ? this.currentPacket.position * -1961774223 : 0;
        int totalQueued = 0;
        for (PacketBuffer queued : (List<PacketBuffer>) this.queuedSubs) {
            totalQueued += queued.position * -1961774223;
        }
        if (this.currentPacket != null) {
            // Grow the working packet when the queued data does not fit behind the current position.
            if (this.currentPacket.data.length - this.currentPacket.position * -1961774223 < totalQueued) {
                // The new buffer holds the unread bytes and all queued bytes, so the partial page
                // moves to its start and keptBytes becomes trailingBytes, which rewinds the
                // position to 0.
                PacketBuffer grown = this.newPacket(totalQueued + this.bufferedBytes2);
                grown.copyFrom(this.currentPacket.data, this.currentPacket.position * -1961774223 - this.trailingBytes, this.bufferedBytes2, 1932181355);
                this.currentPacket.release((byte) 1);
                this.currentPacket = grown;
                keptBytes = this.trailingBytes;
            }
        } else {
            this.currentPacket = this.newPacket(totalQueued);
            this.bufferedBytes2 = 0;
            keptBytes = 0;
        }
        // Each queued buffer is copied whole and adds its length to bufferedBytes2; for example,
        // two buffers of 4096 bytes add 8192 unread bytes.
        for (PacketBuffer queued : (List<PacketBuffer>) this.queuedSubs) {
            this.currentPacket.copyFrom(queued.data, 0, queued.position * -1961774223, 202491540);
            this.bufferedBytes2 += queued.position * -1961774223;
            queued.release((byte) 1);
        }
        // Rewinds to the first byte of any partial page kept from the last call, so that page is
        // parsed from its header again.
        this.currentPacket.position = (keptBytes - this.trailingBytes) * -384389743;
        this.trailingBytes = 0;
        this.queuedSubs.clear();
        while (this.active && this.currentPacket.position * -1961774223 < this.currentPacket.data.length) {
            // Leaves active set, so after output has been consumed a later pump call resumes at
            // the same page.
            if (this.throttled && this.bufferedBytes / this.getSampleRate() > this.bufferLimit) {
                return;
            }
            // An Ogg page header is at least 27 bytes long.
            if (this.currentPacket == null || this.bufferedBytes2 < 27) {
                // Too few bytes for a header, so they are kept as trailing data and active is
                // cleared until pump supplies another buffer.
                if (this.currentPacket != null) {
                    this.trailingBytes = this.bufferedBytes2;
                    this.currentPacket.position += this.bufferedBytes2 * -384389743;
                }
                this.active = false;
                return;
            }
            int start = this.currentPacket.position * -1961774223;
            int extra = 0;
            int emitted = 0;
            if (!this.checkOggSignature(this.currentPacket)) {
                return;
            }
            // packetCounter counts pages since the last reset2, and reset2 sets it to -1.
            // firstGranule counts with it until the loop start has been reached for the first
            // time, which sets skipCount.
            ++this.packetCounter;
            if (this.skipCount < 0) {
                ++this.firstGranule;
            }
            this.starts.clear();
            this.lengths.clear();
            this.currentPacket.readByte(-1130636365);
            // After the signature come one byte that is not used and the header-type byte; the
            // four bytes that follow are joined little-endian into totalSize.
            int mode = this.currentPacket.readByte(-1130636365);
            int totalSize = this.currentPacket.readByte(-1130636365) & 255 | (this.currentPacket.readByte(-1130636365) & 255) << 8 | (this.currentPacket.readByte(-1130636365) & 255) << 16 | this.currentPacket.readByte(-1130636365) << 24;
            int budget = totalSize - extra;
            // Shifts the encoded position so that the next byte read is the segment count, which
            // sizes the lacing table.
            this.currentPacket.position -= 1855268592;
            int count = this.currentPacket.readUnsignedByte(-1130636365);
            int cursor = this.currentPacket.position * -1961774223;
            int end = cursor + count;
            // The lacing table runs past the data received so far, so the page is kept as trailing
            // data and parsing stops until more arrives.
            if (end > start + this.bufferedBytes2) {
                this.currentPacket.position = (start + this.bufferedBytes2) * -384389743;
                this.trailingBytes = this.currentPacket.position * -1961774223 - start;
                this.active = false;
            }
            int segStart = end;
            int segLen = 0;
            if (this.active) {
                // Walk the lacing values; a value below 255 ends a segment.
                for (int k = 0; k < count; ++k) {
                    // For example, lacing values 255, 255, 10 give one segment of 520 bytes. A
                    // final run of 255 values is never added to starts, so that segment is not
                    // decoded here.
                    int lace = this.currentPacket.data[cursor++] & 255;
                    end += lace;
                    segLen += lace;
                    if (end > start + this.bufferedBytes2) {
                        this.currentPacket.position = (start + this.bufferedBytes2) * -384389743;
                        this.trailingBytes = this.currentPacket.position * -1961774223 - start;
                        this.active = false;
                        break;
                    }
                    if (lace >= 255) continue;
                    this.starts.add(segStart);
                    this.lengths.add(segLen);
                    segStart = end;
                    segLen = 0;
                }
            }
            if (this.active) {
                int finalPos = end;
                int index = -1;
                Iterator iterator = this.starts.iterator();
                Iterator iterator1 = this.lengths.iterator();
                int skipped = 0;
                this.pendingCount = 0;
                while (iterator.hasNext()) {
                    Integer start1 = (Integer) iterator.next();
                    Integer length1 = (Integer) iterator1.next();
                    ++index;
                    // On a replay pass, the segments before the loop-start segment on pages before
                    // the loop-start page are skipped without decoding. For each such page,
                    // pageCount grows by budget once.
                    if (this.isReady() && this.skipping && this.packetCounter < this.firstGranule && index < this.skipCount) {
                        this.pageCount += skipped != 0 ? 0 : budget;
                        skipped = 1;
                        continue;
                    }
                    // The result holder is cleared first, so a failed decode cannot leave the
                    // previous packet's samples in it.
                    this.decodeResult.set(null);
                    boolean decoded = this.decodePacket(this.currentPacket.data, start1, length1, this.decodeResult);
                    Sample[] samples = (Sample[])(Sample[]) this.decodeResult.get();
                    if (decoded && (!this.skipping || this.packetCounter >= this.firstGranule || index >= this.skipCount)) {
                        if (samples != null) {
                            int count2 = samples[0].count;
                            this.resetCounter += count2;
                            // On a page whose header-type byte is 4, the output is trimmed so that
                            // the running frame total does not pass totalSize. For example, with
                            // totalSize 1000, a running total that moves from 900 to 1100 over 200
                            // frames gives pendingCount 100, and only 100 frames are kept.
                            if (this.resetCounter > totalSize && mode == 4) {
                                this.pendingCount = this.resetCounter - totalSize - this.pendingCount;
                                count2 -= this.pendingCount;
                                if (this.pendingCount > samples[0].count) {
                                    this.pendingCount = samples[0].count;
                                }
                                if (count2 < 0) {
                                    count2 = 0;
                                }
                            }
                            int startOffset = 0;
                            int blockBytes = this.byteCountFor(count2) * samples.length;
                            // Drops the frames before loopStart. For example, with pageCount 900,
                            // loopStart 1000 and 256 frames, startOffset is 100 and frames 100 to
                            // 255 are written.
                            if (this.skipping && this.pageCount < this.loopStart) {
                                int saved = blockBytes;
                                blockBytes -= this.byteCountFor(this.loopStart - this.pageCount);
                                if (blockBytes <= 0) {
                                    this.pageCount += this.frameCountFor(saved);
                                    this.releaseArray(samples);
                                    Object placeholder = null;
                                    continue;
                                }
                                startOffset += this.loopStart - this.pageCount;
                                this.pageCount = this.loopStart;
                            }
                            // While more loop passes remain, the bytes past loopEnd are subtracted
                            // so the packet is sized to stop at the loop end.
                            if (this.pageCount + count2 > this.loopEnd && (this.loopsDone < this.loopCount || this.loopCount < 0) && this.loopEnabled) {
                                blockBytes -= this.byteCountFor(this.pageCount + count2 - this.loopEnd - 1);
                                if (blockBytes <= 0) {
                                    this.releaseArray(samples);
                                    Object placeholder = null;
                                    continue;
                                }
                            }
                            int channels = this.getChannelCount();
                            // Adds room for the upmixed channels: one decoded channel with two
                            // output channels doubles blockBytes.
                            if (this.getChannelCount2() < this.getChannelCount()) {
                                int saved = this.getChannelCount() - this.getChannelCount2();
                                blockBytes += blockBytes / this.getChannelCount2() * saved;
                            }
                            PacketBuffer packet = this.newPacket(blockBytes);
                            for (int granule = startOffset; granule < count2; ++granule) {
                                boolean wasSkipping = this.skipping;
                                // Records the packet index and segment index of the loop start the
                                // first time it is reached, so later replay passes can skip
                                // straight to it.
                                if (this.loopCount != 0) {
                                    if (this.pageCount == this.loopStart) {
                                        if (this.firstPacket < 0) {
                                            this.firstPacket = this.packetIndex;
                                            this.skipCount = index;
                                        }
                                        this.skipping = false;
                                    }
                                    if (this.pageCount == this.loopEnd && this.lastLoopPacket < 0) {
                                        this.lastLoopPacket = this.packetIndex;
                                    }
                                    if (this.pageCount > this.loopEnd && (this.loopsDone < this.loopCount || this.loopCount < 0) && this.loopEnabled) {
                                        wasSkipping = true;
                                    }
                                }
                                // Frames outside the loop range still move pageCount and emitted
                                // forward, so positions stay aligned. An emitted count above the
                                // page budget throws.
                                if (wasSkipping && (this.pageCount < this.loopStart || this.pageCount > this.loopEnd)) {
                                    ++this.pageCount;
                                    if (++emitted > budget) {
                                        throw new RuntimeException();
                                    }
                                    continue;
                                }
                                // Missing channels repeat the decoded ones.
                                for (int channel = 0; channel < channels; ++channel) {
                                    int u16;
                                    int s16;
                                    float value;
                                    if (channel < samples.length) {
                                        value = samples[channel].samples[granule];
                                    } else {
                                        value = samples[channel % this.getChannelCount2()].samples[granule];
                                    }
                                    // displayMode picks the sample width and signedness. For the
                                    // 16-bit formats, INTERLEAVED writes a short and any other
                                    // scriptOps value writes an int.
                                    if (this.displayMode == DisplayMode.SHORT) {
                                        s16 = this.floatToShort(value);
                                        if (this.scriptOps == ActorScriptOps.INTERLEAVED) {
                                            packet.writeShort(s16, -2103187937);
                                            continue;
                                        }
                                        packet.writeInt(s16, -1319334993);
                                        continue;
                                    }
                                    if (this.displayMode == DisplayMode.UNSIGNED16) {
                                        u16 = this.toUnsigned16(value);
                                        if (this.scriptOps == ActorScriptOps.INTERLEAVED) {
                                            packet.writeShort(u16, -84178948);
                                            continue;
                                        }
                                        packet.writeInt(u16, -2076653306);
                                        continue;
                                    }
                                    if (this.displayMode == DisplayMode.BYTE) {
                                        packet.writeByte(this.floatToByte(value), 1302373931);
                                        continue;
                                    }
                                    if (this.displayMode != DisplayMode.UNSIGNED_BYTE) continue;
                                    packet.writeByte(this.floatToUnsignedByte(value), 1302373931);
                                }
                                ++this.pageCount;
                                ++emitted;
                            }
                            // bufferedBytes is the counter that the throttle checks in decodeFrame
                            // and pump compare against sampleRate; it grows by the packet's frame
                            // count divided by the channel count.
                            synchronized (this.completedPackets) {
                                this.bufferedBytes += this.frameCountFor(packet.position * -1961774223) / this.getChannelCount();
                                this.completedPackets.add(packet);
                            }
                        }
                    } else if (this.isReady()) {
                        // A packet that failed to decode or lies in the skipped region breaks the
                        // overlap chain. The previous block size is cleared, and the window
                        // buffers are made again if their channel count or length no longer
                        // matches channelCount x longBlockSize.
                        this.previousBlockSize = 0;
                        if (this.windowSamples == null || this.windowSamples != null && (this.windowSamples.length != this.channelCount || this.windowSamples[0].count != this.longBlockSize)) {
                            if (this.windowSamples != null) {
                                this.releaseArray(this.windowSamples);
                            }
                            this.windowSamples = this.createBuffers(this.channelCount, this.longBlockSize);
                        }
                    }
                    // The decoded samples were only needed for copying into the packet, so they go
                    // back to the pool on every path that reaches here.
                    this.releaseArray(samples);
                    Object placeholder = null;
                }
                // Moves to the byte after the page's last segment and takes the whole page out of
                // the unread count, so the next iteration begins at the next page header.
                this.currentPacket.position = finalPos * -384389743;
                this.bufferedBytes2 -= finalPos - start;
            }
        }
    }

    /**
     * Clears inUse under the pool lock, so obtainSample may hand the buffer out again and zero it.
     */
    void releaseSample(Sample sample) {
        if (sample == null) {
            return;
        }
        synchronized (sampleCache) {
            sample.inUse = false;
        }
    }

    void releaseSamples(Sample[] samples) {
        if (samples == null) {
            return;
        }
        for (int i = 0; i < samples.length; ++i) {
            this.releaseBuffer(samples[i]);
        }
    }

    /**
     * With false, all decoder buffers, tables, completed output and loop settings are freed or
     * reset. With true, completed output and configuration are kept, loopsDone goes up and
     * skipping is set, so decodeFrame replays up to the loop start without output.
     */
    synchronized void reset2(boolean reset) {
        if (!reset) {
            this.shortBlockSize = 0;
            this.longBlockSize = 0;
            this.blockFlags = null;
            this.blockIndices = null;
            this.releaseArray(this.residueSamples);
            this.residueSamples = null;
            this.releaseArray(this.windowSamples);
            this.windowSamples = null;
            this.previousBlockSize = 0;
            this.previousOverlap = 0;
            this.windowFlags = null;
            this.releaseArray(this.channelSamples);
            this.channelSamples = null;
            this.releaseBuffer(this.floorSample);
            this.releaseBuffer(this.scratchSample);
            this.releaseBuffer(this.residueSample);
            this.releaseBuffer(this.mdctSample);
            this.releaseBuffer(this.outputSample);
            this.releaseBuffer(this.tailSample);
            this.floorSample = null;
            this.scratchSample = null;
            this.residueSample = null;
            this.mdctSample = null;
            this.outputSample = null;
            this.tailSample = null;
            this.floorTable = null;
            this.residueTable = null;
        }
        this.resetCounter = 0;
        // Both modes drop all input not yet parsed: queued buffers, the working packet and pending
        // buffers, and they reset the position counters to their starting values.
        for (PacketBuffer queued : (List<PacketBuffer>) this.queuedSubs) {
            queued.release((byte) 1);
        }
        this.queuedSubs.clear();
        this.active = false;
        if (this.currentPacket != null) {
            synchronized (this.currentPacket) {
                this.currentPacket.release((byte) 1);
                this.currentPacket = null;
            }
        }
        this.bufferedBytes2 = 0;
        this.trailingBytes = 0;
        if (!reset) {
            synchronized (this.completedPackets) {
                Iterator iterator = this.completedPackets.iterator();
                while (iterator.hasNext()) {
                    PacketBuffer packet;
                    packet = (PacketBuffer)iterator.next();
                    packet.release((byte) 1);
                }
                this.completedPackets.clear();
            }
            this.bufferedBytes = 0;
        }
        synchronized (this.pendingPackets) {
            Iterator iterator = this.pendingPackets.iterator();
            while (iterator.hasNext()) {
                PacketBuffer packet;
                packet = (PacketBuffer)iterator.next();
                packet.release((byte) 1);
            }
            this.pendingPackets.clear();
        }
        this.waiting = false;
        this.pageCount = 0;
        this.packetIndex = -1;
        this.packetCounter = -1;
        if (!reset) {
            this.setDecoding(false);
            this.configured = false;
            this.loopStart = -1;
            this.loopEnd = -1;
            this.loopCount = 0;
            this.loopsDone = 0;
            this.firstPacket = -1;
            this.lastLoopPacket = -1;
            this.firstGranule = -1;
            this.skipCount = -1;
            this.skipping = false;
            this.loopEnabled = false;
        } else {
            ++this.loopsDone;
            this.skipping = true;
        }
    }

    void clearBuffer() {
        this.buffer = null;
    }

    @Override
    public void suspend() {
        // Moves to FLUSHING only from IDLE, NEW or RUNNING; in any other state the call does
        // nothing.
        if (this.getState3() != PlaybackState.IDLE && this.getState3() != PlaybackState.NEW && this.getState3() != PlaybackState.RUNNING) {
            return;
        }
        this.setState2(PlaybackState.FLUSHING);
        this.completeDrain();
    }

    void finish() {
        // Does nothing while draining. Otherwise it runs one step and turns a FLUSHING state back
        // to RUNNING.
        if (this.getState3() == PlaybackState.DRAINING) {
            return;
        }
        this.step();
        if (this.getState3() == PlaybackState.FLUSHING) {
            this.setState2(PlaybackState.RUNNING);
        }
    }

    void queueSub(PacketBuffer packet) {
        this.queuedSubs.add(packet);
    }

    void queueSubAlt(PacketBuffer packet) {
        this.queuedSubs.add(packet);
    }

    @Override
    public int getPosition() {
        return this.getBufferedSamples();
    }

    boolean hasPendingData() {
        return this.active;
    }

    @Override
    public int getChannelCount() {
        if (this.configured) {
            // Reports the larger of getChannelCount2 and gain; for example, a mono decode with
            // gain 2 gives two output channels. It throws if the stream is not configured.
            return this.getChannelCount2() < this.gain ? this.gain : this.getChannelCount2();
        }
        throw new RuntimeException("");
    }

    void pump() {
        // No work is done while idle, while starved, or while throttling says enough output is
        // already buffered.
        if (this.getState3() == PlaybackState.IDLE) {
            return;
        }
        if (this.getState3() == PlaybackState.STARVED) {
            return;
        }
        if (this.throttled && this.bufferedBytes / this.getSampleRate() > this.bufferLimit) {
            return;
        }
        // When no page data is active, the oldest pending buffer is taken. If none is left, the
        // state becomes STARVED and the listener is signalled once, and the waiting flag blocks
        // repeated signals until a buffer arrives.
        if (!this.isActive()) {
            PacketBuffer packet = null;
            if (this.pendingPackets != null) {
                synchronized (this.pendingPackets) {
                    if (!this.pendingPackets.isEmpty()) {
                        packet = (PacketBuffer)this.pendingPackets.remove(0);
                    }
                }
            }
            if (packet == null) {
                if (!this.waiting) {
                    this.setState2(PlaybackState.STARVED);
                    this.listener.signal(1236098817);
                    this.waiting = true;
                }
                return;
            }
            this.waiting = false;
            this.active = true;
            this.queuePacket(packet);
        }
        this.decodeFrame();
    }

    boolean isActive2() {
        return this.active;
    }

    // Checks for the "OggS" capture pattern.
    boolean isOggPage(PacketBuffer packet) {
        // Reads four bytes, so the packet's position moves even when the check fails; because &&
        // stops early, it moves by fewer bytes when a mismatch comes first.
        if (packet.readByte(-1130636365) == 79 && packet.readByte(-1130636365) == 103 && packet.readByte(-1130636365) == 103 && packet.readByte(-1130636365) == 83) {
            return true;
        }
        return false;
    }

    // Unpacks a Vorbis packed float: 21-bit mantissa, 10-bit biased exponent, sign bit.
    float unpackFloat(int raw) {
        // The mantissa is bits 0 to 20 and the exponent is bits 21 to 30. For example, exponent
        // 788 with mantissa 3 gives 3.0, and setting the sign bit gives -3.0.
        int mantissa = raw & 0x1fffff;
        int sign = raw & 0x80000000;
        int exponent = (raw & 0x7fe00000) >> 21;
        if (sign != 0) {
            mantissa = -mantissa;
        }
        return (float)((double) mantissa * Math.pow(2.0, (double)(exponent - 788)));
    }

    boolean checkOggSignature2(PacketBuffer packet) {
        if (packet.readByte(-1130636365) == 79 && packet.readByte(-1130636365) == 103 && packet.readByte(-1130636365) == 103 && packet.readByte(-1130636365) == 83) {
            return true;
        }
        return false;
    }

    void releaseArray(Sample[] samples) {
        if (samples == null) {
            return;
        }
        for (int i = 0; i < samples.length; ++i) {
            this.releaseBuffer(samples[i]);
        }
    }

    @Override
    public void end() {
        // Always clears the full state, then goes to IDLE if it was flushing and to NEW otherwise.
        if (this.getState3() != PlaybackState.FLUSHING) {
            this.resetState(false);
            this.setState2(PlaybackState.NEW);
        } else {
            this.resetState(false);
            this.setState2(PlaybackState.IDLE);
        }
    }

    // Checks for a header of the given type followed by "vorbis".
    boolean isVorbisHeader2(byte[] bytes, int offset, int first) {
        // Needs seven bytes from offset onward; a shorter array makes the index checks throw.
        if (bytes[offset] != first) {
            return false;
        }
        if (bytes[offset + 1] == 118 && bytes[offset + 2] == 111 && bytes[offset + 3] == 114 && bytes[offset + 4] == 98 && bytes[offset + 5] == 105 && bytes[offset + 6] == 115) {
            return true;
        }
        return false;
    }

    int toSample(float value) {
        // Maps -1..1 to 0..255 around 128: 0.0 gives 128, 1.0 gives 255, -1.0 gives 1, and 2.0
        // (382) is clamped to 255.
        int scaled = (int)(value * 127.0F + 128.0F);
        if (scaled > 255) {
            return 255;
        }
        if (scaled < 0) {
            return 0;
        }
        return scaled;
    }

    boolean isVorbisHeaderAlt(byte[] bytes, int offset, int first) {
        if (bytes[offset] != first) {
            return false;
        }
        if (bytes[offset + 1] == 118 && bytes[offset + 2] == 111 && bytes[offset + 3] == 114 && bytes[offset + 4] == 98 && bytes[offset + 5] == 105 && bytes[offset + 6] == 115) {
            return true;
        }
        return false;
    }

    float unpackFloatAlt(int raw) {
        int mantissa = raw & 0x1fffff;
        int sign = raw & 0x80000000;
        int exponent = (raw & 0x7fe00000) >> 21;
        if (sign != 0) {
            mantissa = -mantissa;
        }
        return (float)((double) mantissa * Math.pow(2.0, (double)(exponent - 788)));
    }

    int getBytePosition2() {
        return this.bytePosition;
    }

    int getRate() {
        // The rate can be read only once isReady is true; before that the call throws.
        if (this.isReady()) {
            return this.sampleRate;
        }
        throw new RuntimeException("");
    }

    int getBytePositionAlt() {
        return this.bytePosition;
    }

    void setBuffer(byte[] buffer, int bytePosition) {
        this.buffer = buffer;
        this.bytePosition = bytePosition;
        this.bitOffset = 0;
    }

    // Reuses a free cached sample of exactly the requested size, else the smallest larger one, else allocates.
    Sample obtainSample(int count) {
        // Scans the cache from peekLast through getAny and stops at the first free entry of
        // exactly count floats. For example, asking for 256 with free entries of 512 and 300
        // returns the 300-float one.
        synchronized (sampleCache) {
            Object placeholder = null;
            Sample sample = (Sample)sampleCache.peekLast((byte) 109);
            Sample candidate = null;
            int bestLength = count;
            while (sample != null) {
                if (sample.samples.length > count && !sample.inUse && (candidate == null || sample.samples.length < bestLength)) {
                    candidate = sample;
                    bestLength = candidate.samples.length;
                }
                if (sample.samples.length == count && !sample.inUse) {
                    break;
                }
                sample = (Sample)sampleCache.getAny(1467007427);
            }
            if (sample == null) {
                sample = candidate;
            }
            if (sample == null) {
                sample = new Sample(this);
                int index = 0;
                int found = 0;
                // Looks for the lowest cache key below 1000 that is free and uses it as the new
                // sample's key, with a cost of four bytes per float.
                while (found == 0 && index < 1000) {
                    if (sampleCache.get(index) != null) {
                        ++index;
                        continue;
                    }
                    found = 1;
                }
                sample.length = index;
                float[] samples = new float[count];
                sample.samples = samples;
                sample.inUse = true;
                sample.count = count;
                if (sampleCache.getFreeSpace(1831586583) < count * 4) {
                }
                sampleCache.putSizedCore(sample, sample.length, samples.length * 4, 941711651);
            } else {
                // A reused sample is zeroed over its whole array, but count is set to the request,
                // so samples.length may be larger than count.
                for (int index = 0; index < sample.samples.length; ++index) {
                    sample.samples[index] = 0.0f;
                }
                sample.count = count;
            }
            sample.inUse = true;
            return sample;
        }
    }

    void setBufferAlt(byte[] buffer, int bytePosition) {
        this.buffer = buffer;
        this.bytePosition = bytePosition;
        this.bitOffset = 0;
    }

    // Reads bits least significant first.
    int readBits2(int bits) {
        int result = 0;
        int shift = 0;
        // Takes whole remaining byte chunks, lowest bits first. For example, with bitOffset 3 and
        // a request for 7 bits, the top 5 bits of the current byte become result bits 0 to 4, then
        // 2 bits of the next byte become bits 5 and 6, and bitOffset ends at 2.
        while (bits >= 8 - this.bitOffset) {
            int chunk = 8 - this.bitOffset;
            result += (this.buffer[this.bytePosition] >> this.bitOffset & (1 << chunk) - 1) << shift;
            this.bitOffset = 0;
            ++this.bytePosition;
            shift += chunk;
            bits -= chunk;
        }
        if (bits > 0) {
            result += (this.buffer[this.bytePosition] >> this.bitOffset & (1 << bits) - 1) << shift;
            this.bitOffset += bits;
        }
        return result;
    }

    void setBufferSecond(byte[] buffer, int bytePosition) {
        this.buffer = buffer;
        this.bytePosition = bytePosition;
        this.bitOffset = 0;
    }

    synchronized void setDecoding(boolean throttled) {
        this.throttled = throttled;
    }

    // Shares codebooks with a cached setup of the same shape, or builds and caches new ones.
    void buildLayout() {
        // The count is an 8-bit field plus one, so it lies between 1 and 256.
        int count = this.readBitsFast(8) + 1;
        for (CodebookSetup setup : (List<CodebookSetup>) setups) {
            // A cached setup matches only on codebook count, channelCount, sampleRate and
            // floorCount, and it must be neither locked nor referenced.
            if (setup.lockCount != 0 || setup.refCount != 0 || setup.codebooks.length != count || setup.channelCount != this.channelCount || setup.sampleRate != this.sampleRate || setup.floorCount != this.floorCount) continue;
            this.codebooks = setup.codebooks;
            for (int j = 0; j < this.codebooks.length; ++j) {
                this.codebooks[j].attach(this);
            }
            return;
        }
        this.codebooks = new Codebook[count];
        for (int j = 0; j < count; ++j) {
            if (this.codebooks[j] == null) {
                this.codebooks[j] = new Codebook();
            }
            // Each new codebook is set up with this stream, and the finished set is added to the
            // shared list so that later streams of the same shape can reuse it.
            this.codebooks[j].setup(this);
        }
        CodebookSetup created = new CodebookSetup(this.channelCount, this.sampleRate, this.blockSize, this.blockLimit, this.floorCount, this.codebooks);
        setups.add(created);
    }
}
