/**
 * Holds four named byte constants; the private constructor throws Error, so no instance can ever
 * be created.
 */
public class ByteFlags {

    public static final byte FLAG_0 = (byte) 0;
    public static final byte FLAG_3 = (byte) 3;
    public static final byte FLAG_5 = (byte) 5;
    public static final byte FLAG_10 = (byte) 10;

    private ByteFlags()
            throws Throwable {
        throw new Error();
    }

}
