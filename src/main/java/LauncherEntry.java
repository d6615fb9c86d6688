/**
 * The type of WebLauncher.launcher. Nothing in the tree reads or sets that field, so it has no
 * members.
 */
public class LauncherEntry {
}
