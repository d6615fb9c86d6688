/**
 * Made by the loader's definitions stage and kept in AppletState.pluginSource. No file in the
 * tree reads a member of it, so it holds nothing yet.
 */
public class PluginSource {
	/**
	 * Takes no arguments and sets nothing, so instances carry no state.
	 */
	PluginSource() {
	}
}
