import java.io.File;

/**
 * The client's access to the local file system for scripts (EntryTable2.fileExists).
 */
public class ClientHandle {
	static ClientHandle clientHandle = new ClientHandle();

	boolean exists(File file, int unused) {
		// A relative path resolves against the working directory.
		return file.exists();
	}
}
