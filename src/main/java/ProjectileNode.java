/**
 * Holds a launched projectile in client.projectiles until its flight is over.
 */
public class ProjectileNode extends ModelBuffer {
	Projectile projectile;

	ProjectileNode(Projectile projectile) {
		this.projectile = projectile;
	}
}
