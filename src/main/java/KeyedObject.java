import java.io.File;

public class KeyedObject {
	static java.io.File cacheDirectory;
	static void initRenderState(BoundingVolume boundingVolumeA, Matrix4 matrix4, int canvasWidth, int canvasHeight, int ignored) {
		// The first call copies into a new matrix. Later calls overwrite the same instance, so
		// holders of Guard.matrixB see the new values.
		if (Guard.matrixB == null) {
			Guard.matrixB = new Matrix4(matrix4);
		} else {
			Guard.matrixB.copyFrom(matrix4);
		}

		Guard.boundingVolume.copyFrom(boundingVolumeA);
		// Stored multiplied by constants, as keyValue is.
		Guard.canvasWidth = -1439818237 * canvasWidth;
		Guard.canvasHeight = canvasHeight * -575580245;
	}

	// Stored multiplied by an encoding constant.
	public int keyValue;

	public Object value;

	static File file;

	public KeyedObject(int key, Object value) {
		keyValue = key * -1827131721;
		this.value = value;
	}

	public KeyedObject(int key) {
		keyValue = key * -1827131721;
	}

	static ClientMode[] faceTypes(int ignored) {
		return new ClientMode[] { ClientMode.MODE_6430, ClientMode.MODE_6432, ClientMode.MODE_6427, ClientMode.MODE_6435, ClientMode.MODE_6431,
				ClientMode.MODE_6429 };
	}
}
