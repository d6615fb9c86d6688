/**
 * Static state shared by the buffer pools, the frame edge sprites and the group tables.
 */
public class RenderUtil {
	/** Buffer lengths of the configured byte array pools, parallel to SleepUtils.bufferCounts. */
	static int[] bufferSizes;
	/** Group ids set with GroupProgress.counts and TimedCache.groupData. */
	static int[] groupIds;
	static Sprite bottomEdge;

	/** Blends each ARGB channel from from towards to by the whole factor amount (0 keeps from, 1 gives to). */
	static int blendArgb(int from, int to, int amount, int i) {
		// amount is an int, so only 0 and 1 keep each channel in range. A from of 0x00, a to of
		// 0xff and an amount of 2 give 510.
		int a = (from >>> 24) + amount * ((to >>> 24) - (from >>> 24));
		int r = (from >> 16 & 0xff) + amount * ((to >> 16 & 0xff) - (from >> 16 & 0xff));
		int g = (from >> 8 & 0xff) + amount * ((to >> 8 & 0xff) - (from >> 8 & 0xff));
		int b = (from & 0xff) + amount * ((to & 0xff) - (from & 0xff));
		// Masking keeps each channel to 8 bits, so 510 wraps to 254 and a negative channel never
		// spreads its sign bits.
		return (a & 0xff) << 24 | (r & 0xff) << 16 | (g & 0xff) << 8 | b & 0xff;
	}
}
