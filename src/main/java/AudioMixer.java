/*
 * Mixes a list of RingBuffer channels of signed little-endian PCM into one circular output buffer
 * and writes the result to a javax.sound SourceDataLine. The constructor opens and starts the
 * line. refreshAvailable records how many bytes the line can accept. A mix method, run under this
 * object's monitor, picks one length: the shortest positive channel backlog, capped by that free
 * space. It adds each channel's samples onto the bytes already at writePosition with 16-bit
 * saturation, resampling by linear interpolation where rates differ. drainBuffer or flushBuffer
 * then write those bytes to the line, zero them and wrap writePosition.
 */
import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

// Integer fields are stored multiplied by a constant and read back through its inverse.
public class AudioMixer {
	/**
	 * Free space of the line as last stored by refreshAvailable; every mix pass caps its length at
	 * this value.
	 */
	int availableBytes;
	SourceDataLine line;
	/**
	 * Circular output buffer of bufferSize bytes; mixing adds into it and draining zeroes what it
	 * has written, so each pass mixes onto silence.
	 */
	byte[] buffer;
	/**
	 * Holds the bytes of one output sample while they are assembled into the existing value; its
	 * length is bytes per sample.
	 */
	byte[] scratch;
	/**
	 * Byte offset in buffer where the next mix starts and the next write to the line begins;
	 * always kept modulo buffer.length.
	 */
	int writePosition;
	/**
	 * Bytes mixed by the last pass and not yet written; drainBuffer counts it down to zero.
	 */
	int pendingBytes;
	/**
	 * Set only at the end of a successful constructor; every early return leaves it false and
	 * buffer null.
	 */
	boolean initialized;
	float sampleRate;
	int bitsPerSample;
	LoaderContext owner;
	/**
	 * Raw list of RingBuffer channels, walked by the mix methods while they hold this object's
	 * monitor.
	 */
	List channels;
	int channelCount;
	static Sprite[] sprites;

	/**
	 * A new object always starts with initialized false, so the else branch is the one that runs.
	 */
	AudioMixer(LoaderContext owner, float sampleRate, int bufferSize) {
		this.owner = owner;
		this.bitsPerSample = 348451920;
		this.channelCount = 433740190;
		this.channels = new ArrayList();
		if (this.initialized) {
			;
		} else {
			this.sampleRate = sampleRate;
			// Rejects sample widths above 16 bits, because the mix loops write each summed sample
			// back as exactly two bytes.
			if (16 < this.bitsPerSample * 883223437) {
				throw new RuntimeException("");
			} else {
				try {
					// Signed and little-endian (bigEndian false), matching the byte order used
					// when samples are assembled and written back.
					AudioFormat format = new AudioFormat(this.sampleRate, 883223437 * this.bitsPerSample, -888382929 * this.channelCount, true, false);

					try {
						this.line = (SourceDataLine)AudioSystem.getLine(new DataLine.Info(SourceDataLine.class, format, bufferSize));
					} catch (IllegalArgumentException e) {
						return;
					}

					// The line is opened with the same bufferSize as the output buffer allocated
					// below.
					this.line.open(format, bufferSize);
					this.line.start();
				} catch (LineUnavailableException e) {
					// Opening or starting failed: returns with no buffer allocated and initialized
					// still false.
					return;
				}

				this.buffer = new byte[bufferSize];
				this.scratch = new byte[this.bitsPerSample * 883223437 / 8];
				this.writePosition = 0;
				this.initialized = true;
			}
		}
	}

	/**
	 * Does nothing until the constructor succeeded; afterwards it stores the line's current free
	 * byte count.
	 */
	void refreshAvailable(int unused) {
		if (!this.initialized) {
			;
		} else {
			if (this.line != null) {
				this.availableBytes = this.line.available() * 1584223045;
			}

		}
	}

