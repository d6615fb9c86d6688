/**
 * Decodes a stream of numbered configuration effects from a PacketBuffer and later replays them
 * onto a ConfigTarget. A read method stores a long hash and an int revision from the header. It
 * then builds one ConfigEffect subclass per kind byte, lets that effect read its own payload, and
 * links it into the shared effects list. An apply method checks the target's hash and revision
 * against the stored pair before calling each effect's applyValueIndexed, so reading must come
 * first; the constructor ensures this. Separate static helpers cover two script-stack operations,
 * a resource request, a Windows-1252 encoder and two enum-array factories.
 */
public class ConfigUpdate {

    /**
     * Each read method overwrites this with the header revision multiplied by a constant, and the
     * apply methods multiply it again before comparing, so the raw header int is never stored.
     */
    int revision = -846737157;

    /**
     * Holds the header long multiplied by a constant, with Java's wrapping overflow; every read
     * method rewrites it before any effect is decoded.
     */
    long hash;

    /**
     * The fourteen EFFECT_KIND values equal the literal kind bytes 1 to 14 that the read methods
     * branch on; a kind byte of 0 is never an effect, because it ends the loop.
     */
    static final int EFFECT_KIND_12 = 12;

    /**
     * Shared by every read and apply method; a read appends to whatever is already linked, so
     * reading twice into one instance keeps the earlier effects alongside the new ones.
     */
    NodeList effects = new NodeList();

    static final int EFFECT_KIND_1 = 1;

    static final int EFFECT_KIND_2 = 2;

    static final int EFFECT_KIND_6 = 6;

    static final int EFFECT_KIND_5 = 5;

    static final int EFFECT_KIND_14 = 14;

    static final int EFFECT_KIND_11 = 11;

    static final int EFFECT_KIND_8 = 8;

    static final int EFFECT_KIND_9 = 9;

    static final int EFFECT_KIND_10 = 10;

    static final int EFFECT_KIND_3 = 3;

    static final int EFFECT_KIND_7 = 7;

    static final int EFFECT_KIND_13 = 13;

    static final int EFFECT_KIND_4 = 4;

    /**
     * Mapping chosen (the tree does not show the kind numbers): 1 add entry, 2 add entry with
     * value, 3 remove entry, 4 rank, 5 entry flag, 6 entry bits, 7 to 9 keyed int, long and string,
     * 10 name, 11 flag and bytes, 12 add entry with value 0, 13 rename entry, 14 remove keyed value.
     */
    void readEffects(PacketBuffer buffer, int unused) {
        // Header order is fixed: a long hash, then an int revision, then the kind bytes; the int
        // parameter of this method is not read.
        hash = buffer.readLong(-632719445) * 4911593149696753311L;
        revision = buffer.readInt(1097722201) * 846737157;
        // Effect kinds follow until a zero terminator.
        for (int type = buffer.readUnsignedByte(-1130636365); type != 0; type = buffer.readUnsignedByte(-1130636365)) {
            ConfigEffect configNodeEffect;
            // Each kind byte selects a subclass constructed with this update as its owner. For
            // example, a byte of 8 yields an IntLongEntry, whose readValueIndexed consumes that
            // kind's payload before the next kind byte is read.
            if (type == 3)
                configNodeEffect = new IntEntry(this);
            else if (1 == type)
                configNodeEffect = new LongStringEntry(this);
            else if (13 == type)
                configNodeEffect = new ConfigEffectKind13(this);
            else if (type == 4)
                configNodeEffect = new IntByteEntry(this);
            else if (6 == type)
                configNodeEffect = new FourIntEntry(this);
            else if (type == 5)
                configNodeEffect = new IntFlagEntry(this);
            else if (2 == type)
                configNodeEffect = new LongStringIntEntry(this);
            else if (type == 7)
                configNodeEffect = new IntPairEntry(this);
            else if (14 == type)
                configNodeEffect = new ConfigEffectKind14(this);
            else if (type == 8)
                configNodeEffect = new IntLongEntry(this);
            else if (9 == type)
                configNodeEffect = new IntStringEntry(this);
            else if (10 == type)
                configNodeEffect = new StringEntry(this);
            else if (11 == type)
                configNodeEffect = new FlagBytesEntry(this);
            else {
                // Any kind not matched above and not 12 throws; effects decoded before it stay
                // linked, and the buffer is left just past the bad kind byte.
                if (12 != type)
                    throw new RuntimeException("");
                configNodeEffect = new LongStringDefaultEntry(this);
            }
            // The effect reads its own payload, so where the next kind byte starts depends
            // entirely on the subclass chosen above.
            configNodeEffect.readValueIndexed(buffer, 718302637);
            // Linking happens only after a successful payload read, so an effect whose read throws
            // is never added to the list.
            effects.linkFirst(configNodeEffect, -1268156007);
        }
    }

