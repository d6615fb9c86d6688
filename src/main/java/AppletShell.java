import java.applet.Applet;
import java.awt.Graphics;

/**
 * The life cycle of the client shell as the hosting applet or launcher drives it: it hands
 * over the applet, starts, stops and destroys the game, and forwards paint requests.
 */
public interface AppletShell {
	/** Hands the hosting applet to the game. */
	public void supplyApplet(Applet applet);

	/** Sets the applet the shell runs inside. */
	public void setApplet(Applet applet);

	/** Prepares the game; called once before {@link #start()}. */
	public void init();

	/** Starts or resumes the game. */
	public void start();

	/** Pauses the game. */
	public void stop();

	/** Shuts the game down for good. */
	public void destroy();

	/** Called when the game is first set up. */
	public void onInitGame();

	/** Start request from the host. */
	public void onStartRequest();

	/** Resume request from the host. */
	public void onResume();

	/** Stop request from the host. */
	public void onStopRequest();

	/** Destroy request from the host. */
	public void onDestroyRequestB();

	/** Stop of the game from the host. */
	public void onStopGame();

	/** Paints the shell. */
	public void paint(Graphics graphics);

	/** Updates the shell; paints it. */
	public void update(Graphics graphics);

	/** Paints the standalone frame. */
	public void paintFrame(Graphics graphics);

	/** Paints the shell through the second path of the host. */
	public void paintB(Graphics graphics);
}