	/**
	 * Clears pendingBytes, runs one mixChannels pass (which sets pendingBytes to the mixed
	 * length), then writes that many bytes from writePosition. Requires an opened line, since line
	 * is used directly. If the pass returns early, pendingBytes stays zero and nothing is written.
	 */
	void drainBuffer(int unused) {
		this.pendingBytes = 0;
		this.mixChannels(-894626409);

		while(-1956752201 * this.pendingBytes > 0) {
			int length = this.pendingBytes * -1956752201;
			// Splits a write that would run past the buffer end. Example: buffer 4096,
			// writePosition 4000, pending 300 writes 96 bytes, wraps to 0, then writes the
			// remaining 204 bytes.
			if (length + 478148121 * this.writePosition >= this.buffer.length) {
				length = this.buffer.length - this.writePosition * 478148121;
			}

			this.line.write(this.buffer, this.writePosition * 478148121, length);

			// Zeroes the bytes just sent so the next mix adds onto silence instead of old audio.
			for(int i = 0; i < length; ++i) {
				this.buffer[i + this.writePosition * 478148121] = 0;
			}

			this.writePosition += length * 1397032489;
			this.writePosition = 1397032489 * (this.writePosition * 478148121 % this.buffer.length);
			this.pendingBytes -= length * 123259143;
		}

	}

