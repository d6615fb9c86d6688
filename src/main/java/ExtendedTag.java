/**
 * Subtype of Tag that adds no methods.
 */
public interface ExtendedTag extends Tag {
}
