/**
 * A numbered applet parameter: name is the parameter name the applet is asked for
 * (getParameter), label its display label; in every entry both are its number.
 */
public class Orientation {

    public String label;
    /** The applet parameter name (see the class comment). */
    public String name;
    public static Object sharedSub;
    public static short[] shortArray;

    static Orientation ORIENTATION_8;
    static Orientation ORIENTATION_13;
    static Orientation ORIENTATION_32;
    static Orientation ORIENTATION_34;
    static Orientation ORIENTATION_21;
    static Orientation ORIENTATION_11;
    static Orientation ORIENTATION_20;
    static Orientation ORIENTATION_12;
    static Orientation ORIENTATION_40;
    static Orientation ORIENTATION_16;
    static Orientation ORIENTATION_29;
    static Orientation ORIENTATION_22;
    static Orientation ORIENTATION_10;
    static Orientation ORIENTATION_28;
    static Orientation ORIENTATION_18;
    static Orientation ORIENTATION_9;
    static Orientation ORIENTATION_6;
    static Orientation ORIENTATION_7;
    static Orientation ORIENTATION_2;
    public static Orientation ORIENTATION_25;
    public static Orientation ORIENTATION_3;
    static Orientation ORIENTATION_38;
    static Orientation ORIENTATION_26;
    static Orientation ORIENTATION_5;
    static Orientation ORIENTATION_36;
    static Orientation ORIENTATION_30;
    /**
     * Created in its field initializer, before the static block fills in the rest.
     */
    static Orientation ORIENTATION_31 = new Orientation("31",
            "31");
    static Orientation ORIENTATION_17;
    static Orientation ORIENTATION_35;
    static Orientation ORIENTATION_33;
    static Orientation ORIENTATION_1;
    static Orientation ORIENTATION_37;
    static Orientation ORIENTATION_39;
    static Orientation ORIENTATION_23;
    static Orientation ORIENTATION_27;
    static Orientation ORIENTATION_15;
    static Orientation ORIENTATION_24;
    static Orientation ORIENTATION_14;
    static Orientation ORIENTATION_4;
    static {
        ORIENTATION_13 = new Orientation("13", "13");
        ORIENTATION_7 = new Orientation("7", "7");
        ORIENTATION_34 = new Orientation("34", "34");
        ORIENTATION_21 = new Orientation("21", "21");
        ORIENTATION_14 = new Orientation("14", "14");
        ORIENTATION_37 = new Orientation("37", "37");
        ORIENTATION_20 = new Orientation("20", "20");
        ORIENTATION_40 = new Orientation("40", "40");
        ORIENTATION_16 = new Orientation("16", "16");
        ORIENTATION_29 = new Orientation("29", "29");
        ORIENTATION_10 = new Orientation("10", "10");
        ORIENTATION_32 = new Orientation("32", "32");
        ORIENTATION_15 = new Orientation("15", "15");
        ORIENTATION_18 = new Orientation("18", "18");
        ORIENTATION_9 = new Orientation("9", "9");
        ORIENTATION_6 = new Orientation("6", "6");
        ORIENTATION_5 = new Orientation("5", "5");
        ORIENTATION_2 = new Orientation("2", "2");
        ORIENTATION_25 = new Orientation("25", "25");
        ORIENTATION_3 = new Orientation("3", "3");
        ORIENTATION_38 = new Orientation("38", "38");
        ORIENTATION_26 = new Orientation("26", "26");
        ORIENTATION_1 = new Orientation("1", "1");
        ORIENTATION_33 = new Orientation("33", "33");
        ORIENTATION_30 = new Orientation("30", "30");
        ORIENTATION_8 = new Orientation("8", "8");
        ORIENTATION_17 = new Orientation("17", "17");
        ORIENTATION_35 = new Orientation("35", "35");
        ORIENTATION_12 = new Orientation("12", "12");
        ORIENTATION_36 = new Orientation("36", "36");
        ORIENTATION_11 = new Orientation("11", "11");
        ORIENTATION_39 = new Orientation("39", "39");
        ORIENTATION_23 = new Orientation("23", "23");
        ORIENTATION_27 = new Orientation("27", "27");
        ORIENTATION_22 = new Orientation("22", "22");
        ORIENTATION_24 = new Orientation("24", "24");
        ORIENTATION_28 = new Orientation("28", "28");
        ORIENTATION_4 = new Orientation("4", "4");
    }

