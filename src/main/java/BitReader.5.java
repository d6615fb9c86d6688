/*
 * Decodes one audio packet of a Vorbis-style stream into per-channel PCM samples. decodeBlock
 * reads the mode and window flags from the packet bits and works out the left and right window
 * slopes. It then decodes residues per submap into outputBuffers, undoes channel coupling, applies
 * floors, and runs an in-place inverse transform with windowing. Finally it overlap-adds the
 * result with the tail kept from the previous packet. The previous block's buffers, size, overlap
 * and per-channel flags carry over between calls, so packets must arrive in stream order, and the
 * first audio packet only primes that state.
 */
import java.util.concurrent.atomic.AtomicReference;

/**
 * Header parsing and earlier decodeBlock calls fill these fields, and each decodeBlock call reads
 * and rewrites them, so one instance follows one stream position.
 */
public class BitReader implements SampleDecoder {
    int channelCount;
    Sample longWindowSample;
    int shortBlockSize;
    int longBlockSize;
    VorbisResidue[] residues;
    VorbisResidueSetup[] residueSetups;
    boolean[] blockFlags;
    int[] mappingIndexes;
    /**
     * Transformed buffers of the last block, one per channel; the part from half the previous
     * block size onward is added into the next block's output.
     */
    Sample[] previousWindow;
    /**
     * Zero until a first audio block is decoded, which makes decodeBlock return no samples for
     * that block.
     */
    int previousBlockSize;
    /**
     * Length of the previous block's right slope region past its midpoint, e.g. 576 for a 2048
     * block with a cleared right flag and 256 short blocks, or 1024 when the flag was set.
     */
    int previousOverlap;
    /**
     * Copy of the previous block's channelActive; a set entry keeps that channel's old tail out of
     * the overlap-add.
     */
    boolean[] previousNoDecode;
    /**
     * Working buffers rewritten in place each block, then swapped with previousWindow so both
     * array sets are reused.
     */
    Sample[] outputBuffers;
    /**
     * Short blocks use shortWindowA, shortRotation and longRotation, and long blocks use
     * longWindowA, longWindowB and longWindowSample, as butterfly twiddles, final rotation and
     * post-reorder rotation respectively.
     */
    Sample shortWindowA;
    Sample longRotation;
    Sample longWindowA;
    Sample longWindowB;
    /**
     * Index tables for the bit-reversal swap; entry k gives the 8-sample group that group k trades
     * places with.
     */
    int[] shortBitReverse;
    int[] longBitReverse;
    Sample shortRotation;
    FloorState[] floorStates;
    /**
     * True where the channel's floor reports non-empty, then cleared for both members of a
     * coupling pair if either is false.
     */
    boolean[] channelActive;
    boolean[] residueFlags;

