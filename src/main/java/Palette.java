/**
 * A mode of the chat filter that a script sets and sends with the two other filter values
 * (ClientScriptHelper2.sendStateUpdate); found by id, DEFAULT_PALETTE when the id is unknown.
 * Modes chosen: ids 0 to 2, the default id 0.
 */
public class Palette {
	static final Palette MODE_0 = new Palette(0);
	static final Palette MODE_1 = new Palette(1);
	static final Palette MODE_2 = new Palette(2);
	static final Palette DEFAULT_PALETTE = MODE_0;

	// Stored multiplied by an encoding constant; read back as index * 266955863.
	int index;

	Palette(int index) {
		// The field holds the multiplied id, not the id. Compare ids through forId rather than
		// reading index directly.
		this.index = index * 1886666599;
	}

	static Palette[] values() {
		// Each call builds a new array, so a caller can change it without touching the modes.
		return new Palette[] { MODE_0, MODE_1, MODE_2 };
	}

	/** The mode with this id, or null when none has it. */
	static Palette forId(int id) {
		Palette[] modes = values();
		for (int i = 0; i < modes.length; i++) {
			if (modes[i].index * 266955863 == id)
				return modes[i];
		}
		// Returns null, not DEFAULT_PALETTE, so a caller that wants the default must apply it
		// itself.
		return null;
	}
}
