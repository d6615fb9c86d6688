/*
 * Holds static helpers for two jobs: building render settings sized to a canvas, and an
 * account-appeal login that posts an encrypted request over HTTP and maps the reply to a status
 * code. The login builds two RSA-encrypted blocks, the first carrying two random XTEA key words
 * and the date, so the whole XTEA key can be rebuilt from it. It adds an XTEA-encrypted copy of
 * the message, joins the three parts with length prefixes, Base64-encodes them and posts the
 * result as a form field. The reply is either a plain keyword or an XTEA-encrypted URL that is
 * opened on success.
 */
import java.awt.Canvas;
import java.awt.Dimension;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;
import java.util.Random;

public class LoginUtils {
	public static final int CONSTANT_2 = 2;

	public static final int CONSTANT_NEG_3 = -3;

	public static final int CONSTANT_NEG_4 = -4;

	public static final int CONSTANT_NEG_5 = -5;

	public static final int CONSTANT_1 = 1;

	public static final int CONSTANT_53 = 53;

	public static final int CONSTANT_21 = 21;

	public static final int CONSTANT_45 = 45;

	public static final int CONSTANT_7 = 7;

	public static final int CONSTANT_9 = 9;

	public static final int CONSTANT_15 = 15;

	public static final int CONSTANT_6 = 6;

	public static final int CONSTANT_23 = 23;

	public static final int CONSTANT_29 = 29;

	public static final int CONSTANT_48 = 48;

	public static final int CONSTANT_42 = 42;

	public static final int CONSTANT_35 = 35;

	public static final int CONSTANT_3 = 3;

	public static final int CONSTANT_49 = 49;

	public static final int CONSTANT_52 = 52;

	public static final int CONSTANT_NEG_2 = -2;

	/**
	 * Always throws, so no instance can be created and the class is used only through its static
	 * members.
	 */
	LoginUtils() throws Throwable {
		throw new Error();
	}

	/**
	 * Passes the canvas's current width and height on to RenderSettings.createDeviceByType, and
	 * ignores the unused parameter.
	 */
	public static RenderSettings createGameClient(int type, Canvas canvas,
			ClientScriptHelper helper, RendererHost traverser,
			ArchiveStore archiveStore, int frameMapId, int unused) {
		int width = 0;
		int height = 0;
		// A null canvas is allowed and yields a size of 0 by 0.
		if (null != canvas) {
			Dimension size = canvas.getSize();
			width = size.width;
			height = size.height;
		}
		return RenderSettings.createDeviceByType(type, canvas, helper,
				traverser, archiveStore, frameMapId, width, height, (byte) -83);
	}

	/** The account-appeal login under the name the script ops call it by. */
	public static final int submitLoginAppeal(long date, String message, int dummy) {
		return sendAccountAppealLogin(date, message, dummy);
	}

