/**
 * The sounds an entity's effect can play, as ProjectileManager.spawnSubEffect reads them: for each
 * index, packedSounds[index][0] packs the sound id (bits 8 and up), the variant (bits 5-7) and the
 * type (bits 0-4), and any further entries are alternative sound ids picked at random. minRates
 * and maxRates bound the random playback rate and volumes gives each index's volume (255 when
 * null). mapSizeScale is a volume percentage for other entities' sounds, -1 when unused.
 */
public class EffectDefinition {
	int[][] packedSounds;
	int[] minRates;
	int[] maxRates;
	/**
	 * Null volumes give every index 255.
	 */
	int[] volumes;
	// Stored multiplied by an encoding constant; read back as mapSizeScale * -1938093473.
	int mapSizeScale = -1 * -217853537;
}
