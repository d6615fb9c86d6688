/**
 * Holds lighting, shadow, specular, fog and color-band settings, which the constructor fills by
 * reading one file from an ArchiveStore and decoding it as a stream of one-byte opcodes with their
 * operands, ending at opcode 0. Defaults are written first, so any setting the stream omits keeps
 * its default. decodeA, decodeC, decodeD and decodeE use the same opcode table as decodeB, which
 * the constructor calls. Most numeric settings are stored as the value read times a fixed int
 * factor. The static methods are separate helpers for ScriptContext stacks, task scheduling and a
 * locked PooledEntry pool.
 */
public class Lighting {
	
	public int lightIntensity;
	public int lightPitch;
	public int lightYaw;
	public boolean castShadows;
	public boolean receiveShadows;
	public int specularPower;
	public boolean hasSpecular;
	public int specularIntensity;
	public int ambientColor;
	public int specularColor;
	public int haloColor;
	public int lightDirectionX;
	public int lightDirectionY;
	public int lightRadius;
	public int fogEnd;
	public boolean smoothShading;
	/**
	 * Parallel to colorThresholds: slot i of both arrays is filled from the same opcode 1 pair.
	 * Every allocation replaces both arrays with the same length, and the opcode 1 loop indexes
	 * colorThresholds by colorIndices.length, so the two lengths have to stay equal.
	 */
	public int[] colorIndices;
	public int[] colorThresholds;

	/**
	 * Length the color arrays get when opcode 1 or the fallback after decoding finds them null.
	 */
	static final int CHANNEL_COUNT = 4;

	/**
	 * Bounds the inner loop of opcode 7, which writes into rows sized by ANGLE_COUNT, so it must
	 * not exceed ANGLE_COUNT.
	 */
	static final int SLOT_COUNT = 4;

	static final int ANGLE_COUNT = 4;

	static final int LEVEL_COUNT = 7;
	
	/**
	 * Set only by opcode 7 and null until then; the row count of 10 is fixed in the decoders
	 * rather than taken from a constant.
	 */
	public short[][] overlayIds;
	public short[][][] overlayTextures;
	
	public int fogStart;
	/**
	 * Runs before the constructor body. Every allocation of CHANNEL_COUNT-length color arrays sets
	 * the count back to this same value, and opcode 3 replaces it and derives the new array length
	 * from it.
	 */
	public int colorCount = 272478228;

	

