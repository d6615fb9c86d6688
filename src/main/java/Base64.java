/**
 * Builds two 64-symbol alphabets and a 128-entry reverse table at class load. The encoders turn
 * each 3-byte group into four symbols, and the decoders turn each 4-symbol group back into up to
 * three bytes; decodeBase64 sizes its output from the string length and the trailing symbols, then
 * fills it through Base64Decoder. The same class also decodes player movement updates from a
 * PacketBuffer bit stream, swaps the entry held in client.openInterfaces, pushes screen
 * coordinates onto a script stack and wraps exceptions with extra context. The constructor throws,
 * so only static members are used.
 */
public class Base64 {
	/**
	 * Indexed by 6-bit value: 0-25 are 'A'-'Z', 26-51 'a'-'z', 52-61 '0'-'9', then '+' at 62 and
	 * '/' at 63. The encoders read only this table.
	 */
	static char[] standardAlphabet = new char[64];

	static {
		int val = 0;
		for (int char_ = 65; char_ <= 90; ++char_)
			standardAlphabet[val++] = (char) char_;

		for (int char_ = 97; char_ <= 122; ++char_)
			standardAlphabet[val++] = (char) char_;

		for (int char_ = 48; char_ <= 57; ++char_)
			standardAlphabet[val++] = (char) char_;

		standardAlphabet[val++] = '+';
		standardAlphabet[val++] = '/';
	}

	// Variant alphabet using '*' and '-' for the last two symbols
	static char[] urlAlphabet = new char[64];

	static {
		int idx = 0;
		for (int i = 0; i <= 25; ++i)
			urlAlphabet[idx++] = (char) (65 + i);

		for (int i = 0; i <= 25; ++i)
			urlAlphabet[idx++] = (char) (97 + i);

		for (int i = 0; i <= 9; ++i)
			urlAlphabet[idx++] = (char) (48 + i);

		urlAlphabet[idx++] = '*';
		urlAlphabet[idx++] = '-';
	}

	/**
	 * Maps a char code below 128 to its 6-bit value, or -1, and is filled in the static block
	 * below during class initialization.
	 */
	static int[] decodeTable;

	/**
	 * Encodes the whole array through encodeBase64Chunk, as encodeBase64Alt, Other, Third and
	 * Fourth also do.
	 */
	public static String encodeBase64(byte[] b) {
		return encodeBase64Chunk(b, 0, b.length);
	}

	/**
	 * Returns -1 for any char at or above 128 instead of indexing past the table; a char is never
	 * negative, so the first test always holds.
	 */
	static int sextetValue(char c) {
		if (c >= 0 && c < decodeTable.length)
			return decodeTable[c];
		return -1;
	}

	Base64() throws Throwable {
		throw new Error();
	}

	static int sextetValueAlt(char c) {
		if (c >= 0 && c < decodeTable.length)
			return decodeTable[c];
		return -1;
	}

	static {
		// Every code starts as -1, so '=' and any other unlisted character reads as not a symbol.
		decodeTable = new int[128];

		for (int i = 0; i < decodeTable.length; ++i)
			decodeTable[i] = -1;

		for (int i = 65; i <= 90; ++i)
			decodeTable[i] = i - 65;

		for (int i = 97; i <= 122; ++i)
			decodeTable[i] = 26 + (i - 97);

		for (int i = 48; i <= 57; ++i)
			decodeTable[i] = 52 + (i - 48);

		// Both alphabets decode to the same values
		decodeTable[43] = decodeTable[42] = 62;
		decodeTable[47] = decodeTable[45] = 63;
	}

