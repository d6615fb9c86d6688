/**
 * The slots a script has switched on for listening: one plain node per enabled slot, keyed by the
 * slot id (Transform.updateListener links and unlinks them). Stays null until a table is set, and
 * the script op then changes nothing.
 */
public class ListenerRegistry {
	static NodeHashTable listeners;
}
