public class Guard {

    static NodeHashTable nodeHashTable;
    static TargetEntry targetEntry;
    public static boolean targeting;
    public static int entryCount;
    static boolean useSelectionList;
    static TargetGroup selectedGroup;
    static ReferenceCache referenceCache;
    static int rowHeight = 214152592;
    static NodeList entryList;
    static int selectedComponentY;
    static ComponentRef selectedComponent;
    static int selectedComponentX;
    static LinkedNodeList groupList;
    static int dragOriginX;
    static int dragOriginY;
    public static int entryCount2;

    static void addPlayerOptions(PlayerEntry player, boolean tearOff) {
        // No options are added once the entry count, as read here, reaches 413; the menu stays as
        // it is.
        if (entryCount * -938768445 >= 413) {
            return;
        }
        // The local player never gets menu options for itself; it only gets a chat-log line when
        // bit 16 of the instance count is set.
        if (PixelSpriteHolder.localPlayer == player) {
            if (client.chatLogEnabled && 0 != (ValueDefinition.instanceCount * -106457033 & 16)) {
                ExperienceTable.queueNetworkRequest(
                        client.chatSender,
                        client.chatPrefix + " " + TextConstants.spacer + " "
                                + LoginStateHandler.colorTag(16777215, -1465053709) + TextLookup.textSeparator.lookup(ChatChannel.language, -490759369),
                        NewsFetcher.fetchCountB * 293596073, 16, -1, 0L, 0, 0, true, false, player.uid * 1297544125, false, (byte) 100
                );
            }
            return;
        }
        String label;
        // An optionKind of 0 labels the player with a combat level, -1 with the name alone, and
        // any other value with that value after levelText.
        if (-880466197 * player.optionKind == 0) {
            int level = 1;
            // The label keeps rank colouring unless both combat levels are known (not -1) and the
            // level gap exceeds the smaller of the two. Combat levels 10 and 30 give a limit of
            // 10, so levels 50 and 65 (gap 15) fall back to the plain colour tag.
            if (-1 != -1677569473 * PixelSpriteHolder.localPlayer.combatLevel && player.combatLevel * -1677569473 != -1) {
                int maxDiff = PixelSpriteHolder.localPlayer.combatLevel * -1677569473 < -1677569473 * player.combatLevel
                        ? -1677569473 * PixelSpriteHolder.localPlayer.combatLevel : player.combatLevel * -1677569473;
                int diff = -1778907941 * PixelSpriteHolder.localPlayer.level - player.level * -1778907941;
                if (diff < 0) {
                    diff = -diff;
                }

                if (diff > maxDiff) {
                    level = 0;
                }
            }

            String prefix = client.clientMode == ClientMode.modeA ? TextLookup.modeTextA.lookup(ChatChannel.language, 397602123) : TextLookup.modeTextB.lookup(ChatChannel.language, -875489088);
            // Below maxLevel the label shows the gap as a suffix, so level 40 with maxLevel 45
            // reads "40+5".
            if (-1778907941 * player.level >= -100103341 * player.maxLevel) {
                label = player.getDisplayName(true, (byte) 83) + (level != 0 ? RenderSettings.rankColor(player.level * -1778907941,
                        -1778907941 * PixelSpriteHolder.localPlayer.level, (byte) 92) : LoginStateHandler.colorTag(16777215, -1465053709))
                        + TextConstants.openBracket + prefix + -1778907941 * player.level + TextConstants.closeBracket;
            } else {
                label = player.getDisplayName(true, (byte) 36) + (0 != level ? RenderSettings.rankColor(-1778907941 * player.level, PixelSpriteHolder.localPlayer.level * -1778907941, (byte) 28) : LoginStateHandler.colorTag(16777215,
                        -1465053709)) + TextConstants.openBracket + prefix + player.level * -1778907941 + "+" + (player.maxLevel * -100103341 - -1778907941 * player.level) + TextConstants.closeBracket;
            }
        } else if (player.optionKind * -880466197 == -1) {
            label = player.getDisplayName(true, (byte) 37);
        } else {
            label = player.getDisplayName(true, (byte) 71) + TextConstants.openBracket + TextLookup.levelText.lookup(ChatChannel.language, -2139003651) + player.optionKind
                    * -880466197 + TextConstants.closeBracket;
        }

        // For other players, the chat-log line is gated on bit 8 and is skipped for tear-off
        // menus.
        if (client.chatLogEnabled && !tearOff && 0 != (-106457033 * ValueDefinition.instanceCount & 8)) {
            ExperienceTable.queueNetworkRequest(
                    client.chatSender,
                    client.chatPrefix + " " + TextConstants.spacer + " " + LoginStateHandler.colorTag(16777215, -1465053709) + label,
                    293596073 * NewsFetcher.fetchCountB, 15, -1, player.uid * 1297544125, 0, 0, true, false, player.uid * 1297544125, false, (byte) 19
            );
        }

        if (!tearOff) {
            // Slots run from 7 down to 0, so higher slots are queued first.
            for (int i = 7; i >= 0; i--) {
                if (null != client.menuActions[i]) {
                    int flagged = 0;
                    // Only the target verb in modeB gets the 2000 boost from rank or team. In
                    // other modes, or for other verbs, only menuActionForced can add it.
                    if (ClientMode.modeB == client.clientMode && client.menuActions[i].equalsIgnoreCase(TextLookup.targetVerb.lookup(ChatChannel.language,
                            -200026641))) {
                        if (client.priorityBoost && -1778907941 * player.level > PixelSpriteHolder.localPlayer.level * -1778907941) {
                            flagged = 2000;
                        }

                        // When both players have a nonzero team, the team test overrides
                        // priorityBoost: the same team gets 2000 and a different team gets 0, even
                        // if the level boost applied. player.flagged counts only when either team
                        // is 0.
                        if (-837096395 * PixelSpriteHolder.localPlayer.teamId != 0 && 0 != player.teamId * -837096395) {
                            if (-837096395 * player.teamId == -837096395 * PixelSpriteHolder.localPlayer.teamId) {
                                flagged = 2000;
                            } else {
                                flagged = 0;
                            }
                        } else if (player.flagged) {
                            flagged = 2000;
                        }
                    } else if (client.menuActionForced[i]) {
                        flagged = 2000;
                    }

                    // The sum is cast to short, so a menuPriority above 30767 wraps once 2000 is
                    // added.
                    short menuPriority = (short) (flagged + client.menuPriority[i]);
                    // An identifier of -1 in a slot falls back to the client-wide default.
                    int identifier = client.menuIdentifiers[i] != -1 ? client.menuIdentifiers[i] : client.defaultIdentifier * 1780537077;
                    ExperienceTable.queueNetworkRequest(
                            client.menuActions[i], LoginStateHandler.colorTag(16777215, -1465053709) + label, identifier, menuPriority, -1,
                            player.uid * 1297544125, 0, 0, true, false, player.uid * 1297544125, false, (byte) 27
                    );
                }
            }
        } else {
            // A tear-off menu gets a single entry whose action is the label itself, with an empty
            // target and no identifier.
            ExperienceTable.queueNetworkRequest(
                    LoginStateHandler.colorTag(13421772, -1465053709) + label, "", -1, -1, 0, 0L, 0, 0, false, true, 1297544125 * player.uid, false, (byte) 75
            );
        }

        if (!tearOff) {
            // After queueing, the label of the first type-23 entry found from the end is
            // overwritten. If there is none, the method returns without change.
            TargetEntry entry = (TargetEntry) entryList.cursorFromEnd(1684182844);

            while (true) {
                if (entry == null) {
                    return;
                }
                if (entry.type * -2030053585 == 23) {
                    break;
                }

                entry = (TargetEntry) entryList.cursorNextForward(-1770506003);
            }
            entry.label = LoginStateHandler.colorTag(16777215, -1465053709) + label;
        }
    }


