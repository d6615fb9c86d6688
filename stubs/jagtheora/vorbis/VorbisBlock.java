// Stand-in for jagtheora.vorbis.VorbisBlock, the native libvorbis block (vorbis_block) of the
// "jagtheora" library, decoded by a JOrbis Block.
package jagtheora.vorbis;

import com.jcraft.jorbis.Block;

import jagtheora.ogg.OggPacket;

public class VorbisBlock {
	final Block block;
	// Granule position of the last packet synthesized, -1 when it carried none.
	long granulePos = -1L;

	public VorbisBlock(DSPState state) {
		block = new Block(state.state);
	}

	// Decodes one audio packet into the block; 0 on success.
	public int synthesis(OggPacket packet) {
		granulePos = packet.getGranulePos();
		return block.synthesis(VorbisInfo.toJogg(packet));
	}

	// Frees the block.
	public void method7231() {
		block.clear();
	}
}
