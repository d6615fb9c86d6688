/**
 * Derives angles in radians from a Quaternion by rotating the unit vector (0, 0, 1) held in a
 * PathSegment from PathSegment.acquireAt, reading its components, then calling recycle2. The
 * pitch-style methods return pi/2 - acos(z), which is asin(z) and lies in [-pi/2, pi/2]. The
 * heading-style methods return atan2(y, x) shifted from (-pi, pi] into [0, 2pi). encodeBase37
 * packs the letters and digits of a character sequence into one long in base 37.
 */
public class AngleHelper {
    static ArchiveStore angleArchive;

    static Hud hud;

    /**
     * The rotated z component is copied into angle before recycle2, and the vector is not touched
     * after that call. getElevation, getElevationAngle and getTiltAngle repeat this body exactly.
     * Example: a rotation that leaves the vector at (0, 0, 1) gives pi/2 - acos(1) = pi/2.
     */
    public static float getPitch(Quaternion rotation) {
        PathSegment vector = PathSegment.acquireAt(0.0F, 0.0F, 1.0F);
        vector.rotate(rotation);
        double angle = Math.PI / 2D - Math.acos((double)vector.z);
        vector.recycle2();
        return (float)angle;
    }
    public static float getElevation(Quaternion rotation) {
        PathSegment vector = PathSegment.acquireAt(0.0F, 0.0F, 1.0F);
        vector.rotate(rotation);
        double angle = Math.PI / 2D - Math.acos((double)vector.z);
        vector.recycle2();
        return (float)angle;
    }

    /**
     * Negative atan2 results get 2pi added, so the result is in [0, 2pi). Example: atan2(-1, 0) =
     * -pi/2 becomes 3pi/2. atan2Wrapped is identical.
     */
    public static float atan2Positive(float y, float x) {
        double angle = Math.atan2((double)y, (double)x);
        if (angle < 0.0D) {
            angle = Math.PI + angle + Math.PI;
        }

        return (float)angle;
    }

    public static float getElevationAngle(Quaternion rotation) {
        PathSegment vector = PathSegment.acquireAt(0.0F, 0.0F, 1.0F);
        vector.rotate(rotation);
        double angle = Math.PI / 2D - Math.acos((double)vector.z);
        vector.recycle2();
        return (float)angle;
    }

    public static float getTiltAngle(Quaternion rotation) {
        PathSegment vector = PathSegment.acquireAt(0.0F, 0.0F, 1.0F);
        vector.rotate(rotation);
        double angle = Math.PI / 2D - Math.acos((double)vector.z);
        vector.recycle2();
        return (float)angle;
    }

    public static float atan2Wrapped(float y, float x) {
        double angle = Math.atan2((double)y, (double)x);
        if (angle < 0.0D) {
            angle = Math.PI + angle + Math.PI;
        }

        return (float)angle;
    }

    AngleHelper() throws Throwable {
        throw new Error();
    }

    /**
     * Heading of the rotated vector in the x-y plane, wrapped into [0, 2pi) as in atan2Positive.
     * getYaw is identical.
     */
    public static float getHeading(Quaternion rotation) {
        PathSegment vector = PathSegment.acquireAt(0.0F, 0.0F, 1.0F);
        vector.rotate(rotation);
        double angle = Math.atan2((double)vector.y, (double)vector.x);
        vector.recycle2();
        if (angle < 0.0D) {
            angle = Math.PI + (Math.PI + angle);
        }

        return (float)angle;
    }

    public static float getYaw(Quaternion rotation) {
        PathSegment vector = PathSegment.acquireAt(0.0F, 0.0F, 1.0F);
        vector.rotate(rotation);
        double angle = Math.atan2((double)vector.y, (double)vector.x);
        vector.recycle2();
        if (angle < 0.0D) {
            angle = Math.PI + (Math.PI + angle);
        }

        return (float)angle;
    }

    /**
     * Each step multiplies by 37, then adds 1..26 for a letter of either case or 27..36 for a
     * digit. Any other character adds 0 but still takes a digit place. Reading stops once the
     * value reaches the limit, so later characters are ignored. Example: "ab" gives 1*37 + 2 = 39.
     */
    static long encodeBase37(CharSequence text, byte unused) {
        long encoded = 0L;
        int length = text.length();

        for(int i = 0; i < length; ++i) {
            encoded *= 37L;
            char ch = text.charAt(i);
            if (ch >= 'A' && ch <= 'Z') {
                encoded += (long)(1 + ch - 65);
            } else if (ch >= 'a' && ch <= 'z') {
                encoded += (long)(ch + 1 - 97);
            } else if (ch >= '0' && ch <= '9') {
                encoded += (long)(27 + ch - 48);
            }

            if (encoded >= 177917621779460413L) {
                break;
            }
        }

        // strip trailing zero digits
        while(0L == encoded % 37L && 0L != encoded) {
            encoded /= 37L;
        }

        return encoded;
    }

    public static ArchiveStore archiveStore;
}
