/**
 * Decodes a definition from an opcode stream in a PacketBuffer, then checks and builds its 3D
 * models. The readers loop until a zero opcode and hand each opcode to decodeOpcode, which fills
 * modelIds, the paired recolor and retexture arrays, the two body-part index tables and the five
 * bodyModelIds slots. The readiness checks and model builders all lock scale.modelIndex and load
 * models from it, so decoding must come first and a builder should only run once its matching
 * check returns true. Builders shift the vertices of parts older than revision 13, merge the
 * parts, then apply recolors and retextures. The class also holds static helpers that animate
 * scene nodes, run script stack operations, build epoch times from calendar fields and apply stat
 * boosts.
 */
public class LocType implements Definition {
	/**
	 * Groups A and B together list each value from 0 to 15 once: A holds 0 to 6 and 14, B holds 7
	 * to 13 and 15.
	 */
	public static int[] bodyPartGroupA = { 0, 1, 2, 3, 4, 5, 6, 14 };
	public static int[] bodyPartGroupB = { 7, 8, 9, 10, 11, 12, 13, 15 };
	/**
	 * Filled by opcode 44 from a bit mask: one entry per bit up to the highest set bit, holding
	 * the running index for set bits and -1 for unset bits. bodyPartIndexB is filled the same way
	 * by opcode 45.
	 */
	byte[] bodyPartIndexA;
	byte[] bodyPartIndexB;
	short[] recolorTo;
	short[] retextureTo;
	short[] recolorFrom;
	short[] retextureFrom;
	/**
	 * Five body model slots, where -1 marks an empty slot. The body readiness checks and body
	 * builders skip empty slots.
	 */
	int[] bodyModelIds = new int[] { -1, -1, -1, -1, -1 };
	/**
	 * Stays null until opcode 2 is decoded. While it is null, every readiness check returns true
	 * and buildModel and buildCombinedModel return null.
	 */
	int[] modelIds;
	/**
	 * Supplies modelIndex, which is both the source of model files and the lock shared by every
	 * check and builder here.
	 */
	ScaleHigh scale;
	public static int cachedValue;

	/**
	 * Returns true only if every id in modelIds is ready in the model index. A null modelIds
	 * counts as ready.
	 */
	public boolean areModelsLoaded() {
		if (modelIds == null) {
			return true;
		}
		boolean ready = true;
		int i = 0;
		synchronized (scale.modelIndex) {
			// There is no early exit, so every id is queried even after one is found not ready.
			while (i < modelIds.length) {
				if (!scale.modelIndex.isFileReady(modelIds[i],
						0, 1587263183)) {
					ready = false;
				}

				++i;
			}

			return ready;
		}
	}


	LocType() {
	}

	/**
	 * Handles one opcode and its payload. Opcode 1 reads a byte and drops it, opcode 3 and any
	 * unlisted opcode read nothing, so a payload after an unlisted opcode would be read as the
	 * next opcode.
	 */
	void decodeOpcode(PacketBuffer buffer, int opcode, byte dummy) {
		if (opcode == 1) {
			buffer.readUnsignedByte(-1130636365);
		} else if (2 == opcode) {
			// The count is one unsigned byte, so at most 255 model ids are stored, each read with
			// readSmartId.
			int count = buffer.readUnsignedByte(-1130636365);
			modelIds = new int[count];
			for (int i = 0; i < count; ++i) {
				modelIds[i] = buffer.readSmartId(-530972418);
			}
		} else if (3 != opcode) {
			if (40 == opcode) {
				int count = buffer.readUnsignedByte(-1130636365);
				// The from and to arrays share one length, and index i pairs recolorFrom[i] with
				// recolorTo[i] when a model is built.
				recolorFrom = new short[count];
				recolorTo = new short[count];
				for (int i = 0; i < count; ++i) {
					recolorFrom[i] = (short) buffer.readUnsignedShort((byte) -17);
					recolorTo[i] = (short) buffer.readUnsignedShort((byte) -71);
				}
			} else if (41 == opcode) {
				int count = buffer.readUnsignedByte(-1130636365);
				retextureFrom = new short[count];
				retextureTo = new short[count];
				for (int i = 0; i < count; ++i) {
					retextureFrom[i] = (short) buffer.readUnsignedShort((byte) -46);
					retextureTo[i] = (short) buffer.readUnsignedShort((byte) -123);
				}
			} else if (opcode == 44) {
				// each set bit of the mask gets the next index, unset bits get -1
				int mask = buffer.readUnsignedShort((byte) -90);
				// counter ends as the bit length of the mask: mask 0 gives an empty table, mask
				// 0x8000 gives 16 entries.
				int counter = 0;
				for (int i = mask; i > 0; i >>= 1)
					counter++;
				this.bodyPartIndexA = new byte[counter];
				int a = 0;
				for (int i = 0; i < counter; i++) {
					if ((mask & 1 << i) > 0)
						this.bodyPartIndexA[i] = (byte) a++;
					else
						this.bodyPartIndexA[i] = -1;
				}
			} else if (45 == opcode) {
				int mask = buffer.readUnsignedShort((byte) -124);
				int counter = 0;
				for (int i = mask; i > 0; i >>= 1)
					counter++;
				this.bodyPartIndexB = new byte[counter];
				int a = 0;
				for (int i = 0; i < counter; i++) {
					if ((mask & 1 << i) > 0)
						this.bodyPartIndexB[i] = (byte) a++;
					else
						this.bodyPartIndexB[i] = -1;
				}
			} else if (opcode >= 60 && opcode < 70) {
				// The opcode minus 60 picks the slot, so opcode 62 sets bodyModelIds[2].
				bodyModelIds[opcode - 60] = buffer
						.readId(-111429909);
			}
		}
	}

