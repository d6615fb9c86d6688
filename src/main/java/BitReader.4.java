/*
 * Decodes compressed audio packets into blocks of PCM samples. An audio packet picks a mode, and
 * the mode sets the block size and a residue setup. Each channel is then residue-decoded,
 * uncoupled, passed through its floor, inverse-transformed and windowed. The first half is
 * overlap-added with the block kept from the previous call, and that result is returned. A packet
 * whose first flag is set goes to parseHeader instead. Codebook arrays are kept in a static list
 * shared by every instance and reused when counts, channels and sample rate match. currentBlocks
 * and previousBlocks swap on every audio packet, so their buffers are recycled.
 */
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds the tables built from header packets along with the per-stream state that carries from one
 * audio packet to the next.
 */
public class BitReader implements PacketDecoder {
	/**
	 * Indexed by modeMappings[modeIndex]; each entry gives the channel-to-submap map, floor and
	 * residue indices and the coupling pairs.
	 */
	VorbisResidueSetup[] residueSetups;
	Codebook[] codebooks;
	/**
	 * One flag per mode; true selects longBlockSize and makes the packet carry two extra
	 * window-shape flags.
	 */
	boolean[] blockFlags;
	/**
	 * Its length bounds the mode number read from each audio packet, and its values index
	 * residueSetups.
	 */
	int[] modeMappings;
	int longBlockSize;
	int shortBlockSize;
	int sampleRate;
	int channelCount;
	VorbisResidue[] residues;
	Sample longButterfly;
	Sample shortButterfly;
	/**
	 * Holds the blocks decoded for the previous packet; their upper halves are the overlap tails
	 * mixed into the next output.
	 */
	Sample[] previousBlocks;
	Sample[] currentBlocks;
	/**
	 * Precomputed tables for the inverse transform, one set per block size; the Window samples are
	 * used there as rotation factors, while the actual window slopes are computed with Math.sin.
	 */
	Sample longTwiddle;
	Sample shortTwiddle;
	Sample longWindow;
	Sample shortWindow;
	int[] shortBitReverse;
	int[] longBitReverse;
	byte[] packetData;
	int blockLimit;
	int floorCount;
	int blockSize;
	FloorState[] floorStates;
	/**
	 * Per channel, the negation of the floor's isUnused result; true channels skip floor and
	 * transform, their upper half is zeroed, and they add nothing to the mix.
	 */
	boolean[] noResidue;
	/**
	 * Per-submap copy of noResidue, packed in the order channels appear in that submap, handed to
	 * decodeResidue.
	 */
	boolean[] residueSkip;
	int previousBlockSize;
	/**
	 * Number of samples from the previous block's midpoint that are added at the start of the next
	 * output.
	 */
	int previousOverlap;
	boolean[] previousDoNotDecode;
	/**
	 * Raw list of DecodeSetup objects shared by all decoders; the shown code only appends to it
	 * and searches it.
	 */
	static List setups = new ArrayList();

	/**
	 * Drops the reference to the packet bytes; releaseBuffer and releaseBytes below do the same.
	 */
	void releasePacket() {
		this.packetData = null;
	}

	void releaseBuffer() {
		this.packetData = null;
	}

	void releaseBytes() {
		this.packetData = null;
	}

	// Reads the codebooks, reusing a cached setup with the same parameters when one exists.
	void readFloorsChecked() {
		// The codebook count is an 8-bit field plus one, so it ranges from 1 to 256.
		int i = this.readBitsFast(8) + 1;
		Iterator iterator = setups.iterator();

		DecodeSetup decodesetup;
		while (iterator.hasNext()) {
			decodesetup = (DecodeSetup) iterator.next();
			// A cached setup matches on codebook count, channel count, sample rate and floor
			// count; blockSize and blockLimit are stored but not compared.
			if (decodesetup.kind == 0 && decodesetup.variant == 0 && decodesetup.codebooks.length == i
					&& decodesetup.channels == this.channelCount && decodesetup.sampleRate == this.sampleRate
					&& decodesetup.floorCount == this.floorCount) {
				this.codebooks = decodesetup.codebooks;
				for (int j = 0; j < this.codebooks.length; ++j) {
					// Reuse calls share with this decoder on every cached codebook and returns
					// without calling load, so no codebook data is read in this path.
					this.codebooks[j].share(this);
				}

				return;
			}
		}

		this.codebooks = new Codebook[i];

		for (int i1 = 0; i1 < i; ++i1) {
			if (this.codebooks[i1] == null) {
				this.codebooks[i1] = new Codebook();
			}

			// Each new codebook reads its definition through this decoder.
			this.codebooks[i1].load(this);
		}

		// The freshly loaded codebooks are recorded so a later decoder with the same parameters
		// can take the reuse path.
		decodesetup = new DecodeSetup(this.channelCount, this.sampleRate, this.blockSize, this.blockLimit,
				this.floorCount, this.codebooks);
		setups.add(decodesetup);
	}