	/**
	 * Decodes groups of four symbols into bytes starting at byteoff and returns how many bytes it
	 * wrote, so the caller must size bytes for that count. Symbol values come from
	 * LoaderContext.charToIndex, and a position past the end counts as -1. Example: symbols valued
	 * 19, 22, 5 and 46 give bytes 77, 97 and 110.
	 */
	static int decodeBase64Into(String string, byte[] bytes, int byteoff) {
		int actbyt = 0;
		int strlen = string.length();

		for (int i = 0; i < strlen; i += 4) {
			int v1 = LoaderContext.charToIndex(string.charAt(i), (byte) 12);
			int v2 = i + 1 < strlen ? LoaderContext.charToIndex(string.charAt(1 + i), (byte) 38) : -1;
			int v3 = i + 2 < strlen ? LoaderContext.charToIndex(string.charAt(2 + i), (byte) -75) : -1;
			int v4 = 3 + i < strlen ? LoaderContext.charToIndex(string.charAt(i + 3), (byte) -45) : -1;
			// The first byte takes all six bits of v1 and the top two bits of v2: for 19 and 22
			// that is 76 | 1 = 77.
			int b1 = v1 << 2 | v2 >>> 4;
			bytes[byteoff++] = (byte) b1;
			++actbyt;
			// A missing or -1 third symbol means the group carried one byte. Decoding stops here,
			// so anything later in the string is not read.
			if (-1 == v3)
				break;

			int b2 = (v2 & 0xf) << 4 | v3 >>> 2;
			bytes[byteoff++] = (byte) b2;
			++actbyt;
			// A missing or -1 fourth symbol means the group carried two bytes, and decoding
			// likewise stops.
			if (v4 == -1)
				break;

			int b3 = (v3 & 3) << 6 | v4;
			bytes[byteoff++] = (byte) b3;
			++actbyt;
		}

		return actbyt;
	}

	/**
	 * Encodes bytelen bytes from offset, three at a time, with standardAlphabet. A final group of
	 * one byte gets two '=' and a final group of two bytes gets one. Example: bytes 77 and 97 give
	 * the indices 19, 22 and 4, which is "TWE=". A bytelen of zero yields an empty string.
	 */
	static String encodeBase64Chunk(byte[] bytes, int offset, int bytelen) {
		StringBuilder stringbuilder = new StringBuilder();
		for (int oupoff = offset; oupoff < offset + bytelen; oupoff += 3) {
			int b1 = bytes[oupoff] & 255;
			stringbuilder.append(standardAlphabet[b1 >>> 2]);
			// Checks that a second byte lies inside the range before reading it; the nested test
			// does the same for the third byte.
			if (oupoff < offset + bytelen - 1) {
				int b2 = bytes[1 + oupoff] & 255;
				stringbuilder.append(standardAlphabet[(b1 & 3) << 4 | b2 >>> 4]);
				if (oupoff < offset + bytelen - 2) {
					int b3 = bytes[oupoff + 2] & 255;
					// The third symbol joins the low four bits of b2 with the top two bits of b3,
					// and the fourth symbol is the low six bits of b3.
					stringbuilder.append(standardAlphabet[(b2 & 15) << 2 | b3 >>> 6]).append(standardAlphabet[b3 & 63]);
				} else
					stringbuilder.append(standardAlphabet[(b2 & 15) << 2]).append('=');
			} else
				stringbuilder.append(standardAlphabet[(b1 & 3) << 4]).append('=').append('=');
		}

		return stringbuilder.toString();
	}

	/**
	 * Same steps as decodeBase64Into; only the second argument passed to LoaderContext.charToIndex
	 * differs.
	 */
	static int decodeBase64IntoAlt(String string, byte[] bytes, int byteoff) {
		int actbyt = 0;
		int strlen = string.length();

		for (int i = 0; i < strlen; i += 4) {
			int v1 = LoaderContext.charToIndex(string.charAt(i), (byte) -57);
			int v2 = i + 1 < strlen ? LoaderContext.charToIndex(string.charAt(1 + i), (byte) 1) : -1;
			int v3 = i + 2 < strlen ? LoaderContext.charToIndex(string.charAt(2 + i), (byte) 46) : -1;
			int v4 = 3 + i < strlen ? LoaderContext.charToIndex(string.charAt(i + 3), (byte) -32) : -1;
			int b1 = v1 << 2 | v2 >>> 4;
			bytes[byteoff++] = (byte) b1;
			++actbyt;
			if (-1 == v3)
				break;

			int b2 = (v2 & 0xf) << 4 | v3 >>> 2;
			bytes[byteoff++] = (byte) b2;
			++actbyt;
			if (v4 == -1)
				break;

			int b3 = (v3 & 3) << 6 | v4;
			bytes[byteoff++] = (byte) b3;
			++actbyt;
		}

		return actbyt;
	}

	public static String encodeBase64Alt(byte[] b) {
		return encodeBase64Chunk(b, 0, b.length);
	}