	public boolean areModelsLoadedFor(int dummy) {
		if (modelIds == null) {
			return true;
		}
		boolean ready = true;
		int i = 0;
		synchronized (scale.modelIndex) {
			while (i < modelIds.length) {
				if (!scale.modelIndex.isFileReady(modelIds[i],
						0, 1452375779)) {
					ready = false;
				}

				++i;
			}

			return ready;
		}
	}

	/**
	 * Loads every part listed in modelIds while holding the index lock, then post-processes the
	 * parts outside the lock.
	 */
	public ModelData3 buildModel(int dummy) {
		if (modelIds == null) {
			return null;
		}
		ModelData3[] parts = new ModelData3[modelIds.length];
		ModelData3 model;
		synchronized (scale.modelIndex) {
			for (int i = 0; i < modelIds.length; ++i) {
				parts[i] = ModelData3.loadModelB(scale.modelIndex, modelIds[i], 0);
			}
		}
		for (int i = 0; i < modelIds.length; i++) {
			// Parts with a revision below 13 get shiftVertices(2) before merging.
			if (parts[i].revision < 13) {
				parts[i].shiftVertices(2);
			}
		}
		// A single part becomes the result itself, while two or more are merged through the array
		// constructor.
		if (1 == parts.length) {
			model = parts[0];
		} else {
			model = new ModelData3(parts, parts.length);
		}
		if (model == null) {
			return null;
		}
		// Recolor pairs are applied in array order, then retexture pairs, each on the whole merged
		// model.
		if (null != recolorFrom) {
			for (int i = 0; i < recolorFrom.length; i++) {
				model.replaceFaceColors(recolorFrom[i],
						recolorTo[i]);
			}
		}
		if (retextureFrom != null) {
			for (int i = 0; i < retextureFrom.length; i++) {
				model.replaceFaceTexture(retextureFrom[i],
						retextureTo[i]);
			}
		}
		return model;
	}

	/**
	 * Returns true when every non-empty body slot is ready. With all five slots at -1 it returns
	 * true.
	 */
	public boolean areBodyModelsLoaded(byte dummy) {
		boolean ready = true;
		int i = 0;
		synchronized (scale.modelIndex) {
			while (i < 5) {
				if (bodyModelIds[i] != -1
						&& !scale.modelIndex.isFileReady(bodyModelIds[i], 0, 1635023195)) {
					ready = false;
				}
				++i;
			}
			return ready;
		}
	}

