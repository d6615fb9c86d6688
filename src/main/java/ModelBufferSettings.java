/**
 * Holds one client's settings as setting objects, each built with a reference back to this holder,
 * and moves them to and from a byte packet. decodeState reads a format version and takes one of
 * three paths: decodeLegacy below 23, one byte per setting from 23 to 33 with some bytes present
 * only from a given version, and defaults above 33 or for a missing buffer. Each path ends in
 * initComponents, which fills any still-null setting with a default, and then refreshComponents
 * runs each setting's check. encodeState writes the version 33 layout in the order that branch
 * reads, and the setter entry points re-run the checks after each change.
 */
public class ModelBufferSettings extends ModelBuffer {
    /**
     * The field-by-field branch of decodeState reads this byte at every version from 23 to 33,
     * while decodeLegacy reads it only from version 10; below that it stays as it was or gets a
     * default from initComponents.
     */
    public Version10Setting version10Setting;
    /**
     * Read unconditionally in the 23-to-33 layout but only from version 22 in decodeLegacy, where
     * it is the last byte any legacy version reads.
     */
    public Version22Setting version22Setting;
    public static final int MAX_VERSION = 245;
    public static final int MAX_SIZE = 500;
    /**
     * Set only by the constructors from their ClientMode argument and handed back as it is by
     * getSettings, getPalette and the other ClientMode getters; it is not part of the encoded
     * packet.
     */
    ClientMode clientMode;
    /**
     * In decodeLegacy this setting's byte is read a second time for offsetSetting, which stores
     * that value plus one.
     */
    public LeadingSetting leadingSetting;
    /**
     * Only packets of version 29 or later carry this byte, as the first one after the version; at
     * 23 to 28 the field is left for initComponents to fill if it is null.
     */
    public Version29Setting version29Setting;
    public PairedSetting pairedSetting;
    /**
     * decodeState and initComponents build this copy from pairedSetting.getStateIndexed right
     * after the source, so the two start equal. decodeLegacy sets only pairedSetting, and the copy
     * is then made by initComponents only if it is still null. encodeState never writes the copy.
     */
    public PairedSetting pairedSettingCopy;
    /**
     * Only packets of version 31 or later carry this byte; earlier layouts leave it to
     * initComponents.
     */
    Version31Setting version31Setting;
    public GroupSetting secondGroupSetting;
    /**
     * Read unconditionally in the 23-to-33 layout; decodeLegacy reads it only from version 11.
     */
    public Version11Setting version11Setting;
    /**
     * Read unconditionally in the 23-to-33 layout; decodeLegacy reads it only from version 9.
     */
    public Version9Setting version9Setting;
    /**
     * Only packets of version 30 or later carry this byte; it is the last of the version-gated
     * bytes before the group run.
     */
    public Version30Setting version30Setting;
    /**
     * Only packets of version 27 or later carry this byte, read between version9Setting and
     * coreSetting.
     */
    public Version27Setting version27Setting;
    /**
     * The highest version decodeState reads field by field, and the version encodeState writes as
     * its first byte. A packet written here therefore always takes that branch with every optional
     * byte present, and any higher version is answered with defaults.
     */
    static final int MIN_VERSION_BROWS = 33;
    public StandardSetting standardSetting;
    /**
     * decodeLegacy stores here the larger of two bytes, or of one byte and 0 before version 17,
     * while the newer layout reads a single byte as stored.
     */
    public MaxValueSetting maxValueSetting;
    /**
     * In decodeLegacy this byte is read again for the first overridableSetting value, so the two
     * start from the same stored byte in old layouts.
     */
    public SharedByteSetting sharedByteSetting;
    /**
     * decodeLegacy can set this twice: first from sharedByteSetting's byte, then from version 12
     * on from a later byte that replaces the first value.
     */
    public OverridableSetting overridableSetting;
    /**
     * decodeLegacy reduces one or two flag bytes to 1 or 0 before storing them here; the newer
     * layout stores its byte as read.
     */
    public BinarySetting flagSetting;
    /**
     * Last byte of the encoded packet and last setting refreshComponents checks; initComponents
     * treats it like the five group settings, resetting it whenever resetGroup is true.
     */
    public GroupTailSetting groupTailSetting;
    /**
     * Read unconditionally in the 23-to-33 layout; decodeLegacy reads it only from version 13.
     */
    public Version13Setting version13Setting;
    public GroupSetting fifthGroupSetting;
    public CoreSetting coreSetting;
    public OffsetSetting offsetSetting;
    /**
     * Made from offsetSetting.getValue, checked on its own by refreshComponents and never encoded;
     * the 23-to-33 branch of decodeState remakes it from the offsetSetting it just decoded.
     */
    public OffsetSetting offsetSettingCopy;
    /**
     * Read unconditionally in the 23-to-33 layout; decodeLegacy reads it only from version 19.
     */
    public Version19Setting version19Setting;
    /**
     * Only packets of version 25 or later carry this byte, read just before basicSetting.
     */
    public Version25Setting version25Setting;
    public BasicSetting basicSetting;
    /**
     * Only a version 33 packet carries this byte, since versions above 33 are answered with
     * defaults; every earlier layout leaves it to initComponents.
     */
    public Version33Setting version33Setting;
    /**
     * Read unconditionally in the 23-to-33 layout; decodeLegacy reads it only from version 18.
     */
    public Version18Setting version18Setting;
    /**
     * Wherever toggleSetting is decoded in the newer layout or made by initComponents, this copy
     * is rebuilt from toggleSetting.getCurrentValue. The constructors give it a first value from
     * their int argument before anything else is built.
     */
    public ToolkitSetting toggleSettingCopy;
    public CommonSetting commonSetting;
    public Version6Setting version6Setting;
    /**
     * Made from version6Setting.getLevel right after its source in decodeState and initComponents;
     * decodeLegacy sets only version6Setting, from version 6 on.
     */
    public Version6Setting version6SettingCopy;
    /**
     * Only packets of version 24 or later carry this byte, read after version33Setting's optional
     * slot and before version4Setting.
     */
    public Version24Setting version24Setting;
    /**
     * In the 23-to-33 layout, versions 23 to 25 read this from the byte basicSetting already used;
     * from 26 on it has a byte of its own. decodeLegacy reads it only from version 16.
     */
    public Version16Setting version16Setting;
    /**
     * Read unconditionally in the 23-to-33 layout; decodeLegacy reads it only from version 15.
     */
    public Version15Setting version15Setting;
    /**
     * Read unconditionally in the 23-to-33 layout; decodeLegacy reads it only from version 7.
     */
    public Version7Setting version7Setting;
    /**
     * Versions below this bound go to decodeLegacy; decodeRefresh tests the same bound written as
     * the literal 23.
     */
    static final int MIN_VERSION_BACK = 23;
    /**
     * Only packets of version 26 or later carry this byte, read just after version7Setting.
     */
    public Version26Setting version26Setting;
    /**
     * Only packets of version 28 or later carry this byte, read between version26Setting and
     * version30Setting.
     */
    Version28Setting version28Setting;
    /**
     * The five group settings and groupTailSetting are the only fields initComponents replaces on
     * resetGroup alone. decodeState passes resetGroup true for every legacy version and for 23 to
     * 31, so these keep packet values only at versions 32 and 33.
     */
    public GroupSetting firstGroupSetting;
    /**
     * Always read in the 23-to-33 layout; decodeLegacy reads it only from version 4, after its
     * skipped values.
     */
    public Version4Setting version4Setting;
    public GroupSetting thirdGroupSetting;
    public GroupSetting fourthGroupSetting;
    /**
     * Built once in each constructor from Config memory and processor values, whether the
     * architecture string contains "arm", and whether the OS name starts with "win"; returned by
     * getDimensionFlags and getPaletteB and never encoded.
     */
    MachineInfo dimensionFlags;
    /**
     * decodeLegacy reads this only from version 14; encodeState writes it from getCurrentValue.
     */
    public ToolkitSetting toggleSetting;
    /**
     * Settings the script ops and presets use that have no byte in the encoded packet (see
     * PlainSetting): kept in memory only, never written by encodeState.
     */
    public PlainSetting scriptOption = new PlainSetting(0, 255, 0, this);
    public PlainSetting selectedOption = new PlainSetting(0, 255, 0, this);
    /**
     * An on/off setting (0 to 1) placed among the byte-ranged ones around it.
     */
    public PlainSetting state = new PlainSetting(0, 1, 0, this);
    /**
     * Takes 0 to 4 with default 0, the only PlainSetting here with an upper bound of 4.
     */
    public PlainSetting performanceSetting = new PlainSetting(0, 4, 0, this);
    public PlainSetting option = new PlainSetting(0, 255, 0, this);
    public PlainSetting lookupOption = new PlainSetting(0, 255, 0, this);
    public PlainSetting conditionalOption = new PlainSetting(0, 255, 0, this);
    /** On/off settings of the same kind (0 or 1). */
    public PlainSetting chatSetting = new PlainSetting(0, 1, 0, this);
    public PlainSetting displaySettings = new PlainSetting(0, 1, 0, this);
    public PlainSetting featureToggle = new PlainSetting(0, 1, 0, this);
    public PlainSetting saveSlot = new PlainSetting(0, 1, 0, this);
    public PlainSetting membershipOption = new PlainSetting(0, 1, 0, this);
    public PlainSetting toggleOption = new PlainSetting(0, 1, 0, this);
    public PlainSetting accountSettings = new PlainSetting(0, 1, 0, this);
    public PlainSetting screenSettings = new PlainSetting(0, 1, 0, this);
    /** Window settings: the display mode setupRegion takes (1 fixed, 2 resizable, 3 full screen). */
    public PlainSetting windowMode = new PlainSetting(1, 3, 1, this);
    public PlainSetting windowOption = new PlainSetting(1, 3, 1, this);
    public PlainSetting displaySetting = new PlainSetting(1, 3, 1, this);
    /** A level the sound sources read as a fraction of 255; full by default. */
    public PlainSetting brightness = new PlainSetting(0, 255, 255, this);
    /** Level and option settings of the same kind (0 to 255). */
    public PlainSetting loginInfo = new PlainSetting(0, 255, 0, this);
    public PlainSetting attributeSetting = new PlainSetting(0, 255, 0, this);
    public PlainSetting buffer = new PlainSetting(0, 255, 0, this);
    public PlainSetting countSetting = new PlainSetting(0, 255, 0, this);
    public PlainSetting detailOption = new PlainSetting(0, 255, 0, this);
    public PlainSetting displayOption = new PlainSetting(0, 255, 0, this);
    public PlainSetting effectsSetting = new PlainSetting(0, 255, 0, this);
    public PlainSetting fogSetting = new PlainSetting(0, 255, 0, this);
    public PlainSetting graphics = new PlainSetting(0, 255, 0, this);
    public PlainSetting indexedOption = new PlainSetting(0, 255, 0, this);
    public PlainSetting modeOption = new PlainSetting(0, 255, 0, this);
    public PlainSetting modeSetting = new PlainSetting(0, 255, 0, this);
    public PlainSetting optionSetting = new PlainSetting(0, 255, 0, this);
    public PlainSetting panelSetting = new PlainSetting(0, 255, 0, this);
    public PlainSetting primarySetting = new PlainSetting(0, 255, 0, this);
    public PlainSetting querySetting = new PlainSetting(0, 255, 0, this);
    public PlainSetting readyOption = new PlainSetting(0, 255, 0, this);
    public PlainSetting resetSetting = new PlainSetting(0, 255, 0, this);
    public PlainSetting saveSlotC = new PlainSetting(0, 255, 0, this);
    public PlainSetting sceneState = new PlainSetting(0, 255, 0, this);
    /** The cursor mode (SpriteDef.setCursor: mode 0 forces the default cursor). */
    public PlainSetting cursorState = new PlainSetting(0, 255, 0, this);
    /** The on/off flag the settings script op sets (Permission.scriptApplySettings). */
    public PlainSetting flagKey = new PlainSetting(0, 1, 0, this);
    /** The settings the value-check script ops ask (Pinger.pushProperty, LabelledBounds.pushLookupResult). */
    public PlainSetting store = new PlainSetting(0, 255, 0, this);
    public PlainSetting lookupSetting = new PlainSetting(0, 255, 0, this);
    /** The login mode ScriptEnumA.handleLoginState tests for 1. */
    public PlainSetting account = new PlainSetting(0, 1, 0, this);
    public PlainSetting screenMode = new PlainSetting(0, 255, 0, this);
    public PlainSetting screenSizeOption = new PlainSetting(0, 255, 0, this);
    public PlainSetting secondarySetting = new PlainSetting(0, 255, 0, this);
    public PlainSetting selectionSetting = new PlainSetting(0, 255, 0, this);
    public PlainSetting settingState = new PlainSetting(0, 255, 0, this);
    public PlainSetting settingsA = new PlainSetting(0, 255, 0, this);
    public PlainSetting statSetting = new PlainSetting(0, 255, 0, this);
    public PlainSetting statSource = new PlainSetting(0, 255, 0, this);
    public PlainSetting subModelSetting = new PlainSetting(0, 255, 0, this);
    public PlainSetting transparency = new PlainSetting(0, 255, 0, this);
    /**
     * The sound levels (0 to 255) of the sound system's layer groups MAIN, EFFECTS and SIDE, read
     * by their level sources (CachedFontH, CacheIndexHolder, LayerSource in
     * ProjectileManager.registerTransitions). Default full level (chosen).
     */
    public PlainSetting mainVolume = new PlainSetting(0, 255, 255, this);
    public PlainSetting effectsVolume = new PlainSetting(0, 255, 255, this);
    public PlainSetting sideVolume = new PlainSetting(0, 255, 255, this);
    /**
     * Follows the three volume levels in the field list but, unlike them, defaults to 0.
     */
    public PlainSetting valueTable = new PlainSetting(0, 255, 0, this);
    /** Read by the script ops of LocationDescriptor (pushFlagState, pushLookupResult) and RenderModel. */
    public PlainSetting flagHolder = new PlainSetting(0, 1, 0, this);
    public PlainSetting lookupHolder = new PlainSetting(0, 255, 0, this);
    public PlainSetting flagOption = new PlainSetting(0, 1, 0, this);
    /**
     * Read by Npc and LocEntity (the effects level they test is effectsSetting): modelFlags at 1
     * gives npcs the lower shade intensity range, featureFlags at 1 turns npc shadows on, and
     * flags at 1 lets a loc play its isMembers variant animations.
     */
    public PlainSetting modelFlags = new PlainSetting(0, 255, 0, this);
    public PlainSetting featureFlags = new PlainSetting(0, 1, 0, this);
    public PlainSetting flags = new PlainSetting(0, 255, 0, this);
    /** On/off settings two script ops push (ScreenLayout.pushStateFlag, ScriptFlagOps). */
    public PlainSetting value = new PlainSetting(0, 1, 0, this);
    public PlainSetting loginOption = new PlainSetting(0, 1, 0, this);
    /**
     * Passed to the PacketBuffer constructor in encodeState, which then writes 41 bytes: the
     * version and 40 settings bytes, counting the zero slot.
     */
    static final int FIELD_COUNT = 44;

