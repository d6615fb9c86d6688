/**
 * The buffer ItemManager.loadItems collects item data in; made on first use and dropped after a
 * decode.
 */
public class BufferHolder {
	static PacketBuffer buffer;
}
