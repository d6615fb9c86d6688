/**
 * Defines a fixed set of 31 instances, each pairing an opcode with a code, where the codes 0
 * through 30 are used once each. Four lookup methods do the same linear scan and return the
 * instance whose opcode matches the argument, or null. The class also holds a static script
 * handler that pops chat arguments off a ScriptContext's stacks and forwards them to
 * RenderManager.sendChatPacket.
 */
public class OpcodeEnum {
    static OpcodeEnum OPCODE_60;
    static OpcodeEnum OPCODE_42;
    static OpcodeEnum OPCODE_11;
    static OpcodeEnum OPCODE_10;
    static OpcodeEnum OPCODE_1;
    static OpcodeEnum OPCODE_53;
    static OpcodeEnum OPCODE_12;
    static OpcodeEnum OPCODE_13;
    static OpcodeEnum OPCODE_14;
    static OpcodeEnum OPCODE_15;
    static OpcodeEnum OPCODE_16;
    static OpcodeEnum OPCODE_17;
    static OpcodeEnum OPCODE_41;
    static OpcodeEnum OPCODE_21;
    static OpcodeEnum OPCODE_255;
    static OpcodeEnum OPCODE_30;
    static OpcodeEnum OPCODE_31;
    static OpcodeEnum OPCODE_32;
    static OpcodeEnum OPCODE_33;
    static OpcodeEnum OPCODE_40;
    static OpcodeEnum OPCODE_50;
    static OpcodeEnum OPCODE_20;
    static OpcodeEnum OPCODE_43;
    static OpcodeEnum OPCODE_3;
    static OpcodeEnum OPCODE_51;
    static OpcodeEnum OPCODE_52;
    static OpcodeEnum OPCODE_22;
    /**
     * The only instance built in its field initializer; static initializers run in text order, so
     * it exists before the static block runs.
     */
    static OpcodeEnum OPCODE_0 = new OpcodeEnum(9, 0);
    static OpcodeEnum OPCODE_61;
    static OpcodeEnum OPCODE_70;
    static OpcodeEnum OPCODE_2;
    public int code;
    int opcode;

    static {
        OPCODE_1 = new OpcodeEnum(13, 1);
        OPCODE_2 = new OpcodeEnum(1, 2);
        OPCODE_3 = new OpcodeEnum(22, 3);
        OPCODE_10 = new OpcodeEnum(7, 10);
        OPCODE_11 = new OpcodeEnum(27, 11);
        OPCODE_12 = new OpcodeEnum(29, 12);
        OPCODE_13 = new OpcodeEnum(2, 13);
        OPCODE_14 = new OpcodeEnum(0, 14);
        OPCODE_15 = new OpcodeEnum(12, 15);
        OPCODE_16 = new OpcodeEnum(24, 16);
        OPCODE_17 = new OpcodeEnum(14, 17);
        OPCODE_20 = new OpcodeEnum(5, 20);
        OPCODE_21 = new OpcodeEnum(3, 21);
        OPCODE_22 = new OpcodeEnum(21, 22);
        OPCODE_30 = new OpcodeEnum(17, 30);
        OPCODE_31 = new OpcodeEnum(23, 31);
        OPCODE_32 = new OpcodeEnum(30, 32);
        OPCODE_33 = new OpcodeEnum(8, 33);
        OPCODE_40 = new OpcodeEnum(19, 40);
        OPCODE_41 = new OpcodeEnum(20, 41);
        OPCODE_42 = new OpcodeEnum(28, 42);
        OPCODE_43 = new OpcodeEnum(26, 43);
        OPCODE_50 = new OpcodeEnum(4, 50);
        OPCODE_51 = new OpcodeEnum(11, 51);
        OPCODE_52 = new OpcodeEnum(18, 52);
        OPCODE_53 = new OpcodeEnum(25, 53);
        OPCODE_60 = new OpcodeEnum(6, 60);
        OPCODE_61 = new OpcodeEnum(15, 61);
        OPCODE_70 = new OpcodeEnum(16, 70);
        OPCODE_255 = new OpcodeEnum(10, 255);
    }

