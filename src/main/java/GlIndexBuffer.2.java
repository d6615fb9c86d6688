/**
 * Sizes passed in are element counts, scaled by a factor taken from textureTarget before reaching
 * GlBuffer2.
 */
public class GlIndexBuffer extends GlBuffer2 implements IndexBuffer {
	TextureTarget textureTarget;

	@Override
	public TextureTarget getLayoutA() {
		return textureTarget;
	}

	@Override
	public TextureTarget getLayoutB() {
		return textureTarget;
	}

	@Override
	public TextureTarget getLayoutRef() {
		return textureTarget;
	}

	@Override
	public void unmapBufferNow() {
		// Every unmap variant routes to one shared implementation.
		super.unmapBufferAlt();
	}

	@Override
	public void ensureCapacity(int i) {
		// This calls super.ensureCapacity directly, because this class overrides ensureCapacity
		// and going through it again would scale twice.
		super.ensureCapacity(i * (textureTarget.flagValue * 881930587));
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
		// Every release variant routes to releaseBufferNow, which only acts while a GL buffer name
		// exists.
		super.releaseBufferNow();
	}

	GlIndexBuffer(OpenGlRenderer renderer, TextureTarget layout, boolean dynamic) {
		// The target value is the same as GlBuffer2.ELEMENT_ARRAY_BUFFER_TARGET.
		super(renderer, 34963, dynamic);
		textureTarget = layout;
	}

	@Override
	public boolean writeRange(int i, int length, long l) {
		return super.writeRange(i, length, l);
	}

	@Override
	public void releaseBufferNow() {
		super.releaseBufferNow();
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
	public int getCapacity() {
		// This reports the current size, not the allocated capacity.
		return super.getSize();
	}

	@Override
	public boolean writeRangeNative(int i, int length, long l) {
		return super.writeRange(i, length, l);
	}

	@Override
	public boolean writeRangeNativeAlt(int i, int length, long l) {
		return super.writeRange(i, length, l);
	}

	@Override
	public long mapBufferRange(int i, int length) {
		return super.mapBuffer(i, length);
	}

	@Override
	public long mapBufferRangeAlt(int i, int length) {
		return super.mapBuffer(i, length);
	}

	@Override
	public void growCapacity(int i) {
		super.ensureCapacity(i * (textureTarget.flagValue * 881930587));
	}

	@Override
	public void reserveCapacity(int i) {
		super.ensureCapacity(i * (textureTarget.flagValue * 881930587));
	}

	@Override
	public void allocateCapacity(int i) {
		super.ensureCapacity(i * (textureTarget.flagValue * 881930587));
	}

	@Override
	public void setCapacityChecked(int i) {
		super.ensureCapacity(i * (textureTarget.flagValue * 881930587));
	}
}
