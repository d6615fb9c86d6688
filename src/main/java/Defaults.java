/**
 * Default count from the login reply.
 */
public class Defaults {
	static int defaultCount;
}
