/**
 * Stores five int keys, each multiplied by its own constant when built, and exposes the first
 * through getKey and hashCode, which return the same value. Its static helpers splice a
 * ModelBuffer into a doubly linked list and run two script operations on a ScriptContext.
 */
public class ChainNode {
    @Override
    public int hashCode() {
        return key * 1682428623;
    }

    int key;
    int fifthKey;
    int thirdKey;
    int fourthKey;
    int secondKey;

    ChainNode(int keyValue, int secondValue, int thirdValue, int fourthValue, int fifthValue) {
        key = keyValue * -1800539089;
        secondKey = secondValue * -1694400475;
        thirdKey = thirdValue * -1454833061;
        fourthKey = -445938461 * fourthValue;
        fifthKey = fifthValue * 685983289;
    }

    public int getKey() {
        return key * 1682428623;
    }

    // Unlinks node1 if needed and inserts it directly before node2.
    public static void linkBefore(ModelBuffer node1, ModelBuffer node2, int i) {
        // Detaching first keeps node1 from staying in its old list. node2 must already be linked,
        // because node2.prev is dereferenced on the next writes.
        if (null != node1.prev) {
            node1.unlink((byte) 56);
        }
        node1.prev = node2.prev;
        node1.next = node2;
        node1.prev.next = node1;
        node1.next.prev = node1;
    }

    static final void applyComponentLayout(ScriptContext context, int i) {
        // The secondary frame is used only when useSecondaryFrame is set; otherwise primaryFrame
        // supplies the component and panel.
        Frame frame = context.useSecondaryFrame ? context.secondaryFrame : context.primaryFrame;
        TypeSlot.setIntFromStack(frame.component, frame.panel, context, (byte) -18);
    }

    static final void pushStaticGameCycle(ScriptContext context, byte i) {
        context.intStack[(context.intStackSize += 1577301031)
                * 2028895127 - 1]
            = -1487555387 * AccountInfo.counter;
    }
}
