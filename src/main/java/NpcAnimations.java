/**
 * Picks the sound an NPC's movement plays, from its (possibly morphed) definition.
 */
public class NpcAnimations {

	/**
	 * Idle or frozen gives tintA, a walk sequence tintD, a run sequence tintB and anything else
	 * tintC; -1 when the definition morphs into nothing.
	 */
	static int getNpcAnimId(Npc npc, byte dummy) {
		ObjectDefinition7 definition = npc.definition;
		// A morphing NPC uses the definition the client variables select; when none is selected
		// the result is -1.
		if (null != definition.morphIds) {
			definition = definition.getMorphDefinition(ScriptTables.clientVarp, ScriptTables.clientVarp, 135420868);
			if (definition == null) {
				return -1;
			}
		}
		// Anything not idle, walking or running keeps this default.
		int sound = definition.tintC * 158880953;
		AnimationSet seqType = npc.getSeqType((byte) 16);
		int current = npc.overlay.getSequenceIdChecked(1506620921);
		// An exclusive overlay counts as idle even while a sequence is playing.
		if (-1 == current || npc.overlay.exclusive) {
			sound = definition.tintA * 1531158497;
		} else if (current == seqType.walkSeq * -1991782699 || current == -2072304315 * seqType.walkBackSeq
				|| current == -1467726663 * seqType.walkLeftSeq || current == -862588423 * seqType.walkRightSeq) {
			// Any of the four walk directions gives this sound, and likewise any run direction
			// below.
			sound = definition.tintD * 1838059655;
		} else if (current == -2101463867 * seqType.runSeq || current == -119979771 * seqType.runBackSeq
				|| current == 2082824807 * seqType.runLeftSeq || current == -1351354327 * seqType.runRightSeq) {
			sound = definition.tintB * 678900473;
		}
		return sound;
	}

	// The player effects of SceneEffect call this for a Player; its sounds come from the appearance.
	static int getNpcAnimId(Player player, byte dummy) {
		return Area.getSpeed(player, dummy);
	}
}
