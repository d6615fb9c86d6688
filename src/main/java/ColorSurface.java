/**
 * A renderer's color surface of width x height. The state hooks follow the device's lifecycle
 * (lost, reset); a surface held by a device also has the device's pointer to it.
 */
public interface ColorSurface extends ColorAttachment {
	int getWidth();

	int getHeight();

	int getSurfaceWidth();

	int getSurfaceHeight();

	void pauseState();

	void resumeState();

	void resetState();

	void stopState();

	/** The device's pointer to the surface; 0 for surfaces that no device holds. */
	default long getSurfacePointer() {
		// 0 marks a surface with no device resource; the default destroy has nothing to free for
		// it.
		return 0L;
	}

	/** Frees what the device holds for the surface; surfaces that no device holds have nothing. */
	default void destroy() {
	}
}
