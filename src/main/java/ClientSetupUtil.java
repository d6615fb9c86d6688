/*
 * Chooses and applies the client's graphics settings from hardware probes, saves them to a
 * preferences file, and also holds a few script-stack helpers. buildSystemProfileA and B start
 * from the OS name and two override flags, benchmark up to two renderer modes through
 * SpriteElementDescriptor.runBenchmark, and compare the weighted scores. The winning mode goes to
 * a sendGraphicsLevel method; a run with no usable score falls back to writeDetailLevelA, which
 * grades a CPU measure instead. Both paths map a score to a tier from 1 to 4, apply a matching
 * detail routine or applyPresetG, update toggleSetting, save through saveRemoteConfig and record
 * the tier on the SystemProfile. All settings live in the shared SettingsHolder.settings object,
 * so each step sees the earlier writes, and loadRemoteConfig reads the same file back.
 */
import java.io.IOException;

public class ClientSetupUtil {
    static DefinitionLoader5 loader6;
    static ArchiveStore setupArchive;

    /**
     * Grades a weighted renderer score into a tier. Above 20010 is tier 4, above 10009 tier 3,
     * above 5039 tier 2, and anything else tier 1. For example, a score of 10400 passes the second
     * test, calls ReplyCode.refreshSettings and gets tier 3. The level argument is the renderer
     * mode picked by the caller. It is recorded as the requested level and pushed into
     * toggleSetting before the config is saved.
     */
    static void sendGraphicsLevelA(SystemProfile profile, int level, int score) {
        profile.setRequestedLevel(level, -1827768180);
        int tier;
        // The bounds are strict, so a score of exactly 20010 falls to tier 3 and exactly 5039 to
        // tier 1.
        if (score > 20_010) {
            VisibilityCheck.applyHighestDetail(930358975);
            tier = 4;
        } else if (score > 10_009) {
            ReplyCode.refreshSettings((short) -4263);
            tier = 3;
        } else if (score > 5_039) {
            LocationSpawn.resetClientState(-1764399455);
            tier = 2;
        } else {
            tier = 1;
            // Tier 1 applies the lowest preset. That preset writes and broadcasts many settings of
            // its own before toggleSetting is touched below.
            applyPresetG(true);
        }

        // Only a change of mode is written and queued through SpawnDecoder.queueIntAction. When
        // toggleSettingCopy already holds the level, it is marked through setSubFlagD instead, so
        // an unchanged mode is not queued again.
        if (SettingsHolder.settings.toggleSettingCopy.getCurrentValue(-2072920705) != level) {
            SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.toggleSetting, level, -1474686830);

            SpawnDecoder.queueIntAction(level, false, -2124177216);
        } else {
            SettingsHolder.settings.setSubFlagD(SettingsHolder.settings.toggleSettingCopy, true, -1993971859);
        }

        // Saves after the toggle update, so the preferences file holds the chosen mode. Save
        // errors are swallowed inside saveRemoteConfig.
        ClientSetupUtil.saveRemoteConfig();

