/**
 * Defines three fixed modes, each holding a raw id and an id stored multiplied by constants.
 * Lookups return the mode whose rawId times a constant equals the argument. Static initialisation
 * runs in textual order: third is built in its field initializer, the static block then builds
 * second and first, and only after that are MODE_FIRST and modeLast assigned. The script helpers
 * pop values from a ScriptContext, call entity or search code, and push results back.
 */
public class GameMode {
    public int id;

    GameMode(int rawValue, int idValue) {
        rawId = rawValue * 137307875;
        id = idValue * 691486783;
    }

    int rawId;
    static GameMode first;
    static GameMode second;
    static GameMode third = new GameMode(0, 4);

    static {
        second = new GameMode(1, 5);
        first = new GameMode(2, 6);
    }

    /** The modes with the lowest and the highest raw id (0 and 2): the range RangeSetting keeps. */
    static GameMode MODE_FIRST = third;
    /**
     * Declared after the static block so that first already exists; moving either alias above the
     * block would leave it null.
     */
    static GameMode modeLast = first;

    /**
     * Builds a new array on each call, in raw id order 0, 1, 2, so changing the returned array
     * does not affect later calls.
     */
    static GameMode[] values() {
        return (new GameMode[] {third, second, first});
    }

    static GameMode[] valuesCopy() {
        return (new GameMode[] {third, second, first});
    }

    public static GameMode findById(int id) {
        GameMode[] modes = LfoVibrato.getSpecialModes(358003326);
        // Scans in array order and returns the first match, or null when nothing matches or the
        // array is empty.
        for (int i = 0; i < modes.length; i++) {
            GameMode mode = modes[i];
            if (mode.rawId * -1868476725 == id)
                return mode;
        }
        return null;
    }

    public static GameMode findByIdAlt(int id) {
        // Same search as findById over the array from getSpecialModes; only the argument passed to
        // that call differs.
        GameMode[] modes = LfoVibrato.getSpecialModes(-636885565);
        for (int i = 0; i < modes.length; i++) {
            GameMode mode = modes[i];
            if (mode.rawId * -1868476725 == id)
                return mode;
        }
        return null;
    }

    public static GameMode findByIdOther(int id) {
        GameMode[] modes = LfoVibrato.getSpecialModes(-1590986671);
        for (int i = 0; i < modes.length; i++) {
            GameMode mode = modes[i];
            if (mode.rawId * -1868476725 == id)
                return mode;
        }
        return null;
    }

    static final void pushTileBounds(ScriptContext context, int i) {
        int tileIndex = (context.intStack
            [(context.intStackSize -= 1577301031)
             * 2028895127]);
        Npc object
            = ((Npc)
               context.activeEntity);
        int localId = object.getSlotId(tileIndex, -1582892446);
        int count = object.getSlotCount(tileIndex, -825400041);
        // localId is pushed before count, so count ends up in the higher slot and is the first
        // value a following pop reads.
        context.intStack[(context.intStackSize += 1577301031)
                         * 2028895127 - 1]
            = localId;
        context.intStack[(context.intStackSize += 1577301031)
                         * 2028895127 - 1]
            = count;
    }

    static final void runClientScript(ScriptContext context, int i) {
        String handler
            = ((String) context.objectStack
               [(context.objectStackSize -= 1803340247) * -443336217]);
        // The string is popped before the int. The flag is true only when that int is exactly 1,
        // so 0, 2 and -1 all give false.
        boolean flag
            = (context.intStack[(context.intStackSize -= 1577301031)
                                * 2028895127]
               == 1);
        CameraController.searchNames(handler, flag, (byte) 0);
        // After the search call, SettingState.instanceCount, multiplied by a constant, is pushed
        // as the opcode's result.
        context.intStack[(context.intStackSize += 1577301031)
                         * 2028895127 - 1]
            = -969563119 * SettingState.instanceCount;
    }
}
