/**
 * Holds one requirement definition decoded from an opcode stream and tests a value source against
 * it. The three decode loops read opcodes until 0 and pass each one to readFieldIndexed, which
 * fills the threshold arrays, the scalar fields and a keyed param table. The check methods look
 * values up by casting the state to TextureSource or StatSource and compare them with the stored
 * thresholds. Sub-requirements are fetched by id from requirementGroup and tested with their
 * two-argument meetsAnyRange. Static helpers read and write a ScriptContext int stack or take
 * buffers from a pool.
 */
public class RequirementDefinition {

	/**
	 * Supplies sub-requirement definitions by id and the sumCountMatching total used by the
	 * minTotal checks. Nothing here assigns it, so it must be set before those checks run, or they
	 * throw NullPointerException.
	 */
	FileGroup requirementGroup;

	/**
	 * Opcode 15 stores the read byte multiplied by one constant. Every check multiplies it by
	 * 1064293949 before comparing it with sumCountMatching.
	 */
	public int minTotal;

	/**
	 * Defaults to 0 and is set only by opcode 7, from a readCount value multiplied by a constant.
	 */
	public int priority = 0;

	/**
	 * Set by opcode 6. replaceTopWithScriptValue reads it back with its own multiplier applied.
	 */
	public int scriptValue = 0;

	/**
	 * Filled by opcode 10 with one readInt value per entry. A later opcode 10 replaces the whole
	 * array.
	 */
	int[] extras;

	/**
	 * Opcode 8 sets this to true and carries no payload, so nothing can clear it once it is set.
	 */
	public boolean flagged;

	/**
	 * Each row is {id, lower threshold, upper threshold} from opcode 3. The min-range checks
	 * compare against column 1 and the max-range checks against column 2.
	 */
	int[][] spriteRequirements;

	/**
	 * Has the same three-column layout as spriteRequirements, but comes from opcode 4 and is read
	 * through getTextureRange and getKind.
	 */
	int[][] textureRequirements;

	/**
	 * Holds {tag, minimum} pairs from opcode 14. A pair passes when getTagValueRange(tag) is at
	 * least the minimum, and there is no upper bound.
	 */
	public int[][] statRequirements;

	/**
	 * Inclusive lower bounds parallel to spriteIndices. Opcode 18 allocates both with the same
	 * count, so index i matches in each array.
	 */
	int[] minSprite;

	/**
	 * Inclusive upper bounds parallel to spriteIndices, allocated by opcode 18 together with
	 * minSprite.
	 */
	int[] maxSprite;

	/**
	 * Names parallel to spriteIndices, read with readStringAlt. No check reads them.
	 */
	public String[] spriteNames;

	/**
	 * Inclusive lower bounds parallel to statIndices, allocated by opcode 19.
	 */
	int[] minStat;

	/**
	 * Inclusive upper bounds parallel to statIndices, allocated by opcode 19.
	 */
	int[] maxStat;

	public String[] statNames;

	/**
	 * These ids are resolved through TextureSource.getTextureRange and getKind, not through
	 * StatSource.
	 */
	public int[] statIndices;

	/**
	 * Set by opcode 1. The display-name methods copy it into displayName when no opcode 2 was
	 * decoded.
	 */
	public String baseName;

	public String displayName;

	/**
	 * These ids are resolved through getSpriteSized with VarType.DEFAULT_TYPE and then read with
	 * getType.
	 */
	public int[] spriteIndices;

	/**
	 * Opcode 13 reads each id with readByte. Each one is looked up in requirementGroup and must
	 * pass that definition's two-argument meetsAnyRange.
	 */
	public int[] subRequirementIds;

	/**
	 * Stays null until opcode 249 is decoded. Every param getter returns its default while it is
	 * null.
	 */
	NodeHashTable nodeTable;

	/**
	 * The constructor gives this a fixed non-zero start value. Opcode 17 replaces it with a
	 * readShort value multiplied by a constant.
	 */
	public int mode;

	/**
	 * Set by opcode 9 from a readCount value multiplied by a constant.
	 */
	public int weight;

	RequirementDefinition() {
		// Starts false because only opcode 8 sets it.
		this.flagged = false;
		this.mode = -1173554603;
	}

	void initDisplayName(int dummy) {
		// Keeps an existing displayName. If neither opcode 1 nor opcode 2 was decoded, it stays
		// null. Call this after decoding finishes, because opcode 2 alone sets displayName during
		// decoding.
		if (null == displayName) {
			displayName = baseName;
		}
	}

