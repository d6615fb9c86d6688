/**
 * Base for a playable channel bound to the GlToolkit given at construction, with an aborted flag
 * that isAborted reports. Subclasses supply playback control, state queries and block processing
 * over two GLTexture buffers. The concrete defaults describe a plain channel: format queries
 * return 1, flag queries return false and the texture mode queries return TextureTarget.BASE, so a
 * subclass overrides only what differs.
 */
public abstract class MediaChannel extends PostEffect {
    boolean aborted;
    GlToolkit source;

    abstract void setViewport(int w, int h);

    abstract boolean isReady();

    abstract boolean isPlaying();

    abstract boolean isPaused();

    abstract void setPan(int left, int right);

    abstract void mixBuffers(int volume, GLTexture buffer1, GLTexture buffer2);

    abstract void setLoopCount(int loops);

    abstract void setPriority(int priority);

    abstract void start();

    TextureTarget getBlendMode() {
        return TextureTarget.BASE;
    }

    abstract void stop();

    abstract boolean isFinished();

    MediaChannel(GlToolkit source) {
        this.source = source;
    }

    abstract boolean isLooping();

    abstract void reset();

    abstract void seekTo(int frame, int flush);

    abstract void setSpeed(int rate);

    boolean usesExtendedFormat() {
        return false;
    }

    abstract void setOutputChannel(int channel);

    abstract void setGain(int gain);

    /**
     * Each of these four format values is 1 unless a subclass overrides it.
     */
    int getChannelCount() {
        return 1;
    }

    int getSampleRate() {
        return 1;
    }

    int getBitDepth() {
        return 1;
    }

    int getFrameSize() {
        return 1;
    }

    boolean isStereo() {
        return false;
    }

    boolean isSeekable() {
        return false;
    }

    abstract void update();

    TextureTarget getFilterMode() {
        return TextureTarget.BASE;
    }

    TextureTarget getWrapMode() {
        return TextureTarget.BASE;
    }

    boolean isAborted() {
        return aborted;
    }

    boolean isBuffering() {
        return false;
    }

    boolean isMuted() {
        return false;
    }

    abstract void crossfade(int volume, GLTexture buffer1, GLTexture buffer2);

    abstract void processBlock(int count, GLTexture buffer1, GLTexture buffer2);
}
