/**
 * Defines eight fixed scale modes, each built from a slot and a code, and gathers static script
 * and UI helpers. The three getCode methods return a value derived from the stored code. getSlot,
 * getCurrent and getCurrentAlt send the derived index through the same switch to one of the eight
 * constants. The static helpers pop values from a script context's int stack to set a component
 * colour or two settings, start a drag on a component, and hand out pooled sound events.
 */
public class ScaleMode implements CodedEnum {
    static ScaleMode modeA;
    static ScaleMode modeB;
    static ScaleMode modeC;
    static ScaleMode modeD;
    public static ScaleMode modeE;
    static ScaleMode modeF;
    /**
     * Initialized in declaration order, ahead of the static block that creates the other six
     * modes.
     */
    static ScaleMode modeG = new ScaleMode(3, 0);
    static ScaleMode modeH = new ScaleMode(5, 1);

    public int index;
    int code;
    static Buffer scaleBuffer;

    static {
        modeC = new ScaleMode(6, 2);
        modeD = new ScaleMode(4, 3);
        modeE = new ScaleMode(0, 4);
        modeF = new ScaleMode(7, 5);
        modeB = new ScaleMode(2, 6);
        modeA = new ScaleMode(1, 7);
    }

    ScaleMode(int slot, int code) {
        // Both arguments are stored multiplied by constants, and the getters and switches read
        // them through a second multiplication, so any new reader must apply the same factor as
        // the existing ones.
        this.index = slot * -1422872425;
        this.code = code * -1894047925;
    }

    /**
     * Looks up the mode that this mode's index maps to.
     */
    public ScaleMode getSlot(int dirtyFlag) {
        // Any derived index outside 0 to 7 throws IllegalStateException; dirtyFlag is not used.
        switch (index * -1746022617) {
            case 0: return modeG;
            case 1: return modeD;
            case 2: return modeC;
            case 3: return modeE;
            case 4: return modeA;
            case 5: return modeF;
            case 6: return modeB;
            case 7: return modeH;
            default: throw new IllegalStateException();
        }
    }

    /**
     * Returns all available ScaleModes.
     */
    public static ScaleMode[] getAllModes() {
        // The array is in neither declaration nor code order: its first entry, modeD, was built
        // with code 3.
        return new ScaleMode[]{modeD, modeA, modeC, modeE, modeB, modeF, modeG, modeH};
    }

    @Override
    public int getCode() {
        return code * -469044637;
    }

    @Override
    public int getCode2() {
        return code * -469044637;
    }

    /**
     * All three code getters return the same value; the dirtyFlag argument is ignored.
     */
    @Override
    public int getCode(int dirtyFlag) {
        return code * -469044637;
    }

    /**
     * Same lookup as getSlot.
     */
    public ScaleMode getCurrent() {
        switch (index * -1746022617) {
            case 0: return modeG;
            case 1: return modeD;
            case 2: return modeC;
            case 3: return modeE;
            case 4: return modeA;
            case 5: return modeF;
            case 6: return modeB;
            case 7: return modeH;
            default: throw new IllegalStateException();
        }
    }

    /**
     * Same lookup as getSlot.
     */
    public ScaleMode getCurrentAlt() {
        switch (index * -1746022617) {
            case 0: return modeG;
            case 1: return modeD;
            case 2: return modeC;
            case 3: return modeE;
            case 4: return modeA;
            case 5: return modeF;
            case 6: return modeB;
            case 7: return modeH;
            default: throw new IllegalStateException();
        }
    }

    /**
     * Pops a value off the script stack and stores it on the target component.
     */
    static final void applyStackedOption(ComponentRef targetComponent, Panel panel, ScriptContext context, byte pad) {
        // Pops one int from the script stack and stores it, multiplied by a constant, as the
        // component's color before the component is flagged.
        targetComponent.color = context.intStack[(context.intStackSize -= 1577301031) * 2028895127] * 1303302063;
        LoaderUtils.markComponentFlag(targetComponent, -1374026927);

        // Only a component whose derived parent id is -1, on a panel whose flag is false, is
        // marked dirty by id.
        if (targetComponent.parentId * 559557539 == -1 && !panel.flag) {
            ComponentUpdates.markDirty(-1206620715 * targetComponent.id, (byte) 91);
        }
    }

    /**
     * Sets the active target component when none is set yet.
     */
    public static final void setActiveTarget(ComponentRef target, int slot, int mode, int dirtyFlag) {
        // Does nothing while a drag component is already set or Guard.frozen is true, so an
        // ongoing drag is never replaced.
        if (client.dragComponent != null || Guard.frozen) return;

        if (target == null || !WidgetChecks.hasPendingInteraction(target, (byte) -39)) return;

        // Set the active component
        client.dragComponent = target;

        client.dropComponent = WidgetFactory.resolveParentComponent(target, -1229321086);

        client.dragOriginX = -1649647941 * slot;
        client.dragOriginY = mode * -2143515781;

        // Resetting the sequence counter and dragStarted makes each new drag begin from the same
        // state.
        Timers.sequence = 0;
        client.dragStarted = false;
    }

    /**
     * Takes an entry from the pool, or creates one when the pool is empty, and fills it.
     */
    static PooledSoundEvent allocatePooledEntry(int a, int b, int c, long timestamp, int d, int dirtyFlagParam) {
        // The pool lock covers both the free-count check and the decrement with its slot read, so
        // two callers cannot take the same pooled entry.
        synchronized (PooledSoundEvent.pool) {
            PooledSoundEvent entry;

            // If pool is empty, create new instance
            if (0 == PoolState.freeCount * -782970301) {
                // A zero free count means nothing is pooled, so a fresh event is built instead of
                // reading the array.
                entry = new PooledSoundEvent();
            } else {
                // Reuse existing instance from pool
                entry = PooledSoundEvent.pool[(PoolState.freeCount -= -1245934997) * -782970301];
            }

            // Assign values to entry fields
            entry.startOffset = -1008165665 * a;
            // With startOffset above, these five assignments overwrite every field set here, so a
            // reused entry carries none of these values from its last use.
            entry.volume = b * 1738610227;
            entry.endOffset = c * 1916133911;
            entry.timestamp = timestamp * -1102898338809525957L;
            entry.duration = -1287777463 * d;

            return entry;
        }
    }

    static final void refreshPair(ScriptContext context, int unused) {
        // The value is popped before the range check, so an out-of-range value is still consumed.
        int state = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];

        // Only 1 or 2 pass; any other value leaves both settings unchanged and nothing is saved.
        if (state < 1 || state > 2) return;

        SettingsHolder.settings.setValue(
                SettingsHolder.settings.primarySetting, state, -1852022118);
        SettingsHolder.settings.setValue(
                SettingsHolder.settings.secondarySetting, state, 1505396633);

        // Preferences are saved once, after both settings hold the new value.
        Hud.savePreferences(1338164479);
    }
}
