/**
 * A kind of packet the server sends: its opcode and its payload size, where -1 and -2 mean a
 * size sent ahead of the payload in one or two bytes, as for the client's ValueKind packets.
 */
public class ServerPacket {
	// Stored encoded; reads multiply by 321320577.
	int id;
	/**
	 * Not encoded, unlike id; only -1 and -2 mean a size read ahead of the payload.
	 */
	int size;

	/** The static region rebuild the game login reply ends with (see ServerPacketTypes: opcode 0, chosen). */
	static ServerPacket regionPacket = ServerPacketTypes.getAll(0)[0];

	ServerPacket(int id, int size) {
		// Encoded on write; handle reads the opcode back with 321320577.
		this.id = id * 831736193;
		this.size = size;
	}
}
