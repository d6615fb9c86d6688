/**
 * The start-up stage the loader is in (see GameLoader.updateLoading); null until the stage list
 * is built.
 */
public class StageHolder {
	/**
	 * Static, so one stage is shared by the whole client.
	 */
	static LoaderStage currentStage;
}
