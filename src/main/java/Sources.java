/**
 * Where the media streams EntryManager and ConfigUpdate open get the sound output their decoded
 * audio is played into (Permission.attachSource).
 */
public class Sources {
	static Sources provider = new Sources();

	/** The mixer stream audio goes to; set when the sound output is opened, null before. */
	AudioMixer mixer;

	AudioMixer getSource(byte dummy) {
		// Null until the sound output is opened, so callers must check for null.
		return mixer;
	}
}
