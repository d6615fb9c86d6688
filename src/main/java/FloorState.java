/**
 * A Vorbis floor of type 1 (Vorbis I, section 7): the header's partitions and X list, and per
 * channel the amplitudes of the packet being decoded. isUsed reads a channel's floor from the
 * packet, reset works out its final amplitudes and apply multiplies the spectrum by the curve.
 */
public class FloorState {
	/**
	 * Indexed by multiplier - 1: multiplier 1 gives amplitudes 0 to 255, 4 gives 0 to 63.
	 */
	static final int[] RANGES = { 256, 128, 86, 64 };

	// The inverse dB table of floor type 1: 256 steps from about 1.06e-7 up to 1.0.
	static final float[] INVERSE_DB = new float[256];

	static {
		for (int i = 0; i < 256; i++) {
			INVERSE_DB[i] = (float) Math.exp((i - 255) * 0.06296127);
		}
	}

	BitReader reader;

	int[] partitionClasses;

	int[] classDimensions;

	int[] classSubclasses;

	int[] classMasterbooks;

	int[][] subclassBooks;

	int multiplier;

	int[] xList;

	// The X list's indices sorted by X, for drawing the curve left to right.
	int[] sortedOrder;

	int[][] amplitudes;

	boolean[][] stepFlags;

	int[] curve;

	void readHeader(BitReader reader, int channelCount) {
		this.reader = reader;
		// The 16-bit value read here is the floor type.
		if (reader.readBitsFast(16) != 1) {
			// Only floor type 1 is supported.
			throw new RuntimeException("");
		}
		int partitions = reader.readBitsFast(5);
		partitionClasses = new int[partitions];
		int maximumClass = -1;
		for (int i = 0; i < partitions; i++) {
			partitionClasses[i] = reader.readBitsFast(4);
			maximumClass = Math.max(maximumClass, partitionClasses[i]);
		}
		classDimensions = new int[maximumClass + 1];
		classSubclasses = new int[maximumClass + 1];
		classMasterbooks = new int[maximumClass + 1];
		subclassBooks = new int[maximumClass + 1][];
		for (int c = 0; c <= maximumClass; c++) {
			// Each class covers 1 to 8 X values.
			classDimensions[c] = reader.readBitsFast(3) + 1;
			classSubclasses[c] = reader.readBitsFast(2);
			if (classSubclasses[c] != 0) {
				classMasterbooks[c] = reader.readBitsFast(8);
			}
			// A class with s subclass bits has 2^s books.
			subclassBooks[c] = new int[1 << classSubclasses[c]];
			for (int j = 0; j < subclassBooks[c].length; j++) {
				// A stored 0 becomes -1, meaning no book: that amplitude reads as 0.
				subclassBooks[c][j] = reader.readBitsFast(8) - 1;
			}
		}
		multiplier = reader.readBitsFast(2) + 1;
		int rangeBits = reader.readBitsFast(4);
		// The two curve end points come first, at X 0 and 1 << rangeBits.
		int values = 2;
		for (int i = 0; i < partitions; i++) {
			values += classDimensions[partitionClasses[i]];
		}
		xList = new int[values];
		xList[0] = 0;
		// Example: rangeBits 7 puts the right end at X 128.
		xList[1] = 1 << rangeBits;
		int index = 2;
		for (int i = 0; i < partitions; i++) {
			for (int j = 0; j < classDimensions[partitionClasses[i]]; j++) {
				xList[index++] = reader.readBitsFast(rangeBits);
			}
		}
		sortedOrder = new int[values];
		for (int i = 0; i < values; i++) {
			sortedOrder[i] = i;
		}
		// Insertion sort keeps equal X values in their read order.
		for (int i = 1; i < values; i++) {
			int current = sortedOrder[i];
			int j = i - 1;
			while (j >= 0 && xList[sortedOrder[j]] > xList[current]) {
				sortedOrder[j + 1] = sortedOrder[j];
				j--;
			}
			sortedOrder[j + 1] = current;
		}
		amplitudes = new int[channelCount][values];
		stepFlags = new boolean[channelCount][values];
	}

	// Reads the channel's floor from the packet. False when the packet marks the floor unused,
	// so the channel is silent in this block.
	boolean isUsed(int channel) {
		if (reader.readFlag() == 0) {
			return false;
		}
		int range = RANGES[multiplier - 1];
		int bits = reader.bitLength(range - 1);
		int[] y = amplitudes[channel];
		y[0] = reader.readBitsFast(bits);
		y[1] = reader.readBitsFast(bits);
		int offset = 2;
		Codebook[] books = reader.codebooks;
		for (int i = 0; i < partitionClasses.length; i++) {
			int c = partitionClasses[i];
			int dimensions = classDimensions[c];
			int subclassBits = classSubclasses[c];
			int mask = (1 << subclassBits) - 1;
			// Without subclass bits every dimension uses subclass book 0.
			int value = subclassBits > 0 ? books[classMasterbooks[c]].decodeScalar(reader) : 0;
			for (int j = 0; j < dimensions; j++) {
				int book = subclassBooks[c][value & mask];
				// Each dimension takes the next subclassBits of the master value.
				value >>>= subclassBits;
				y[offset + j] = book >= 0 ? books[book].decodeScalar(reader) : 0;
			}
			offset += dimensions;
		}
		return true;
	}

