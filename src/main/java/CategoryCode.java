/**
 * Six shared CategoryCode instances store their constructor value times a fixed multiplier. The
 * static methods are script-op handlers that read or write a ScriptContext's int stack, or pick
 * its active Frame (secondary when useSecondaryFrame is set, otherwise primary) and pass that
 * frame's component and panel to handlers elsewhere. getAngle and isInvalidState are standalone
 * helpers.
 */
public class CategoryCode {
	static CategoryCode state1 = new CategoryCode(1);
	static CategoryCode state2 = new CategoryCode(2);
	static CategoryCode state5 = new CategoryCode(5);
	static CategoryCode state0 = new CategoryCode(0);
	static CategoryCode state3 = new CategoryCode(3);
	static CategoryCode state4 = new CategoryCode(4);
	// The names the script variable types list their categories by, in code order.
	static final CategoryCode PUBLIC = state0, NUMBER = state1, OBJECT = state2, STRING = state3, MAP = state4, NIL = state5;
	int code;
	public static int sharedCount;

	CategoryCode(int value) {
		code = value * -2013938925;
	}

	/**
	 * With the secondary frame active, a marker of 255 or less returns without running the op; the
	 * primary frame never checks the marker.
	 */
	static final void executeCurrentOp(ScriptContext context, short marker) {
		Frame stackFrame;
		if (context.useSecondaryFrame) {
			if (marker <= 255) {
				return;
			}

			stackFrame = context.secondaryFrame;
		} else {
			stackFrame = context.primaryFrame;
		}

		Frame frame = stackFrame;
		TimedCache.executeOp(frame.component, frame.panel, context, 2028895127);
	}

	static final void resetState(ScriptContext ctx, byte dummy) {
		EffectManager.resetState(1183726246);
	}

	static final void executeOpAlt(ScriptContext ctx, int dummy) {
		Frame frame = ctx.useSecondaryFrame ? ctx.secondaryFrame : ctx.primaryFrame;
		TileRotation.clearStringArray(frame.component, frame.panel, ctx, (byte) 85);
	}

	static boolean isInvalidState(int dummy) {
		// True only when the scaled game state equals 17 and both readiness checks fail.
		if (17 != 906940163 * client.gameState) {
			return false;
		} else if (!Frame.isNotReadyState((byte) 116) && !ArchiveCheck.isReady(1599017567)) {
			return true;
		} else {
			return false;
		}
	}

	public static float getAngle(float y, float x, byte dummy) {
		double angle = Math.atan2(y, x);
		// atan2 returns a value in (-π, π]; adding π twice moves negatives into [0, 2π), so -π/2
		// becomes 3π/2.
		if (angle < 0.0D) {
			angle += 3.141592653589793D;
			angle += 3.141592653589793D;
		}

		return (float) angle;
	}

	static final void executeWithTarget(ScriptContext context, int dummy) {
		int packedIdx = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
		AsyncRequestWorker.popBoolean(ComponentRef.getComponentById(packedIdx), ComponentRef.panels[packedIdx >> 16], context, 1517636451);
	}

	static final void pushFlag(ScriptContext context, byte dummy) {
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = client.toggleFlag ? 1 : 0;
	}

}
