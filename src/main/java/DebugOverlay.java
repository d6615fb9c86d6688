/**
 * The debug text a debug-info component shows in its bottom right corner: the frame rate when
 * client.showFps is on and the memory in use when client.showDebugInfo is on, as the world map's
 * debug text is drawn.
 */
public class DebugOverlay {
	static void draw(int x, int y, ComponentRef component, int unused) {
		// The text anchors 5 px in from the right edge and 8 px up from the bottom, on the decoded
		// width and height.
		int textX = x + component.width * 566760625 - 5;
		int textY = y + component.height * 334998921 - 8;
		if (client.showFps) {
			CacheHolderB.hud.drawRightAlignedPadded("Fps: " + 631308341 * Config.fpsEstimate + " (" + -799445649 * Config.lastFrameDelta + " ms)", textX, textY, 16776960, -1, 1197953925);
			// The next line goes 15 px higher, so the memory line shows above the frame rate when
			// both are on.
			textY -= 15;
		}
		if (client.showDebugInfo) {
			Runtime runtime = Runtime.getRuntime();
			// Used memory is total minus free, in whole KB.
			int usedKb = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
			// Over 65536 KB the text turns from yellow to red.
			int color = usedKb > 65536 ? 16711680 : 16776960;
			CacheHolderB.hud.drawRightAlignedPadded("Mem:" + usedKb + "k", textX, textY, color, -1, 1374321853);
		}
	}
}
