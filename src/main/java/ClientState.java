/**
 * Takes a hold on the shared colour and pitch tables. (The id of the component that started
 * target mode is TargetState.interfaceHash.)
 */
public class ClientState {
	ClientState() throws Throwable {
		// Static holder only; constructing it always throws.
		throw new Error();
	}

	/**
	 * Takes a hold on the shared tables that DefinitionLoader3.releaseSharedCounters lets go of:
	 * the first flag counts a user of PitchTable.pitchValues, the second a user of the colour
	 * palette (ClientConfig.colorPalette, indexed by 6-bit hue, 3-bit saturation and 7-bit
	 * lightness), which is built here when no holder has it.
	 */
	static void syncState(boolean counter1, boolean counter2, int unused) {
		if (counter1) {
			PitchTable.pitchRefCount += 2125412235;
		}
		if (counter2) {
			PitchTable.pitchRefCount2 += -1624110101;
			// The palette is built once for all holders; later holders find it set and skip the
			// build.
			if (null == ClientConfig.colorPalette) {
				Terrain.buildPalette(0);
				// buildPalette fills hslToRgbTable, and the palette then refers to that same
				// array.
				ClientConfig.colorPalette = ClientConfig.hslToRgbTable;
			}
		}
	}
}
