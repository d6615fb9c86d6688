/**
 * Answers four menu options by asking the held lookup for a matching SceneObject. If one is
 * returned, the option queues an OBJECT operation through LocationMenu.queueLocationOp with the
 * read-back baseX and -1, then returns true. Every option passes the same argument to
 * getMatchingObject, so the options differ only in the last argument to queueLocationOp.
 */
public class LocationOptionTarget extends OptionTarget {
	SceneLocationLookup sceneLocations;

	@Override
	public boolean runFirstOption(int unused) {
		// The lookup runs on each call, not once at construction. A null result returns false
		// without queuing anything.
		SceneObject location = (sceneLocations.getMatchingObject(-455544574));
		if (null != location) {
			LocationMenu.queueLocationOp(OptionType.OBJECT,
					baseX * 7549287, -1, location, -689342163);
			return true;
		}
		return false;
	}

	/**
	 * x and y are stored scaled by OptionTarget, and the lookup reference is kept as given.
	 */
	public LocationOptionTarget(int x, int y,
			SceneLocationLookup locations) {
		super(x, y);
		sceneLocations = locations;
	}

	@Override
	public boolean runSecondOption() {
		SceneObject location = (sceneLocations.getMatchingObject(-455544574));
		if (null != location) {
			LocationMenu.queueLocationOp(OptionType.OBJECT,
					baseX * 7549287, -1, location, -50851379);
			return true;
		}
		return false;
	}

	@Override
	public boolean runThirdOption() {
		SceneObject location = (sceneLocations.getMatchingObject(-455544574));
		if (null != location) {
			LocationMenu.queueLocationOp(OptionType.OBJECT,
					baseX * 7549287, -1, location, -1609528070);
			return true;
		}
		return false;
	}

	@Override
	public boolean runFourthOption() {
		SceneObject location = (sceneLocations.getMatchingObject(-455544574));
		if (null != location) {
			LocationMenu.queueLocationOp(OptionType.OBJECT,
					baseX * 7549287, -1, location, -1634794562);
			return true;
		}
		return false;
	}
}
