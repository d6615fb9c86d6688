/*
 * Base for setting states that hold one int, state, in encoded form, plus a reference to the
 * shared ModelBufferSettings. Subclasses supply the default, the acceptance check, the bounds and
 * several setters. updateState and the three ensure methods call checkState first and call
 * setState only when the check did not return 3. The static toByteArray turns a byte array or a
 * ByteBuffer into a byte array.
 */
import java.nio.ByteBuffer;
import java.util.Arrays;

public abstract class SettingState {

	protected static final int MODE_ONE = 1;
	protected ModelBufferSettings settings;
	public static final int MODE_THREE = 3;
	protected static final int MODE_TWO = 2;
	// kept encoded; multiplied by the inverse constant when read
	protected int state;
	public static int instanceCount;

	void updateState(int newState, int dummy) {
		if(this.checkState(newState, (byte) -37) != 3) {
			this.setState(newState, (byte) 0);
		}

	}

	SettingState(ModelBufferSettings settings) {
		this.settings = settings;
		// computeDefaultState is virtual and runs before the subclass constructor body. An
		// override must therefore not read subclass fields, which are still unset at that point.
		this.state = this.computeDefaultState(94899053) * -1451143947;
	}

	abstract int computeDefaultState(int dummy);

	abstract int checkState(int value, byte dummy);

	abstract int getMinState();

	abstract void setStateRaw(int value);

	abstract void setState(int value, byte dummy);

	abstract void setStateLow(int value);

	abstract int getMaxState(int mode);

	/**
	 * Takes the caller's state as given; no range check is applied here.
	 */
	SettingState(int state, ModelBufferSettings settings) {
		this.state = -1451143947 * state;
		this.settings = settings;
	}

	abstract void setStateQuiet(int value);

	abstract void setStateSilent(int value);

	abstract int getStateCount();

	abstract void setStateForced(int value);

	void ensureState(int newState) {
		if(this.checkState(newState, (byte) 97) != 3) {
			this.setState(newState, (byte) 0);
		}

	}

	void ensureStateAlt(int newState) {
		if(this.checkState(newState, (byte) -4) != 3) {
			this.setState(newState, (byte) 0);
		}

	}

	void ensureStateOther(int newState) {
		if(this.checkState(newState, (byte) -76) != 3) {
			this.setState(newState, (byte) 0);
		}

	}

	/**
	 * Null yields null, and any type other than byte[] or ByteBuffer throws
	 * IllegalArgumentException. A byte[] is returned as the same array unless copy is true.
	 */
	public static byte[] toByteArray(Object value, boolean copy, byte dummy) {
		if(value == null) {
			return null;
		} else {
			byte[] raw;
			if(value instanceof byte[]) {
				raw = (byte[])((byte[])value);
				if(copy) {
					raw = Arrays.copyOf(raw, raw.length);
				}

				return raw;
			} else if(value instanceof ByteBuffer) {
				// A ByteBuffer is always copied, whatever copy says. Capacity bytes are read from
				// position 0, so the limit must equal the capacity or get throws
				// BufferUnderflowException. The buffer's position is left at the end afterwards.
				ByteBuffer buffer = (ByteBuffer)value;
				raw = new byte[buffer.capacity()];
				buffer.position(0);
				buffer.get(raw);
				return raw;
			} else {
				throw new IllegalArgumentException();
			}
		}
	}
}