	/**
	 * Finds the common mix length, then mixes every channel that has data into buffer starting at
	 * writePosition. Rate-matched channels advance their read position sample by sample. Resampled
	 * ones advance once at the end by the source bytes the length covers. Ends by storing the
	 * length in pendingBytes.
	 */
	void mixChannels(int unused) {
		synchronized(this) {
			int mixLength = Integer.MAX_VALUE;
			// Bytes per output frame: bytes per sample times the output channel count; resampled
			// lengths are rounded up to multiples of this.
			double frameBytes = this.bitsPerSample * 883223437 / 8 * (-888382929 * this.channelCount);
			int hasData = 0;
			for (RingBuffer channel : (List<RingBuffer>) this.channels) {
				// A channel's unread bytes are its buffer length minus its stored available count.
				int remaining = channel.buffer.length - channel.available * -404436107;
				if (channel.sampleRate != this.sampleRate) {
					// Converts source bytes to output bytes, rounded up to whole frames. Example:
					// 998 bytes at 32000 Hz into 44100 Hz with 4-byte frames gives 1375.37,
					// truncated to 1375, then ceil(1375/4)*4 = 1376.
					remaining = (int)(frameBytes * Math.ceil((float)(int)(remaining * (this.sampleRate / channel.sampleRate)) / frameBytes));
				}
				channel.pending = -691775417 * remaining;
				// Channels with nothing unread do not lower the minimum and do not count as data.
				if (remaining > 0 && remaining < mixLength) {
					hasData = 1;
					mixLength = remaining;
				}
			}

			// Never mixes more than the line can currently take.
			if (mixLength > -1484961907 * this.availableBytes) {
				mixLength = this.availableBytes * -1484961907;
			}

			// Returns when no channel has data or the line has no room; pendingBytes is left
			// unchanged.
			if (mixLength == 0 || hasData == 0) {
				return;
			}

			int outputSampleBytes = 883223437 * this.bitsPerSample / 8;
			for (RingBuffer channel : (List<RingBuffer>) this.channels) {
				// mixLength is at most every positive remaining, so this skips just the channels
				// with nothing to mix.
				if (channel.pending * 2039468407 < mixLength) {
					continue;
				}
				int outputPosition = 478148121 * this.writePosition;
				int channelSampleBytes = -962432205 * channel.capacityBits / 8;
				double sourceFrame = 0.0;
				int frameSample = 0;
				double outputRate = this.sampleRate;
				double inputRate = channel.sampleRate;
				int readStart = channel.readPosition * 630834189;

				// The counter moves by the channel's sample width while the output position moves
				// by the output sample width.
				for (int mixed = 0; 2039468407 * channel.pending > 0 && mixed < mixLength; mixed += channelSampleBytes) {
					short existing = 0;
					short incoming = 0;
					byte[] scratch = this.scratch;
					// Assembles the sample already in the output buffer, little-endian, so the
					// channel's sample is added to it rather than overwriting it.
					for (int i = 0; i < scratch.length; i++) {
						scratch[i] = this.buffer[i + outputPosition];
						existing |= (scratch[i] & 0xff) << 8 * i;
					}

					// sourceFrame counts output frames; position is the matching fractional source
					// frame. Example: output 44100, input 22050, output frame 3 gives position
					// 1.5, so it reads source frames 1 and 2 with fraction 0.5.
					if (this.sampleRate != channel.sampleRate) {
						// resample by linear interpolation between neighbouring source frames
						byte[] frame = channel.frame;
						float position = (float)(sourceFrame / outputRate * inputRate);
						float positionFloor = (float)Math.floor(position);
						short lower = 0;
						short upper = 0;
						int lowerIndex = (int)Math.floor(position);
						int upperIndex = (int)Math.ceil(position);
						// Byte offset from readStart of the current sample inside the lower frame;
						// channel.mode, read through its multiplier, serves as samples per frame
						// here.
						int lowerOffset = frameSample * frame.length + -55013497 * channel.mode * frame.length * lowerIndex;
						int upperOffset = upperIndex * (channel.mode * -55013497 * frame.length) + frameSample * frame.length;
						int lowerAbsolute = lowerOffset + readStart;
						int upperAbsolute = upperOffset + readStart;
						// Offsets wrap modulo the channel buffer length, so frames past the end
						// are read from its start.
						int lowerPosition = lowerAbsolute % channel.buffer.length;
						int upperPosition = upperAbsolute % channel.buffer.length;

						for (int i = 0; i < frame.length; i++) {
							frame[i] = channel.buffer[i + lowerPosition];
							lower |= (frame[i] & 0xff) << 8 * i;
						}

						for (int i = 0; i < frame.length; i++) {
							frame[i] = channel.buffer[upperPosition + i];
							upper |= (frame[i] & 0xff) << 8 * i;
						}

						float fraction = position - positionFloor;
						if (fraction < 0.0F || fraction > 1.0F) {
							throw new RuntimeException("");
						}

						// Straight-line blend of the two neighbours: lower 1000, upper 2000 and
						// fraction 0.25 give 1250.
						incoming = (short)(int)(lower + (upper - lower) * fraction);
						frameSample++;
						// After the last sample of a frame, frameSample returns to 0 and the
						// output frame count steps on.
						frameSample %= channel.mode * -55013497;
						if (0 == frameSample) {
							sourceFrame += 1.0;
						}
					} else {
						// Same rate: reads one sample at the read position, advances and wraps it,
						// and raises available by the bytes consumed, giving that space back to
						// the channel.
						byte[] frame = channel.frame;
						for (int i = 0; i < frame.length; i++) {
							frame[i] = channel.buffer[channel.readPosition * 630834189 + i];
							incoming |= (frame[i] & 0xff) << 8 * i;
						}

						channel.readPosition += 1711942341 * channelSampleBytes;
						channel.readPosition = 1711942341 * (630834189 * channel.readPosition % channel.buffer.length);
						channel.available += channelSampleBytes * 153840861;
					}

					// The sum is saturated to the signed 16-bit range instead of wrapping; 30000 +
					// 10000 is stored as 32767.
					int sample = incoming + existing;
					if (sample > 32767) {
						sample = 32767;
					}
					if (sample < -32768) {
						sample = -32768;
					}
					// Stores low byte then high byte, the little-endian order the line was opened
					// with.
					this.buffer[outputPosition] = (byte)sample;
					this.buffer[outputPosition + 1] = (byte)(sample >> 8);
					outputPosition = (outputPosition + outputSampleBytes) % this.buffer.length;
				}

				// Resampled channels did not move their read position per sample; this advances it
				// once by the source bytes covered, rounded up to whole frames. Example: 2000
				// output bytes from 22050 into 44100 with 4-byte frames consumes 1000 bytes.
				if (channel.sampleRate != this.sampleRate) {
					int consumed = (int)(frameBytes * Math.ceil(mixLength * (inputRate / outputRate) / frameBytes));
					channel.readPosition += consumed * 1711942341;
					channel.readPosition = 1711942341 * (630834189 * channel.readPosition % channel.buffer.length);
					channel.available += 153840861 * consumed;
				}
			}

			// Tells the caller how many bytes from writePosition now hold mixed audio.
			this.pendingBytes = mixLength * 123259143;
		}
	}

