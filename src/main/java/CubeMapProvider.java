/**
 * Abstract source of a CubeMapTexture, with both accessors left to subclasses.
 */
public abstract class CubeMapProvider extends WebLauncher {
	CubeMapProvider() { /* empty */
	}

	abstract CubeMapTexture getModelA();

	abstract CubeMapTexture getModelB();
}
