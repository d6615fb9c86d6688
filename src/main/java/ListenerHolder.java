/**
 * Holds one Listener reference in a package-visible field, null until assigned.
 */
public class ListenerHolder {

	Listener listener;

	ListenerHolder() {
	}
}
