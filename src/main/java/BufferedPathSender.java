/**
 * The path sender ClientUpdateQueue fills from its sync requests (addPath only): the queued
 * events go out as movement packets through encodePendingPaths, with no per-entry extras and no
 * click packet of their own (clicks stay with ClientUpdateQueue.pathSender).
 */
public class BufferedPathSender extends PathSender {

	BufferedPathSender() {
	}

	@Override
	boolean shouldSend(byte dummy) {
		// Sends only while events are queued; an empty list sends nothing.
		return !this.pathList.isEmpty();
	}

	@Override
	PooledBuffer createWalkPacket(byte dummy) {
		// Walk and run build the same movement packet; queued events have no separate run form.
		return ClientBootstrap.createProgressiveStream(ValueKind.MOVEMENT, client.connection.cipher, 2042697197);
	}

	@Override
	PooledBuffer createRunPacket() {
		return ClientBootstrap.createProgressiveStream(ValueKind.MOVEMENT, client.connection.cipher, 2042697197);
	}

	@Override
	boolean hasPendingClick() {
		return !this.pathList.isEmpty();
	}

	@Override
	boolean hasPendingRun() {
		return !this.pathList.isEmpty();
	}

	@Override
	boolean hasPendingPath() {
		return !this.pathList.isEmpty();
	}

	// No clicks are queued here, so there is no click packet to send.
	@Override
	void sendPendingPath() {
	}

	@Override
	void sendSingleClick() {
	}

	@Override
	void finishPacket(int dummy) {
	}

	@Override
	void encodePathEntry(PacketBuffer target, PathEvent entry, int dummy) {
	}

	@Override
	void onPathStart(PacketBuffer target, PathEvent entry) {
	}

	@Override
	void onPathEnd(PacketBuffer target, PathEvent entry) {
	}

	@Override
	int getPathPadding(byte dummy) {
		// No padding, bounds or extras are added, since entries carry nothing beyond the path.
		return 0;
	}

	@Override
	int getMaxPathLength() {
		return 0;
	}

	@Override
	int getBufferSize() {
		return 0;
	}

	@Override
	int getExtraLength() {
		return 0;
	}
}
