/**
 * Read-only accessor contract grouping ChatSender parts (cursor, overlay, mask, shadow, indexed
 * sprites), WorldCoord animations with base and state, PathSegment layer and palettes, and
 * Quaternion style, fonts and frames, plus a count and flags.
 */
public interface GlyphStyle {

	public abstract ChatSender getCursor();
	
	public abstract ChatSender getOverlay();
	
	public abstract Quaternion getStyle();
	
	public abstract ChatSender getMask();

	public abstract ChatSender getShadow();

	public abstract ChatSender getSprite(int index);

	public abstract WorldCoord getAnimation(int index);

	WorldCoord getAnimationBase();

	WorldCoord getAnimationState();

	public abstract int getCount();

	public abstract int getFlags(byte flag);

	public abstract PathSegment getLayer();

	public abstract PathSegment getPalette();

	public abstract PathSegment getPaletteAt(int index);

	public abstract Quaternion getFont();

	public abstract Quaternion getFrame(int index);

	public abstract Quaternion getFallbackFont();

}
