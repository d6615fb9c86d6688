/**
 * The toggle that legacy layouts read from the byte shared with SharedByteSetting, and read again from version 12; see ToggleSetting.
 */
public class OverridableSetting extends ToggleSetting {

	/**
	 * Has no behaviour of its own; only its type tells it apart from other toggles.
	 */
	public OverridableSetting(int value, ModelBufferSettings settings) {
		super(value, settings);
	}

	public OverridableSetting(ModelBufferSettings settings) {
		super(settings);
	}
}