    /**
     * A mismatch throws before any effect runs, leaving the target untouched. Both sides are
     * multiplied by different constants before comparing, so the check only holds while these
     * constants stay consistent with the ones used when hash and revision were stored.
     */
    public void applyEffects(ConfigTarget target, int unused) {
        // Only applies to a target with the same hash and revision; the target's revision then advances.
        if (-8308614741032641185L * hash != target.hash * -7164390582022829987L
                || 1017005517 * revision != target.revision * 1742502017)
            throw new RuntimeException("");
        // Walks the list with its cursor until it yields null, applying effects one at a time; an
        // exception from an effect stops the walk with the earlier effects already applied.
        for (ConfigEffect configNodeEffect = (ConfigEffect) effects
                .cursorFromEnd(1918547365); configNodeEffect != null; configNodeEffect = (ConfigEffect) effects
                .cursorNextForward(-838845068))
            configNodeEffect.applyValueIndexed(target, -164237207);
        // Reached only when every effect applied without throwing, so a failed apply leaves the
        // target's revision unchanged.
        target.revision += 1119602561;
    }

    /**
     * Uses the same header layout, kind table, zero terminator and unknown-kind exception as
     * readEffects.
     */
    void readEffectsCopy(PacketBuffer buffer) {
        hash = buffer.readLong(-632719445) * 4911593149696753311L;
        revision = buffer.readInt(1097722201) * 846737157;
        for (int type = buffer.readUnsignedByte(-1130636365); type != 0; type = buffer.readUnsignedByte(-1130636365)) {
            ConfigEffect configNodeEffect;
            if (type == 3)
                configNodeEffect = new IntEntry(this);
            else if (1 == type)
                configNodeEffect = new LongStringEntry(this);
            else if (13 == type)
                configNodeEffect = new ConfigEffectKind13(this);
            else if (type == 4)
                configNodeEffect = new IntByteEntry(this);
            else if (6 == type)
                configNodeEffect = new FourIntEntry(this);
            else if (type == 5)
                configNodeEffect = new IntFlagEntry(this);
            else if (2 == type)
                configNodeEffect = new LongStringIntEntry(this);
            else if (type == 7)
                configNodeEffect = new IntPairEntry(this);
            else if (14 == type)
                configNodeEffect = new ConfigEffectKind14(this);
            else if (type == 8)
                configNodeEffect = new IntLongEntry(this);
            else if (9 == type)
                configNodeEffect = new IntStringEntry(this);
            else if (10 == type)
                configNodeEffect = new StringEntry(this);
            else if (11 == type)
                configNodeEffect = new FlagBytesEntry(this);
            else {
                if (12 != type)
                    throw new RuntimeException("");
                configNodeEffect = new LongStringDefaultEntry(this);
            }
            configNodeEffect.readValueIndexed(buffer, 718302637);
            effects.linkFirst(configNodeEffect, -566855796);
        }
    }

    /**
     * Performs the same hash and revision check, list walk and revision step as applyEffects.
     */
    public void applyEffectsCopy(ConfigTarget target) {
        if (-8308614741032641185L * hash != target.hash * -7164390582022829987L
                || 1017005517 * revision != target.revision * 1742502017)
            throw new RuntimeException("");
        for (ConfigEffect configNodeEffect = (ConfigEffect) effects
                .cursorFromEnd(1611041858); configNodeEffect != null; configNodeEffect = (ConfigEffect) effects
                .cursorNextForward(-1686696969))
            configNodeEffect.applyValueIndexed(target, -509552171);
        target.revision += 1119602561;
    }

