/**
 * One camera-facing sprite in a render model's sprite list. coordA is the half size and
 * coordB..coordD the position, all fixed point with 12 fractional bits; countValue is the ARGB
 * colour, flagsValue the texture id (negative for none) and rotation the roll angle.
 */
public class SpriteNode extends LinkedNode {
	int coordA;
	int coordB;
	int coordC;
	int coordD;
	int countValue;
	int flagsValue;
	boolean isFlipped;
	int rotation;

	/** For subclasses that set the fields themselves (particles, on spawn and on reuse). */
	SpriteNode() {
	}

	/**
	 * The argument order differs from the field order: x, y and z go to coordB..coordD and
	 * halfSize to coordA. A half size of 2.0 is passed as 8192 (2 << 12).
	 */
	SpriteNode(int x, int y, int z, int halfSize, int rotation, int argb, int texture, boolean flipped) {
		coordB = x;
		coordC = y;
		coordD = z;
		coordA = halfSize;
		this.rotation = rotation;
		countValue = argb;
		flagsValue = texture;
		isFlipped = flipped;
	}
}
