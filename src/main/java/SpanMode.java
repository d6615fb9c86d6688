/**
 * Three instances pick an offset for an item of width i within a span, the larger of size and the
 * scaled ScriptHelper.counter: first gives 0, second centres it with (span - i) / 2, and third
 * gives span - i. Example: span 100 and i 40 give 0, 30 and 60. computeSpan and computeOffset
 * compute the same result.
 */
public class SpanMode {
	static SpanMode first;
	static SpanMode second;
	static SpanMode third;

	static {
		first = new SpanMode();
		second = new SpanMode();
		third = new SpanMode();
	}

	public static SpanMode[] getValues() {
		return new SpanMode[] { first, second, third };
	}

	public int computeSpan(int i, int size, int unused) {
		int span = ScriptHelper.counter * -334452787 > size ? -334452787 * ScriptHelper.counter : size;
		if (first == this)
			return 0;
		if (third == this)
			return span - i;
		if (this == second)
			return (span - i) / 2;
		return 0;
	}

	public static SpanMode[] getAllValues() {
		return new SpanMode[] { first, second, third };
	}

	SpanMode() {
	}

	public static SpanMode[] listValues() {
		return new SpanMode[] { first, second, third };
	}

	public int computeOffset(int i, int size) {
		int span = ScriptHelper.counter * -334452787 > size ? -334452787 * ScriptHelper.counter : size;
		if (first == this)
			return 0;
		if (third == this)
			return span - i;
		if (this == second)
			return (span - i) / 2;
		return 0;
	}

	static final void runCommand(ScriptContext context, int i) {
		StepTileMover.sendChatCommand(
				(String) context.objectStack[(context.objectStackSize -= 1803340247) * -443336217], (byte) 15);
	}

	/**
	 * Reports whether any cell of the rectangle, inclusive at both ends, holds value with a cost
	 * of at most 1, stopping at the first such cell.
	 */
	static final boolean containsTileValue(int[][] values, int[][] costs, int value, int minX, int minY, int maxX,
			int maxY, byte b) {
		for (int x = minX; x <= maxX; x++) {
			for (int y = minY; y <= maxY; y++) {
				if (value == values[x][y] && costs[x][y] <= 1)
					return true;
			}
		}
		return false;
	}
}
