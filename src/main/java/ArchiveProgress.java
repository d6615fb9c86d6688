/**
 * Loading progress of a whole archive: asks for its groups (as the stages that wait on an archive
 * do), then the share of its listed groups that has arrived.
 */
public class ArchiveProgress implements ProgressSource {
	ArchiveStore archiveStore;

	ArchiveProgress(ArchiveStore archiveStore) {
		this.archiveStore = archiveStore;
	}

	@Override
	public int getProgress() {
		// These getters only read the percentage and ask for nothing.
		return archiveStore.getLoadPercent((byte) 0);
	}

	@Override
	public int getProgress(byte dummy) {
		// loadAll asks for every group; when it reports all of them loaded, the answer is 100
		// whatever the percentage says.
		return archiveStore.loadAll((byte) 1) ? 100 : archiveStore.getLoadPercent(dummy);
	}

	@Override
	public int getCompletion() {
		return archiveStore.getLoadPercent((byte) 0);
	}

	@Override
	public int getCompletionRate() {
		return archiveStore.getLoadPercent((byte) 0);
	}

	@Override
	public CacheHolderK getKind() {
		return CacheHolderK.DEFAULT;
	}

	@Override
	public CacheHolderK getCategory() {
		return CacheHolderK.DEFAULT;
	}

	@Override
	public CacheHolderK getCategory(int dummy) {
		return CacheHolderK.DEFAULT;
	}

	@Override
	public CacheHolderK getTier() {
		return CacheHolderK.DEFAULT;
	}

	@Override
	public CacheHolderK getType() {
		return CacheHolderK.DEFAULT;
	}
}
