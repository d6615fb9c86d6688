/*
 * Decodes Vorbis-style audio packets into per-channel float sample blocks and hands buffered PCM
 * bytes to playback. decodePacket reads a mode number from the packet bits and picks a long or
 * short block and its window edges. It then works out a per-channel flag from the floors, decodes
 * residues per submap and undoes magnitude/angle coupling. After that it runs floor decoding, the
 * inverse transform and windowing, and overlap-adds the result with the stored tail of the
 * previous block. That tail, its size, its overlap and its channel flags persist between calls, so
 * packets must be decoded in stream order. readBytes drains queued PacketBuffers under a lock on
 * packetQueue, while rewind, flush, reset and setPaused move the PlaybackState machine.
 */
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class BitReader implements AudioStream {
   int channelCount;
   Sample longTwiddleB;
   boolean ready;
   List pendingBlocks;
   PlaybackState state;
   DisplayMode displayMode;
   ActorScriptOps actorScriptOps;
   int bufferedBytes;
   float gain;
   int shortBlockSize;
   int longBlockSize;
   /**
    * Residue decoders, indexed through residueSetups[..].residueIndex for each submap.
    */
   VorbisResidue[] residues;
   VorbisResidueSetup[] residueSetups;
   /**
    * Indexed by mode number: true selects longBlockSize, false selects shortBlockSize.
    */
   boolean[] modeFlags;
   /**
    * Indexed by mode number and holding an index into residueSetups; its length also sets how many
    * bits the mode number takes.
    */
   int[] mappingModes;
   /**
    * Windowed output of the last decoded block; its upper part is the tail that the next packet
    * overlap-adds.
    */
   Sample[] previousSamples;
   int previousBlockSize;
   /**
    * Number of tail samples of previousSamples, counted from previousBlockSize/2, that the next
    * packet adds into its output.
    */
   int previousOverlap;
   /**
    * Copy of channelUsed from the last packet; a true entry skips that channel's tail in the next
    * overlap-add.
    */
   boolean[] previousDoNotDecode;
   Sample[] currentSamples;
   Sample shortTwiddleA;
   Sample shortTwiddleB;
   Sample longTwiddleA;
   Sample longSqrtTable;
   int[] shortBitReverse;
   int[] longBitReverse;
   PacketBuffer currentPacket;
   int bufferedBytes2;
   int trailingBytes;
   List packetQueue;
   boolean seeking;
   int pendingCount;
   List queueA;
   List queueB;
   AtomicReference pendingPacket;
   Sample shortSqrtTable;
   int sampleRate;
   FloorState[] floors;
   /**
    * Per-channel flag reused across packets and reallocated only when channelCount changes; false
    * entries get floor decoding and the inverse transform, true entries get their upper half
    * zeroed.
    */
   boolean[] channelUsed;
   /**
    * Scratch array filled per submap with the channelUsed flags of that submap's channels, packed
    * from index 0.
    */
   boolean[] couplingFlags;

   public BitReader(float gain) {
      this.pendingBlocks = new ArrayList();
      this.state = PlaybackState.IDLE;
      this.currentPacket = null;
      this.bufferedBytes2 = 0;
      this.trailingBytes = 0;
      this.packetQueue = new ArrayList();
      this.queueA = new ArrayList();
      this.queueB = new ArrayList();
      this.pendingPacket = new AtomicReference(null);
      this.pendingCount = 0;
      this.seeking = false;
      this.bufferedBytes = 0;
      this.channelUsed = null;
      this.couplingFlags = null;
      this.gain = gain;
      this.displayMode = DisplayMode.DEFAULT_MODE;
      this.actorScriptOps = ActorScriptOps.DEFAULT;
      // Runs last, after every list and default above has been set.
      this.resetState(false);
   }

   /**
    * Returns true with result set to the new output block, or to null when no earlier block
    * exists; returns false for header packets, short buffers and bad mode numbers, in which case
    * result is left untouched.
    */
   boolean decodePacket(byte[] data, int offset, int length, AtomicReference result) {
      if(data == null) {
         throw new RuntimeException("");
      } else if(offset + length > data.length) {
         return false;
      } else {
         this.setPacketData(data, offset);
         // A set first bit marks a header packet, which goes to parseHeader and yields no audio.
         if(this.readFlag() != 0) {
            this.parseHeader(data, offset);
            return false;
         } else if(!this.isReady()) {
            throw new RuntimeException();
         } else {
            // The bit count comes from the highest mode index through bitLength, so a larger mode
            // table means a wider field.
            int mode = this.readBitsFast(this.bitLength(this.mappingModes.length - 1));
            // An out-of-range mode returns before any decoder state changes, so the previous block
            // stays available for the next packet.
            if(mode < 0 || mode >= this.mappingModes.length || mode >= this.modeFlags.length) {
               return false;
            }

            boolean longBlock = this.modeFlags[mode];
            int blockSize = longBlock?this.longBlockSize:this.shortBlockSize;
            int previousWindowFlag = 0;
            int nextWindowFlag = 0;
            if(longBlock) {
               // Only long blocks carry the two flags telling whether the neighbouring blocks are
               // long; short blocks keep both at 0.
               previousWindowFlag = this.readFlag() != 0?1:0;
               nextWindowFlag = this.readFlag() != 0?1:0;
            }

            int halfBlock = blockSize >> 1;
            int leftWindowStart;
            int leftWindowEnd;
            int leftWindowSize;
            if(longBlock && previousWindowFlag == 0) {
               // When the previous block is short, the left slope is narrowed to the short size
               // and centred on the quarter point; for example, blockSize 2048 and shortBlockSize
               // 256 give start 448, end 576 and size 128.
               leftWindowStart = (blockSize >> 2) - (this.shortBlockSize >> 2);
               leftWindowEnd = (blockSize >> 2) + (this.shortBlockSize >> 2);
               leftWindowSize = this.shortBlockSize >> 1;
            } else {
               leftWindowStart = 0;
               leftWindowEnd = halfBlock;
               leftWindowSize = blockSize >> 1;
            }

            int rightWindowStart;
            int rightWindowEnd;
            int rightWindowSize;
            if(longBlock && nextWindowFlag == 0) {
               // Mirror of the left case: with the same sizes the right slope runs from 1472 to
               // 1600 with size 128.
               rightWindowStart = blockSize - (blockSize >> 2) - (this.shortBlockSize >> 2);
               rightWindowEnd = blockSize - (blockSize >> 2) + (this.shortBlockSize >> 2);
               rightWindowSize = this.shortBlockSize >> 1;
            } else {
               rightWindowStart = halfBlock;
               rightWindowEnd = blockSize;
               rightWindowSize = blockSize >> 1;
            }

            VorbisResidueSetup mapping = this.residueSetups[this.mappingModes[mode]];
            if(this.channelUsed == null || this.channelUsed.length != this.channelCount) {
               this.channelUsed = new boolean[this.channelCount];
            }

            for(int channel = 0; channel < this.channelCount; ++channel) {
               int submap = mapping.channelMap != null?mapping.channelMap[channel]:0;
               int floor = mapping.floorIndex[submap];
               // Without a channelMap every channel uses submap 0.
               this.channelUsed[channel] = !this.floors[floor].isUnused(channel);
            }

            // If either channel of a coupling pair is flagged false, both become false, so a pair
            // is always handled together below.
            for(int step = 0; step < mapping.subclassCount; ++step) {
               if(!this.channelUsed[mapping.magnitudes[step]] || !this.channelUsed[mapping.angles[step]]) {
                  this.channelUsed[mapping.magnitudes[step]] = false;
                  this.channelUsed[mapping.angles[step]] = false;
               }
            }

            if(this.couplingFlags == null || this.couplingFlags.length != this.channelCount) {
               this.couplingFlags = new boolean[this.channelCount];
            }

            for(int submap = 0; submap < mapping.pairCount; ++submap) {
               int flagCount = 0;

               for(int channel = 0; channel < this.channelCount; ++channel) {
                  // With no channelMap the test compares submap with itself, so every channel
                  // joins every submap.
                  if((mapping.channelMap != null?mapping.channelMap[channel]:submap) == submap) {
                     this.couplingFlags[flagCount++] = this.channelUsed[channel];
                  }
               }

               VorbisResidue residue = this.residues[mapping.residueIndex[submap]];
               Sample[] decoded;
               if(residue.residueType == 2) {
                  // Residue type 2 decodes all channels interleaved into one vector
                  Sample[] interleaved = this.newPacketSamples(1, this.channelCount * blockSize);

                  for(int index = 0; index < blockSize; ++index) {
                     for(int channel = 0; channel < this.channelCount; ++channel) {
                        try {
                           interleaved[0].samples[index * this.channelCount + channel] = this.currentSamples[channel].samples[index];
                        } catch (ArrayIndexOutOfBoundsException e) {
                           e.printStackTrace();
                        }
                     }
                  }

                  Sample[] residueOutput = residue.decodeResidue(interleaved, blockSize >> 1, this.couplingFlags);
                  // decoded aliases currentSamples, so the de-interleave below writes straight
                  // into the channel buffers.
                  decoded = this.currentSamples;

                  for(int index = 0; index < blockSize; ++index) {
                     for(int channel = 0; channel < this.channelCount; ++channel) {
                        try {
                           decoded[channel].samples[index] = residueOutput[0].samples[this.channelCount * index + channel];
                        } catch (ArrayIndexOutOfBoundsException e) {
                           e.printStackTrace();
                        }
                     }
                  }

                  // The single interleaved output buffer is handed back once its values are copied
                  // out.
                  this.releaseArray(residueOutput);
               } else {
                  decoded = residue.decodeResidue(this.currentSamples, blockSize >> 1, this.couplingFlags);
               }

               if(mapping.channelMap != null) {
                  int next = 0;

                  // decoded holds one entry per channel of this submap, in channel order, so next
                  // walks it while the loop picks those channels.
                  for(int channel = 0; channel < this.channelCount; ++channel) {
                     if(mapping.channelMap[channel] == submap) {
                        this.currentSamples[channel] = decoded[next++];
                     }
                  }
               } else {
                  // The old array is released only when the residue returned a different one, so a
                  // buffer is never released while still in use.
                  if(this.currentSamples != decoded) {
                     this.releaseArray(this.currentSamples);
                  }

                  this.currentSamples = decoded;
               }
            }

            // Undo the channel coupling (magnitude/angle)
            for(int step = mapping.subclassCount - 1; step >= 0; --step) {
               Sample magnitude = this.currentSamples[mapping.magnitudes[step]];
               Sample angle = this.currentSamples[mapping.angles[step]];

               for(int index = 0; index < magnitude.count; ++index) {
                  float magnitudeValue = magnitude.samples[index];
                  float angleValue = angle.samples[index];
                  float newMagnitude;
                  float newAngle;
                  if(magnitudeValue > 0.0F) {
                     if(angleValue > 0.0F) {
                        newMagnitude = magnitudeValue;
                        newAngle = magnitudeValue - angleValue;
                     } else {
                        newAngle = magnitudeValue;
                        newMagnitude = magnitudeValue + angleValue;
                     }
                  } else if(angleValue > 0.0F) {
                     newMagnitude = magnitudeValue;
                     newAngle = magnitudeValue + angleValue;
                  } else {
                     newAngle = magnitudeValue;
                     newMagnitude = magnitudeValue - angleValue;
                  }

                  magnitude.samples[index] = newMagnitude;
                  angle.samples[index] = newAngle;
               }
            }

            for(int channel = 0; channel < this.channelCount; ++channel) {
               if(!this.channelUsed[channel]) {
                  int submap = mapping.channelMap != null?mapping.channelMap[channel]:0;
                  int floor = mapping.floorIndex[submap];
                  // The floor is cleared for this channel before decoding half a block of values
                  // into the channel buffer.
                  this.floors[floor].clearChannel(channel);
                  this.floors[floor].decodeChannel(this.currentSamples[channel], blockSize >> 1, channel);
               }
            }

            for(int channel = 0; channel < this.channelCount; ++channel) {
               if(this.channelUsed[channel]) {
                  // Only the upper half is zeroed here; the lower half is left as the residue step
                  // wrote it.
                  for(int index = blockSize >> 1; index < blockSize; ++index) {
                     this.currentSamples[channel].samples[index] = 0.0F;
                  }
               } else {
                  // Inverse MDCT followed by windowing
                  int half = blockSize >> 1;
                  int quarter = blockSize >> 2;
                  int eighth = blockSize >> 3;
                  Sample buffer = this.currentSamples[channel];

                  // The first half is halved, then mirrored negated into the second half; with
                  // blockSize 8, slot 4 = -slot 3 and slot 7 = -slot 0.
                  for(int k = 0; k < half; ++k) {
                     buffer.samples[k] *= 0.5F;
                  }

                  for(int k = half; k < blockSize; ++k) {
                     buffer.samples[k] = -buffer.samples[blockSize - k - 1];
                  }

                  // All four tables must match the chosen block size, because every loop below
                  // indexes them by offsets derived from blockSize.
                  Sample twiddleA = longBlock?this.longTwiddleA:this.shortTwiddleA;
                  Sample sqrtTable = longBlock?this.longSqrtTable:this.shortSqrtTable;
                  Sample twiddleB = longBlock?this.longTwiddleB:this.shortTwiddleB;
                  int[] bitReverse = longBlock?this.longBitReverse:this.shortBitReverse;

                  // First rotation: each pair of differences taken across the block is turned by a
                  // (cos, sin) pair from twiddleA and written back to the top end.
                  for(int k = 0; k < quarter; ++k) {
                     float a = buffer.samples[4 * k] - buffer.samples[blockSize - 4 * k - 1];
                     float b = buffer.samples[4 * k + 2] - buffer.samples[blockSize - 4 * k - 3];
                     float cos = twiddleA.samples[2 * k];
                     float sin = twiddleA.samples[2 * k + 1];
                     buffer.samples[blockSize - 4 * k - 1] = a * cos - b * sin;
                     buffer.samples[blockSize - 4 * k - 3] = a * sin + b * cos;
                  }

                  // Sums go to the upper half and rotated differences to the lower odd slots,
                  // reading twiddleA backwards from half-4.
                  for(int k = 0; k < eighth; ++k) {
                     float a = buffer.samples[half + 3 + 4 * k];
                     float b = buffer.samples[half + 1 + 4 * k];
                     float c = buffer.samples[4 * k + 3];
                     float d = buffer.samples[4 * k + 1];
                     buffer.samples[half + 3 + 4 * k] = a + c;
                     buffer.samples[half + 1 + 4 * k] = b + d;
                     float cos = twiddleA.samples[half - 4 - 4 * k];
                     float sin = twiddleA.samples[half - 3 - 4 * k];
                     buffer.samples[4 * k + 3] = (a - c) * cos - (b - d) * sin;
                     buffer.samples[4 * k + 1] = (b - d) * cos + (a - c) * sin;
                  }

                  int log = BitMath.ilog(blockSize - 1, (byte)0);

                  // Each stage halves span, doubles the number of groups and the twiddle stride;
                  // with blockSize 256, stage 0 has span 64, 2 groups, stride 8 and 16 butterflies
                  // per group.
                  for(int stage = 0; stage < log - 3; ++stage) {
                     int span = blockSize >> stage + 2;
                     int stride = 8 << stage;

                     for(int group = 0; group < 2 << stage; ++group) {
                        int upper = blockSize - span * 2 * group;
                        int lower = blockSize - span * (2 * group + 1);

                        // Each butterfly stores the sum at the upper position and the rotated
                        // difference at the lower one, as in the earlier passes.
                        for(int k = 0; k < blockSize >> stage + 4; ++k) {
                           int step = 4 * k;
                           float a = buffer.samples[upper - 1 - step];
                           float b = buffer.samples[upper - 3 - step];
                           float c = buffer.samples[lower - 1 - step];
                           float d = buffer.samples[lower - 3 - step];
                           buffer.samples[upper - 1 - step] = a + c;
                           buffer.samples[upper - 3 - step] = b + d;
                           float cos = twiddleA.samples[k * stride];
                           float sin = twiddleA.samples[k * stride + 1];
                           buffer.samples[lower - 1 - step] = (a - c) * cos - (b - d) * sin;
                           buffer.samples[lower - 3 - step] = (b - d) * cos + (a - c) * sin;
                        }
                     }
                  }

                  // Swaps the odd slots of 8-sample groups into bit-reversed order; the k <
                  // reversed test makes each pair swap once instead of twice.
                  for(int k = 1; k < eighth - 1; ++k) {
                     int reversed = bitReverse[k];
                     if(k < reversed) {
                        int from = 8 * k;
                        int to = 8 * reversed;
                        float first = buffer.samples[from + 1];
                        buffer.samples[from + 1] = buffer.samples[to + 1];
                        buffer.samples[to + 1] = first;
                        float second = buffer.samples[from + 3];
                        buffer.samples[from + 3] = buffer.samples[to + 3];
                        buffer.samples[to + 3] = second;
                        float third = buffer.samples[from + 5];
                        buffer.samples[from + 5] = buffer.samples[to + 5];
                        buffer.samples[to + 5] = third;
                        float fourth = buffer.samples[from + 7];
                        buffer.samples[from + 7] = buffer.samples[to + 7];
                        buffer.samples[to + 7] = fourth;
                     }
                  }

                  // Gathers the odd slots into the first half; reading slot 2k+1 never hits a slot
                  // this loop has already overwritten.
                  for(int k = 0; k < half; ++k) {
                     buffer.samples[k] = buffer.samples[2 * k + 1];
                  }

                  for(int k = 0; k < eighth; ++k) {
                     buffer.samples[blockSize - 1 - 2 * k] = buffer.samples[4 * k];
                     buffer.samples[blockSize - 2 - 2 * k] = buffer.samples[4 * k + 1];
                     buffer.samples[blockSize - quarter - 1 - 2 * k] = buffer.samples[4 * k + 2];
                     buffer.samples[blockSize - quarter - 2 - 2 * k] = buffer.samples[4 * k + 3];
                  }

                  // twiddleB rotation combining each front pair with its mirrored pair at the back
                  // of the block, scaled by 0.5.
                  for(int k = 0; k < eighth; ++k) {
                     float cos = twiddleB.samples[2 * k];
                     float sin = twiddleB.samples[2 * k + 1];
                     float a = buffer.samples[half + 2 * k];
                     float b = buffer.samples[half + 2 * k + 1];
                     float c = buffer.samples[blockSize - 2 - 2 * k];
                     float d = buffer.samples[blockSize - 1 - 2 * k];
                     float rotatedA = sin * (a - c) + cos * (b + d);
                     buffer.samples[half + 2 * k] = (a + c + rotatedA) * 0.5F;
                     buffer.samples[blockSize - 2 - 2 * k] = (a + c - rotatedA) * 0.5F;
                     float rotatedB = sin * (b + d) - cos * (a - c);
                     buffer.samples[half + 2 * k + 1] = (b - d + rotatedB) * 0.5F;
                     buffer.samples[blockSize - 1 - 2 * k] = (-b + d + rotatedB) * 0.5F;
                  }

                  // Folds the upper half into the lower half using the paired entries of sqrtTable
                  // as weights.
                  for(int k = 0; k < quarter; ++k) {
                     buffer.samples[k] = buffer.samples[2 * k + half] * sqrtTable.samples[2 * k]
                           + buffer.samples[2 * k + 1 + half] * sqrtTable.samples[2 * k + 1];
                     buffer.samples[half - 1 - k] = buffer.samples[2 * k + half] * sqrtTable.samples[2 * k + 1]
                           - buffer.samples[2 * k + 1 + half] * sqrtTable.samples[2 * k];
                  }

                  for(int k = 0; k < quarter; ++k) {
                     // This must run before the next loop, which overwrites slots 0..quarter-1
                     // that are read here.
                     buffer.samples[blockSize - quarter + k] = -buffer.samples[k];
                  }

                  for(int k = 0; k < quarter; ++k) {
                     buffer.samples[k] = buffer.samples[quarter + k];
                  }

                  for(int k = 0; k < quarter; ++k) {
                     // Reads slots that the previous loop just filled, so these loops cannot be
                     // reordered.
                     buffer.samples[quarter + k] = -buffer.samples[quarter - k - 1];
                  }

                  for(int k = 0; k < quarter; ++k) {
                     // Copies from the top quarter written by the first unfolding loop, completing
                     // the time-domain block.
                     buffer.samples[half + k] = buffer.samples[blockSize - k - 1];
                  }

                  // Window value sin(pi/2 * sin^2(theta)) rises across the left slope; samples
                  // below leftWindowStart stay unscaled, but the overlap-add starts at
                  // leftWindowStart and never reads them.
                  for(int k = leftWindowStart; k < leftWindowEnd; ++k) {
                     float window = (float)Math.sin((k - leftWindowStart + 0.5) / leftWindowSize * 0.5 * 3.141592653589793);
                     this.currentSamples[channel].samples[k] *= (float)Math.sin(1.5707963267948966 * window * window);
                  }

                  for(int k = rightWindowStart; k < rightWindowEnd; ++k) {
                     // The added pi/2 turns the inner sine into a cosine, so this slope falls from
                     // near 1 to near 0 across the right window.
                     float window = (float)Math.sin((k - rightWindowStart + 0.5) / rightWindowSize * 0.5 * 3.141592653589793 + 1.5707963267948966);
                     this.currentSamples[channel].samples[k] *= (float)Math.sin(1.5707963267948966 * window * window);
                  }
               }
            }

            // Overlap-add with the previous block
            Sample[] output = null;
            // On the first packet after a reset there is no previous block, so output stays null
            // and only the state below is saved.
            if(this.previousBlockSize > 0) {
               // The addition binds before the shift, so this is (previous + current) / 4; 2048
               // and 256 give 576.
               int outputLength = this.previousBlockSize + blockSize >> 2;
               output = this.newPacketSamples(this.channelCount, outputLength);

               for(int channel = 0; channel < this.channelCount; ++channel) {
                  if(!this.previousDoNotDecode[channel]) {
                     for(int k = 0; k < this.previousOverlap; ++k) {
                        // The previous tail starts at its half point; a long previous block with a
                        // short next neighbour gives an overlap of 1600 - 1024 = 576.
                        int source = (this.previousBlockSize >> 1) + k;
                        output[channel].samples[k] += this.previousSamples[channel].samples[source];
                     }
                  }

                  if(!this.channelUsed[channel]) {
                     for(int k = leftWindowStart; k < blockSize >> 1; ++k) {
                        // The current block's rising half lands at the end of the output: with
                        // output count 576 and a 256 block, slots 0..127 go to 448..575.
                        int target = output[channel].count - (blockSize >> 1) + k;
                        output[channel].samples[target] += this.currentSamples[channel].samples[k];
                     }
                  }
               }
            }

            // Swapping reuses the old previous buffers as the next packet's work buffers instead
            // of allocating new ones.
            Sample[] swap = this.previousSamples;
            this.previousSamples = this.currentSamples;
            this.currentSamples = swap;
            this.previousBlockSize = blockSize;
            // The tail length kept for the next packet is how far the right window reaches past
            // the half point.
            this.previousOverlap = rightWindowEnd - (blockSize >> 1);
            // A copy is needed because channelUsed is overwritten by the next packet before this
            // flag is read.
            this.previousDoNotDecode = this.channelUsed.clone();
            result.set(output);
            return true;
         }
      }
   }

   @Override
   public void rewind() {
      // A paused stream returns to READY after the reset; every other state goes to IDLE.
      if(this.getState3() != PlaybackState.PAUSED) {
         this.resetState(false);
         this.setState2(PlaybackState.IDLE);
      } else {
         this.resetState(false);
         this.setState2(PlaybackState.READY);
      }

   }

   boolean isReady2() {
      return this.ready;
   }

   // Checks the packet type byte followed by the "vorbis" signature
   boolean hasVorbisSignature(byte[] data, int offset, int packetType) {
      // Reads seven bytes from offset, so the caller must ensure offset + 7 is within the array.
      return data[offset] != packetType?false:(data[offset + 1] != 118?false:(data[offset + 2] != 111?false:(data[offset + 3] != 114?false:(data[offset + 4] != 98?false:(data[offset + 5] != 105?false:data[offset + 6] == 115)))));
   }

   int floatToShort(float value) {
      // The cast truncates toward zero before clamping: 1.5 gives 49150, clamped to 32767, and
      // -1.0 gives -32767.
      int scaled = (int)(value * 32767.0F);
      return scaled > 32767 ? 32767 : (scaled < -32768 ? -32768 : scaled);
   }

   synchronized void enqueueBlock(PacketBuffer block) {
      // Adding any block moves the stream to QUEUED, whatever state it was in.
      this.pendingBlocks.add(block);
      this.setState2(PlaybackState.QUEUED);
   }

   int floatToByte(float value) {
      // 0.5 gives 63, and values beyond ±1 are clamped to 127 or -128.
      int scaled = (int)(value * 127.0F);
      return scaled > 127 ? 127 : (scaled < -128 ? -128 : scaled);
   }

   /**
    * Copies up to the byte size of frames from the front of packetQueue into a new packet, putting
    * any unused remainder back at the front.
    */
   PacketBuffer readBytes(int frames) {
      int byteCount = this.byteCountFor(frames);
      PacketBuffer packet = this.newPacket(byteCount);
      int remaining = frames;
      synchronized(this.packetQueue) {
         while(!this.packetQueue.isEmpty()) {
            PacketBuffer queued = (PacketBuffer)this.packetQueue.remove(0);
            // bufferedBytes is a per-channel frame count, so the frames of the removed buffer are
            // divided by the channel count.
            this.bufferedBytes -= this.frameCountFor(queued.length * -1961774223) / this.getChannelCount();
            int available = this.byteCountFor(remaining);
            // The scaled length product serves as the queued byte count; at most the bytes still
            // wanted are copied.
            int count = queued.length * -1961774223 < available?queued.length * -1961774223:available;
            packet.write(queued.data, 0, count, 1152879472);
            remaining -= this.frameCountFor(count);
            int leftover = queued.length * -1961774223 - count;
            if(leftover != 0) {
               // The unused bytes are shifted to the start of the same array and the buffer goes
               // back to the head of the queue, keeping stream order.
               System.arraycopy(queued.data, count, queued.data, 0, leftover);
               queued.length = leftover * -384389743;
               this.bufferedBytes += this.frameCountFor(leftover) / this.getChannelCount();
               this.packetQueue.add(0, queued);
            } else {
               queued.release((byte)1);
            }

            if(remaining <= 0) {
               break;
            }
         }

         // A draining stream becomes CLOSED once the queue has been emptied.
         if(this.packetQueue.isEmpty() && this.getState3() == PlaybackState.DRAINING) {
            this.setState2(PlaybackState.CLOSED);
         }

         return packet;
      }
   }

   int floatToUnsignedByte(float value) {
      // Offset by 128 so silence maps to 128; -1.0 gives 1 and 1.0 gives 255.
      int scaled = (int)(value * 127.0F + 128.0F);
      return scaled > 255 ? 255 : (scaled < 0 ? 0 : scaled);
   }

   int getBufferedSamples() {
      return this.bufferedBytes;
   }

   int floatToUnsignedShort(float value) {
      // Silence maps to 32768; 1.0 gives 32767 + 32768 = 65535, the top of the range.
      int scaled = (int)(value * 32767.0F + 32768.0F);
      return scaled > 65535 ? 65535 : (scaled < 0 ? 0 : scaled);
   }

   int getTotalSamples() {
      // Returns the sampleRate field and is only valid after setup has made the reader ready.
      if(this.isReady()) {
         return this.sampleRate;
      } else {
         throw new RuntimeException("");
      }
   }

   @Override
   public void setPaused(boolean paused) {
      // Unpausing calls end(); pausing only acts on a CLOSED stream, resetting it with true and
      // re-queueing it, and does nothing in any other state.
      if(!paused) {
         this.end();
      } else if(this.getState3() == PlaybackState.CLOSED) {
         this.resetState(true);
         this.setState2(PlaybackState.QUEUED);
      }

   }

   @Override
   public void flush() {
      // Same transition as rewind: READY when paused, IDLE otherwise.
      if(this.getState3() != PlaybackState.PAUSED) {
         this.resetState(false);
         this.setState2(PlaybackState.IDLE);
      } else {
         this.resetState(false);
         this.setState2(PlaybackState.READY);
      }

   }

   @Override
   public void reset() {
      // Same reset and transition as rewind and flush.
      if(this.getState3() != PlaybackState.PAUSED) {
         this.resetState(false);
         this.setState2(PlaybackState.IDLE);
      } else {
         this.resetState(false);
         this.setState2(PlaybackState.READY);
      }

   }

   // Checks the packet type byte followed by the "vorbis" signature
   boolean hasVorbisTag(byte[] data, int offset, int packetType) {
      // Same byte comparison as hasVorbisSignature, with the same seven-byte bound on offset.
      return data[offset] != packetType?false:(data[offset + 1] != 118?false:(data[offset + 2] != 111?false:(data[offset + 3] != 114?false:(data[offset + 4] != 98?false:(data[offset + 5] != 105?false:data[offset + 6] == 115)))));
   }

   int getTotalSampleCount() {
      // Returns the same sampleRate field as getTotalSamples, under the same readiness check.
      if(this.isReady()) {
         return this.sampleRate;
      } else {
         throw new RuntimeException("");
      }
   }

   @Override
   public PlaybackState getState2() {
      return this.state;
   }
}
