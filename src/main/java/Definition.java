/**
 * The type every decoded config definition has (ItemDefinition); it names the kind and adds no
 * members, as its one implementer overrides nothing.
 */
public interface Definition {
}
