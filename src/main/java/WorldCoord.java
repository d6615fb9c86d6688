/**
 * Holds a plane and three tile coordinates. Each field is stored times its own constant and read
 * back times another, and new code must use the same pair. Values come in from four ints, another
 * instance, a packed int or a packet buffer, and go out to buffers, PathSegment or text. The
 * static obtain methods reuse a slot of the shared pool array while FileUtils.counter reads
 * nonzero, and allocate otherwise, always under the array's lock. Every encoder writes plane as
 * one byte followed by x, y and z as ints, the same order the readers use, so the two sides must
 * change together.
 */
public class WorldCoord extends ModelBuffer implements BufferCodec {
	public int tileX;
	public int plane;
	public int tileY;
	static WorldCoord[] pool = new WorldCoord[0];
	public int tileZ;

	@Override
	public void readFromBuffer(PacketBuffer buffer, int unused) {
		// The unused argument does not change the read, and the four other read overrides have the
		// same body.
		this.plane = buffer.readUnsignedByte(-1130636365) * 1903243993;
		this.tileX = buffer.readInt(1097722201) * 958182501;
		this.tileY = buffer.readInt(1097722201) * 507606275;
		this.tileZ = buffer.readInt(1097722201) * 1325229129;
	}

	public WorldCoord(int plane, int tileX, int tileY, int tileZ) {
		this.plane = 1903243993 * plane;
		this.tileX = 958182501 * tileX;
		this.tileY = 507606275 * tileY;
		this.tileZ = 1325229129 * tileZ;
	}

	void copyFrom(WorldCoord other) {
		// A multiplier of one copies the stored form as is, so nothing is decoded and re-encoded
		// between instances.
		this.plane = 1 * other.plane;
		this.tileX = 1 * other.tileX;
		this.tileY = 1 * other.tileY;
		this.tileZ = 1 * other.tileZ;
	}

	// Unpacks plane (bits 28-29), x (bits 14-27) and z (bits 0-13); -1 marks no position
	WorldCoord(int packed, boolean shifted) {
		// For -1 only the marker plane is stored, which is the same marker the no-argument
		// constructor sets, and x, y and z stay zero.
		if (packed == -1) {
			this.plane = -1903243993;
		} else {
			this.plane = 1903243993 * (packed >> 28 & 3);
			// Each 14-bit field is shifted left by 9 before it is stored; for example, packed
			// (1<<28)|(5<<14)|7 gives plane 1, x 2560, y 0 and z 3584.
			this.tileX = ((packed >> 14 & 16383) << 9) * 958182501;
			this.tileY = 0;
			this.tileZ = ((packed & 16383) << 9) * 1325229129;
			// When shifted is set, one fixed offset is added to the stored x and another is
			// subtracted from the stored z, after the scaled values are in place.
			if (shifted) {
				this.tileX += 481584384;
				this.tileZ -= 43759360;
			}
		}
	}

	/**
	 * Overwrites all four fields whatever the instance held before; the trailing int is ignored.
	 */
	void setCoords(int plane, int tileX, int tileY, int tileZ, int unused) {
		this.plane = 1903243993 * plane;
		this.tileX = 958182501 * tileX;
		this.tileY = 507606275 * tileY;
		this.tileZ = 1325229129 * tileZ;
	}

	static int getFlagBits() {
		return 13;
	}

	/**
	 * Same decoding as the packed constructor but applied to an existing instance, so a pooled
	 * object can be reset; for -1 it keeps its old x, y and z and only the plane changes.
	 */
	void setFromPacked(int packed, boolean shifted, int unused) {
		if (packed == -1) {
			this.plane = -1903243993;
		} else {
			this.plane = 1903243993 * (packed >> 28 & 3);
			this.tileX = 958182501 * ((packed >> 14 & 16383) << 9);
			this.tileY = 0;
			this.tileZ = ((packed & 16383) << 9) * 1325229129;
			if (shifted) {
				this.tileX += 481584384;
				this.tileZ -= 43759360;
			}
		}
	}

	/**
	 * Returns a new PathSegment built from the decoded x, y and z; plane is left out.
	 */
	public PathSegment toPosition(int unused) {
		return new PathSegment(this.tileX * -1138958995,
				-2094228053 * this.tileY, this.tileZ * -1436299783);
	}

	void encodeLevelCoords(PacketBuffer buffer) {
		// Same layout as the other encoders: plane as a byte, then x, y and z as ints.
		buffer.writeByte(this.plane * -1636684439, 1302373931);
		buffer.writeInt(this.tileX * -1138958995, (byte) 100);
		buffer.writeInt(-2094228053 * this.tileY, (byte) 93);
		buffer.writeInt(-1436299783 * this.tileZ, (byte) 53);
	}

