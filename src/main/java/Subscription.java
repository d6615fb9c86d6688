/**
 * A sound an entity owns: the npc it belongs to and the sound system's dispatcher playing it, kept
 * in the active list. When the npc leaves, AbstractTileGrid.releaseSubscriptionsFor fades the
 * sound out, drops it from the sound manager and unlinks the subscription.
 */
public class Subscription extends ModelBuffer {
	/**
	 * One list is shared by all npcs, and SubscriptionSet filters it by owner.
	 */
	static NodeList active = new NodeList();
	Npc owner;
	BindingDispatcher stream;

	Subscription(Npc owner, BindingDispatcher stream) {
		this.owner = owner;
		this.stream = stream;
	}
}
