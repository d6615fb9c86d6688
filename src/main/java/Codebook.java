/**
 * One Vorbis codebook (Vorbis I, section 3): the Huffman tree of its entries and, for books with
 * a lookup table, the vector each entry stands for. load reads the book from the setup header;
 * a book shared with an earlier stream of the same shape takes the new reader and reads past its
 * header there.
 */
public class Codebook {
	BitReader reader;

	int dimensions;

	int entries;

	int[] lengths;

	// Each node takes two slots, the children for bit 0 and bit 1. A child below zero is the
	// leaf of entry -child - 1; zero is a missing child.
	int[] tree;

	// The vector of each entry, or null for a book without a lookup table.
	float[][] vectors;

	// The entry of a book with a single used entry, whose one-bit codeword is read but not
	// checked; -1 otherwise.
	int onlyEntry;

	/**
	 * Keeps the tables built for the earlier stream. The throwaway book only moves the new reader
	 * past this book's header, so the header must have the same shape.
	 */
	void share(BitReader reader) {
		this.reader = reader;
		// The book's header is in the new stream's setup too: it is read past, its tables kept.
		new Codebook().read(reader, false);
	}

	void load(BitReader reader) {
		read(reader, true);
	}

	// Reads the book's header; the tree and the vectors are built only when build is set.
	void read(BitReader reader, boolean build) {
		this.reader = reader;
		// 0x564342 is the Vorbis codebook sync pattern. Anything else means the setup header is
		// being misread.
		if (reader.readBitsFast(24) != 0x564342) {
			throw new RuntimeException("");
		}
		dimensions = reader.readBitsFast(16);
		entries = reader.readBitsFast(24);
		lengths = new int[entries];
		if (reader.readFlag() != 0) {
			// Ordered: runs of entries of increasing length.
			int entry = 0;
			int length = reader.readBitsFast(5) + 1;
			while (entry < entries) {
				// Each run count uses only as many bits as the entries still left need. A run that
				// goes past the entry count means a corrupt header.
				int count = reader.readBitsFast(reader.bitLength(entries - entry));
				if (entry + count > entries) {
					throw new RuntimeException("");
				}
				for (int i = 0; i < count; i++) {
					lengths[entry++] = length;
				}
				length++;
			}
		} else {
			boolean sparse = reader.readFlag() != 0;
			for (int i = 0; i < entries; i++) {
				// A sparse book flags each entry; unused entries keep length 0.
				if (!sparse || reader.readFlag() != 0) {
					lengths[i] = reader.readBitsFast(5) + 1;
				}
			}
		}
		// The tree needs only the lengths, so it is built before the lookup is read. A non-build
		// read leaves the old tree in place.
		if (build)
			buildTree();
		int lookupType = reader.readBitsFast(4);
		vectors = null;
		if (lookupType == 1 || lookupType == 2) {
			float minimum = unpackFloat(reader.readBitsFast(32));
			float delta = unpackFloat(reader.readBitsFast(32));
			int valueBits = reader.readBitsFast(4) + 1;
			boolean sequence = reader.readFlag() != 0;
			// Type 1 keeps one list of values that every dimension indexes into; type 2 keeps a
			// separate value for each dimension of each entry.
			int lookupValues = lookupType == 1 ? lookup1Values() : entries * dimensions;
			int[] multiplicands = new int[lookupValues];
			for (int i = 0; i < lookupValues; i++) {
				multiplicands[i] = reader.readBitsFast(valueBits);
			}
			// The multiplicands are read even when not building, so the reader ends past the whole
			// book.
			if (!build)
				return;
			vectors = new float[entries][dimensions];
			for (int entry = 0; entry < entries; entry++) {
				float last = 0.0F;
				int divisor = 1;
				for (int d = 0; d < dimensions; d++) {
					// For type 1, the offset is digit d of entry written in base lookupValues.
					// With 3 values, entry 5 gives offsets 2 and then 1.
					int offset = lookupType == 1 ? entry / divisor % lookupValues : entry * dimensions + d;
					float value = multiplicands[offset] * delta + minimum + last;
					vectors[entry][d] = value;
					if (sequence) {
						// With the sequence flag, each value is added onto the previous value of
						// the same vector.
						last = value;
					}
					divisor *= lookupValues;
				}
			}
		} else if (lookupType != 0) {
			throw new RuntimeException("");
		}
	}

