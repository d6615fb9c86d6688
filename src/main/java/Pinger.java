/*
 * Holds the running Pinger, an IcmpService, in a volatile static field and relays its reply and
 * state callbacks to registered PingListeners. Four identical start methods create it and launch a
 * PingerRunnable on a daemon thread; two identical stop methods quit and clear it. Listeners can
 * be added only while it runs.
 */
import belrebex.ping.IcmpService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Pinger extends IcmpService {

	/**
	 * Null means not running; volatile makes writes by start and stop visible to other threads.
	 */
	volatile static Pinger instance;

	/**
	 * Copy-on-write list. Adding a listener while a notify loop iterates does not disturb the
	 * loop.
	 */
	List listeners = new CopyOnWriteArrayList();

        Pinger() {
	}

	/**
	 * Returns false when the service is unavailable or available() throws; an existing instance
	 * makes it throw IllegalStateException instead.
	 */
	public static boolean startPinger() {
		try {
			if (!available())
				return false;
		} catch (Throwable t) {
			return false;
		}
		if (null != instance)
			throw new IllegalStateException("");
		instance = new Pinger();

		Thread daemon = new Thread(new PingerRunnable());
		// A daemon thread does not keep the JVM alive at exit.
		daemon.setDaemon(true);
		daemon.start();
		return true;
	}

	@Override
	protected void notify(int replyId, int replyType, int replyCode) {
		Iterator iterator = listeners.iterator();
		while (iterator.hasNext()) {
			PingListener listener = (PingListener) iterator.next();
			listener.onReply(replyId, replyType, replyCode, -208393570);
		}
	}

	/**
	 * Listeners belong to the instance, so after a stop and a new start, earlier listeners are no
	 * longer called.
	 */
	public static void addListener(PingListener newListener) {
		if (instance == null)
			throw new IllegalStateException("");
		instance.listeners.add(newListener);
	}

	@Override
	protected void notify(int newState) {
		Iterator iterator = listeners.iterator();
		while (iterator.hasNext()) {
			PingListener listener = (PingListener) iterator.next();
			listener.onState(0 == newState, (byte) -37);
		}
	}

	/**
	 * Same as addListener.
	 */
	public static void addListenerAlt(PingListener newListener) {
		if (instance == null)
			throw new IllegalStateException("");
		instance.listeners.add(newListener);
	}

	/**
	 * Does nothing without an instance; any Throwable from quit is swallowed, so the field is
	 * always cleared and a later start can succeed.
	 */
	public static void stopPingerAlt() {
		if (null == instance)
			return;
		try {
                    instance.quit();
		} catch (Throwable t) {
		}
		instance = null;
	}

	/**
	 * Identical to startPinger.
	 */
	public static boolean startPingerChecked() {
		try {
			if (!available())
				return false;
		} catch (Throwable t) {
			return false;
		}
		if (null != instance)
			throw new IllegalStateException("");
		instance = new Pinger();

		Thread daemon = new Thread(new PingerRunnable());
		daemon.setDaemon(true);
		daemon.start();
		return true;
	}

	@Override
	protected void method12873(int newState) {
		Iterator iterator = listeners.iterator();
		while (iterator.hasNext()) {
			PingListener listener = (PingListener) iterator.next();
			listener.onState(0 == newState, (byte) 7);
		}
	}

	@Override
	protected void method12874(int replyId, int replyType, int replyCode) {
		Iterator iterator = listeners.iterator();
		while (iterator.hasNext()) {
			PingListener listener = (PingListener) iterator.next();
			listener.onReply(replyId, replyType, replyCode, -208393570);
		}
	}

	/**
	 * Identical to startPinger.
	 */
	public static boolean launchPinger() {
		try {
			if (!available())
				return false;
		} catch (Throwable t) {
			return false;
		}
		if (null != instance)
			throw new IllegalStateException("");
		instance = new Pinger();

		Thread daemon = new Thread(new PingerRunnable());
		daemon.setDaemon(true);
		daemon.start();
		return true;
	}

	/**
	 * Identical to startPinger.
	 */
	public static boolean startPingerDaemon() {
		try {
			if (!available())
				return false;
		} catch (Throwable t) {
			return false;
		}
		if (null != instance)
			throw new IllegalStateException("");
		instance = new Pinger();

		Thread daemon = new Thread(new PingerRunnable());
		daemon.setDaemon(true);
		daemon.start();
		return true;
	}

	/**
	 * Same as stopPingerAlt.
	 */
	public static void stopPinger() {
		if (null == instance)
			return;
		try {
			instance.quit();
		} catch (Throwable t) {
		}
		instance = null;
	}

	/**
	 * Pops two ints, the array id below the index, and pushes values[index] of that array
	 * definition; a bad index throws ArrayIndexOutOfBoundsException.
	 */
	static final void pushArrayElement(ScriptContext ctx, byte b) {
		ctx.intStackSize -= -1140365234;
		int arrayId = ctx.intStack[ctx.intStackSize * 2028895127];
		int index = ctx.intStack[ctx.intStackSize * 2028895127 + 1];
		int val = CallbackTask.arrayDefinitions.lookup(arrayId, -1984024804).values[index];
		ctx.intStack[(ctx.intStackSize += 1577301031) * 2028895127 - 1] = val;
	}

	/**
	 * Replaces the top int with what the setting answers for it as a value (PlainSetting.evaluate:
	 * 3 when it may not be set).
	 */
	static final void pushProperty(ScriptContext ctx, int unused) {
		// The popped value is the setting id; one pop and one push leave the stack size unchanged.
		int context = ctx.intStack[(ctx.intStackSize -= 1577301031)
				* 2028895127];
		ctx.intStack[(ctx.intStackSize += 1577301031) * 2028895127 - 1] = SettingsHolder.settings.store.lookupValue(context, (byte) -109);
	}
}
