import java.awt.Point;
import java.util.HashMap;
import java.util.Map;

/**
 * Fifteen constant slots, each built from an int that its constructor discards, share the class
 * with unrelated static helpers. The helpers draw minimap hint markers, handle script instructions
 * on a ScriptContext's int and object stacks, copy a byte array, map entries by key and list
 * display resolutions. The script handlers adjust stack sizes by fixed constants before indexing,
 * and any values they return are written back through the same indexing. getAvailableResolutions
 * fills DisplayModeCache.modes only while that field is null and otherwise returns the same array,
 * so later screen-size setting changes are not reflected while it is set.
 */
public class TypeSlot {
    static ClientService service;

    public static TypeSlot SLOT_7;
    public static TypeSlot SLOT_1;
    public static TypeSlot SLOT_6;
    public static TypeSlot SLOT_3;
    public static TypeSlot SLOT_4;
    public static TypeSlot SLOT_5;
    public static TypeSlot SLOT_10;
    public static TypeSlot SLOT_2;
    public static TypeSlot SLOT_13;
    public static TypeSlot SLOT_9;
    public static TypeSlot SLOT_8;
    public static TypeSlot SLOT_11;
    public static TypeSlot SLOT_12;
    /**
     * Created in its own declaration, which runs before the static block below.
     */
    public static TypeSlot SLOT_0 = new TypeSlot(10);
    public static TypeSlot SLOT_14;
    protected static SlotCache cache;
    /** Sets the canvas's mouse cursor (SpriteDef.setCursor). */
    static CursorHandler cursorHandler = new CursorHandler();

    static {
        TypeSlot.SLOT_1 = new TypeSlot(2);
        TypeSlot.SLOT_2 = new TypeSlot(5);
        TypeSlot.SLOT_3 = new TypeSlot(7);
        TypeSlot.SLOT_4 = new TypeSlot(8);
        TypeSlot.SLOT_5 = new TypeSlot(7);
        TypeSlot.SLOT_6 = new TypeSlot(6);
        TypeSlot.SLOT_7 = new TypeSlot(7);
        TypeSlot.SLOT_8 = new TypeSlot(-1);
        TypeSlot.SLOT_9 = new TypeSlot(18);
        TypeSlot.SLOT_10 = new TypeSlot(-1);
        TypeSlot.SLOT_11 = new TypeSlot(5);
        TypeSlot.SLOT_12 = new TypeSlot(21);
        TypeSlot.SLOT_13 = new TypeSlot(8);
        TypeSlot.SLOT_14 = new TypeSlot(3);
    }

    /**
     * Lists the slots in suffix order, SLOT_0 first. It builds a new array on each call, so a
     * caller may reorder it without affecting others.
     */
    public static TypeSlot[] values() {
        return new TypeSlot[]{SLOT_0, SLOT_1, SLOT_2, SLOT_3, SLOT_4, SLOT_5, SLOT_6, SLOT_7,
                SLOT_8, SLOT_9, SLOT_10, SLOT_11, SLOT_12, SLOT_13, SLOT_14};
    }

    /**
     * The value is not kept, so slots differ only by identity. SLOT_3, SLOT_5 and SLOT_7 are all
     * built from 7 and are still distinct objects.
     */
    TypeSlot(int value) {
    }

