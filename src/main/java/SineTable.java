/**
 * Provides fixed-point sine and cosine lookup over 16384 steps per full circle, with results
 * scaled by 1 << 14 = 16384. The static block fills both tables once on class load. The four alias
 * fields point at the same arrays, so callers may index any of them. The angle constants and the
 * radian converters use the same 16384-step scale.
 */
public class SineTable
{
    public final static int ANGLE_45 = 2048;
    public final static int ANGLE_90 = 4096;
    public final static int ANGLE_135 = 6144;
    public final static int ANGLE_180 = 8192;
    public final static int ANGLE_225 = 10240;
    public final static int ANGLE_270 = 12288;
    public final static int ANGLE_315 = 14336;

    public final static int TABLE_SIZE_ANGLE_360 = 16384;
    public final static int ANGLE_BITS = 14;
    public final static double ANGLE_SCALE = 2607.5945876176133;
    public final static int ANGLE_SHIFT = 14;
    public final static int ANGLE_MASK = 0x3fff;
    public final static int ANGLE_MASK_ALT = 0x3fff;
    public final static int FULL_CIRCLE_ALT = 0x4000;
    public final static int ANGLE_22_5 = ANGLE_45 >> 1;
    public final static int FULL_CIRCLE = 0x4000;
    public static int[] sinTable = new int[TABLE_SIZE_ANGLE_360];
    public static int[] cosTable = new int[TABLE_SIZE_ANGLE_360];
    /**
     * The same two tables under the names most callers use; they are the arrays above, not copies.
     */
    public static int[] sine = sinTable;
    public static int[] cosine = cosTable;
    public static int[] sin = sinTable;
    public static int[] cos = cosTable;

    /**
     * Construction always throws, since every member is static.
     */
    SineTable() throws Throwable {
        throw new Error();
    }

    /**
     * Gets radians from angle index
     */
    public static float toRadians(int index){
        // Masking wraps any int into 0 to 16383 first. For example, 4096 gives PI/2 ≈ 1.5708, and
        // -1 becomes 16383, just under 2 * PI.
        return (float)((index & ANGLE_MASK) / (float)(TABLE_SIZE_ANGLE_360) * 2.0f * Math.PI);
    }

    public static float indexToRadians(int index){
        return (float)((index & ANGLE_MASK) / (float)(TABLE_SIZE_ANGLE_360) * 2.0f * Math.PI);
    }

    public static float angleToRadians(int index){
        return (float)((index & ANGLE_MASK) / (float)(TABLE_SIZE_ANGLE_360) * 2.0f * Math.PI);
    }

    static{

        // radians per table index (2 * PI / 16384)
        double radiansPerIndex = 0.0003834951969714103;

        for (int j = 0; j < TABLE_SIZE_ANGLE_360; j++) {
            // The cast truncates toward zero, so sinTable[4096] is 16384, while near-zero values
            // such as cosTable[4096] come out as 0.
            sinTable[j] = (int)((1 << ANGLE_BITS) * Math.sin(((double) j) * radiansPerIndex));
            cosTable[j] = (int)((1 << ANGLE_BITS) * Math.cos(((double) j) * radiansPerIndex));
        }
    }
}
