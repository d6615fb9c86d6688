/**
 * Holds the properties of one object definition and fills them from an opcode stream. Each of the
 * three reading loops reads an unsigned-byte opcode, stops at a zero opcode, and passes every
 * other opcode to readRecord, which sets the matching field and ignores opcodes it does not list.
 * The constructor sets the defaults before any record is read. The loader then calls finishLoad
 * once, which folds objectId into sceneHeight. Opcode 8 writes to the owning loader rather than to
 * this object, so loader must be set before reading. The static helpers push values onto, or pop
 * them from, a ScriptContext.
 */
public class ObjectDefinition2 {

	public int sizeOffset;
	ObjectDefinitionLoader loader;
	int objectId;
	public int modelId = 0;
	public int modelColour = -794111859;
	public boolean drawEnabled;
	public int textureId;
	public int width;
	static final int DEFAULT_SEED = 1190717;
	public int sceneHeight;
	public boolean active = true;
	public int mapIcon;
	public int offsetY;
	public boolean flipped;
	public int ambient;
	public int contourHeight;
	public int shadowLevel;

	/**
	 * Does the same combination as finishLoad: sceneHeight is shifted left 8 bits and objectId is
	 * ORed into the low bits. Each further call shifts the earlier result again.
	 */
	void updateKey() {
		sceneHeight = 736110443 * (9424195 * sceneHeight << 8 | 1792192021 * objectId);
	}

	void readRecords(PacketBuffer buffer, int unused) {
		for (;;) {
			// A zero opcode is the only way out of this loop.
			int opcode = buffer.readUnsignedByte(-1130636365);
			if (opcode == 0) {
				break;
			}
			readRecord(buffer, opcode, 294487279);
		}
	}

	void readRecord(PacketBuffer buffer, int opcode, int unused) {
		// The payload each opcode reads: 5, 8, 10 and 12 read nothing; 2, 11, 14, 16 and 21 read
		// one unsigned byte; 3, 9, 20 and 22 read an unsigned short; 1, 7 and 13 use readEncoded.
		if (1 == opcode) {
			modelId = RenderModel.rgbToPackedHsl(buffer.readEncoded((short) 6290), (byte) -86) * -396895669;
		} else if (2 == opcode) {
			modelColour = buffer.readUnsignedByte(-1130636365) * 794111859;
		} else if (3 == opcode) {
			modelColour = buffer.readUnsignedShort((byte) -21) * 794111859;
			// A short of 65535 is a sentinel. It puts modelColour back to the value of its field
			// initializer.
			if (65535 == 114068923 * modelColour) {
				modelColour = -794111859;
			}
		} else if (5 == opcode) {
			active = false;
		} else if (7 == opcode) {
			textureId = RenderModel.rgbToPackedHsl(buffer.readEncoded((short) 32149), (byte) -44) * 2028960739;
		} else if (opcode == 8) {
			loader.ownerId = 2060822689 * objectId;
		} else if (9 == opcode) {
			// The short is shifted left 2 bits, so a stored 100 gives a width of 400.
			width = (buffer.readUnsignedShort((byte) -32) << 2) * -391893683;
		} else if (opcode == 10) {
			drawEnabled = false;
		} else if (opcode == 11) {
			sceneHeight = buffer.readUnsignedByte(-1130636365) * 736110443;
		} else if (opcode == 12) {
			flipped = true;
		} else if (13 == opcode) {
			mapIcon = buffer.readEncoded((short) 10415) * -645030183;
		} else if (14 == opcode) {
			// Multiplies the byte by 4 in the same way as opcode 9, so 10 becomes 40.
			offsetY = (buffer.readUnsignedByte(-1130636365) << 2) * 162209307;
		} else if (16 == opcode) {
			sizeOffset = buffer.readUnsignedByte(-1130636365) * 766187023;
		} else if (20 == opcode) {
			ambient = buffer.readUnsignedShort((byte) -53) * -924425441;
		} else if (opcode == 21) {
			contourHeight = buffer.readUnsignedByte(-1130636365) * -305851665;
		} else if (opcode == 22) {
			shadowLevel = buffer.readUnsignedShort((byte) -2) * 646709847;
		}
	}

	void readRecordsFromStart(PacketBuffer buffer) {
		for (;;) {
			int opcode = buffer.readUnsignedByte(-1130636365);
			if (opcode == 0) {
				break;
			}
			readRecord(buffer, opcode, 1486431343);
		}
	}

	void readRecordsAlt(PacketBuffer buffer) {
		for (;;) {
			int opcode = buffer.readUnsignedByte(-1130636365);
			if (opcode == 0) {
				break;
			}
			readRecord(buffer, opcode, 1960512524);
		}
	}

	ObjectDefinition2() {
		textureId = -2028960739;
		width = 1213897216;
		drawEnabled = true;
		sceneHeight = 1593916248;
		flipped = false;
		mapIcon = -877704011;
		offsetY = 1791461056;
		sizeOffset = 2104162545;
		ambient = 1890739361;
		contourHeight = 0;
		shadowLevel = -1560242752;
	}

	void finishLoad(byte unused) {
		sceneHeight = 736110443 * (9424195 * sceneHeight << 8 | 1792192021 * objectId);
	}

	/**
	 * 16711935 maps to -1. Every other colour goes through RenderModel.rgbToPackedHsl.
	 */
	static int decodeColour(int colour) {
		if (colour == 16711935) {
			return -1;
		}
		return RenderModel.rgbToPackedHsl(colour, (byte) 22);
	}

	static final void pushIsMember(ScriptContext context, int unused) {
		// Grows the int stack by one slot and stores 1 there when the account setting equals 1,
		// otherwise 0.
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = SettingsHolder.settings.accountSettings.getValue(-1679222162) == 1 ? 1 : 0;
	}

	static boolean checkPermission(byte unused) {
		return ClientScriptAction.checkWidgetAccess(ColorTable2.configDefinition.intArrayB, 1216616499);
	}

	static final void branchOnResult(ScriptContext context, byte unused) {
		// Pops the top int. A value of 1 selects setupRegion mode 1, and any other value selects
		// mode 2.
		boolean result = (context.intStack[(context.intStackSize -= 1577301031) * 2028895127] == 1 ? 1 : 0) != 0;
		if (result) {
			LinkedNodeList.setupRegion(1, -1, -1, false, (byte) 20);
		} else {
			LinkedNodeList.setupRegion(2, -1, -1, false, (byte) 20);
		}
	}
}