    /**
     * Returns false for header packets or packets running past the array end, true after an audio
     * packet, with result set to the per-channel output or null for the first audio packet.
     */
    boolean decodeBlock(byte[] data, int offset, int length, AtomicReference result) {
        if (data == null) {
            throw new RuntimeException("");
        }
        if (offset + length > data.length) {
            return false;
        }
        setPacketData(data, offset);
        // A set first bit marks a header packet, which is parsed instead of decoded.
        if (readFlag() != 0) {
            parseHeader(data, offset);
            return false;
        }
        // Audio packets need the headers parsed first, which isReady checks.
        if (!isReady()) {
            throw new RuntimeException();
        }
        // Mode number, read with as many bits as bitLength gives for the highest mode index.
        int mode = readBitsFast(bitLength(mappingIndexes.length - 1));
        boolean isLongBlock = blockFlags[mode];
        int blockSize = isLongBlock ? longBlockSize : shortBlockSize;
        // Short blocks never read these flags; their zero values still take the full-slope
        // branches because isLongBlock is false.
        int leftFlag = 0;
        int rightFlag = 0;
        if (isLongBlock) {
            leftFlag = readFlag() != 0 ? 1 : 0;
            rightFlag = readFlag() != 0 ? 1 : 0;
        }
        int halfBlock = blockSize >> 1;
        // Bounds of the left and right window slopes
        int leftStart;
        int leftEnd;
        int leftLen;
        // A cleared flag narrows the slope to half a short block centred on the quarter point;
        // with 2048 and 256 this gives 448 to 576, length 128.
        if (isLongBlock && leftFlag == 0) {
            leftStart = (blockSize >> 2) - (shortBlockSize >> 2);
            leftEnd = (blockSize >> 2) + (shortBlockSize >> 2);
            leftLen = shortBlockSize >> 1;
        } else {
            // Otherwise the left slope covers the whole first half of the block.
            leftStart = 0;
            leftEnd = halfBlock;
            leftLen = blockSize >> 1;
        }
        int rightStart;
        int rightEnd;
        int rightLen;
        // Same rule mirrored about the three-quarter point; with 2048 and 256 this gives 1472 to
        // 1600.
        if (isLongBlock && rightFlag == 0) {
            rightStart = blockSize - (blockSize >> 2) - (shortBlockSize >> 2);
            rightEnd = blockSize - (blockSize >> 2) + (shortBlockSize >> 2);
            rightLen = shortBlockSize >> 1;
        } else {
            rightStart = halfBlock;
            rightEnd = blockSize;
            rightLen = blockSize >> 1;
        }
        VorbisResidueSetup mapping = residueSetups[mappingIndexes[mode]];
        if (channelActive == null || channelActive.length != channelCount) {
            channelActive = new boolean[channelCount];
        }
        // Without a channelSubmap table every channel uses submap 0's floor.
        for (int ch = 0; ch < channelCount; ch++) {
            int submap = mapping.channelSubmap != null ? mapping.channelSubmap[ch] : 0;
            int floorIndex = mapping.channelFloor[submap];
            channelActive[ch] = !floorStates[floorIndex].isEmpty(ch);
        }
        // If one side of a coupled pair has a false flag, both are cleared, so the pair is always
        // handled alike.
        for (int ch = 0; ch < mapping.subclassCount; ch++) {
            if (!channelActive[mapping.couplingAngle[ch]] || !channelActive[mapping.couplingMagnitude[ch]]) {
                channelActive[mapping.couplingAngle[ch]] = false;
                channelActive[mapping.couplingMagnitude[ch]] = false;
            }
        }
        if (residueFlags == null || residueFlags.length != channelCount) {
            residueFlags = new boolean[channelCount];
        }
        // For each submap, gather the flags of its channels in channel order; with no
        // channelSubmap the test is always true and every channel is included.
        for (int pair = 0; pair < mapping.pairCount; pair++) {
            int n = 0;
            for (int ch = 0; ch < channelCount; ch++) {
                if ((mapping.channelSubmap != null ? mapping.channelSubmap[ch] : pair) == pair) {
                    residueFlags[n++] = channelActive[ch];
                }
            }
            VorbisResidue residue = residues[mapping.pairResidue[pair]];
            Object unusedObject = null;
            Sample[] decoded;
            // Type 2 decodes all channels as one interleaved vector.
            if (residue.residueType == 2) {
                // Interleave all channels into one buffer for decoding
                Sample[] buffers = createBuffers(1, channelCount * blockSize);
                // Channel ch's sample k lands at k*channelCount+ch; with two channels, channel 1's
                // sample 3 goes to index 7.
                for (int k = 0; k < blockSize; k++) {
                    for (int ch = 0; ch < channelCount; ch++) {
                        try {
                            buffers[0].samples[k * channelCount + ch] = this.outputBuffers[ch].samples[k];
                        } catch (ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The residue length passed is half the block, matching the spectrum size.
                Sample[] decodedBuffers = residue.decodeResidue(buffers, blockSize >> 1, residueFlags);
                decoded = this.outputBuffers;
                // De-interleaves the decoded vector back into the per-channel buffers using the
                // same index formula.
                for (int k = 0; k < blockSize; k++) {
                    for (int ch = 0; ch < channelCount; ch++) {
                        try {
                            decoded[ch].samples[k] = decodedBuffers[0].samples[channelCount * k + ch];
                        } catch (ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    }
                }
                releaseArray(decodedBuffers);
                Object unusedObject1 = null;
            } else {
                decoded = residue.decodeResidue(this.outputBuffers, blockSize >> 1, residueFlags);
            }
            // With submaps, the decoded buffers are handed back in order to the channels of this
            // submap only.
            if (mapping.channelSubmap != null) {
                int next = 0;
                for (int ch = 0; ch < channelCount; ch++) {
                    if (mapping.channelSubmap[ch] == pair) {
                        this.outputBuffers[ch] = decoded[next++];
                    }
                }
            } else {
                // The old array goes to releaseArray only when the residue returned a different
                // one, so buffers still in use are never released.
                if (this.outputBuffers != decoded) {
                    releaseArray(this.outputBuffers);
                }
                this.outputBuffers = decoded;
            }
        }
        // Undo channel coupling
        for (int ch = mapping.subclassCount - 1; ch >= 0; ch--) {
            // Pairs are undone in reverse declaration order; the locals keep the names given here.
            Sample magnitude = this.outputBuffers[mapping.couplingAngle[ch]];
            Sample angle = this.outputBuffers[mapping.couplingMagnitude[ch]];
            // Each sign case picks a rule: a=3,b=1 gives 3,2; a=3,b=-1 gives 2,3; a=-3,b=1 gives
            // -3,-2; a=-3,b=-1 gives -2,-3.
            for (int k = 0; k < magnitude.count; k++) {
                float a = magnitude.samples[k];
                float b = angle.samples[k];
                float c = a;
                float d = b;
                float e;
                float g;
                if (a > 0.0F) {
                    if (b > 0.0F) {
                        e = a;
                        g = a - b;
                    } else {
                        g = a;
                        e = a + b;
                    }
                } else if (b > 0.0F) {
                    e = a;
                    g = a + b;
                } else {
                    g = a;
                    e = a - b;
                }
                magnitude.samples[k] = e;
                angle.samples[k] = g;
            }
        }
        for (int ch = 0; ch < channelCount; ch++) {
            // For channels with a cleared flag the floor state is reset, then applied over half a
            // block of this channel's buffer.
            if (!channelActive[ch]) {
                int submap = mapping.channelSubmap != null ? mapping.channelSubmap[ch] : 0;
                int floorIndex = mapping.channelFloor[submap];
                floorStates[floorIndex].reset(ch);
                floorStates[floorIndex].apply(this.outputBuffers[ch], blockSize >> 1, ch);
            }
        }
        // Inverse MDCT and windowing per channel
        for (int ch = 0; ch < channelCount; ch++) {
            if (channelActive[ch]) {
                // Channels with a set flag skip the transform; only their upper half is zeroed.
                for (int k = blockSize >> 1; k < blockSize; k++) {
                    this.outputBuffers[ch].samples[k] = 0.0F;
                }
            } else {
                int half = blockSize >> 1;
                int quarter = blockSize >> 2;
                int eighth = blockSize >> 3;
                Sample buf = this.outputBuffers[ch];
                // The lower half is scaled by one half, and the upper half becomes its negated
                // mirror, so the buffer is antisymmetric before the butterflies.
                for (int k = 0; k < half; k++) {
                    buf.samples[k] *= 0.5F;
                }
                for (int k = half; k < blockSize; k++) {
                    buf.samples[k] = -buf.samples[blockSize - k - 1];
                }
                Sample second = isLongBlock ? longWindowA : shortWindowA;
                Sample third = isLongBlock ? longWindowB : shortRotation;
                Sample fourth = isLongBlock ? longWindowSample : longRotation;
                int[] bitReverse = isLongBlock ? longBitReverse : shortBitReverse;
                // First butterfly pass pairs samples from both ends and rotates the differences by
                // twiddles from the table chosen for this block size.
                for (int k = 0; k < quarter; k++) {
                    float a = buf.samples[4 * k] - buf.samples[blockSize - 4 * k - 1];
                    float b = buf.samples[4 * k + 2] - buf.samples[blockSize - 4 * k - 3];
                    float c = second.samples[2 * k];
                    float d = second.samples[2 * k + 1];
                    buf.samples[blockSize - 4 * k - 1] = a * c - b * d;
                    buf.samples[blockSize - 4 * k - 3] = a * d + b * c;
                }
                // Second pass combines the two halves eight samples at a time, reading twiddles
                // from the end of the same table.
                for (int k = 0; k < eighth; k++) {
                    float a = buf.samples[half + 3 + 4 * k];
                    float b = buf.samples[half + 1 + 4 * k];
                    float c = buf.samples[4 * k + 3];
                    float d = buf.samples[4 * k + 1];
                    buf.samples[half + 3 + 4 * k] = a + c;
                    buf.samples[half + 1 + 4 * k] = b + d;
                    float e = second.samples[half - 4 - 4 * k];
                    float g = second.samples[half - 3 - 4 * k];
                    buf.samples[4 * k + 3] = (a - c) * e - (b - d) * g;
                    buf.samples[4 * k + 1] = (b - d) * e + (a - c) * g;
                }
                int stages = MathUtil.floorLog2(blockSize - 1, (byte) 0);
                // Each later pass halves span and doubles the group count, stepping through the
                // twiddle table eight times faster per stage.
                for (int stage = 0; stage < stages - 3; stage++) {
                    int span = blockSize >> stage + 2;
                    int twiddleStep = 8 << stage;
                    for (int group = 0; group < 2 << stage; group++) {
                        int base1 = blockSize - span * 2 * group;
                        int base2 = blockSize - span * (2 * group + 1);
                        for (int j = 0; j < blockSize >> stage + 4; j++) {
                            int off = 4 * j;
                            float a = buf.samples[base1 - 1 - off];
                            float b = buf.samples[base1 - 3 - off];
                            float c = buf.samples[base2 - 1 - off];
                            float d = buf.samples[base2 - 3 - off];
                            buf.samples[base1 - 1 - off] = a + c;
                            buf.samples[base1 - 3 - off] = b + d;
                            float e = second.samples[j * twiddleStep];
                            float g = second.samples[j * twiddleStep + 1];
                            buf.samples[base2 - 1 - off] = (a - c) * e - (b - d) * g;
                            buf.samples[base2 - 3 - off] = (b - d) * e + (a - c) * g;
                        }
                    }
                }
                // Bit-reversal reordering
                for (int k = 1; k < eighth - 1; k++) {
                    int swap = bitReverse[k];
                    // Swapping only when k is below its partner exchanges each pair once; only the
                    // odd slots of each 8-sample group move.
                    if (k < swap) {
                        int offsetA = 8 * k;
                        int offsetB = 8 * swap;
                        float a = buf.samples[offsetA + 1];
                        buf.samples[offsetA + 1] = buf.samples[offsetB + 1];
                        buf.samples[offsetB + 1] = a;
                        float b = buf.samples[offsetA + 3];
                        buf.samples[offsetA + 3] = buf.samples[offsetB + 3];
                        buf.samples[offsetB + 3] = b;
                        float c = buf.samples[offsetA + 5];
                        buf.samples[offsetA + 5] = buf.samples[offsetB + 5];
                        buf.samples[offsetB + 5] = c;
                        float d = buf.samples[offsetA + 7];
                        buf.samples[offsetA + 7] = buf.samples[offsetB + 7];
                        buf.samples[offsetB + 7] = d;
                    }
                }
                // Compacts the odd-indexed results into the lower half.
                for (int k = 0; k < half; k++) {
                    buf.samples[k] = buf.samples[2 * k + 1];
                }
                // Scatters groups of four from the front into descending slots of the upper two
                // quarters.
                for (int k = 0; k < eighth; k++) {
                    buf.samples[blockSize - 1 - 2 * k] = buf.samples[4 * k];
                    buf.samples[blockSize - 2 - 2 * k] = buf.samples[4 * k + 1];
                    buf.samples[blockSize - quarter - 1 - 2 * k] = buf.samples[4 * k + 2];
                    buf.samples[blockSize - quarter - 2 - 2 * k] = buf.samples[4 * k + 3];
                }
                // Rotates mirrored pairs of the upper half by the chosen rotation table and
                // averages them.
                for (int k = 0; k < eighth; k++) {
                    float a = fourth.samples[2 * k];
                    float b = fourth.samples[2 * k + 1];
                    float c = buf.samples[half + 2 * k];
                    float d = buf.samples[half + 2 * k + 1];
                    float e = buf.samples[blockSize - 2 - 2 * k];
                    float g = buf.samples[blockSize - 1 - 2 * k];
                    float h = b * (c - e) + a * (d + g);
                    buf.samples[half + 2 * k] = (c + e + h) * 0.5F;
                    buf.samples[blockSize - 2 - 2 * k] = (c + e - h) * 0.5F;
                    float m = b * (d + g) - a * (c - e);
                    buf.samples[half + 2 * k + 1] = (d - g + m) * 0.5F;
                    buf.samples[blockSize - 1 - 2 * k] = (-d + g + m) * 0.5F;
                }
                // Final rotation writes the lower half from both ends inward, using the table
                // selected as third.
                for (int k = 0; k < quarter; k++) {
                    buf.samples[k] = buf.samples[2 * k + half] * third.samples[2 * k]
                            + buf.samples[2 * k + 1 + half] * third.samples[2 * k + 1];
                    buf.samples[half - 1 - k] = buf.samples[2 * k + half]
                            * third.samples[2 * k + 1]
                            - buf.samples[2 * k + 1 + half] * third.samples[2 * k];
                }
                // These four copies rearrange quarters into time order; each reads slots the
                // earlier ones have already filled.
                for (int k = 0; k < quarter; k++) {
                    buf.samples[blockSize - quarter + k] = -buf.samples[k];
                }
                for (int k = 0; k < quarter; k++) {
                    buf.samples[k] = buf.samples[quarter + k];
                }
                for (int k = 0; k < quarter; k++) {
                    buf.samples[quarter + k] = -buf.samples[quarter - k - 1];
                }
                for (int k = 0; k < quarter; k++) {
                    buf.samples[half + k] = buf.samples[blockSize - k - 1];
                }
                // Apply the window slopes
                for (int k = leftStart; k < leftEnd; k++) {
                    // The gain is sin(π/2·s²) with s rising along a sine quarter, so it grows from
                    // near 0 at leftStart to near 1 at leftEnd.
                    float a = (float) Math.sin((k - leftStart + 0.5) / leftLen * 0.5 * 3.141592653589793);
                    this.outputBuffers[ch].samples[k] *= (float) Math.sin(1.5707963267948966 * a * a);
                }
                for (int k = rightStart; k < rightEnd; k++) {
                    // The extra π/2 makes s fall, so the gain drops from near 1 at rightStart to
                    // near 0 at rightEnd.
                    float a = (float) Math.sin((k - rightStart + 0.5) / rightLen * 0.5 * 3.141592653589793 + 1.5707963267948966);
                    this.outputBuffers[ch].samples[k] *= (float) Math.sin(1.5707963267948966 * a * a);
                }
            }
        }
        // Overlap-add with the previous block
        Sample[] buffers = null;
        // With no previous block there is nothing to overlap, so result is set to null.
        if (previousBlockSize > 0) {
            // Addition binds before the shift, so output length is a quarter of both sizes summed;
            // 256 then 2048 gives 576.
            int count = previousBlockSize + blockSize >> 2;
            buffers = createBuffers(channelCount, count);
            for (int ch = 0; ch < channelCount; ch++) {
                // The previous block's samples from its midpoint onward fill the start of the
                // output.
                if (!previousNoDecode[ch]) {
                    for (int k = 0; k < previousOverlap; k++) {
                        int idx = (previousBlockSize >> 1) + k;
                        buffers[ch].samples[k] += this.previousWindow[ch].samples[idx];
                    }
                }
                if (!channelActive[ch]) {
                    for (int k = leftStart; k < blockSize >> 1; k++) {
                        // Current samples from leftStart up to the midpoint fill the output's end;
                        // with count 576, half 1024 and leftStart 448, indices run 0 to 575.
                        int idx = buffers[ch].count - (blockSize >> 1) + k;
                        buffers[ch].samples[idx] += this.outputBuffers[ch].samples[k];
                    }
                }
            }
        }
        // Swapping keeps the current transform as the next tail and reuses the old arrays as next
        // work buffers.
        Sample[] oldPrevious = this.previousWindow;
        this.previousWindow = this.outputBuffers;
        this.outputBuffers = oldPrevious;
        previousBlockSize = blockSize;
        previousOverlap = rightEnd - (blockSize >> 1);
        // Cloned because channelActive is reused and overwritten by the next call.
        previousNoDecode = channelActive.clone();
        result.set(buffers);
        return true;
    }

}
