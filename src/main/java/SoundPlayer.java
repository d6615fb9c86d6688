/**
 * Plays a sound by id in one of the mixer's sound categories (LightingFlags), through the sound
 * manager (GlobalContext.projectileManager), at full volume and normal rate.
 */
public class SoundPlayer {
	/**
	 * loops is passed on as the sound manager takes it: 0 or 1 plays once, -1 loops until stopped.
	 */
	static void play(LightingFlags category, int soundId, int loops, byte dummy) {
		// category.getId picks the mixer category, and loops passes through unchanged.
		GlobalContext.projectileManager.spawnProjectile(RenderType.normal, soundId, loops, 255, category.getId(0),
				ShadingSettings.NONE, 0.0F, 0.0F, null, 0, 256, 0, 0);
	}
}