    /**
     * Sets the enabled flag on the given ToolkitSetting and then re-runs refreshComponents, so
     * every setting is checked again after this one changes.
     */
    public void setSubFlag(ToolkitSetting iD, boolean flag) {
        iD.setEnabled(flag, 1498048792);
        refreshComponents(1964468195);
    }

    /**
     * Returns the ClientMode the constructor was given.
     */
    public ClientMode getSettings() {
        return clientMode;
    }

    /**
     * Decodes settings from the packet into this holder, choosing a path by the leading version
     * byte. A packet from encodeState starts with 33, so it takes the last branch, reads all 40
     * settings bytes and keeps the group values because 33 is not below 32.
     */
    void decodeState(PacketBuffer is, int i) {
        if (null != is && null != is.data) {
            // The first byte of every layout is its format version; the rest of the reads depend
            // on it.
            int version = is.readByte(-1130636365);
            // older layouts go through the legacy decoder
            if (version < MIN_VERSION_BACK) {
                // If anything in decodeLegacy throws part way, a full reset discards the settings
                // it had already set, so a broken old packet never leaves a mix of packet and
                // default values.
                try {
                    decodeLegacy(is, version, 16711935);
                } catch (Exception exception) {
                    initComponents(true, true, (byte) 8);
                }
                // Runs after the try whether or not it threw. It fills every setting decodeLegacy
                // leaves unset, such as version29Setting, version31Setting and the four copies,
                // but only where the field is still null; since resetGroup is true, the five group
                // settings and groupTailSetting end at their defaults whatever the legacy bytes
                // held.
                initComponents(false, true, (byte) 8);
            } else if (version > MIN_VERSION_BROWS)
                initComponents(true, true, (byte) 8);
            else {
                // Versions 23 to 33: each optional byte is read only once the version reaches the
                // bound it tests. For version 28, the reads for version29Setting,
                // version31Setting, version33Setting and version30Setting are skipped, while
                // version27Setting, version24Setting, version25Setting, version26Setting and
                // version28Setting are read.
                if (version >= 29)
                    version29Setting = new Version29Setting(is.readByte(-1130636365), this);
                pairedSetting = new PairedSetting(is.readByte(-1130636365), this);
                if (31 <= version)
                    version31Setting = new Version31Setting(is.readByte(-1130636365), this);
                // The copy takes no byte of its own; it is built here from the pairedSetting value
                // just decoded, before the next read.
                pairedSettingCopy = (new PairedSetting(pairedSetting.getStateIndexed(-1779340083), this));
                version10Setting = new Version10Setting(is.readByte(-1130636365), this);
                leadingSetting = new LeadingSetting(is.readByte(-1130636365), this);
                version9Setting = new Version9Setting(is.readByte(-1130636365), this);
                if (version >= 27)
                    version27Setting = new Version27Setting(is.readByte(-1130636365), this);
                coreSetting = new CoreSetting(is.readByte(-1130636365), this);
                standardSetting = new StandardSetting(is.readByte(-1130636365), this);
                version13Setting = new Version13Setting(is.readByte(-1130636365), this);
                sharedByteSetting = new SharedByteSetting(is.readByte(-1130636365), this);
                overridableSetting = new OverridableSetting(is.readByte(-1130636365), this);
                flagSetting = new BinarySetting(is.readByte(-1130636365), this);
                maxValueSetting = new MaxValueSetting(is.readByte(-1130636365), this);
                if (33 <= version)
                    version33Setting = new Version33Setting(is.readByte(-1130636365), this);
                if (version >= 24)
                    version24Setting = new Version24Setting(is.readByte(-1130636365), this);
                version4Setting = new Version4Setting(is.readByte(-1130636365), this);
                offsetSetting = new OffsetSetting(is.readByte(-1130636365), this);
                // No byte for the copy: it takes the offsetSetting value decoded on the line
                // above.
                offsetSettingCopy = new OffsetSetting(offsetSetting.getValue(-832027874), this);
                version19Setting = new Version19Setting(is.readByte(-1130636365), this);
                if (version >= 25)
                    version25Setting = new Version25Setting(is.readByte(-1130636365), this);
                basicSetting = new BasicSetting(is.readByte(-1130636365), this);
                // For versions 23 to 25 the position steps back the same amount decodeLegacy uses,
                // so version16Setting starts from the byte basicSetting just used; from version 26
                // each setting has its own byte.
                if (version <= 25)
                    is.position -= 384389743;
                version16Setting = new Version16Setting(is.readByte(-1130636365), this);
                toggleSetting = new ToolkitSetting(is.readByte(-1130636365), this);
                // Rebuilt from the toggleSetting just decoded, replacing whatever value the
                // constructor gave the copy.
                toggleSettingCopy = (new ToolkitSetting(toggleSetting.getCurrentValue(-1998680269), this));
                // One byte is read and dropped; encodeState writes 0 in this slot.
                is.readByte(-1130636365);
                commonSetting = new CommonSetting(is.readByte(-1130636365), this);
                version6Setting = new Version6Setting(is.readByte(-1130636365), this);
                // The copy takes the version6Setting level just decoded and consumes no byte.
                version6SettingCopy = (new Version6Setting(version6Setting.getLevel(593423932), this));
                version11Setting = new Version11Setting(is.readByte(-1130636365), this);
                version18Setting = new Version18Setting(is.readByte(-1130636365), this);
                version15Setting = new Version15Setting(is.readByte(-1130636365), this);
                version22Setting = new Version22Setting(is.readByte(-1130636365), this);
                version7Setting = new Version7Setting(is.readByte(-1130636365), this);
                if (version >= 26)
                    version26Setting = new Version26Setting(is.readByte(-1130636365), this);
                if (version >= 28)
                    version28Setting = new Version28Setting(is.readByte(-1130636365), this);
                if (version >= 30)
                    version30Setting = new Version30Setting(is.readByte(-1130636365), this);
                // The five group bytes and the tail byte come last, in this order, matching the
                // end of encodeState.
                firstGroupSetting = new GroupSetting(is.readByte(-1130636365), this);
                secondGroupSetting = new GroupSetting(is.readByte(-1130636365), this);
                thirdGroupSetting = new GroupSetting(is.readByte(-1130636365), this);
                fourthGroupSetting = new GroupSetting(is.readByte(-1130636365), this);
                fifthGroupSetting = new GroupSetting(is.readByte(-1130636365), this);
                groupTailSetting = new GroupTailSetting(is.readByte(-1130636365), this);
                // Fills settings whose bytes this version lacks, but only where the field is still
                // null, so when decoding into an object that already holds settings, those fields
                // keep their earlier values. resetGroup is true below 32: at version 31 the group
                // and tail bytes just read are replaced by defaults, while at 32 and 33 they are
                // kept.
                initComponents(false, (version < 32), (byte) 8);
            }
        } else
            initComponents(true, true, (byte) 8);
        // Runs after every branch. Each branch has already made every setting non-null, which
        // refreshComponents needs because it calls into each one.
        refreshComponents(1971642120);
    }

