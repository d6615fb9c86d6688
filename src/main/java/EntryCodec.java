/**
 * Decoders for client-side definition entries.
 */
public class EntryCodec {

	/**
	 * Decode a config entry whose kind is given by the first byte of the buffer.
	 */
	public static ConfigEntry decodeEntry(PacketBuffer buffer) {
		// The kind byte is consumed here, before any payload, so each decoder below starts at the
		// byte right after it.
		ToggleState kind = ChatChannel.findSequenceRecord(buffer.readUnsignedByte(-1130636365), -1864044271);
		if (kind == ToggleState.TYPE_SOUND) {
			return SoundCodec.decodeSound(buffer, -16711936);
		}
		if (ToggleState.TYPE_POINT == kind) {
			return FloatKeyComparator.readPoint(buffer, -16711936);
		}
		if (kind == ToggleState.TYPE_INT_ARRAY) {
			return TaskRunner.readIntArray(buffer, 443515760);
		}
		// Any kind other than the three handled returns null with only the kind byte read, so the
		// rest of the entry is left in the buffer.
		return null;
	}

	/**
	 * Decode a config entry whose kind is given by the first byte of the buffer.
	 */
	public static ConfigEntry decodeEntryAlt(PacketBuffer buffer) {
		// Same as decodeEntry except for the last argument passed to readIntArray.
		ToggleState kind = ChatChannel.findSequenceRecord(buffer.readUnsignedByte(-1130636365), -1864044271);
		if (kind == ToggleState.TYPE_SOUND) {
			return SoundCodec.decodeSound(buffer, -16711936);
		}
		if (ToggleState.TYPE_POINT == kind) {
			return FloatKeyComparator.readPoint(buffer, -16711936);
		}
		if (kind == ToggleState.TYPE_INT_ARRAY) {
			return TaskRunner.readIntArray(buffer, 330819356);
		}
		return null;
	}

	/**
	 * Decode a config entry whose kind is given by the first byte of the buffer.
	 */
	public static ConfigEntry decodeEntryOther(PacketBuffer buffer) {
		// Same as decodeEntry except for the last argument passed to readIntArray.
		ToggleState kind = ChatChannel.findSequenceRecord(buffer.readUnsignedByte(-1130636365), -1864044271);
		if (kind == ToggleState.TYPE_SOUND) {
			return SoundCodec.decodeSound(buffer, -16711936);
		}
		if (ToggleState.TYPE_POINT == kind) {
			return FloatKeyComparator.readPoint(buffer, -16711936);
		}
		if (kind == ToggleState.TYPE_INT_ARRAY) {
			return TaskRunner.readIntArray(buffer, 1725066412);
		}
		return null;
	}

	/**
	 * Construction always throws, so this class is used only through its static methods.
	 */
	EntryCodec() throws Throwable {
		throw new Error();
	}
	public static int writeString(PacketBuffer buffer, String value, int i) {
		// The start position is taken before the length prefix is written, so the returned count
		// includes the prefix as well as the string bytes.
		int lengthOffset = buffer.position * -1961774223;
		byte[] bytes = ConfigUpdate.encodeCp1252(value, (byte) 52);
		// The prefix holds the length of the converted byte array, not the char count of the
		// string.
		buffer.writeShort(bytes.length, 289724550);
		// The encoded bytes go straight into buffer.data at the current position, and the position
		// moves on by the count that encodeWithPadding returns.
		buffer.position += StringCodec2.codec.encodeWithPadding(bytes, 0, bytes.length, buffer.data, -1961774223 * buffer.position, (byte) -82) * -384389743;
		return -1961774223 * buffer.position - lengthOffset;
	}

	public static final void sendChatMessage(String message, short param1) {
		// An empty message returns before a packet is built, so nothing is queued.
		if (message.equals("")) {
			return;
		}
		ClientOutputQueue queue = SceneEffect.getCurrentViewport(-16711936);
		PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.CHAT_PACKET, queue.cipher, 2042697197);
		// The length prefix is written before the body and is sized from the same message that
		// writeString then writes.
		packet.buffer.writeLengthPrefix(ScriptOpcodes4.stringLengthPlusOne(message, (byte) -53), 1302373931);
		packet.buffer.writeString(message, -2031883416);
		// The packet goes back onto the same queue whose cipher was used to build it.
		queue.queuePacketFlagged(packet, 2143081054);
	}

}
