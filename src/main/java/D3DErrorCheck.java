/**
 * Groups integer code constants with static sign tests on int values. The negative tests are true
 * only below zero and the non-negative tests are true for zero and above, so zero counts as
 * non-negative; several tests share one body. The private constructor throws an Error, so the
 * class is used only through its static members.
 */
public class D3DErrorCheck
{

    private static final int magicNumber = 2166;
    public static final int ZERO_CODE = 0;
    public static final int NEG_CODE_A = -2005530520;
    public static final int NEG_CODE_B = -2005530519;
    public static final int ONE_CODE = 1;

    // no-arg constructor: deliberately throw
    private D3DErrorCheck() throws Throwable
    {
        throw new Error();
    }

    public static final boolean isNegative(final int value)
    {
        return value < 0;
    }

    public static final boolean isNonNegative(final int value)
    {
        return value >= 0;
    }

    public static final boolean isNegativeSecond(final int input)
    {
        return input < 0;
    }

    public static final boolean isNonNegativeSecond(final int input)
    {
        return input >= 0;
    }

    public static final boolean isNonNegativeThird(final int input)
    {
        return input >= 0;
    }

    public static final boolean isNonNegativeFourth(final int input)
    {
        return input >= 0;
    }

    public static final boolean isNonNegativeFifth(final int input)
    {
        return input >= 0;
    }

}
