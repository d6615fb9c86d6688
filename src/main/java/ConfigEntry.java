/**
 * What EntryCodec's decoders hand back after the kind byte: every DecodedValue (a sound-event
 * condition, a point or a list of keys) is one.
 */
public interface ConfigEntry {
}
