/**
 * Defines nine fixed instances, kind0 to kind8, each with a scaled ordinal and a flag set only for
 * kind5 through kind8. The static block comes before DEFAULT in the text, so it runs first and
 * DEFAULT holds kind0 rather than null. Two static handlers read four int arguments from a
 * ScriptContext: one aims and smooths the camera, the other spawns a projectile.
 */
public class EntryKind
{
	static EntryKind kind6;
	public static EntryKind kind1;
	static EntryKind kind2;
	static EntryKind kind0;
	static EntryKind kind4;
	static EntryKind kind5;
	int ordinalValue;
	static EntryKind kind7;
	public boolean flagged;
	static EntryKind kind8;
	static EntryKind kind3;
	static SocketStream socketStream;

	static
	{
		kind0 = new EntryKind(0, false);
		kind1 = new EntryKind(1, false);
		kind2 = new EntryKind(2, false);
		kind3 = new EntryKind(3, false);
		kind4 = new EntryKind(4, false);
		kind5 = new EntryKind(5, true);
		kind6 = new EntryKind(6, true);
		kind7 = new EntryKind(7, true);
		kind8 = new EntryKind(8, true);
	}

	// The kind a source reports when it names none of its own.
	static final EntryKind DEFAULT = kind0;

	EntryKind(int ordinal, boolean paramBoolean)
	{
		// The ordinal is stored multiplied by a constant, so ordinalValue differs from the 0 to 8
		// passed in.
		this.ordinalValue = (ordinal * -794535223);
		this.flagged = paramBoolean;
	}

	static final void scriptCreateEmitter(ScriptContext paramScriptContext, byte paramByte)
			throws CameraException
	{
		// The counter is lowered once and the four arguments are read from the new top at offsets
		// 0 to 3.
		paramScriptContext.intStackSize -= 2014236828;
		int i = paramScriptContext.intStack[(paramScriptContext.intStackSize * 2028895127)];
		int j = paramScriptContext.intStack[(1 + paramScriptContext.intStackSize * 2028895127)];
		int k = paramScriptContext.intStack[(paramScriptContext.intStackSize * 2028895127 + 2)];
		int m = paramScriptContext.intStack[(paramScriptContext.intStackSize * 2028895127 + 3)];
		PathSegment localPathSegment = PathSegment.acquireAt(i, j, k);
		// Each component equal to -1 becomes positive infinity; the three checks are independent,
		// so any mix can change.
		if (localPathSegment.x == -1.0F) {
			localPathSegment.x = (1.0F / 0.0F);
		}
		if (localPathSegment.y == -1.0F) {
			localPathSegment.y = (1.0F / 0.0F);
		}
		if (-1.0F == localPathSegment.z) {
			localPathSegment.z = (1.0F / 0.0F);
		}
		CameraSystem.camera.setTargetPosition(localPathSegment, -720092315);
		// The fourth argument is in thousandths, e.g. 250 gives a smoothing of 0.25.
		CameraSystem.camera.setSmoothing(m / 1000.0F, (byte) 4);
		// Recycled only after both camera calls have used it.
		localPathSegment.recycle2();
	}

	static final void scriptDrawWidget(ScriptContext paramScriptContext, byte paramByte)
	{
		paramScriptContext.intStackSize -= 2014236828;
		int i = paramScriptContext.intStack[(paramScriptContext.intStackSize * 2028895127)];
		int j = paramScriptContext.intStack[(1 + paramScriptContext.intStackSize * 2028895127)];
		int k = paramScriptContext.intStack[(2 + paramScriptContext.intStackSize * 2028895127)];
		int m = paramScriptContext.intStack[(3 + paramScriptContext.intStackSize * 2028895127)];
		// Argument order differs from read order: m is passed before k, which sits near the end.
		// Nothing is pushed back.
		GlobalContext.projectileManager.spawnProjectile(RenderType.normal, i, j, m, LightingFlags.BASE_EFFECT.getId(1832787464), ShadingSettings.NONE, 0.0F, 0.0F, null, 0, 256,
				k, -2144522893);
	}
}
