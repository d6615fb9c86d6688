/*
 * Decodes a property record from a PacketBuffer as a stream of opcodes, each choosing which fields
 * the following bytes fill, until a 0 opcode ends it. Every decoded value is stored multiplied by
 * a fixed constant. The class also holds static script helpers that pop arguments from a
 * ScriptContext int stack and push results, a cached SequenceNode loader, and a forwarder to
 * ScriptHelpers.decodeConfigBlock.
 */
import java.awt.EventQueue;

public class ConfigDecoder {
	public int durationTicks;
	public int opacity = 1669891079;
	public int width = -411545704;
	public int rotationType;
	public int scaleX;
	public int scaleY;
	public int angleZ;
	public boolean enabled;
	public int originX;
	public int offsetY;
	public int originY;
	static EventQueue eventQueue;

	/** ScriptHelpers.decodeConfigBlock (the world list decoder), under the name NodeList.loadData calls. */
	static boolean decodeConfigBlock(byte[] data, byte unused) {
		return ScriptHelpers.decodeConfigBlock(data, unused);
	}

	/**
	 * Opcode 1 reads an int into width; 2 sets enabled with no payload; 3 reads three shorts into
	 * originX, offsetY and originY in that order; 4 reads an unsigned byte into rotationType; 5 an
	 * unsigned short into durationTicks; 6 a smart id into opacity; 7 three shorts into scaleX,
	 * scaleY and angleZ. Any other opcode reads nothing and changes no field, so the next byte is
	 * taken as the next opcode.
	 */
	void readOpcode(PacketBuffer buffer, int opcode) {
		if (opcode == 1)
			this.width = buffer.readInt((byte) -75) * 1559169523;
		else if (2 == opcode)
			this.enabled = true;
		else if (opcode == 3) {
			this.originX = buffer.readShort((byte) 0) * -946892367;
			this.offsetY = buffer.readShort((byte) 0) * -451755307;
			this.originY = buffer.readShort((byte) 0) * -1768477183;
		} else if (4 == opcode)
			this.rotationType = buffer.readUnsignedByte(-1130636365) * 159794859;
		else if (5 == opcode)
			this.durationTicks = buffer.readUnsignedShort(-742095148) * -1284048181;
		else if (6 == opcode)
			this.opacity = buffer.readSmartId((short) 25293) * -1787331591;
		else if (7 == opcode) {
			this.scaleX = buffer.readShort((byte) 0) * 514270237;
			this.scaleY = buffer.readShort((byte) 0) * -1454968995;
			this.angleZ = buffer.readShort((byte) 0) * -680728943;
		}
	}

	/**
	 * Reads one unsigned byte per opcode and passes it to readOpcodeWithFlag until a 0 is read;
	 * that 0 is consumed and ends the record whatever dummy holds.
	 */
	void readUntilEnd(PacketBuffer buffer, byte dummy) {
		for (;;) {
			int opcode = buffer.readUnsignedByte(-1130636365);
			if (opcode == 0) {
				if (dummy == 1)
					break;
				break;
			}
			this.readOpcodeWithFlag(buffer, opcode, -1486760046);
		}
	}

	/**
	 * Same decoding as readOpcode; flag is not read.
	 */
	void readOpcodeWithFlag(PacketBuffer buffer, int opcode, int flag) {
		if (opcode == 1)
			this.width = buffer.readInt((byte) -84) * 1559169523;
		else if (2 == opcode)
			this.enabled = true;
		else if (opcode == 3) {
			this.originX = buffer.readShort((byte) 0) * -946892367;
			this.offsetY = buffer.readShort((byte) 0) * -451755307;
			this.originY = buffer.readShort((byte) 0) * -1768477183;
		} else if (4 == opcode)
			this.rotationType = buffer.readUnsignedByte(-1130636365) * 159794859;
		else if (5 == opcode)
			this.durationTicks = buffer.readUnsignedShort(198268356) * -1284048181;
		else if (6 == opcode)
			this.opacity = buffer.readSmartId((short) 19573) * -1787331591;
		else if (7 == opcode) {
			this.scaleX = buffer.readShort((byte) 0) * 514270237;
			this.scaleY = buffer.readShort((byte) 0) * -1454968995;
			this.angleZ = buffer.readShort((byte) 0) * -680728943;
		}
	}

	/**
	 * Same loop as readUntilEnd without the extra argument, so both decode a record identically.
	 */
	void readAllOpcodes(PacketBuffer buffer) {
		for (;;) {
			int opcode = buffer.readUnsignedByte(-1130636365);
			if (opcode == 0)
				break;
			this.readOpcodeWithFlag(buffer, opcode, -1486760046);
		}
	}

