/**
 * Holds one key event's size, symbol, index, timestamp and flags and exposes them through the
 * KeyInput getters. The numeric fields are stored scaled, and each getter multiplies its field by
 * a fixed constant. Every numbered variant (getIndex2 to getIndex5, getSize2 to getSize4,
 * getTimestamp2 to getTimestamp5, getSymbol2, getSymbol3, getFlags2, getFlags3) returns exactly
 * what the plain getter returns and ignores any parameter.
 */
public final class KeyRecord extends ModelBuffer implements KeyInput {
	static final int NONE = -1;
	int size;
	char symbol;
	int index;
	/**
	 * Read back by multiplying by a long constant, which wraps in 64-bit arithmetic.
	 */
	long timestamp;
	int flags;

	@Override
	public int getIndex() {
		return index * -876458673;
	}

	@Override
	public long getTimestamp() {
		return -8192124123668192021L * timestamp;
	}

	@Override
	public char getSymbol(int unused) {
		// symbol is stored plainly, unlike the numeric fields, and the int argument is ignored.
		return symbol;
	}

	@Override
	public int getIndex2() {
		return index * -876458673;
	}

	@Override
	public int getSize() {
		return -1125513921 * size;
	}

	@Override
	public int getFlags(int unused) {
		return 55493839 * flags;
	}

	@Override
	public int getSize2() {
		return size * -1125513921;
	}

	@Override
	public int getSize3() {
		return size * -1125513921;
	}

	@Override
	public int getIndex5(byte b) {
		return index * -876458673;
	}

	@Override
	public int getIndex3() {
		return index * -876458673;
	}

	/**
	 * Leaves every field at its default, so until the fields are assigned each numeric getter
	 * returns 0 (zero times any constant stays zero) and each symbol getter returns '\0'.
	 */
	KeyRecord() {
	}

	@Override
	public int getSize4(int unused) {
		return -1125513921 * size;
	}

	@Override
	public int getIndex4() {
		return index * -876458673;
	}

	@Override
	public long getTimestamp2(int unused) {
		return -8192124123668192021L * timestamp;
	}

	@Override
	public long getTimestamp4() {
		return -8192124123668192021L * timestamp;
	}

	@Override
	public long getTimestamp5() {
		return -8192124123668192021L * timestamp;
	}

	@Override
	public long getTimestamp3() {
		return -8192124123668192021L * timestamp;
	}

	@Override
	public char getSymbol2() {
		return symbol;
	}

	@Override
	public char getSymbol3() {
		return symbol;
	}

	@Override
	public int getFlags2() {
		return 55493839 * flags;
	}

	@Override
	public int getFlags3() {
		return 55493839 * flags;
	}
}