    /**
     * Creates a default setting wherever reset is true or the field is null, and also for the
     * group settings when resetGroup is true. Each copy is created after its source and from the
     * source's current value, so with reset true a copy always matches its new default source.
     * With reset false, a copy that is already set is kept even if its source was just replaced.
     */
    void initComponents(boolean reset, boolean resetGroup, byte i) {
        if (reset || null == version29Setting)
            version29Setting = new Version29Setting(this);
        if (reset || pairedSetting == null)
            pairedSetting = new PairedSetting(this);
        if (reset || null == version31Setting)
            version31Setting = new Version31Setting(this);
        if (reset || pairedSettingCopy == null)
            pairedSettingCopy = new PairedSetting(pairedSetting.getStateIndexed(-2102841366), this);
        if (reset || null == version10Setting)
            version10Setting = new Version10Setting(this);
        if (reset || null == leadingSetting)
            leadingSetting = new LeadingSetting(this);
        if (reset || null == version9Setting)
            version9Setting = new Version9Setting(this);
        if (reset || null == version27Setting)
            version27Setting = new Version27Setting(this);
        if (reset || null == coreSetting)
            coreSetting = new CoreSetting(this);
        if (reset || null == standardSetting)
            standardSetting = new StandardSetting(this);
        if (reset || null == version13Setting)
            version13Setting = new Version13Setting(this);
        if (reset || null == sharedByteSetting)
            sharedByteSetting = new SharedByteSetting(this);
        if (reset || null == overridableSetting)
            overridableSetting = new OverridableSetting(this);
        if (reset || null == flagSetting)
            flagSetting = new BinarySetting(this);
        if (reset || null == maxValueSetting)
            maxValueSetting = new MaxValueSetting(this);
        if (reset || null == version33Setting)
            version33Setting = new Version33Setting(this);
        if (reset || null == version24Setting)
            version24Setting = new Version24Setting(this);
        if (reset || null == version4Setting)
            version4Setting = new Version4Setting(this);
        if (reset || null == offsetSetting)
            offsetSetting = new OffsetSetting(this);
        if (reset || null == offsetSettingCopy)
            offsetSettingCopy = new OffsetSetting(offsetSetting.getValue(-587450192), this);
        if (reset || null == version19Setting)
            version19Setting = new Version19Setting(this);
        if (reset || null == version25Setting)
            version25Setting = new Version25Setting(this);
        if (reset || null == basicSetting)
            basicSetting = new BasicSetting(this);
        if (reset || null == version16Setting)
            version16Setting = new Version16Setting(this);
        if (reset || null == toggleSetting)
            toggleSetting = new ToolkitSetting(this);
        if (reset || null == toggleSettingCopy)
            toggleSettingCopy = (new ToolkitSetting(toggleSetting.getCurrentValue(-595277276), this));
        if (reset || null == commonSetting)
            commonSetting = new CommonSetting(this);
        if (reset || null == version6Setting)
            version6Setting = new Version6Setting(this);
        if (reset || null == version6SettingCopy)
            version6SettingCopy = (new Version6Setting(version6Setting.getLevel(1641212771), this));
        if (reset || null == version11Setting)
            version11Setting = new Version11Setting(this);
        if (reset || null == version18Setting)
            version18Setting = new Version18Setting(this);
        if (reset || null == version15Setting)
            version15Setting = new Version15Setting(this);
        if (reset || null == version22Setting)
            version22Setting = new Version22Setting(this);
        if (reset || null == version7Setting)
            version7Setting = new Version7Setting(this);
        if (reset || null == version26Setting)
            version26Setting = new Version26Setting(this);
        if (reset || null == version28Setting)
            version28Setting = new Version28Setting(this);
        if (reset || null == version30Setting)
            version30Setting = new Version30Setting(this);
        // resetGroup reaches only these six fields; every field above depends on reset or a null
        // field alone.
        if (reset || resetGroup || null == firstGroupSetting)
            firstGroupSetting = new GroupSetting(this);
        if (reset || resetGroup || null == secondGroupSetting)
            secondGroupSetting = new GroupSetting(this);
        if (reset || resetGroup || null == thirdGroupSetting)
            thirdGroupSetting = new GroupSetting(this);
        if (reset || resetGroup || null == fourthGroupSetting)
            fourthGroupSetting = new GroupSetting(this);
        if (reset || resetGroup || null == fifthGroupSetting)
            fifthGroupSetting = new GroupSetting(this);
        if (reset || resetGroup || null == groupTailSetting)
            groupTailSetting = new GroupTailSetting(this);
    }

    /**
     * Returns the MachineInfo built in the constructor.
     */
    public MachineInfo getDimensionFlags(int i) {
        return dimensionFlags;
    }

