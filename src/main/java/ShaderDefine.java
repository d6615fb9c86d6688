/**
 * Holds a key and a value string, each read as a prefixed string from a ByteReader, key first, by
 * any of the three decode methods, which share the same body; decode ignores its opcode. Static
 * helpers run script operations that read and write a ScriptContext's stacks and attach script
 * arguments to a component.
 */
public class ShaderDefine {
	static DefinitionLoader3 loader3;
    public String keyName;
    public String valueName;
    public static DefinitionLoader3 loader;
    
    ShaderDefine() {
    }
    
    void decode(ByteReader packet, int opcode) {
        keyName = packet.readPrefixedString((byte) 0);
        valueName = packet.readPrefixedString((byte) 0);
    }
    
    void decodeAlt(ByteReader packet) {
        keyName = packet.readPrefixedString((byte) 0);
        valueName = packet.readPrefixedString((byte) 0);
    }
    
    void decodeOther(ByteReader packet) {
        keyName = packet.readPrefixedString((byte) 0);
        valueName = packet.readPrefixedString((byte) 0);
    }
    
    static void checkVarp(ScriptContext ctx, int i) {
	// Both operands are read before the counter is updated at the end: the slot two below the
	// counter names a file-group entry and the slot just below it is passed as the requirement
	// argument, and the 1 or 0 result overwrites the lower operand's slot.
	ctx.intStack[ctx.intStackSize * 2028895127 - 2]
	    = (FileGroupHolder.fileGroup.get((ctx.intStack
							  [(ctx.intStackSize
							    * 2028895127) - 2]),
							 1653452760).meetsSubRequirementAt
	       (ScriptTables.clientVarp,
		ctx.intStack[ctx.intStackSize * 2028895127 - 1],
		677019771)
	       ? 1 : 0);
	ctx.intStackSize -= 1577301031;
    }
    
    static final void pushIntConst(ScriptContext ctx, int i) {
	// Pushes the int operand stored at the current program counter position.
	ctx.intStack[(ctx.intStackSize += 1577301031) * 2028895127 - 1]
	    = ctx.intOperands[ctx.programCounter * -800229703];
    }
    
    static final void applyTint(ScriptContext ctx, int i) {
        Frame frame = (ctx.useSecondaryFrame ? ctx.secondaryFrame : ctx.primaryFrame);
        ModelFace.setWidgetValue
                (frame.component, frame.panel, ctx, 1589595710);
    }
    
    static final void setStringOperand(ComponentRef component, Panel panel,
            ScriptContext ctx, byte reason) {
        String string = (String) (ctx.objectStack[
                    (ctx.objectStackSize -= 1803340247) * -443336217]);
        int[] opInts = LoadingScreen.popIntArray(string, ctx, -1585869595);
        // When an int array was taken, the string's last character is dropped; an empty string
        // then throws StringIndexOutOfBoundsException.
        if (opInts != null) {
            string = string.substring(0, string.length() - 1);
        }
        
        component.scriptArgs = ClientSetupUtil.buildScriptArguments(string, ctx, (byte) 4);
        component.scriptTriggers = opInts;
        // hasScripts is set even when opInts is null.
        component.hasScripts = true;
    }
}
