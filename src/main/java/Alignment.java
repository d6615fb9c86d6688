/**
 * Holds five shared instances with codes 0 to 4, all built once in the static block; REPLACE and
 * MODULATE are declared after that block, so they already alias the code-0 and code-1 instances.
 */
public class Alignment {
	public int code;
	public static Alignment two;
	public static Alignment zero;
	public static Alignment one;
	public static Alignment three;
	public static Alignment four;

	static {
		four = new Alignment(4);
		two = new Alignment(2);
		zero = new Alignment(0);
		one = new Alignment(1);
		three = new Alignment(3);
	}

	/** Takes the first source alone. */
	public static Alignment REPLACE = zero;
	/** Multiplies the sources. */
	public static Alignment MODULATE = one;

	Alignment(int code) {
		this.code = code;
	}
}
