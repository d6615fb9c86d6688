/*
 * Decodes a list of segments from a buffer and lays them out as grid cell rows in
 * client.sceneGridCells, one plane per build call. Each segment becomes two rows of x, y, z and
 * weight, start at row 2i and end at 2i+1, and the four build methods do identical work.
 * setSceneChunk later overwrites one such row pair from script arguments, so it needs that plane
 * already built. Other static helpers map ids to CacheReset values, test a file against client
 * varps and copy bytes out of an array or ByteBuffer.
 */
import java.nio.ByteBuffer;
import java.util.Arrays;

public class GridCellBuilder {

	void buildGridCells(int amt) {
		// Two rows per segment: three segments give six rows, and the plane at index amt is
		// replaced whole.
		int[][] data = new int[startX.length << 1][4];
		for (int i = 0; i < startX.length; i++) {
			data[i << 1][0] = startX[i];
			data[i << 1][1] = startY[i];
			data[i << 1][2] = startZ[i];
			data[i << 1][3] = weights[i];

			data[(i << 1) + 1][0] = endX[i];
			data[(i << 1) + 1][1] = endY[i];
			data[(i << 1) + 1][2] = endZ[i];
			data[(i << 1) + 1][3] = weights[i];
		}
		client.sceneGridCells[amt] = data;
	}

	void buildGridCellsSecond(int amt, byte idk) {
		int[][] data = new int[startX.length << 1][4];
		for (int i = 0; i < startX.length; i++) {
			data[i << 1][0] = startX[i];
			data[i << 1][1] = startY[i];
			data[i << 1][2] = startZ[i];
			data[i << 1][3] = weights[i];

			data[(i << 1) + 1][0] = endX[i];
			data[(i << 1) + 1][1] = endY[i];
			data[(i << 1) + 1][2] = endZ[i];
			data[(i << 1) + 1][3] = weights[i];
		}
		client.sceneGridCells[amt] = data;
	}

	void buildGridCellsThird(int amt) {
		int[][] data = new int[startX.length << 1][4];
		for (int i = 0; i < startX.length; i++) {
			data[i << 1][0] = startX[i];
			data[i << 1][1] = startY[i];
			data[i << 1][2] = startZ[i];
			data[i << 1][3] = weights[i];

			data[(i << 1) + 1][0] = endX[i];
			data[(i << 1) + 1][1] = endY[i];
			data[(i << 1) + 1][2] = endZ[i];
			data[(i << 1) + 1][3] = weights[i];
		}
		client.sceneGridCells[amt] = data;
	}

	void buildGridCellsFourth(int amt) {
		int[][] data = new int[startX.length << 1][4];
		for (int i = 0; i < startX.length; i++) {
			data[i << 1][0] = startX[i];
			data[i << 1][1] = startY[i];
			data[i << 1][2] = startZ[i];
			data[i << 1][3] = weights[i];

			data[(i << 1) + 1][0] = endX[i];
			data[(i << 1) + 1][1] = endY[i];
			data[(i << 1) + 1][2] = endZ[i];
			data[(i << 1) + 1][3] = weights[i];
		}
		client.sceneGridCells[amt] = data;
	}

	int[] startX;
	int[] startY;
	int[] startZ;
	int[] weights;
	int[] endX;
	int[] endY;
	int[] endZ;

	GridCellBuilder(PacketBuffer packet) {
		int amt = packet.readSmart(1916004422);
		startX = new int[amt];
		startY = new int[amt];
		startZ = new int[amt];
		weights = new int[amt];
		endX = new int[amt];
		endY = new int[amt];
		endZ = new int[amt];

		for (int i = 0; i < amt; i++) {
			// Each point is read x, z, then y; x and z are unsigned shorts minus 5120, so 5120
			// becomes 0 and the range is -5120 to 60415, while y and weight are bytes from 0 to
			// 255.
			startX[i] = packet.readUnsignedShort((byte) -17) - 5120;
			startZ[i] = packet.readUnsignedShort((byte) -56) - 5120;
			startY[i] = packet.readUnsignedByte((byte) 0);

			endX[i] = packet.readUnsignedShort((byte) -75) - 5120;
			endZ[i] = packet.readUnsignedShort((byte) -118) - 5120;
			endY[i] = packet.readUnsignedByte((byte) 0);

			weights[i] = packet.readUnsignedByte((byte) 0);
		}
	}

