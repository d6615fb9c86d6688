/**
 * Keeps three shared instances made at class load, and two static archive-store slots.
 */
public class SingletonHolder {
	static ArchiveStore objArchive;
	SingletonHolder() {
	}

	public static SingletonHolder instance = new SingletonHolder();
	static SingletonHolder fallback = new SingletonHolder();
	static SingletonHolder backup = new SingletonHolder();
	public static ArchiveStore archiveStore;
}
