/**
 * The kinds of camera control. CameraController.createController makes the controller for
 * SUB1, SUB2A, SUB2B, SUB2C and SUB3; the other kinds mark a camera that is left alone (NORMAL),
 * fixed (LOCKED), or following a target or an entity. Kinds are compared by identity.
 */
public class CameraModeType {
	static final CameraModeType NORMAL = new CameraModeType();
	static final CameraModeType LOCKED = new CameraModeType();
	static final CameraModeType TARGET = new CameraModeType();
	static final CameraModeType ENTITY = new CameraModeType();
	static final CameraModeType SUB1 = new CameraModeType();
	static final CameraModeType SUB2A = new CameraModeType();
	static final CameraModeType SUB2B = new CameraModeType();
	static final CameraModeType SUB2C = new CameraModeType();
	static final CameraModeType SUB3 = new CameraModeType();
	/** The orbit camera (PivotEntity), made by createController too. */
	static final CameraModeType PIVOT = new CameraModeType();

	/**
	 * Kinds compare by identity, so a new instance matches none of the constants.
	 */
	CameraModeType() {
	}

	/** True for the kinds whose controller follows a scripted path (PathModeController): SUB2A to SUB2C. */
	boolean isEnabled(int dummy) {
		// PIVOT, NORMAL and the remaining kinds give false; the int is not used.
		return this == SUB2A || this == SUB2B || this == SUB2C;
	}
}