	public boolean meetsAnyRangeAlt(ValueSource state) {
		// Returns true as soon as any one row reaches its column-1 threshold, and sprite rows are
		// tried before texture rows. For example, row {5, 10, 20} with value 12 passes because 12
		// >= 10. It returns false when both arrays are null or empty.
		if (spriteRequirements != null) {
			for (int i = 0; i < spriteRequirements.length; i++) {
				ModelRef2 ref = ((TextureSource) state).getSpriteSized(VarType.DEFAULT_TYPE, spriteRequirements[i][0], 1599214059);
				if (state.getType(ref, (byte) 85) >= spriteRequirements[i][1]) {
					return true;
				}
			}
		}
		if (textureRequirements != null) {
			for (int i = 0; i < textureRequirements.length; i++) {
				ModelRef ref = ((TextureSource) state).getTextureRange(textureRequirements[i][0], 948998396);
				if (state.getKind(ref, (byte) 71) >= textureRequirements[i][1]) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean meetsAnyMinRangeA(ValueSource state, byte dummy) {
		// Applies the same column-1 test as meetsAnyRangeAlt, so any row whose value is at least
		// its lower threshold is enough.
		if (spriteRequirements != null) {
			for (int i = 0; i < spriteRequirements.length; i++) {
				ModelRef2 ref = ((TextureSource) state).getSpriteSized(VarType.DEFAULT_TYPE, spriteRequirements[i][0], 1599214059);
				if (state.getType(ref, (byte) 43) >= spriteRequirements[i][1]) {
					return true;
				}
			}
		}
		if (textureRequirements != null) {
			for (int i = 0; i < textureRequirements.length; i++) {
				ModelRef ref = ((TextureSource) state).getTextureRange(textureRequirements[i][0], 1259040070);
				if (state.getKind(ref, (byte) -28) >= textureRequirements[i][1]) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean meetsAnyMaxRange(ValueSource state) {
		// Compares against column 2 instead. For row {5, 10, 20}, a value of 12 fails (12 < 20)
		// and the loop moves on, while 20 or more passes.
		if (spriteRequirements != null) {
			for (int i = 0; i < spriteRequirements.length; i++) {
				ModelRef2 ref = ((TextureSource) state).getSpriteSized(VarType.DEFAULT_TYPE, spriteRequirements[i][0], 1599214059);
				if (state.getType(ref, (byte) 34) >= spriteRequirements[i][2]) {
					return true;
				}
			}
		}
		if (null != textureRequirements) {
			for (int i = 0; i < textureRequirements.length; i++) {
				ModelRef ref = ((TextureSource) state).getTextureRange(textureRequirements[i][0], -489291566);
				if (state.getKind(ref, (byte) -59) >= textureRequirements[i][2]) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean meetsAnyRange(ValueSource state, int dummy) {
		// Uses the column-2 test. Every sub-requirement check in this class calls this overload,
		// so changing it changes meetsAllConditions and each meetsSubRequirement variant.
		if (spriteRequirements != null) {
			for (int i = 0; i < spriteRequirements.length; i++) {
				ModelRef2 ref = ((TextureSource) state).getSpriteSized(VarType.DEFAULT_TYPE, spriteRequirements[i][0], 1599214059);
				if (state.getType(ref, (byte) 77) >= spriteRequirements[i][2]) {
					return true;
				}
			}
		}
		if (null != textureRequirements) {
			for (int i = 0; i < textureRequirements.length; i++) {
				ModelRef ref = ((TextureSource) state).getTextureRange(textureRequirements[i][0], 1924825060);
				if (state.getKind(ref, (byte) -68) >= textureRequirements[i][2]) {
					return true;
				}
			}
		}

		return false;
	}

	public boolean meetsAnyMinRangeB(ValueSource state, int dummy) {
		// Applies the same column-1 test as meetsAnyRangeAlt and meetsAnyMinRangeA.
		if (spriteRequirements != null) {
			for (int i = 0; i < spriteRequirements.length; i++) {
				ModelRef2 ref = ((TextureSource) state).getSpriteSized(VarType.DEFAULT_TYPE, spriteRequirements[i][0], 1599214059);
				if (state.getType(ref, (byte) 76) >= spriteRequirements[i][1]) {
					return true;
				}
			}
		}

		if (textureRequirements != null) {
			for (int i = 0; i < textureRequirements.length; i++) {
				ModelRef ref = ((TextureSource) state).getTextureRange(textureRequirements[i][0], 397869063);
				if (state.getKind(ref, (byte) 27) >= textureRequirements[i][1]) {
					return true;
				}
			}
		}

		return false;
	}

	public boolean meetsAllConditionsAlt(ValueSource state) {
		// The five groups are ANDed in a fixed order, and the first failure returns false. A null
		// array skips its group. The state must be castable to StatSource and TextureSource
		// whenever the matching arrays exist, or a ClassCastException is thrown.
		if (requirementGroup.sumCountMatching(state, 1234438930) < minTotal * 1064293949) {
			return false;
		}

		if (null != statRequirements) {
			// Every pair must pass, which differs from the any-row rule of meetsAnyRange.
			for (int i = 0; i < statRequirements.length; i++) {
				if (((StatSource) state).getTagValueRange(statRequirements[i][0], -1996458262) < statRequirements[i][1]) {
					return false;
				}
			}
		}

		if (null != subRequirementIds) {
			// Each listed definition must pass its own two-argument meetsAnyRange, so one failing
			// id rejects the whole requirement.
			for (int i = 0; i < subRequirementIds.length; i++) {
				RequirementDefinition req = requirementGroup.getFile(subRequirementIds[i], 2051568903);
				if (!req.meetsAnyRange(state, -2097075480)) {
					return false;
				}
			}
		}

		if (null != spriteIndices) {
			// The bounds are inclusive. With min 3 and max 7, a value of 7 passes and 8 fails.
			// minSprite[i] and maxSprite[i] rely on opcode 18 having allocated all three arrays
			// with the same count.
			for (int i = 0; i < spriteIndices.length; i++) {
				ModelRef2 ref = ((TextureSource) state).getSpriteSized(VarType.DEFAULT_TYPE, spriteIndices[i], 1599214059);
				int x = state.getType(ref, (byte) 55);
				if (x < minSprite[i] || x > maxSprite[i]) {
					return false;
				}
			}
		}

		if (null != statIndices) {
			// Checks each statIndices entry against its inclusive minStat and maxStat bounds.
			for (int i = 0; i < statIndices.length; i++) {
				ModelRef ref = ((TextureSource) state).getTextureRange(statIndices[i], 1571885418);
				int y = state.getKind(ref, (byte) 39);
				if (y < minStat[i] || y > maxStat[i]) {
					return false;
				}
			}
		}

		return true;
	}

	public boolean meetsAllConditions(ValueSource state, byte dummy) {
		// Runs the same sequence of checks as meetsAllConditionsAlt, with the same short-circuit
		// order.
		if (requirementGroup.sumCountMatching(state, -1443488415) < minTotal * 1064293949) {
			return false;
		}

		if (null != statRequirements) {
			for (int i = 0; i < statRequirements.length; i++) {
				if (((StatSource) state).getTagValueRange(statRequirements[i][0], -1996458262) < statRequirements[i][1]) {
					return false;
				}
			}
		}

		if (null != subRequirementIds) {
			for (int i = 0; i < subRequirementIds.length; i++) {
				RequirementDefinition req = requirementGroup.getFile(subRequirementIds[i], -318396922);
				if (!req.meetsAnyRange(state, -1975565184)) {
					return false;
				}
			}
		}

		if (null != spriteIndices) {
			for (int i = 0; i < spriteIndices.length; i++) {
				ModelRef2 ref = ((TextureSource) state).getSpriteSized(VarType.DEFAULT_TYPE, spriteIndices[i], 1599214059);
				int x = state.getType(ref, (byte) 90);
				if (x < minSprite[i] || x > maxSprite[i]) {
					return false;
				}
			}
		}

		if (null != statIndices) {
			for (int i = 0; i < statIndices.length; i++) {
				ModelRef ref = ((TextureSource) state).getTextureRange(statIndices[i], 866283230);
				int y = state.getKind(ref, (byte) -44);
				if (y < minStat[i] || y > maxStat[i]) {
					return false;
				}
			}
		}

		return true;
	}

	void readAllOpcodes(PacketBuffer buffer, int dummy) {
		// Reads opcodes until it sees 0. An opcode that readFieldIndexed does not handle, such as
		// 11 or 16, reads no payload, so the byte that follows is taken as the next opcode.
		for (;;) {
			int opcode = buffer.readCount(-1130636365);
			if (0 == opcode) {
				return;
			}
			readFieldIndexed(buffer, opcode, -1835208396);
		}
	}

	void readField(PacketBuffer buffer, int opcode) {
		// Decodes opcodes with the same layout as readFieldIndexed. The decode loops call
		// readFieldIndexed, not this method.
		if (1 == opcode) {
			baseName = buffer.readString(-2102539804);
		} else if (opcode == 2) {
			displayName = buffer.readString(-1981091188);
		} else if (3 == opcode) {
			// Each of the count rows is one byte id followed by two ints, and any array from an
			// earlier opcode 3 is replaced.
			int count = buffer.readCount(-1130636365);
			spriteRequirements = new int[count][3];
			for (int i = 0; i < count; i++) {
				spriteRequirements[i][0] = buffer.readByte((byte) -122);
				spriteRequirements[i][1] = buffer.readInt(1097722201);
				spriteRequirements[i][2] = buffer.readInt(1097722201);
			}
		} else if (4 == opcode) {
			int count = buffer.readCount(-1130636365);
			textureRequirements = new int[count][3];
			for (int i = 0; i < count; i++) {
				textureRequirements[i][0] = buffer.readByte((byte) -43);
				textureRequirements[i][1] = buffer.readInt(1097722201);
				textureRequirements[i][2] = buffer.readInt(1097722201);
			}
		} else if (opcode == 5) {
			// The byte is read and dropped, which keeps the stream aligned for the next opcode.
			buffer.readByte((byte) -67);
		} else if (opcode == 6) {
			scriptValue = buffer.readCount(-1130636365) * -1985328855;
		} else if (7 == opcode) {
			priority = buffer.readCount(-1130636365) * 1986851731;
		} else if (opcode == 8) {
			flagged = true;
		} else if (opcode == 9) {
			weight = buffer.readCount(-1130636365) * -94862687;
		} else if (opcode == 10) {
			int count = buffer.readCount(-1130636365);
			extras = new int[count];
			for (int i = 0; i < count; i++) {
				extras[i] = buffer.readInt(1097722201);
			}
		} else if (opcode == 12) {
			// The int is read and dropped so the next opcode starts in the right place.
			buffer.readInt(1097722201);
		} else if (13 == opcode) {
			int count = buffer.readCount(-1130636365);
			subRequirementIds = new int[count];
			for (int i = 0; i < count; i++) {
				subRequirementIds[i] = buffer.readByte((byte) -75);
			}
		} else if (14 == opcode) {
			int count = buffer.readCount(-1130636365);
			statRequirements = new int[count][2];
			for (int i = 0; i < count; i++) {
				statRequirements[i][0] = buffer.readCount(-1130636365);
				statRequirements[i][1] = buffer.readCount(-1130636365);
			}
		} else if (opcode == 15) {
			minTotal = buffer.readByte((byte) -21) * -1510674155;
		} else if (17 == opcode) {
			mode = (buffer.readShort(-1694056564) * 1173554603);
		} else if (18 == opcode) {
			// All four arrays are created at the same length so that index i describes one entry
			// in each.
			int count = buffer.readCount(-1130636365);
			spriteIndices = new int[count];
			minSprite = new int[count];
			maxSprite = new int[count];
			spriteNames = new String[count];
			for (int i = 0; i < count; i++) {
				spriteIndices[i] = buffer.readInt(1097722201);
				minSprite[i] = buffer.readInt(1097722201);
				maxSprite[i] = buffer.readInt(1097722201);
				spriteNames[i] = buffer.readStringAlt(-1798081195);
			}
		} else if (opcode == 19) {
			int count = buffer.readCount(-1130636365);
			statIndices = new int[count];
			minStat = new int[count];
			maxStat = new int[count];
			statNames = new String[count];
			for (int i = 0; i < count; i++) {
				statIndices[i] = buffer.readInt(1097722201);
				minStat[i] = buffer.readInt(1097722201);
				maxStat[i] = buffer.readInt(1097722201);
				statNames[i] = buffer.readStringAlt(-301683957);
			}
		} else if (opcode == 249) {
			int entryCount = buffer.readCount(-1130636365);
			// The table is sized from the first 249 opcode's entry count only. A later 249 opcode
			// adds to the existing table without resizing it.
			if (nodeTable == null) {
				int bucketCount = EntryTable2.nextPowerOfTwo(entryCount, (byte) 22);
				nodeTable = new NodeHashTable(bucketCount);
			}
			for (int i = 0; i < entryCount; i++) {
				// A readCount flag of exactly 1 marks a string value, and any other flag value
				// means an int.
				boolean isString = buffer.readCount(-1130636365) == 1;
				int key = buffer.readUShort((short) 8494);
				ModelBuffer node;
				if (isString) {
					node = new StringNode(buffer.readString(-165640762));
				} else {
					node = new IntNode(buffer.readInt(1097722201));
				}
				nodeTable.putNode(node, key);
			}
		}
	}

	/**
	 * Applies the same fallback as initDisplayName: displayName is filled from baseName only when
	 * it is still null.
	 */
	void initDisplayNameFallback() {
		if (null == displayName) {
			displayName = baseName;
		}
	}

	void readFieldB(PacketBuffer buffer, int opcode) {
		// Decodes opcodes with the same layout as readFieldIndexed, and none of the decode loops
		// shown calls it.
		if (1 == opcode) {
			baseName = buffer.readString(-1405393315);
		} else if (opcode == 2) {
			displayName = buffer.readString(-1949170764);
		} else if (3 == opcode) {
			int count = buffer.readCount(-1130636365);
			spriteRequirements = new int[count][3];
			for (int i = 0; i < count; i++) {
				spriteRequirements[i][0] = buffer.readByte((byte) -12);
				spriteRequirements[i][1] = buffer.readInt(1097722201);
				spriteRequirements[i][2] = buffer.readInt(1097722201);
			}
		} else if (4 == opcode) {
			int count = buffer.readCount(-1130636365);
			textureRequirements = new int[count][3];
			for (int i = 0; i < count; i++) {
				textureRequirements[i][0] = buffer.readByte((byte) -128);
				textureRequirements[i][1] = buffer.readInt(1097722201);
				textureRequirements[i][2] = buffer.readInt(1097722201);
			}
		} else if (opcode == 5) {
			// Discards the opcode 5 byte so the stream stays aligned.
			buffer.readByte((byte) -47);
		} else if (opcode == 6) {
			scriptValue = buffer.readCount(-1130636365) * -1985328855;
		} else if (7 == opcode) {
			priority = buffer.readCount(-1130636365) * 1986851731;
		} else if (opcode == 8) {
			flagged = true;
		} else if (opcode == 9) {
			weight = buffer.readCount(-1130636365) * -94862687;
		} else if (opcode == 10) {
			int count = buffer.readCount(-1130636365);
			extras = new int[count];
			for (int i = 0; i < count; i++) {
				extras[i] = buffer.readInt(1097722201);
			}
		} else if (opcode == 12) {
			buffer.readInt(1097722201);
		} else if (13 == opcode) {
			int count = buffer.readCount(-1130636365);
			subRequirementIds = new int[count];
			for (int i = 0; i < count; i++) {
				subRequirementIds[i] = buffer.readByte((byte) -58);
			}
		} else if (14 == opcode) {
			int count = buffer.readCount(-1130636365);
			statRequirements = new int[count][2];
			for (int i = 0; i < count; i++) {
				statRequirements[i][0] = buffer.readCount(-1130636365);
				statRequirements[i][1] = buffer.readCount(-1130636365);
			}
		} else if (opcode == 15) {
			minTotal = buffer.readByte((byte) -13) * -1510674155;
		} else if (17 == opcode) {
			mode = (buffer.readShort(21059014) * 1173554603);
		} else if (18 == opcode) {
			int count = buffer.readCount(-1130636365);
			spriteIndices = new int[count];
			minSprite = new int[count];
			maxSprite = new int[count];
			spriteNames = new String[count];
			for (int i = 0; i < count; i++) {
				spriteIndices[i] = buffer.readInt(1097722201);
				minSprite[i] = buffer.readInt(1097722201);
				maxSprite[i] = buffer.readInt(1097722201);
				spriteNames[i] = buffer.readStringAlt(685119179);
			}
		} else if (opcode == 19) {
			int count = buffer.readCount(-1130636365);
			statIndices = new int[count];
			minStat = new int[count];
			maxStat = new int[count];
			statNames = new String[count];
			for (int i = 0; i < count; i++) {
				statIndices[i] = buffer.readInt(1097722201);
				minStat[i] = buffer.readInt(1097722201);
				maxStat[i] = buffer.readInt(1097722201);
				statNames[i] = buffer.readStringAlt(-852884449);
			}
		} else if (opcode == 249) {
			int entryCount = buffer.readCount(-1130636365);
			// A second 249 opcode reuses the table built by the first one.
			if (nodeTable == null) {
				int bucketCount = EntryTable2.nextPowerOfTwo(entryCount, (byte) 48);
				nodeTable = new NodeHashTable(bucketCount);
			}
			for (int i = 0; i < entryCount; i++) {
				boolean isString = buffer.readCount(-1130636365) == 1;
				int key = buffer.readUShort((short) 13504);
				ModelBuffer node;
				if (isString) {
					node = new StringNode(buffer.readString(-1577305040));
				} else {
					node = new IntNode(buffer.readInt(1097722201));
				}
				nodeTable.putNode(node, key);
			}
		}
	}

	public int readParamInt(int id, int defaultValue) {
		// Returns the default when there is no table or no entry for the id. An entry that was
		// decoded as a string makes the IntNode cast throw ClassCastException. A found value is
		// returned multiplied by -1022666323.
		if (null == nodeTable) {
			return defaultValue;
		}
		IntNode intValueNode = (IntNode) nodeTable.findNode(id);
		if (intValueNode == null) {
			return defaultValue;
		}
		return intValueNode.value * -1022666323;
	}

	public boolean meetsSubRequirement(ValueSource state, int index) {
		// A null array, a negative index or an index past the end returns false instead of
		// throwing. For example, with two ids, index 2 returns false.
		if (null == subRequirementIds || index < 0 || index >= subRequirementIds.length) {
			return false;
		}
		// Uses the column-2 test of the referenced definition through the two-argument
		// meetsAnyRange.
		RequirementDefinition requirement = requirementGroup.getFile(subRequirementIds[index], -1494709472);
		if (!requirement.meetsAnyRange(state, -2085938251)) {
			return false;
		}
		return true;
	}

	void readOpcodeLoop(PacketBuffer buffer) {
		// Uses the same 0-terminated loop as readAllOpcodes and also dispatches to
		// readFieldIndexed.
		for (;;) {
			int opcode = buffer.readCount(-1130636365);
			if (0 == opcode) {
				return;
			}
			readFieldIndexed(buffer, opcode, -1835208396);
		}
	}

	void readFieldB2(PacketBuffer buffer, int opcode) {
		// Decodes opcodes with the same layout as readFieldIndexed.
		if (1 == opcode) {
			baseName = buffer.readString(-1181861047);
		} else if (opcode == 2) {
			displayName = buffer.readString(-1557376629);
		} else if (3 == opcode) {
			int count = buffer.readCount(-1130636365);
			spriteRequirements = new int[count][3];
			for (int i = 0; i < count; i++) {
				spriteRequirements[i][0] = buffer.readByte((byte) -1);
				spriteRequirements[i][1] = buffer.readInt(1097722201);
				spriteRequirements[i][2] = buffer.readInt(1097722201);
			}

		} else if (4 == opcode) {
			int count = buffer.readCount(-1130636365);
			textureRequirements = new int[count][3];
			for (int i = 0; i < count; i++) {
				textureRequirements[i][0] = buffer.readByte((byte) -61);
				textureRequirements[i][1] = buffer.readInt(1097722201);
				textureRequirements[i][2] = buffer.readInt(1097722201);
			}
		} else if (opcode == 5) {
			buffer.readByte((byte) -9);
		} else if (opcode == 6) {
			scriptValue = buffer.readCount(-1130636365) * -1985328855;
		} else if (7 == opcode) {
			priority = buffer.readCount(-1130636365) * 1986851731;
		} else if (opcode == 8) {
			flagged = true;
		} else if (opcode == 9) {
			weight = buffer.readCount(-1130636365) * -94862687;
		} else if (opcode == 10) {
			int count = buffer.readCount(-1130636365);
			extras = new int[count];
			for (int i = 0; i < count; i++) {
				extras[i] = buffer.readInt(1097722201);
			}
		} else if (opcode == 12) {
			buffer.readInt(1097722201);
		} else if (13 == opcode) {
			int count = buffer.readCount(-1130636365);
			subRequirementIds = new int[count];
			for (int i = 0; i < count; i++) {
				subRequirementIds[i] = buffer.readByte((byte) -29);
			}
		} else if (14 == opcode) {
			int count = buffer.readCount(-1130636365);
			statRequirements = new int[count][2];
			for (int i = 0; i < count; i++) {
				statRequirements[i][0] = buffer.readCount(-1130636365);
				statRequirements[i][1] = buffer.readCount(-1130636365);
			}
		} else if (opcode == 15) {
			minTotal = buffer.readByte((byte) -6) * -1510674155;
		} else if (17 == opcode) {
			mode = (buffer.readShort(879395144) * 1173554603);
		} else if (18 == opcode) {
			int count = buffer.readCount(-1130636365);
			spriteIndices = new int[count];
			minSprite = new int[count];
			maxSprite = new int[count];
			spriteNames = new String[count];
			for (int i = 0; i < count; i++) {
				spriteIndices[i] = buffer.readInt(1097722201);
				minSprite[i] = buffer.readInt(1097722201);
				maxSprite[i] = buffer.readInt(1097722201);
				spriteNames[i] = buffer.readStringAlt(-501945247);
			}
		} else if (opcode == 19) {
			int count = buffer.readCount(-1130636365);
			statIndices = new int[count];
			minStat = new int[count];
			maxStat = new int[count];
			statNames = new String[count];
			for (int i = 0; i < count; i++) {
				statIndices[i] = buffer.readInt(1097722201);
				minStat[i] = buffer.readInt(1097722201);
				maxStat[i] = buffer.readInt(1097722201);
				statNames[i] = buffer.readStringAlt(-727320700);
			}
		} else if (opcode == 249) {
			int entryCount = buffer.readCount(-1130636365);
			// The table is created only once, sized from the first entry count.
			if (nodeTable == null) {
				int bucketCount = EntryTable2.nextPowerOfTwo(entryCount, (byte) 38);
				nodeTable = new NodeHashTable(bucketCount);
			}

			for (int i = 0; i < entryCount; i++) {
				boolean isString = buffer.readCount(-1130636365) == 1;
				int key = buffer.readUShort((short) 25717);
				ModelBuffer node;
				if (isString) {
					node = new StringNode(buffer.readString(1527585429));
				} else {
					node = new IntNode(buffer.readInt(1097722201));
				}

				nodeTable.putNode(node, key);
			}
		}
	}

	public boolean meetsSubRequirementAt(ValueSource state, int index, int dummy) {
		// Bounds-checks the index and then applies the referenced definition's column-2 test, the
		// same as meetsSubRequirement.
		if (null == subRequirementIds || index < 0 || index >= subRequirementIds.length) {
			return false;
		}
		RequirementDefinition requirement = requirementGroup.getFile(subRequirementIds[index], 951633723);
		if (!requirement.meetsAnyRange(state, -1941783449)) {
			return false;
		}
		return true;
	}

	public boolean meetsValueAt(ValueSource state, int index, int dummy) {
		// Tests only entry index of statIndices against its inclusive bounds, after rejecting a
		// null array or an index out of range.
		if (null == statIndices || index < 0 || index >= statIndices.length) {
			return false;
		}
		ModelRef ref = ((TextureSource) state).getTextureRange(statIndices[index], -417000706);
		int y = state.getKind(ref, (byte) 98);
		if (y < minStat[index] || y > maxStat[index]) {
			return false;
		}
		return true;
	}

	public boolean meetsStatAt(ValueSource state, int index, int dummy) {
		// Tests only spriteIndices[index], with inclusive bounds. A value equal to
		// maxSprite[index] passes.
		if (null == spriteIndices || index < 0 || index >= spriteIndices.length) {
			return false;
		}
		ModelRef2 ref = ((TextureSource) state).getSpriteSized(VarType.DEFAULT_TYPE, spriteIndices[index], 1599214059);
		int x = state.getType(ref, (byte) 119);
		if (x < minSprite[index] || x > maxSprite[index]) {
			return false;
		}
		return true;
	}

	public boolean meetsPairAt(ValueSource state, int index, int dummy) {
		// Tests one pair. The tag's value must be at least the minimum, and there is no upper
		// limit.
		if (null == statRequirements || index < 0 || index >= statRequirements.length) {
			return false;
		}
		if (((StatSource) state).getTagValueRange(statRequirements[index][0], -1996458262) < statRequirements[index][1]) {
			return false;
		}
		return true;
	}

	// Index checks under the names the script handlers use: range at spriteIndices[index], pair at statRequirements[index].
	public boolean meetsAnyRange(ValueSource state, int index, int dummy) {
		// Although it shares its name with the two-argument meetsAnyRange, this overload checks a
		// single entry, and the sub-requirement checks never call it.
		return meetsStatAt(state, index, dummy);
	}

	public boolean meetsEntryAt(ValueSource state, int index, int dummy) {
		// Passes index straight through, so the out-of-range rules of meetsPairAt apply.
		return meetsPairAt(state, index, dummy);
	}

	public boolean meetsStatAtAlt(ValueSource state, int index) {
		// Performs the same single-entry sprite range check as meetsStatAt.
		if (null == spriteIndices || index < 0 || index >= spriteIndices.length) {
			return false;
		}
		ModelRef2 ref = ((TextureSource) state).getSpriteSized(VarType.DEFAULT_TYPE, spriteIndices[index], 1599214059);
		int x = state.getType(ref, (byte) 40);
		if (x < minSprite[index] || x > maxSprite[index]) {
			return false;
		}
		return true;
	}

	public boolean meetsSubRequirementB(ValueSource state, int index) {
		// Performs the same bounds check and delegation as meetsSubRequirement.
		if (null == subRequirementIds || index < 0 || index >= subRequirementIds.length) {
			return false;
		}
		RequirementDefinition requirement = requirementGroup.getFile(subRequirementIds[index], -1729758281);
		if (!requirement.meetsAnyRange(state, -1912991683)) {
			return false;
		}
		return true;
	}

	public boolean meetsMinTotal(ValueSource state, int dummy) {
		// Runs only the first group of meetsAllConditions. If minTotal yields 3 after its
		// multiplier and sumCountMatching returns 2, the check fails.
		if (requirementGroup.sumCountMatching(state, -62522824) < minTotal * 1064293949) {
			return false;
		}
		return true;
	}

	public boolean meetsMinTotalAlt(ValueSource state) {
		// Applies the same single comparison as meetsMinTotal.
		if (requirementGroup.sumCountMatching(state, 670887735) < minTotal * 1064293949) {
			return false;
		}
		return true;
	}

	public boolean meetsPairAtAlt(ValueSource state, int index) {
		// Performs the same single-pair check as meetsPairAt.
		if (null == statRequirements || index < 0 || index >= statRequirements.length) {
			return false;
		}
		if (((StatSource) state).getTagValueRange(statRequirements[index][0], -1996458262) < statRequirements[index][1]) {
			return false;
		}
		return true;
	}

	public boolean meetsSubRequirementAt(ValueSource state, int index) {
		// Performs the same bounds check and delegation as meetsSubRequirement.
		if (null == subRequirementIds || index < 0 || index >= subRequirementIds.length) {
			return false;
		}
		RequirementDefinition requirement = requirementGroup.getFile(subRequirementIds[index], -1474643955);
		if (!requirement.meetsAnyRange(state, -2141304200)) {
			return false;
		}
		return true;
	}

	public boolean meetsValueRangeAt(ValueSource state, int index) {
		// Performs the same single-entry inclusive check on statIndices as meetsValueAt.
		if (null == statIndices || index < 0 || index >= statIndices.length) {
			return false;
		}
		ModelRef ref = ((TextureSource) state).getTextureRange(statIndices[index], -901710916);
		int y = state.getKind(ref, (byte) 57);
		if (y < minStat[index] || y > maxStat[index]) {
			return false;
		}
		return true;
	}

	public boolean meetsValueAtAlt(ValueSource state, int index) {
		// Performs the same single-entry inclusive check as meetsValueAt.
		if (null == statIndices || index < 0 || index >= statIndices.length) {
			return false;
		}
		ModelRef ref = ((TextureSource) state).getTextureRange(statIndices[index], -1598985773);
		int y = state.getKind(ref, (byte) -27);
		if (y < minStat[index] || y > maxStat[index]) {
			return false;
		}
		return true;
	}

	void resetDisplayName() {
		// Despite its name, this never clears displayName. It only fills it from baseName when it
		// is null.
		if (null == displayName) {
			displayName = baseName;
		}
	}

	void decodeOpcodes(PacketBuffer buffer) {
		// Uses the third copy of the 0-terminated decode loop, which feeds readFieldIndexed.
		for (;;) {
			int opcode = buffer.readCount(-1130636365);
			if (0 == opcode) {
				return;
			}
			readFieldIndexed(buffer, opcode, -1835208396);
		}
	}

	// Decodes a single opcode; 249 carries a table of int or string params keyed by id.
	void readFieldIndexed(PacketBuffer buffer, int opcode, int dummy) {
		// Opcodes 1 and 2 each read one string with readString.
		if (1 == opcode) {
			baseName = buffer.readString(-2088733485);
		} else if (opcode == 2) {
			displayName = buffer.readString(-1905864731);
		} else if (3 == opcode) {
			// Reads the row count, then for each row one readByte id and two readInt thresholds.
			int count = buffer.readCount(-1130636365);
			spriteRequirements = new int[count][3];
			for (int i = 0; i < count; i++) {
				spriteRequirements[i][0] = buffer.readByte((byte) -111);
				spriteRequirements[i][1] = buffer.readInt(1097722201);
				spriteRequirements[i][2] = buffer.readInt(1097722201);
			}
		} else if (4 == opcode) {
			int count = buffer.readCount(-1130636365);
			textureRequirements = new int[count][3];
			for (int i = 0; i < count; i++) {
				textureRequirements[i][0] = buffer.readByte((byte) -15);
				textureRequirements[i][1] = buffer.readInt(1097722201);
				textureRequirements[i][2] = buffer.readInt(1097722201);
			}
		} else if (opcode == 5) {
			// The opcode 5 payload is one byte that is read and discarded.
			buffer.readByte((byte) -101);
		} else if (opcode == 6) {
			scriptValue = buffer.readCount(-1130636365) * -1985328855;
		} else if (7 == opcode) {
			priority = buffer.readCount(-1130636365) * 1986851731;
		} else if (opcode == 8) {
			// Opcode 8 has no payload, so the next opcode starts immediately.
			flagged = true;
		} else if (opcode == 9) {
			weight = buffer.readCount(-1130636365) * -94862687;
		} else if (opcode == 10) {
			int count = buffer.readCount(-1130636365);
			extras = new int[count];
			for (int i = 0; i < count; i++) {
				extras[i] = buffer.readInt(1097722201);
			}
		} else if (opcode == 12) {
			// The opcode 12 payload is one int that is read and discarded.
			buffer.readInt(1097722201);
		} else if (13 == opcode) {
			int count = buffer.readCount(-1130636365);
			subRequirementIds = new int[count];
			for (int i = 0; i < count; i++) {
				// Each sub-requirement id is read with readByte, like the ids in opcodes 3 and 4.
				subRequirementIds[i] = buffer.readByte((byte) -46);
			}
		} else if (14 == opcode) {
			int count = buffer.readCount(-1130636365);
			statRequirements = new int[count][2];
			for (int i = 0; i < count; i++) {
				// Both the tag and its minimum are read with readCount, unlike the readInt
				// thresholds used by the other opcodes.
				statRequirements[i][0] = buffer.readCount(-1130636365);
				statRequirements[i][1] = buffer.readCount(-1130636365);
			}
		} else if (opcode == 15) {
			minTotal = buffer.readByte((byte) -76) * -1510674155;
		} else if (17 == opcode) {
			mode = (buffer.readShort(-936459864) * 1173554603);
		} else if (18 == opcode) {
			// Each entry holds an id, an inclusive minimum, an inclusive maximum and a name read
			// with readStringAlt.
			int count = buffer.readCount(-1130636365);
			spriteIndices = new int[count];
			minSprite = new int[count];
			maxSprite = new int[count];
			spriteNames = new String[count];
			for (int i = 0; i < count; i++) {
				spriteIndices[i] = buffer.readInt(1097722201);
				minSprite[i] = buffer.readInt(1097722201);
				maxSprite[i] = buffer.readInt(1097722201);
				spriteNames[i] = buffer.readStringAlt(1976485308);
			}
		} else if (opcode == 19) {
			int count = buffer.readCount(-1130636365);
			statIndices = new int[count];
			minStat = new int[count];
			maxStat = new int[count];
			statNames = new String[count];
			for (int i = 0; i < count; i++) {
				statIndices[i] = buffer.readInt(1097722201);
				minStat[i] = buffer.readInt(1097722201);
				maxStat[i] = buffer.readInt(1097722201);
				statNames[i] = buffer.readStringAlt(-1075454194);
			}
		} else if (opcode == 249) {
			int entryCount = buffer.readCount(-1130636365);
			if (nodeTable == null) {
				// Sized from this entry count only when no table exists yet.
				int bucketCount = EntryTable2.nextPowerOfTwo(entryCount, (byte) 45);
				nodeTable = new NodeHashTable(bucketCount);
			}
			for (int i = 0; i < entryCount; i++) {
				boolean isString = buffer.readCount(-1130636365) == 1;
				// Each entry is a readCount type flag, a readUShort key and then either a
				// readString or a readInt value.
				int key = buffer.readUShort((short) 1496);
				ModelBuffer node;
				if (isString) {
					node = new StringNode(buffer.readString(2052260846));
				} else {
					node = new IntNode(buffer.readInt(1097722201));
				}
				// Inserts the node under its key, so two entries with the same key both go through
				// putNode.
				nodeTable.putNode(node, key);
			}
		}
	}

	public int getParamIntDefault(int key, int defaultValue) {
		IntNode node;
		// Returns defaultValue when no opcode 249 was decoded.
		if (null == nodeTable) {
			return defaultValue;
		}
		// A string entry stored under this key makes the cast throw ClassCastException.
		node = (IntNode) nodeTable.findNode(key);
		if (node == null) {
			return defaultValue;
		}
		return node.value * -1022666323;
	}

	public int findParamInt(int key, int defaultValue) {
		IntNode node;
		// Follows the same lookup and default rules as getParamIntDefault.
		if (null == nodeTable) {
			return defaultValue;
		}
		node = (IntNode) nodeTable.findNode(key);
		if (node == null) {
			return defaultValue;
		}
		return node.value * -1022666323;
	}

	public int getParamIntValue(int key, int defaultValue, int dummy) {
		IntNode node;
		// Follows the same lookup and default rules as readParamInt.
		if (null == nodeTable) {
			return defaultValue;
		}
		node = (IntNode) nodeTable.findNode(key);
		if (node == null) {
			return defaultValue;
		}
		return node.value * -1022666323;
	}

	public String getParamString(int key, String def) {
		StringNode node;
		// Returns def when there is no table or no entry. An int entry under this key makes the
		// StringNode cast throw ClassCastException.
		if (nodeTable == null) {
			return def;
		}
		node = (StringNode) nodeTable.findNode(key);
		if (node == null) {
			return def;
		}
		return (String) node.value;
	}

	public String getParamStringAlt(int key, String def) {
		StringNode node;
		// Follows the same lookup and default rules as getParamString.
		if (nodeTable == null) {
			return def;
		}
		node = (StringNode) nodeTable.findNode(key);
		if (node == null) {
			return def;
		}
		return (String) node.value;
	}

	public String getParamStringDefault(int key, String def, int dummy) {
		StringNode node;
		// Follows the same lookup and default rules as getParamString.
		if (nodeTable == null) {
			return def;
		}
		node = (StringNode) nodeTable.findNode(key);
		if (node == null) {
			return def;
		}
		return (String) node.value;
	}

	public String getParamStringB(int key, String def) {
		StringNode node;
		// Follows the same lookup and default rules as getParamString.
		if (nodeTable == null) {
			return def;
		}
		node = (StringNode) nodeTable.findNode(key);
		if (node == null) {
			return def;
		}
		return (String) node.value;
	}

	// Pushes the id of the script state's current target component onto the int stack.
	static final void pushTargetComponentId(ScriptContext state, byte dummy) {
		// Takes the component from the secondary frame when useSecondaryFrame is set, and from the
		// primary frame otherwise.
		ComponentRef component = (state.useSecondaryFrame ? state.secondaryFrame : state.primaryFrame).component;
		// intStackSize is updated inside the index expression, so the write index is computed from
		// the updated counter.
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = component.id * 566760625;
	}

	// Reuses a pooled node when one is available, otherwise creates a new one.
	static PooledBuffer takePooledNode(short dummy) {
		// When the pool count is zero, a new buffer is allocated. Otherwise the count is lowered
		// first and the buffer at the lowered index is returned.
		if (0 == 1096922071 * PooledBuffer.poolSize) {
			return new PooledBuffer();
		}
		return PooledBuffer.POOL[(PooledBuffer.poolSize -= 930607079) * 1096922071];
	}

	static final void runComponentOp(ComponentRef component, ScriptContext state, byte dummy) {
		// Forwards the component and state to Guard.runOp with the fixed operation value 10.
		Guard.runOp(component, 10, state, -1636762512);
	}

	// Replaces the requirement id on top of the int stack with that requirement's script value.
	static void replaceTopWithScriptValue(ScriptContext state, int dummy) {
		// Reads the id from the top slot and fetches that definition from
		// FileGroupHolder.fileGroup. It then writes the definition's scriptValue, with a
		// multiplier applied, back into the same slot, leaving the stack size unchanged. For
		// example, a top value of 42 becomes definition 42's scriptValue.
		state.intStack[state.intStackSize * 2028895127 - 1] = FileGroupHolder.fileGroup.getFile(state.intStack[state.intStackSize
				* 2028895127 - 1], 1227435787).scriptValue * 1374970649;
	}
}
