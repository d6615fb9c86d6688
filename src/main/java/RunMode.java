/**
 * The environment the client was launched for, named by the launch argument (for example "live").
 * Only live uses the standard web port for the news feed; the others use the world's own port.
 */
public class RunMode {
	public static final RunMode live = new RunMode("live");
	public static final RunMode local = new RunMode("local");
	public static final RunMode test = new RunMode("test");
	public static final RunMode desktop = new RunMode("desktop");

	/**
	 * The launch argument text that names this mode; the four constants above are the named modes.
	 */
	final String name;

	RunMode(String name) {
		this.name = name;
	}
}
