/**
 * A scene action that reads one slot byte and, on either execute path, starts the loop held at
 * that slot of LoopRegistry.loops; a slot past the array's end throws.
 */
public class LoopSlotAction extends SceneAction {
	int loopSlot;

	LoopSlotAction(PacketBuffer buffer) {
		super(buffer);
		loopSlot = buffer.readUnsignedByte((byte) -96) * -1959568829;
	}

	@Override
	public void execute(int subpacketCount) {
		LoopRegistry.loops[-2140388757 * loopSlot].start(1547577845);
	}

	@Override
	public void executeAlt() {
		LoopRegistry.loops[-2140388757 * loopSlot].start(-534338525);
	}

	public static void playLoop(Panel panel, ComponentRef ref, boolean isLastItem, int arg3) {
		ChatRenderer.render(panel.defs, ref, isLastItem, 2122272599);
	}
}
