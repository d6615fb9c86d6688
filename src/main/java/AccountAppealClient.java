/*
 * Sends account appeal requests to a login web service and reads the replies. readServerLong and
 * readServerValue POST a plain request and return the first long of the reply. submitAppeal and
 * submitAppealRetry build a payload from two RSA-encrypted blocks and an XTEA-encrypted message,
 * Base64 and URL encode it, POST it, and map the reply to a status code. The XTEA key combines two
 * random words with the session value, and the same key later decrypts the reply. The remaining
 * static methods are script handlers that work on a ScriptContext's int stack, plus a count over
 * an archive store.
 */
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.math.BigInteger;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;
import java.util.Random;

public class AccountAppealClient {

	/**
	 * Status codes for the submit methods, which return the literal values 2 to 7 directly. 2
	 * means a valid URL was stored, and 5 covers every other failure.
	 */
	static final int resultSuccess = 2;
	static final int resultReload = 3;
	static final int resultOffline = 4;
	static final int resultWrong = 7;
	static final String loginPath = "m=accountappeal/login.ws";
	static final String servicesName = "services";
	static final String destinationHost = "passwordchoice.ws";
	static final int resultSocialNetwork = 6;
	public static final int resultFailed = 5;
	/**
	 * Largest reply accepted. A reply that fills all 1000 bytes is treated as failure, giving 0
	 * from the read methods or 5 from the submit methods.
	 */
	static final int bufferSize = 1000;
	static BigInteger rsaModulus;
	static int pendingCount;
	static {
		// RSA key material for the two header blocks. rsaExponent is declared further down but
		// assigned here, which Java allows inside a static initializer.
		rsaModulus = new BigInteger("80782894952180643741752986186714059433953886149239752893425047584684715842049");
		rsaExponent = new BigInteger("7237300117305667488707183861728052766358166655052137727439795191253340127955075499635575104901523446809299097934591732635674173519120047404024393881551683");
		pendingCount = 0;
	}
	static BigInteger rsaExponent;
	static final int resultSuccessAlt = 2;

	/**
	 * POSTs data1=req to the login path and collects the reply into a 1000-byte buffer until end
	 * of stream, then reads a long from its start. Returns 0 when the reply fills the buffer or on
	 * any exception, so a failure cannot be told apart from a reply whose value is zero.
	 */
	public static long readServerLong() {
		try {
			URL url = new URL(OpenWindowHandler.getServiceUrl(servicesName, false, (byte) 78) + loginPath);
			URLConnection connection = url.openConnection();
			connection.setRequestProperty("connection", "close");
			connection.setDoInput(true);
			connection.setDoOutput(true);
			// Only the connect step has a 5 second limit; no read timeout is set here.
			connection.setConnectTimeout(5000);
			OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
			writer.write("data1=req");
			writer.flush();
			InputStream input = connection.getInputStream();
			PacketBuffer buffer = new PacketBuffer(new byte[bufferSize]);
			while (true) {
				// Each read appends after the bytes already received and asks only for the room
				// left in the buffer.
				int bytesRead = input.read(buffer.data, buffer.position * -1961774223, bufferSize - buffer.position * -1961774223);
				if (bytesRead == -1) {
					// Rewinding to 0 makes readLong parse the first bytes of the reply.
					buffer.position = 0;
					return buffer.readLong(-632719445);
				}
				buffer.position += -384389743 * bytesRead;
				// A reply of 1000 bytes or more is rejected rather than truncated.
				if (buffer.position * -1961774223 >= bufferSize) {
					return 0L;
				}
			}
		} catch (Exception e) {
			return 0L;
		}
	}

