import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;

import javax.sound.sampled.SourceDataLine;

import org.junit.jupiter.api.Test;

/**
 * The PCM mixer: each pass of the mix thread (TaskRunner) asks every AudioMixer for the line's
 * free space (refreshAvailable), then drains it (drainBuffer), which adds the channels' 16-bit
 * samples into the output ring, clamped, resamples channels of another rate linearly, and writes
 * the pass to the line. Channels are made and fed as Class310_Sub1 does it (createTexture2D,
 * uploadBuffer). The line is a recording stand-in; the fields the constructor sets once it has a
 * line are set as it sets them (writePosition reads through 478148121).
 */
class AudioMixerPassTest {
	final ByteArrayOutputStream written = new ByteArrayOutputStream();

	/**
	 * Gives a mixer whose line reports 4096 free bytes on every call and records each write into
	 * written. Any other line method returns null, and one with a primitive result would throw, so
	 * a pass may call only available and write.
	 */
	AudioMixer mixer(float rate, int bufferSize) {
		AudioMixer mixer = new AudioMixer(null, rate, bufferSize);
		// Where the machine has a sound device the constructor opened a real line: let it go.
		if (mixer.line != null)
			mixer.line.close();
		mixer.line = (SourceDataLine) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { SourceDataLine.class }, (proxy, method, args) -> {
					switch (method.getName()) {
					case "available":
						return 4096;
					case "write":
						written.write((byte[]) args[0], (Integer) args[1], (Integer) args[2]);
						return args[2];
					default:
						return null;
					}
				});
		mixer.buffer = new byte[bufferSize];
		mixer.scratch = new byte[2];
		// writePosition is held multiplied by a constant, and 0 reads as 0 under any multiplier.
		mixer.writePosition = 0;
		mixer.initialized = true;
		return mixer;
	}

	/** A stereo 16-bit channel as createTexture2D makes it, fed little-endian as uploadBuffer does. */
	static RingBuffer channel(AudioMixer mixer, float rate, int capacity, short... samples) {
		RingBuffer channel = new RingBuffer(null, mixer, capacity, rate, 16, 2, true, false);
		synchronized (mixer) {
			mixer.addChannel(channel, 0);
		}
		byte[] bytes = new byte[samples.length * 2];
		for (int i = 0; i < samples.length; i++) {
			// Low byte first: 1000 (0x03E8) is stored as E8 then 03.
			bytes[2 * i] = (byte) samples[i];
			bytes[2 * i + 1] = (byte) (samples[i] >> 8);
		}
		channel.writeBytes(bytes, 0, bytes.length, 0);
		return channel;
	}

	short[] writtenSamples() {
		byte[] bytes = written.toByteArray();
		short[] samples = new short[bytes.length / 2];
		// The & 0xff keeps the low byte from sign-extending; the high byte's sign becomes the
		// sample's sign.
		for (int i = 0; i < samples.length; i++)
			samples[i] = (short) (bytes[2 * i] & 0xff | bytes[2 * i + 1] << 8);
		return samples;
	}

	@Test
	void channelsOfTheMixersRateAreAddedAndClampedToSixteenBits() {
		AudioMixer mixer = mixer(44100.0F, 64);
		RingBuffer a = channel(mixer, 44100.0F, 16, (short) 1000, (short) -2000, (short) 30000, (short) -30000);
		RingBuffer b = channel(mixer, 44100.0F, 16, (short) 500, (short) 500, (short) 10000, (short) -10000);
		mixer.refreshAvailable(0);
		mixer.drainBuffer(0);
		// 1000+500 and -2000+500 fit; 30000+10000 = 40000 clamps to 32767 and -40000 to -32768.
		assertArrayEquals(new short[] { 1500, -1500, 32767, -32768 }, writtenSamples());
		// Both channels gave up what they held, and the written part of the ring is silent again.
		assertEquals(16, a.getAvailable());
		assertEquals(16, b.getAvailable());
		assertArrayEquals(new byte[64], mixer.buffer);
		// Four samples of two bytes each moved the write position by 8.
		assertEquals(8, mixer.writePosition * 478148121);

		// A pass with nothing queued writes nothing.
		written.reset();
		mixer.refreshAvailable(0);
		mixer.drainBuffer(0);
		assertEquals(0, written.size());
	}

	@Test
	void aChannelAtHalfTheRateIsInterpolatedBetweenItsFrames() {
		AudioMixer mixer = mixer(44100.0F, 64);
		// Three stereo frames (left, right) at 22050 Hz become six at 44100 Hz.
		RingBuffer half = channel(mixer, 22050.0F, 16, (short) 0, (short) 1000, (short) 400, (short) 2000, (short) 800,
				(short) -3000);
		mixer.refreshAvailable(0);
		mixer.drainBuffer(0);
		short[] out = writtenSamples();
		assertEquals(12, out.length);
		// Ten shorts hold the first five stereo frames.
		short[] firstFive = new short[10];
		System.arraycopy(out, 0, firstFive, 0, 10);
		// Odd frames are midpoints: (0+400)/2 = 200, (1000+2000)/2 = 1500, (2000-3000)/2 = -500.
		// The sixth frame lies past the last source frame, so it is left unchecked.
		assertArrayEquals(new short[] { 0, 1000, 200, 1500, 400, 2000, 600, -500, 800, -3000 }, firstFive);
		// The three source frames are used up.
		assertEquals(16, half.getAvailable());
	}
}
