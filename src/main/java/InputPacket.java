/**
 * The byte buffer ConfigTypeLoader decodes a config type from: a PacketBuffer over the file's bytes.
 */
public class InputPacket extends PacketBuffer {
	/**
	 * Takes the file's bytes as they are, with no header skipped here.
	 */
	InputPacket(byte[] data) {
		super(data);
	}
}
