/**
 * The set of variable kinds an entity's KeyedValueStore is made for (the default sequence set for
 * actors). The store is keyed by the variable id alone, so it asks nothing of the source.
 */
public interface StoreSource {
}