	/**
	 * Decodes exactly as readOpcode, readOpcodeWithFlag and readOpcodeTertiary, differing only in
	 * the arguments passed to the buffer reads, so a change to one opcode must be made in all four
	 * to keep them in step.
	 */
	void readOpcodeSecondary(PacketBuffer buffer, int opcode) {
		if (opcode == 1)
			this.width = buffer.readInt((byte) -121) * 1559169523;
		else if (2 == opcode)
			this.enabled = true;
		else if (opcode == 3) {
			this.originX = buffer.readShort((byte) 0) * -946892367;
			this.offsetY = buffer.readShort((byte) 0) * -451755307;
			this.originY = buffer.readShort((byte) 0) * -1768477183;
		} else if (4 == opcode)
			this.rotationType = buffer.readUnsignedByte(-1130636365) * 159794859;
		else if (5 == opcode)
			this.durationTicks = buffer.readUnsignedShort(-976889045) * -1284048181;
		else if (6 == opcode)
			this.opacity = buffer.readSmartId((short) 25446) * -1787331591;
		else if (7 == opcode) {
			this.scaleX = buffer.readShort((byte) 0) * 514270237;
			this.scaleY = buffer.readShort((byte) 0) * -1454968995;
			this.angleZ = buffer.readShort((byte) 0) * -680728943;
		}
	}

	ConfigDecoder() {
	}

	void readOpcodeTertiary(PacketBuffer buffer, int opcode) {
		if (opcode == 1)
			this.width = buffer.readInt((byte) -72) * 1559169523;
		else if (2 == opcode)
			this.enabled = true;
		else if (opcode == 3) {
			this.originX = buffer.readShort((byte) 0) * -946892367;
			this.offsetY = buffer.readShort((byte) 0) * -451755307;
			this.originY = buffer.readShort((byte) 0) * -1768477183;
		} else if (4 == opcode)
			this.rotationType = buffer.readUnsignedByte(-1130636365) * 159794859;
		else if (5 == opcode)
			this.durationTicks = buffer.readUnsignedShort(292610462) * -1284048181;
		else if (6 == opcode)
			this.opacity = buffer.readSmartId((short) 13041) * -1787331591;
		else if (7 == opcode) {
			this.scaleX = buffer.readShort((byte) 0) * 514270237;
			this.scaleY = buffer.readShort((byte) 0) * -1454968995;
			this.angleZ = buffer.readShort((byte) 0) * -680728943;
		}
	}

	static final void openInterfaceFromStack(ScriptContext ctx, int dummy) {
		// Pops a component id; the interface is componentId >> 16, so 0x00050003 selects
		// panels[5], while the whole id goes to getComponentById.
		int componentId
			= (ctx.intStack
			   [((ctx.intStackSize -= 1577301031) * 2028895127)]);
		// the upper 16 bits select the interface
		LoadState.setScriptStringResult(ComponentRef.getComponentById(componentId),
									 (ComponentRef.panels[componentId >> 16]),
									 ctx, -1041147486);
	}

	static final void getPlayerStatusFromStack(ScriptContext ctx, int dummy) {
		int index
			= (ctx.intStack
			   [((ctx.intStackSize -= 1577301031) * 2028895127)]);
		// Pops an index and pushes one value in its place, adding back the step it subtracted, so
		// the stack size ends unchanged: the rank of NameHolder.labels[index] when a clan channel
		// name is set and index is below the scaled cycleCounter, otherwise 0.
		if (null != client.clanChannelName && index < (-1463267015
												   * AnimationController.cycleCounter))
			(ctx.intStack
			 [((ctx.intStackSize += 1577301031) * 2028895127 - 1)])
				= NameHolder.labels[index].rank;
		else
			ctx.intStack[((ctx.intStackSize += 1577301031) * 2028895127 - 1)] = 0;
	}

	/**
	 * A cache hit returns at once; otherwise file (id, 0) is decoded and cached under id. Data
	 * that is null or at most one byte long gives null and is not cached, so the next call reads
	 * the archive again; a decode failure is rethrown with the id appended to its message.
	 */
	static SequenceNode loadCachedDefinition(int id, byte dummy) {
		SequenceNode sequence
			= ((SequenceNode)
			   ClientStaticCache.sequences.get(id));
		if (null != sequence)
			return sequence;
		byte[] data = LightingFlags.scriptArchive.readFile(id, 0, 2030004926);
		if (data != null && data.length > 1) {
			try {
				sequence = ArchiveStore.createSequence(data, (byte) -50);
			} catch (Exception exception) {
				throw new RuntimeException(exception.getMessage() + " " + id);
			}
			ClientStaticCache.sequences.put(sequence, id);
			return sequence;
		}
		return null;
	}

	/**
	 * Fetches the entry for (10, id) from ScheduledTask.lookupA and schedules it;
	 * createNamedPacket looks up with 3 instead.
	 */
	public static void queuePacket(int id, int dummy) {
		ScheduledTask.lookupA(10, id).schedule(-564433517);
	}
}
