import java.math.BigInteger;
import java.util.ArrayDeque;

/**
 * A byte array with a read/write position: the values the client sends and receives, and the
 * records it decodes from the cache. Multi-byte values are big-endian unless the method name says
 * otherwise. Strings are CP-1252 bytes ended by a 0 byte.
 *
 * position is kept encoded: reads multiply by -1961774223 and writes by -384389743, so
 * "position -= 384389743" moves it one byte forward.
 */
public class PacketBuffer {
	/** Largest array kept for reuse by pooled buffers. */
	static final int POOL_MAX_SIZE = 5000;
	/** Arrays kept for reuse per exact size. */
	static final int POOL_DEPTH = 50;
	/**
	 * Shared by every pooled buffer on any thread, so each use locks it. It is keyed by exact
	 * array length, so arrays of different sizes never mix.
	 */
	static final java.util.HashMap<Integer, ArrayDeque<byte[]>> pool = new java.util.HashMap<Integer, ArrayDeque<byte[]>>();
	/**
	 * CRC-64 lookup table for the byte-at-a-time, least significant bit first update
	 * crc = crc >>> 8 ^ crcTable[(crc ^ b) & 0xff] that model cache keys are hashed with.
	 */
	public static long[] crcTable = new long[256];

	static {
		for (int i = 0; i < 256; i++) {
			// Each entry is one byte value run through eight reflected shift steps, with the
			// polynomial in least-significant-bit-first form; entry 0 stays 0.
			long crc = i;
			for (int bit = 0; bit < 8; bit++) {
				if ((crc & 1L) == 1L)
					crc = crc >>> 1 ^ 0xc96c5795d7870f42L;
				else
					crc >>>= 1;
			}
			crcTable[i] = crc;
		}
	}

	public byte[] data;
	public int position;
	/** Position saved by markPosition. */
	int markedPosition;
	/** Bit position while bit access is on (see startBitAccess). */
	int bitPosition;
	/** Set for buffers whose array came from, and goes back to, the pool. */
	boolean pooled;

	/**
	 * Gives the buffer room for capacity bytes, keeping what it holds; a buffer already that large
	 * is left as it is.
	 */
	public void setCapacity(int capacity) {
		// Only ever grows. The old bytes are copied to the same offsets, so the position and any
		// mark stay valid.
		if (data == null || data.length < capacity) {
			byte[] grown = new byte[capacity];
			if (data != null) {
				System.arraycopy(data, 0, grown, 0, data.length);
			}
			data = grown;
		}
	}

	public PacketBuffer(byte[] data) {
		this.data = data;
		// 0 needs no encoding, since 0 times the multiplier is 0.
		position = 0;
	}

	public PacketBuffer(int size) {
		data = new byte[size];
		position = 0;
	}

	/**
	 * A buffer of size bytes; when pooled, the array is taken from the pool if one of that size is
	 * free, and handed back by release.
	 */
	public PacketBuffer(int size, boolean pooled) {
		this.pooled = pooled;
		byte[] array = null;
		if (pooled) {
			synchronized (pool) {
				// If there is no deque for this size, or it is empty, a fresh array is made. A
				// reused array still holds the bytes its last user left in it.
				ArrayDeque<byte[]> free = pool.get(size);
				if (free != null)
					array = free.poll();
			}
		}
		data = array != null ? array : new byte[size];
		position = 0;
	}

	/** Hands a pooled buffer's array back to the pool; the buffer holds no array afterwards. */
	public void release(int unused) {
		// Arrays over 5000 bytes, or beyond 50 of one size, are dropped rather than kept. A buffer
		// that was not pooled simply lets go of its array.
		if (pooled && data != null && data.length <= POOL_MAX_SIZE) {
			synchronized (pool) {
				ArrayDeque<byte[]> free = pool.get(data.length);
				if (free == null)
					pool.put(data.length, free = new ArrayDeque<byte[]>());
				if (free.size() < POOL_DEPTH)
					free.add(data);
			}
		}
		// Any read or write after this throws NullPointerException.
		data = null;
		position = 0;
	}

	final int pos() {
		return position * -1961774223;
	}

	final void setPos(int value) {
		position = value * -384389743;
	}

