import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * SocketStream over a plain socket. Reads time out after the given number of milliseconds.
 * Once closed, or once a write fails, every later read and write throws.
 */
public class BasicSocketStream extends SocketStream {
	Socket socket;

	InputStream input;

	OutputStream output;

	boolean closed;

	BasicSocketStream(Socket socket, int timeout) throws IOException {
		this.socket = socket;
		socket.setSoTimeout(timeout);
		// Small writes go out at once instead of being held back for batching.
		socket.setTcpNoDelay(true);
		this.input = socket.getInputStream();
		this.output = socket.getOutputStream();
	}

	@Override
	public int available(int dummy) throws IOException {
		if (closed) {
			throw new IOException();
		}
		return input.available();
	}

	@Override
	public void read(byte[] buffer, int offset, int length, int dummy) throws IOException {
		if (closed) {
			throw new IOException();
		}
		// Blocks until all length bytes arrive; a read timeout comes out as an IOException.
		while (length > 0) {
			int count = input.read(buffer, offset, length);
			if (count < 0) {
				// End of stream before length bytes is an error, not a short read.
				throw new EOFException();
			}
			offset += count;
			length -= count;
		}
	}

	@Override
	public void write(byte[] buffer, int offset, int length, int dummy) throws IOException {
		if (closed) {
			throw new IOException();
		}
		try {
			output.write(buffer, offset, length);
		} catch (IOException e) {
			// Closing first makes every later call throw; the original error is then passed on.
			close(dummy);
			throw e;
		}
	}

	@Override
	public void flush(int dummy) {
		if (closed) {
			return;
		}
		try {
			output.flush();
		} catch (IOException e) {
			// A failed flush closes the stream, so the next read or write reports the error.
			close(dummy);
		}
	}

	@Override
	public void close(int dummy) {
		if (closed) {
			return;
		}
		// Set before the socket closes, so a failing close still leaves the stream closed.
		closed = true;
		try {
			socket.close();
		} catch (IOException e) {
			// The socket is dropped either way.
		}
	}
}