	/**
	 * Same lookup-or-load sequence as readFloorsChecked, with the same match fields and caching.
	 */
	void readFloorsFresh() {
		int i = this.readBitsFast(8) + 1;
		Iterator iterator = setups.iterator();

		DecodeSetup decodesetup;
		while (iterator.hasNext()) {
			decodesetup = (DecodeSetup) iterator.next();
			if (decodesetup.kind == 0 && decodesetup.variant == 0 && decodesetup.codebooks.length == i
					&& decodesetup.channels == this.channelCount && decodesetup.sampleRate == this.sampleRate
					&& decodesetup.floorCount == this.floorCount) {
				this.codebooks = decodesetup.codebooks;
				for (int j = 0; j < this.codebooks.length; ++j) {
					this.codebooks[j].share(this);
				}

				return;
			}
		}

		this.codebooks = new Codebook[i];

		for (int i1 = 0; i1 < i; ++i1) {
			if (this.codebooks[i1] == null) {
				this.codebooks[i1] = new Codebook();
			}

			this.codebooks[i1].load(this);
		}

		decodesetup = new DecodeSetup(this.channelCount, this.sampleRate, this.blockSize, this.blockLimit,
				this.floorCount, this.codebooks);
		setups.add(decodesetup);
	}

	/**
	 * Same lookup-or-load sequence as readFloorsChecked.
	 */
	void readCodebooks() {
		int i = this.readBitsFast(8) + 1;
		Iterator iterator = setups.iterator();

		DecodeSetup decodesetup;
		while (iterator.hasNext()) {
			decodesetup = (DecodeSetup) iterator.next();
			if (decodesetup.kind == 0 && decodesetup.variant == 0 && decodesetup.codebooks.length == i
					&& decodesetup.channels == this.channelCount && decodesetup.sampleRate == this.sampleRate
					&& decodesetup.floorCount == this.floorCount) {
				this.codebooks = decodesetup.codebooks;
				for (int j = 0; j < this.codebooks.length; ++j) {
					this.codebooks[j].share(this);
				}

				return;
			}
		}

		this.codebooks = new Codebook[i];

		for (int i1 = 0; i1 < i; ++i1) {
			if (this.codebooks[i1] == null) {
				this.codebooks[i1] = new Codebook();
			}

			this.codebooks[i1].load(this);
		}

		decodesetup = new DecodeSetup(this.channelCount, this.sampleRate, this.blockSize, this.blockLimit,
				this.floorCount, this.codebooks);
		setups.add(decodesetup);
	}

	/**
	 * Same lookup-or-load sequence as readFloorsChecked.
	 */
	void loadCodebooks() {
		int i = this.readBitsFast(8) + 1;
		Iterator iterator = setups.iterator();

		DecodeSetup decodesetup;
		while (iterator.hasNext()) {
			decodesetup = (DecodeSetup) iterator.next();
			if (decodesetup.kind == 0 && decodesetup.variant == 0 && decodesetup.codebooks.length == i
					&& decodesetup.channels == this.channelCount && decodesetup.sampleRate == this.sampleRate
					&& decodesetup.floorCount == this.floorCount) {
				this.codebooks = decodesetup.codebooks;
				for (int j = 0; j < this.codebooks.length; ++j) {
					this.codebooks[j].share(this);
				}

				return;
			}
		}

		this.codebooks = new Codebook[i];

		for (int i1 = 0; i1 < i; ++i1) {
			if (this.codebooks[i1] == null) {
				this.codebooks[i1] = new Codebook();
			}

			this.codebooks[i1].load(this);
		}

		decodesetup = new DecodeSetup(this.channelCount, this.sampleRate, this.blockSize, this.blockLimit,
				this.floorCount, this.codebooks);
		setups.add(decodesetup);
	}