	public static String encodeBase64Other(byte[] b) {
		return encodeBase64Chunk(b, 0, b.length);
	}

	/**
	 * Same steps as encodeBase64Chunk.
	 */
	static String encodeBase64ChunkAlt(byte[] bytes, int offset, int bytelen) {
		StringBuilder stringbuilder = new StringBuilder();
		for (int oupoff = offset; oupoff < offset + bytelen; oupoff += 3) {
			int b1 = bytes[oupoff] & 255;
			stringbuilder.append(standardAlphabet[b1 >>> 2]);
			if (oupoff < offset + bytelen - 1) {
				int b2 = bytes[1 + oupoff] & 255;
				stringbuilder.append(standardAlphabet[(b1 & 3) << 4 | b2 >>> 4]);
				if (oupoff < offset + bytelen - 2) {
					int b3 = bytes[oupoff + 2] & 255;
					stringbuilder.append(standardAlphabet[(b2 & 15) << 2 | b3 >>> 6]).append(standardAlphabet[b3 & 63]);
				} else
					stringbuilder.append(standardAlphabet[(b2 & 15) << 2]).append('=');
			} else
				stringbuilder.append(standardAlphabet[(b1 & 3) << 4]).append('=').append('=');
		}

		return stringbuilder.toString();
	}

	/**
	 * Same steps as encodeBase64Chunk.
	 */
	static String encodeBase64ChunkOther(byte[] bytes, int offset, int bytelen) {
		StringBuilder stringbuilder = new StringBuilder();
		for (int oupoff = offset; oupoff < offset + bytelen; oupoff += 3) {
			int b1 = bytes[oupoff] & 255;
			stringbuilder.append(standardAlphabet[b1 >>> 2]);
			if (oupoff < offset + bytelen - 1) {
				int b2 = bytes[1 + oupoff] & 255;
				stringbuilder.append(standardAlphabet[(b1 & 3) << 4 | b2 >>> 4]);
				if (oupoff < offset + bytelen - 2) {
					int b3 = bytes[oupoff + 2] & 255;
					stringbuilder.append(standardAlphabet[(b2 & 15) << 2 | b3 >>> 6]).append(standardAlphabet[b3 & 63]);
				} else
					stringbuilder.append(standardAlphabet[(b2 & 15) << 2]).append('=');
			} else
				stringbuilder.append(standardAlphabet[(b1 & 3) << 4]).append('=').append('=');
		}

		return stringbuilder.toString();
	}

	/**
	 * Same steps as encodeBase64Chunk.
	 */
	static String encodeBase64ChunkThird(byte[] bytes, int offset, int bytelen) {
		StringBuilder stringbuilder = new StringBuilder();
		for (int oupoff = offset; oupoff < offset + bytelen; oupoff += 3) {
			int b1 = bytes[oupoff] & 255;
			stringbuilder.append(standardAlphabet[b1 >>> 2]);
			if (oupoff < offset + bytelen - 1) {
				int b2 = bytes[1 + oupoff] & 255;
				stringbuilder.append(standardAlphabet[(b1 & 3) << 4 | b2 >>> 4]);
				if (oupoff < offset + bytelen - 2) {
					int b3 = bytes[oupoff + 2] & 255;
					stringbuilder.append(standardAlphabet[(b2 & 15) << 2 | b3 >>> 6]).append(standardAlphabet[b3 & 63]);
				} else
					stringbuilder.append(standardAlphabet[(b2 & 15) << 2]).append('=');
			} else
				stringbuilder.append(standardAlphabet[(b1 & 3) << 4]).append('=').append('=');
		}

		return stringbuilder.toString();
	}

	public static String encodeBase64Third(byte[] b) {
		return encodeBase64Chunk(b, 0, b.length);
	}

