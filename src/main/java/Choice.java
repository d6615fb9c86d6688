/**
 * Three stateless instances that can be told apart only by reference identity.
 */
public class Choice {
	static Choice third;
	static Choice second = new Choice();
	static Choice first;

	static {
		third = new Choice();
		first = new Choice();
	}

	Choice() {
	}
}
