/**
 * Defines a fixed set of login result constants, each built once in the static initializer from an
 * integer code. NONE and SENT are aliases for the -3 and -2 constants. The getModes family returns
 * a new array of all nine constants in one fixed order. getValue, getId and getCode all return the
 * same product of the stored field and one constant. Two static helpers act on script and render
 * state: one chooses between two menu draw routines by Guard.frozen, the other pops a string and
 * hands it to ModelBuffer.executeString.
 */
public class LoginResult implements Identifiable {
    static ArchiveStore loginArchive;

    static LoginResult RESULT_4;
    static LoginResult RESULT_5;
    static LoginResult RESULT_2;
    public static LoginResult RESULT_3;
    public static LoginResult RESULT_NEG3;
    public static LoginResult RESULT_NEG2;
    static LoginResult RESULT_6;
    static LoginResult RESULT_7;
    static LoginResult RESULT_8;
    // kept multiplied by an obfuscation constant; the getters multiply it back
    int code;

    static {
        // Static initializers run in text order, so this block runs before the NONE and SENT
        // initializers below, and the aliases receive non-null constants. Moving those fields
        // above this block would leave them null.
        RESULT_NEG2 = new LoginResult(-2);
        RESULT_NEG3 = new LoginResult(-3);
        RESULT_2 = new LoginResult(2);
        RESULT_3 = new LoginResult(3);
        RESULT_4 = new LoginResult(4);
        RESULT_5 = new LoginResult(5);
        RESULT_6 = new LoginResult(6);
        RESULT_7 = new LoginResult(7);
        RESULT_8 = new LoginResult(8);
    }

    // Local results: nothing sent yet, and a request sent and not yet answered.
    public static LoginResult NONE = RESULT_NEG3;
    public static LoginResult SENT = RESULT_NEG2;

    public static LoginResult[] getModes() {
        // Each call builds a new array, so a caller can change it without affecting others. The
        // order is -3, 4, -2, 2, 3, 7, 5, 8, 6, not sorted by code. getModesCopy and
        // getModesSnapshot return the same order.
        return new LoginResult[] {
                RESULT_NEG3,
                RESULT_4,
                RESULT_NEG2,
                RESULT_2,
                RESULT_3,
                RESULT_7,
                RESULT_5,
                RESULT_8,
                RESULT_6
        };
    }

    @Override
    public int getValue(int key) {
        // The key argument is ignored; all three getters compute the same value.
        return this.code * -2062778287;
    }

    @Override
    public int getId() {
        return this.code * -2062778287;
    }

    LoginResult(int code) {
        this.code = code * -782448463;
    }

    public static LoginResult[] getModesCopy() {
        return new LoginResult[] {
                RESULT_NEG3,
                RESULT_4,
                RESULT_NEG2,
                RESULT_2,
                RESULT_3,
                RESULT_7,
                RESULT_5,
                RESULT_8,
                RESULT_6
        };
    }

    @Override
    public int getCode() {
        return this.code * -2062778287;
    }

    public static LoginResult[] getModesSnapshot() {
        return new LoginResult[] {
                RESULT_NEG3,
                RESULT_4,
                RESULT_NEG2,
                RESULT_2,
                RESULT_3,
                RESULT_7,
                RESULT_5,
                RESULT_8,
                RESULT_6
        };
    }

    static void executeOp(RenderSettings settings, int unused) {
        // Guard.frozen alone decides which routine draws; the other is not called.
        if (Guard.frozen) {
            FileCache.drawMenuEntries(settings, 62);
        } else {
            Cp1252Codec.drawTooltip(settings, 1462306092);
        }

    }

    static final void popAndRunString(ScriptContext context, int unused) {
        // pops the top string off the script's object stack
        String value = (String)context.objectStack[(context.objectStackSize -= 1803340247) * -443336217];
        // The popped element is cast to String, so any other object on top of the stack throws
        // ClassCastException before executeString runs.
        ModelBuffer.executeString(value, -1862078131);
    }

    public static ArchiveStore archiveStore;
}
