/**
 * Extends PacketBuffer with keyed byte access and a separate bit cursor. Byte reads subtract the
 * next value from keyProvider and byte writes add it, so the two sides must draw keys in the same
 * order; the peek methods subtract previousInt instead and leave the byte cursor where it is. Bit
 * reads run between startBitAccess, which derives readBitPosition from the byte cursor, and
 * endBitAccess, which rounds the bit cursor up to a whole byte and stores it back as the byte
 * cursor. keyProvider must be set before any keyed call.
 */
public class BitStreamBuffer extends PacketBuffer {
	/**
	 * Bit cursor for readBits, stored in scaled form; each use multiplies it by 935780205 first,
	 * and the low three bits of that value give the position within a byte.
	 */
	int readBitPosition;
	IsaacCipher keyProvider;
	/**
	 * Entry n has the low n bits set, for n from 0 to 32 (the last is all ones), so masking with
	 * BIT_MASKS[n] keeps exactly n bits and strips the sign extension of a byte.
	 */
	static int[] BIT_MASKS = new int[]{
			0, 1, 3, 7, 15, 31, 63, 127, 255,
			511, 1023, 2047, 4095, 8191, 16383,
			32767, 65535, 131071, 262143, 524287,
			1048575, 2097151, 4194303, 8388607, 16777215, 33554431,
			67108863, 134217727, 268435455, 536870911, 1073741823,
			Integer.MAX_VALUE, -1
	};

	/**
	 * Bits held in byteAmount whole bytes minus the bit cursor's current value, e.g. 10 bytes with
	 * the cursor at 13 gives 80 - 13 = 67.
	 */
	public int getRemainingBits(int byteAmount, byte b) {
	    return byteAmount * 8 - 935780205 * readBitPosition;
	}

	public void markBitPosition() {
	    // Derives the bit cursor from the byte cursor; alignToByte maps it back, rounding up.
	    readBitPosition = position * -1269994328;
	}

	public void setKeyProvider(IsaacCipher provider) {
	    keyProvider = provider;
	}

	public boolean peekNonNegativeByte(int i) {
	    // Looks at the byte under the cursor without moving it and returns true when the keyed
	    // value is 128 or more, the same test readSmallOrLarge uses to take a second byte.
	    if ((data[position * -1961774223]
			- keyProvider.previousInt((byte) 32) & 255) < 128) {
	        return false;
	    } else {
	        return true;
	    }
	}

	public int readSmallOrLarge(int i) {
	    // The cursor is stepped before indexing and the index is taken one below it, so this reads
	    // the byte the cursor sat on and leaves the cursor past it.
	    int first = data[(position -= 384389743) * -1961774223 - 1]
				- keyProvider.nextInt(539768452) & 255;
	    // Values 0 to 127 fit in one byte; otherwise the low seven bits become the high byte of a
	    // 15-bit value, e.g. 0x81 then 0x05 gives (1 << 8) + 5 = 261.
	    if (first < 128) {
	        return first;
	    } else {
	        first -= 128;
			return (first << 8) + (
					data[(position -= 384389743)
							* -1961774223 - 1]
					- keyProvider.nextInt(1908652007) & 255);
	    }
	}

	public void readDecodedBytes(byte[] dst, int off, int len, int i) {
	    for (int index = 0; index < len; index++) {
	        // Each byte draws its own key, so len bytes consume len key values; dst must hold off
	        // + len entries.
	        dst[index + off] = (byte)
					(data[(position -= 384389743)
							* -1961774223 - 1]
					- keyProvider.nextInt(1707647850));
	    }
	}

	public void markBitPositionAlt(int i) {
	    readBitPosition = position * -1269994328;
	}

	public int readBits(int numBits, int i) {
	    // byteIndex and bitOffset come from the cursor before it moves; bitOffset counts the bits
	    // left in the current byte, from 8 down to 1.
	    int byteIndex = 935780205 * readBitPosition >> 3;
	    int bitOffset = 8 - (935780205 * readBitPosition & 7);
	    int result = 0;
	    // The stored cursor is advanced up front; everything below works only on the locals.
	    readBitPosition += 370606693 * numBits;

	    // Bits are taken high end first: with the cursor at 5 and numBits 6, bitOffset is 3, so
	    // the low 3 bits of byte 0 are shifted up by 3 and the loop ends with 3 bits still to
	    // read.
	    while (numBits > bitOffset) {
	        result += (data[byteIndex++] & BIT_MASKS[bitOffset])
					<< numBits - bitOffset;
	        numBits -= bitOffset;
	        bitOffset = 8;
	    }

	    // Either the rest of the byte is taken whole, or the wanted bits are shifted down from its
	    // top; in the example data[1] >> 5 & 7 supplies the last 3 bits.
	    if (numBits == bitOffset) {
	        result += data[byteIndex]
					& BIT_MASKS[bitOffset];
	    } else {
	        result += data[byteIndex]
					>> bitOffset - numBits
					& BIT_MASKS[numBits];
	    }

	    return result;
	}

	public void alignToByte(byte i) {
	    // Adding 7 before dividing by 8 rounds a partial byte up, so a bit cursor of 13 puts the
	    // byte cursor at 2 and the unread bits of byte 1 are skipped.
	    position = -384389743 * ((7
				+ 935780205 * readBitPosition) / 8);
	}

