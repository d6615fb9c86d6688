/**
 * Holds one four-cornered face: the constructor copies the corner coordinates into vertexX,
 * vertexY and vertexZ, derives a tile range from corners 0 and 2, and allocates the
 * screen-coordinate arrays. The static methods are separate script operations, each popping its
 * arguments from or pushing its result onto a ScriptContext's int and object stacks, plus a helper
 * that appends to a bounded recent-entries queue. The FLAG_ constants are distinct single bits, so
 * they can be combined in one int.
 */
public class ModelFace {
    byte type;

    public static final int FLAG_LOW_DETAIL = 2;

    public static final int FLAG_VISIBLE = 1;

    public static final int FLAG_LIT = 8;

    public static final int FLAG_SMOOTH = 16;

    short[] screenZ;

    short maxTileZ;

    byte plane;

    short maxTileX;

    short minTileZ;

    int[] vertexX;

    public static final int FLAG_DOUBLE_SIDED = 4;

    int[] vertexY;

    int[] vertexZ;

    short minTileX;

    short[] screenX;

    short[] screenY;

    public static ArchiveStore archiveStore;

    ModelFace(RenderContext2 context, int priority, int texture, int x0, int x1, int x2, int x3, int y0, int y1, int y2, int y3, int z0, int z1, int z2,
              int z3) {
        this.type = (byte) priority;
        plane = (byte) texture;
        vertexX = new int[4];
        vertexY = new int[4];
        vertexZ = new int[4];
        vertexX[0] = x0;
        vertexX[1] = x1;
        vertexX[2] = x2;
        vertexX[3] = x3;
        vertexY[0] = y0;
        vertexY[1] = y1;
        vertexY[2] = y2;
        vertexY[3] = y3;
        vertexZ[0] = z0;
        vertexZ[1] = z1;
        vertexZ[2] = z2;
        vertexZ[3] = z3;
        // Only corners 0 and 2 feed the tile bounds, shifted right by an amount computed from
        // context.tileShift; min and max are never compared, so they come out ordered only when x0
        // <= x2 and z0 <= z2.
        minTileX = (short) (x0 >> -1835338907 * context.tileShift);
        maxTileX = (short) (x2 >> -1835338907 * context.tileShift);
        minTileZ = (short) (z0 >> -1835338907 * context.tileShift);
        maxTileZ = (short) (z2 >> -1835338907 * context.tileShift);
        // The screen arrays start as four zeros each and are not filled here.
        screenZ = new short[4];
        screenX = new short[4];
        screenY = new short[4];
    }

    static final void setOptionFromStack(ComponentRef componentRef, Panel panel, ScriptContext scriptContext, byte b) {
        // One is subtracted from the popped value, so a script value of 1 addresses option slot 0
        // and 10 addresses slot 9, while 0 or 11 set nothing.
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
            scriptContext.intStack[(scriptContext.intStackSize += 1577301031) * 2028895127 - 1] = 1;
        } else {
            scriptContext.intStack[(scriptContext.intStackSize += 1577301031) * 2028895127 - 1] = 0;
        }
    }

    static final void pushFlagEnabled(ScriptContext scriptContext, byte b) {
        // Pushes 1 only when the toggle setting's value is exactly 1; any other value pushes 0.
        scriptContext.intStack[(scriptContext.intStackSize += 1577301031) * 2028895127 - 1] = (SettingsHolder.settings.toggleOption.getValue(2140621194) == 1) ? 1
                : 0;
    }

    static void addRecent(EffectSettingsSub data, int emptySize) {
        // Entries are removed from the head until at most ten remain and only then is the new one
        // added, so the queue can hold eleven afterwards; with twelve entries, two are removed and
        // the add brings it back to eleven.
        while (EventDispatcher.recentEntries.size() > 10)
            EventDispatcher.recentEntries.remove();
        EventDispatcher.recentEntries.add(data);
    }

    static final void setWidgetValue(ComponentRef componentRef, Panel panel, ScriptContext scriptContext, int dummy) {
        componentRef.lineWidth = scriptContext.intStack[(scriptContext.intStackSize -= 1577301031) * 2028895127] * 2040232315;
        LoaderUtils.markComponentFlag(componentRef, -1998975459);
    }
}
