import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Canvas;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The canvas's keyboard and pointer as client.initGame makes them (KeyboardInput.createInput,
 * CanvasInputFactory.createComponentWrapper), fed AWT events, and the logic tick
 * (client.renderFrame) taking the typed keys into client.inputs with their count.
 * Headless AWT routes key and focus events through the focus manager, which drops them without
 * a focused window, so they are handed to the canvas's own processEvent (what dispatchEvent calls
 * next); mouse events go through dispatchEvent. Counts: inputCount reads times -632181357,
 * inputEventCount times -438022601; gameState is stored times 1354732459.
 */
class CanvasInputTest {
	static class GameCanvas extends Canvas {
		void key(int id, int code, char c, int mods) {
			processEvent(new KeyEvent(this, id, 0, mods, code, c));
		}
		void focusLost() {
			processEvent(new FocusEvent(this, FocusEvent.FOCUS_LOST));
		}
	}

	final GameCanvas canvas = new GameCanvas();
	KeyboardInput keyboard;
	/**
	 * JUnit makes a new instance for each test, so these initialisers run before start and keep
	 * the values start replaces.
	 */
	MouseInput mouse, savedMouse = RequestQueue.mouse;
	int savedState = client.gameState, savedStage = LoginState.stage;
	KeyInput[] savedInputs = client.inputs;
	ScriptOpcodes4 savedKeyboard = PooledNode.keyboard;
	ModelBufferSettings savedSettings = SettingsHolder.settings;
	ClientOutputQueue savedConnection = client.connection;
	Canvas savedCanvas = FloatKeyComparator.canvas;

	@BeforeEach
	void start() {
		System.setProperty("java.awt.headless", "true");
		client.connection = new ClientOutputQueue(); // not connected, as at the start
		FloatKeyComparator.canvas = canvas; // the canvas initGame attaches the inputs to
		Config.osName = "linux";
		SystemArch.arch = "amd64";
		StartObjects.create();
		SettingsHolder.settings = new ModelBufferSettings(ClientMode.MAIN, 0);
		mouse = CanvasInputFactory.createComponentWrapper(canvas, 0);
		keyboard = KeyboardInput.createInput(canvas, true, (byte) 0);
		client.inputs = new KeyInput[128];
		client.gameState = 1 * 1354732459; // the login screen, handshake stage idle (3)
		LoginState.stage = 1209699701;
	}

	@AfterEach
	void restore() {
		keyboard.close();
		mouse.shutdown(0);
		client.gameState = savedState;
		LoginState.stage = savedStage;
		client.inputs = savedInputs;
		// Every one of these fields is put back to the one saved object, so the next test sees
		// none of this test's inputs.
		PooledNode.keyboard = PooledNode.rect = PooledNode.emptyFlags = InputContext.current = savedKeyboard;
		RequestQueue.mouse = RequestQueue.clock = RequestQueue.inputSource = RequestQueue.viewport = Input.mouse
				= Bounds.pointerState = ViewportHolder.viewport = savedMouse;
		SettingsHolder.settings = savedSettings;
		client.connection = savedConnection;
		FloatKeyComparator.canvas = savedCanvas;
	}

	static int tick() {
		new client().renderFrame(0);
		// Each record taken counts as one input and one event, so the two counts must agree.
		assertEquals(client.inputCount * -632181357, client.inputEventCount * -438022601);
		return client.inputCount * -632181357;
	}

	// Catches typed keys not reaching the tick, reordered, mistranslated or taken twice.
	@Test
	void typedKeysReachTheTickInOrder() {
		canvas.key(KeyEvent.KEY_PRESSED, KeyEvent.VK_SHIFT, KeyEvent.CHAR_UNDEFINED, KeyEvent.SHIFT_DOWN_MASK);
		canvas.key(KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, 'H', KeyEvent.SHIFT_DOWN_MASK);
		canvas.key(KeyEvent.KEY_PRESSED, KeyEvent.VK_I, KeyEvent.CHAR_UNDEFINED, 0); // no record: only its typed char
		canvas.key(KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, 'i', 0);
		canvas.key(KeyEvent.KEY_PRESSED, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED, 0);
		// Four records: the shift press, 'H', 'i' and the left-arrow press. Typed characters carry
		// index -1; shift is 81 and left is 96.
		assertEquals(4, tick());
		int[] index = { 81, -1, -1, 96 };
		char[] symbol = { KeyEvent.CHAR_UNDEFINED, 'H', 'i', KeyEvent.CHAR_UNDEFINED };
		for (int i = 0; i < 4; i++) {
			assertEquals(index[i], client.inputs[i].getIndex());
			assertEquals(index[i], client.inputs[i].getCode((byte) 0)); // the code sent to the server
			assertEquals(symbol[i], client.inputs[i].getKeyChar(0));
		}
		assertEquals(KeyEvent.SHIFT_DOWN_MASK, client.inputs[1].getFlags(0));
		// A second tick with no new events takes nothing, so the first tick emptied the queue.
		assertEquals(0, tick());
	}