    /**
     * Reads a pre-23 layout: basic settings first, then version-gated bytes at the end, with some
     * bytes read twice and others dropped. It never sets version24Setting through
     * version33Setting, version29Setting, version31Setting or any of the four copies; decodeState
     * fills those afterwards.
     */
    void decodeLegacy(PacketBuffer sub, int version, int i) {

        leadingSetting = new LeadingSetting(sub.readByte(-1130636365), this);
        // step back so the next setting reads the same byte
        sub.position -= 384389743;
        // offsetSetting stores the byte plus one: if the read after the step back sees 4,
        // leadingSetting holds 4 and offsetSetting 5.
        offsetSetting = new OffsetSetting(sub.readByte(-1130636365) + 1, this);
        sharedByteSetting = new SharedByteSetting(sub.readByte(-1130636365), this);
        // Steps back again, so overridableSetting starts from the byte sharedByteSetting used;
        // from version 12 a later byte replaces that value.
        sub.position -= 384389743;
        overridableSetting = new OverridableSetting(sub.readByte(-1130636365), this);
        coreSetting = new CoreSetting(sub.readByte(-1130636365), this);
        // One byte between coreSetting and basicSetting is read and dropped.
        sub.readByte(-1130636365);
        basicSetting = new BasicSetting(sub.readByte(-1130636365), this);
        // From version 17 two bytes are read and the larger kept: 3 and 7 give 7. Before 17 only
        // one byte is read and compared with 0, so a stored 3 gives 3.
        int firstValue = sub.readByte(-1130636365);
        int secondValue = 0;
        if (version >= 17)
            secondValue = sub.readByte(-1130636365);
        maxValueSetting = new MaxValueSetting(firstValue > secondValue ? firstValue : secondValue, this);
        int firstFlag = 1;
        int secondFlag = 1;
        // Versions 2 to 16 read one flag byte and versions from 17 read two, while versions 0 and
        // 1 read one flag byte and drop the next, so they also advance two bytes. Only a byte
        // equal to 1 counts as set: a stored 2 gives 0.
        if (version >= 2) {
            firstFlag = sub.readByte(-1130636365) == 1 ? 1 : 0;
            if (version >= 17)
                secondFlag = sub.readByte(-1130636365) == 1 ? 1 : 0;
        } else {
            firstFlag = sub.readByte(-1130636365) == 1 ? 1 : 0;
            sub.readByte(-1130636365);
        }
        // Before version 17, secondFlag is never read and stays 1, so the OR is always 1 and
        // BinarySetting always gets 1. Only from version 17 can both bytes be non-1 and give 0.
        // Example: bytes 0 and 0 give 0 at version 17, but a first byte of 0 gives 1 at version
        // 16.
        flagSetting = new BinarySetting((firstFlag | secondFlag) != 0 ? 1 : 0, this);
        commonSetting = new CommonSetting(sub.readByte(-1130636365), this);
        standardSetting = new StandardSetting(sub.readByte(-1130636365), this);
        pairedSetting = new PairedSetting(sub.readByte(-1130636365), this);
        groupTailSetting = new GroupTailSetting(sub.readByte(-1130636365), this);
        // Group bytes are read in the order first, third, fourth, second, fifth. A version that
        // lacks the third or fifth byte copies the first or fourth group's value instead; at
        // version 19, thirdGroupSetting takes firstGroupSetting's value and no byte is read for
        // it.
        firstGroupSetting = new GroupSetting(sub.readByte(-1130636365), this);
        if (version >= 20)
            thirdGroupSetting = new GroupSetting(sub.readByte(-1130636365), this);
        else
            thirdGroupSetting = new GroupSetting(firstGroupSetting.getCurrentValue(1997942690), this);
        fourthGroupSetting = new GroupSetting(sub.readByte(-1130636365), this);
        secondGroupSetting = new GroupSetting(sub.readByte(-1130636365), this);
        if (version >= 21)
            fifthGroupSetting = new GroupSetting(sub.readByte(-1130636365), this);
        else
            fifthGroupSetting = new GroupSetting(fourthGroupSetting.getCurrentValue(1080830200), this);
        // From version 1, two values are skipped; how far each skip moves is up to
        // PacketBuffer.skipValue.
        if (version >= 1) {
            sub.skipValue((byte) -21);
            sub.skipValue((byte) -83);
        }
        // Versions 3 to 5 carry one extra byte here that is dropped; version 6 onward has none.
        if (version >= 3 && version < 6)
            sub.readByte(-1130636365);
        if (version >= 4)
            version4Setting = new Version4Setting(sub.readByte(-1130636365), this);
        // skipBlock runs at every version, between the version4Setting byte and the
        // version6Setting byte.
        sub.skipBlock(1097722201);
        if (version >= 6)
            version6Setting = new Version6Setting(sub.readByte(-1130636365), this);
        if (version >= 7)
            version7Setting = new Version7Setting(sub.readByte(-1130636365), this);
        // From version 8, one byte between version7Setting and version9Setting is read and
        // dropped.
        if (version >= 8)
            sub.readByte(-1130636365);
        if (version >= 9)
            version9Setting = new Version9Setting(sub.readByte(-1130636365), this);
        if (version >= 10)
            version10Setting = new Version10Setting(sub.readByte(-1130636365), this);
        if (version >= 11)
            version11Setting = new Version11Setting(sub.readByte(-1130636365), this);
        // Replaces the overridableSetting value read near the start from sharedByteSetting's byte.
        if (version >= 12)
            overridableSetting = new OverridableSetting(sub.readByte(-1130636365), this);
        if (version >= 13)
            version13Setting = new Version13Setting(sub.readByte(-1130636365), this);
        if (version >= 14)
            toggleSetting = new ToolkitSetting(sub.readByte(-1130636365), this);
        if (version >= 15)
            version15Setting = new Version15Setting(sub.readByte(-1130636365), this);
        if (version >= 16)
            version16Setting = new Version16Setting(sub.readByte(-1130636365), this);
        if (version >= 18)
            version18Setting = new Version18Setting(sub.readByte(-1130636365), this);
        if (version >= 19)
            version19Setting = new Version19Setting(sub.readByte(-1130636365), this);
        // The last legacy read. Versions 17, 20 and 21 add no field of their own in this tail;
        // they only change the maxValue, flag and group reads above.
        if (version >= 22)
            version22Setting = new Version22Setting(sub.readByte(-1130636365), this);
    }

    /**
     * Hands the value to the given SettingState's updateState and then re-runs refreshComponents,
     * so every setting is checked again after one changes.
     */
    public void applyToBuffer(SettingState state, int i, int i1) {
        state.updateState(i, -1989148550);
        refreshComponents(1865891971);
    }

    /** applyToBuffer under the names the loader, the options and the script ops call it by. */
    public void switchScene(SettingState state, int value, int dummy) {
        applyToBuffer(state, value, dummy);
    }

    public void setToggle(SettingState state, int value, int dummy) {
        applyToBuffer(state, value, dummy);
    }

    public void setState(SettingState state, int value, int dummy) {
        applyToBuffer(state, value, dummy);
    }

    public void setOption(SettingState state, int value, int dummy) {
        applyToBuffer(state, value, dummy);
    }

    public void set(SettingState state, int value, int dummy) {
        applyToBuffer(state, value, dummy);
    }

    public void setValue(SettingState state, int value, int dummy) {
        applyToBuffer(state, value, dummy);
    }

    /**
     * Calls each setting's own check once, in the field order of decodeState, with each copy
     * checked right after its source rather than copied again. Every field must be non-null, which
     * the constructors and decodeState ensure; the PlainSetting fields are not checked here.
     */
    void refreshComponents(int i) {
        version29Setting.validate((short) 10714);
        // The copy is checked separately on the next call but one, so the source and the copy can
        // end up with different values if they were set apart.
        pairedSetting.clampStateIfLocked((byte) 44);
        version31Setting.resetIfOutOfRange(471686407);
        pairedSettingCopy.clampStateIfLocked((byte) 6);
        version10Setting.clampValue((byte) -74);
        leadingSetting.clampValueTwo(455157920);
        version9Setting.applyTier((byte) -43);
        version27Setting.clampValue((byte) 90);
        coreSetting.resetIfInvalid((byte) 48);
        standardSetting.resetState(-1655872340);
        version13Setting.resetState(1119108104);
        sharedByteSetting.resetState(1471662400);
        overridableSetting.resetState(-295199352);
        flagSetting.clampValueFour(1553257161);
        maxValueSetting.validate(1936066061);
        version33Setting.resetIfOutOfRangeB(1540505173);
        version24Setting.resetState((byte) 36);
        version4Setting.validate(-1217393200);
        offsetSetting.validate((byte) 1);
        offsetSettingCopy.validate((byte) 1);
        version19Setting.validate(-463758459);
        version25Setting.clampValue(-1405847498);
        basicSetting.resetIfInvalid(951820971);
        version16Setting.resetState(1347038829);
        toggleSetting.resetIfOutOfRange(-1499811392);
        toggleSettingCopy.resetIfOutOfRange(666237009);
        commonSetting.clampValue(-1866456235);
        version6Setting.resetState((short) -20903);
        version6SettingCopy.resetState((short) -22974);
        version11Setting.resetIfInvalid((byte) -27);
        version18Setting.clampStateAlt(-1982710134);
        version15Setting.clampToRange((byte) 31);
        version22Setting.onSignal(2041877679);
        version7Setting.validate(1097547974);
        version26Setting.validate(-1651172366);
        version28Setting.validate(1629418497);
        version30Setting.resetIfInvalid(-590404038);
        firstGroupSetting.resetIfOutOfRange(-434028531);
        secondGroupSetting.resetIfOutOfRange(-434028531);
        thirdGroupSetting.resetIfOutOfRange(-434028531);
        fourthGroupSetting.resetIfOutOfRange(-434028531);
        fifthGroupSetting.resetIfOutOfRange(-434028531);
        // groupTailSetting is checked last, as it is the last byte encodeState writes.
        groupTailSetting.validate((byte) -97);
    }

