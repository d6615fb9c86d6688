/**
 * A point light in world units: its position, the radius it reaches, its colour (0xRRGGBB) and
 * its intensity (0 to 1). LightingModelBuffer lights the terrain around it once on the CPU.
 */
public class PointLight {
	int x;
	int y;
	int z;
	int radius;
	int color;
	float intensity;

	/**
	 * Values are stored as given, with no range check on intensity, radius or colour.
	 */
	PointLight(int x, int y, int z, int radius, int color, float intensity) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.radius = radius;
		this.color = color;
		this.intensity = intensity;
	}

	/**
	 * Each getter ignores its parameter and returns the field unchanged.
	 */
	public int getX(byte unused) {
		return x;
	}

	public int getY(int unused) {
		return y;
	}

	public int getZ(int unused) {
		return z;
	}

	public int getRadius(int unused) {
		return radius;
	}

	public int getColor(int unused) {
		return color;
	}

	public float getIntensity(int unused) {
		return intensity;
	}
}