	/**
	 * Decodes one opcode stream into this object, changing only the fields named by the opcodes
	 * present, plus the color arrays. Opcodes may repeat, and a later one overwrites what an
	 * earlier one set.
	 */
	void decodeA(PacketBuffer buffer) {
		int i;
		// Records whether opcode 1 supplied color pairs; while it stays false, the fallback after
		// the loop writes default bands.
		boolean flag = false;
		while (true) {
			// A value outside 0 to 19 matches no branch and reads no operands, so the next byte is
			// taken as the next opcode.
			int input = buffer.readUnsignedByte(-1130636365);
			if (input == 0) {
				break;
			} else if (input == 1) {
				flag = true;
				// Reuses arrays already sized by opcode 3 or by an earlier opcode 1. Only when
				// none exist does it allocate CHANNEL_COUNT slots, so a preceding opcode 3 decides
				// how many byte pairs are read here.
				if (colorIndices == null) {
					colorCount = 272478228;
					colorIndices = new int[CHANNEL_COUNT];
					colorThresholds = new int[CHANNEL_COUNT];
				}
				// Pairs are interleaved, an index byte and then a threshold byte per slot; four
				// slots consume eight bytes.
				for (i = 0; i < colorIndices.length;	i++) {
					colorIndices[i] = buffer.readByte((byte) 0);
					colorThresholds[i] = buffer.readByte((byte) 0);
				}
			} else if (input == 2) {
				// The multiply wraps like any Java int product, so the stored field can be
				// negative even for a positive input.
				lightIntensity = buffer.readInt(718550088) * -1787723513;
			} else if (input == 3) {
				// Replaces both arrays with fresh zero-filled ones, discarding pairs an earlier
				// opcode 1 read. For those pairs to survive, opcode 3 has to come before opcode 1
				// in the stream.
				colorCount = buffer.readUnsignedByte(-1130636365) * -1005622267;
				colorIndices = new int[-128679731 * colorCount];
				colorThresholds = new int[-128679731 * colorCount];
			} else if (input == 4) {
				// Opcodes 4, 8 and 10 take no operands and only clear flags that the constructor
				// set to true; no opcode sets them back.
				castShadows = false;
			} else if (5 == input) {
				lightPitch = buffer.readShort((short) 19121) * -332651901;
			 } else if (6 == input) {
				lightYaw = buffer.readShort((short) 12218) * -1588098579;
			} else if (input == 7) {
				// Rebuilds both overlay tables from scratch, so when opcode 7 repeats, the last
				// one wins.
				overlayIds = new short[10][ANGLE_COUNT];
				overlayTextures = new short[10][ANGLE_COUNT][];
				for (int i1 = 0; i1 < 10; i1++) {
					for (int j1 = 0; j1 < SLOT_COUNT;	j1++) {
						// 65535 marks an absent id and becomes -1. Other values are cast to short,
						// so ids from 32768 to 65534 are stored negative; for example, 40000
						// becomes -25536.
						int l1 = buffer.readUnsignedShort((byte) -120);
						if (65535 == l1) {
							l1 = -1;
						}
						overlayIds[i1][j1] = (short) l1;
						// Count of texture ids that follow for this slot; a count of 0 leaves an
						// empty but non-null array.
						int i2 = buffer.readUnsignedShort((byte) -99);
						overlayTextures[i1][j1] = new short[i2];
						for (int i3 = 0; i3 < i2; i3++) {
							int k3 = buffer.readUnsignedShort((byte) -122);
							if (65535 == k3) {
								k3 = -1;
							}
							overlayTextures[i1][j1][i3] = (short) k3;
						}
					}
				}
			} else if (8 == input) {
				receiveShadows = false;
			} else if (9 == input) {
				specularPower = buffer.readUnsignedByte(-1130636365) * -1507296735;
			} else if (input == 10) {
				hasSpecular = false;
			} else if (11 == input) {
				specularIntensity = buffer.readUnsignedByte(-1130636365) * -1871939987;
			} else if (input == 12) {
				// X is read before Y, each from an unsigned short scaled by its own factor.
				lightDirectionX = buffer.readUnsignedShort((byte) -58) * -2101490941;
				lightDirectionY = buffer.readUnsignedShort((byte) -115) * 1389075833;
			} else if (input == 13) {
				lightRadius = buffer.readUnsignedByte(-1130636365) * -1280882421;
			} else if (14 == input) {
				fogStart = buffer.readUnsignedByte(-1130636365) * 938135289;
			} else if (15 == input) {
				fogEnd = buffer.readUnsignedByte(-1130636365) * 995211061;
			} else if (16 == input) {
				smoothShading = true;
			} else if (17 == input) {
				// Opcodes 17 to 19 each read a three-byte value and store it scaled.
				ambientColor = buffer.readMedium(1097722201) * 1166648055;
			} else if (18 == input) {
				specularColor = buffer.readMedium(1097722201) * -365185531;
			} else if (input == 19) {
				haloColor = buffer.readMedium(1097722201) * -1580458999;
			}
		}
		// Runs only when no opcode 1 appeared. It keeps any arrays that opcode 3 or an earlier
		// decode left and overwrites them with index 0 and thresholds rising by 20; with four
		// slots, the thresholds are 0, 20, 40 and 60.
		if (!flag) {
			if (colorIndices == null) {
				colorCount = 272478228;
				colorIndices = new int[CHANNEL_COUNT];
				colorThresholds = new int[CHANNEL_COUNT];
			}
			for (i = 0; i < colorIndices.length; i++) {
				colorIndices[i] = 0;
				colorThresholds[i] = i * 20;
			}

		}
	}
	
