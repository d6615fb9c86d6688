/**
 * A condition on the keys alone, read as a list of key indices (see CacheSlots).
 */
public interface IntArrayHolder extends VisibilityChecker {
}
