/*
 * Orders CacheKey objects by their accessTime for a TimedCache. Every compare-style method,
 * including the Comparator.compare override, casts both arguments to CacheKey and returns the
 * result of a compareByLong body. equals and the sameAs methods keep Object identity. Two static
 * helpers also live here: one puts an npc definition's name on a script's object stack, the other
 * finds a GameMode by id.
 */
import java.util.Comparator;

class LongKeyComparator implements Comparator
{
    /**
     * The cache this comparator was created with.
     */
    TimedCache timedCache;

    LongKeyComparator(TimedCache timedCache2)
    {
        timedCache = timedCache2;
    }

    public int compareEntries(Object object, Object other)
    {
        return this.compareByLong((CacheKey) object, (CacheKey) other, (byte) 1);
    }

    public int compareEntriesB(Object object, Object other)
    {
        return this.compareByLong((CacheKey) object, (CacheKey) other, (byte) 1);
    }

    public int compareEntriesC(Object object, Object other)
    {
        return this.compareByLong((CacheKey) object, (CacheKey) other, (byte) 1);
    }

    public int compareEntriesD(Object object, Object other)
    {
        return this.compareByLong((CacheKey) object, (CacheKey) other, (byte) 1);
    }

    public boolean sameAs(Object object)
    {
        return super.equals(object);
    }

    public int compareEntriesE(Object object, Object other)
    {
        return this.compareByLong((CacheKey) object, (CacheKey) other, (byte) 1);
    }

    public boolean sameAsB(Object object)
    {
        return super.equals(object);
    }

    @Override
    public boolean equals(Object object)
    {
        // Identity comparison: only this same instance is equal.
        return super.equals(object);
    }

    public boolean sameAsC(Object object)
    {
        return super.equals(object);
    }

    /**
     * Compares the products of each accessTime with the same constant, using Java's wrapping
     * 64-bit multiply, so equal fields give 0 and otherwise the sign follows the products rather
     * than the raw field values.
     */
    int compareByLong(CacheKey obj_a, CacheKey obj_b, byte b)
    {
        if (obj_a.accessTime * -4123682645336173137L > -4123682645336173137L * obj_b.accessTime)
            return 1;
        if (-4123682645336173137L * obj_a.accessTime < obj_b.accessTime
                * -4123682645336173137L)
            return -1;
        return 0;
    }

    /**
     * The entry point for sorted collections and sorts; an argument that is not a CacheKey raises
     * ClassCastException.
     */
    @Override
    public int compare(Object object, Object other)
    {
        return this.compareByLong((CacheKey) object, (CacheKey) other, (byte) 1);
    }

    int compareByLongB(CacheKey obj_a, CacheKey obj_b)
    {
        if (obj_a.accessTime * -4123682645336173137L > -4123682645336173137L * obj_b.accessTime)
            return 1;
        if (-4123682645336173137L * obj_a.accessTime < obj_b.accessTime
                * -4123682645336173137L)
            return -1;
        return 0;
    }

    int compareByLongC(CacheKey obj_a, CacheKey obj_b)
    {
        if (obj_a.accessTime * -4123682645336173137L > -4123682645336173137L * obj_b.accessTime)
            return 1;
        if (-4123682645336173137L * obj_a.accessTime < obj_b.accessTime
                * -4123682645336173137L)
            return -1;
        return 0;
    }

    public static String lookupName;

    // Pops an npc id from the int stack and pushes that npc definition's name (ObjectLoader) onto
    // the object stack
    static final void pushLookupString(ScriptContext context,
                                       byte b) {
        // The int stack's stored size is lowered by one constant, and that new value times another
        // constant gives the slot read; the object stack's size is raised first, and the slot
        // written is its product with a constant, minus one.
        int i = (context.intStack[(context.intStackSize -= 1577301031)
                * 2028895127]);
        context.objectStack[((context.objectStackSize += 1803340247)
                * -443336217) - 1]
                = PlaybackStatus.objectLoader.getDefinition((i),
                1441044558).name;
    }

    /**
     * Scans the special modes in array order and returns the first whose rawId times the constant
     * equals id, or null when none matches or the array is empty.
     */
    public static GameMode findDefinitionById(int id, int reserved) {
        final GameMode[] modes = LfoVibrato.getSpecialModes(210865105);

        for (int index = 0; index < modes.length; index++) {
            final GameMode mode = modes[index];

            if (mode.rawId * -1868476725 != id) {
                continue;
            }

            return mode;
        }

        return null;
    }

}
