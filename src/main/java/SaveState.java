/**
 * The preferences the loader reads and sets while the client starts: the save slot, the display
 * option and the window option.
 */
public class SaveState {
	static Preferences preferences;
}
