/**
 * Holds a shared constant and a shared static value.
 */
public class Constants2 {
  public static final int TEXTURE_SIZE = 256;
  public static int cachedSize;

  /**
   * This is a static-only holder; constructing it always throws Error.
   */
  Constants2() throws Throwable {
    throw new Error();
  }
}
