/**
 * Holds three shared instances created in the static initializer, next to static helpers used by
 * script handlers and by drawing. The helpers read a ScriptContext's frames and int stack, set
 * component fields, or queue entity draws, and none touch instance state.
 */
public class ModeHolder {
	static ModeHolder primary;
	static ModeHolder secondary;
	static ModeHolder tertiary;

	static final void invokeSelectedHandler(ScriptContext ctx, byte stub) {
		// useSecondaryFrame decides which frame supplies the component and panel.
		Frame f = ctx.useSecondaryFrame?ctx.secondaryFrame:ctx.primaryFrame;
		SceneTileManager.popScriptPosition(f.component, f.panel, ctx, -1833143423);
	}

	public static boolean isNotSpecialType(int type, byte stub) {
		return 1 != type && 7 != type;
	}

	static final void popIntToField(ComponentRef ref, Panel p, ScriptContext ctx, byte stub) {
		ref.maxLines = ctx.intStack[(ctx.intStackSize -= 1577301031) * 2028895127] * 492071353;
		LoaderUtils.markComponentFlag(ref, -1852123529);
	}

	static final void renderAllSprites(int xA, int yA, int xB, int yB, int xC, int yC, int extra, byte stub) {
		// Nothing is queued unless the display mode value is 4; null players and missing NPC
		// entries are skipped.
		if(4 != client.displayMode * 306660591) {
			return;
		}
		int count = -448750597 * PlayerSync.playerCount;
		int[] indices = PlayerSync.playerIndices;
		int index;
		for(index = 0; index < count; index++) {
			Player player = client.players[indices[index]];
			if(player != null) {
				player.queueDraw(xA,yA,xB,yB,xC,yC,extra,-941032077);
			}
		}
		for(index = 0; index < 454145475*client.entityIndexCount; index++) {
			int npcIndex = client.npcIndices[index];
			ObjectNode node = ((ObjectNode) client.npcTable.get(npcIndex));
			if(node != null) {
				((Npc)node.value).queueDraw(xA,yA,xB,yB,xC,yC,extra,-1336230741);
			}
		}
	}

	ModeHolder() {
	}

	static {
		tertiary = new ModeHolder();
		primary = new ModeHolder();
		secondary = new ModeHolder();
	}
}
