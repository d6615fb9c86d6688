/*
 * Decodes the Vorbis audio track of an Ogg stream into queued 16-bit sample blocks. While the
 * packet count kept by MediaTrack, multiplied by its constant, is below 3, each packet is read as
 * a header. After the third header the code checks the channel count and builds the DSP state,
 * block, sample-rate converter and SampleQueue. Every later packet is synthesized to PCM, stamped
 * with a time, converted to shorts, resampled per channel and handed to the queue. Audio packets
 * therefore need all three headers first, because dspState, vorbisBlock, playerVisualUpdater and
 * audioOutput stay null until then.
 */
import jagtheora.ogg.OggPacket;
import jagtheora.ogg.OggStreamState;
import jagtheora.vorbis.DSPState;
import jagtheora.vorbis.VorbisBlock;
import jagtheora.vorbis.VorbisComment;
import jagtheora.vorbis.VorbisInfo;

public class VorbisStreamDecoder extends MediaTrack
{

	/**
	 * Releases the native Vorbis objects and clears pending audio; vorbisBlock and dspState are
	 * null-checked because they exist only after all headers are read, while vorbisComment and
	 * vorbisInfo are built in the constructor.
	 */
	void dispose()
	{
		if (vorbisBlock != null)
		{
			vorbisBlock.method7231();
		}
		if (null != dspState)
		{
			dspState.method7231();
		}
		vorbisComment.method7231();
		vorbisInfo.method7231();
		if (audioOutput != null)
		{
			audioOutput.clearPending(-1912071537);
		}
	}

	@Override
	void destroy()
	{
		if (vorbisBlock != null)
		{
			vorbisBlock.method7231();
		}
		if (null != dspState)
		{
			dspState.method7231();
		}
		vorbisComment.method7231();
		vorbisInfo.method7231();
		if (audioOutput != null)
		{
			audioOutput.clearPending(-1845388273);
		}
	}

	DSPState dspState;

	double granuleTime;

	/**
	 * Reports zero before the headers are complete, since the queue does not exist yet.
	 */
	int getBufferedSamples(int dummy)
	{
		return (audioOutput == null) ? 0 : audioOutput.getQueueSize();
	}

	SampleQueue audioOutput;

	VorbisBlock vorbisBlock;

	SampleRateConverter playerVisualUpdater;

	int sampleCount;

	VorbisInfo vorbisInfo;

	VorbisComment vorbisComment;

	/**
	 * Prefers the queue's own buffered time and falls back to the last granule time when there is
	 * no queue or it returns a negative value. It then subtracts 256 output samples' worth of
	 * time; with cachedSize 22050 that is 256 / 22050, about 0.0116 s.
	 */
	double getPlaybackTime(int dummy)
	{
		double packageTime = granuleTime;

		if (audioOutput != null)
		{
			packageTime = audioOutput.getBufferedSecondsAt(1699461889);
			if (packageTime < 0.0)
			{
				packageTime = granuleTime;
			}
		}

		return packageTime - 256.0F / Constants2.cachedSize;
	}

	/**
	 * Same release sequence as dispose, for callers that use free.
	 */
	void free()
	{
		if (vorbisBlock != null)
		{
			vorbisBlock.method7231();
		}
		if (null != dspState)
		{
			dspState.method7231();
		}
		vorbisComment.method7231();
		vorbisInfo.method7231();
		if (audioOutput != null)
		{
			audioOutput.clearPending(-2113722418);
		}
	}

	public SampleQueue getAudioOutput(byte b)
	{
		return audioOutput;
	}

	/**
	 * Same release sequence as dispose; the argument is not read.
	 */
	void close(int dummy)
	{
		if (vorbisBlock != null)
		{
			vorbisBlock.method7231();
		}
		if (null != dspState)
		{
			dspState.method7231();
		}
		vorbisComment.method7231();
		vorbisInfo.method7231();
		if (audioOutput != null)
		{
			audioOutput.clearPending(-1558655452);
		}
	}

	public SampleQueue getAudioOutput()
	{
		return audioOutput;
	}

	/**
	 * Only the header holders are created here; the decoding objects wait for the third header
	 * packet.
	 */
	VorbisStreamDecoder(OggStreamState oggStreamState)
	{
		super(oggStreamState);
		this.vorbisInfo = new VorbisInfo();
		this.vorbisComment = new VorbisComment();
	}