	/**
	 * Returns 2 when a valid URL came back and was opened, 3 for RELOAD, 4 for OFFLINE, 6 for the
	 * social-network refusal, 7 for WRONG, and 5 for an overfull reply, an invalid URL or any
	 * thrown error.
	 */
	public static final int sendAccountAppealLogin(long date, String message,
			int dummy) {
		Random random = new SecureRandom();
		PacketBuffer loginPacket = new PacketBuffer(128);
		PacketBuffer rsaPacket = new PacketBuffer(128);
		int[] xteaKey = new int[4];
		xteaKey[0] = random.nextInt();
		xteaKey[1] = random.nextInt();
		// The upper and lower halves of date fill the last two key words; for example, date
		// 0x0000000100000002 gives key[2] = 1 and key[3] = 2.
		xteaKey[2] = (int) (date >> 32);
		xteaKey[3] = (int) date;
		loginPacket.writeByte(10, 1302373931);
		for (int i = 0; i < 4; i++) {
			loginPacket.writeInt(random.nextInt(), (byte) 50);
		}
		// Only these two random words of the key are sent, placed right before the date, so the
		// date supplies the rest.
		loginPacket.writeInt(xteaKey[0], (byte) 35);
		loginPacket.writeInt(xteaKey[1], (byte) 13);
		loginPacket.writeLong(date);
		loginPacket.writeLong(0L);
		for (int i = 0; i < 4; i++) {
			loginPacket.writeInt(random.nextInt(), (byte) 33);
		}
		loginPacket.rsaEncrypt(AccountAppealClient.rsaExponent,
				AccountAppealClient.rsaModulus, (short) 20940);
		// The second block also opens with byte 10, then carries random filler around the client
		// data written by ClientConfig.
		rsaPacket.writeByte(10, 1302373931);
		for (int i = 0; i < 3; i++) {
			rsaPacket.writeInt(random.nextInt(), (byte) 103);
		}
		rsaPacket.writeLong(random.nextLong());
		rsaPacket.writeLong(random.nextLong());
		ClientConfig.writeClientData(rsaPacket, -947414581);
		rsaPacket.writeLong(random.nextLong());
		rsaPacket.rsaEncrypt(AccountAppealClient.rsaExponent,
				AccountAppealClient.rsaModulus, (short) 10039);
		// The size counts the string plus one byte, then is rounded up; for example, 13 gives 13 %
		// 8 = 5, so 3 is added for 16.
		int messageSize = ScriptOpcodes4.stringLengthPlusOne(message,
				(byte) -74);
		// Pad to a multiple of the 8-byte XTEA block size
		if (messageSize % 8 != 0) {
			messageSize += 8 - messageSize % 8;
		}
		PacketBuffer encryptedMessage = new PacketBuffer(messageSize);
		encryptedMessage.writeString(message, 1315097138);
		// Sets the position from the padded size, so the zero padding is encrypted and counted in
		// the message length sent below.
		encryptedMessage.position = messageSize * -384389743;
		encryptedMessage.encryptXtea(xteaKey, -618098541);
		// The five extra bytes are the type byte 2, one length byte per RSA block and a two-byte
		// message length; for example, blocks of 64 and 64 bytes and a 16-byte message need 149
		// bytes.
		PacketBuffer fullPacket = new PacketBuffer(
				5 + loginPacket.position * -1961774223
						+ rsaPacket.position * -1961774223
						+ encryptedMessage.position * -1961774223);
		fullPacket.writeByte(2, 1302373931);
		fullPacket.writeByte(loginPacket.position * -1961774223,
				1302373931);
		fullPacket.writeBytes(loginPacket.data, 0,
				loginPacket.position * -1961774223, 1109480169);
		fullPacket.writeByte(rsaPacket.position * -1961774223,
				1302373931);
		fullPacket.writeBytes(rsaPacket.data, 0,
				-1961774223 * rsaPacket.position, 1327125621);
		fullPacket.writeShort(encryptedMessage.position * -1961774223,
				1950611086);
		fullPacket.writeBytes(encryptedMessage.data, 0,
				encryptedMessage.position * -1961774223, 668364446);
		// The buffer was sized exactly, so its whole data array is the packet.
		String encodedPacket = Base64.encodeBase64(fullPacket.data);
		try {
			URL url = new URL(
					OpenWindowHandler.getServiceUrl("services", false, (byte) 94)
							+ "m=accountappeal/login.ws");
			URLConnection connection = url.openConnection();
			connection.setDoInput(true);
			connection.setDoOutput(true);
			// Only the connect step is given a 5000 ms limit.
			connection.setConnectTimeout(5000);
			OutputStreamWriter writer = new OutputStreamWriter(
					connection.getOutputStream());
			// Sends the URL-encoded Base64 packet as data2 and passpasswordchoice.ws as dest.
			writer.write("data2=" + ScreenLayout.urlEncode(encodedPacket, 632627067)
					+ "&dest"
					+ "="
					+ ScreenLayout.urlEncode("passwordchoice.ws", 632627067));
			writer.flush();
			InputStream responseStream = connection.getInputStream();
			PacketBuffer responseBuffer = new PacketBuffer(new byte[1000]);
			while (true) {
				// Reads into the space left in the 1000-byte buffer until end of stream; a reply
				// that fills all 1000 bytes gives 5.
				int result = responseStream
						.read(responseBuffer.data,
								responseBuffer.position * -1961774223,
								1000 - responseBuffer.position
										* -1961774223);
				if (-1 == result) {
					break;
				}
				responseBuffer.position += result * -384389743;
				if (-1961774223 * responseBuffer.position >= 1000) {
					return 5;
				}
			}
			writer.close();
			responseStream.close();
			// The string covers the whole array, including trailing zero bytes, which does not
			// affect the prefix checks below.
			String response = new String(responseBuffer.data);
			if (response.startsWith("OFFLINE")) {
				return 4;
			} else if (response.startsWith("WRONG")) {
				return 7;
			} else if (response.startsWith("RELOAD")) {
				return 3;
			} else if (response.startsWith(
					"Not permitted for social network accounts.")) {
				return 6;
			} else {
				// Any other reply is taken as XTEA data under the same key that was sent in the
				// first block.
				responseBuffer.decryptXtea(xteaKey, -314012522);
				// Strip trailing zero padding
				while (
						-1961774223 * responseBuffer.position > 0
								&& 0 == responseBuffer.data[-1961774223
										* responseBuffer.position - 1]) {
					responseBuffer.position -= -384389743;
				}
				String resultString = new String(
						responseBuffer.data, 0,
						responseBuffer.position * -1961774223);
				// Only a reply that passes ManifestDecoder.isValidUrl is opened, using the
				// client's external-browser setting.
				if (ManifestDecoder.isValidUrl(resultString, 958094341)) {
					ModeChecker.openUrl(resultString, true,
							client.useExternalBrowser, (byte) -60);
					return 2;
				} else {
					return 5;
				}
			}
		} catch (Throwable t) {
			// Any failure in the network exchange or in decoding is reported as 5.
			t.printStackTrace();
			return 5;
		}
	}
}
