/**
 * Holds six integer transform values: mode, two scales, two offsets and an angle. It offers an
 * in-place copy and a fresh-instance copy.
 */
public class TransformState {

    int offsetY;
    int scaleX;
    int angle;
    int offsetX;
	int scaleY;
	int mode;

	/* Copies all fields from another transform state into this one. */
	void copyFrom(TransformState other) {
		this.scaleX = other.scaleX;
		this.scaleY = other.scaleY;
		this.offsetX = other.offsetX;
		this.offsetY = other.offsetY;
		this.mode = other.mode;
		this.angle = other.angle;
	}

    /**
     * Both scales start at 0x80, while the offsets and angle stay zero.
     */
    TransformState(int mode) {
    	this.scaleX = 0x80;
		this.scaleY = 0x80;
        this.mode = mode;
    }

    /**
     * Returns a separate instance, so later changes to either object do not affect the other.
     */
    TransformState copy() {
        return new TransformState(mode, scaleX, scaleY, offsetX, offsetY, angle);
    }

	/* Copies all fields from another transform state into this one. */
	void assignFrom(TransformState other) {
		this.scaleX = other.scaleX;
		this.scaleY = other.scaleY;
		this.offsetX = other.offsetX;
		this.offsetY = other.offsetY;
		this.mode = other.mode;
		this.angle = other.angle;
	}

    /**
     * Sets every field directly, with no default scale applied.
     */
    TransformState(int mode, int scaleX, int scaleY, int offsetX, int offsetY, int angle)     {
        this.mode = mode;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.angle = angle;
    }
}
