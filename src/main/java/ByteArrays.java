/**
 * Lends out byte arrays and takes them back, so callers can reuse buffers instead of allocating
 * new ones. Three fixed pools hold arrays of exactly 100, 5000 and 30000 bytes as stacks. init can
 * add more size classes, whose sizes, fill counts and slot arrays live in static fields of
 * RenderUtil, SleepUtils and TimedCache. Every acquire variant searches the fixed pools first,
 * then the configured classes in index order, and otherwise allocates a new array. release and
 * releaseTagged push an array back only when its length matches a class that has room. All pool
 * state is static and shared, and every method that reads or changes it, except init, holds the
 * class lock directly or through the method it calls.
 */
public class ByteArrays
{

    // Pool counters are stored multiplied by a constant and decoded on each use.
    static byte pool100[][] = new byte[1000][];
    /**
     * Decoded, this is the number of filled slots at the bottom of pool100; the top array sits at
     * the decoded value minus one.
     */
    static int count100 = 0;
    /**
     * Same stack layout as pool100, for 5000-byte arrays with room for 250.
     */
    static byte pool5000[][] = new byte[250][];
    static int count5000 = 0;
    /**
     * Same stack layout, for 30000-byte arrays with room for 50.
     */
    static byte pool30000[][] = new byte[50][];
    static int count30000 = 0;

    /**
     * With allowLarger false the result has exactly size bytes; with it true it has at least size
     * bytes. Pooled arrays come back holding whatever bytes they had when released, since nothing
     * here clears them. Example: acquire(3000, true) with the 100 pool and the 5000 pool both
     * non-empty fails the 100 test (3000 is not below 100) and pops a 5000-byte array.
     */
    public static synchronized byte[] acquire(int size, boolean allowLarger)
    {
        // An exact 100 always qualifies; a smaller request qualifies only with allowLarger. The
        // second test decodes the counter and needs the pool to be non-empty.
        if((100 == size || allowLarger && size < 100) && (-367991865 * count100) > 0)
        {
            // The counter is stepped down before it is decoded, so the index is the top filled
            // slot, the one release filled last.
            byte buffer[] = pool100[(count100 -= 1216605687) * -367991865];
            // The slot is cleared so the pool keeps no second reference to an array that is now
            // lent out.
            pool100[count100 * -367991865] = null;
            return buffer;
        }
        if((size == 5000 || allowLarger && size < 5000) && (629643213 * count5000) > 0)
        {
            byte buffer[] = pool5000[(count5000 -= 945237253) * 629643213];
            pool5000[count5000 * 629643213] = null;
            return buffer;
        }
        if((size == 30000 || allowLarger && size < 30000) && (1815129421 * count30000) > 0)
        {
            byte buffer[] = pool30000[(count30000 -= -1046588539) * 1815129421];
            pool30000[count30000 * 1815129421] = null;
            return buffer;
        }
        // init sets or clears sizes, counts and slot arrays together, so a non-null
        // TimedCache.buffers means the other two are set as well.
        if(TimedCache.buffers != null)
        {
            // Classes are tried in index order and the first that fits and holds an array wins, so
            // with allowLarger the order of the configured sizes decides which larger class is
            // used.
            for(int j = 0; j < RenderUtil.bufferSizes.length; j++)
                if((size == RenderUtil.bufferSizes[j] || allowLarger && size < RenderUtil.bufferSizes[j]) && SleepUtils.bufferCounts[j] > 0)
                {
                    byte buffer[] = TimedCache.buffers[j][--SleepUtils.bufferCounts[j]];
                    TimedCache.buffers[j][SleepUtils.bufferCounts[j]] = null;
                    return buffer;
                }

        }
        // Nothing pooled fits, so a fresh array is made at the first configured size that covers
        // the request and whose class still has room, so it can be pooled when it is released.
        // Example: with sizes {64, 1024} and both classes empty, acquire(200, true) returns new
        // byte[1024].
        if(allowLarger && RenderUtil.bufferSizes != null)
        {
            for(int k = 0; k < RenderUtil.bufferSizes.length; k++)
                if(size <= RenderUtil.bufferSizes[k] && SleepUtils.bufferCounts[k] < TimedCache.buffers[k].length)
                    return new byte[RenderUtil.bufferSizes[k]];

        }
        // This is reached on an exact request or when no class fits. A negative size throws
        // NegativeArraySizeException here.
        return new byte[size];
    }

