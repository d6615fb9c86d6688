/*
 * Decodes a Theora video stream carried in Ogg packets into one reusable frame buffer, and turns
 * the latest frame into an image on request. Packets first go to header decoding. When the setup
 * reports completion, the decoder context, granule position and frame are built at the stream's
 * size. Later packets are decoded into that frame and mark it dirty. The image getters rebuild
 * their cached image only after such a decode. The release methods free the decoder objects in a
 * fixed order.
 */
import jagtheora.ogg.OggPacket;
import jagtheora.ogg.OggStreamState;
import jagtheora.theora.DecoderContext;
import jagtheora.theora.Frame;
import jagtheora.theora.GranulePos;
import jagtheora.theora.SetupInfo;
import jagtheora.theora.TheoraComment;
import jagtheora.theora.TheoraInfo;

/**
 * A MediaTrack subclass. processPacket and destroy are its overridden hooks into the packet and
 * teardown flow.
 */
public class TheoraVideoDecoder extends MediaTrack
{
	jagtheora.theora.TheoraInfo theoraInfo;
	TheoraComment theoraComment;
	SetupInfo setupInfo;
	Frame frame;
	/**
	 * Stays false until decodeHeader returns zero. It decides whether a packet is treated as
	 * header or data, and whether a post-processing level is passed on yet.
	 */
	boolean headerDecoded;
	/**
	 * Set after each successful decodeFrame and cleared when an image is rebuilt, so that
	 * frameImage is reused between decodes.
	 */
	boolean frameDirty;
	Object frameImage;
	/**
	 * When set, only packets whose isKeyFrame() returns 1 are decoded into the frame; other
	 * packets still advance the granule position and time.
	 */
	boolean keyFrameOnly;
	DecoderContext decoderContext;
	GranulePos granulePos;
	/**
	 * When set, every data packet is dropped after its timing update until a key frame arrives;
	 * that key frame is decoded and clears the flag.
	 */
	boolean skipUntilKeyFrame;
	double frameTimeSeconds;
	long lastPacketTime;
	static final int MAX_FRAME_WIDTH = 2048;
	static final int MAX_FRAME_HEIGHT = 1024;
	// int and long fields are stored scaled by a constant multiplier and decoded on each read
	int postProcessingLevel;
	/**
	 * Zero until the header completes, then filled from the decoder context's reported maximum.
	 */
	int maxPostProcessingLevel;

	float getFrameRate() {
		// Returns 0 before the header is done or when method7230() is true; otherwise it is
		// numerator over denominator, for example 30000/1001 gives about 29.97.
		return this.headerDecoded && !this.theoraInfo.method7230()
				? (float) this.theoraInfo.fpsNumerator / this.theoraInfo.fpsDenominator : 0.0F;
	}

	void setPostProcessingLevel(int postProcessingLevel) {
		// The request is stored even before the header is done, so it can be clamped and applied
		// at header completion.
		this.postProcessingLevel = postProcessingLevel * -126537859;
		if (this.headerDecoded) {
			// Clamps to the range 0 through the maximum. With a maximum of 3, a request of 5
			// becomes 3 and a request of -1 becomes 0.
			if (this.postProcessingLevel * 2005926357 > this.maxPostProcessingLevel * 685935511)
				this.postProcessingLevel = this.maxPostProcessingLevel * -1572740677;
			if (this.postProcessingLevel * 2005926357 < 0)
				this.postProcessingLevel = 0;
			this.decoderContext.setPostProcessingLevel(this.postProcessingLevel * 2005926357);
		}
	}

	/**
	 * Same clamp-and-apply logic as setPostProcessingLevel. Header completion calls it to push the
	 * stored request once the maximum is known.
	 */
	void applyPostProcessingLevel(int level, byte dummy) {
		this.postProcessingLevel = -126537859 * level;
		if (this.headerDecoded) {
			if (2005926357 * this.postProcessingLevel > 685935511 * this.maxPostProcessingLevel)
				this.postProcessingLevel = -1572740677 * this.maxPostProcessingLevel;
			if (2005926357 * this.postProcessingLevel < 0)
				this.postProcessingLevel = 0;
			this.decoderContext.setPostProcessingLevel(2005926357 * this.postProcessingLevel);
		}
	}

	float getFrameRateAlt(int dummy) {
		return this.headerDecoded && !this.theoraInfo.method7230()
				? (float) this.theoraInfo.fpsNumerator / this.theoraInfo.fpsDenominator : 0.0F;
	}

