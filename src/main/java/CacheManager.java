/**
 * One loading screen the config stage lists (GameLoader.updateLoading): its data from the buffer
 * factory, the start and size of the percent range it shows, and the element factory that builds
 * its elements from the two archives the factory keeps. It reports how far those archives are
 * loaded, and start opens the data for reading.
 *
 * The tree holds no reader for the screen data (the element definitions' readers are not all
 * here), so the bytes are kept as they are and no elements are built from them yet.
 */
public class CacheManager implements Loadable {
	byte[] data;
	int rangeStart;
	int rangeSize;
	NodeFactory factory;
	PacketBuffer buffer;

	CacheManager(byte[] data, int rangeStart, int rangeSize, NodeFactory factory) {
		this.data = data;
		this.rangeStart = rangeStart;
		this.rangeSize = rangeSize;
		this.factory = factory;
	}

	@Override
	public int getPercent(int unused) {
		int first = factory.archiveFirst == null ? 100 : factory.archiveFirst.getLoadPercent((byte) 0);
		int second = factory.archiveSecond == null ? 100 : factory.archiveSecond.getLoadPercent((byte) 0);
		return (first + second) / 2;
	}

	@Override
	public void start(int unused) throws Exception {
		if (data == null) {
			throw new IllegalStateException();
		}
		buffer = new PacketBuffer(data);
	}
}
