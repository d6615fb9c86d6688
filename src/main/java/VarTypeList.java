/**
 * The variable types of one domain, indexed by var id, and the encoding of a var's value as
 * stored in the local var file and sent to the server: the id as an unsigned short, then the value
 * in the form of its type's base kind (an int, a long or a string).
 */
public class VarTypeList {
	ClientVarType[] types;

	public VarTypeList(ClientVarType[] types) {
		this.types = types;
	}

	public int getTypeCount(byte unused) {
		return types.length;
	}

	public ClientVarType getType(int id, int unused) {
		return types[id];
	}

	ObjectType getBaseType(int id) {
		return types[id].dataType.getValueCategory((byte) 1);
	}

	/**
	 * Must agree with encodeEntry: 6 is a 2-byte id plus a 4-byte int, and 10 is 2 plus an 8-byte
	 * long.
	 */
	public int getEncodedSize(KeyedObject entry, byte unused) {
		// The same constant as in encodeEntry, so the size and the encoding always work on one id.
		int id = entry.keyValue * -214561017;
		ObjectType kind = getBaseType(id);
		if (kind == ObjectType.INTEGER) {
			return 6;
		}
		if (kind == ObjectType.LONG) {
			return 10;
		}
		if (kind == ObjectType.STRING) {
			return 2 + ScriptOpcodes4.stringLengthPlusOne((String) entry.value, (byte) 0);
		}
		throw new IllegalArgumentException();
	}

	public void encodeEntry(PacketBuffer buffer, KeyedObject entry, int unused) {
		int id = entry.keyValue * -214561017;
		ObjectType kind = getBaseType(id);
		// The id is written before the kind is checked, so an unknown kind throws with two bytes
		// already written.
		buffer.writeShort(id, 0);
		if (kind == ObjectType.INTEGER) {
			buffer.writeInt(((Integer) entry.value).intValue(), 0);
		} else if (kind == ObjectType.LONG) {
			buffer.writeLong(((Long) entry.value).longValue());
		} else if (kind == ObjectType.STRING) {
			buffer.writeString((String) entry.value, 0);
		} else {
			throw new IllegalArgumentException();
		}
	}

	public KeyedObject decodeEntry(PacketBuffer buffer, byte unused) {
		// The id comes from the stream; one at or past the type count throws
		// ArrayIndexOutOfBoundsException in getBaseType.
		int id = buffer.readUnsignedShort(0);
		ObjectType kind = getBaseType(id);
		if (kind == ObjectType.INTEGER) {
			return new KeyedObject(id, Integer.valueOf(buffer.readInt(0)));
		}
		if (kind == ObjectType.LONG) {
			return new KeyedObject(id, Long.valueOf(buffer.readLong(0)));
		}
		if (kind == ObjectType.STRING) {
			return new KeyedObject(id, buffer.readString(0));
		}
		throw new IllegalArgumentException();
	}
}