    static void resetSelectionState() {
        // Groups must be emptied before groupList.clearAll, because this loop walks groupList. A
        // group of size above 1 must still have a head member, since its key is read before its
        // members are cleared.
        for (TargetGroup group = (TargetGroup) groupList.nextElement((byte) -28); group != null; group = (TargetGroup) groupList.previousNode(1832544305)) {
            if (-2031689577 * group.size > 1) {
                group.size = 0;
                referenceCache.putDefault(group, ((TargetEntry) group.members.head.entry).key * 7945757772385834019L);
                group.members.clearAll(-552948191);
            }
        }

        entryCount2 = 0;
        entryCount = 0;
        entryList.unlinkAll(-73270034);
        nodeHashTable.clearNodes(1158484039);
        groupList.clearAll(2071334765);
        // Unlike the resetTargetingFlag variants, this re-adds targetEntry after clearing, so the
        // list is never left empty.
        LfoVibrato.addOrUpdateNameEntry(targetEntry, 1822147844);
    }

    /**
     * Same steps as resetSelectionState.
     */
    static void resetSelectionStateAlt() {
        for (TargetGroup group = (TargetGroup) groupList.nextElement((byte) -57); group != null; group = (TargetGroup) groupList.previousNode(1832544305)) {
            if (-2031689577 * group.size > 1) {
                group.size = 0;
                referenceCache.putDefault(group, ((TargetEntry) group.members.head.entry).key * 7945757772385834019L);
                group.members.clearAll(393186250);
            }
        }

        entryCount2 = 0;
        entryCount = 0;
        entryList.unlinkAll(1385441022);
        nodeHashTable.clearNodes(1158484039);
        groupList.clearAll(1601552661);
        LfoVibrato.addOrUpdateNameEntry(targetEntry, 1822147844);
    }

