/**
 * The start state a login reply carries: the local player's position and the packed region of
 * every other player slot, read by PlayerSync.addLocalPlayer.
 */
public class InitialState {
	/**
	 * The buffer must be positioned at the start state when this is called.
	 */
	static void decode(PacketBuffer buffer, byte dummy) {
		PlayerSync.addLocalPlayer(buffer);
	}
}
