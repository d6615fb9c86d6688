/**
 * Each constant keeps only a stored type code; the name argument is dropped.
 */
public class OptionType implements TypeEntry {
    /** Trigger of the four location options (LocationOptionTarget); code 12 picked as the first declared unused code. */
    public static OptionType OBJECT;
    public static OptionType OPTION_11;
    public static OptionType OPTION_27;
    public static OptionType OPTION_13;
    public static OptionType OPTION_14;
    public static OptionType OPTION_15;
    /**
     * This initializer runs before the static block below, which then creates the other constants
     * in textual order.
     */
    public static OptionType OPTION_10 = new OptionType("", 10);
    public static OptionType OPTION_16;
    public static OptionType OPTION_22;
    public static OptionType OPTION_19;
    public static OptionType OPTION_20;
    static OptionType OPTION_73;
    public static OptionType OPTION_17;
    public static OptionType OPTION_21;
    public static OptionType OPTION_24;
    public static OptionType OPTION_25;
    public static OptionType OPTION_26;
    public static OptionType OPTION_23;
    public static OptionType OPTION_18;
    public static OptionType OPTION_28;
    static OptionType OPTION_76;
    /*
     * Trigger types of the callers that had no constant: no caller in the tree ties them to one of
     * the codes above, so new codes are chosen here (0 to 5, below every existing code).
     */
    /** A client script run by id alone (NodeTree.runClientScript). */
    public static OptionType scriptKind = new OptionType("", 0);
    /** The local script of a command that is not sent to the server (EntryManager, ScriptOpcodes3). */
    public static OptionType typeA = new OptionType("", 1);
    /** Pointer triggers: their scripts get the pointer x and y in int locals 0 and 1. */
    public static OptionType POINTER_PRESS = new OptionType("", 2);
    public static OptionType POINTER_RELEASE = new OptionType("", 3);
    public static OptionType POINTER_MOVE = new OptionType("", 4);
    /** Key trigger: its script gets the key in int local 0. */
    public static OptionType KEY_EVENT = new OptionType("", 5);
    /**
     * Triggers of the entity options, chosen as the ones above (6 to 8): the four options of an
     * npc-table entry (TableEntryOptionTarget, which names it PLAYER), of a player slot
     * (PlayerOptionTarget, which names it NPC) and of an entity stack (EntityOptionTarget).
     */
    public static OptionType PLAYER = new OptionType("", 6);
    public static OptionType NPC = new OptionType("", 7);
    public static OptionType SPRITE = new OptionType("", 8);
    public int typeCode;

    OptionType(String name, int code) {
        // typeCode holds code times a constant, not code itself.
        this.typeCode = code * -830473301;
    }

    static {
        OPTION_11 = new OptionType("", 11);
        OBJECT = new OptionType("", 12);
        OPTION_13 = new OptionType("", 13);
        OPTION_14 = new OptionType("", 14);
        OPTION_15 = new OptionType("", 15);
        OPTION_16 = new OptionType("", 16);
        OPTION_17 = new OptionType("", 17);
        OPTION_18 = new OptionType("", 18);
        OPTION_19 = new OptionType("", 19);
        OPTION_20 = new OptionType("", 20);
        OPTION_21 = new OptionType("", 21);
        OPTION_22 = new OptionType("", 22);
        OPTION_23 = new OptionType("", 23);
        OPTION_24 = new OptionType("", 24);
        OPTION_25 = new OptionType("", 25);
        OPTION_26 = new OptionType("", 26);
        OPTION_27 = new OptionType("", 27);
        OPTION_28 = new OptionType("", 28);
        OPTION_73 = new OptionType("", 73);
        OPTION_76 = new OptionType("", 76);
    }
	static final void runScriptMenuOp(ScriptContext context, byte unused) {
		// Takes the alternate frame when useAlternate is set, otherwise the main frame.
		Frame frame = context.useSecondaryFrame ? context.secondaryFrame : context.primaryFrame;
		ActionHandler.setStringResult(frame.component, frame.panel, context, 1577100122);
	}

}
