/*
 * Decodes an Ogg Vorbis stream into PCM bytes and runs the playback state machine around it. Input
 * packets wait in pendingOutput until step moves one into queuedPackets. decodeFrame then joins
 * them into currentPacket, splits each Ogg page into segments and hands each one to decodePacket.
 * That method parses the identification and setup headers, or decodes audio through residue,
 * coupling, floor, inverse MDCT, windowing and overlap-add. The PCM is converted to the chosen
 * DisplayMode and queued in pendingPackets, which readBytes drains; the setup header must follow
 * the identification header before any audio packet is decoded.
 */
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

// Reads Vorbis packets bit by bit and holds the decoder's state: it resets that state,
// queues packets and parses the stream headers.
public class BitReader implements SoundStream {

	/**
	 * Bit index inside data[bytePosition], kept in 0..7 by the bit readers, which carry each full
	 * byte into bytePosition.
	 */
	int bitOffset;

	/**
	 * Bytes the bit readers read from; setPacketData sets it and clearData nulls it.
	 */
	byte[] data;

	int bytePosition;

	/**
	 * Working buffer that decodeFrame joins queued input into; it keeps an incomplete Ogg page
	 * across calls.
	 */
	PacketBuffer currentPacket;

	Sample[] bufferPoolA;

	/**
	 * Windowed output of the previous audio block, used for overlap-add; decodePacket swaps it
	 * with windowBuffers after every audio packet.
	 */
	Sample[] bufferPoolB;

	int blockSize;

	/**
	 * Both block sizes are 1 shifted by a 4-bit exponent from the identification header, and are
	 * checked so that short is at least 64, long is at most 8192, and short does not exceed long.
	 */
	int shortBlockSize;

	int longBlockSize;

	/**
	 * One entry per mode; true selects the long block size for packets of that mode.
	 */
	boolean[] channelFlags;

	/**
	 * One entry per mode; an index into residueSetups.
	 */
	int[] channelMapping;

	/**
	 * Zero means no earlier block exists, so the next audio packet only primes the overlap and
	 * yields no output.
	 */
	int previousBlockSize;

	/**
	 * Samples of the previous block, counted from its midpoint, that still overlap the next block.
	 */
	int previousOverlap;

	/**
	 * Copy of channelSilent for the previous block; a silent channel adds nothing to the overlap.
	 */
	boolean[] blockFlags;

	/**
	 * Per-channel working buffers, each obtained with longBlockSize entries so that either block
	 * size fits.
	 */
	Sample[] windowBuffers;

	/**
	 * Tables built by the setup header for block length n: the A tables hold cos and negated sin
	 * of 4πk/n, B holds cos and sin of (2k+1)π/2n, and C holds cos and negated sin of (4k+2)π/n.
	 */
	Sample shortTwiddleA;

	Sample longTwiddleB;

	Sample shortTwiddleC;

	Sample longTwiddleA;

	Sample shortTwiddleB;

	Sample longTwiddleC;

	/**
	 * One index per eighth of a block, for the bit-reversal swap in the inverse MDCT.
	 */
	int[] shortBitRev;

	int[] longBitRev;

	int channelCount;

	int sampleRate;

	/**
	 * A 32-bit identification-header field; together with channel count and sample rate it selects
	 * a cached codebook setup in buildLayout.
	 */
	int floorCount;

	/**
	 * A negative count loops without end, and zero turns off the loop-point bookkeeping in
	 * decodeFrame.
	 */
	int loopCount;

	int loopStart;

	/**
	 * Output frames passed so far in this pass, compared against loopStart and loopEnd.
	 */
	int pageCount;

	boolean looping;

	/**
	 * Set by resetState(true); while set, decodeFrame drops frames before loopStart.
	 */
	boolean loopRestart;

	/**
	 * Set once the identification header is read; getChannelCount2 throws until then.
	 */
	boolean configured;

	int packetIndex;

	/**
	 * Takes the value of packetIndex the first time pageCount reaches loopStart, and stays -1
	 * until then; skipRemaining does the same for loopEnd.
	 */
	int skipCount;

	List queuedPackets = new ArrayList();

	int skipRemaining;

	/**
	 * Pages seen since the last reset, starting from -1.
	 */
	int blockCounter;

	int firstGranule;

	PlaybackState state = PlaybackState.NEW;

	UpdateListener listener;

	DisplayMode format;

	ActorScriptOps streamInfo;

	int loopEnd;

	/**
	 * Raised by each resetState(true), that is, by each restart of the input.
	 */
	int loopsDone;

	/**
	 * True while decodeFrame still has input to walk; false makes step fetch the next input
	 * packet.
	 */
	boolean outputReady;

	/**
	 * Set once STARVED has been reported, so the listener is told only once per dry spell.
	 */
	boolean endOfStream;

	FloorState[] floors;

	VorbisResidue[] residues;

	VorbisResidueSetup[] residueSetups;

	/**
	 * Input packets waiting for step; enqueueBlock appends to it.
	 */
	List pendingOutput = new ArrayList();

	/**
	 * Decoded output held in pendingPackets: frameCountFor of each buffer's position-derived
	 * length, divided by the channel count. Updated under the pendingPackets lock.
	 */
	int bufferedBytes;

	float gain;

	Codebook[] codebooks;

	int bufferOffset;

	/**
	 * Bytes in currentPacket not yet consumed, counted from the start of the current page.
	 */
	int packetPosition;

	/**
	 * Bytes of an incomplete page read before the data ran out; the next decodeFrame call rewinds
	 * by this amount.
	 */
	int packetRemaining;

	/**
	 * Decoded output buffers in order, waiting for readBytes; its monitor also guards
	 * bufferedBytes.
	 */
	List pendingPackets;

	/**
	 * True once the setup header has been parsed; isReady reports it.
	 */
	boolean decoding;

	int blockLimit;

	/**
	 * Index of the segment where loopStart was first reached, or -1; firstGranule stops advancing
	 * once this is set.
	 */
	int lastGranule;

	int sampleCount;

	/**
	 * Start offsets of the segments of the current page; spareBlocks holds their lengths at the
	 * same positions.
	 */
	List decodedBlocks;

	List spareBlocks;

	/**
	 * Frames decoded since the last header or reset, compared with the page's granule value at end
	 * of stream.
	 */
	int resetCounter;

	/**
	 * Out-parameter through which decodePacket hands its output buffers back to decodeFrame.
	 */
	AtomicReference stateReference;

	/**
	 * Silent flags of the channels of one residue submap, packed in channel order and passed to
	 * decodeResidue.
	 */
	boolean[] channelActive;

	/**
	 * Per channel, true when its floor is unused in this packet and coupling does not force it on.
	 */
	boolean[] channelSilent;

	// Channels in the output; a mono stream is widened to this count.
	int outputChannels;

	@Override
	public void setActive(boolean active) {
		if (!active) {
			end();
		} else if (getState3() == PlaybackState.FINISHED) {
			resetState(true);
			setState2(PlaybackState.RUNNING);
		}
	}

