/**
 * Two shared instances, distinguished only by identity.
 */
public class StateObserver {

    static StateObserver FIRST = new StateObserver();
    public static StateObserver SECOND = new StateObserver();

    StateObserver() {
    }
}
