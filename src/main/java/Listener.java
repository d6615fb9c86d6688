/**
 * Receives the events of whatever holds it.
 */
public interface Listener {
}