	/**
	* Main decode entry point. Iterates opcodes until 0 (end).
    */
void decodeB(PacketBuffer buffer, int regionCode) {
        // Called by the constructor after the defaults are written, so only opcodes present in the
        // archive file change a field.
        int i;
        // Same role as in decodeA: it stays false unless opcode 1 is seen, which skips the default
        // bands.
        boolean flag = false;

        while (true) {
            // Operand sizes are as follows: opcode 1 takes two bytes per color slot and opcode 2
            // an int. Opcodes 5 and 6 take a short each, and 3, 9, 11, 13, 14 and 15 one unsigned
            // byte each. Opcode 12 takes two unsigned shorts, 17 to 19 three bytes each, and 7 a
            // variable-length table. Opcodes 4, 8, 10 and 16 read nothing.
            int input = buffer.readUnsignedByte(-1130636365);

            if (input == 0) {
                break;
            } else if (input == 1) {
                // Color indices and thresholds
                flag = true;
                // Because the arrays are nulled in the constructor, the first opcode 1 here
                // allocates them unless opcode 3 already did.
                if (colorIndices == null) {
                    colorCount = 272478228;
                    colorIndices = new int[CHANNEL_COUNT];
                    colorThresholds = new int[CHANNEL_COUNT];
                }
                for (i = 0; i < colorIndices.length; i++) {
                    colorIndices[i] = buffer.readByte((byte) 0);
                    colorThresholds[i] = buffer.readByte((byte) 0);
                }
            } else if (input == 2) {
                // The stored product may be negative or wrapped; readers of lightIntensity see the
                // scaled form, not the raw int.
                lightIntensity = buffer.readInt(-1474939139) * -1787723513;
            } else if (input == 3) {
                // Color count; reallocates both color arrays
                colorCount = buffer.readUnsignedByte(-1130636365) * -1005622267;
                // The length is the scaled count times another factor.
                colorIndices = new int[-128679731 * colorCount];
                colorThresholds = new int[-128679731 * colorCount];
            } else if (input == 4) {
                // No shadow
                castShadows = false;
            } else if (5 == input) {
                // Pitch and yaw come from readShort, while opcode 12 reads its direction values
                // with readUnsignedShort.
                lightPitch = buffer.readShort((short) 11902) * -332651901;
            } else if (6 == input) {
                lightYaw = buffer.readShort((short) 4453) * -1588098579;
            } else if (input == 7) {
                // 10 x 4 overlay ids, each followed by a list of texture ids; 65535 reads as -1
                overlayIds = new short[10][ANGLE_COUNT];
                // The third level is left null here and filled slot by slot below, each with its
                // own length.
                overlayTextures = new short[10][ANGLE_COUNT][];
                for (int i1 = 0; i1 < 10; i1++) {
                    for (int j1 = 0; j1 < SLOT_COUNT; j1++) {
                        int l1 = buffer.readUnsignedShort((byte) -50);
                        if (65535 == l1) {
                            l1 = -1;
                        }
                        overlayIds[i1][j1] = (short) l1;
                        // The count is a full unsigned short, so one slot can list up to 65535
                        // ids, and the loop reads that many shorts before the next slot starts.
                        int i2 = buffer.readUnsignedShort((byte) -50);
                        overlayTextures[i1][j1] = new short[i2];
                        for (int i3 = 0; i3 < i2; i3++) {
                            int k3 = buffer.readUnsignedShort((byte) -67);
                            if (65535 == k3) {
                                k3 = -1;
                            }
                            overlayTextures[i1][j1][i3] = (short) k3;
                        }
                    }
                }
            } else if (8 == input) {
                // No shadow receive
                receiveShadows = false;
            } else if (9 == input) {
                // Specular power
                specularPower = buffer.readUnsignedByte(-1130636365) * -1507296735;
            } else if (input == 10) {
                // No specular
                hasSpecular = false;
            } else if (11 == input) {
                // Specular intensity
                specularIntensity = buffer.readUnsignedByte(-1130636365) * -1871939987;
            } else if (input == 12) {
                // Light direction X/Y
                lightDirectionX = buffer.readUnsignedShort((byte) -57) * -2101490941;
                lightDirectionY = buffer.readUnsignedShort((byte) -84) * 1389075833;
            } else if (input == 13) {
                // One unsigned byte, scaled like the other single-byte settings.
                lightRadius = buffer.readUnsignedByte(-1130636365) * -1280882421;
            } else if (14 == input) {
                // Fog start distance
                fogStart = buffer.readUnsignedByte(-1130636365) * 938135289;
            } else if (15 == input) {
                // Fog end distance
                fogEnd = buffer.readUnsignedByte(-1130636365) * 995211061;
            } else if (16 == input) {
                // Smooth shading
                smoothShading = true;
            } else if (17 == input) {
                // 3-byte medium (ambient color)
                ambientColor = buffer.readMedium(1097722201) * 1166648055;
            } else if (18 == input) {
                // 3-byte medium (specular color)
                specularColor = buffer.readMedium(1097722201) * -365185531;
            } else if (input == 19) {
                // 3-byte medium (halo color)
                haloColor = buffer.readMedium(1097722201) * -1580458999;
            }
        }

        // Runs after the 0 terminator, so it sees the final state of both color arrays, including
        // any resize by opcode 3.
        if (!flag) {
            // Defaults when no color indices were given
            if (colorIndices == null) {
                // Keeps colorCount in step with the CHANNEL_COUNT length just allocated, as opcode
                // 1 does.
                colorCount = 272478228;
                colorIndices = new int[CHANNEL_COUNT];
                colorThresholds = new int[CHANNEL_COUNT];
            }
            // If opcode 3 had sized the arrays to six slots, the thresholds become 0, 20, 40, 60,
            // 80 and 100.
            for (i = 0; i < colorIndices.length; i++) {
                colorIndices[i] = 0;
                colorThresholds[i] = i * 20;
            }
        }
    }

/**
 * Fields not written here keep Java defaults: smoothShading starts false, and the overlay tables
 * stay null unless opcode 7 appears. Defaults are set before decoding so that the stream only
 * overrides what it names.
 */
public Lighting(ArchiveStore archive) {
        // Nulling both arrays makes the first opcode 1, or the fallback, allocate them at
        // CHANNEL_COUNT length.
        colorIndices = null;
        colorThresholds = null;
        fogStart = -542426140;
        lightRadius = -828562388;
        fogEnd = -1623457165;
        lightIntensity = 1787723513;
        lightPitch = 332651901;
        lightYaw = 1588098579;
        // All three flags start true, and the decoder can only clear them.
        castShadows = true;
        receiveShadows = true;
        specularPower = 1280373826;
        hasSpecular = true;
        specularIntensity = -1320852665;
        lightDirectionX = 2101490941;
        lightDirectionY = -1389075833;
        ambientColor = 1834813696;
        specularColor = 449071611;
        haloColor = 905640832;
        // The file id comes from ThreadUtil.lightingFile.id times a factor; the bytes read become
        // the buffer that decodeB walks.
        byte[] data = archive.readSingleFile(-168396725 * ThreadUtil.lightingFile.id, 2028895127);
        decodeB(new PacketBuffer(data), -2052333050);
    }

