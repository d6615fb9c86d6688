/*
 * A scene step that places decoration for one entry of PlacementRegistry.placements. It passes the
 * entry's position, enum category and value, orientation and the object id varId to
 * BaseComponent.addDecorations. canRun, isBlocked and isReady each report whether the object
 * definition for varId is cached, and execute and executeAlt do the same placement.
 */
import java.awt.datatransfer.Clipboard;

public class DecorationAction extends SceneAction {
	int rangeIndex;
	int varId;
	public static Clipboard clipboard;

	@Override
	public void execute(int param) {
		// A rangeIndex outside placements throws, and a null entry fails on placement.x.
		SceneObjectPlacement placement = PlacementRegistry.placements[rangeIndex * 149463385];
		BaseComponent.addDecorations(placement.x * -927399615, placement.y * 748027971,
				1342074001 * placement.z,
				placement.enumDef.category * 747468769,
				-1642219389 * placement.enumDef.value, placement.orientation
						* 525845743, -1342931491 * varId, 0, (byte) 1);
	}

	DecorationAction(PacketBuffer action) {
		super(action);
		rangeIndex = action.readUnsignedShort((byte) -67) * -650930455;
		// varId is read with readSmart, while rangeIndex is a fixed unsigned short.
		varId = action.readSmart(794054138) * 433439349;
	}

	@Override
	boolean canRun(int dummy) {
		return ConfigBits.objDefinitionLoader.lookup(varId * -1342931491, (short) -11505).isCached(-984390135);
	}

	@Override
	public void executeAlt() {
		SceneObjectPlacement placement = PlacementRegistry.placements[rangeIndex * 149463385];
		BaseComponent.addDecorations(placement.x * -927399615, placement.y * 748027971,
				1342074001 * placement.z,
				placement.enumDef.category * 747468769,
				-1642219389 * placement.enumDef.value, placement.orientation
						* 525845743, -1342931491 * varId, 0, (byte) 1);
	}

	@Override
	boolean isBlocked() {
		return ConfigBits.objDefinitionLoader.lookup(varId * -1342931491, (short) -20447).isCached(392441398);
	}

	@Override
	boolean isReady() {
		return ConfigBits.objDefinitionLoader.lookup(varId * -1342931491, (short) -8342).isCached(512774619);
	}
}
