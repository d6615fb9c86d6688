/**
 * Holds one texture record: layer, type, offset, flags, mode, an int array and a byte array; the
 * constructor narrows the int arguments to bytes, dropping their higher bits.
 */
public class TextureData {
	byte[] bytes;
	byte typeByte;
	int offset;
	byte flags;
	byte mode;
	int[] ints;
	byte layer;

	TextureData(int layer, int typeByte, int offset, int flags, int mode, int[] ints, byte[] bytes) {
		this.layer = (byte) layer;
		this.typeByte = (byte) typeByte;
		this.offset = offset;
		this.flags = (byte) flags;
		this.mode = (byte) mode;
		this.ints = ints;
		this.bytes = bytes;
	}
}
