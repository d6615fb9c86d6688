/**
 * Abstract cache node whose constructor stores its argument times a fixed multiplier in index;
 * subclasses supply the data accessors.
 */
public abstract class CacheEntry extends DualNode {
    int index;

    abstract boolean isReady();

    abstract Object getData();

    abstract Object getCurrent();

    abstract boolean isEmpty();

    abstract Object getDataAt(int i);

    abstract Object getNext();

    abstract boolean isAt(int i);

    CacheEntry(int i) {
	index = i * -1675130715;
    }
}
