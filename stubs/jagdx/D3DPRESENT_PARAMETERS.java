// Stand-in for jagdx.D3DPRESENT_PARAMETERS, the Direct3D 9 present parameters structure of the
// native "jagdx" binding. Made for a window (canvas), sized to it, windowed, one back buffer.
package jagdx;

import java.awt.Canvas;

public class D3DPRESENT_PARAMETERS {
	final Canvas deviceWindow;
	public int BackBufferWidth;
	public int BackBufferHeight;
	public int BackBufferCount = 1;
	public int MultiSampleType = 0;
	public int MultiSampleQuality = 0;
	public boolean Windowed = true;
	/** D3DFMT_D24S8 until the caller picks another. */
	public int AutoDepthStencilFormat = 75;

	public D3DPRESENT_PARAMETERS(Canvas canvas) {
		deviceWindow = canvas;
		if (canvas != null) {
			BackBufferWidth = canvas.getWidth();
			BackBufferHeight = canvas.getHeight();
		}
	}
}
