/**
 * The graphics driver a renderer reports: the vendor id (kind, reads multiply by 350841811) and
 * the driver version (stamp, reads multiply by 4701298338918313193L). Also holds state that
 * several screens share: the login status message, the loading bar's colour (reads multiply by
 * -1937301169), the name scripts compare against, the client's build string and the input
 * waiting to be sent when the region loads.
 */
public class InputReset {
	int kind;
	long stamp;

	static String statusMessage;
	static int barRgb;
	static String activeName;
	static String buildString;
	static Object pendingInput;

	/**
	 * Records in the profile the driver the active renderer reports (vendor id and the low 48
	 * bits of the version, as the benchmark's driver check reads them), so the profile's hash
	 * also tells drivers apart. A profile taken with no active renderer keeps its zeros.
	 */
	static void fillProfile(SystemProfile profile, int dummy) {
		// Both checks return early and leave the profile's zero driver fields in place for the
		// hash.
		if (RenderContext.renderer == null || !RenderContext.renderer.isActive())
			return;
		InputReset driver = RenderContext.renderer.getMatrix();
		if (driver == null)
			return;
		// Decoded with the read multiplier of kind; the profile holds plain values.
		profile.driverVendor = driver.kind * 350841811;
		// The mask 281474976710655 is 2^48 - 1, so only the low 48 bits of the version are kept.
		profile.driverVersion = driver.stamp * 4701298338918313193L & 281474976710655L;
	}

	/**
	 * Continues the element search of ScriptHelpers.findNearestTarget: the next record of
	 * QueryContext.recordCache whose definition the player's variables (ScriptTables.clientVarp) show, or null
	 * when the walk ends first.
	 */
	static TickNode reset(byte unused) {
		// Resumes from the cache's current position, so each call walks on from where the last one
		// stopped.
		for (TickNode record = (TickNode) QueryContext.recordCache.next(1864985505); record != null; record = (TickNode) QueryContext.recordCache.next(1864985505)) {
			ObjectDefinition5 definition = ScriptHelper.locLoader.getLocFromCache(-243305725 * record.index, -1700885390);
			if (definition != null && definition.flagA && definition.isVisibleA(ScriptTables.clientVarp, ScriptTables.clientVarp, 1983143506)) {
				return record;
			}
		}
		return null;
	}
}