    /**
     * Only the array's exact length picks a class. A full fixed pool falls through to the
     * configured classes, so a 100-byte array can still go into a configured class of size 100.
     * Arrays that match no class with room are not kept. The array is stored by reference, so the
     * caller must stop using it, because a later acquire may hand it to someone else.
     */
    public static synchronized void release(byte buffer[])
    {
        if(100 == buffer.length && count100 * -367991865 < 1000)
        {
            // The counter is stepped up first, so the decoded value minus one is the slot that
            // acquire reads first.
            pool100[(count100 += 1216605687) * -367991865 - 1] = buffer;
            return;
        }
        if(5000 == buffer.length && count5000 * 629643213 < 250)
        {
            pool5000[(count5000 += 945237253) * 629643213 - 1] = buffer;
            return;
        }
        if(buffer.length == 30000 && count30000 * 1815129421 < 50)
        {
            pool30000[(count30000 -= 1046588539) * 1815129421 - 1] = buffer;
            return;
        }
        if(null != TimedCache.buffers)
        {
            for(int i = 0; i < RenderUtil.bufferSizes.length; i++)
            {
                // Classes of another length and full classes are skipped. The break after the
                // store keeps one array from being pooled in two classes.
                if(RenderUtil.bufferSizes[i] != buffer.length || SleepUtils.bufferCounts[i] >= TimedCache.buffers[i].length)
                    continue;
                TimedCache.buffers[i][SleepUtils.bufferCounts[i]++] = buffer;
                break;
            }

        }
    }

    /**
     * Any construction throws, so the class is used only through its static members.
     */
    ByteArrays() throws Throwable
    {
        throw new Error();
    }

