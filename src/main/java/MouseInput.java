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
	volatile int x = -1;
	volatile int y = -1;
	/** Buttons held, as MouseEvent's BUTTONn_DOWN_MASK bits. */
	volatile int buttons;

	MouseInput(Component component) {
		this.component = component;
		component.addMouseListener(this);
		component.addMouseMotionListener(this);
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

	/** Stops listening to the component and forgets the held buttons. */
	synchronized void shutdown(int unused) {
		if (component != null) {
			component.removeMouseListener(this);
			component.removeMouseMotionListener(this);
			component.removeFocusListener(this);
			component = null;
		}
		buttons = 0;
		x = -1;
		y = -1;
	}

	@Override
	public void mousePressed(MouseEvent event) {
		move(event);
		buttons = event.getModifiersEx() & (MouseEvent.BUTTON1_DOWN_MASK | MouseEvent.BUTTON2_DOWN_MASK | MouseEvent.BUTTON3_DOWN_MASK);
		if (event.isPopupTrigger()) {
			event.consume();
		}
	}

	@Override
	public void mouseReleased(MouseEvent event) {
		move(event);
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