	/**
	 * With clearStreamState false this drops every header-derived table, the queues and the loop
	 * settings, as before any header was seen. With true it keeps the headers, codebooks,
	 * pendingPackets and bufferedBytes, and rewinds only the input side.
	 */
	synchronized void reset(boolean clearStreamState) {
		if (!clearStreamState) {
			this.shortBlockSize = 0;
			this.longBlockSize = 0;
			this.channelFlags = null;
			this.channelMapping = null;
			releaseArray(this.bufferPoolA);
			this.bufferPoolA = null;
			releaseArray(this.bufferPoolB);
			this.bufferPoolB = null;
			this.previousBlockSize = 0;
			this.previousOverlap = 0;
			this.blockFlags = null;
			releaseArray(this.windowBuffers);
			this.windowBuffers = null;
			releaseBuffer(this.shortTwiddleA);
			releaseBuffer(this.shortTwiddleB);
			releaseBuffer(this.shortTwiddleC);
			releaseBuffer(this.longTwiddleA);
			releaseBuffer(this.longTwiddleB);
			releaseBuffer(this.longTwiddleC);
			this.shortTwiddleA = null;
			this.shortTwiddleB = null;
			this.shortTwiddleC = null;
			this.longTwiddleA = null;
			this.longTwiddleB = null;
			this.longTwiddleC = null;
			this.shortBitRev = null;
			this.longBitRev = null;
		}
		resetCounter = 0;
		Iterator queued = queuedPackets.iterator();
		while (queued.hasNext()) {
			PacketBuffer queuedPacket = (PacketBuffer)queued.next();
			queuedPacket.release((byte)1);
		}
		queuedPackets.clear();
		// With no input in progress, step fetches the next packet from pendingOutput.
		this.outputReady = false;
		if (this.currentPacket != null) {
			synchronized (this.currentPacket) {
				this.currentPacket.release((byte)1);
				this.currentPacket = null;
			}
		}
		this.packetPosition = 0;
		this.packetRemaining = 0;
		if (!clearStreamState) {
			synchronized (pendingPackets) {
				Iterator packet = pendingPackets.iterator();
				while (packet.hasNext()) {
					PacketBuffer setup = (PacketBuffer)packet.next();
					setup.release((byte)1);
				}
				pendingPackets.clear();
			}
			bufferedBytes = 0;
		}
		synchronized (pendingOutput) {
			Iterator packet = pendingOutput.iterator();
			while (packet.hasNext()) {
				PacketBuffer setup = (PacketBuffer)packet.next();
				setup.release((byte)1);
			}
			pendingOutput.clear();
		}
		this.endOfStream = false;
		pageCount = 0;
		// Starts at -1 so that the first identification header makes it 0.
		packetIndex = -1;
		blockCounter = -1;
		if (!clearStreamState) {
			setDecoding(false);
			this.configured = false;
			this.loopStart = -1;
			this.loopEnd = -1;
			this.loopCount = 0;
			this.loopsDone = 0;
			this.skipCount = -1;
			skipRemaining = -1;
			firstGranule = -1;
			lastGranule = -1;
			this.loopRestart = false;
			this.looping = false;
		} else {
			// Keeping the headers counts as a new pass: loopsDone rises, and loopRestart makes
			// decodeFrame skip the frames before loopStart.
			this.loopsDone++;
			this.loopRestart = true;
		}

	}

	/**
	 * Carries out the same steps as reset.
	 */
	synchronized void resetState(boolean clearStreamState) {
		if (!clearStreamState) {
			this.shortBlockSize = 0;
			this.longBlockSize = 0;
			this.channelFlags = null;
			this.channelMapping = null;
			releaseArray(this.bufferPoolA);
			this.bufferPoolA = null;
			releaseArray(this.bufferPoolB);
			this.bufferPoolB = null;
			this.previousBlockSize = 0;
			this.previousOverlap = 0;
			this.blockFlags = null;
			releaseArray(this.windowBuffers);
			this.windowBuffers = null;
			releaseBuffer(this.shortTwiddleA);
			releaseBuffer(this.shortTwiddleB);
			releaseBuffer(this.shortTwiddleC);
			releaseBuffer(this.longTwiddleA);
			releaseBuffer(this.longTwiddleB);
			releaseBuffer(this.longTwiddleC);
			this.shortTwiddleA = null;
			this.shortTwiddleB = null;
			this.shortTwiddleC = null;
			this.longTwiddleA = null;
			this.longTwiddleB = null;
			this.longTwiddleC = null;
			this.shortBitRev = null;
			this.longBitRev = null;
		}
		resetCounter = 0;
		Iterator queued = queuedPackets.iterator();
		while (queued.hasNext()) {
			PacketBuffer queuedPacket = (PacketBuffer)queued.next();
			queuedPacket.release((byte)1);
		}
		queuedPackets.clear();
		this.outputReady = false;
		if (this.currentPacket != null) {
			synchronized (this.currentPacket) {
				this.currentPacket.release((byte)1);
				this.currentPacket = null;
			}
		}
		this.packetPosition = 0;
		this.packetRemaining = 0;
		if (!clearStreamState) {
			synchronized (pendingPackets) {
				Iterator packet = pendingPackets.iterator();
				while (packet.hasNext()) {
					PacketBuffer setup = (PacketBuffer)packet.next();
					setup.release((byte)1);
				}
				pendingPackets.clear();
			}
			bufferedBytes = 0;
		}
		synchronized (pendingOutput) {
			Iterator packet = pendingOutput.iterator();
			while (packet.hasNext()) {
				PacketBuffer setup = (PacketBuffer)packet.next();
				setup.release((byte)1);
			}
			pendingOutput.clear();
		}
		this.endOfStream = false;
		pageCount = 0;
		packetIndex = -1;
		blockCounter = -1;
		if (!clearStreamState) {
			setDecoding(false);
			this.configured = false;
			this.loopStart = -1;
			this.loopEnd = -1;
			this.loopCount = 0;
			this.loopsDone = 0;
			this.skipCount = -1;
			skipRemaining = -1;
			firstGranule = -1;
			lastGranule = -1;
			this.loopRestart = false;
			this.looping = false;
		} else {
			this.loopsDone++;
			this.loopRestart = true;
		}

	}

	@Override
	public void submitPacket(PacketBuffer packet) {
		if (getState3() == PlaybackState.DRAINING || getState3() == PlaybackState.FINISHED) {
			if (packet != null) {
				packet.release((byte)1);
			}

		} else {
			if (packet == null) {
				// True when another loop pass remains. Example: looping with loopCount 2 and
				// loopsDone 1 gives true, and so does a negative loopCount.
				boolean packet1 = looping && (loopCount > 0 && loopsDone < loopCount || loopCount < 0);
				// With no decoded output left the stream finishes at once; otherwise it drains,
				// and readBytes finishes it once pendingPackets is empty.
				if (pendingPackets.isEmpty()) {
					if (!packet1) {
						clearData();
						setState2(PlaybackState.FINISHED);
					}
				} else if (!packet1) {
					clearData();
					setState2(PlaybackState.DRAINING);
				}

				if (packet1) {
					// Restarts the input with the headers kept, so the next submitted packets are
					// decoded as a new pass.
					resetState(true);
				}

			} else {
				enqueueBlock(packet);
			}
		}
	}

	@Override
	public void setListener(UpdateListener listener) {
		this.listener = listener;
	}

	@Override
	public void requestFinish() {
		if (getState3() == PlaybackState.IDLE || getState3() == PlaybackState.NEW || getState3() == PlaybackState.RUNNING) {
			setState2(PlaybackState.FLUSHING);
			completeDrain();
		}
	}

	@Override
	public PlaybackState getState3() {
		return this.state;
	}

	void completeDrain() {
		// Runs one step unless draining. If step left the state at FLUSHING it becomes RUNNING; a
		// STARVED state set by step stays.
		if (getState3() != PlaybackState.DRAINING) {
			step();
			if (getState3() == PlaybackState.FLUSHING) {
				setState2(PlaybackState.RUNNING);
			}
		}
	}

	@Override
	public int frameCountFor(int format) {
		return format / (getFormat().sizeCode * -1500632553 / 8);
	}

	@Override
	public int frameCountAt(int format) {
		return format / (getFormat().sizeCode * -1500632553 / 8);
	}

	@Override
	public int byteCountFor(int amount) {
		return amount * (getFormat().sizeCode * -1500632553 / 8);
	}

	@Override
	public int byteCountAt(int amount) {
		return amount * (getFormat().sizeCode * -1500632553 / 8);
	}

	int getSampleRate() {
		// Throws until the setup header has set decoding, although the identification header
		// already stored the rate. It is a divisor in step and decodeFrame.
		if (isReady()) {
			return sampleRate;
		} else {
			throw new RuntimeException("");
		}
	}

	@Override
	public DisplayMode getFormat() {
		return format;
	}

	@Override
	public ActorScriptOps getStreamInfo() {
		return streamInfo;
	}