    /**
     * sizes[j] pairs with capacities[j], so capacities needs at least sizes.length entries. Each
     * call starts counts at zero and drops any arrays held under an earlier setup. A null for
     * either argument turns the configured classes off. Example: init({64, 1024}, {10, 2}) makes a
     * 64-byte class with room for 10 arrays and a 1024-byte class with room for 2.
     */
    public static void init(int sizes[], int capacities[])
    {
        if(sizes == null || null == capacities)
        {
            RenderUtil.bufferSizes = null;
            SleepUtils.bufferCounts = null;
            TimedCache.buffers = (byte[][][]) null;
            return;
        }
        // The caller's sizes array is kept as is, so changing it later changes which lengths
        // match.
        RenderUtil.bufferSizes = sizes;
        SleepUtils.bufferCounts = new int[sizes.length];
        TimedCache.buffers = new byte[sizes.length][][];
        for(int j = 0; j < RenderUtil.bufferSizes.length; j++)
            TimedCache.buffers[j] = new byte[capacities[j]][];

    }

/**
 * Same steps as release; idx is not read, and the array's length alone picks the pool.
 */
public static synchronized void releaseTagged(byte[] arr, int idx)
    {
        if(100 == arr.length && count100 * -367991865 < 1000)
        {
            pool100[(count100 += 1216605687) * -367991865 - 1] = arr;
            return;
        }
        if(5000 == arr.length && count5000 * 629643213 < 250)
        {
            pool5000[(count5000 += 945237253) * 629643213 - 1] = arr;
            return;
        }
        if(arr.length == 30000 && count30000 * 1815129421 < 50)
        {
            pool30000[(count30000 -= 1046588539) * 1815129421 - 1] = arr;
            return;
        }
        if(null != TimedCache.buffers)
        {
            for(int i = 0; i < RenderUtil.bufferSizes.length; i++)
            {
                if(RenderUtil.bufferSizes[i] != arr.length || SleepUtils.bufferCounts[i] >= TimedCache.buffers[i].length)
                    continue;
                TimedCache.buffers[i][SleepUtils.bufferCounts[i]++] = arr;
                break;
            }
        }
    }

/**
 * Same search and fallback as acquire, with idx as the requested length; tag is not read.
 */
public static synchronized byte[] acquireTagged(int idx, boolean allowLarger, final int tag)
    {
        if((100 == idx || allowLarger && idx < 100) && (-367991865 * count100) > 0)
        {
            byte buffer[] = pool100[(count100 -= 1216605687) * -367991865];
            pool100[count100 * -367991865] = null;
            return buffer;
        }
        if((idx == 5000 || allowLarger && idx < 5000) && (629643213 * count5000) > 0)
        {
            byte buffer[] = pool5000[(count5000 -= 945237253) * 629643213];
            pool5000[count5000 * 629643213] = null;
            return buffer;
        }
        if((idx == 30000 || allowLarger && idx < 30000) && (1815129421 * count30000) > 0)
        {
            byte buffer[] = pool30000[(count30000 -= -1046588539) * 1815129421];
            pool30000[count30000 * 1815129421] = null;
            return buffer;
        }
        if(TimedCache.buffers != null)
        {
            for(int j = 0; j < RenderUtil.bufferSizes.length; j++)
                if((idx == RenderUtil.bufferSizes[j] || allowLarger && idx < RenderUtil.bufferSizes[j]) && SleepUtils.bufferCounts[j] > 0)
                {
                    byte buffer[] = TimedCache.buffers[j][--SleepUtils.bufferCounts[j]];
                    TimedCache.buffers[j][SleepUtils.bufferCounts[j]] = null;
                    return buffer;
                }

        }
        if(allowLarger && RenderUtil.bufferSizes != null)
        {
            for(int k = 0; k < RenderUtil.bufferSizes.length; k++)
                if(idx <= RenderUtil.bufferSizes[k] && SleepUtils.bufferCounts[k] < TimedCache.buffers[k].length)
                    return new byte[RenderUtil.bufferSizes[k]];

        }
        return new byte[idx];
    }

/** As acquireTagged. */
public static synchronized byte[] allocate(int size, boolean allowLarger, int tag)
    {
        return acquireTagged(size, allowLarger, tag);
    }

/**
 * Same search and fallback as acquire, with idx as the requested length.
 */
public static  synchronized byte[] acquireCopy(int idx, boolean allowLarger)
    {
        if((100 == idx || allowLarger && idx < 100) && (-367991865 * count100) > 0)
        {
            byte buffer[] = pool100[(count100 -= 1216605687) * -367991865];
            pool100[count100 * -367991865] = null;
            return buffer;
        }
        if((idx == 5000 || allowLarger && idx < 5000) && (629643213 * count5000) > 0)
        {
            byte buffer[] = pool5000[(count5000 -= 945237253) * 629643213];
            pool5000[count5000 * 629643213] = null;
            return buffer;
        }
        if((idx == 30000 || allowLarger && idx < 30000) && (1815129421 * count30000) > 0)
        {
            byte buffer[] = pool30000[(count30000 -= -1046588539) * 1815129421];
            pool30000[count30000 * 1815129421] = null;
            return buffer;
        }
        if(TimedCache.buffers != null)
        {
            for(int j = 0; j < RenderUtil.bufferSizes.length; j++)
                if((idx == RenderUtil.bufferSizes[j] || allowLarger && idx < RenderUtil.bufferSizes[j]) && SleepUtils.bufferCounts[j] > 0)
                {
                    byte buffer[] = TimedCache.buffers[j][--SleepUtils.bufferCounts[j]];
                    TimedCache.buffers[j][SleepUtils.bufferCounts[j]] = null;
                    return buffer;
                }

        }
        if(allowLarger && RenderUtil.bufferSizes != null)
        {
            for(int k = 0; k < RenderUtil.bufferSizes.length; k++)
                if(idx <= RenderUtil.bufferSizes[k] && SleepUtils.bufferCounts[k] < TimedCache.buffers[k].length)
                    return new byte[RenderUtil.bufferSizes[k]];

        }
        return new byte[idx];
    }

/**
 * Same search and fallback as acquire, with idx as the requested length.
 */
public static  synchronized byte[] acquireShared(int idx, boolean allowLarger)
    {
        if((100 == idx || allowLarger && idx < 100) && (-367991865 * count100) > 0)
        {
            byte buffer[] = pool100[(count100 -= 1216605687) * -367991865];
            pool100[count100 * -367991865] = null;
            return buffer;
        }
        if((idx == 5000 || allowLarger && idx < 5000) && (629643213 * count5000) > 0)
        {
            byte buffer[] = pool5000[(count5000 -= 945237253) * 629643213];
            pool5000[count5000 * 629643213] = null;
            return buffer;
        }
        if((idx == 30000 || allowLarger && idx < 30000) && (1815129421 * count30000) > 0)
        {
            byte buffer[] = pool30000[(count30000 -= -1046588539) * 1815129421];
            pool30000[count30000 * 1815129421] = null;
            return buffer;
        }
        if(TimedCache.buffers != null)
        {
            for(int j = 0; j < RenderUtil.bufferSizes.length; j++)
                if((idx == RenderUtil.bufferSizes[j] || allowLarger && idx < RenderUtil.bufferSizes[j]) && SleepUtils.bufferCounts[j] > 0)
                {
                    byte buffer[] = TimedCache.buffers[j][--SleepUtils.bufferCounts[j]];
                    TimedCache.buffers[j][SleepUtils.bufferCounts[j]] = null;
                    return buffer;
                }

        }
        if(allowLarger && RenderUtil.bufferSizes != null)
        {
            for(int k = 0; k < RenderUtil.bufferSizes.length; k++)
                if(idx <= RenderUtil.bufferSizes[k] && SleepUtils.bufferCounts[k] < TimedCache.buffers[k].length)
                    return new byte[RenderUtil.bufferSizes[k]];

        }
        return new byte[idx];
    }

/**
 * Exact-size only, because allowLarger is false; the tag constant has no effect since
 * acquireTagged does not read it.
 */
public static  synchronized byte[] acquireSimple(int idx)
    {
        return acquireTagged(idx, false, 486682784);
    }

public static  synchronized byte[] acquireFixed(int idx)
    {
        return acquireTagged(idx, false, -1741112921);
    }

/**
 * The tag parameter is not passed on; a fixed constant goes in its place.
 */
public static  synchronized byte[] acquireBytes(int idx, byte tag)
    {
        return acquireTagged(idx, false, -506825984);
    }

/** acquireBytes, under the name the response reader calls. */
public static byte[] obtain(int idx, byte tag)
    {
        return acquireBytes(idx, tag);
    }

/** releaseTagged, under the name the response reader calls. */
public static void recycle(byte[] arr, int idx)
    {
        releaseTagged(arr, idx);
    }