	/**
	 * Frees the frame, the decoder context and the granule position where present, then the info,
	 * comment and setup objects. The constructor creates those last three and no code clears them,
	 * so they need no null check.
	 */
	void release(int dummy) {
		if (null != this.frame)
			this.frame.method7231();
		if (this.decoderContext != null) {
			this.decoderContext.method7231();
			this.decoderContext = null;
		}
		if (null != this.granulePos) {
			this.granulePos.method7231();
			this.granulePos = null;
		}
		this.theoraInfo.method7231();
		this.theoraComment.method7231();
		this.setupInfo.method7231();
	}

	long getLastPacketTime(byte dummy) {
		// Decodes the scaled timestamp taken at the last data packet.
		return this.lastPacketTime * 2763620270695543075L;
	}

	void decodePacket(OggPacket oggpacket) {
		if (!this.headerDecoded) {
			// A zero result ends the header phase, a positive result waits for more header
			// packets, and a negative result throws with the code as its message.
			int i = this.setupInfo.decodeHeader(this.theoraInfo, this.theoraComment, oggpacket);
			if (0 == i) {
				this.headerDecoded = true;
				// Either dimension over its limit throws, so 2048x1080 is rejected while 2048x1024
				// is accepted.
				if (this.theoraInfo.frameWidth > 2048 || this.theoraInfo.frameHeight > 1024)
					throw new IllegalStateException();
				this.decoderContext = new DecoderContext(this.theoraInfo, this.setupInfo);
				this.granulePos = new GranulePos();
				this.frame = new Frame(this.theoraInfo.frameWidth, this.theoraInfo.frameHeight);
				this.maxPostProcessingLevel = this.decoderContext.getMaxPostProcessingLevel() * 1047569447;
				// Applies the level requested earlier, now clamped against the maximum just read.
				this.applyPostProcessingLevel(this.postProcessingLevel * 2005926357, (byte) -31);
			} else if (i < 0)
				throw new IllegalStateException("" + i);
		} else {
			// The clock is read before decoding, so the time is recorded even for packets that are
			// later skipped or fail.
			this.lastPacketTime = Clock.getMonotonicTimeAdjusted(46655984) * -6982567806345591157L;
			int i = this.decoderContext.decodePacketIn(oggpacket, this.granulePos);
			if (i < 0)
				throw new IllegalStateException("" + i);
			// The granule position and frame time are updated for every data packet, including
			// those dropped below.
			this.decoderContext.granuleFrame(this.granulePos);
			this.frameTimeSeconds = this.decoderContext.granuleTime(this.granulePos);
			if (this.skipUntilKeyFrame) {
				if (oggpacket.isKeyFrame() != 1)
					return;
				this.skipUntilKeyFrame = false;
			}
			if (!this.keyFrameOnly || oggpacket.isKeyFrame() == 1) {
				i = this.decoderContext.decodeFrame(this.frame);
				// Any nonzero result from decodeFrame is an error, and frameDirty stays unchanged.
				if (i != 0)
					throw new IllegalStateException("" + i);
				this.frameDirty = true;
			}
		}
	}

	/**
	 * Same header-then-data flow as decodePacket, with identical limits and error codes.
	 */
	void decodePacketChecked(OggPacket oggpacket, byte dummy) {
		if (!this.headerDecoded) {
			int i = this.setupInfo.decodeHeader(this.theoraInfo, this.theoraComment, oggpacket);
			if (0 == i) {
				this.headerDecoded = true;
				if (this.theoraInfo.frameWidth > 2048 || this.theoraInfo.frameHeight > 1024)
					throw new IllegalStateException();
				this.decoderContext = new DecoderContext(this.theoraInfo, this.setupInfo);
				this.granulePos = new GranulePos();
				this.frame = new Frame(this.theoraInfo.frameWidth, this.theoraInfo.frameHeight);
				this.maxPostProcessingLevel = this.decoderContext.getMaxPostProcessingLevel() * 1047569447;
				this.applyPostProcessingLevel(this.postProcessingLevel * 2005926357, (byte) -108);
			} else if (i < 0)
				throw new IllegalStateException("" + i);
		} else {
			this.lastPacketTime = Clock.getMonotonicTimeAdjusted(-44009704) * -6982567806345591157L;
			int i = this.decoderContext.decodePacketIn(oggpacket, this.granulePos);
			if (i < 0)
				throw new IllegalStateException("" + i);
			this.decoderContext.granuleFrame(this.granulePos);
			this.frameTimeSeconds = this.decoderContext.granuleTime(this.granulePos);
			if (this.skipUntilKeyFrame) {
				if (oggpacket.isKeyFrame() != 1)
					return;
				this.skipUntilKeyFrame = false;
			}
			if (!this.keyFrameOnly || oggpacket.isKeyFrame() == 1) {
				i = this.decoderContext.decodeFrame(this.frame);
				if (i != 0)
					throw new IllegalStateException("" + i);
				this.frameDirty = true;
			}
		}
	}

