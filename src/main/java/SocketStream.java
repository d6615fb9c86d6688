import java.io.IOException;

/**
 * A connection to the server as the network code uses it: reads that wait for the whole length,
 * writes, a count of the bytes ready to read, flush and close.
 */
public abstract class SocketStream {
	public abstract int available(int dummy) throws IOException;

	/**
	 * True when at least count bytes can be read without waiting.
	 */
	public boolean isAvailable(int count, byte dummy) throws IOException {
		// Only compares with available and reads nothing, so the counted bytes are still there for
		// read.
		return available(0) >= count;
	}

	// Blocks until length bytes have been read into buffer at offset.
	public abstract void read(byte[] buffer, int offset, int length, int dummy) throws IOException;

	public abstract void write(byte[] buffer, int offset, int length, int dummy) throws IOException;

	public abstract void flush(int dummy);

	// Closing twice does nothing.
	public abstract void close(int dummy);
}
