import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Sound effects. The tree holds no synthesiser (no instruments, envelopes, filters or echo): a
 * sound effect is a "JAGA" file (loop start, loop end, channel count, sample rate, a table of
 * block sizes and ids, then the Ogg Vorbis data) that BindingDispatcher hands to an idle player
 * of the audio system (Class310_Sub1, made from an AudioConfig as ProjectileManager.init makes
 * it). The player parses the header, queues the blocks into its decoder (update), collects the
 * decoded frames (pumpAndYield, the poll thread's step) and writes them into its mixer channel
 * (fillBufferChecked, TaskRunner's step). The threads are stopped and the steps run here by hand;
 * the mixer's own pass is AudioMixerPassTest's.
 */
class SoundEffectPlaybackTest {
	/** A JAGA file whose Ogg data is cut into table blocks at the given offsets. */
	static byte[] jaga(int channels, int rate, byte[] ogg, int... cuts) {
		// The block ends are the cuts, then the end of the data: cuts 500 and 800 over n bytes
		// give blocks of 500, 300 and n - 800.
		int[] ends = Arrays.copyOf(cuts, cuts.length + 1);
		ends[cuts.length] = ogg.length;
		// The header takes 24 bytes (4 for the signature and 5 ints), and each block adds 8.
		ByteBuffer out = ByteBuffer.allocate(24 + 8 * ends.length + ogg.length);
		// Loop start and loop end are both 0.
		out.put("JAGA".getBytes()).putInt(0).putInt(0).putInt(channels).putInt(rate).putInt(ends.length);
		// Each table entry is the block's size and its id, with ids counting from 0.
		for (int i = 0, start = 0; i < ends.length; start = ends[i++])
			out.putInt(ends[i] - start).putInt(i);
		return out.put(ogg).array();
	}

	/** The audio system with one player for kind 0, its threads stopped; that player, prepared. */
	static AudioPlayer player() throws Exception {
		AudioConfig config = new AudioConfig(ConnectionType.first);
		config.playerCounts.put(EntryKind.kind0, 1);
		Class310_Sub1 system = new Class310_Sub1(config);
		// The joins wait for both threads to end, so the test runs the steps alone; open lines are
		// then closed.
		system.shuttingDown = true;
		system.pollThread.join();
		system.mixThread.join();
		for (Object mixer : system.mixers)
			if (((AudioMixer) mixer).line != null)
				((AudioMixer) mixer).line.close();
		return system.createVertexBuffer(EntryKind.kind0, (byte) 3);
	}

	@Test
	void aSoundEffectFileIsDecodedIntoItsMixerChannel() throws Exception {
		// Catches: the JAGA header or block table misread, blocks lost, doubled or cut short, the
		// decoded frames not reaching the mixer channel on both channels, gain misapplied at full
		// volume, the channel not running at the file's rate, and the player never finishing.
		List<byte[]> packets = MusicVorbisDecodeTest.song(22050);
		List<Integer> expected = MusicVorbisDecodeTest.reference(packets);
		byte[] file = jaga(1, 22050, MusicVorbisDecodeTest.ogg(packets, expected.size()), 500, 800);
		AudioPlayer player = player();
		// As BindingDispatcher starts a player: load, volume, start.
		assertTrue(player.loadStream(file, null, 0, 1.0F, false, false, 0, 1.0F, new Object(), 0));
		player.fadeToVolume(1.0F, 0, (byte) -1);
		player.startFadeSync(0);
		RingBuffer channel = (RingBuffer) player.resource;
		assertEquals(22050.0F, channel.sampleRate, "channel rate");
		assertEquals(22050.0F, channel.audioMixer.sampleRate, "mixer rate");
		playToTheEnd(player);
		byte[] pcm = channel.buffer;
		// Each stereo 16-bit frame takes 4 bytes, so the space left is the buffer less 4 bytes per
		// decoded frame.
		assertEquals(pcm.length - expected.size() * 4, channel.getAvailable());
		int peak = 0;
		for (int i = 0; i < expected.size(); i++) {
			// Samples are little-endian: the low byte comes first and the high byte is
			// sign-extended.
			short left = (short) (pcm[4 * i + 1] << 8 | pcm[4 * i] & 0xff);
			// The decode may differ from the reference by up to 2 from rounding.
			assertTrue(Math.abs(expected.get(i) - left) <= 2, "frame " + i + ": " + expected.get(i) + " vs " + left);
			// The mono file is written to both channels, so right must equal left.
			assertEquals(left, (short) (pcm[4 * i + 3] << 8 | pcm[4 * i + 2] & 0xff), "frame " + i);
			peak = Math.max(peak, Math.abs(left));
		}
		// A near-silent decode would pass the comparison too easily; this checks the sound is
		// loud.
		assertTrue(peak > 1000);
	}

	@Test
	void aSoundEffectAtHalfVolumeReachesItsChannelAtHalfAmplitude() throws Exception {
		// Catches: 16-bit samples scaled by the squared gain (a quarter at half volume) instead of
		// the gain.
		List<byte[]> packets = MusicVorbisDecodeTest.song(22050);
		List<Integer> expected = MusicVorbisDecodeTest.reference(packets);
		byte[] file = jaga(1, 22050, MusicVorbisDecodeTest.ogg(packets, expected.size()));
		AudioPlayer player = player();
		assertTrue(player.loadStream(file, null, 0, 1.0F, false, false, 0, 1.0F, new Object(), 0));
		player.fadeToVolume(0.5F, 0, (byte) -1);
		player.startFadeSync(0);
		RingBuffer channel = (RingBuffer) player.resource;
		playToTheEnd(player);
		byte[] pcm = channel.buffer;
		for (int i = 0; i < expected.size(); i++) {
			short left = (short) (pcm[4 * i + 1] << 8 | pcm[4 * i] & 0xff);
			// Half volume should halve the amplitude: the reference / 2, within 2.
			assertTrue(Math.abs(expected.get(i) / 2 - left) <= 2, "frame " + i + ": " + expected.get(i) / 2 + " vs " + left);
		}
	}

	@Test
	void aFileWithoutTheSignatureIsRefusedAndMissingBytesFailTheLoad() throws Exception {
		// Catches: a file that is not JAGA being played as one, and a load without bytes reported
		// as a success.
		AudioPlayer player = player();
		byte[] file = jaga(1, 22050, new byte[16]);
		// This changes the signature's last letter.
		file[3] = 'B';
		assertThrows(RuntimeException.class, () -> player.loadStream(file, null, 0, 1.0F, false, false, 0, 1.0F, null, 0));
		// With no bytes the load returns false rather than throwing.
		assertFalse(player.loadStream(null, null, 0, 1.0F, false, false, 0, 1.0F, null, 0));
	}

	/** Runs the player's updates, as the sound thread does, until the sound has finished. */
	static void playToTheEnd(AudioPlayer player) {
		// At most 100 passes are run, so a player that never finishes fails the assert instead of
		// looping forever.
		for (int pass = 0; pass < 100 && player.getState(0) != PlaybackStatus.FINISHED; pass++) {
			player.updateSync((byte) 0);
			player.pumpAndYield();
			player.fillBufferChecked((byte) -17);
		}
		assertEquals(PlaybackStatus.FINISHED.order, player.getState(0).order, "finished");
	}
}
