import java.io.ByteArrayOutputStream;

/**
 * The request worker's output stream: it collects the bytes of queued requests and flush sends
 * them to the login connection's socket stream (LoginState.connection). A request is written as
 * its buffer's bytes, from 0 to the buffer's position. Layout chosen: no header is added.
 */
public class ConnectionStream {
	/** Bytes written and not yet sent. */
	ByteArrayOutputStream pending = new ByteArrayOutputStream();
	/** When false, every write is sent at once; when true, bytes wait for flush. */
	boolean buffered;

	public ConnectionStream(boolean buffered) {
		this.buffered = buffered;
	}

	/** Writes a request and sends it. */
	public void write(ClientScriptHelper2 request, int dummy) {
		writeTask(request, dummy);
		// Flushes even when buffered, so a whole request is sent at once.
		flush((byte) 0);
	}

	public void writeByte(byte value) {
		synchronized (pending) {
			pending.write(value);
		}
		if (!buffered)
			flush((byte) 0);
	}

	/** Writes the task's buffer, if it has one. */
	public void writeTask(ClientScriptHelper2 task, int dummy) {
		PacketBuffer buffer = task.packetBuffer;
		if (buffer != null) {
			synchronized (pending) {
				// position is kept encoded; this product is the number of bytes written so far.
				pending.write(buffer.data, 0, buffer.position * -1961774223);
			}
		}
		if (!buffered)
			flush((byte) 0);
	}

	/** True when the login connection has a socket stream to send to. */
	public boolean isReady(int dummy) {
		return LoginState.connection != null && LoginState.connection.getStream(0) != null;
	}

	/** Sends what is pending to the connection's socket stream; kept if there is none yet. */
	public void flush(byte dummy) {
		if (!isReady(0))
			return;
		byte[] bytes;
		synchronized (pending) {
			// The bytes are taken out under the lock, so other threads can keep writing while this
			// sends.
			bytes = pending.toByteArray();
			pending.reset();
		}
		if (bytes.length == 0)
			return;
		try {
			LoginState.connection.getStream(0).write(bytes, 0, bytes.length, 0);
		} catch (java.io.IOException e) {
			LoginState.connection.getStream(0).close(0);
		}
	}
}
