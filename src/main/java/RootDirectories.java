/**
 * The root directories tried in turn when looking for a writable cache location.
 */
public class RootDirectories {
	static String[] rootPaths;
}