    static final void opSend(ScriptContext context, byte unused) {
        // Pops three ints and has the sound manager play track (lowest) at volume (next), as
        // ScenePositionAction does; the third is not used.
        context.intStackSize -= 436935797;
        // The indices come from the decoded stack size after the pop, so the lower of the popped
        // values is the first argument and the one above it the second.
        GlobalContext.projectileManager.spawnAt(context.intStack[context.intStackSize * 2028895127],
                context.intStack[2028895127 * context.intStackSize + 1], (byte) -125);
    }

    static final void opIsStatusOk(ScriptContext context, int unused) {
        // Pushes 1 when the login status is 2 and 0 otherwise. The push steps intStackSize up
        // first and writes at the decoded size minus one.
        context.intStack[((context.intStackSize += 1577301031) * 2028895127 - 1)] = (SettingsHolder.settings.loginInfo.getStatus(1357300332) == 2 ? 1 : 0);
    }

    static final void opGetModeIndex(ScriptContext context, int unused) {
        // Pushes the decoded ScriptOpcodes.modeIndex.
        context.intStack[((context.intStackSize += 1577301031) * 2028895127 - 1)] = 1343064933 * ScriptOpcodes.modeIndex;
    }

    static final void opIsLocalPlayer(ScriptContext context, int unused) {
        // Pushes 1 when the decoded client.targetEntityId equals the value that
        // activeEntity.getMoveSpeed returns, else 0.
        context.intStack[((context.intStackSize += 1577301031) * 2028895127 - 1)] = (-1715484239 * client.targetEntityId == context.activeEntity.getMoveSpeed((byte) 21) ? 1 : 0);
    }

}
