/*
 * Plays queued audio packets through a state machine. submit and enqueue queue packets and treat a
 * null packet as end of input, which either rewinds for another loop or stops output and moves to
 * ENDING (when callbacks are pending) or ENDED. advancePlayback takes the head of the queue
 * whenever no packet is active, reports starvation to the listener once, and then decodes a frame.
 * readBits and readBitsFast share a bit cursor made of bytePosition and bitOffset over data. Float
 * sample buffers come from one static ReferenceCache shared by all instances; access is locked on
 * the cache itself, and each buffer stays marked inUse until it is released.
 */
import java.util.ArrayList;
import java.util.List;

public class BitReader implements AudioStream {

	byte[] data;

	DisplayMode format;
	/**
	 * Shared by every instance, so the acquire methods and releaseBuffer2 lock on this object
	 * rather than on this.
	 */
	static ReferenceCache referenceCache;
	boolean paused;
	AudioStreamListener listener;
	float bufferThreshold;
	/**
	 * setState, setStatus and setStateChecked assign this directly, while submit, enqueue and
	 * advancePlayback go through changeState.
	 */
	PlaybackState state  = PlaybackState.IDLE;
	int loopsDone;
	/**
	 * Count of bits already consumed in data[bytePosition]; readBits leaves it between 0 and 7.
	 */
	int bitOffset;
	/**
	 * Pending packets in arrival order; advancePlayback removes the head only after deciding to
	 * start it.
	 */
	List queue = new ArrayList<>();
	boolean active;
	/**
	 * With loop set, a positive value allows that many passes (checked against loopsDone), a
	 * negative value loops forever, and zero never continues.
	 */
	int loopCount;
	int loopEnd;
	int bufferedBytes;
	int bytePosition;
	int channelCount;
	int sampleRate;
	int loopStart;
	/**
	 * Set after starvation has been reported, so onBufferEmpty fires once until a new packet
	 * starts.
	 */
	boolean waiting;
	ActorScriptOps formatOps;
	int gain;
	boolean loop;
	/**
	 * When non-empty, end of input moves to ENDING instead of ENDED.
	 */
	List callbacks = new ArrayList<>();
	boolean prepared;

	static {
		referenceCache = new ReferenceCache(524288, 1024);
	}

	void setState(PlaybackState state) {
		this.state = state;
	}

	/**
	 * A null array is ignored; each element goes to releaseBuffer in index order.
	 */
	void releaseAll(Sample[] samples) {
		if (samples == null) {
		} else {
			for (int index = 0; index < samples.length; ++index) {
				this.releaseBuffer(samples[index]);
			}

		}
	}

	void setStatus(PlaybackState state) {
		this.state = state;
	}

	/**
	 * setListener, setCallback and setHandler all replace the same single listener.
	 */
	@Override
	public void setListener(AudioStreamListener listener) {
		this.listener = listener;
	}

	@Override
	public void setCallback(AudioStreamListener listener) {
		this.listener = listener;
	}

	@Override
	public void setHandler(AudioStreamListener listener) {
		this.listener = listener;
	}

	@Override
	public void submit(AudioPacket packet) {
		// Once ENDING or ENDED, nothing more is queued; a late non-null packet is reset with 1
		// instead.
		if (this.getState() != PlaybackState.ENDING && this.getState() != PlaybackState.ENDED) {
			if (packet == null) {
				// A null packet marks the end of the input: loop again if loops remain, else finish.
				boolean shouldContinueLoop = this.loop && (this.loopCount > 0 && this.loopsDone < this.loopCount || this.loopCount < 0);
				// Example: loop true, loopCount 3, loopsDone 3 gives no further loop, so output
				// stops and the state becomes ENDED, or ENDING if callbacks remain.
				if (this.callbacks.isEmpty()) {
					if (!shouldContinueLoop) {
						this.stopOutput();
						this.changeState(PlaybackState.ENDED);
					}
				} else if (!shouldContinueLoop) {
					this.stopOutput();
					this.changeState(PlaybackState.ENDING);
				}

				// Continuing a loop rewinds without changing state.
				if (shouldContinueLoop) {
					this.rewind(true);
				}
			} else {
				this.queuePacket(packet);
			}

		} else {
			if (packet != null) {
				packet.reset((byte) 1);
			}

		}
	}

