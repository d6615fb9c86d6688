/**
 * The npc update's second step (IntHashTable.validateEntities), after the kept npcs were read
 * (RefreshListener.syncPlayers): every npc on the kept list (client.entityIndices) is stamped with
 * this update cycle, then the npcs new to the view are read and added.
 * Layout chosen (the tree does not show it), still in bit access: per new npc its index (15 bits;
 * 32767 ends the list), its definition id (16 bits), then its x and y offset in tiles from the
 * local player (signed, 5 bits each, 8 bits each when largeView is set). A new npc is placed on
 * the local player's level, tracked in client.trackedEntities and listed in entityIndices and
 * entityNodes.
 */
public class EntityUpdater {
	static void update(boolean largeView, int dummy) {
		int cycle = client.updateCycle2 * -1184104267;
		// Kept npcs are stamped first so EntityCleanup, run next, does not list them for removal.
		for (int i = 0; i < 454145475 * client.entityIndexCount; i++) {
			ObjectNode node = (ObjectNode) client.trackedEntities.findNode(client.entityIndices[i]);
			if (node != null)
				((Npc) node.value).lastUpdateCycle = cycle * -823868331;
		}
		PacketBuffer packet = client.connection.inBuffer;
		int offsetBits = largeView ? 8 : 5;
		while (true) {
			int index = packet.readBits(15, 0);
			// 32767 is the largest 15-bit value, so no npc index can equal the end marker.
			if (index == 32767)
				break;
			int definitionId = packet.readBits(16, 0);
			// Example with 5 bits: 31 reads as -1 and 15 as 15, so offsets run -16 to 15 (-128 to
			// 127 with 8 bits).
			int dx = signed(packet.readBits(offsetBits, 0), offsetBits);
			int dy = signed(packet.readBits(offsetBits, 0), offsetBits);
			ObjectNode node = (ObjectNode) client.trackedEntities.findNode(index);
			Npc npc;
			// An index already tracked reuses its Npc object; only a new one gets a node and an
			// entityNodes slot.
			if (node == null) {
				npc = new Npc(client.sceneManager.getScene((byte) 0));
				node = new EntityNode(npc);
				client.trackedEntities.putNode(node, index);
				client.entityNodes[client.entityCount * -1221056967] = node;
				// entityCount grows by one after the new node is stored at its old value.
				client.entityCount = (client.entityCount * -1221056967 + 1) * -948180983;
			} else {
				npc = (Npc) node.value;
			}
			// New npcs are stamped too, so the cleanup step keeps them.
			npc.lastUpdateCycle = cycle * -823868331;
			npc.applyDefinition(PlaybackStatus.objectLoader.getDefinition(definitionId, 0), (byte) 0);
			Player local = PixelSpriteHolder.localPlayer;
			// Positions are relative to the local player's first path tile, on the local player's
			// level.
			npc.walkTo(local.level, local.pathX[0] + dx, local.pathY[0] + dy, true, npc.getFootprintWidth(), 0);
			client.entityIndices[(client.entityIndexCount -= 31923477) * 454145475 - 1] = index;
		}
	}

	/** The value of a bits-wide two's complement field. */
	static int signed(int value, int bits) {
		// Example: bits 8, value 200 is 200 - 256 = -56.
		return value >= 1 << bits - 1 ? value - (1 << bits) : value;
	}
}
