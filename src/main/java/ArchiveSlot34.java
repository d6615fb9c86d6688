/**
 * Archive 34 (EnumKind.configFallback), which the loader opens with the others and the login's
 * archive checks read (TableA.writeArchiveIndices). The loader's config archive
 * (CameraPitch2.configArchive, archive 32 or, as its fallback, 34) is dropped at the last stage.
 */
public class ArchiveSlot34 {
	/**
	 * This field is separate from CameraPitch2.configArchive, so clearing that one leaves this
	 * set.
	 */
	static ArchiveStore archive;
}
