/**
 * Static helpers that take arguments from a ScriptContext's stacks and push results or change
 * client scene state.
 */
public class ScriptUtils {
    public static final int VARIANT_2 = 2;
    public static final int VARIANT_1 = 1;
    public static final int VARIANT_3 = 3;
    public static final int VARIANT_4 = 4;

    ScriptUtils() throws Throwable {
        // Always throws, so the class has no instances.
        throw new Error();
    }

    static final void pushObjectName(ScriptContext context, int unused) {
        int index = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
        // One string is pushed either way: the label name only when a clan channel name is set and
        // index is below the bound from cycleCounter, else an empty string.
        if(client.clanChannelName != null && index < -1463267015 * AnimationController.cycleCounter) {
            context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] = NameHolder.labels[index].name;
        } else {
            context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] = "";
        }
    }

    static final void pushLocationIndex(ScriptContext context, byte guard) {
        context.intStackSize -= -1140365234;
        int first = context.intStack[2028895127 * context.intStackSize];
        // E.g. packed 52432200 (3200 << 14 | 3400) passes 3200 and then 3400 to findLocationIndex.
        int packed = context.intStack[context.intStackSize * 2028895127 + 1];
        // the second value packs two 14-bit coordinates
        int index = AppletState.findLocationIndex(first, packed >> 14 & 16383, packed & 16383, (byte)30);
        if (index < 0) {
            // A negative guard pushes -1 when no location is found; any other guard returns
            // without pushing.
            if(guard >= 0) {
                return;
            }
            context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = -1;
        } else {
            context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = index;
        }
    }

    static final void fillRegionPlane(byte value, byte unused) {
        byte[][][] tiles = client.sceneManager.getTileData((byte)99);
        // A missing array is made with 4 planes of the scene size and stored before the fill, so
        // the loop always writes into an array.
        if (tiles == null) {
            tiles = new byte[4][client.sceneManager.getSizeX(-2035833047)][client.sceneManager.getSizeY((byte)-126)];
            client.sceneManager.setTileData(tiles, (byte)-128);
        }

        for (int plane = 0; plane < 4; ++plane) {
            for (int x = 0; x < client.sceneManager.getSizeX(649640432); ++x) {
                for (int y = 0; y < client.sceneManager.getSizeY((byte)-87); ++y) {
                    tiles[plane][x][y] = value;
                }
            }
        }

    }

    static final void pushSendMessage(ScriptContext context, byte unused) {
        context.intStackSize -= 436935797;
        // The first two ints are packed as first << 16 | second, e.g. 5 and 12 give 327692, and
        // passed with the third int and 8 as the first argument.
        ByteReader.addMenuEntry(8, context.intStack[context.intStackSize * 2028895127] << 16 | context.intStack[context.intStackSize * 2028895127 + 1], context.intStack[context.intStackSize * 2028895127 + 2], "", (byte)56);
    }
}