	protected static int instanceCount = 0;

	public static ArchiveStore archive;

	static CacheReset lookupEntry(int inex, int i) {
		if (inex == -1977370899 * CacheReset.DEFAULT.id) {
			return CacheReset.DEFAULT;
		}

		if (CacheReset.ALTERNATE.id * -1977370899 == inex) {
			return CacheReset.ALTERNATE;
		}
		// Ids matching neither constant give null.
		return null;
	}

	static void pushIsMember(ScriptContext context, byte i) {
		// Replaces the top int in place with 1 or 0, leaving the stack size unchanged.
		context.intStack[context.intStackSize * 2028895127 - 1] = FileGroupHolder.fileGroup.getFile
				(context.intStack[context.intStackSize * 2028895127 - 1], 1380112333)
				.meetsAnyMinRangeB(ScriptTables.clientVarp, 
						-2067615652) ? 1 : 0;
	}

	public static byte[] sliceBytes(Object container, int offset, int length, int i) {
		if (container == null) {
			return null;
		} else if (container instanceof byte[]) {
			// copyOfRange pads with zeros when offset plus length passes the end of the array.
			return Arrays.copyOfRange((byte[]) container, offset, length + offset);
		} else if (container instanceof ByteBuffer) {
			ByteBuffer bb = (ByteBuffer) container;
			byte[] arr = new byte[length];
			// Moves the buffer's own position; get throws if fewer than length bytes remain.
			bb.position(offset);
			bb.get(arr, 0, length);
			return arr;
		} else {
			throw new IllegalArgumentException();
		}
	}

	static final void setSceneChunk(ScriptContext context, byte i) {
		context.intStackSize -= -1843794671;
		int plane = (context.intStack[context.intStackSize * 2028895127]);
		// Doubled so chunk k addresses rows 2k and 2k+1, matching the builder layout: 3 gives rows
		// 6 and 7.
		int baseHash = (context.intStack[context.intStackSize * 2028895127 + 1]) << 1;
		int xChunkYCoordPair0 = (context.intStack[context.intStackSize * 2028895127 + 2]);
		int h1 = (context.intStack[context.intStackSize * 2028895127 + 3]);
		int xChunkYCoordPair1 = (context.intStack[context.intStackSize * 2028895127 + 4]);
		int h2 = (context.intStack[context.intStackSize * 2028895127 + 5]);
		int minY = (context.intStack[context.intStackSize * 2028895127 + 6]);

		// Only planes 0 and 1 that already hold a row array are written; otherwise the call does
		// nothing.
		if (plane < 0 || plane >= 2 || client.sceneGridCells[plane] == null
				|| baseHash < 0
				|| baseHash >= client.sceneGridCells[plane].length) {
			return;
		}
		// The pair packs x in its high 14 bits and z in its low 14, each scaled by 512, with
		// height scaled by 4: pair (3<<14)|5 and height 10 give 1536, 40, 2560, and minY goes in
		// the slot the builder uses for weight.
		client.sceneGridCells[plane][baseHash] = new int[] {
				(xChunkYCoordPair0 >> 14 & 0x3fff) << 9, h1 << 2, (xChunkYCoordPair0 & 0x3fff) << 9,
				minY
		};
		client.sceneGridCells[plane][baseHash + 1] = new int[] {
				(xChunkYCoordPair1 >> 14 & 0x3fff) << 9, h2 << 2, (xChunkYCoordPair1 & 0x3fff) << 9,
				minY
		};
	}
}
