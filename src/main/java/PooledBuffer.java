/**
 * Recycles PooledBuffer objects through a fixed stack of 300 slots and builds each one around a
 * fresh BitStreamBuffer sized by its ValueKind. create and createWithSeed take an object from
 * obtain, fill in the kind, size code and cipher, and write the kind's ordinal as the first keyed
 * byte; the release methods push the object back. A pooled object keeps its old fields until
 * create overwrites them. Two static helpers serve other code: a fixed list of Orientation values
 * and a script handler that pops a component id.
 */
public class PooledBuffer extends ModelBuffer {
	public int usageCount;
	int sizeCode;
	public BitStreamBuffer buffer;
	ValueKind format;
	static PooledBuffer[] POOL = new PooledBuffer[300];
	static int poolSize = 0;

	/**
	 * When all 300 slots are filled the object is not stored and is left to the garbage collector.
	 */
	public void returnToPool(int i) {
	    if (1096922071 * poolSize >= POOL.length) {
	        return;
	    }
	    // Pushes onto the top of the stack; an object released twice occupies two slots and obtain
	    // would hand it out twice.
	    POOL[(poolSize += 930607079) * 1096922071 - 1] = this;
	}

	public static PooledBuffer create(ValueKind kind,
			IsaacCipher cipher) {
		PooledBuffer entry = obtain();
		entry.format = kind;

		entry.sizeCode = kind.code * -2079932887;
		// Capacity follows the size code as read back: -1 and anything above 98 get 260 bytes, -2
		// gets 10000, up to 18 gets 20 and up to 98 gets 100, e.g. a code of 40 gets a 100-byte
		// buffer.
		if (-1 == entry.sizeCode * -1277617691) {
			entry.buffer = new BitStreamBuffer(260);
		} else if (entry.sizeCode * -1277617691 == -2) {
			entry.buffer = new BitStreamBuffer(10000);
		} else if (-1277617691 * entry.sizeCode <= 18) {
			entry.buffer = new BitStreamBuffer(20);
		} else if (-1277617691 * entry.sizeCode <= 98) {
			entry.buffer = new BitStreamBuffer(100);
		} else {
			entry.buffer = new BitStreamBuffer(260);
		}
		entry.buffer.setKeyProviderWithFlag(cipher, 515485593);
		// The ordinal is the first byte written and consumes one key value from cipher.
		entry.buffer.writeOffsetByteAlt
				(974300415 * entry.format.ordinal, 1240985844);
		// Reset here because a reused object keeps its previous count.
		entry.usageCount = 0;
		return entry;
	}

	static PooledBuffer obtain() {
	    if (0 == 1096922071 * poolSize) {
	        return new PooledBuffer();
	    }
		// Pops the top entry; the slot is not cleared, so the array still refers to it until a
		// later push overwrites it.
		return POOL[(poolSize -= 930607079) * 1096922071];
	}

	PooledBuffer() {
	}

	public void releaseToPool() {
	    if (1096922071 * poolSize >= POOL.length) {
	        return;
	    }
		POOL[(poolSize += 930607079) * 1096922071 - 1] = this;
	}

	public void recycle() {
	    if (1096922071 * poolSize >= POOL.length) {
	        return;
	    }
		POOL[(poolSize += 930607079) * 1096922071 - 1] = this;
	}

	public static PooledBuffer createWithSeed(
			ValueKind kind, IsaacCipher cipher) {
		PooledBuffer entry = obtain();
		entry.format = kind;
		entry.sizeCode = kind.code * -2079932887;
		if (-1 == entry.sizeCode * -1277617691) {
			entry.buffer = new BitStreamBuffer(260);
		} else if (entry.sizeCode * -1277617691 == -2) {
			entry.buffer = new BitStreamBuffer(10000);
		} else if (-1277617691 * entry.sizeCode <= 18) {
			entry.buffer = new BitStreamBuffer(20);
		} else if (-1277617691 * entry.sizeCode <= 98) {
			entry.buffer = new BitStreamBuffer(100);
		} else {
			entry.buffer = new BitStreamBuffer(260);
		}
		entry.buffer.setKeyProviderWithFlag(cipher, 1071116267);
		entry.buffer.writeOffsetByteAlt
				(974300415 * entry.format.ordinal, 1133618348);
		entry.usageCount = 0;
		return entry;
	}

	public static Orientation[] getAllFormats(int i) {
		// Thirty-nine values, ORIENTATION_0 through ORIENTATION_38 in order, in a new array on
		// each call.
		return new Orientation[]{
				Orientation.ORIENTATION_0, Orientation.ORIENTATION_1,
				Orientation.ORIENTATION_2, Orientation.ORIENTATION_3,
				Orientation.ORIENTATION_4, Orientation.ORIENTATION_5,
				Orientation.ORIENTATION_6, Orientation.ORIENTATION_7,
				Orientation.ORIENTATION_8, Orientation.ORIENTATION_9,
				Orientation.ORIENTATION_10, Orientation.ORIENTATION_11,
				Orientation.ORIENTATION_12, Orientation.ORIENTATION_13,
				Orientation.ORIENTATION_14, Orientation.ORIENTATION_15,
				Orientation.ORIENTATION_16, Orientation.ORIENTATION_17,
				Orientation.ORIENTATION_18, Orientation.ORIENTATION_19,
				Orientation.ORIENTATION_20, Orientation.ORIENTATION_21,
				Orientation.ORIENTATION_22, Orientation.ORIENTATION_23,
				Orientation.ORIENTATION_24, Orientation.ORIENTATION_25,
				Orientation.ORIENTATION_26, Orientation.ORIENTATION_27,
				Orientation.ORIENTATION_28, Orientation.ORIENTATION_29,
				Orientation.ORIENTATION_30, Orientation.ORIENTATION_31,
				Orientation.ORIENTATION_32, Orientation.ORIENTATION_33,
				Orientation.ORIENTATION_34, Orientation.ORIENTATION_35,
				Orientation.ORIENTATION_36, Orientation.ORIENTATION_37,
				Orientation.ORIENTATION_38
		};
	}

	static final void playSoundFromStack(ScriptContext context, byte b) {
		int i = context.intStack
				[(context.intStackSize -= 1577301031) * 2028895127];
		// The id's bits from 16 up select the panel, e.g. id 0x50003 uses panels[5], while the
		// full id finds the component.
		MathUtil.setTargetName(ComponentRef.getComponentById(i),
				ComponentRef.panels[i >> 16], context, 386752506);
	}
}
