/*
 * Decodes Vorbis audio packets into PCM sample blocks and manages the queues that feed and drain
 * playback. enqueue2 adds compressed packets to pendingPackets; step takes the head packet when
 * the source is not active, hands it to queuePacket and calls decodeFrame. It also stops pulling
 * while too much decoded audio is buffered. Decoded audio arrives through submit2 into
 * packetQueue, and drainBytes copies bytes out of it, keeping bufferedBytes in step. decodeBlock2
 * keeps the previous block's buffers, size and overlap between calls, so header packets must come
 * first and audio packets must be fed in stream order.
 */
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class BitReader implements AudioSource {
  int channelCount;
  /**
   * Long-block twiddle table used by the inverse MDCT; it pairs with the short* tables and the
   * bit-reverse tables, chosen per block by its size flag.
   */
  Sample longRotB;
  boolean packetLoaded;
  List pendingPackets = new ArrayList();
  PlaybackState state = PlaybackState.INITIAL;
  /**
   * Buffered audio per channel: drainBytes subtracts a whole entry and adds back any unread
   * remainder, and step compares it against maxBufferedTime.
   */
  int bufferedBytes;
  float maxBufferedTime;
  int shortBlockSize;
  int longBlockSize;
  VorbisResidue[] residues;
  VorbisResidueSetup[] residueSetups;
  boolean[] blockFlags;
  int[] modeMappings;
  /**
   * Windowed output of the last decoded block; its upper half overlap-adds into the next block's
   * output.
   */
  Sample[] previousBuffers;
  int previousBlockSize;
  /**
   * Count of samples from the previous block's upper half that still overlap the next block, set
   * to rightEnd minus half the block size.
   */
  int previousOverlap;
  boolean[] previousNoAudio;
  Sample[] currentBuffers;
  Sample shortRotA;
  Sample shortRotB;
  Sample longRotA;
  Sample longRotC;
  int[] shortBitReverse;
  int[] longBitReverse;
  List packetQueue;
  boolean looping;
  boolean limitBuffer;
  int loopCount;
  int loopsDone;
  boolean idleReported;
  Sample shortRotC;
  SourceListener listener;
  FloorState[] floorStates;
  boolean[] noAudio;
  boolean[] residueMask;

  /**
   * Returns false for a header packet, which is parsed instead, or when offset plus length runs
   * past the array. Otherwise it stores the overlapped PCM in result and returns true. On the
   * first audio block after a reset, previousBlockSize is 0, so result is set to null.
   */
  boolean decodeBlock2(byte[] packet, int offset, int length, AtomicReference result) {
    if(null == packet) {
      throw new RuntimeException("");
    } else if(offset + length > packet.length) {
      return false;
    } else {
      this.setPacketData(packet, offset);
      if(this.readFlag() != 0) {
        this.parseHeader(packet, offset);
        return false;
      } else if(!this.isReady()) {
        throw new RuntimeException();
      } else {
        // The mode index is read with as many bits as bitLength gives for the highest mode index,
        // and its block flag picks the long or short size.
        int mode = this.readBitsFast(this.bitLength(this.modeMappings.length - 1));
        boolean longBlock = this.blockFlags[mode];
        int blockSize = longBlock?this.longBlockSize:this.shortBlockSize;
        boolean previousLong = false;
        boolean nextLong = false;
        if(longBlock) {
          previousLong = this.readFlag() != 0;
          // The previous- and next-window flags exist only in long blocks; short blocks always use
          // a full symmetric window.
          nextLong = this.readFlag() != 0;
        }

        int halfBlock = blockSize >> 1;
        int leftStart;
        int leftEnd;
        int leftSize;
        // A long block next to a short one narrows its left slope to a short window centred on the
        // quarter point. For example, with short 256 and long 2048, leftStart is 512-64=448,
        // leftEnd is 576 and leftSize is 128.
        if(longBlock && !previousLong) {
          leftStart = (blockSize >> 2) - (this.shortBlockSize >> 2);
          leftEnd = (blockSize >> 2) + (this.shortBlockSize >> 2);
          leftSize = this.shortBlockSize >> 1;
        } else {
          leftStart = 0;
          leftEnd = halfBlock;
          leftSize = blockSize >> 1;
        }

        int rightStart;
        int rightEnd;
        int rightSize;
        // The same narrowing applies on the right. With short 256 and long 2048, rightStart is
        // 2048-512-64=1472 and rightEnd is 1600.
        if(longBlock && !nextLong) {
          rightStart = blockSize - (blockSize >> 2) - (this.shortBlockSize >> 2);
          rightEnd = blockSize - (blockSize >> 2) + (this.shortBlockSize >> 2);
          rightSize = this.shortBlockSize >> 1;
        } else {
          rightStart = halfBlock;
          rightEnd = blockSize;
          rightSize = blockSize >> 1;
        }

        VorbisResidueSetup setup = this.residueSetups[this.modeMappings[mode]];
        // The flag array is reused across calls and only reallocated when the channel count
        // changes.
        if(this.noAudio == null || this.noAudio.length != this.channelCount) {
          this.noAudio = new boolean[this.channelCount];
        }

        for(int channel = 0; channel < this.channelCount; ++channel) {
          int submap = setup.channelMapping != null?setup.channelMapping[channel]:0;
          int floor = setup.submapFloors[submap];
          this.noAudio[channel] = !this.floorStates[floor].isUsed(channel);
        }

        // If either channel of a coupled pair carries audio, both are marked as carrying it,
        // because inverse coupling needs both vectors.
        for(int step = 0; step < setup.subclassCount; ++step) {
          if(!this.noAudio[setup.couplingMagnitude[step]] || !this.noAudio[setup.couplingAngle[step]]) {
            this.noAudio[setup.couplingMagnitude[step]] = false;
            this.noAudio[setup.couplingAngle[step]] = false;
          }
        }

        if(this.residueMask == null || this.residueMask.length != this.channelCount) {
          this.residueMask = new boolean[this.channelCount];
        }

        // For each submap, the noAudio flags of the channels that belong to it are packed, in
        // channel order, into the front of residueMask. When there is no channel mapping, every
        // channel matches.
        for(int submap = 0; submap < setup.pairCount; ++submap) {
          int maskCount = 0;

          for(int channel = 0; channel < this.channelCount; ++channel) {
            if((setup.channelMapping != null?setup.channelMapping[channel]:submap) == submap) {
              this.residueMask[maskCount++] = this.noAudio[channel];
            }
          }

          VorbisResidue residue = this.residues[setup.submapResidues[submap]];
          Sample[] decoded;
          if(residue.residueType == 2) {
            // type 2 residues are decoded interleaved into a single vector
            Sample[] interleaved = this.createBuffers(1, this.channelCount * blockSize);

            for(int i = 0; i < blockSize; ++i) {
              for(int channel = 0; channel < this.channelCount; ++channel) {
                try {
                  interleaved[0].samples[i * this.channelCount + channel] = this.currentBuffers[channel].samples[i];
                } catch (ArrayIndexOutOfBoundsException e) {
                  e.printStackTrace();
                }
              }
            }

            Sample[] residueOutput = residue.decodeResidue(interleaved, blockSize >> 1, this.residueMask);
            decoded = this.currentBuffers;

            for(int i = 0; i < blockSize; ++i) {
              for(int channel = 0; channel < this.channelCount; ++channel) {
                try {
                  decoded[channel].samples[i] = residueOutput[0].samples[i * this.channelCount + channel];
                } catch (ArrayIndexOutOfBoundsException e) {
                  e.printStackTrace();
                }
              }
            }

            this.releaseArray(residueOutput);
          } else {
            decoded = residue.decodeResidue(this.currentBuffers, blockSize >> 1, this.residueMask);
          }

          // With a channel mapping, the decoded vectors are returned in submap order and assigned
          // back to that submap's channels one by one. Without one, the whole array is replaced,
          // and the old array is released only if it is a different object.
          if(setup.channelMapping != null) {
            int index = 0;

            for(int channel = 0; channel < this.channelCount; ++channel) {
              if(setup.channelMapping[channel] == submap) {
                this.currentBuffers[channel] = decoded[index++];
              }
            }
          } else {
            if(this.currentBuffers != decoded) {
              this.releaseArray(this.currentBuffers);
            }

            this.currentBuffers = decoded;
          }
        }

        // undo the magnitude/angle channel coupling
        for(int step = setup.subclassCount - 1; step >= 0; --step) {
          // Steps run in reverse order of coupling. Each pair is rebuilt by sign: magnitude 3 with
          // angle 1 gives 3 and 2, and magnitude 3 with angle -1 gives angle 3 and magnitude 2.
          Sample magnitude = this.currentBuffers[setup.couplingMagnitude[step]];
          Sample angle = this.currentBuffers[setup.couplingAngle[step]];

          for(int i = 0; i < magnitude.count; ++i) {
            float magnitudeValue = magnitude.samples[i];
            float angleValue = angle.samples[i];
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

            magnitude.samples[i] = newMagnitude;
            angle.samples[i] = newAngle;
          }
        }

        for(int channel = 0; channel < this.channelCount; ++channel) {
          if(!this.noAudio[channel]) {
            int submap = setup.channelMapping != null?setup.channelMapping[channel]:0;
            int floor = setup.submapFloors[submap];
            // Each floor is cleared for the channel before decoding, so no state is carried over
            // from the previous block.
            this.floorStates[floor].clear(channel);
            this.floorStates[floor].decode(this.currentBuffers[channel], blockSize >> 1, channel);
          }
        }

        for(int channel = 0; channel < this.channelCount; ++channel) {
          // Silent channels only have their upper half zeroed; they are also skipped by the
          // overlap-add below and, through previousNoAudio, in the next call.
          if(this.noAudio[channel]) {
            for(int i = blockSize >> 1; i < blockSize; ++i) {
              this.currentBuffers[channel].samples[i] = 0.0F;
            }
          } else {
            // inverse MDCT of the channel's spectrum
            int n2 = blockSize >> 1;
            int n4 = blockSize >> 2;
            int n8 = blockSize >> 3;
            Sample buffer = this.currentBuffers[channel];

            for(int i = 0; i < n2; ++i) {
              // The lower half holds the spectrum. It is halved here and then mirrored negated
              // into the upper half, so the transform works in place over the full block.
              buffer.samples[i] *= 0.5F;
            }

            for(int i = n2; i < blockSize; ++i) {
              buffer.samples[i] = -buffer.samples[blockSize - i - 1];
            }

            Sample rotA = longBlock?this.longRotA:this.shortRotA;
            Sample rotC = longBlock?this.longRotC:this.shortRotC;
            Sample rotB = longBlock?this.longRotB:this.shortRotB;
            int[] bitReverse = longBlock?this.longBitReverse:this.shortBitReverse;

            // First rotation: differences of mirrored pairs are rotated by rotA and written back
            // into the upper odd slots.
            for(int i = 0; i < n4; ++i) {
              float diff0 = buffer.samples[4 * i] - buffer.samples[blockSize - 4 * i - 1];
              float diff2 = buffer.samples[4 * i + 2] - buffer.samples[blockSize - 4 * i - 3];
              float re = rotA.samples[2 * i];
              float im = rotA.samples[2 * i + 1];
              buffer.samples[blockSize - 4 * i - 1] = diff0 * re - diff2 * im;
              buffer.samples[blockSize - 4 * i - 3] = diff0 * im + diff2 * re;
            }

            for(int i = 0; i < n8; ++i) {
              float upper3 = buffer.samples[n2 + 3 + 4 * i];
              float upper1 = buffer.samples[n2 + 1 + 4 * i];
              float lower3 = buffer.samples[3 + 4 * i];
              float lower1 = buffer.samples[1 + 4 * i];
              buffer.samples[n2 + 3 + 4 * i] = upper3 + lower3;
              buffer.samples[n2 + 1 + 4 * i] = upper1 + lower1;
              float re = rotA.samples[n2 - 4 - 4 * i];
              float im = rotA.samples[n2 - 3 - 4 * i];
              buffer.samples[3 + 4 * i] = (upper3 - lower3) * re - (upper1 - lower1) * im;
              buffer.samples[1 + 4 * i] = (upper1 - lower1) * re + (upper3 - lower3) * im;
            }

            int log2 = MathUtil.floorLog2(blockSize - 1, (byte)0);

            // Butterfly stages: each stage doubles the number of groups and halves their span, and
            // reads twiddles from rotA with a stride of 8 shifted left by the stage.
            for(int stage = 0; stage < log2 - 3; ++stage) {
              int span = blockSize >> stage + 2;
              int twiddleStep = 8 << stage;

              for(int group = 0; group < 2 << stage; ++group) {
                int upper = blockSize - span * 2 * group;
                int lower = blockSize - span * (2 * group + 1);

                for(int k = 0; k < blockSize >> stage + 4; ++k) {
                  int k4 = 4 * k;
                  float upper1 = buffer.samples[upper - 1 - k4];
                  float upper3 = buffer.samples[upper - 3 - k4];
                  float lower1 = buffer.samples[lower - 1 - k4];
                  float lower3 = buffer.samples[lower - 3 - k4];
                  buffer.samples[upper - 1 - k4] = upper1 + lower1;
                  buffer.samples[upper - 3 - k4] = upper3 + lower3;
                  float re = rotA.samples[k * twiddleStep];
                  float im = rotA.samples[k * twiddleStep + 1];
                  buffer.samples[lower - 1 - k4] = (upper1 - lower1) * re - (upper3 - lower3) * im;
                  buffer.samples[lower - 3 - k4] = (upper3 - lower3) * re + (upper1 - lower1) * im;
                }
              }
            }

            // Bit-reversal reorder: the odd entries of each 8-sample group are swapped with the
            // group at the reversed index. The i < reversed check makes sure each pair is swapped
            // only once.
            for(int i = 1; i < n8 - 1; ++i) {
              int reversed = bitReverse[i];
              if(i < reversed) {
                int from = 8 * i;
                int to = 8 * reversed;
                float swap1 = buffer.samples[from + 1];
                buffer.samples[from + 1] = buffer.samples[to + 1];
                buffer.samples[to + 1] = swap1;
                float swap3 = buffer.samples[from + 3];
                buffer.samples[from + 3] = buffer.samples[to + 3];
                buffer.samples[to + 3] = swap3;
                float swap5 = buffer.samples[from + 5];
                buffer.samples[from + 5] = buffer.samples[to + 5];
                buffer.samples[to + 5] = swap5;
                float swap7 = buffer.samples[from + 7];
                buffer.samples[from + 7] = buffer.samples[to + 7];
                buffer.samples[to + 7] = swap7;
              }
            }

            for(int i = 0; i < n2; ++i) {
              buffer.samples[i] = buffer.samples[2 * i + 1];
            }

            for(int i = 0; i < n8; ++i) {
              buffer.samples[blockSize - 1 - 2 * i] = buffer.samples[4 * i];
              buffer.samples[blockSize - 2 - 2 * i] = buffer.samples[4 * i + 1];
              buffer.samples[blockSize - n4 - 1 - 2 * i] = buffer.samples[4 * i + 2];
              buffer.samples[blockSize - n4 - 2 - 2 * i] = buffer.samples[4 * i + 3];
            }

            // Post-rotation by rotB combines mirrored pairs from the upper half, and rotC below
            // produces the quarter-length outputs.
            for(int i = 0; i < n8; ++i) {
              float re = rotB.samples[2 * i];
              float im = rotB.samples[2 * i + 1];
              float x0 = buffer.samples[n2 + 2 * i];
              float x1 = buffer.samples[n2 + 2 * i + 1];
              float y0 = buffer.samples[blockSize - 2 - 2 * i];
              float y1 = buffer.samples[blockSize - 1 - 2 * i];
              float t0 = im * (x0 - y0) + re * (x1 + y1);
              buffer.samples[n2 + 2 * i] = (x0 + y0 + t0) * 0.5F;
              buffer.samples[blockSize - 2 - 2 * i] = (x0 + y0 - t0) * 0.5F;
              float t1 = im * (x1 + y1) - re * (x0 - y0);
              buffer.samples[n2 + 2 * i + 1] = (x1 - y1 + t1) * 0.5F;
              buffer.samples[blockSize - 1 - 2 * i] = (-x1 + y1 + t1) * 0.5F;
            }

            for(int i = 0; i < n4; ++i) {
              buffer.samples[i] = buffer.samples[2 * i + n2] * rotC.samples[2 * i] + buffer.samples[2 * i + 1 + n2] * rotC.samples[2 * i + 1];
              buffer.samples[n2 - 1 - i] = buffer.samples[2 * i + n2] * rotC.samples[2 * i + 1] - buffer.samples[2 * i + 1 + n2] * rotC.samples[2 * i];
            }

            // These four copies unfold the quarter results into a full block with the symmetry an
            // inverse MDCT output has. The lower quarter is read before it is overwritten in the
            // next loop.
            for(int i = 0; i < n4; ++i) {
              buffer.samples[blockSize - n4 + i] = -buffer.samples[i];
            }

            for(int i = 0; i < n4; ++i) {
              buffer.samples[i] = buffer.samples[n4 + i];
            }

            for(int i = 0; i < n4; ++i) {
              buffer.samples[n4 + i] = -buffer.samples[n4 - i - 1];
            }

            for(int i = 0; i < n4; ++i) {
              buffer.samples[n2 + i] = buffer.samples[blockSize - i - 1];
            }

            // apply the rising and falling window slopes
            for(int i = leftStart; i < leftEnd; ++i) {
              // The slope is sin(pi/2 * sin^2(x)), with x running over leftSize samples, which
              // gives a rising slope; the right loop adds pi/2 inside the inner sine so it falls.
              // Samples outside the slopes are not scaled.
              float slope = (float)Math.sin((i - leftStart + 0.5D) / (double)leftSize * 0.5D * 3.141592653589793D);
              this.currentBuffers[channel].samples[i] *= (float)Math.sin(1.5707963267948966D * (double)slope * (double)slope);
            }

            for(int i = rightStart; i < rightEnd; ++i) {
              float slope = (float)Math.sin((i - rightStart + 0.5D) / (double)rightSize * 0.5D * 3.141592653589793D + 1.5707963267948966D);
              this.currentBuffers[channel].samples[i] *= (float)Math.sin(1.5707963267948966D * (double)slope * (double)slope);
            }
          }
        }

        // overlap-add with the previous block
        Sample[] output = null;
        if(this.previousBlockSize > 0) {
          // The output length is a quarter of the two block sizes added together. For example, a
          // 256 block followed by 2048 gives 576 samples.
          int outputSize = this.previousBlockSize + blockSize >> 2;
          output = this.createBuffers(this.channelCount, outputSize);

          for(int channel = 0; channel < this.channelCount; ++channel) {
            if(!this.previousNoAudio[channel]) {
              // The previous block's upper half starts the output. For 256 then 2048,
              // previousOverlap is 128, so output[0..127] receives previous[128..255].
              for(int i = 0; i < this.previousOverlap; ++i) {
                int source = (this.previousBlockSize >> 1) + i;
                output[channel].samples[i] += this.previousBuffers[channel].samples[source];
              }
            }

            if(!this.noAudio[channel]) {
              for(int i = leftStart; i < blockSize >> 1; ++i) {
                // The current lower half from leftStart is aligned to the end of the output. For
                // i=448 with a 2048 block and 576 outputs, the target is 576-1024+448=0, so the
                // slopes overlap.
                int target = output[channel].count - (blockSize >> 1) + i;
                output[channel].samples[target] += this.currentBuffers[channel].samples[i];
              }
            }
          }
        }

        // The buffers are swapped rather than copied: the old previous array becomes the work
        // array for the next call.
        Sample[] swap = this.previousBuffers;
        this.previousBuffers = this.currentBuffers;
        this.currentBuffers = swap;
        this.previousBlockSize = blockSize;
        this.previousOverlap = rightEnd - (blockSize >> 1);
        // Cloned because noAudio is overwritten by the next call.
        this.previousNoAudio = this.noAudio.clone();
        result.set(output);
        return true;
      }
    }
  }

  /**
   * A null buffer signals end of input. A non-null buffer is queued, unless the source is stopping
   * or stopped, in which case it is released.
   */
  @Override
  public void submit2(AudioBuffer buffer) {
    if(this.getState3() != PlaybackState.STOPPING && this.getState3() != PlaybackState.STOPPED) {
      if(buffer == null) {
        // Looping continues while loopsDone is below a positive loopCount, or indefinitely when
        // loopCount is negative.
        boolean keepLooping = this.looping && (this.loopCount > 0 && this.loopsDone < this.loopCount || this.loopCount < 0);
        if(this.packetQueue.isEmpty()) {
          if(keepLooping) {
            ;
          } else {
            // With nothing queued, the source stops at once. Otherwise it goes to STOPPING, and
            // drainBytes moves it to STOPPED once the queue empties.
            this.clearData();
            this.setState2(PlaybackState.STOPPED);
          }
        } else if(keepLooping) {
          ;
        } else {
          this.clearData();
          this.setState2(PlaybackState.STOPPING);
        }

        if(keepLooping) {
          this.resetState(true);
        }

      } else {
        this.enqueueBlock(buffer);
      }
    } else {
      if(buffer != null) {
        buffer.release((byte)1);
      }

    }
  }

  /**
   * Takes up to the byte size of frames from the head of packetQueue while holding its lock. A
   * partly used entry has its remainder shifted to index 0 and is put back at the head, so the
   * next call continues from there.
   */
  AudioBuffer drainBytes(int frames) {
    AudioBuffer output = this.newPacket(this.byteCountFor(frames));
    int remaining = frames;
    synchronized(this.packetQueue) {
      while(!this.packetQueue.isEmpty()) {
        AudioBuffer queued = (AudioBuffer)this.packetQueue.remove(0);
        this.bufferedBytes -= this.frameCountFor(-1961774223 * queued.size) / this.getChannelCount();
        int wanted = this.byteCountFor(remaining);
        // count is the smaller of the entry's bytes and the bytes still wanted.
        int count = -1961774223 * queued.size < wanted?-1961774223 * queued.size:wanted;
        output.write(queued.data, 0, count, 398416699);
        remaining -= this.frameCountFor(count);
        int leftover = -1961774223 * queued.size - count;
        if(leftover != 0) {
          System.arraycopy(queued.data, count, queued.data, 0, leftover);
          queued.size = -384389743 * leftover;
          this.bufferedBytes += this.frameCountFor(leftover) / this.getChannelCount();
          this.packetQueue.add(0, queued);
        } else {
          queued.release((byte)1);
        }

        if(remaining <= 0) {
          break;
        }
      }

      if(this.packetQueue.isEmpty() && this.getState3() == PlaybackState.STOPPING) {
        this.setState2(PlaybackState.STOPPED);
      }

      return output;
    }
  }

  @Override
  public PlaybackState getState() {
    return this.state;
  }

  void step() {
    if(this.getState3() != PlaybackState.PAUSED) {
      if(this.getState3() != PlaybackState.IDLE) {
        // Decoding pauses while bufferedBytes divided by the sample rate (integer division)
        // exceeds maxBufferedTime.
        if(!(this.limitBuffer && this.bufferedBytes / this.getSampleRate() > this.maxBufferedTime)) {
          AudioBuffer next;
          if(!this.isActive()) {
            next = this.pendingPackets != null && !this.pendingPackets.isEmpty()?(AudioBuffer)this.pendingPackets.get(0):null;
            if(next == null) {
              // idleReported makes sure onIdle fires only once per run of empty input. Since step
              // does nothing while IDLE, the next enqueue2 changes the state to QUEUED and lets it
              // resume.
              if(!this.idleReported) {
                this.setState2(PlaybackState.IDLE);
                this.listener.onIdle(1941183727);
                this.idleReported = true;
              }

              return;
            }

            this.idleReported = false;
            this.packetLoaded = true;
            this.pendingPackets.remove(0);
            this.queuePacket(next);
          }

          this.decodeFrame();
        }
      }
    }
  }

  /**
   * Synchronized on this object, while drainBytes locks packetQueue, so the two do not share a
   * lock.
   */
  synchronized void enqueue2(AudioBuffer buffer) {
    this.pendingPackets.add(buffer);
    this.setState2(PlaybackState.QUEUED);
  }
}
