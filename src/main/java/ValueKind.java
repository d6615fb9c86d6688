/**
 * Each kind holds an ordinal and a code, both kept in the encoded form the constructor produces.
 * Ordinals 0 to 118 are each used once (116 and 117 are the sound system's, see ACTIVE_LINK; 118 is WINDOW_STATUS). Codes range from -2 to 18 and repeat across kinds.
 */
public class ValueKind {

    public static ValueKind KIND_102;
    public static ValueKind KIND_25;
    public static ValueKind KIND_21;
    public static ValueKind KIND_111;
    public static ValueKind KIND_2;
    public static ValueKind KIND_5;
    public static ValueKind KIND_92;
    public static ValueKind KIND_81;
    public static ValueKind KIND_8;
    public static ValueKind KIND_9;
    public static ValueKind KIND_10;
    public static ValueKind KIND_11;
    public static ValueKind KIND_12;
    public static ValueKind KIND_13;
    public static ValueKind KIND_109;
    public static ValueKind KIND_15;
    public static ValueKind KIND_16;
    public static ValueKind KIND_17;
    public static ValueKind KIND_18;
    public static ValueKind KIND_19;
    public static ValueKind KIND_20;
    public static ValueKind KIND_46;
    public static ValueKind KIND_22;
    static ValueKind KIND_38;
    int code;
    public static ValueKind KIND_110;
    public static ValueKind KIND_26;
    public static ValueKind KIND_27;
    public static ValueKind KIND_28;
    public static ValueKind KIND_45;
    public static ValueKind KIND_30;
    public static ValueKind KIND_48;
    public static ValueKind KIND_32;
    public static ValueKind KIND_55;
    public static ValueKind KIND_35;
    public static ValueKind KIND_97;
    public static ValueKind KIND_23;
    public static ValueKind KIND_37;
    public static ValueKind KIND_31;
    public static ValueKind KIND_39;
    public static ValueKind KIND_40;
    public static ValueKind KIND_41;
    public static ValueKind KIND_107;
    public static ValueKind KIND_1;
    public static ValueKind KIND_44;
    public static ValueKind KIND_14;
    public static ValueKind KIND_113;
    public static ValueKind KIND_47;
    public static ValueKind KIND_96;
    public static ValueKind KIND_49;
    public static ValueKind KIND_50;
    public static ValueKind KIND_64;
    public static ValueKind KIND_52;
    public static ValueKind KIND_53;
    public static ValueKind KIND_54;
    public static ValueKind KIND_29;
    public static ValueKind KIND_56;
    public static ValueKind KIND_57;
    public static ValueKind KIND_58;
    public static ValueKind KIND_59;
    public static ValueKind KIND_60;
    public static ValueKind KIND_61;
    public static ValueKind KIND_62;
    public static ValueKind KIND_63;
    public static ValueKind KIND_51;
    public static ValueKind KIND_87;
    public static ValueKind KIND_66;
    public static ValueKind KIND_67;
    public static ValueKind KIND_68;
    public static ValueKind KIND_69;
    public static ValueKind KIND_70;
    public static ValueKind KIND_71;
    public static ValueKind KIND_72;
    public static ValueKind KIND_73;
    public static ValueKind KIND_74;
    public static ValueKind KIND_75;
    public static ValueKind KIND_76;
    public static ValueKind KIND_7;
    public static ValueKind KIND_77;
    public static ValueKind KIND_4;
    public static ValueKind KIND_80;
    public static ValueKind KIND_34;
    public static ValueKind KIND_82;
    public static ValueKind KIND_83;
    public static ValueKind KIND_84;
    public static ValueKind KIND_85;
    public static ValueKind KIND_42;
    public static ValueKind KIND_43;
    public static ValueKind KIND_88;
    public static ValueKind KIND_89;
    public static ValueKind KIND_90;
    public static ValueKind KIND_6;
    public static ValueKind KIND_65;
    public static ValueKind KIND_93;
    public static ValueKind KIND_94;
    public static ValueKind KIND_95;
    public static ValueKind KIND_86;
    /**
     * KIND_0 is built at its declaration and the rest in the static block. Java runs static
     * initialisers in textual order, so KIND_0 already exists when the block starts.
     */
    public static ValueKind KIND_0 = new ValueKind(0, 9);
    public static ValueKind KIND_98;
    public static ValueKind KIND_99;
    public static ValueKind KIND_100;
    public static ValueKind KIND_101;
    public static ValueKind KIND_91;
    public static ValueKind KIND_103;
    public static ValueKind KIND_104;
    public static ValueKind KIND_105;
    public static ValueKind KIND_106;
    public static ValueKind KIND_108;
    public static ValueKind KIND_24;
    public static ValueKind KIND_79;
    public static ValueKind KIND_36;
    public static ValueKind KIND_78;
    public static ValueKind KIND_112;
    public static ValueKind KIND_33;
    public static ValueKind KIND_114;
    public static ValueKind KIND_115;
    int ordinal;
    public static ValueKind KIND_3;

