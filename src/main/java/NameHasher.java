/**
 * Hashes a player's name to the int a component stores for the player model it shows (component
 * modelExtra, set in GameContext, compared in WidgetFactory): the 31-polynomial string hash of
 * OverlayDefinition, cut to 32 bits.
 */
public class NameHasher {
	static int hash(CharSequence name, int unused) {
		return (int) OverlayDefinition.hashString(name, unused);
	}
}
