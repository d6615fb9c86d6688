import jagtheora.ogg.OggPacket;
import jagtheora.ogg.OggStreamState;

/**
 * One logical stream of an Ogg container, keyed in the container's table by its serial number.
 * Each packet read from the stream goes to processPacket and then counts in packetCount (kept
 * scaled: every read multiplies by -1058950957), so a track sees its header packets as counts 0,
 * 1, 2 and so on.
 */
public abstract class MediaTrack extends ModelBuffer {
	OggStreamState oggStreamState;

	int packetCount;

	MediaTrack(OggStreamState oggStreamState) {
		this.oggStreamState = oggStreamState;
	}

	void decodePacket(OggPacket packet, int dummy) {
		processPacket(packet);
		// The count goes up only after processPacket, so processPacket sees the count of packets
		// before this one.
		packetCount += -2062407845;
	}

	/**
	 * This only frees the subclass's resources through destroy; the stream state field stays set.
	 */
	void shutdown(int dummy) {
		destroy();
	}

	abstract void processPacket(OggPacket packet);

	abstract void destroy();
}
