/*
 * Runnable that loops until owner.shuttingDown is set. Each pass fetches a map from the owner and
 * pumps every AudioPlayer under each key whose flagged is false, then sleeps 25 ms. Any exception
 * ends the loop for good and goes to LoaderUtils.reportError. pollListeners and pollListenersAlt
 * run the same loop on the calling thread. The class also has two static helpers: a fixed layout
 * mode list and a control key test.
 */
import java.util.HashMap;
import java.util.Iterator;

class ListenerPollTask implements Runnable {
	Class310_Sub1 owner;

	public void pollListeners() {
		try {
			while (!owner.shuttingDown) {
				HashMap hashmap;
				// The map is fetched again on every pass, so entries added or removed by the owner
				// take effect on the next pass.
				hashmap = owner.getVoiceMapSnapshot(370113033);
				Iterator iterator = hashmap.keySet().iterator();
				while (iterator.hasNext()) {
					EntryKind kind = (EntryKind) iterator.next();
					if (!kind.flagged) {
						AudioPlayer[] seats = ((AudioPlayer[])
								hashmap.get(kind));
						for (int i = 0; i < seats.length; i++)
							seats[i].pumpAndYieldAlt(-2099889747);
					}
				}
				// Bounds the loop to at most about forty passes a second.
				ThreadUtil.sleep((long) 25);
			}
		} catch (Exception exception) {
			// The catch lies outside the while, so one failure stops all further polling, not just
			// the current pass.
			LoaderUtils.reportError(null, exception, -513087468);
		}
	}

	@Override
	public void run() {
		try {
			while (!owner.shuttingDown) {
				HashMap hashmap;
				hashmap = owner.getVoiceMapSnapshot(-538627017);
				Iterator iterator = hashmap.keySet().iterator();
				while (iterator.hasNext()) {
					EntryKind kind = (EntryKind) iterator.next();
					if (!kind.flagged) {
						AudioPlayer[] seats = ((AudioPlayer[])
								hashmap.get(kind));
						for (int i = 0; i < seats.length; i++)
							seats[i].pumpAndYieldAlt(-1498555177);
					}
				}
				ThreadUtil.sleep((long) 25);
			}
		} catch (Exception exception) {
			LoaderUtils.reportError(null, exception, 2072414303);
		}
	}

	public void pollListenersAlt() {
		try {
			while (!owner.shuttingDown) {
				HashMap hashmap;
				hashmap = owner.getVoiceMapSnapshot(-566450962);
				Iterator iterator = hashmap.keySet().iterator();
				while (iterator.hasNext()) {
					EntryKind kind = (EntryKind) iterator.next();
					if (!kind.flagged) {
						AudioPlayer[] seats = ((AudioPlayer[])
								hashmap.get(kind));
						for (int i = 0; i < seats.length; i++)
							seats[i].pumpAndYieldAlt(44385527);
					}
				}
				ThreadUtil.sleep((long) 25);
			}
		} catch (Exception exception) {
			LoaderUtils.reportError(null, exception, 1592074000);
		}
	}

	ListenerPollTask(Class310_Sub1 audioContext) {
		owner = audioContext;
	}

	/**
	 * Returns a new array on each call, in the order zero, two, one.
	 */
	static LayoutMode[] getDefaultModes(int i) {
		return new LayoutMode[] { LayoutMode.modeZero,
				LayoutMode.modeTwo, LayoutMode.modeOne };
	}

	/**
	 * True for 8 through 13 and for 1003; any other value, such as 14, gives false.
	 */
	static boolean isControlKey(int i, int opaque) {
		if (i == 9 || i == 10 || 11 == i || i == 12 || 13 == i || i == 1003)
			return true;
		if (8 == i)
			return true;
		return false;
	}
}
