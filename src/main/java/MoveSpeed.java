/**
 * The move modes a path step compares its speed type against, by the names movement code uses.
 */
public class MoveSpeed {
	static MoveMode stationary = MoveMode.STATIONARY;
	static MoveMode crawl = MoveMode.SLOW;
	static MoveMode run = MoveMode.FAST;
}
