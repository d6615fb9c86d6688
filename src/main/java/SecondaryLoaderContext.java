/**
 * The audio back end RenderManager builds for ConnectionType.second. No second back end is in the
 * tree, so it mixes and plays exactly as the first one (Class310_Sub1) does.
 */
public class SecondaryLoaderContext extends Class310_Sub1 {

	public SecondaryLoaderContext(AudioConfig config) {
		// Adds nothing; all behaviour comes from the base class with the same config.
		super(config);
	}
}
