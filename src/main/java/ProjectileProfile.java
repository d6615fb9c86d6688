import java.util.Iterator;

/**
 * Told when the primary link cache of a ProjectileManager evicts a link. A link that a dispatcher
 * of the manager's pool is still playing goes back into primaryLinks, so findLink still finds it
 * and update keeps ticking it; any other evicted link is simply dropped.
 */
class ProjectileProfile implements CacheListener {
	ProjectileManager manager;

	ProjectileProfile(ProjectileManager manager) {
		this.manager = manager;
	}

	@Override
	public void onRemoved(Object value, int dummy) {
		// Values of any other type are left evicted.
		if (!(value instanceof ResourceHandle)) {
			return;
		}
		ResourceHandle link = (ResourceHandle) value;
		Iterator iterator = manager.pendingProjectiles.iterator();
		while (iterator.hasNext()) {
			BindingDispatcher projectile = (BindingDispatcher) iterator.next();
			SessionState2 state = projectile.getState(-2031173231);
			// Only a dispatcher playing this very link, in a state other than IDLE or RELEASED,
			// keeps the link cached.
			if (projectile.getStream(645744745) == link && state != SessionState2.IDLE
					&& state != SessionState2.RELEASED) {
				// The link is put back under its own id, undoing the eviction. The return ensures
				// it is re-added only once.
				manager.primaryLinks.put(link.getLinkId((byte) 0), link);
				return;
			}
		}
	}
}
