/**
 * A GL texture object as the renderer handles it: binding it on the active unit, its filter
 * mode, and giving its name back to the context.
 */
public interface GlResource {
	/** Binds the texture on the active unit, enabling its target there. */
	void activate();

	/**
	 * Binds on the unit active at the time, so select the unit first.
	 */
	void bindTexture();

	void bindTextureUnit();

	void setFilterMode(StateObserver filterMode);

	void setFilter(StateObserver filterMode);

	void setFiltering(StateObserver filterMode);

	void setMinMagFilter(StateObserver filterMode);

	void setSamplingMode(StateObserver filterMode);

	/** Hands the texture name back to the context for deletion. */
	void release();

	/**
	 * After any release the name may be deleted, so do not bind the object again.
	 */
	void releaseTexture();

	void freeTexture();

	void dispose();
}
