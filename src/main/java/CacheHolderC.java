/**
 * Keeps archive group ids for a set of named sprite groups, and the widgets and load requests
 * built from them. The loadHintConfigs and loadFullConfigs methods look each name up in an
 * ArchiveStore and store the id, multiplied by a constant, in fields here and in other classes.
 * Readers in this class multiply by a different constant to get the id back. The two counting
 * methods ask the store which of the twelve hint groups are loaded, loadConfigModels turns the
 * three full groups into widgets and load requests, and the clear methods drop the built assets. A
 * lookup must run before any reader, since an unset field reads as group 0.
 */
public class CacheHolderC {
    static boolean fallbackKind;
    /**
     * Group id of "p11_full", stored as the id times -196875163 and read times 625403245 by
     * getFullConfigValues, its copy and loadConfigModels; the two constants multiply to 1 modulo
     * 2^32, so storing id 7 and reading it back gives 7.
     */
    static int p11Config;
    /**
     * Group id of "p12_full", stored scaled by 998128985 and read back through 928266985; change
     * the two only as a pair.
     */
    static int p12Config;
    static Sprite[] crossSprites;
    /**
     * The name icons (the "name_icons" group, NameIcons.cachedIndexA) the loader hands to
     * ReplyCode.initObjectArrays once the renderer's sprites are made (RendererSetup.prepare).
     */
    static Sprite[] preloadEntries;
    /**
     * Group id of "headicons_pk", one of the twelve hint groups; loadHintConfigs1, 2 and 3 write
     * it scaled by 587421609, and both counting methods read it scaled by -336773991.
     */
    static int headiconsPkConfig;
    static int mapflagConfig;
    static Sprite[] sprites26;
    static int otherlevelConfig;
    /**
     * Load request that loadConfigModels builds from the "p12_full" group.
     */
    public static SpriteLoadRequest loadRequest;
    /**
     * Widget for "b12_full" set by loadConfigModels, which puts the same object in GameAssets.hud;
     * both clear methods set this field to null.
     */
    public static Hud hud;
    /**
     * Group id of "b12_full", stored scaled by 660977359 and read through 1783730223.
     */
    static int b12Config;
    static int crossConfig;
    static int mapedgeConfig;
    public static Sprite[] sprites32;
    static boolean initialized;

    /**
     * Resolves the three "_full" group names and stores their ids scaled; loadFullConfigs2 and 3
     * make the same lookups with the same scales and differ only in the second argument passed to
     * lookupGroupIdByName.
     */
    public static void loadFullConfigs1(ArchiveStore store) {
        p11Config = store.lookupGroupIdByName("p11_full", 852911964) * -196875163;
        p12Config = store.lookupGroupIdByName("p12_full", 670862037) * 998128985;
        b12Config = store.lookupGroupIdByName("b12_full", 1379051810) * 660977359;
    }

    /**
     * Same three lookups as loadFullConfigs1, with different second arguments.
     */
    public static void loadFullConfigs2(ArchiveStore store) {
        p11Config = store.lookupGroupIdByName("p11_full", 645258479) * -196875163;
        p12Config = store.lookupGroupIdByName("p12_full", -531645217) * 998128985;
        b12Config = store.lookupGroupIdByName("b12_full", 867444896) * 660977359;
    }

    /**
     * Drops the widget and sprite references held here and in InterfaceDrawer, CacheHolderB,
     * SpriteStore and the other listed classes, so any later reader finds null until they are set
     * again; clearCachedAssets2 makes the same assignments.
     */
    static void clearCachedAssets() {
        InterfaceDrawer.hud = null;
        CacheHolderB.hud = null;
        hud = null;
        crossSprites = null;
        SpriteStore.sprites = null;
        ActorKind.sprites = null;
        LoaderContext.sprites = null;
        IconSprites.sprites = null;
        sprites26 = null;
        AudioMixer.sprites = null;
        sprites32 = null;
        ArrayUtil.cachedSprite = null;
        CacheHolderJ.sprite = null;
        CacheHolderK.sprites = null;
    }

