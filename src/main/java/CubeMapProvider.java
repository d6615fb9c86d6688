/**
 * Abstract source of a CubeTexture, with both accessors left to subclasses.
 */
public abstract class CubeMapProvider extends WebLauncher {
	CubeMapProvider() { /* empty */
	}

	abstract CubeTexture getModelA();

	abstract CubeTexture getModelB();
}
