/**
 * Holds the store that the animation frame groups read their shared frame bases from; set by the
 * FlagGroupLoader bind methods.
 */
public class EntryWidthCalc {
	/**
	 * Null until a FlagGroupLoader bind method sets it.
	 */
	static ArchiveStore secondaryStore;
}
