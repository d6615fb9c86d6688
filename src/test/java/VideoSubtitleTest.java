import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/**
 * A video's subtitles: the player (Permission, as ChunkedFileReader feeds it) cuts the Ogg pages it
 * reads into tracks by serial number, makes an OggSubtitleStream for a "kate" stream, and on each
 * of its pages decodes the nine header packets and then the next cue once the playback clock has
 * passed the current one's end. The bytes come from memory through readChunk; the clock, which the
 * audio or video track gives in a real video, is set by the test through getCurrentTime.
 */
class VideoSubtitleTest {
	/**
	 * A player over bytes handed to it chunk by chunk; an empty queue reads as "nothing yet", or
	 * as the end of input once ended is set.
	 */
	static class Player extends Permission {
		/**
		 * Bytes fed but not yet read; leftovers wait for the next call.
		 */
		final ByteArrayOutputStream pending = new ByteArrayOutputStream();
		double now;
		boolean ended;

		Player() { super(4096); }

		@Override
		int readChunk(byte[] buffer, int unused) {
			byte[] bytes = pending.toByteArray();
			int n = Math.min(bytes.length, buffer.length);
			System.arraycopy(bytes, 0, buffer, 0, n);
			pending.reset();
			pending.write(bytes, n, bytes.length - n);
			// Returns -1 only once nothing is pending and ended is set; 0 otherwise means nothing
			// has arrived yet.
			return n == 0 && ended ? -1 : n;
		}

		@Override int readBytes(byte[] buffer) { return readChunk(buffer, 0); }
		@Override int readBytesAlt(byte[] buffer) { return readChunk(buffer, 0); }
		@Override public double getCurrentTime(int unused) { return now; }
		void feed(byte[] page) { pending.write(page, 0, page.length); }
	}

	/** The client loads the native library before the first video; the stand-in needs no file. */
	static void theoraLoaded() {
		if (CallbackHolder.dataSource == null)
			CallbackHolder.dataSource = new DataSource(new File("."));
		CallbackHolder.dataSource.loaded.add("jagtheora");
	}

	/** An Ogg page (flags 2 = first page of a stream, 4 = last) of whole packets, with its CRC. */
	static byte[] page(int serial, int sequence, int flags, long granule, byte[]... packets) {
		ByteArrayOutputStream lacing = new ByteArrayOutputStream(), body = new ByteArrayOutputStream();
		for (byte[] p : packets) {
			// Ogg lacing: 255-byte segments, then one below 255 ends the packet. 300 bytes give
			// 255, 45; 255 bytes give 255, 0.
			for (int left = p.length; ; left -= 255) {
				lacing.write(Math.min(left, 255));
				if (left < 255)
					break;
			}
			body.write(p, 0, p.length);
		}
		// A 27-byte header plus one lacing byte per segment. page[26] holds their count in one
		// byte, so a page takes at most 255 segments.
		byte[] page = new byte[27 + lacing.size() + body.size()];
		System.arraycopy("OggS".getBytes(StandardCharsets.US_ASCII), 0, page, 0, 4);
		page[5] = (byte) flags;
		// Granule, serial and sequence are little-endian, at offsets 6, 14 and 18.
		for (int i = 0; i < 8; i++)
			page[6 + i] = (byte) (granule >> 8 * i);
		for (int i = 0; i < 4; i++) {
			page[14 + i] = (byte) (serial >> 8 * i);
			page[18 + i] = (byte) (sequence >> 8 * i);
		}
		page[26] = (byte) lacing.size();
		System.arraycopy(lacing.toByteArray(), 0, page, 27, lacing.size());
		System.arraycopy(body.toByteArray(), 0, page, 27 + lacing.size(), body.size());
		// The Ogg CRC: polynomial 0x04c11db7, start 0, no bit reflection, over the whole page
		// while bytes 22-25 are still zero.
		int crc = 0;
		for (byte b : page) {
			crc ^= (b & 0xff) << 24;
			for (int k = 0; k < 8; k++)
				crc = crc < 0 ? crc << 1 ^ 0x04c11db7 : crc << 1;
		}
		for (int i = 0; i < 4; i++)
			page[22 + i] = (byte) (crc >> 8 * i);
		return page;
	}

	/** The first header: "kate", the timebase at byte 24, then 16-byte language and category. */
	static byte[] kateHeader(int numerator, int denominator, String language, String category) {
		byte[] p = new byte[24 + 8 + 32];
		// Packet type 0x80 marks the first header; player() adds the eight others as 0x81 to 0x88.
		p[0] = (byte) 0x80;
		System.arraycopy("kate".getBytes(StandardCharsets.US_ASCII), 0, p, 1, 4);
		for (int i = 0; i < 4; i++) {
			// Unlike the page fields, the timebase is big-endian.
			p[24 + i] = (byte) (numerator >> 24 - 8 * i);
			p[28 + i] = (byte) (denominator >> 24 - 8 * i);
		}
		// Language and category take at most 16 ASCII characters; the unused bytes of each slot
		// stay zero.
		System.arraycopy(language.getBytes(StandardCharsets.US_ASCII), 0, p, 32, language.length());
		System.arraycopy(category.getBytes(StandardCharsets.US_ASCII), 0, p, 48, category.length());
		return p;
	}

