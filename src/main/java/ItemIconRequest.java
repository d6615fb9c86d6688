/**
 * A queued request to draw an item's icon: the item, the amount shown, the outline and shadow
 * around it, how the amount is written, and whether worn items take the local player's look.
 * Fields read itemId through -1863630533, amount through -2070111623, borderSize through -740901793, shadowColour through -495584109, quantityMode through -1878924665.
 */
public class ItemIconRequest extends ModelBuffer {
	int itemId;
	int amount;
	int borderSize;
	int shadowColour;
	int quantityMode;
	boolean usePlayerAppearance;

	ItemIconRequest(int itemId, int amount, int borderSize, int shadowColour, int quantityMode, boolean usePlayerAppearance) {
		// Each int is stored with its write constant; read it only through the multipliers in the
		// class comment.
		this.itemId = itemId * -810422285;
		this.amount = amount * -226316343;
		this.borderSize = borderSize * -1264672865;
		this.shadowColour = shadowColour * 281969051;
		this.quantityMode = quantityMode * -453426377;
		// The boolean is stored as it is.
		this.usePlayerAppearance = usePlayerAppearance;
	}
}
