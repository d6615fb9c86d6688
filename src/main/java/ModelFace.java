/**
 * One four-corner face. Corners 0 and 2 also keep x and z shifted right by the context shift.
 */
public class ModelFace {
    byte priority;

    public static final int FLAG_LOW_DETAIL = 2;

    public static final int FLAG_VISIBLE = 1;

    public static final int FLAG_LIT = 8;

    public static final int FLAG_SMOOTH = 16;

    short[] depths;

    short shiftedZ2;

    byte textureIndex;

    short shiftedX2;

    short shiftedZ0;

    int[] xs;

    public static final int FLAG_DOUBLE_SIDED = 4;

    int[] ys;

    int[] zs;

    short shiftedX0;

    short[] screenX;

    short[] screenY;

    public static ArchiveStore archiveStore;

    ModelFace(RenderContext2 context, int priority, int texture, int x0, int x1, int x2, int x3, int y0, int y1, int y2, int y3, int z0, int z1, int z2,
              int z3) {
        this.priority = (byte) priority;
        textureIndex = (byte) texture;
        xs = new int[4];
        ys = new int[4];
        zs = new int[4];
        xs[0] = x0;
        xs[1] = x1;
        xs[2] = x2;
        xs[3] = x3;
        ys[0] = y0;
        ys[1] = y1;
        ys[2] = y2;
        ys[3] = y3;
        zs[0] = z0;
        zs[1] = z1;
        zs[2] = z2;
        zs[3] = z3;
        // The cast to short keeps only the low 16 bits of the shifted value.
        shiftedX0 = (short) (x0 >> -1835338907 * context.shift);
        shiftedX2 = (short) (x2 >> -1835338907 * context.shift);
        shiftedZ0 = (short) (z0 >> -1835338907 * context.shift);
        shiftedZ2 = (short) (z2 >> -1835338907 * context.shift);
        depths = new short[4];
        screenX = new short[4];
        screenY = new short[4];
    }

    static final void setOptionFromStack(ComponentRef componentRef, Panel panel, ScriptContext scriptContext, byte b) {
        // The popped 1-based index becomes 0-based, so 1 to 10 map to option slots 0 to 9.
        int index = scriptContext.intStack[(scriptContext.intStackSize -= 1577301031) * 2028895127] - 1;
        if (index >= 0 && index <= 9) {
            componentRef.setOption(index, (String) scriptContext.objectStack[(scriptContext.objectStackSize -= 1803340247) * -443336217], 1582670619);
        } else {
            // out-of-range index: still pop the unused string argument
            scriptContext.objectStackSize -= 1803340247;
        }
    }

    static final void pushCacheLoaded(ScriptContext scriptContext, int dummy) {
        if (client.loadedData != null) {
            // Pushes 1 when loadedData is present and 0 otherwise.
            scriptContext.intStack[(scriptContext.intStackSize += 1577301031) * 2028895127 - 1] = 1;
        } else {
            scriptContext.intStack[(scriptContext.intStackSize += 1577301031) * 2028895127 - 1] = 0;
        }
    }

    static final void pushFlagEnabled(ScriptContext scriptContext, byte b) {
        scriptContext.intStack[(scriptContext.intStackSize += 1577301031) * 2028895127 - 1] = (SettingsHolder.settings.toggleOption.getValue(2140621194) == 1) ? 1
                : 0;
    }

    static void addRecent(EffectSettingsSub data, int emptySize) {
        // Trims to 10 entries before the add, so the list can hold 11 afterwards.
        while (EventDispatcher.recentEntries.size() > 10)
            EventDispatcher.recentEntries.remove();
        EventDispatcher.recentEntries.add(data);
    }

    static final void setWidgetValue(ComponentRef componentRef, Panel panel, ScriptContext scriptContext, int dummy) {
        // Pops the value, stores it, then refreshes the component so the change shows.
        componentRef.value = scriptContext.intStack[(scriptContext.intStackSize -= 1577301031) * 2028895127] * 2040232315;
        LoaderUtils.markComponentFlag(componentRef, -1998975459);
    }
}
