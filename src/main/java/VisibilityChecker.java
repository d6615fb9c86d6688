/**
 * A condition on a pointer event and the keys (see Requirement).
 */
public interface VisibilityChecker extends Requirement, DecodedValue {
}
