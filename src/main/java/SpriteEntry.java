/**
 * Stores an entry built from its constructor. Three shorts and two bytes are narrowed by casts, so
 * ints out of range keep only their low bits. It also holds an enabled flag, plus an id and a
 * value stored through 523594209 and 868644053, while the second, third and fourth arguments are
 * not read. The static drawViewport nulls WidgetBatch.pendingWidgets and calls
 * SleepUtils.setVisibleFlags for the root interface. If pending widgets are then set, it draws
 * them through WidgetFactory.drawComponents and nulls the field again, passing -1 for the drop
 * index when client.dropComponent is WidgetDefaults.emptyWidget.
 */
public class SpriteEntry {
    boolean enabled;
    short shortA;
    short shortB;
    short shortC;
    byte byteA;
    byte byteB;
    int entryId;
    int entryValue;

    SpriteEntry(int id, int unused1, int unused2, int unused3, int shortA, int shortB, int shortC,
            int byteB, int byteA, boolean flag, int value) {
        entryId = 523594209 * id;
        this.shortA = (short) shortA;
        this.shortB = (short) shortB;
        this.shortC = (short) shortC;
        this.byteB = (byte) byteB;
        this.byteA = (byte) byteA;
        enabled = flag;
        entryValue = value * 868644053;
    }

    static final void drawViewport(int dummy) {
        WidgetBatch.pendingWidgets = null;
        SleepUtils.setVisibleFlags(client.rootInterface * -659987771, 0, 0,
                -334452787 * ScriptHelper.counter,
                PlayerRank.counter * -322515687, 0, 0, -1, -1404570718);
        if (null != WidgetBatch.pendingWidgets) {
            WidgetFactory.drawComponents(WidgetBatch.pendingWidgets,
                    -1412584499, 0, 0,
                    ScriptHelper.counter * -334452787,
                    -322515687 * PlayerRank.counter,
                    AccountAppealClient.pendingCount * 1360807563,
                    AppletState.deferredY * 540303973,
                    client.dropComponent == WidgetDefaults.emptyWidget ? -1
                            : client.dropComponent.rectangleIndex * 2039741993, true,
                    213311568);
            WidgetBatch.pendingWidgets = null;
        }
    }
}
