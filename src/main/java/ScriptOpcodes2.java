/**
 * Script instruction handlers that act on a ScriptContext's int and long stacks, alongside 39 int
 * constants each equal to its own suffix (1 to 40, with no 19). Each handler adjusts a stack size
 * by a fixed constant and indexes the stack by that size times a second constant. It then acts
 * through other client classes: the local player's scroller position, a camera look-at, region
 * setup, or a conditional move of the program counter.
 */
public class ScriptOpcodes2 {

    public static final int CONST_3 = 3;

    public static final int CONST_38 = 38;

    public static final int CONST_18 = 18;

    public static final int CONST_7 = 7;

    public static final int CONST_34 = 34;

    public static final int CONST_10 = 10;

    public static final int CONST_32 = 32;

    public static final int CONST_15 = 15;

    public static final int CONST_27 = 27;

    public static final int CONST_9 = 9;

    public static final int CONST_37 = 37;

    public static final int CONST_6 = 6;

    public static final int CONST_5 = 5;

    public static final int CONST_2 = 2;

    public static final int CONST_28 = 28;

    public static final int CONST_36 = 36;

    public static final int CONST_13 = 13;

    public static final int CONST_26 = 26;

    public static final int CONST_1 = 1;

    public static final int CONST_30 = 30;

    public static final int CONST_14 = 14;

    public static final int CONST_17 = 17;

    public static final int CONST_35 = 35;

    public static final int CONST_12 = 12;

    public static final int CONST_31 = 31;

    public static final int CONST_8 = 8;

    public static final int CONST_21 = 21;

    public static final int CONST_29 = 29;

    public static final int CONST_4 = 4;

    public static final int CONST_11 = 11;

    public static final int CONST_39 = 39;

    public static final int CONST_23 = 23;

    public static final int CONST_16 = 16;

    public static final int CONST_22 = 22;

    public static final int CONST_33 = 33;

    public static final int CONST_20 = 20;

    public static final int CONST_40 = 40;

    public static final int CONST_24 = 24;

    public static final int CONST_25 = 25;

    /**
     * Throws at once, so the class is used only through its static members.
     */
    ScriptOpcodes2() throws Throwable {
        throw new Error();
    }

    /**
     * Nothing is read from the stack first; the handler only writes the wrapped position of the
     * local player's turnScrollerA into the int stack.
     */
    static final void pushAccountId(ScriptContext context, int ignored) {
        context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = (PixelSpriteHolder.localPlayer.turnScrollerA.getWrappedPosition(-1556587725));
    }

    static final void setCameraPosition(ScriptContext context, int dummy) {
        // One adjustment of intStackSize frees room for four operands, which are then read at
        // offsets 0 to 3 from the adjusted size.
        context.intStackSize -= 2014236828;
        int packed = context.intStack[context.intStackSize * 2028895127];
        int height = (context.intStack[2028895127 * context.intStackSize + 1]);
        int speed = (context.intStack[2028895127 * context.intStackSize + 2]);
        int acceleration = (context.intStack[3 + context.intStackSize * 2028895127]);
        // The base location's tile coordinates are subtracted from the absolute ones, so lookAt
        // gets scene-relative values. The height is shifted left by 2, which multiplies it by 4,
        // so 100 becomes 400.
        Location base = client.sceneManager.getBase((byte) -100);
        // packed holds the absolute x in bits 14-27 and y in bits 0-13
        ComponentRef.lookAt((packed >> 14 & 0x3fff) - (base.tileX) * 1532636785, ((packed & 0x3fff) - base.tileY * -438699449), (height << 2), speed, acceleration, (byte) 70);
    }

    static final void openChatbox(ScriptContext context, byte dummy) {
        // The context is not read. Region setup always runs with the current display mode, both
        // position arguments set to -1, and false.
        LinkedNodeList.setupRegion(ObjectDefinition.getDisplayMode(2099086060), -1, -1, false, (byte) 20);
    }

    static final void jumpIfGreaterEqual(ScriptContext context, byte dummy) {
        // The long stack size is adjusted first, and the two compared longs are read from the
        // adjusted slot and the slot after it.
        context.longStackSize -= -1523363190;
        long l = (context.longStack[(context.longStackSize * 317358477)]);
        long other = (context.longStack[1 + context.longStackSize * 317358477]);
        // The jump distance comes from the operand of the current instruction, found through
        // programCounter. When the first long is smaller than the second, the counter is left as
        // it is and execution falls through.
        if (l >= other) context.programCounter += (66826121 * (context.intOperands[(-800229703 * context.programCounter)]));
    }

}
