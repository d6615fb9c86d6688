/**
 * The link setting of every layout; see LinkSetting.
 */
public class StandardSetting extends LinkSetting {

	/**
	 * Both constructors only forward to LinkSetting; this class adds no state.
	 */
	public StandardSetting(int value, ModelBufferSettings settings) {
		super(value, settings);
	}

	public StandardSetting(ModelBufferSettings settings) {
		super(settings);
	}
}