    public static void loadFullConfigs3(ArchiveStore store) {
        p11Config = store.lookupGroupIdByName("p11_full", -15827075) * -196875163;
        p12Config = store.lookupGroupIdByName("p12_full", 2087422385) * 998128985;
        b12Config = store.lookupGroupIdByName("b12_full", -44742895) * 660977359;
    }

    /**
     * Counts how many of the twelve hint groups the store reports as loaded, decoding each stored
     * id on the way, so the result runs from 0 to 12 against the total from getHintConfigCount; if
     * only "mapflag" and "compass" are loaded it returns 2. Ids still unset ask about group 0.
     */
    public static int countEnabledHeadicons(ArchiveStore store) {
        int count = 0;
        if (store.isGroupLoaded((headiconsPkConfig * -336773991), (byte) 8))
            count++;
        if (store.isGroupLoaded(NewsFetcher.fetchCountA * -117860973, (byte) 12))
            count++;
        if (store.isGroupLoaded(ToggleAction.lastSongId * 65676813, (byte) 113))
            count++;
        if (store.isGroupLoaded(StyledProgressBar.activeSprites * -223886147, (byte) 60))
            count++;
        if (store.isGroupLoaded(mapflagConfig * 408080371, (byte) 95))
            count++;
        if (store.isGroupLoaded(crossConfig * -1285557947, (byte) 113))
            count++;
        if (store.isGroupLoaded(MapDots.spanCounter * -1777571891, (byte) 43))
            count++;
        if (store.isGroupLoaded(NameIcons.cachedIndexA * 1443603699, (byte) 95))
            count++;
        if (store.isGroupLoaded(ConfigBits.floorShadowsId * 814795505, (byte) 123))
            count++;
        if (store.isGroupLoaded(Panel.defaultId * 1390994005, (byte) 16))
            count++;
        if (store.isGroupLoaded(otherlevelConfig * -2095372127, (byte) 12))
            count++;
        if (store.isGroupLoaded(mapedgeConfig * -1930624091, (byte) 81))
            count++;
        return count;
    }

    /**
     * Resolves the twelve hint group names and stores each id scaled: five in fields of this class
     * and seven in fields of other classes, such as the "name_icons" id in NameIcons.cachedIndexA.
     * Variants 2 and 3 differ only in the second argument of each lookup.
     */
    public static void loadHintConfigs1(ArchiveStore store) {
        headiconsPkConfig = store.lookupGroupIdByName("headicons_pk", -227410502) * 587421609;
        NewsFetcher.fetchCountA = store.lookupGroupIdByName("headicons_prayer", -446969129) * 874107035;
        ToggleAction.lastSongId = store.lookupGroupIdByName("hint_headicons", 1672530847) * 1373477061;
        StyledProgressBar.activeSprites = store.lookupGroupIdByName("hint_mapmarkers", 760362871) * 822040213;
        mapflagConfig = store.lookupGroupIdByName("mapflag", -31326001) * -1306173125;
        crossConfig = store.lookupGroupIdByName("cross", 1983786822) * 1514994061;
        MapDots.spanCounter = store.lookupGroupIdByName("mapdots", 941848924) * -1698767611;
        NameIcons.cachedIndexA = store.lookupGroupIdByName("name_icons", 277988469) * -413526981;
        ConfigBits.floorShadowsId = store.lookupGroupIdByName("floorshadows", 1749197196) * 1156507153;
        Panel.defaultId = store.lookupGroupIdByName("compass", 1802138868) * 637340413;
        otherlevelConfig = store.lookupGroupIdByName("otherlevel", 899296579) * -687293599;
        mapedgeConfig = store.lookupGroupIdByName("hint_mapedge", 571968168) * 1627270189;
    }

