/**
 * Tracks one stat as a current value and a target derived from it, plus a base value that is set
 * on its own. Each field is kept in a stored form: writes multiply by one constant and reads by
 * another, so any new access must use the same pair as the existing accessors. Setting the current
 * value limits it to the range from zero to a ceiling chosen by capped, then recomputes the target
 * through the ExperienceTable. The clamped getters apply further table limits for the DEFAULT tag
 * type. The static opcodes and archives share no state with these fields.
 */
public class StatTracker {
    static ArchiveStore statArchive;
    boolean capped;
    int currentValue = 0;
    /**
     * Starts at a fixed stored constant and is replaced only when the target is recomputed, so it
     * is not derived from currentValue until a current-value setter runs.
     */
    int targetValue = 1943559921;
    int baseValue = 1484742927;
    ExperienceTable table;
    static final int MAX_CAP = 2000000000;

    public void setBaseValue(int value) {
        baseValue = value * 1484742927;
    }

    public int getCurrentValue(byte unused) {
        return currentValue * 1634565907;
    }

    /**
     * For DEFAULT with both table checks true, the result is capped at the bonus value, which is
     * divided by 10 when not capped. For example, bonus 1300 with capped false gives a limit of
     * 130, so current 200 returns 130 and current 100 returns 100.
     */
    public int getClampedCurrentValue(TagType type, int unused) {
        if (TagType.DEFAULT == type && table.isMemberAt(980806972)
                && table.hasBonusFor(16711935)) {
            int limit = table.getBonusValue((byte) -88);
            if (!capped)
                limit /= 10;
            if (currentValue * 1634565907 > limit)
                return limit;
        }
        return currentValue * 1634565907;
    }

    public int getBaseValue() {
        return baseValue * 2100260335;
    }

    public int getTargetValue(byte unused) {
        return targetValue * 1556140561;
    }

    /**
     * Same as getClampedCurrentValue, except that the limit is table.getBaseValue with no
     * division.
     */
    public int getClampedTargetValue(TagType type, int unused) {
        if (TagType.DEFAULT == type && table.isMemberAt(-566099802)
                && table.hasBonusFor(16711935)) {
            int limit = table.getBaseValue(-1878292661);
            if (targetValue * 1556140561 > limit)
                return limit;
        }
        return targetValue * 1556140561;
    }

    /**
     * A negative result becomes 0. Above 2000000000 when capped, or 200000000 when not, it is
     * replaced by a fixed stored constant. The target is recomputed last so that it follows the
     * limited value.
     */
    public void setCurrentValue(int value, int unused) {
        currentValue = value * 421274395;
        if (currentValue * 1634565907 < 0)
            currentValue = 0;
        else if (capped && currentValue * 1634565907 > 2000000000)
            currentValue = 367172608;
        else if (!capped && currentValue * 1634565907 > 200000000)
            currentValue = -1251772928;
        updateTargetValue(2014966113);
    }

    public void setBaseValueB(int value, int unused) {
        baseValue = value * 1484742927;
    }

    /**
     * capped selects levelForScaled; otherwise levelForXp is used, and both receive the decoded
     * current value.
     */
    void updateTargetValue(int unused) {
        if (capped)
            targetValue
                    = (table.levelForScaled(currentValue * 1634565907, (byte) 2)
                            * 1943559921);
        else
            targetValue = (table.levelForXp(currentValue * 1634565907, (byte) 12)
                    * 1943559921);
    }

    /**
     * currentValue starts at 0, but targetValue keeps its starting constant until a setter
     * recomputes it.
     */
    public StatTracker(ExperienceTable table, boolean capped) {
        this.table = table;
        this.capped = capped;
    }

    /**
     * Takes a string off the object stack. When LoadingScreen.popIntArray returns non-null, the
     * last character is dropped, and an empty string then throws StringIndexOutOfBoundsException.
     * The text becomes the component's script arguments and hasScripts is set.
     */
    static final void opLoadStringArgument(ComponentRef component,
            Panel panel, ScriptContext context, int extra) {
        String text = (String) context.objectStack[(context.objectStackSize
                -= 1803340247) * -443336217];
        if (LoadingScreen.popIntArray(text, context, -2094219311) != null)
            text = text.substring(0, text.length() - 1);

        component.scriptArguments = ClientSetupUtil
                .buildScriptArguments(text, context, (byte) 4);
        component.hasScripts = true;
    }

