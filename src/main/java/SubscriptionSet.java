/**
 * The sounds one npc owns (Npc.subscriptions): a view over Subscription.active, the list every
 * owned sound is kept in, filtered to this npc.
 */
public class SubscriptionSet {
	final Npc owner;

	SubscriptionSet(Npc owner) {
		this.owner = owner;
	}

	/** Whether any active subscription belongs to the npc (IntHashTable releases them when it leaves). */
	boolean hasEntries(byte dummy) {
		// This scans every subscription of every npc and compares owners by identity. The cost
		// grows with the whole list, not just this npc's sounds.
		for (Subscription subscription = (Subscription) Subscription.active.first(1875773442); subscription != null; subscription = (Subscription) Subscription.active.next(-478903160)) {
			if (subscription.owner == owner)
				return true;
		}
		return false;
	}
}
