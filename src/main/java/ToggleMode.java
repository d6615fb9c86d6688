/**
 * Provides three fixed instances built with offsets 0, 1 and 2, whose getId, getCode and getValue
 * all evaluate the same expression on ordinal and so always agree, plus OFF, ON and AUTO aliases
 * and several accessors returning them as an array. The other static methods are independent
 * helpers: radix formatting, a ModeType lookup by id and a refresh forwarded to the shared buffer.
 */
public class ToggleMode implements Identifiable
{
    public static ToggleMode ONE;
    int ordinal;
    public static ToggleMode TWO;
    public static ToggleMode ZERO = new ToggleMode(0);
    public static int counter;

    static {
        // ZERO already exists from its initializer; OFF, ON and AUTO are declared after this block
        // so they copy non-null instances, and moving them above it would leave OFF and ON null.
        ONE = new ToggleMode(1);
        TWO = new ToggleMode(2);
    }

    // The names the texture definitions and the lookup tables use; the accessors list them in
    // the same order, OFF, ON, AUTO.
    public static ToggleMode OFF = TWO;
    public static ToggleMode ON = ONE;
    public static ToggleMode AUTO = ZERO;

    public static ToggleMode[] values()
    {
        // Each accessor builds a new array on every call, so a caller can change it without
        // affecting other callers.
        return new ToggleMode[]{TWO, ONE, ZERO};
    }

    @Override
    public int getId()
    {
        return ordinal * -1475899797;
    }

    @Override
    public int getCode()
    {
        return ordinal * -1475899797;
    }

    public static ToggleMode[] valuesOrdered()
    {
        return new ToggleMode[]{TWO, ONE, ZERO};
    }

    public static ToggleMode[] valuesReversed()
    {
        return new ToggleMode[]{TWO, ONE, ZERO};
    }

    public static ToggleMode[] allValues()
    {
        return new ToggleMode[]{TWO, ONE, ZERO};
    }

    ToggleMode(int offset)
    {
        ordinal = offset * 904638019;
    }

    @Override
    public int getValue(int dummy)
    {
        return ordinal * -1475899797;
    }

    public static ToggleMode[] listValues()
    {
        return new ToggleMode[]{TWO, ONE, ZERO};
    }

    // formats value in the given radix, prefixing '+' for non-negative values when flag is set
    static String toRadixString(int value, int radix, boolean flag,
                                byte dummy) {
        if (radix < 2 || radix > 36)
            throw new IllegalArgumentException("" + radix);
        if (flag && value >= 0) {
            // Starts at two to count the '+' and the lowest digit, adding one per further digit:
            // 255 in radix 16 gives rest 15 and then 0, so length 3 and the result "+ff".
            int length = 2;
            for (int rest = value / radix; rest != 0; rest /= radix)
                length++;
            char[] cs = new char[length];
            cs[0] = '+';
            for (int pos = length - 1; pos > 0; pos--) {
                int previous = value;
                value /= radix;
                int digit = previous - value * radix;
                if (digit >= 10)
                    cs[pos] = (char) (digit + 87);
                else
                    cs[pos] = (char) (48 + digit);
            }
            return new String(cs);
        }
        // Negative values, and every value when flag is false, go to Integer.toString, which adds
        // a '-' only for negatives.
        return Integer.toString(value, radix);
    }

    public static ModeType fromIndex(int index, byte dummy) {
        // Ids are tested in the order FIFTH, FIRST, SECOND, THIRD, FOURTH and the first match
        // wins; an index matching none returns null.
        if (441767595 * ModeType.FIFTH.id == index)
            return ModeType.FIFTH;
        if (index == 441767595 * ModeType.FIRST.id)
            return ModeType.FIRST;
        if (441767595 * ModeType.SECOND.id == index)
            return ModeType.SECOND;
        if (441767595 * ModeType.THIRD.id == index)
            return ModeType.THIRD;
        if (ModeType.FOURTH.id * 441767595 == index)
            return ModeType.FOURTH;
        return null;
    }

    static void refreshBuffer(int value, int dummy) {
        BufferState.buffer.refresh(value, -1948080797);
    }
}
