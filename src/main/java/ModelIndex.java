/**
 * The archive component models load from; ComponentRef.init sets it.
 */
public class ModelIndex {
	/**
	 * Null until ComponentRef.init sets it, so component model loads need that first.
	 */
	static ArchiveStore models;
}
