import java.util.ArrayList;

/**
 * The pool of script contexts (see Config.acquireScriptFrame, which takes the one at poolIndex and
 * moves the index on, and DefinitionDecoder.decrementCounter, which moves it back), and scratch
 * arrays some script ops fill.
 *
 * poolIndex reads through 523168403 (a step is -2035367013); lastIndex reads through 1292946511.
 */
public class ScriptCounters {
	/**
	 * Raw list of the pooled script contexts that poolIndex walks through.
	 */
	static ArrayList pool = new ArrayList();
	/**
	 * Stored encoded, so read it and step it only through the multipliers named above.
	 */
	static int poolIndex;
	static int lastIndex;
	/** Filled by SpriteBuffer.fillPixels-style lookups; slots 1 and 2 are pushed. */
	static int[] results = new int[4];
	/** The two intersection points of a line with a circle; a null first slot means none. */
	static PathSegment[] segments = new PathSegment[2];
}
