/*
 * Keeps a newest-first list of at most 100 ChannelEntry objects, along with static helpers: script
 * opcodes that work on a ScriptContext's int and object stacks, a single-byte text encoder, a
 * painter for the black strips around the drawn area, a sorted insert into Guard.groups and a loop
 * that updates players. Each push shifts the list one slot down and puts the new entry at slot 0.
 * Once the list is full, the entry dropped from slot 99 is reused. The entry count is stored
 * multiplied by a constant and decoded on every read, and ScriptContext stack sizes are handled
 * the same way.
 */
import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Insets;

public class DebugTrace {
	public static SceneAction[] sceneActions;	
	/**
	 * Slot 0 holds the newest entry. Slots from the decoded count upward stay null until the list
	 * fills.
	 */
	ChannelEntry[] chatEntries = new ChannelEntry[100];
	// Stored multiplied by a constant; decoded with * -1286354695.
	int count;
	static final int CAPACITY = 100;

	/**
	 * Decoded count, from 0 to 100; it is never lowered here.
	 */
	int size() {
		return count * -1286354695;
	}

	/**
	 * Slot 99 is read before the shift. It is null until the list has held 99 entries, and after
	 * that it holds the oldest entry, which is reset and refilled rather than allocated again.
	 * Example: with count 100, the loop starts at slot 100, skips it, and moves 99..1 down from
	 * 98..0. Note the argument order: message comes before channel here, but the constructor and
	 * populate take channel and messageId before message.
	 */
	ChannelEntry pushEntryFlagged(int type, int flags, String name, String rawName, String displayName, String message, String channel, int messageId, int unused) {
		ChannelEntry entry = chatEntries[99];
		// The slot != 100 test keeps a full list from writing past the last index of the 100-slot
		// array.
		for (int slot = (-1286354695 * count); slot > 0; slot--) {
			if (slot != 100)
				chatEntries[slot] = chatEntries[slot - 1];
		}
		if (null == entry)
			entry = new ChannelEntry(type, flags, name, rawName, displayName, channel, messageId, message);
		else {
			entry.reset((byte) 7);
			entry.populate(type, flags, name, rawName, displayName, channel, messageId, message, (byte) 101);
		}
		chatEntries[0] = entry;
		// The count stops at 100, so later pushes only rotate entries.
		if ((count * -1286354695) < 100)
			count += 1368291657;
		return entry;
	}

	/** pushEntryFlagged, under the name the trace recorder calls. */
	ChannelEntry createEntry(int type, int flags, String name, String rawName, String displayName, String message, String channel, int messageId, int unused) {
		return pushEntryFlagged(type, flags, name, rawName, displayName, message, channel, messageId, unused);
	}

	/**
	 * Returns null for a negative index or one at or beyond the decoded count, so empty slots are
	 * never read.
	 */
	ChannelEntry getEntry(int index, byte unused) {
		if (index >= 0 && index < (-1286354695 * count))
			return chatEntries[index];
		return null;
	}

	/**
	 * Same decoded count as size(); the argument is not read.
	 */
	int size(final int garbage) {
		return count * -1286354695;
	}

	int getCount() {
		return count * -1286354695;
	}

	/**
	 * Same steps as pushEntryFlagged; only the byte arguments to reset and populate differ.
	 */
	ChannelEntry addEntry(int type, int flags, String name, String rawName, String displayName, String message, String channel, int messageId) {
		ChannelEntry entry = chatEntries[99];
		for (int slot = (-1286354695 * count); slot > 0; slot--) {
			if (slot != 100)
				chatEntries[slot] = chatEntries[slot - 1];
		}
		if (null == entry)
			entry = new ChannelEntry(type, flags, name, rawName, displayName, channel, messageId, message);
		else {
			entry.reset((byte) -23);
			entry.populate(type, flags, name, rawName, displayName, channel, messageId, message, (byte) 120);
		}
		chatEntries[0] = entry;
		if ((count * -1286354695) < 100)
			count += 1368291657;
		return entry;
	}

	/**
	 * Same steps as pushEntryFlagged; only the byte arguments to reset and populate differ.
	 */
	ChannelEntry pushEntry(int type, int flags, String name, String rawName, String displayName, String message, String channel, int messageId) {
		ChannelEntry entry = chatEntries[99];
		for (int slot = (-1286354695 * count); slot > 0; slot--) {
			if (slot != 100)
				chatEntries[slot] = chatEntries[slot - 1];
		}
		if (null == entry)
			entry = new ChannelEntry(type, flags, name, rawName, displayName, channel, messageId, message);
		else {
			entry.reset((byte) 46);
			entry.populate(type, flags, name, rawName, displayName, channel, messageId, message, (byte) 114);
		}
		chatEntries[0] = entry;
		if ((count * -1286354695) < 100)
			count += 1368291657;
		return entry;
	}

