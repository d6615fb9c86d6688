/**
 * Concrete sender that takes single clicks from client.pendingPaths and movement batches from the
 * inherited pathList. sendPendingPath, finishPacket and sendSingleClick each build the same CLICK
 * packet from the pending click, so a click goes out after every movement batch. All four
 * readiness checks return true when a click is pending or lastSentTime is more than 2000 Clock
 * units old. Padding and sizes are zero and the per-entry hooks write nothing, so the base encoder
 * writes only its own fields. Static helpers splice a node into a dual list and fetch or create
 * cached scheduled tasks.
 */
public class PathSenderSub1 extends PathSender {

	static int cachedCount;
	public static ResourceHandle sharedHandle;


	@Override
	void encodePathEntry(PacketBuffer target, PathEvent entry, int dummy) {
	}

	@Override
	void sendPendingPath() {
		PathEvent pending = this.peekPendingPath((byte) 18);
		if(pending != null) {
			// Capped at 32767 so it fits 15 bits, leaving bit 15 for the click flag.
			int delta = super.computeDelta(pending, 32767, 475661218);
			int x = pending.getX(491285834);
			// Clamped to 0..65535, unlike the base's -1..65534, so each fits 16 bits of the packed
			// int.
			if(x < 0) {
				x = 0;
			} else if(x > 65535) {
				x = 65535;
			}

			int y = pending.getY(1809920734);
			if(y < 0) {
				y = 0;
			} else if(y > 65535) {
				y = 65535;
			}

			int clicked = 0;
			if(pending.getButton(856162760) == 2) {
				clicked = 1;
			}

			PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.CLICK, client.connection.cipher, 2042697197);
			// x 3 and y 5 pack to 0x00030005.
			packet.buffer.writeInt(y | x << 16, (byte) 104);
			// A delta of 100 with the flag set writes 100 | 32768 = 32868.
			packet.buffer.writeShortAlt(delta | clicked << 15, -937783058);
			client.connection.queuePacketFlagged(packet, 1812833912);
		}
	}

	@Override
	boolean shouldSend(byte dummy) {
		return this.peekPendingPath((byte) 123) != null || super.lastSentTime * 4562255696341242871L < Clock.getMonotonicTimeAdjusted(509408562) - 2000L;
	}

	@Override
	void finishPacket(int dummy) {
		// Same packet as sendPendingPath, sent right after each base batch.
		PathEvent pending = this.peekPendingPath((byte) 110);
		if(pending != null) {
			int delta = super.computeDelta(pending, 32767, 475661218);
			int x = pending.getX(1114912023);
			if(x < 0) {
				x = 0;
			} else if(x > 65535) {
				x = 65535;
			}

			int y = pending.getY(1620425741);
			if(y < 0) {
				y = 0;
			} else if(y > 65535) {
				y = 65535;
			}

			int clicked = 0;
			if(pending.getButton(856162760) == 2) {
				clicked = 1;
			}

			PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.CLICK, client.connection.cipher, 2042697197);
			packet.buffer.writeInt(y | x << 16, (byte) 27);
			packet.buffer.writeShortAlt(delta | clicked << 15, -1866794124);
			client.connection.queuePacketFlagged(packet, 2090722251);
		}

	}

	@Override
	PooledBuffer createWalkPacket(byte dummy) {
		return ClientBootstrap.createProgressiveStream(ValueKind.MOVEMENT, client.connection.cipher, 2042697197);
	}

	@Override
	void sendSingleClick() {
		PathEvent pending = this.peekPendingPath((byte) 121);
		if(pending != null) {
			int delta = super.computeDelta(pending, 32767, 475661218);
			int x = pending.getX(407669583);
			if(x < 0) {
				x = 0;
			} else if(x > 65535) {
				x = 65535;
			}

			int y = pending.getY(1949166957);
			if(y < 0) {
				y = 0;
			} else if(y > 65535) {
				y = 65535;
			}

			int clicked = 0;
			if(pending.getButton(856162760) == 2) {
				clicked = 1;
			}

			PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.CLICK, client.connection.cipher, 2042697197);
			packet.buffer.writeInt(y | x << 16, (byte) 34);
			packet.buffer.writeShortAlt(delta | clicked << 15, 834884407);
			client.connection.queuePacketFlagged(packet, 1877547807);
		}
	}

	@Override
	int getPathPadding(byte dummy) {
		// Zero padding lets the base batch fill 246 bytes.
		return 0;
	}

	PathEvent peekPendingPath(byte dummy) {
		return (PathEvent) client.pendingPaths.cursorFromEnd(1236462234);
	}

	@Override
	int getBufferSize() {
		return 0;
	}

	PathSenderSub1() {
	}

	@Override
	boolean hasPendingRun() {
		return this.peekPendingPath((byte) 60) != null || super.lastSentTime * 4562255696341242871L < Clock.getMonotonicTimeAdjusted(-1200103494) - 2000L;
	}

	@Override
	boolean hasPendingPath() {
		return this.peekPendingPath((byte) 56) != null || super.lastSentTime * 4562255696341242871L < Clock.getMonotonicTimeAdjusted(928642062) - 2000L;
	}

	@Override
	PooledBuffer createRunPacket() {
		return ClientBootstrap.createProgressiveStream(ValueKind.MOVEMENT, client.connection.cipher, 2042697197);
	}

	@Override
	int getMaxPathLength() {
		return 0;
	}

	@Override
	boolean hasPendingClick() {
		return this.peekPendingPath((byte) 112) != null || super.lastSentTime * 4562255696341242871L < Clock.getMonotonicTimeAdjusted(-1974054259) - 2000L;
	}

	@Override
	int getExtraLength() {
		return 0;
	}

	@Override
	void onPathStart(PacketBuffer target, PathEvent entry) {
	}

	@Override
	void onPathEnd(PacketBuffer target, PathEvent entry) {
	}

	PathEvent pollPendingPath() {
		return (PathEvent) client.pendingPaths.cursorFromEnd(1844361407);
	}

	public static void linkAfter(DualNode node, DualNode target, int dummy) {
		// An already linked node is unlinked first so it never sits in two places.
		if(null != node.previous) {
			node.unlinkDual(1343211413);
		}

		// The node's links are set before its neighbours point to it; target must already be
		// linked, or target.next is null and the last step throws.
		node.previous = target;
		node.next = target.next;
		node.previous.next = node;
		node.next.previous = node;
	}

	static ScheduledTask getCachedEntry(int typeId, long entryId) {
		// typeId takes the top 8 bits; distinct keys need entryId below 2^56.
		long key = (long) typeId << 56 | entryId;
		ScheduledTask entry = (ScheduledTask) ScheduledTask.cache.get(key);
		// On a miss the new entry is stored under its own key field, so later calls can return
		// that instance.
		if(null == entry) {
			entry = new ScheduledTask(typeId, entryId);
			ScheduledTask.cache.put(entry, 3401098856066297101L * entry.key);
		}

		return entry;
	}
}