    /**
     * Makes the same check calls as refreshComponents in the same order. Like it, it needs every
     * setting non-null, which holds once a constructor has run, since no shown method sets a
     * setting back to null.
     */
    void resetComponents() {
        version29Setting.validate((short) 31538);
        pairedSetting.clampStateIfLocked((byte) 29);
        version31Setting.resetIfOutOfRange(1013418537);
        pairedSettingCopy.clampStateIfLocked((byte) -84);
        version10Setting.clampValue((byte) 23);
        leadingSetting.clampValueTwo(1209980934);
        version9Setting.applyTier((byte) -74);
        version27Setting.clampValue((byte) 89);
        coreSetting.resetIfInvalid((byte) 48);
        standardSetting.resetState(-563105181);
        version13Setting.resetState(1319493202);
        sharedByteSetting.resetState(-203879494);
        overridableSetting.resetState(-295199352);
        flagSetting.clampValueFour(1430279717);
        maxValueSetting.validate(1440316541);
        version33Setting.resetIfOutOfRangeB(1949371700);
        version24Setting.resetState((byte) -21);
        version4Setting.validate(544220969);
        offsetSetting.validate((byte) 1);
        offsetSettingCopy.validate((byte) 1);
        version19Setting.validate(777084442);
        version25Setting.clampValue(-1274603010);
        basicSetting.resetIfInvalid(457373374);
        version16Setting.resetState(601919949);
        toggleSetting.resetIfOutOfRange(-1460251313);
        toggleSettingCopy.resetIfOutOfRange(1603736533);
        commonSetting.clampValue(-1307569803);
        version6Setting.resetState((short) -13657);
        version6SettingCopy.resetState((short) -18912);
        version11Setting.resetIfInvalid((byte) -103);
        version18Setting.clampStateAlt(1179609141);
        version15Setting.clampToRange((byte) 20);
        version22Setting.onSignal(-329803769);
        version7Setting.validate(1198318097);
        version26Setting.validate(500667058);
        version28Setting.validate(1629418497);
        version30Setting.resetIfInvalid(1914846251);
        firstGroupSetting.resetIfOutOfRange(-434028531);
        secondGroupSetting.resetIfOutOfRange(-434028531);
        thirdGroupSetting.resetIfOutOfRange(-434028531);
        fourthGroupSetting.resetIfOutOfRange(-434028531);
        fifthGroupSetting.resetIfOutOfRange(-434028531);
        groupTailSetting.validate((byte) -45);
    }

    /**
     * Follows the same rule as initComponents. For example, initComponentsSafe(false, true) keeps
     * every non-null setting but replaces the five group settings and groupTailSetting with
     * defaults.
     */
    void initComponentsSafe(boolean reset, boolean resetGroup) {
        if (reset || null == version29Setting)
            version29Setting = new Version29Setting(this);
        if (reset || pairedSetting == null)
            pairedSetting = new PairedSetting(this);
        if (reset || null == version31Setting)
            version31Setting = new Version31Setting(this);
        if (reset || pairedSettingCopy == null)
            pairedSettingCopy = new PairedSetting(pairedSetting.getStateIndexed(-764979223), this);
        if (reset || null == version10Setting)
            version10Setting = new Version10Setting(this);
        if (reset || null == leadingSetting)
            leadingSetting = new LeadingSetting(this);
        if (reset || null == version9Setting)
            version9Setting = new Version9Setting(this);
        if (reset || null == version27Setting)
            version27Setting = new Version27Setting(this);
        if (reset || null == coreSetting)
            coreSetting = new CoreSetting(this);
        if (reset || null == standardSetting)
            standardSetting = new StandardSetting(this);
        if (reset || null == version13Setting)
            version13Setting = new Version13Setting(this);
        if (reset || null == sharedByteSetting)
            sharedByteSetting = new SharedByteSetting(this);
        if (reset || null == overridableSetting)
            overridableSetting = new OverridableSetting(this);
        if (reset || null == flagSetting)
            flagSetting = new BinarySetting(this);
        if (reset || null == maxValueSetting)
            maxValueSetting = new MaxValueSetting(this);
        if (reset || null == version33Setting)
            version33Setting = new Version33Setting(this);
        if (reset || null == version24Setting)
            version24Setting = new Version24Setting(this);
        if (reset || null == version4Setting)
            version4Setting = new Version4Setting(this);
        if (reset || null == offsetSetting)
            offsetSetting = new OffsetSetting(this);
        if (reset || null == offsetSettingCopy)
            offsetSettingCopy = new OffsetSetting(offsetSetting.getValue(1374315596), this);
        if (reset || null == version19Setting)
            version19Setting = new Version19Setting(this);
        if (reset || null == version25Setting)
            version25Setting = new Version25Setting(this);
        if (reset || null == basicSetting)
            basicSetting = new BasicSetting(this);
        if (reset || null == version16Setting)
            version16Setting = new Version16Setting(this);
        if (reset || null == toggleSetting)
            toggleSetting = new ToolkitSetting(this);
        if (reset || null == toggleSettingCopy)
            toggleSettingCopy = (new ToolkitSetting(toggleSetting.getCurrentValue(-38026741), this));
        if (reset || null == commonSetting)
            commonSetting = new CommonSetting(this);
        if (reset || null == version6Setting)
            version6Setting = new Version6Setting(this);
        if (reset || null == version6SettingCopy)
            version6SettingCopy = (new Version6Setting(version6Setting.getLevel(1466208598), this));
        if (reset || null == version11Setting)
            version11Setting = new Version11Setting(this);
        if (reset || null == version18Setting)
            version18Setting = new Version18Setting(this);
        if (reset || null == version15Setting)
            version15Setting = new Version15Setting(this);
        if (reset || null == version22Setting)
            version22Setting = new Version22Setting(this);
        if (reset || null == version7Setting)
            version7Setting = new Version7Setting(this);
        if (reset || null == version26Setting)
            version26Setting = new Version26Setting(this);
        if (reset || null == version28Setting)
            version28Setting = new Version28Setting(this);
        if (reset || null == version30Setting)
            version30Setting = new Version30Setting(this);
        if (reset || resetGroup || null == firstGroupSetting)
            firstGroupSetting = new GroupSetting(this);
        if (reset || resetGroup || null == secondGroupSetting)
            secondGroupSetting = new GroupSetting(this);
        if (reset || resetGroup || null == thirdGroupSetting)
            thirdGroupSetting = new GroupSetting(this);
        if (reset || resetGroup || null == fourthGroupSetting)
            fourthGroupSetting = new GroupSetting(this);
        if (reset || resetGroup || null == fifthGroupSetting)
            fifthGroupSetting = new GroupSetting(this);
        if (reset || resetGroup || null == groupTailSetting)
            groupTailSetting = new GroupTailSetting(this);
    }

    /**
     * Repeats initComponents field for field. For example, initComponentsB(true, false) still
     * resets the groups, because reset alone is enough for every field.
     */
    void initComponentsB(boolean reset, boolean resetGroup) {
        if (reset || null == version29Setting)
            version29Setting = new Version29Setting(this);
        if (reset || pairedSetting == null)
            pairedSetting = new PairedSetting(this);
        if (reset || null == version31Setting)
            version31Setting = new Version31Setting(this);
        if (reset || pairedSettingCopy == null)
            pairedSettingCopy = new PairedSetting(pairedSetting.getStateIndexed(-940289572), this);
        if (reset || null == version10Setting)
            version10Setting = new Version10Setting(this);
        if (reset || null == leadingSetting)
            leadingSetting = new LeadingSetting(this);
        if (reset || null == version9Setting)
            version9Setting = new Version9Setting(this);
        if (reset || null == version27Setting)
            version27Setting = new Version27Setting(this);
        if (reset || null == coreSetting)
            coreSetting = new CoreSetting(this);
        if (reset || null == standardSetting)
            standardSetting = new StandardSetting(this);
        if (reset || null == version13Setting)
            version13Setting = new Version13Setting(this);
        if (reset || null == sharedByteSetting)
            sharedByteSetting = new SharedByteSetting(this);
        if (reset || null == overridableSetting)
            overridableSetting = new OverridableSetting(this);
        if (reset || null == flagSetting)
            flagSetting = new BinarySetting(this);
        if (reset || null == maxValueSetting)
            maxValueSetting = new MaxValueSetting(this);
        if (reset || null == version33Setting)
            version33Setting = new Version33Setting(this);
        if (reset || null == version24Setting)
            version24Setting = new Version24Setting(this);
        if (reset || null == version4Setting)
            version4Setting = new Version4Setting(this);
        if (reset || null == offsetSetting)
            offsetSetting = new OffsetSetting(this);
        if (reset || null == offsetSettingCopy)
            offsetSettingCopy = new OffsetSetting(offsetSetting.getValue(1925901134), this);
        if (reset || null == version19Setting)
            version19Setting = new Version19Setting(this);
        if (reset || null == version25Setting)
            version25Setting = new Version25Setting(this);
        if (reset || null == basicSetting)
            basicSetting = new BasicSetting(this);
        if (reset || null == version16Setting)
            version16Setting = new Version16Setting(this);
        if (reset || null == toggleSetting)
            toggleSetting = new ToolkitSetting(this);
        if (reset || null == toggleSettingCopy)
            toggleSettingCopy = (new ToolkitSetting(toggleSetting.getCurrentValue(-444589974), this));
        if (reset || null == commonSetting)
            commonSetting = new CommonSetting(this);
        if (reset || null == version6Setting)
            version6Setting = new Version6Setting(this);
        if (reset || null == version6SettingCopy)
            version6SettingCopy = (new Version6Setting(version6Setting.getLevel(-126165759), this));
        if (reset || null == version11Setting)
            version11Setting = new Version11Setting(this);
        if (reset || null == version18Setting)
            version18Setting = new Version18Setting(this);
        if (reset || null == version15Setting)
            version15Setting = new Version15Setting(this);
        if (reset || null == version22Setting)
            version22Setting = new Version22Setting(this);
        if (reset || null == version7Setting)
            version7Setting = new Version7Setting(this);
        if (reset || null == version26Setting)
            version26Setting = new Version26Setting(this);
        if (reset || null == version28Setting)
            version28Setting = new Version28Setting(this);
        if (reset || null == version30Setting)
            version30Setting = new Version30Setting(this);
        if (reset || resetGroup || null == firstGroupSetting)
            firstGroupSetting = new GroupSetting(this);
        if (reset || resetGroup || null == secondGroupSetting)
            secondGroupSetting = new GroupSetting(this);
        if (reset || resetGroup || null == thirdGroupSetting)
            thirdGroupSetting = new GroupSetting(this);
        if (reset || resetGroup || null == fourthGroupSetting)
            fourthGroupSetting = new GroupSetting(this);
        if (reset || resetGroup || null == fifthGroupSetting)
            fifthGroupSetting = new GroupSetting(this);
        if (reset || resetGroup || null == groupTailSetting)
            groupTailSetting = new GroupTailSetting(this);
    }

