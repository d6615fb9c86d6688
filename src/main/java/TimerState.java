/**
 * The lighting and fog of one map area. SceneTileManager keeps one per tile and blends the live
 * state between two of them. Colours are packed 0xRRGGBB; int fields are kept encoded.
 */
public class TimerState {
	WebLauncher fog = SceneTileManager.defaultFog;
	SceneLoc sceneLoc = SceneTileManager.defaultSceneLoc;
	float brightness = 1.1523438F;
	// Read as lightColour * 215639355.
	int lightColour = 16777215 * -368890893;
	float lightIntensity = 0.69921875F;
	float shadowIntensity = 1.2F;
	PathSegment lightPosition = new PathSegment(-50.0F, -60.0F, -50.0F);
	// Read as fogColour * -839814221.
	int fogColour = 13156520 * -538152069;
	// Read as fogDistance * -972015507.
	int fogDistance = 0;
	float originX;
	float originY;
	float originZ;

	/**
	 * Takes every value of the other state; the light position is copied, not shared.
	 */
	void copyFrom(TimerState other, int dummy) {
		fog = other.fog;
		sceneLoc = other.sceneLoc;
		brightness = other.brightness;
		lightColour = other.lightColour;
		lightIntensity = other.lightIntensity;
		shadowIntensity = other.shadowIntensity;
		lightPosition.setFrom(other.lightPosition);
		fogColour = other.fogColour;
		fogDistance = other.fogDistance;
		originX = other.originX;
		originY = other.originY;
		originZ = other.originZ;
	}

	boolean matches(TimerState other, byte dummy) {
		// fog and sceneLoc compare by identity, the light position by value; floats use ==, so a
		// NaN field never matches.
		return other.fog == fog && other.sceneLoc == sceneLoc && other.brightness == brightness
				&& other.lightColour == lightColour && other.lightIntensity == lightIntensity
				&& other.shadowIntensity == shadowIntensity && other.lightPosition.x == lightPosition.x
				&& other.lightPosition.y == lightPosition.y && other.lightPosition.z == lightPosition.z
				&& other.fogColour == fogColour && other.fogDistance == fogDistance && other.originX == originX
				&& other.originY == originY && other.originZ == originZ;
	}

	/**
	 * Sets this state between from (amount 0) and to (amount 1). Colours blend per channel, the fog
	 * through the renderer. The sceneLoc is left alone: the manager blends it itself.
	 */
	void interpolate(RenderSettings renderer, TimerState from, TimerState to, float amount, byte dummy) {
		brightness = from.brightness + amount * (to.brightness - from.brightness);
		lightIntensity = from.lightIntensity + amount * (to.lightIntensity - from.lightIntensity);
		shadowIntensity = from.shadowIntensity + amount * (to.shadowIntensity - from.shadowIntensity);
		// Each colour is read, blended as plain 0xRRGGBB and encoded again; blending the stored
		// values directly would mix encoded bits.
		lightColour = blendColour(from.lightColour * 215639355, to.lightColour * 215639355, amount) * -368890893;
		fogColour = blendColour(from.fogColour * -839814221, to.fogColour * -839814221, amount) * -538152069;
		// The distance is read, interpolated as a float, truncated toward zero, then encoded
		// again.
		fogDistance = (int) (from.fogDistance * -972015507 + amount * (to.fogDistance * -972015507 - from.fogDistance * -972015507)) * -1682665115;
		lightPosition.x = from.lightPosition.x + amount * (to.lightPosition.x - from.lightPosition.x);
		lightPosition.y = from.lightPosition.y + amount * (to.lightPosition.y - from.lightPosition.y);
		lightPosition.z = from.lightPosition.z + amount * (to.lightPosition.z - from.lightPosition.z);
		originX = from.originX + amount * (to.originX - from.originX);
		originY = from.originY + amount * (to.originY - from.originY);
		originZ = from.originZ + amount * (to.originZ - from.originZ);
		if (from.fog != null && to.fog != null) {
			// The current fog is passed as the last argument only when it is neither endpoint;
			// otherwise null goes in its place.
			fog = renderer.blendVectors(from.fog, to.fog, amount, fog == from.fog || fog == to.fog ? null : fog);
		} else {
			// With a fog missing there is nothing to blend, so the state switches over: amount 0.5
			// and above takes to.
			fog = amount < 0.5F ? from.fog : to.fog;
		}
	}

	static int blendColour(int from, int to, float amount) {
		// Each channel moves by a truncated share of its difference and stays within 0..255 for
		// amounts 0 to 1. Example: 0x000000 to 0xFF0000 at 0.5 gives 0x7F0000.
		int r = (from >> 16 & 0xff) + (int) (amount * ((to >> 16 & 0xff) - (from >> 16 & 0xff)));
		int g = (from >> 8 & 0xff) + (int) (amount * ((to >> 8 & 0xff) - (from >> 8 & 0xff)));
		int b = (from & 0xff) + (int) (amount * ((to & 0xff) - (from & 0xff)));
		return r << 16 | g << 8 | b;
	}
}