	/**
	 * Runs the same steps as mixChannels line for line, so a change to the mixing rules must be
	 * repeated in each copy.
	 */
	void mixChannelsClamped() {
		synchronized(this) {
			int mixLength = Integer.MAX_VALUE;
			double frameBytes = this.bitsPerSample * 883223437 / 8 * (-888382929 * this.channelCount);
			int hasData = 0;
			for (RingBuffer channel : (List<RingBuffer>) this.channels) {
				int remaining = channel.buffer.length - channel.available * -404436107;
				if (channel.sampleRate != this.sampleRate) {
					remaining = (int)(frameBytes * Math.ceil((float)(int)(remaining * (this.sampleRate / channel.sampleRate)) / frameBytes));
				}
				channel.pending = -691775417 * remaining;
				if (remaining > 0 && remaining < mixLength) {
					hasData = 1;
					mixLength = remaining;
				}
			}

			// Same cap as the other mix methods: the pass never exceeds the line's stored free
			// space.
			if (mixLength > -1484961907 * this.availableBytes) {
				mixLength = this.availableBytes * -1484961907;
			}

			if (mixLength == 0 || hasData == 0) {
				return;
			}

			int outputSampleBytes = 883223437 * this.bitsPerSample / 8;
			for (RingBuffer channel : (List<RingBuffer>) this.channels) {
				if (channel.pending * 2039468407 < mixLength) {
					continue;
				}
				int outputPosition = 478148121 * this.writePosition;
				int channelSampleBytes = -962432205 * channel.capacityBits / 8;
				double sourceFrame = 0.0;
				int frameSample = 0;
				double outputRate = this.sampleRate;
				double inputRate = channel.sampleRate;
				int readStart = channel.readPosition * 630834189;

				for (int mixed = 0; 2039468407 * channel.pending > 0 && mixed < mixLength; mixed += channelSampleBytes) {
					short existing = 0;
					short incoming = 0;
					byte[] scratch = this.scratch;
					for (int i = 0; i < scratch.length; i++) {
						scratch[i] = this.buffer[i + outputPosition];
						existing |= (scratch[i] & 0xff) << 8 * i;
					}

					// Same interpolation as mixChannels: the lower and upper neighbouring frames
					// are read around the fractional source position.
					if (this.sampleRate != channel.sampleRate) {
						// resample by linear interpolation between neighbouring source frames
						byte[] frame = channel.frame;
						float position = (float)(sourceFrame / outputRate * inputRate);
						float positionFloor = (float)Math.floor(position);
						short lower = 0;
						short upper = 0;
						int lowerIndex = (int)Math.floor(position);
						int upperIndex = (int)Math.ceil(position);
						int lowerOffset = frameSample * frame.length + -55013497 * channel.mode * frame.length * lowerIndex;
						int upperOffset = upperIndex * (channel.mode * -55013497 * frame.length) + frameSample * frame.length;
						int lowerAbsolute = lowerOffset + readStart;
						int upperAbsolute = upperOffset + readStart;
						int lowerPosition = lowerAbsolute % channel.buffer.length;
						int upperPosition = upperAbsolute % channel.buffer.length;

						for (int i = 0; i < frame.length; i++) {
							frame[i] = channel.buffer[i + lowerPosition];
							lower |= (frame[i] & 0xff) << 8 * i;
						}

						for (int i = 0; i < frame.length; i++) {
							frame[i] = channel.buffer[upperPosition + i];
							upper |= (frame[i] & 0xff) << 8 * i;
						}

						float fraction = position - positionFloor;
						if (fraction < 0.0F || fraction > 1.0F) {
							throw new RuntimeException("");
						}

						incoming = (short)(int)(lower + (upper - lower) * fraction);
						frameSample++;
						frameSample %= channel.mode * -55013497;
						if (0 == frameSample) {
							sourceFrame += 1.0;
						}
					} else {
						byte[] frame = channel.frame;
						for (int i = 0; i < frame.length; i++) {
							frame[i] = channel.buffer[channel.readPosition * 630834189 + i];
							incoming |= (frame[i] & 0xff) << 8 * i;
						}

						channel.readPosition += 1711942341 * channelSampleBytes;
						channel.readPosition = 1711942341 * (630834189 * channel.readPosition % channel.buffer.length);
						channel.available += channelSampleBytes * 153840861;
					}

					int sample = incoming + existing;
					if (sample > 32767) {
						sample = 32767;
					}
					if (sample < -32768) {
						sample = -32768;
					}
					this.buffer[outputPosition] = (byte)sample;
					this.buffer[outputPosition + 1] = (byte)(sample >> 8);
					outputPosition = (outputPosition + outputSampleBytes) % this.buffer.length;
				}

				// Resampled channels advance their read position only here, after the loop, by
				// whole frames.
				if (channel.sampleRate != this.sampleRate) {
					int consumed = (int)(frameBytes * Math.ceil(mixLength * (inputRate / outputRate) / frameBytes));
					channel.readPosition += consumed * 1711942341;
					channel.readPosition = 1711942341 * (630834189 * channel.readPosition % channel.buffer.length);
					channel.available += 153840861 * consumed;
				}
			}

			this.pendingBytes = mixLength * 123259143;
		}
	}