    static {
        // No constructor call here reads another kind, so reordering these lines changes no value.
        KIND_1 = new ValueKind(1, -1);
        KIND_2 = new ValueKind(2, 6);
        KIND_3 = new ValueKind(3, 16);
        KIND_4 = new ValueKind(4, -1);
        KIND_5 = new ValueKind(5, 15);
        KIND_6 = new ValueKind(6, 3);
        KIND_7 = new ValueKind(7, 4);
        KIND_8 = new ValueKind(8, 8);
        KIND_9 = new ValueKind(9, -2);
        KIND_10 = new ValueKind(10, 3);
        KIND_11 = new ValueKind(11, 9);
        KIND_12 = new ValueKind(12, 1);
        KIND_13 = new ValueKind(13, -1);
        KIND_14 = new ValueKind(14, 3);
        KIND_15 = new ValueKind(15, -2);
        KIND_16 = new ValueKind(16, 6);
        KIND_17 = new ValueKind(17, 8);
        KIND_18 = new ValueKind(18, 15);
        KIND_19 = new ValueKind(19, -2);
        KIND_20 = new ValueKind(20, 3);
        KIND_21 = new ValueKind(21, -1);
        KIND_22 = new ValueKind(22, -2);
        KIND_23 = new ValueKind(23, 16);
        KIND_24 = new ValueKind(24, 2);
        KIND_25 = new ValueKind(25, 7);
        KIND_26 = new ValueKind(26, 7);
        KIND_27 = new ValueKind(27, 12);
        KIND_28 = new ValueKind(28, 7);
        KIND_29 = new ValueKind(29, 15);
        KIND_30 = new ValueKind(30, 4);
        KIND_31 = new ValueKind(31, 0);
        KIND_32 = new ValueKind(32, 4);
        KIND_33 = new ValueKind(33, 11);
        KIND_34 = new ValueKind(34, 8);
        KIND_35 = new ValueKind(35, 4);
        KIND_36 = new ValueKind(36, 3);
        KIND_37 = new ValueKind(37, -1);
        KIND_38 = new ValueKind(38, 9);
        KIND_39 = new ValueKind(39, 0);
        KIND_40 = new ValueKind(40, -1);
        KIND_41 = new ValueKind(41, -1);
        KIND_42 = new ValueKind(42, 9);
        KIND_43 = new ValueKind(43, 9);
        KIND_44 = new ValueKind(44, 1);
        KIND_45 = new ValueKind(45, -1);
        KIND_46 = new ValueKind(46, -1);
        KIND_47 = new ValueKind(47, 3);
        KIND_48 = new ValueKind(48, 0);
        KIND_49 = new ValueKind(49, 3);
        KIND_50 = new ValueKind(50, 3);
        KIND_51 = new ValueKind(51, -1);
        KIND_52 = new ValueKind(52, -1);
        KIND_53 = new ValueKind(53, -1);
        KIND_54 = new ValueKind(54, 7);
        KIND_55 = new ValueKind(55, -1);
        KIND_56 = new ValueKind(56, -2);
        KIND_57 = new ValueKind(57, 3);
        KIND_58 = new ValueKind(58, 17);
        KIND_59 = new ValueKind(59, 1);
        KIND_60 = new ValueKind(60, 4);
        KIND_61 = new ValueKind(61, 5);
        KIND_62 = new ValueKind(62, 3);
        KIND_63 = new ValueKind(63, -1);
        KIND_64 = new ValueKind(64, 6);
        KIND_65 = new ValueKind(65, 9);
        KIND_66 = new ValueKind(66, 4);
        KIND_67 = new ValueKind(67, 7);
        KIND_68 = new ValueKind(68, 3);
        KIND_69 = new ValueKind(69, -2);
        KIND_70 = new ValueKind(70, 3);
        KIND_71 = new ValueKind(71, 11);
        KIND_72 = new ValueKind(72, -2);
        KIND_73 = new ValueKind(73, 8);
        KIND_74 = new ValueKind(74, 0);
        KIND_75 = new ValueKind(75, 8);
        KIND_76 = new ValueKind(76, -1);
        KIND_77 = new ValueKind(77, -1);
        KIND_78 = new ValueKind(78, 4);
        KIND_79 = new ValueKind(79, 2);
        KIND_80 = new ValueKind(80, -1);
        KIND_81 = new ValueKind(81, 3);
        KIND_82 = new ValueKind(82, -1);
        KIND_83 = new ValueKind(83, 3);
        KIND_84 = new ValueKind(84, 18);
        KIND_85 = new ValueKind(85, 0);
        KIND_86 = new ValueKind(86, 1);
        KIND_87 = new ValueKind(87, -1);
        KIND_88 = new ValueKind(88, 4);
        KIND_89 = new ValueKind(89, 7);
        KIND_90 = new ValueKind(90, 4);
        KIND_91 = new ValueKind(91, 9);
        KIND_92 = new ValueKind(92, -1);
        KIND_93 = new ValueKind(93, -1);
        KIND_94 = new ValueKind(94, -1);
        KIND_95 = new ValueKind(95, -1);
        KIND_96 = new ValueKind(96, 2);
        KIND_97 = new ValueKind(97, -2);
        KIND_98 = new ValueKind(98, 8);
        KIND_99 = new ValueKind(99, -1);
        KIND_100 = new ValueKind(100, 2);
        KIND_101 = new ValueKind(101, 3);
        KIND_102 = new ValueKind(102, 8);
        KIND_103 = new ValueKind(103, 3);
        KIND_104 = new ValueKind(104, -2);
        KIND_105 = new ValueKind(105, 3);
        KIND_106 = new ValueKind(106, 7);
        KIND_107 = new ValueKind(107, -1);
        KIND_108 = new ValueKind(108, -1);
        KIND_109 = new ValueKind(109, 9);
        KIND_110 = new ValueKind(110, 8);
        KIND_111 = new ValueKind(111, 8);
        KIND_112 = new ValueKind(112, 1);
        KIND_113 = new ValueKind(113, -1);
        KIND_114 = new ValueKind(114, 8);
        KIND_115 = new ValueKind(115, 4);
    }

