import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.jcraft.jogg.Packet;
import com.jcraft.jorbis.Block;
import com.jcraft.jorbis.Comment;
import com.jcraft.jorbis.DspState;
import com.jcraft.jorbis.Info;

/**
 * Music: a song's Ogg Vorbis blocks are queued into the player's stream (BitReader, made and set
 * up as Class310_Sub1 does for every AudioPlayer), which cuts pages, parses the three headers and
 * decodes each audio packet (floor 1, residue, inverse MDCT, window, overlap-add) into 16-bit PCM
 * that the player reads by frames for the mixer. The song is a small mono (or stereo) stream built
 * here, with short and long blocks; JOrbis decoding the same packets is the reference for the samples.
 */
class MusicVorbisDecodeTest {
	/** Writes bits least significant first, as Vorbis packs them. */
	static class Bits {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		int current, used;

		Bits put(int value, int count) {
			for (int i = 0; i < count; i++, used = (used + 1) & 7) {
				current |= (value >>> i & 1) << used;
				if (used == 7) {
					out.write(current);
					current = 0;
				}
			}
			return this;
		}

		Bits bytes(String s) {
			s.chars().forEach(c -> put(c, 8));
			return this;
		}

		byte[] done() {
			return put(0, -used & 7).out.toByteArray();
		}
	}

	static final boolean[] LONG = { false, false, true, true, false, true, false, false };

	/** Identification, comment and setup headers, then one audio packet per block of LONG. */
	static List<byte[]> song(int rate) {
		return song(rate, 1);
	}

	/** The same song on channels alike, each with the same floor and residue. */
	static List<byte[]> song(int rate, int channels) {
		return song(rate, channels, false);
	}

	/** With twoSubmaps, each mapping has two submaps (floor and residue alike) and every channel is in the second. */
	static List<byte[]> song(int rate, int channels, boolean twoSubmaps) {
		List<byte[]> packets = new ArrayList<>();
		packets.add(new Bits().put(1, 8).bytes("vorbis").put(0, 32).put(channels, 8).put(rate, 32).put(0, 32).put(0, 32)
				.put(0, 32).put(8, 4).put(11, 4).put(1, 1).done());
		packets.add(new Bits().put(3, 8).bytes("vorbis").put(1, 32).bytes("t").put(0, 32).put(1, 1).done());
		Bits setup = new Bits().put(5, 8).bytes("vorbis").put(0, 8);
		// Codebook 0: two entries of length 1, lookup type 1, values -1 and +1 (min -1, delta 2).
		setup.put(0x564342, 24).put(1, 16).put(2, 24).put(0, 1).put(0, 1).put(0, 5).put(0, 5).put(1, 4)
				.put(0x80000000 | 788 << 21 | 1, 32).put(789 << 21 | 1, 32).put(0, 4).put(0, 1).put(0, 1).put(1, 1);
		setup.put(0, 6).put(0, 16); // one time-domain placeholder
		// Floors, residues and mappings 0 for short blocks (128 coefficients), 1 for long (1024).
		setup.put(1, 6);
		for (int range : new int[] { 7, 10 })
			setup.put(1, 16).put(0, 5).put(0, 2).put(range, 4); // floor 1 without partitions
		setup.put(1, 6);
		for (int end : new int[] { 128, 1024 }) // residue 1 in partitions of 128, book 0 in pass 0
			setup.put(1, 16).put(0, 24).put(end, 24).put(127, 24).put(0, 6).put(0, 8).put(1, 3).put(0, 1).put(0, 8);
		setup.put(1, 6);
		for (int m = 0; m < 2; m++) {
			setup.put(0, 16).put(twoSubmaps ? 1 : 0, 1).put(1, twoSubmaps ? 4 : 0).put(0, 1).put(0, 2);
			for (int c = 0; twoSubmaps && c < channels; c++)
				setup.put(1, 4);
			for (int s = twoSubmaps ? 2 : 1; s > 0; s--)
				setup.put(0, 8).put(m, 8).put(m, 8);
		}
		setup.put(1, 6);
		for (int m = 0; m < 2; m++)
			setup.put(m, 1).put(0, 16).put(0, 16).put(m, 8);
		packets.add(setup.put(1, 1).done());
		long seed = 12345;
		for (int b = 0; b < LONG.length; b++) {
			Bits audio = new Bits().put(0, 1).put(LONG[b] ? 1 : 0, 1);
			if (LONG[b])
				audio.put(b > 0 && LONG[b - 1] ? 1 : 0, 1).put(b + 1 < LONG.length && LONG[b + 1] ? 1 : 0, 1);
			for (int c = 0; c < channels; c++)
				audio.put(1, 1).put(170 + 9 * b, 8).put(230 - 7 * b, 8); // a sloped floor
			int half = LONG[b] ? 1024 : 128;
			for (int p = 0; p < half / 128; p++) {
				audio.put(0, channels); // class 0
				long start = seed;
				for (int c = 0; c < channels; c++) {
					seed = start;
					for (int i = 0; i < 128; i++) {
						seed = seed * 6364136223846793005L + 1442695040888963407L;
						audio.put((int) (seed >>> 63), 1);
					}
				}
			}
			packets.add(audio.done());
		}
		return packets;
	}

