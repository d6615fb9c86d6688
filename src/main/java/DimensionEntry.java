/**
 * Holds a width and height, each stored scaled by its own multiplier.
 */
public class DimensionEntry extends ModelBuffer {
	int height;
	public int width;

	DimensionEntry(int width, int height) {
		this.width = 964845255 * width;
		this.height = height * -1386164655;
	}

}