	/**
	 * Ends what was written from value on (a reflection check's answer, ReflectionBridge), as the
	 * packet endings that save a start end theirs: the position stays at the end of what was
	 * written, and the one-byte size slot just before value counts it, as the tick fills it
	 * (ModelRecordStore.runGameTick).
	 */
	public void setPosition(int value, int unused) {
		// Example: with value 10 (slot at byte 9) and position 15, length 5 goes into byte 9.
		writeLengthByte(pos() - value, unused);
	}

	/** Remembers the current position. */
	public void markPosition(int unused) {
		markedPosition = pos();
	}

	public void writeByte(int value, int unused) {
		// Moves the encoded position one byte on, then writes at the new position minus one, which
		// is the old one. Only the low 8 bits are kept, and the multi-byte writes rely on that.
		// Nothing grows the array, so writing past its end throws.
		data[(position -= 384389743) * -1961774223 - 1] = (byte) value;
	}

	public void writeShort(int value, int unused) {
		writeByte(value >> 8, unused);
		writeByte(value, unused);
	}

	/** Low byte first. */
	public void writeShortLE(int value, int unused) {
		writeByte(value, unused);
		writeByte(value >> 8, unused);
	}

	/** The form readSmart reads: one byte below 128, else a short holding the value plus 32768. */
	public void writeSmart(int value, int unused) {
		// Example: 200 is written as the short 32968, bytes 0x80 0xC8, whose first byte is at
		// least 128 as readSmart expects. Negative values and values from 32768 up throw.
		if (value >= 0 && value < 128)
			writeByte(value, unused);
		else if (value >= 0 && value < 32768)
			writeShort(value + 32768, unused);
		else
			throw new IllegalArgumentException();
	}

	/** Three bytes, high byte first; the form readMedium reads. */
	public void writeMedium(int value, int unused) {
		writeByte(value >> 16, unused);
		writeByte(value >> 8, unused);
		writeByte(value, unused);
	}

	public void writeInt(int value, int unused) {
		writeByte(value >> 24, unused);
		writeByte(value >> 16, unused);
		writeByte(value >> 8, unused);
		writeByte(value, unused);
	}

	public void writeLong(long value) {
		writeInt((int) (value >> 32), 0);
		writeInt((int) value, 0);
	}

	/** The low 40 bits of value, high byte first: an update request's archive byte and group. */
	public void writeFiveByteLong(long value) {
		// Bits 32 to 39 go out as one byte, then the low int follows.
		writeByte((int) (value >> 32), 0);
		writeInt((int) value, 0);
	}

	/** Writes the CP-1252 bytes of text and a 0 byte. */
	public void writeString(String text, int unused) {
		int at = pos();
		// The bytes are encoded straight into data at the position, so data must have room for
		// them and for the closing 0.
		int written = Cp1252Codec.encodeToBuffer(text, 0, text.length(), data, at);
		setPos(at + written);
		writeByte(0, unused);
	}

	public void writeBytes(byte[] source, int offset, int length, int unused) {
		System.arraycopy(source, offset, data, pos(), length);
		setPos(pos() + length);
	}

	/** Writes the bytes source holds before its position. */
	public void writeBuffer(PacketBuffer source, int unused) {
		writeBytes(source.data, 0, source.pos(), unused);
	}

	public int readUnsignedByte(int unused) {
		return data[(position -= 384389743) * -1961774223 - 1] & 0xff;
	}

	// A count, opcode or type byte: the same unsigned byte read.
	public int readCount(int unused) {
		return readUnsignedByte(unused);
	}

	public int readOpcode(int unused) {
		return readUnsignedByte(unused);
	}

	public int readUShort(short unused) {
		return readUnsignedShort(unused);
	}

	public int readValue(byte unused) {
		return readUnsignedShort(unused);
	}

	public byte readByte(int unused) {
		return data[(position -= 384389743) * -1961774223 - 1];
	}

	/** Reads a byte stored negated. */
	public byte readByteNeg(int unused) {
		return (byte) -readByte(unused);
	}

	/** Reads a byte stored as 128 minus the value. */
	public byte readByteSub(int unused) {
		return (byte) (128 - readByte(unused));
	}

	/** Reads an unsigned byte stored with 128 added. */
	public int readUnsignedByteAdd(int unused) {
		// Example: stored 0x85 reads as -123; minus 128 gives -251, and the mask turns that into
		// 5.
		return readByte(unused) - 128 & 0xff;
	}

	/** Reads an unsigned byte stored negated. */
	public int readUnsignedByteNeg(int unused) {
		// Example: stored 0xFB reads as -5, and negating gives 5.
		return -readByte(unused) & 0xff;
	}

