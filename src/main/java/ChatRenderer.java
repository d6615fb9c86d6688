/**
 * Chat message ids, and the layout pass that runs after a container (type 0) component has
 * changed size: its children are laid out again in its content area, and so is the root of the
 * sub-interface open in it.
 */
public class ChatRenderer {

	/**
	 * The next chat message id: ScriptOps4 files messages by it (nodes) and keeps the counter,
	 * which its clear sets back to 0 with the history.
	 */
	static int currentTimestamp(int dummy) {
		return ScriptOps4.nextSerial();
	}

	/** Same job as layoutChildren; callers pass the panel's components and a resized container. */
	static void render(ComponentRef[] components, ComponentRef container, boolean boundsOnly, int dummy) {
		// A second entry point for the same pass; both names do the same layout.
		layoutChildren(components, container, boundsOnly, dummy);
	}

	/**
	 * Children are laid out in the container's scroll (content) size where one is set, else in its
	 * own size; TileMover.updateComponentsOfType recurses into child containers.
	 */
	static void layoutChildren(ComponentRef[] components, ComponentRef container, boolean boundsOnly, int dummy) {
		// A scroll size of 0 means none is set, so the container's own size is used instead.
		int width = container.scrollWidth * -1746749335 != 0 ? container.scrollWidth * -1746749335
				: container.width * 566760625;
		int height = container.scrollHeight * 1256183633 != 0 ? container.scrollHeight * 1256183633
				: container.height * 334998921;
		int id = container.id * -1206620715;
		TileMover.updateComponentsOfType(components, id, width, height, boundsOnly, 0);
		// Without an open-interface table, only the container's own children are laid out.
		if (client.openInterfaces == null)
			return;
		OptionTarget sub = (OptionTarget) client.openInterfaces.get((long) id);
		if (sub != null) {
			int group = sub.baseX * 7549287;
			// A group that is out of range or not loaded is skipped, so the pass does not fail.
			if (group >= 0 && group < ComponentRef.panels.length && ComponentRef.panels[group] != null)
				TileMover.updateComponentsOfType(ComponentRef.panels[group].defs, -1,
						width, height, boundsOnly, 0);
		}
	}
}
