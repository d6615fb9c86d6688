/**
 * Fixed instances whose codes run from 0 to 5.
 */
public class Mode {

	public static Mode FIVE = new Mode(5);

	static Mode FOUR = new Mode(4);

	public static Mode TWO = new Mode(2);

	static Mode THREE = new Mode(3);

	static Mode ZERO = new Mode(0);

	static Mode ONE = new Mode(1);

	/** The texture coordinate matrix, as a matrix mode. */
	public static Mode TEXTURE = TWO;

	public int code;

	Mode(int code) {
		this.code = code;
	}
}