	// Reads the given number of bits, least significant first, from data.
	int readBits(int bits) {
		int result = 0;
		int shift = 0;
		// Whole remaining parts of the current byte are taken while the request covers them.
		// Example: bitOffset 3, bits 7 takes the top 5 bits at shift 0 and moves to the next byte;
		// the tail then takes its low 2 bits at shift 5 and leaves bitOffset at 2.
		while (bits >= 8 - this.bitOffset) {
			int chunk = 8 - this.bitOffset;
			int mask = (1 << chunk) - 1;
			// The byte is promoted to a signed int, so the mask strips any sign-extension bits
			// left by the shift.
			result += ((this.data[this.bytePosition] >> this.bitOffset) & mask) << shift;
			this.bitOffset = 0;
			bits -= chunk;
			++this.bytePosition;
			shift += chunk;
		}
		// A request ending exactly on a byte boundary never reaches this branch, so bytePosition
		// has already advanced and bitOffset is 0.
		if (bits > 0) {
			int mask = (1 << bits) - 1;
			result += ((this.data[this.bytePosition] >> this.bitOffset) & mask) << shift;
			this.bitOffset += bits;
		}

		return result;
	}

	@Override
	public void enqueue(AudioPacket packet) {
		// Same end-of-input and late-packet handling as submit.
		if (this.getState() != PlaybackState.ENDING && this.getState() != PlaybackState.ENDED) {
			if (packet == null) {
				boolean shouldContinueLoop = this.loop && (this.loopCount > 0 && this.loopsDone < this.loopCount || this.loopCount < 0);
				if (this.callbacks.isEmpty()) {
					if (!shouldContinueLoop) {
						this.stopOutput();
						this.changeState(PlaybackState.ENDED);
					}
				} else if (!shouldContinueLoop) {
					this.stopOutput();
					this.changeState(PlaybackState.ENDING);
				}

				if (shouldContinueLoop) {
					this.rewind(true);
				}
			} else {
				this.queuePacket(packet);
			}

		} else {
			if (packet != null) {
				packet.reset((byte) 1);
			}

		}
	}

	/**
	 * Clearing inUse under the cache lock lets the acquire methods hand this buffer out again; a
	 * null sample is ignored.
	 */
	void releaseBuffer2(Sample sample) {
		if (sample == null) {
		} else {
			synchronized (referenceCache) {
				sample.inUse = false;
			}
		}
	}

	boolean isActive() {
		return this.active;
	}

	/**
	 * Only the four signed or unsigned 8- and 16-bit modes pass; rate and ops do not affect the
	 * answer.
	 */
	boolean isSupportedFormat2(int rate, DisplayMode mode, ActorScriptOps ops) {
		if (mode == DisplayMode.SIGNED_8) {
			return true;
		}else if (mode == DisplayMode.SIGNED_16) {
			return true;
		}else if (mode == DisplayMode.UNSIGNED_8) {
			return true;
		}else if (mode == DisplayMode.UNSIGNED_16) {
			return true;
		}else {
			return false;
		}
	}

	@Override
	public AudioPacket getSub(int index) {
		return this.readBytes(index);
	}

	@Override
	public int getSubCount() {
		return this.getBufferedSamples();
	}

	@Override
	public int bytesToFrames(int bytes) {
		// bytesToFrames and framesForBytes compute the same quotient, and framesToBytes multiplies
		// back, so a partial trailing frame is dropped by the integer division.
		return bytes / (this.getFormat().sizeCode * -1500632553 / 8);
	}