	// Catches a wrong game code for control, shift or an arrow, a release or focus loss leaving a
	// key held, and the tick's key list overrunning 128 or losing the order at the cap.
	@Test
	void heldKeysAndTheTickCap() {
		int[] codes = { KeyEvent.VK_CONTROL, KeyEvent.VK_SHIFT, KeyEvent.VK_LEFT, KeyEvent.VK_RIGHT, KeyEvent.VK_UP, KeyEvent.VK_DOWN };
		int[] game = { 82, 81, 96, 97, 98, 99 };
		for (int code : codes)
			canvas.key(KeyEvent.KEY_PRESSED, code, KeyEvent.CHAR_UNDEFINED, 0);
		for (int g : game)
			assertTrue(keyboard.isKeyDown(g, 0), "held " + g);
		canvas.key(KeyEvent.KEY_RELEASED, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED, 0);
		assertFalse(keyboard.isKeyDown(98, 0));
		assertTrue(keyboard.isKeyDown(99, 0));
		canvas.focusLost();
		for (int g : game)
			assertFalse(keyboard.isKeyDown(g, 0), "released " + g);
		// All six presses are recorded even though released before the tick; the release and the
		// focus loss add no records.
		assertEquals(6, tick());

		// Of 130 typed characters only the first 128 reach client.inputs, in the order typed.
		for (int i = 0; i < 130; i++)
			canvas.key(KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, (char) ('0' + i), 0);
		assertEquals(128, tick());
		for (int i = 0; i < 128; i++)
			assertEquals((char) ('0' + i), client.inputs[i].getKeyChar(0));
	}

	// Catches the pointer's position or held buttons read wrong: a button other than the first,
	// one still held when another is released, leaving the canvas, and focus loss.
	@Test
	void pointerPositionAndButtons() {
		int b1 = MouseEvent.BUTTON1_DOWN_MASK, b3 = MouseEvent.BUTTON3_DOWN_MASK;
		assertEquals(-1, RequestQueue.mouse.getX(0));
		mouse(MouseEvent.MOUSE_MOVED, 0, 40, 30, MouseEvent.NOBUTTON);
		assertEquals(40, RequestQueue.mouse.getX(0));
		assertEquals(30, Input.mouse.getY(0));
		assertFalse(RequestQueue.mouse.isDown(0));
		mouse(MouseEvent.MOUSE_PRESSED, b3, 41, 31, MouseEvent.BUTTON3);
		assertTrue(RequestQueue.mouse.isDown(0));
		mouse(MouseEvent.MOUSE_PRESSED, b1 | b3, 42, 32, MouseEvent.BUTTON1);
		// Button 1 is released while button 3 is still in the modifiers, so the pointer stays
		// down.
		mouse(MouseEvent.MOUSE_RELEASED, b3, 43, 33, MouseEvent.BUTTON1);
		assertTrue(RequestQueue.mouse.isDown(0));
		// getWidth here reads back the last event's x, 43.
		assertEquals(43, ViewportHolder.viewport.getWidth(0));
		mouse(MouseEvent.MOUSE_RELEASED, 0, 44, 34, MouseEvent.BUTTON3);
		assertFalse(RequestQueue.mouse.isDown(0));
		mouse(MouseEvent.MOUSE_PRESSED, b1, 45, 35, MouseEvent.BUTTON1);
		canvas.focusLost();
		assertFalse(RequestQueue.mouse.isDown(0));
		// Leaving the canvas resets both axes to -1, the same as before any event.
		mouse(MouseEvent.MOUSE_EXITED, 0, 900, 900, MouseEvent.NOBUTTON);
		assertEquals(-1, RequestQueue.mouse.getX(0));
		assertEquals(-1, Bounds.pointerState.getHeight(0));
	}

	void mouse(int id, int mods, int x, int y, int button) {
		// Mouse events reach the canvas through normal dispatch, unlike key and focus events.
		canvas.dispatchEvent(new MouseEvent(canvas, id, 0, mods, x, y, 1, false, button));
	}
}
