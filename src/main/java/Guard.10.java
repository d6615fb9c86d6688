public class Guard
{
    static ObjectList	menuList;

    public static boolean layoutReady;

    static int			rowHeight = 214152592;

    public static boolean compactLayout;

    static int			pendingAction;

    static NodeList		pendingList;

    public static int	entryCount;

    static void addPlayerOptions(Player player, boolean self)
    {
        // No options are added once the entry count reaches 413.
        if ((-938768445 * entryCount) >= 413) {
            return;
        }

        // The local player only gets the optional chat entry, gated by bit 0x10. No other options
        // follow.
        if (PixelSpriteHolder.localPlayer == player) {
            if (client.chatEnabled && ((ValueDefinition.instanceCount * -106457033) & 0x10) != 0) {
                ExperienceTable.queueNetworkRequest(
                    client.chatTarget,
                    client.chatSenderName + " " + (TextConstants.nameSeparator) + " "
                        + (LoginStateHandler.colorTag(0xffffff, -1465053709))
                        + (TextLookup.friendText.lookup(ChatChannel.language, 384314001)),
                    NewsFetcher.fetchCountB * 293596073,
                    16,
                    -1,
                    0L,
                    0,
                    0,
                    true,
                    false,
                    player.seedValue * 1297544125,
                    false,
                    (byte)20);
            }

            return;
        }

        String label;
        if ((-880466197 * player.interactionType) == 0) {
            boolean inRange = true;
            // Only runs when both levels are known, meaning neither is -1. The allowed gap is the
            // smaller level. With levels 20 and 35 and health 50 and 75, the difference is 25,
            // which exceeds 20, so the label uses plain white.
            if (-1 != (-1677569473 * PixelSpriteHolder.localPlayer.combatLevel) && (player.combatLevel * -1677569473) != -1) {
                int modulus = (-1677569473 * PixelSpriteHolder.localPlayer.combatLevel) < (-1677569473 * player.combatLevel)
                    ? (-1677569473 * PixelSpriteHolder.localPlayer.combatLevel)
                    : (player.combatLevel * -1677569473);
                int diff = ((-1778907941 * PixelSpriteHolder.localPlayer.health) - (player.health * -1778907941));
                if (diff < 0) {
                    diff = -diff;
                }
                if (diff > modulus) {
                    inRange = false;
                }
            }

            String stateLabel = client.clientMode == ClientMode.modeA
                ? (TextLookup.worldText.lookup(ChatChannel.language, -1886480183))
                : (TextLookup.playerText.lookup(ChatChannel.language, -2142538518));

            // Below maxHealth, the remainder is appended after a plus sign. Health 70 with
            // maxHealth 80 shows "70+10".
            if ((-1778907941 * player.health) >= (-100103341 * player.maxHealth)) {
                label = ((player.getDisplayName(true, (byte)115))
                    + (inRange
                        ? (RenderSettings.rankColor(
                            (-1778907941 * player.health),
                            (PixelSpriteHolder.localPlayer.health * -1778907941),
                            (byte)80))
                        : (LoginStateHandler.colorTag(0xffffff, -1465053709)))
                    + (TextConstants.tagOpen)
                    + (stateLabel)
                    + (-1778907941 * player.health)
                    + (TextConstants.tagClose));
            } else {
                label = ((player.getDisplayName(true, (byte)92))
                    + (inRange
                        ? (RenderSettings.rankColor(
                            (-1778907941 * player.health),
                            (PixelSpriteHolder.localPlayer.health * -1778907941),
                            (byte)115))
                        : (LoginStateHandler.colorTag(0xffffff, -1465053709)))
                    + (TextConstants.tagOpen)
                    + (stateLabel)
                    + (player.health * -1778907941)
                    + ("+")
                    + ((player.maxHealth * -100103341) - (-1778907941 * player.health))
                    + (TextConstants.tagClose));
            }
        } else if ((player.interactionType * -880466197) == -1) {
            label = player.getDisplayName(true, (byte)29);
        } else {
            label = ((player.getDisplayName(true, (byte)39))
                + (TextConstants.tagOpen)
                + (TextLookup.clanText.lookup(ChatChannel.language, -1113862498))
                + (player.interactionType * -880466197)
                + (TextConstants.tagClose));
        }

        // Other players use bit 8 of the same flag word that bit 0x10 gates for the local player.
        if (client.chatEnabled && !self && ((8 & (-106457033 * ValueDefinition.instanceCount)) != 0)) {
            ExperienceTable.queueNetworkRequest(
                client.chatTarget,
                client.chatSenderName + " " + (TextConstants.nameSeparator) + " "
                    + (LoginStateHandler.colorTag(0xffffff, -1465053709)) + label,
                (NewsFetcher.fetchCountB * 293596073),
                15,
                -1,
                (player.seedValue * 1297544125),
                0,
                0,
                true,
                false,
                player.seedValue * 1297544125,
                false,
                (byte)74);
        }

        if (!self) {
            // Walks the eight option slots from 7 down to 0 and skips empty labels.
            for (int slot = 7; slot >= 0; slot--) {
                if (null != client.menuLabels[slot]) {
                    int extraPriority = 0;
                    if (ClientMode.modeB == client.clientMode
                        && client.menuLabels[slot].equalsIgnoreCase(TextLookup.attackText.lookup(ChatChannel.language, -702160618))) {
                        // In modeB the attack option first gets 2000 when pvp is on and the
                        // target's health is higher.
                        if (client.pvpEnabled && (-1778907941 * player.health) > (PixelSpriteHolder.localPlayer.health * -1778907941))
                        {
                            extraPriority = 2000;
                        }

                        // When both team ids are nonzero, the team result replaces the pvp bonus.
                        // A different team drops it to 0.
                        if ((-837096395 * PixelSpriteHolder.localPlayer.teamId) != 0 && 0 != ((player.teamId * -837096395))) {
                            if ((-837096395 * player.teamId) == (-837096395 * PixelSpriteHolder.localPlayer.teamId)) {
                                extraPriority = 2000;
                            } else {
                                extraPriority = 0;
                            }
                        } else if (player.teamAware) {
                            extraPriority = 2000;
                        }
                    } else if (client.aggressive[slot]) {
                        extraPriority = 2000;
                    }

                    // The short cast wraps. For example, 2000 plus an offset of 31000 becomes
                    // negative.
                    short priority = (short)(extraPriority + client.priorityOffsets[slot]);
                    // A slot priority of -1 falls back to the default.
                    int listPriority = client.priorities[slot] != -1
                        ? client.priorities[slot]
                        : (client.defaultPriority * 1780537077);

                    ExperienceTable.queueNetworkRequest(
                        client.menuLabels[slot],
                        (LoginStateHandler.colorTag(0xffffff, -1465053709)) + label,
                        listPriority,
                        priority,
                        -1,
                        (player.seedValue * 1297544125),
                        0,
                        0,
                        true,
                        false,
                        player.seedValue * 1297544125,
                        false,
                        (byte)105);
                }
            }
        } else {
            // Examining oneself adds a single grey entry with an empty option text.
            ExperienceTable.queueNetworkRequest(
                (LoginStateHandler.colorTag(0xcccccc, -1465053709)) + label,
                "",
                -1,
                -1,
                0,
                0L,
                0,
                0,
                false,
                true,
                1297544125 * player.seedValue,
                false,
                (byte)34);
        }

        // Only the first type-23 entry found from the end is relabelled.
        if (!self) {
            // Refresh the label of a pending entry of action type 23
            for (MenuEntry entry = (MenuEntry)pendingList.cursorFromEnd(1772357712); null != entry; entry = (MenuEntry)pendingList.cursorNextForward(-1387400317)) {
                if (-2030053585 * entry.actionType == 23) {
                    entry.text = (LoginStateHandler.colorTag(0xffffff, -1465053709)) + label;
                    break;
                }
            }
        }
    }

    public static void resetMenuState()
    {
        TextureSource.reset((byte)119);
        // Clearing this makes layoutMenu a no-op until it is set again.
        layoutReady = false;
        ColorPicker.setViewport(
            2105024575 * AreaX.menuX,
            ScriptEnumA.counter * -6863045,
            (-1907370511 * ObjectPropertyAdapter.counter),
            472119439 * ObjectSpawner.instanceCounter,
            (byte)9);
        EnumLookup.selectedEntry = null;
        WebLauncher.activeEntry = null;
    }

    static void resetAction(int x, int y)
    {
        // Values other than 1 and 2 dispatch nothing. Either way the pending state is cleared.
        if (1 == (pendingAction * -2112288449)) {
            ActionHandler.dispatchAction(ObjectLoader.pendingEntry, x, y, -1531434868);
        } else if (-2112288449 * pendingAction == 2) {
            ActionSender.sendAction(x, y, (byte)87);
        }

        pendingAction = 0;
        ObjectLoader.pendingEntry = null;
    }

    static void addActorMenuOptions(PathingEntity actor)
    {
        if (actor instanceof Npc) {
            Npc npc = (Npc)actor;

            // NPCs without a targetLink get no options. The flag is true when the actor is on a
            // different plane.
            if (null != npc.targetLink) {
                ModelSettings.addChatMessageOptions(npc, (PixelSpriteHolder.localPlayer.plane != npc.plane), (byte)0);
            }
        } else if (actor instanceof Player) {
            Player player = (Player)actor;

            TimedCache.addPlayerMenuOptions(player, (PixelSpriteHolder.localPlayer.plane != player.plane), -1989956992);
        }
    }

    static void layoutMenu(ObjectList list, int y)
    {
        // Returns before storing the list, so menuList keeps its previous value until layout is
        // ready.
        if (!layoutReady) {
            return;
        }

        SpriteLoadRequest spriteRequest = ScriptCommands2.selectActiveScene(-222346938);
        int maxWidth = 0;

        for (MenuEntry entry = (MenuEntry)list.entries.first((byte)18); null != entry; entry = (MenuEntry)list.entries.next(1832544305)) {
            int measure = EntryWidthCalc.measureWidth(entry, spriteRequest, -1140365234);
            if (measure > maxWidth) {
                maxWidth = measure;
            }
        }

        // Adds 8 pixels of padding to the widest entry.
        maxWidth += 8;
        int listHeight = 21 + ((-2031689577 * list.size) * (1071275241 * rowHeight));
        ScriptHelper.tick = (((1071275241 * rowHeight) * (list.size * -2031689577)) + (compactLayout ? 26 : 22)) * 1989294995;
        int xPos = (2105024575 * AreaX.menuX) + (-1907370511 * ObjectPropertyAdapter.counter);

        // Keep the menu inside the screen bounds
        if ((maxWidth + xPos) > (-334452787 * ScriptHelper.counter)) {
            xPos = (2105024575 * AreaX.menuX) - maxWidth;
        }

        if (xPos < 0) {
            xPos = 0;
        }

        // Compact layout reduces to y - 20. Otherwise it is y - 30 + lineHeight, so lineHeight 12
        // gives y - 18.
        int yPos = y - (compactLayout ? (1 + (20 + (1059138647 * spriteRequest.lineHeight))) : 31)
            + (1059138647 * spriteRequest.lineHeight)
            + 1;

        // The bottom clamp comes before the top clamp, so a menu taller than the screen is pinned
        // at 0.
        if ((yPos + listHeight) > (-322515687 * PlayerRank.counter)) {
            yPos = (-322515687 * PlayerRank.counter) - listHeight;
        }

        if (yPos < 0) {
            yPos = 0;
        }

        MenuScroll.scrollX = xPos * -1410961473;
        AppletState.subMenuY = 1143983041 * yPos;
        MenuMetrics.subMenuWidth = -583799903 * maxWidth;
        Guard.menuList = list;
    }

    static boolean isWidgetAccessible()
    {
        return SceneActionSub.checkWidgetAccess(ViewState.current.widgetAccess, 1216616499);
    }

    /**
     * kind must be 0 or 1. Any other value leaves request null, and the first stream write then
     * throws NullPointerException.
     */
    static PendingRequest createPendingRequest(int x, int y, int kind)
    {
        PendingRequest request = null;
        if (kind == 0) {
            request = ClientBootstrap.createProgressiveStream(ValueKind.valueA, client.streamState.source, 2042697197);
        }

        if (kind == 1) {
            request = ClientBootstrap.createProgressiveStream(ValueKind.valueB, client.streamState.source, 2042697197);
        }

        Location location = client.worldState.getCurrentLocation((byte) -47);
        request.stream.writeFlag(HashTools.isFlagSet(-1678226205) ? 1 : 0, (byte)0);
        // The stream gets coordinates offset by the current location's tile origin, while
        // SelectionState keeps the raw x and y.
        request.stream.writeX(x + (1532636785 * location.tileX), 585388082);
        request.stream.writeY(y + (-438699449 * location.tileY), -1507970543);
        SelectionState.mapOffsetX = x * -1974005251;
        SelectionState.mapOffsetY = y * 956308541;
        SelectionState.selectionActive = false;
        SoundQueue.flushSoundQueue(-440074710);

        return request;
    }

    /**
     * Codes of 1000 and above rank after codes below 1000. When both are below 1000, a comes first
     * unless only b passes isRelevant. When both are at or above 1000, the result is true.
     * Example: a=1000 and b=5 gives false.
     */
    static boolean isOrderedBefore(int a, int b)
    {
        if (b >= 1000 && a < 1000) {
            return true;
        }

        if (b < 1000 && a < 1000) {
            if (AbstractQueueSub.isRelevant(a, (byte)124)) {
                return true;
            }

            if (AbstractQueueSub.isRelevant(b, (byte)48)) {
                return false;
            }

            return true;
        }

        if (b >= 1000 && a >= 1000) {
            return true;
        }

        return false;
    }

    /**
     * Same rule as isOrderedBefore, so both always return the same value for the same pair.
     */
    static boolean isOrderedAfter(int a, int b)
    {
        if (b >= 1000 && a < 1000) {
            return true;
        }

        if (b < 1000 && a < 1000) {
            if (AbstractQueueSub.isRelevant(a, (byte)125)) {
                return true;
            }

            if (AbstractQueueSub.isRelevant(b, (byte)60)) {
                return false;
            }

            return true;
        }

        if (b >= 1000 && a >= 1000) {
            return true;
        }

        return false;
    }

    /**
     * Accepts exactly 2, 8, 15, 16, 17, 58 and 59. The five methods below test the identical set.
     */
    static boolean isOpcodeGroupA(int opcode)
    {
        return 59 == opcode || 2 == opcode || 8 == opcode || opcode == 17 || opcode == 15 || opcode == 16
            || opcode == 58;
    }

    static boolean isOpcodeGroupB(int opcode)
    {
        return 59 == opcode || 2 == opcode || 8 == opcode || opcode == 17 || opcode == 15 || opcode == 16
            || opcode == 58;
    }

    static boolean isOpcodeGroupC(int opcode)
    {
        return 59 == opcode || 2 == opcode || 8 == opcode || opcode == 17 || opcode == 15 || opcode == 16
            || opcode == 58;
    }

    static boolean isOpcodeGroupD(int opcode)
    {
        return 59 == opcode || 2 == opcode || 8 == opcode || opcode == 17 || opcode == 15 || opcode == 16
            || opcode == 58;
    }

    static boolean isOpcodeGroupE(int opcode)
    {
        return 59 == opcode || 2 == opcode || 8 == opcode || opcode == 17 || opcode == 15 || opcode == 16
            || opcode == 58;
    }

    static boolean isOpcodeGroupF(int opcode)
    {
        return 59 == opcode || 2 == opcode || 8 == opcode || opcode == 17 || opcode == 15 || opcode == 16
            || opcode == 58;
    }

    static float traceRay(float x0, float y0, float z0, float x1, float y1, float z1, int steps)
    {
        float dx = x1 - x0;
        float dy = y1 - y0;
        float dz = z1 - z0;
        float prevX = 0.0F;
        float prevY = 0.0F;
        float prevZ = 0.0F;
        RenderContext2 renderContext = client.worldState.getRenderContext((byte) -115);

        // Takes eleven samples from t=0 to about 1. The bound is 1.1 rather than 1 because ten
        // float additions of 0.1F do not land exactly on 1.0.
        for (float t = 0.0F; t < 1.1F; t += 0.1F) {
            float x = dx * t + x0;
            float y = dy * t + y0;
            float z = dz * t + z0;
            // The shift by 9 gives 512 units per tile, so x=1300 falls in tile 2. Tile 0 and the
            // far edge are skipped by the strict bounds.
            int tileX = (int)x >> 9;
            int tileZ = (int)z >> 9;

            if (tileX > 0 && tileZ > 0 && tileX < client.worldState.getWidth(609906527) && tileZ < client.worldState.getHeight(
                (byte)-104))
            {
                int plane = PixelSpriteHolder.localPlayer.plane;

                // Bit 2 of the plane 1 collision flag lifts the sample by one plane. The plane
                // stays at most 3, so heightSamplers is indexed 0 to 3.
                if (plane < 3 && (2 & client.worldState.getCollisionData(-1604208126).collisionFlags[1][tileX][tileZ]) != 0) {
                    plane++;
                }

                if (renderContext.heightSamplers[plane].sample((int)x, (int)z, (byte) -41) < y) {
                    // Refine the hit within the last step
                    if (steps >= 2) {
                        // Refines between the previous sample and this one with one fewer step,
                        // scaled to the 0.1 interval. A hit at t=0.5 with a refinement of 0.3
                        // returns 0.43.
                        return t - 0.1F + SpriteLayoutBinding.traceTerrainHeight(prevX, prevY, prevZ, x, y, z, steps - 1, -477888675) * 0.1F;
                    }

                    return t;
                }
            }

            prevX = x;
            prevY = y;
            prevZ = z;
        }

        // -1 means no sample along the segment found a hit.
        return -1.0F;
    }

    /**
     * The argument is not read.
     */
    static void clearSelection(int unused)
    {
        CameraController2.cameraTarget = null;
        CameraController2.cameraLocked = false;
    }

    static final void setDefaultValue(ComponentRef component, int delta, ScriptContext context, int var)
    {
        // Throws when there is no modelData. values is created lazily at the same length, so delta
        // must be below it.
        if (component.modelData == null) throw new RuntimeException();

        if (null == component.values) {
            component.values = new int[component.modelData.length];
        }

        component.values[delta] = Integer.MAX_VALUE;
    }

    static final void applyStackValue(ScriptContext context, int unused)
    {
        // Pops one int. The bits from 16 up select the scriptValues entry, so 0x00030005 uses
        // index 3.
        int value = context.intStack[(context.intStackPointer -= 1577301031) * 2028895127];
        ObjectDefinitionLoader.applyScriptValue(ValueLookup.findComponent(value, 1283154142), ComponentRef.panels[value >> 16], context, 1083329632);
    }
}