    public static void resetTargetingFlag() {
        for (TargetGroup group = (TargetGroup) groupList.nextElement((byte) 63); null != group; group = (TargetGroup) groupList.previousNode(1832544305)) {
            if (group.size * -2031689577 > 1) {
                group.size = 0;
                referenceCache.putDefault(group, ((TargetEntry) group.members.head.entry).key * 7945757772385834019L);
                group.members.clearAll(-1462313792);
            }
        }

        entryCount2 = 0;
        entryCount = 0;
        entryList.unlinkAll(490031671);
        nodeHashTable.clearNodes(1158484039);
        groupList.clearAll(-24338136);
        // This variant leaves no entry behind and also turns targeting off, so hasMatchingTarget
        // returns false until targeting is set again.
        targeting = false;
    }

    /**
     * Same steps as resetTargetingFlag.
     */
    public static void resetTargetingFlagAlt() {
        for (TargetGroup group = (TargetGroup) groupList.nextElement((byte) -1); null != group; group = (TargetGroup) groupList.previousNode(1832544305)) {
            if (group.size * -2031689577 > 1) {
                group.size = 0;
                referenceCache.putDefault(group, ((TargetEntry) group.members.head.entry).key * 7945757772385834019L);
                group.members.clearAll(207631753);
            }
        }

        entryCount2 = 0;
        entryCount = 0;
        entryList.unlinkAll(-1453056111);
        nodeHashTable.clearNodes(1158484039);
        groupList.clearAll(183096485);
        targeting = false;
    }

    /**
     * Same steps as resetTargetingFlag.
     */
    public static void resetTargetingFlagOther() {
        for (TargetGroup group = (TargetGroup) groupList.nextElement((byte) 46); null != group; group = (TargetGroup) groupList.previousNode(1832544305)) {
            if (group.size * -2031689577 > 1) {
                group.size = 0;
                referenceCache.putDefault(group, ((TargetEntry) group.members.head.entry).key * 7945757772385834019L);
                group.members.clearAll(-1343104200);
            }
        }

        entryCount2 = 0;
        entryCount = 0;
        entryList.unlinkAll(1410407732);
        nodeHashTable.clearNodes(1158484039);
        groupList.clearAll(-1207931802);
        targeting = false;
    }