	@Override
	void processPacket(OggPacket oggPacket)
	{
		// Packets 0, 1 and 2 of the scaled count are the identification, comment and setup headers
		// passed to headerIn.
		if ((packetCount * -1058950957) < 3)
		{
			final int success = this.vorbisInfo.headerIn(this.vorbisComment, oggPacket);
			// A negative headerIn result means the header was rejected, and its code becomes the
			// exception message.
			if (success < 0)
			{
				throw new IllegalStateException("" + success);
			}

			// Only the third header gives the rate and channel count needed to build the decoder
			// and output objects.
			if (2 == (packetCount * -1058950957))
			{
				// Only mono and stereo are accepted, which also guarantees that pcm[0] exists
				// below.
				if (vorbisInfo.channels > 2 || vorbisInfo.channels < 1)
				{
					throw new RuntimeException("" + vorbisInfo.channels);
				}
				dspState = new DSPState(this.vorbisInfo);
				vorbisBlock = new VorbisBlock(dspState);
				// Converts from the stream's rate to cachedSize, the same rate used in
				// getPlaybackTime.
				playerVisualUpdater = new SampleRateConverter(vorbisInfo.rate, Constants2.cachedSize);
				audioOutput = new SampleQueue(vorbisInfo.channels);
			}
		}
		else
		{
			int synthesisResult = vorbisBlock.synthesis(oggPacket);
			// PCM is still pulled when synthesis fails, so samples already held by the DSP state
			// are not lost.
			if (synthesisResult == 0)
			{
				dspState.blockIn(vorbisBlock);
			}
			float[][] pcm = dspState.pcmOut(vorbisInfo.channels);
			granuleTime = dspState.granuleTime();
			// When the DSP state reports -1 there is no granule position, so the time is taken
			// from the scaled running sample count divided by the rate.
			if (-1.0 == granuleTime)
			{
				granuleTime = (float) (793740977 * sampleCount) / vorbisInfo.rate;
			}

			// Marks these frames as consumed so the next pcmOut does not return them again.
			dspState.read(pcm[0].length);
			sampleCount += pcm[0].length * -1181154735;
			// The block is sized to the frame count and tagged with the time worked out above.
			SampleBlock sample = audioOutput.obtainSample(pcm[0].length, granuleTime);
			Timers.floatsToShorts(pcm, sample.samples, (byte) 0);
			int channel = 0;

			while (channel < vorbisInfo.channels)
			{
				// Each channel array is replaced by its resampled version, whose length may differ
				// from the decoded one.
				sample.samples[channel] = playerVisualUpdater.resample(sample.samples[channel], (byte) 35);
				channel++;
			}

			audioOutput.enqueueOrDrop(sample, (byte) 13);
		}
	}

	/**
	 * Decodes one packet by the same header-then-audio steps as processPacket; the byte argument
	 * is not read.
	 */
	void decodePacket(OggPacket oggPacket, byte dummy)
	{
		// The first three packets of the stream carry the Vorbis headers
		if ((packetCount * -1058950957) < 3)
		{
			final int success = this.vorbisInfo.headerIn(this.vorbisComment, oggPacket);
			if (success < 0)
			{
				throw new IllegalStateException("" + success);
			}

			if (2 == (packetCount * -1058950957))
			{
				if (vorbisInfo.channels > 2 || vorbisInfo.channels < 1)
				{
					throw new RuntimeException("" + vorbisInfo.channels);
				}
				dspState = new DSPState(this.vorbisInfo);
				vorbisBlock = new VorbisBlock(dspState);
				playerVisualUpdater = new SampleRateConverter(vorbisInfo.rate, Constants2.cachedSize);
				audioOutput = new SampleQueue(vorbisInfo.channels);
			}
		}
		else
		{
			int synthesisResult = vorbisBlock.synthesis(oggPacket);
			if (synthesisResult == 0)
			{
				dspState.blockIn(vorbisBlock);
			}
			float[][] pcm = dspState.pcmOut(vorbisInfo.channels);
			granuleTime = dspState.granuleTime();
			if (-1.0 == granuleTime)
			{
				granuleTime = (float) (793740977 * sampleCount) / vorbisInfo.rate;
			}

			dspState.read(pcm[0].length);
			sampleCount += pcm[0].length * -1181154735;
			SampleBlock sample = audioOutput.obtainSample(pcm[0].length, granuleTime);
			Timers.floatsToShorts(pcm, sample.samples, (byte) 0);
			int channel = 0;

			while (channel < vorbisInfo.channels)
			{
				sample.samples[channel] = playerVisualUpdater.resample(sample.samples[channel], (byte) 100);
				channel++;
			}

			audioOutput.enqueueOrDrop(sample, (byte) 114);
		}
	}

