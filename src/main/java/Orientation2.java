/**
 * Six fixed orientations with codes 0 to 5. two is declared after the static block but assigned
 * inside it.
 */
public class Orientation2 {
	public static Orientation2 one;
	public static Orientation2 three;
	public static Orientation2 zero = new Orientation2(0);
	public static Orientation2 four;
	static Orientation2 five;

	static {
		three = new Orientation2(3);
		five = new Orientation2(5);
		four = new Orientation2(4);
		one = new Orientation2(1);
		two = new Orientation2(2);
	}

	public static Orientation2 two;
	/** Code 3, drawn as GL_TRIANGLES (mode 4) by the GL toolkit. */
	public static Orientation2 TRIANGLES = three;
	/** The primitive effects draw with, triangles. */
	public static Orientation2 DEFAULT = TRIANGLES;
	/** Code 4, a triangle strip: a sprite's quad is two triangles over four vertices. */
	public static Orientation2 SPRITE_MODE = four;
	public int code;

	Orientation2(int code) {
		this.code = code;
	}
}
