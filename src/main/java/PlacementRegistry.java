/**
 * The object placements of the loaded scene script, filled by AnimateEntityAction and indexed by
 * the scene actions' range index.
 */
public class PlacementRegistry {
	/**
	 * A static field, so null until assigned; check it before indexing by range index.
	 */
	static SceneObjectPlacement[] placements;
}
