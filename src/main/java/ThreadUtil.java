import java.util.zip.CRC32;

/**
 * Small shared helpers (sleeping, checksums, number parsing, character checks) and the default
 * files and archives read at startup.
 */
public class ThreadUtil {
	/**
	 * Each default file is built with its own number, 1 to 7 in declaration order.
	 */
	static DefaultsFile mapIndex = new DefaultsFile(1);
	static DefaultsFile locIndex = new DefaultsFile(2);
	static DefaultsFile configFile = new DefaultsFile(3);
	static DefaultsFile simpleConfigFile = new DefaultsFile(4);
	static DefaultsFile configEntry = new DefaultsFile(5);
	static DefaultsFile instance = new DefaultsFile(6);
	static DefaultsFile lightingFile = new DefaultsFile(7);
	static ArchiveStore interfaceArchive;
	static ArchiveStore store6627;

	/**
	 * The game tick's first step: runs the updates other threads queued for the game thread
	 * (Orientation.drainPendingQueue, under the queue's lock).
	 */
	static void syncThreads(int dummy) {
		Orientation.drainPendingQueue(dummy);
	}

	/**
	 * An interrupt ends the sleep early and is discarded.
	 */
	static final void sleep(long millis) {
		// The exception is swallowed, so the thread's interrupt flag stays cleared after an early
		// wake.
		try {
			Thread.sleep(millis);
		} catch (InterruptedException exception) {
		}
	}

	/**
	 * The CRC-32 of the first length bytes of data.
	 */
	static int calculateCrc(byte[] data, int length, int dummy) {
		CRC32 crc = new CRC32();
		crc.update(data, 0, length);
		// getValue holds 32 bits in a long; the cast keeps the bits, so values above 0x7fffffff
		// come out negative.
		return (int) crc.getValue();
	}

	/**
	 * The digest shown in decode errors: the CRC-32 of the first length bytes.
	 */
	static int digest(byte[] data, int length, int dummy) {
		return calculateCrc(data, length, dummy);
	}

	/**
	 * True for a character that has a single-byte code (ASCII, Latin-1, or one of the Cp1252
	 * extras).
	 */
	static boolean isValidChar(char value, int dummy) {
		return Cp1252Codec.isEncodableChar(value);
	}

	static int parseInteger(CharSequence string, int radix, int dummy) {
		// parseInteger and parseRadix make the same call, so they behave alike.
		return CachePoller.parseIntRadix(string, radix, true, 32888);
	}

	static int parseRadix(CharSequence string, int radix, int dummy) {
		return CachePoller.parseIntRadix(string, radix, true, 32888);
	}
}
