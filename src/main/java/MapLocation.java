/**
 * Describes a placed map element by id, span mode, action handler, position, plane, size,
 * rotation, level and visibility, and reports MAP_LOCATION through every kind accessor. The class
 * also carries static helpers for the client loop: readPlayerUpdates walks the pending player list
 * and decodes each player's update mask before handing off to SpawnData, three script ops move
 * ints between the script stack and game state, and addFriend checks a name against the friend
 * list, the ignore list and the local player before sending a request packet.
 */
public class MapLocation implements ElementKindProvider {

    public int        id;
    public int        x;
    public SpanMode   spanMode;
    public int        y;
    public int        plane;
    public int        rotation;
    public ActionHandler actionHandler;
    public int        level;
    public int        width;
    public int        height;
    public boolean    visible;


	/**
	 * All four accessors return MAP_LOCATION, so the kind is the same whichever one a caller uses.
	 */
	@Override
	public ElementKind getPrimaryKind() {
		return ElementKind.MAP_LOCATION;
	}

	@Override
	public ElementKind getKind(byte unused) {
		return ElementKind.MAP_LOCATION;
	}

	@Override
	public ElementKind getSecondaryKind() {
		return ElementKind.MAP_LOCATION;
	}

	@Override
	public ElementKind getTertiaryKind() {
		return ElementKind.MAP_LOCATION;
	}


    /**
     * Each int argument is stored multiplied by its own fixed constant, so the fields hold scaled
     * forms rather than the arguments; the references and the visible flag are stored as given.
     */
    MapLocation(int id, SpanMode spanMode, ActionHandler actionHandler, int x, int y, int plane, int width, int height, int rotation, int level, boolean visible) {
        this.id = -1559851463 * id;
        this.spanMode = spanMode;
        this.actionHandler = actionHandler;
        this.x = x * -353933205;
        this.y = 98135889 * y;
        this.plane = -474712747 * plane;
        this.width = -650826503 * width;
        this.height = 1601273159 * height;
        this.rotation = -473608355 * rotation;
        this.level = -1598818187 * level;
        this.visible = visible;
    }

    /**
     * For each pending player, the stream position is marked before the mask is read, and
     * SpawnData.readPlayerUpdate then reads the rest of that player's block.
     */
    static final void readPlayerUpdates(PacketBuffer stream, int unused) {
        for (int index = 0; index < PlayerSync.pendingCount * -1577962941; ++index) {
            stream.markPosition((byte) -79);
            int playerIndex = PlayerSync.pendingIndices[index];
            Player player = client.players[playerIndex];
            // Flag bit 16 means a second byte follows as bits 8 to 15. Bit 32768 can only come
            // from that second byte, and it adds a third byte as bits 16 to 23. For example, bytes
            // 0x10, 0x80 and 0x01 give 16 + 32768 + 65536 = 98320.
            int bits = stream.readUnsignedByte(-1130636365);
            if ((bits & 16) != 0)
                bits += stream.readUnsignedByte(-1130636365) << 8;
            if ((bits & 32768) != 0)
                bits += stream.readUnsignedByte(-1130636365) << 16;
            SpawnData.readPlayerUpdate(stream, playerIndex, player, bits, 16711935);
        }
    }

    static final void pushPlayerLocation(ScriptContext context, int unused) {
        // The secondary frame is used when useSecondaryFrame is set, and its component and panel
        // are passed with the context to ModeHolder.popIntToField.
        Frame frame = context.useSecondaryFrame ? context.secondaryFrame : context.primaryFrame;
        ModeHolder.popIntToField(frame.component, frame.panel, context, (byte) 1);
    }

    static final void popAndSetCoords(ScriptContext context, int unused) {
        // After the stack size drops, the two ints read sit at the new top and just above it. The
        // second packs two 14-bit fields: (5 << 14) | 3 = 81923 gives 5 from bits 14 to 27 and 3
        // from bits 0 to 13.
        context.intStackSize -= -1140365234;
        int x = context.intStack[context.intStackSize * 2028895127];
        int packed = context.intStack[context.intStackSize * 2028895127 + 1];
        ModelLoader.setDisplayState(x, packed >> 14 & 0x3fff, packed & 0x3fff, false, -848884560);
    }