    // Names the login, HUD and sound code sends under. Each is matched to a kind whose size code
    // fits the bytes that code writes (-1 and -2 for a length byte or short).
    public static ValueKind LOGOUT = KIND_31;
    public static ValueKind closeInterface = KIND_39;
    public static ValueKind pendingKind = KIND_48;
    public static ValueKind CHAT_ENABLED_STATE = KIND_12;
    public static ValueKind INT_COMMAND = KIND_44;
    public static ValueKind REQUEST = KIND_24;
    public static ValueKind npcOption1 = KIND_6;
    public static ValueKind npcOption2 = KIND_10;
    public static ValueKind npcOption3 = KIND_14;
    public static ValueKind npcOption4 = KIND_20;
    public static ValueKind npcOption5 = KIND_36;
    public static ValueKind npcOption6 = KIND_47;
    public static ValueKind playerOption1 = KIND_49;
    public static ValueKind playerOption2 = KIND_50;
    public static ValueKind playerOption3 = KIND_57;
    public static ValueKind playerOption4 = KIND_62;
    public static ValueKind playerOption5 = KIND_68;
    public static ValueKind playerOption6 = KIND_70;
    public static ValueKind playerOption7 = KIND_81;
    public static ValueKind playerOption8 = KIND_83;
    public static ValueKind playerOption9 = KIND_101;
    public static ValueKind playerOption10 = KIND_103;
    public static ValueKind CAMERA_UPDATE = KIND_7;
    public static ValueKind SELECT_ID = KIND_30;
    public static ValueKind SEND_INT = KIND_32;
    public static ValueKind VARP_UPDATE = KIND_35;
    public static ValueKind kindA = KIND_60;
    public static ValueKind walkHere = KIND_66;
    public static ValueKind ENTRY_COMMAND = KIND_78;
    public static ValueKind NUMBER_INPUT = KIND_88;
    public static ValueKind availabilityRequest = KIND_90;
    public static ValueKind valuePacket = KIND_115;
    public static ValueKind CLICK = KIND_2;
    public static ValueKind sendKind = KIND_16;
    public static ValueKind groundItemOption1 = KIND_25;
    public static ValueKind groundItemOption2 = KIND_26;
    public static ValueKind groundItemOption3 = KIND_28;
    public static ValueKind groundItemOption4 = KIND_54;
    public static ValueKind groundItemOption5 = KIND_67;
    public static ValueKind groundItemOption6 = KIND_89;
    public static ValueKind objectOption1 = KIND_0;
    public static ValueKind objectOption2 = KIND_11;
    public static ValueKind objectOption3 = KIND_38;
    public static ValueKind objectOption4 = KIND_42;
    public static ValueKind objectOption5 = KIND_43;
    public static ValueKind objectOption6 = KIND_65;
    public static ValueKind useOnNpc = KIND_33;
    public static ValueKind useOnPlayer = KIND_71;
    public static ValueKind playerTargetPacket = KIND_71;
    public static ValueKind useOnTile = KIND_27;
    public static ValueKind useOnGroundItem = KIND_5;
    public static ValueKind useOnObject = KIND_58;
    public static ValueKind MOVEMENT = KIND_1;
    public static ValueKind ERROR_REPORT = KIND_4;
    public static ValueKind FRIEND_MESSAGE = KIND_13;
    public static ValueKind INFO_REPORT = KIND_21;
    public static ValueKind MESSAGE = KIND_37;
    public static ValueKind STRING_COMMAND = KIND_40;
    public static ValueKind scriptRequestPacket = KIND_41;
    public static ValueKind CREATE_OBJECT = KIND_45;
    public static ValueKind kind = KIND_46;
    public static ValueKind PRIVATE_MESSAGE = KIND_51;
    public static ValueKind REMOVE_CONTACT = KIND_52;
    public static ValueKind STREAM = KIND_53;
    public static ValueKind STRING_PAIR = KIND_55;
    public static ValueKind selectEntry = KIND_63;
    public static ValueKind unignore = KIND_76;
    public static ValueKind componentAction = KIND_77;
    public static ValueKind KIND_4884 = KIND_80;
    public static ValueKind CHAT_COMMAND = KIND_9;
    public static ValueKind ACCOUNT_CREDENTIALS = KIND_15;
    public static ValueKind TRACKED_VARS = KIND_19;
    public static ValueKind INPUT_EVENTS = KIND_22;
    // ClientScriptHelper2: the script request (a length byte, filled by setPayloadLength) and the
    // three-byte state update; the only size-3 kind no option packet takes is KIND_105.
    public static ValueKind PRIMARY = KIND_82;
    public static ValueKind SECONDARY = KIND_105;
    // More names matched by the bytes their senders write: the reflection reply and the names
    // sent with a length byte take free -1 kinds, the ping and the progressive request (nothing
    // after the opcode) the free size-0 kinds, and the one-byte OUTGOING a free size-1 kind.
    public static ValueKind PROGRESSIVE_POLL = KIND_87;
    public static ValueKind STRING_KIND = KIND_92;
    public static ValueKind CHAT_PACKET = KIND_93;
    public static ValueKind STRING_PACKET = KIND_94;
    public static ValueKind sendString = KIND_95;
    public static ValueKind PING = KIND_74;
    public static ValueKind PROGRESSIVE = KIND_85;
    public static ValueKind OUTGOING = KIND_59;
    // Chosen by the bytes the senders write: the map walk's second kind (flag byte, two shorts) takes
    // the only size-5 kind; the game tick's status report (byte, int, byte) the free size-6 kind.
    // No size-4 kind is free, so the tick's sync flags (one int) share SEND_INT's kind.
    public static ValueKind kindB = KIND_61;
    public static ValueKind STATUS_REPORT = KIND_64;
    public static ValueKind SET_FLAGS = KIND_32;
    // A component dropped on another (DragHandler): two ids and four shorts, a free size-16 kind.
    public static ValueKind DRAG_DROP = KIND_3;