	/**
	 * Follows the same steps as buildModel: load under the lock, shift old revisions, merge if
	 * needed, then recolor and retexture.
	 */
	public ModelData3 buildCombinedModel() {
		if (modelIds == null) {
			return null;
		}
		ModelData3[] parts = new ModelData3[modelIds.length];
		ModelData3 model;
		synchronized (scale.modelIndex) {
			for (int i = 0; i < modelIds.length; ++i) {
				parts[i] = ModelData3.loadModelB(scale.modelIndex, modelIds[i], 0);
			}
		}
		for (int i = 0; i < modelIds.length; i++) {
			if (parts[i].revision < 13) {
				parts[i].shiftVertices(2);
			}
		}
		if (1 == parts.length) {
			model = parts[0];
		} else {
			model = new ModelData3(parts, parts.length);
		}
		if (model == null) {
			return null;
		}
		if (null != recolorFrom) {
			for (int i = 0; i < recolorFrom.length; i++) {
				model.replaceFaceColors(recolorFrom[i],
						recolorTo[i]);
			}
		}
		if (retextureFrom != null) {
			for (int i = 0; i < retextureFrom.length; i++) {
				model.replaceFaceTexture(retextureFrom[i],
						retextureTo[i]);
			}
		}
		return model;
	}

	/**
	 * Reads the same opcode format as decodeOpcode, with the same field effects.
	 */
	void decodeOpcodeV2(PacketBuffer buffer, int opcode) {
		if (opcode == 1) {
			buffer.readUnsignedByte(-1130636365);
		} else if (2 == opcode) {
			int count = buffer.readUnsignedByte(-1130636365);
			modelIds = new int[count];
			for (int i = 0; i < count; ++i) {
				modelIds[i] = buffer.readSmartId(568316817);
			}
		} else if (3 != opcode) {
			if (40 == opcode) {
				int count = buffer.readUnsignedByte(-1130636365);
				recolorFrom = new short[count];
				recolorTo = new short[count];
				for (int i = 0; i < count; ++i) {
					recolorFrom[i] = (short) buffer.readUnsignedShort((byte) -54);
					recolorTo[i] = (short) buffer.readUnsignedShort((byte) -110);
				}
			} else if (41 == opcode) {
				int count = buffer.readUnsignedByte(-1130636365);
				retextureFrom = new short[count];
				retextureTo = new short[count];
				for (int i = 0; i < count; ++i) {
					retextureFrom[i] = (short) buffer.readUnsignedShort((byte) -18);
					retextureTo[i] = (short) buffer.readUnsignedShort((byte) -67);
				}
			} else if (opcode == 44) {
				// Example: mask 11 (binary 1011) gives counter 4 and the table [0, 1, -1, 2],
				// since bit 2 is unset.
				int mask = buffer.readUnsignedShort((byte) -42);
				int counter = 0;
				for (int i = mask; i > 0; i >>= 1)
					counter++;
				this.bodyPartIndexA = new byte[counter];
				int a = 0;
				for (int i = 0; i < counter; i++) {
					if ((mask & 1 << i) > 0)
						this.bodyPartIndexA[i] = (byte) a++;
					else
						this.bodyPartIndexA[i] = -1;
				}
			} else if (45 == opcode) {
				int mask = buffer.readUnsignedShort((byte) -92);
				int counter = 0;
				for (int i = mask; i > 0; i >>= 1)
					counter++;
				this.bodyPartIndexB = new byte[counter];
				int a = 0;
				for (int i = 0; i < counter; i++) {
					if ((mask & 1 << i) > 0)
						this.bodyPartIndexB[i] = (byte) a++;
					else
						this.bodyPartIndexB[i] = -1;
				}
			} else if (opcode >= 60 && opcode < 70) {
				bodyModelIds[opcode - 60] = buffer
						.readId(-1727097948);
			}
		}
	}