	int getBytePosition() {
		return bytePosition;
	}

	@Override
	public synchronized boolean isReady() {
		return decoding;
	}

	boolean isSupportedFormat(int rate, DisplayMode format, ActorScriptOps streamInfo) {
		// Accepts exactly these four modes; rate and streamInfo are not checked.
		if (format == DisplayMode.mode8A) {
			return true;
		} else if (format == DisplayMode.mode16A) {
			return true;
		} else if (format == DisplayMode.mode8B) {
			return true;
		} else {
			return format == DisplayMode.mode16B;
		}
	}

	int getChannelCount2() {
		// Channel count from the identification header; throws before that header has been read.
		if (configured) {
			return channelCount;
		} else {
			throw new RuntimeException("");
		}
	}

	/**
	 * Bits needed to hold value: 0 for zero or a negative value, 3 for 5, 4 for 8. decodePacket
	 * uses it for the width of the mode number.
	 */
	int bitLength(int value) {
		int count;
		for (count = 0; value > 0; ++count) {
			value >>= 1;
		}

		return count;
	}

	@Override
	public void configure(boolean looping, int loopCount, int loopStart, int loopEnd) {
		this.looping = looping;
		this.loopCount = loopCount;
		this.loopStart = loopStart;
		this.loopEnd = loopEnd;
	}

	int readBit() {
		// Takes bit bitOffset of the current byte, least significant first. Example: at bitOffset
		// 7 the increment makes 8, bytePosition advances by one, and the mask resets the offset to
		// 0.
		int value = (this.data[this.bytePosition] & 255) >> this.bitOffset & 1;
		++this.bitOffset;
		this.bytePosition += this.bitOffset >> 3;
		this.bitOffset &= 7;
		return value;
	}

	int readFlag() {
		// The same single-bit read as readBit.
		int value = (this.data[this.bytePosition] & 255) >> this.bitOffset & 1;
		++this.bitOffset;
		this.bytePosition += this.bitOffset >> 3;
		this.bitOffset &= 7;
		return value;
	}

	void addPendingPacket(PacketBuffer packet) {
		// Both methods append to queuedPackets, which decodeFrame drains.
		queuedPackets.add(packet);
	}

	void queuePacket(PacketBuffer packet) {
		queuedPackets.add(packet);
	}

	Sample obtainSample(int size) {
		// Walks the shared cache, stopping at the first free buffer of exactly size entries and
		// remembering the smallest free larger one. Example: for 256, with free buffers of 512 and
		// 1024 and none of 256, the 512 buffer is reused with count 256. A reused buffer is zeroed
		// across its whole length. Only when nothing fits is a new one made and cached under the
		// first free key below 1000; if keys 0 to 999 are all taken, the key stays 1000.
		synchronized (sampleCache) {
			Sample hash = (Sample)sampleCache.peekLast((byte)70);

			int w = size;
			Sample secondHash;
			for (secondHash = null; hash != null && (hash.samples.length != size || hash.inUse); hash = (Sample)sampleCache.getAny(880165364)) {
				if (hash.samples.length > size && !hash.inUse && (secondHash == null || hash.samples.length < w)) {
					secondHash = hash;
					w = secondHash.samples.length;
				}
			}

			if (hash == null) {
				hash = secondHash;
			}

			if (hash == null) {
				hash = new Sample(this);
				// first free cache key below 1000
				int key = 0;
				boolean found = false;
				while (!found && key < 1000) {
					if (sampleCache.get(key) != null) {
						key++;
						continue;
					}
					found = true;
				}
				hash.length = key;
				float[] values = new float[size];
				hash.samples = values;
				hash.inUse = true;
				hash.count = size;
				if (sampleCache.getFreeSpace(2088423658) < size * 4) {
				}
				sampleCache.putSizedCore(hash, hash.length, values.length * 4, 941711651);
			} else {
				for (w = 0; w < hash.samples.length; ++w) {
					hash.samples[w] = 0.0F;
				}

				hash.count = size;
			}

			// Also marks a reused buffer as taken, so no other caller gets it until releaseBuffer.
			hash.inUse = true;
			return hash;
		}
	}

	/**
	 * Codebook setups shared by every reader in the process; buildLayout searches and extends it.
	 */
	static List instances = new ArrayList();

	/**
	 * A static cache shared by all readers; obtainSample and releaseBuffer lock on it.
	 */
	static ReferenceCache sampleCache = new ReferenceCache(524288, 1024);

	/**
	 * Only the in-use mark is cleared, and the buffer stays cached for a later obtainSample call.
	 * A null buffer is ignored.
	 */
	void releaseBuffer(Sample buffer) {
		if (buffer == null) {
			return;
		}
		synchronized (sampleCache) {
			buffer.inUse = false;
		}
	}

	void clearData() {
		data = null;
	}

	void setPacketData(byte[] data, int offset) {
		// Places the bit reader at offset, starting from bit 0.
		this.data = data;
		this.bytePosition = offset;
		this.bitOffset = 0;
	}

	int getByteOffset() {
		return bytePosition;
	}

	int getBitOffset() {
		return bitOffset;
	}

	@Override
	public void requestFlush() {
		if (getState3() == PlaybackState.IDLE || getState3() == PlaybackState.NEW || getState3() == PlaybackState.RUNNING) {
			setState2(PlaybackState.FLUSHING);
			completeDrain();
		}
	}

	@Override
	public void requestClose() {
		if (getState3() == PlaybackState.IDLE || getState3() == PlaybackState.NEW || getState3() == PlaybackState.RUNNING) {
			setState2(PlaybackState.FLUSHING);
			completeDrain();
		}
	}

	boolean isVorbisHeader(byte[] data, int offset, int type) {
		// Checks the packet type byte, then the six bytes that spell "vorbis" in ASCII, which
		// begin every Vorbis header packet.
		return data[offset] != type ? false : data[offset + 1] == 118 && data[offset + 2] == 111 && data[offset + 3] == 114 && data[offset + 4] == 98 && data[offset + 5] == 105 && data[offset + 6] == 115;
	}

	@Override
	public PacketBuffer getPacket(int size) {
		return readBytes(size);
	}

	PacketBuffer newPacket(int size) {
		return new PacketBuffer(size, true);
	}

	boolean hasOutput() {
		return outputReady;
	}

	boolean hasOggSignature(PacketBuffer packet) {
		// Reads the four-byte Ogg capture pattern "OggS" from the packet. The read stops at the
		// first byte that differs, so a mismatch advances the position by one to four bytes;
		// checkOggSignature behaves the same way.
		return packet.readUnsignedByte(-1130636365) != 79 ? false : packet.readUnsignedByte(-1130636365) == 103 && packet.readUnsignedByte(-1130636365) == 103 && packet.readUnsignedByte(-1130636365) == 83;
	}

	boolean checkOggSignature(PacketBuffer packet) {
		return packet.readUnsignedByte(-1130636365) != 79 ? false : packet.readUnsignedByte(-1130636365) == 103 && packet.readUnsignedByte(-1130636365) == 103 && packet.readUnsignedByte(-1130636365) == 83;
	}

