// Stand-in for jagtheora.vorbis.VorbisInfo, the native libvorbis stream description (vorbis_info)
// of the "jagtheora" library. It hands the three header packets on to JOrbis (com.jcraft.jorbis).
package jagtheora.vorbis;

import com.jcraft.jogg.Packet;
import com.jcraft.jorbis.Info;

import jagtheora.ogg.OggPacket;

public class VorbisInfo {
	final Info info = new Info();
	public int channels;
	public int rate;

	public VorbisInfo() {
		info.init();
	}

	// Reads one header packet; a negative result means the packet is not a valid header.
	public int headerIn(VorbisComment comment, OggPacket packet) {
		int result = info.synthesis_headerin(comment.comment, toJogg(packet));
		channels = info.channels;
		rate = info.rate;
		return result;
	}

	static Packet toJogg(OggPacket packet) {
		Packet jogg = new Packet();
		byte[] data = packet.getData();
		jogg.packet_base = data;
		jogg.packet = 0;
		jogg.bytes = data.length;
		// The identification header (type 1) always opens a Vorbis stream.
		jogg.b_o_s = data.length > 0 && data[0] == 1 ? 1 : 0;
		jogg.granulepos = packet.getGranulePos();
		return jogg;
	}

	// Frees the description.
	public void method7231() {
		info.clear();
	}
}