    // The sound system's packets (ProjectileManager). ACTIVE_LINK and DESPAWN_LINK each carry one
    // int (4 bytes), and every size-4 kind is taken, so they are new kinds with chosen ordinals 116
    // and 117. NAMED_MESSAGE starts with a length byte and uses the free size -1 kind 99 (chosen).
    public static ValueKind ACTIVE_LINK = new ValueKind(116, 4);
    public static ValueKind DESPAWN_LINK = new ValueKind(117, 4);
    // The window status after a resize (CacheReset.notifyResize): display mode byte, width and
    // height shorts, as the login block sends them. The one size-5 kind is taken (kindB), so it
    // is a new kind with chosen ordinal 118.
    public static ValueKind WINDOW_STATUS = new ValueKind(118, 5);
    public static ValueKind NAMED_MESSAGE = KIND_99;

    // Both fields are stored multiplied by an encoding constant
    ValueKind(int ordinal, int code) {
        // Int multiplication wraps silently, so the stored fields cannot be compared with plain
        // ordinals or codes.
        this.ordinal = ordinal * -896247041;
        this.code = 717815845 * code;
    }

    static final void popAndDispatch(ScriptContext context, byte dummy) {
        // The compound assignment updates the stored size before indexing, so the scaled result is
        // the slot of the element being popped. The step and the read multiplier belong together
        // and must not be changed apart. On an empty stack the index goes negative and the access
        // throws.
        int componentId = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
        // The high 16 bits of the id select the group. For example, 0x00050003 reads group 5. A
        // negative id shifts to a negative index and throws.
        Hud.setWidgetRecolour(ComponentRef.getComponentById(componentId), ComponentRef.panels[componentId >> 16], context, -1446033161);
    }

