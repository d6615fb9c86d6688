import java.awt.EventQueue;

import javax.swing.JOptionPane;

/**
 * The message dialog a script opens (SceneAction.openScriptDialog) over the client's window.
 */
public class ScriptDialogs {

	/**
	 * Pops one string from the object stack and shows it in a message dialog owned by owner (no
	 * owner: centred on the screen). The dialog is shown on the event thread, so the script goes on
	 * at once. Layout chosen: the one string is the message; the dialog has no title.
	 */
	static void open(java.awt.Frame owner, ScriptContext context, int dummy) {
		// Popped on the calling thread before the dialog is queued, so the script's stack is
		// changed while the script still owns it.
		final String message = (String) context.objectStack[(context.objectStackSize -= 1803340247) * -443336217];
		// Copied to a final local so the queued Runnable can capture it.
		final java.awt.Frame parent = owner;
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				JOptionPane.showMessageDialog(parent, message, "", JOptionPane.INFORMATION_MESSAGE);
			}
		});
	}
}
