import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

// Reads Vorbis packets bit by bit and holds the decoder's state: it resets that state,
// queues packets and parses the stream headers.
public class BitReader implements SoundStream {

	int bitOffset;

	byte[] data;

	int bytePosition;

	PacketBuffer currentPacket;

	Sample[] bufferPoolA;

	Sample[] bufferPoolB;

	int blockSize;

	int shortBlockSize;

	int longBlockSize;

	boolean[] channelFlags;

	int[] channelMapping;

	int previousBlockSize;

	int previousOverlap;

	boolean[] blockFlags;

	Sample[] windowBuffers;

	Sample shortTwiddleA;

	Sample longTwiddleB;

	Sample shortTwiddleC;

	Sample longTwiddleA;

	Sample shortTwiddleB;

	Sample longTwiddleC;

	int[] shortBitRev;

	int[] longBitRev;

	int channelCount;

	int sampleRate;

	int floorCount;

	int loopCount;

	int loopStart;

	int pageCount;

	boolean looping;

	boolean loopRestart;

	boolean configured;

	int packetIndex;

	int skipCount;

	List queuedPackets = new ArrayList();

	int skipRemaining;

	int blockCounter;

	int firstGranule;

	PlaybackState state = PlaybackState.NEW;

	UpdateListener listener;

	DisplayMode format;

	ActorScriptOps streamInfo;

	int loopEnd;

	int loopsDone;

	boolean outputReady;

	boolean endOfStream;

	FloorState[] floors;

	VorbisResidue[] residues;

	VorbisResidueSetup[] residueSetups;

	List pendingOutput = new ArrayList();

	int bufferedBytes;

	float gain;

	Codebook[] codebooks;

	int bufferOffset;

	int packetPosition;

	int packetRemaining;

	List pendingPackets;

	boolean decoding;

	int blockLimit;

	int lastGranule;

	int sampleCount;

	List decodedBlocks;

	List spareBlocks;

	int resetCounter;

	AtomicReference stateReference;

	boolean[] channelActive;

	boolean[] channelSilent;

	@Override
	public void setActive(boolean active) {
		// Reactivating only restarts a finished stream, and it uses a loop-style reset so the
		// parsed setup is kept.
		if (!active) {
			end();
		} else if (getState3() == PlaybackState.FINISHED) {
			resetState(true);
			setState2(PlaybackState.RUNNING);
		}
	}

	/**
	 * When clearStreamState is true this is a loop restart: block sizes, tables, buffer pools and
	 * pendingPackets are kept, loopsDone goes up by one, and loopRestart is set. When it is false,
	 * all setup and loop settings are torn down.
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
		this.outputReady = false;
		if (this.currentPacket != null) {
			// The current packet is released under its own lock, so the release cannot overlap
			// other work synchronized on that packet.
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

	/**
	 * This has the same contract as reset and must be kept in step with it.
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
		// Packets that arrive while draining or finished are released instead of being queued.
		if (getState3() == PlaybackState.DRAINING || getState3() == PlaybackState.FINISHED) {
			if (packet != null) {
				packet.release((byte)1);
			}

		} else {
			if (packet == null) {
				// A null packet marks the end of input. A loopCount of 0 never loops, a negative
				// one loops without limit, and a positive one loops until loopsDone reaches it.
				boolean packet1 = looping && (loopCount > 0 && loopsDone < loopCount || loopCount < 0);
				// With nothing pending the stream finishes at once. Otherwise it drains first.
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

	/**
	 * A draining stream is left alone. A flush moves back to RUNNING only if step() has not
	 * already changed the state.
	 */
	void completeDrain() {
		if (getState3() != PlaybackState.DRAINING) {
			step();
			if (getState3() == PlaybackState.FLUSHING) {
				setState2(PlaybackState.RUNNING);
			}
		}
	}