	@Override
	public String toString() {
		// Coord Split shows x and z shifted right by 15, then bits 9 to 14, then the low 9 bits;
		// for example, an x of 40000 gives 1, 14 and 64.
		return new StringBuilder().append("Level: ")
				.append(this.plane * -1636684439).append(" Coord: ")
				.append(-1138958995 * this.tileX).append(",")
				.append(-2094228053 * this.tileY).append(",")
				.append(this.tileZ * -1436299783).append(" Coord Split: ")
				.append(this.tileX * -1138958995 >> 15).append(",")
				.append(-1436299783 * this.tileZ >> 15).append(",")
				.append(-1138958995 * this.tileX >> 9 & 63).append(",")
				.append(this.tileZ * -1436299783 >> 9 & 63).append(",")
				.append(this.tileX * -1138958995 & 511).append(",")
				.append(-1436299783 * this.tileZ & 511).toString();
	}

	@Override
	public int getEncodedSizeBytes(byte unused) {
		// Returns the constant 13 from getFlagBits, the same value getRecordSize reports.
		return WorldCoord.getFlagBits();
	}

	/**
	 * The unused int does not affect the output, and writeToBuffer, writeToStream, writeToFile and
	 * writeToNetwork all route here.
	 */
	void encodeCoordsWithKey(PacketBuffer buffer, int unused) {
		buffer.writeByte(this.plane * -1636684439, 1302373931);
		buffer.writeInt(this.tileX * -1138958995, (byte) 109);
		buffer.writeInt(-2094228053 * this.tileY, (byte) 112);
		buffer.writeInt(-1436299783 * this.tileZ, (byte) 109);
	}

	void encodeCoordsPlain(PacketBuffer buffer) {
		buffer.writeByte(this.plane * -1636684439, 1302373931);
		buffer.writeInt(this.tileX * -1138958995, (byte) 37);
		buffer.writeInt(-2094228053 * this.tileY, (byte) 101);
		buffer.writeInt(-1436299783 * this.tileZ, (byte) 114);
	}

	public String describe() {
		return new StringBuilder().append("Level: ")
				.append(this.plane * -1636684439).append(" Coord: ")
				.append(-1138958995 * this.tileX).append(",")
				.append(-2094228053 * this.tileY).append(",")
				.append(this.tileZ * -1436299783).append(" Coord Split: ")
				.append(this.tileX * -1138958995 >> 15).append(",")
				.append(-1436299783 * this.tileZ >> 15).append(",")
				.append(-1138958995 * this.tileX >> 9 & 63).append(",")
				.append(this.tileZ * -1436299783 >> 9 & 63).append(",")
				.append(this.tileX * -1138958995 & 511).append(",")
				.append(-1436299783 * this.tileZ & 511).toString();
	}

	// Reuses a pooled instance when one is free, otherwise allocates
	public static WorldCoord obtainPooled(int plane, int tileX, int tileY,
			int tileZ) {
		synchronized (pool) {
			// A count that reads zero means no pooled instance is free, so a fresh one is built
			// from the arguments.
			if (806336437 * FileUtils.counter == 0) {
				return new WorldCoord(plane, tileX, tileY, tileZ);
			}
			// The count is adjusted first, then the slot at the newly decoded count is reset and
			// returned; the array still holds a reference to it.
			pool[(FileUtils.counter -= -428556643) * 806336437].setCoords(
					plane, tileX, tileY, tileZ, -14529182);
			return pool[806336437 * FileUtils.counter];
		}
	}

	/**
	 * Copy constructor used by the obtainCopy methods when no pooled instance is free.
	 */
	WorldCoord(WorldCoord other) {
		this.plane = 1 * other.plane;
		this.tileX = 1 * other.tileX;
		this.tileY = 1 * other.tileY;
		this.tileZ = 1 * other.tileZ;
	}

	public static WorldCoord obtainPooledAlt(int plane, int tileX,
			int tileY, int tileZ) {
		synchronized (pool) {
			if (806336437 * FileUtils.counter == 0) {
				return new WorldCoord(plane, tileX, tileY, tileZ);
			}
			// Behaves like obtainPooled; only the ignored trailing argument to setCoords differs.
			pool[(FileUtils.counter -= -428556643) * 806336437].setCoords(
					plane, tileX, tileY, tileZ, 788479705);
			return pool[806336437 * FileUtils.counter];
		}
	}

