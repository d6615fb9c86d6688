/**
 * Draws an archive sprite that turns a little on every draw. The class also holds a command that
 * targets a player by name and two script-stack operations. Each draw override places the sprite
 * as TileMover does, then rotates it about its centre by an angle taken from stepCounter. After
 * each draw, stepCounter grows by the spawn's extraValue, so that value sets the turning speed.
 * Unlike the base class, these overrides ignore their arguments and draw on every call. The cast
 * of spawn to LocationSpawnSub1 holds because the constructor only accepts that type.
 */
public class StepTileMover extends TileMover {
	int stepCounter = 0;
	static NodeList nodeList;

	@Override
	public void setLocked(boolean locked) {
		int x = spawn.spanMode.computeSpan(sprite.getWidth(), 581607809 * client.screenWidth, -408440528) + spawn.paramA * -1893302543;
		int y = spawn.actionHandler.computeOffset(sprite.getHeight(), client.screenHeight * 2094429935, -338009642) + 1100863159 * spawn.paramB;
		// Adding half the width and height moves the top-left placement to the sprite's centre, so
		// the rotation turns about the middle.
		sprite.drawRotated(x + sprite.getWidth() / 2, y + sprite.getHeight() / 2, 4096, 864225575 * stepCounter);
		stepCounter += ((LocationSpawnSub1) spawn).extraValue * 277517099;
	}

	StepTileMover(ArchiveStore archiveStore, LocationSpawnSub1 locSpawn) {
		super(archiveStore, locSpawn);
	}

	@Override
	public void setEnabled(boolean enabled) {
		int x = spawn.spanMode.computeSpan(sprite.getWidth(), 581607809 * client.screenWidth, -210839638) + spawn.paramA * -1893302543;
		int y = spawn.actionHandler.computeOffset(sprite.getHeight(), client.screenHeight * 2094429935, -1901166851) + 1100863159 * spawn.paramB;
		sprite.drawRotated(x + sprite.getWidth() / 2, y + sprite.getHeight() / 2, 4096, 864225575 * stepCounter);
		stepCounter += ((LocationSpawnSub1) spawn).extraValue * 277517099;
	}

	@Override
	public void setVisible(boolean visible, byte state) {
		int x = spawn.spanMode.computeSpan(sprite.getWidth(), 581607809 * client.screenWidth, -812431027) + spawn.paramA * -1893302543;
		int y = spawn.actionHandler.computeOffset(sprite.getHeight(), client.screenHeight * 2094429935, -509310594) + 1100863159 * spawn.paramB;
		sprite.drawRotated(x + sprite.getWidth() / 2, y + sprite.getHeight() / 2, 4096, 864225575 * stepCounter);
		stepCounter += ((LocationSpawnSub1) spawn).extraValue * 277517099;
	}

	public static void sendChatCommand(String name, byte unused) {
		// Runs only while a selection is active and one of the flag bits 0x8 or 0x10 is set;
		// otherwise the name is ignored and nothing is sent or reset.
		if (client.selectionActive && 0 != (ValueDefinition.instanceCount * -106457033 & 0x18)) {
			int found = 0;
			int count = PlayerSync.playerCount * -448750597;
			int[] indices = PlayerSync.playerIndices;
			// Linear search over the active player indices; the first case-insensitive name match
			// wins and ends the loop.
			for (int i = 0; i < count; i++) {
				Player player = client.players[indices[i]];
				// the local player is only targetable with flag 0x10, others with flag 0x8
				if (null != player.name && player.name.equalsIgnoreCase(name) && ((player == PixelSpriteHolder.localPlayer && 0 != (0x10 & ValueDefinition.instanceCount * -106457033)) || 0 != (ValueDefinition.instanceCount * -106457033 & 0x8))) {
					// Packet fields in order: interface hash, a zero byte, the matched player's
					// index, selected item id, selected item slot.
					PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.playerTargetPacket, client.connection.cipher, 2042697197);
					packet.buffer.putShortA(1718420645 * TargetState.interfaceHash, (byte) 16);
					packet.buffer.putByteNeg(0, -1801327844);
					packet.buffer.putShortLE(indices[i], -692591873);
					packet.buffer.putShortLE(-1527599151 * client.selectedItemId, 1196248753);
					packet.buffer.putIntMixed(-1994492555 * client.selectedItemSlot, -1939410139);
					client.connection.queuePacketFlagged(packet, 1915663660);
					found = 1;
					// Moves the camera target to the first entry of the player's path, which is
					// their current tile.
					ConfigDefinition2.setCameraTarget(player.pathX[0], player.pathY[0], 1656999337);
					break;
				}
			}
			// With no match, the name is appended to the localised not-found text and queued as a
			// type 4 message.
			if (0 == found) {
				StringBuilder stringbuilder = new StringBuilder();
				ScriptOps4.queueMessage(4, stringbuilder.append(TextLookup.notFoundText.lookup(ChatChannel.language, -1943823212)).append(name).toString());
			}
			// The interface state is reset after every attempt, whether or not a player was found.
			if (client.selectionActive)
				InterfaceStateManager.resetInterfaceState(630834189);
		}
	}

	static final void discardStackTop(ScriptContext script, int unused) {
		script.intStackSize -= 1577301031;
	}

	static final void openWidgetAtIndex(ScriptContext script, int unused) {
		// The whole packed value identifies the component, and its upper 16 bits select the panel.
		int packed = script.intStack[(script.intStackSize -= 1577301031) * 2028895127];
		SpriteLayoutBinding.setComponentToggled(ComponentRef.getComponentById(packed), ComponentRef.panels[packed >> 16], script, (short) 15222);
	}
}