    /**
     * Same twelve lookups and scales as loadHintConfigs1, with different second arguments.
     */
    public static void loadHintConfigs2(ArchiveStore store) {
        headiconsPkConfig = store.lookupGroupIdByName("headicons_pk", 27527060) * 587421609;
        NewsFetcher.fetchCountA = store.lookupGroupIdByName("headicons_prayer", 749159561) * 874107035;
        ToggleAction.lastSongId = store.lookupGroupIdByName("hint_headicons", 793955006) * 1373477061;
        StyledProgressBar.activeSprites = store.lookupGroupIdByName("hint_mapmarkers", 828008694) * 822040213;
        mapflagConfig = store.lookupGroupIdByName("mapflag", -354231407) * -1306173125;
        crossConfig = store.lookupGroupIdByName("cross", 1220153276) * 1514994061;
        MapDots.spanCounter = store.lookupGroupIdByName("mapdots", 802594818) * -1698767611;
        NameIcons.cachedIndexA = store.lookupGroupIdByName("name_icons", 1030441624) * -413526981;
        ConfigBits.floorShadowsId = store.lookupGroupIdByName("floorshadows", 194513345) * 1156507153;
        Panel.defaultId = store.lookupGroupIdByName("compass", 136394226) * 637340413;
        otherlevelConfig = store.lookupGroupIdByName("otherlevel", 1579050369) * -687293599;
        mapedgeConfig = store.lookupGroupIdByName("hint_mapedge", -448939824) * 1627270189;
    }

    /**
     * Returns the three full group ids decoded, in p11, p12, b12 order, in a new array on each
     * call, so a caller may change it; its length matches getFullConfigCount.
     */
    public static int[] getFullConfigValues() {
        return new int[] { p11Config * 625403245, 928266985 * p12Config, 1783730223 * b12Config };
    }

    /**
     * Same values and order as getFullConfigValues, also freshly allocated.
     */
    public static int[] getFullConfigValuesCopy() {
        return new int[] { p11Config * 625403245, 928266985 * p12Config, 1783730223 * b12Config };
    }

    /**
     * For each full group, in p11, p12, b12 order, calls loadWidget and then createLoadRequest on
     * the shared cacheLoader and stores both results. Needs a loadFullConfigs method first; while
     * the fields still hold 0, every call receives group 0.
     */
    public static void loadConfigModels(RenderSettings s) {
        InterfaceDrawer.hud = CacheLoaderHolder.cacheLoader.loadWidget(s, 625403245 * p11Config, true, true, -1679543323);
        ClientRenderUtil.spriteRequest = CacheLoaderHolder.cacheLoader.createLoadRequest(s, 625403245 * p11Config, -2060782983);
        CacheHolderB.hud = CacheLoaderHolder.cacheLoader.loadWidget(s, 928266985 * p12Config, true, true, -1679543323);
        loadRequest = CacheLoaderHolder.cacheLoader.createLoadRequest(s, 928266985 * p12Config, -2128739835);
        // The b12 widget goes to both GameAssets.hud and CacheHolderC.hud, so the two refer to the
        // same object.
        GameAssets.hud = hud = CacheLoaderHolder.cacheLoader.loadWidget(s, 1783730223 * b12Config, true, true, -1679543323);
        DefaultFontHolder.font = CacheLoaderHolder.cacheLoader.createLoadRequest(s, 1783730223 * b12Config, -2064309212);
    }

    /**
     * Fixed at 3, the number of entries getFullConfigValues returns.
     */
    public static int getFullConfigCount() {
        return 3;
    }