	ChannelEntry getEntry(int index) {
		if (index >= 0 && index < (-1286354695 * count))
			return chatEntries[index];
		return null;
	}

	DebugTrace() {
	}

	/**
	 * Same steps as pushEntryFlagged; only the byte arguments to reset and populate differ.
	 */
	ChannelEntry insertEntry(int type, int flags, String name, String rawName, String displayName, String message, String channel, int messageId) {
		ChannelEntry entry = chatEntries[99];
		for (int slot = (-1286354695 * count); slot > 0; slot--) {
			if (slot != 100)
				chatEntries[slot] = chatEntries[slot - 1];
		}
		if (null == entry)
			entry = new ChannelEntry(type, flags, name, rawName, displayName, channel, messageId, message);
		else {
			entry.reset((byte) 33);
			entry.populate(type, flags, name, rawName, displayName, channel, messageId, message, (byte) 118);
		}
		chatEntries[0] = entry;
		if ((count * -1286354695) < 100)
			count += 1368291657;
		return entry;
	}

	/**
	 * The node is unlinked first, so it is never compared with itself and never ends up linked
	 * twice. The walk starts at the node that nextElement returns and moves by previousNode. At
	 * the first node for which isPreferredOrder holds on the two head keys, both nodes go to
	 * RasterUtil2.linkAfter; if no node qualifies, the node is added at the front.
	 */
	static void insertHeadEntry(EntryGroup insertNode, byte unused) {
		boolean inserted = false;
		insertNode.unlink(1647791714);
		for (EntryGroup check = (EntryGroup) Guard.groups.nextElement((byte) -42); null != check; check = (EntryGroup) Guard.groups.previousNode(1832544305)) {
			if (SimpleDefinition.isPreferredOrder(insertNode.getHeadKey(-192800634), check.getHeadKey(-1397103436), (byte) -22)) {
				RasterUtil2.linkAfter(insertNode, check, 234379565);
				inserted = true;
				break;
			}
		}
		if (!inserted)
			Guard.groups.addFirst(insertNode, (byte) 6);
	}

	/**
	 * Pops a component id whose top 16 bits pick the panel. Example: 0x00030005 >> 16 selects
	 * ComponentRef.panels[3].
	 */
	static final void opLookupString(ScriptContext context, byte unused) {
		int varId = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
		ActionHandler.setStringResult(ComponentRef.getComponentById(varId), ComponentRef.panels[varId >> 16], context, 2045284754);
	}

