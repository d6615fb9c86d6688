/**
 * Each constant holds an id and a category, both scrambled with different multipliers. Declaration
 * order, construction order and listing order all differ.
 */
public class ScriptEnumC implements ScriptEnum {

	public static ScriptEnumC FOUR;

	public static ScriptEnumC ONE;

	public static ScriptEnumC TWO;

	public static ScriptEnumC THREE;

	public static ScriptEnumC NINE;

	public static ScriptEnumC ZERO = new ScriptEnumC(0, 0);

	public static ScriptEnumC FIVE;

	public static ScriptEnumC SIX;

	static ScriptEnumC FIFTEEN;

	public static ScriptEnumC TWENTY_TWO;

	static ScriptEnumC TWELVE;

	public static ScriptEnumC EIGHT;

	static ScriptEnumC FOURTEEN;

	static ScriptEnumC TWENTY;

	static ScriptEnumC SIXTEEN;

	public static ScriptEnumC THIRTEEN;

	static ScriptEnumC EIGHTEEN;

	static ScriptEnumC NINETEEN;

	public int category;

	static ScriptEnumC TWENTY_ONE;

	public static ScriptEnumC TEN;

	public static ScriptEnumC ELEVEN;

	static ScriptEnumC SEVENTEEN;

	public int value;

	public static ScriptEnumC SEVEN;

	static int cachedCount;

	public static boolean isValidKind(int id) {
		// True for ids 0 through 3, and for 9.
		return id >= ZERO.value * -1642219389 && id <= THREE.value * -1642219389 || -1642219389 * NINE.value == id;
	}

	@Override
	public int getIdFor(int dummy) {
		return -1642219389 * this.value;
	}

	@Override
	public int getId() {
		return -1642219389 * this.value;
	}

	public static boolean isInNumericRange(int id) {
		// True for ids 18 through 21 inclusive. isInNumericRangeAlt and isInHeaderRange are
		// identical.
		return id >= EIGHTEEN.value * -1642219389 && id <= -1642219389 * TWENTY_ONE.value;
	}

	public static boolean isInNumericRangeAlt(int id) {
		return id >= EIGHTEEN.value * -1642219389 && id <= -1642219389 * TWENTY_ONE.value;
	}

	public static boolean isInRangeTwo(int id) {
		// True for ids 12 through 17 inclusive. isInLinkedRange is identical.
		return id >= TWELVE.value * -1642219389 && id <= -1642219389 * SEVENTEEN.value;
	}

	public static boolean isValidKindAlt(int id) {
		return id >= ZERO.value * -1642219389 && id <= THREE.value * -1642219389 || -1642219389 * NINE.value == id;
	}

	public static ScriptEnumC[] valuesOrdered() {
		// valuesOrdered and valuesSorted return the same sequence. Neither is in id order.
		return new ScriptEnumC[]{TWELVE, FOUR, THIRTEEN, SIXTEEN, ZERO, SEVEN, TWENTY_ONE, EIGHTEEN, ELEVEN, TWO, SIX, ONE, NINETEEN, SEVENTEEN, FIVE, THREE, FIFTEEN, EIGHT, TWENTY_TWO, FOURTEEN, TEN, NINE, TWENTY};
	}

	public static boolean isInLinkedRange(int id) {
		return id >= TWELVE.value * -1642219389 && id <= -1642219389 * SEVENTEEN.value;
	}

	@Override
	public int getValue() {
		return -1642219389 * this.value;
	}

	public static ScriptEnumC[] valuesSorted() {
		return new ScriptEnumC[]{TWELVE, FOUR, THIRTEEN, SIXTEEN, ZERO, SEVEN, TWENTY_ONE, EIGHTEEN, ELEVEN, TWO, SIX, ONE, NINETEEN, SEVENTEEN, FIVE, THREE, FIFTEEN, EIGHT, TWENTY_TWO, FOURTEEN, TEN, NINE, TWENTY};
	}

	public static boolean isInHeaderRange(int id) {
		return id >= EIGHTEEN.value * -1642219389 && id <= -1642219389 * TWENTY_ONE.value;
	}

