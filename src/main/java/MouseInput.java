import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * The pointer of the canvas: its last position over the component and whether a button is held.
 * Its position reads are getX/getY (also readTick/readTickB and getWidth/getHeight), the held
 * button isDown (also isRunning); the int arguments are not used.
 */
public final class MouseInput implements MouseListener, MouseMotionListener, FocusListener {
	Component component;
	/**
	 * -1 means no position, before the pointer first enters and after it leaves.
	 */
	volatile int x = -1;
	volatile int y = -1;
	/** Buttons held, as MouseEvent's BUTTONn_DOWN_MASK bits. */
	volatile int buttons;
	/**
	 * The presses since the tick last took them (takeClicks), as the click input reads a pointer
	 * event (WidgetNode): event code the button (chosen: MouseEvent's button number, 1 left, 2
	 * middle, 3 right), x, y, the time and the click count.
	 */
	final java.util.ArrayList<PooledSoundEvent> presses = new java.util.ArrayList<PooledSoundEvent>();

	MouseInput(Component component) {
		this.component = component;
		component.addMouseListener(this);
		component.addMouseMotionListener(this);
		// Focus is watched so held buttons can be cleared when it is lost.
		component.addFocusListener(this);
	}

	void move(MouseEvent event) {
		x = event.getX();
		y = event.getY();
	}

	public int getX(int unused) {
		return x;
	}

	public int getY(int unused) {
		return y;
	}

	int readTick(int unused) {
		return x;
	}

	int readTickB(int unused) {
		return y;
	}

	int getWidth(int unused) {
		return x;
	}

	int getHeight(int unused) {
		return y;
	}

	/** True while a button is held over the component. */
	public boolean isDown(int unused) {
		return buttons != 0;
	}

	boolean isRunning(int unused) {
		return buttons != 0;
	}

	/**
	 * Once a tick (client.renderFrame): the presses of the last tick leave clicks (back to their
	 * pool) and the presses since then take their place, the oldest first (clicks.peekFirst).
	 */
	void takeClicks(NodeList clicks) {
		// Last tick's clicks go back to the pool before the new presses are linked, so no event is
		// seen twice.
		for (PooledSoundEvent old; (old = (PooledSoundEvent) clicks.takeNext(0)) != null;)
			old.returnToPool((byte) 0);
		// The event thread adds to presses; the lock keeps a press from arriving between the copy
		// and the clear.
		synchronized (presses) {
			for (PooledSoundEvent press : presses)
				clicks.linkFirst(press, 0);
			presses.clear();
		}
	}

	/** Stops listening to the component and forgets the held buttons. */
	synchronized void shutdown(int unused) {
		if (component != null) {
			component.removeMouseListener(this);
			component.removeMouseMotionListener(this);
			component.removeFocusListener(this);
			// Cleared, so a second shutdown does not remove the listeners again.
			component = null;
		}
		// Reset even without a component, so isDown is false after shutdown.
		buttons = 0;
		x = -1;
		y = -1;
	}

	@Override
	public void mousePressed(MouseEvent event) {
		move(event);
		// Keeps only the three button bits, so a held modifier key never counts as a held button.
		buttons = event.getModifiersEx() & (MouseEvent.BUTTON1_DOWN_MASK | MouseEvent.BUTTON2_DOWN_MASK | MouseEvent.BUTTON3_DOWN_MASK);
		synchronized (presses) {
			// One entry per press, with the event's own position, time and click count.
			presses.add(PooledSoundEvent.obtain(event.getButton(), event.getX(), event.getY(), event.getWhen(), event.getClickCount()));
		}
		// Which of pressed, released or clicked reports the popup trigger differs by platform, so
		// all three check it.
		if (event.isPopupTrigger()) {
			event.consume();
		}
	}

	@Override
	public void mouseReleased(MouseEvent event) {
		move(event);
		// The mask no longer holds the released button but still holds the others, so isDown stays
		// true until all are up.
		buttons = event.getModifiersEx() & (MouseEvent.BUTTON1_DOWN_MASK | MouseEvent.BUTTON2_DOWN_MASK | MouseEvent.BUTTON3_DOWN_MASK);
		if (event.isPopupTrigger()) {
			event.consume();
		}
	}

	@Override
	public void mouseClicked(MouseEvent event) {
		if (event.isPopupTrigger()) {
			event.consume();
		}
	}

	@Override
	public void mouseEntered(MouseEvent event) {
		move(event);
	}

	/** Outside the component the pointer has no position. */
	@Override
	public void mouseExited(MouseEvent event) {
		// Buttons are kept, so a drag that leaves the component still counts as held.
		x = -1;
		y = -1;
	}

	@Override
	public void mouseDragged(MouseEvent event) {
		move(event);
	}

	@Override
	public void mouseMoved(MouseEvent event) {
		move(event);
	}

	@Override
	public void focusGained(FocusEvent event) {
	}

	/** A button released while focus was elsewhere is never reported, so none counts as held. */
	@Override
	public void focusLost(FocusEvent event) {
		buttons = 0;
	}
}
