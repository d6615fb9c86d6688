/**
 * A condition on an input event: the event itself (null when there is none), the key events
 * received with it, an index and the keyboard state. RequirementCheck is the implementation.
 */
public interface Requirement {
	boolean meetsRequirements(SoundEvent state, KeyInput[] modifiers, int index, ScriptOpcodes4 context);

	boolean meetsRequirementsAt(SoundEvent state, KeyInput[] modifiers, int index, ScriptOpcodes4 context, int n2);

	boolean meetsRequirementsAlt(SoundEvent state, KeyInput[] modifiers, int index, ScriptOpcodes4 context);

	/**
	 * The condition on a queued pointer event (null when there is none); the last int is not used.
	 */
	default boolean matches(WidgetNode event, KeyInput[] modifiers, int index, ScriptOpcodes4 context, int unused) {
		// A non-null event that is not a SoundEvent throws ClassCastException; a null event passes
		// on as null.
		return meetsRequirementsAt((SoundEvent) event, modifiers, index, context, unused);
	}

	default boolean isVisible(WidgetNode event, KeyInput[] modifiers, int index, ScriptOpcodes4 context, int unused) {
		// Runs the same check as matches.
		return meetsRequirementsAt((SoundEvent) event, modifiers, index, context, unused);
	}
}
