import java.io.IOException;

/**
 * The variables of the client's own domain (the var types of ElementKind.loaderA), made by the
 * loader's region stage (SaveHolder.variableAdapter) and filled from the preferences file
 * "preferences2.dat" (GameLoader.sendLoadRequest).
 *
 * Layout chosen (the tree holds no writer of the file): an unsigned short count, then for each
 * entry the var id as an unsigned short and its value as an int, all big-endian. Ids the domain
 * does not know are skipped.
 */
public class VariableAdapterImpl extends VariableAdapter {
	ComponentLoaderA loader;

	VariableAdapterImpl(ComponentLoaderA loader) {
		super(loader);
		this.loader = loader;
	}

	/** A missing or unreadable file leaves the variables as they are; the file is closed after. */
	void loadState(RandomFileStream file, int unused) {
		if (file == null) {
			return;
		}
		try {
			// Caps the read at 1 MiB, so the int cast cannot overflow and the buffer stays at most
			// that size.
			int length = (int) Math.min(file.fileLength(0), 1 << 20);
			byte[] data = new byte[length];
			int read = 0;
			while (read < length) {
				int count = file.readChunk(data, read, length - read, 0);
				// A short file ends the loop early, and read then counts only the bytes actually
				// filled.
				if (count <= 0) {
					break;
				}
				read += count;
			}
			// Entries are applied only after reading ends, so a failed read changes no variable.
			if (read < 2) {
				return;
			}
			int entries = (data[0] & 0xff) << 8 | data[1] & 0xff;
			int position = 2;
			// Stops at the count or at the first partial entry; for example, a count of 2 needs 2
			// + 12 = 14 bytes.
			for (int i = 0; i < entries && position + 6 <= read; i++) {
				int id = (data[position] & 0xff) << 8 | data[position + 1] & 0xff;
				int value = (data[position + 2] & 0xff) << 24 | (data[position + 3] & 0xff) << 16
						| (data[position + 4] & 0xff) << 8 | data[position + 5] & 0xff;
				position += 6;
				ModelRef2 type = loader.lookup(id, 0);
				if (type != null) {
					putIntAt(type, value);
				}
			}
		} catch (IOException e) {
		} finally {
			try {
				file.closeIfOpen((byte) 1);
			} catch (IOException e) {
			}
		}
	}
}
