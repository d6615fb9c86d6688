/**
 * Owns one dispatcher, created in the constructor. Every release hook stops it and clears the
 * field, so later hooks and execute do nothing.
 */
public class DispatcherAction extends SceneAction {

	static Sprite[] sprites;
	static int activeCount = 0;
	BindingDispatcher dispatcher;
	int modelId;
	int radius;
	int startTick;
	int flags;

	DispatcherAction(Buffer buffer) {
		super(buffer);
		this.modelId = buffer.readUnsignedShort((byte) -65) * 1039128185;
		this.startTick = 1898421675 * buffer.readUnsignedByte(-1130636365);
		this.flags = buffer.readUnsignedByte(-1130636365) * 789011845;
		this.radius = -258780031 * buffer.readUnsignedByte(-1130636365);
		// create may return null, and every method checks for that before use.
		this.dispatcher = DispatcherRegistry.manager.create(RenderType.defaultType, this, modelId * -485837879, this.radius * 791735169, 1986950403 * this.startTick, LightingFlags.defaultFlags.getValue(-43070416), ShadingSettings.defaultSettings, 0.0F, 0.0F, null, 0, this.flags * -1091038387, false, -1851030279);
		if(this.dispatcher != null) {
			this.dispatcher.beginFade((byte) 8);
		}

	}

	@Override
	public void execute(int unused) {
		if(null != this.dispatcher) {
			this.dispatcher.scheduleFade((byte) -23);
		}

	}

	@Override
	void releaseOnDeath() {
		if(this.dispatcher != null) {
			// Playback is updated before release. Clearing the field afterwards makes a repeat
			// call a no-op.
			this.dispatcher.updatePlayback(50, (byte) -76);
			DispatcherRegistry.manager.release(this.dispatcher, (byte) 92);
			this.dispatcher = null;
		}

	}

	@Override
	void releaseOnLogout() {
		if(this.dispatcher != null) {
			this.dispatcher.updatePlayback(50, (byte) -76);
			DispatcherRegistry.manager.release(this.dispatcher, (byte) 8);
			this.dispatcher = null;
		}

	}

	@Override
	void releaseOnDestroy() {
		if(this.dispatcher != null) {
			this.dispatcher.updatePlayback(50, (byte) 1);
			DispatcherRegistry.manager.release(this.dispatcher, (byte) 94);
			this.dispatcher = null;
		}

	}

	@Override
	void onProgress(int unused) {
		if(this.dispatcher != null) {
			this.dispatcher.updatePlayback(50, (byte) -81);
			DispatcherRegistry.manager.release(this.dispatcher, (byte) 108);
			this.dispatcher = null;
		}

	}

	@Override
	void releaseOnLoad() {
		if(this.dispatcher != null) {
			this.dispatcher.updatePlayback(50, (byte) -105);
			DispatcherRegistry.manager.release(this.dispatcher, (byte) 111);
			this.dispatcher = null;
		}

	}

	@Override
	void releaseOnReset() {
		if(this.dispatcher != null) {
			this.dispatcher.updatePlayback(50, (byte) -50);
			DispatcherRegistry.manager.release(this.dispatcher, (byte) 66);
			this.dispatcher = null;
		}

	}

	@Override
	public void executeNow() {
		if(null != this.dispatcher) {
			this.dispatcher.scheduleFade((byte) -11);
		}

	}

	/**
	 * The length is a smart value capped at maxLength. Any exception during reading or decoding
	 * returns the fixed fallback text.
	 */
	static String readString(Buffer buffer, int maxLength, int unused) {
		try {
			int length = buffer.readSmart(2025194081);
			if(length > maxLength) {
				length = maxLength;
			}

			byte[] bytes = new byte[length];
			// The position advances by the count the decoder returns, not by length.
			buffer.position += -384389743 * Codecs.decoder.decode(buffer.data, -1961774223 * buffer.position, bytes, 0, length, (byte) 6);
			return StringUtil.decodeString(bytes, 0, length, -1564177343);
		} catch (Exception e) {
			// Fallback text when the data cannot be decoded
			return "Cabbage";
		}
	}
}