    /**
     * Differs from decodeA only in the extra arguments passed to the PacketBuffer reads, so a
     * change to the opcode format has to be made in all five decode methods to keep them in step.
     */
    void decodeC(PacketBuffer buffer) {
		int i;
		// It starts false on every call, so the fallback reapplies default bands whenever a later
		// stream lacks opcode 1, even if an earlier stream set pairs.
		boolean flag = false;
		while (true) {
			int input = buffer.readUnsignedByte(-1130636365);
			if (input == 0) {
				break;
			} else if (input == 1) {
				flag = true;
				if (colorIndices == null) {
					colorCount = 272478228;
					colorIndices = new int[CHANNEL_COUNT];
					colorThresholds = new int[CHANNEL_COUNT];
				}
				for (i = 0; i < colorIndices.length;	i++) {
					colorIndices[i] = buffer.readByte((byte) 0);
					colorThresholds[i] = buffer.readByte((byte) 0);
				}
			} else if (input == 2) {
				lightIntensity = buffer.readInt(303737535) * -1787723513;
			} else if (input == 3) {
				// Unlike opcode 1, this allocates new arrays even when arrays already exist.
				colorCount = buffer.readUnsignedByte(-1130636365) * -1005622267;
				colorIndices = new int[-128679731 * colorCount];
				colorThresholds = new int[-128679731 * colorCount];
			} else if (input == 4) {
				castShadows = false;
			} else if (5 == input) {
				lightPitch = buffer.readShort((short) 9161) * -332651901;
			 } else if (6 == input) {
				lightYaw = buffer.readShort((short) 19527) * -1588098579;
			} else if (input == 7) {
				// Allocation happens before any read, so a stream that ends inside this table
				// leaves the tables partly filled.
				overlayIds = new short[10][ANGLE_COUNT];
				overlayTextures = new short[10][ANGLE_COUNT][];
				for (int i1 = 0; i1 < 10; i1++) {
					for (int j1 = 0; j1 < SLOT_COUNT;	j1++) {
						int l1 = buffer.readUnsignedShort((byte) -70);
						if (65535 == l1) {
							l1 = -1;
						}
						overlayIds[i1][j1] = (short) l1;
						int i2 = buffer.readUnsignedShort((byte) 0);
						overlayTextures[i1][j1] = new short[i2];
						for (int i3 = 0; i3 < i2; i3++) {
							int k3 = buffer.readUnsignedShort((byte) -108);
							if (65535 == k3) {
								k3 = -1;
							}
							overlayTextures[i1][j1][i3] = (short) k3;
						}
					}
				}
			} else if (8 == input) {
				// Shares the no-operand form of opcodes 4 and 10.
				receiveShadows = false;
			} else if (9 == input) {
				specularPower = buffer.readUnsignedByte(-1130636365) * -1507296735;
			} else if (input == 10) {
				hasSpecular = false;
			} else if (11 == input) {
				specularIntensity = buffer.readUnsignedByte(-1130636365) * -1871939987;
			} else if (input == 12) {
				lightDirectionX = buffer.readUnsignedShort((byte) -121) * -2101490941;
				lightDirectionY = buffer.readUnsignedShort((byte) -31) * 1389075833;
			} else if (input == 13) {
				lightRadius = buffer.readUnsignedByte(-1130636365) * -1280882421;
			} else if (14 == input) {
				fogStart = buffer.readUnsignedByte(-1130636365) * 938135289;
			} else if (15 == input) {
				fogEnd = buffer.readUnsignedByte(-1130636365) * 995211061;
			} else if (16 == input) {
				smoothShading = true;
			} else if (17 == input) {
				ambientColor = buffer.readMedium(1097722201) * 1166648055;
			} else if (18 == input) {
				specularColor = buffer.readMedium(1097722201) * -365185531;
			} else if (input == 19) {
				haloColor = buffer.readMedium(1097722201) * -1580458999;
			}
		}
		// Bands come from this fallback only when the loop never set the flag.
		if (!flag) {
			if (colorIndices == null) {
				colorCount = 272478228;
				colorIndices = new int[CHANNEL_COUNT];
				colorThresholds = new int[CHANNEL_COUNT];
			}
			for (i = 0; i < colorIndices.length; i++) {
				colorIndices[i] = 0;
				colorThresholds[i] = i * 20;
			}

		}
	}

    

