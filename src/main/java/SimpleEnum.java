/**
 * Fixed instances whose codes run from 0 to 3.
 */
public class SimpleEnum {

	public static SimpleEnum ZERO;

	public static SimpleEnum ONE;

	public static SimpleEnum TWO;

	public static SimpleEnum THREE = new SimpleEnum(3);

	public int code;

	static {
		ONE = new SimpleEnum(1);
		TWO = new SimpleEnum(2);
		ZERO = new SimpleEnum(0);
	}

	/** The result of the previous texture unit, or the vertex colour on unit 0. */
	public static SimpleEnum PREVIOUS = ZERO;

	/** The colour of the unit's texture. */
	public static SimpleEnum TEXTURE = ONE;

	SimpleEnum(int code) {
		this.code = code;
	}
}