	void parseHeader(byte[] data, int offset) {
		// The frame counter restarts with every header. Once the setup header has been parsed,
		// later headers are ignored.
		resetCounter = 0;
		if (isReady()) {
			return;
		}
		if (data != null) {
			int type = 0;
			if (isVorbisHeader(data, offset, 1)) {
				type = 1;
			} else if (isVorbisHeader(data, offset, 3)) {
				type = 3;
			} else {
				// Only types 1, 3 and 5 are accepted; type 3 is recognised and then nothing more
				// is read from it.
				if (!isVorbisHeader(data, offset, 5)) {
					throw new RuntimeException("" + type);
				}
				type = 5;
			}
			if (type == 1) {
				// Skips the type byte and the six signature bytes.
				setPacketData(data, offset + 7);
				int vorbisVersion = readBitsFast(32);
				this.channelCount = readBitsFast(8);
				this.sampleRate = readBitsFast(32);
				this.blockSize = readBitsFast(32);
				this.floorCount = readBitsFast(32);
				this.blockLimit = readBitsFast(32);
				// Example: an exponent of 8 gives 256 and one of 11 gives 2048.
				this.shortBlockSize = 1 << readBitsFast(4);
				this.longBlockSize = 1 << readBitsFast(4);
				int framing = 1 << readBitsFast(1);
				if (vorbisVersion != 0 || framing == 0) {
					throw new RuntimeException("");
				}
				if (this.channelCount < 1 || this.shortBlockSize < 64 || this.longBlockSize > 8192 || this.shortBlockSize > this.longBlockSize) {
					throw new RuntimeException("");
				}
				configured = true;
				packetIndex++;

			} else if (type == 5) {
				if (!isVorbisHeader(data, offset, 5)) {
					throw new RuntimeException("");
				}
				setPacketData(data, offset + 7);

				if (windowBuffers != null) {
					releaseArray(windowBuffers);
					windowBuffers = null;
				}
				// Old buffers go back to the cache before one buffer of longBlockSize is obtained
				// per channel.
				windowBuffers = createBuffers(channelCount, longBlockSize);
				// The first pass builds the short-block tables and the second the long ones.
				// Example: for a block of 256, A and B have 128 entries filled as 64 cos/sin
				// pairs, and C has 64 entries filled as 32 pairs.
				for (int i = 0; i < 2; i++) {
					int blockKind = i != 0 ? longBlockSize : shortBlockSize;
					int halfLen = blockKind >> 1;
					int quarterLen = blockKind >> 2;
					int eighthLen = blockKind >> 3;
					Sample twiddleA = obtainSample(halfLen);
					for (int k = 0; k < quarterLen; k++) {
						twiddleA.samples[2 * k] = (float)Math.cos(4 * k * 3.14159265358979323846D / blockKind);
						twiddleA.samples[2 * k + 1] = -(float)Math.sin(4 * k * 3.14159265358979323846D / blockKind);
					}
					Sample twiddleB = obtainSample(halfLen);
					for (int k = 0; k < quarterLen; k++) {
						twiddleB.samples[2 * k] = (float)Math.cos((2 * k + 1) * 3.14159265358979323846D / (2 * blockKind));
						twiddleB.samples[2 * k + 1] = (float)Math.sin((2 * k + 1) * 3.14159265358979323846D / (2 * blockKind));
					}
					Sample twiddleC = obtainSample(quarterLen);
					for (int k = 0; k < eighthLen; k++) {
						twiddleC.samples[2 * k] = (float)Math.cos((4 * k + 2) * 3.14159265358979323846D / blockKind);
						twiddleC.samples[2 * k + 1] = -(float)Math.sin((4 * k + 2) * 3.14159265358979323846D / blockKind);
					}
					int[] bitRev = new int[eighthLen];
					int bits = MathUtil.floorLog2(eighthLen - 1, (byte)0);
					for (int k = 0; k < eighthLen; k++) {
						bitRev[k] = RenderType.reverseBits(k, bits, 1254123074);
					}
					if (i != 0) {
						this.longTwiddleA = twiddleA;
						this.longTwiddleB = twiddleB;
						this.longTwiddleC = twiddleC;
						this.longBitRev = bitRev;
					} else {
						this.shortTwiddleA = twiddleA;
						this.shortTwiddleB = twiddleB;
						this.shortTwiddleC = twiddleC;
						this.shortBitRev = bitRev;
					}
				}
				// The codebooks come first; the reads after them follow the order of the setup
				// header.
				buildLayout();
				// Reads a 6-bit count plus one and skips that many 16-bit fields.
				int passCount = readBitsFast(6) + 1;
				for (int p = 0; p < passCount; p++) {
					readBitsFast(16);
				}
				int floorTotal = readBitsFast(6) + 1;
				// Arrays are reallocated only when the count changes; existing objects re-read
				// their headers in place.
				if (this.floors == null || this.floors.length != floorTotal) {
					this.floors = new FloorState[floorTotal];
				}
				for (int f = 0; f < floorTotal; f++) {
					if (this.floors[f] == null) {
						this.floors[f] = new FloorState();
					}
					this.floors[f].readHeader(this, this.channelCount);
				}
				int residueTotal = readBitsFast(6) + 1;
				if (this.residues == null || this.residues.length != residueTotal) {
					this.residues = new VorbisResidue[residueTotal];
				}
				for (int r = 0; r < residueTotal; r++) {
					if (residues[r] == null) {
						residues[r] = new VorbisResidue();
					}
					residues[r].readHeader(this);
				}
				int setupTotal = readBitsFast(6) + 1;
				if (this.residueSetups == null || this.residueSetups.length != setupTotal) {
					this.residueSetups = new VorbisResidueSetup[setupTotal];
				}
				for (int s = 0; s < setupTotal; s++) {
					if (this.residueSetups[s] == null) {
						this.residueSetups[s] = new VorbisResidueSetup();
					}
					this.residueSetups[s].parseSetup(this);
				}
				int mappingTotal = readBitsFast(6) + 1;
				// Both arrays are indexed by mode, which decodePacket reads from each audio
				// packet.
				this.channelFlags = new boolean[mappingTotal];
				this.channelMapping = new int[mappingTotal];
				for (int m = 0; m < mappingTotal; m++) {
					this.channelFlags[m] = readFlag() != 0;
					readBitsFast(16);
					readBitsFast(16);
					this.channelMapping[m] = readBitsFast(8);
				}
				// Audio decoding is allowed only from this point on.
				setDecoding(true);
			}

		} else {
			throw new RuntimeException("");
		}
	}

	Sample[] createBuffers(int count, int size) {
		Sample[] buffers = new Sample[count];

		for (int i = 0; i < buffers.length; i++) {
			buffers[i] = obtainSample(size);
		}

		return buffers;
	}


	// Reads the given number of bits, least significant first, from data.
	int readBits(int bits) {
		int result = 0;
		int shift = 0;
		while (bits >= 8 - this.bitOffset) {
			int chunk = 8 - this.bitOffset;
			int mask = (1 << chunk) - 1;
			result += ((this.data[this.bytePosition] >> this.bitOffset) & mask) << shift;
			this.bitOffset = 0;
			bits -= chunk;
			++this.bytePosition;
			shift += chunk;
		}
		if (bits > 0) {
			int mask = (1 << bits) - 1;
			result += ((this.data[this.bytePosition] >> this.bitOffset) & mask) << shift;
			this.bitOffset += bits;
		}

		return result;
	}

	/**
	 * The same bit-assembly algorithm as readBits.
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

	void releaseArray(Sample[] samples) {
		if (samples == null) {
			return;
		}
		for (int i = 0; i < samples.length; ++i) {
			releaseBuffer(samples[i]);
		}
	}

	synchronized void setDecoding(boolean decoding) {
		// Synchronized so that isReady sees the flag set here.
		this.decoding = decoding;
	}

	void setState2(PlaybackState state) {
		this.state = state;
	}

	/**
	 * Both paths reset the state first; a flushing stream becomes IDLE, any other becomes NEW.
	 */
	public void end() {
		if (getState3() != PlaybackState.FLUSHING) {
			resetState(false);
			setState2(PlaybackState.NEW);
		} else {
			resetState(false);
			setState2(PlaybackState.IDLE);
		}
	}

	// Queues an input packet for decoding. Any enqueued packet moves the state to RUNNING,
	// whatever it was before.
	synchronized void enqueueBlock(PacketBuffer block) {
		pendingOutput.add(block);
		setState2(PlaybackState.RUNNING);
	}