    /**
     * Same opcode table and fallback as decodeA; only the extra arguments to the reads differ.
     */
    void decodeD(PacketBuffer buffer) {
		int i;
		boolean flag = false;
		while (true) {
			int input = buffer.readUnsignedByte(-1130636365);
			if (input == 0) {
				break;
			} else if (input == 1) {
				flag = true;
				if (colorIndices == null) {
					colorCount = 272478228;
					colorIndices = new int[CHANNEL_COUNT];
					colorThresholds = new int[CHANNEL_COUNT];
				}
				// The number of pairs read equals the current array length, which opcode 3 or
				// CHANNEL_COUNT set.
				for (i = 0; i < colorIndices.length;	i++) {
					colorIndices[i] = buffer.readByte((byte) 0);
					colorThresholds[i] = buffer.readByte((byte) 0);
				}
			} else if (input == 2) {
				lightIntensity = buffer.readInt(-303458800) * -1787723513;
			} else if (input == 3) {
				colorCount = buffer.readUnsignedByte(-1130636365) * -1005622267;
				// Any band values already read are lost here, because the new arrays start at
				// zero.
				colorIndices = new int[-128679731 * colorCount];
				colorThresholds = new int[-128679731 * colorCount];
			} else if (input == 4) {
				castShadows = false;
			} else if (5 == input) {
				lightPitch = buffer.readShort((short) 5320) * -332651901;
			 } else if (6 == input) {
				lightYaw = buffer.readShort((short) 8915) * -1588098579;
			} else if (input == 7) {
				// Table shape is 10 rows by ANGLE_COUNT slots, and both levels are replaced as a
				// whole.
				overlayIds = new short[10][ANGLE_COUNT];
				overlayTextures = new short[10][ANGLE_COUNT][];
				for (int i1 = 0; i1 < 10; i1++) {
					for (int j1 = 0; j1 < SLOT_COUNT;	j1++) {
						int l1 = buffer.readUnsignedShort((byte) -29);
						if (65535 == l1) {
							l1 = -1;
						}
						overlayIds[i1][j1] = (short) l1;
						int i2 = buffer.readUnsignedShort((byte) -42);
						overlayTextures[i1][j1] = new short[i2];
						for (int i3 = 0; i3 < i2; i3++) {
							int k3 = buffer.readUnsignedShort((byte) -81);
							if (65535 == k3) {
								k3 = -1;
							}
							overlayTextures[i1][j1][i3] = (short) k3;
						}
					}
				}
			} else if (8 == input) {
				receiveShadows = false;
			} else if (9 == input) {
				specularPower = buffer.readUnsignedByte(-1130636365) * -1507296735;
			} else if (input == 10) {
				hasSpecular = false;
			} else if (11 == input) {
				specularIntensity = buffer.readUnsignedByte(-1130636365) * -1871939987;
			} else if (input == 12) {
				// Each coordinate uses its own scaling factor, so X and Y are not stored with the
				// same multiplier.
				lightDirectionX = buffer.readUnsignedShort((byte) -7) * -2101490941;
				lightDirectionY = buffer.readUnsignedShort((byte) -28) * 1389075833;
			} else if (input == 13) {
				lightRadius = buffer.readUnsignedByte(-1130636365) * -1280882421;
			} else if (14 == input) {
				fogStart = buffer.readUnsignedByte(-1130636365) * 938135289;
			} else if (15 == input) {
				fogEnd = buffer.readUnsignedByte(-1130636365) * 995211061;
			} else if (16 == input) {
				smoothShading = true;
			} else if (17 == input) {
				ambientColor = buffer.readMedium(1097722201) * 1166648055;
			} else if (18 == input) {
				specularColor = buffer.readMedium(1097722201) * -365185531;
			} else if (input == 19) {
				haloColor = buffer.readMedium(1097722201) * -1580458999;
			}
		}
		// When the flag is false and arrays already exist from opcode 3, their length is kept and
		// only their contents are reset.
		if (!flag) {
			if (colorIndices == null) {
				colorCount = 272478228;
				colorIndices = new int[CHANNEL_COUNT];
				colorThresholds = new int[CHANNEL_COUNT];
			}
			for (i = 0; i < colorIndices.length; i++) {
				colorIndices[i] = 0;
				colorThresholds[i] = i * 20;
			}

		}
	}