	/**
	 * Same steps as decodeBase64Into; only the second argument passed to LoaderContext.charToIndex
	 * differs.
	 */
	static int decodeBase64IntoOther(String string, byte[] bytes, int byteoff) {
		int actbyt = 0;
		int strlen = string.length();

		for (int i = 0; i < strlen; i += 4) {
			int v1 = LoaderContext.charToIndex(string.charAt(i), (byte) -54);
			int v2 = i + 1 < strlen ? LoaderContext.charToIndex(string.charAt(1 + i), (byte) 5) : -1;
			int v3 = i + 2 < strlen ? LoaderContext.charToIndex(string.charAt(2 + i), (byte) 20) : -1;
			int v4 = 3 + i < strlen ? LoaderContext.charToIndex(string.charAt(i + 3), (byte) -18) : -1;
			int b1 = v1 << 2 | v2 >>> 4;
			bytes[byteoff++] = (byte) b1;
			++actbyt;
			if (-1 == v3)
				break;

			int b2 = (v2 & 0xf) << 4 | v3 >>> 2;
			bytes[byteoff++] = (byte) b2;
			++actbyt;
			if (v4 == -1)
				break;

			int b3 = (v3 & 3) << 6 | v4;
			bytes[byteoff++] = (byte) b3;
			++actbyt;
		}

		return actbyt;
	}

	public static String encodeBase64Fourth(byte[] b) {
		return encodeBase64Chunk(b, 0, b.length);
	}

	/**
	 * Returns a new array sized for the decoded bytes; an empty string gives an empty array.
	 */
	public static byte[] decodeBase64(String string) {
		int strlen = string.length();
		if (strlen == 0)
			return new byte[0];

		// Rounds strlen up to a multiple of four, so a length of 6 becomes 8: two groups and at
		// most 6 bytes.
		int cmpstrlen = strlen + 3 & -4;
		// If the third symbol of the last group is missing or -1, the last group yields one byte,
		// so two are taken off. With strlen 6, the 6 < 6 test fails and the size drops from 6 to
		// 4.
		int byteslen = cmpstrlen / 4 * 3;
		// Shrink the output for missing or padded trailing symbols
		if (cmpstrlen - 2 < strlen
				&& LoaderContext.charToIndex(string.charAt(cmpstrlen - 2), (byte) -104) != -1) {
			// The third symbol is present, so at least two bytes remain, and one more is dropped
			// when the fourth symbol is absent or -1. With strlen 7 the fourth symbol is absent,
			// so 6 becomes 5.
			if (cmpstrlen - 1 >= strlen
					|| LoaderContext.charToIndex(string.charAt(cmpstrlen - 1), (byte) -26) == -1) {
				--byteslen;
			}
		} else
			byteslen -= 2;

		// Base64Decoder.decodeBase64 fills the array from offset 0.
		byte[] bytes = new byte[byteslen];
		Base64Decoder.decodeBase64(string, bytes, 0, (short) -13080);
		return bytes;
	}

	/**
	 * Same sizing and decoding as decodeBase64; only the extra arguments passed to the helpers
	 * differ.
	 */
	public static byte[] decodeBase64Alt(String string) {
		int strlen = string.length();
		if (strlen == 0)
			return new byte[0];

		int cmpstrlen = strlen + 3 & -4;
		int byteslen = cmpstrlen / 4 * 3;
		if (cmpstrlen - 2 < strlen
				&& LoaderContext.charToIndex(string.charAt(cmpstrlen - 2), (byte) 57) != -1) {
			if (cmpstrlen - 1 >= strlen
					|| LoaderContext.charToIndex(string.charAt(cmpstrlen - 1), (byte) 19) == -1) {
				--byteslen;
			}
		} else
			byteslen -= 2;

		byte[] bytes = new byte[byteslen];
		Base64Decoder.decodeBase64(string, bytes, 0, (short) -6786);
		return bytes;
	}

	/**
	 * Same sizing and decoding as decodeBase64; only the extra arguments passed to the helpers
	 * differ.
	 */
	public static byte[] decodeBase64Other(String string) {
		int strlen = string.length();
		if (strlen == 0)
			return new byte[0];

		int cmpstrlen = strlen + 3 & -4;
		int byteslen = cmpstrlen / 4 * 3;
		if (cmpstrlen - 2 < strlen
				&& LoaderContext.charToIndex(string.charAt(cmpstrlen - 2), (byte) 91) != -1) {
			if (cmpstrlen - 1 >= strlen
					|| LoaderContext.charToIndex(string.charAt(cmpstrlen - 1), (byte) 24) == -1) {
				--byteslen;
			}
		} else
			byteslen -= 2;

		byte[] bytes = new byte[byteslen];
		Base64Decoder.decodeBase64(string, bytes, 0, (short) -9016);
		return bytes;
	}