    /**
     * Repeats initComponents. With both flags false it only fills null fields, so calling it on a
     * fully built object changes nothing.
     */
    void initComponentsC(boolean reset, boolean resetGroup) {
        if (reset || null == version29Setting)
            version29Setting = new Version29Setting(this);
        if (reset || pairedSetting == null)
            pairedSetting = new PairedSetting(this);
        if (reset || null == version31Setting)
            version31Setting = new Version31Setting(this);
        if (reset || pairedSettingCopy == null)
            pairedSettingCopy = new PairedSetting(pairedSetting.getStateIndexed(-215630796), this);
        if (reset || null == version10Setting)
            version10Setting = new Version10Setting(this);
        if (reset || null == leadingSetting)
            leadingSetting = new LeadingSetting(this);
        if (reset || null == version9Setting)
            version9Setting = new Version9Setting(this);
        if (reset || null == version27Setting)
            version27Setting = new Version27Setting(this);
        if (reset || null == coreSetting)
            coreSetting = new CoreSetting(this);
        if (reset || null == standardSetting)
            standardSetting = new StandardSetting(this);
        if (reset || null == version13Setting)
            version13Setting = new Version13Setting(this);
        if (reset || null == sharedByteSetting)
            sharedByteSetting = new SharedByteSetting(this);
        if (reset || null == overridableSetting)
            overridableSetting = new OverridableSetting(this);
        if (reset || null == flagSetting)
            flagSetting = new BinarySetting(this);
        if (reset || null == maxValueSetting)
            maxValueSetting = new MaxValueSetting(this);
        if (reset || null == version33Setting)
            version33Setting = new Version33Setting(this);
        if (reset || null == version24Setting)
            version24Setting = new Version24Setting(this);
        if (reset || null == version4Setting)
            version4Setting = new Version4Setting(this);
        if (reset || null == offsetSetting)
            offsetSetting = new OffsetSetting(this);
        if (reset || null == offsetSettingCopy)
            offsetSettingCopy = new OffsetSetting(offsetSetting.getValue(-884142869), this);
        if (reset || null == version19Setting)
            version19Setting = new Version19Setting(this);
        if (reset || null == version25Setting)
            version25Setting = new Version25Setting(this);
        if (reset || null == basicSetting)
            basicSetting = new BasicSetting(this);
        if (reset || null == version16Setting)
            version16Setting = new Version16Setting(this);
        if (reset || null == toggleSetting)
            toggleSetting = new ToolkitSetting(this);
        if (reset || null == toggleSettingCopy)
            toggleSettingCopy = (new ToolkitSetting(toggleSetting.getCurrentValue(1060790045), this));
        if (reset || null == commonSetting)
            commonSetting = new CommonSetting(this);
        if (reset || null == version6Setting)
            version6Setting = new Version6Setting(this);
        if (reset || null == version6SettingCopy)
            version6SettingCopy = (new Version6Setting(version6Setting.getLevel(471336373), this));
        if (reset || null == version11Setting)
            version11Setting = new Version11Setting(this);
        if (reset || null == version18Setting)
            version18Setting = new Version18Setting(this);
        if (reset || null == version15Setting)
            version15Setting = new Version15Setting(this);
        if (reset || null == version22Setting)
            version22Setting = new Version22Setting(this);
        if (reset || null == version7Setting)
            version7Setting = new Version7Setting(this);
        if (reset || null == version26Setting)
            version26Setting = new Version26Setting(this);
        if (reset || null == version28Setting)
            version28Setting = new Version28Setting(this);
        if (reset || null == version30Setting)
            version30Setting = new Version30Setting(this);
        if (reset || resetGroup || null == firstGroupSetting)
            firstGroupSetting = new GroupSetting(this);
        if (reset || resetGroup || null == secondGroupSetting)
            secondGroupSetting = new GroupSetting(this);
        if (reset || resetGroup || null == thirdGroupSetting)
            thirdGroupSetting = new GroupSetting(this);
        if (reset || resetGroup || null == fourthGroupSetting)
            fourthGroupSetting = new GroupSetting(this);
        if (reset || resetGroup || null == fifthGroupSetting)
            fifthGroupSetting = new GroupSetting(this);
        if (reset || resetGroup || null == groupTailSetting)
            groupTailSetting = new GroupTailSetting(this);
    }

    /**
     * Returns the same ClientMode as getSettings.
     */
    public ClientMode getPalette(int i) {
        return clientMode;
    }

    /**
     * Builds a holder with default settings: it records the ClientMode, builds the MachineInfo,
     * and then initComponents with reset true makes every setting, copies included.
     */
    public ModelBufferSettings(ClientMode settings, int i) {
        clientMode = settings;
        // The architecture string is lowercased before the search, so any capitalisation of "arm"
        // sets the flag.
        dimensionFlags = (new MachineInfo(Config.maxMemoryMb * -197065905, 1217222285 * Config.processorCount, -1 != (SystemArch.arch.toLowerCase().indexOf("arm")), Config.osName.startsWith("win")));
        toggleSettingCopy = new ToolkitSetting(i, this);
        initComponents(true, true, (byte) 8);
    }

    /**
     * Takes the same steps as decodeState, with the legacy bound written as 23. A packet from
     * encodeState read here refills every encoded setting from its bytes and rebuilds the copies
     * from their sources.
     */
    void decodeRefresh(PacketBuffer is) {
        if (null != is && null != is.data) {
            int version = is.readByte(-1130636365);
            if (version < 23) {
                try {
                    decodeLegacy(is, version, 16711935);
                } catch (Exception exception) {
                    // A throw part way through the legacy read gives a full reset; the next call
                    // then only fills nulls and resets the group settings.
                    initComponents(true, true, (byte) 8);
                }
                initComponents(false, true, (byte) 8);
            } else if (version > MIN_VERSION_BROWS)
                initComponents(true, true, (byte) 8);
            else {
                if (version >= 29)
                    version29Setting = new Version29Setting(is.readByte(-1130636365), this);
                pairedSetting = new PairedSetting(is.readByte(-1130636365), this);
                if (31 <= version)
                    version31Setting = new Version31Setting(is.readByte(-1130636365), this);
                pairedSettingCopy = (new PairedSetting(pairedSetting.getStateIndexed(-865111725), this));
                version10Setting = new Version10Setting(is.readByte(-1130636365), this);
                leadingSetting = new LeadingSetting(is.readByte(-1130636365), this);
                version9Setting = new Version9Setting(is.readByte(-1130636365), this);
                if (version >= 27)
                    version27Setting = new Version27Setting(is.readByte(-1130636365), this);
                coreSetting = new CoreSetting(is.readByte(-1130636365), this);
                standardSetting = new StandardSetting(is.readByte(-1130636365), this);
                version13Setting = new Version13Setting(is.readByte(-1130636365), this);
                sharedByteSetting = new SharedByteSetting(is.readByte(-1130636365), this);
                overridableSetting = new OverridableSetting(is.readByte(-1130636365), this);
                flagSetting = new BinarySetting(is.readByte(-1130636365), this);
                maxValueSetting = new MaxValueSetting(is.readByte(-1130636365), this);
                if (33 <= version)
                    version33Setting = new Version33Setting(is.readByte(-1130636365), this);
                if (version >= 24)
                    version24Setting = new Version24Setting(is.readByte(-1130636365), this);
                version4Setting = new Version4Setting(is.readByte(-1130636365), this);
                offsetSetting = new OffsetSetting(is.readByte(-1130636365), this);
                offsetSettingCopy = new OffsetSetting(offsetSetting.getValue(313223706), this);
                version19Setting = new Version19Setting(is.readByte(-1130636365), this);
                if (version >= 25)
                    version25Setting = new Version25Setting(is.readByte(-1130636365), this);
                basicSetting = new BasicSetting(is.readByte(-1130636365), this);
                // As in decodeState, versions 23 to 25 read version16Setting from the byte
                // basicSetting already used.
                if (version <= 25)
                    is.position -= 384389743;
                version16Setting = new Version16Setting(is.readByte(-1130636365), this);
                toggleSetting = new ToolkitSetting(is.readByte(-1130636365), this);
                toggleSettingCopy = (new ToolkitSetting(toggleSetting.getCurrentValue(-273013849), this));
                is.readByte(-1130636365);
                commonSetting = new CommonSetting(is.readByte(-1130636365), this);
                version6Setting = new Version6Setting(is.readByte(-1130636365), this);
                version6SettingCopy = (new Version6Setting(version6Setting.getLevel(1069953073), this));
                version11Setting = new Version11Setting(is.readByte(-1130636365), this);
                version18Setting = new Version18Setting(is.readByte(-1130636365), this);
                version15Setting = new Version15Setting(is.readByte(-1130636365), this);
                version22Setting = new Version22Setting(is.readByte(-1130636365), this);
                version7Setting = new Version7Setting(is.readByte(-1130636365), this);
                if (version >= 26)
                    version26Setting = new Version26Setting(is.readByte(-1130636365), this);
                if (version >= 28)
                    version28Setting = new Version28Setting(is.readByte(-1130636365), this);
                if (version >= 30)
                    version30Setting = new Version30Setting(is.readByte(-1130636365), this);
                firstGroupSetting = new GroupSetting(is.readByte(-1130636365), this);
                secondGroupSetting = new GroupSetting(is.readByte(-1130636365), this);
                thirdGroupSetting = new GroupSetting(is.readByte(-1130636365), this);
                fourthGroupSetting = new GroupSetting(is.readByte(-1130636365), this);
                fifthGroupSetting = new GroupSetting(is.readByte(-1130636365), this);
                groupTailSetting = new GroupTailSetting(is.readByte(-1130636365), this);
                // Below version 32 the group bytes just read give way to defaults; at 32 and 33
                // they are kept.
                initComponents(false, (version < 32), (byte) 8);
            }
        } else
            initComponents(true, true, (byte) 8);
        // Each branch has left every setting non-null before the checks run.
        refreshComponents(2082514023);
    }

