/**
 * Parses a residue setup from a BitReader and later uses it to decode residue vectors into
 * per-channel sample arrays. A header reader must run before decodeResidue, because it stores the
 * reader whose codebooks the decode uses. Each header reader fills the range, partition size,
 * class count, classbook index, per-class cascade masks and the class-by-pass books table.
 * decodeResidue classifies partitions with the classbook and then, over 8 passes, adds vectors
 * from the per-class books into the samples.
 */
public class VorbisResidue {
	int partitionSize;
	int beginOffset;
	int residueType;
	int classbookIndex;
	int endOffset;
	int classCount;
	int[] books;
	int[] cascade;
	BitReader reader;
	int[][] classifications;

	VorbisResidue() {
	}

	/**
	 * Reads fields in stream order; partitionSize and classCount store the read value plus one, so
	 * partitionSize is never zero and classCount lies in 1..64.
	 */
	void readHeader(BitReader bitReader) {
		reader = bitReader;
		residueType = reader.readBitsFast(16);
		beginOffset = reader.readBitsFast(24);
		endOffset = reader.readBitsFast(24);
		partitionSize = reader.readBitsFast(24) + 1;
		classCount = reader.readBitsFast(6) + 1;
		classbookIndex = reader.readBitsFast(8);
		// Arrays are reused when their length already matches, avoiding reallocation across
		// repeated headers.
		if (cascade == null || cascade.length != classCount) {
			cascade = new int[classCount];
		}
		for (int i = 0; i < classCount; i++) {
			int high = 0;
			int type = reader.readBitsFast(3);
			if (reader.readFlag() != 0) {
				high = reader.readBitsFast(5);
			}
			// Three low bits are always read and five high bits only when flagged, giving one bit
			// per pass: type 5 with no high bits yields mask 0b00000101.
			cascade[i] = high << 3 | type;
		}
		if (books == null || books.length != classCount * 8) {
			books = new int[classCount * 8];
		}
		for (int i = 0; i < classCount * 8; i++) {
			// Entry cls*8+pass holds a codebook number, or -1 when that pass bit is clear; with
			// mask 0b101, entries 0 and 2 are read and the other six are -1.
			books[i] = (cascade[i >> 3] & 1 << (i & 0x7)) != 0 ? reader.readBitsFast(8) : -1;
		}
	}

	void readHeaderAlt(BitReader bitReader) {
		reader = bitReader;
		residueType = reader.readBitsFast(16);
		beginOffset = reader.readBitsFast(24);
		endOffset = reader.readBitsFast(24);
		partitionSize = reader.readBitsFast(24) + 1;
		classCount = reader.readBitsFast(6) + 1;
		classbookIndex = reader.readBitsFast(8);
		if (cascade == null || cascade.length != classCount) {
			cascade = new int[classCount];
		}
		for (int i = 0; i < classCount; i++) {
			int high = 0;
			int type = reader.readBitsFast(3);
			if (reader.readFlag() != 0) {
				high = reader.readBitsFast(5);
			}
			cascade[i] = high << 3 | type;
		}
		if (books == null || books.length != classCount * 8) {
			books = new int[classCount * 8];
		}
		for (int i = 0; i < classCount * 8; i++) {
			books[i] = (cascade[i >> 3] & 1 << (i & 0x7)) != 0 ? reader.readBitsFast(8) : -1;
		}
	}

	/**
	 * A null array is ignored rather than failing.
	 */
	void zeroArray(int[] array) {
		if (array == null) {
			return;
		}
		for (int i = 0; i < array.length; i++) {
			array[i] = 0;
		}
	}

	// Duplicate: Same as readHeader
	void readHeaderCopy(BitReader bitReader) {
		reader = bitReader;
		residueType = reader.readBitsFast(16);
		beginOffset = reader.readBitsFast(24);
		endOffset = reader.readBitsFast(24);
		partitionSize = reader.readBitsFast(24) + 1;
		classCount = reader.readBitsFast(6) + 1;
		classbookIndex = reader.readBitsFast(8);
		if (cascade == null || cascade.length != classCount) {
			cascade = new int[classCount];
		}
		for (int i = 0; i < classCount; i++) {
			int high = 0;
			int type = reader.readBitsFast(3);
			if (reader.readFlag() != 0) {
				high = reader.readBitsFast(5);
			}
			cascade[i] = high << 3 | type;
		}
		if (books == null || books.length != classCount * 8) {
			books = new int[classCount * 8];
		}
		for (int i = 0; i < classCount * 8; i++) {
			books[i] = (cascade[i >> 3] & 1 << (i & 0x7)) != 0 ? reader.readBitsFast(8) : -1;
		}
	}

