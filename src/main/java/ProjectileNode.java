/**
 * Holds a launched projectile in client.projectiles until its flight is over.
 */
public class ProjectileNode extends ModelBuffer {
	Projectile projectile;

	ProjectileNode(Projectile projectile) {
		this.projectile = projectile;
	}

	/**
	 * Once a game tick (ModelRecordStore.runGameTick), one tick a cycle: a projectile past its end
	 * cycle is dropped; from its start cycle on it is stepped along the flight it was aimed for at
	 * its launch (advance).
	 */
	static void stepAll() {
		int cycle = client.cycle * -2063394069;
		for (ProjectileNode node = (ProjectileNode) client.projectiles.first(0); node != null; node = (ProjectileNode) client.projectiles.next(0)) {
			Projectile projectile = node.projectile;
			// Past the end cycle the node is unlinked and never advanced again. Before the start
			// cycle it is kept but not moved.
			if (cycle > projectile.flightTime * 614308243) {
				node.unlink((byte) 0);
			} else if (cycle >= projectile.basePriority * 1300085621) {
				// Advances exactly one cycle per call, matching one stepAll per tick.
				projectile.advance(1, (byte) 0);
			}
		}
	}
}
