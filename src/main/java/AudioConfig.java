import java.util.HashMap;

/**
 * What an audio system is built from: the backend type, and how many players to keep for each
 * kind of sound (EntryKind to Integer). A kind missing from the map gets no players.
 */
public class AudioConfig {
	ConnectionType connectionType;
	/**
	 * Starts empty, so until counts are put every kind gets no players.
	 */
	HashMap playerCounts = new HashMap();

	public AudioConfig(ConnectionType connectionType) {
		this.connectionType = connectionType;
	}
}
