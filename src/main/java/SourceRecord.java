/**
 * Ties a ChunkedFileReader to a sequence number, delay and enabled flag. It also has a static
 * script helper that pushes one int onto a ScriptContext.
 */
public class SourceRecord extends ModelBuffer {
	int delay;
	boolean enabled;
	ChunkedFileReader source;
	int sequence;
	boolean flag1;
	boolean flag2;
	boolean flag3;

	SourceRecord(int sequence, ChunkedFileReader source,
			int delay, boolean enabled) {
		// sequence and delay are stored scaled. flag1, flag2 and flag3 are not set here, so they
		// start false.
		this.sequence = sequence * -2027594929;
		this.source = source;
		this.delay = delay * 328943649;
		this.enabled = enabled;
	}

	/** Pushes -1 when the client state is 0, otherwise the client value. */
	static final void pushValueOrNone(ScriptContext scriptContext,
			int flags) {
		// listMode and contactCount are read through multiplication. intStackSize is increased
		// before the slot is computed, so the value lands in the newly reserved top slot.
		if (-619401357 * client.listMode == 0)
			scriptContext.intStack[(scriptContext.intStackSize += 1577301031)
					* 2028895127 - 1] = -1;
		else
			scriptContext.intStack[(scriptContext.intStackSize += 1577301031)
					* 2028895127 - 1] = 1288363451 * client.contactCount;
	}
}
