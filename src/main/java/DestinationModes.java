/**
 * The move modes a script gives a local player destination with (ScriptOpcodes5.setPlayerDestination).
 * Mode chosen: defaultMode walks (MoveMode.NORMAL).
 */
public class DestinationModes {
	/**
	 * Not final, so the default mode can be replaced at run time.
	 */
	static MoveMode defaultMode = MoveMode.NORMAL;
}
