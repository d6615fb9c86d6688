/**
 * Keeps a long key and previous/next links so the node can sit in a doubly linked list. The four
 * unlink methods share one body: it joins the two neighbours to each other and then clears both
 * links on this node. openMenu passes the active frame's component and panel on.
 */
public class DualNode extends ModelBuffer {
    public DualNode previous;
    public long key;
    public DualNode next;
    public static NodeHashTable cache;

    public void unlinkDual(final int i) {
        // A null next means the node is already detached, so a repeat call does nothing; a linked
        // node must also have a non-null previous.
        if (null == next) {
            return;
        }
        next.previous = previous;
        previous.next = next;
        previous = null;
        next = null;
    }

    public void unlink() {
        if (null == next) {
            return;
        }
        next.previous = previous;
        previous.next = next;
        previous = null;
        next = null;
    }

    public void removeFromList() {
        if (null == next) {
            return;
        }
        next.previous = previous;
        previous.next = next;
        previous = null;
        next = null;
    }

    public void detach() {
        if (null == next) {
            return;
        }
        next.previous = previous;
        previous.next = next;
        previous = null;
        next = null;
    }

    static final void openMenu(ScriptContext ctx, int unused) {
        Frame frame = ctx.useSecondaryFrame ? ctx.secondaryFrame : ctx.primaryFrame;
        ShaderDefine.setStringOperand(frame.component, frame.panel, ctx, (byte) 57);
    }
}