    /**
     * Follows the same opcode table as decodeB; per opcode, the fields it writes and the operands
     * it consumes are identical.
     */
    void decodeE(PacketBuffer buffer) {
		int i;
		boolean flag = false;
		while (true) {
			int input = buffer.readUnsignedByte(-1130636365);
			if (input == 0) {
				break;
			} else if (input == 1) {
				flag = true;
				if (colorIndices == null) {
					colorCount = 272478228;
					colorIndices = new int[CHANNEL_COUNT];
					colorThresholds = new int[CHANNEL_COUNT];
				}
				// Values come from readByte rather than readUnsignedByte.
				for (i = 0; i < colorIndices.length;	i++) {
					colorIndices[i] = buffer.readByte((byte) 0);
					colorThresholds[i] = buffer.readByte((byte) 0);
				}
			} else if (input == 2) {
				lightIntensity = buffer.readInt(331748102) * -1787723513;
			} else if (input == 3) {
				colorCount = buffer.readUnsignedByte(-1130636365) * -1005622267;
				colorIndices = new int[-128679731 * colorCount];
				colorThresholds = new int[-128679731 * colorCount];
			} else if (input == 4) {
				// It only ever clears the flag; the constructor's true value is the sole way it
				// becomes true.
				castShadows = false;
			} else if (5 == input) {
				lightPitch = buffer.readShort((short) 29735) * -332651901;
			 } else if (6 == input) {
				lightYaw = buffer.readShort((short) 24242) * -1588098579;
			} else if (input == 7) {
				overlayIds = new short[10][ANGLE_COUNT];
				overlayTextures = new short[10][ANGLE_COUNT][];
				// The outer loop runs exactly 10 times regardless of the stream, so the stream
				// must hold 10 times SLOT_COUNT id-and-count groups.
				for (int i1 = 0; i1 < 10; i1++) {
					for (int j1 = 0; j1 < SLOT_COUNT;	j1++) {
						int l1 = buffer.readUnsignedShort((byte) -28);
						if (65535 == l1) {
							l1 = -1;
						}
						overlayIds[i1][j1] = (short) l1;
						int i2 = buffer.readUnsignedShort((byte) -94);
						overlayTextures[i1][j1] = new short[i2];
						for (int i3 = 0; i3 < i2; i3++) {
							// Each texture id gets the same 65535-to-minus-one mapping and short
							// cast as the overlay id.
							int k3 = buffer.readUnsignedShort((byte) -46);
							if (65535 == k3) {
								k3 = -1;
							}
							overlayTextures[i1][j1][i3] = (short) k3;
						}
					}
				}
			} else if (8 == input) {
				receiveShadows = false;
			} else if (9 == input) {
				specularPower = buffer.readUnsignedByte(-1130636365) * -1507296735;
			} else if (input == 10) {
				hasSpecular = false;
			} else if (11 == input) {
				specularIntensity = buffer.readUnsignedByte(-1130636365) * -1871939987;
			} else if (input == 12) {
				lightDirectionX = buffer.readUnsignedShort((byte) -12) * -2101490941;
				lightDirectionY = buffer.readUnsignedShort((byte) -71) * 1389075833;
			} else if (input == 13) {
				lightRadius = buffer.readUnsignedByte(-1130636365) * -1280882421;
			} else if (14 == input) {
				fogStart = buffer.readUnsignedByte(-1130636365) * 938135289;
			} else if (15 == input) {
				fogEnd = buffer.readUnsignedByte(-1130636365) * 995211061;
			} else if (16 == input) {
				smoothShading = true;
			} else if (17 == input) {
				ambientColor = buffer.readMedium(1097722201) * 1166648055;
			} else if (18 == input) {
				specularColor = buffer.readMedium(1097722201) * -365185531;
			} else if (input == 19) {
				haloColor = buffer.readMedium(1097722201) * -1580458999;
			}
		}
		// Taken when the stream contained no opcode 1 at all.
		if (!flag) {
			if (colorIndices == null) {
				colorCount = 272478228;
				colorIndices = new int[CHANNEL_COUNT];
				colorThresholds = new int[CHANNEL_COUNT];
			}
			for (i = 0; i < colorIndices.length; i++) {
				colorIndices[i] = 0;
				// Thresholds depend only on the slot position: slot 3 gets 60.
				colorThresholds[i] = i * 20;
			}

		}
	}

