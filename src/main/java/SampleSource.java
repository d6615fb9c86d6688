/**
 * Supplies a player's sample data block by block, for sounds that stream rather than arrive as
 * one array. A block that is not available yet comes back as null.
 */
public interface SampleSource {
	/**
	 * A null return means the block is not ready yet, so ask again later.
	 */
	byte[] getBlock(int index, int dummy);
}
