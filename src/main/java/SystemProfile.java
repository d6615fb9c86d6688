/**
 * What the renderer benchmark found: the detail level asked for, the tier chosen, the score of each
 * renderer tried (-1 when a trial was skipped or failed) and flags recording each outcome.
 */
public class SystemProfile {
	int requestedLevel;
	int tier;
	int flags;
	/**
	 * There are five slots, one per renderer tried.
	 */
	int[] benchmarks = new int[] { -1, -1, -1, -1, -1 };
	/** The renderer's driver, filled by InputReset.fillProfile. */
	int driverVendor;
	long driverVersion;

	void setRequestedLevel(int level, int dummy) {
		this.requestedLevel = level;
	}

	void setTier(int tier, byte dummy) {
		this.tier = tier;
	}

	void setBenchmark(int renderer, int score, int dummy) {
		// renderer must be 0 to 4, or the array index throws.
		this.benchmarks[renderer] = score;
	}

	void addFlag(int flag, byte dummy) {
		// Flags only accumulate; nothing here clears one.
		this.flags |= flag;
	}

	/**
	 * A hash of every field, so two profiles with the same results hash alike.
	 */
	int computeHash(int dummy) {
		// For example, requestedLevel 2, tier 1 and flags 0 give 2*31+1 = 63, then 63*31 = 1953
		// before the benchmarks. The int arithmetic wraps on overflow.
		int hash = this.requestedLevel;
		hash = hash * 31 + this.tier;
		hash = hash * 31 + this.flags;
		for (int i = 0; i < this.benchmarks.length; i++)
			hash = hash * 31 + this.benchmarks[i];
		hash = hash * 31 + this.driverVendor;
		hash = hash * 31 + Long.hashCode(this.driverVersion);
		return hash;
	}
}
