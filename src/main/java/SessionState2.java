/**
 * Defines ten shared state instances, each built once with a distinct code argument from 0 to 9.
 * Alias fields point at some of the same instances, so an alias is the same object as the state it
 * names, and FINISHED and STATE_ENDED are both RETRY. hasPendingEntry stops at the first entry in
 * Guard.entries whose type passes ListenerPollTask.isControlKey and whose decoded key equals key.
 * startWorkerThread builds a LoadTask from the current stage's start time, localized text and
 * start percent, then runs it on a new thread. closeMatching unlinks every matching entry in
 * client.queue.
 */
public class SessionState2 {
	static SessionState2 IDLE;
	public static SessionState2 STARTING;
	public static SessionState2 FADE_PENDING;
	public static SessionState2 FADING_OUT;
	static SessionState2 PLAYING;
	public static SessionState2 STOPPED;
	public static SessionState2 LOADING;
	public static SessionState2 RETRY;
	static SessionState2 RELEASED;
	public static SessionState2 SUSPENDED;
	public int code;
	public static int nextId;

	static {
		STOPPED = new SessionState2(6);
		STARTING = new SessionState2(1);
		FADE_PENDING = new SessionState2(2);
		IDLE = new SessionState2(0);
		LOADING = new SessionState2(3);
		SUSPENDED = new SessionState2(9);
		RETRY = new SessionState2(7);
		RELEASED = new SessionState2(8);
		FADING_OUT = new SessionState2(5);
		PLAYING = new SessionState2(4);
	}

	// other files name some of the states differently
	public static SessionState2 READY = LOADING, QUEUED = STARTING, PREPARING = FADE_PENDING, FINISHED = RETRY, STATE_ENDED = RETRY, STATE_STOPPED = STOPPED;

	SessionState2(int code) {
		this.code = -1978117995 * code;
	}

	public static boolean hasPendingEntry(int key, int param) {
		MenuEntry current = (MenuEntry) Guard.entries.first(1954005983);

		while (null != current) {
			if (ListenerPollTask.isControlKey(current.type * -2030053585, -1498552080) && key == 1716149103369217093L * current.key) {
				return true;
			}

			current = (MenuEntry) Guard.entries.next(-1243396247);
		}

		return false;
	}

	static void startWorkerThread(int param) {
		// Nothing starts without a current stage. Otherwise SessionState.loadTask and
		// ColorBuffer.loaderThread are replaced, and any earlier thread is not stopped here
		// (the same work as GameLoader.startLoaderThread).
		if (StageHolder.currentStage == null) {
			return;
		}

		SessionState.loadTask = new LoadTask();
		SessionState.loadTask.start(786127422331182419L * GameLoader.stageStartTime,
				StageHolder.currentStage.textLookup.lookup(ChatChannel.language, 813766298), 791923337 * StageHolder.currentStage.startPercent,
				StageHolder.currentStage, (byte) 78);
		ColorBuffer.loaderThread = new Thread(SessionState.loadTask, "");
		ColorBuffer.loaderThread.start();
	}

	static void closeMatching(int key, short param) {
		for (ModelBuffer current = client.queue.first(-2109106619); null != current; current = client.queue.next(580326002)) {
			// the top 16 bits of the decoded timestamp hold the key
			if (key == (3401098856066297101L * current.key >> 48 & 65535L)) {
				current.unlink((byte) -107);
			}
		}
	}
}
