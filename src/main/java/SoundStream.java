/**
 * A decoding audio stream as a player drives it: packets go in through submitPacket (null marks
 * the end of input), PCM comes out through getPacket in the stream's format, and counts convert
 * between frames and bytes of that format.
 */
public interface SoundStream {
	void setActive(boolean active);

	/**
	 * A null packet ends the input.
	 */
	void submitPacket(PacketBuffer packet);

	void setListener(UpdateListener listener);

	void requestFinish();

	PlaybackState getState3();

	int frameCountFor(int bytes);

	int frameCountAt(int bytes);

	int byteCountFor(int frames);

	int byteCountAt(int frames);

	DisplayMode getFormat();

	ActorScriptOps getStreamInfo();

	boolean isReady();

	void configure(boolean looping, int loopCount, int loopStart, int loopEnd);

	void setFormat2(int rate, DisplayMode format, ActorScriptOps streamInfo, int outputChannels);

	void requestFlush();

	void requestClose();

	/**
	 * frames counts frames, not bytes.
	 */
	PacketBuffer getPacket(int frames);
	/** Output channels (PCM frames are this many samples wide). */
	int getChannelCount();

	/** Frames decoded and waiting to be read through getPacket. */
	int getAvailable();

	/** Runs one decoding step: starts the next queued packet and decodes it into output. */
	void process();

	// The names AudioPlayer calls the stream by.
	default int getFrameSize() {
		// The frame size is given in samples (channels), not in bytes.
		return getChannelCount();
	}

	default void reset() {
		setActive(false);
	}

	default void setEnded(boolean ended) {
		// The flag goes straight to setActive, so setEnded(true) makes the stream active.
		setActive(ended);
	}

	default void queue(PacketBuffer packet) {
		submitPacket(packet);
	}

	default PacketBuffer read(int frames) {
		return getPacket(frames);
	}

	default PlaybackState getState() {
		return getState3();
	}

	default boolean isActive() {
		return isReady();
	}

	default void configureLoop(boolean looping, int loopCount, int loopStart, int loopEnd) {
		configure(looping, loopCount, loopStart, loopEnd);
	}

	default ActorScriptOps getLayout() {
		return getStreamInfo();
	}

	default int toSampleCount(int bytes) {
		// Counts frames, through frameCountFor.
		return frameCountFor(bytes);
	}

	default int toByteCount(int samples) {
		return byteCountFor(samples);
	}
}
