/**
 * Keeps a byte ring buffer beside an AudioMixer: the constructor sizes it and a frame, writeBytes
 * copies data into it in pairs while lowering the available count, and getAvailable reports that
 * count. Static helpers pop and push ScriptContext int-stack slots to set component fields, select
 * a component and look up enum, definition and setting values.
 */
public class RingBuffer {
	/** Camera focus depth; reads multiply by -1700140733, writes by -276173973. */
	static int focusZ;
	float sampleRate;
	int capacityBits;
	byte[] frame;
	int readPosition;
	int writePosition;
	byte[] buffer;
	int pending;
	int available;
	AudioMixer audioMixer;
	int mode;
	Class310_Sub1 owner;
	public static int instanceCount;

	int getAvailable() {
		return -404436107 * available;
	}

	/**
	 * Copies one two-byte pair per loop step; the write index wraps through the modulo on
	 * buffer.length, and available shrinks with each pair.
	 */
	void writeBytes(byte[] data, int offset, int length, int unused) {
		int counter = offset;
		while (counter < offset + length) {
			buffer[writePosition * 526766357] = data[counter];
			buffer[1 + writePosition * 526766357] = data[1 + counter];
			counter += 2;
			writePosition += 1519381626;
			writePosition = 759690813 * (writePosition * 526766357 % buffer.length);
			available -= 307681722;
		}
	}

	int getAvailable(int dummy) {
		return -404436107 * available;
	}

	void writeBytes(byte[] data, int offset, int length) {
		int counter = offset;
		while (counter < offset + length) {
			buffer[writePosition * 526766357] = data[counter];
			buffer[1 + writePosition * 526766357] = data[1 + counter];
			counter += 2;
			writePosition += 1519381626;
			writePosition = 759690813 * (writePosition * 526766357 % buffer.length);
			available -= 307681722;
		}
	}

	/**
	 * The frame holds bitCount / 8 bytes, so 16 bits gives 2; available starts at the full buffer
	 * length. flagA and flagB are not read.
	 */
	RingBuffer(Class310_Sub1 owner, AudioMixer audioMixer, int capacity, float rate, int bitCount, int mode, boolean flagA, boolean flagB) {
		this.owner = owner;
		this.audioMixer = audioMixer;
		buffer = new byte[capacity];
		frame = new byte[bitCount / 8];
		available = 153840861 * buffer.length;
		this.sampleRate = rate;
		capacityBits = bitCount * 1243791355;
		this.mode = mode * -1104935369;
		writePosition = 0;
		readPosition = 0;
		pending = 0;
	}

	/**
	 * Acts only when the settings allow selection, selectTileOp is not 17 and nothing is selected
	 * yet; then it sends the entry packet and records and marks the child at the component's id
	 * and slot.
	 */
	static final void selectTarget(ComponentRef component, ScriptContext contextOp, byte selectTileOp) {
		if (client.getComponentSettings(component).isSelectable((byte) -86)) {
			if (selectTileOp == 17) {
				return;
			}
			if (client.selectedComponent == null) {
				if (selectTileOp == 17) {
					return;
				}
				ListNodeIterator.sendEntryPacket(component.id * -1206620715, component.slot * 559557539, -1640122164);
				client.selectedComponent = ComponentRef.getChild(component.id * -1206620715, component.slot * 559557539);
				LoaderUtils.markComponentFlag(client.selectedComponent, -2050221364);
			}
		}
	}

	static final void applyIntValue(ComponentRef wid, Panel parent,
									ScriptContext codeBlock, byte i) {
		wid.transparency
				= (codeBlock.intStack
				[((codeBlock.intStackSize -= 1577301031)
				* 2028895127)]) * 631334333;
		LoaderUtils.markComponentFlag(wid, -1833037112);
	}

	static final void applyStackSlot(ScriptContext ctx, byte unused) {
		int subIndex = ctx.intStack[(ctx.intStackSize -= 1577301031) * 2028895127];
		ComponentRef slot = ComponentRef.getComponentById(subIndex);
		Panel panel = ComponentRef.panels[subIndex >> 16];
		TypeSlot.setIntFromStack(slot, panel, ctx, (byte) -115);
	}

	/**
	 * Pops two ints, an enum id and a key above it, scans the keys in order and pushes the value
	 * of the first match, or -1 when none matches.
	 */
	static final void lookupSubIndex(ScriptContext ctx, int varDomain) {
		ctx.intStackSize -= -1140365234;
		EnumType ent = ClientSetupUtil.enumTypes.get
				(ctx.intStack[2028895127 * ctx.intStackSize], 1642962050);
		int val = ctx.intStack[2028895127 * ctx.intStackSize + 1];
		int res = -1;
		for (int i = 0; i < -1287842487 * ent.size; i++) {
			if (ent.keys[i] == val) {
				res = ent.values[i];
				break;
			}
		}

		ctx.intStack[(ctx.intStackSize += 1577301031) * 2028895127 - 1]
				= res;
	}

	/**
	 * Replaces the top int, a definition id, with that definition's cost, leaving the stack size
	 * unchanged.
	 */
	static final void getDefinitionValue(ScriptContext ctx, byte i) {
		int id = (ctx.intStack
				[(ctx.intStackSize -= 1577301031) * 2028895127]);
		ctx.intStack[(ctx.intStackSize += 1577301031)
				* 2028895127 - 1]
				= (ListNodeIterator.definitions.getDefinition(id, (byte) 40)
				.cost) * -1789595629;
	}

	/**
	 * Same pop-and-push shape, pushing the settings option value for the id.
	 */
	static final void lookupEntry(ScriptContext codeBlock, int i) {
		int id = (codeBlock.intStack
				[(codeBlock.intStackSize -= 1577301031) * 2028895127]);
		codeBlock.intStack[(codeBlock.intStackSize += 1577301031)
				* 2028895127 - 1]
				= (SettingsHolder.settings.option
				.getValue(id, (byte) 21));
	}
}
