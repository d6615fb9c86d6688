/**
 * A scene action that reads a string argument and a delay byte, and on either execute path runs
 * that client script on client.scriptTargetId, doing nothing while the target id reads as -1. The
 * static helpers pick a right-click label, report the display mode and check whether a widget can
 * render.
 */
public class ClientScriptAction extends SceneAction {
	String argument;
	int delay;

	ClientScriptAction(PacketBuffer buffer) {
		super(buffer);
		argument = buffer.readString(477754366);
		delay = buffer.readUnsignedByte((byte) -59) * -834890031;
	}

	@Override
	public void execute(int subpacketCount) {
		if (-1 != client.scriptTargetId * 366064235)
			NodeTree.runClientScript(366064235 * client.scriptTargetId, argument, 989954609 * delay, (byte) -97);
	}

	@Override
	public void executeAlt() {
		if (-1 != client.scriptTargetId * 366064235)
			NodeTree.runClientScript(366064235 * client.scriptTargetId, argument, 989954609 * delay, (byte) -58);
	}

	/**
	 * Returns null when the component's option mask is zero. Otherwise a non-blank targetVerb is
	 * returned, and with no verb "Hidden-use" is returned only while hidden options are shown.
	 */
	static String getOptionLabel(ComponentRef ref, int b) {
		if (client.getComponentSettings(ref).getOptionMask(1840411095) == 0)
			return null;
		if (ref.targetVerb != null && ref.targetVerb.trim().length() != 0)
			return ref.targetVerb;
		if (client.showHiddenOptions)
			return "Hidden-use";
		return null;
	}

	/**
	 * Gives 3 when the loader flag is set and a full-screen frame exists, otherwise 2 if resizable
	 * and 1 if not.
	 */
	public static int getDisplayMode(byte b) {
		if (LoaderUtils.enabled && null != ModelSettings.fullScreenFrame)
			return 3;
		return client.resizable ? 2 : 1;
	}

	static boolean checkWidgetAccess(IntArrayHolder holder, int i) {
		return RasterUtil2.canRenderWidget(holder, null, -149475852);
	}
}
