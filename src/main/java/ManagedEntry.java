/**
 * One playing clip in EntryManager's table: its id (kept encoded, read as id * 327605167), the
 * stream it plays from, the volume level to apply once audio is ready (read as
 * level * -2044314655), and its paused, accessed and started marks.
 */
public class ManagedEntry extends ModelBuffer {
	int id;
	ChunkedFileReader stream;
	int level;
	boolean flag;
	boolean accessed;
	boolean started;

	ManagedEntry(int id, ChunkedFileReader stream, int level, boolean flag) {
		// Each multiplier here pairs with the read multiplier named above; change both together or
		// every read of id and level goes wrong.
		this.id = id * -2027594929;
		this.stream = stream;
		this.level = level * 328943649;
		this.flag = flag;
		// A new entry counts as read once, so it survives the first cull pass.
		this.accessed = true;
		this.started = false;
	}
}
