/**
 * One display mode the screen supports. All four values are kept scaled: each read multiplies by
 * one constant and each write by its inverse.
 */
public class DisplayDescriptor {
	// read times -1567540405, written times 857011811
	public int width;
	// read times -1775077055, written times 751244993
	public int height;
	// read times 1718970613, written times -807009443
	public int bitDepth;
	// read times 1807452933, written times -1686337075
	public int refreshRate;
}
