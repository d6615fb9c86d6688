/**
 * Decodes a record of four numeric fields from a PacketBuffer as a stream of opcodes, each
 * followed by its value, ended by a zero opcode. Opcode 1 reads an unsigned byte, 2 and 3 read
 * unsigned shorts, and 4 reads an int; each value is stored multiplied by a constant.
 */
public class SpawnDecoder {

	public int	flagValue;
	public int	secondValue;
	public int	firstValue		= 0;
	public int	thirdValue;
	static int	counter;

	SpawnDecoder() {
		// Fields absent from the stream keep these initial values.
		flagValue	= 0;
		thirdValue	= 990234624;
		secondValue	= -1856784384;
	}

	void decodeAllFields(PacketBuffer buffer, int param) {
		// An unknown non-zero opcode reads no value, so the next byte is taken as another opcode.
		for (;;) {
			int opcode = buffer.readUnsignedByte(-1130636365);
			if (0 == opcode) {
				return;
			}
			decodeField(buffer, opcode, (byte) -79);
		}
	}

	void decodeAllFieldsSimple(PacketBuffer buffer) {
		for (;;) {
			int opcode = buffer.readUnsignedByte(-1130636365);
			if (opcode == 0) {
				return;
			}
			decodeField(buffer, opcode, (byte) 42);
		}
	}

	void decodeField(PacketBuffer buffer, int opcode, byte ctx) {
		if (opcode == 1) {
			firstValue = buffer.readUnsignedByte(-1130636365) * -342184379;
		} else if (opcode == 2) {
			secondValue = buffer.readUnsignedShort((byte) -73) * -2064504201;
		} else if (opcode == 3) {
			thirdValue = buffer.readUnsignedShort((byte) -6) * -664313671;
		} else if (opcode == 4) {
			flagValue = buffer.readInt((byte) 0) * -1295476055;
		}
	}

	/**
	 * Same decoding as decodeField without the extra argument.
	 */
	void decodeFieldAlt(PacketBuffer buffer, int opcode) {
		if (opcode == 1) {
			firstValue = buffer.readUnsignedByte(-1130636365) * -342184379;
		} else if (opcode == 2) {
			secondValue = buffer.readUnsignedShort((byte) -93) * -2064504201;
		} else if (opcode == 3) {
			thirdValue = buffer.readUnsignedShort((byte) -7) * -664313671;
		} else if (opcode == 4) {
			flagValue = buffer.readInt((byte) 0) * -1295476055;
		}
	}

	public static void queueIntAction(int param, boolean flag, int len) {
		// Looks up a text for the current chat language and passes it with param and flag to
		// resetAndShowState; len is not read.
		DateTimeUtil.resetAndShowState(
			param, TextLookup.defaultLookup.lookup(ChatChannel.language, 139064855), flag, (byte) 1
		);
	}
}
