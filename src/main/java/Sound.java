/**
 * A point light the renderer draws in batches: a position, a colour, a reach and an intensity
 * that effects such as flicker change over time.
 */
public class Sound {
	public int x;
	public int y;
	public int z;
	public int color;
	public int size;
	public float intensity;

	public Sound(int x, int y, int z, int color, int size, float intensity) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.color = color;
		this.size = size;
		this.intensity = intensity;
	}

	/**
	 * Only the intensity changes; position, colour and size stay as constructed.
	 */
	public void setLevel(float intensity, int dummy) {
		this.intensity = intensity;
	}
}
