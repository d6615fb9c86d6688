/**
 * Holds a readable flag and a writable flag, set by the constructor and returned by the accessor
 * pairs, with shared static instances built at class load. Several instances carry equal values
 * (NONE, NONE_ALT and SKIP are false/false; READ_ONLY, READ_ONLY_ALT and READ_WRITE_B are
 * true/false), so they differ only by identity, which AsyncRequestWorker relies on when it tests
 * for SKIP with ==.
 */
public class TextureFlags {
	boolean readable;
	boolean writable;

	public static TextureFlags NONE = new TextureFlags(false, false);
	public static TextureFlags READ_ONLY = new TextureFlags(true, false);
	public static TextureFlags READ_ONLY_ALT;
	public static TextureFlags NONE_ALT = new TextureFlags(false, false);
	static TextureFlags READ_WRITE;
	static TextureFlags READ_WRITE_ALT;
	static TextureFlags READ_WRITE_B;
	public static TextureFlags SKIP;
	/** The kind a cutscene's load request is queued with (ModelRecordStore.runGameTick): no flags, the NONE instance. */
	static TextureFlags defaultFlags = NONE;

	boolean isReadable(int i) {
		return readable;
	}

	public boolean isWritable(byte b) {
		return writable;
	}

	TextureFlags(boolean readable, boolean writable) {
		this.readable = readable;
		this.writable = writable;
	}

	boolean isReadableFlag() {
		return readable;
	}

	boolean isReadableAlt() {
		return readable;
	}

	public boolean isWritableFlag() {
		return writable;
	}

	public boolean isWritableAlt() {
		return writable;
	}

	static {
		READ_ONLY_ALT = new TextureFlags(true, false);
		READ_WRITE_B = new TextureFlags(true, false);
		READ_WRITE = new TextureFlags(true, true);
		READ_WRITE_ALT = new TextureFlags(true, true);
		SKIP = new TextureFlags(false, false);
	}
}
