/**
 * Its constructor always throws an Error, so no instance can be built, not even of a subclass.
 */
public class StubBase {

	void onStart() {
	}

	void onStop() {
	}

	StubBase() throws Throwable {
		throw new Error();
	}
}