    /**
     * Same steps as resetTargetingFlag.
     */
    public static void resetTargetingFlagThird() {
        for (TargetGroup group = (TargetGroup) groupList.nextElement((byte) (-5)); null != group; group = (TargetGroup) groupList.previousNode(1832544305)) {
            if (group.size * -2031689577 > 1) {
                group.size = 0;
                referenceCache.putDefault(group, ((TargetEntry) group.members.head.entry).key * 7945757772385834019L);
                group.members.clearAll(-513532099);
            }
        }

        entryCount2 = 0;
        entryCount = 0;
        entryList.unlinkAll(1191500980);
        nodeHashTable.clearNodes(1158484039);
        groupList.clearAll(-1897517722);
        targeting = false;
    }

    public static void clearSpriteRefs() {
        LinkedNode.sprite = null;
        CachedFontB.sprite = null;
        SpriteStore.sprite = null;
        WidgetChecks.sprite = null;
        SpriteSlot.sprite = null;
        ShapeMasks.sprite = null;
        PlayerRank.sprite = null;
        CachedFontH.sprite = null;
        AngleHelper.hud = null;
        EffectSettings.spriteRequest = null;
    }

    /**
     * Same steps as clearSpriteRefs.
     */
    public static void clearSpriteRefsAlt() {
        LinkedNode.sprite = null;
        CachedFontB.sprite = null;
        SpriteStore.sprite = null;
        WidgetChecks.sprite = null;
        SpriteSlot.sprite = null;
        ShapeMasks.sprite = null;
        PlayerRank.sprite = null;
        CachedFontH.sprite = null;
        AngleHelper.hud = null;
        EffectSettings.spriteRequest = null;
    }

    public static void clearSpriteArray() {
        // Cached fonts are cleared before the sprite array is dropped.
        FontCache.clearCachedFonts(-1375735629);
        WebLauncher.spriteArray = null;
    }

    /**
     * Same steps as clearSpriteArray.
     */
    public static void clearSpriteArrayAlt() {
        FontCache.clearCachedFonts(-11121320);
        WebLauncher.spriteArray = null;
    }

    public static void setSpriteArray(Sprite[] sprites) {
        SpriteDef.lastObjectId = -1919465621 * sprites.length;

        // Both arrays get 10 slots beyond the given sprites. With 5 sprites they have length 15:
        // ids 0 to 4 hold the sprite widths and ids 5 to 14 hold 12. An empty input gives 10 slots
        // that all hold 12.
        WebLauncher.spriteArray = new Sprite[-1397772989 * SpriteDef.lastObjectId + 10];
        ColorTable.spriteIds = new int[10 + SpriteDef.lastObjectId * -1397772989];
        System.arraycopy(sprites, 0, WebLauncher.spriteArray, 0, -1397772989 * SpriteDef.lastObjectId);

        for (int i = 0; i < -1397772989 * SpriteDef.lastObjectId; i++) {
            // Every given sprite must be non-null, or getWidth throws here.
            ColorTable.spriteIds[i] = WebLauncher.spriteArray[i].getWidth();
        }

        for (int i = SpriteDef.lastObjectId * -1397772989; i < WebLauncher.spriteArray.length; i++) {
            ColorTable.spriteIds[i] = 12;
        }
    }


    static void setDragOrigin(int x, int y) {
        dragOriginX = x * -1309207187;
        dragOriginY = -1613427431 * y;
    }

    static void setSelectedComponent(ComponentRef component, int x, int y) {
        Guard.selectedComponent = component;
        selectedComponentX = -1466202321 * x;
        selectedComponentY = y * -312456553;
    }

    static String getOptionText(ComponentRef component, int index) {
        // A disabled option still yields text when the component has dynamicObjects.
        if (!client.getComponentState(component).isOptionEnabled(index, (byte) 7) && component.dynamicObjects == null) {
            return null;
        } else {
            // Missing, null or blank text yields "Hidden-<index>" only when showHiddenNames is
            // set, otherwise null.
            return component.optionTexts == null || component.optionTexts.length <= index || null == component.optionTexts[index] || component.optionTexts[index].trim()
                    .length() == 0 ? client.showHiddenNames ? ("Hidden-" + index) : null : component.optionTexts[index];
        }
    }