    /**
     * Repeats decodeLegacy with the version passed as i. It sets none of the newer-layout settings
     * or copies and ends without filling or checking, so on an object lacking them, initComponents
     * has to run before refreshComponents.
     */
    void decodeV1(PacketBuffer is, int i) {
        leadingSetting = new LeadingSetting(is.readByte(-1130636365), this);
        is.position -= 384389743;
        // The byte is read again after the step back and stored plus one: a stored 9 gives
        // offsetSetting 10.
        offsetSetting = new OffsetSetting(is.readByte(-1130636365) + 1, this);
        sharedByteSetting = new SharedByteSetting(is.readByte(-1130636365), this);
        is.position -= 384389743;
        overridableSetting = new OverridableSetting(is.readByte(-1130636365), this);
        coreSetting = new CoreSetting(is.readByte(-1130636365), this);
        is.readByte(-1130636365);
        basicSetting = new BasicSetting(is.readByte(-1130636365), this);
        int firstValue = is.readByte(-1130636365);
        int secondValue = 0;
        // At version 17 with bytes 2 and 5, maxValueSetting gets 5; at version 16 only the first
        // byte is read and compared with 0.
        if (i >= 17)
            secondValue = is.readByte(-1130636365);
        maxValueSetting = new MaxValueSetting(firstValue > secondValue ? firstValue : secondValue, this);
        int firstFlag = 1;
        int secondFlag = 1;
        // Versions 0 and 1 read one flag byte and drop the next; versions 2 to 16 read one, and 17
        // and later read two.
        if (i >= 2) {
            firstFlag = is.readByte(-1130636365) == 1 ? 1 : 0;
            if (i >= 17)
                secondFlag = is.readByte(-1130636365) == 1 ? 1 : 0;
        } else {
            firstFlag = is.readByte(-1130636365) == 1 ? 1 : 0;
            is.readByte(-1130636365);
        }
        flagSetting = new BinarySetting((firstFlag | secondFlag) != 0 ? 1 : 0, this);
        commonSetting = new CommonSetting(is.readByte(-1130636365), this);
        standardSetting = new StandardSetting(is.readByte(-1130636365), this);
        pairedSetting = new PairedSetting(is.readByte(-1130636365), this);
        groupTailSetting = new GroupTailSetting(is.readByte(-1130636365), this);
        firstGroupSetting = new GroupSetting(is.readByte(-1130636365), this);
        // Before version 20, thirdGroupSetting reuses the first group's value instead of taking a
        // byte.
        if (i >= 20)
            thirdGroupSetting = new GroupSetting(is.readByte(-1130636365), this);
        else
            thirdGroupSetting = new GroupSetting(firstGroupSetting.getCurrentValue(1366409561), this);
        fourthGroupSetting = new GroupSetting(is.readByte(-1130636365), this);
        secondGroupSetting = new GroupSetting(is.readByte(-1130636365), this);
        if (i >= 21)
            fifthGroupSetting = new GroupSetting(is.readByte(-1130636365), this);
        else
            fifthGroupSetting = new GroupSetting(fourthGroupSetting.getCurrentValue(1465023498), this);
        if (i >= 1) {
            is.skipValue((byte) -119);
            is.skipValue((byte) -88);
        }
        // The extra byte exists only at versions 3, 4 and 5.
        if (i >= 3 && i < 6)
            is.readByte(-1130636365);
        if (i >= 4)
            version4Setting = new Version4Setting(is.readByte(-1130636365), this);
        is.skipBlock(1097722201);
        if (i >= 6)
            version6Setting = new Version6Setting(is.readByte(-1130636365), this);
        if (i >= 7)
            version7Setting = new Version7Setting(is.readByte(-1130636365), this);
        if (i >= 8)
            is.readByte(-1130636365);
        if (i >= 9)
            version9Setting = new Version9Setting(is.readByte(-1130636365), this);
        if (i >= 10)
            version10Setting = new Version10Setting(is.readByte(-1130636365), this);
        if (i >= 11)
            version11Setting = new Version11Setting(is.readByte(-1130636365), this);
        if (i >= 12)
            overridableSetting = new OverridableSetting(is.readByte(-1130636365), this);
        if (i >= 13)
            version13Setting = new Version13Setting(is.readByte(-1130636365), this);
        if (i >= 14)
            toggleSetting = new ToolkitSetting(is.readByte(-1130636365), this);
        if (i >= 15)
            version15Setting = new Version15Setting(is.readByte(-1130636365), this);
        if (i >= 16)
            version16Setting = new Version16Setting(is.readByte(-1130636365), this);
        if (i >= 18)
            version18Setting = new Version18Setting(is.readByte(-1130636365), this);
        if (i >= 19)
            version19Setting = new Version19Setting(is.readByte(-1130636365), this);
        // version22Setting is the last byte read, and only from version 22.
        if (i >= 22)
            version22Setting = new Version22Setting(is.readByte(-1130636365), this);
    }

