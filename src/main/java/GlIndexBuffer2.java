/**
 * Adapts GlBuffer2 to the element-array target for index data, and each index-facing method
 * forwards to a single base operation. The reserve, grow, prepare and ensure variants go to
 * ensureCapacity, the lock variants to mapBuffer, the unlock variants to unmapBufferAlt and the
 * upload variants to writeRange. free, dispose, destroy and releaseResources all go to
 * releaseBufferNow. The layout given at construction supplies flagValue, which scales every index
 * count into a byte size before ensureCapacity sees it.
 */
public class GlIndexBuffer2 extends GlBuffer2 implements IndexBuffer {
	TextureTarget textureTarget;

	@Override
	public TextureTarget getUsage() {
		return textureTarget;
	}

	@Override
	public TextureTarget getUsageMode() {
		return textureTarget;
	}

	@Override
	public TextureTarget getUsageType() {
		return textureTarget;
	}

	@Override
	public void unlockIndicesRaw() {
		super.unmapBufferAlt();
	}

	@Override
	public void reserveIndices(int i) {
		// i counts indices; GlBuffer2 sizes are in bytes.
		super.ensureCapacity(i * (textureTarget.flagValue * 881930587));
	}

	@Override
	public void unlockIndicesAlt() {
		super.unmapBufferAlt();
	}

	@Override
	public void unlockIndices() {
		super.unmapBufferAlt();
	}

	@Override
	public long lockIndices(int i, int length) {
		return super.mapBuffer(i, length);
	}

	@Override
	public void releaseResources() {
		super.releaseBufferNow();
	}

	GlIndexBuffer2(GlToolkit renderer, TextureTarget layout, boolean dynamic) {
		super(renderer, 34963, dynamic);
		textureTarget = layout;
	}

	@Override
	public boolean uploadIndices(int i, int length, long l) {
		return super.writeRange(i, length, l);
	}

	@Override
	public void free() {
		super.releaseBufferNow();
	}

	@Override
	public int getIndexCount() {
		// Returns getSize, which is the byte size from the last reserve call rather than the index
		// count passed to it; getIndexCapacity returns the same value.
		return super.getSize();
	}

	@Override
	public void dispose() {
		super.releaseBufferNow();
	}

	@Override
	public void destroy() {
		super.releaseBufferNow();
	}

	@Override
	public int getIndexCapacity() {
		return super.getSize();
	}

	@Override
	public boolean uploadIndicesRange(int i, int length, long l) {
		return super.writeRange(i, length, l);
	}

	@Override
	public boolean uploadIndicesSlice(int i, int length, long l) {
		return super.writeRange(i, length, l);
	}

	@Override
	public long lockIndicesRange(int i, int length) {
		return super.mapBuffer(i, length);
	}

	@Override
	public long lockIndicesSlice(int i, int length) {
		return super.mapBuffer(i, length);
	}

	@Override
	public void growIndices(int i) {
		super.ensureCapacity(i * (textureTarget.flagValue * 881930587));
	}

	@Override
	public void reserveIndicesChecked(int i) {
		super.ensureCapacity(i * (textureTarget.flagValue * 881930587));
	}

	@Override
	public void ensureIndexCapacity(int i) {
		super.ensureCapacity(i * (textureTarget.flagValue * 881930587));
	}

	@Override
	public void prepareIndices(int i) {
		super.ensureCapacity(i * (textureTarget.flagValue * 881930587));
	}
}
