/*
 * Holds the shared descriptor fields: span mode, action handler, origin, size, rotation and
 * offsets. All four kind accessors return null, and subclasses override them. readObject reads two
 * unsigned shorts that index SpanMode.getValues() and LoginState.getActionHandlers(), then the
 * origin, size, rotation and offsets, and builds the object through the constructor, which stores
 * each int field times a constant. The remaining statics push values onto a script stack and
 * switch the custom cursor.
 */
import java.awt.Point;

public class SpriteDef implements ElementKindProvider
{

	public int originX;

	public int originY;

	public int sizeX;

	public int sizeY;

	public SpanMode spanMode;

	public ActionHandler actionHandler;

	public int rotation;

	public int offsetX;

	public int offsetY;

	static int lastObjectId;

	@Override
	public ElementKind getSecondaryKind() {
		return null;
	}

	@Override
	public ElementKind getKind(byte unused) {
		return null;
	}

	@Override
	public ElementKind getPrimaryKind() {
		return null;
	}

	static SpriteDef readObject(PacketBuffer buffer) {
		// An index past the end of either array throws ArrayIndexOutOfBoundsException.
		SpanMode spanMode = SpanMode.getValues()[buffer.readUnsignedShort(-1130636365)];
		ActionHandler actionHandler = LoginState.getActionHandlers(-2081588716)[buffer.readUnsignedShort(-1130636365)];
		int originX = buffer.readUnsignedByte((byte) 0);
		int originY = buffer.readUnsignedByte((byte) 0);
		// The sizes are read as signed bytes, so unlike the origins they can be negative.
		int sizeX = buffer.readByte((byte) -62);
		int sizeY = buffer.readByte((byte) -99);
		int rotation = buffer.readUnsignedByte((byte) 0);
		int offsetX = buffer.readInt(318707970);
		int offsetY = buffer.readMedium(1097722201);
		return new SpriteDef(spanMode, actionHandler, originX, originY, sizeX, sizeY, rotation, offsetX, offsetY);
	}

	@Override
	public ElementKind getTertiaryKind() {
		return null;
	}

	SpriteDef(SpanMode spanMode, ActionHandler actionHandler, int originX, int originY, int sizeX, int sizeY, int rotation, int offsetX, int offsetY) {
		this.spanMode = spanMode;
		this.actionHandler = actionHandler;
		this.originX = 1077473901 * originX;
		this.originY = 1006732067 * originY;
		this.sizeX = sizeX * 805632929;
		this.sizeY = sizeY * 1438119669;
		this.rotation = 326903577 * rotation;
		this.offsetX = -2047077685 * offsetX;
		this.offsetY = offsetY * 1651697303;
	}

	public static int getBaseLevel(int unused) {
		return GameLoader.loadProgress * -1496405565;
	}

	static ScreenLayout[] getAllCategories(byte unused) {
		// Builds a new array of 14 layouts in a fixed order on every call.
		return new ScreenLayout[]{ScreenLayout.DEFINITION_NAME, ScreenLayout.LAYOUT_2, ScreenLayout.DEFINITION_TITLE, ScreenLayout.ENUM_TEXT, ScreenLayout.ENUM_NAME, ScreenLayout.LAYOUT_6, ScreenLayout.ENUM_LABEL, ScreenLayout.ENUM_OPTION, ScreenLayout.LAYOUT_9, ScreenLayout.LAYOUT_10, ScreenLayout.LAYOUT_11, ScreenLayout.LAYOUT_12, ScreenLayout.LAYOUT_13, ScreenLayout.LAYOUT_14};
	}

	static final void pushTransparency(ScriptContext context, int unused) {
		// Pops a component id and pushes that component's transparency, so the stack depth is
		// unchanged.
		ComponentRef component = ComponentRef.getComponentById(context.intStack[(context.intStackSize -= 1577301031) * 2028895127]);
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = -1546322539 * component.transparency;
	}

	static final void pushDefaultValue(ScriptContext context, int unused) {
		// Pushes the constant 100 and grows the stack by one.
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = 100;
	}

	static void setCursor(int cursorId, int unused) {
		// Cursor mode 0 forces -1, so only the default cursor is used.
		if (SettingsHolder.settings.cursorState.getCursorMode(-2102665695) == 0) {
			cursorId = -1;
		}

		// Nothing happens if the requested cursor is already current.
		if (440465081 * client.currentCursor == cursorId) {
			return;
		}

		if (cursorId != -1) {
			ValidatorTable cursorDef = LocationSpawnSub1.validators.getValidator(cursorId, (byte) 8);
			DrawSurface surface = cursorDef.getSurface((short) -18086);
			if (surface != null) {
				TypeSlot.cursorHandler.setcustomcursor(FloatKeyComparator.canvas, surface.getPixels(true), surface.getColorDepth(), surface.getStride(), new Point(1535609735 * cursorDef.hotspotX, cursorDef.hotspotY * 164466759));
				client.currentCursor = cursorId * 1030762377;
			} else {
				cursorId = -1;
			}
		}

		// The default is restored only when a custom cursor is active. The stored value is -1
		// times the constant used in the assignment above.
		if (cursorId == -1 && 440465081 * client.currentCursor != -1) {
			TypeSlot.cursorHandler.setcustomcursor(FloatKeyComparator.canvas, null, -1, -1, new Point());
			client.currentCursor = -1030762377;
		}
	}
}
