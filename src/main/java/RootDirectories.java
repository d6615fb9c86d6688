/**
 * The root directories tried in turn when looking for a writable cache location. An instance is
 * the sound system's gain listener for ShadingSettings.EXTENDED sounds.
 */
public class RootDirectories extends PositionalGainListener {
	/**
	 * Static and shared by every instance; the order of entries is the order tried.
	 */
	static String[] rootPaths;
	RootDirectories(ProjectileManager manager) {
		super(manager);
	}
}
