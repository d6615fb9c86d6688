/**
 * The frame timer the main loop runs on (made by PoolState.createTimer).
 */
public class ScriptOps {
	static FrameTimer timer;
}
