/**
 * The sound system's gain listener for sounds that cover an area around a centre
 * (ShadingSettings.AREA): sets the channel gains from the distance to the listener
 * (ProjectileManager.applyPositionalGains).
 */
public class ManagerListener extends PositionalGainListener {
	ManagerListener(ProjectileManager manager) {
		// Adds no behaviour of its own; the superclass holds the manager.
		super(manager);
	}
}
