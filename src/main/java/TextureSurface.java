/**
 * A 2D texture as a drawing surface: its size and coordinate range, pixel uploads and read-back,
 * filtering, wrapping and mipmaps.
 */
public interface TextureSurface {
	/**
	 * Writes a w by h block at (x, y) from int pixels, starting at offset in the array, with
	 * rowLength giving the row stride.
	 */
	void uploadIntSubImage(int x, int y, int w, int h, int[] pixels, int offset, int rowLength);

	/**
	 * Returns the framebuffer attachment for the given index of this texture.
	 */
	FramebufferAttachment createView(int index);

	int getHeight();

	/**
	 * Maps a coordinate into this texture's u range; getMaxU gives the top of that range.
	 */
	float scaleU(float f);

	float scaleV(float f);

	void uploadIntSubImageB(int x, int y, int w, int h, int[] pixels, int offset, int rowLength);

	float getMaxU();

	boolean isCopyable();

	/**
	 * Byte uploads name their layout with a PixelFormat, unlike int uploads, which take none.
	 */
	void uploadByteSubImage(int x, int y, int w, int h, byte[] pixels, PixelFormat pixelformat, int offset, int rowLength);

	/**
	 * Fills dest, from offset on, with the w by h block read back from (x, y).
	 */
	void readPixels(int x, int y, int w, int h, int[] dest, int offset);

	FramebufferAttachment createViewB(int index);

	/**
	 * The filter mode is given as a StateObserver.
	 */
	void setFilterModeAlt(StateObserver filterMode);

	void deleteTexture();

	void readPixelsB(int x, int y, int w, int h, int[] dest, int offset);

	int getWidth();

	int getWidthB();

	float getMaxV();

	int getHeightB();

	float getMaxUB();

	int getHeightD();

	float scaleUB(float f);

	/**
	 * Repeat is set on each axis separately: S across and T down.
	 */
	void setWrap(boolean repeatS, boolean repeatT);

	boolean isCopyableB();

	int getWidthC();

	void setWrapB(boolean repeatS, boolean repeatT);

	void uploadIntSubImageC(int x, int y, int w, int h, int[] pixels, int offset, int rowLength);

	int getHeightC();

	boolean isCopyableC();

	void uploadByteSubImageB(int x, int y, int w, int h, byte[] pixels, PixelFormat pixelformat, int offset, int rowLength);

	void uploadByteSubImageC(int x, int y, int w, int h, byte[] pixels, PixelFormat pixelformat, int offset, int rowLength);

	void uploadIntSubImageD(int x, int y, int w, int h, int[] pixels, int offset, int rowLength);

	/**
	 * The mipmap generators report success as a boolean, so callers must check the result.
	 */
	boolean generateMipmapsChecked();

	float getMaxVB();

	float getMaxUC();

	boolean generateMipmapsFast();

	boolean generateMipmapsDirect();

	int getWidthD();

	void setFilterModeC(StateObserver filterMode);

	void setFilterModeD(StateObserver filterMode);

	float scaleUC(float f);

	void readPixelsC(int x, int y, int w, int h, int[] dest, int offset);

	void setFilterModeB(StateObserver filterMode);

	void readPixelsD(int x, int y, int w, int h, int[] dest, int offset);

	void uploadByteSubImageD(int x, int y, int w, int h, byte[] pixels, PixelFormat pixelformat, int offset, int rowLength);

	float scaleVB(float f);

	float scaleVC(float f);

	void readPixelsE(int x, int y, int w, int h, int[] dest, int offset);
}