	/**
	 * Builds the encrypted appeal and POSTs it with dest=passwordchoice.ws. Returns 4, 7, 3 or 6
	 * for the matching plain-text reply prefixes, and 2 when the decrypted reply is a valid URL
	 * that gets stored. Otherwise it returns 5, including for oversized replies and any Throwable.
	 */
	public static final int submitAppeal(long session, String message) {
		Random random = new SecureRandom();
		PacketBuffer buf1 = new PacketBuffer(128);
		PacketBuffer buf2 = new PacketBuffer(128);
		// Key words 0 and 1 are random, while words 2 and 3 are the high and low halves of
		// session. For example, session 0x0000000500000009 gives 5 and 9.
		int[] xteaKey = new int[4];
		xteaKey[0] = random.nextInt();
		xteaKey[1] = random.nextInt();
		xteaKey[2] = (int) (session >> 32);
		xteaKey[3] = (int) session;
		// buf1 holds a byte 10, four random ints, the two random key words, the session, a zero
		// long and four more random ints, and the whole block is then RSA-encrypted.
		buf1.writeByte(10, 1302373931);
		for (int i = 0; i < 4; i++) {
			buf1.writeInt(random.nextInt(), (byte) 85);
		}
		buf1.writeInt(xteaKey[0], (byte) 74);
		buf1.writeInt(xteaKey[1], (byte) 85);
		buf1.writeLong(session);
		buf1.writeLong(0L);
		for (int i = 0; i < 4; i++) {
			buf1.writeInt(random.nextInt(), (byte) 20);
		}
		buf1.rsaEncrypt(rsaExponent, rsaModulus, (short) 8554);
		// buf2 also starts with 10 followed by random ints and longs. ClientConfig.prepareBlock
		// receives buf2 between the second and third random long, before RSA encryption.
		buf2.writeByte(10, 1302373931);
		for (int i = 0; i < 3; i++) {
			buf2.writeInt(random.nextInt(), (byte) 28);
		}
		buf2.writeLong(random.nextLong());
		buf2.writeLong(random.nextLong());
		ClientConfig.prepareBlock(buf2, -947414581);
		buf2.writeLong(random.nextLong());
		buf2.rsaEncrypt(rsaExponent, rsaModulus, (short) -9611);
		// XTEA works on 8-byte blocks, so the message buffer is padded to a multiple of 8
		int capacity = ScriptOpcodes4.stringLengthPlusOne(message, (byte) -126);
		// For example, a length of 13 gives 13 % 8 = 5, so 3 is added for a capacity of 16. An
		// exact multiple such as 16 stays unchanged.
		if (capacity % 8 != 0) {
			capacity += 8 - capacity % 8;
		}
		PacketBuffer buf3 = new PacketBuffer(capacity);
		buf3.writeString(message, -1282205601);
		// Setting position to the full padded capacity makes encryptXtea cover the unused bytes
		// after the string as well.
		buf3.position = capacity * -384389743;
		buf3.encryptXtea(xteaKey, -1229383276);
		// The extra 5 bytes hold the headers: a leading byte 2, one length byte for each RSA block
		// and a two-byte length for the message block.
		PacketBuffer outBuf = new PacketBuffer(5 + buf1.position * -1961774223 + buf2.position * -1961774223 + buf3.position * -1961774223);
		outBuf.writeByte(2, 1302373931);
		outBuf.writeByte(buf1.position * -1961774223, 1302373931);
		outBuf.writeBytes(buf1.data, 0, -1961774223 * buf1.position, 1452312306);
		outBuf.writeByte(-1961774223 * buf2.position, 1302373931);
		outBuf.writeBytes(buf2.data, 0, buf2.position * -1961774223, 1568335230);
		outBuf.writeShort(buf3.position * -1961774223, 160785505);
		outBuf.writeBytes(buf3.data, 0, -1961774223 * buf3.position, 1793265554);
		// The whole data array is encoded, which matches the bytes written because outBuf was
		// sized to exactly the headers plus the three blocks.
		String encodedData = Base64.encodeBase64(outBuf.data);
		try {
			URL target = new URL(OpenWindowHandler.getServiceUrl(servicesName, false, (byte) 28) + loginPath);
			URLConnection conn = target.openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setConnectTimeout(5000);
			OutputStreamWriter writer = new OutputStreamWriter(conn.getOutputStream());
			// Both the encoded payload and the destination name are URL-encoded into the form
			// body.
			writer.write("data2=" + ScreenLayout.urlEncode(encodedData, 632627067) + "&dest=" + ScreenLayout.urlEncode(destinationHost, 632627067));
			writer.flush();
			InputStream responseStream = conn.getInputStream();
			PacketBuffer respBuf = new PacketBuffer(new byte[bufferSize]);
			while (true) {
				int bytesRead = responseStream.read(respBuf.data, respBuf.position * -1961774223, bufferSize - respBuf.position * -1961774223);
				if (-1 == bytesRead) {
					writer.close();
					responseStream.close();
					// The full 1000-byte array is read as text so the plain-text status prefixes
					// can be matched before any decryption.
					String responseStr = new String(respBuf.data);
					if (responseStr.startsWith("OFFLINE")) return 4;
					if (responseStr.startsWith("WRONG")) return 7;
					if (responseStr.startsWith("RELOAD")) return 3;
					if (responseStr.startsWith("Not permitted for social network accounts.")) return 6;
					// Any other reply is treated as XTEA data under the same key whose random
					// words were sent inside buf1.
					respBuf.decryptXtea(xteaKey, 426069009);
					// strip trailing zero padding left by the block cipher
					while (-1961774223 * respBuf.position > 0 && 0 == respBuf.data[-1961774223 * respBuf.position - 1]) {
						respBuf.position -= -384389743;
					}
					String resultUrl = new String(respBuf.data, 0, respBuf.position * -1961774223);
					// A reply counts as success only if it parses as a URL; it is then passed to
					// ModeChecker.storeSession before 2 is returned.
					if (ManifestDecoder.isValidUrl(resultUrl, 1675066463)) {
						ModeChecker.storeSession(resultUrl, true, client.secure, (byte) -15);
						return 2;
					}
					return 5;
				}
				respBuf.position += -384389743 * bytesRead;
				if (-1961774223 * respBuf.position >= bufferSize) {
					return 5;
				}
			}
		} catch (Throwable e) {
			// Every Throwable, including errors, is printed and reported as 5.
			e.printStackTrace();
			return 5;
		}
	}