	/**
	 * Stack indices are the size fields times fixed factors, so the int stack's real top is
	 * intStackSize times 2028895127. It reads the group from the new top and the index from the
	 * slot after it, then fetches that definition and pushes its string for the index.
	 */
	static final void getValueString(ScriptContext context, int depth) {
		// Pops a definition id and an index; pushes the definition's string value for that index
		context.intStackSize -= -1140365234;
		int group = context.intStack[context.intStackSize * 2028895127];
		int index = context.intStack[context.intStackSize * 2028895127 + 1];
		ValueDefinition defn = client.definitionLoader.getDefinitionSecondary(group, (byte) -2);

		if ('s' != defn.secondChar) {
		}

		// The object stack size is raised before indexing, so the string lands in the new top
		// slot, which is the scaled size minus 1.
		context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] = defn.getString(index, -980265644);
	}

	/**
	 * Pops a field id and pushes that field's value, moving the size down and back up by the same
	 * step, so the depth ends unchanged and the id is replaced by the value. An id outside
	 * client.fieldArray throws ArrayIndexOutOfBoundsException.
	 */
	static final void pushFieldValue(ScriptContext context, int unused) {
		int fieldId = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = client.fieldArray[fieldId].getValue(-1875155968);
	}

	static final void setScriptResult(ScriptContext context, byte unused) {
		int i = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
		// The popped int selects both the component and, through its high 16 bits, the panel; for
		// example, 196613 shifted right by 16 gives panel index 3.
		ConfigDefinition.setScriptString(ComponentRef.getComponentById(i), ComponentRef.panels[i >> 16], context, -526111753);
	}

	/**
	 * Looks up a ScheduledTask with the first argument fixed at 5 and the given key, then
	 * schedules it.
	 */
	public static void clearCachedEntry(int key, int type) {
		ScheduledTask.lookupA(5, key).schedule(-1508885745);
	}

    /**
     * The pool works as a stack under its own lock. When its scaled cursor is zero, a new entry is
     * made; otherwise the cursor steps down and the entry at the new position is reused. The
     * arguments are stored scaled into x, y, width and height in that order.
     */
    public static PooledEntry obtain(int x, int y, int color, int timeoutMs, int archiveSlot) {
        PooledEntry entry;
        synchronized (PooledEntry.pool) {
            // The test and the cursor decrement sit inside one synchronized block, so two callers
            // cannot take the same slot.
            if (TextUtils.cursor * 130619111 == 0) {
                entry = new PooledEntry();
            } else {
                entry = PooledEntry.pool[(TextUtils.cursor -= 1383046359) * 130619111];
            }
            entry.x = x * -87485467;
            entry.y = y * -1416519237;
            entry.width = 1524164935 * color;
            entry.height = timeoutMs * 1966118569;
            // The timestamp is scaled with a long factor, matching a long field.
            entry.timestamp = Clock.getMonotonicTimeAdjusted(-1724339389) * 1795487387888611315L;
        }

        // The entry is returned after the lock is released; the caller fills or uses it without
        // holding the pool.
        return entry;
    }

	
}
