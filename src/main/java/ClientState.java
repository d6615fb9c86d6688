/**
 * Global state of the component selection (target) mode: the id of the component that started
 * it. Kept encoded; written as id * 595922289, read as selectedId * 434377617.
 */
public class ClientState {
	static int selectedId;

	ClientState() throws Throwable {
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
			if (null == ClientConfig.colorPalette) {
				Terrain.buildPalette(0);
				ClientConfig.colorPalette = ClientConfig.hslToRgbTable;
			}
		}
	}
}
