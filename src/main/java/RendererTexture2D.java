/**
 * A 2D texture as the renderer-neutral code uses it: its size, coordinate scaling, writing and
 * reading its pixels, and views of its levels.
 */
public interface RendererTexture2D {
	/**
	 * Every implementation must supply each of these methods, since none has a default body;
	 * adding a method here means adding it to every implementing class.
	 */
	int getHeight();

	int getLevelHeight();

	int getWidth();

	int getLevelWidth();

	int getSourceWidth();

	/**
	 * scaleS, scaleT and scaleR each take one float and return one, a method per coordinate axis,
	 * matching the biasS, biasT and biasR trio further down.
	 */
	float scaleS(float value);

	float scaleT(float value);

	float scaleR(float value);

	boolean isComplete();

	boolean isFilterable();

	boolean isRenderable();

	float getMinLod();

	float getMaxLod();

	float getLodBias();

	float biasS(float value);

	float biasT(float value);

	float biasR(float value);

	void setWrapEnabled(boolean s, boolean t);

	void setFiltering(boolean u, boolean v);

	float getPriority();

	void notifyObserver(StateObserver state);

	int getSourceHeight();

	float getBorderWidth();

	/**
	 * RendererTexture3D and RendererTextureCube declare these same observer, unbind, close and
	 * destroy members, so code handling any of the three texture kinds calls them by the same
	 * names, though no shared supertype links them.
	 */
	void unbind();

	void unbindAll();

	void unbindTarget();

	int getImageWidth();

	int getImageHeight();

	boolean isMipmapped();

	boolean isMutable();

	void addObserver(StateObserver state);

	void attach(StateObserver state);

	void destroy();

	void close();

	void detach(StateObserver state);

	void removeObserver(StateObserver state);

	boolean isReady();

	boolean isCompressed();

	void writeIntRows(int xOffset, int yOffset, int width, int height, int[] pixels, int pixelOffset, int pixelStride);

	void writeIntRowsPacked(int xOffset, int yOffset, int width, int height, int[] pixels, int pixelOffset, int pixelStride);

	void writeIntRowsWithStride(int xOffset, int yOffset, int width, int height, int[] pixels, int pixelOffset, int pixelStride);

	void writeIntRowsUnpacked(int xOffset, int yOffset, int width, int height, int[] pixels, int pixelOffset, int pixelStride);

	/**
	 * The byte writers take the int writers' parameters plus a PixelFormat after the pixel array.
	 */
	void writeByteRows(int xOffset, int yOffset, int width, int height, byte[] pixels, PixelFormat format, int pixelOffset, int pixelStride);

	void writeByteRowsPacked(int xOffset, int yOffset, int width, int height, byte[] pixels, PixelFormat format, int pixelOffset, int pixelStride);

	void writeByteRowsWithStride(int xOffset, int yOffset, int width, int height, byte[] pixels, PixelFormat format, int pixelOffset, int pixelStride);

	void writeByteRowsUnpacked(int xOffset, int yOffset, int width, int height, byte[] pixels, PixelFormat format, int pixelOffset, int pixelStride);

	/**
	 * Unlike the writers, the readers take no stride argument.
	 */
	void readIntPixels(int xOffset, int yOffset, int width, int height, int[] pixels, int pixelOffset);

	void readIntPixelsBlock(int xOffset, int yOffset, int width, int height, int[] pixels, int pixelOffset);

	void readIntPixelsRow(int xOffset, int yOffset, int width, int height, int[] pixels, int pixelOffset);

	void readIntPixelsRegion(int xOffset, int yOffset, int width, int height, int[] pixels, int pixelOffset);

	void readIntPixelsRect(int xOffset, int yOffset, int width, int height, int[] pixels, int pixelOffset);

	/**
	 * Both take a level index and return a FramebufferAttachment; the interface itself puts no
	 * range on level.
	 */
	FramebufferAttachment createView(int level);

	FramebufferAttachment createLevelView(int level);
}