	public void writeOffsetByte(int value) {
	    // Adds the next key value, the inverse of the subtraction in the reads; the cast keeps
	    // only the low 8 bits.
	    data[(position -= 384389743)
						* -1961774223 - 1]
					= (byte) (value
					+ keyProvider.nextInt(-631812957));
	}

	public void writeOffsetByteAlt(int value, int i) {
	    data[(position -= 384389743)
						* -1961774223 - 1] = (byte)
					(value + keyProvider.nextInt(266665117));
	}

	/**
	 * The size is passed to PacketBuffer; PooledBuffer asks for 20, 100, 260 or 10000.
	 */
	public BitStreamBuffer(int i) {
		super(i);
	}

	public void setKeyProviderWithFlag(IsaacCipher m, int i) {
	    keyProvider = m;
	}

	public void writeOffsetByteSecond(int value) {
	    data[(position -= 384389743)
						* -1961774223 - 1] = (byte) (value
					+ keyProvider.nextInt(1503566869));
	}

	public void writeOffsetByteThird(int value) {
	    data[(position -= 384389743)
						* -1961774223 - 1] = (byte) (value
					+ keyProvider.nextInt(1642841369));
	}

	// the login reader's test for a two-byte opcode ahead
	public boolean hasLargeOpcode(int i) {
	    return peekNonNegativeByte(i);
	}

	public boolean peekNonNegativeByteAlt() {
	    if ((data[position * -1961774223]
			- keyProvider.previousInt((byte) 45) & 255) < 128) {
	        return false;
	    } else {
	        return true;
	    }
	}

	public void setKeyProviderAlt(IsaacCipher m) {
	    keyProvider = m;
	}

	public int readSmallOrLargeAlt() {
	    int first = data[(position -= 384389743) * -1961774223 - 1]
			- keyProvider.nextInt(-364699420) & 255;
	    if (first < 128) {
	        return first;
	    } else {
	        first -= 128;
			return (first << 8) + (
					data[(position -= 384389743)
							* -1961774223 - 1]
					- keyProvider.nextInt(936380086) & 255);
	    }
	}

	public int readBitsAlt(int numBits) {
	    int byteIndex = 935780205 * readBitPosition >> 3;
	    int bitOffset = 8 - (935780205 * readBitPosition & 7);
	    int result = 0;
	    readBitPosition += 370606693 * numBits;

	    while (numBits > bitOffset) {
	        result += (data[byteIndex++] & BIT_MASKS[bitOffset])
				<< numBits - bitOffset;
	        numBits -= bitOffset;
	        bitOffset = 8;
	    }

	    if (numBits == bitOffset) {
	        result += data[byteIndex] & BIT_MASKS[bitOffset];
	    } else {
	        result += data[byteIndex] >> bitOffset - numBits
					& BIT_MASKS[numBits];
	    }

	    return result;
	}

	public void readDecodedBytesAlt(byte[] dst, int off, int len) {
	    for (int index = 0; index < len; index++) {
	        dst[index + off] = (byte)
					(data[(position -= 384389743)
							* -1961774223 - 1]
							- keyProvider.nextInt(-13484198));
	    }
	}

	public void readDecodedBytesSecond(byte[] dst, int off, int len) {
	    for (int index = 0; index < len; index++) {
	        dst[index + off] = (byte)
					(data
							[(position -= 384389743) * -1961774223 - 1]
					- keyProvider.nextInt(-991525275));
	    }
	}

	public int readBitsSecond(int numBits) {
	    int byteIndex = 935780205 * readBitPosition >> 3;
	    int bitOffset = 8 - (935780205 * readBitPosition & 7);
	    int result = 0;
	    readBitPosition += 370606693 * numBits;

	    while (numBits > bitOffset) {
	        result += (data[byteIndex++]
							& BIT_MASKS[bitOffset])
			<< numBits - bitOffset;
	        numBits -= bitOffset;
	        bitOffset = 8;
	    }

	    if (numBits == bitOffset) {
	        result += data[byteIndex] & BIT_MASKS[bitOffset];
	    } else {
	        result += data[byteIndex] >> bitOffset - numBits
					& BIT_MASKS[numBits];
	    }

	    return result;
	}

	public void alignToByteAlt() {
	    position = -384389743 * ((7
				+ 935780205 * readBitPosition) / 8);
	}

	public boolean peekNonNegativeByteSecond() {
	    if ((data[position * -1961774223]
			- keyProvider.previousInt((byte) -33) & 255) < 128) {
	        return false;
	    } else {
	        return true;
	    }
	}

	public void alignToByteSecond() {
	    position = -384389743 * ((7
				+ 935780205 * readBitPosition) / 8);
	}

	/**
	 * The bit cursor readBits moves, started and ended under the names the packet readers call
	 * (PlayerSync, RefreshListener.syncPlayers): PacketBuffer's own cursor is not the one read here.
	 */
	@Override
	public void startBitAccess(int unused) {
	    markBitPosition();
	}

	@Override
	public void endBitAccess(int unused) {
	    // Byte reads resume at the first byte after the last bit consumed.
	    alignToByte((byte) 0);
	}

}
