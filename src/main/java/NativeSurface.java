/**
 * A surface held by a native device object: its size, the native handle under its several names,
 * and the ways of letting it go (at once, or deferred to the device).
 */
public interface NativeSurface {
	int getWidth();

	int getHeight();

	int getSurfaceWidth();

	int getSurfaceHeight();

	/**
	 * getHandle, getNativeHandle, getPointer and getAddress all name the same native handle.
	 */
	long getHandle();

	long getNativeHandle();

	long getPointer();

	long getAddress();

	void release();

	void releaseDeferred();

	void releaseLater();

	void discard();

	void dispose();

	void destroy();

	void free();

	void unload();
}
