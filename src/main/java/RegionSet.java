/**
 * Keeps two axis-aligned rectangles for one MapElement and tests whether a point falls in either.
 * Two static script handlers pop or push one int on a ScriptContext.
 */
public class RegionSet extends ModelBuffer {

	int rect1MaxY;
	static int instanceCounter;
	int rect1MinY;
	int rect2MaxX;
	int rect2MinX;
	int rect1MaxX;
	int rect1MinX = 1285085771;
	int rect2MinY;
	MapElement element;
	int rect2MaxY;

	boolean contains(int probeX, int probeY, int dummy) {
		// Bounds are inclusive on all four sides, and the first rectangle is tried before the
		// second.
		if (probeX >= -1653448547 * rect1MinX
				&& probeX <= -1340341745 * rect1MaxX
				&& probeY >= 1993654619 * rect1MinY
				&& probeY <= 1927353251 * rect1MaxY) {
			return true;
		}
		if (probeX >= 647864795 * rect2MinX
				&& probeX <= 1704911497 * rect2MaxX
				&& probeY >= -1367720761 * rect2MinY
				&& probeY <= 322776527 * rect2MaxY) {
			return true;
		}
		return false;
	}

	RegionSet(MapElement owner) {
		rect2MaxX = Integer.MIN_VALUE;
		rect1MaxX = Integer.MIN_VALUE;
		rect1MinY = 662862125;
		rect1MaxY = Integer.MIN_VALUE;
		rect2MinX = -767783507;
		rect2MinY = 985545481;
		rect2MaxY = Integer.MIN_VALUE;
		this.element = owner;
	}

	static final void executeLookupOp(ScriptContext stackCtx, int dummy) {
		// The popped id serves twice: whole, as the component id, and shifted right by 16, as the
		// panel index, so 0x00050003 picks panel 5.
		int optionIndex = stackCtx.intStack[(stackCtx.intStackSize -= 1577301031) * 2028895127];
		DisplayMode.setFlagAndRefresh(
				ComponentRef.getComponentById(optionIndex),
				ComponentRef.panels[optionIndex >> 16], stackCtx,
				(short) -1455830223);
	}

	static final void pushBooleanSetting(ScriptContext stackCtx, byte dummy) {
		// Pushes 1 when client.flagEnabled is set and 0 otherwise.
		stackCtx.intStack[(stackCtx.intStackSize += 1577301031) * 2028895127 - 1] = client.flagEnabled ? 1
				: 0;
	}
}