	@Override
	public int framesForBytes(int bytes) {
		return bytes / (this.getFormat().sizeCode * -1500632553 / 8);
	}

	/**
	 * Same bit cursor walk as readBits.
	 */
	int readBitsFast(int bits) {
		int result = 0;
		int shift = 0;
		while (bits >= 8 - this.bitOffset) {
			int chunk = 8 - this.bitOffset;
			int mask = (1 << chunk) - 1;
			result += (this.data[this.bytePosition] >> this.bitOffset & mask) << shift;
			this.bitOffset = 0;
			bits -= chunk;
			++this.bytePosition;
			shift += chunk;
		}

		if (bits > 0) {
			int mask = (1 << bits) - 1;
			result += (this.data[this.bytePosition] >> this.bitOffset & mask) << shift;
			this.bitOffset += bits;
		}

		return result;
	}

	@Override
	public int framesToBytes(int frames) {
		return frames * (this.getFormat().sizeCode * -1500632553 / 8);
	}

	void advancePlayback() {
		// Does nothing while STOPPED or STARVED, or while paused with the integer quotient
		// bufferedBytes / getSampleRate() above bufferThreshold. For example, 44100 / 22050 = 2 is
		// above a threshold of 1.5.
		if (this.getState() == PlaybackState.STOPPED) {
		} else if (this.getState() == PlaybackState.STARVED) {
		} else if (this.paused && this.bufferedBytes / this.getSampleRate() > this.bufferThreshold) {
		} else {
			if (!this.isActive()) {
				// Only peeks at the head, so an empty queue leaves it untouched.
				AudioPacket packet = this.queue != null && !this.queue.isEmpty() ? (AudioPacket) this.queue.get(0) : null;
				if (packet == null) {
					// The first empty poll switches to STARVED, notifies, and sets waiting; later
					// polls return quietly.
					if (!this.waiting) {
						this.changeState(PlaybackState.STARVED);
						this.listener.onBufferEmpty(1369221378);
						this.waiting = true;
					}
					return;
				}

				// The packet is removed and started before decodeFrame so that decoding reads the
				// new packet.
				this.waiting = false;
				this.active = true;
				this.queue.remove(0);
				this.startPacket(packet);
			}

			this.decodeFrame();
		}
	}

	@Override
	public synchronized boolean isPaused() {
		return this.paused;
	}

	/**
	 * Returns sampleRate only once isReady reports true; otherwise it throws.
	 */
	int getResolvedSize() {
		if (this.isReady()) {
			return this.sampleRate;
		} else {
			throw new RuntimeException("");
		}
	}

	/**
	 * Same logic as advancePlayback, differing only in the value passed to onBufferEmpty.
	 */
	void advancePlaybackChecked() {
		if (this.getState() == PlaybackState.STOPPED) {
		} else if (this.getState() == PlaybackState.STARVED) {
		} else if (this.paused && this.bufferedBytes / this.getSampleRate() > this.bufferThreshold) {
		} else {
			if (!this.isActive()) {
				AudioPacket packet = this.queue != null && !this.queue.isEmpty() ? (AudioPacket) this.queue.get(0) : null;
				if (packet == null) {
					if (!this.waiting) {
						this.changeState(PlaybackState.STARVED);
						this.listener.onBufferEmpty(990355834);
						this.waiting = true;
					}
					return;
				}

				this.waiting = false;
				this.active = true;
				this.queue.remove(0);
				this.startPacket(packet);
			}

			this.decodeFrame();
		}
	}

	int toShortSample(float value) {
		// Maps -1..1 onto 0..65535 around 32768: 0.0 gives 32768, 1.0 gives 65535, and -1.0 gives
		// 1. The int cast truncates toward zero, so -1.5 gives -16382, which clamps to 0.
		int scaled = (int) (32767.0F * value + 32768.0F);
		if (scaled > 65535) {
			return 65535;
		} else {
			return scaled < 0 ? 0 : scaled;
		}
	}

