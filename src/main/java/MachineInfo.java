/**
 * What the settings know of the machine: its memory in MB, its processor count, whether it is an
 * ARM machine and whether it runs Windows. TierSetting limits the rank by the memory, and
 * CapabilityLevelSetting picks its default by isCapable.
 */
public class MachineInfo {
	int memoryMb;
	int processors;
	boolean arm;
	boolean windows;

	public MachineInfo(int memoryMb, int processors, boolean arm, boolean windows) {
		this.memoryMb = memoryMb;
		this.processors = processors;
		this.arm = arm;
		this.windows = windows;
	}

	// the memory in MB, compared with 245 and 500 by TierSetting
	public int getTier(byte dummy) {
		return this.memoryMb;
	}

	// more than one processor, not ARM, and at least the 500 MB TierSetting asks for its top rank
	public boolean isCapable(int dummy) {
		return !this.arm && this.processors > 1 && this.memoryMb >= 500;
	}

	/**
	 * The size of the block write puts in the login packet. Layout chosen: memory in MB (unsigned
	 * short), processor count (byte), then the ARM and Windows flags (one byte each).
	 */
	public int getSize(byte dummy) {
		// 2 + 1 + 1 + 1 bytes, matching write; change both together or the packet layout drifts.
		return 5;
	}

	public void write(PacketBuffer buffer, byte dummy) {
		// Capped at 65535 so memory of 64 GB or more still fits the unsigned short.
		buffer.writeShort(Math.min(this.memoryMb, 65535), 0);
		buffer.writeByte(this.processors, 0);
		buffer.writeByte(this.arm ? 1 : 0, 0);
		buffer.writeByte(this.windows ? 1 : 0, 0);
	}

	/** The block write makes, in a buffer of its own (the info report, ClientUpdateQueue). */
	public PacketBuffer encode(int dummy) {
		// Sized by getSize, so getSize must cover every byte write puts.
		PacketBuffer buffer = new PacketBuffer(getSize((byte) 0));
		write(buffer, (byte) 0);
		return buffer;
	}
}