	/** Reads an unsigned byte stored as 128 minus the value. */
	public int readUnsignedByteSub(int unused) {
		return 128 - readByte(unused) & 0xff;
	}

	public int readUnsignedShort(int unused) {
		int high = readUnsignedByte(unused);
		return (high << 8) + readUnsignedByte(unused);
	}

	public int readShort(int unused) {
		int value = readUnsignedShort(unused);
		// Example: 0xFFFE reads as 65534 and comes back as -2.
		return value > 32767 ? value - 65536 : value;
	}

	/** Reads an unsigned short whose low byte is stored with 128 added. */
	public int readUnsignedShortAdd(int unused) {
		int high = readUnsignedByte(unused);
		return (high << 8) + readUnsignedByteAdd(unused);
	}

	/** Reads an unsigned short stored low byte first. */
	public int readUnsignedShortLE(int unused) {
		int low = readUnsignedByte(unused);
		return low + (readUnsignedByte(unused) << 8);
	}

	/** Reads an unsigned short stored low byte first, the low byte with 128 added. */
	public int readUnsignedShortLEAdd(int unused) {
		int low = readUnsignedByteAdd(unused);
		return low + (readUnsignedByte(unused) << 8);
	}

	public int readMedium(int unused) {
		int high = readUnsignedByte(unused);
		return (high << 16) + readUnsignedShort(unused);
	}

	public int readInt(int unused) {
		int high = readUnsignedShort(unused);
		// A high half of 0x8000 or more shifts into the sign bit, giving negative ints in two's
		// complement.
		return (high << 16) + readUnsignedShort(unused);
	}

	/** Reads an int stored low byte first. */
	public int readIntLE(int unused) {
		int low = readUnsignedShortLE(unused);
		return low + (readUnsignedShortLE(unused) << 16);
	}

	/** Reads an int stored as its low half then its high half, each half high byte first. */
	public int readIntV1(int unused) {
		int low = readUnsignedShort(unused);
		return low + (readUnsignedShort(unused) << 16);
	}

	/** Reads an int stored as its high half then its low half, each half low byte first. */
	public int readIntV2(int unused) {
		int high = readUnsignedShortLE(unused);
		return (high << 16) + readUnsignedShortLE(unused);
	}

	public long readLong(int unused) {
		long high = readInt(unused) & 0xffffffffL;
		// The masks stop a negative int from sign-extending. Without them, a low half of -1 would
		// take 1 off the high half.
		return (high << 32) + (readInt(unused) & 0xffffffffL);
	}

	/**
	 * A rotation angle (NpcAppearance.decodeRotatedSpawn). Layout chosen: an unsigned short, as
	 * angles run 0 to 16383.
	 */
	public int readRotation(byte unused) {
		return readUnsignedShort(0);
	}

	/** readLong, under the name the login reply reader calls (NodeList): the same eight bytes, high first. */
	public long readLongAlt(int unused) {
		return readLong(unused);
	}

	public float readFloat(int unused) {
		return Float.intBitsToFloat(readInt(unused));
	}

	/** An index written as a smart (ConfigLoader.readSettingUpdates reads world indexes so). */
	public int readIndex(int unused) {
		return readSmart(unused);
	}

	/** Reads one byte for values below 128, else two bytes holding the value plus 32768. */
	public int readSmart(int unused) {
		// Peeks at the next byte without moving; at the end of data this throws.
		int peek = data[pos()] & 0xff;
		if (peek < 128)
			return readUnsignedByte(unused);
		return readUnsignedShort(unused) - 32768;
	}

	/**
	 * Reads two bytes for values below 32768, else four bytes with the top bit set. The two-byte
	 * value 32767 stands for -1 (no id).
	 */
	public int readSmartId(int unused) {
		// A negative byte has its top bit set, which marks the four-byte form.
		if (data[pos()] < 0)
			return readInt(unused) & 0x7fffffff;
		int value = readUnsignedShort(unused);
		return value == 32767 ? -1 : value;
	}

	/**
	 * Reads two bytes for values below 32768, else four bytes with the top bit set (cleared in the
	 * result). Unlike readSmartId, 32767 is an ordinary value.
	 */
	public int readBigSmart(byte unused) {
		if (data[pos()] < 0)
			return readInt(unused) & 0x7fffffff;
		return readUnsignedShort(unused);
	}

