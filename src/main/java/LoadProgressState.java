/**
 * The converter made by the stats stage; the stats-wait stage reports its done/total progress.
 */
public class LoadProgressState {
	static TimeConverter timeConverter;
}