	/** A cue packet (type 0): start, duration and reference in timebase units, then UTF-8 text. */
	static byte[] cue(long start, long duration, long reference, int lengthExtra, String text) {
		byte[] utf8 = text.getBytes(StandardCharsets.UTF_8);
		java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(1 + 24 + 4 + utf8.length);
		// ByteBuffer writes big-endian: type 0, three longs, the text length plus lengthExtra,
		// then the text. A lengthExtra of 1 claims a byte past the packet.
		b.put((byte) 0).putLong(start).putLong(duration).putLong(reference).putInt(utf8.length + lengthExtra).put(utf8);
		return b.array();
	}

	/** The BOS page and a page with the eight other headers and the given packets. */
	static Player player(int serial, byte[] header, byte[]... packets) {
		theoraLoaded();
		Player player = new Player();
		player.feed(page(serial, 0, 2, 0, header));
		byte[][] rest = new byte[8 + packets.length][];
		for (int i = 0; i < 8; i++)
			rest[i] = new byte[] { (byte) (0x81 + i), 'k' };
		System.arraycopy(packets, 0, rest, 8, packets.length);
		player.feed(page(serial, 1, 0, 0, rest));
		return player;
	}

	@Test
	void cuesOfAKateStreamFollowThePlaybackClock() throws Exception {
		// Catches: kate streams not made subtitle tracks, header or cue fields misread, the
		// timebase applied wrongly, cues read ahead of (or behind) the clock, or the last cue lost
		// (the one before shown again) when the end of input flushes the tracks.
		Player player = player(7, kateHeader(1000, 1, "en", "SUB"), cue(1000, 1000, 0, 0, "Hello"),
				cue(3000, 1000, 500, 0, "Gr\u00fc\u00dfe"));
		// 0.5 s is before the first cue's end, so only the first cue is read.
		player.now = 0.5;
		player.pump();
		player.selectSubtitleLanguage("en");
		OggSubtitleStream track = player.getSubtitleTrack(0);
		assertEquals("en", track.getLanguage());
		assertEquals("Hello", track.getText(0));
		assertEquals(1.0F, track.getStartTime(0));
		assertEquals(2.0F, track.getEndTime(0));

		// The next page of the stream comes after the first cue ended: the second cue is read.
		player.now = 2.5;
		player.feed(page(7, 2, 0, 0, cue(5000, 500, 0, 0, "later")));
		player.pump();
		assertSame(track, player.getSubtitleTrack(0));
		assertEquals("Gr\u00fc\u00dfe", track.getText(0));
		assertEquals(3.0F, track.getStartTime(0));
		assertEquals(4.0F, track.getEndTime(0));

		// At the end of input the player flushes the tracks: the last cue is read, clock or not.
		player.ended = true;
		player.pump();
		assertEquals("later", track.getText(0));
		assertEquals(5.0F, track.getStartTime(0));
	}

	@Test
	void onlySubTracksGiveCuesAndBadHeadersOrCuesAreRejected() throws Exception {
		// Catches: a caption stream of another category showing its text, a language picked that
		// no track has, and a zero timebase, a reference after the start or a text length past the
		// packet being taken instead of rejected.
		Player other = player(3, kateHeader(1000, 1, "de", "TXT"), cue(0, 1000, 0, 0, "nein"));
		other.now = 0.5;
		other.pump();
		other.selectSubtitleLanguage("de");
		assertEquals("de", other.getSubtitleTrack(0).getLanguage());
		// A TXT track reports its language but gives no text.
		assertNull(other.getSubtitleTrack(0).getText(0));
		other.selectSubtitleLanguage("fr");
		assertNull(other.getSubtitleTrack(0));

		// A zero denominator is rejected when the header is decoded.
		assertThrows(IllegalStateException.class, () -> player(4, kateHeader(1000, 0, "en", "SUB")).pump());
		// In the first cue, reference 1001 lies after start 1000; the second claims one more text
		// byte than the packet holds.
		for (byte[] bad : new byte[][] { cue(1000, 1000, 1001, 0, "x"), cue(1000, 1000, 0, 1, "x") }) {
			Player player = player(5, kateHeader(1000, 1, "en", "SUB"), bad);
			player.now = 0.5;
			assertThrows(IllegalStateException.class, player::pump);
		}
	}
}