	// Shares codebooks with a cached setup of the same shape, or reads them and caches them.
	void buildLayout() {
		int count = readBitsFast(8) + 1;
		Iterator iterator = instances.iterator();
		while (iterator.hasNext()) {
			CodebookSetup setup = (CodebookSetup) iterator.next();
			// A setup is reused only when it is neither locked nor referenced and matches in
			// codebook count, channel count, sample rate and floorCount; blockSize and blockLimit
			// are stored with it but not compared.
			if (setup.lockCount == 0 && setup.refCount == 0 && setup.codebooks.length == count && setup.channelCount == channelCount
					&& setup.sampleRate == sampleRate && setup.floorCount == floorCount) {
				codebooks = setup.codebooks;
				for (int i = 0; i < codebooks.length; ++i) {
					codebooks[i].share(this);
				}
				return;
			}
		}
		codebooks = new Codebook[count];
		for (int i = 0; i < count; ++i) {
			codebooks[i] = new Codebook();
			codebooks[i].load(this);
		}
		// A newly read set is registered so that later readers with the same shape can share it.
		instances.add(new CodebookSetup(channelCount, sampleRate, blockSize, blockLimit, floorCount, codebooks));
	}

	/**
	 * Takes up to frames frames of decoded output, oldest first. A partly used buffer keeps its
	 * unread rest at offset 0 and goes back to the head of the queue. A draining stream finishes
	 * once every queued buffer has been handed out.
	 */
	PacketBuffer readBytes(int frames) {
		int byteCount = byteCountFor(frames);
		PacketBuffer packet = newPacket(byteCount);
		int remaining = frames;
		synchronized (pendingPackets) {
			while (!pendingPackets.isEmpty()) {
				PacketBuffer queued = (PacketBuffer) pendingPackets.remove(0);
				// The whole buffer is subtracted first; any leftover is added back below, so the
				// total always matches what stays queued.
				bufferedBytes -= frameCountFor(queued.position * -1961774223) / getChannelCount();
				int available = byteCountFor(remaining);
				// Takes the smaller of what the buffer holds and what is still wanted. Example:
				// with 400 bytes wanted and 1000 held, 400 are copied and the other 600 move to
				// the front of the same buffer.
				int count = queued.position * -1961774223 < available ? queued.position * -1961774223 : available;
				packet.writeBytes(queued.data, 0, count, 1152879472);
				remaining -= frameCountFor(count);
				int leftover = queued.position * -1961774223 - count;
				if (leftover != 0) {
					System.arraycopy(queued.data, count, queued.data, 0, leftover);
					queued.position = leftover * -384389743;
					bufferedBytes += frameCountFor(leftover) / getChannelCount();
					pendingPackets.add(0, queued);
				} else {
					queued.release((byte) 1);
				}
				if (remaining <= 0) {
					break;
				}
			}
			// Only a DRAINING stream can finish here, and only once every decoded buffer has been
			// handed out.
			if (pendingPackets.isEmpty() && getState3() == PlaybackState.DRAINING) {
				setState2(PlaybackState.FINISHED);
			}
			return packet;
		}
	}

	/**
	 * gain is the most decoded audio, in seconds, kept buffered before decoding waits.
	 */
	public BitReader(float gain) {
		// The lists must exist before resetState(false), which locks and clears pendingPackets.
		this.pendingPackets = new ArrayList();
		this.decodedBlocks = new ArrayList();
		this.spareBlocks = new ArrayList();
		this.stateReference = new AtomicReference(null);
		this.gain = gain;
		this.resetState(false);
	}

	// The output channel count is stored even when the format is rejected and this throws.
	public void setFormat2(int rate, DisplayMode format, ActorScriptOps streamInfo, int outputChannels) {
		this.outputChannels = outputChannels;
		if (isSupportedFormat(rate, format, streamInfo)) {
			this.format = format;
			this.streamInfo = streamInfo;
		} else {
			throw new RuntimeException("");
		}
	}

	@Override
	public int getAvailable() {
		synchronized (pendingPackets) {
			return bufferedBytes;
		}
	}

	@Override
	public void process() {
		step();
	}

	// The larger of the decoded and the output channel count; valid once the first header is in.
	public int getChannelCount() {
		// Example: a mono stream with two output channels reports 2.
		return getChannelCount2() < outputChannels ? outputChannels : getChannelCount2();
	}

