// Stand-in for jagtheora.theora.Frame, the decoded picture buffer (th_ycbcr_buffer converted to
// packed RGB) of the "jagtheora" library. The width and height are kept scaled as the client
// reads them: anInt10221 * -1649031281 is the width and anInt10222 * -1868200129 the height.
package jagtheora.theora;

public class Frame {
	public int[] pixels;
	public int anInt10221;
	public int anInt10222;

	public Frame(int width, int height) {
		pixels = new int[width * height];
		anInt10221 = width * -312117393;
		anInt10222 = height * -112072513;
	}

	// Frees the picture buffer.
	public void method7231() {
		pixels = new int[0];
		anInt10221 = 0;
		anInt10222 = 0;
	}
}