	/**
	 * Decodes the same opcode layout as decodeOpcode.
	 */
	void decodeOpcodeV3(PacketBuffer buffer, int opcode) {
		if (opcode == 1) {
			buffer.readUnsignedByte(-1130636365);
		} else if (2 == opcode) {
			int count = buffer.readUnsignedByte(-1130636365);
			modelIds = new int[count];
			for (int i = 0; i < count; ++i) {
				modelIds[i] = buffer.readSmartId(-303733354);
			}
		} else if (3 != opcode) {
			if (40 == opcode) {
				int count = buffer.readUnsignedByte(-1130636365);
				recolorFrom = new short[count];
				recolorTo = new short[count];
				for (int i = 0; i < count; ++i) {
					recolorFrom[i] = (short) buffer.readUnsignedShort((byte) -8);
					recolorTo[i] = (short) buffer.readUnsignedShort((byte) -36);
				}
			} else if (41 == opcode) {
				int count = buffer.readUnsignedByte(-1130636365);
				retextureFrom = new short[count];
				retextureTo = new short[count];
				for (int i = 0; i < count; ++i) {
					retextureFrom[i] = (short) buffer.readUnsignedShort((byte) -56);
					retextureTo[i] = (short) buffer.readUnsignedShort((byte) -65);
				}
			} else if (opcode == 44) {
				int mask = buffer.readUnsignedShort((byte) -24);
				int counter = 0;
				for (int i = mask; i > 0; i >>= 1)
					counter++;
				this.bodyPartIndexA = new byte[counter];
				int a = 0;
				for (int i = 0; i < counter; i++) {
					if ((mask & 1 << i) > 0)
						this.bodyPartIndexA[i] = (byte) a++;
					else
						this.bodyPartIndexA[i] = -1;
				}
			} else if (45 == opcode) {
				int mask = buffer.readUnsignedShort((byte) -106);
				int counter = 0;
				for (int i = mask; i > 0; i >>= 1)
					counter++;
				this.bodyPartIndexB = new byte[counter];
				int a = 0;
				for (int i = 0; i < counter; i++) {
					if ((mask & 1 << i) > 0)
						this.bodyPartIndexB[i] = (byte) a++;
					else
						this.bodyPartIndexB[i] = -1;
				}
			} else if (opcode >= 60 && opcode < 70) {
				bodyModelIds[opcode - 60] = buffer
						.readId(599132824);
			}
		}
	}

	/**
	 * Behaves the same as areModelsLoaded: null modelIds means ready, otherwise every id must be
	 * ready.
	 */
	public boolean isModelDataLoaded() {
		if (modelIds == null) {
			return true;
		}
		boolean ready = true;
		int i = 0;
		synchronized (scale.modelIndex) {
			while (i < modelIds.length) {
				if (!scale.modelIndex.isFileReady(modelIds[i],
						0, 1856294014)) {
					ready = false;
				}

				++i;
			}

			return ready;
		}
	}

	/**
	 * Decodes the same opcode layout as decodeOpcode.
	 */
	void decodeOpcodeV4(PacketBuffer buffer, int opcode) {
		if (opcode == 1) {
			buffer.readUnsignedByte(-1130636365);
		} else if (2 == opcode) {
			int count = buffer.readUnsignedByte(-1130636365);
			modelIds = new int[count];
			for (int i = 0; i < count; ++i) {
				modelIds[i] = buffer.readSmartId(-542275737);
			}
		} else if (3 != opcode) {
			if (40 == opcode) {
				int count = buffer.readUnsignedByte(-1130636365);
				recolorFrom = new short[count];
				recolorTo = new short[count];
				for (int i = 0; i < count; ++i) {
					recolorFrom[i] = (short) buffer.readUnsignedShort((byte) -57);
					recolorTo[i] = (short) buffer.readUnsignedShort((byte) -32);
				}
			} else if (41 == opcode) {
				int count = buffer.readUnsignedByte(-1130636365);
				retextureFrom = new short[count];
				retextureTo = new short[count];
				for (int i = 0; i < count; ++i) {
					retextureFrom[i] = (short) buffer.readUnsignedShort((byte) -67);
					retextureTo[i] = (short) buffer.readUnsignedShort((byte) -38);
				}
			} else if (opcode == 44) {
				int mask = buffer.readUnsignedShort((byte) -70);
				int counter = 0;
				for (int i = mask; i > 0; i >>= 1)
					counter++;
				this.bodyPartIndexA = new byte[counter];
				int a = 0;
				for (int i = 0; i < counter; i++) {
					if ((mask & 1 << i) > 0)
						this.bodyPartIndexA[i] = (byte) a++;
					else
						this.bodyPartIndexA[i] = -1;
				}
			} else if (45 == opcode) {
				int mask = buffer.readUnsignedShort((byte) -65);
				int counter = 0;
				for (int i = mask; i > 0; i >>= 1)
					counter++;
				this.bodyPartIndexB = new byte[counter];
				int a = 0;
				for (int i = 0; i < counter; i++) {
					if ((mask & 1 << i) > 0)
						this.bodyPartIndexB[i] = (byte) a++;
					else
						this.bodyPartIndexB[i] = -1;
				}
			} else if (opcode >= 60 && opcode < 70) {
				bodyModelIds[opcode - 60] = buffer
						.readId(102134237);
			}
		}
	}

