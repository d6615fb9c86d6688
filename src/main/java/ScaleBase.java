/**
 * Holds a table of short script opcode constants and several script-stack operations. Each
 * operation reads operands from a ScriptContext's int or object stack, or reads client settings
 * and component state, and pushes a single int result back. Separately, resetClientState runs a
 * fixed sequence of client reset calls. The constructor always throws, so only the static members
 * are used.
 */
public class ScaleBase {
    /**
     * The opcode values are all distinct, so each name maps to exactly one code.
     */
    static final short FLOAT_MULT = 1010;
    static final short INT_OP = 1002;
    static final short STRING_OP = 4;
    static final short SCRIPT_CALL = 5;
    static final short SWITCH = 6;
    static final short SCALE_INT = 53;
    static final short DEFINE_ARRAY = 9;
    static final short COMMAND_JUMP = 10;
    static final short COMMAND_CALL = 11;
    static final short INT_MULT = 1008;
    static final short RETURN_NULL = 52;
    static final short LOAD_LOCAL = 15;
    static final short LOAD_CACHE_BINDING = 16;
    static final short LOAD_LONG = 17;
    static final short FLOAT_OP = 1009;
    static final short LOAD_INT = 19;
    static final short INT_LOCAL_CALL = 20;
    static final short JUMP = 21;
    static final short PUSH_VARBIT_BOOL = 2;
    static final short LONG_OP = 23;
    static final short JUMP_IF_TRUE = 25;
    static final short LOAD_BINDING_OF_TYPE = 30;
    static final short SCRIPT_JINGLE = 44;
    static final short STRING_APPEND = 45;
    static final short STORE_PACKED_ARRAY = 46;
    static final short PUSH_VARBIT = 3;
    static final short FIND_COMPONENT = 1004;
    static final short PUSH_FROM_ENUM = 59;
    static final short STORE_LOCAL_DYNAMIC = 50;
    static final short APPEND_RAW_CHUNK = 58;
    static final short PUSH_LONG = 8;
    static final short SCALE = 12;
    static final short DUMP = 57;
    static final short LOAD_OBJECT = 22;
    static final short LOAD_SHORT = 18;
    static final short PUSH_HEAVY_MENU_CONTEXT = 60;
    static final short INT_FORMAT = 1001;
    static final short CARRY = 13;
    static final short INT_MOD = 1003;
    static final short STORE_ARRAY = 51;
    static final short FLOAT_MOD = 1006;
    static final short FLOAT_TO_RAW = 1007;
    static final short STORE_INT = 49;
    static final short STORE_STRING = 47;
    static final short STORE_LONG = 48;
    static final short FLOAT_TO_BITS = 1011;
    static final short RAW_TO_FLOAT = 1012;
    static Buffer buffer;
    public static ConfigTarget activeTarget;

    /**
     * Any instantiation fails, which keeps the class static-only.
     */
    ScaleBase() throws Throwable {
        throw new Error();
    }

    static final void pushItemCountFromLookup(ScriptContext ctx, int arg) {
        // Pushes the current count from the settings' countSetting without popping anything.
        ctx.intStack[((ctx.intStackSize += 1577301031) * 2028895127) - 1] =
                SettingsHolder.settings.countSetting.getCount((byte) -124);
    }

    static final void resetClientState(ScriptContext ctx, int arg) {
        // The three reset calls run in this order, and resetPending is cleared only after all of
        // them return. If one of them throws, the flag stays set.
        VisibilityCheck.applyHighestDetail(284679744);
        client.sceneManager.reset((byte) 21);
        ClientSetupUtil.saveRemoteConfig();
        client.resetPending = false;
    }

    public static String formatSignedInt(int number, boolean forceSign, byte arg) {
        // Only non-negative numbers with forceSign go to toRadixString in radix 10. Negatives, or
        // any number when forceSign is false, use Integer.toString; for example, -5 gives "-5".
        if (forceSign && number >= 0) {
            return ToggleMode.toRadixString(number, 10, forceSign, (byte) 8);
        }

        return Integer.toString(number);
    }

    static final void pushIndexOf(ScriptContext ctx, int arg) {
        // Shrinks the object stack once and reads two strings: the haystack at the scaled base and
        // the needle in the next slot up.
        ctx.objectStackSize -= -688286802;
        String haystack = (String) ctx.objectStack[ctx.objectStackSize * -443336217];

        String needle = (String) ctx.objectStack[1 + ctx.objectStackSize * -443336217];

        // Pops the start index. String.indexOf treats a negative start as 0, and a start past the
        // end yields -1.
        int start = ctx.intStack[((ctx.intStackSize -= 1577301031) * 2028895127)];

        // A needle that is not found pushes -1. A null haystack throws here.
        ctx.intStack[((ctx.intStackSize += 1577301031) * 2028895127) - 1] = haystack.indexOf(needle, start);
    }

    static final void pushConditionalValue(ScriptContext ctx, int arg) {
        ComponentRef component = ctx.useSecondaryFrame ? ctx.secondaryFrame.component : ctx.primaryFrame.component;

        // Pushes the component's scaled modelId only when its scaled modelType is 1; any other
        // type pushes -1.
        ctx.intStack[((ctx.intStackSize += 1577301031) * 2028895127) - 1] =
                (-1812766933 * component.modelType == 1 ? component.modelId * -1496457985 : -1);
    }
}
