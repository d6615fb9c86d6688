/**
 * The plane the local player is on, the camera pitch saved for ScaleSext, and the config archive
 * read by the loader's config stage.
 *
 * localPlane reads through -1780865921 and writes through -1210999937; pitch reads through
 * 1559484199.
 */
public class CameraPitch2 {
	static int localPlane;
	static int pitch;
	static ArchiveStore configArchive;

	/*
	 * As an instance: one attachment point of a model, read from the model's attachment list.
	 * faceIndex reads through 2063147577 and label through 1122280901.
	 */
	int faceIndex;
	/**
	 * parentIndex and rotationOrder are kept plain, unlike faceIndex and label.
	 */
	int parentIndex;
	int label;
	byte rotationOrder;

	CameraPitch2(int faceIndex, int parentIndex, int label, byte rotationOrder) {
		this.faceIndex = faceIndex * -2042876919;
		this.parentIndex = parentIndex;
		this.label = label * 762548493;
		this.rotationOrder = rotationOrder;
	}

	/** A copy on another face, as when models are merged and face indices move. */
	CameraPitch2 withFace(int faceIndex, int unused) {
		// label is read back first, because the constructor encodes it again.
		return new CameraPitch2(faceIndex, this.parentIndex, this.label * 1122280901, this.rotationOrder);
	}
}