    static final void pushStatValue(ScriptContext context, byte unused) {
        // Grows the int stack first, then writes the stat value into the new top slot.
        context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = SettingsHolder.settings.statSource.getStatValue(-277045073);
    }

    public static final void addFriend(String name, int unused) {
        // A null name is ignored and no message is queued.
        if(null == name)
            return;

        // Once nameCount, read through its multiplier, reaches 200, a list-full message is queued
        // and no further checks run.
        if (client.nameCount * 1592642939 >= 200 && !client.member || client.nameCount * 1592642939 >= 200) {
            ScriptOps4.queueMessage(4, TextLookup.listFullText.lookup(ChatChannel.language, -1679283522));
        } else {
        	// Comparisons use forms normalized by NameFormats.nameNormalizer; if the typed name
        	// normalizes to null, the method returns with no message.
        	String normalizedName = Permission.normalizeText(name, NameFormats.nameNormalizer, (byte) -60);
            if(normalizedName == null)
                return;
            // A friend matches on either its current name or its altName, and the queued message
            // uses the name as typed.
            for (int i = 0; i < client.nameCount * 1592642939; ++i) {
                ScriptOpHandlers friend = client.scriptOps[i];
                String entryName = Permission.normalizeText(friend.name, NameFormats.nameNormalizer, (byte) -66);
                if (entryName != null && entryName.equals(normalizedName)) {
                    ScriptOps4.queueMessage(4, name + TextLookup.alreadyOnListSuffix.lookup(ChatChannel.language, 996459709));
                    return;
                }
                if (null != friend.altName) {
                    String previousName = Permission.normalizeText(friend.altName, NameFormats.nameNormalizer, (byte) -52);
                    if (null != previousName && previousName.equals(normalizedName)) {
                        ScriptOps4.queueMessage(4, name + TextLookup.alreadyOnListSuffix.lookup(ChatChannel.language, -1787317345));
                        return;
                    }
                }
            }
            // Ignore entries are checked the same way, by displayName and then oldName, and a
            // match queues the ignore text wrapped around the typed name.
            for (int i = 0; i < client.contactCount * 1288363451; ++i) {
            	InterfaceDrawer ignore = client.ignores[i];
                String entryName = Permission.normalizeText(ignore.displayName, NameFormats.nameNormalizer, (byte) 31);
                if (entryName != null && entryName.equals(normalizedName)) {
                    ScriptOps4.queueMessage(4, TextLookup.ignorePrefixText.lookup(ChatChannel.language, 426797245) + name + TextLookup.ignoreSuffixText.lookup(ChatChannel.language, -865840879));
                    return;
                }
                if (ignore.oldName != null) {
                    String previousName = Permission.normalizeText(ignore.oldName, NameFormats.nameNormalizer, (byte) 43);
                    if (previousName != null && previousName.equals(normalizedName)) {
                        ScriptOps4.queueMessage(4, TextLookup.ignorePrefixText.lookup(ChatChannel.language, -2091047756) + name + TextLookup.ignoreSuffixText.lookup(ChatChannel.language, 392227461));
                        return;
                    }
                }
            }
            // Adding the local player's own name is refused with a dedicated message.
            if(Permission.normalizeText(PixelSpriteHolder.localPlayer.name, NameFormats.nameNormalizer, (byte) 34).equals(normalizedName)) {
                ScriptOps4.queueMessage(4, TextLookup.selfText.lookup(ChatChannel.language, 761703563));
            } else {
                // Only a name that passes every check is sent: a byte from stringLengthPlusOne,
                // then the string, in a packet built with the queue's cipher.
                ClientOutputQueue queue = SceneEffect.getCurrentViewport(-16711936);
                PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.STREAM, queue.cipher, 2042697197);
                packet.buffer.writeByte(ScriptOpcodes4.stringLengthPlusOne(name, (byte) -36), 1302373931);
                packet.buffer.writeString(name, -1145340457);
                queue.queuePacketFlagged(packet, 1974133407);
            }
        }
    }
}