    static void drawTargetMenu(RenderSettings settings) {
        int borderColor = -10660793;
        // The header frame and title are drawn before any rows, with the title 3 px in from the
        // left and 14 px down from the top.
        ScriptOps2.drawFrame(
                settings, 2105024575 * AreaX.menuX, -6863045 * ScriptEnumA.counter, ObjectPropertyAdapter.counter * -1907370511,
                PanelNode.height * 472119439, borderColor, -16777216, -2089722538
        );
        CacheHolderC.hud.drawLeftAlignedAlt(
                TextLookup.headerText.lookup(ChatChannel.language, -373663835), AreaX.menuX * 2105024575 + 3, -6863045 * ScriptEnumA.counter + 14, borderColor, -1,
                -2064659537
        );
        int originX = DefaultFontHolder.requestQueue.getOriginX(1877007066);
        int originY = DefaultFontHolder.requestQueue.getOriginY(-1698689953);
        if (!useSelectionList) {
            int index = 0;

            for (TargetEntry entry = (TargetEntry) entryList.cursorFromEnd(1693887362); null != entry; entry = (TargetEntry) entryList.cursorNextForward(-1447906082)) {
                // Rows fill from the bottom up. With entryCount 3, the first entry from the end
                // lands in row 2 and the last in row 0, each row starting 31 px below the panel
                // top.
                int y = -6863045 * ScriptEnumA.counter + 31 + (entryCount * -938768445 - 1 - index) * (1071275241 * rowHeight);
                ModelDefinition.drawLabel(
                        originX, originY, 2105024575 * AreaX.menuX, -6863045 * ScriptEnumA.counter, ObjectPropertyAdapter.counter * -1907370511,
                        PanelNode.height * 472119439, y, entry, CacheHolderC.hud, FontMetricsHolder.spriteRequest, -1, -256, -1991225414
                );
                index++;
            }
        } else {
            int index = 0;
            // In grouped mode, groups are laid out top-down, one row per group.
            TargetGroup group = (TargetGroup) groupList.nextElement((byte) 60);

            while (true) {
                if (null == group) {
                    // The selected group's members are drawn last, in their own frame at the view
                    // coordinates, so they sit over the main panel.
                    if (selectedGroup != null) {
                        ScriptOps2.drawFrame(
                                settings, -1605009345 * MenuMetrics.subMenuX, -448904127 * AppletState.subMenuY,
                                1526249569 * MenuMetrics.subMenuWidth, 43195035 * ScriptHelper.tick, borderColor, -16777216, -2092295470
                        );
                        CacheHolderC.hud.drawLeftAlignedAlt(
                                selectedGroup.name, MenuMetrics.subMenuX * -1605009345 + 3, AppletState.subMenuY * -448904127 + 14, borderColor,
                                -1, 1111541876
                        );
                        index = 0;

                        for (TargetEntry entry = (TargetEntry) selectedGroup.members.nextElement(
                                (byte) 18
                        ); null != entry; entry = (TargetEntry) selectedGroup.members.previousNode(1832544305)) {
                            int y = -448904127 * AppletState.subMenuY + 31 + 1071275241 * rowHeight * index;
                            ModelDefinition.drawLabel(
                                    originX, originY, -1605009345 * MenuMetrics.subMenuX, -448904127 * AppletState.subMenuY,
                                    1526249569 * MenuMetrics.subMenuWidth, 43195035 * ScriptHelper.tick, y, entry, CacheHolderC.hud,
                                    FontMetricsHolder.spriteRequest, -1, -256, -1822093950
                            );
                            index++;
                        }
                    }
                    break;
                }
                int y = 31 + -6863045 * ScriptEnumA.counter + 1071275241 * rowHeight * index;
                // A single-member group is drawn as its one entry; larger groups are drawn as a
                // group row.
                if (1 == -2031689577 * group.size) {
                    ModelDefinition.drawLabel(
                            originX, originY, AreaX.menuX * 2105024575, ScriptEnumA.counter * -6863045, -1907370511 * ObjectPropertyAdapter.counter,
                            PanelNode.height * 472119439, y, (TargetEntry) group.members.head.entry, CacheHolderC.hud,
                            FontMetricsHolder.spriteRequest, -1, -256, -1789816884
                    );
                } else {
                    NodeList.drawEntry(
                            originX, originY, AreaX.menuX * 2105024575, ScriptEnumA.counter * -6863045, ObjectPropertyAdapter.counter * -1907370511,
                            472119439 * PanelNode.height, y, group, CacheHolderC.hud, FontMetricsHolder.spriteRequest, -1, -256, 2041917628
                    );
                }

                index++;
                group = (TargetGroup) groupList.previousNode(1832544305);
            }
        }
    }

