/**
 * A renderer's depth surface of width x height. The state hooks follow the device's lifecycle
 * (lost, reset); a surface held by a device also has the device's pointer to it.
 */
public interface DepthSurface extends DepthAttachment {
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
		// Callers take 0 as no device surface.
		return 0L;
	}

	/** Frees what the device holds for the surface; surfaces that no device holds have nothing. */
	default void destroy() {
	}

	/** Lets go of the surface's device object, as the lost-device hook pauseState does. */
	default void release() {
		// Unless a surface overrides release, releasing it does exactly what losing the device
		// does.
		pauseState();
	}
}
