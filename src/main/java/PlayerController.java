/**
 * Steers a player from scripts (ScriptOpcodes5.setPlayerDestination, ToggleState.runTwoIntOp): a
 * destination tile, given in absolute tile coordinates, is queued as the player's next path step
 * with a move mode (Player.moveTo), so the player walks there; one more than 8 tiles away is
 * placed directly, as moveTo does. PlayerSync.addLocalPlayer gives the local player one.
 */
public class PlayerController {
	final Player player;
	/** The last destination set, absolute tiles, and its mode. */
	int destinationX;
	int destinationY;
	MoveMode mode;

	PlayerController(Player player) {
		this.player = player;
	}

	void setDestination(int x, int y, MoveMode mode, int dummy) {
		this.destinationX = x;
		this.destinationY = y;
		this.mode = mode;
		Location base = client.sceneManager.getBase((byte) 0);
		// moveTo takes tiles relative to the scene base, so the base tile (read through its
		// multiplier) is subtracted. The absolute values stay in destinationX and destinationY.
		player.moveTo(x - base.tileX * 1532636785, y - base.tileY * -438699449, (byte) mode.id, 0);
	}

	/** ToggleState's op: a destination with the default mode (chosen reading of its two values). */
	void apply(int x, int y, int dummy) {
		setDestination(x, y, DestinationModes.defaultMode, dummy);
	}
}
