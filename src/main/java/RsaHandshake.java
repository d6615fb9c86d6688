/*
 * Checks a signed table of location descriptors in a packet buffer, then decodes it. The
 * constructor reads the entry count and takes the trailing block. If an exponent and a modulus are
 * both given, it decrypts that block with RSA. It then checks the block against a digest of the
 * earlier bytes. Only if that check passes does it read one descriptor per entry. The static
 * methods are script handlers that push onto or pop from a ScriptContext stack, plus login and
 * widget helpers.
 */
import java.math.BigInteger;

public class RsaHandshake {

	/**
	 * Filled by the constructor only after the signature check passes, with one element per entry.
	 */
	LocationDescriptor[] descriptors;

	public static int counter = 0;

	RsaHandshake(PacketBuffer buffer, BigInteger exponent, BigInteger modulus) {
		buffer.position = -1921948715;
		int count = buffer.readUnsignedByte(-1130636365);
		buffer.position += count * -686408368;
		byte[] data = new byte[buffer.data.length - buffer.position * -1961774223];
		buffer.readBytes(data, 0, data.length, (byte) 35);
		byte[] result;
		// With no key pair the block is compared as given, so an unsigned table still has to carry
		// the raw digest bytes.
		if (null != exponent && null != modulus) {
			BigInteger dataBigInt = new BigInteger(data);
			BigInteger resultBigInt = dataBigInt.modPow(exponent, modulus);
			result = resultBigInt.toByteArray();
		} else {
			result = data;
		}
		// The block must be exactly 65 bytes: one leading byte, then the 64 digest bytes that the
		// loop below compares from index 1.
		if (result.length != 65) {
			throw new RuntimeException();
		}
		// the decrypted block must carry the digest of the entry table
		byte[] expected = ChecksumUtil.digest(buffer.data, 5, buffer.position * -1961774223 - data.length - 5, 559784441);
		for (int i = 0; i < 0x40; i++) {
			if (expected[i] != result[i + 1]) {
				throw new RuntimeException();
			}
		}
		// Each entry is four ints followed by a 64-byte hash, 80 bytes in all.
		descriptors = new LocationDescriptor[count];
		for (int i = 0; i < count; i++) {
			buffer.position = i * -686408368 + 1988628838;
			int first = buffer.readInt(1097722201);
			int second = buffer.readInt(1097722201);
			int third = buffer.readInt(1097722201);
			int fourth = buffer.readInt(1097722201);
			byte[] entryHash = new byte[64];
			buffer.readBytes(entryHash, 0, 64, (byte) 6);
			// The values are read as first, second, third, fourth but passed as first, third,
			// second, fourth.
			descriptors[i] = new LocationDescriptor(first, third, second, fourth, entryHash);
		}
	}

	static void pushLookupResult(ScriptContext context, int unused) {
		// The result, 1 or 0, overwrites the lower operand's slot; the next line then shrinks the
		// stack so that only the result remains.
		context.intStack[context.intStackSize * 2028895127 - 2] = (FileGroupHolder.fileGroup.getFile(context.intStack[context.intStackSize * 2028895127 - 2], -2131298496).meetsEntryAt(
				ScriptTables.clientVarp, context.intStack[context.intStackSize * 2028895127 - 1], -657994876) ? 1 : 0);
		context.intStackSize -= 1577301031;
	}

	static final void pushObjectSize(ScriptContext context, int unused) {
		ComponentRef component = (context.useSecondaryFrame ? context.secondaryFrame : context.primaryFrame).component;
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = component.transparency * -1546322539;
	}

	static final void pushDisplayName(ScriptContext context, int unused) {
		String displayName;
		// Falls back to an empty string, so a string is pushed even when there is no local player
		// or name.
		if (null != PixelSpriteHolder.localPlayer && null != PixelSpriteHolder.localPlayer.name) {
			displayName = PixelSpriteHolder.localPlayer.getDisplayName(true, (byte) 65);
		} else {
			displayName = "";
		}
		context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] = displayName;
	}

	static boolean startLogin(String username, String password, int unused) {
		LoginState.loginMode = -1215544335;
		// Login mode and connection are set before applyLoginSettings runs, and its result is
		// returned unchanged.
		LoginState.connection = client.gameConnection;
		return DataType.applyLoginSettings(false, false, username, password, -1L);
	}

	public static void showWidget(int id, int unused) {
		ScheduledTask.lookupA(0x10, id).schedule(-1331063632);
	}
}
