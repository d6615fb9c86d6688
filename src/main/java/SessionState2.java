public class SessionState2 {
	static SessionState2 STATE_0;
	public static SessionState2 STATE_1;
	public static SessionState2 STATE_2;
	public static SessionState2 STATE_5;
	static SessionState2 STATE_4;
	public static SessionState2 STATE_6;
	public static SessionState2 STATE_3;
	public static SessionState2 STATE_7;
	static SessionState2 STATE_8;
	public static SessionState2 STATE_9;
	public int code;
	public static int nextId;

	static {
		STATE_6 = new SessionState2(6);
		STATE_1 = new SessionState2(1);
		STATE_2 = new SessionState2(2);
		STATE_0 = new SessionState2(0);
		STATE_3 = new SessionState2(3);
		STATE_9 = new SessionState2(9);
		STATE_7 = new SessionState2(7);
		STATE_8 = new SessionState2(8);
		STATE_5 = new SessionState2(5);
		STATE_4 = new SessionState2(4);
	}

	SessionState2(int code) {
		this.code = -1978117995 * code;
	}

	public static boolean hasPendingEntry(int key, int param) {
		MenuEntry current = (MenuEntry) Guard.entries.first(1954005983);

		while (null != current) {
			// An entry matches only when its mode passes isControlKey and its key equals the given
			// one, and the first match returns.
			if (ListenerPollTask.isControlKey(current.type * -2030053585, -1498552080) && key == 1716149103369217093L * current.key) {
				return true;
			}

			current = (MenuEntry) Guard.entries.next(-1243396247);
		}

		return false;
	}

	static void startWorkerThread(int param) {
		// Nothing starts without an active source. Otherwise SessionState.task and
		// ColorBuffer.workerThread are replaced, and any earlier thread is not stopped here.
		if (SourceEntry.activeSource == null) {
			return;
		}

		SessionState.task = new ScaleTriple();
		SessionState.task.init(786127422331182419L * GameLoader.buildId,
				SourceEntry.activeSource.archive.getRecord(ChannelKey.CHANNEL_KEY, 813766298), 791923337 * SourceEntry.activeSource.scale,
				SourceEntry.activeSource, (byte) 78);
		ColorBuffer.workerThread = new Thread(SessionState.task, "");
		ColorBuffer.workerThread.start();
	}

	static void closeMatching(int key, short param) {
		// Every matching entry is expired, not only the first. Only 16 bits are compared, so a key
		// outside 0 to 65535 never matches.
		for (ModelBuffer current = client.queue.first(-2109106619); null != current; current = client.queue.next(580326002)) {
			// the top 16 bits of the decoded timestamp hold the key
			if (key == (3401098856066297101L * current.key >> 48 & 65535L)) {
				current.unlink((byte) -107);
			}
		}
	}
}
