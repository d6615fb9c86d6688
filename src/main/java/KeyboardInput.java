import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * The keyboard of the canvas: which keys are held, and the key presses recorded on the event
 * thread, handed to the game thread a frame at a time (flush) and read one by one (next).
 *
 * Key indices: 82 is control, 81 shift, 96 to 99 the left, right, up and down arrows. Other keys
 * are recorded with index KeyRecord.NONE and only their character.
 */
public final class KeyboardInput extends ScriptOpcodes4 implements KeyListener, FocusListener {
	/**
	 * Size of the held-key table; translated indices (81 to 99) must stay below it.
	 */
	static final int KEY_COUNT = 128;

	Component component;
	/** Forget held keys when the component loses focus. */
	final boolean releaseOnFocusLoss;
	final boolean[] held = new boolean[KEY_COUNT];
	/** Recorded on the event thread, waiting for the next flush. */
	NodeList pending = new NodeList();
	/** Handed over by the last flush, read by next. */
	NodeList ready = new NodeList();
	KeyInput last;

	KeyboardInput(Component component, boolean releaseOnFocusLoss) {
		this.component = component;
		this.releaseOnFocusLoss = releaseOnFocusLoss;
		// Listens from construction on; close detaches the listeners and drops the component.
		open();
	}

	/**
	 * Creates the keyboard of this component and makes it the shared one (PooledNode.keyboard).
	 * The byte is not used.
	 */
	static KeyboardInput createInput(Component component, boolean releaseOnFocusLoss, byte unused) {
		KeyboardInput keyboard = new KeyboardInput(component, releaseOnFocusLoss);
		// All four shared fields get the same object, so replace them together.
		PooledNode.keyboard = keyboard;
		PooledNode.rect = keyboard;
		PooledNode.emptyFlags = keyboard;
		InputContext.current = keyboard;
		return keyboard;
	}

	static int translate(int keyCode) {
		switch (keyCode) {
		case KeyEvent.VK_CONTROL:
			return 82;
		case KeyEvent.VK_SHIFT:
			return 81;
		case KeyEvent.VK_LEFT:
			return 96;
		case KeyEvent.VK_RIGHT:
			return 97;
		case KeyEvent.VK_UP:
			return 98;
		case KeyEvent.VK_DOWN:
			return 99;
		default:
			// Unmapped keys are neither held nor recorded on press; their characters still arrive
			// through keyTyped.
			return KeyRecord.NONE;
		}
	}

	synchronized void record(int index, char symbol, int flags) {
		KeyRecord record = new KeyRecord();
		// The fields are stored with their write multipliers; KeyRecord's readers decode them.
		record.index = index * 463251887;
		record.symbol = symbol;
		record.flags = flags * 2039202351;
		record.timestamp = Clock.getMonotonicTime() * 1074687944793793475L;
		// Added under the lock because the event thread and flush share pending.
		pending.linkFirst(record, 0);
	}

	@Override
	public synchronized void keyPressed(KeyEvent event) {
		int index = translate(event.getKeyCode());
		if (index != KeyRecord.NONE) {
			held[index] = true;
			// Press records carry CHAR_UNDEFINED; the character comes separately from keyTyped.
			record(index, KeyEvent.CHAR_UNDEFINED, event.getModifiersEx());
		}
		// Consumed, so other listeners and the component's default handling see it as used.
		event.consume();
	}

	@Override
	public synchronized void keyReleased(KeyEvent event) {
		int index = translate(event.getKeyCode());
		if (index != KeyRecord.NONE) {
			held[index] = false;
		}
		event.consume();
	}

	@Override
	public synchronized void keyTyped(KeyEvent event) {
		char symbol = event.getKeyChar();
		if (symbol != KeyEvent.CHAR_UNDEFINED) {
			record(KeyRecord.NONE, symbol, event.getModifiersEx());
		}
		event.consume();
	}

	@Override
	public void focusGained(FocusEvent event) {
	}

	@Override
	public synchronized void focusLost(FocusEvent event) {
		if (releaseOnFocusLoss) {
			for (int i = 0; i < KEY_COUNT; i++) {
				held[i] = false;
			}
		}
	}

	@Override
	public synchronized boolean matches(int key, int unused) {
		// Indices outside 0..127 answer false instead of throwing.
		return key >= 0 && key < KEY_COUNT && held[key];
	}

	@Override
	public boolean isActive(int key) {
		return matches(key, 0);
	}

	@Override
	public boolean isEnabled(int key) {
		return matches(key, 0);
	}

	/** The record the last next returned. */
	@Override
	public KeyInput current() {
		return last;
	}

	/** The oldest record handed over by the last flush, removed from it; null when none is left. */
	@Override
	public synchronized KeyInput next() {
		last = (KeyInput) ready.pollFirst(0);
		return last;
	}

	@Override
	public KeyInput get(int unused) {
		return next();
	}

	/** Hands the records taken since the last flush to the game thread. */
	@Override
	public synchronized void flush() {
		// Swaps the lists rather than copying: pending becomes ready, and the old ready list is
		// emptied for reuse, dropping any unread records.
		NodeList taken = ready;
		ready = pending;
		pending = taken;
		pending.unlinkAll(0);
	}

	@Override
	public synchronized void reset() {
		for (int i = 0; i < KEY_COUNT; i++) {
			held[i] = false;
		}
		pending.unlinkAll(0);
		ready.unlinkAll(0);
		last = null;
	}

	@Override
	public void clear() {
		reset();
	}

	@Override
	public synchronized void open() {
		if (component != null) {
			// Keeps Tab and Shift-Tab from moving focus, so they arrive as key events.
			component.setFocusTraversalKeysEnabled(false);
			component.addKeyListener(this);
			component.addFocusListener(this);
		}
	}

	@Override
	public void start() {
		open();
	}

	@Override
	public synchronized void close() {
		if (component != null) {
			component.removeKeyListener(this);
			component.removeFocusListener(this);
			// Set to null, so a later open does nothing; a new keyboard is needed instead.
			component = null;
		}
		reset();
	}

	@Override
	public void stop() {
		close();
	}

	/**
	 * select and setMode detach the listeners exactly as close does.
	 */
	@Override
	public void select(int unused) {
		close();
	}

	@Override
	public void setMode(short unused) {
		close();
	}
}
