import java.util.LinkedList;

/**
 * One overhead appearance (a bar) shown on an entity, with the spans it is shown for (Span). The
 * hit update passes start cycle, start fill, end fill and transition time (PlayerSync, SpawnData:
 * addSubEntity); spans are kept in start order, and a span that starts no later than one already
 * queued replaces it and everything queued after it.
 */
public class AppearanceNode extends LinkedNode {
    NpcAppearance appearance;
    LinkedList spans = new LinkedList();

    AppearanceNode(NpcAppearance appearance) {
        this.appearance = appearance;
    }

    void addSpanChecked(int start, int walkTicks, int duration, int value, byte unused) {
        // Queued spans that start at or after the new start are dropped, keeping starts strictly
        // rising; starts 10, 20, 30 plus a new 20 leave 10 and the new 20.
        while (!spans.isEmpty() && ((Span) spans.getLast()).spanStart * -1073328725 >= start)
            spans.removeLast();
        spans.addLast(new Span(start, walkTicks, duration, value));
    }

    /**
     * The span showing at cycle: the last one started by then (earlier ones are dropped), or null
     * when none has started or the started one is over (its transition plus the appearance's
     * display time, contrast, have passed; it is dropped then).
     */
    Span findSpan(int cycle, int unused) {
        Span current = null;
        // Every span that has started is consumed; only the latest survives as current.
        while (!spans.isEmpty() && ((Span) spans.getFirst()).spanStart * -1073328725 <= cycle) {
            current = (Span) spans.removeFirst();
        }
        if (current == null)
            return null;
        int elapsed = cycle - current.spanStart * -1073328725;
        // The span is over once elapsed passes its end plus the appearance's display time; it is
        // not put back then.
        if (elapsed > current.spanEnd * -1296485701 + appearance.contrast * 673981877)
            return null;
        // It goes back at the front so the next call finds it again.
        spans.addFirst(current);
        return current;
    }

    /** True when no span is left to show. */
    boolean isClearAt(int unused) {
        return spans.isEmpty();
    }
}