    public static boolean hasMatchingTarget(int x, int y) {
        if (!targeting) {
            return false;
        }
        // interface id in the high half, child index in the low half
        int group = x >> 16;
        int child = x & 65535;

        // The high half of x must be a valid index into interfaceTable, and the low half a valid
        // child index, or the lookup throws.
        if (null != ComponentRef.panels[group] && ComponentRef.panels[group].children[child] != null) {
            ComponentRef component = ComponentRef.panels[group].children[child];
            // With y of -1 and a menuFlag of 0, a match is any entry of types 58, 1007, 25, 57 or
            // 30 whose linked-widget chain reaches this component. Otherwise, the entry's flag
            // must equal y and its targetId must be this component.
            if (-1 == y && 636438009 * component.menuFlag == 0) {
                for (TargetEntry entry = (TargetEntry) entryList.cursorFromEnd(2120024017); null != entry; entry = (TargetEntry) entryList.cursorNextForward(-1276989243)) {
                    if (58 == entry.type * -2030053585 || 1007 == entry.type * -2030053585 || 25 == entry.type * -2030053585 || 57 == entry.type
                            * -2030053585 || 30 == -2030053585 * entry.type) {
                        // The walk ends when findLinkedWidget returns null, so the chain must end
                        // rather than loop.
                        for (ComponentRef match = ValueLookup.lookupComponent(
                                entry.targetId * 882861799, 1294108750
                        ); null != match; match = RasterUtil.findLinkedWidget(
                                ComponentRef.panels[-1206620715 * match.componentId >> 16], match, 1246679262
                        )) {
                            if (-1206620715 * component.componentId == -1206620715 * match.componentId) {
                                return true;
                            }
                        }
                    }
                }
            } else {
                for (TargetEntry entry = (TargetEntry) entryList.cursorFromEnd(1802862572); entry != null; entry = (TargetEntry) entryList.cursorNextForward(-1373155341)) {
                    if (entry.flag * 1466308893 == y && entry.targetId * 882861799 == component.componentId * -1206620715 && (58 == entry.type
                            * -2030053585 || -2030053585 * entry.type == 1007 || -2030053585 * entry.type == 25 || 57 == -2030053585 * entry.type || entry.type * -2030053585 == 30)) {
                        return true;
                    }
                }
            }

            return false;
        }
        return false;
    }

    static boolean isTargetingReady() {
        return CheckWidgetHolder.check(ClientOptions.preferences.targetSetting, 1216616499);
    }

    public static TargetEntry getSelectedTarget() {
        return TargetSelection.lastTarget;
    }


    static void drawMenuEntry(int mouseX, int mouseY, int x, int panelY, int width, int panelHeight, int y, TargetGroup targetGroup, Hud hud, SpriteLoadRequest request, int color, int hoverColor) {
        // The hover box uses strict bounds in both axes. It spans from offsetY + 1 px above the
        // baseline y down to height px below it.
        if (mouseX > x && mouseX < width + x && mouseY > y - request.offsetY * 1059138647 - 1 && mouseY < request.height * 676311353 + y) {
            color = hoverColor;
        }
        // The text is drawn 3 px in from the left edge, using the sprite array and ids set by
        // setSpriteArray.
        hud.drawGlitteredText(
                Describer.describe(targetGroup, 194792435), x + 3, y, color, 0, client.random, ColorTable2.seed * 2081201011, WebLauncher.spriteArray,
                ColorTable.spriteIds, 1718731222
        );
    }
}
