/**
 * Supplies a level from 0 to 1 taken from a setting (ClientAlphaSource: the brightness setting
 * over 255); the three getters return the same value.
 */
public interface FloatProvider {
	float getAlpha(byte b);

	float getCurrentAlpha();

	float getTargetAlpha();

	// The layer tree (TableB) reads a source's level under this name.
	default float getValue(byte b) {
		return getAlpha(b);
	}
}
