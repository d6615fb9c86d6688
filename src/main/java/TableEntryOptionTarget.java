/**
 * Answers four menu options by looking up client.entityTable with the stored index. When an
 * EntityNode is found, each option queues a script operation for its entity through
 * ModelSettings.queueScriptOp with OptionType.PLAYER, the read-back baseX, -1 and the index, then
 * returns true. A missing entry returns false.
 */
public class TableEntryOptionTarget extends OptionTarget {
	int entryIndex;

	@Override
	public boolean runSecondOption() {
		// The lookup result is cast to EntityNode and its entity to Npc with no type test, so a
		// node holding any other kind throws ClassCastException.
		EntityNode entry = (EntityNode) client.entityTable
				.get(entryIndex * -703573169);
		if (entry != null) {
			ModelSettings
					.queueScriptOp(
							OptionType.PLAYER,
							7549287 * baseX,
							-1,
							((Npc) entry.entity),
							-703573169 * entryIndex, (byte) -110);
			return true;
		}
		return false;
	}

	@Override
	public boolean runFirstOption(int unused) {
		EntityNode entry = (EntityNode) client.entityTable
				.get(entryIndex * -703573169);
		if (entry != null) {
			ModelSettings
					.queueScriptOp(
							OptionType.PLAYER,
							7549287 * baseX,
							-1,
							((Npc) entry.entity),
							-703573169 * entryIndex, (byte) -108);
			return true;
		}
		return false;
	}

	/**
	 * x and y are stored scaled by OptionTarget.
	 */
	public TableEntryOptionTarget(int x, int y, int index) {
		super(x, y);
		// Stored scaled. Each option multiplies it by a constant, and uses that product both as
		// the table key and as the index passed to queueScriptOp.
		entryIndex = 1636361135 * index;
	}

	@Override
	public boolean runThirdOption() {
		EntityNode entry = (EntityNode) client.entityTable
				.get(entryIndex * -703573169);
		if (entry != null) {
			ModelSettings
					.queueScriptOp(
							OptionType.PLAYER,
							7549287 * baseX,
							-1,
							((Npc) entry.entity),
							-703573169 * entryIndex, (byte) -60);
			return true;
		}
		return false;
	}

	@Override
	public boolean runFourthOption() {
		EntityNode entry = (EntityNode) client.entityTable
				.get(entryIndex * -703573169);
		if (entry != null) {
			ModelSettings
					.queueScriptOp(
							OptionType.PLAYER,
							7549287 * baseX,
							-1,
							((Npc) entry.entity),
							-703573169 * entryIndex, (byte) -107);
			return true;
		}
		return false;
	}
}
