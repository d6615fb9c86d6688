/**
 * A condition read as a list of key indices (TaskRunner.readIntArray): it holds while every listed
 * key is down on the keyboard, whatever the pointer event. An empty list always holds.
 */
public class CacheSlots implements IntArrayHolder {
	final int[] values;

	CacheSlots(int[] values) {
		this.values = values;
	}

	boolean allHeld(ScriptOpcodes4 keyboard) {
		// Stops at the first listed key that is not held.
		for (int key : values) {
			if (!keyboard.matches(key, 0)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean meetsRequirements(SoundEvent state, KeyInput[] modifiers, int index, ScriptOpcodes4 context) {
		// All three checks give the same answer, so a caller may use any of them.
		return allHeld(context);
	}

	@Override
	public boolean meetsRequirementsAt(SoundEvent state, KeyInput[] modifiers, int index, ScriptOpcodes4 context, int n2) {
		return allHeld(context);
	}

	@Override
	public boolean meetsRequirementsAlt(SoundEvent state, KeyInput[] modifiers, int index, ScriptOpcodes4 context) {
		return allHeld(context);
	}
}
