/**
 * The metrics of the developer console font, once loaded.
 */
public class ConsoleMetrics {
	/**
	 * Null until loaded.
	 */
	static SpriteLoadRequest metrics;
}
