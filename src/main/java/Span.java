/**
 * One showing of an overhead bar (AppearanceNode): from spanStart it moves from the fill
 * spanOffset to the fill spanHeight (both out of 255) over spanEnd cycles, then stays for the
 * appearance's display time. spanStart reads through -1073328725, spanHeight through -749152083,
 * spanEnd through -1296485701 and spanOffset through -593571333.
 */
public class Span {
	int spanStart;
	int spanHeight;
	int spanEnd;
	int spanOffset;

	Span(int start, int startFill, int endFill, int transition) {
		// Each field is kept multiplied by its own constant. Read it back through the constant the
		// class comment gives, never directly.
		this.spanStart = start * -1661319933;
		this.spanOffset = startFill * 1740083507;
		this.spanHeight = endFill * -1356444891;
		this.spanEnd = transition * 1015956083;
	}
}
