/**
 * A value that writes itself to a packet and reads itself back, with the size in bytes of what it
 * writes. WorldCoord writes its plane as one byte and then x, y and z as ints.
 */
public interface BufferCodec {
	/**
	 * A read must consume exactly what the matching write produced, in the same order.
	 */
	void readFromBuffer(PacketBuffer buffer, int unused);
	/**
	 * Example: WorldCoord's one byte plus three ints gives 13.
	 */
	int getEncodedSizeBytes(byte unused);
	void writeToBuffer(PacketBuffer buffer, byte unused);
	void readFromStream(PacketBuffer buffer);
	void readFromNetwork(PacketBuffer buffer);
	int getRecordSize();
	void writeToStream(PacketBuffer buffer);
	void writeToFile(PacketBuffer buffer);
	void writeToNetwork(PacketBuffer buffer);
	void readFromCache(PacketBuffer buffer);
	void readFromFile(PacketBuffer buffer);
}
