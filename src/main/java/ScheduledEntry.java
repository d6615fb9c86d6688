/**
 * One entry queued by ScriptOpcodes4.addEntry: size hints, index, label and screen offsets, with
 * flags holding the game cycle plus the requested offset. The int fields are kept encoded.
 */
public class ScheduledEntry extends ModelBuffer {
	int widthHint;
	int heightHint;
	int index;
	int flags;
	int yOffset;
	int xOffset;
	String label;
}
