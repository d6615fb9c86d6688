import java.util.ArrayList;

/**
 * The stack of entities on one tile that an EntityOptionTarget offers its options for; the last
 * one added is on top. The statics are shared counters: count is cleared when the game resets,
 * and minHeight is the tooltip's least box height, kept encoded (written times -829579413, read
 * times 1894946115).
 */
public class EntityCollection {
	static int count;
	static int minHeight;

	final ArrayList<PathingEntity> entities = new ArrayList<PathingEntity>();

	/** The entity on top of the stack, or null when the stack is empty. */
	PathingEntity peekEntity(byte unused) {
		return entities.isEmpty() ? null : entities.get(entities.size() - 1);
	}
}
