/**
 * Table entry holding one NPC, keyed by its index in the NPC tables.
 */
public class EntityNode extends ModelBuffer {
	Npc entity;

	EntityNode(Npc entity) {
		this.entity = entity;
	}
}