	/**
	 * Removes the first matching entry; a channel that is not in the list leaves it unchanged.
	 */
	void removeChannel(RingBuffer channel, int unused) {
		this.channels.remove(channel);
	}

	/**
	 * Duplicates are not checked; a channel added twice is visited twice in every mix pass.
	 */
	void addChannel(RingBuffer channel, int unused) {
		this.channels.add(channel);
	}

	/**
	 * Same write-out as drainBuffer: it calls mixChannels, then writes pendingBytes in chunks that
	 * stop at the buffer end, zeroing each chunk.
	 */
	void flushBuffer() {
		this.pendingBytes = 0;
		this.mixChannels(-894626409);

		while(-1956752201 * this.pendingBytes > 0) {
			int length = this.pendingBytes * -1956752201;
			// Truncates at the buffer end; the next loop pass writes the rest starting from offset
			// 0.
			if (length + 478148121 * this.writePosition >= this.buffer.length) {
				length = this.buffer.length - this.writePosition * 478148121;
			}

			this.line.write(this.buffer, this.writePosition * 478148121, length);

			for(int i = 0; i < length; ++i) {
				this.buffer[i + this.writePosition * 478148121] = 0;
			}

			this.writePosition += length * 1397032489;
			this.writePosition = 1397032489 * (this.writePosition * 478148121 % this.buffer.length);
			this.pendingBytes -= length * 123259143;
		}

	}

	/**
	 * Another copy of the mixChannels body; it keeps the same length choice, saturation and
	 * read-position updates.
	 */
	void mixChannelsBuffered() {
		synchronized(this) {
			int mixLength = Integer.MAX_VALUE;
			double frameBytes = this.bitsPerSample * 883223437 / 8 * (-888382929 * this.channelCount);
			int hasData = 0;
			for (RingBuffer channel : (List<RingBuffer>) this.channels) {
				int remaining = channel.buffer.length - channel.available * -404436107;
				if (channel.sampleRate != this.sampleRate) {
					remaining = (int)(frameBytes * Math.ceil((float)(int)(remaining * (this.sampleRate / channel.sampleRate)) / frameBytes));
				}
				channel.pending = -691775417 * remaining;
				if (remaining > 0 && remaining < mixLength) {
					hasData = 1;
					mixLength = remaining;
				}
			}

			if (mixLength > -1484961907 * this.availableBytes) {
				mixLength = this.availableBytes * -1484961907;
			}

			if (mixLength == 0 || hasData == 0) {
				return;
			}

			int outputSampleBytes = 883223437 * this.bitsPerSample / 8;
			for (RingBuffer channel : (List<RingBuffer>) this.channels) {
				if (channel.pending * 2039468407 < mixLength) {
					continue;
				}
				int outputPosition = 478148121 * this.writePosition;
				int channelSampleBytes = -962432205 * channel.capacityBits / 8;
				double sourceFrame = 0.0;
				int frameSample = 0;
				double outputRate = this.sampleRate;
				double inputRate = channel.sampleRate;
				int readStart = channel.readPosition * 630834189;

				for (int mixed = 0; 2039468407 * channel.pending > 0 && mixed < mixLength; mixed += channelSampleBytes) {
					short existing = 0;
					short incoming = 0;
					byte[] scratch = this.scratch;
					for (int i = 0; i < scratch.length; i++) {
						scratch[i] = this.buffer[i + outputPosition];
						existing |= (scratch[i] & 0xff) << 8 * i;
					}

					// Rates differ: the channel's read position stays put during the loop and is
					// advanced after it.
					if (this.sampleRate != channel.sampleRate) {
						// resample by linear interpolation between neighbouring source frames
						byte[] frame = channel.frame;
						float position = (float)(sourceFrame / outputRate * inputRate);
						float positionFloor = (float)Math.floor(position);
						short lower = 0;
						short upper = 0;
						int lowerIndex = (int)Math.floor(position);
						int upperIndex = (int)Math.ceil(position);
						int lowerOffset = frameSample * frame.length + -55013497 * channel.mode * frame.length * lowerIndex;
						int upperOffset = upperIndex * (channel.mode * -55013497 * frame.length) + frameSample * frame.length;
						int lowerAbsolute = lowerOffset + readStart;
						int upperAbsolute = upperOffset + readStart;
						int lowerPosition = lowerAbsolute % channel.buffer.length;
						int upperPosition = upperAbsolute % channel.buffer.length;

						for (int i = 0; i < frame.length; i++) {
							frame[i] = channel.buffer[i + lowerPosition];
							lower |= (frame[i] & 0xff) << 8 * i;
						}

						for (int i = 0; i < frame.length; i++) {
							frame[i] = channel.buffer[upperPosition + i];
							upper |= (frame[i] & 0xff) << 8 * i;
						}

						float fraction = position - positionFloor;
						if (fraction < 0.0F || fraction > 1.0F) {
							throw new RuntimeException("");
						}

						incoming = (short)(int)(lower + (upper - lower) * fraction);
						frameSample++;
						frameSample %= channel.mode * -55013497;
						if (0 == frameSample) {
							sourceFrame += 1.0;
						}
					} else {
						byte[] frame = channel.frame;
						for (int i = 0; i < frame.length; i++) {
							frame[i] = channel.buffer[channel.readPosition * 630834189 + i];
							incoming |= (frame[i] & 0xff) << 8 * i;
						}

						channel.readPosition += 1711942341 * channelSampleBytes;
						channel.readPosition = 1711942341 * (630834189 * channel.readPosition % channel.buffer.length);
						channel.available += channelSampleBytes * 153840861;
					}

					int sample = incoming + existing;
					if (sample > 32767) {
						sample = 32767;
					}
					if (sample < -32768) {
						sample = -32768;
					}
					this.buffer[outputPosition] = (byte)sample;
					this.buffer[outputPosition + 1] = (byte)(sample >> 8);
					outputPosition = (outputPosition + outputSampleBytes) % this.buffer.length;
				}

				if (channel.sampleRate != this.sampleRate) {
					int consumed = (int)(frameBytes * Math.ceil(mixLength * (inputRate / outputRate) / frameBytes));
					channel.readPosition += consumed * 1711942341;
					channel.readPosition = 1711942341 * (630834189 * channel.readPosition % channel.buffer.length);
					channel.available += 153840861 * consumed;
				}
			}

			this.pendingBytes = mixLength * 123259143;
		}
	}

