/**
 * Marks the kinds of entry a type table can list, such as the option types.
 */
public interface TypeEntry {
}
