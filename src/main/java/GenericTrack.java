import jagtheora.ogg.OggPacket;
import jagtheora.ogg.OggStreamState;

/**
 * A stream of a kind the player does not handle (neither Theora, Vorbis nor Kate). Its pages are
 * still taken in so the container stays in step, but its packets are dropped.
 */
public class GenericTrack extends MediaTrack {
	GenericTrack(OggStreamState oggStreamState) {
		// The stream state is still handed on, so its pages are taken in.
		super(oggStreamState);
	}

	@Override
	void processPacket(OggPacket packet) {
	}

	@Override
	void destroy() {
	}
}
