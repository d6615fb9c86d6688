/**
 * Static helpers that cannot be instantiated, since the constructor throws Error. They cover
 * script ops that push values onto a ScriptContext's int stack, a layout lookup by id, and a
 * mapping from a base library name to the platform's file name.
 */
public class NativeUtils {
	public static final int MODE_FIVE = 5;
	public static final int MODE_ZERO = 0;
	public static final int MODE_ONE = 1;
	public static final int MODE_TWO = 2;
	public static final int MODE_SIX = 6;
	public static int state;

	static final void pushArrayLength(ScriptContext scriptcontext, int i) {
		ComponentRef component = ((scriptcontext.useSecondaryFrame ? scriptcontext.secondaryFrame : scriptcontext.primaryFrame).component);
		scriptcontext.intStack[(scriptcontext.intStackSize += 1577301031) * 2028895127 - 1] = component.width * -485888473;
	}

	NativeUtils() throws Throwable {
		throw new Error();
	}

	public static ScreenLayout findByIdValue(int id, byte b) {
		ScreenLayout[] untypedLayouts = (SpriteDef.getAllCategories((byte) 45));
		for (int i = 0; i < untypedLayouts.length; i++) {
			if (b >= -1)
				throw new IllegalStateException();
			// Returns the first category whose scaled code equals id, or null if none matches. b
			// must be below -1, or any non-empty array throws on the first iteration.
			if (id == untypedLayouts[i].code * -69613775) {
				if (b >= -1)
					throw new IllegalStateException();
				return untypedLayouts[i];
			}
		}
		return null;
	}

	static final void dispatchInterfaceOp(ScriptContext scriptcontext, int i) {
		int id = scriptcontext.intStack[(scriptcontext.intStackSize -= 1577301031) * 2028895127];
		// The id's upper 16 bits select the panel, so id 0x50003 reads panels[5].
		Strings.popStringOp(ComponentRef.getComponentById(id), (ComponentRef.panels[id >> 16]),
				scriptcontext, 1659635088);
	}

	static String getNativeLibraryName(String baseName, int i) {
		// Matches the OS name prefix case-sensitively: base "gl" gives "gl.dll", "libgl.so" or
		// "libgl.dylib", and null for any other system.
		if (Config.osName.startsWith("win"))
			return baseName + ".dll";
		else if (Config.osName.startsWith("linux"))
			return "lib" + baseName + ".so";
		else if (Config.osName.startsWith("mac"))
			return "lib" + baseName + ".dylib";
		else
			return null;
	}

	static final void pushZero(ScriptContext scriptcontext, int i) {
		scriptcontext.intStack[(scriptcontext.intStackSize += 1577301031) * 2028895127 - 1] = 0;
	}
}
