/**
 * Defines three shared instances built from codes 0, 1 and 2, each reporting its stored code
 * through three identical getters, and gives them the aliases TRANSIENT, LOCAL_PERSISTENT and
 * SERVER_SYNCED. It also holds small static helpers: two push onto a ScriptContext's long or
 * object stack, one returns the shown name of a player, one reads a camera ready flag, and one
 * asks for player visuals to be refreshed.
 */
public class ScrollMode implements Identifiable {
    int code;

    public static int counter;

    public static ScrollMode modeOne;

    public static ScrollMode modeZero;

    public static ScrollMode modeTwo;
    static {
        modeZero = new ScrollMode(0);
        modeOne = new ScrollMode(1);
        modeTwo = new ScrollMode(2);
    }

    // How long a client variable lives: only for the session, saved on this machine, or kept in
    // step with the server.
    public static ScrollMode TRANSIENT = modeZero;
    public static ScrollMode LOCAL_PERSISTENT = modeOne;
    public static ScrollMode SERVER_SYNCED = modeTwo;

    @Override
    public int getValue(int dummy) {
        return code * 319383039;
    }

    @Override
    public int getCode() {
        return code * 319383039;
    }

    @Override
    public int getId() {
        return code * 319383039;
    }

    public static ScrollMode[] copyValues() {
        // Both array methods return a new array in the order one, zero, two.
        return new ScrollMode[]{modeOne, modeZero, modeTwo};
    }

    public static ScrollMode[] cloneValues() {
        return new ScrollMode[]{modeOne, modeZero, modeTwo};
    }

    ScrollMode(int code) {
        this.code = code * 1079155199;
    }

    static boolean isEnabledFlag(int dummy) {
        return CameraController2.ready;
    }

    static final void pushLongIndexed(ScriptContext context, byte dummy) {
        // The index comes from the current instruction's int operand, so an out-of-range operand
        // throws ArrayIndexOutOfBoundsException.
        context.longStack[(context.longStackSize -= 761681595) * 317358477 - 1] = context.longLocals[context.intOperands[-800229703 * context.programCounter]];
    }

    static final void pushClientString(ScriptContext context, int dummy) {
        if (client.pendingText != null) {
            // Exactly one entry is pushed whether or not text is pending, so the stack depth is
            // the same on both paths.
            context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] = ModelCache2.toJavaString(client.pendingText, -1498852506);
        } else {
            context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] = "";
        }
    }

    public static String getDisplayName(Player player, int dummy) {
        // An anonymous login or a null player both give an empty name rather than null.
        if (!LoginState.anonymous && null != player) {
            return player.name;
        }
        return "";
    }

    static final void sendRefreshRequest(boolean flag, byte dummy) {
        // Passes the root interface and two counters, each scaled by a constant, together with the
        // caller's flag.
        PlayerVisualUpdater.refreshVisuals(client.rootInterface * -659987771, -334452787 * ScriptHelper.counter, -322515687 * PlayerRank.counter, flag, (short) 2467);
    }
}