    // PooledBuffer.getAllFormats numbers the same 39 orientations 0 to 38; the two numbers this
    // file does not use (0 and 19) are given to the two it numbers above 38 (a choice: the tree
    // does not show that file's order).
    static final Orientation ORIENTATION_0 = ORIENTATION_39, ORIENTATION_19 = ORIENTATION_40;

    /**
     * The parameter holding the domain the client's cookies are set for (ItemDefinition
     * .setDobCookie). Chosen: parameter 31, the one created before the others; the tree does not
     * show its number.
     */
    static final Orientation cookieDomain = ORIENTATION_31;

    /**
     * The order here is not numeric, so code that indexes this array depends on this exact
     * sequence. A new array is returned on each call.
     */
    public static Orientation[] values() {
        return new Orientation[]{ORIENTATION_34, ORIENTATION_17, ORIENTATION_9, ORIENTATION_27, ORIENTATION_7,
                ORIENTATION_24, ORIENTATION_39, ORIENTATION_4, ORIENTATION_3, ORIENTATION_37, ORIENTATION_18,
                ORIENTATION_36, ORIENTATION_6, ORIENTATION_1, ORIENTATION_5, ORIENTATION_2, ORIENTATION_12,
                ORIENTATION_25, ORIENTATION_30, ORIENTATION_28, ORIENTATION_31, ORIENTATION_15, ORIENTATION_21,
                ORIENTATION_11, ORIENTATION_23, ORIENTATION_35, ORIENTATION_22, ORIENTATION_14, ORIENTATION_10,
                ORIENTATION_38, ORIENTATION_13, ORIENTATION_20, ORIENTATION_40, ORIENTATION_26, ORIENTATION_32,
                ORIENTATION_29, ORIENTATION_33, ORIENTATION_16, ORIENTATION_8};
    }

    Orientation(String name, String label) {
        super();
        this.name = name;
        this.label = label;
        this.parameterName = label;
    }

    /** The applet parameter this entry names (the label). */
    public String parameterName;

    // The two applet parameters the settings cookie is written with (its name prefix and its
    // domain). Chosen: the two numbers no other entry here uses, 0 and 19.
    static final Orientation PATH_PARAM = new Orientation("0", "0"), DOMAIN_PARAM = new Orientation("19", "19");

    // maps a coordinate inside an 8x8 block for one of four quarter-turn rotations
    public static int rotateByOrientation(int x, int y, int orientation,
                                          int dummy) {
        int rotation = orientation & 0x3;
        return rotation == 0 ? x : (1 == rotation ? y : (rotation == 2 ? 7 - x : 7 - y));
    }

    static final void pushIsLetter(ScriptContext context, int dummy) {
        // Pops one value and pushes one result, so the stack depth does not change. The cast to
        // char keeps only the low 16 bits.
        int code = (context.intStack[(context.intStackSize -= 1577301031) * 2028895127]);
        context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = ((LocationDescriptor.isAsciiLetter((char) code, 723335368)) ? 1 : 0);
    }

    static final void drawSpriteFromStack(ScriptContext context, byte dummy) {
        context.intStackSize -= 2014236828;
        int spriteId = context.intStack[2028895127 * context.intStackSize];
        int posX = context.intStack[context.intStackSize * 2028895127 + 1];
        // The stack order is sprite id, x, tint, y, so the tint sits between the two coordinates.
        int tint = context.intStack[2 + 2028895127 * context.intStackSize];
        int posY = context.intStack[3 + context.intStackSize * 2028895127];
        (GlobalContext.projectileManager).spawnProjectile(RenderType.SPRITE, spriteId, posX, posY, (LightingFlags.BASE_EFFECT.getId(-285848595)), (ShadingSettings.NONE), 0.0F, 0.0F, null, 0, 256, tint, -1657675508);
    }

    public static void drainPendingQueue(int dummy) {
        // The queue lock is held while every update is processed. Other threads trying to enqueue
        // wait until the queue is empty.
        synchronized (ClientUpdateQueue.queue) {
            for (; ; ) {
                PendingUpdate update = ((PendingUpdate) ClientUpdateQueue.queue.poll());
                if (null == update) break;
                update.process((byte) 110);
            }
        }
    }

}
