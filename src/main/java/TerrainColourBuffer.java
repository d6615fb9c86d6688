/**
 * A per-vertex colour buffer of a terrain grid: the vertices' colours and alpha are written into
 * native memory (allocate, writeColour, setOpaque), then uploaded and freed (flushAndFree); the
 * triangles of each grid cell are picked with setFaceBit and written out as indices
 * (writeFaceIndices). The A/B/C/D variants do the same as their plain forms.
 */
public abstract class TerrainColourBuffer extends ModelBuffer {
	abstract void writeFaceIndices(int[] faceIndices, int faceIndicesCount);

	abstract void writeFaceIndicesChecked(int[] faceIndices, int faceIndicesCount);

	abstract void writeFaceIndicesAlt(int[] faceIndices, int faceIndicesCount);

	abstract void writeFaceIndicesAltB(int[] faceIndices, int faceIndicesCount);

	abstract void setOpaque(int index);

	abstract void markOpaque(int index);

	/**
	 * Native memory is held from an allocate call until flushAndFree. Colour and opacity writes
	 * belong in between.
	 */
	abstract void allocate(int size);

	abstract void allocateCleared(int size);

	abstract void allocateZeroed(int size);

	abstract void allocateFilled(int size);

	abstract void writeColour(int index, int c, int brightness, float depth);

	abstract void writeColourAlt(int index, int c, int brightness, float depth);

	/**
	 * Frees the native memory, so allocate must run again before any further writes.
	 */
	abstract void flushAndFree(int vertexCount);

	abstract void flushAndFreeA(int vertexCount);

	abstract void flushAndFreeB(int vertexCount);

	abstract void flushAndFreeC(int vertexCount);

	/**
	 * Pick a cell's triangles with setFaceBit before writeFaceIndices writes them out.
	 */
	abstract void setFaceBit(int faceX, int faceY, int faceBit);

	abstract void setFaceBitA(int faceX, int faceY, int faceBit);

	abstract void setFaceBitB(int faceX, int faceY, int faceBit);

	abstract void setFaceBitC(int faceX, int faceY, int faceBit);

	abstract void setFaceBitD(int faceX, int faceY, int faceBit);
}
