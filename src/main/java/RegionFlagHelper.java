/**
 * Holds an enabled flag with an array of RegionEntry, plus static helpers. One helper is a script
 * op that swaps the top int for a 1 or 0 match result. Another returns terrain height at fine
 * coordinates, giving 0 when there is no scene or either coordinate pair is outside the scene. A
 * third tests whether a code is in a fixed set. getRegionValue takes fine x and z at 512 units per
 * tile and lets flag 2 on level 1 raise the height level. For x = 1024, which lies on the edge
 * between tiles 1 and 2, a disagreement between those tiles is settled by tileX and tileZ. The
 * code set is 2, 3, 4, 5, 6, 1001 and 1002.
 */
public class RegionFlagHelper {
    RegionEntry[] entries;
    boolean enabled;
    public static int counter;

    RegionFlagHelper(boolean enabled, RegionEntry[] entries) {
        this.enabled = enabled;
        this.entries = entries;
    }

    /**
     * Replaces the top int on the stack with 1 when the looked-up definition matches
     * ScriptTables.clientVarp, else 0. The stack size is unchanged.
     */
    static void compareStackTop(ScriptContext context, int dummy) {
        context.intStack[context.intStackSize * 2028895127 - 1] = FileGroupHolder.fileGroup.getFile(context.intStack[context.intStackSize * 2028895127 - 1], -785895218).meetsAnyMinRangeA(ScriptTables.clientVarp, (byte) -28) ? 1 : 0;
    }

    public static final int getRegionValue(int x, int z, int tileX, int tileZ, int level, int dummy) {
        if (client.sceneManager.getScene((byte) -81) == null) {
            return 0;
        } else {
            if (tileX < 0 || tileZ < 0 || tileX > client.sceneManager.getSizeX(825155689) - 1 || tileZ > client.sceneManager.getSizeZ((byte) -52) - 1) {
                return 0;
            }

            if ((x >> 9) < 0 || (z >> 9) < 0 || (x >> 9) > client.sceneManager.getSizeX(825155689) - 1 || (z >> 9) > client.sceneManager.getSizeZ((byte) -52) - 1) {
                return 0;
            }

            if (level < 3) {
                TileFlags tiles = client.sceneManager.getTileFlags(1006431657);
                int localX = x >> 9;
                int localZ = z >> 9;

                if (localX < 1 || localZ < 1 || localX > client.sceneManager.getSizeX(834349392) - 1 || localZ > client.sceneManager.getSizeZ((byte) -17) - 1) {
                    return 0;
                }

                // flag 2 on level 1 raises the lookup one level; on a tile edge the given tile decides
                boolean raised = 0 != (tiles.flags[1][x >> 9][z >> 9] & 2);
                if ((x & 511) == 0 && ((0 != (tiles.flags[1][localX - 1][z >> 9] & 2)) != ((tiles.flags[1][localX][z >> 9] & 2) != 0))) {
                    raised = 0 != (tiles.flags[1][tileX][tileZ] & 2);
                }

                if (0 == (z & 511) && (0 != (tiles.flags[1][x >> 9][localZ - 1] & 2) != (0 != (tiles.flags[1][x >> 9][localZ] & 2)))) {
                    raised = (tiles.flags[1][tileX][tileZ] & 2) != 0;
                }

                if (raised) {
                    ++level;
                }
            }

            return client.sceneManager.getScene((byte) 52).heightMaps[level].getHeight(x, z, (byte) -75);
        }
    }

    static boolean isSpecialCode(int code, int dummy) {
        if (code != 3 && 4 != code && 5 != code && 6 != code && code != 1001 && code != 1002) {
            return code == 2;
        } else {
            return true;
        }
    }
}