	/**
	 * Performs the same data1=req exchange as readServerLong, with the same 0 result for an
	 * overfull reply or an exception.
	 */
	public static long readServerValue() {
		try {
			URL url = new URL(OpenWindowHandler.getServiceUrl(servicesName, false, (byte) -12) + loginPath);
			URLConnection connection = url.openConnection();
			connection.setRequestProperty("connection", "close");
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setConnectTimeout(5000);
			OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
			writer.write("data1=req");
			writer.flush();
			InputStream input = connection.getInputStream();
			PacketBuffer buffer = new PacketBuffer(new byte[bufferSize]);
			while (true) {
				int total = input.read(buffer.data, buffer.position * -1961774223, bufferSize - buffer.position * -1961774223);
				if (total == -1) {
					buffer.position = 0;
					return buffer.readLong(-632719445);
				}
				buffer.position += -384389743 * total;
				if (buffer.position * -1961774223 >= bufferSize) {
					return 0L;
				}
			}
		} catch (Exception e) {
			return 0L;
		}
	}

	/**
	 * Builds and sends the same request as submitAppeal and maps replies to the same codes. It
	 * differs only in the extra argument values passed to helpers.
	 */
	public static final int submitAppealRetry(long session, String message) {
		Random random = new SecureRandom();
		PacketBuffer buf1 = new PacketBuffer(128);
		PacketBuffer buf2 = new PacketBuffer(128);
		int[] xteaKey = new int[4];
		xteaKey[0] = random.nextInt();
		xteaKey[1] = random.nextInt();
		xteaKey[2] = (int) (session >> 32);
		xteaKey[3] = (int) session;
		buf1.writeByte(10, 1302373931);
		for (int i = 0; i < 4; i++) {
			buf1.writeInt(random.nextInt(), (byte) 54);
		}
		buf1.writeInt(xteaKey[0], (byte) 25);
		buf1.writeInt(xteaKey[1], (byte) 87);
		buf1.writeLong(session);
		buf1.writeLong(0L);
		for (int i = 0; i < 4; i++) {
			buf1.writeInt(random.nextInt(), (byte) 84);
		}
		buf1.rsaEncrypt(rsaExponent, rsaModulus, (short) -468);
		buf2.writeByte(10, 1302373931);
		for (int i = 0; i < 3; i++) {
			buf2.writeInt(random.nextInt(), (byte) 3);
		}
		buf2.writeLong(random.nextLong());
		buf2.writeLong(random.nextLong());
		ClientConfig.prepareBlock(buf2, -947414581);
		buf2.writeLong(random.nextLong());
		buf2.rsaEncrypt(rsaExponent, rsaModulus, (short) -22720);
		// XTEA works on 8-byte blocks, so the message buffer is padded to a multiple of 8
		int messageLength = ScriptOpcodes4.stringLengthPlusOne(message, (byte) -99);
		if (messageLength % 8 != 0) {
			messageLength += 8 - messageLength % 8;
		}
		PacketBuffer msgBuf = new PacketBuffer(messageLength);
		msgBuf.writeString(message, -1640947473);
		msgBuf.position = messageLength * -384389743;
		msgBuf.encryptXtea(xteaKey, -1761778754);
		PacketBuffer finalBuf = new PacketBuffer(5 + buf1.position * -1961774223 + buf2.position * -1961774223 + msgBuf.position * -1961774223);
		finalBuf.writeByte(2, 1302373931);
		finalBuf.writeByte(buf1.position * -1961774223, 1302373931);
		finalBuf.writeBytes(buf1.data, 0, -1961774223 * buf1.position, 535860113);
		finalBuf.writeByte(-1961774223 * buf2.position, 1302373931);
		finalBuf.writeBytes(buf2.data, 0, buf2.position * -1961774223, 1837127460);
		finalBuf.writeShort(msgBuf.position * -1961774223, 1062243266);
		finalBuf.writeBytes(msgBuf.data, 0, -1961774223 * msgBuf.position, 814965018);
		String encoded = Base64.encodeBase64(finalBuf.data);
		try {
			URL url = new URL(OpenWindowHandler.getServiceUrl(servicesName, false, (byte) 4) + loginPath);
			URLConnection conn = url.openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setConnectTimeout(5000);
			OutputStreamWriter writer = new OutputStreamWriter(conn.getOutputStream());
			writer.write("data2=" + ScreenLayout.urlEncode(encoded, 632627067) + "&dest=" + ScreenLayout.urlEncode(destinationHost, 632627067));
			writer.flush();
			InputStream responseStream = conn.getInputStream();
			PacketBuffer respBuf = new PacketBuffer(new byte[bufferSize]);
			while (true) {
				int read = responseStream.read(respBuf.data, respBuf.position * -1961774223, bufferSize - respBuf.position * -1961774223);
				if (-1 == read) {
					writer.close();
					responseStream.close();
					String response = new String(respBuf.data);
					if (response.startsWith("OFFLINE")) return 4;
					if (response.startsWith("WRONG")) return 7;
					if (response.startsWith("RELOAD")) return 3;
					if (response.startsWith("Not permitted for social network accounts.")) return 6;
					respBuf.decryptXtea(xteaKey, -1995729566);
					// strip trailing zero padding left by the block cipher
					while (-1961774223 * respBuf.position > 0 && 0 == respBuf.data[-1961774223 * respBuf.position - 1]) {
						respBuf.position -= -384389743;
					}
					String resultUrl = new String(respBuf.data, 0, respBuf.position * -1961774223);
					if (ManifestDecoder.isValidUrl(resultUrl, 1393231180)) {
						ModeChecker.storeSession(resultUrl, true, client.secure, (byte) -1);
						return 2;
					}
					return 5;
				}
				respBuf.position += -384389743 * read;
				if (-1961774223 * respBuf.position >= bufferSize) {
					return 5;
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
			return 5;
		}
	}

	/**
	 * Returns true for any non-null string that the URL constructor accepts. Null, and text that
	 * throws MalformedURLException (for example an unknown protocol), give false.
	 */
	static boolean isValidUrl(String url) {
		if (null == url) {
			return false;
		} else {
			try {
				new URL(url);
				return true;
			} catch (MalformedURLException e) {
				return false;
			}
		}
	}

	/**
	 * Applies the same null check and URL-constructor check as isValidUrl.
	 */
	static boolean isWellFormedUrl(String url) {
		if (null == url) {
			return false;
		} else {
			try {
				new URL(url);
				return true;
			} catch (MalformedURLException e) {
				return false;
			}
		}
	}

	/**
	 * Every construction throws, so the class can only be used through its static members.
	 */
	AccountAppealClient() throws Throwable {
		throw new Error();
	}

	/**
	 * Counts how many of twelve archive groups the store reports as loaded, giving a result from 0
	 * to 12. Each group id is a static field multiplied by its own factor.
	 */
	public static int countSetFlags(ArchiveStore store, byte dummy) {
		int count = 0;
		if (store.isGroupLoaded(CacheHolderC.headiconsPkConfig * -336773991, (byte) 108)) count++;
		if (store.isGroupLoaded(-117860973 * NewsFetcher.fetchCountA, (byte) 42)) count++;
		if (store.isGroupLoaded(ToggleAction.lastSongId * 65676813, (byte) 85)) count++;
		if (store.isGroupLoaded(StyledProgressBar.activeSprites * -223886147, (byte) 59)) count++;
		if (store.isGroupLoaded(408080371 * CacheHolderC.mapflagConfig, (byte) 107)) count++;
		if (store.isGroupLoaded(-1285557947 * CacheHolderC.crossConfig, (byte) 11)) count++;
		if (store.isGroupLoaded(-1777571891 * MapDots.spanCounter, (byte) 70)) count++;
		if (store.isGroupLoaded(NameIcons.cachedIndexA * 1443603699, (byte) 83)) count++;
		if (store.isGroupLoaded(814795505 * ConfigBits.floorShadowsId, (byte) 30)) count++;
		if (store.isGroupLoaded(1390994005 * Panel.defaultId, (byte) 1)) count++;
		if (store.isGroupLoaded(CacheHolderC.otherlevelConfig * -2095372127, (byte) 4)) count++;
		if (store.isGroupLoaded(-1930624091 * CacheHolderC.mapedgeConfig, (byte) 78)) count++;
		return count;
	}

	/**
	 * Pops two ints, with the top one used as the second argument. It passes them, along with the
	 * component's text, width and line height, to loadSpriteFrames on the font metrics fetched for
	 * the component, then pushes the result.
	 */
	static final void executeLookupOp(ComponentRef ref, ScriptContext ctx, byte dummy) {
		SpriteLoadRequest spriteRequest = ref.fetchFontMetrics(SpriteSourceHolder.spriteSource, RenderContext.renderer, (short) 1041);
		int p2 = ctx.intStack[(ctx.intStackSize -= 1577301031) * 2028895127];
		int p1 = ctx.intStack[(ctx.intStackSize -= 1577301031) * 2028895127];
		int result = spriteRequest.loadSpriteFrames(ref.text, ref.width * 566760625, ref.lineHeight * -1644016869, p1, p2, TextLookupProvider.sprites, 259633404);
		ctx.intStack[(ctx.intStackSize += 1577301031) * 2028895127 - 1] = result;
	}

	/**
	 * Pops a value and then a one-based index. The component must have model type 6, otherwise it
	 * throws.
	 */
	static final void storeArrayValue(ComponentRef ref, ScriptContext ctx, short dummy) {
		int value = ctx.intStack[(ctx.intStackSize -= 1577301031) * 2028895127];
		// The index on the stack is one-based, so 1 selects slot 0 of the override values.
		int index = ctx.intStack[(ctx.intStackSize -= 1577301031) * 2028895127] - 1;
		if (-1812766933 * ref.modelType != 6) throw new RuntimeException("");
		ObjectDefinition7 definition = PlaybackStatus.objectLoader.getDefinition(ref.modelId * -1496457985, -71513830);
		// Overrides are created once from the model definition and reused on later calls.
		if (ref.modelOverrides == null) ref.modelOverrides = new ModelCopy(definition, true);
		// The key is refreshed on every call, even when the index check below then throws.
		ref.modelOverrides.key = Clock2.packLastIndex(-1860178765) * -5388388126814432033L;
		// An index outside the definition's model ids throws, with the index in the message.
		if (index >= 0 && index < definition.modelIds.length) {
			ref.modelOverrides.values[index] = value;
			// The component is marked through LoaderUtils.markComponentFlag only after a
			// successful write.
			LoaderUtils.markComponentFlag(ref, -1934935355);
		} else throw new RuntimeException("" + index);
	}

	/**
	 * Reads the two entries just removed from the stack: the font key, then the character, and
	 * pushes the character's width in that font (its metrics, FontManager.getMetrics).
	 */
	static final void getCharAt(ScriptContext ctx, byte dummy) {
		ctx.intStackSize -= -1140365234;
		int fontKey = ctx.intStack[2028895127 * ctx.intStackSize];
		int ch = ctx.intStack[1 + 2028895127 * ctx.intStackSize];
		// A character of -1 pushes -1 without fetching any font metrics.
		if (ch == -1) ctx.intStack[(ctx.intStackSize += 1577301031) * 2028895127 - 1] = -1;
		else ctx.intStack[(ctx.intStackSize += 1577301031) * 2028895127 - 1] = SpriteSourceHolder.spriteSource.getMetrics(RenderContext.renderer, fontKey, 644331312).charWidth((char) ch, 904567118);
	}

	/**
	 * Takes two entries off the stack. The first is passed as a value and the second as a flag
	 * that is true only when it equals 1. A failed check throws, and nothing is pushed.
	 */
	static final void assertCondition(ScriptContext ctx, int dummy) {
		ctx.intStackSize -= -1140365234;
		if (!GameConstants.checkCondition(ctx.intStack[2028895127 * ctx.intStackSize], ctx.intStack[1 + ctx.intStackSize * 2028895127] == 1, (byte) -5)) throw new RuntimeException();
	}
}
