/**
 * The npc update's third step (IntHashTable.validateEntities): ends the bit reads, so the packet
 * position is on the next whole byte, and lists for removal every tracked npc the update did not
 * stamp with this cycle and that is not listed already; validateEntities then drops them.
 */
public class EntityCleanup {
	static void process(int dummy) {
		client.connection.inBuffer.endBitAccess(0);
		int cycle = client.updateCycle2 * -1184104267;
		for (ObjectNode node : (Iterable<ObjectNode>) client.trackedEntities) {
			// Npcs stamped with this cycle were kept or added by this update, so they stay.
			if (((Npc) node.value).lastUpdateCycle * 1903827197 == cycle)
				continue;
			int id = (int) (3401098856066297101L * node.key);
			boolean listed = false;
			// Scanning the removal list first keeps an id from being listed twice.
			for (int i = 0; i < 596232973 * client.removalCount; i++) {
				if (client.removalIds[i] == id) {
					listed = true;
					break;
				}
			}
			// Appends id after the listed ids and grows removalCount by one entry.
			if (!listed)
				client.removalIds[(client.removalCount += 69598149) * 596232973 - 1] = id;
		}
	}
}
