/**
 * Scene action that starts a colour fade. Both execute paths set the fade start to the current
 * cycle and the fade end to baseOffset cycles later. They then copy the client's current fade
 * colour into FadeState as the previous colour and load a new ARGB colour unpacked from one packet
 * int. removeContact is a separate helper: it deletes the first contact whose name matches and
 * queues a REMOVE_CONTACT packet on the current connection.
 */
public class FadeAction extends SceneAction {

	public static ObjectDefinitionLoader objectDefinitionLoader;
	int packedFlags;
	int baseOffset;

	@Override
	public void executeAlt() {
		client.fadeStartCycle = client.cycle * 2133588697;
		// The fade lasts baseOffset cycles from now; with a current cycle of 100 and a baseOffset
		// of 30, the end cycle is 130.
		client.fadeEndCycle = client.cycle * 1739423961 + 1758532299 * baseOffset;
		// Remember the current fade colour before replacing it
		FadeState.previousAlpha = client.fadeAlpha2 * -759674113;
		FadeState.previousRed = client.fadeRed2 * 2099538611;
		FadeState.previousGreen = client.fadeGreen2 * -189549087;
		FadeState.previousBlue = 141796593 * client.fadeBlue2;
		// Unpack the new ARGB colour
		client.fadeAlpha2 = (packedFlags * -1703025569 >>> 24) * 15231459;
		client.fadeRed2 = (packedFlags * -1703025569 >>> 16 & 255) * 1256110847;
		client.fadeGreen2 = 599773833 * (packedFlags * -1703025569 >>> 8 & 255);
		client.fadeBlue2 = 1086319825 * (-1703025569 * packedFlags & 255);
	}

	 /**
	  * The unsigned short becomes the fade length in cycles and the int becomes the packed colour;
	  * execute and executeAlt read both fields the same way.
	  */
	 FadeAction(PacketBuffer buffer) {
		super(buffer);
		this.baseOffset = buffer.readUnsignedShort((byte) -74) * 1448699521;
		this.packedFlags = buffer.readInt(1097722201) * 1119451039;
	}

	@Override
	public void execute(int unused) {
		client.fadeStartCycle = client.cycle * 2133588697;
		client.fadeEndCycle = client.cycle * 1739423961 + 1758532299 * this.baseOffset;
		FadeState.previousAlpha = client.fadeAlpha2 * -759674113;
		FadeState.previousRed = client.fadeRed2 * 2099538611;
		FadeState.previousGreen = client.fadeGreen2 * -189549087;
		FadeState.previousBlue = 141796593 * client.fadeBlue2;
		client.fadeAlpha2 = (this.packedFlags * -1703025569 >>> 24) * 15231459;
		client.fadeRed2 = (this.packedFlags * -1703025569 >>> 16 & 255) * 1256110847;
		client.fadeGreen2 = 599773833 * (this.packedFlags * -1703025569 >>> 8 & 255);
		client.fadeBlue2 = 1086319825 * (-1703025569 * this.packedFlags & 255);
	}

	public static final void removeContact(String name, int unused) {
		// A null name, or one the normalizer rejects, leaves both the contact list and the
		// connection untouched.
		if (name != null) {
			String normalizedName = Permission.normalizeText(name, NameFormats.nameNormalizer, (byte) 66);
			if (normalizedName != null) {
				for (int index = 0; index < 1288363451 * client.contactCount; ++index) {
					String entryName = client.contacts[index].name;
					// A match is tested on both the raw and the normalized forms of the searched
					// name and of the stored name.
					if (SimpleDefinition.matchesAddress(name, normalizedName, entryName, Permission.normalizeText(entryName, NameFormats.nameNormalizer, (byte) -2), -667704386)) {
						// The count drops before the shift, so the copy loop stops one short of
						// the old end and every later entry moves down one slot.
						client.contactCount -= 358768499;

						for (int j = index; j < 1288363451 * client.contactCount; ++j) {
							client.contacts[j] = client.contacts[j + 1];
						}

						client.namesChangedTick = 1587634367 * client.updateCycle2;
						ClientOutputQueue connection = SceneEffect.getCurrentViewport(-16711936);
						PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.REMOVE_CONTACT, connection.cipher, 2042697197);
						// The packet carries a length byte from stringLengthPlusOne ahead of the
						// string itself, and the raw name is sent, not the normalized one.
						packet.buffer.writeByte(ScriptOpcodes4.stringLengthPlusOne(name, (byte) -107), 1302373931);
						packet.buffer.writeString(name, 185905513);
						connection.queuePacketFlagged(packet, 1948409006);
						// The loop stops after the first match, so any duplicate entries further
						// on stay in the list.
						break;
					}
				}

			}
		}
	}

}