	/**
	 * Reads one byte for values below 128, else two; the value is centred on zero: one byte gives
	 * -64..63 and two bytes give -16384..16383.
	 */
	public int readSignedSmart(byte unused) {
		int peek = data[pos()] & 0xff;
		if (peek < 128)
			return readUnsignedByte(0) - 64;
		// 49152 is 32768 + 16384, so bytes 0x80 0x00 give -16384 and 0xFF 0xFF give 16383.
		return readUnsignedShort(0) - 49152;
	}

	/**
	 * A model's vertex, face or pivot label in its extended (variable-length) form, where -1 means
	 * no label; same encoding as readSmartId.
	 */
	public int readExtendedLabel(int unused) {
		return readSmartId(unused);
	}

	/** Same encoding as readSmartId. */
	public int readEncodedInt(int unused) {
		return readSmartId(unused);
	}

	/** Same encoding as readSmartId. */
	public int readEncoded(int unused) {
		return readSmartId(unused);
	}

	/**
	 * Reads a string in the older layout: its length in two bytes, then the characters in the
	 * modified UTF-8 of java.io.DataInput.
	 */
	public String readLegacyString(int unused) {
		int length = readUnsignedShort(unused);
		// The length is put back in front because readUTF reads its own two-byte length first.
		// Bytes that are not valid modified UTF-8 end in a RuntimeException.
		byte[] encoded = new byte[length + 2];
		encoded[0] = (byte) (length >> 8);
		encoded[1] = (byte) length;
		readBytes(encoded, 2, length, unused);
		try {
			return new java.io.DataInputStream(new java.io.ByteArrayInputStream(encoded)).readUTF();
		} catch (java.io.IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** Reads CP-1252 bytes up to the next 0 byte, which is skipped. */
	public String readStringAlt(int unused) {
		return readString(unused);
	}

	public String readString(int unused) {
		int start = pos();
		int end = start;
		// With no 0 byte before the end of data this throws. Otherwise the position ends just past
		// the 0.
		while (data[end] != 0)
			end++;
		setPos(end + 1);
		return Cp1252Codec.decodeString(data, start, end - start);
	}

	/** As readString, but a string that ends at once (a lone 0 byte) reads as null. */
	public String readNullableString(int unused) {
		// writeString of an empty string writes a lone 0, which reads back here as null.
		if (data[pos()] == 0) {
			setPos(pos() + 1);
			return null;
		}
		return readString(unused);
	}

	public void readBytes(byte[] target, int offset, int length, int unused) {
		System.arraycopy(data, pos(), target, offset, length);
		setPos(pos() + length);
	}

	/** Switches to bit reads from the current byte. */
	public void startBitAccess(int unused) {
		// bitPosition is a plain bit count and is not kept encoded like position.
		bitPosition = pos() * 8;
	}

	/** Reads count bits, high bit first. */
	public int readBits(int count, int unused) {
		int index = bitPosition >> 3;
		int free = 8 - (bitPosition & 7);
		int value = 0;
		bitPosition += count;
		for (; count > free; free = 8) {
			// The mask strips the sign a negative byte would carry. Example: at bitPosition 5 with
			// count 6, the low 3 bits of byte 0 become the high 3 bits, then the top 3 bits of
			// byte 1 follow.
			value += (data[index++] & (1 << free) - 1) << count - free;
			count -= free;
		}
		if (count == free)
			value += data[index] & (1 << free) - 1;
		else
			value += data[index] >> free - count & (1 << count) - 1;
		return value;
	}

	/** Ends bit reads; byte reads go on from the next whole byte. */
	public void endBitAccess(int unused) {
		// Rounds up, so bit 13 leaves the position at byte 2.
		setPos((bitPosition + 7) / 8);
	}

	/**
	 * Replaces the bytes before the position with their RSA encryption under exponent and
	 * modulus, preceded by its length in one byte.
	 */
	public void rsaEncrypt(BigInteger exponent, BigInteger modulus, int unused) {
		int length = pos();
		setPos(0);
		byte[] plain = new byte[length];
		readBytes(plain, 0, length, unused);
		// The result's length depends on its value, which is why a length byte goes in front. The
		// output overwrites the plain bytes from 0.
		byte[] encrypted = new BigInteger(plain).modPow(exponent, modulus).toByteArray();
		setPos(0);
		writeByte(encrypted.length, unused);
		writeBytes(encrypted, 0, encrypted.length, unused);
	}

	/** XTEA-encrypts the bytes before the position, in whole 8-byte blocks. */
	public void encryptXtea(int[] key, int unused) {
		// Bytes after the last whole block stay plain: at position 20, bytes 0 to 15 are encrypted
		// and 16 to 19 are left as they are.
		int blocks = pos() / 8;
		setPos(0);
		for (int block = 0; block < blocks; block++) {
			int v0 = readInt(unused);
			int v1 = readInt(unused);
			int sum = 0;
			// The usual XTEA delta, held as a signed int, so the sums wrap as int arithmetic.
			int delta = -1640531527;
			for (int round = 0; round < 32; round++) {
				// + binds tighter than ^, so this is ((shifted mix) + v1) ^ (sum + key). Changing
				// that grouping would no longer match decrypt.
				v0 += (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + key[sum & 3];
				sum += delta;
				v1 += (v0 << 4 ^ v0 >>> 5) + v0 ^ sum + key[sum >>> 11 & 3];
			}
			// Steps back over the eight bytes just read so the block is overwritten in place.
			setPos(pos() - 8);
			writeInt(v0, unused);
			writeInt(v1, unused);
		}
	}

	/** XTEA-decrypts the bytes before the position, in whole 8-byte blocks. */
	public void decryptXtea(int[] key, int unused) {
		decrypt(key, 0, pos(), unused);
	}

	/** XTEA-decrypts the whole 8-byte blocks between start and end; the position is kept. */
	public void decrypt(int[] key, int start, int end, int unused) {
		int saved = pos();
		setPos(start);
		int blocks = (end - start) / 8;
		for (int block = 0; block < blocks; block++) {
			int v0 = readInt(unused);
			int v1 = readInt(unused);
			int delta = -1640531527;
			// Starts at 32 deltas, where encryption ended, so the rounds are undone in reverse
			// order.
			int sum = delta * 32;
			for (int round = 0; round < 32; round++) {
				v1 -= (v0 << 4 ^ v0 >>> 5) + v0 ^ sum + key[sum >>> 11 & 3];
				sum -= delta;
				v0 -= (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + key[sum & 3];
			}
			setPos(pos() - 8);
			writeInt(v0, unused);
			writeInt(v1, unused);
		}
		// Restores the caller's position, unlike encryptXtea(int[], int), which ends after its
		// last block.
		setPos(saved);
	}

	// The same reads and writes under the names other files use for them.
	public int readUByte(int unused) {
		return readUnsignedByte(unused);
	}

	public int readUShort(int unused) {
		return readUnsignedShort(unused);
	}

	public byte readSignedByte(int unused) {
		return readByte(unused);
	}

	// The player update reads under the names SpawnData uses (matched against PlayerSync's copy).
	public int readUShortAlt(byte unused) {
		return readUnsignedShortLE(unused);
	}

	public int readIntAlt(int unused) {
		return readIntV1(unused);
	}

	public int readUByteAlt(byte unused) {
		// Reads a negated byte, not a plain one.
		return readUnsignedByteNeg(unused);
	}

	public int readUShortAlt2(int unused) {
		// Reads four bytes, low byte first, as readIntLE does.
		return readIntLE(unused);
	}

	public int readUByteAlt2(int unused) {
		return readUnsignedByte(unused);
	}

	public int readUShortAlt3(int unused) {
		return readUnsignedShortAdd(unused);
	}

	public int readIntAlt2(int unused) {
		return readIntV2(unused);
	}

	public int readUShortSmart(int unused) {
		return readSmart(unused);
	}

	public int readUShortRaw(int unused) {
		return readUnsignedShortLEAdd(unused);
	}

	public byte readSmallInt(int unused) {
		return readByteSub(unused);
	}

	public int readSignedShort(int unused) {
		return readShort(unused);
	}

	public int readUnsignedSmart(int unused) {
		return readSmart(unused);
	}

	public int readId(int unused) {
		return readSmartId(unused);
	}

	public int readSmartInt(int unused) {
		return readSmartId(unused);
	}

	public int readBigSmart(int unused) {
		// Unlike readBigSmart(byte), this overload turns 32767 into -1; the argument's type
		// decides which decoding runs.
		return readSmartId(unused);
	}

	public int readValue(int unused) {
		// With a byte argument readValue reads two bytes, but this int overload reads four.
		return readInt(unused);
	}

	/**
	 * A count or entry of the key lists that TaskRunner.readIntArray reads: four bytes, the same
	 * layout RequirementCheck's condition lists use.
	 */
	public int readVarInt(int unused) {
		return readInt(unused);
	}

	/** A placement's model id; same encoding as the spawn readers' readSmartId. */
	public int readModelId(int unused) {
		return readSmartId(unused);
	}

	/** An index into a table of types (span modes, action handlers): one unsigned byte. */
	public int readTypeIndex(int unused) {
		return readUnsignedByte(unused);
	}

	public int readUnsignedByte(byte unused) {
		return readUnsignedByte((int) unused);
	}

	/** A loc id delta: two bytes, or four with the top bit set, as readBigSmart. */
	public int readLargeSmart(byte unused) {
		return readBigSmart(unused);
	}

	public void writeField(int value, int unused) {
		writeByte(value, unused);
	}

	public void writeByteValue(int value, int unused) {
		writeByte(value, unused);
	}

	public void putByte(int value, int unused) {
		writeByte(value, unused);
	}

	public void putInt(int value, int unused) {
		writeInt(value, unused);
	}

	public void putValue(int value, byte unused) {
		writeInt(value, unused);
	}

	/** The size byte of a variable-length packet. */
	public void putLength(int value, int unused) {
		writeByte(value, unused);
	}

	public void putString(String text, int unused) {
		writeString(text, unused);
	}

	public void putFlags(int value, int unused) {
		writeByte(value, unused);
	}

	// The game tick's status report: the garbage-collection load as a byte, the job value as an int.
	public void writeCpuLoad(int value, int unused) {
		writeByte(value, unused);
	}

	public void writeJobValue(int value, int unused) {
		writeInt(value, unused);
	}

	/** The packed sync flags (count, region x, region y) as one int. */
	public void writeSyncFlags(int value, byte unused) {
		writeInt(value, unused);
	}

	// The map walk request: the modifier flag as a byte, then x and y as shorts.
	public void setFlag(int value, byte unused) {
		writeByte(value, unused);
	}

	public void setX(int value, int unused) {
		writeShort(value, unused);
	}

	public void setY(int value, int unused) {
		writeShort(value, unused);
	}

	public void writeIntValue(int value, int unused) {
		writeInt(value, unused);
	}

	/**
	 * Skips the field of ObjectDefinition's opcode 3, which nothing reads. Layout chosen (the tree
	 * shows only that it is skipped): one unsigned short.
	 */
	public void skip(int unused) {
		setPos(pos() + 2);
	}

	/** Skips an int. */
	public void skipBlock(int unused) {
		setPos(pos() + 4);
	}

	/** Skips an unsigned short. */
	public void skipValue(int unused) {
		setPos(pos() + 2);
	}

	/** Appends length bytes of source from offset, like writeBytes. */
	public void fill(byte[] source, int offset, int length, int unused) {
		writeBytes(source, offset, length, unused);
	}

	/** Writes a byte with 128 added. */
	public void writeByteAdd(int value, int unused) {
		writeByte(value + 128, unused);
	}

	/** Writes a byte negated. */
	public void writeByteNeg(int value, byte unused) {
		writeByte(-value, unused);
	}

	/** Writes a byte as 128 minus the value. */
	public void writeByteSub(int value, int unused) {
		writeByte(128 - value, unused);
	}

	/** Writes a short high byte first, the low byte with 128 added. */
	public void writeShortAdd(int value, int unused) {
		writeByte(value >> 8, unused);
		writeByte(value + 128, unused);
	}

	/** Writes a short low byte first, the low byte with 128 added. */
	public void writeShortLEAdd(int value, int unused) {
		writeByte(value + 128, unused);
		writeByte(value >> 8, unused);
	}

	/** Writes an int low byte first. */
	public void writeIntLE(int value, byte unused) {
		writeByte(value, unused);
		writeByte(value >> 8, unused);
		writeByte(value >> 16, unused);
		writeByte(value >> 24, unused);
	}

	/** Writes an int as its low half then its high half, each half high byte first. */
	public void writeIntV1(int value, int unused) {
		// Example: 0x11223344 is written as 33 44 11 22, which readIntV1 reads back.
		writeByte(value >> 8, unused);
		writeByte(value, unused);
		writeByte(value >> 24, unused);
		writeByte(value >> 16, unused);
	}

	/**
	 * Fills in the one-byte size slot of a variable-length packet: length is the count of bytes
	 * written after the slot, which sits just before them.
	 */
	public void writeLengthByte(int length, int unused) {
		// Only the low 8 bits of length are stored.
		data[pos() - length - 1] = (byte) length;
	}

	/** Fills in the two-byte size slot just before the last length bytes, high byte first. */
	public void writeLengthShort(int length, byte unused) {
		// Example: length 300 is stored as 0x01 0x2C.
		data[pos() - length - 2] = (byte) (length >> 8);
		data[pos() - length - 1] = (byte) length;
	}

	/** XTEA-encrypts the whole 8-byte blocks between start and end; the position is kept. */
	public void encryptRange(int[] key, int start, int end, int unused) {
		int saved = pos();
		setPos(start);
		int blocks = (end - start) / 8;
		for (int block = 0; block < blocks; block++) {
			int v0 = readInt(unused);
			int v1 = readInt(unused);
			int sum = 0;
			int delta = -1640531527;
			for (int round = 0; round < 32; round++) {
				v0 += (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + key[sum & 3];
				sum += delta;
				v1 += (v0 << 4 ^ v0 >>> 5) + v0 ^ sum + key[sum >>> 11 & 3];
			}
			setPos(pos() - 8);
			writeInt(v0, unused);
			writeInt(v1, unused);
		}
		setPos(saved);
	}

	// The same writes under the names other files use for them.
	public void encipher(int[] key, int start, int end, int unused) {
		encryptRange(key, start, end, unused);
	}

	public void encryptXtea(int[] key, int start, int end, int unused) {
		encryptRange(key, start, end, unused);
	}

	public void putByteNeg(int value, int unused) {
		writeByteNeg(value, (byte) unused);
	}

	public void writeShortAlt(int value, int unused) {
		writeShort(value, unused);
	}

	public void putShortLE(int value, int unused) {
		writeShortLE(value, unused);
	}

	public void putShortA(int value, byte unused) {
		writeShortAdd(value, unused);
	}

	public void writeIntAlt(int value, int unused) {
		writeInt(value, unused);
	}

	public void putIntMixed(int value, int unused) {
		writeIntV1(value, unused);
	}

	public void writeValue(int value, int unused) {
		writeInt(value, unused);
	}

	/** Writes the low size bytes of value (1 to 4), most significant first. */
	public void writeValue(int value, int size, int unused) {
		// Example: size 3 with 0x123456 writes 12 34 56; size 0 writes nothing.
		for (int shift = (size - 1) * 8; shift >= 0; shift -= 8)
			writeByte(value >> shift, unused);
	}

	/** Reads an unsigned value of size bytes (1 to 4), most significant first. */
	public int readValue(int size, int unused) {
		int value = 0;
		// With size 4, a set top bit gives a negative int.
		for (int i = 0; i < size; i++)
			value = value << 8 | readUnsignedByte(unused);
		return value;
	}

	public void writeStringValue(String text, int unused) {
		writeString(text, unused);
	}

	/** The size byte of a variable-length packet, written ahead of what it counts. */
	public void writeLength(int value, int unused) {
		// This int overload writes a byte at the position, while the byte overload fills an
		// earlier slot instead.
		writeByte(value, unused);
	}

	public void writeLengthPrefix(int value, int unused) {
		writeByte(value, unused);
	}

	public void writeLength(int length, byte unused) {
		writeLengthByte(length, unused);
	}

	public void writeLengthByte(int length, byte unused) {
		writeLengthByte(length, (int) unused);
	}

	public void setLength(int length, int unused) {
		writeLengthByte(length, unused);
	}

	public void putLengthByte(int length, int unused) {
		writeLengthByte(length, unused);
	}

	public void setPayloadLength(int length, int unused) {
		writeLengthByte(length, unused);
	}

	public void writeLengthPrefix(int length, byte unused) {
		// Unlike the int overload, which writes one byte forward, this fills a two-byte slot
		// behind the position.
		writeLengthShort(length, unused);
	}

	public void writeShortLength(int length, byte unused) {
		writeLengthShort(length, unused);
	}

	public void encryptRsa(BigInteger exponent, BigInteger modulus, short unused) {
		rsaEncrypt(exponent, modulus, unused);
	}
}