	/**
	 * Reads one player's update from the bit stream and applies it to client.players[idx]. A 2-bit
	 * type selects removal, a one-tile step, a two-tile step or a jump. Tiles are relative to the
	 * scene base from client.sceneManager, with pathX[0] and pathY[0] as the current tile.
	 */
	static void applyPlayerMovement(PacketBuffer buf, int idx, int remd) {
		Location location = client.sceneManager.getBase((byte) 23);
		// When this bit is set, idx is also stored in PlayerSync.pendingIndices at a slot derived
		// from the updated PlayerSync.pendingCount.
		boolean big = buf.readBits(1, 998384205) == 1;
		if (big)
			PlayerSync.pendingIndices[(PlayerSync.pendingCount -= 1526584725) * -1577962941 - 1] = idx;

		// Update type: 0 leaves view, 1 one-tile step, 2 two-tile step, otherwise a jump
		int remt = buf.readBits(2, -870920387);
		Player pla = client.players[idx];
		if (remt == 0) {
			// A flagged removal does nothing more, and the player stays in client.players.
			if (big)
				return;

			// Removing the local player this way is treated as an error.
			if (client.localPlayerIndex * -2053930673 == idx)
				throw new RuntimeException();

			// The state is saved into a new SessionState while pla can still be read, because the
			// slot is cleared afterwards.
			SessionState ms = PlayerSync.sessionStates[idx] = new SessionState();
			ColorFilterMatcher.getScriptModes((byte) -56);
			// Packs the level at bit 28, the absolute X shifted right by 6 at bit 14, and the
			// absolute Y shifted right by 6 in the low bits, then scales the result by a constant.
			ms.barHeight = 1439340941
					* ((pla.level << 28)
							+ (location.tileX * 1532636785 + pla.pathX[0] >> 6 << 14)
							+ (location.tileY * -438699449 + pla.pathY[0] >> 6));
			if (pla.pendingRenderAnim * 686737213 != -1)
				ms.barX = pla.pendingRenderAnim * 1015919645;
			else
				ms.barX = 1775791713 * pla.turnScrollerA
						.getWrappedPosition(-1556587725);

			ms.barY = 752899083 * pla.controlFlags;
			ms.flagX = pla.primaryFlag;
			ms.flagY = pla.displayFlag;
			if (1966253269 * pla.cachedResourceCount > 0)
				ReflectionBridge.releaseCachedResource(pla, 2123513872);

			// Clearing must follow the saves above. An extra bit then says whether
			// LocEntity.decodeEntity reads more data for this index.
			client.players[idx] = null;
			if (buf.readBits(1, 1728580578) != 0)
				LocEntity.decodeEntity(buf, idx, -850911217);

			return;
		}

		if (1 == remt) {
			int dir = buf.readBits(3, -1531991733);
			int rot = buf.readBits(1, -4361242);
			// w and e keep the tile from before any move, so the step below starts from this tile
			// even when the optional move runs.
			int w = pla.pathX[0];
			int e = pla.pathY[0];
			if (rot == 1) {
				// Optional move to a neighbouring tile: 0 adds one to Y, 1 subtracts one from X, 2
				// adds one to X and 3 subtracts one from Y.
				int op = buf.readBits(2, -273431836);
				switch (op) {
				case 0:
					pla.moveTo(w, e + 1, PlayerSync.facingDirs[idx], -619740884);
					break;
				case 1:
					pla.moveTo(w - 1, e, PlayerSync.facingDirs[idx], 832538378);
					break;
				case 2:
					pla.moveTo(1 + w, e, PlayerSync.facingDirs[idx], 2031286148);
					break;
				case 3:
					pla.moveTo(w, e - 1, PlayerSync.facingDirs[idx], -193364905);
				}
			}

			// The eight directions walk the 3x3 ring row by row, skipping the centre: 0 is
			// (-1,-1), 3 is (-1,0), 4 is (+1,0) and 7 is (+1,+1).
			if (0 == dir) {
				w--;
				e--;
			} else if (dir == 1)
				e--;
			else if (2 == dir) {
				w++;
				e--;
			} else if (3 == dir)
				w--;
			else if (dir == 4)
				w++;
			else if (5 == dir) {
				w--;
				e++;
			} else if (6 == dir)
				e++;
			else if (dir == 7) {
				w++;
				e++;
			}

			pla.moveTo(w, e, PlayerSync.facingDirs[idx], -1990107691);
			return;
		}

		if (remt == 2) {
			int dir = buf.readBits(4, -1583595317);
			int w = pla.pathX[0];
			int e = pla.pathY[0];
			// The sixteen values walk the 5x5 border row by row. Values 0-4 are the row at Y-2, 5
			// and 6 the ends at Y-1, 7 and 8 the ends at Y, 9 and 10 the ends at Y+1, and 11-15
			// the row at Y+2; for example, dir 5 gives (-2,-1).
			if (dir == 0) {
				w -= 2;
				e -= 2;
			} else if (1 == dir) {
				w--;
				e -= 2;
			} else if (dir == 2)
				e -= 2;
			else if (dir == 3) {
				w++;
				e -= 2;
			} else if (4 == dir) {
				w += 2;
				e -= 2;
			} else if (5 == dir) {
				w -= 2;
				e--;
			} else if (6 == dir) {
				w += 2;
				e--;
			} else if (dir == 7)
				w -= 2;
			else if (8 == dir)
				w += 2;
			else if (dir == 9) {
				w -= 2;
				e++;
			} else if (10 == dir) {
				w += 2;
				e++;
			} else if (11 == dir) {
				w -= 2;
				e += 2;
			} else if (12 == dir) {
				w--;
				e += 2;
			} else if (13 == dir)
				e += 2;
			else if (dir == 14) {
				w++;
				e += 2;
			} else if (15 == dir) {
				w += 2;
				e += 2;
			}

			pla.moveTo(w, e, PlayerSync.facingDirs[idx], 552351857);
			return;
		}

		// Any other type is a jump, and a 0 bit selects the short form.
		boolean shr = buf.readBits(1, -183990123) == 0;
		if (shr) {
			// Short jump: signed 5-bit deltas relative to the current tile
			int packed = buf.readBits(15, 1414024965);
			// From the top, the fields are a 3-bit move kind, a 2-bit level offset, and X and Y
			// deltas of 5 bits each.
			int level = packed >> 12 & 7;
			int orn = (byte) (packed >> 10) & 3;
			int deltaTileX = packed >> 5 & 31;
			// Values above 15 wrap to negatives, so 30 becomes -2 and the reach is -16 to 15.
			if (deltaTileX > 15)
				deltaTileX -= 32;

			int deltaTileY = packed & 31;
			if (deltaTileY > 15)
				deltaTileY -= 32;

			int w = pla.pathX[0] + deltaTileX;
			int e = deltaTileY + pla.pathY[0];
			// A kind that matches the LevelType.teleport id places the player directly. Any other
			// kind stores kind minus one in PlayerSync.facingDirs[idx] and moves normally.
			if (level == 1986428263 * LevelType.teleport.id)
				pla.teleport(w, e, -1445736885);
			else {
				PlayerSync.facingDirs[idx] = (byte) (level - 1);
				pla.moveTo(w, e, PlayerSync.facingDirs[idx], 312453233);
			}

			// Adds the offset to the level modulo 4, so level 3 plus 2 gives 1; renderPlane starts
			// equal to the new level.
			pla.level = pla.renderPlane = (byte) (orn + pla.level & 3);
			// A bridge tile draws the player one plane higher without changing its level.
			if (client.sceneManager.getTileFlags(-1096633426).isLayerOneBridge(w, e, -1905678432))
				pla.renderPlane++;

			// Keeps CameraPitch2.localPlane in step with the local player's level.
			if (idx == client.localPlayerIndex * -2053930673
					&& pla.level != CameraPitch2.localPlane * -1780865921)
				CameraPitch2.localPlane = -1210999937 * pla.level;

			return;
		}

		// Long jump: 14-bit coordinates wrapped around the region base
		int tgt = buf.readBits(3, -1803166416);
		int packed = buf.readBits(30, -996703624);
		// Bits 28-29 hold the level offset, bits 14-27 the X delta and bits 0-13 the Y delta.
		int orn = packed >> 28 & 3;
		int tx = packed >> 14 & 16383;
		int ty = packed & 16383;
		// Adds tx to the absolute X modulo 16384, then removes the base again. With base 3200,
		// pathX 10 and tx 16380, 19590 & 16383 is 3206, so the new local X is 6, a move of -4.
		int w = (location.tileX * 1532636785 + pla.pathX[0] + tx & 16383) - location.tileX * 1532636785;
		int e = (pla.pathY[0] + location.tileY * -438699449 + ty & 16383) - location.tileY * -438699449;
		if (LevelType.teleport.id * 1986428263 == tgt) {
			pla.teleport(w, e, -1445736885);
		} else {
			PlayerSync.facingDirs[idx] = (byte) (tgt - 1);
			pla.moveTo(w, e, PlayerSync.facingDirs[idx], -1415770445);
		}

		pla.level = pla.renderPlane = (byte) (pla.level + orn & 3);
		if (client.sceneManager.getTileFlags(-1455249438).isLayerOneBridge(w, e, -2056921521))
			pla.renderPlane++;

		// Unlike the short jump, the local plane is set without comparing first.
		if (-2053930673 * client.localPlayerIndex == idx) {
			CameraPitch2.localPlane = pla.level * -1210999937;
		}
	}

