import java.util.LinkedList;

/**
 * One overhead appearance shown on an entity, with the spans it is shown for. A span is
 * {start cycle, walk ticks, duration, value}; spans are kept in start order, and a span that
 * starts no later than one already queued replaces it and everything queued after it.
 */
public class AppearanceNode extends LinkedNode {
    NpcAppearance appearance;
    LinkedList spans = new LinkedList();

    AppearanceNode(NpcAppearance appearance) {
        this.appearance = appearance;
    }

    void addSpanChecked(int start, int walkTicks, int duration, int value, byte unused) {
        while (!spans.isEmpty() && ((int[]) spans.getLast())[0] >= start)
            spans.removeLast();
        spans.addLast(new int[] { start, walkTicks, duration, value });
    }
}
