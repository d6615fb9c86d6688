/**
 * The archive interface components are decoded from.
 */
public class InterfaceIndex {
	/**
	 * Starts null; components must not be decoded before it is set.
	 */
	static ArchiveStore interfaces;
}
