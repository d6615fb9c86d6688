import java.util.ArrayList;
import java.util.List;

/**
 * A picking area of the scene: the testers its last draw left, which SceneInteractionUtil walks
 * for the entity under the mouse, and the offset a CollisionTester adds to a point before it
 * tests its node's hit areas. x and y are kept encoded like the other int fields.
 */
public class Area {
	/**
	 * x and y are kept encoded, so they must be scaled back before use.
	 */
	int x;
	int y;
	List<CollisionTester> entries = new ArrayList<CollisionTester>();

	/**
	 * The mode in force whose code FetchTask.pushSystemValue pushes: the request mode
	 * (RequestMode.currentMode), which RequestMode.pushPlatformCode pushes too.
	 */
	static RequestMode getCurrent(int unused) {
		return RequestMode.currentMode;
	}

	/**
	 * The movement sound of a player, picked like an NPC's (NpcAnimations.getNpcAnimId) from the
	 * four sounds of its appearance, in the order LayoutMode loads them: standing or an exclusive
	 * movement gives the first, a run sequence the second, a walk sequence the fourth, and any
	 * other sequence the third.
	 */
	static int getSpeed(Player player, byte dummy) {
		int sound = player.thirdEffect * -1781255499;
		AnimationSet seqType = player.getSeqType((byte) 16);
		int current = player.overlay.getSequenceIdChecked(1506620921);
		// No sequence, or an exclusive movement, takes the first sound before any sequence is
		// compared.
		if (-1 == current || player.overlay.exclusive) {
			sound = player.firstEffect * -4983295;
		} else if (current == seqType.walkSeq * -1991782699 || current == -2072304315 * seqType.walkBackSeq
				|| current == -1467726663 * seqType.walkLeftSeq || current == -862588423 * seqType.walkRightSeq) {
			sound = player.fourthEffect * 254641199;
		} else if (current == -2101463867 * seqType.runSeq || current == -119979771 * seqType.runBackSeq
				|| current == 2082824807 * seqType.runLeftSeq || current == -1351354327 * seqType.runRightSeq) {
			sound = player.secondEffect * -282330889;
		}
		// A sequence that is neither a walk nor a run keeps the third sound.
		return sound;
	}
}
