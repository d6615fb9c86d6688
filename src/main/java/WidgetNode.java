/**
 * A queued pointer event as the input bindings and the menus read it: its x (getLoopCount), its
 * y (getEndOffset), its event code (getStartOffset) and its click count (getMode). The int
 * arguments are not used. SoundEvent is the implementation (PooledSoundEvent the pooled one).
 */
public interface WidgetNode {
	int getLoopCount(int i);

	int getEndOffset(int i);

	int getStartOffset(int i);

	int getMode(int i);
}