    public static void resetRegionState(int dummy) {
        ClientConfig.entries.reset(1158484039);
        ClientConfig.cache.clear(1509165953);
        // the sections AnimateEntityAction.loadScene reads, in its order
        ClientConfig.gridCellBuilders = null;
        DefinitionLoader.stringUtils = null;
        PlacementRegistry.placements = null;
        ClientConfig.paths = null;
        DebugTrace.sceneActions = null;
        // The id and targets get fixed encoded values. The scroll fields are zeroed directly,
        // since zero times any multiplier stays zero.
        ClientConfig.selectedId = -1304597913;
        ClientConfig.scrollX = 0;
        ClientConfig.scrollY = 0;
        ClientConfig.activeElement = null;
        ClientConfig.loadedId = 1631068251;
        ClientConfig.scaleFactor = 448758911;
        // Restore the view bounds saved while they were overridden
        if (ClientConfig.viewBoundsOverridden) {
            client.viewLowerBound = MenuOpener.savedViewLowerBound;
            client.viewUpperBound = ClientConfig.savedViewUpperBound;
            client.viewLowerScale = ClientConfig.savedViewLowerScale;
            client.viewUpperScale = ClientConfig.savedViewUpperScale;
            ClientConfig.viewBoundsOverridden = false;
        }
    }

    static final void pushOne(ScriptContext context, int dummy) {
        // The size is raised before the write, so the value lands one slot above the old top. A
        // full array throws instead of growing.
        context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = 1;
    }

    // Fits the target aspect ratio into the given area and centres it
    static void setupViewport(int x, int y, int width, int height, int dummy) {
        // The cast makes this a float division, so a zero aspectWidth gives infinity instead of
        // throwing. The later int division by resizex then fails.
        float target_aspect = (float) WorldMap.mapHeight / WorldMap.mapWidth;
        int resizex = width;
        int resizey = height;
        // The choice compares the target ratio with the shape of the area, so the result fits inside it. A width of 4
        // and height of 3 give 0.75, so an 800x800 area becomes 800x600.
        if (width * target_aspect <= height) {
            resizey = (int) (width * target_aspect);
        } else {
            resizex = (int) (height / target_aspect);
        }
        // In the 800x800 example at (0,0), ox is 0 and oy is -100.
        int ox = x - ((width - resizex) / 2);
        int oy = y - ((height - resizey) / 2);
        // The int expression runs left to right and truncates toward zero before the encoding
        // multiply. In the example, oy gives 3 - (3 * -100 / 600) = 3 - 0 = 3.
        WorldMap.scrollX = ox * WorldMap.mapWidth / resizex * 1479799339;
        WorldMap.scrollY = 1532582899 * (WorldMap.mapHeight - WorldMap.mapHeight * oy / resizey);
        // Both pan states are reset before the clamp call, so the clamp works from these values.
        WorldMap.targetX = 314591515;
        WorldMap.targetY = -990321523;
        RasterUtil.clampScrollState((byte) -105);
    }

}
