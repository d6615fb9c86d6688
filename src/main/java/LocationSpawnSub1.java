/**
 * A location spawn whose sprite spins: StepTileMover draws it rotated and adds extraValue to the
 * angle on every draw. extraValue reads through 277517099.
 */
public class LocationSpawnSub1 extends LocationSpawn {
	public int extraValue;
	/** The mouse cursor types SpriteDef.setCursor looks up (kept here by the file that names it). */
	static CursorTypeLoader validators = new CursorTypeLoader();

	LocationSpawnSub1(int id, SpanMode mode, ActionHandler handler, int valueA, int valueB, int step) {
		super(id, mode, handler, valueA, valueB);
		// Stored encoded; a read through 277517099 gives step back, so change this multiplier and
		// the read together.
		extraValue = step * -1119906941;
	}
}
