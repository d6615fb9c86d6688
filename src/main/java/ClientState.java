/**
 * Global state of the component selection (target) mode: the id of the component that started
 * it. Kept encoded; written as id * 595922289, read as selectedId * 434377617.
 */
public class ClientState {
	static int selectedId;

	ClientState() throws Throwable {
		throw new Error();
	}
}