	/** One Ogg page per packet, each with the frames decoded by its end; the last one's is end. */
	static byte[] ogg(List<byte[]> packets, long end) {
		ByteArrayOutputStream all = new ByteArrayOutputStream();
		long granule = 0;
		for (int n = 0; n < packets.size(); n++) {
			int b = n - 3;
			if (b > 0)
				granule += ((LONG[b - 1] ? 2048 : 256) + (LONG[b] ? 2048 : 256)) / 4;
			boolean last = n == packets.size() - 1;
			byte[] page = VideoSubtitleTest.page(1, n, n == 0 ? 2 : last ? 4 : 0, last ? end : granule, packets.get(n));
			all.write(page, 0, page.length);
		}
		return all.toByteArray();
	}

	/** The samples JOrbis makes of the same packets, as 16-bit values. */
	static List<Integer> reference(List<byte[]> packets) {
		Info info = new Info();
		Comment comment = new Comment();
		DspState dsp = new DspState();
		Block block = new Block(dsp);
		info.init();
		comment.init();
		List<Integer> out = new ArrayList<>();
		float[][][] pcm = new float[1][][];
		int[] index = new int[2]; // one per channel
		for (int n = 0; n < packets.size(); n++) {
			Packet p = new Packet();
			p.packet_base = packets.get(n);
			p.bytes = p.packet_base.length;
			p.b_o_s = n == 0 ? 1 : 0;
			if (n < 3) {
				assertEquals(0, info.synthesis_headerin(comment, p), "header " + n);
				if (n == 2)
					dsp.synthesis_init(info);
				continue;
			}
			assertEquals(0, block.synthesis(p));
			dsp.synthesis_blockin(block);
			for (int count; (count = dsp.synthesis_pcmout(pcm, index)) > 0; dsp.synthesis_read(count))
				for (int i = 0; i < count; i++)
					out.add(Math.max(-32768, Math.min(32767, (int) (pcm[0][0][index[0] + i] * 32767.0F))));
		}
		return out;
	}

	static BitReader stream() {
		BitReader stream = new BitReader(2.0F);
		stream.setFormat2(0, DisplayMode.mode16A, ActorScriptOps.secondary, 2);
		stream.setListener(new UpdateListener() { // told when the stream runs dry
			public void onTick(int dummy) {}
			public void onReset() {}
			public void onUpdate() {}
		});
		return stream;
	}

	/** Queues bytes as AudioPlayer queues a block: a buffer whose position is its length. */
	static void queue(SoundStream stream, byte[] bytes) {
		PacketBuffer block = new PacketBuffer(bytes);
		block.position = -384389743 * bytes.length;
		stream.queue(block);
	}

	static void process(BitReader stream) {
		for (int i = 0; i < 64; i++)
			stream.process();
	}

	/** Reads all frames as the player does (left, right, 16-bit LE) and compares them; the peak. */
	static int playAndCompare(BitReader stream, List<Integer> expected) {
		process(stream);
		assertEquals(expected.size(), stream.getAvailable());
		byte[] pcm = stream.read(expected.size() * 2).data;
		int peak = 0;
		for (int i = 0; i < expected.size(); i++) {
			short left = (short) (pcm[4 * i + 1] << 8 | pcm[4 * i] & 0xff);
			assertTrue(Math.abs(expected.get(i) - left) <= 2, "frame " + i + ": " + expected.get(i) + " vs " + left);
			assertEquals(left, (short) (pcm[4 * i + 3] << 8 | pcm[4 * i + 2] & 0xff), "frame " + i);
			peak = Math.max(peak, Math.abs(left));
		}
		return peak;
	}

	@Test
	void aSongsBlocksDecodeToTheReferenceSamplesOnBothChannels() {
		// Catches: pages, headers, codebooks, floor, residue, inverse MDCT, windows or overlap-add
		// decoded wrongly, frames lost or doubled, the mono song not spread over both channels, and
		// a second song of the same shape, which shares the first's codebooks, misreading its setup.
		List<byte[]> packets = song(22050);
		List<Integer> expected = reference(packets);
		assertEquals(2 * 128 + 4 * 576 + 1024, expected.size());
		byte[] bytes = ogg(packets, expected.size());
		for (int song = 0; song < 2; song++) {
			BitReader stream = stream();
			stream.configureLoop(false, 0, 0, 0);
			// The song arrives in two blocks cut at byte 700, then the end is marked.
			queue(stream, java.util.Arrays.copyOfRange(bytes, 0, 700));
			queue(stream, java.util.Arrays.copyOfRange(bytes, 700, bytes.length));
			stream.queue(null);
			assertTrue(playAndCompare(stream, expected) > 1000, "song " + song);
		}
	}