	/**
	 * Makes entity the one stored under id in client.openInterfaces and returns it. Any previous
	 * entry is removed first, with a flag saying whether the two entries have different baseX
	 * values.
	 */
	public static final OptionTarget replaceCachedEntity(int id, OptionTarget entity, int[] scrpos,
			boolean keep, byte b) {
		OptionTarget previousEntity = (OptionTarget) client.openInterfaces.get(id);
		if (null != previousEntity)
			DisplayMode.removeEntity(previousEntity, previousEntity.baseX * 7549287 != 7549287 * entity.baseX,
					keep, (byte) 21);

		client.openInterfaces.put(entity, id);
		LocEntity.loadTypeIfAbsent(entity.baseX * 7549287, scrpos, 1609498650);
		ComponentRef item = ComponentRef.getComponentById(id);
		if (null != item)
			LoaderUtils.markComponentFlag(item, -1757062910);

		// A pending component is flagged and then cleared, so it is handled once.
		if (client.pendingComponent != null) {
			LoaderUtils.markComponentFlag(client.pendingComponent, -1379835814);
			client.pendingComponent = null;
		}

		SceneInteractionUtil.processPendingEntries((byte) 32);
		if (null != item)
			LoopSlotAction.playLoop(ComponentRef.panels[-1206620715 * item.id >>> 16], item, !keep, -334928691);

		// Only when keep is false is the transform applied and the root interface, if its value is
		// not -1, reopened.
		if (!keep)
			MapLocCache.applyTransform(7549287 * entity.baseX, scrpos, (byte) -45);

		if (!keep && -1 != client.rootInterface * -659987771)
			InterfaceOpener.open(-659987771 * client.rootInterface, 1, 1866877553);

		return entity;
	}

