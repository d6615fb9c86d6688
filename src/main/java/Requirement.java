/**
 * A condition on an input event: the event itself (null when there is none), the key events
 * received with it, an index and the keyboard state. RequirementCheck is the implementation.
 */
public interface Requirement {
	boolean meetsRequirements(SoundEvent state, KeyInput[] modifiers, int index, ScriptOpcodes4 context);

	boolean meetsRequirementsAt(SoundEvent state, KeyInput[] modifiers, int index, ScriptOpcodes4 context, int n2);

	boolean meetsRequirementsAlt(SoundEvent state, KeyInput[] modifiers, int index, ScriptOpcodes4 context);
}
