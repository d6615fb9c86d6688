/**
 * A recorded key press as the key queue hands it out: its key index, the character typed, the
 * modifier flags, its size and the time it was recorded. KeyRecord is the one implementation.
 */
public interface KeyInput extends InputEvent {
	int getIndex();
	long getTimestamp();
	char getSymbol(int unused);
	/**
	 * Default character accessor; implementations supply only getSymbol.
	 */
	default char getKeyChar(int unused) {
		return getSymbol(unused);
	}
	int getIndex2();
	int getSize();
	int getFlags(int unused);
	int getSize2();
	int getSize3();
	int getIndex5(byte b);
	int getIndex3();
	int getSize4(int unused);
	int getIndex4();
	long getTimestamp2(int unused);
	long getTimestamp4();
	long getTimestamp5();
	long getTimestamp3();
	char getSymbol2();
	char getSymbol3();
	int getFlags2();
	int getFlags3();

	/** The InputEvent view of a key: its time (getTimestamp2) and its key index (getIndex5). */
	@Override
	default long getTimestamp(int unused) {
		// The event time is getTimestamp2, not getTimestamp; implementations must keep these
		// consistent.
		return getTimestamp2(unused);
	}

	@Override
	default int getCode(byte unused) {
		return getIndex5(unused);
	}
}