	/**
	 * Returns null until the header has created a frame. After that it returns the cached image
	 * unless a decode has happened since it was built.
	 */
	public Object getFrameImage(RenderSettings imageFactory, int i) {
		if (this.frame == null)
			return null;
		if (!this.frameDirty && null != this.frameImage)
			return this.frameImage;
		// Passes the frame's pixels from offset 0, with the decoded anInt10221 value as both the
		// second and third size arguments and the decoded anInt10222 value after them.
		this.frameImage = imageFactory.createImage(this.frame.pixels, 0, -1649031281 * this.frame.anInt10221,
				this.frame.anInt10221 * -1649031281, -1868200129 * this.frame.anInt10222, false);
		this.frameDirty = false;
		return this.frameImage;
	}

	/**
	 * Performs the same teardown, in the same order, as release.
	 */
	void close() {
		if (null != this.frame)
			this.frame.method7231();
		if (this.decoderContext != null) {
			this.decoderContext.method7231();
			this.decoderContext = null;
		}
		if (null != this.granulePos) {
			this.granulePos.method7231();
			this.granulePos = null;
		}
		this.theoraInfo.method7231();
		this.theoraComment.method7231();
		this.setupInfo.method7231();
	}

	/**
	 * Frees the same objects as release; the header flag and settings are left as they are.
	 */
	void reset() {
		if (null != this.frame)
			this.frame.method7231();
		if (this.decoderContext != null) {
			this.decoderContext.method7231();
			this.decoderContext = null;
		}
		if (null != this.granulePos) {
			this.granulePos.method7231();
			this.granulePos = null;
		}
		this.theoraInfo.method7231();
		this.theoraComment.method7231();
		this.setupInfo.method7231();
	}

	@Override
	void destroy() {
		if (null != this.frame)
			this.frame.method7231();
		if (this.decoderContext != null) {
			this.decoderContext.method7231();
			this.decoderContext = null;
		}
		if (null != this.granulePos) {
			this.granulePos.method7231();
			this.granulePos = null;
		}
		this.theoraInfo.method7231();
		this.theoraComment.method7231();
		this.setupInfo.method7231();
	}

	TheoraVideoDecoder(OggStreamState oggstreamstate) {
		super(oggstreamstate);
		// Only the header-parsing objects are created here; the decoder context, granule position
		// and frame wait until the header completes, because they need its dimensions.
		this.setupInfo = new SetupInfo();
		this.theoraInfo = new jagtheora.theora.TheoraInfo();
		this.theoraComment = new TheoraComment();
	}

	/**
	 * Another entry point with the same header and data handling as decodePacket.
	 */
	void handlePacket(OggPacket oggpacket) {
		if (!this.headerDecoded) {
			int i = this.setupInfo.decodeHeader(this.theoraInfo, this.theoraComment, oggpacket);
			if (0 == i) {
				this.headerDecoded = true;
				if (this.theoraInfo.frameWidth > 2048 || this.theoraInfo.frameHeight > 1024)
					throw new IllegalStateException();
				this.decoderContext = new DecoderContext(this.theoraInfo, this.setupInfo);
				this.granulePos = new GranulePos();
				this.frame = new Frame(this.theoraInfo.frameWidth, this.theoraInfo.frameHeight);
				this.maxPostProcessingLevel = this.decoderContext.getMaxPostProcessingLevel() * 1047569447;
				this.applyPostProcessingLevel(this.postProcessingLevel * 2005926357, (byte) -71);
			} else if (i < 0)
				throw new IllegalStateException("" + i);
		} else {
			this.lastPacketTime = Clock.getMonotonicTimeAdjusted(537685341) * -6982567806345591157L;
			int i = this.decoderContext.decodePacketIn(oggpacket, this.granulePos);
			if (i < 0)
				throw new IllegalStateException("" + i);
			this.decoderContext.granuleFrame(this.granulePos);
			this.frameTimeSeconds = this.decoderContext.granuleTime(this.granulePos);
			if (this.skipUntilKeyFrame) {
				if (oggpacket.isKeyFrame() != 1)
					return;
				this.skipUntilKeyFrame = false;
			}
			if (!this.keyFrameOnly || oggpacket.isKeyFrame() == 1) {
				i = this.decoderContext.decodeFrame(this.frame);
				if (i != 0)
					throw new IllegalStateException("" + i);
				this.frameDirty = true;
			}
		}
	}

