/**
 * Answers four menu options by looking up client.players at the stored index. When that slot holds
 * a player, each option queues a script operation through ModelSettings.queueScriptOp with
 * OptionType.NPC, the read-back baseX, -1 and the player index, then returns true. An empty slot
 * returns false.
 */
public class PlayerOptionTarget extends OptionTarget {
	int playerIndex;

	@Override
	public boolean runFirstOption(int unused) {
		// Only a null slot is handled. An index outside client.players throws
		// ArrayIndexOutOfBoundsException instead of returning false.
		Player player = (client.players[180734899 * playerIndex]);
		if (player != null) {
			ModelSettings.queueScriptOp(OptionType.NPC,
					baseX * 7549287, -1, player,
					180734899 * playerIndex, (byte) -98);
			return true;
		}
		return false;
	}

	@Override
	public boolean runFourthOption() {
		Player player = (client.players[180734899 * playerIndex]);
		if (player != null) {
			ModelSettings.queueScriptOp(OptionType.NPC,
					baseX * 7549287, -1, player,
					180734899 * playerIndex, (byte) -90);
			return true;
		}
		return false;
	}

	@Override
	public boolean runSecondOption() {
		Player player = (client.players[180734899 * playerIndex]);
		if (player != null) {
			ModelSettings.queueScriptOp(OptionType.NPC,
					baseX * 7549287, -1, player,
					180734899 * playerIndex, (byte) -76);
			return true;
		}
		return false;
	}

	public PlayerOptionTarget(int x, int y, int index) {
		super(x, y);
		// Stored scaled. Every read multiplies it by a constant, and that same product serves as
		// the array index and as the index passed on.
		playerIndex = -1661478021 * index;
	}

	@Override
	public boolean runThirdOption() {
		Player player = (client.players[180734899 * playerIndex]);
		if (player != null) {
			ModelSettings.queueScriptOp(OptionType.NPC,
					baseX * 7549287, -1, player,
					180734899 * playerIndex, (byte) -92);
			return true;
		}
		return false;
	}
}