	// Turns the read values into final amplitudes, each predicted from its neighbours on the
	// curve, and marks the points the curve is drawn through.
	void reset(int channel) {
		int range = RANGES[multiplier - 1];
		int[] y = amplitudes[channel];
		boolean[] step = stepFlags[channel];
		step[0] = true;
		step[1] = true;
		for (int i = 2; i < xList.length; i++) {
			int low = 0;
			int high = 1;
			int lowX = -1;
			int highX = Integer.MAX_VALUE;
			for (int j = 0; j < i; j++) {
				if (xList[j] < xList[i] && xList[j] > lowX) {
					low = j;
					lowX = xList[j];
				}
				if (xList[j] > xList[i] && xList[j] < highX) {
					high = j;
					highX = xList[j];
				}
			}
			// Neighbours are the nearest earlier points left and right of this X.
			int predicted = renderPoint(xList[low], y[low], xList[high], y[high], xList[i]);
			int value = y[i];
			int highRoom = range - predicted;
			int lowRoom = predicted;
			// Twice the smaller room: values under it alternate below and above the prediction.
			int room = (highRoom < lowRoom ? highRoom : lowRoom) * 2;
			if (value != 0) {
				step[low] = true;
				step[high] = true;
				step[i] = true;
				if (value >= room) {
					// Example, range 256, predicted 100: rooms 156 and 100, room 200; 3 gives 98,
					// 4 gives 102, 250 gives 250.
					y[i] = highRoom > lowRoom ? value - lowRoom + predicted : predicted - value + highRoom - 1;
				} else if ((value & 1) != 0) {
					y[i] = predicted - (value + 1) / 2;
				} else {
					y[i] = predicted + value / 2;
				}
			} else {
				step[i] = false;
				y[i] = predicted;
			}
			// Clamped to 0 to range - 1.
			if (y[i] < 0) {
				y[i] = 0;
			} else if (y[i] >= range) {
				y[i] = range - 1;
			}
		}
	}

	static int renderPoint(int x0, int y0, int x1, int y1, int x) {
		int dy = y1 - y0;
		int adx = x1 - x0;
		// Example: (0, 10) to (8, 2) at x 2 gives offset 2, so 8.
		int offset = Math.abs(dy) * (x - x0) / adx;
		return dy < 0 ? y0 - offset : y0 + offset;
	}

	// Multiplies the first count values of the spectrum by the channel's floor curve.
	void apply(Sample spectrum, int count, int channel) {
		// The curve is reused across calls and only grows.
		if (curve == null || curve.length < count) {
			curve = new int[count];
		}
		int[] y = amplitudes[channel];
		boolean[] step = stepFlags[channel];
		int lx = 0;
		int ly = y[sortedOrder[0]] * multiplier;
		int hx = 0;
		int hy = 0;
		for (int k = 1; k < sortedOrder.length; k++) {
			int i = sortedOrder[k];
			if (step[i]) {
				hy = y[i] * multiplier;
				hx = xList[i];
				renderLine(lx, ly, hx, hy, count);
				lx = hx;
				ly = hy;
			}
		}
		// Past the last drawn point the curve stays flat at its level up to count.
		if (hx < count) {
			renderLine(hx, hy, count, hy, count);
		}
		for (int i = 0; i < count; i++) {
			int value = curve[i];
			// Clamped into the table's 0 to 255 range before scaling.
			spectrum.samples[i] *= INVERSE_DB[value < 0 ? 0 : value > 255 ? 255 : value];
		}
	}

	// Draws the integer line from (x0, y0) towards (x1, y1) into the curve, stopping before x1
	// and at count.
	void renderLine(int x0, int y0, int x1, int y1, int count) {
		int dy = y1 - y0;
		int adx = x1 - x0;
		if (adx <= 0) {
			return;
		}
		int base = dy / adx;
		// Example: (0, 0) to (4, 10) gives base 2, step 3 and error 2, so x 0 to 3 get 0, 2, 5, 7.
		int sy = dy < 0 ? base - 1 : base + 1;
		int ady = Math.abs(dy) - Math.abs(base) * adx;
		int y = y0;
		int error = 0;
		if (x0 < count) {
			curve[x0] = y;
		}
		for (int x = x0 + 1; x < x1 && x < count; x++) {
			error += ady;
			if (error >= adx) {
				error -= adx;
				y += sy;
			} else {
				y += base;
			}
			curve[x] = y;
		}
	}
}
