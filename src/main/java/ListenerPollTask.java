import java.util.HashMap;
import java.util.Iterator;

class ListenerPollTask implements Runnable {
	AudioContext owner;

	/**
	 * Same loop as run.
	 */
	public void pollListeners() {
		try {
			while (!owner.stopped) {
				HashMap hashmap;
				hashmap = owner.getPoolsView(370113033);
				Iterator iterator = hashmap.keySet().iterator();
				while (iterator.hasNext()) {
					EntryKind kind = (EntryKind) iterator.next();
					if (!kind.disabled) {
						AudioPlayer[] seats = ((AudioPlayer[])
								hashmap.get(kind));
						for (int i = 0; i < seats.length; i++)
							seats[i].pumpAndYieldAlt(-2099889747);
					}
				}
				ThreadUtil.sleep((long) 25);
			}
		} catch (Exception exception) {
			LoaderUtils.reportError(null, exception, -513087468);
		}
	}

	@Override
	public void run() {
		try {
			while (!owner.stopped) {
				HashMap hashmap;
				hashmap = owner.getPoolsView(-538627017);
				Iterator iterator = hashmap.keySet().iterator();
				while (iterator.hasNext()) {
					EntryKind kind = (EntryKind) iterator.next();
					if (!kind.disabled) {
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
			while (!owner.stopped) {
				HashMap hashmap;
				hashmap = owner.getPoolsView(-566450962);
				Iterator iterator = hashmap.keySet().iterator();
				while (iterator.hasNext()) {
					EntryKind kind = (EntryKind) iterator.next();
					if (!kind.disabled) {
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

	ListenerPollTask(AudioContext audioContext) {
		owner = audioContext;
	}

	/**
	 * Builds a new array on each call, so callers may change it.
	 */
	static ListenerMode[] getDefaultModes(int i) {
		return new ListenerMode[] { ListenerMode.FIRST,
				ListenerMode.SECOND, ListenerMode.THIRD };
	}

	/**
	 * True for 8 to 13 and for 1003.
	 */
	static boolean isControlKey(int i, int opaque) {
		if (i == 9 || i == 10 || 11 == i || i == 12 || 13 == i || i == 1003)
			return true;
		if (8 == i)
			return true;
		return false;
	}
}