	/**
	 * Decodes the same opcode layout as decodeOpcode.
	 */
	void decodeOpcodeV5(PacketBuffer buffer, int opcode) {
		if (opcode == 1) {
			buffer.readUnsignedByte(-1130636365);
		} else if (2 == opcode) {
			int count = buffer.readUnsignedByte(-1130636365);
			modelIds = new int[count];
			for (int i = 0; i < count; ++i) {
				modelIds[i] = buffer.readSmartId(-108173178);
			}
		} else if (3 != opcode) {
			if (40 == opcode) {
				int count = buffer.readUnsignedByte(-1130636365);
				recolorFrom = new short[count];
				recolorTo = new short[count];
				for (int i = 0; i < count; ++i) {
					recolorFrom[i] = (short) buffer.readUnsignedShort((byte) -91);
					recolorTo[i] = (short) buffer.readUnsignedShort((byte) -118);
				}
			} else if (41 == opcode) {
				int count = buffer.readUnsignedByte(-1130636365);
				retextureFrom = new short[count];
				retextureTo = new short[count];
				for (int i = 0; i < count; ++i) {
					retextureFrom[i] = (short) buffer.readUnsignedShort((byte) -34);
					retextureTo[i] = (short) buffer.readUnsignedShort((byte) -128);
				}
			} else if (opcode == 44) {
				int mask = buffer.readUnsignedShort((byte) -40);
				int counter = 0;
				for (int i = mask; i > 0; i >>= 1)
					counter++;
				this.bodyPartIndexA = new byte[counter];
				int a = 0;
				for (int i = 0; i < counter; i++) {
					if ((mask & 1 << i) > 0)
						this.bodyPartIndexA[i] = (byte) a++;
					else
						this.bodyPartIndexA[i] = -1;
				}
			} else if (45 == opcode) {
				int mask = buffer.readUnsignedShort((byte) -128);
				int counter = 0;
				for (int i = mask; i > 0; i >>= 1)
					counter++;
				this.bodyPartIndexB = new byte[counter];
				int a = 0;
				for (int i = 0; i < counter; i++) {
					if ((mask & 1 << i) > 0)
						this.bodyPartIndexB[i] = (byte) a++;
					else
						this.bodyPartIndexB[i] = -1;
				}
			} else if (opcode >= 60 && opcode < 70) {
				bodyModelIds[opcode - 60] = buffer
						.readId(-1453998334);
			}
		}
	}

	/**
	 * Behaves the same as areModelsLoaded, checking every id under the index lock.
	 */
	public boolean isModelDataReady() {
		if (modelIds == null) {
			return true;
		}
		boolean ready = true;
		int i = 0;
		synchronized (scale.modelIndex) {
			while (i < modelIds.length) {
				if (!scale.modelIndex.isFileReady(modelIds[i],
						0, 1396269713)) {
					ready = false;
				}

				++i;
			}

			return ready;
		}
	}

