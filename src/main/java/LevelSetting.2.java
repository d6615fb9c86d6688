/**
 * Setting whose plain value is kept within 0..4 and defaults to 3, plus two static client actions.
 * Each clamp method replaces any read value outside 0..4 with the stored default. Writes multiply
 * by -1451143947 and reads multiply by -477888675. sendNameToServer pops a string from the script
 * object stack and sends it in an outgoing packet over the client connection. resetCameraZoom
 * starts a camera zoom reset once.
 */
public class LevelSetting extends SettingState {

	@Override
	void setStateQuiet(int value) {
		this.state = -1451143947 * value;
	}

	public LevelSetting(int value, SettingsBuffer settings) {
		super(value, settings);
	}

	public void clampValue() {
		// Example: a read value of 5 or -1 is replaced so the next read gives 3, while 4 is kept.
		if(-477888675 * this.state < 0 || -477888675 * this.state > 4) {
			this.state = this.computeDefaultState(94899053) * -1451143947;
		}

	}

	@Override
	int computeDefaultState(int dummy) {
		return 3;
	}

	@Override
	int checkState(int value, byte dummy) {
		return 1;
	}

	@Override
	void setState(int value, byte dummy) {
		this.state = -1451143947 * value;
	}

	public int getValue(byte dummy) {
		return -477888675 * this.state;
	}

	@Override
	int getMinState() {
		return 3;
	}

	@Override
	int getStateCount() {
		return 3;
	}

	public void clampValueTwo(int dummy) {
		if(-477888675 * this.state < 0 || -477888675 * this.state > 4) {
			this.state = this.computeDefaultState(94899053) * -1451143947;
		}

	}

	@Override
	void setStateLow(int value) {
		this.state = -1451143947 * value;
	}

	@Override
	void setStateSilent(int value) {
		this.state = -1451143947 * value;
	}

	@Override
	void setStateRaw(int value) {
		this.state = -1451143947 * value;
	}

	@Override
	void setStateForced(int value) {
		this.state = -1451143947 * value;
	}

	public LevelSetting(SettingsBuffer settings) {
		super(settings);
	}

	@Override
	int getMaxState(int value) {
		return 1;
	}

	public void clampValueThree() {
		if(-477888675 * this.state < 0 || -477888675 * this.state > 4) {
			this.state = this.computeDefaultState(94899053) * -1451143947;
		}

	}

	public void clampValueFour() {
		if(-477888675 * this.state < 0 || -477888675 * this.state > 4) {
			this.state = this.computeDefaultState(94899053) * -1451143947;
		}

	}

	static final void sendNameToServer(ScriptContext ctx, int dummy) {
		// Pops the top object: the stored pointer is lowered by 1803340247, then scaled by
		// -443336217 to index the array, and the entry is cast to String.
		String name = (String)ctx.objectStack[(ctx.objectStackPointer -= 1803340247) * -443336217];
		OutgoingPacket packet = ClientBootstrap.createProgressiveStream(ValueKind.STRING_KIND, client.connection.cipher, 2042697197);
		// The length field counts the characters plus one, so a five-character name writes 6.
		packet.buffer.writeLength(name.length() + 1, 1302373931);
		packet.buffer.writeString(name, -1742163704);
		// The packet is built with the connection's cipher and sent through that same connection.
		client.connection.sendPacket(packet, 2064995351);
	}

	public static final void resetCameraZoom(int dummy) {
		// While cameraResetting is true, later calls return early and the zoom is left alone.
		if(client.cameraResetting) {
			return;
		}

		// Moves zoom halfway toward -12. From 0 it becomes -6, and from -8 it becomes -10.
		client.cameraZoom += (-12.0F - client.cameraZoom) / 2.0F;
		client.cameraDirty = true;
		client.cameraResetting = true;
	}
}
