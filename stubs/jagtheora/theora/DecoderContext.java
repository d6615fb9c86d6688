// Stand-in for jagtheora.theora.DecoderContext, the native libtheora decoder (th_dec_ctx) of the
// "jagtheora" library. This plain Java version keeps the decoder's timing: it follows the granule
// position packet by packet (key frames restart the count) and converts it to frame numbers and
// seconds. It carries no Theora picture decoder, so decodeFrame leaves the frame's pixels as they
// are.
package jagtheora.theora;

import jagtheora.ogg.OggPacket;

public class DecoderContext {
	static final int MAX_POST_PROCESSING_LEVEL = 7;

	int granuleShift;
	int fpsNumerator;
	int fpsDenominator;
	long keyFrameIndex = -1L;
	long frameIndex = -1L;
	int postProcessingLevel;

	public DecoderContext(TheoraInfo info, SetupInfo setup) {
		granuleShift = info.keyFrameGranuleShift;
		fpsNumerator = info.fpsNumerator;
		fpsDenominator = info.fpsDenominator;
	}

	public int getMaxPostProcessingLevel() {
		return MAX_POST_PROCESSING_LEVEL;
	}

	public int setPostProcessingLevel(int level) {
		if (level < 0 || level > MAX_POST_PROCESSING_LEVEL) {
			return -10;
		}
		postProcessingLevel = level;
		return 0;
	}

	// Takes in one video data packet and stores its granule position in granulePos. Returns 0,
	// or a negative error for a header packet.
	public int decodePacketIn(OggPacket packet, GranulePos granulePos) {
		// An empty packet, which repeats the previous frame, gives 0 here; libtheora's
		// th_decode_packetin returns TH_DUPFRAME (1) for it.
		int keyFrame = packet.isKeyFrame();
		if (keyFrame < 0) {
			return -20;
		}
		frameIndex++;
		if (keyFrame == 1) {
			keyFrameIndex = frameIndex;
		}
		long granule = packet.getGranulePos();
		if (granule >= 0L) {
			// The stream's own position wins; the counters follow it.
			keyFrameIndex = granule >> granuleShift;
			frameIndex = keyFrameIndex + (granule & ((1L << granuleShift) - 1L));
		}
		long base = Math.max(keyFrameIndex, 0L);
		granulePos.position = (base << granuleShift) + (frameIndex - base);
		return 0;
	}

	// Frame number of a granule position: key frame number plus frames since that key frame.
	public long granuleFrame(GranulePos granulePos) {
		if (granulePos.position < 0L) {
			return -1L;
		}
		return (granulePos.position >> granuleShift) + (granulePos.position & ((1L << granuleShift) - 1L));
	}

	// End time in seconds of the frame at a granule position.
	public double granuleTime(GranulePos granulePos) {
		long frame = granuleFrame(granulePos);
		if (frame < 0L) {
			return -1.0;
		}
		return (double) (frame + 1L) * fpsDenominator / fpsNumerator;
	}

	// Without a picture decoder the frame keeps its pixels. Returns 0.
	public int decodeFrame(Frame frame) {
		return 0;
	}

	// Frees the decoder.
	public void method7231() {
		frameIndex = -1L;
		keyFrameIndex = -1L;
	}
}
