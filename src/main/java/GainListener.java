/**
 * Told when a player's per-channel gains change: the owner the player plays for, the new gains,
 * and an optional extra value (null when there is none).
 */
public interface GainListener {
	/**
	 * extra may be null, so implementations must check it before use.
	 */
	void onGainsChanged(Object owner, float[] gains, Object extra, byte dummy);
}
