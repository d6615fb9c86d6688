/**
 * The sound-event condition reader EntryCodec calls for ToggleState.TYPE_SOUND; the same reader
 * BaseComponent.decodeByType uses for ToggleState.SOUND (both pass -16711936).
 */
public class SoundCodec {
	static RequirementCheck decodeSound(PacketBuffer buffer, int unused) {
		// Both condition types decode the same way; the unused argument has no effect.
		return RequirementCheck.decodeCondition(buffer);
	}
}
