/**
 * Holds the SimpleDefinition the loader's caches stage makes.
 */
public class Direction {
	static SimpleDefinition simpleDefinition;
}
