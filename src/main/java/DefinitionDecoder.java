public class DefinitionDecoder {
	int size;
	int[] values;
	int flagValue;
	ValueType valueType;
	int defaultValue = -1139747013;
	public static int counterA;
	public static int counterB;

	void decodeField(PacketBuffer buffer, int opcode, byte unused) {
		if (1 == opcode) {
			defaultValue = buffer.readInt((byte) -17) * 1139747013;
		} else if (opcode == 2) {
			values = new int[buffer.readUnsignedByte(-1130636365)];
			for (int j = 0; j < this.values.length; j++) {
				values[j] = buffer.readInt((byte) -66);
			}
		} else if (opcode == 3) {
			size = -928116917 * buffer.readUnsignedByte(-1130636365);
		} else if (4 == opcode) {
			valueType = (ValueType) WidgetInfo.findById(BannerRendererA.getValueTypes(-1891242729), buffer.readUnsignedByte(-1130636365), -755173822);
		} else if (5 == opcode) {
			flagValue = -964279239 * buffer.readUnsignedShort(-1452337749);
		} else if (opcode == 6) {
			buffer.readUnsignedShort(414324960);
		}
	}

	void decodeFields(PacketBuffer buffer, int unused) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-1130636365);
			if (0 == opcode)
				break;
			decodeField(buffer, opcode, (byte) -76);
		}
	}

	void decodeFields(PacketBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-1130636365);
			if (0 == opcode)
				break;
			decodeField(buffer, opcode, (byte) -71);
		}
	}

	void decodeFields2(PacketBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-1130636365);
			if (0 == opcode)
				break;
			decodeField(buffer, opcode, (byte) -65);
		}
	}

	void decodeField(PacketBuffer buffer, int opcode) {
		if (1 == opcode) {
			defaultValue = buffer.readInt((byte) -102) * 1139747013;
		} else if (opcode == 2) {
			this.values = new int[buffer.readUnsignedByte(-1130636365)];
			for (int j = 0; j < this.values.length; j++) {
				this.values[j] = buffer.readInt((byte) -11);
			}
		} else if (opcode == 3) {
			this.size = buffer.readUnsignedByte(-1130636365) * -928116917;
		} else if (4 == opcode) {
			this.valueType
					= ((ValueType)
					(WidgetInfo.findById(BannerRendererA.getValueTypes(-1891242729), buffer.readUnsignedByte(-1130636365), 1538540435)));
		} else if (5 == opcode) {
			this.flagValue = buffer.readUnsignedShort(-1681180729) * -964279239;
		} else if (opcode == 6) {
			buffer.readUnsignedShort(-646805915);
		}
	}

	void decodeField2(PacketBuffer buffer, int opcode) {
		if (1 == opcode) {
			defaultValue = buffer.readInt((byte) -85) * 1139747013;
		} else if (opcode == 2) {
			this.values = new int[buffer.readUnsignedByte(-1130636365)];
			for (int j = 0; j < this.values.length; j++) {
				this.values[j] = buffer.readInt((byte) -34);
			}
		} else if (opcode == 3) {
			this.size = buffer.readUnsignedByte(-1130636365) * -928116917;
		} else if (4 == opcode) {
			this.valueType
					= ((ValueType)
					(WidgetInfo.findById(BannerRendererA.getValueTypes(-1891242729), buffer.readUnsignedByte(-1130636365), 290319275)));
		} else if (5 == opcode) {
			this.flagValue = buffer.readUnsignedShort(-1500084103) * -964279239;
		} else if (opcode == 6) {
			buffer.readUnsignedShort(-2024459646);
		}
	}

	void decodeField3(PacketBuffer buffer, int opcode) {
		if (1 == opcode) {
			defaultValue = buffer.readInt((byte) -56) * 1139747013;
		} else if (opcode == 2) {
			this.values = new int[buffer.readUnsignedByte(-1130636365)];
			for (int j = 0; j < this.values.length; j++) {
				this.values[j] = buffer.readInt((byte) -32);
			}
		} else if (opcode == 3) {
			this.size = buffer.readUnsignedByte(-1130636365) * -928116917;
		} else if (4 == opcode) {
			this.valueType
					= ((ValueType)
					(WidgetInfo.findById(BannerRendererA.getValueTypes(-1891242729), buffer.readUnsignedByte(-1130636365), 749525889)));
		} else if (5 == opcode) {
			this.flagValue = buffer.readUnsignedShort(623672271) * -964279239;
		} else if (opcode == 6) {
			buffer.readUnsignedShort(-1259098224);
		}
	}

	DefinitionDecoder() {
		size = -928116917;
		valueType = ValueType.defaultType;
		flagValue = 964279239;
	}

	static final void pushDefinition(ScriptContext ctx, int dummy) {
		int packed = ctx.intStack[(ctx.intStackSize -= 1577301031) * 2028895127];
		ObjectDefinition3.executeSetSceneFocus(ComponentRef.getComponentById(packed), ComponentRef.panels[packed >> 16], ctx, -439093653);
	}

	static final void pushLookupName(ScriptContext ctx, byte unused) {
		Object val = ctx.script.name;
		ctx.objectStack[(ctx.objectStackSize += 1803340247) * -443336217 - 1] = val;
	}

	static final void runCallback(ScriptContext ctx, byte unused) {
		int callbackId = ctx.intStack[(ctx.intStackSize -= 1577301031) * 2028895127];
		CallbackTask.run(callbackId, (byte) 1);
	}

	public static boolean isPrintable(byte b, byte unused) {
		int value = b & 0xFF;
		if (0 == value) {
			return false;
		}
		if (value >= 128 && value < 160 && Cp1252Codec.extendedChars[value - 128] == '\u0000') {
			return false;
		}
		return true;
	}

	/** Reports in the console that a script to be run was not found (TileRotation.loadSceneObject). */
	static void onScriptMissing(int dummy) {
		TextLookupProvider.logTimestamped("Script not found", 1468322118);
	}

	static final void decrementCounter(int value) {
		ScriptCounters.poolIndex -= -2035367013;
	}
}