	/**
	 * Decodes one Vorbis packet. A header packet is parsed and gives false. An audio packet gives
	 * true and sets result to the finished PCM of each channel, or to null for the first block,
	 * which only primes the overlap.
	 */
	boolean decodePacket(byte[] data, int offset, int length, AtomicReference result) {
		if(data == null) {
			throw new RuntimeException("");
		} else if(offset + length > data.length) {
			return false;
		} else {
			this.setPacketData(data, offset);
			// A set first bit marks a header packet.
			if(this.readFlag() != 0) {
				this.parseHeader(data, offset);
				return false;
			} else if(!this.isReady()) {
				throw new RuntimeException();
			} else {
				// The mode number is bitLength(modes - 1) bits wide. Example: 2 modes give 1 bit,
				// and 1 mode gives 0 bits, so mode 0 is used without reading anything.
				int mode = this.readBitsFast(this.bitLength(this.channelMapping.length - 1));
				if(mode < 0 || mode >= this.channelMapping.length || mode >= this.channelFlags.length) {
					return false;
				}

				boolean longBlock = this.channelFlags[mode];
				int blockSize = longBlock?this.longBlockSize:this.shortBlockSize;
				int previousWindowFlag = 0;
				int nextWindowFlag = 0;
				// Only long blocks carry the flags for the previous and next window.
				if(longBlock) {
					previousWindowFlag = this.readFlag() != 0?1:0;
					nextWindowFlag = this.readFlag() != 0?1:0;
				}

				int halfBlock = blockSize >> 1;
				int leftWindowStart;
				int leftWindowEnd;
				int leftWindowSize;
				// Next to a short block, the left slope narrows to short-block width around the
				// quarter point. Example: long 2048 and short 256 give start 448, end 576 and size
				// 128; otherwise it spans the whole first half.
				if(longBlock && previousWindowFlag == 0) {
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
				// The right slope mirrors this. With the same sizes it runs from 1472 to 1600;
				// otherwise it runs from the midpoint to the end.
				if(longBlock && nextWindowFlag == 0) {
					rightWindowStart = blockSize - (blockSize >> 2) - (this.shortBlockSize >> 2);
					rightWindowEnd = blockSize - (blockSize >> 2) + (this.shortBlockSize >> 2);
					rightWindowSize = this.shortBlockSize >> 1;
				} else {
					rightWindowStart = halfBlock;
					rightWindowEnd = blockSize;
					rightWindowSize = blockSize >> 1;
				}

				VorbisResidueSetup mapping = this.residueSetups[this.channelMapping[mode]];
				if(this.channelSilent == null || this.channelSilent.length != this.channelCount) {
					this.channelSilent = new boolean[this.channelCount];
				}

				// A channel is silent when the floor picked for it through partitionClasses and
				// classBooks reports it unused.
				for(int channel = 0; channel < this.channelCount; ++channel) {
					int submap = mapping.partitionClasses != null?mapping.partitionClasses[channel]:0;
					int floor = mapping.classBooks[submap];
					this.channelSilent[channel] = !this.floors[floor].isUsed(channel);
				}

				// Each lowBits/highBits pair is decoded together: if either channel has audio,
				// both are marked non-silent.
				for(int step = 0; step < mapping.subclassCount; ++step) {
					if(!this.channelSilent[mapping.lowBits[step]] || !this.channelSilent[mapping.highBits[step]]) {
						this.channelSilent[mapping.lowBits[step]] = false;
						this.channelSilent[mapping.highBits[step]] = false;
					}
				}

				if(this.channelActive == null || this.channelActive.length != this.channelCount) {
					this.channelActive = new boolean[this.channelCount];
				}

				// For each submap, the silent flags of its channels are packed in channel order
				// for decodeResidue.
				for(int submap = 0; submap < mapping.pairCount; ++submap) {
					int flagCount = 0;

					for(int channel = 0; channel < this.channelCount; ++channel) {
						if((mapping.partitionClasses != null?mapping.partitionClasses[channel]:submap) == submap) {
							this.channelActive[flagCount++] = this.channelSilent[channel];
						}
					}

					VorbisResidue residue = this.residues[mapping.secondStageBooks[submap]];
					Sample[] decoded;
					// Type 2 interleaves the channels one sample at a time. Example: with two
					// channels, index 3 of channel 1 goes to slot 7.
					if(residue.residueType == 2) {
						// Residue type 2 decodes all channels interleaved into one vector
						Sample[] interleaved = this.createBuffers(1, this.channelCount * blockSize);

						for(int index = 0; index < blockSize; ++index) {
							for(int channel = 0; channel < this.channelCount; ++channel) {
								try {
									interleaved[0].samples[index * this.channelCount + channel] = this.windowBuffers[channel].samples[index];
								} catch (ArrayIndexOutOfBoundsException e) {
									e.printStackTrace();
								}
							}
						}

						Sample[] residueOutput = residue.decodeResidue(interleaved, blockSize >> 1, this.channelActive);
						decoded = this.windowBuffers;

						for(int index = 0; index < blockSize; ++index) {
							for(int channel = 0; channel < this.channelCount; ++channel) {
								try {
									decoded[channel].samples[index] = residueOutput[0].samples[this.channelCount * index + channel];
								} catch (ArrayIndexOutOfBoundsException e) {
									e.printStackTrace();
								}
							}
						}

						this.releaseArray(residueOutput);
					} else {
						decoded = residue.decodeResidue(this.windowBuffers, blockSize >> 1, this.channelActive);
					}

					// With partitionClasses, the decoded buffers are written back only to the
					// channels of this submap, in order. Without it, the result replaces
					// windowBuffers whole, and the old array is released unless it is the same
					// one.
					if(mapping.partitionClasses != null) {
						int next = 0;

						for(int channel = 0; channel < this.channelCount; ++channel) {
							if(mapping.partitionClasses[channel] == submap) {
								this.windowBuffers[channel] = decoded[next++];
							}
						}
					} else {
						if(this.windowBuffers != decoded) {
							this.releaseArray(this.windowBuffers);
						}

						this.windowBuffers = decoded;
					}
				}

				// Undo the channel coupling (magnitude/angle)
				for(int step = mapping.subclassCount - 1; step >= 0; --step) {
					Sample magnitude = this.windowBuffers[mapping.lowBits[step]];
					Sample angle = this.windowBuffers[mapping.highBits[step]];

					// The loop runs to count, which obtainSample set to the requested size even
					// when the buffer is longer.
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
					if(!this.channelSilent[channel]) {
						int submap = mapping.partitionClasses != null?mapping.partitionClasses[channel]:0;
						int floor = mapping.classBooks[submap];
						// Each floor is reset for the channel before it is applied to the first
						// half of the buffer.
						this.floors[floor].reset(channel);
						this.floors[floor].apply(this.windowBuffers[channel], blockSize >> 1, channel);
					}
				}

				for(int channel = 0; channel < this.channelCount; ++channel) {
					if(this.channelSilent[channel]) {
						// A silent channel has only its upper half zeroed.
						for(int index = blockSize >> 1; index < blockSize; ++index) {
							this.windowBuffers[channel].samples[index] = 0.0F;
						}
					} else {
						// Inverse MDCT followed by windowing
						int half = blockSize >> 1;
						int quarter = blockSize >> 2;
						int eighth = blockSize >> 3;
						Sample buffer = this.windowBuffers[channel];

						// The spectrum is halved and mirrored, negated, into the upper half before
						// the butterflies.
						for(int k = 0; k < half; ++k) {
							buffer.samples[k] *= 0.5F;
						}

						for(int k = half; k < blockSize; ++k) {
							buffer.samples[k] = -buffer.samples[blockSize - k - 1];
						}

						// Careful with names: sqrtTable holds the B table and the local twiddleB
						// holds the C table.
						Sample twiddleA = longBlock?this.longTwiddleA:this.shortTwiddleA;
						Sample sqrtTable = longBlock?this.longTwiddleB:this.shortTwiddleB;
						Sample twiddleB = longBlock?this.longTwiddleC:this.shortTwiddleC;
						int[] bitReverse = longBlock?this.longBitRev:this.shortBitRev;

						// The first butterfly pass rotates each difference pair by the A table.
						for(int k = 0; k < quarter; ++k) {
							float a = buffer.samples[4 * k] - buffer.samples[blockSize - 4 * k - 1];
							float b = buffer.samples[4 * k + 2] - buffer.samples[blockSize - 4 * k - 3];
							float cos = twiddleA.samples[2 * k];
							float sin = twiddleA.samples[2 * k + 1];
							buffer.samples[blockSize - 4 * k - 1] = a * cos - b * sin;
							buffer.samples[blockSize - 4 * k - 3] = a * sin + b * cos;
						}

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

						int log = this.bitLength(blockSize - 1);

						// Runs log2(blockSize) - 3 stages, with 2, 4, 8 and so on groups. Example:
						// a block of 2048 gives log 11, so 8 stages.
						for(int stage = 0; stage < log - 3; ++stage) {
							int span = blockSize >> stage + 2;
							int stride = 8 << stage;

							for(int group = 0; group < 2 << stage; ++group) {
								int upper = blockSize - span * 2 * group;
								int lower = blockSize - span * (2 * group + 1);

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

						// Swaps the odd entries of each 8-sample group with those of the group at
						// the reversed index. The k < reversed test makes each pair swap only
						// once; the first and last groups are left out.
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

						// The steps from here on compact the odd results, rotate them by the C and
						// B tables, and unfold the quarters into a full block using the MDCT sign
						// symmetries.
						for(int k = 0; k < half; ++k) {
							buffer.samples[k] = buffer.samples[2 * k + 1];
						}

						for(int k = 0; k < eighth; ++k) {
							buffer.samples[blockSize - 1 - 2 * k] = buffer.samples[4 * k];
							buffer.samples[blockSize - 2 - 2 * k] = buffer.samples[4 * k + 1];
							buffer.samples[blockSize - quarter - 1 - 2 * k] = buffer.samples[4 * k + 2];
							buffer.samples[blockSize - quarter - 2 - 2 * k] = buffer.samples[4 * k + 3];
						}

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

						for(int k = 0; k < quarter; ++k) {
							buffer.samples[k] = buffer.samples[2 * k + half] * sqrtTable.samples[2 * k]
									+ buffer.samples[2 * k + 1 + half] * sqrtTable.samples[2 * k + 1];
							buffer.samples[half - 1 - k] = buffer.samples[2 * k + half] * sqrtTable.samples[2 * k + 1]
									- buffer.samples[2 * k + 1 + half] * sqrtTable.samples[2 * k];
						}

						for(int k = 0; k < quarter; ++k) {
							buffer.samples[blockSize - quarter + k] = -buffer.samples[k];
						}

						for(int k = 0; k < quarter; ++k) {
							buffer.samples[k] = buffer.samples[quarter + k];
						}

						for(int k = 0; k < quarter; ++k) {
							buffer.samples[quarter + k] = -buffer.samples[quarter - k - 1];
						}

						for(int k = 0; k < quarter; ++k) {
							buffer.samples[half + k] = buffer.samples[blockSize - k - 1];
						}

						// A power-sine slope: sin(π/2 · sin²(...)) rises from near 0 to near 1
						// across leftWindowSize samples. Samples before leftWindowStart are left
						// unscaled, and overlap-add does not read them.
						for(int k = leftWindowStart; k < leftWindowEnd; ++k) {
							float window = (float)Math.sin((k - leftWindowStart + 0.5) / leftWindowSize * 0.5 * 3.141592653589793);
							this.windowBuffers[channel].samples[k] *= (float)Math.sin(1.5707963267948966 * window * window);
						}

						for(int k = rightWindowStart; k < rightWindowEnd; ++k) {
							// Adding π/2 to the inner angle makes this slope fall from near 1 to
							// near 0.
							float window = (float)Math.sin((k - rightWindowStart + 0.5) / rightWindowSize * 0.5 * 3.141592653589793 + 1.5707963267948966);
							this.windowBuffers[channel].samples[k] *= (float)Math.sin(1.5707963267948966 * window * window);
						}
					}
				}

				// Overlap-add with the previous block
				Sample[] output = null;
				// The first block after resetState only primes bufferPoolB: result is set to null
				// while the method still returns true.
				if(this.previousBlockSize > 0) {
					// The + binds before >>, so this is (previous + current) / 4. Example: 256
					// then 2048 gives 576 frames.
					int outputLength = this.previousBlockSize + blockSize >> 2;
					output = this.createBuffers(this.channelCount, outputLength);

					for(int channel = 0; channel < this.channelCount; ++channel) {
						// The previous block adds previousOverlap samples from its midpoint
						// onward, unless that channel was silent.
						if(!this.blockFlags[channel]) {
							for(int k = 0; k < this.previousOverlap; ++k) {
								int source = (this.previousBlockSize >> 1) + k;
								output[channel].samples[k] += this.bufferPoolB[channel].samples[source];
							}
						}

						if(!this.channelSilent[channel]) {
							// The left part of the current block is aligned to the end of the
							// output. Example: short 256 then long 2048 gives leftWindowStart 448,
							// so targets run from 576 - 1024 + 448 = 0 up to 575.
							for(int k = leftWindowStart; k < blockSize >> 1; ++k) {
								int target = output[channel].count - (blockSize >> 1) + k;
								output[channel].samples[target] += this.windowBuffers[channel].samples[k];
							}
						}
					}
				}

				// The windowed block becomes the overlap source for the next packet, and the old
				// overlap buffers are reused as working buffers.
				Sample[] swap = this.bufferPoolB;
				this.bufferPoolB = this.windowBuffers;
				this.windowBuffers = swap;
				this.previousBlockSize = blockSize;
				// Example: a long block of 2048 whose right window ends at 2048 keeps 1024 samples
				// of overlap; one ending at 1600 keeps 576.
				this.previousOverlap = rightWindowEnd - (blockSize >> 1);
				// Cloned so that the next packet's changes to channelSilent leave this copy alone.
				this.blockFlags = this.channelSilent.clone();
				result.set(output);
				return true;
			}
		}
	}


	/**
	 * Joins the queued bytes behind any partial page left from the last call, then decodes page
	 * by page. Each decoded block is cut to the loop points and converted to the output format.
	 * A page cut off at the end of the data is kept for the next call.
	 */
	synchronized void decodeFrame() {
		int keptBytes = this.currentPacket != null ? this.currentPacket.position * -1961774223 : 0;
		int totalQueued = 0;
		for (PacketBuffer queued : (List<PacketBuffer>) this.queuedPackets) {
			totalQueued += queued.position * -1961774223;
		}
		if (this.currentPacket != null) {
			// Grow the working packet when the queued data does not fit behind the current position.
			if (this.currentPacket.data.length - this.currentPacket.position * -1961774223 < totalQueued) {
				// The new buffer holds the kept partial page plus all queued data.
				PacketBuffer grown = this.newPacket(totalQueued + this.packetPosition);
				// Copies packetPosition bytes starting packetRemaining before the current position,
				// which is where a partial page from the last call begins.
				grown.writeBytes(this.currentPacket.data, this.currentPacket.position * -1961774223 - this.packetRemaining, this.packetPosition, 1932181355);
				this.currentPacket.release((byte) 1);
				this.currentPacket = grown;
				keptBytes = this.packetRemaining;
			}
		} else {
			// With no working buffer there is no kept page, so counting starts from zero.
			this.currentPacket = this.newPacket(totalQueued);
			this.packetPosition = 0;
			keptBytes = 0;
		}
		for (PacketBuffer queued : (List<PacketBuffer>) this.queuedPackets) {
			// Each queued buffer is appended, counted into packetPosition and then released.
			this.currentPacket.writeBytes(queued.data, 0, queued.position * -1961774223, 202491540);
			this.packetPosition += queued.position * -1961774223;
			queued.release((byte) 1);
		}
		// Moves the read position back by packetRemaining, so that a page cut off last time is
		// parsed again from its first byte.
		this.currentPacket.position = (keptBytes - this.packetRemaining) * -384389743;
		this.packetRemaining = 0;
		this.queuedPackets.clear();
		// A block that ends at the buffer's end goes round once more, to find it dry.
		while (this.outputReady) {
			// Integer division, so the buffered amount is compared to gain in whole units;
			// once over the limit, decoding waits and the unread data stays in place.
			if (this.decoding && this.bufferedBytes / this.getSampleRate() > this.gain) {
				return;
			}
			// An Ogg page header is at least 27 bytes long.
			if (this.currentPacket == null || this.packetPosition < 27) {
				if (this.currentPacket != null) {
					// Recording the leftover and moving past it lets the next call's rewind land
					// back on its first byte.
					this.packetRemaining = this.packetPosition;
					this.currentPacket.position += this.packetPosition * -384389743;
				}
				this.outputReady = false;
				return;
			}
			int start = this.currentPacket.position * -1961774223;
			int extra = 0;
			int emitted = 0;
			// A missing capture pattern ends the call with outputReady still true.
			if (!this.checkOggSignature(this.currentPacket)) {
				return;
			}
			++this.blockCounter;
			// While no loop point has been recorded (lastGranule below 0), firstGranule advances
			// with every page.
			if (this.lastGranule < 0) {
				++this.firstGranule;
			}
			this.decodedBlocks.clear();
			this.spareBlocks.clear();
			// Skips the version byte; mode is the header-type byte.
			this.currentPacket.readByte(-1130636365);
			int mode = this.currentPacket.readByte(-1130636365);
			// The low four bytes, little-endian, of the page's granule position.
			int totalSize = this.currentPacket.readByte(-1130636365) & 255 | (this.currentPacket.readByte(-1130636365) & 255) << 8 | (this.currentPacket.readByte(-1130636365) & 255) << 16 | this.currentPacket.readByte(-1130636365) << 24;
			int budget = totalSize - extra;
			this.currentPacket.position -= 1855268592;
			// The page's segment count; the lacing table follows at cursor, and the payload starts
			// where end points.
			int count = this.currentPacket.readUnsignedByte(-1130636365);
			int cursor = this.currentPacket.position * -1961774223;
			int end = cursor + count;
			// A lacing table not yet fully buffered keeps the page for the next call.
			if (end > start + this.packetPosition) {
				this.currentPacket.position = (start + this.packetPosition) * -384389743;
				this.packetRemaining = this.currentPacket.position * -1961774223 - start;
				this.outputReady = false;
			}
			int segStart = end;
			int segLen = 0;
			if (this.outputReady) {
				// Walk the lacing values; a value below 255 ends a segment.
				for (int k = 0; k < count; ++k) {
					int lace = this.currentPacket.data[cursor++] & 255;
					end += lace;
					segLen += lace;
					if (end > start + this.packetPosition) {
						this.currentPacket.position = (start + this.packetPosition) * -384389743;
						this.packetRemaining = this.currentPacket.position * -1961774223 - start;
						this.outputReady = false;
						break;
					}
					// A lace of 255 carries the segment on. Example: 255, 255 and 10 make one
					// 520-byte segment. A segment still open at the page's end is not added.
					if (lace >= 255) continue;
					this.decodedBlocks.add(segStart);
					this.spareBlocks.add(segLen);
					segStart = end;
					segLen = 0;
				}
			}
			if (this.outputReady) {
				// Where the page's payload ends; the position moves here once all segments are
				// done.
				int finalPos = end;
				int index = -1;
				Iterator iterator = this.decodedBlocks.iterator();
				Iterator iterator1 = this.spareBlocks.iterator();
				this.sampleCount = 0;
				while (iterator.hasNext()) {
					Integer start1 = (Integer) iterator.next();
					Integer length1 = (Integer) iterator1.next();
					++index;
					// Cleared so that no earlier result is read when decodePacket returns without
					// setting it.
					this.stateReference.set(null);
					boolean decoded = this.decodePacket(this.currentPacket.data, start1, length1, this.stateReference);
					Sample[] samples = (Sample[]) this.stateReference.get();
					// A failed packet clears the overlap state below, so the next decoded block
					// starts without the previous one.
					if (decoded) {
						if (samples != null) {
							int count2 = samples[0].count;
							this.resetCounter += count2;
							// On a page whose header type is 4 (end of stream alone), frames past
							// the granule value are cut. Example: with a total of 1000 and 900
							// frames counted, a 200-frame block gives 1100, so 100 are cut and 100
							// are kept.
							if (this.resetCounter > totalSize && mode == 4) {
								this.sampleCount = this.resetCounter - totalSize - this.sampleCount;
								count2 -= this.sampleCount;
								if (this.sampleCount > samples[0].count) {
									this.sampleCount = samples[0].count;
								}
								if (count2 < 0) {
									count2 = 0;
								}
							}
							int startOffset = 0;
							int blockBytes = this.byteCountFor(count2) * samples.length;
							// On a restarted pass, frames before loopStart are dropped. Example:
							// pageCount 100, loopStart 150 and a 128-frame block give startOffset
							// 50 and pageCount 150. A block that ends before loopStart is dropped
							// whole, and pageCount still advances.
							if (this.loopRestart && this.pageCount < this.loopStart) {
								int saved = blockBytes;
								blockBytes -= this.byteCountFor(this.loopStart - this.pageCount) * samples.length;
								if (blockBytes <= 0) {
									// Dividing by the channel count recovers count2 for the
									// dropped block.
									this.pageCount += this.frameCountFor(saved) / samples.length;
									this.releaseArray(samples);
									// Paths that continue release their buffers first, since the
									// release at the end of the loop is skipped.
									continue;
								}
								startOffset += this.loopStart - this.pageCount;
								this.pageCount = this.loopStart;
							}
							// When another pass remains, the bytes past loopEnd are taken off the
							// block's size.
							if (this.pageCount + count2 > this.loopEnd && (this.loopsDone < this.loopCount || this.loopCount < 0) && this.looping) {
								blockBytes -= this.byteCountFor(this.pageCount + count2 - this.loopEnd - 1);
								if (blockBytes <= 0) {
									this.releaseArray(samples);
									continue;
								}
							}
							int channels = this.getChannelCount();
							// Grows the size by the share of the missing output channels.
							if (this.getChannelCount2() < this.getChannelCount()) {
								int saved = this.getChannelCount() - this.getChannelCount2();
								blockBytes += blockBytes / this.getChannelCount2() * saved;
							}
							PacketBuffer packet = this.newPacket(blockBytes);
							for (int granule = startOffset; granule < count2; ++granule) {
								boolean wasSkipping = this.loopRestart;
								// A loopCount of 0 turns off loop-point tracking.
								if (this.loopCount != 0) {
									if (this.pageCount == this.loopStart) {
										if (this.skipCount < 0) {
											this.skipCount = this.packetIndex;
											this.lastGranule = index;
										}
										this.loopRestart = false;
									}
									if (this.pageCount == this.loopEnd && this.skipRemaining < 0) {
										this.skipRemaining = this.packetIndex;
									}
									if (this.pageCount > this.loopEnd && (this.loopsDone < this.loopCount || this.loopCount < 0) && this.looping) {
										wasSkipping = true;
									}
								}
								// Frames outside the loop range are skipped but still counted, and
								// emitted may not pass the page's granule value.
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
										// Example: mono widened to stereo reads channel 1 from 1 %
										// 1 = 0.
										value = samples[channel % this.getChannelCount2()].samples[granule];
									}
									if (this.format == DisplayMode.mode16A) {
										s16 = this.floatToShort(value);
										// streamInfo chooses between writeShort and writeShortLE.
										if (this.streamInfo == ActorScriptOps.primary) {
											packet.writeShort(s16, -2103187937);
											continue;
										}
										packet.writeShortLE(s16, 1302373931);
										continue;
									}
									if (this.format == DisplayMode.mode16B) {
										u16 = this.floatToUnsignedShort(value);
										if (this.streamInfo == ActorScriptOps.primary) {
											packet.writeShort(u16, -84178948);
											continue;
										}
										packet.writeShortLE(u16, 1302373931);
										continue;
									}
									if (this.format == DisplayMode.mode8A) {
										packet.writeByte(this.floatToByte(value), 1302373931);
										continue;
									}
									if (this.format != DisplayMode.mode8B) continue;
									packet.writeByte(this.floatToUnsignedByte(value), 1302373931);
								}
								++this.pageCount;
								++emitted;
							}
							synchronized (this.pendingPackets) {
								// Added under the lock so that readBytes and getAvailable see the
								// buffer and its count change together.
								this.bufferedBytes += this.frameCountFor(packet.position * -1961774223) / this.getChannelCount();
								this.pendingPackets.add(packet);
							}
						}
					} else if (this.isReady()) {
						// After a failed audio packet the next block only primes the overlap.
						// bufferPoolB is remade whenever it is missing or differs in channel count
						// or long-block size.
						this.previousBlockSize = 0;
						if (this.bufferPoolB == null || this.bufferPoolB != null && (this.bufferPoolB.length != this.channelCount || this.bufferPoolB[0].count != this.longBlockSize)) {
							if (this.bufferPoolB != null) {
								this.releaseArray(this.bufferPoolB);
							}
							this.bufferPoolB = this.createBuffers(this.channelCount, this.longBlockSize);
						}
					}
					this.releaseArray(samples);
				}
				this.currentPacket.position = finalPos * -384389743;
				// The finished page's bytes are taken off the unconsumed count.
				this.packetPosition -= finalPos - start;
			}
		}
	}

	/**
	 * Does nothing while held back (IDLE), while STARVED, or while more than gain seconds are
	 * buffered. With no packet in progress it starts the next queued one, or reports once that
	 * the stream has run dry until a packet arrives.
	 */
	void step() {
		if (getState3() == PlaybackState.IDLE) {
			return;
		}
		if (getState3() == PlaybackState.STARVED) {
			return;
		}
		// getSampleRate throws before the setup header, so the decoding test has to come first.
		if (decoding && bufferedBytes / getSampleRate() > gain) {
			return;
		}
		if (!outputReady) {
			PacketBuffer next = pendingOutput != null && !pendingOutput.isEmpty() ? (PacketBuffer) pendingOutput.get(0) : null;
			if (next == null) {
				// The listener must be set by then, or this call throws.
				if (!endOfStream) {
					setState2(PlaybackState.STARVED);
					listener.onTick(1236098817);
					endOfStream = true;
				}
				return;
			}
			endOfStream = false;
			outputReady = true;
			pendingOutput.remove(0);
			// Moves the oldest input packet to queuedPackets, where decodeFrame picks it up.
			queuePacket(next);
		}
		decodeFrame();
	}

	// -1.0 maps to -32767, 1.0 to 32767; values out of range are clamped.
	int floatToShort(float value) {
		int scaled = (int) (value * 32767.0F);
		return scaled > 32767 ? 32767 : (scaled < -32768 ? -32768 : scaled);
	}

	int floatToByte(float value) {
		// Casting truncates toward zero. Example: 0.5 gives 63, and -1.0 gives -127.
		int scaled = (int) (value * 127.0F);
		return scaled > 127 ? 127 : (scaled < -128 ? -128 : scaled);
	}

	int floatToUnsignedByte(float value) {
		// Example: 0.0 gives 128, 1.0 gives 255, and -1.0 gives 1; results are clamped to 0..255.
		int scaled = (int) (value * 127.0F + 128.0F);
		return scaled > 255 ? 255 : (scaled < 0 ? 0 : scaled);
	}

	int floatToUnsignedShort(float value) {
		// Example: 0.0 gives 32768, 1.0 gives 65535, and -1.0 gives 1; results are clamped to
		// 0..65535.
		int scaled = (int) (value * 32767.0F + 32768.0F);
		return scaled > 65535 ? 65535 : (scaled < 0 ? 0 : scaled);
	}
}