	@Test
	void aSongAfterOneWithTwoSubmapsDecodesOnTheSamePlayersStream() {
		// Catches: a one-submap setup keeping the channel-to-submap table that the stream's setup of
		// the song before left, so the channel reads a floor past the one-entry list.
		BitReader stream = stream();
		stream.configureLoop(false, 0, 0, 0);
		queue(stream, ogg(song(22050, 1, true).subList(0, 3), 0));
		process(stream);
		stream.reset(); // the player stops the song and takes the next one
		List<byte[]> packets = song(22050);
		List<Integer> expected = reference(packets);
		stream.configureLoop(false, 0, 0, 0);
		queue(stream, ogg(packets, expected.size()));
		stream.queue(null);
		assertTrue(playAndCompare(stream, expected) > 1000);
	}

	@Test
	void aSongWhosePageHoldsMoreThan127LacingValuesDecodes() {
		// Catches: a page's segment count read as a signed byte, so a page of 128 to 255 lacing
		// values (here the comment header's, long tags) is cut wrongly and the song is lost.
		List<byte[]> packets = song(22050);
		packets.set(1, new Bits().put(3, 8).bytes("vorbis").put(1, 32).bytes("t").put(1, 32).put(40000, 32)
				.bytes("TITLE=" + "x".repeat(39994)).put(1, 1).done());
		List<Integer> expected = reference(packets);
		BitReader stream = stream();
		stream.configureLoop(false, 0, 0, 0);
		queue(stream, ogg(packets, expected.size()));
		stream.queue(null);
		assertTrue(playAndCompare(stream, expected) > 1000);
	}

	@Test
	void aLoopingSongPlaysToItsLoopEndThenFromItsLoopStartAndEndsAtItsLastGranule() {
		// Catches: loop points ignored or off by one, the second pass not resuming exactly at
		// loopStart, the loop count not honoured, and the last page's granule not cutting the tail.
		List<byte[]> packets = song(32000);
		List<Integer> reference = reference(packets);
		// loopStart and loopEnd lie inside blocks (704 to 1728 and 2304 to 2880).
		int end = reference.size() - 100, loopStart = 1000, loopEnd = 2500;
		playLoopedTwice(ogg(packets, end), reference, end, loopStart, loopEnd);
	}

	/** Plays the song looped once from loopEnd back to loopStart. */
	static void playLoopedTwice(byte[] bytes, List<Integer> reference, int end, int loopStart, int loopEnd) {
		BitReader stream = stream();
		stream.configureLoop(true, 1, loopStart, loopEnd);
		// The player queues the whole song again after each end mark while passes remain.
		for (int pass = 0; pass < 2; pass++) {
			queue(stream, bytes);
			process(stream);
			stream.queue(null);
		}
		List<Integer> expected = new ArrayList<>(reference.subList(0, loopEnd + 1));
		expected.addAll(reference.subList(loopStart, end));
		playAndCompare(stream, expected);
	}

	@Test
	void aLoopingSongWithSeveralPacketsAPageReplaysItsLoopAsTheFirstPass() {
		// Catches: the second pass, skipping packets of pages before the loop start, running
		// ahead of or crashing on the overlap of blocks that are not neighbours.
		List<byte[]> packets = song(32000);
		List<Integer> reference = reference(packets);
		// Audio pages of packets 0-1, 2-3 and 4-7 (frames to 128, 1728 and the end); loopStart is
		// in the second packet of the last page.
		int end = reference.size() - 100, loopStart = 2500, loopEnd = 3000;
		ByteArrayOutputStream all = new ByteArrayOutputStream();
		for (int n = 0; n < 3; n++)
			all.writeBytes(VideoSubtitleTest.page(1, n, n == 0 ? 2 : 0, 0, packets.get(n)));
		all.writeBytes(VideoSubtitleTest.page(1, 3, 0, 128, packets.get(3), packets.get(4)));
		all.writeBytes(VideoSubtitleTest.page(1, 4, 0, 1728, packets.get(5), packets.get(6)));
		all.writeBytes(VideoSubtitleTest.page(1, 5, 4, end, packets.subList(7, 11).toArray(new byte[0][])));
		playLoopedTwice(all.toByteArray(), reference, end, loopStart, loopEnd);
	}

	@Test
	void aLoopingStereoSongReplaysItsLoopAsTheFirstPass() {
		// Catches: blocks of a stereo song before loopStart counted once per channel on the
		// second pass, so it runs ahead of the loop start.
		List<byte[]> packets = song(32000, 2);
		List<Integer> reference = reference(packets);
		int end = reference.size() - 100, loopStart = 1000, loopEnd = 2500;
		playLoopedTwice(ogg(packets, end), reference, end, loopStart, loopEnd);
	}
}