    /**
     * Each marker's minY value picks how its position is found: 1 means an NPC keyed by minX, 2 a
     * fixed point in xOffset and zOffset, and 10 a player indexed by minX. Any other value draws
     * nothing. World units are divided by 128 before the origin is subtracted, so an NPC at x 6400
     * with originX 6272 gives 50 - 49 = 1. yOffset and a squared value are passed on with every
     * marker.
     */
    static void drawHintMarkers(int originX, int originY, ComponentRef component, RasterUtil raster, int drawX, int drawY, int unused) {
        FriendList[] markers = client.hintMarkers;
        for (int index = 0; index < markers.length; index++) {
            FriendList marker = markers[index];
            // markers blink: drawn during half of every 20 cycles
            if (null != marker && 0 != marker.minY * -441301535 && client.cycle * -2063394069 % 20 < 10) {
                if (marker.minY * -441301535 == 1) {
                    // If no NPC is stored under the key, the marker is skipped for this frame.
                    ObjectNode node = (ObjectNode) client.npcTable.get(1832544305 * marker.minX);
                    if (null != node) {
                        PathSegment position = (((Npc) node.value)).computeWorldTransform().position;
                        ClientRenderUtil.drawMinimapMarker(component, raster, drawX, drawY, (int) position.x / 128 - (originX / 128), (int) position.z / 128 - (originY / 128), -2059073759 * marker.yOffset, 360000L);
                    }
                }
                if (marker.minY * -441301535 == 2) {
                    int deltaX = -968452405 * marker.xOffset / 128 - (originX / 128);
                    int deltaY = -1809126059 * marker.zOffset / 128 - (originY / 128);
                    // Multiplication binds before the shift, so a scaled rotation of 3 becomes
                    // 384, and 147456 is passed as l * l. NPC and player markers pass a fixed
                    // 360000 instead.
                    long l = -1899354021 * marker.rotation << 7;
                    ClientRenderUtil.drawMinimapMarker(component, raster, drawX, drawY, deltaX, deltaY, marker.yOffset * -2059073759, l * l);
                }
                // The index is checked against both ends of client.players before use, so a
                // negative or too-large minX, or an empty player slot, draws nothing.
                if (marker.minY * -441301535 == 10 && 1832544305 * marker.minX >= 0
                        && marker.minX * 1832544305 < client.players.length) {
                    Player player = client.players[marker.minX * 1832544305];
                    if (null != player) {
                        PathSegment position = ((player).computeWorldTransform().position);
                        ClientRenderUtil.drawMinimapMarker(component, raster, drawX, drawY, (int) position.x / 128 - (originX / 128), (int) position.z / 128 - (originY / 128), marker.yOffset * -2059073759, 360000L);
                    }
                }
            }
        }
    }

    static final void setIntFromStack(ComponentRef component, Panel panel, ScriptContext context, byte dummy) {
        // Only the component is changed; panel is not read, and the stored value is the stack
        // value times a constant.
        component.opCursor = (context.intStack[(context.intStackSize -= 1577301031) * 2028895127]) * -1012527649;
    }

    static final void openDialogFromStack(ScriptContext context, byte check) {
        // Both stack sizes are adjusted before anything is read, so the early return below leaves
        // them adjusted without sending a message.
        context.objectStackSize -= 1115053445;
        context.intStackSize -= -1140365234;
        String string = (String) context.objectStack[(context.objectStackSize * -443336217)];
        String secondString = (String) context.objectStack[context.objectStackSize * -443336217 + 1];
        int i = context.intStack[2028895127 * context.intStackSize];
        boolean bool = false;
        // The message is sent with bool set true only when the second int is 1 and check is
        // negative. When that int is 1 and check is 0 or more, nothing is sent. Any other value of
        // that int sends with false.
        if (1 == context.intStack[context.intStackSize * 2028895127 + 1]) {
            if (check >= 0) return;
            bool = true;
        }
        // The third string is read from two slots past the adjusted object stack size, after the
        // two read above.
        SampleQueue.sendFriendMessage(string, secondString, i, bool, (String) context.objectStack[2 + context.objectStackSize * -443336217], (byte) 0);
    }

    static final void toggleSettingAndClose(ScriptContext context, int dummy) {
        // Only an exact 1 enables the option; any other value, such as 5, writes 0. The remote
        // config is saved after the write, and the request flag is cleared last.
        SettingsHolder.settings.applyToBuffer((SettingsHolder.settings.toggleOption), (context.intStack[(context.intStackSize -= 1577301031) * 2028895127]) == 1 ? 1 : 0, 568326590);
        ClientSetupUtil.saveRemoteConfig();
        client.toggleRequested = false;
    }

    public static byte[] copyBytes(byte[] src, int dummy) {
        // A null source gives null, while an empty array gives a new empty array; any other array
        // is copied into a separate one of the same length.
        if (null == src) {
            return null;
        }
        byte[] dst = new byte[src.length];
        System.arraycopy(src, 0, dst, 0, src.length);
        return dst;
    }

    static final void pushBoostFlag(ScriptContext context, byte dummy) {
        // Pushes 1 only when the local player has a boostState and it is active; otherwise it
        // pushes 0.
        context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = ((PixelSpriteHolder.localPlayer.boostState == null) || !(PixelSpriteHolder.localPlayer.boostState.active)) ? 0 : 1;
    }