	/**
	 * Another copy of the mixChannels body; callers get the same result as from mixChannels.
	 */
	void mixChannelsSimple() {
		synchronized(this) {
			int mixLength = Integer.MAX_VALUE;
			double frameBytes = this.bitsPerSample * 883223437 / 8 * (-888382929 * this.channelCount);
			int hasData = 0;
			for (RingBuffer channel : (List<RingBuffer>) this.channels) {
				int remaining = channel.buffer.length - channel.available * -404436107;
				if (channel.sampleRate != this.sampleRate) {
					remaining = (int)(frameBytes * Math.ceil((float)(int)(remaining * (this.sampleRate / channel.sampleRate)) / frameBytes));
				}
				channel.pending = -691775417 * remaining;
				if (remaining > 0 && remaining < mixLength) {
					hasData = 1;
					mixLength = remaining;
				}
			}

			if (mixLength > -1484961907 * this.availableBytes) {
				mixLength = this.availableBytes * -1484961907;
			}

			if (mixLength == 0 || hasData == 0) {
				return;
			}

			int outputSampleBytes = 883223437 * this.bitsPerSample / 8;
			for (RingBuffer channel : (List<RingBuffer>) this.channels) {
				if (channel.pending * 2039468407 < mixLength) {
					continue;
				}
				int outputPosition = 478148121 * this.writePosition;
				int channelSampleBytes = -962432205 * channel.capacityBits / 8;
				double sourceFrame = 0.0;
				int frameSample = 0;
				double outputRate = this.sampleRate;
				double inputRate = channel.sampleRate;
				int readStart = channel.readPosition * 630834189;

				for (int mixed = 0; 2039468407 * channel.pending > 0 && mixed < mixLength; mixed += channelSampleBytes) {
					short existing = 0;
					short incoming = 0;
					byte[] scratch = this.scratch;
					for (int i = 0; i < scratch.length; i++) {
						scratch[i] = this.buffer[i + outputPosition];
						existing |= (scratch[i] & 0xff) << 8 * i;
					}

					if (this.sampleRate != channel.sampleRate) {
						// resample by linear interpolation between neighbouring source frames
						byte[] frame = channel.frame;
						float position = (float)(sourceFrame / outputRate * inputRate);
						float positionFloor = (float)Math.floor(position);
						short lower = 0;
						short upper = 0;
						int lowerIndex = (int)Math.floor(position);
						int upperIndex = (int)Math.ceil(position);
						int lowerOffset = frameSample * frame.length + -55013497 * channel.mode * frame.length * lowerIndex;
						int upperOffset = upperIndex * (channel.mode * -55013497 * frame.length) + frameSample * frame.length;
						int lowerAbsolute = lowerOffset + readStart;
						int upperAbsolute = upperOffset + readStart;
						int lowerPosition = lowerAbsolute % channel.buffer.length;
						int upperPosition = upperAbsolute % channel.buffer.length;

						for (int i = 0; i < frame.length; i++) {
							frame[i] = channel.buffer[i + lowerPosition];
							lower |= (frame[i] & 0xff) << 8 * i;
						}

						for (int i = 0; i < frame.length; i++) {
							frame[i] = channel.buffer[upperPosition + i];
							upper |= (frame[i] & 0xff) << 8 * i;
						}

						float fraction = position - positionFloor;
						if (fraction < 0.0F || fraction > 1.0F) {
							throw new RuntimeException("");
						}

						incoming = (short)(int)(lower + (upper - lower) * fraction);
						frameSample++;
						frameSample %= channel.mode * -55013497;
						if (0 == frameSample) {
							sourceFrame += 1.0;
						}
					} else {
						byte[] frame = channel.frame;
						for (int i = 0; i < frame.length; i++) {
							frame[i] = channel.buffer[channel.readPosition * 630834189 + i];
							incoming |= (frame[i] & 0xff) << 8 * i;
						}

						channel.readPosition += 1711942341 * channelSampleBytes;
						channel.readPosition = 1711942341 * (630834189 * channel.readPosition % channel.buffer.length);
						channel.available += channelSampleBytes * 153840861;
					}

					// Saturates the sum to the signed 16-bit range before it is written back as
					// two bytes.
					int sample = incoming + existing;
					if (sample > 32767) {
						sample = 32767;
					}
					if (sample < -32768) {
						sample = -32768;
					}
					this.buffer[outputPosition] = (byte)sample;
					this.buffer[outputPosition + 1] = (byte)(sample >> 8);
					outputPosition = (outputPosition + outputSampleBytes) % this.buffer.length;
				}

				// Moves the resampled channel on by the source bytes that mixLength output bytes
				// cover.
				if (channel.sampleRate != this.sampleRate) {
					int consumed = (int)(frameBytes * Math.ceil(mixLength * (inputRate / outputRate) / frameBytes));
					channel.readPosition += consumed * 1711942341;
					channel.readPosition = 1711942341 * (630834189 * channel.readPosition % channel.buffer.length);
					channel.available += 153840861 * consumed;
				}
			}

			this.pendingBytes = mixLength * 123259143;
		}
	}

