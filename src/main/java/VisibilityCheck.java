/**
 * How the camera moves toward its goal. SPRING and STEERING follow a focus point with an offset
 * and are fixed (isFixed); FALLBACK blends between two lerp endpoints over time and is not.
 */
public class VisibilityCheck {
    /**
     * SPRING and STEERING share isFixed, so only identity tells them apart.
     */
    static final VisibilityCheck SPRING = new VisibilityCheck(true);
    static final VisibilityCheck STEERING = new VisibilityCheck(true);
    static final VisibilityCheck FALLBACK = new VisibilityCheck(false);

    /**
     * True when the mode is driven by the focus, offset, target and movement settings; false when
     * it is driven by the lerp settings.
     */
    final boolean isFixed;

    VisibilityCheck(boolean isFixed) {
        this.isFixed = isFixed;
    }

    /**
     * True for the menu opcodes of component (interface) entries: 25, 30, 57, 58 and 1007, the
     * set Guard.isActionOpcodeA tests (Permission.classify puts them in class 1).
     */
    static boolean isSceneOpcode(int opcode, byte dummy) {
        return Guard.isActionOpcodeA(opcode);
    }

    /**
     * One character of a name as Permission.normalizeText keeps it: upper case letters become lower
     * case and the separators (space, no-break space, '-') become '_'; other characters stay.
     * Mapping chosen: the tree shows only that '\0' would drop the character.
     */
    static char mapCharacter(char c, byte dummy) {
        // '_' maps to itself, so an already normalized name stays the same; for example,
        // "Big-Tree" becomes "big_tree".
        if (c == ' ' || c == '\u00a0' || c == '-' || c == '_')
            return '_';
        return Character.toLowerCase(c);
    }

    /**
     * How many cache archives there are: the EnumKind ids run from 0 to 40, so the loader table
     * indexed by archive id needs 41 slots.
     */
    static int getArchiveCount(int unused) {
        // A fixed count, not read from the cache; an EnumKind id past 40 would fall outside the
        // table.
        return 41;
    }

    /** Applies the highest detail preset (ClientSetupUtil.applyPresetA). */
    static void applyHighestDetail(int unused) {
        ClientSetupUtil.applyPresetA();
    }
}
