/**
 * A value that BaseComponent.decodeByType reads after its type byte: a condition on a sound event
 * and the keys (RequirementCheck), a point (KeyBinding) or a list of keys (CacheSlots).
 */
public interface DecodedValue extends ConfigEntry {
}
