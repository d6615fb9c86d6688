public class MathUtil {

    public static final int MAX_SLOTS = 6;

    /**
     * Always throws, so this class is never instantiated.
     */
    MathUtil() throws Throwable {
        throw new Error();
    }

    static void pushNameFromLookup(ScriptContext ctx, byte unused) {
        ctx.objectStack[(ctx.objectStackSize += 1803340247) * -443336217 - 1] = NameLookup.table.lookup(ctx.intStack[(ctx.intStackSize -= 1577301031) * 2028895127], -855427366).name;
    }

    public static int parseDecimal(CharSequence string, int unused) {
        // Parses in base 10.
        return CachePoller.parseIntRadix(string, 10, true, 32888);
    }

    // Returns the number of significant bits in the value (32 for negative values)
    public static int floorLog2(int i, byte unused) {
        int r = 0;
        // The i < 0 test catches the sign bit, and the unsigned shifts then take negatives to 32.
        // For 300: 300 >>> 8 = 1 with r = 8, then the last step gives 0 with r = 9, so the result
        // is 9.
        if (i < 0 || i >= 65536) {
            i >>>= 16;
            r += 16;
        }
        if (i >= 256) {
            i >>>= 8;
            r += 8;
        }
        if (i >= 16) {
            i >>>= 4;
            r += 4;
        }
        if (i >= 4) {
            i >>>= 2;
            r += 2;
        }
        if (i >= 1) {
            i >>>= 1;
            r += 1;
        }
        return i + r;
    }

    static final void setTargetName(ComponentRef component, Panel target, ScriptContext ctx, int unused) {
        int index = ctx.intStack[(ctx.intStackSize -= 1577301031) * 2028895127];
        // The index is popped even when it goes unused.
        if (-619401357 * client.listMode == 2 && index < 1592642939 * client.nameCount) {
            component.targetName = client.scriptOps[index].name;
        }
    }

    /**
     * The largest power of two not above value (0 for values below 1): ShadowCaster brings a
     * power-of-two sprite size that outgrew the screen size back under it with this.
     */
    public static int clampInt(int value, int unused) {
        return value < 1 ? 0 : Integer.highestOneBit(value);
    }

    /** The smallest power of two not below value: the size of a hash table for that many entries. */
    public static int tableSizeFor(int value, byte tag) {
        return EntryTable2.nextPowerOfTwo(value, tag);
    }
}
