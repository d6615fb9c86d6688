/**
 * The three targets a script can be run against, in the order ColorFilterMatcher.getScriptTargets
 * lists them.
 */
public class ScriptTarget2 {
	/**
	 * Three distinct instances with no state; only their identity tells them apart.
	 */
	static ScriptTarget2 first = new ScriptTarget2();
	static ScriptTarget2 second = new ScriptTarget2();
	static ScriptTarget2 third = new ScriptTarget2();

	ScriptTarget2() {
	}
}
