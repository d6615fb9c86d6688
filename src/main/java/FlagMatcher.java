/**
 * Tests an entity against fixed flags; ColorFilterMatcher matches FlagHolder entities on flags
 * -8, 40 and -40 respectively.
 */
public interface FlagMatcher {

	/**
	 * dummy only sets the signature; each method takes any Entity.
	 */
	boolean matchesFlagEightOrBust(Entity e, byte dummy);

	boolean matchesFlagForty(Entity e);

	boolean matchesFlagNegForty(Entity e);
}
