/**
 * The sky of one map area, as MapLocCache builds it from a map-index definition: its id, the
 * suns and lights it carries (one ShadowCaster each), its size, the three ids it was looked up
 * with, its value type and flags. SceneTileManager caches one instance per key and shares it
 * between tile states; a blend works on a private copy (duplicate) and moves it to a target.
 */
public class SceneLoc {
	int id;
	ShadowCaster[] lights;
	int size;
	int x;
	int y;
	int z;
	ValueType valueType;
	int flags;
	/** False only for the private copies that duplicate makes for a blend. */
	boolean shared = true;
	/** The sky this one is blending toward, until finishBlend takes it over. */
	SceneLoc blendTarget;

	SceneLoc(int id, ShadowCaster[] lights, int size, int x, int y, int z, ValueType valueType, int flags) {
		this.id = id;
		this.lights = lights;
		this.size = size;
		this.x = x;
		this.y = y;
		this.z = z;
		this.valueType = valueType;
		this.flags = flags;
	}

	/**
	 * The game tick's camera step while the free camera (CameraController2) is set up: the orbit
	 * camera follows the keys and the clock (CameraController2.updateOrbitCamera).
	 */
	static void applyLocChange(int unused) {
		CameraController2.updateOrbitCamera();
	}

	/** True for the instance the cache hands out, which other tile states may also hold. */
	boolean isShared(int unused) {
		return shared;
	}

	/** A private copy with the same values, which a blend may change freely. */
	SceneLoc duplicate(int unused) {
		// The array is cloned so the copy may change its slots without touching the cached one;
		// the ShadowCasters themselves stay shared.
		SceneLoc copy = new SceneLoc(id, lights == null ? null : lights.clone(), size, x, y, z, valueType, flags);
		copy.shared = false;
		// The copy carries on any blend already in progress.
		copy.blendTarget = blendTarget;
		return copy;
	}

	/** Starts blending this sky toward the target (null blends toward no sky). */
	void blendTo(SceneLoc target, int unused) {
		blendTarget = target;
	}

	/** Ends the blend: this copy takes every value of the target it was blending toward. */
	void finishBlend(int unused) {
		SceneLoc target = blendTarget;
		// Cleared first, so a blend toward null ends with every value unchanged.
		blendTarget = null;
		if (target == null)
			return;
		// Overwrites this instance in place, so only a copy made by duplicate should be finished.
		id = target.id;
		// Cloned again so this copy never shares the target's array.
		lights = target.lights == null ? null : target.lights.clone();
		size = target.size;
		x = target.x;
		y = target.y;
		z = target.z;
		valueType = target.valueType;
		flags = target.flags;
	}
}
