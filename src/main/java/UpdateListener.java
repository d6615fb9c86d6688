/**
 * Told by an audio stream when it needs attention, for example when it has run out of queued
 * packets and wants more data.
 */
public interface UpdateListener {
	void onTick(int dummy);

	void onReset();

	void onUpdate();
}
