import java.io.File;
import java.util.HashSet;

/**
 * Loads the client's native libraries by base name from one directory, each at most once, and
 * tells which ones are loaded.
 */
public class DataSource {
	File directory;
	HashSet<String> loaded = new HashSet<String>();

	DataSource(File directory) {
		this.directory = directory;
	}

	/**
	 * The file name comes from NativeUtils.getNativeLibraryName; an unknown system (code 1) or a
	 * failed load (code 2) throws. The int argument is not read.
	 */
	public synchronized void loadLibrary(String name, int unused) throws LibraryLoadException {
		// A name already loaded returns at once, so no file is loaded twice.
		if (loaded.contains(name))
			return;
		String fileName = NativeUtils.getNativeLibraryName(name, 0);
		if (fileName == null)
			throw new LibraryLoadException(1, name);
		try {
			// System.load needs an absolute path.
			System.load(new File(directory, fileName).getAbsolutePath());
		} catch (Throwable t) {
			// Throwable is caught because a failed load throws an Error. The name is not recorded,
			// so a later call tries again.
			throw new LibraryLoadException(2, name);
		}
		loaded.add(name);
	}

	public synchronized boolean isLoaded(String name, int unused) {
		return loaded.contains(name);
	}

	/**
	 * Called when the client shuts down. The JVM keeps a loaded library until it exits, so this
	 * drops the record of loaded names: afterwards isLoaded is false and loadLibrary loads anew.
	 */
	public synchronized void close(byte unused) {
		loaded.clear();
	}
}
