// Stand-in for jagtheora.ogg.OggPacket, the native libogg packet (ogg_packet) of the "jagtheora"
// library. This plain Java version holds the bytes and flags that OggStreamState hands out.
package jagtheora.ogg;

public class OggPacket {
	byte[] data = new byte[0];
	boolean bos;
	boolean eos;
	long granulePos = -1L;
	long packetNo;

	public byte[] getData() {
		return data;
	}

	public long getGranulePos() {
		return granulePos;
	}

	// Theora data packets: 1 for a key frame, 0 for an inter frame (an empty packet repeats the
	// previous frame), -1 for a header packet.
	public int isKeyFrame() {
		if (data.length == 0) {
			return 0;
		}
		if ((data[0] & 0x80) != 0) {
			return -1;
		}
		return (data[0] & 0x40) == 0 ? 1 : 0;
	}

	// The first Theora header: packet type 0x80 followed by "theora".
	public boolean isTheora() {
		return hasHeader(0x80, "theora");
	}

	// The first Vorbis header: packet type 1 followed by "vorbis".
	public boolean isVorbis() {
		return hasHeader(0x01, "vorbis");
	}

	boolean hasHeader(int type, String magic) {
		if (data.length < 1 + magic.length() || (data[0] & 0xff) != type) {
			return false;
		}
		for (int i = 0; i < magic.length(); i++) {
			if (data[i + 1] != magic.charAt(i)) {
				return false;
			}
		}
		return true;
	}

	// Frees the packet; its contents are dropped.
	public void method7231() {
		data = new byte[0];
	}
}
