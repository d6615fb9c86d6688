/**
 * Builds records from a PacketBuffer. Each loader reads an id, stores it multiplied by one
 * constant, and then looks up its TextTemplateDefinition in NameSource.nameTable under that stored
 * id multiplied by a second constant. The two loaders differ only in the byte arguments they pass
 * to readId and getAt.
 */
public class EntryLoader {
    public int[] intArray;
    public TextTemplateDefinition entryData;
    public int entryId;
    public static PathSampler pathSampler;

    /** The request's int arguments, which scripts read and set by index. */
    int[] getValues(int dummy) {
        return intArray;
    }
    static DrawSurface backgroundSurface;
    static int pendingCount;

    public static EntryLoader loadEntry(PacketBuffer stream) {
        EntryLoader metadata = new EntryLoader();
        metadata.entryId = stream.readId((byte) -62) * 472160059;
        metadata.entryData = NameSource.nameTable.getAt(1852058099
                * metadata.entryId, (byte) 30);
        return metadata;
    }

    public static EntryLoader loadEntryAlt(PacketBuffer stream) {
        EntryLoader metadata = new EntryLoader();
        metadata.entryId = stream.readId((byte) -55) * 472160059;
        metadata.entryData = NameSource.nameTable.getAt(1852058099
                * metadata.entryId, (byte) 55);
        return metadata;
    }

    /**
     * Only the bits above 16 select the panel, so the low half of index is ignored. For example,
     * 0x30005 and 0x3FFFF both give ComponentRef.panels[3].
     */
    public static Panel getChunkByIndex(int index, byte dummy) {
        return ComponentRef.panels[index >> 16];
    }

}