    public static Map mapSubsByKey(KeyedEntry[] entries, short dummy) {
        // A null or empty array gives null, not an empty map. A null element throws
        // NullPointerException when its key is read.
        if (null != entries && 0 != entries.length) {
            Map map = new HashMap();
            KeyedEntry[] entriesCopy = entries;
            for (int i = 0; i < entriesCopy.length; i++) {
                KeyedEntry entry = entriesCopy[i];
                // With duplicate keys, HashMap.put keeps the entry that appears later in the
                // array.
                map.put(entry.key,
                        entry);
            }
            return map;
        }
        return null;
    }

    static final void pushWidgetPoint(ComponentRef component, ScriptContext context, int dummy) {
        SpriteLoadRequest request = component.fetchFontMetrics(SpriteSourceHolder.spriteSource, RenderContext.renderer, (short) 1041);
        int index = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
        // The popped int is the position in the component's text. The point is measured against
        // the component's width and lineHeight using the fetched font metrics.
        Point point = request.getTextPoint(component.text, 566760625 * component.width, -1644016869 * component.lineHeight, index, TextLookupProvider.sprites, -1097741465);
        // x is written first, then y, each after the same increase of intStackSize.
        context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = point.x;
        context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = point.y;
    }

    public static DisplayDescriptor[] getAvailableResolutions(int dummy) {
        if (null == DisplayModeCache.modes) {
            DisplayDescriptor[] allModes = ColorFilterMatcher.decodeRectRegions(ItemManager.reader, -1633064530);
            DisplayDescriptor[] filtered = new DisplayDescriptor[allModes.length];
            int count = 0;
            int sizeLimit = SettingsHolder.settings.screenSizeOption.getValue(-1368038918);
            for (int index = 0; index < allModes.length; index++) {
                DisplayDescriptor mode = allModes[index];
                // A mode is kept when its bitDepth is 0 or less or at least 24, and it is at least
                // 800x600. Screen-size option 2 also caps it at 800x600, which leaves exactly
                // 800x600, while option 1 caps it at 1024x768.
                if ((mode.bitDepth * 1718970613 <= 0 || mode.bitDepth * 1718970613 >= 24) && -1567540405 * mode.width >= 800 && -1775077055 * mode.height >= 600 && (sizeLimit != 2 || (-1567540405 * mode.width <= 800 && mode.height * -1775077055 <= 600)) && (1 != sizeLimit || (mode.width * -1567540405 <= 1024 && -1775077055 * mode.height <= 768))) {
                    // keep only one entry per resolution, preferring the higher refresh rate
                    int existingIndex = 0;
                    for (/**/; existingIndex < count; existingIndex++) {
                        DisplayDescriptor existing = filtered[existingIndex];
                        if (mode.width * -1567540405 == -1567540405 * existing.width && -1775077055 * mode.height == existing.height * -1775077055) {
                            // The replacement is compared on bitDepth. An equal value keeps the
                            // mode already stored.
                            if (1718970613 * mode.bitDepth > 1718970613 * existing.bitDepth) filtered[existingIndex] = mode;
                            break;
                        }
                    }
                    // existingIndex reaches count only when no match was found, so only new
                    // resolutions are appended.
                    if (existingIndex >= count) filtered[count++] = mode;
                }
            }
            DisplayModeCache.modes = new DisplayDescriptor[count];
            System.arraycopy(filtered, 0, DisplayModeCache.modes, 0, count);
            int[] areas = new int[DisplayModeCache.modes.length];
            for (int k = 0; k < DisplayModeCache.modes.length; k++) {
                DisplayDescriptor sorted = DisplayModeCache.modes[k];
                // Each mode's area is its sort key, so 1024x768 gives 786432. sortPairs orders the
                // modes together with these keys.
                areas[k] = -1775077055 * sorted.height * (sorted.width * -1567540405);
            }
            ArchiveCache.sortPairs(areas, DisplayModeCache.modes, (byte) 47);
        }
        return DisplayModeCache.modes;
    }

    static final void appendCharToString(ScriptContext context, int i) {
        // Both stacks are adjusted before the check, so the RuntimeException leaves them adjusted.
        String string = (String) context.objectStack[(context.objectStackSize -= 1803340247) * -443336217];
        int c = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
        if (c == -1) throw new RuntimeException("");
        // The int is cast to char, so 65 appends "A".
        context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] = string + (char) c;
    }

    public static void showInterfaceByType(int inventory, byte dummy) {
        // The inventory value is passed together with the fixed key 21 to find the task, which is
        // then scheduled.
        ScheduledTask.lookupA(21, inventory).schedule(72339944);
    }

}
