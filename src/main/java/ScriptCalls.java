/**
 * Holds the animation archive; loaded by the archives stage and switched to keep its files once
 * the caches stage is done.
 */
public class ScriptCalls {
	static ArchiveStore animArchive;
}
