/**
 * Table entry holding one NPC, keyed by its index in the NPC tables: the npc table's node
 * (ObjectNode, whose value is the npc, as the npc update files it), with the npc typed.
 */
public class EntityNode extends ObjectNode {
	Npc entity;

	/**
	 * The npc is both the node's value and the typed field, so readers can skip the cast.
	 */
	EntityNode(Npc entity) {
		super(entity);
		this.entity = entity;
	}
}
