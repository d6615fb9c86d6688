/**
 * One stage of the client's start-up (see GameLoader.processLoadStages): the text shown while it
 * runs and once it has ended, and the part of the loading bar it covers. A timed stage moves the
 * bar from startPercent to endPercent as it progresses; the others jump to endPercent when done.
 *
 * index reads through -1743160273, startPercent through 791923337 and endPercent through
 * 654114601.
 */
public class LoaderStage {
	/**
	 * Each stage starts where the one before it ends, so the bar runs from 0 to 100 without gaps.
	 */
	static LoaderStage stageInit = new LoaderStage(0, 5, false);
	static LoaderStage stageLoadConfig = new LoaderStage(5, 10, true);
	/**
	 * A stage whose start equals its end, like 10..10, does not move the bar.
	 */
	static LoaderStage stageStatsCreate = new LoaderStage(10, 10, false);
	static LoaderStage stageStatsWait = new LoaderStage(10, 15, true);
	static LoaderStage stageSprites = new LoaderStage(15, 20, true);
	static LoaderStage stageArchives = new LoaderStage(20, 25, false);
	static LoaderStage stageProgress = new LoaderStage(25, 55, true);
	static LoaderStage stageFiles = new LoaderStage(55, 60, true);
	static LoaderStage stageScriptLoader = new LoaderStage(60, 60, false);
	static LoaderStage stageDefinitions = new LoaderStage(60, 65, true);
	static LoaderStage stageCaches = new LoaderStage(65, 75, false);
	static LoaderStage stageReset = new LoaderStage(75, 80, false);
	static LoaderStage stageFinish = new LoaderStage(80, 85, false);
	static LoaderStage stageRegion = new LoaderStage(85, 90, true);
	static LoaderStage stageScene = new LoaderStage(90, 95, true);
	static LoaderStage stageStatsCreate2 = new LoaderStage(95, 97, false);
	static LoaderStage stageFinish2 = new LoaderStage(97, 100, false);
	/** Not part of the normal order: the loader moves here when start-up fails. */
	static LoaderStage stageError = new LoaderStage(100, 100, false);

	/** The third component loader, made by the caches stage. */
	static ComponentLoaderA loaderC;

	int index;
	TextLookup textLookup;
	TextLookup fallbackTextLookup;
	boolean timed;
	boolean showPercent;
	int startPercent;
	int endPercent;

	LoaderStage(int start, int end, boolean timed) {
		textLookup = TextLookup.loadingText;
		fallbackTextLookup = TextLookup.loadingText;
		this.timed = timed;
		showPercent = true;
		// Stored encoded as start * 1681443769 and end * -26866407; they are read through
		// 791923337 and 654114601.
		startPercent = start * 1681443769;
		endPercent = end * -26866407;
	}

	/** The stages in the order they run, each given its place in the list as index. */
	static LoaderStage[] buildStages(int unused) {
		// The array order is the run order, and index comes from the position, so reordering here
		// renumbers the stages.
		LoaderStage[] stages = { stageInit, stageLoadConfig, stageStatsCreate, stageStatsWait, stageSprites, stageArchives, stageProgress,
				stageFiles, stageScriptLoader, stageDefinitions, stageCaches, stageReset, stageFinish, stageRegion, stageScene,
				stageStatsCreate2, stageFinish2 };
		for (int i = 0; i < stages.length; i++)
			stages[i].index = i * -2018424113;
		// stageError takes the index after the last stage (17 here), so it never matches a listed
		// stage.
		stageError.index = stages.length * -2018424113;
		return stages;
	}
}
