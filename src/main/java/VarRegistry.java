/**
 * Reads the keyed values a player update carries once their kind is known: the key as an
 * unsigned short, then the value in the form of the kind (the same layout VarTypeList uses for a
 * var's value).
 */
public class VarRegistry {
	/**
	 * One shared decoder; it holds no state, so every caller can use the same instance.
	 */
	static VarRegistry playerVarDecoder = new VarRegistry();

	KeyedObject decodeValue(PacketBuffer buffer, ObjectType type, byte unused) {
		int key = buffer.readUnsignedShort(0);
		if (type == ObjectType.INTEGER)
			return new KeyedObject(key, Integer.valueOf(buffer.readInt(0)));
		if (type == ObjectType.LONG)
			return new KeyedObject(key, Long.valueOf(buffer.readLong(0)));
		if (type == ObjectType.STRING)
			return new KeyedObject(key, buffer.readString(0));
		// Reached for any other kind, after the key's two bytes have already been taken from the
		// buffer.
		throw new IllegalArgumentException();
	}
}