	static final void opSelectString(ScriptContext context, short guard) {
		// Pops two strings at once: the lower becomes original and the upper becomes subst.
		context.objectStackSize -= -688286802;
		String original = (String) context.objectStack[-443336217 * context.objectStackSize];
		String subst = (String) context.objectStack[(-443336217 * context.objectStackSize + 1)];
		// Pushes subst only when the local player has appearance data and it is open; otherwise it
		// pushes original. When guard is 4353 and appearance data exists, it returns with neither
		// string pushed back.
		if (PixelSpriteHolder.localPlayer.appearance != null) {
			if (guard == 4353)
				return;
			if (PixelSpriteHolder.localPlayer.appearance.open) {
				if (guard == 4353)
					return;
				context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] = subst;
				return;
			}
		}
		context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] = original;
	}

	/**
	 * Pushes 1 or 0 from the selected item's isMembers result.
	 */
	static final void opIsMembers(ScriptContext context, int unused) {
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = (ItemManager.getSelectedItem().isMembers((byte) 38) ? 1 : 0);
	}

	/**
	 * Writes one byte per char and returns end - start. dest must have room from offset to offset
	 * + len - 1, and when end is below start nothing is written and the result is negative.
	 * Example: "aé€" writes 97, -23 (233 cast to byte) and -128.
	 */
	public static int encodeCp1252(CharSequence sequence, int start, int end, byte[] dest, int offset, byte unused) {
		int len = end - start;
		for (int i = 0; i < len; i++) {
			char ch = sequence.charAt(i + start);
			// ch > 0 leaves char 0 out of the copied range, so it ends up as 63 like any other
			// unlisted char.
			if (ch > 0 && ch < 128 || ch >= 160 && ch <= 255)
				dest[offset + i] = (byte) ch;
			else if (8364 == ch)
				dest[offset + i] = -128;
			else if (ch == 8218)
				dest[i + offset] = -126;
			else if (ch == 402)
				dest[offset + i] = -125;
			else if (8222 == ch)
				dest[i + offset] = -124;
			else if (8230 == ch)
				dest[i + offset] = -123;
			else if (8224 == ch)
				dest[i + offset] = -122;
			else if (ch == 8225)
				dest[offset + i] = -121;
			else if (ch == 710)
				dest[i + offset] = -120;
			else if (8240 == ch)
				dest[i + offset] = -119;
			else if (ch == 352)
				dest[i + offset] = -118;
			else if (8249 == ch)
				dest[offset + i] = -117;
			else if (ch == 338)
				dest[offset + i] = -116;
			else if (381 == ch)
				dest[offset + i] = -114;
			else if (8216 == ch)
				dest[offset + i] = -111;
			else if (8217 == ch)
				dest[offset + i] = -110;
			else if (ch == 8220)
				dest[offset + i] = -109;
			else if (ch == 8221)
				dest[offset + i] = -108;
			else if (ch == 8226)
				dest[offset + i] = -107;
			else if (8211 == ch)
				dest[i + offset] = -106;
			else if (8212 == ch)
				dest[i + offset] = -105;
			else if (732 == ch)
				dest[offset + i] = -104;
			else if (8482 == ch)
				dest[offset + i] = -103;
			else if (ch == 353)
				dest[i + offset] = -102;
			else if (ch == 8250)
				dest[offset + i] = -101;
			else if (339 == ch)
				dest[offset + i] = -100;
			else if (382 == ch)
				dest[i + offset] = -98;
			else if (ch == 376)
				dest[i + offset] = -97;
			else
				dest[offset + i] = 63;
		}
		return len;
	}

	/**
	 * True only for types 7 and 18.
	 */
	static boolean isSpecialType(int type, int unused) {
		return (type == 7 || 18 == type);
	}

	/** paintLetterbox, under the name the renderer start (EntryTable2) calls before it draws its message. */
	static void update(int unused) {
		paintLetterbox(unused);
	}

	public static void paintLetterbox(int unused) {
		if (null != ModelSettings.fullScreenFrame)
			return;
		// Fills the black strips between the window edges and the drawn area. It does nothing when
		// ModelSettings.fullScreenFrame is set.
		int sideWidth = -1215519249 * client.canvasX;
		int sideHeight = -1338383441 * client.canvasY;
		int rightStrip = 136569947 * GridCellBuilder.instanceCount - -334452787 * ScriptHelper.counter - sideWidth;
		int bottomStrip = -417165325 * LinkedNodeFix.instanceCount - -322515687 * PlayerRank.counter - sideHeight;
		if (sideWidth > 0 || rightStrip > 0 || sideHeight > 0 || bottomStrip > 0) {
			try {
				Container root = Cp1252Codec.getRootContainer((short) 21679);
				int insetLeft = 0;
				int insetTop = 0;
				// Insets are added only when the root is TimeConverter.frame, so the strips start
				// inside that frame's border.
				if (TimeConverter.frame == root) {
					Insets insets = TimeConverter.frame.getInsets();
					insetLeft = insets.left;
					insetTop = insets.top;
				}
				Graphics g = root.getGraphics();
				g.setColor(Color.black);
				if (sideWidth > 0)
					g.fillRect(insetLeft, insetTop, sideWidth, -417165325 * LinkedNodeFix.instanceCount);
				if (sideHeight > 0)
					g.fillRect(insetLeft, insetTop, 136569947 * GridCellBuilder.instanceCount, sideHeight);
				// Continuing the example, the right strip starts at x = 800 + insetLeft - 15 and
				// is 15 wide.
				if (rightStrip > 0)
					g.fillRect(136569947 * GridCellBuilder.instanceCount + insetLeft - rightStrip, insetTop, rightStrip, LinkedNodeFix.instanceCount * -417165325);
				if (bottomStrip > 0)
					g.fillRect(insetLeft, LinkedNodeFix.instanceCount * -417165325 + insetTop - bottomStrip, GridCellBuilder.instanceCount * 136569947, bottomStrip);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Only the first decoded playerCount entries of PlayerSync.playerIndices are visited, and
	 * empty player slots are skipped. With guard at 1 or below, the loop exits before any player
	 * is updated.
	 */
	static final void updatePlayers(byte guard) {
		int playerCount = -448750597 * PlayerSync.playerCount;
		int[] playerIndices = PlayerSync.playerIndices;
		for (int i = 0; i < playerCount; i++) {
			if (guard <= 1)
				break;
			Player player = client.players[playerIndices[i]];
			if (player != null) {
				if (guard <= 1)
					break;
				ScriptOpcodes5.updateNpcMovement(player, false, -2129370304);
			}
		}
	}

	/**
	 * Pops a component id and, as opLookupString does, takes the panel from its top 16 bits, then
	 * passes both to RenderNode.appendStringOp.
	 */
	static final void opAppendString(ScriptContext context, int unused) {
		int varId = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
		RenderNode.appendStringOp(ComponentRef.getComponentById(varId), ComponentRef.panels[varId >> 16], context, (byte) 16);
	}
}