	public static WorldCoord obtainPooledOther(int plane, int tileX,
			int tileY, int tileZ) {
		synchronized (pool) {
			if (806336437 * FileUtils.counter == 0) {
				return new WorldCoord(plane, tileX, tileY, tileZ);
			}
			pool[(FileUtils.counter -= -428556643) * 806336437].setCoords(
					plane, tileX, tileY, tileZ, 386287079);
			return pool[806336437 * FileUtils.counter];
		}
	}

	public static WorldCoord obtainCopy(WorldCoord other) {
		// Copies the stored form of other into a pooled or new instance, so later changes to one
		// do not reach the other.
		synchronized (pool) {
			if (806336437 * FileUtils.counter == 0) {
				return new WorldCoord(other);
			}
			pool[(FileUtils.counter -= -428556643) * 806336437].assignFrom(
					other, (byte) 1);
			return pool[806336437 * FileUtils.counter];
		}
	}

	public static WorldCoord obtainFromPacked(int packed, boolean shifted) {
		synchronized (pool) {
			// Pooled form of the packed constructor: a reused slot is reset through setFromPacked,
			// so for -1 it keeps its previous x, y and z.
			if (FileUtils.counter * 806336437 == 0) {
				return new WorldCoord(packed, shifted);
			}
			pool[(FileUtils.counter -= -428556643) * 806336437]
					.setFromPacked(packed, shifted, -904602428);
			return pool[806336437 * FileUtils.counter];
		}
	}

	@Override
	public void writeToBuffer(PacketBuffer buffer, byte unused) {
		this.encodeCoordsWithKey(buffer, 517160312);
	}

	void assignCoords(int plane, int tileX, int tileY, int tileZ) {
		this.plane = 1903243993 * plane;
		this.tileX = 958182501 * tileX;
		this.tileY = 507606275 * tileY;
		this.tileZ = 1325229129 * tileZ;
	}

	void overwriteCoords(int plane, int tileX, int tileY, int tileZ) {
		this.plane = 1903243993 * plane;
		this.tileX = 958182501 * tileX;
		this.tileY = 507606275 * tileY;
		this.tileZ = 1325229129 * tileZ;
	}

	void updateCoords(int plane, int tileX, int tileY, int tileZ) {
		this.plane = 1903243993 * plane;
		this.tileX = 958182501 * tileX;
		this.tileY = 507606275 * tileY;
		this.tileZ = 1325229129 * tileZ;
	}

	void assignFrom(WorldCoord other, byte unused) {
		this.plane = 1 * other.plane;
		this.tileX = 1 * other.tileX;
		this.tileY = 1 * other.tileY;
		this.tileZ = 1 * other.tileZ;
	}

	void assignFromPacked(int packed, boolean shifted) {
		if (packed == -1) {
			this.plane = -1903243993;
		} else {
			this.plane = 1903243993 * (packed >> 28 & 3);
			this.tileX = 958182501 * ((packed >> 14 & 16383) << 9);
			this.tileY = 0;
			this.tileZ = ((packed & 16383) << 9) * 1325229129;
			if (shifted) {
				this.tileX += 481584384;
				this.tileZ -= 43759360;
			}
		}
	}

	public WorldCoord() {
		// Starts with the no-position plane marker and zero coordinates.
		this.plane = -1903243993;
	}

	public PathSegment toPositionCopy() {
		// Gives the same result as toPosition, and each call makes a new PathSegment.
		return new PathSegment(this.tileX * -1138958995,
				-2094228053 * this.tileY, this.tileZ * -1436299783);
	}

	@Override
	public void readFromStream(PacketBuffer buffer) {
		this.plane = buffer.readUnsignedByte(-1130636365) * 1903243993;
		this.tileX = buffer.readInt(1097722201) * 958182501;
		this.tileY = buffer.readInt(1097722201) * 507606275;
		this.tileZ = buffer.readInt(1097722201) * 1325229129;
	}

	void encodeCoordsAlt(PacketBuffer buffer) {
		buffer.writeByte(this.plane * -1636684439, 1302373931);
		buffer.writeInt(this.tileX * -1138958995, (byte) 62);
		buffer.writeInt(-2094228053 * this.tileY, (byte) 125);
		buffer.writeInt(-1436299783 * this.tileZ, (byte) 1);
	}