	// Maps a sample in [-1, 1] to an unsigned 16-bit value, clamped to [0, 65535].
	int toUnsigned16(float x) {
		// Examples: 0.0 gives 32768, 1.0 gives 65535 and -1.0 gives 1. An input of 2.0 gives
		// 98302, which clamps to 65535; the int cast truncates toward zero before the clamp.
		int result = (int) (x * 32767.0F + 32768.0F);
		if (result > 65535) {
			return 65535;
		} else {
			return result < 0 ? 0 : result;
		}
	}

	// Checks for the "OggS" capture pattern, stopping at the first mismatching byte.
	boolean isOggHeader(ByteSource input) {
		return input.readByte(-1130636365) == 79 && input.readByte(-1130636365) == 103
				&& input.readByte(-1130636365) == 103 && input.readByte(-1130636365) == 83;
	}

	// Decodes one audio packet; the overlap-added samples of the previous block are stored in output.
	boolean decodePacket2(byte[] data, int offset, int length, AtomicReference output) {
		// A null array throws, while a range past the end returns false before any decoder state
		// is touched.
		if (data == null) {
			throw new RuntimeException("");
		} else if (offset + length > data.length) {
			return false;
		} else {
			this.setPacketData(data, offset);
			// A set first flag marks a header packet; it is parsed and no audio is returned for
			// it.
			if (this.readFlag() != 0) {
				this.parseHeader(data, offset);
				return false;
			} else if (!this.isReady()) {
				// An audio packet throws unless isReady reports true.
				throw new RuntimeException();
			} else {
				// The field width comes from bitLength of the largest mode index; an out-of-range
				// mode returns false before any per-packet state changes.
				int modeIndex = this.readBitsFast(this.bitLength(this.modeMappings.length - 1));
				if (modeIndex < 0 || modeIndex >= this.modeMappings.length || modeIndex >= this.blockFlags.length) {
					return false;
				}

				boolean isLong = this.blockFlags[modeIndex];
				boolean leftWindowFlag = false;
				boolean rightWindowFlag = false;
				int blockSize = isLong ? this.longBlockSize : this.shortBlockSize;
				int n2 = blockSize >> 1;
				if (isLong) {
					leftWindowFlag = this.readFlag() != 0;
					rightWindowFlag = this.readFlag() != 0;
				}

				int leftStart;
				int leftEnd;
				int leftWindow;
				// For a long block that uses a short left slope: with long 2048 and short 256, the
				// slope runs from 448 to 576 with width 128. Otherwise it runs from 0 to 1024 with
				// width 1024.
				if (isLong && !leftWindowFlag) {
					leftStart = (blockSize >> 2) - (this.shortBlockSize >> 2);
					leftEnd = (blockSize >> 2) + (this.shortBlockSize >> 2);
					leftWindow = this.shortBlockSize >> 1;
				} else {
					leftStart = 0;
					leftEnd = n2;
					leftWindow = blockSize >> 1;
				}

				int rightStart;
				int rightEnd;
				int rightWindow;
				if (isLong && !rightWindowFlag) {
					// With the same sizes, a short right slope runs from 1472 to 1600 with width
					// 128; otherwise it runs from 1024 to 2048.
					rightStart = blockSize - (blockSize >> 2) - (this.shortBlockSize >> 2);
					rightEnd = blockSize - (blockSize >> 2) + (this.shortBlockSize >> 2);
					rightWindow = this.shortBlockSize >> 1;
				} else {
					rightStart = n2;
					rightEnd = blockSize;
					rightWindow = blockSize >> 1;
				}

				VorbisResidueSetup mode = this.residueSetups[this.modeMappings[modeIndex]];
				// Reallocated only when the channel count changes, so the array is reused across
				// packets; previousDoNotDecode gets a clone for that reason.
				if (this.noResidue == null || this.noResidue.length != this.channelCount) {
					this.noResidue = new boolean[this.channelCount];
				}

				int vectorSize;
				int floorModeIndex;
				for (vectorSize = 0; vectorSize < this.channelCount; ++vectorSize) {
					// Without a channel map, every channel uses submap 0.
					floorModeIndex = mode.channelMap != null ? mode.channelMap[vectorSize] : 0;
					int i3 = mode.floorIndices[floorModeIndex];
					this.noResidue[vectorSize] = !this.floorStates[i3].isUnused(vectorSize);
				}

				// Coupled channels are decoded unless both of them are unused.
				for (vectorSize = 0; vectorSize < mode.subclassCount; ++vectorSize) {
					if (!this.noResidue[mode.couplingMagnitude[vectorSize]]
							|| !this.noResidue[mode.couplingAngle[vectorSize]]) {
						this.noResidue[mode.couplingMagnitude[vectorSize]] = false;
						this.noResidue[mode.couplingAngle[vectorSize]] = false;
					}
				}

				if (this.residueSkip == null || this.residueSkip.length != this.channelCount) {
					this.residueSkip = new boolean[this.channelCount];
				}

				// Each iteration decodes the residue of one submap over all channels that belong
				// to it.
				for (vectorSize = 0; vectorSize < mode.pairCount; ++vectorSize) {
					floorModeIndex = 0;

					Object result2;
					for (int channelIndex = 0; channelIndex < this.channelCount; ++channelIndex) {
						// Without a channel map, mappedChannel equals the submap index, so every
						// channel joins every submap.
						int mappedChannel = mode.channelMap != null ? mode.channelMap[channelIndex] : vectorSize;
						if (mappedChannel == vectorSize) {
							this.residueSkip[floorModeIndex++] = this.noResidue[channelIndex];
						}
					}

					VorbisResidue residue = this.residues[mode.residueIndices[vectorSize]];
					if (residue.residueType == 2) {
						// Type 2 residues are decoded as one interleaved vector.
						result2 = this.createBuffers(1, this.channelCount * blockSize);

						// Interleaves channels so that sample i of channel c lands at i *
						// channelCount + c; with 2 channels, sample 3 of channel 1 goes to index
						// 7.
						for (int i9 = 0; i9 < blockSize; ++i9) {
							for (int channel = 0; channel < this.channelCount; ++channel) {
								try {
									((Sample[]) result2)[0].values[i9 * this.channelCount + channel] = this.currentBlocks[channel].values[i9];
								} catch (ArrayIndexOutOfBoundsException e) {
									e.printStackTrace();
								}
							}
						}

						// Decodes the interleaved vector, then spreads it back per channel with
						// the same index formula before the temporary array is released.
						Sample[] residueOutput = residue.decodeResidue((Sample[]) result2, n2, this.residueSkip);
						result2 = this.currentBlocks;
						for (int i10 = 0; i10 < blockSize; ++i10) {
							for (int n14 = 0; n14 < this.channelCount; ++n14) {
								try {
									((Sample[]) result2)[n14].values[i10] = residueOutput[0].values[this.channelCount * i10 + n14];
								} catch (ArrayIndexOutOfBoundsException e) {
									e.printStackTrace();
								}
							}
						}

						this.releaseArray(residueOutput);
					} else {
						// Other residue types work on the per-channel blocks directly and return
						// an array of decoded channels.
						result2 = residue.decodeResidue(this.currentBlocks, n2, this.residueSkip);
					}

					// With a map, decoded vectors are written back, in order, to the channels
					// assigned to this submap.
					if (mode.channelMap != null) {
						floorModeIndex = 0;

						for (int n14 = 0; n14 < this.channelCount; ++n14) {
							if (mode.channelMap[n14] == vectorSize) {
								this.currentBlocks[n14] = ((Sample[]) result2)[floorModeIndex++];
							}
						}
					} else {
						// Without a map, the returned array becomes currentBlocks, and the old
						// array is released only when it is a different object.
						if (this.currentBlocks != result2) {
							this.releaseArray(this.currentBlocks);
						}

						this.currentBlocks = (Sample[]) result2;
					}
				}

				int i12;
				// Inverse channel coupling.
				for (floorModeIndex = mode.subclassCount - 1; floorModeIndex >= 0; --floorModeIndex) {
					Sample channelAData = this.currentBlocks[mode.couplingMagnitude[floorModeIndex]];
					Sample channelBData = this.currentBlocks[mode.couplingAngle[floorModeIndex]];

					// Runs from the last coupling step to the first, so a channel shared by
					// several steps is undone in reverse order. For A=3, B=1 the result is A=3,
					// B=2. For A=3, B=-1 it is A=2, B=3. For A=-3, B=1 it is A=-3, B=-2. For A=-3,
					// B=-1 it is A=-2, B=-3.
					for (int vectorIndex = 0; vectorIndex < channelAData.count; ++vectorIndex) {
						float channelAValue = channelAData.values[vectorIndex];
						float channelBValue = channelBData.values[vectorIndex];
						float angleOut = channelAValue;
						float magnitudeOut = channelBValue;
						if (channelAValue > 0.0F) {
							if (channelBValue > 0.0F) {
								magnitudeOut = channelAValue;
								angleOut = channelAValue - channelBValue;
							} else {
								angleOut = channelAValue;
								magnitudeOut = channelAValue + channelBValue;
							}
						} else if (channelBValue > 0.0F) {
							magnitudeOut = channelAValue;
							angleOut = channelAValue + channelBValue;
						} else {
							angleOut = channelAValue;
							magnitudeOut = channelAValue - channelBValue;
						}

						channelAData.values[vectorIndex] = magnitudeOut;
						channelBData.values[vectorIndex] = angleOut;
					}
				}

				for (floorModeIndex = 0; floorModeIndex < this.channelCount; ++floorModeIndex) {
					if (!this.noResidue[floorModeIndex]) {
						i12 = mode.channelMap != null ? mode.channelMap[floorModeIndex] : 0;
						int floorIndex = mode.floorIndices[i12];
						// The floor state is reset before its inverse is applied to the first n2
						// values of the channel.
						this.floorStates[floorIndex].reset(floorModeIndex);
						this.floorStates[floorIndex].inverse(this.currentBlocks[floorModeIndex], n2, floorModeIndex);
					}
				}

				// Inverse MDCT and windowing of each decoded channel.
				for (floorModeIndex = 0; floorModeIndex < this.channelCount; ++floorModeIndex) {
					// Only the upper half is cleared; these channels are also left out of the
					// overlap-add below.
					if (this.noResidue[floorModeIndex]) {
						for (i12 = n2; i12 < blockSize; ++i12) {
							this.currentBlocks[floorModeIndex].values[i12] = 0.0F;
						}
					} else {
						// Quarter and eighth sizes used by the transform stages; for a 256 block
						// they are 128, 64 and 32.
						i12 = blockSize >> 1;
						int n16 = blockSize >> 2;
						int n17 = blockSize >> 3;
						Sample sample = this.currentBlocks[floorModeIndex];

						for (int i18 = 0; i18 < i12; ++i18) {
							sample.values[i18] *= 0.5F;
						}

						for (int i18 = i12; i18 < blockSize; ++i18) {
							// Mirrors the halved first half, negated, into the upper half; for a
							// 256 block, values[128] becomes -values[127].
							sample.values[i18] = -sample.values[blockSize - i18 - 1];
						}

						Sample sample2 = isLong ? this.longWindow : this.shortWindow;
						Sample twiddle = isLong ? this.longTwiddle : this.shortTwiddle;
						Sample sample3 = isLong ? this.longButterfly : this.shortButterfly;
						int[] ints = isLong ? this.longBitReverse : this.shortBitReverse;

						// First rotation stage: it pairs values from the front and back of the
						// block and rotates them by table pairs at 2i and 2i+1.
						for (int i19 = 0; i19 < n16; ++i19) {
							float float1 = sample.values[4 * i19] - sample.values[blockSize - 4 * i19 - 1];
							float float2 = sample.values[4 * i19 + 2] - sample.values[blockSize - 4 * i19 - 3];
							float float3 = sample2.values[2 * i19];
							float float4 = sample2.values[2 * i19 + 1];
							sample.values[blockSize - 4 * i19 - 1] = float1 * float3 - float2 * float4;
							sample.values[blockSize - 4 * i19 - 3] = float1 * float4 + float2 * float3;
						}

						for (int i19 = 0; i19 < n17; ++i19) {
							float float2 = sample.values[i12 + 3 + 4 * i19];
							float float3 = sample.values[i12 + 1 + 4 * i19];
							float float1 = sample.values[4 * i19 + 3];
							float float4 = sample.values[4 * i19 + 1];
							sample.values[i12 + 3 + 4 * i19] = float2 + float1;
							sample.values[i12 + 1 + 4 * i19] = float3 + float4;
							float float5 = sample2.values[i12 - 4 - 4 * i19];
							float float7 = sample2.values[i12 - 3 - 4 * i19];
							sample.values[4 * i19 + 3] = (float2 - float1) * float5 - (float3 - float4) * float7;
							sample.values[4 * i19 + 1] = (float3 - float4) * float5 + (float2 - float1) * float7;
						}

						// The stage count derives from MathUtils.floorLog2 of blockSize - 1, and
						// i20 - 3 butterfly stages follow.
						int i20 = MathUtils.floorLog2(blockSize - 1, (byte) 0);

						int i22;
						for (int i21 = 0; i21 < i20 - 3; ++i21) {
							// Each stage halves the span i22 and doubles the group count 2 << i21.
							// For a 256 block, stage 0 has span 64, 2 groups and 16 inner steps
							// with table stride 8.
							i22 = blockSize >> i21 + 2;
							int i23 = 8 << i21;

							for (int i24 = 0; i24 < 2 << i21; ++i24) {
								int i25 = blockSize - i22 * 2 * i24;
								int i26 = blockSize - i22 * (2 * i24 + 1);

								for (int i27 = 0; i27 < blockSize >> i21 + 4; ++i27) {
									int i28 = 4 * i27;
									float float8 = sample.values[i25 - 1 - i28];
									float float9 = sample.values[i25 - 3 - i28];
									float float10 = sample.values[i26 - 1 - i28];
									float float11 = sample.values[i26 - 3 - i28];
									sample.values[i25 - 1 - i28] = float8 + float10;
									sample.values[i25 - 3 - i28] = float9 + float11;
									float float12 = sample2.values[i27 * i23];
									float float13 = sample2.values[i27 * i23 + 1];
									sample.values[i26 - 1 - i28] = (float8 - float10) * float12 - (float9 - float11) * float13;
									sample.values[i26 - 3 - i28] = (float9 - float11) * float12 + (float8 - float10) * float13;
								}
							}
						}

						int i21;
						// Bit-reversal reordering.
						for (i21 = 1; i21 < n17 - 1; ++i21) {
							i22 = ints[i21];
							if (i21 < i22) {
								int i23 = 8 * i21;
								int i24 = 8 * i22;
								float float2 = sample.values[i23 + 1];
								sample.values[i23 + 1] = sample.values[i24 + 1];
								sample.values[i24 + 1] = float2;
								float float3 = sample.values[i23 + 3];
								sample.values[i23 + 3] = sample.values[i24 + 3];
								sample.values[i24 + 3] = float3;
								float float4 = sample.values[i23 + 5];
								sample.values[i23 + 5] = sample.values[i24 + 5];
								sample.values[i24 + 5] = float4;
								float float5 = sample.values[i23 + 7];
								sample.values[i23 + 7] = sample.values[i24 + 7];
								sample.values[i24 + 7] = float5;
							}
						}

						// Packs the odd entries into the first half.
						for (i21 = 0; i21 < i12; ++i21) {
							sample.values[i21] = sample.values[2 * i21 + 1];
						}

						// Spreads the packed values into the upper two quarters, filling them from
						// the end backwards.
						for (i21 = 0; i21 < n17; ++i21) {
							sample.values[blockSize - 1 - 2 * i21] = sample.values[4 * i21];
							sample.values[blockSize - 2 - 2 * i21] = sample.values[4 * i21 + 1];
							sample.values[blockSize - n16 - 1 - 2 * i21] = sample.values[4 * i21 + 2];
							sample.values[blockSize - n16 - 2 - 2 * i21] = sample.values[4 * i21 + 3];
						}

						// Final butterfly using the Butterfly table; every output is halved.
						for (i21 = 0; i21 < n17; ++i21) {
							float float1 = sample3.values[2 * i21];
							float float2 = sample3.values[2 * i21 + 1];
							float float3 = sample.values[i12 + 2 * i21];
							float float4 = sample.values[i12 + 2 * i21 + 1];
							float float5 = sample.values[blockSize - 2 - 2 * i21];
							float float6 = sample.values[blockSize - 1 - 2 * i21];
							float float7 = float2 * (float3 - float5) + float1 * (float4 + float6);
							sample.values[i12 + 2 * i21] = (float3 + float5 + float7) * 0.5F;
							sample.values[blockSize - 2 - 2 * i21] = (float3 + float5 - float7) * 0.5F;
							float float8 = float2 * (float4 + float6) - float1 * (float3 - float5);
							sample.values[i12 + 2 * i21 + 1] = (float4 - float6 + float8) * 0.5F;
							sample.values[blockSize - 1 - 2 * i21] = (-float4 + float6 + float8) * 0.5F;
						}

						// Rotates the upper half by the twiddle pairs into the first half, filling
						// it from both ends at once.
						for (i21 = 0; i21 < n16; ++i21) {
							sample.values[i21] = sample.values[2 * i21 + i12] * twiddle.values[2 * i21]
									+ sample.values[2 * i21 + 1 + i12] * twiddle.values[2 * i21 + 1];
							sample.values[i12 - 1 - i21] = sample.values[2 * i21 + i12] * twiddle.values[2 * i21 + 1]
									- sample.values[2 * i21 + 1 + i12] * twiddle.values[2 * i21];
						}

						// These four copies must run in this order; each one reads values that the
						// previous loop has not yet overwritten, or has just written.
						for (i21 = 0; i21 < n16; ++i21) {
							sample.values[blockSize - n16 + i21] = -sample.values[i21];
						}

						for (i21 = 0; i21 < n16; ++i21) {
							sample.values[i21] = sample.values[n16 + i21];
						}

						for (i21 = 0; i21 < n16; ++i21) {
							sample.values[n16 + i21] = -sample.values[n16 - i21 - 1];
						}

						for (i21 = 0; i21 < n16; ++i21) {
							sample.values[i12 + i21] = sample.values[blockSize - i21 - 1];
						}

						// The left slope multiplies by sin(pi/2 * s^2), where s = sin((k + 0.5) /
						// leftWindow * pi/2), so the gain rises from near 0 toward 1; samples
						// before leftStart are left as they are.
						for (i21 = leftStart; i21 < leftEnd; ++i21) {
							i22 = i21 - leftStart;
							float float8 = (float) Math.sin(((double) i22 + 0.5) / (double) leftWindow * 0.5 * 3.141592653589793);
							this.currentBlocks[floorModeIndex].values[i21] *= (float) Math.sin(1.5707963267948966 * (double) float8 * (double) float8);
						}

						for (i21 = rightStart; i21 < rightEnd; ++i21) {
							i22 = i21 - rightStart;
							// The added pi/2 makes s fall from near 1 toward 0, so this slope
							// fades the block out.
							float float9 = (float) Math.sin(((double) i22 + 0.5) / (double) rightWindow * 0.5 * 3.141592653589793 + 1.5707963267948966);
							this.currentBlocks[floorModeIndex].values[i21] *= (float) Math.sin(1.5707963267948966 * (double) float9 * (double) float9);
						}
					}
				}

				// Overlap-add with the previous block.
				Sample[] mixed = null;
				// The first audio packet after construction has no previous block, so it outputs
				// null and only stores its own tail.
				if (this.previousBlockSize > 0) {
					// Addition binds before the shift. Two short 256 blocks give 128 samples, and
					// 2048 plus 256 gives 576.
					int mixedLength = this.previousBlockSize + blockSize >> 2;
					mixed = this.createBuffers(this.channelCount, mixedLength);

					int i18;
					for (int channel = 0; channel < this.channelCount; ++channel) {
						if (!this.previousDoNotDecode[channel]) {
							for (i18 = 0; i18 < this.previousOverlap; ++i18) {
								int i42 = (this.previousBlockSize >> 1) + i18;
								// Adds the previous block's tail, taken from its midpoint, at the
								// start of the output. For two short 256 blocks, previous values
								// 128 to 255 land at 0 to 127.
								mixed[channel].values[i18] += this.previousBlocks[channel].values[i42];
							}
						}

						if (!this.noResidue[channel]) {
							for (i18 = leftStart; i18 < blockSize >> 1; ++i18) {
								// Aligns the current block's left half so that it ends at the
								// output's last sample. With full-width slopes on 256 blocks,
								// index i maps to i.
								int i42 = mixed[channel].count - (blockSize >> 1) + i18;
								mixed[channel].values[i42] += this.currentBlocks[channel].values[i18];
							}
						}
					}
				}

				// The old previous buffers become the next packet's current blocks, so residue
				// decoding writes into them again.
				Sample[] swap = this.previousBlocks;
				this.previousBlocks = this.currentBlocks;
				this.currentBlocks = swap;
				this.previousBlockSize = blockSize;
				// For a long block with a short right slope, this gives 1600 - 1024 = 576.
				this.previousOverlap = rightEnd - (blockSize >> 1);
				// Cloned because noResidue is overwritten in place by the next packet.
				this.previousDoNotDecode = this.noResidue.clone();
				// The caller receives null for the first audio packet and the mixed samples for
				// every later one.
				output.set(mixed);
				return true;
			}
		}
	}
}