	// The largest r with r to the power dimensions not above entries.
	int lookup1Values() {
		// The floating-point root can be off by one in either direction; the two loops correct it.
		// For example, 27 entries in 3 dimensions give 3.
		int r = (int) Math.floor(Math.exp(Math.log(entries) / dimensions));
		while (Math.pow(r + 1, dimensions) <= entries) {
			r++;
		}
		while (r > 0 && Math.pow(r, dimensions) > entries) {
			r--;
		}
		return r;
	}

	// A 21-bit mantissa, a 10-bit exponent biased by 788 and a sign bit.
	static float unpackFloat(int raw) {
		int mantissa = raw & 0x1fffff;
		// The mask takes bits 21 to 30 and leaves out the sign bit, so the shift cannot carry the
		// sign in. Exponent 788 scales the mantissa by 1.
		int exponent = (raw & 0x7fe00000) >> 21;
		if ((raw & 0x80000000) != 0) {
			mantissa = -mantissa;
		}
		return (float) (mantissa * Math.pow(2.0, exponent - 788));
	}

	// Codewords go to the entries in order, each the lowest free one of its length.
	void buildTree() {
		int size = 1;
		for (int i = 0; i < entries; i++) {
			// Each codeword adds at most length - 1 inner nodes, so 1 plus the sum of the lengths
			// bounds the node count.
			size += lengths[i];
		}
		tree = new int[size * 2];
		int nodes = 1;
		int used = 0;
		onlyEntry = -1;
		for (int i = 0; i < entries; i++) {
			if (lengths[i] > 0) {
				used++;
				onlyEntry = i;
			}
		}
		// With exactly one used entry, decodeScalar returns it even from the empty branch.
		if (used != 1) {
			onlyEntry = -1;
		}
		int[] marker = new int[33];
		for (int i = 0; i < entries; i++) {
			int length = lengths[i];
			if (length == 0) {
				continue;
			}
			int code = marker[length];
			if (length < 32 && code >>> length != 0) {
				// More codewords of this length than the tree can hold.
				throw new RuntimeException("");
			}
			// Moves the next free codeword at this length, and at each shorter length, past the
			// one just taken.
			for (int j = length; j > 0; j--) {
				if ((marker[j] & 1) != 0) {
					if (j == 1) {
						marker[1]++;
					} else {
						marker[j] = marker[j - 1] << 1;
					}
					break;
				}
				marker[j]++;
			}
			int taken = code;
			// Longer lengths whose next free code had this codeword as a prefix move to the branch
			// beside it.
			for (int j = length + 1; j < 33; j++) {
				if (marker[j] >>> 1 != taken) {
					break;
				}
				taken = marker[j];
				marker[j] = marker[j - 1] << 1;
			}
			// The codeword's bits from the most significant down are the bits as read.
			int node = 0;
			for (int b = length - 1; b > 0; b--) {
				int slot = node * 2 + (code >>> b & 1);
				if (tree[slot] == 0) {
					tree[slot] = nodes++;
				}
				node = tree[slot];
			}
			// Leaves store -entry - 1, so entry 0 becomes -1 and stays distinct from 0, the empty
			// slot.
			tree[node * 2 + (code & 1)] = -i - 1;
		}
	}

	// Walks the tree one bit at a time, first bit read first.
	int decodeScalar(BitReader reader) {
		int node = 0;
		while (true) {
			int child = tree[node * 2 + reader.readFlag()];
			if (child < 0) {
				return -child - 1;
			}
			if (child == 0) {
				if (onlyEntry >= 0) {
					return onlyEntry;
				}
				throw new RuntimeException("");
			}
			node = child;
		}
	}

	float[] decodeVector(BitReader reader) {
		// vectors is null for a book without a lookup table, so call this only on books that have
		// one.
		return vectors[decodeScalar(reader)];
	}
}