    /**
     * Takes two ints off the int stack, with the lower slot being the first. Only exactly 1 counts
     * as true, so 1 and 2 give true and false.
     */
    static final void opSetFlags(ScriptContext context, byte extra)
            throws CameraException {
        context.intStackSize -= -1140365234;
        boolean first = context.intStack[
                2028895127 * context.intStackSize] == 1;
        boolean second = context.intStack[1
                + 2028895127 * context.intStackSize] == 1;
        CameraSystem.camera.setLocks(first, second, 1309405916);
    }

    /**
     * Takes a component id off the int stack; id >> 16 selects the panel, and both go to
     * ClientUpdateQueue.applyLayoutCommand.
     */
    static final void opInvokeScript(ScriptContext context, byte extra) {
        int index = context.intStack[
                2028895127 * (context.intStackSize -= 1577301031)];
        ClientUpdateQueue.applyLayoutCommand(
                ComponentRef.getComponentById(index),
                ComponentRef.panels[index >> 16], context, -219524123);
    }

    /**
     * Builds a new array on each call, in the order zero, two, one, so a caller may change it
     * without affecting later calls.
     */
    public static LayoutMode[] getDefaultModes(byte unused) {
        return (new LayoutMode[] {
                LayoutMode.modeZero, LayoutMode.modeTwo,
                LayoutMode.modeOne });
    }

    /**
     * Same conversion as getCurrentValue; getCurrentValueC, D and E match it too.
     */
    public int getCurrentValueB() {
        return currentValue * 1634565907;
    }

    public int getCurrentValueC() {
        return currentValue * 1634565907;
    }

    public int getCurrentValueD() {
        return currentValue * 1634565907;
    }

    /**
     * Same limiting and target recomputation as setCurrentValue.
     */
    public void setCurrentValueB(int value) {
        currentValue = value * 421274395;
        if (currentValue * 1634565907 < 0)
            currentValue = 0;
        else if (capped && currentValue * 1634565907 > 2000000000)
            currentValue = 367172608;
        else if (!capped && currentValue * 1634565907 > 200000000)
            currentValue = -1251772928;
        updateTargetValue(2121358144);
    }

    /**
     * Same limiting and target recomputation as setCurrentValue.
     */
    public void setCurrentValueC(int value) {
        currentValue = value * 421274395;
        if (currentValue * 1634565907 < 0)
            currentValue = 0;
        else if (capped && currentValue * 1634565907 > 2000000000)
            currentValue = 367172608;
        else if (!capped && currentValue * 1634565907 > 200000000)
            currentValue = -1251772928;
        updateTargetValue(142397959);
    }

    /**
     * Same as getTargetValue, as are the C and D variants.
     */
    public int getTargetValueB() {
        return targetValue * 1556140561;
    }

    public int getTargetValueC() {
        return targetValue * 1556140561;
    }

    public int getTargetValueD() {
        return targetValue * 1556140561;
    }

    /**
     * Same limit as getClampedTargetValue.
     */
    public int getClampedTargetValueB(TagType type) {
        if (TagType.DEFAULT == type && table.isMemberAt(326112282)
                && table.hasBonusFor(16711935)) {
            int limit = table.getBaseValue(-2043167133);
            if (targetValue * 1556140561 > limit)
                return limit;
        }
        return targetValue * 1556140561;
    }

    /**
     * Same limit as getClampedTargetValue.
     */
    public int getClampedTargetValueC(TagType type) {
        if (TagType.DEFAULT == type && table.isMemberAt(-1604547058)
                && table.hasBonusFor(16711935)) {
            int limit = table.getBaseValue(-2030641985);
            if (targetValue * 1556140561 > limit)
                return limit;
        }
        return targetValue * 1556140561;
    }

    /**
     * Same derivation as updateTargetValue.
     */
    void recomputeTargetValue() {
        if (capped)
            targetValue
                    = (table.levelForScaled(currentValue * 1634565907, (byte) 2)
                            * 1943559921);
        else
            targetValue = (table.levelForXp(currentValue * 1634565907, (byte) 12)
                    * 1943559921);
    }

    /**
     * Same stored form as setBaseValue.
     */
    public void setBaseValueC(int value) {
        baseValue = value * 1484742927;
    }

    public int getBaseValueB(int unused) {
        return baseValue * 2100260335;
    }

    public int getCurrentValueE() {
        return currentValue * 1634565907;
    }

    /**
     * Same derivation as updateTargetValue.
     */
    void recomputeTargetValueB() {
        if (capped)
            targetValue
                    = (table.levelForScaled(currentValue * 1634565907, (byte) 2)
                            * 1943559921);
        else
            targetValue = (table.levelForXp(currentValue * 1634565907, (byte) 12)
                    * 1943559921);
    }
    public static ArchiveStore archive;
}