	@Override
	public int frameCountFor(int format) {
		// This divides a byte count by the per-frame size derived from sizeCode. A derived size of
		// zero throws ArithmeticException.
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

	/**
	 * This is only valid once setup has finished and decoding is on.
	 */
	int getSampleRate() {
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

	/**
	 * Only the four listed modes are accepted, and rate and streamInfo are not consulted.
	 */
	boolean isSupportedFormat(int rate, DisplayMode format, ActorScriptOps streamInfo) {
		if (format == DisplayMode.mode8A) {
			return true;
		} else if (format == DisplayMode.mode8B) {
			return true;
		} else if (format == DisplayMode.mode16A) {
			return true;
		} else {
			return format == DisplayMode.mode16B;
		}
	}

	/**
	 * This is only valid after the type 1 header has been parsed.
	 */
	int getChannelCount2() {
		if (configured) {
			return channelCount;
		} else {
			throw new RuntimeException("");
		}
	}

	/**
	 * This counts significant bits, so 5 gives 3, and zero or a negative value gives 0.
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

	/**
	 * Bits come out least significant first within each byte. Once the offset passes bit 7 it
	 * carries into bytePosition and wraps, so offset 7 moves to the next byte at offset 0.
	 */
	int readBit() {
		int value = (this.data[this.bytePosition] & 255) >> this.bitOffset & 1;
		++this.bitOffset;
		this.bytePosition += this.bitOffset >> 3;
		this.bitOffset &= 7;
		return value;
	}

	int readFlag() {
		int value = (this.data[this.bytePosition] & 255) >> this.bitOffset & 1;
		++this.bitOffset;
		this.bytePosition += this.bitOffset >> 3;
		this.bitOffset &= 7;
		return value;
	}

	void addPendingPacket(PacketBuffer packet) {
		queuedPackets.add(packet);
	}

	void queuePacket(PacketBuffer packet) {
		queuedPackets.add(packet);
	}

	Sample obtainSample(int size) {
		synchronized (sampleCache) {
			Sample hash = (Sample)sampleCache.peekLast((byte)70);

			int w = size;
			Sample secondHash;
			// The first pass looks for a free entry of exactly the requested size. Along the way
			// it remembers the smallest free entry that is larger, to use as a fallback.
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
				// The cache charges four bytes per float slot.
				sampleCache.putSizedCore(hash, hash.length, values.length * 4, 941711651);
			} else {
				// A reused buffer may be longer than requested, so the whole array is zeroed while
				// count records the requested length.
				for (w = 0; w < hash.samples.length; ++w) {
					hash.samples[w] = 0.0F;
				}

				hash.count = size;
			}

			hash.inUse = true;
			return hash;
		}
	}

	static List instances = new ArrayList();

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

	/**
	 * The check needs seven readable bytes: the packet type byte and six fixed signature bytes. It
	 * stops at the first mismatch, and offset + 7 elsewhere skips exactly these bytes.
	 */
	boolean isVorbisHeader(byte[] data, int offset, int type) {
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
		// Each comparison consumes a byte, and the check stops at the first mismatch. The packet's
		// read position therefore moves ahead by one to four bytes, depending on where the check
		// fails.
		return packet.readUnsignedByte(-1130636365) != 79 ? false : packet.readUnsignedByte(-1130636365) == 103 && packet.readUnsignedByte(-1130636365) == 103 && packet.readUnsignedByte(-1130636365) == 83;
	}

	boolean checkOggSignature(PacketBuffer packet) {
		return packet.readUnsignedByte(-1130636365) != 79 ? false : packet.readUnsignedByte(-1130636365) == 103 && packet.readUnsignedByte(-1130636365) == 103 && packet.readUnsignedByte(-1130636365) == 83;
	}

	void parseHeader(byte[] data, int offset) {
		resetCounter = 0;
		// Once setup has finished and decoding is on, further header packets are ignored.
		if (isReady()) {
			return;
		}
		if (data != null) {
			int type = 0;
			if (isVorbisHeader(data, offset, 1)) {
				type = 1;
			} else if (isVorbisHeader(data, offset, 3)) {
				// Type 3 is accepted so that it is not rejected, but nothing is read from it.
				type = 3;
			} else {
				if (!isVorbisHeader(data, offset, 5)) {
					throw new RuntimeException("" + type);
				}
				type = 5;
			}
			if (type == 1) {
				setPacketData(data, offset + 7);
				int vorbisVersion = readBitsFast(32);
				this.channelCount = readBitsFast(8);
				this.sampleRate = readBitsFast(32);
				this.blockSize = readBitsFast(32);
				this.floorCount = readBitsFast(32);
				this.blockLimit = readBitsFast(32);
				// Block sizes are stored as 4-bit exponents, so an exponent of 8 gives 256 and 11
				// gives 2048. The check below then limits them to 64..8192, with short no larger
				// than long.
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
				// There is one window buffer per channel, sized for the long block so that either
				// block kind fits. The channel count must already have been set by the type 1
				// header.
				windowBuffers = createBuffers(channelCount, longBlockSize);
				// Pass 0 builds the short-block tables and pass 1 the long-block ones. For a block
				// of 256, twiddleA and twiddleB each hold 64 cos/sin pairs in 128 floats, twiddleC
				// holds 32 pairs in 64 floats, and bitRev has 32 entries.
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
				buildLayout();
				// Each count below is a 6-bit field plus one, so it ranges from 1 to 64. The order
				// of these reads must match the bitstream layout exactly.
				int passCount = readBitsFast(6) + 1;
				for (int p = 0; p < passCount; p++) {
					readBitsFast(16);
				}
				int floorTotal = readBitsFast(6) + 1;
				// Existing arrays and their elements are reused when the count is unchanged. Each
				// element then rereads its own header from the current bit position.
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
				this.channelFlags = new boolean[mappingTotal];
				this.channelMapping = new int[mappingTotal];
				// Each entry is a flag bit, two 16-bit fields that are read and discarded, and an
				// 8-bit mapping number.
				for (int m = 0; m < mappingTotal; m++) {
					this.channelFlags[m] = readFlag() != 0;
					readBitsFast(16);
					readBitsFast(16);
					this.channelMapping[m] = readBitsFast(8);
				}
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

	// Any enqueued packet moves the state to RUNNING, whatever it was before.
	synchronized void enqueueBlock(PacketBuffer block) {
		pendingPackets.add(block);
		setState2(PlaybackState.RUNNING);
	}

	// Shares codebooks with a cached setup of the same shape, or reads them and caches them.
	void buildLayout() {
		// Between 1 and 256 codebooks, since the 8-bit count is stored minus one.
		int count = readBitsFast(8) + 1;
		Iterator iterator = instances.iterator();
		while (iterator.hasNext()) {
			CodebookSetup setup = (CodebookSetup) iterator.next();
			// A cached setup is shared only while its lockCount and refCount are zero and its
			// shape matches this stream exactly.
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
		synchronized (pendingOutput) {
			while (!pendingOutput.isEmpty()) {
				PacketBuffer queued = (PacketBuffer) pendingOutput.remove(0);
				bufferedBytes -= frameCountFor(queued.position * -1961774223) / getChannelCount2();
				int available = byteCountFor(remaining);
				int count = queued.position * -1961774223 < available ? queued.position * -1961774223 : available;
				packet.writeBytes(queued.data, 0, count, 1152879472);
				remaining -= frameCountFor(count);
				int leftover = queued.position * -1961774223 - count;
				if (leftover != 0) {
					System.arraycopy(queued.data, count, queued.data, 0, leftover);
					queued.position = leftover * -384389743;
					bufferedBytes += frameCountFor(leftover) / getChannelCount2();
					pendingOutput.add(0, queued);
				} else {
					queued.release((byte) 1);
				}
				if (remaining <= 0) {
					break;
				}
			}
			if (pendingOutput.isEmpty() && getState3() == PlaybackState.DRAINING) {
				setState2(PlaybackState.FINISHED);
			}
			return packet;
		}
	}
}
