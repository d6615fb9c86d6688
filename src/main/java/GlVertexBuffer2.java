/**
 * Array-target buffer for vertex data that also records a one-byte type alongside its size. Every
 * override forwards to GlBuffer2, and several collapse onto one base method: the map variants onto
 * mapBuffer, the unmap variants onto unmapBufferAlt, and the native write variants onto
 * writeRange. Every release variant goes to releaseBufferNow, and getCapacity goes to getSize.
 */
public class GlVertexBuffer2 extends GlBuffer2 implements VertexBuffer {
	byte indexType;

	@Override
	public boolean setIndexedCapacityA(int i, int type) {
		// The cast keeps only the low byte, so type 200 is stored as -56 and the getters return
		// -56. The sizing call that follows always reports success.
		indexType = (byte) type;
		super.ensureCapacity(i);
		return true;
	}

	@Override
	public boolean setIndexedCapacityB(int i, int type) {
		indexType = (byte) type;
		super.ensureCapacity(i);
		return true;
	}

	@Override
	public boolean setIndexedCapacityC(int i, int type) {
		indexType = (byte) type;
		super.ensureCapacity(i);
		return true;
	}

	int getIndexTypeA() {
		return indexType;
	}

	int getIndexTypeB() {
		return indexType;
	}

	int getIndexTypeC() {
		return indexType;
	}

	@Override
	public void unmapBufferNow() {
		super.unmapBufferAlt();
	}

	@Override
	public void unmapBufferAlt() {
		super.unmapBufferAlt();
	}

	@Override
	public void unmapBuffer() {
		super.unmapBufferAlt();
	}

	@Override
	public long mapBuffer(int i, int length) {
		return super.mapBuffer(i, length);
	}

	@Override
	public void freeBuffer() {
		super.releaseBufferNow();
	}

	@Override
	public boolean writeRange(int i, int length, long l) {
		return super.writeRange(i, length, l);
	}

	@Override
	public void releaseBufferNow() {
		super.releaseBufferNow();
	}

	GlVertexBuffer2(GlToolkit renderer, boolean dynamic) {
		super(renderer, 34962, dynamic);
	}

	@Override
	public int getSize() {
		return super.getSize();
	}

	@Override
	public void releaseBuffer() {
		super.releaseBufferNow();
	}

	@Override
	public void releaseBufferDeferred() {
		super.releaseBufferNow();
	}

	@Override
	public boolean writeRangeNative(int i, int length, long l) {
		return super.writeRange(i, length, l);
	}

	@Override
	public int getCapacity() {
		return super.getSize();
	}

	@Override
	public boolean writeRangeNativeAlt(int i, int length, long l) {
		return super.writeRange(i, length, l);
	}

	@Override
	public long mapBufferRangeAlt(int i, int length) {
		return super.mapBuffer(i, length);
	}

	@Override
	public long mapBufferRange(int i, int length) {
		return super.mapBuffer(i, length);
	}
}
