/**
 * Drops a dragged interface component on the one under the pointer by telling the server both.
 * Layout chosen: for the dragged component then the target, its id (int), slot and item (shorts).
 */
public class DragHandler {

	static void applyDrop(ComponentRef dragged, ComponentRef target, int dummy) {
		// The writes below follow the layout the server reads; reordering them breaks the packet.
		PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.DRAG_DROP, client.connection.cipher, 2042697197);
		// The fields are decoded before writing: each id as an int, each slot and item as a short.
		packet.buffer.writeInt(dragged.id * -1206620715, 1302373931);
		packet.buffer.writeShort(dragged.slot * 559557539, 1302373931);
		packet.buffer.writeShort(dragged.sourceId * 1675808965, 1302373931);
		packet.buffer.writeInt(target.id * -1206620715, 1302373931);
		packet.buffer.writeShort(target.slot * 559557539, 1302373931);
		packet.buffer.writeShort(target.sourceId * 1675808965, 1302373931);
		// The packet is queued, not sent at once.
		client.connection.queuePacketFlagged(packet, dummy);
	}
}
