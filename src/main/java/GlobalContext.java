/**
 * Holds the sound manager every part of the client plays sounds through; made by the loader's
 * caches stage.
 */
public class GlobalContext {
	/**
	 * This field is static, so one instance is shared client-wide; it is null until assigned.
	 */
	static ProjectileManager projectileManager;
}