    /**
     * Another copy of the decodeLegacy steps, with the version passed as i and the same rules for
     * the settings it leaves unset.
     */
    void decodeV2(PacketBuffer is, int i) {
        leadingSetting = new LeadingSetting(is.readByte(-1130636365), this);
        is.position -= 384389743;
        offsetSetting = new OffsetSetting(is.readByte(-1130636365) + 1, this);
        sharedByteSetting = new SharedByteSetting(is.readByte(-1130636365), this);
        is.position -= 384389743;
        overridableSetting = new OverridableSetting(is.readByte(-1130636365), this);
        coreSetting = new CoreSetting(is.readByte(-1130636365), this);
        is.readByte(-1130636365);
        basicSetting = new BasicSetting(is.readByte(-1130636365), this);
        int firstValue = is.readByte(-1130636365);
        int secondValue = 0;
        if (i >= 17)
            secondValue = is.readByte(-1130636365);
        // At version 16 only firstValue is read, say 9, and compared with 0, giving 9.
        maxValueSetting = new MaxValueSetting(firstValue > secondValue ? firstValue : secondValue, this);
        int firstFlag = 1;
        int secondFlag = 1;
        if (i >= 2) {
            firstFlag = is.readByte(-1130636365) == 1 ? 1 : 0;
            if (i >= 17)
                secondFlag = is.readByte(-1130636365) == 1 ? 1 : 0;
        } else {
            firstFlag = is.readByte(-1130636365) == 1 ? 1 : 0;
            is.readByte(-1130636365);
        }
        // At version 17 with flag bytes 1 and 0, firstFlag is 1 and secondFlag 0, so flagSetting
        // gets 1; only two bytes neither equal to 1 give 0.
        flagSetting = new BinarySetting((firstFlag | secondFlag) != 0 ? 1 : 0, this);
        commonSetting = new CommonSetting(is.readByte(-1130636365), this);
        standardSetting = new StandardSetting(is.readByte(-1130636365), this);
        pairedSetting = new PairedSetting(is.readByte(-1130636365), this);
        groupTailSetting = new GroupTailSetting(is.readByte(-1130636365), this);
        firstGroupSetting = new GroupSetting(is.readByte(-1130636365), this);
        if (i >= 20)
            thirdGroupSetting = new GroupSetting(is.readByte(-1130636365), this);
        else
            thirdGroupSetting = new GroupSetting(firstGroupSetting.getCurrentValue(1013930456), this);
        fourthGroupSetting = new GroupSetting(is.readByte(-1130636365), this);
        secondGroupSetting = new GroupSetting(is.readByte(-1130636365), this);
        // From version 21 the fifth group has its own byte; at version 20 it copies
        // fourthGroupSetting.
        if (i >= 21)
            fifthGroupSetting = new GroupSetting(is.readByte(-1130636365), this);
        else
            fifthGroupSetting = new GroupSetting(fourthGroupSetting.getCurrentValue(2024409535), this);
        // The two skipped values appear only from version 1; version 0 goes straight to the next
        // check.
        if (i >= 1) {
            is.skipValue((byte) -106);
            is.skipValue((byte) -99);
        }
        if (i >= 3 && i < 6)
            is.readByte(-1130636365);
        if (i >= 4)
            version4Setting = new Version4Setting(is.readByte(-1130636365), this);
        is.skipBlock(1097722201);
        if (i >= 6)
            version6Setting = new Version6Setting(is.readByte(-1130636365), this);
        if (i >= 7)
            version7Setting = new Version7Setting(is.readByte(-1130636365), this);
        if (i >= 8)
            is.readByte(-1130636365);
        if (i >= 9)
            version9Setting = new Version9Setting(is.readByte(-1130636365), this);
        if (i >= 10)
            version10Setting = new Version10Setting(is.readByte(-1130636365), this);
        if (i >= 11)
            version11Setting = new Version11Setting(is.readByte(-1130636365), this);
        if (i >= 12)
            overridableSetting = new OverridableSetting(is.readByte(-1130636365), this);
        if (i >= 13)
            version13Setting = new Version13Setting(is.readByte(-1130636365), this);
        if (i >= 14)
            toggleSetting = new ToolkitSetting(is.readByte(-1130636365), this);
        if (i >= 15)
            version15Setting = new Version15Setting(is.readByte(-1130636365), this);
        if (i >= 16)
            version16Setting = new Version16Setting(is.readByte(-1130636365), this);
        if (i >= 18)
            version18Setting = new Version18Setting(is.readByte(-1130636365), this);
        if (i >= 19)
            version19Setting = new Version19Setting(is.readByte(-1130636365), this);
        if (i >= 22)
            version22Setting = new Version22Setting(is.readByte(-1130636365), this);
    }

    /**
     * Does the same as applyToBuffer without its third argument: update, then check every setting.
     */
    public void applyToBufferB(SettingState state, int i) {
        state.updateState(i, -1989148550);
        refreshComponents(1850582245);
    }

    /**
     * Same steps as applyToBufferB.
     */
    public void applyToBufferC(SettingState state, int i) {
        state.updateState(i, -1989148550);
        refreshComponents(1854886592);
    }

    /**
     * Same as setSubFlag: set the flag, then re-run every setting's check.
     */
    public void setSubFlagB(ToolkitSetting iD, boolean flag) {
        iD.setEnabled(flag, 234962181);
        refreshComponents(1936607575);
    }

    /**
     * Same as setSubFlag.
     */
    public void setSubFlagC(ToolkitSetting iD, boolean flag) {
        iD.setEnabled(flag, 539847273);
        refreshComponents(1829172407);
    }

    /**
     * Writes the version 33 layout: the version byte, then one byte per setting in the order
     * decodeState reads them, with 0 in the slot decoding drops. Copies and PlainSettings are not
     * written; decoding rebuilds the copies from their sources. On a round trip, 33 sends
     * decodeState to its field-by-field branch with every optional byte present, and because 33 is
     * not below 32 the group values are kept.
     */
    public PacketBuffer encodeState(int i) {
        PacketBuffer is = new PacketBuffer(FIELD_COUNT);
        // the format version comes first
        is.writeByte(MIN_VERSION_BROWS, 1302373931);
        // Every setting must be non-null here, which holds once a constructor has run.
        is.writeByte(version29Setting.getValue(-2054347957), 1302373931);
        is.writeByte(pairedSetting.getStateIndexed(-1539959172), 1302373931);
        is.writeByte(version31Setting.getValue((byte) -30), 1302373931);
        is.writeByte(version10Setting.getValueForParam(-847041351), 1302373931);
        is.writeByte(leadingSetting.getValue((byte) 120), 1302373931);
        is.writeByte(version9Setting.getValueForParam(275826953), 1302373931);
        is.writeByte(version27Setting.getValueForParam(397715595), 1302373931);
        is.writeByte(coreSetting.getValue(829462458), 1302373931);
        is.writeByte(standardSetting.getLinkValue((byte) -12), 1302373931);
        is.writeByte(version13Setting.getActiveValue(-226919829), 1302373931);
        is.writeByte(sharedByteSetting.getFlagValue(2041804340), 1302373931);
        is.writeByte(overridableSetting.getToggleValue(380615821), 1302373931);
        is.writeByte(flagSetting.getValueForParam(-1659872419), 1302373931);
        is.writeByte(maxValueSetting.getValue(-785047995), 1302373931);
        is.writeByte(version33Setting.getValue((byte) -11), 1302373931);
        is.writeByte(version24Setting.getStateValue(1968832531), 1302373931);
        is.writeByte(version4Setting.getValue(345792387), 1302373931);
        is.writeByte(offsetSetting.getValue(355007174), 1302373931);
        is.writeByte(version19Setting.getValue(-688533310), 1302373931);
        is.writeByte(version25Setting.getValueForParam(1288983949), 1302373931);
        is.writeByte(basicSetting.getValue(936841246), 1302373931);
        is.writeByte(version16Setting.getLevelValue(-1164142932), 1302373931);
        // Only toggleSetting is written; toggleSettingCopy is rebuilt from it on decode.
        is.writeByte(toggleSetting.getCurrentValue(1355672783), 1302373931);
        // slot that decoding reads and ignores
        is.writeByte(0, 1302373931);
        is.writeByte(commonSetting.getValueForParam(-2064200845), 1302373931);
        is.writeByte(version6Setting.getLevel(1635552991), 1302373931);
        is.writeByte(version11Setting.getValueForIndex(-2137178337), 1302373931);
        is.writeByte(version18Setting.getCurrentState((byte) 2), 1302373931);
        is.writeByte(version15Setting.getCurrentValue((byte) 37), 1302373931);
        is.writeByte(version22Setting.getCurrentValue(1599433590), 1302373931);
        is.writeByte(version7Setting.getValue(574187537), 1302373931);
        is.writeByte(version26Setting.getValue((byte) -69), 1302373931);
        is.writeByte(version28Setting.getValue((byte) -73), 1302373931);
        // The last version-gated setting; decoding reads it only at version 30 or later, so the 33
        // written first guarantees it is read back.
        is.writeByte(version30Setting.getValue((byte) -24), 1302373931);
        is.writeByte(firstGroupSetting.getCurrentValue(780656738), 1302373931);
        is.writeByte(secondGroupSetting.getCurrentValue(882312587), 1302373931);
        is.writeByte(thirdGroupSetting.getCurrentValue(744699169), 1302373931);
        is.writeByte(fourthGroupSetting.getCurrentValue(898942910), 1302373931);
        is.writeByte(fifthGroupSetting.getCurrentValue(2124558360), 1302373931);
        // The last of the 41 bytes written, matching the final read in decodeState.
        is.writeByte(groupTailSetting.getValue(-2072532161), 1302373931);
        return is;
    }

    /**
     * Builds a holder from a packet. toggleSettingCopy first gets i, and that value survives only
     * when decodeState takes the legacy path without a throw; every other path rebuilds the copy
     * from toggleSetting.
     */
    public ModelBufferSettings(PacketBuffer is, ClientMode settings, int i) {
        clientMode = settings;
        // Unlike the other constructor, the architecture string is not lowercased before the
        // search, so only lowercase "arm" sets the flag.
        dimensionFlags = (new MachineInfo(Config.maxMemoryMb * -197065905, 1217222285 * Config.processorCount, SystemArch.arch.indexOf("arm") != -1, Config.osName.startsWith("win")));
        toggleSettingCopy = new ToolkitSetting(i, this);
        decodeState(is, -1621512631);
    }

    /**
     * Returns the ClientMode the constructor was given, as getSettings does.
     */
    public ClientMode getSettingsB() {
        return clientMode;
    }

    /**
     * Same as setSubFlag: set the flag, then re-run every setting's check.
     */
    public void setSubFlagD(ToolkitSetting iD, boolean flag, int i) {
        iD.setEnabled(flag, 671953001);
        refreshComponents(1948765829);
    }

    /**
     * Returns the ClientMode the constructor was given.
     */
    public ClientMode getSettingsC() {
        return clientMode;
    }

    /**
     * Returns the ClientMode the constructor was given.
     */
    public ClientMode getSettingsD() {
        return clientMode;
    }

    /**
     * Returns the MachineInfo built in the constructor, as getDimensionFlags does.
     */
    public MachineInfo getPaletteB() {
        return dimensionFlags;
    }
}
