import java.awt.Image;

/**
 * The off-screen image the loading screen is drawn into before it is copied to the canvas; made
 * once at the canvas size.
 */
public class LoadingBackBuffer {
	static Image image;
}