	@Override
	public DisplayMode getFormat2() {
		return format;
	}

	@Override
	public void setFormat2(int rate, DisplayMode format, ActorScriptOps formatOps, int gain) {
		// gain is stored before validation, so it keeps the new value even when the format is
		// rejected with an exception.
		this.gain = gain;
		if (this.isSupportedFormat(rate, format, formatOps)) {
			this.format = format;
			this.formatOps = formatOps;
		} else {
			throw new RuntimeException("");
		}
	}

	@Override
	public void setLoop(boolean loop, int loopCount, int loopStart, int loopEnd) {
		this.loop = loop;
		this.loopCount = loopCount;
		this.loopStart = loopStart;
		this.loopEnd = loopEnd;
	}

	void setStateChecked(PlaybackState state) {
		this.state = state;
	}

	/**
	 * The three channelCount getters behave alike and throw until prepared is set.
	 */
	int getSampleCount() {
		if (this.prepared) {
			return this.channelCount;
		} else {
			throw new RuntimeException("");
		}
	}



	int getSampleCountChecked() {
		if (this.prepared) {
			return this.channelCount;
		} else {
			throw new RuntimeException("");
		}
	}

	int getSampleCountRaw() {
		if (this.prepared) {
			return this.channelCount;
		} else {
			throw new RuntimeException("");
		}
	}

	@Override
	public int getBufferSize() {
		// Returns the larger of getChannelCount2() and gain, and only once prepared is set.
		if (this.prepared) {
			return this.getChannelCount2() < this.gain ? this.gain : this.getChannelCount2();
		} else {
			throw new RuntimeException("");
		}
	}

	@Override
	public int getBufferSizeAlt() {
		if (this.prepared) {
			return this.getChannelCount2() < this.gain ? this.gain : this.getChannelCount2();
		} else {
			throw new RuntimeException("");
		}
	}

	/**
	 * Synchronized like isPaused so a pause set on one thread is seen on another.
	 */
	synchronized void setPaused2(boolean paused) {
		this.paused = paused;
	}

	synchronized void setPausedSync(boolean paused) {
		this.paused = paused;
	}

	/**
	 * Each slot gets its own obtainSample(size); a count of 0 yields an empty array.
	 */
	Sample[] allocateBuffers(int count, int size) {
		Sample[] samples = new Sample[count];

		for (int index = 0; index < samples.length; ++index) {
			samples[index] = this.obtainSample(size);
		}

		return samples;
	}

	// Reuses a free cached sample of exactly the given size, else the smallest larger free one,
	// else creates and caches a new one under the first free key.
	Sample acquireBuffer(int size) {
		synchronized (BitReader.referenceCache) {
			Sample sample = (Sample) BitReader.referenceCache.peekLast((byte) 107);
			Sample candidate = null;
			int candidateLength = size;

			// Scans cache entries from peekLast through getAny. A free entry of exactly the
			// requested size ends the scan at once; otherwise the smallest free larger entry is
			// remembered. Example: size 256 with free entries of 1024 and 512 picks 512.
			while (sample != null) {
				if (sample.samples.length > size && !sample.inUse && (candidate == null || sample.samples.length < candidateLength)) {
					candidate = sample;
					candidateLength = sample.samples.length;
				}

				if (sample.samples.length == size && !sample.inUse) {
					break;
				}

				sample = (Sample) BitReader.referenceCache.getAny(1164846683);
			}

			// The scan ends with null only when no exact match was found, so the best larger
			// candidate is used.
			if (sample == null) {
				sample = candidate;
			}

			// The new sample takes the first key from 0 to 999 that has no entry; if all are
			// taken, key stays 1000.
			if (sample == null) {
				sample = new Sample(this);
				int key = 0;
				boolean found = false;

				while (!found && key < 1000) {
					if (referenceCache.get(key) != null) {
						key++;
						continue;
					}
					found = true;
				}

				sample.length = key;
				float[] buffer = new float[size];
				sample.samples = buffer;
				sample.inUse = true;
				sample.count = size;
				if (BitReader.referenceCache.getFreeSpace(1740149306) < size * 4) {
				}

				// Its weight is the buffer size in bytes, four per float.
				BitReader.referenceCache.putSizedCore(sample, sample.length, buffer.length * 4, 941711651);
			} else {
				// A reused buffer is fully zeroed, but count records the requested size, so a
				// larger buffer has count below samples.length.
				for (int index = 0; index < sample.samples.length; ++index) {
					sample.samples[index] = 0.0F;
				}

				sample.count = size;
			}

			// Marked under the lock so a concurrent acquirer skips this sample.
			sample.inUse = true;
			return sample;
		}
	}

