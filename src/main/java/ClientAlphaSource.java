/**
 * Gives alpha as the brightness setting over 255, so 255 yields 1.0 and 128 about 0.502, and all
 * three getters return that same value. The static script helpers pick the secondary frame when
 * useSecondaryFrame is set, else the primary one, and getDefinitionValue pops four ints and pushes
 * one result.
 */
class ClientAlphaSource implements FloatProvider {
	static String savedMessage;
    static String cachedText;

    ClientAlphaSource(ProjectileManager projectilemanager) {
	manager = projectilemanager;
    }

    @Override
    public float getAlpha(byte b) {
	return ((float) (SettingsHolder.settings
			     .brightness.getValue(897822005))
		/ 255.0F);
    }

    @Override
    public float getCurrentAlpha() {
	return ((float) (SettingsHolder.settings
			     .brightness.getValue(1513893944))
		/ 255.0F);
    }

    @Override
    public float getTargetAlpha() {
	return ((float) (SettingsHolder.settings
			     .brightness.getValue(1010016611))
		/ 255.0F);
    }

    static final void resolveFrameString(ScriptContext context, int i) {
	Frame frame
	    = (context.useSecondaryFrame ? context.secondaryFrame
		   : context.primaryFrame);
	ShortNode.resolveStringArgument(frame.component,
					       frame.panel, context,
					       (byte) -98);
    }

    static final void getDefinitionValue(ScriptContext context, int i) {
	context.intStackSize -= 2014236828;
	// Four ints were popped: expected key type, expected value type, definition id and key, lowest
	// first.
	int expectedKeyType = context.intStack[context.intStackSize * 2028895127];
	int expectedValueType = context.intStack[context.intStackSize * 2028895127 + 1];
	int definitionId = context.intStack[context.intStackSize * 2028895127 + 2];
	int key = context.intStack[context.intStackSize * 2028895127 + 3];
	ValueDefinition definition
	    = client.definitionLoader.getDefinitionSecondary(definitionId, (byte) -80);
	// Both types must match the definition, else it throws with the id and key.
	if (definition.firstChar != expectedKeyType || definition.secondChar != expectedValueType)
	    throw new RuntimeException(definitionId + " " + key);
	// value type 115 ('s') holds strings
	if (expectedValueType == 115)
	    context
		    .objectStack[(context.objectStackSize += 1803340247)
				       * -443336217 - 1]
		= definition.getString(key, -1402184954);
	else
	    context.intStack[(context.intStackSize += 1577301031)
				    * 2028895127 - 1]
		= definition.getInt(key, 1080541649);
    }

    static boolean isSpecialOption(int i, int i1) {
	// True only for 15 and for 44 through 53; isOpcodeRange gives the same answer.
	return (44 == i || 45 == i || 46 == i || i == 47 || 48 == i || 49 == i
		|| i == 50 || 51 == i || i == 52 || i == 53 || 15 == i);
    }

    // the menu code tests the same opcode set under this name
    static boolean isOpcodeRange(int i, int i1) {
	return isSpecialOption(i, i1);
    }

    static final void setFrameArrayElement(ScriptContext context, int i) {
	EffectManager.setArrayElement((context.useSecondaryFrame
				       ? context.secondaryFrame
				       : context.primaryFrame).component,
				      context, -401572963);
    }

    ProjectileManager manager;

}