	/**
	 * Only channels not flagged in doNotDecode are touched; decoded vectors are added onto zeroed
	 * samples, so later passes accumulate onto earlier ones.
	 */
	Sample[] decodeResidue(Sample[] channels, int limit, boolean[] doNotDecode) {
		int channelCount = channels.length;
		// Clear the channels that will be decoded
		for (int ch = 0; ch < channelCount; ch++) {
			if (!doNotDecode[ch]) {
				for (int k = 0; k < limit; k++) {
					channels[ch].samples[k] = 0.0F;
				}
			}
		}
		// Dimensions from classbook
		int dimensions = reader.codebooks[classbookIndex].dimensions;
		// Calculate number of partitions, limited to the decoded range
		int begin = Math.min(Math.max(beginOffset, 0), limit);
		int end = Math.min(Math.max(endOffset, 0), limit);
		// Example: begin 0, end 256 and partitionSize 32 give 8 partitions; an empty or inverted
		// range gives none.
		int partitionCount = end > begin ? (end - begin) / partitionSize : 0;
		// Classification rows are zeroed and reused when their shape matches the channel and
		// partition counts, otherwise reallocated.
		if (classifications != null && classifications.length == channelCount && classifications[0].length == partitionCount) {
			for (int k = 0; k < channelCount; k++) {
				zeroArrayCopy(classifications[k]);
			}
		} else {
			classifications = new int[channelCount][partitionCount];
		}
		// 8 passes
		for (int pass = 0; pass < 8; pass++) {
			int p = 0;
			while (p < partitionCount) {
				// Classify partitions on first pass
				if (pass == 0) {
					for (int c = 0; c < channelCount; c++) {
						if (!doNotDecode[c]) {
							int code = reader.codebooks[classbookIndex].decodeScalar(reader);
							for (int j = dimensions - 1; j >= 0; j--) {
								if (p + j < partitionCount) {
									classifications[c][p + j] = code % classCount;
								}
								code /= classCount;
							}
						}
					}
				}
				// Process each partition
				for (int j = 0; j < dimensions; j++) {
					for (int c = 0; c < channelCount; c++) {
						if (doNotDecode[c]) {
							continue;
						}
						int cls = classifications[c][p];
						int book = books[cls * 8 + pass];
						if (book >= 0) {
							int offset = begin + p * partitionSize;
							Codebook codebook = reader.codebooks[book];
							if (residueType == 0) {
								// Type 0: interleaved
								int step = partitionSize / codebook.dimensions;
								for (int s = 0; s < step; s++) {
									float[] vector = codebook.decodeVector(reader);
									for (int d = 0; d < codebook.dimensions; d++) {
										channels[c].samples[offset + s + d * step] += vector[d];
									}
								}
							} else if (residueType == 1 || residueType == 2) {
								// Type 1/2: sequential
								for (int s = 0; s < partitionSize; ) {
									float[] vector = codebook.decodeVector(reader);
									for (int d = 0; d < codebook.dimensions; d++) {
										if (s < partitionSize) {
											channels[c].samples[offset + s] += vector[d];
										}
										s++;
									}
								}
							}
						}
					}
					p++;
					if (p >= partitionCount) {
						break;
					}
				}
			}
		}
		return channels;
	}

	// Duplicate of readHeader #3
	void readHeaderThird(BitReader bitReader) {
		reader = bitReader;
		residueType = reader.readBitsFast(16);
		beginOffset = reader.readBitsFast(24);
		endOffset = reader.readBitsFast(24);
		partitionSize = reader.readBitsFast(24) + 1;
		classCount = reader.readBitsFast(6) + 1;
		classbookIndex = reader.readBitsFast(8);
		if (cascade == null || cascade.length != classCount) {
			cascade = new int[classCount];
		}
		for (int i = 0; i < classCount; i++) {
			int high = 0;
			int type = reader.readBitsFast(3);
			if (reader.readFlag() != 0) {
				high = reader.readBitsFast(5);
			}
			cascade[i] = high << 3 | type;
		}
		if (books == null || books.length != classCount * 8) {
			books = new int[classCount * 8];
		}
		for (int i = 0; i < classCount * 8; i++) {
			books[i] = (cascade[i >> 3] & 1 << (i & 0x7)) != 0 ? reader.readBitsFast(8) : -1;
		}
	}

	void zeroArrayCopy(int[] array) {
		if (array == null) {
			return;
		}
		for (int i = 0; i < array.length; i++) {
			array[i] = 0;
		}
	}
}