	/**
	 * Same search and allocation as acquireBuffer.
	 */
	Sample acquireBufferAlt(int size) {
		synchronized (BitReader.referenceCache) {
			Sample sample = (Sample) BitReader.referenceCache.peekLast((byte) 61);
			Sample candidate = null;
			int candidateLength = size;

			while (sample != null) {
				if (sample.samples.length > size && !sample.inUse && (candidate == null || sample.samples.length < candidateLength)) {
					candidate = sample;
					candidateLength = sample.samples.length;
				}

				if (sample.samples.length == size && !sample.inUse) {
					break;
				}

				sample = (Sample) BitReader.referenceCache.getAny(1368748386);
			}

			if (sample == null) {
				sample = candidate;
			}

			if (sample == null) {
				sample = new Sample(this);
				int key = 0;
				boolean found = false;

				while (!found && key < 1000) {
					if (referenceCache.get(key) != null) {
						key++;
						continue;
					}
					found = true;
				}

				sample.length = key;
				float[] buffer = new float[size];
				sample.samples = buffer;
				sample.inUse = true;
				sample.count = size;
				if (BitReader.referenceCache.getFreeSpace(1929661205) < size * 4) {
				}

				BitReader.referenceCache.putSizedCore(sample, sample.length, buffer.length * 4, 941711651);
			} else {
				for (int index = 0; index < sample.samples.length; ++index) {
					sample.samples[index] = 0.0F;
				}

				sample.count = size;
			}

			sample.inUse = true;
			return sample;
		}
	}

	/**
	 * Same search and allocation as acquireBuffer.
	 */
	Sample acquireBufferAltTwo(int size) {
		synchronized (BitReader.referenceCache) {
			Sample sample = (Sample) BitReader.referenceCache.peekLast((byte) 29);
			Sample candidate = null;
			int candidateLength = size;

			while (sample != null) {
				if (sample.samples.length > size && !sample.inUse && (candidate == null || sample.samples.length < candidateLength)) {
					candidate = sample;
					candidateLength = sample.samples.length;
				}

				if (sample.samples.length == size && !sample.inUse) {
					break;
				}

				sample = (Sample) BitReader.referenceCache.getAny(979269593);
			}

			if (sample == null) {
				sample = candidate;
			}

			if (sample == null) {
				sample = new Sample(this);
				int key = 0;
				boolean found = false;

				while (!found && key < 1000) {
					if (referenceCache.get(key) != null) {
						key++;
						continue;
					}
					found = true;
				}

				sample.length = key;
				float[] buffer = new float[size];
				sample.samples = buffer;
				sample.inUse = true;
				sample.count = size;
				if (BitReader.referenceCache.getFreeSpace(1985092493) < size * 4) {
				}

				BitReader.referenceCache.putSizedCore(sample, sample.length, buffer.length * 4, 941711651);
			} else {
				for (int index = 0; index < sample.samples.length; ++index) {
					sample.samples[index] = 0.0F;
				}

				sample.count = size;
			}

			sample.inUse = true;
			return sample;
		}
	}

	@Override
	public DisplayMode getCurrentFormat() {
		return this.format;
	}


}
