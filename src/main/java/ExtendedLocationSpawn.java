/**
 * Variant of LocationSpawn whose four kind accessors report ElementKind.ALTERNATE instead of
 * DEFAULT, and which keeps one extra int multiplied by a fixed constant in the constructor; its
 * script handler applies a stack value to the screen-mode setting, saves the remote config and
 * clears settingsDirty.
 */
public class ExtendedLocationSpawn extends LocationSpawn {
	@Override
	public ElementKind elementKind() {
		return ElementKind.ALTERNATE;
	}

	@Override
	public ElementKind getKind(byte i) {
		return ElementKind.ALTERNATE;
	}

	@Override
	public ElementKind getElementKind() {
		return ElementKind.ALTERNATE;
	}

	ExtendedLocationSpawn(int id, SpanMode mode,
			ActionHandler handler, int valueA, int valueB,
			int extra) {
		super(id, mode, handler, valueA, valueB);
		extraValue = extra * -371555259;
	}

	@Override
	public ElementKind kind() {
		return ElementKind.ALTERNATE;
	}

	static int pendingCount;
	public int extraValue;

	static final void applyPendingState(ScriptContext context, int i) {
		SettingsHolder.settings.applyToBuffer(
		SettingsHolder.settings.screenMode,
		(context.intStack[(context.intStackSize -= 1577301031)
		* 2028895127]), 770065839);
		ClientSetupUtil.saveRemoteConfig();
		client.settingsDirty = false;
	}

	public static CacheHolder cacheHolder;
}
