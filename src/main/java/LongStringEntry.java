/**
 * Reads an optional long and a nullable string from a PacketBuffer and passes them to the target's
 * setLongString with a fixed short 255. A first byte of 255 leaves the long as it was, which is
 * the constructor default on a fresh entry; any other byte is treated as the start of the long.
 * The file also applies a script's position arguments to a component.
 */
public class LongStringEntry extends ConfigEffect {

	long longValue;
	String stringValue;
	ConfigUpdate effectGroup;

	@Override
	void readValueAlt(PacketBuffer stream) {
		if (stream.readUnsignedByte(-1130636365) != 255) {
			stream.position -= -384389743;
			longValue = stream.readLong(-632719445) * -2423496251512914493L;
		}
		stringValue = stream.readNullableString((byte) 3);
	}

	@Override
	void readValueIndexed(PacketBuffer stream, int index) {
		if (stream.readUnsignedByte(-1130636365) != 255) {
			stream.position -= -384389743;
			longValue = stream.readLong(-632719445) * -2423496251512914493L;
		}
		stringValue = stream.readNullableString((byte) -5);
	}

	@Override
	void applyValueIndexed(ConfigTarget config, int index) {
		config.setLongString(longValue * 728170722352028395L, stringValue, (short) 255);
	}

	LongStringEntry(ConfigUpdate effectGroup) {
		this.effectGroup = effectGroup;
		longValue = 2423496251512914493L;
		stringValue = null;
	}

	@Override
	void readValue(PacketBuffer stream) {
		if (stream.readUnsignedByte(-1130636365) != 255) {
			stream.position -= -384389743;
			longValue = stream.readLong(-632719445) * -2423496251512914493L;
		}
		stringValue = stream.readNullableString((byte) -7);
	}

	@Override
	void applyValue(ConfigTarget config) {
		config.setLongString(longValue * 728170722352028395L, stringValue, (short) 255);
	}

	/**
	 * Drops the script's int stack size by a constant, then reads x, y and two mode values from
	 * four consecutive slots starting at the resulting index. Each mode is clamped to 0 to 5, so
	 * -3 becomes 0 and 9 becomes 5. After layout, a component whose type is 0 also calls playLoop.
	 * A component whose slot is -1 refreshes its panel only while panel.flag is false.
	 */
	static final void setComponentPosition(ComponentRef componentRef, Panel panel, ScriptContext script, int intParam) {
		script.intStackSize -= 2014236828;
		componentRef.x = script.intStack[script.intStackSize * 2028895127] * -1338431165;
		componentRef.y = script.intStack[1 + script.intStackSize * 2028895127] * 759025487;
		int animX = script.intStack[2 + script.intStackSize * 2028895127];
		if (animX < 0)
			animX = 0;
		else if (animX > 5)
			animX = 5;
		int animY = script.intStack[3 + 2028895127 * script.intStackSize];
		if (animY < 0)
			animY = 0;
		else if (animY > 5)
			animY = 5;
		componentRef.xMode = (byte) animX;
		componentRef.yMode = (byte) animY;
		LoaderUtils.markComponentFlag(componentRef, -1257115336);
		RandomSize.layoutAndShow(panel, componentRef, (byte) 0);
		if (0 == componentRef.type * 636438009)
			LoopSlotAction.playLoop(panel, componentRef, false, 1074064128);
		if (-1 == 559557539 * componentRef.slot && !panel.flag)
			LocationDescriptor.refreshPanel(-1206620715 * componentRef.id, (short) -916);
	}
}