	/**
	 * Takes the top int off ctx.intStack for ModelSettings.applyRenderFlags on ctx.activeEntity.
	 * It then pushes client.screenCoords entries 0, 1 and 2, each cut to int, so the stack grows
	 * by two.
	 */
	static final void pushCameraCoordinates(ScriptContext ctx, byte b) {
		ModelSettings.applyRenderFlags(ctx.activeEntity,
				ctx.intStack[(ctx.intStackSize -= 1577301031) * 2028895127], true, (byte) -1);
		ctx.intStack[(ctx.intStackSize += 1577301031) * 2028895127 - 1] = (int) client.screenCoords[0];
		ctx.intStack[(ctx.intStackSize += 1577301031) * 2028895127 - 1] = (int) client.screenCoords[1];
		ctx.intStack[(ctx.intStackSize += 1577301031) * 2028895127 - 1] = (int) client.screenCoords[2];
	}

	/**
	 * An existing WrappedException is reused with msg appended to detail after a space, so nested
	 * wraps build one message. Any other throwable gets a new WrappedException around it.
	 */
	public static WrappedException wrapException(Throwable origexcp, String msg) {
		WrappedException prpexcp;
		if (origexcp instanceof WrappedException) {
			prpexcp = (WrappedException) origexcp;
			prpexcp.detail = prpexcp.detail + ' ' + msg;
		} else
			prpexcp = new WrappedException(origexcp, msg);

		return prpexcp;
	}

}
