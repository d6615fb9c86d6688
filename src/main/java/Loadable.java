/**
 * A piece of data the loader fetches in the background (see GameLoader.updateLoading): it reports
 * how far it got, and is started once the one before it is done.
 */
public interface Loadable {
	/** Percent done, 0 to 100. */
	int getPercent(int unused);

	/** Starts using the loaded data. */
	void start(int unused) throws Exception;
}