	/**
	 * Reads opcodes until a zero byte ends the stream. Each opcode must consume exactly its own
	 * payload for the next read to land on an opcode.
	 */
	void readOpcodes(PacketBuffer buffer, int dummy) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-1130636365);
			if (opcode == 0) {
				break;
			}
			decodeOpcode(buffer, opcode, (byte) -41);
		}
	}

	/**
	 * Behaves the same as areModelsLoaded, checking every id under the index lock.
	 */
	public boolean isModelSetLoaded() {
		if (modelIds == null) {
			return true;
		}
		boolean ready = true;
		int i = 0;
		synchronized (scale.modelIndex) {
			while (i < modelIds.length) {
				if (!scale.modelIndex.isFileReady(modelIds[i],
						0, 950657811)) {
					ready = false;
				}
				++i;
			}
			return ready;
		}
	}

	/**
	 * Loads the non-empty body slots into the front of parts, merges the first count of them, then
	 * applies recolors and retextures.
	 */
	public ModelData3 buildBodyModelFor(int dummy) {
		ModelData3[] parts = new ModelData3[5];
		int count = 0;
		ModelData3 model;
		synchronized (scale.modelIndex) {
			for (int i = 0; i < 5; ++i) {
				if (-1 != bodyModelIds[i]) {
					// Slots are packed with no gaps: ids [-1, 8, -1, 3, -1] give parts[0] from
					// model 8, parts[1] from model 3, and count 2.
					parts[count++] = ModelData3.loadModelB(scale.modelIndex,
							bodyModelIds[i], 0);
				}
			}
		}
		for (int i = 0; i < 5; i++) {
			// The null test is needed because the slots from count up to 4 stay null after
			// packing.
			if (parts[i] != null && parts[i].revision < 13) {
				parts[i].shiftVertices(2);
			}
		}
		// The merge always goes through the constructor, even for one part. With no body models it
		// gets count 0.
		model = new ModelData3(parts, count);
		if (recolorFrom != null) {
			for (int i = 0; i < recolorFrom.length; i++) {
				model.replaceFaceColors(recolorFrom[i],
						recolorTo[i]);
			}
		}
		if (retextureFrom != null) {
			for (int i = 0; i < retextureFrom.length; i++) {
				model.replaceFaceTexture(retextureFrom[i],
						retextureTo[i]);
			}
		}
		return model;
	}

	/**
	 * Reads opcodes until a zero byte, passing each one to decodeOpcode, the same as readOpcodes.
	 */
	void readAllOpcodes(PacketBuffer b) {
		while (true) {
			int opcode = b.readUnsignedByte(-1130636365);
			if (opcode == 0)
				break;
			decodeOpcode(b, opcode, (byte) -35);
		}
	}

	/**
	 * Returns true unless a non-empty body slot is not yet ready in the model index.
	 */
	public boolean areBodyPartsLoadedA() {
		boolean ready = true;
		int i = 0;
		synchronized (scale.modelIndex) {
			while (i < 5) {
				if (bodyModelIds[i] != -1
						&& !scale.modelIndex.isFileReady(bodyModelIds[i], 0, 1454029600)) {
					ready = false;
				}
				++i;
			}
			return ready;
		}
	}

	/**
	 * Returns true unless a non-empty body slot is not yet ready in the model index.
	 */
	public boolean areBodyPartsLoadedB() {
		boolean ready = true;
		int i = 0;
		synchronized (scale.modelIndex) {
			while (i < 5) {
				if (bodyModelIds[i] != -1
						&& !scale.modelIndex.isFileReady(bodyModelIds[i], 0, 1397726063)) {
					ready = false;
				}
				++i;
			}
			return ready;
		}
	}

	/**
	 * Returns true unless a non-empty body slot is not yet ready in the model index.
	 */
	public boolean areBodyPartsLoadedC() {
		boolean ready = true;
		int i = 0;
		synchronized (scale.modelIndex) {
			while (i < 5) {
				if (bodyModelIds[i] != -1
						&& !scale.modelIndex.isFileReady(bodyModelIds[i], 0, 1457203293)) {
					ready = false;
				}
				++i;
			}
			return ready;
		}
	}

	/**
	 * Returns true unless a non-empty body slot is not yet ready in the model index.
	 */
	public boolean areBodyPartsLoadedD() {
		boolean ready = true;
		int i = 0;
		synchronized (scale.modelIndex) {
			while (i < 5) {
				if (bodyModelIds[i] != -1
						&& !scale.modelIndex.isFileReady(bodyModelIds[i], 0, 2124072920)) {
					ready = false;
				}
				++i;
			}
			return ready;
		}
	}

	/**
	 * Builds the body model in the same way as buildBodyModelFor: pack the non-empty slots, shift
	 * old revisions, merge, recolor, retexture.
	 */
	public ModelData3 buildBodyModelA() {
		ModelData3[] parts = new ModelData3[5];
		int count = 0;
		ModelData3 model;
		synchronized (scale.modelIndex) {
			for (int i = 0; i < 5; ++i) {
				if (-1 != bodyModelIds[i]) {
					parts[count++] = ModelData3.loadModelB(scale.modelIndex,
							bodyModelIds[i], 0);
				}
			}
		}
		for (int i = 0; i < 5; i++) {
			if (parts[i] != null && parts[i].revision < 13) {
				parts[i].shiftVertices(2);
			}
		}
		model = new ModelData3(parts, count);
		if (recolorFrom != null) {
			for (int i = 0; i < recolorFrom.length; i++) {
				model.replaceFaceColors(recolorFrom[i],
						recolorTo[i]);
			}
		}
		if (retextureFrom != null) {
			for (int i = 0; i < retextureFrom.length; i++) {
				model.replaceFaceTexture(retextureFrom[i],
						retextureTo[i]);
			}
		}
		return model;
	}

	/**
	 * Builds the body model in the same way as buildBodyModelFor.
	 */
	public ModelData3 buildBodyModelB() {
		ModelData3[] parts = new ModelData3[5];
		int count = 0;
		ModelData3 model;
		synchronized (scale.modelIndex) {
			for (int i = 0; i < 5; ++i) {
				if (-1 != bodyModelIds[i]) {
					parts[count++] = ModelData3.loadModelB(scale.modelIndex,
							bodyModelIds[i], 0);
				}
			}
		}
		for (int i = 0; i < 5; i++) {
			if (parts[i] != null && parts[i].revision < 13) {
				parts[i].shiftVertices(2);
			}
		}
		model = new ModelData3(parts, count);
		if (recolorFrom != null) {
			for (int i = 0; i < recolorFrom.length; i++) {
				model.replaceFaceColors(recolorFrom[i],
						recolorTo[i]);
			}
		}
		if (retextureFrom != null) {
			for (int i = 0; i < retextureFrom.length; i++) {
				model.replaceFaceTexture(retextureFrom[i],
						retextureTo[i]);
			}
		}
		return model;
	}

	/**
	 * Builds the body model in the same way as buildBodyModelFor.
	 */
	public ModelData3 buildBodyModelC() {
		ModelData3[] parts = new ModelData3[5];
		int count = 0;
		ModelData3 model;
		synchronized (scale.modelIndex) {
			for (int i = 0; i < 5; ++i) {
				if (-1 != bodyModelIds[i]) {
					parts[count++] = ModelData3.loadModelB(scale.modelIndex,
							bodyModelIds[i], 0);
				}
			}
		}
		for (int i = 0; i < 5; i++) {
			if (parts[i] != null && parts[i].revision < 13) {
				parts[i].shiftVertices(2);
			}
		}
		model = new ModelData3(parts, count);
		if (recolorFrom != null) {
			for (int i = 0; i < recolorFrom.length; i++) {
				model.replaceFaceColors(recolorFrom[i],
						recolorTo[i]);
			}
		}
		if (retextureFrom != null) {
			for (int i = 0; i < retextureFrom.length; i++) {
				model.replaceFaceTexture(retextureFrom[i],
						retextureTo[i]);
			}
		}
		return model;
	}

	/**
	 * Walks every plane, x and y cell of the node grid and calls animate on each attached object
	 * that is Animable. Null cells are skipped.
	 */
	static void animateLocs(RenderNode[][][] locs, short seed) {
		for (int p = 0; p < locs.length; p++) {
			RenderNode[][] plane = locs[p];
			for (int x = 0; x < plane.length; x++) {
				for (int y = 0; y < plane[x].length; y++) {
					RenderNode temp = plane[x][y];
					if (null != temp) {
						// The five direct slots are tested one at a time, so any mix of animable
						// and plain objects in one cell is handled.
						if (temp.bottomNode instanceof Animable) {
							((Animable) temp.bottomNode).animate(56337527);
						}
						if (temp.topNode instanceof Animable) {
							((Animable) temp.topNode).animate(-680392914);
						}
						if (temp.extra instanceof Animable) {
							((Animable) temp.extra).animate(-686590148);
						}
						if (temp.leftChild instanceof Animable) {
							((Animable) temp.leftChild).animate(2023321190);
						}
						if (temp.rightChild instanceof Animable) {
							((Animable) temp.rightChild).animate(-286176693);
						}
						// The pooled chain is followed through next until null, animating each
						// Animable payload in turn.
						for (PooledNode node = temp.pooledNode; null != node; node = node.next) {
							SceneEntity kind = node.payload;
							if (kind instanceof Animable) {
								((Animable) kind).animate(576351956);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Clears the sequenceRefs collection held by ChatChannel.
	 */
	public static void clearStaticCache(byte dummy) {
		ChatChannel.sequenceRefs.clear(16777216 | -16777216);
	}

	/**
	 * Pops a script array id and pushes its value count, which is 0 when values is null (the same
	 * op as ClientBootstrap.getArrayLength).
	 */
	static void opArrayLength(ScriptContext context, int dummy) {
		// The array id comes from the int stack and is looked up in CallbackTask.arrayDefinitions.
		// The count is written back to the int stack.
		ArrayDefinition arrType = CallbackTask.arrayDefinitions.lookup(
				context.intStack[(context.intStackSize -= 1577301031) * 2028895127], 1617531680
		);
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = (arrType.values == null ? 0
				: arrType.values.length);
	}

	static final void opCallScript(ScriptContext context, int dummy) {
		// useAltFrame chooses whether the component and panel come from the secondary or the primary frame.
		Frame currentFrame = context.useSecondaryFrame ? context.secondaryFrame : context.primaryFrame;
		// The chosen frame's component and panel are passed with the context to
		// executeSetSceneFocus.
		ObjectDefinition3.executeSetSceneFocus(
				currentFrame.component,
				currentFrame.panel,
				context, -1914064831
		);
	}

	static final void opGetParam(ScriptContext context, int dummy) {
		// Two adjacent int stack entries are read: the object id from the lower one and the param
		// id from the one above it.
		context.intStackSize -= -1140365234;
		int id = context.intStack[2028895127 * context.intStackSize];
		int param = context.intStack[context.intStackSize * 2028895127 + 1];
		ParamDefinition def = LoaderRegistry.definitionLoader5.get(param, (byte) -105);
		// The param definition decides the result type. String params push a string onto the
		// object stack using the definition's default string, and other params push an int.
		if (def.isString(1772531640)) {
			context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] = PlaybackStatus.objectLoader.get(id, 264069919).getStringParamWithSlot(param, def.defaultString, 693580543);
		} else {
			context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = PlaybackStatus.objectLoader.get(id, 908497796).getIntParam(param, -162093731 * def.defaultInt, 91696599);
		}
	}

	/**
	 * Moves the int stack size back without reading the value, which discards the top entry.
	 */
	static final void opDiscardInt(ScriptContext context, int dummy) {
		context.intStackSize -= 1577301031;
	}

	public static long toEpochMillis(int second, int minute, int hour, int day, int month, int year, int dummy) {
		// clear() resets every calendar field, including milliseconds, so the result has a zero
		// millisecond part. The month goes straight to Calendar.set, which counts months from 0.
		CalendarHolder.calendar.clear();
		CalendarHolder.calendar.set(year, month, day, hour, minute, second);
		return CalendarHolder.calendar.getTime().getTime();
	}

	/**
	 * Refreshes script state first, then reads the boost definition's type. Type 0 returns before
	 * any variable is read.
	 */
	static final void applyStatBoost(int boostId, byte dummy) {
		ClientScriptHelper.update(-1107203062);
		int op = ((BoostDefinition) VarLoaderHolder.loaderB.
				lookup(boostId, 968273045)).type * -477326913;
		if (op == 0) {
			return;
		}
		// The boost value comes from clientVarp for the same definition that supplied the type.
		int boost = ScriptTables.clientVarp.getType(
				VarLoaderHolder.loaderB.lookup(boostId, 1278615221),
				(byte) 74
		);
		// Only types 5 and 6 change client state, setting modeFlag and labelMode respectively. Any
		// other non-zero type reads the value and changes nothing.
		if (5 == op) {
			client.modeFlag = boost * -487428501;
		}
		if (op == 6) {
			client.labelMode = boost * 582461403;
		}
	}

	static final void opSelectString(ScriptContext context, byte dummy) {
		// Two strings are taken from the object stack: a from the lower slot and b from the slot
		// above it.
		context.objectStackSize -= -688286802;
		String a = (String) context.objectStack[-443336217 * context.objectStackSize];
		String b = (String) context.objectStack[1 + -443336217 * context.objectStackSize];
		// Only an int of exactly 1 selects a. Any other value, including 0 or 2, pushes b.
		if (context.intStack[(context.intStackSize -= 1577301031) * 2028895127] == 1) {
			context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] = a;
		} else {
			context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] = b;
		}
	}
}
