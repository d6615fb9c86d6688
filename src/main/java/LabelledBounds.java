/**
 * Holds a text label with a width, height, offset and priority, each number stored in a field and
 * returned multiplied by a fixed constant. Every getter for the same field therefore returns the
 * same value, whatever its name or argument. Static script handlers in the same class pop operands
 * from a ScriptContext's int and object stacks and push results. One of them copies the camera
 * into scene-relative globals, and countChar counts a character.
 */
public class LabelledBounds {
	/**
	 * Read through getPriority, which returns this field times a constant rather than the raw
	 * value.
	 */
	int priority;

	int width;

	String text;

	int height;

	int offset;

	public int getWidth(int dummy) {
		return width * 2095512773;
	}

	public String getLabel(int dummy) {
		return text;
	}

	public int getOffset() {
		return offset * 1885266433;
	}

	public int getWidth() {
		return width * 2095512773;
	}

	public int getHeight(int dummy) {
		return height * -671150865;
	}

	public int getPriority(byte instruction) {
		return priority * -665552615;
	}

	public String getLabel() {
		return text;
	}

	public int getHeight() {
		return height * -671150865;
	}

	public String fetchLabel() {
		return text;
	}

	public int fetchHeight() {
		return height * -671150865;
	}

	public int fetchWidth() {
		return width * 2095512773;
	}

	public int readHeight() {
		return height * -671150865;
	}

	public int getOffset(int dummy) {
		return offset * 1885266433;
	}

	LabelledBounds() {
	}

	public int queryHeight() {
		return height * -671150865;
	}

	public String readLabel() {
		return text;
	}

	public int heightValue() {
		return height * -671150865;
	}

	public int getPriority() {
		return priority * -665552615;
	}

	/**
	 * Pops three ints in push order: the component word, then idx, then chance. The unsigned shift
	 * keeps the panel index non-negative even when the word's top bit is set, and the low 16 bits
	 * give the child index.
	 */
	static final void pushTwoIntArgsCall(ScriptContext context, int dummy) {
		context.intStackSize -= 436935797;
		int word = context.intStack[2028895127 * context.intStackSize];
		int idx = context.intStack[1 + 2028895127 * context.intStackSize];
		int chance = context.intStack[context.intStackSize * 2028895127 + 2];
		ComponentRef.getComponentById(word);
		ComponentScripts.apply(ComponentRef.panels[word >>> 16], word & 0xFFFF, idx, chance, context.useSecondaryFrame, context, 162065321);
	}

	static final void pushByteField(ScriptContext context, int dummy) {
		// Grows the stack by one slot, then writes to the new top slot at size minus one.
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = context.state.byteValue;
	}

	static final void appendStringInt(ScriptContext context, int dummy) {
		// The string comes off the object stack and the int off the int stack. The pushed result
		// joins them, so "x" and 5 give "x5".
		String string = (String) context.objectStack[(context.objectStackSize -= 1803340247) * -443336217];
		int word = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
		context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] = string + word;
	}

	static final void resetCameraPosition(int dummy) {
		Location location = client.sceneManager.getBase((byte) 37);
		PathSegment point = CameraSystem.camera.getControllerPosition((short) -26038);
		// Positions are made relative to the scene base at 512 units per tile (shift by 9), so
		// base tile 50 subtracts 25600. The y value is negated.
		CameraX.x = 1382689505 * ((int) point.x - (location.tileX * 1532636785 << 9));
		Transform.counter = -(int) point.y * -542685085;
		CameraDepth.position = 266608239 * ((int) point.z - (location.tileY * -438699449 << 9));
		// Pitch and yaw are scaled and masked to 14 bits, 0..16383; afterwards the height global
		// is reset to zero.
		CameraPitch.pitch = ((int) (CameraSystem.camera.getPitch((byte) 83) * 2607.5945876176133) & 0x3fff) * -2000712423;
		RegionFlagHelper.counter = ((int) (CameraSystem.camera.getYaw(1241480939) * 2607.5945876176133) & 0x3fff) * -1537205343;
		CameraHeight.height = 0;
	}

	static final void pushLookupResult(ScriptContext context, int dummy) {
		int word = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
		// Pops a key and pushes lookupSetting's value for it, leaving the stack depth unchanged.
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = SettingsHolder.settings.lookupSetting.valueFor(word, (byte) 5);
	}

	/**
	 * Linear scan: an empty sequence gives 0, and "banana" with 'a' gives 3.
	 */
	static int countChar(CharSequence sequence, char targetChar, byte dummy) {
		int count = 0;
		int length = sequence.length();
		for (int index = 0; index < length; index++) {
			if (sequence.charAt(index) == targetChar) {
				count++;
			}
		}
		return count;
	}

	static final void pushEntryStats(ScriptContext context, int dummy) {
		SpriteBuffer stats = EntryLookup.find(context.intStack[(context.intStackSize -= 1577301031) * 2028895127]);
		// A missing entry still pushes four zeros, so the script always receives four values:
		// minX, minY, maxX, maxY.
		if (stats == null) {
			context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = 0;
			context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = 0;
			context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = 0;
			context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = 0;
		} else {
			context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = stats.minX * 472254095;
			context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = stats.minY * -856839229;
			context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = stats.maxX * -2024490155;
			context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = stats.maxY * -2075994769;
		}
	}
}
