/**
 * The kinds of packet the server sends, indexed by opcode (NodeList's login reads the first game
 * packet's opcode with readSmallOrLarge, so opcodes run to 32767). Layout chosen: every opcode is
 * a packet whose size is sent ahead of it in two bytes (-2), as NativeLibrary reads them; the tree
 * names no opcode, so the region rebuild (ServerPacket.regionPacket) is chosen as opcode 0.
 */
public class ServerPacketTypes {
	static ServerPacket[] all;

	static synchronized ServerPacket[] getAll(int unused) {
		if (all == null) {
			all = new ServerPacket[32768];
			for (int opcode = 0; opcode < all.length; opcode++)
				all[opcode] = new ServerPacket(opcode, -2);
		}
		return all;
	}
}
