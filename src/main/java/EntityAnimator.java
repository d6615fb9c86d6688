/**
 * The animation controller of a projectile; it keeps the projectile it animates.
 */
public class EntityAnimator extends AnimationController {
    Projectile projectile;

    /**
     * secondary goes to AnimationController unchanged; the projectile is kept so the animated
     * projectile can be reached.
     */
    EntityAnimator(Projectile projectile, boolean secondary) {
        super(secondary);
        this.projectile = projectile;
    }
}