    /**
     * Another duplicate of the readEffects decoding; any change to the kind table has to be made
     * in all three read methods to keep them in step.
     */
    void readEffectsAgain(PacketBuffer buffer) {
        hash = buffer.readLong(-632719445) * 4911593149696753311L;
        revision = buffer.readInt(1097722201) * 846737157;
        for (int type = buffer.readUnsignedByte(-1130636365); type != 0; type = buffer.readUnsignedByte(-1130636365)) {
            ConfigEffect configNodeEffect;
            if (type == 3)
                configNodeEffect = new IntEntry(this);
            else if (1 == type)
                configNodeEffect = new LongStringEntry(this);
            else if (13 == type)
                configNodeEffect = new ConfigEffectKind13(this);
            else if (type == 4)
                configNodeEffect = new IntByteEntry(this);
            else if (6 == type)
                configNodeEffect = new FourIntEntry(this);
            else if (type == 5)
                configNodeEffect = new IntFlagEntry(this);
            else if (2 == type)
                configNodeEffect = new LongStringIntEntry(this);
            else if (type == 7)
                configNodeEffect = new IntPairEntry(this);
            else if (14 == type)
                configNodeEffect = new ConfigEffectKind14(this);
            else if (type == 8)
                configNodeEffect = new IntLongEntry(this);
            else if (9 == type)
                configNodeEffect = new IntStringEntry(this);
            else if (10 == type)
                configNodeEffect = new StringEntry(this);
            else if (11 == type)
                configNodeEffect = new FlagBytesEntry(this);
            else {
                if (12 != type)
                    throw new RuntimeException("");
                configNodeEffect = new LongStringDefaultEntry(this);
            }
            configNodeEffect.readValueIndexed(buffer, 718302637);
            effects.linkFirst(configNodeEffect, -1518316705);
        }
    }

    /**
     * Matches applyEffects step for step, including throwing before any effect runs on a mismatch.
     */
    public void applyEffectsAgain(ConfigTarget target) {
        if (-8308614741032641185L * hash != target.hash * -7164390582022829987L
                || 1017005517 * revision != target.revision * 1742502017)
            throw new RuntimeException("");
        for (ConfigEffect configNodeEffect = (ConfigEffect) effects
                .cursorFromEnd(1440424394); configNodeEffect != null; configNodeEffect = (ConfigEffect) effects
                .cursorNextForward(-998245090))
            configNodeEffect.applyValueIndexed(target, -1387191068);
        target.revision += 1119602561;
    }

    /**
     * Construction consumes the header and every effect up to the zero kind byte, so the buffer
     * must hold a complete update or the constructor throws.
     */
    public ConfigUpdate(PacketBuffer buffer) {
        readEffects(buffer, 1082808876);
    }

    static final void pushLocationInfo(ScriptContext context, byte unused) {
        context.intStackSize -= 2014236828;
        // The size is reduced first, and the four values are then read from consecutive slots at
        // the new scaled top (base, base+1, base+2, base+3).
        int packed = context.intStack[context.intStackSize * 2028895127];
        int level = context.intStack[2028895127 * context.intStackSize + 1];
        int extra = context.intStack[context.intStackSize * 2028895127 + 2];
        int extra2 = context.intStack[3 + 2028895127 * context.intStackSize];
        // The scene base is fetched after the stack reads. Example: packed = (100 << 14) | 200
        // gives x 100 and y 200 before the base tile offsets are subtracted, and level 1 is passed
        // as 4 because of the shift.
        Location location = client.sceneManager.getBase((byte) -46);
        // Packed coordinate: x in bits 14..27, y in the low 14 bits, made relative to the origin.
        IntHashTable.applyLayout((packed >> 14 & 0x3fff) - location.tileX * 1532636785,
                (packed & 0x3fff) - -438699449 * location.tileY, level << 2, extra, extra2, false, 1761686096);
    }

    static final void pushLocalValue(ScriptContext context, byte unused) {
        // The size is raised before the store, and the slot is the new scaled size minus one, so
        // the name lands in the newly opened top slot. activeEntity must be a Player, or the cast
        // throws ClassCastException.
        context.objectStack[(context.objectStackSize += 1803340247) * -443336217
                - 1] = ((Player) context.activeEntity)
                        .getDisplayName(true, (byte) 15);
    }

    public static void requestResource(int id, int param, boolean flag, int unused) {
        // An id already present in entries is ignored, so a repeated request creates neither a
        // second entry nor a packet.
        if (EntryManager.entries.findNode(id) == null) {
            // When theoraLoaded is false, the request goes out through sendIntPacket and this
            // method stores nothing locally.
            if (!ClientInstance.client.theoraLoaded)
                ScriptOpcodes3.sendIntPacket(id, flag, -348643204);
            else {
                // Otherwise a ManagedEntry wraps a chunked reader over setupArchive for this id.
                // The source is attached before putNode, so if attaching throws, the entry is
                // never stored.
                ManagedEntry request = new ManagedEntry(id, new ChunkedFileReader(4096,
                        ClientSetupUtil.setupArchive, id), param, flag);
                request.stream.attachSource(
                        Sources.provider.getSource((byte) -35), (short) 20952);
                EntryManager.entries.putNode(request, id);
            }
        }
    }

