public class LocationOptionTarget extends OptionTarget {
	SceneLocationSet sceneLocations;

	@Override
	public boolean runFirstOption(int unused) {
		// The object is looked up again on every call. No match returns false and queues nothing.
		SceneLocation location = (sceneLocations.getMatchingObject(-455544574));
		if (null != location) {
			// Only the last argument differs between the four options. The x passed is baseX *
			// 7549287.
			LocationMenu.queueLocationOp(OptionType.OBJECT,
					baseX * 7549287, -1, location, -689342163);
			return true;
		}
		return false;
	}

	public LocationOptionTarget(int x, int y,
			SceneLocationSet locations) {
		super(x, y);
		sceneLocations = locations;
	}

	@Override
	public boolean runSecondOption() {
		SceneLocation location = (sceneLocations.getMatchingObject(-455544574));
		if (null != location) {
			LocationMenu.queueLocationOp(OptionType.OBJECT,
					baseX * 7549287, -1, location, -50851379);
			return true;
		}
		return false;
	}

	@Override
	public boolean runThirdOption() {
		SceneLocation location = (sceneLocations.getMatchingObject(-455544574));
		if (null != location) {
			LocationMenu.queueLocationOp(OptionType.OBJECT,
					baseX * 7549287, -1, location, -1609528070);
			return true;
		}
		return false;
	}

	@Override
	public boolean runFourthOption() {
		SceneLocation location = (sceneLocations.getMatchingObject(-455544574));
		if (null != location) {
			LocationMenu.queueLocationOp(OptionType.OBJECT,
					baseX * 7549287, -1, location, -1634794562);
			return true;
		}
		return false;
	}
}