    /**
     * Both values are stored multiplied by constants, so readers must apply the matching factor,
     * as the lookups do for opcode.
     */
    OpcodeEnum(int code, int opcode) {
        this.code = code * 182282077;
        this.opcode = opcode * 1746631741;
    }

    /**
     * Builds a new array on each call, so callers may change it freely; the order is fixed but not
     * sorted by opcode.
     */
    static OpcodeEnum[] listValues() {
        return new OpcodeEnum[]{OPCODE_17, OPCODE_255, OPCODE_43, OPCODE_40, OPCODE_2, OPCODE_12, OPCODE_3, OPCODE_13, OPCODE_51, OPCODE_20, OPCODE_60, OPCODE_30, OPCODE_33, OPCODE_70, OPCODE_22, OPCODE_50, OPCODE_10, OPCODE_14, OPCODE_61, OPCODE_53, OPCODE_16, OPCODE_1, OPCODE_42, OPCODE_0, OPCODE_32, OPCODE_11, OPCODE_31, OPCODE_41, OPCODE_52, OPCODE_15, OPCODE_21};
    }

    /**
     * Same contents and order as listValues.
     */
    static OpcodeEnum[] listAll() {
        return new OpcodeEnum[]{OPCODE_17, OPCODE_255, OPCODE_43, OPCODE_40, OPCODE_2, OPCODE_12, OPCODE_3, OPCODE_13, OPCODE_51, OPCODE_20, OPCODE_60, OPCODE_30, OPCODE_33, OPCODE_70, OPCODE_22, OPCODE_50, OPCODE_10, OPCODE_14, OPCODE_61, OPCODE_53, OPCODE_16, OPCODE_1, OPCODE_42, OPCODE_0, OPCODE_32, OPCODE_11, OPCODE_31, OPCODE_41, OPCODE_52, OPCODE_15, OPCODE_21};
    }

    /**
     * Scans all 31 instances; since no two share an opcode, at most one matches. An unlisted
     * opcode such as 4 or 256 gives null.
     */
    public static OpcodeEnum forOpcode(int opcode) {
        OpcodeEnum[] values = listValues();

        for (int i = 0; i < values.length; ++i) {
            OpcodeEnum value = values[i];
            if (opcode == value.opcode * 312212245) {
                return value;
            }
        }

        return null;
    }

    /**
     * Same scan and result as forOpcode.
     */
    public static OpcodeEnum byOpcode(int opcode) {
        OpcodeEnum[] values = listValues();

        for (int i = 0; i < values.length; ++i) {
            OpcodeEnum value = values[i];
            if (opcode == value.opcode * 312212245) {
                return value;
            }
        }

        return null;
    }

    /**
     * Same scan and result as forOpcode.
     */
    public static OpcodeEnum fromOpcode(int opcode) {
        OpcodeEnum[] values = listValues();

        for (int i = 0; i < values.length; ++i) {
            OpcodeEnum value = values[i];
            if (opcode == value.opcode * 312212245) {
                return value;
            }
        }

        return null;
    }

    /**
     * Same scan and result as forOpcode, including null for an unlisted opcode.
     */
    public static OpcodeEnum lookup(int opcode) {
        OpcodeEnum[] values = listValues();

        for (int i = 0; i < values.length; ++i) {
            OpcodeEnum value = values[i];
            if (opcode == value.opcode * 312212245) {
                return value;
            }
        }

        return null;
    }

    // pops three strings and one int from the script stacks and sends them as a chat message
    static final void sendChatFromStack(ScriptContext context, int dummy) {
        // Drops the object stack by three entries first, so the new size indexes the first of the
        // three strings, in the order they were pushed.
        context.objectStackSize -= 1115053445;
        // The int stack is popped inside the argument list, and only a value of exactly 1 becomes
        // true.
        RenderManager.sendChatPacket((String) context.objectStack[context.objectStackSize * -443336217], (String) context.objectStack[1 + context.objectStackSize * -443336217], (String) context.objectStack[2 + -443336217 * context.objectStackSize], context.intStack[(context.intStackSize -= 1577301031) * 2028895127] == 1, true, -384389743);
    }
}