    /**
     * Produces exactly one byte per char, so the array length equals sequence.length(), an empty
     * sequence yields an empty array, and a surrogate pair becomes two bytes.
     */
    public static byte[] encodeCp1252(CharSequence sequence, byte unused) {
        int length = sequence.length();
        byte[] bytes = new byte[length];
        for (int index = 0; index < length; index++) {
            char ch = sequence.charAt(index);
            // Chars 1 to 0x7F and 0xA0 to 0xFF map to themselves. NUL fails the first test and,
            // like any char without a Windows-1252 byte, becomes 63 ('?'). Example: the euro sign
            // U+20AC becomes 0x80, stored as -128 because Java bytes are signed.
            if (ch > '\0' && ch < '\u0080' || ch >= '\u00a0' && ch <= '\u00ff')
                bytes[index] = (byte) ch;
            else if (ch == '\u20ac')
                bytes[index] = (byte) -128;
            else if ('\u201a' == ch)
                bytes[index] = (byte) -126;
            else if ('\u0192' == ch)
                bytes[index] = (byte) -125;
            else if ('\u201e' == ch)
                bytes[index] = (byte) -124;
            else if (ch == '\u2026')
                bytes[index] = (byte) -123;
            else if (ch == '\u2020')
                bytes[index] = (byte) -122;
            else if ('\u2021' == ch)
                bytes[index] = (byte) -121;
            else if ('\u02c6' == ch)
                bytes[index] = (byte) -120;
            else if (ch == '\u2030')
                bytes[index] = (byte) -119;
            else if ('\u0160' == ch)
                bytes[index] = (byte) -118;
            else if ('\u2039' == ch)
                bytes[index] = (byte) -117;
            else if (ch == '\u0152')
                bytes[index] = (byte) -116;
            else if ('\u017d' == ch)
                bytes[index] = (byte) -114;
            else if ('\u2018' == ch)
                bytes[index] = (byte) -111;
            else if (ch == '\u2019')
                bytes[index] = (byte) -110;
            else if (ch == '\u201c')
                bytes[index] = (byte) -109;
            else if (ch == '\u201d')
                bytes[index] = (byte) -108;
            else if (ch == '\u2022')
                bytes[index] = (byte) -107;
            else if (ch == '\u2013')
                bytes[index] = (byte) -106;
            else if ('\u2014' == ch)
                bytes[index] = (byte) -105;
            else if (ch == '\u02dc')
                bytes[index] = (byte) -104;
            else if (ch == '\u2122')
                bytes[index] = (byte) -103;
            else if ('\u0161' == ch)
                bytes[index] = (byte) -102;
            else if ('\u203a' == ch)
                bytes[index] = (byte) -101;
            else if (ch == '\u0153')
                bytes[index] = (byte) -100;
            else if ('\u017e' == ch)
                bytes[index] = (byte) -98;
            else if (ch == '\u0178')
                bytes[index] = (byte) -97;
            else
                bytes[index] = (byte) 63;
        }
        return bytes;
    }

    /**
     * Builds a fresh array on each call, holding STATE_0 through STATE_12 in order, so a caller
     * may modify it without affecting others; the argument is ignored.
     */
    static CameraState[] getAllSlotCategories(int ignored) {
        return new CameraState[] { CameraState.STATE_0, CameraState.STATE_1,
                CameraState.STATE_2, CameraState.STATE_3, CameraState.STATE_4,
                CameraState.STATE_5, CameraState.STATE_6, CameraState.STATE_7,
                CameraState.STATE_8, CameraState.STATE_9, CameraState.STATE_10,
                CameraState.STATE_11, CameraState.STATE_12 };
    }

    /**
     * Builds a fresh three-element array ordered modeOne, modeZero, modeTwo, so array positions do
     * not follow the numbers in the constant names; the argument is ignored.
     */
    public static ScrollMode[] getAllRenderModes(int ignored) {
        return new ScrollMode[] { ScrollMode.modeOne, ScrollMode.modeZero, ScrollMode.modeTwo };
    }

}
