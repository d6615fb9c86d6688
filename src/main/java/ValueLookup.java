/**
 * The sound system's gain listener for ShadingSettings.ALTERNATE sounds: sets a positional
 * sound's channel gains from its distance to the listener (ProjectileManager.applyPositionalGains).
 */
public class ValueLookup extends PositionalGainListener {
	ValueLookup(ProjectileManager manager) {
		// Adds nothing; all gain handling is inherited from PositionalGainListener.
		super(manager);
	}
}
