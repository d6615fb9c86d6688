/**
 * The six scene kinds, listed in order by EnumKind.getValues. Also holds the scene archive the
 * loader loads.
 */
public class SceneKind implements ScriptEnum {
	/**
	 * Ids 0 to 5 are each kind's place in EnumKind.getValues, so keep them in step.
	 */
	static final SceneKind FIRST = new SceneKind(0);
	static final SceneKind SECOND = new SceneKind(1);
	static final SceneKind THIRD = new SceneKind(2);
	static final SceneKind FOURTH = new SceneKind(3);
	static final SceneKind FIFTH = new SceneKind(4);
	static final SceneKind SIXTH = new SceneKind(5);

	static ArchiveStore sceneArchive;

	/** Place of the kind in EnumKind.getValues. */
	final int id;

	SceneKind(int id) {
		this.id = id;
	}

	@Override
	public int getValue() {
		return id;
	}

	/**
	 * All three accessors return id; the int argument is ignored.
	 */
	@Override
	public int getIdFor(int dummy) {
		return id;
	}

	@Override
	public int getId() {
		return id;
	}
}
