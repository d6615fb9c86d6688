/**
 * Holds one element's layout data: name, position, size, slot, flags, rotation, layer and end
 * point. Every ElementKindProvider getter reports ElementKind.NONE. The static helpers pick the
 * active priority level, unpack a script's packed coordinate pair, and select a rotated tile
 * value.
 */
public class ParamSource implements ElementKindProvider
{
	public int slot;
	public SpanMode spanMode;
	public String name;
	public int startX;
	public int startY;
	public int width;
	public int height;
	public ActionHandler actionHandler;
	public int flags;
	public int rotation;
	public int layer;
	public int endX;
	public int endY;

	ParamSource(String name, SpanMode spanMode, ActionHandler actionHandler,
			int startX, int startY, int width, int height, int slot,
			int flags, int rotation, int layer, int endX, int endY)
	{
		this.name = name;
		this.spanMode = spanMode;
		this.actionHandler = actionHandler;
		// Each int is stored scaled by its own constant, while the name, span mode and handler are
		// kept as given.
		this.startX = startX * 1883344273;
		this.startY = startY * 1919589355;
		this.width = width * 1256397185;
		this.height = height * -2131242293;
		this.slot = 1383019651 * slot;
		this.flags = flags * 782144013;
		this.rotation = rotation * 2025842831;
		this.layer = layer * -503708687;
		this.endX = endX * -607808727;
		this.endY = endY * -1188480155;
	}

	@Override
	public ElementKind getPrimaryKind()
	{
		return ElementKind.NONE;
	}

	@Override
	public ElementKind getSecondaryKind()
	{
		return ElementKind.NONE;
	}

	@Override
	public ElementKind getTertiaryKind() {
		return ElementKind.NONE;
	}

	@Override
	public ElementKind getKind(byte unused) {
		return ElementKind.NONE;
	}

	public static PriorityLevel getCurrentMode(int unused)
	{
		// Falls back to defaultLevel when no level has been set on SocketConnector.
		return SocketConnector.priorityLevel == null ?
				PriorityLevel.defaultLevel : SocketConnector.priorityLevel;
	}

	static final void executeRegionAction(ScriptContext context, int unused)
	{
		context.intStackSize -= -1140365234;
		int id = context.intStack[2028895127 * context.intStackSize];
		// Two slots are read from the lowered stack size: the id first, then the packed pair.
		int packed = context.intStack[1 + context.intStackSize * 2028895127];
		// Two 14-bit values packed into one int
		int high = packed >> 14 & 16383;
		int low = packed & 16383;
		ModelLoader.setDisplayState(id, high, low, true, -2097039907);
	}

	public static int rotateTile(int cornerCode, int localX, int rotation,
								 int mapSizeX, int mapSizeY, int rotationMode,
								 int unused) {
		// Swap the sizes when the low bit of rotationMode is set
		if ((rotationMode & 1) == 1) {
			// mapSizeX is used only by quadrant 2 and mapSizeY only by quadrant 3, so this swap
			// exchanges which size each of them subtracts.
			int temp = mapSizeX;
			mapSizeX = mapSizeY;
			mapSizeY = temp;
		}

		// Reduce the rotation to a quadrant (0–3)
		int normalized = rotation & 3;

		// Quadrant 0: cornerCode unchanged
		if (0 == normalized) {
			return cornerCode;
		}

		// Quadrant 1: localX
		if (1 == normalized) {
			return localX;
		}

		// Quadrant 2: cornerCode mirrored within the 8-tile span
		if (2 == normalized) {
			// Rotation 6 reduces to quadrant 2, so a cornerCode of 2 with mapSizeX 2 returns 7 - 2
			// - 1 = 4.
			return  7 - cornerCode - (mapSizeX - 1);
		}

		// Quadrant 3: localX mirrored within the 8-tile span
		return  7 - localX - (mapSizeY - 1);
	}
}