	static {
		ONE = new ScriptEnumC(1, 0);
		TWO = new ScriptEnumC(2, 0);
		THREE = new ScriptEnumC(3, 0);
		NINE = new ScriptEnumC(9, 2);
		FOUR = new ScriptEnumC(4, 1);
		FIVE = new ScriptEnumC(5, 1);
		SIX = new ScriptEnumC(6, 1);
		SEVEN = new ScriptEnumC(7, 1);
		EIGHT = new ScriptEnumC(8, 1);
		TWELVE = new ScriptEnumC(12, 2);
		THIRTEEN = new ScriptEnumC(13, 2);
		FOURTEEN = new ScriptEnumC(14, 2);
		FIFTEEN = new ScriptEnumC(15, 2);
		SIXTEEN = new ScriptEnumC(16, 2);
		SEVENTEEN = new ScriptEnumC(17, 2);
		EIGHTEEN = new ScriptEnumC(18, 2);
		NINETEEN = new ScriptEnumC(19, 2);
		TWENTY = new ScriptEnumC(20, 2);
		TWENTY_ONE = new ScriptEnumC(21, 2);
		TEN = new ScriptEnumC(10, 2);
		ELEVEN = new ScriptEnumC(11, 2);
		TWENTY_TWO = new ScriptEnumC(22, 3);
	}

	ScriptEnumC(int id, int category) {
		this.value = -1409133013 * id;
		// category uses a different multiplier from value, so the raw field is not the category
		// number.
		this.category = 1623526433 * category;
	}

	static final void applyPlayerMove(ScriptContext context, int dummy) {
		// The secondary frame is used only when useSecondary is set.
		Frame frame = context.useSecondaryFrame ? context.secondaryFrame : context.primaryFrame;
		GroupIndex.setSequenceOp(frame.component, frame.panel, context, (byte) -33);
	}

	static final void pushObjectHeight(ScriptContext context, int dummy) {
		ComponentRef component = ComponentRef.getComponentById(context.intStack[(context.intStackSize -= 1577301031) * 2028895127]);
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = component.height * 1232787989;
	}

	public static int getFixedSize(int dummy) {
		return 12;
	}

	/**
	 * Other names for three of the shapes, as the object definitions use them: the scenery shape
	 * that orientations 4 to 7 turn by 45 degrees, the wall decoration that orientations 4 to 7
	 * turn and shift onto the diagonal, and the wall that orientations 4 to 7 mirror. Declared
	 * after the static block, so they take its values.
	 */
	public static ScriptEnumC DIAGONAL = TEN;
	public static ScriptEnumC OFFSET_DIAGONAL = FOUR;
	public static ScriptEnumC MIRRORED_DIAGONAL = TWO;
	/** The bounds of the scenery shapes, 10 and 11: the range the other checks leave out. */
	static ScriptEnumC lowBound = TEN;
	static ScriptEnumC highBound = ELEVEN;
	/** The shape LocSceneObject gives its LocEntity: the plain wall decoration, shape 4. */
	public static ScriptEnumC instance = FOUR;
	/**
	 * The wall shapes as the minimap draws them (SelectionState): the straight wall on one tile
	 * edge, the wall that also takes the next edge (the one orientations 4 to 7 mirror), the
	 * corner drawn as one pixel, and the diagonal wall, the one wall kind outside 0 to 3
	 * (isValidKind), drawn from the interactive layer.
	 */
	public static ScriptEnumC WALL_A = ZERO;
	public static ScriptEnumC WALL_B = TWO;
	public static ScriptEnumC WALL_C = THREE;
	public static ScriptEnumC DECOR = NINE;
	/** The same four shapes under the names RasterUtil2 draws the minimap with. */
	static ScriptEnumC wallStraight = WALL_A;
	static ScriptEnumC wallDiagonal = WALL_B;
	static ScriptEnumC wallCorner = WALL_C;
	static ScriptEnumC decorBlock = DECOR;
	/**
	 * The ground decoration shape, 22: the one shape of category 3, the locType slot of ground
	 * decorations (see LocManager), as MiscActions checks it.
	 */
	static ScriptEnumC scriptEnumC = TWENTY_TWO;
	/**
	 * The diagonal wall shape, 9, whose two diagonals the orientation's parity tells apart, as
	 * LoaderUtils.resolveTargetKind checks it.
	 */
	static ScriptEnumC active = NINE;
}
