import java.util.ArrayList;

/**
 * The entries of the scene data loaded last (ClientConfig.entries), in file order; reset empties
 * it for the next scene.
 */
public class SceneEntryList {
	ArrayList<SceneEntry> entries = new ArrayList<SceneEntry>();

	/**
	 * Appends in call order, so entries stay in file order; duplicates are kept.
	 */
	void add(SceneEntry entry, int dummy) {
		entries.add(entry);
	}

	int size() {
		return entries.size();
	}

	SceneEntry get(int index) {
		return entries.get(index);
	}

	void reset(int dummy) {
		entries.clear();
	}
}