	double getFrameTime(byte i) {
		// Holds the time computed from the last data packet's granule position, even if that
		// packet was not decoded.
		return this.frameTimeSeconds;
	}

	long getLastPacketTimeNow() {
		return this.lastPacketTime * 2763620270695543075L;
	}

	/**
	 * Same clamp-and-apply behaviour as setPostProcessingLevel; before the header it only stores
	 * the request.
	 */
	void setPostProcessingLevelDirect(int level) {
		this.postProcessingLevel = level * -126537859;
		if (this.headerDecoded) {
			if (this.postProcessingLevel * 2005926357 > this.maxPostProcessingLevel * 685935511)
				this.postProcessingLevel = this.maxPostProcessingLevel * -1572740677;
			if (this.postProcessingLevel * 2005926357 < 0)
				this.postProcessingLevel = 0;
			this.decoderContext.setPostProcessingLevel(this.postProcessingLevel * 2005926357);
		}
	}

	/**
	 * True once the header phase has completed, as are isDecoderReady, isHeaderDecoded and
	 * isStarted.
	 */
	boolean isReady(byte i) {
		return this.headerDecoded;
	}

	double getFrameTimeSeconds() {
		return this.frameTimeSeconds;
	}

	@Override
	void processPacket(OggPacket oggpacket) {
		if (!this.headerDecoded) {
			int i = this.setupInfo.decodeHeader(this.theoraInfo, this.theoraComment, oggpacket);
			if (0 == i) {
				this.headerDecoded = true;
				if (this.theoraInfo.frameWidth > 2048 || this.theoraInfo.frameHeight > 1024)
					throw new IllegalStateException();
				this.decoderContext = new DecoderContext(this.theoraInfo, this.setupInfo);
				this.granulePos = new GranulePos();
				this.frame = new Frame(this.theoraInfo.frameWidth, this.theoraInfo.frameHeight);
				this.maxPostProcessingLevel = this.decoderContext.getMaxPostProcessingLevel() * 1047569447;
				this.applyPostProcessingLevel(this.postProcessingLevel * 2005926357, (byte) -96);
			} else if (i < 0)
				throw new IllegalStateException("" + i);
		} else {
			this.lastPacketTime = Clock.getMonotonicTimeAdjusted(-711799820) * -6982567806345591157L;
			int i = this.decoderContext.decodePacketIn(oggpacket, this.granulePos);
			if (i < 0)
				throw new IllegalStateException("" + i);
			this.decoderContext.granuleFrame(this.granulePos);
			this.frameTimeSeconds = this.decoderContext.granuleTime(this.granulePos);
			if (this.skipUntilKeyFrame) {
				if (oggpacket.isKeyFrame() != 1)
					return;
				this.skipUntilKeyFrame = false;
			}
			if (!this.keyFrameOnly || oggpacket.isKeyFrame() == 1) {
				i = this.decoderContext.decodeFrame(this.frame);
				if (i != 0)
					throw new IllegalStateException("" + i);
				this.frameDirty = true;
			}
		}
	}

	boolean isDecoderReady() {
		return this.headerDecoded;
	}

	boolean isHeaderDecoded() {
		return this.headerDecoded;
	}

	boolean isStarted() {
		return this.headerDecoded;
	}

	/**
	 * Same cached-image logic as getFrameImage. The result is the shared cached image, not a fresh
	 * copy, whenever no decode has happened since it was built.
	 */
	public Object getFrameImageSized(RenderSettings imageFactory) {
		if (this.frame == null)
			return null;
		if (!this.frameDirty && null != this.frameImage)
			return this.frameImage;
		this.frameImage = imageFactory.createImage(this.frame.pixels, 0, -1649031281 * this.frame.anInt10221,
				this.frame.anInt10221 * -1649031281, -1868200129 * this.frame.anInt10222, false);
		this.frameDirty = false;
		return this.frameImage;
	}

	/**
	 * Returns the same cached object as the other image getters whenever the frame is unchanged.
	 */
	public Object getFrameImageCopy(RenderSettings imageFactory) {
		if (this.frame == null)
			return null;
		if (!this.frameDirty && null != this.frameImage)
			return this.frameImage;
		this.frameImage = imageFactory.createImage(this.frame.pixels, 0, -1649031281 * this.frame.anInt10221,
				this.frame.anInt10221 * -1649031281, -1868200129 * this.frame.anInt10222, false);
		this.frameDirty = false;
		return this.frameImage;
	}
}
