/**
 * The menu entry a left click would run, shown in the mouse-over tooltip.
 */
public class MenuEntries {
	static MenuEntry topEntry;
}