	/**
	 * Header-then-audio decoding identical to processPacket.
	 */
	void decodeAudio(OggPacket oggPacket)
	{
		if ((packetCount * -1058950957) < 3)
		{
			final int success = this.vorbisInfo.headerIn(this.vorbisComment, oggPacket);
			if (success < 0)
			{
				throw new IllegalStateException("" + success);
			}

			if (2 == (packetCount * -1058950957))
			{
				if (vorbisInfo.channels > 2 || vorbisInfo.channels < 1)
				{
					throw new RuntimeException("" + vorbisInfo.channels);
				}
				dspState = new DSPState(this.vorbisInfo);
				vorbisBlock = new VorbisBlock(dspState);
				playerVisualUpdater = new SampleRateConverter(vorbisInfo.rate, Constants2.cachedSize);
				audioOutput = new SampleQueue(vorbisInfo.channels);
			}
		}
		else
		{
			int synthesisResult = vorbisBlock.synthesis(oggPacket);
			if (synthesisResult == 0)
			{
				dspState.blockIn(vorbisBlock);
			}
			float[][] pcm = dspState.pcmOut(vorbisInfo.channels);
			granuleTime = dspState.granuleTime();
			if (-1.0 == granuleTime)
			{
				granuleTime = (float) (793740977 * sampleCount) / vorbisInfo.rate;
			}

			dspState.read(pcm[0].length);
			sampleCount += pcm[0].length * -1181154735;
			SampleBlock sample = audioOutput.obtainSample(pcm[0].length, granuleTime);
			Timers.floatsToShorts(pcm, sample.samples, (byte) 0);
			int channel = 0;

			while (channel < vorbisInfo.channels)
			{
				sample.samples[channel] = playerVisualUpdater.resample(sample.samples[channel], (byte) -9);
				channel++;
			}

			audioOutput.enqueueOrDrop(sample, (byte) 103);
		}
	}

	/**
	 * Header-then-audio decoding identical to processPacket.
	 */
	void feedPacket(OggPacket oggPacket)
	{
		if ((packetCount * -1058950957) < 3)
		{
			final int success = this.vorbisInfo.headerIn(this.vorbisComment, oggPacket);
			if (success < 0)
			{
				throw new IllegalStateException("" + success);
			}

			if (2 == (packetCount * -1058950957))
			{
				if (vorbisInfo.channels > 2 || vorbisInfo.channels < 1)
				{
					throw new RuntimeException("" + vorbisInfo.channels);
				}
				dspState = new DSPState(this.vorbisInfo);
				vorbisBlock = new VorbisBlock(dspState);
				playerVisualUpdater = new SampleRateConverter(vorbisInfo.rate, Constants2.cachedSize);
				audioOutput = new SampleQueue(vorbisInfo.channels);
			}
		}
		else
		{
			int synthesisResult = vorbisBlock.synthesis(oggPacket);
			if (synthesisResult == 0)
			{
				dspState.blockIn(vorbisBlock);
			}
			float[][] pcm = dspState.pcmOut(vorbisInfo.channels);
			granuleTime = dspState.granuleTime();
			if (-1.0 == granuleTime)
			{
				granuleTime = (float) (793740977 * sampleCount) / vorbisInfo.rate;
			}

			dspState.read(pcm[0].length);
			sampleCount += pcm[0].length * -1181154735;
			SampleBlock sample = audioOutput.obtainSample(pcm[0].length, granuleTime);
			Timers.floatsToShorts(pcm, sample.samples, (byte) 0);
			int channel = 0;

			while (channel < vorbisInfo.channels)
			{
				sample.samples[channel] = playerVisualUpdater.resample(sample.samples[channel], (byte) -20);
				channel++;
			}

			audioOutput.enqueueOrDrop(sample, (byte) 36);
		}
	}

	/**
	 * Same as getBufferedSamples: zero until the queue is created.
	 */
	int bufferedSampleCount()
	{
		return (audioOutput == null) ? 0 : audioOutput.getQueueSize();
	}
}
