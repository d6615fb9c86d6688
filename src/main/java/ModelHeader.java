/**
 * Plain holder for model header counts, start offsets, bounds and flags, where only flagsCount is
 * initialised.
 */
public class ModelHeader {

	int vertexCount;
	short boundsX;
	int faceCount;

	int texStart;
	byte animFlags;

	short boundsY;

	int vertexStart;
	short faceStartA;

	int flagsCount = 0;
	short lastIndex;
	short faceStartB;

	ModelHeader() {}
}
