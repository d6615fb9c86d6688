/**
 * Runs a console command (a line typed after "::", a script's command string, or a debug
 * command the client builds itself) by handing it to the game server.
 */
public class CommandHandler {
	/**
	 * Sends the command in one STRING_COMMAND packet while logged in (game state 2); otherwise
	 * nothing is sent. Layout chosen: a length byte (the text and the two flags), a byte 1 when the
	 * command comes from a script or the client itself, a byte 1 when it was pasted, then the
	 * command as a string.
	 */
	static void handleCommand(String command, boolean fromClient, boolean paste, byte dummy) {
		// Outside game state 2, the command is dropped without an error and is not queued.
		if (906940163 * client.gameState != 2) {
			return;
		}
		PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.STRING_COMMAND, client.connection.cipher, 2042697197);
		// Written before the flags so the receiver knows the size of the rest. It counts
		// characters from length(), not encoded bytes.
		packet.buffer.writeByte(command.length() + 3, 1302373931);
		packet.buffer.writeByte(fromClient ? 1 : 0, 1302373931);
		packet.buffer.writeByte(paste ? 1 : 0, 1302373931);
		packet.buffer.writeString(command, 1564044997);
		client.connection.queuePacketFlagged(packet, 2024570583);
	}
}
