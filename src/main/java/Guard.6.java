public class Guard {
    public static boolean altMode;
    public static int entryCount;
    public static int pendingIndex;
    static boolean hasPending;
    static EntryGroup activeGroup;
    static int pendingAction;
    static int rowHeight = 214152592;
    static NodeList messageList;
    static NodeList pendingListA;
    static int menuOffset;
    public static boolean compactRows;
    static ComponentRef menuComponent;
    static int menuIndex;
    static LinkedNodeList itemList;
    public static int entryCount2;
    static Matrix4 matrix;
    static NodeList pendingListB;
    static MenuEntry selectedEntry;
    static ReferenceCache iconCache;

    /**
     * Builds one " <img=N>" tag for each requirement whose mode is not -1 and has a sprite. Each
     * sprite is stored at iconSprites[N], with N counting up from the value taken from
     * lastObjectId. With a start of 5 and two sprites, the result is " <img=5> <img=6>".
     */
    static String buildIconTags(int[] ids) {
        StringBuilder builder = new StringBuilder();
        int iconIndex = ChatIconBase.lastObjectId * -1397772989;

        for (int index = 0; index < ids.length; index++) {
            RequirementDefinition definition = RequirementLoader.requirementTable.getRequirement(ids[index], -2097691430);
            if (-1 != 1893190915 * definition.mode) {
                Sprite sprite = (Sprite) iconCache.get(definition.mode * 1893190915);
                // A sprite is built and cached only when the cache misses. If the surface cannot
                // be loaded, that requirement is skipped and no slot is used.
                if (null == sprite) {
                    DrawSurface surface = ModelLoader.loadSurface(CameraController.surfaceSource, definition.mode * 1893190915, 0);
                    if (null != surface) {
                        sprite = RenderContext.renderer.createModelImage(surface, true);
                        iconCache.putDefault(sprite, definition.mode * 1893190915);
                    }
                }

                if (null != sprite) {
                    TextLookupProvider.iconSprites[iconIndex] = sprite;
                    builder.append(" <img=").append(iconIndex).append(">");
                    iconIndex++;
                }
            }
        }

        return builder.toString();
    }

    /**
     * Returns an empty string while altMode is set or when the entry is null. getCaption and
     * getTitle behave the same.
     */
    public static String getLabel(MenuEntry entry) {
        if (!altMode && null != entry) {
            return entry.text;
        } else {
            return "";
        }
    }

    public static String getCaption(MenuEntry entry) {
        if (!altMode && null != entry) {
            return entry.text;
        } else {
            return "";
        }
    }

    public static String getTitle(MenuEntry entry) {
        if (!altMode && null != entry) {
            return entry.text;
        } else {
            return "";
        }
    }

    static void setMenuState(ComponentRef component, int index, int offset) {
        Guard.menuComponent = component;
        menuIndex = -1466202321 * index;
        menuOffset = offset * -312456553;
    }

    /**
     * Returns an empty string in altMode, for a null entry, or when the entry has no overlay
     * colors. Otherwise it returns icon tags built from those colors.
     */
    public static String getSplitText(MenuEntry entry) {
        if (!altMode && entry != null) {
            int[] colors = ListEntryHelper.getOverlayColors(entry, 1112304277);
            if (colors == null) {
                return "";
            } else {
                return ChatIconHelper.buildChatIconTags(colors, -941689695);
            }
        } else {
            return "";
        }
    }

    public static String getSplitTextAlt(MenuEntry entry) {
        if (!altMode && entry != null) {
            int[] colors = ListEntryHelper.getOverlayColors(entry, 882712371);
            if (colors == null) {
                return "";
            } else {
                return ChatIconHelper.buildChatIconTags(colors, -941689695);
            }
        } else {
            return "";
        }
    }

    static void processInput() {
        // Input is handled only while the pause value is negative; any zero or positive value
        // leaves all menu state untouched for this call.
        if (client.pauseTicks * 366064235 >= 0) {
            return;
        }

        SpriteLoadRequest request = ScriptCommands2.selectActiveScene(-222346938);
        if (!altMode) {
            // The entry list counts as overflowing when a pending index is set and the entry count
            // has reached it, or when every row plus a header of 26 (compact) or 22 pixels is
            // taller than the limit. This value is kept as it was while altMode is set.
            hasPending = -1 != 1135893413 * pendingIndex && entryCount * -938768445 >= pendingIndex * 1135893413
                    || rowHeight * 1071275241 * (entryCount * -938768445) + (compactRows ? 26 : 22) > PlayerRank.counter * -322515687;
        }

        // Both lists are emptied first so that entries from an earlier call are not moved twice.
        pendingListA.unlinkAll(-1716371252);
        pendingListB.unlinkAll(-950506609);

        // Entries of a few kinds are moved behind all others
        for (MenuEntry entry = (MenuEntry) messageList.cursorFromEnd(1433241422); null != entry; entry = (MenuEntry) messageList.cursorNextForward(-386110905)) {
            int kind = entry.kind * -2030053585;
            // Kinds of 1000 or more are neither reset nor put in either list.
            if (kind < 1000) {
                entry.resetState((byte) -70);
                if (kind != 59 && 2 != kind && kind != 8 && 17 != kind && 15 != kind && kind != 16 && kind != 58) {
                    pendingListA.linkFirst(entry, -718511063);
                } else {
                    pendingListB.linkFirst(entry, -1572647264);
                }
            }
        }

        pendingListA.transferAllTo(messageList, 2103001647);
        pendingListB.transferAllTo(messageList, 1669290726);

        // With a single entry or none, all three picks are cleared. Otherwise the first entry is
        // always the selected one. The hover pick moves to the second entry only when input is
        // ready and there are more than two entries.
        if (entryCount * -938768445 > 1) {
            if (ActionHandler.isInputReady((byte) 2) && -938768445 * entryCount > 2) {
                EnumLookup.hoverEntry = (MenuEntry) messageList.head.next.next;
            } else {
                EnumLookup.hoverEntry = (MenuEntry) messageList.head.next;
            }

            selectedEntry = (MenuEntry) messageList.head.next;
            if (-938768445 * entryCount > 2) {
                WebLauncher.secondaryEntry = (MenuEntry) selectedEntry.next;
            } else {
                WebLauncher.secondaryEntry = null;
            }
        } else {
            EnumLookup.hoverEntry = null;
            selectedEntry = null;
            WebLauncher.secondaryEntry = null;
        }

        // The most recent queued event gives the pointer position. The live pointer is used only
        // when the queue is empty.
        AnimFrame event = (AnimFrame) client.objectList.cursorFromEnd(2121080479);
        int mouseX;
        int mouseY;
        if (event != null) {
            mouseX = event.getLoopCount(579545539);
            mouseY = event.getEndOffset(1982574730);
        } else {
            mouseX = Bounds.pointerState.getWidth(1109519177);
            mouseY = Bounds.pointerState.getHeight(-1143488587);
        }

        if (altMode) {
            if (RasterUtil2.canRenderWidget(ColorTable2.sourceTable.filterA, event, -149475852)) {
                if (null != activeGroup && mouseX >= ValueDefinition.originX * -1605009345
                        && mouseX <= -1605009345 * ValueDefinition.originX + 1526249569 * SubMenuWidth.sharedCounter
                        && mouseY >= -448904127 * SubMenuTop.originY
                        && mouseY <= SubMenuTop.originY * -448904127 + SubMenuHeight.height * 43195035) {
                    // No break here, so when row bands overlap the last matching index wins. The
                    // loops over the main list below stop at the first match.
                    int row = -1;
                    for (int index = 0; index < -2031689577 * activeGroup.size; index++) {
                        if (compactRows) {
                            // Compact row centre is top + 20 + paddingTop + 1 + index * rowHeight.
                            // A hit must lie strictly between centre - paddingTop - 1 and centre +
                            // paddingBottom.
                            int rowY = 1 + (request.paddingTop * 1059138647 + (-448904127 * SubMenuTop.originY + 20))
                                    + index * (1071275241 * rowHeight);
                            if (mouseY > rowY - 1059138647 * request.paddingTop - 1
                                    && mouseY < 676311353 * request.paddingBottom + rowY) {
                                row = index;
                            }
                        } else {
                            // Plain rows use a fixed band strictly between centre - 13 and centre
                            // + 3. For example, top 100, rowHeight 15 and index 2 give centre 161,
                            // so y values 149 to 163 hit.
                            int rowY = -448904127 * SubMenuTop.originY + 31 + index * (1071275241 * rowHeight);
                            if (mouseY > rowY - 13 && mouseY < 3 + rowY) {
                                row = index;
                            }
                        }
                    }

                    if (-1 != row) {
                        int position = 0;
                        NodeListIterator2 iterator = new NodeListIterator2(activeGroup.items);
                        for (MenuEntry groupEntry = (MenuEntry) iterator.firstFor((byte) 9); groupEntry != null; groupEntry = (MenuEntry) iterator.next()) {
                            if (row == position) {
                                ActionHandler.dispatchAction(groupEntry, mouseX, mouseY, -245902584);
                                break;
                            }

                            position++;
                        }
                    }

                    // Any click inside the group box closes the menu, even when it falls between
                    // rows.
                    MenuCleanup.clearState((byte) 84);
                } else if (mouseX >= AreaX.menuX * 2105024575
                        && mouseX <= AreaX.menuX * 2105024575 + -1907370511 * EntryCounter.counter
                        && mouseY >= -6863045 * ScriptEnumA.counter
                        && mouseY <= ScriptEnumA.counter * -6863045 + InstanceHelper.instanceCounter * 472119439) {
                    // While the list overflows, a click picks a group row and sends that group's
                    // first item. A miss, or a row beyond the groups, returns without clearing the
                    // menu.
                    if (hasPending) {
                        int row = -1;
                        for (int index = 0; index < entryCount2 * -728725915; index++) {
                            if (compactRows) {
                                int rowY = 1 + (request.paddingTop * 1059138647 + (ScriptEnumA.counter * -6863045 + 20))
                                        + 1071275241 * rowHeight * index;
                                if (mouseY > rowY - 1059138647 * request.paddingTop - 1
                                        && mouseY < request.paddingBottom * 676311353 + rowY) {
                                    row = index;
                                    break;
                                }
                            } else {
                                int rowY = rowHeight * 1071275241 * index + (-6863045 * ScriptEnumA.counter + 31);
                                if (mouseY > rowY - 13 && mouseY < rowY + 3) {
                                    row = index;
                                    break;
                                }
                            }
                        }

                        if (row != -1) {
                            int position = 0;
                            NodeListIterator2 iterator = new NodeListIterator2(itemList);
                            for (EntryGroup group = (EntryGroup) iterator.firstFor((byte) 54); null != group; group = (EntryGroup) iterator.next()) {
                                if (position == row) {
                                    ActionHandler.dispatchAction((MenuEntry) group.items.headNode.entry, mouseX, mouseY, -1308297884);
                                    MenuCleanup.clearState((byte) 41);
                                    return;
                                }

                                position++;
                            }
                            return;
                        }
                        return;
                    }

                    // Rows are counted from the bottom: index 0 is drawn lowest (entryCount - 1 -
                    // index) and matches the first entry in messageList.
                    int row = -1;
                    for (int index = 0; index < -938768445 * entryCount; index++) {
                        if (compactRows) {
                            int rowY = 1 + (request.paddingTop * 1059138647 + (20 + -6863045 * ScriptEnumA.counter))
                                    + (-938768445 * entryCount - 1 - index) * (1071275241 * rowHeight);
                            if (mouseY > rowY - request.paddingTop * 1059138647 - 1
                                    && mouseY < rowY + request.paddingBottom * 676311353) {
                                row = index;
                            }
                        } else {
                            int rowY = 31 + ScriptEnumA.counter * -6863045
                                    + 1071275241 * rowHeight * (-938768445 * entryCount - 1 - index);
                            if (mouseY > rowY - 13 && mouseY < rowY + 3) {
                                row = index;
                            }
                        }
                    }

                    if (-1 != row) {
                        int position = 0;
                        ListNodeIterator iterator = new ListNodeIterator(messageList);
                        for (MenuEntry entry = (MenuEntry) iterator.firstEntry(1693527162); null != entry; entry = (MenuEntry) iterator.next()) {
                            if (position == row) {
                                ActionHandler.dispatchAction(entry, mouseX, mouseY, 297205278);
                                break;
                            }

                            position++;
                        }
                    }

                    // Reached even when no row matched, so a click inside the main box always
                    // closes the menu.
                    MenuCleanup.clearState((byte) 86);
                }
            } else {
                boolean insideGroup = false;
                if (null != activeGroup) {
                    // While hovering, a 10-pixel margin around the group box keeps it open.
                    // Leaving that margin clears the selection.
                    if (mouseX >= ValueDefinition.originX * -1605009345 - 10
                            && mouseX <= -1605009345 * ValueDefinition.originX + SubMenuWidth.sharedCounter * 1526249569 + 10
                            && mouseY >= -448904127 * SubMenuTop.originY - 10
                            && mouseY <= 10 + (-448904127 * SubMenuTop.originY + 43195035 * SubMenuHeight.height)) {
                        insideGroup = true;
                    } else {
                        TextureSource.clearSelection((byte) 115);
                    }
                }

                if (!insideGroup) {
                    // The same 10-pixel margin applies to the main box. Moving outside it clears
                    // the menu.
                    if (mouseX >= 2105024575 * AreaX.menuX - 10
                            && mouseX <= 10 + (-1907370511 * EntryCounter.counter + AreaX.menuX * 2105024575)
                            && mouseY >= -6863045 * ScriptEnumA.counter - 10
                            && mouseY <= 10 + (InstanceHelper.instanceCounter * 472119439 + ScriptEnumA.counter * -6863045)) {
                        if (hasPending) {
                            int row = -1;
                            int rowTop = -1;
                            for (int index = 0; index < entryCount2 * -728725915; index++) {
                                if (compactRows) {
                                    int rowY = index * (rowHeight * 1071275241)
                                            + (request.paddingTop * 1059138647 + (-6863045 * ScriptEnumA.counter + 20) + 1);
                                    if (mouseY > rowY - 1059138647 * request.paddingTop - 1
                                            && mouseY < 676311353 * request.paddingBottom + rowY) {
                                        row = index;
                                        // rowTop holds the upper edge of the hit band, which is
                                        // where the tooltip for that row is laid out.
                                        rowTop = rowY - 1059138647 * request.paddingTop - 1;
                                        break;
                                    }
                                } else {
                                    int rowY = 31 + -6863045 * ScriptEnumA.counter + index * (rowHeight * 1071275241);
                                    if (mouseY > rowY - 13 && mouseY < 3 + rowY) {
                                        row = index;
                                        rowTop = rowY - 13;
                                        break;
                                    }
                                }
                            }

                            if (row != -1) {
                                int position = 0;
                                NodeListIterator2 iterator = new NodeListIterator2(itemList);
                                for (EntryGroup group = (EntryGroup) iterator.firstFor((byte) 109); group != null; group = (EntryGroup) iterator.next()) {
                                    if (row == position) {
                                        // A tooltip is laid out only for groups of more than one
                                        // item. Single-item groups need no expansion.
                                        if (-2031689577 * group.size > 1) {
                                            ResponseReader.layoutTooltip(group, rowTop, -1690002854);
                                        }
                                        return;
                                    }

                                    position++;
                                }
                                return;
                            }
                            return;
                        }
                    } else {
                        MenuCleanup.clearState((byte) 80);
                    }
                }
            }
        } else {
            boolean primaryPressed = RasterUtil2.canRenderWidget(ColorTable2.sourceTable.filterB, event, -149475852);
            boolean secondaryPressed = RasterUtil2.canRenderWidget(ColorTable2.sourceTable.filterC, event, -149475852);
            boolean openPressed = RasterUtil2.canRenderWidget(ColorTable2.sourceTable.filterD, event, -149475852);
            // In mode 1 with more than two entries, or whenever checkMode holds, a primary or
            // secondary press opens the menu in place of acting directly.
            if ((primaryPressed || secondaryPressed) && (131714627 * client.modeValue == 1 && entryCount * -938768445 > 2 || ModeChecker.checkMode(643491198))) {
                openPressed = true;
            }

            if (openPressed && -938768445 * entryCount > 0) {
                // While a target is set or the count is nonzero, opening is deferred by recording
                // a pending action.
                if (client.menuTarget != null || -214131707 * client.menuCount != 0) {
                    pendingAction = 1832570238;
                } else {
                    HostOpener.openMenu(mouseX, mouseY, (byte) 33);
                }
            } else if (secondaryPressed) {
                if (null != WebLauncher.secondaryEntry) {
                    ActionHandler.dispatchAction(WebLauncher.secondaryEntry, mouseX, mouseY, 1152492804);
                }
            } else if (primaryPressed) {
                if (EnumLookup.hoverEntry != null) {
                    // A primary press on the hover entry is deferred the same way, and the entry
                    // is kept as the pending target.
                    if ((client.menuTarget != null || client.menuCount * -214131707 > 0) ? 1 != 0 : 0 != 0) {
                        pendingAction = 916285119;
                        ObjectLoader.pendingTarget = EnumLookup.hoverEntry;
                    } else {
                        ActionHandler.dispatchAction(EnumLookup.hoverEntry, mouseX, mouseY, -829405988);
                    }
                } else if (client.canOpenMenu) {
                    InterfaceReset.resetInterfaceState(630834189);
                }
            }

            // Once nothing blocks, any deferred action and target are dropped. So a deferral lasts
            // only while the block holds.
            if (client.menuTarget == null && client.menuCount * -214131707 == 0) {
                pendingAction = 0;
                ObjectLoader.pendingTarget = null;
            }
        }
    }

    /**
     * altMode picks which screen is drawn with the given settings.
     */
    static void dispatchMessage(RenderSettings settings) {
        if (altMode) {
            LoginScreen.renderLogin(settings, (byte) 101);
        } else {
            LoginHelper.drawConnectionStatus(settings, -1077538185);
        }
    }

    static void addMessage(Matrix4 value) {
        matrix.add(value);
    }

    static void queueMessage(Matrix4 value) {
        matrix.add(value);
    }

    static void enqueueMessage(Matrix4 value) {
        matrix.add(value);
    }
}