    public static void loadHintConfigs3(ArchiveStore store) {
        headiconsPkConfig = store.lookupGroupIdByName("headicons_pk", 1340602054) * 587421609;
        NewsFetcher.fetchCountA = store.lookupGroupIdByName("headicons_prayer", 2060229948) * 874107035;
        ToggleAction.lastSongId = store.lookupGroupIdByName("hint_headicons", 1791298871) * 1373477061;
        StyledProgressBar.activeSprites = store.lookupGroupIdByName("hint_mapmarkers", 1128315864) * 822040213;
        mapflagConfig = store.lookupGroupIdByName("mapflag", 654169524) * -1306173125;
        crossConfig = store.lookupGroupIdByName("cross", -287130610) * 1514994061;
        MapDots.spanCounter = store.lookupGroupIdByName("mapdots", 1778543004) * -1698767611;
        NameIcons.cachedIndexA = store.lookupGroupIdByName("name_icons", 851109681) * -413526981;
        ConfigBits.floorShadowsId = store.lookupGroupIdByName("floorshadows", 15318394) * 1156507153;
        Panel.defaultId = store.lookupGroupIdByName("compass", 648509877) * 637340413;
        otherlevelConfig = store.lookupGroupIdByName("otherlevel", 1756283816) * -687293599;
        mapedgeConfig = store.lookupGroupIdByName("hint_mapedge", 1549700538) * 1627270189;
    }

    /**
     * Fixed at 12, the number of groups each counting method checks, so a count of 12 means every
     * hint group reported loaded.
     */
    public static int getHintConfigCount() {
        return 12;
    }

    /**
     * Same twelve checks as countEnabledHeadicons, in the same order, with different byte
     * arguments; also returns 0 to 12.
     */
    public static int countEnabledMapHints(ArchiveStore store) {
        int count = 0;
        if (store.isGroupLoaded((headiconsPkConfig * -336773991), (byte) 29))
            count++;
        if (store.isGroupLoaded(NewsFetcher.fetchCountA * -117860973, (byte) 54))
            count++;
        if (store.isGroupLoaded(ToggleAction.lastSongId * 65676813, (byte) 49))
            count++;
        if (store.isGroupLoaded(StyledProgressBar.activeSprites * -223886147, (byte) 8))
            count++;
        if (store.isGroupLoaded(mapflagConfig * 408080371, (byte) 81))
            count++;
        if (store.isGroupLoaded(crossConfig * -1285557947, (byte) 31))
            count++;
        if (store.isGroupLoaded(MapDots.spanCounter * -1777571891, (byte) 37))
            count++;
        if (store.isGroupLoaded(NameIcons.cachedIndexA * 1443603699, (byte) 1))
            count++;
        if (store.isGroupLoaded(ConfigBits.floorShadowsId * 814795505, (byte) 62))
            count++;
        if (store.isGroupLoaded(Panel.defaultId * 1390994005, (byte) 26))
            count++;
        if (store.isGroupLoaded(otherlevelConfig * -2095372127, (byte) 81))
            count++;
        if (store.isGroupLoaded(mapedgeConfig * -1930624091, (byte) 122))
            count++;
        return count;
    }

    /**
     * Makes exactly the same assignments as clearCachedAssets.
     */
    static void clearCachedAssets2() {
        InterfaceDrawer.hud = null;
        CacheHolderB.hud = null;
        hud = null;
        crossSprites = null;
        SpriteStore.sprites = null;
        ActorKind.sprites = null;
        LoaderContext.sprites = null;
        IconSprites.sprites = null;
        sprites26 = null;
        AudioMixer.sprites = null;
        sprites32 = null;
        ArrayUtil.cachedSprite = null;
        CacheHolderJ.sprite = null;
        CacheHolderK.sprites = null;
    }

    /**
     * Throws on construction, so the class is used only through its static members.
     */
    CacheHolderC() throws Throwable {
        throw new Error();
    }

    /**
     * Cancels the task that ScheduledTask.lookupA returns for 12 and id, then stores value scaled
     * by 889228231 in it; that task must exist, since the result is used directly, and tag is not
     * read.
     */
    static void applyPacketValue(int id, int value, byte tag) {
        ScheduledTask entry = ScheduledTask.lookupA(12, id);
        entry.cancel((byte) -1);
        entry.value = 889228231 * value;
    }
}
