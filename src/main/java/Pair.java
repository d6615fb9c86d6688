/**
 * Two values returned together, such as a built model and the effect built with it. Either may
 * be null.
 */
public class Pair {
    /**
     * Both fields are public Objects, so a reader must cast each one and handle null itself.
     */
    public Object first;
    public Object second;

    public Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
