/**
 * A decoding audio stream as a player drives it: packets go in through submitPacket (null marks
 * the end of input), PCM comes out through getPacket in the stream's format, and counts convert
 * between frames and bytes of that format.
 */
public interface SoundStream {
	void setActive(boolean active);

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

	PacketBuffer getPacket(int frames);
}