	void encodeCoordsAltTwo(PacketBuffer buffer) {
		buffer.writeByte(this.plane * -1636684439, 1302373931);
		buffer.writeInt(this.tileX * -1138958995, (byte) 68);
		buffer.writeInt(-2094228053 * this.tileY, (byte) 9);
		buffer.writeInt(-1436299783 * this.tileZ, (byte) 47);
	}

	@Override
	public void readFromNetwork(PacketBuffer buffer) {
		this.plane = buffer.readUnsignedByte(-1130636365) * 1903243993;
		this.tileX = buffer.readInt(1097722201) * 958182501;
		this.tileY = buffer.readInt(1097722201) * 507606275;
		this.tileZ = buffer.readInt(1097722201) * 1325229129;
	}

	void loadFromPacked(int packed, boolean shifted) {
		if (packed == -1) {
			this.plane = -1903243993;
		} else {
			this.plane = 1903243993 * (packed >> 28 & 3);
			this.tileX = 958182501 * ((packed >> 14 & 16383) << 9);
			this.tileY = 0;
			this.tileZ = ((packed & 16383) << 9) * 1325229129;
			if (shifted) {
				this.tileX += 481584384;
				this.tileZ -= 43759360;
			}
		}
	}

	static int getFlagWidth() {
		return 13;
	}

	static int getFlagCount() {
		return 13;
	}

	@Override
	public int getRecordSize() {
		return WorldCoord.getFlagBits();
	}

	@Override
	public void writeToStream(PacketBuffer buffer) {
		this.encodeCoordsWithKey(buffer, -999746087);
	}

	@Override
	public void writeToFile(PacketBuffer buffer) {
		this.encodeCoordsWithKey(buffer, 152513517);
	}

	@Override
	public void writeToNetwork(PacketBuffer buffer) {
		this.encodeCoordsWithKey(buffer, 912655243);
	}

	public static WorldCoord obtainFromPackedAlt(int packed,
			boolean shifted) {
		synchronized (pool) {
			if (FileUtils.counter * 806336437 == 0) {
				return new WorldCoord(packed, shifted);
			}
			pool[(FileUtils.counter -= -428556643) * 806336437].setFromPacked(
					packed, shifted, -1489830383);
			return pool[806336437 * FileUtils.counter];
		}
	}

	public static WorldCoord obtainCopyAlt(WorldCoord other) {
		synchronized (pool) {
			if (806336437 * FileUtils.counter == 0) {
				return new WorldCoord(other);
			}
			pool[(FileUtils.counter -= -428556643) * 806336437].assignFrom(
					other, (byte) 1);
			return pool[806336437 * FileUtils.counter];
		}
	}

	@Override
	public void readFromCache(PacketBuffer buffer) {
		this.plane = buffer.readUnsignedByte(-1130636365) * 1903243993;
		this.tileX = buffer.readInt(1097722201) * 958182501;
		this.tileY = buffer.readInt(1097722201) * 507606275;
		this.tileZ = buffer.readInt(1097722201) * 1325229129;
	}

	@Override
	public void readFromFile(PacketBuffer buffer) {
		this.plane = buffer.readUnsignedByte(-1130636365) * 1903243993;
		this.tileX = buffer.readInt(1097722201) * 958182501;
		this.tileY = buffer.readInt(1097722201) * 507606275;
		this.tileZ = buffer.readInt(1097722201) * 1325229129;
	}

	public static TypeSlot[] getDirections(int unused) {
		// Builds a new 15-element array on each call, in slot order 0 to 14.
		return (new TypeSlot[] { TypeSlot.SLOT_0,
				TypeSlot.SLOT_1, TypeSlot.SLOT_2,
				TypeSlot.SLOT_3, TypeSlot.SLOT_4,
				TypeSlot.SLOT_5, TypeSlot.SLOT_6,
				TypeSlot.SLOT_7, TypeSlot.SLOT_8,
				TypeSlot.SLOT_9, TypeSlot.SLOT_10,
				TypeSlot.SLOT_11, TypeSlot.SLOT_12,
				TypeSlot.SLOT_13, TypeSlot.SLOT_14 });
	}

	static void queueUpdate(int low, int high, int value, int secondValue,
			int unused) {
		// The key puts high in the upper 32 bits and low below it; for example, high 3 and low 5
		// give 12884901893.
		ScheduledTask entry = ScheduledTask.lookupA(17,
				(long) high << 32 | low);
		// Any pending task for the key is cancelled before its values are replaced; the last int
		// is ignored.
		entry.cancel((byte) 2);
		entry.value = value * 889228231;
		entry.secondValue = secondValue * 849630399;
	}
}
