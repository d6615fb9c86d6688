/**
 * Told by each sound link of a ProjectileManager when it is read and when its data has loaded. A
 * loaded link moves into the manager's size-limited cache (shared links into the secondary cache)
 * and is queued in removedLinks, so the next update drops it from its map; findLink checks the
 * caches before the maps.
 */
class LinkCacheListener implements ResourceListener {
	ProjectileManager manager;

	LinkCacheListener(ProjectileManager manager) {
		this.manager = manager;
	}

	@Override
	public void onAccess(Object resource, byte dummy) {
		// A read counts as a use: the link moves to the front of its cache and its age restarts.
		ResourceHandle link = (ResourceHandle) resource;
		ReferenceCache cache = link.isValid((byte) 0) ? manager.getSecondaryCache(0) : manager.getPrimaryCacheAlpha((byte) 0);
		if (cache != null) {
			cache.get(link.getLinkId((byte) 0));
		}
	}

	@Override
	public void onLoaded(Object resource, int size, int id, boolean shared, int dummy) {
		ReferenceCache cache = shared ? manager.getSecondaryCache(0) : manager.getPrimaryCacheAlpha((byte) 0);
		// With no cache the link is not cached, but it is still queued for removal.
		if (cache != null) {
			cache.putSized(resource, id, size);
		}
		// Queued whether or not it was cached, so the next update always drops the link from its
		// map.
		manager.getRemovedLinks(0).add(resource);
	}
}
