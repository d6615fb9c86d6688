/*
 * Defines a fixed set of id and flag pairs, TYPE_0 to TYPE_8, whose named aliases point at the
 * same instances, so aliases compare equal by reference. Static script helpers push a component
 * id, two counts, clipboard text or one of three audio flags onto the script stacks, and addTrace
 * records a trace entry per id.
 */
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

public class TextureTarget {
    public int idValue;
    
    public int flagValue;
    
    public static TextureTarget TYPE_0
	= new TextureTarget(0, 2);
    
    public static TextureTarget TYPE_1
	= new TextureTarget(1, 1);

    public static TextureTarget TYPE_2
	= new TextureTarget(2, 2);

    static TextureTarget TYPE_3
	= new TextureTarget(3, 4);

    static TextureTarget TYPE_4
	= new TextureTarget(4, 1);

    static TextureTarget TYPE_5
	= new TextureTarget(5, 4);

    public static TextureTarget TYPE_6
	= new TextureTarget(6, 4);

    static TextureTarget TYPE_7
	= new TextureTarget(7, 2);

    public static TextureTarget TYPE_8
	= new TextureTarget(8, 3);

    // The flag is the size of one component in bytes: the GL texture and index code reads
    // these as data types.
    public static TextureTarget UNSIGNED_BYTE = TYPE_1;
    /**
     * DEFAULT_TARGET and TEXTURE_2D are the same TYPE_1 instance as UNSIGNED_BYTE, with flag 1.
     */
    public static TextureTarget DEFAULT_TARGET = TYPE_1;
    /** The lowest texel format of the post-processing chain: one byte a component. */
    public static TextureTarget BASE = TYPE_1;
    public static TextureTarget TEXTURE_2D = TYPE_1;
    /**
     * FLOAT and TEXTURE_2D_FLOAT are both TYPE_6 with flag 4; DEPTH is TYPE_8 with flag 3.
     */
    public static TextureTarget FLOAT = TYPE_6;
    public static TextureTarget TEXTURE_2D_FLOAT = TYPE_6;
    public static TextureTarget DEPTH = TYPE_8;
    /** 16-bit indices (D3DFMT_INDEX16). */
    public static TextureTarget STATIC_USAGE = TYPE_0;
    /**
     * The texel formats of the post-processing targets by the highest level an effect asks for:
     * one byte, two bytes (half float) and four bytes (float) a component.
     */
    public static TextureTarget TEXTURE_LOW = BASE;
    /**
     * TYPE_2 carries flag 2; TEXTURE_HIGH is the FLOAT instance.
     */
    public static TextureTarget TEXTURE_MEDIUM = TYPE_2;
    public static TextureTarget TEXTURE_HIGH = FLOAT;

    TextureTarget(int id, int flag) {
	idValue = id * -1666079211;
	flagValue = flag * -141846829;
    }
    
    static void clearTexts(int i) {
	// Both texts become empty strings, not null.
	LoginState.primaryText = "";
	LoginState.secondaryText = "";
    }
    
    static final void pushComponentId(ScriptContext context, byte i) {
	ComponentRef component = (context.useSecondaryFrame
				? context.secondaryFrame.component
				: context.primaryFrame.component);
	context.intStack[(context.intStackSize += 1577301031)
				* 2028895127 - 1]
	    = -805431071 * component.id;
    }
    
    static final void pushDimensions(ScriptContext context, int i) {
	// Pushes two ints; sharedCount goes first, so instanceCount ends on top.
	context.intStack[(context.intStackSize += 1577301031)
				* 2028895127 - 1]
	    = CategoryCode.sharedCount * 1918014495;
	context.intStack[(context.intStackSize += 1577301031)
				* 2028895127 - 1]
	    = LoaderContext.instanceCount * 730165177;
    }
    
    static final void pushClipboardText(ScriptContext context, int i) {
	// No clipboard, no contents, a null string or any failure while reading, including a
	// non-string result, leaves the empty string, so exactly one string is always pushed.
	String string = "";
	if (null != DecorationAction.clipboard) {
	    Transferable transferable = DecorationAction.clipboard.getContents(null);
	    if (transferable != null) { 
		try {
		    string = ((String)
			      transferable.getTransferData(DataFlavor
							       .stringFlavor));
		    if (string == null) 
			string = "";
		} catch (Exception exception) {
		    // unreadable clipboard contents leave the text empty
		}
	    }
	}
	context.objectStack[(context.objectStackSize += 1803340247)
				   * -443336217 - 1]
	    = string;
    }
    
    static final void pushFlag(ScriptContext context, byte i) {
	// Pops the index first; any value other than 0, 1 or 2 throws after the pop, leaving the stack
	// one shorter.
	int flagIndex = context.intStack[(context.intStackSize
					    -= 1577301031) * 2028895127];
	if (flagIndex == 0)
	    context.intStack[(context.intStackSize += 1577301031)
				    * 2028895127 - 1]
		= AudioSettings.firstFlag ? 1 : 0;
	else if (1 == flagIndex)
	    context.intStack[(context.intStackSize += 1577301031)
				    * 2028895127 - 1]
		= AudioSettings.secondFlag ? 1 : 0;
	else if (2 == flagIndex)
	    context.intStack[(context.intStackSize += 1577301031)
				    * 2028895127 - 1]
		= AudioSettings.thirdFlag ? 1 : 0;
	else
	    throw new RuntimeException();
    }
    
    public static void addTrace
	(int id, int type, String text1, String text2, String text3,
	 String text4, String text5, int value, byte flag) {
	DebugTrace trace
	    = ((DebugTrace)
	       ScriptOps4.entries.get(Integer.valueOf(id)));
	if (trace == null) {
	    // With no trace for the id, a flag of 1 or more records nothing; otherwise a new trace is
	    // created and registered before the entry is added.
	    if (flag >= 1)
		return;
	    trace = new DebugTrace();
	    ScriptOps4.entries.put(Integer.valueOf(id), trace);
	}
	ChannelEntry entry
	    = (trace.createEntry
	       (id, type, text1, text2, text3, text4, text5,
		value, 1849523580));
	// The entry is stored keyed by its creation time, and messagesChangedCycle is set to the
	// current cycle.
	ScriptOps4.nodes.putNode(entry,
					    2013261339 * (entry
							  .creationTime));
	client.messagesChangedCycle = client.cycle * 1639498977;
    }
}
