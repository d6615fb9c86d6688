/**
 * A scene action whose five fields come from unsigned shorts read in the order areaX, centerY,
 * centerX, radius, areaY. execute and executeAlt do the same three steps: apply a layout from
 * areaX, centerX and centerY (with 100, 100 and false), set the client position from radius and
 * areaY, then set client.setupDone.
 */
public class AreaLayoutAction extends SceneAction {
	int centerX;
	int centerY;
	int radius;
	int areaX;
	int areaY;
	public static ScriptCommands[] commands;

	@Override
	public void execute(int param) {
		IntHashTable.applyLayout(-424124025 * areaX, centerX * -2018419143, 226860995 * centerY, 100, 100, false,
				1602614722);
		EffectManager.setClientPosition(radius * -423010823, -370982839 * areaY, 0, (byte) 187);
		client.setupDone = true;
	}

	@Override
	public void executeAlt() {
		IntHashTable.applyLayout(-424124025 * areaX, centerX * -2018419143, 226860995 * centerY, 100, 100, false,
				1210729304);
		EffectManager.setClientPosition(radius * -423010823, -370982839 * areaY, 0, (byte) 160);
		client.setupDone = true;
	}

	AreaLayoutAction(PacketBuffer action) {
		super(action);
		areaX = action.readUnsignedShort((byte) -25) * -1908960201;
		centerY = action.readUnsignedShort((byte) -70) * 637716715;
		centerX = action.readUnsignedShort((byte) -128) * 1910583305;
		radius = action.readUnsignedShort((byte) -93) * 1028838473;
		areaY = action.readUnsignedShort((byte) -102) * 375697913;
	}
}
