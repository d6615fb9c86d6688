/**
 * Scene action that reads two coordinates, a name, a delay and a volume from the packet. Both
 * execute paths add an entry through ScriptOpcodes4.addEntry on the local plane at those
 * coordinates, using the ground height sampled at the same spot. pushEntryName is a separate
 * script helper that pops one index and pushes a name.
 */
public class PlayEffectAction extends SceneAction {

	 PlayEffectAction(PacketBuffer buffer) {
		super(buffer);
		this.sizeY = 644269697 * buffer.readUnsignedShort((byte) -27);
		this.sizeX = 1268262369 * buffer.readUnsignedShort((byte) -56);
		this.name = buffer.readString(-1147573764);
		this.delay = -1692164705 * buffer.readInt(1097722201);
		this.volume = buffer.readUnsignedShort((byte) -39) * -1577247007;
	}

	@Override
	public void execute(int unused) {
		// sizeY is passed before sizeX to both addEntry and sampleHeight, so the height is sampled
		// at exactly the point the entry is placed.
		ScriptOpcodes4.addEntry(CameraPitch2.localPlane * -1780865921, this.sizeY * 249788801, this.sizeX * 231398945, RenderContext2.sampleHeight(this.sizeY * 249788801, this.sizeX * 231398945, -1780865921 * CameraPitch2.localPlane, 16711935), volume * -2139577055, this.delay * 350502495, this.name, (byte) 1);
	}

	@Override
	public void executeAlt() {
		ScriptOpcodes4.addEntry(CameraPitch2.localPlane * -1780865921, this.sizeY * 249788801, this.sizeX * 231398945, RenderContext2.sampleHeight(this.sizeY * 249788801, this.sizeX * 231398945, -1780865921 * CameraPitch2.localPlane, 16711935), volume * -2139577055, this.delay * 350502495, this.name, (byte) 1);
	}

	String name;
	int sizeX;
	int sizeY;
	int delay;
	int volume;

	/**
	 * The helper pops one int from the int stack and pushes the name of the script entry at that
	 * index onto the object stack. An index outside the entries array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	static final void pushEntryName(ScriptContext context, byte unused) {
		int index = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
		context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] = context.script.entries[index].name;
	}
}