	/**
	 * Removes the first matching entry from channels without taking this object's monitor.
	 */
	void removeChannelOnly(RingBuffer channel) {
		this.channels.remove(channel);
	}

	/**
	 * Same removal as removeChannelOnly.
	 */
	void discardChannel(RingBuffer channel) {
		this.channels.remove(channel);
	}

	/**
	 * Pops the top int and restores the stack size, so index points back at the same slot. That
	 * slot becomes 1 or 0 depending on ThreadUtil.isValidChar for the value cast to char. When the
	 * check passes and guard is non-negative, the method returns and the original value stays in
	 * place.
	 */
	static final void testCharOnStack(ScriptContext context, byte guard) {
		int value = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
		int[] intStack = context.intStack;
		int index = (context.intStackSize += 1577301031) * 2028895127 - 1;
		int result;
		if (ThreadUtil.isValidChar((char)value, 2132966555)) {
			if (guard >= 0) {
				return;
			}
			result = 1;
		} else {
			result = 0;
		}
		intStack[index] = result;
	}

	/**
	 * Stores value, through its multiplier, as CacheHolder.cacheIndex, then calls clear on
	 * CacheHolder.cache while holding that object's monitor.
	 */
	static void resetCursor(int value, int unused) {
		CacheHolder.cacheIndex = -1907776869 * value;
		synchronized(CacheHolder.cache) {
			CacheHolder.cache.clear(-696208891);
		}
	}
}
