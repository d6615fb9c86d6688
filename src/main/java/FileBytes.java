/*
 * Reads a given number of bytes from a file into a new array, returning null if reading throws an
 * IOException.
 */
import java.io.File;
import java.io.IOException;

public class FileBytes {

	public int valueA;
	public int valueB;
	public int valueC;

	static byte[] readFileBytes(File file, int count, int dummy) {
		byte[] dst;
		try {
			dst = new byte[count];
			EffectManager.readFileFully(file, dst, count, -1454224997);
		} catch (IOException ex) {
			dst = null;
		}
		return dst;
	}
}
