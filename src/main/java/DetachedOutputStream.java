import java.io.IOException;
import java.io.OutputStream;

/**
 * Put in place of a connection's stream once it is let go: every write fails, so the ring
 * buffer's writer thread records the IOException and stops instead of sending on.
 */
public class DetachedOutputStream extends OutputStream {

	DetachedOutputStream() {
	}

	@Override
	public void write(int value) throws IOException {
		// OutputStream's array writes call this per byte, so they fail too; only a zero-length
		// write passes.
		throw new IOException();
	}
}