        // The tier is stored last, after every setting for it has been applied.
        profile.setTier(tier, (byte) -122);
    }

    /**
     * Fallback grading, used when no renderer benchmark produced a score. It records 0 as the
     * requested level. When the figure from Config.maxMemoryMb reaches 96, it grades
     * CpuBenchmark.measure, where lower is better: at most 104 is tier 4, at most 503 tier 3, at
     * most 1001 tier 2, and anything else tier 1. For example, a measure of 300 gives tier 3.
     */
    static void writeDetailLevelA(SystemProfile profile) {
        profile.setRequestedLevel(0, -1404287701);
        int tier;
        if (-197065905 * Config.maxMemoryMb >= 96) {
            int benchmark = CpuBenchmark.measure((byte) -33);
            // The bounds here are inclusive, unlike the score bounds in sendGraphicsLevelA, so a
            // measure of exactly 104 still gets tier 4.
            if (benchmark <= 104) {
                VisibilityCheck.applyHighestDetail(1067257109);
                tier = 4;
            } else if (benchmark <= 503) {
                ReplyCode.refreshSettings((short) 8176);
                tier = 3;
            } else if (benchmark <= 1001) {
                LocationSpawn.resetClientState(1651479855);
                tier = 2;
            } else {
                tier = 1;
                applyPresetG(true);
            }

            // Stores the raw measure in benchmark slot 0. buildSystemProfileA uses slots 1 and 3
            // for the renderer scores.
            profile.setBenchmark(0, benchmark, -1384023465);
        } else {
            // Below the memory bound no measure is taken at all: the lowest preset is forced and
            // flag 64 marks the profile.
            tier = 1;
            applyPresetG(true);
            profile.addFlag(64, (byte) 27);
        }

        // Same toggle rule as in sendGraphicsLevelA, applied to mode 0.
        if (SettingsHolder.settings.toggleSettingCopy.getCurrentValue(453024060) != 0) {
            SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.toggleSetting, 0, -1552185414);

            SpawnDecoder.queueIntAction(0, false, 1422025651);

        } else {
            SettingsHolder.settings.setSubFlagD(SettingsHolder.settings.toggleSettingCopy, true, -2120462847);
        }

        ClientSetupUtil.saveRemoteConfig();

        profile.setTier(tier, (byte) -41);
    }

    /**
     * Builds a profile through ScriptRunner.createProfile, lets InputReset.fillProfile populate
     * it, and returns that profile's hash.
     */
    public static int computeSettingsHash() {

        SystemProfile profile = ScriptRunner.createProfile(-447084164);
        InputReset.fillProfile(profile, 16777215);

        return profile.computeHash(-93312717);
    }

    static final int tierThreeMinRaw = 10009;
    static final int tierTwoMax = 503;
    static final int tierThreeMinB = 5039;
    static final int tierFourMax = 104;
    static final int tierThreeMax = 1001;
    static final float scaleIndex1 = 1.1f;
    static final int tierFourMin = 20010;
    /**
     * Compared against the 48-bit driver version in buildSystemProfileA and B for the matching
     * driver kind. A lower version turns off the default-renderer probe.
     */
    static final long thresholdLow = 60129613779L; // 4098
    static final float scaleIndex3 = 1.3f;
    /**
     * The bound used for the other driver kind checked in the same switch.
     */
    static final long thresholdHigh = 64425238954L; // 4318

    /**
     * Probes up to two renderer modes and picks one. On an OS name starting with "win", both the
     * mode-3 probe and the default probe are enabled; elsewhere only the default probe is.
     * overrideFlagA turns off the default probe and overrideFlagB turns off the mode-3 probe, and
     * each leaves a flag bit on the profile. If neither probe is left, or neither returns a score,
     * the CPU grading of writeDetailLevelA decides instead.
     */
    static SystemProfile buildSystemProfileA() {
        SystemProfile profile = new SystemProfile();
        int reserved = 0;
        int tryWindowsRenderer = 0;
        int tryDefaultRenderer = 0;
        // String.startsWith is case-sensitive, so only a lowercase prefix enables the mode-3
        // probe.
        if (Config.osName.startsWith("win")) {
            tryWindowsRenderer = 1;
            tryDefaultRenderer = 1;
        } else {
            tryDefaultRenderer = 1;
        }

        if (overrideFlagA) {
            profile.addFlag(16, (byte) 108);
            tryDefaultRenderer = 0;
        }

        if (overrideFlagB) {
            profile.addFlag(32, (byte) 36);
            tryWindowsRenderer = 0;
        }

        // Reached, for example, on a non-"win" OS with overrideFlagA set, since only the default
        // probe was enabled there.
        if (tryDefaultRenderer == 0 && tryWindowsRenderer == 0) {
            writeDetailLevelA(profile);
            return profile;
        }
        // -1 marks a probe that was not run or that threw before it returned. That value is
        // carried into the final comparison.
        int defaultScore = -1;
        int windowsScore = -1;

        if (tryWindowsRenderer != 0) {
            try {
                // Writes mode 3 and saves before benchmarking, so the stored preferences hold the
                // mode under test. runBenchmark is then called for mode 3 with the value 1000.
                SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.toggleSetting, 3, 1797336050);
                ClientSetupUtil.saveRemoteConfig();
                windowsScore = SpriteElementDescriptor.runBenchmark(3, 1000, (byte) 0);

                // toggleSettingCopy is read back to see whether mode 3 took effect. Flag 4 and the
                // driver checks apply only in that case.
                if (SettingsHolder.settings.toggleSettingCopy.getCurrentValue(-2118275327) == 3) {
                    profile.addFlag(4, (byte) 99);
                    InputReset driverInfo = RenderContext.renderer.getMatrix();
                    // Keeps the low 48 bits of the product as the driver version that the
                    // thresholds are tested against.
                    long driverVersion = 4701298338918313193L * driverInfo.stamp & 281474976710655L;
                    // Only the two listed driver kinds are checked; any other kind leaves the
                    // default probe as it was. A version below the kind's threshold clears
                    // tryDefaultRenderer and sets flag 256 or 512. The &= can only clear the
                    // probe, never turn it back on.
                    switch (driverInfo.kind * 350841811) {
                    case 4318:
                        boolean meetsHigh = driverVersion >= thresholdHigh;
                        tryDefaultRenderer &= meetsHigh ? 1 : 0;
                        if (!meetsHigh) {
                            profile.addFlag(256, (byte) 32);
                        }
                        break;
                    // This is the last case, so falling out of the switch needs no break.
                    case 4098:
                        boolean meetsLow = driverVersion >= thresholdLow;
                        tryDefaultRenderer &= meetsLow ? 1 : 0;
                        if (!meetsLow) {
                            profile.addFlag(512, (byte) 82);
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception in this block sets flag 4096. windowsScore keeps whatever was
                // assigned before the throw, so a failure in the driver checks after the benchmark
                // still leaves its score in play.
                profile.addFlag(4096, (byte) 24);
            }
        }

        if (tryDefaultRenderer != 0) {
            try {
                // Writes 4 to toggleSetting and saves, then benchmarks mode 1. Flag 2 is set only
                // when toggleSettingCopy reads 1 afterwards.
                SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.toggleSetting, 4, -330987886);
                ClientSetupUtil.saveRemoteConfig();
                defaultScore = SpriteElementDescriptor.runBenchmark(1, 1000, (byte) 0);

                if (SettingsHolder.settings.toggleSettingCopy.getCurrentValue(-1843174400) == 1) {
                    profile.addFlag(2, (byte) 30);
                }
            } catch (Exception e) {
                // A failure sets flag 2048 and leaves defaultScore at -1, unless the benchmark had
                // already returned.
                profile.addFlag(2048, (byte) 16);
            }
        }

        // Resets toggleSetting to 0 once probing ends. The chosen mode is written afterwards by
        // sendGraphicsLevelA or writeDetailLevelA.
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.toggleSetting, 0, -1133534260);

        // Both scores are -1 only when neither probe ran to a result, for example when both threw
        // before runBenchmark returned.
        if (defaultScore == -1 && windowsScore == -1) {
            writeDetailLevelA(profile);
            return profile;
        }

        // Both scores are stored even when one of them is still -1.
        profile.setBenchmark(3, windowsScore, -1210193158);
        profile.setBenchmark(1, defaultScore, -1745857191);
        // Mode 3 is weighted by 1.3 and the default mode by 1.1, with the result truncated toward
        // zero. For example, 8000 becomes 10400 and 9000 becomes 9900, so mode 3 wins. A skipped
        // probe's -1 stays -1 after weighting, so the other score wins.
        int windowsWeighted = (int) (windowsScore * 1.3f);
        int defaultWeighted = (int) (defaultScore * 1.1f);

        // Ties go to the default mode 1, because the test is strict.
        if (windowsWeighted > defaultWeighted) {
            ClientSetupUtil.sendGraphicsLevelA(profile, 3, windowsWeighted);
        } else {
            ClientSetupUtil.sendGraphicsLevelA(profile, 1, defaultWeighted);
        }

        return profile;
    }

    /**
     * Builds settings from the preferences file for client.clientMode's host address. It returns a
     * default ModelBufferSettings when opening, reading or parsing fails. The default is built
     * first, so every failure path, each swallowed by the catch, still returns a usable object.
     */
    static ModelBufferSettings loadRemoteConfig() {
        ModelBufferSettings preferences;
        RandomFileStream file = null;

        preferences = new ModelBufferSettings(client.clientMode, 0);

        try {
            file = Config.openPreferences("", client.clientMode.hostAddress, false);
            // The whole file is read into one array, sized from the file length cast to int.
            byte[] data = new byte[(int) file.fileLength(149032995)];
            int read;
            // readChunk may return fewer bytes than requested, so reading repeats until the array
            // is full. A return of -1 means the file ended early, which aborts to the defaults.
            for (int offset = 0; offset < data.length; offset += read) {
                read = file.readChunk(data, offset, data.length - offset, 2129372035);
                if (read == -1) {
                    throw new IOException();
                }
            }

            PacketBuffer buffer = new PacketBuffer(data);
            // preferences is replaced only after parsing returns, so a parse exception keeps the
            // defaults.
            preferences = new ModelBufferSettings(buffer, client.clientMode, 0);
        } catch (Exception e) {
        }

        // Closing runs in its own try, so a close error cannot discard the loaded settings. file
        // is still null when opening failed.
        try {
            if (null != file) {
                file.closeIfOpen((byte) -82);
            }
        } catch (Exception e) {

        }

        return preferences;
    }

    /**
     * Every construction throws an Error, so no instance can be made through this constructor.
     */
    ClientSetupUtil() throws Throwable {
        throw new Error();
    }

    /**
     * Sets performanceSetting to 4 when the figure from Config.processorCount exceeds 1, and to 2
     * otherwise.
     */
    static void sendSpecialWidgetState() {
        if (Config.processorCount * 1217222285 > 1) {
            SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.performanceSetting, 4, -1164220917);
        } else {
            SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.performanceSetting, 2, -1305545978);
        }
    }

    /**
     * Writes a full settings preset, then notifies and refreshes. applyPresetA through
     * applyPresetG all write the same settings in much the same order and differ in the values.
     * For example, version18Setting gets 4 here, 3 in B and C, 2 in D, E and F, and 1 in G. After
     * the writes, each preset disables the renderer feature when it is on, calls sendPlayerMode,
     * broadcasts the settings flags, refreshes the client controller and sets
     * client.presetApplied.
     */
    public static void applyPresetA() {
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.offsetSetting, 2, 830373611);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.offsetSettingCopy, 2, 2079659828);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.sharedByteSetting, 1, 49365415);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version13Setting, 1, 1570744678);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.overridableSetting, 1, 238335811);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.coreSetting, 1, 714622473);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.basicSetting, 1, 2014166144);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version16Setting, 1, 1071310411);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.maxValueSetting, 2, -1755358801);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.flagSetting, 1, -766036616);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.commonSetting, 2, 165005066);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.standardSetting, 1, -180324918);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.pairedSetting, 0, 2006672892);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.pairedSettingCopy, 0, -1358634443);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version4Setting, 2, -996016262);

        // version9Setting takes a value derived from PlayerRank.defaultRank in every preset, not a
        // fixed number.
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version9Setting, 161529995 * PlayerRank.defaultRank.id, -1429775042);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version10Setting, 0, 1784649546);
        // The null test comes first, so a missing renderer is skipped. The feature is turned off
        // only when the renderer is active and the feature is enabled.
        if (null != RenderContext.renderer && RenderContext.renderer.isActive() && RenderContext.renderer.isFeatureEnabled()) {
            RenderContext.renderer.disableFeature();
        }
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version25Setting, 1, -451724094);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version29Setting, 1, 25371736);
        ScenePositionAction.sendPlayerMode((byte) 59);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version19Setting, 0, -1808858415);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version18Setting, 4, 1427799558);
        // The broadcast and refresh follow the writes, so they act on the finished preset.
        SocketConnector.broadcastSettingsFlags((byte) 0);
        client.clientStore.getController(-745588254).refresh(1450313929);
        // Set last, after all writes and notifications.
        client.presetApplied = true;
    }

    /**
     * Compared with applyPresetA, this preset lowers maxValueSetting and version4Setting to 1,
     * commonSetting to 0 and version18Setting to 3, and raises version19Setting to 1.
     */
    public static void applyPresetB() {
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.offsetSetting, 2, -1141910669);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.offsetSettingCopy, 2, -1259876742);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.sharedByteSetting, 1, 1732015998);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version13Setting, 1, -130426385);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.overridableSetting, 1, 1133231208);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.coreSetting, 1, 1652517638);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.basicSetting, 1, 26673424);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version16Setting, 1, 1409496083);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.maxValueSetting, 1, -415842412);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.flagSetting, 1, -1463650958);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.commonSetting, 0, -1242831839);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.standardSetting, 1, 1915074770);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.pairedSetting, 0, -1930051396);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.pairedSettingCopy, 0, 998764934);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version4Setting, 1, -1442746854);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version9Setting, 161529995 * PlayerRank.defaultRank.id, 2045596121);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version10Setting, 0, -1652790929);
        if (null != RenderContext.renderer && RenderContext.renderer.isActive() && RenderContext.renderer.isFeatureEnabled()) {
            RenderContext.renderer.disableFeature();
        }
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version25Setting, 1, -1441782440);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version29Setting, 1, 1013006137);
        ScenePositionAction.sendPlayerMode((byte) 64);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version19Setting, 1, -906035161);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version18Setting, 3, -1376644333);
        SocketConnector.broadcastSettingsFlags((byte) 0);
        client.clientStore.getController(-745588254).refresh(1450313929);
        client.presetApplied = true;
    }

    /**
     * Writes the same values as applyPresetB. Only the argument passed to sendPlayerMode differs.
     */
    public static void applyPresetC() {
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.offsetSetting, 2, 1911329615);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.offsetSettingCopy, 2, -1790847866);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.sharedByteSetting, 1, 1199994379);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version13Setting, 1, -2119569193);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.overridableSetting, 1, -1523764192);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.coreSetting, 1, 1398231515);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.basicSetting, 1, 666693924);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version16Setting, 1, -1225360960);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.maxValueSetting, 1, -818220846);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.flagSetting, 1, -1305244700);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.commonSetting, 0, 766596190);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.standardSetting, 1, -1354755424);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.pairedSetting, 0, -926458691);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.pairedSettingCopy, 0, -1797434853);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version4Setting, 1, -1422294534);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version9Setting, 161529995 * PlayerRank.defaultRank.id, 528939032);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version10Setting, 0, -801525882);
        if (null != RenderContext.renderer && RenderContext.renderer.isActive() && RenderContext.renderer.isFeatureEnabled()) {
            RenderContext.renderer.disableFeature();
        }
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version25Setting, 1, -1941505846);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version29Setting, 1, -1997212283);
        ScenePositionAction.sendPlayerMode((byte) 79);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version19Setting, 1, 863529117);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version18Setting, 3, -2130641117);
        SocketConnector.broadcastSettingsFlags((byte) 0);
        client.clientStore.getController(-745588254).refresh(1450313929);
        client.presetApplied = true;
    }

    /**
     * Sets offsetSetting and its copy to 1 and keeps sharedByteSetting and version13Setting at 1.
     * Every other fixed-value setting is 0, except version19Setting and version18Setting, which
     * are 2.
     */
    public static void applyPresetD() {
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.offsetSetting, 1, 1045177101);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.offsetSettingCopy, 1, 776510942);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.sharedByteSetting, 1, 1245646447);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version13Setting, 1, 691255772);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.overridableSetting, 0, 2128530636);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.coreSetting, 0, 1463547701);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.basicSetting, 0, 288795043);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.maxValueSetting, 0, -2115739578);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version16Setting, 0, -99904317);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.flagSetting, 0, -1155570427);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.commonSetting, 0, 497744410);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.standardSetting, 0, -208437431);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.pairedSetting, 0, 2055030398);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.pairedSettingCopy, 0, -605828064);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version4Setting, 0, 600435078);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version9Setting, 161529995 * PlayerRank.defaultRank.id, 1428613659);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version10Setting, 0, -1524128683);
        if (null != RenderContext.renderer && RenderContext.renderer.isActive() && RenderContext.renderer.isFeatureEnabled()) {
            RenderContext.renderer.disableFeature();
        }
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version25Setting, 0, 1795910818);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version29Setting, 0, -2047806102);
        ScenePositionAction.sendPlayerMode((byte) 108);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version19Setting, 2, 2026779714);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version18Setting, 2, 1874948468);
        SocketConnector.broadcastSettingsFlags((byte) 0);
        client.clientStore.getController(-745588254).refresh(1450313929);
        client.presetApplied = true;
    }

    /**
     * Writes the same values as applyPresetD. Only the sendPlayerMode argument differs.
     */
    public static void applyPresetE() {
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.offsetSetting, 1, 1713110011);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.offsetSettingCopy, 1, 880662810);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.sharedByteSetting, 1, -549688426);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version13Setting, 1, -1531593772);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.overridableSetting, 0, 1635385066);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.coreSetting, 0, -1286965322);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.basicSetting, 0, -1902177733);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.maxValueSetting, 0, 1949591106);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version16Setting, 0, 1838506875);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.flagSetting, 0, -1761868238);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.commonSetting, 0, 1337612456);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.standardSetting, 0, 1594487381);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.pairedSetting, 0, -1756407024);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.pairedSettingCopy, 0, -380799663);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version4Setting, 0, 2022872998);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version9Setting, 161529995 * PlayerRank.defaultRank.id, -1259959686);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version10Setting, 0, 964785236);
        if (null != RenderContext.renderer && RenderContext.renderer.isActive() && RenderContext.renderer.isFeatureEnabled()) {
            RenderContext.renderer.disableFeature();
        }
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version25Setting, 0, -1602413660);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version29Setting, 0, -250934711);
        ScenePositionAction.sendPlayerMode((byte) 66);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version19Setting, 2, 1824279532);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version18Setting, 2, 713946440);
        SocketConnector.broadcastSettingsFlags((byte) 0);
        client.clientStore.getController(-745588254).refresh(1450313929);
        client.presetApplied = true;
    }

    /**
     * Writes the same values as applyPresetD and applyPresetE. Only the sendPlayerMode argument
     * differs.
     */
    public static void applyPresetF() {
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.offsetSetting, 1, -1291477106);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.offsetSettingCopy, 1, 1122093049);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.sharedByteSetting, 1, 1255985332);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version13Setting, 1, 1172403513);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.overridableSetting, 0, 1305092418);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.coreSetting, 0, 1265696363);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.basicSetting, 0, 360577453);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.maxValueSetting, 0, -431114554);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version16Setting, 0, 1339925698);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.flagSetting, 0, -1969394777);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.commonSetting, 0, 88995969);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.standardSetting, 0, -1692024354);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.pairedSetting, 0, 1812839393);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.pairedSettingCopy, 0, 257562627);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version4Setting, 0, -1396794965);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version9Setting, 161529995 * PlayerRank.defaultRank.id, -1224524353);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version10Setting, 0, 760770625);
        if (null != RenderContext.renderer && RenderContext.renderer.isActive() && RenderContext.renderer.isFeatureEnabled()) {
            RenderContext.renderer.disableFeature();
        }
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version25Setting, 0, -1490464731);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version29Setting, 0, 1034931829);
        ScenePositionAction.sendPlayerMode((byte) 50);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version19Setting, 2, 1276971768);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version18Setting, 2, -1737134763);
        SocketConnector.broadcastSettingsFlags((byte) 0);
        client.clientStore.getController(-745588254).refresh(1450313929);
        client.presetApplied = true;
    }

    /**
     * The preset the grading methods apply for tier 1. Compared with applyPresetD, it also sets
     * sharedByteSetting and version13Setting to 0 and lowers version18Setting to 1.
     */
    public static void applyPresetG(boolean flag) {
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.offsetSetting, 1, 990043907);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.offsetSettingCopy, 1, 1646360315);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.sharedByteSetting, 0, -1089004186);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.standardSetting, 0, 1100638815);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version13Setting, 0, 688359397);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.overridableSetting, 0, -913019866);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.coreSetting, 0, 1312003642);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.basicSetting, 0, 1789056114);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.maxValueSetting, 0, -278282143);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version16Setting, 0, 432196016);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.flagSetting, 0, -1077076497);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.commonSetting, 0, 448968815);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.pairedSetting, 0, -1577866659);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.pairedSettingCopy, 0, 509048871);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version4Setting, 0, -536707497);

        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version9Setting, 161529995 * PlayerRank.defaultRank.id, 502066443);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version10Setting, 0, 1754418705);
        if (null != RenderContext.renderer && RenderContext.renderer.isActive() && RenderContext.renderer.isFeatureEnabled()) {
            RenderContext.renderer.disableFeature();
        }
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version25Setting, 0, -531826975);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version29Setting, 0, -1971618672);
        ScenePositionAction.sendPlayerMode((byte) 28);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version19Setting, 2, 1997831367);
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version18Setting, 1, -1437723647);
        SocketConnector.broadcastSettingsFlags((byte) 0);
        client.clientStore.getController(-745588254).refresh(1450313929);
        client.presetApplied = true;
    }

    /**
     * Same memory check, measure bounds, tiers, toggle rule and save as writeDetailLevelA. Only
     * the extra call arguments differ.
     */
    static void writeDetailLevelB(SystemProfile profile) {
        profile.setRequestedLevel(0, -19704446);
        int tier;
        if (-197065905 * Config.maxMemoryMb >= 96) {
            int benchmark = CpuBenchmark.measure((byte) -43);
            if (benchmark <= 104) {
                VisibilityCheck.applyHighestDetail(-13469916);
                tier = 4;
            } else if (benchmark <= 503) {
                ReplyCode.refreshSettings((short) 8910);
                tier = 3;
            } else if (benchmark <= 1001) {
                LocationSpawn.resetClientState(-1923155063);
                tier = 2;
            } else {
                tier = 1;
                applyPresetG(true);
            }

            profile.setBenchmark(0, benchmark, -1130372077);
        } else {
            tier = 1;
            applyPresetG(true);
            profile.addFlag(64, (byte) 81);
        }

        if (SettingsHolder.settings.toggleSettingCopy.getCurrentValue(1000966462) != 0) {
            SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.toggleSetting, 0, -1084452313);

            SpawnDecoder.queueIntAction(0, false, -2108366507);

        } else {
            SettingsHolder.settings.setSubFlagD(SettingsHolder.settings.toggleSettingCopy, true, -1933477309);
        }

        ClientSetupUtil.saveRemoteConfig();

        profile.setTier(tier, (byte) -11);
    }

    /**
     * Same strict score bounds, tiers, toggle rule and save as sendGraphicsLevelA. Only the extra
     * call arguments differ.
     */
    static void sendGraphicsLevelB(SystemProfile profile, int level, int score) {
        profile.setRequestedLevel(level, -1159519075);
        int tier;
        if (score > 20_010) {
            VisibilityCheck.applyHighestDetail(273809344);
            tier = 4;
        } else if (score > 10_009) {
            ReplyCode.refreshSettings((short) -2751);
            tier = 3;
        } else if (score > 5_039) {
            LocationSpawn.resetClientState(-1876632460);
            tier = 2;
        } else {
            tier = 1;
            applyPresetG(true);
        }

        if (SettingsHolder.settings.toggleSettingCopy.getCurrentValue(1902950082) != level) {
            SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.toggleSetting, level, -1629473255);

            SpawnDecoder.queueIntAction(level, false, 1653774260);
        } else {
            SettingsHolder.settings.setSubFlagD(SettingsHolder.settings.toggleSettingCopy, true, -2003222188);
        }

        ClientSetupUtil.saveRemoteConfig();

        profile.setTier(tier, (byte) -119);
    }

    /**
     * Same steps and bounds as writeDetailLevelA. Low memory again forces tier 1 with flag 64.
     */
    static void writeDetailLevelC(SystemProfile profile) {
        profile.setRequestedLevel(0, 946399137);
        int tier;
        if (-197065905 * Config.maxMemoryMb >= 96) {
            int benchmark = CpuBenchmark.measure((byte) -59);
            if (benchmark <= 104) {
                VisibilityCheck.applyHighestDetail(1946972568);
                tier = 4;
            } else if (benchmark <= 503) {
                ReplyCode.refreshSettings((short) -17273);
                tier = 3;
            } else if (benchmark <= 1001) {
                LocationSpawn.resetClientState(-103313978);
                tier = 2;
            } else {
                tier = 1;
                applyPresetG(true);
            }

            profile.setBenchmark(0, benchmark, -1982341466);
        } else {
            tier = 1;
            applyPresetG(true);
            profile.addFlag(64, (byte) 53);
        }

        if (SettingsHolder.settings.toggleSettingCopy.getCurrentValue(-1532646229) != 0) {
            SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.toggleSetting, 0, -144639469);

            SpawnDecoder.queueIntAction(0, false, -551470369);

        } else {
            SettingsHolder.settings.setSubFlagD(SettingsHolder.settings.toggleSettingCopy, true, -1923261387);
        }

        ClientSetupUtil.saveRemoteConfig();

        profile.setTier(tier, (byte) -71);
    }

    /**
     * Same steps and bounds as sendGraphicsLevelA. For example, a score of 5040 gives tier 2.
     */
    static void sendGraphicsLevelC(SystemProfile profile, int level, int score) {
        profile.setRequestedLevel(level, 1424587374);
        int tier;
        if (score > 20_010) {
            VisibilityCheck.applyHighestDetail(-179451148);
            tier = 4;
        } else if (score > 10_009) {
            ReplyCode.refreshSettings((short) -2250);
            tier = 3;
        } else if (score > 5_039) {
            LocationSpawn.resetClientState(756705386);
            tier = 2;
        } else {
            tier = 1;
            applyPresetG(true);
        }

        if (SettingsHolder.settings.toggleSettingCopy.getCurrentValue(-425686153) != level) {
            SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.toggleSetting, level, -1810932073);

            SpawnDecoder.queueIntAction(level, false, 213841863);
        } else {
            SettingsHolder.settings.setSubFlagD(SettingsHolder.settings.toggleSettingCopy, true, -1992058490);
        }

        ClientSetupUtil.saveRemoteConfig();

        profile.setTier(tier, (byte) -36);
    }

    /**
     * Encodes the shared settings with encodeState and writes buffer.data from offset 0, with a
     * length taken from the buffer's position, into the preferences file. The file is opened with
     * true, where loadRemoteConfig passes false. Every error is swallowed, so callers such as the
     * probes in buildSystemProfileA get no signal when a save fails.
     */
    public static void saveRemoteConfig() {
        RandomFileStream file = null;
        try {
            file = Config.openPreferences("", client.clientMode.hostAddress, true);
            PacketBuffer buffer = SettingsHolder.settings.encodeState(-1112435680);
            file.writeBounded(buffer.data, 0, buffer.position * -1961774223, -1681916216);
        } catch (Exception e) {
        }

        // Closes in a separate try, so a close failure is ignored too. file stays null when
        // opening threw.
        try {
            if (file != null) {
                file.closeIfOpen((byte) -25);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Follows buildSystemProfileA step for step, with the same thresholds and weights, and also
     * uses writeDetailLevelA and sendGraphicsLevelA. Only the flag call arguments differ.
     */
    static SystemProfile buildSystemProfileB() {
        SystemProfile profile = new SystemProfile();
        int reserved = 0;
        int tryWindowsRenderer = 0;
        int tryDefaultRenderer = 0;
        if (Config.osName.startsWith("win")) {
            tryWindowsRenderer = 1;
            tryDefaultRenderer = 1;
        } else {
            tryDefaultRenderer = 1;
        }

        if (overrideFlagA) {
            profile.addFlag(16, (byte) 125);
            tryDefaultRenderer = 0;
        }

        if (overrideFlagB) {
            profile.addFlag(32, (byte) 76);
            tryWindowsRenderer = 0;
        }

        if (tryDefaultRenderer == 0 && tryWindowsRenderer == 0) {
            writeDetailLevelA(profile);
            return profile;
        }
        int defaultScore = -1;
        int windowsScore = -1;

        if (tryWindowsRenderer != 0) {
            try {
                SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.toggleSetting, 3, -1664661761);
                ClientSetupUtil.saveRemoteConfig();
                windowsScore = SpriteElementDescriptor.runBenchmark(3, 1000, (byte) 0);

                if (SettingsHolder.settings.toggleSettingCopy.getCurrentValue(842614038) == 3) {
                    profile.addFlag(4, (byte) 57);
                    InputReset driverInfo = RenderContext.renderer.getMatrix();
                    long driverVersion = 4701298338918313193L * driverInfo.stamp & 281474976710655L;
                    switch (driverInfo.kind * 350841811) {
                    case 4318:
                        boolean meetsHigh = driverVersion >= thresholdHigh;
                        // As in buildSystemProfileA, this can only clear the default probe. A
                        // version under thresholdHigh sets flag 256 and skips the default
                        // benchmark.
                        tryDefaultRenderer &= meetsHigh ? 1 : 0;
                        if (!meetsHigh) {
                            profile.addFlag(256, (byte) 78);
                        }
                        break;
                    case 4098:
                        boolean meetsLow = driverVersion >= thresholdLow;
                        tryDefaultRenderer &= meetsLow ? 1 : 0;
                        if (!meetsLow) {
                            profile.addFlag(512, (byte) 97);
                        }
                    }
                }
            } catch (Exception e) {
                profile.addFlag(4096, (byte) 79);
            }
        }

        if (tryDefaultRenderer != 0) {
            try {
                SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.toggleSetting, 4, -710403639);
                ClientSetupUtil.saveRemoteConfig();
                defaultScore = SpriteElementDescriptor.runBenchmark(1, 1000, (byte) 0);

                if (SettingsHolder.settings.toggleSettingCopy.getCurrentValue(-1449491137) == 1) {
                    profile.addFlag(2, (byte) 106);
                }
            } catch (Exception e) {
                profile.addFlag(2048, (byte) 65);
            }
        }

        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.toggleSetting, 0, -376205404);

        // Falls back to CPU grading when neither renderer score was obtained.
        if (defaultScore == -1 && windowsScore == -1) {
            writeDetailLevelA(profile);
            return profile;
        }

        profile.setBenchmark(3, windowsScore, -604637434);
        profile.setBenchmark(1, defaultScore, -1837018301);
        int windowsWeighted = (int) (windowsScore * 1.3f);
        int defaultWeighted = (int) (defaultScore * 1.1f);

        if (windowsWeighted > defaultWeighted) {
            ClientSetupUtil.sendGraphicsLevelA(profile, 3, windowsWeighted);
        } else {
            ClientSetupUtil.sendGraphicsLevelA(profile, 1, defaultWeighted);
        }

        return profile;
    }

    /**
     * Script instruction that stores into a script array. The operand at the program counter picks
     * the array, and the int stack is lowered so that the index sits at the new top with the value
     * just above it. An index outside 0 to arrayLengths[arrayId] minus 1 throws a RuntimeException
     * and writes nothing; for example, index 5 on an array of length 5 throws.
     */
    static final void setArrayElement(ScriptContext context, short dummy) {
        int arrayId = context.intOperands[context.programCounter * -800229703];
        context.intStackSize -= -1140365234;
        int index = context.intStack[context.intStackSize * 2028895127];
        // The stack has already been lowered when this check throws, so the popped entries stay
        // consumed.
        if (index < 0 || index >= context.arrayLengths[arrayId]) {
            throw new RuntimeException();
        } else {
            context.arrays[arrayId][index] = context.intStack[1 + context.intStackSize * 2028895127];
        }
    }

    /**
     * Pops one int as a component id and runs that component's load-string script through
     * DefinitionLoader3.runScriptLoadString with the same context. The panel is picked by the id's
     * bits above 16, so id 0x30007 uses panels[3].
     */
    static final void callScriptFunction(ScriptContext context, int dummy) {
        context.intStackSize -= 1577301031;
        int componentId = context.intStack[context.intStackSize * 2028895127];
        DefinitionLoader3.runScriptLoadString(ComponentRef.getComponentById(componentId), ComponentRef.panels[componentId >> 16], context, -1938352843);
    }

    /**
     * Pops the arguments for a script call described by signature, one character per argument,
     * into slots 1 onward, and puts the script id in slot 0. 's' takes an entry from the object
     * stack, the character with code 167 takes a boxed long, and any other character takes a boxed
     * int. For example, signature "is" gives an array of 3: slot 2 comes from the object stack,
     * slot 1 from the int stack, and then the id is popped.
     */
    static final Object[] buildScriptArguments(String signature, ScriptContext context, byte dummy) {
        // An empty signature gives a one-slot array that holds only the id.
        Object[] arguments = new Object[1 + signature.length()];
        // Walks the signature from its last character, because the last argument sits on top of
        // its stack.
        for (int index = arguments.length - 1; index >= 1; --index) {
            if (signature.charAt(index - 1) == 's') {
                context.objectStackSize -= 1803340247;
                arguments[index] = context.objectStack[context.objectStackSize * -443336217];
            } else if (signature.charAt(index - 1) == 167) {
                context.longStackSize -= -761681595;
                arguments[index] = new Long(context.longStack[context.longStackSize * 317358477]);
            } else {
                context.intStackSize -= 1577301031;
                arguments[index] = new Integer(context.intStack[context.intStackSize * 2028895127]);
            }
        }

        // The id is popped after the arguments, so it lies below them on the int stack.
        context.intStackSize -= 1577301031;
        int scriptId = context.intStack[context.intStackSize * 2028895127];
        // An id of -1 returns null, but the arguments have still been popped from their stacks.
        if (-1 != scriptId) {
            arguments[0] = new Integer(scriptId);
        } else {
            arguments = null;
        }

        return arguments;
    }

    /**
     * Read by buildSystemProfileA and B. overrideFlagA skips the default probe and sets flag 16;
     * overrideFlagB skips the mode-3 probe and sets flag 32.
     */
    public static boolean overrideFlagA = false;
    public static boolean overrideFlagB = false;
    public static ArchiveStore archive;
    /** The inventory types (slot count of each container), set at start with the other loaders. */
    static InventoryTypeLoader slotDefinitions;
    /** The enums as the int-keyed script lookups read them. */
    static EnumTypeLoader enumTypes = new EnumTypeLoader();
    public static ArchiveStore secondaryStore;
}
