/**
 * Holds a float tolerance that other code can share; the constructor throws an Error, so no
 * instance can be made.
 */
public class MathConstants {
	static final float EPSILON = 0.0009765625F;

	MathConstants() throws Throwable {
		throw new Error();
	}
}
