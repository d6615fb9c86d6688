/**
 * Reads the current values of variables: a bit-packed variable through its ModelRef2 and a whole
 * variable through its ModelRef.
 */
public interface ValueSource {
	/**
	 * The ModelRef2 methods serve bit-packed variables; getKind and getSizeOf serve whole ones.
	 */
	int getType(ModelRef2 ref, byte dummy);

	int getKind(ModelRef ref, byte dummy);

	int getCount(ModelRef2 ref);

	int getLength(ModelRef2 ref);

	int getSize(ModelRef2 ref);

	int getSizeOf(ModelRef ref);
}
