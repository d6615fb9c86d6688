/**
 * Holds the slot layout loader ItemContainer builds its models with; set at start with the other
 * definition loaders.
 */
public class LayoutLoaders {
	/**
	 * Stays null until the start-up loaders set it.
	 */
	static SlotLayoutLoader layoutLoader;
}
