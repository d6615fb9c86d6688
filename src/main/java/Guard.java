import java.util.Iterator;
public class Guard {

    /**
     * Hash index of name-keyed groups for ungrouped entries, keyed by the entry's decoded hash.
     * Several groups can share a key, so every lookup walks findNextNode and compares names. The
     * reset methods clear it.
     */
    static NodeHashTable entryTable;
    /**
     * Same value as the entry-count cap at which the NPC and player option builders stop adding
     * options.
     */
    static final int constant151 = 413;
    /**
     * Type 1006 entry built by createSpecialNode. resetSelectionState and its Alt variant add it
     * back after clearing; while it is still null, insertChatMessage ignores it.
     */
    static MenuEntry defaultEntry;
    /**
     * True while the menu is open. While it is set, queuing and removal are refused, the label
     * getters return empty text, input goes to menu hit-testing and scrollable is not recomputed.
     * openMenu sets it; resetMenuState and the resetTargetingFlag variants clear it.
     */
    public static boolean frozen;
    /** Set to keep archives from using the on-disk cache (ReferenceCache2 then gives them no local index); nothing sets it yet. */
    static boolean cacheDisabled;
    static final int constant154 = 31;
    /**
     * Number of entries in entries, stored multiplied and read through -938768445.
     * insertChatMessage raises it, the removal methods lower it and the resets zero it.
     */
    public static int entryCount;
    /**
     * Entry-count threshold for the grouped view: when its decoded value is not -1 and the entry
     * count reaches it, the next input pass sets scrollable.
     */
    public static int pendingIndex;
    /**
     * Chooses the grouped layout, one row per EntryGroup, over the flat list. The input passes
     * recompute it only while the menu is closed, so the layout never switches under an open menu.
     */
    static boolean scrollable;
    /**
     * Group whose submenu is open, or null. The layout methods set it; clearPendingEntry and its
     * variants clear it and pass its rectangle to ColorPicker.invalidateRegion.
     */
    static EntryGroup activeGroup;
    static final int constant159 = 0;
    static final int constant160 = 1;
    static final int constant161 = 2;
    /**
     * Deferred action code read by runPendingAction and its variants: a decoded 1 dispatches
     * pendingEntry and a decoded 2 opens the menu. The input passes record a code here instead of
     * acting while a component is selected or a count is active.
     */
    static int pendingAction;
    /**
     * Created with 30. Holds groups retired by the resets, keyed by their head entry's decoded
     * hash, so insertChatMessage can pick one up again instead of allocating.
     */
    static ReferenceCache groupCache;
    /**
     * Height of one menu row. Every selectFont call rewrites it from the chosen font's descent and
     * ascent, and every row position and menu height multiplies by it.
     */
    static int rowHeight;
    /**
     * Random amount chosen on each openMenu; drawDropdown and drawPanel subtract it from the
     * highlight alpha.
     */
    static int fadeAmount;
    /**
     * Every queued entry, in menu order. The flat layout walks it from the end and places rows
     * counting back from the bottom.
     */
    static NodeList entries;
    /**
     * Scene viewport width, set by openMenu(BoundingVolume, ...) and setSourceAndOffsets;
     * addHoverMenuEntries divides by it to turn pointer pixels into device coordinates.
     */
    static int canvasWidth;
    /**
     * Viewport volume that addHoverMenuEntries applies both to the render settings and to the
     * picking matrix.
     */
    static BoundingVolume boundingVolume;
    /**
     * Scratch list for the sort in the input passes. Entries with a type under 1000 that is not in
     * the listed set go here; each pass empties it first.
     */
    static NodeList leftEntries;
    /**
     * Position recorded together with hoverComponent.
     */
    static int selectedComponentY;
    /**
     * Selects the compact row geometry over the classic one. Compact rows put the first baseline
     * 20 + ascent + 1 below the top and add 26 frame pixels; classic rows use 31 and 22.
     */
    public static boolean compactRows;
    /**
     * Component recorded by setSelectedComponent and setMenuState, together with the two
     * coordinates.
     */
    static ComponentRef hoverComponent;
    static int selectedComponentX;
    /**
     * Ordered EntryGroup rows shown in the grouped layout. insertEntry and its variants keep the
     * order by comparing head keys.
     */
    static LinkedNodeList groups;
    /**
     * Left edge of the scene viewport, set by setDragOrigin; addHoverMenuEntries subtracts it from
     * the pointer to get viewport-local x.
     */
    static int canvasX;
    /**
     * Top edge of the scene viewport, the y counterpart of canvasX.
     */
    static int canvasY;
    static final int constant177 = 8;
    /**
     * Scene viewport height, the y counterpart of canvasWidth.
     */
    static int canvasHeight;
    /**
     * Number of groups in use, stored multiplied. It sets the row count of the grouped layout, and
     * insertChatMessage raises it each time a new group comes into use.
     */
    public static int entryCount2;
    /**
     * Accumulator that addMessage, queueMessage and enqueueMessage add into.
     */
    static Matrix4 matrixA;
    /**
     * Projection used for picking. It stays null until openMenu(BoundingVolume, ...) or
     * setSourceAndOffsets runs, and addHoverMenuEntries does nothing while it is null.
     */
    static Matrix4 matrixB;
    /**
     * Scratch list for entries whose type is 59, 2, 8, 17, 15, 16 or 58; each input pass empties
     * it first.
     */
    static NodeList rightEntries;
    /**
     * Node right after the head of entries, set whenever there are at least two entries. openMenu
     * compares its text, and getSelectedTarget returns it.
     */
    static MenuEntry secondEntry;
    // The entry whose run is deferred while a component or count is active.
    static MenuEntry pendingEntry;
    public static int clickCounter;
    static final int constant185 = 31;
    /**
     * Created with 8. Caches the icon sprites that buildIconTags loads, keyed by the requirement's
     * mode value.
     */
    static ReferenceCache tooltipCache;
    /**
     * Four-float output of unprojectPoint in addHoverMenuEntries: x, y, z and the w divisor.
     */
    static float[] floatBuffer;
    static final int constant188 = 0;
    static final int constant189 = 1;
    static final int constant190 = 2;
    static final int constant191 = 3;
    public static final int constant192 = 4;
    static final int constant193 = 5;
    static final int constant194 = 6;
    public static final int constant195 = 7;
    /**
     * Same value as the entry count at which queueChatMessage and its variants refuse new entries.
     */
    static final int constant196 = 509;
    static boolean pendingFlag;

    static {
        rowHeight = 214152592;
        frozen = false;
        scrollable = false;
        activeGroup = null;
        pendingAction = 0;
        entryCount = 0;
        entryCount2 = 0;
        // Lists and tables start out empty. The entry table is created with 16 and the group cache
        // with 30; the tooltip cache further down is created with 8.
        entries = new NodeList();
        entryTable = new NodeHashTable(16);
        groups = new LinkedNodeList();
        leftEntries = new NodeList();
        rightEntries = new NodeList();
        groupCache = new ReferenceCache(30);
        hoverComponent = null;
        selectedComponentX = 1466202321;
        selectedComponentY = 312456553;
        canvasX = 1309207187;
        canvasY = 1613427431;
        canvasWidth = 0;
        canvasHeight = 0;
        // matrixB starts null, which keeps addHoverMenuEntries inactive until a viewport is
        // supplied.
        matrixB = null;
        matrixA = new Matrix4();
        boundingVolume = new BoundingVolume();
        compactRows = false;
        fadeAmount = 0;
        pendingIndex = -472323117;
        tooltipCache = new ReferenceCache(8);
        floatBuffer = new float[4];
    }

    /**
     * True for the five types that the component option builders queue: 57, 58, 1007, 25 and 30.
     * refreshOptions uses it to strip those entries.
     */
    static boolean isSpecialKey(int action) {
        return action == 57 || 58 == action || 1007 == action || action == 25 || 30 == action;
    }

    /**
     * Checks the config's intArrayA binding through checkWidgetAccess; isWidgetAccessible runs the
     * same check.
     */
    static boolean isOptionOneEnabled() {
        return ClientScriptAction.checkWidgetAccess(ColorTable2.configDefinition.intArrayA, 1216616499);
    }

    /**
     * Checks the config's intArrayB binding; isOptionThreeEnabled, isOptionFourEnabled and
     * isOptionFiveEnabled run the same check.
     */
    static boolean isOptionTwoEnabled() {
        return ClientScriptAction.checkWidgetAccess(ColorTable2.configDefinition.intArrayB, 1216616499);
    }

    static boolean isOptionThreeEnabled() {
        return ClientScriptAction.checkWidgetAccess(ColorTable2.configDefinition.intArrayB, 1216616499);
    }

    /**
     * False for a null trigger. Otherwise the trigger matches the region against the interface
     * array and the current input event count; isWidgetInteractable does the same.
     */
    static boolean isWidgetVisibleTo(InputTrigger trigger, LoopRegion region) {
        return null != trigger && trigger.matches(region, client.interfaceArray, client.inputEventCount * -438022601, PooledNode.rect, -334452787);
    }

    static boolean isOptionFourEnabled() {
        return ClientScriptAction.checkWidgetAccess(ColorTable2.configDefinition.intArrayB, 1216616499);
    }

    /**
     * Stores the viewport used for picking. The matrix goes into matrixB, through the Matrix4
     * constructor the first time and copyFrom after that; the volume goes into boundingVolume, and
     * the size into canvasWidth and canvasHeight in multiplied form. setSourceAndOffsets does the
     * same.
     */
    static void openMenu(BoundingVolume volume, Matrix4 matrix, int width, int height) {
        if (matrixB == null) {
            matrixB = new Matrix4(matrix);
        } else {
            matrixB.copyFrom(matrix);
        }

        boundingVolume.copyFrom(volume);
        canvasWidth = -1439818237 * width;
        canvasHeight = height * -575580245;
    }

    static boolean isOptionFiveEnabled() {
        return ClientScriptAction.checkWidgetAccess(ColorTable2.configDefinition.intArrayB, 1216616499);
    }

    /**
     * Returns the next entry picked by the last input pass: the second node after the head when
     * there are three or more entries, otherwise null. getSelectedOption returns the same field.
     */
    public static MenuEntry getNextCachedNode() {
        return WebLauncher.nextEntry;
    }

    /**
     * Option label of a component at an index. The result is null when the component settings lack
     * the flag for that option and there is no onOption handler. Otherwise it is the stored text
     * if that is present and not blank, else "Hidden-N" when client.showHidden is set, else null.
     * Example: options {"Use", "  "}, option 1 and showHidden give "Hidden-1".
     */
    static String getWidgetOptionText(ComponentRef component, int option) {
        if (!client.getComponentSettings(component).hasFlag(option, (byte) 7) && component.onOption == null) {
            return null;
        } else if (component.options != null && component.options.length > option && null != component.options[option] && component.options[option].trim().length() != 0) {
            return component.options[option];
        } else {
            return client.showHidden ? "Hidden-" + option : null;
        }
    }

    /**
     * Runs canRenderWidget with no region; checkEntryAccess and canOpenMenu do the same.
     */
    static boolean checkComponentVisibility(IntArrayHolder holder) {
        return RasterUtil2.canRenderWidget(holder, null, -149475852);
    }

    static boolean isWidgetInteractable(InputTrigger trigger, LoopRegion region) {
        return null != trigger && trigger.matches(region, client.interfaceArray, client.inputEventCount * -438022601, PooledNode.rect, -334452787);
    }

    /**
     * Moves a group to its ordered place in groups. It walks the list from nextElement and links
     * the group after the first other group for which isPreferredOrder(group head key, other head
     * key) holds; if none does, the group goes first.
     */
    static void insertSelection(EntryGroup group) {
        int inserted = 0;
        // Unlinking first lets a group that is already listed be placed again without appearing
        // twice.
        group.unlink(1971865155);

        for (EntryGroup other = (EntryGroup) groups.nextElement((byte) -24); null != other; other = (EntryGroup) groups.previousNode(1832544305)) {
            if (SimpleDefinition.isPreferredOrder(group.getHeadKey(-726269860), other.getHeadKey(-2057227006), (byte) -2)) {
                RasterUtil2.linkAfter(group, other, -1943324457);
                inserted = 1;
                break;
            }
        }

        if (inserted == 0) {
            groups.addFirst(group, (byte) -5);
        }

    }

    /**
     * Removes one entry and updates its group; refused while the menu is open. An ungrouped entry
     * finds its group through entryTable, using the key insertChatMessage filed it under plus a
     * name match. A grouped entry is found by scanning groups by name and then that group's
     * entries by identity. When removeHead reports true, insertEntry places the group again, since
     * its position depends on its head key.
     */
    static void removeNode(MenuEntry entry) {
        if (!frozen) {
            entry.unlink((byte) -39);
            entryCount -= 1285955819;
            EntryGroup group;
            if (!entry.grouped) {
                // Decodes the stored hash into the key that insertChatMessage used to file the
                // group.
                long key = entry.hash * 7945757772385834019L;

                // Walks the groups colliding on this key until one has the entry's group name; the
                // walk ends at null if none does.
                for (group = (EntryGroup) entryTable.findNode(key); null != group && !group.name.equals(entry.groupName); group = (EntryGroup) entryTable.findNextNode(1469565687)) {
                }

                if (null != group && group.removeHead(entry, 120526413)) {
                    insertEntry(group);
                }
            } else {
                // insertChatMessage never files grouped entries in entryTable, so their group is
                // looked up by name in the list.
                for (group = (EntryGroup) groups.nextElement((byte) -80); group != null; group = (EntryGroup) groups.previousNode(1832544305)) {
                    if (group.name.equals(entry.groupName)) {
                        boolean found = false;

                        // Several groups can carry the same name, so membership is confirmed by
                        // identity before anything is removed.
                        for (MenuEntry other = (MenuEntry) group.entries.nextElement((byte) 4); null != other; other = (MenuEntry) group.entries.previousNode(1832544305)) {
                            if (other == entry) {
                                if (group.removeHead(entry, 75826481)) {
                                    insertEntry(group);
                                }

                                found = true;
                                break;
                            }
                        }

                        // Stops at the first group that held the entry; otherwise the search goes
                        // on to the next group with that name.
                        if (found) {
                            return;
                        }
                    }
                }
            }

        }
    }

    /**
     * Builds defaultEntry: a type 1006 entry with the localized default option text, an empty
     * target and the client's default id.
     */
    static void createSpecialNode() {
        defaultEntry = new MenuEntry(TextLookup.defaultOption.lookup(ChatChannel.language, 231924583), "", client.defaultId * 660854011, 1006, -1, 0L, 0, 0, true, false, 0L, true);
    }

    /**
     * One input pass over the menu; it does nothing while scriptTargetId is non-negative. It
     * refreshes rowHeight, recomputes scrollable while closed, re-sorts entries and picks the
     * primary, second and next entries. It then either hit-tests the open menu or acts on a press.
     * processMenuInput and processInput follow the same flow with other pointer sources and other
     * submenu-closing calls.
     */
    static void handleClick() {
        if (client.scriptTargetId * 366064235 >= 0) {
            return;
        } else {
            // Runs first so that rowHeight matches the font the rows are measured with below.
            SpriteLoadRequest scene = Guard.selectFont();
            if (!frozen) {
                // The grouped view is chosen when the entry count reaches the decoded pendingIndex
                // (unless that is -1), or when the flat height exceeds the PlayerRank.counter
                // limit. That height is rowHeight times the entry count plus 26 or 22. Example:
                // rowHeight 15, 30 entries, classic rows give 450 + 22 = 472, so the view is
                // grouped when the limit is 471 or less.
                scrollable = -1 != 1135893413 * pendingIndex && entryCount * -938768445 >= pendingIndex * 1135893413 || rowHeight * 1071275241 * (entryCount * -938768445) + (compactRows ? 26 : 22) > PlayerRank.counter * -322515687;
            }

            // Emptied first so that entries linked into them by the previous pass are not carried
            // over.
            leftEntries.unlinkAll(1623757836);
            rightEntries.unlinkAll(-1114160421);

            // Re-sort the entries so that the listed action types come after the others.
            for (MenuEntry entry = (MenuEntry) entries.cursorFromEnd(1637084559); entry != null; entry = (MenuEntry) entries.cursorNextForward(-1895385313)) {
                // Only types under 1000 are moved; entries of 1000 and above stay where they are.
                int type = -2030053585 * entry.type;
                if (type < 1000) {
                    entry.unlink((byte) -10);
                    if (type != 59 && 2 != type && type != 8 && 17 != type && 15 != type && type != 16 && type != 58) {
                        leftEntries.linkFirst(entry, -2065380972);
                    } else {
                        rightEntries.linkFirst(entry, -1044657814);
                    }
                }
            }

            // The order of these two moves decides which set ends up ahead; swapping them would
            // reverse it.
            leftEntries.moveFirstTo(entries, 1436644645);
            rightEntries.moveFirstTo(entries, 1521423197);
            // With two or more entries, secondEntry is the node after the head. The primary entry
            // is that same node, or the node after it when isInputReady holds and there are three
            // or more entries. Example: three entries with isInputReady true give firstEntry =
            // head.next.next, the same node as nextEntry.
            if (entryCount * -938768445 > 1) {
                if (ActionHandler.isInputReady((byte) 2) && -938768445 * entryCount > 2) {
                    EnumLookup.firstEntry = (MenuEntry) entries.head.next.next;
                } else {
                    EnumLookup.firstEntry = (MenuEntry) entries.head.next;
                }

                secondEntry = (MenuEntry) entries.head.next;
                if (-938768445 * entryCount > 2) {
                    WebLauncher.nextEntry = (MenuEntry) entries.head.next.next;
                } else {
                    WebLauncher.nextEntry = null;
                }
            } else {
                EnumLookup.firstEntry = null;
                secondEntry = null;
                WebLauncher.nextEntry = null;
            }

            // A queued press region supplies the pointer position. Without one,
            // RequestQueue.viewport's getWidth and getHeight values are used as the pointer x and
            // y.
            LoopRegion region = (LoopRegion) client.pendingSprites.cursorFromEnd(1510262279);
            int pointerX;
            int pointerY;
            if (region != null) {
                pointerX = region.getLoopCount(1116768095);
                pointerY = region.getEndOffset(1456597270);
            } else {
                pointerX = RequestQueue.viewport.getWidth(937820616);
                pointerY = RequestQueue.viewport.getHeight(-1580319667);
            }

            // Menu open: a labelA press selects a row. Without that press, the pointer is checked
            // against the menu and the submenu with a 10-pixel margin.
            if (frozen) {
                if (RasterUtil2.canRenderWidget(ColorTable2.configDefinition.labelA, region, -149475852)) {
                    // A press inside the submenu rectangle, whose position is in subMenuX and
                    // subMenuY, width in subMenuWidth and height in ScriptHelper.tick.
                    if (null != activeGroup && pointerX >= MenuMetrics.subMenuX * -1605009345 && pointerX <= -1605009345 * MenuMetrics.subMenuX + 1526249569 * MenuMetrics.subMenuWidth && pointerY >= -448904127 * AppletState.subMenuY && pointerY <= AppletState.subMenuY * -448904127 + ScriptHelper.tick * 43195035) {
                        int hoveredRow = -1;

                        // There is no break, so when bands overlap the last matching row wins.
                        // Classic example: subMenuY 100 and rowHeight 15 put row 0's baseline at
                        // 131, hit for y 119 to 133, and row 1's at 146, hit for y 134 to 148.
                        for (int row = 0; row < -2031689577 * activeGroup.size; ++row) {
                            if (compactRows) {
                                // Compact rows put the baseline at the submenu top plus 20, the
                                // ascent and 1, and accept y strictly between the baseline minus
                                // ascent minus 1 and the baseline plus descent.
                                int rowY = 1 + (scene.ascent * 1059138647 + (-448904127 * AppletState.subMenuY + 20)) + row * (1071275241 * rowHeight);
                                if (pointerY > rowY - 1059138647 * scene.ascent - 1 && pointerY < 676311353 * scene.descent + rowY) {
                                    hoveredRow = row;
                                }
                            } else {
                                int rowY = -448904127 * AppletState.subMenuY + 31 + row * (1071275241 * rowHeight);
                                if (pointerY > rowY - 13 && pointerY < 3 + rowY) {
                                    hoveredRow = row;
                                }
                            }
                        }

                        // The row index is turned into an entry by counting through the group's
                        // entries in iterator order.
                        if (-1 != hoveredRow) {
                            int index = 0;
                            NodeListIterator2 iterator = new NodeListIterator2(activeGroup.entries);

                            for (MenuEntry entry = (MenuEntry) iterator.firstEntry((byte) 90); entry != null; entry = (MenuEntry) iterator.next()) {
                                if (hoveredRow == index) {
                                    ActionHandler.dispatchAction(entry, pointerX, pointerY, -33165419);
                                    break;
                                }

                                ++index;
                            }
                        }

                        // Every press inside the submenu ends with clearState, whether or not a
                        // row was hit.
                        ValueDefinition.clearState((byte) 120);
                    } else if (pointerX >= AreaX.menuX * 2105024575 && pointerX <= AreaX.menuX * 2105024575 + -1907370511 * ObjectPropertyAdapter.counter && pointerY >= -6863045 * ScriptEnumA.counter && pointerY <= ScriptEnumA.counter * -6863045 + MenuMetrics.menuHeight * 472119439) {
                        // Grouped rows count down from the top, the first hit breaks, and that
                        // row's group dispatches its head entry.
                        if (scrollable) {
                            int hoveredRow = -1;

                            for (int row = 0; row < entryCount2 * -728725915; ++row) {
                                if (compactRows) {
                                    int rowY = 1 + (scene.ascent * 1059138647 + (ScriptEnumA.counter * -6863045 + 20)) + 1071275241 * rowHeight * row;
                                    if (pointerY > rowY - 1059138647 * scene.ascent - 1 && pointerY < scene.descent * 676311353 + rowY) {
                                        hoveredRow = row;
                                        break;
                                    }
                                } else {
                                    int rowY = rowHeight * 1071275241 * row + (-6863045 * ScriptEnumA.counter + 31);
                                    if (pointerY > rowY - 13 && pointerY < rowY + 3) {
                                        hoveredRow = row;
                                        break;
                                    }
                                }
                            }

                            if (hoveredRow != -1) {
                                int index = 0;
                                NodeListIterator2 iterator = new NodeListIterator2(groups);

                                for (EntryGroup group = (EntryGroup) iterator.firstEntry((byte) 60); null != group; group = (EntryGroup) iterator.next()) {
                                    if (index == hoveredRow) {
                                        // The first entry after the sentinel is dispatched, so a
                                        // press on a multi-entry group row acts like its head
                                        // entry.
                                        ActionHandler.dispatchAction((MenuEntry) group.entries.sentinel.next, pointerX, pointerY, 631179089);
                                        ValueDefinition.clearState((byte) 32);
                                        return;
                                    }

                                    ++index;
                                }
                            }
                        } else {
                            int hoveredRow = -1;

                            // Rows are laid out bottom-up, so the last entry is drawn first.
                            for (int row = 0; row < -938768445 * entryCount; ++row) {
                                if (compactRows) {
                                    // Example: with 4 entries, row 0 is placed 3 rows below the
                                    // first baseline and row 3 sits on it.
                                    int rowY = 1 + (scene.ascent * 1059138647 + (20 + -6863045 * ScriptEnumA.counter)) + (-938768445 * entryCount - 1 - row) * (1071275241 * rowHeight);
                                    if (pointerY > rowY - scene.ascent * 1059138647 - 1 && pointerY < rowY + scene.descent * 676311353) {
                                        hoveredRow = row;
                                    }
                                } else {
                                    int rowY = 31 + ScriptEnumA.counter * -6863045 + 1071275241 * rowHeight * (-938768445 * entryCount - 1 - row);
                                    if (pointerY > rowY - 13 && pointerY < rowY + 3) {
                                        hoveredRow = row;
                                    }
                                }
                            }

                            if (-1 != hoveredRow) {
                                int index = 0;
                                // Counts through entries until the index equals the hit row.
                                ListNodeIterator iterator = new ListNodeIterator(entries);

                                for (MenuEntry entry = (MenuEntry) iterator.firstEntry(658748895); null != entry; entry = (MenuEntry) iterator.next()) {
                                    if (index == hoveredRow) {
                                        ActionHandler.dispatchAction(entry, pointerX, pointerY, -1285345451);
                                        break;
                                    }

                                    ++index;
                                }
                            }

                            ValueDefinition.clearState((byte) 79);
                        }
                    }
                } else {
                    // Without a press, moving more than 10 pixels outside the submenu rectangle
                    // closes it through clearPendingEntry.
                    boolean insideGroup = false;
                    if (null != activeGroup) {
                        if (pointerX >= MenuMetrics.subMenuX * -1605009345 - 10 && pointerX <= -1605009345 * MenuMetrics.subMenuX + MenuMetrics.subMenuWidth * 1526249569 + 10 && pointerY >= -448904127 * AppletState.subMenuY - 10 && pointerY <= 10 + (-448904127 * AppletState.subMenuY + 43195035 * ScriptHelper.tick)) {
                            insideGroup = true;
                        } else {
                            clearPendingEntry();
                        }
                    }

                    // Unless the submenu holds the pointer, leaving the main menu plus a 10-pixel
                    // margin calls clearState. Inside it, hovering a grouped row that has more
                    // than one entry lays out that group's submenu.
                    if (!insideGroup) {
                        if (pointerX >= 2105024575 * AreaX.menuX - 10 && pointerX <= 10 + (-1907370511 * ObjectPropertyAdapter.counter + AreaX.menuX * 2105024575) && pointerY >= -6863045 * ScriptEnumA.counter - 10 && pointerY <= 10 + (MenuMetrics.menuHeight * 472119439 + ScriptEnumA.counter * -6863045)) {
                            if (scrollable) {
                                int hoveredRow = -1;
                                int rowTop = -1;

                                for (int row = 0; row < entryCount2 * -728725915; ++row) {
                                    if (compactRows) {
                                        int rowY = row * (rowHeight * 1071275241) + (scene.ascent * 1059138647 + (-6863045 * ScriptEnumA.counter + 20) + 1);
                                        if (pointerY > rowY - 1059138647 * scene.ascent - 1 && pointerY < 676311353 * scene.descent + rowY) {
                                            hoveredRow = row;
                                            // rowTop is the top of the hit band; layoutTooltip
                                            // uses it to line the submenu up with the row.
                                            rowTop = rowY - 1059138647 * scene.ascent - 1;
                                            break;
                                        }
                                    } else {
                                        int rowY = 31 + -6863045 * ScriptEnumA.counter + row * (rowHeight * 1071275241);
                                        if (pointerY > rowY - 13 && pointerY < 3 + rowY) {
                                            hoveredRow = row;
                                            rowTop = rowY - 13;
                                            break;
                                        }
                                    }
                                }

                                if (hoveredRow != -1) {
                                    int index = 0;
                                    NodeListIterator2 iterator = new NodeListIterator2(groups);

                                    for (EntryGroup group = (EntryGroup) iterator.firstEntry((byte) 80); null != group; group = (EntryGroup) iterator.next()) {
                                        if (hoveredRow == index) {
                                            // Single-entry groups open nothing on hover; a press
                                            // acts on them directly.
                                            if (-2031689577 * group.size > 1) {
                                                ResponseReader.layoutTooltip(group, rowTop, -895347292);
                                            }
                                            return;
                                        }

                                        ++index;
                                    }
                                }
                            }
                        } else {
                            ValueDefinition.clearState((byte) 24);
                        }
                    }
                }
            } else {
                // Menu closed: the labelB, labelC and labelD bindings are tested against the press
                // region.
                boolean onPrimary = RasterUtil2.canRenderWidget(ColorTable2.configDefinition.labelB, region, -149475852);
                boolean onSecondary = RasterUtil2.canRenderWidget(ColorTable2.configDefinition.labelC, region, -149475852);
                boolean onRoot = RasterUtil2.canRenderWidget(ColorTable2.configDefinition.labelD, region, -149475852);
                // A primary or secondary press is promoted to opening the menu when modeFlag is 1
                // with more than two entries, or when ModeChecker.isActive holds.
                if ((onPrimary || onSecondary) && (131714627 * client.modeFlag == 1 && -938768445 * entryCount > 2 || ModeChecker.isActive(1288731549))) {
                    onRoot = true;
                }

                if (onRoot && -938768445 * entryCount > 0) {
                    // The menu opens at once only when no component is selected and activeCount is
                    // zero; otherwise the open is recorded in pendingAction for a later
                    // runPendingAction.
                    if (client.selectedComponent == null && -214131707 * client.activeCount == 0) {
                        openMenu(pointerX, pointerY);
                    } else {
                        pendingAction = 1832570238;
                    }
                } else if (onSecondary) {
                    if (null != WebLauncher.nextEntry) {
                        ActionHandler.dispatchAction(WebLauncher.nextEntry, pointerX, pointerY, -1662120075);
                    }
                } else if (onPrimary) {
                    if (EnumLookup.firstEntry != null) {
                        boolean busy;
                        // A selected component or a positive activeCount defers the primary
                        // action: pendingAction and pendingEntry are recorded instead of
                        // dispatching.
                        if (client.selectedComponent == null && client.activeCount * -214131707 <= 0) {
                            busy = false;
                        } else {
                            busy = true;
                        }

                        if (busy) {
                            pendingAction = 916285119;
                            Guard.pendingEntry = EnumLookup.firstEntry;
                        } else {
                            ActionHandler.dispatchAction(EnumLookup.firstEntry, pointerX, pointerY, 1585805449);
                        }
                    } else if (client.canResetInterface) {
                        InterfaceStateManager.resetInterfaceState(630834189);
                    }
                }

                // Whenever nothing is busy, pending state is cleared at the end of the pass, so a
                // deferred action survives only while the component or count that caused it
                // remains.
                if (client.selectedComponent == null && client.activeCount * -214131707 == 0) {
                    pendingAction = 0;
                    Guard.pendingEntry = null;
                }

            }
        }
    }

    // Packs the coordinates, location id and definition flags into one key.
    static long computeLocationFlags(SceneObject location, int x, int y) {
        long flagMask = 4194304L;
        long signBit = Long.MIN_VALUE;
        ObjectDefinition3 definition = client.sceneManager.getObjectLoader(-16777216).getDefinition(location.getId(-1401364957), -851079309);
        // x fills bits 0 to 6, y starts at bit 7, type at 14 and rotation at 20, and bit 30 is
        // always set. renderFlags 0 sets bit 63, mapIconFlag 1 sets bit 22 (4194304), and the id
        // fills bits 32 and up. Example: x 5, y 3, type 10, rotation 0 give 5 + 384 + 163840 +
        // 1073741824 = 1073906053 before the flags and id are added.
        long key = x | y << 7 | location.getType(302804227) << 14 | location.getRotation(-1898460646) << 20 | 0x40000000;
        if (0 == -1158436491 * definition.renderFlags) {
            key |= signBit;
        }

        if (1 == 2032102137 * definition.mapIconFlag) {
            key |= flagMask;
        }

        key |= (long) location.getId(865372063) << 32;
        return key;
    }

   // Integer fields are held in encoded form; every read and write goes through a fixed multiplier.

   static void processMenuInput() {
      // Same flow as handleClick, with the press taken from client.mouseClicks and the pointer
      // from RequestQueue.mouse. A pointer leaving the submenu calls TextureSource.closeSubMenu,
      // and a press in a grouped menu that hits no row returns without clearState.
      if(366064235 * client.scriptTargetId < 0) {
         SpriteLoadRequest font = Guard.selectFont();
         if(!frozen) {
            scrollable = -1 != 1135893413 * pendingIndex && entryCount * -938768445 >= 1135893413 * pendingIndex || rowHeight * 1071275241 * (entryCount * -938768445) + (compactRows?26:22) > -322515687 * PlayerRank.counter;
         }

         leftEntries.unlinkAll(-1850444581);
         rightEntries.unlinkAll(629213911);
         MenuEntry entry = (MenuEntry)entries.cursorFromEnd(1881722612);

         // Re-sort the entries so that the listed opcodes end up after all the others.
         while(null != entry) {
            int opcode = entry.type * -2030053585;
            if(opcode < 1000) {
               entry.unlink((byte)13);
               if(opcode != 59 && 2 != opcode && 8 != opcode && 17 != opcode && 15 != opcode && 16 != opcode && 58 != opcode) {
                  leftEntries.linkFirst(entry, -154404731);
               } else {
                  rightEntries.linkFirst(entry, -931636634);
               }
            }

            entry = (MenuEntry)entries.cursorNextForward(-38427468);
         }

         leftEntries.moveFirstTo(entries, 1625314094);
         rightEntries.moveFirstTo(entries, 1582681641);
         if(entryCount * -938768445 > 1) {
            if(ActionHandler.isInputReady((byte)2) && entryCount * -938768445 > 2) {
               EnumLookup.firstEntry = (MenuEntry)entries.head.next.next;
            } else {
               EnumLookup.firstEntry = (MenuEntry)entries.head.next;
            }

            secondEntry = (MenuEntry)entries.head.next;
            if(entryCount * -938768445 > 2) {
               // nextEntry is the node after secondEntry, which is the node handleClick reaches as
               // head.next.next.
               WebLauncher.nextEntry = (MenuEntry)secondEntry.next;
            } else {
               WebLauncher.nextEntry = null;
            }
         } else {
            EnumLookup.firstEntry = null;
            secondEntry = null;
            WebLauncher.nextEntry = null;
         }

         MouseClick click = (MouseClick)client.mouseClicks.cursorFromEnd(2105324005);
         int x;
         int y;
         // A queued MouseClick supplies the coordinates through getLoopCount and getEndOffset;
         // without one, the live mouse position is used.
         if(click != null) {
            x = click.getLoopCount(-364121230);
            y = click.getEndOffset(1369780558);
         } else {
            x = RequestQueue.mouse.getX(1962221034);
            y = RequestQueue.mouse.getY(-1908482222);
         }

         if(frozen) {
            if(RasterUtil2.canRenderWidget(ColorTable2.configDefinition.labelA, click, -149475852)) {
               // Press in the submenu: the last row whose band contains y is dispatched, then
               // clearState runs whatever was hit.
               if(null != activeGroup && x >= MenuMetrics.subMenuX * -1605009345 && x <= -1605009345 * MenuMetrics.subMenuX + 1526249569 * MenuMetrics.subMenuWidth && y >= -448904127 * AppletState.subMenuY && y <= AppletState.subMenuY * -448904127 + ScriptHelper.tick * 43195035) {
                  int selected = -1;

                  for(int row = 0; row < -2031689577 * activeGroup.size; ++row) {
                     if(compactRows) {
                        int baseline = 1 + (font.ascent * 1059138647 + (-448904127 * AppletState.subMenuY + 20)) + row * (1071275241 * rowHeight);
                        if(y > baseline - font.ascent * 1059138647 - 1 && y < baseline + 676311353 * font.descent) {
                           selected = row;
                        }
                     } else {
                        int baseline = -448904127 * AppletState.subMenuY + 31 + row * (1071275241 * rowHeight);
                        if(y > baseline - 13 && y < baseline + 3) {
                           selected = row;
                        }
                     }
                  }

                  if(-1 != selected) {
                     int index = 0;
                     NodeListIterator2 iterator = new NodeListIterator2(activeGroup.entries);

                     for(MenuEntry subEntry = (MenuEntry)iterator.firstEntry((byte)80); null != subEntry; subEntry = (MenuEntry)iterator.next()) {
                        if(selected == index) {
                           ActionHandler.dispatchAction(subEntry, x, y, 31013966);
                           break;
                        }

                        ++index;
                     }
                  }

                  ValueDefinition.clearState((byte)41);
               } else if(x >= 2105024575 * AreaX.menuX && x <= AreaX.menuX * 2105024575 + -1907370511 * ObjectPropertyAdapter.counter && y >= -6863045 * ScriptEnumA.counter && y <= ScriptEnumA.counter * -6863045 + MenuMetrics.menuHeight * 472119439) {
                  // Grouped main menu: the first row hit wins, and its group's head entry is
                  // dispatched before clearState.
                  if(scrollable) {
                     int selected = -1;

                     for(int row = 0; row < entryCount2 * -728725915; ++row) {
                        if(compactRows) {
                           int baseline = 1 + (font.ascent * 1059138647 + (-6863045 * ScriptEnumA.counter + 20)) + rowHeight * 1071275241 * row;
                           if(y > baseline - font.ascent * 1059138647 - 1 && y < baseline + 676311353 * font.descent) {
                              selected = row;
                              break;
                           }
                        } else {
                           int baseline = -6863045 * ScriptEnumA.counter + 31 + row * (rowHeight * 1071275241);
                           if(y > baseline - 13 && y < baseline + 3) {
                              selected = row;
                              break;
                           }
                        }
                     }

                     if(selected != -1) {
                        int index = 0;
                        NodeListIterator2 iterator = new NodeListIterator2(groups);

                        for(EntryGroup group = (EntryGroup)iterator.firstEntry((byte)108); null != group; group = (EntryGroup)iterator.next()) {
                           if(index == selected) {
                              ActionHandler.dispatchAction((MenuEntry)group.entries.sentinel.next, x, y, -1635142080);
                              ValueDefinition.clearState((byte)88);
                              return;
                           }

                           ++index;
                        }

                        // A press inside a grouped menu that lands on no row ends the pass without
                        // clearState, so the menu stays open.
                        return;
                     }

                     return;
                  }

                  int selected = -1;

                  // Entries are drawn in reverse list order, so row positions count from the end.
                  for(int row = 0; row < -938768445 * entryCount; ++row) {
                     if(compactRows) {
                        int baseline = 1 + (font.ascent * 1059138647 + (20 + -6863045 * ScriptEnumA.counter)) + (-938768445 * entryCount - 1 - row) * (1071275241 * rowHeight);
                        if(y > baseline - font.ascent * 1059138647 - 1 && y < baseline + 676311353 * font.descent) {
                           selected = row;
                        }
                     } else {
                        int baseline = 31 + ScriptEnumA.counter * -6863045 + rowHeight * 1071275241 * (-938768445 * entryCount - 1 - row);
                        if(y > baseline - 13 && y < baseline + 3) {
                           selected = row;
                        }
                     }
                  }

                  if(-1 != selected) {
                     int index = 0;
                     ListNodeIterator iterator = new ListNodeIterator(entries);

                     for(MenuEntry listEntry = (MenuEntry)iterator.firstEntry(1139849620); null != listEntry; listEntry = (MenuEntry)iterator.next()) {
                        if(index == selected) {
                           ActionHandler.dispatchAction(listEntry, x, y, 851867976);
                           break;
                        }

                        ++index;
                     }
                  }

                  ValueDefinition.clearState((byte)37);
               }
            } else {
               boolean insideSubMenu = false;
               if(null != activeGroup) {
                  // Leaving the submenu plus a 10-pixel margin closes it through
                  // TextureSource.closeSubMenu.
                  if(x < MenuMetrics.subMenuX * -1605009345 - 10 || x > MenuMetrics.subMenuX * -1605009345 + 1526249569 * MenuMetrics.subMenuWidth + 10 || y < -10 + -448904127 * AppletState.subMenuY || y > -448904127 * AppletState.subMenuY + ScriptHelper.tick * 43195035 + 10) {
                     TextureSource.closeSubMenu((byte)125);
                  } else {
                     insideSubMenu = true;
                  }
               }

               if(!insideSubMenu) {
                  // Outside the main menu plus its margin the pass calls clearState; inside, only
                  // the grouped view reacts to hover.
                  if(x < AreaX.menuX * 2105024575 - 10 || x > 10 + (-1907370511 * ObjectPropertyAdapter.counter + AreaX.menuX * 2105024575) || y < -10 + -6863045 * ScriptEnumA.counter || y > 10 + (MenuMetrics.menuHeight * 472119439 + -6863045 * ScriptEnumA.counter)) {
                     ValueDefinition.clearState((byte)97);
                  } else if(scrollable) {
                     int selected = -1;
                     int rowTop = -1;

                     // Hovering a grouped row records its band top so the submenu can be placed
                     // against it.
                     for(int row = 0; row < entryCount2 * -728725915; ++row) {
                        if(compactRows) {
                           int baseline = row * (rowHeight * 1071275241) + (font.ascent * 1059138647 + (-6863045 * ScriptEnumA.counter + 20) + 1);
                           if(y > baseline - font.ascent * 1059138647 - 1 && y < baseline + 676311353 * font.descent) {
                              selected = row;
                              rowTop = baseline - font.ascent * 1059138647 - 1;
                              break;
                           }
                        } else {
                           int baseline = 31 + ScriptEnumA.counter * -6863045 + row * (rowHeight * 1071275241);
                           if(y > baseline - 13 && y < baseline + 3) {
                              selected = row;
                              rowTop = baseline - 13;
                              break;
                           }
                        }
                     }

                     if(selected != -1) {
                        int index = 0;
                        NodeListIterator2 iterator = new NodeListIterator2(groups);

                        for(EntryGroup group = (EntryGroup)iterator.firstEntry((byte)117); null != group; group = (EntryGroup)iterator.next()) {
                           if(selected == index) {
                              // Only groups with more than one entry open a submenu on hover.
                              if(group.size * -2031689577 > 1) {
                                 ResponseReader.layoutTooltip(group, rowTop, -694974975);
                              }

                              return;
                           }

                           ++index;
                        }

                        return;
                     }

                  }
               }
            }
         } else {
            boolean primary = RasterUtil2.canRenderWidget(ColorTable2.configDefinition.labelB, click, -149475852);
            boolean secondary = RasterUtil2.canRenderWidget(ColorTable2.configDefinition.labelC, click, -149475852);
            boolean opensMenu = RasterUtil2.canRenderWidget(ColorTable2.configDefinition.labelD, click, -149475852);
            // Here ModeChecker.isEnabled is the alternate condition for promoting a primary or
            // secondary press to opening the menu.
            if((primary || secondary) && (client.modeFlag * 131714627 == 1 && -938768445 * entryCount > 2 || ModeChecker.isEnabled(1515558064))) {
               opensMenu = true;
            }

            if(opensMenu && -938768445 * entryCount > 0) {
               if(null == client.dragComponent && 0 == -214131707 * client.activeCount) {
                  openMenu(x, y);
               } else {
                  pendingAction = 1832570238;
               }
            } else if(secondary) {
               if(null != WebLauncher.nextEntry) {
                  ActionHandler.dispatchAction(WebLauncher.nextEntry, x, y, -503667809);
               }
            } else if(primary) {
               if(EnumLookup.firstEntry != null) {
                  // The action is deferred when a drag component is held or activeCount is
                  // positive.
                  boolean deferred = null != client.dragComponent || client.activeCount * -214131707 > 0;
                  if(deferred) {
                     pendingAction = 916285119;
                     Guard.pendingEntry = EnumLookup.firstEntry;
                  } else {
                     ActionHandler.dispatchAction(EnumLookup.firstEntry, x, y, 1393855075);
                  }
               } else if(client.resetOnEmptyClick) {
                  InterfaceStateManager.resetInterfaceState(630834189);
               }
            }

            // Clearing pending state only when nothing is busy keeps a deferred action alive until
            // its cause ends.
            if(null == client.dragComponent && 0 == client.activeCount * -214131707) {
               pendingAction = 0;
               Guard.pendingEntry = null;
            }
         }
      }

   }

   /**
    * Runs what a deferred press recorded, at the given position. Afterwards pendingAction and
    * pendingEntry are cleared whatever the code was, so a recorded action runs at most once.
    * firePendingAction, executePendingAction and resetAction do the same.
    */
   static void runPendingAction(int x, int y) {
      if(1 == -2112288449 * pendingAction) {
         // pendingEntry is the primary entry captured when the press was deferred.
         ActionHandler.dispatchAction(Guard.pendingEntry, x, y, 969410172);
      } else if(-2112288449 * pendingAction == 2) {
         openMenu(x, y);
      }

      pendingAction = 0;
      Guard.pendingEntry = null;
   }

   /**
    * True for types 44 to 53 and 15; 15 is the type that the player builders here give their
    * target-on-player entry. isInteractionOpcode2 is the same test.
    */
   static boolean isPlayerOption(int opcode) {
      return 44 == opcode || 45 == opcode || 46 == opcode || 47 == opcode || 48 == opcode || 49 == opcode || 50 == opcode || 51 == opcode || 52 == opcode || 53 == opcode || 15 == opcode;
   }

   static void firePendingAction(int x, int y) {
      if(1 == -2112288449 * pendingAction) {
         ActionHandler.dispatchAction(Guard.pendingEntry, x, y, 2031019956);
      } else if(-2112288449 * pendingAction == 2) {
         openMenu(x, y);
      }

      pendingAction = 0;
      Guard.pendingEntry = null;
   }

   static void executePendingAction(int x, int y) {
      if(1 == -2112288449 * pendingAction) {
         ActionHandler.dispatchAction(Guard.pendingEntry, x, y, 2038533364);
      } else if(-2112288449 * pendingAction == 2) {
         openMenu(x, y);
      }

      pendingAction = 0;
      Guard.pendingEntry = null;
   }

   /**
    * Sizes the menu and places it around a point, then marks it open. The width is the widest of
    * the title and every row (entries, or groups in the grouped view), plus 8 and then 10. The box
    * is centred on x and pushed left to fit the limit in ScriptHelper.counter. Its top starts at y
    * and is pushed up to fit PlayerRank.counter, and both coordinates are clamped at 0.
    */
   static void openMenu(int x, int y) {
      // The menu is not opened for a single entry, or for two entries whose head is the
      // single-action text when skipSingleAction is set. alwaysShowMenu (the config definition's opcode-11 flag) overrides both.
      if(!ColorTable2.configDefinition.hasFlag) {
         if(entryCount * -938768445 == 1) {
            return;
         }

         if(MenuFlags.skipSingleAction && 2 == -938768445 * entryCount && secondEntry.text.equals(TextLookup.singleActionText.lookup(ChatChannel.language, 1026013918))) {
            return;
         }
      }

      // selectFont also refreshes rowHeight, which the height sums below multiply by.
      SpriteLoadRequest font = Guard.selectFont();
      int width = font.stringWidth(TextLookup.titleText.lookup(ChatChannel.language, -848476642), (byte)-1);
      int height;
      int frameHeight;
      if(scrollable) {
         for(EntryGroup group = (EntryGroup)groups.nextElement((byte)68); group != null; group = (EntryGroup)groups.previousNode(1832544305)) {
            int groupWidth;
            // A single-entry group is measured like its entry; a larger group is measured by its
            // name label with " >".
            if(-2031689577 * group.size == 1) {
               groupWidth = Guard.measureOptionWidth((MenuEntry)group.entries.sentinel.next, font);
            } else {
               groupWidth = getEntryNameWidth(group, font);
            }

            if(groupWidth > width) {
               width = groupWidth;
            }
         }

         width += 8;
         // height, 21 plus the rows, only serves the bottom clamp; the stored frame height instead
         // adds 26 or 22 depending on compactRows.
         height = 21 + entryCount2 * -728725915 * (rowHeight * 1071275241);
         frameHeight = rowHeight * 1071275241 * (entryCount2 * -728725915) + (compactRows?26:22);
         MenuMetrics.menuHeight = 1063134831 * frameHeight;
      } else {
         for(MenuEntry entry = (MenuEntry)entries.cursorFromEnd(1991367024); null != entry; entry = (MenuEntry)entries.cursorNextForward(-1417967167)) {
            int entryWidth = Guard.measureOptionWidth(entry, font);
            if(entryWidth > width) {
               width = entryWidth;
            }
         }

         width += 8;
         height = 21 + 1071275241 * rowHeight * (entryCount * -938768445);
         frameHeight = (compactRows?26:22) + rowHeight * 1071275241 * (-938768445 * entryCount);
         MenuMetrics.menuHeight = 1063134831 * frameHeight;
      }

      width += 10;
      // Example: x 700 and width 120 give left 640. With a limit of 765, x 750 would give 690 +
      // 120 = 810, so left becomes 645.
      int left = x - width / 2;
      if(left + width > -334452787 * ScriptHelper.counter) {
         left = -334452787 * ScriptHelper.counter - width;
      }

      if(left < 0) {
         left = 0;
      }

      // The top starts at the pointer row and moves up only when the height would pass the bottom
      // limit.
      int top = y;
      if(top + height > PlayerRank.counter * -322515687) {
         top = -322515687 * PlayerRank.counter - height;
      }

      if(top < 0) {
         top = 0;
      }

      AreaX.menuX = left * -76296257;
      ScriptEnumA.counter = 292420083 * top;
      ObjectPropertyAdapter.counter = -1217889519 * width;
      // Math.random() times 24, truncated, lies in 0 to 23 before it is stored multiplied.
      fadeAmount = (int)(Math.random() * 24.0D) * 289320895;
      // Set last, so the sizing above runs under closed-menu rules and input from here on is
      // treated as menu input.
      frozen = true;
   }

   /**
    * Static holder only: construction always throws.
    */
   Guard() throws Throwable {
      throw new Error();
   }

   /**
    * Draws the bottom and side edges and the two bottom corners of a frame from archive sprites.
    * The bottom edge is tiled between the corners and the sides from y + inset down to the
    * corners. Nothing is drawn until all three images exist.
    */
   static void drawFrame(RenderSettings renderer, int x, int y, int width, int height, int inset) {
      // Load the frame sprites once their archive entries are available; the right-hand pieces are mirrored copies.
      if((RenderUtil.bottomEdge == null || null == WidgetChecks.sprite || null == FrameCorners.bottomLeftCorner) && SpriteArchives.sprites.isLoaded(1593705603 * FrameSpriteIds.renderFlags, (byte)71) && SpriteArchives.sprites.isLoaded(-648461737 * SessionState2.nextId, (byte)70) && SpriteArchives.sprites.isLoaded(-1693780883 * ScriptTarget.unusedCounter, (byte)77)) {
         DrawSurface sideSurface = SpriteLoader.load(SpriteArchives.sprites, -648461737 * SessionState2.nextId, 0);
         WidgetChecks.sprite = renderer.createModelImage(sideSurface, true);
         sideSurface.saveClip();
         FrameEdges.rightEdge = renderer.createModelImage(sideSurface, true);
         RenderUtil.bottomEdge = renderer.createModelImage(SpriteLoader.load(SpriteArchives.sprites, 1593705603 * FrameSpriteIds.renderFlags, 0), true);
         DrawSurface cornerSurface = SpriteLoader.load(SpriteArchives.sprites, -1693780883 * ScriptTarget.unusedCounter, 0);
         FrameCorners.bottomLeftCorner = renderer.createModelImage(cornerSurface, true);
         cornerSurface.saveClip();
         CachedFontH.bottomRightCorner = renderer.createModelImage(cornerSurface, true);
      }

      if(null != RenderUtil.bottomEdge && WidgetChecks.sprite != null && FrameCorners.bottomLeftCorner != null) {
         // Integer division leaves any remainder uncovered. Example: width 200, corner width 8 and
         // edge width 16 give (200 - 16) / 16 = 11 tiles, covering x + 8 to x + 184.
         int bottomTiles = (width - 2 * FrameCorners.bottomLeftCorner.getWidth()) / RenderUtil.bottomEdge.getWidth();

         int tile;
         for(tile = 0; tile < bottomTiles; ++tile) {
            RenderUtil.bottomEdge.draw(x + FrameCorners.bottomLeftCorner.getWidth() + tile * RenderUtil.bottomEdge.getWidth(), y + height - RenderUtil.bottomEdge.getHeight());
         }

         // Side tiles run from y + inset down to the corners. Example: height 100, inset 18,
         // corner height 8 and side height 10 give (100 - 18 - 8) / 10 = 7 tiles.
         tile = (height - inset - FrameCorners.bottomLeftCorner.getHeight()) / WidgetChecks.sprite.getHeight();

         for(int side = 0; side < tile; ++side) {
            WidgetChecks.sprite.draw(x, inset + y + side * WidgetChecks.sprite.getHeight());
            FrameEdges.rightEdge.draw(x + width - FrameEdges.rightEdge.getWidth(), inset + y + side * WidgetChecks.sprite.getHeight());
         }

         FrameCorners.bottomLeftCorner.draw(x, height + y - FrameCorners.bottomLeftCorner.getHeight());
         // The right corner is placed using the left corner's width and height.
         CachedFontH.bottomRightCorner.draw(width + x - FrameCorners.bottomLeftCorner.getWidth(), y + height - FrameCorners.bottomLeftCorner.getHeight());
      }

   }

   /**
    * False for a null binding; otherwise the binding matches the click against the client's input
    * states and event count.
    */
   static boolean checkInterfaceVisible(InputBinding binding, MouseClick click) {
      return null != binding && binding.matches(click, client.inputStates, client.inputEventCount * -438022601, InputContext.current, -334452787);
   }

   /**
    * Picks the menu font and, as a side effect, recomputes rowHeight from its descent and ascent.
    * The compact font is used only when compactRows is set and both AngleHelper.hud and
    * EffectSettings.menuFontMetrics are loaded; otherwise DefaultFontHolder.font is used.
    * chooseFont, pickFont and getActiveLayout do the same.
    */
   static SpriteLoadRequest selectFont() {
      SpriteLoadRequest font;
      if(compactRows) {
         if(null != AngleHelper.hud && EffectSettings.menuFontMetrics != null) {
            font = EffectSettings.menuFontMetrics;
         } else {
            font = DefaultFontHolder.font;
         }
      } else {
         font = DefaultFontHolder.font;
      }

      rowHeight = font.descent * 184074193 + font.ascent * 2098493247;
      return font;
   }

   static SpriteLoadRequest chooseFont() {
      SpriteLoadRequest font;
      if(compactRows) {
         if(null != AngleHelper.hud && EffectSettings.menuFontMetrics != null) {
            font = EffectSettings.menuFontMetrics;
         } else {
            font = DefaultFontHolder.font;
         }
      } else {
         font = DefaultFontHolder.font;
      }

      rowHeight = font.descent * 184074193 + font.ascent * 2098493247;
      return font;
   }

   static SpriteLoadRequest pickFont() {
      SpriteLoadRequest font;
      if(compactRows) {
         if(null != AngleHelper.hud && EffectSettings.menuFontMetrics != null) {
            font = EffectSettings.menuFontMetrics;
         } else {
            font = DefaultFontHolder.font;
         }
      } else {
         font = DefaultFontHolder.font;
      }

      rowHeight = font.descent * 184074193 + font.ascent * 2098493247;
      return font;
   }

	/**
	 * Closes the submenu. When none is open it does nothing; otherwise it clears activeGroup and
	 * passes the submenu rectangle to ColorPicker.invalidateRegion. flushPendingEntry and
	 * releasePendingEntry do the same.
	 */
	static void clearPendingEntry() {
		if (activeGroup == null) {
			return;
		}
		// Only activeGroup is cleared, so the rectangle fields still hold the closing submenu's
		// position when they are passed on.
		activeGroup = null;
		ColorPicker.invalidateRegion(-1605009345 * MenuMetrics.subMenuX, -448904127 * AppletState.subMenuY,
				1526249569 * MenuMetrics.subMenuWidth, ScriptHelper.tick * 43195035, (byte) 9);
	}

	static SpriteLoadRequest getActiveLayout() {
		SpriteLoadRequest layout;
		// The override layout is only used while a HUD overlay is present.
		if (compactRows) {
			if (null != AngleHelper.hud && null != EffectSettings.menuFontMetrics) {
				layout = EffectSettings.menuFontMetrics;
			} else {
				layout = DefaultFontHolder.font;
			}
		} else {
			layout = DefaultFontHolder.font;
		}
		rowHeight = layout.descent * 184074193 + layout.ascent * 2098493247;
		return layout;
	}

	/**
	 * True for 44 to 53 and 15, the same set as isPlayerOption.
	 */
	static boolean isInteractionOpcode2(int opcode) {
		return 44 == opcode || 45 == opcode || 46 == opcode || 47 == opcode || 48 == opcode || 49 == opcode
				|| 50 == opcode || 51 == opcode || 52 == opcode || 53 == opcode || 15 == opcode;
	}

	static void flushPendingEntry() {
		if (activeGroup == null) {
			return;
		}
		activeGroup = null;
		ColorPicker.invalidateRegion(-1605009345 * MenuMetrics.subMenuX, -448904127 * AppletState.subMenuY,
				1526249569 * MenuMetrics.subMenuWidth, ScriptHelper.tick * 43195035, (byte) 9);
	}

	static void releasePendingEntry() {
		if (activeGroup == null) {
			return;
		}
		activeGroup = null;
		ColorPicker.invalidateRegion(-1605009345 * MenuMetrics.subMenuX, -448904127 * AppletState.subMenuY,
				1526249569 * MenuMetrics.subMenuWidth, ScriptHelper.tick * 43195035, (byte) 9);
	}

	/**
	 * Builds a MenuEntry from the arguments and files it through insertChatMessage. It refuses
	 * while the menu is open or once 509 entries exist, and a channelId of -1 becomes the client's
	 * default id. queueGameMessage and queueServerMessage are the same.
	 */
	static void queueChatMessage(String sender, String message, int channelId, int type, int icon, long timestamp,
			int extra, int extra2, boolean flagA, boolean flagB, long ident, boolean flagC) {
		if (frozen || 509 <= -938768445 * entryCount) {
			return;
		}
		int id = -1 != channelId ? channelId : client.defaultId * 660854011;
		insertChatMessage(new MenuEntry(sender, message, id, type, icon, timestamp, extra, extra2, flagA, flagB, ident, flagC));
	}

	static void queueGameMessage(String sender, String message, int channelId, int type, int icon, long timestamp,
			int extra, int extra2, boolean flagA, boolean flagB, long ident, boolean flagC) {
		if (frozen || 509 <= -938768445 * entryCount) {
			return;
		}
		int id = -1 != channelId ? channelId : client.defaultId * 660854011;
		insertChatMessage(new MenuEntry(sender, message, id, type, icon, timestamp, extra, extra2, flagA, flagB, ident, flagC));
	}

	static void queueServerMessage(String sender, String message, int channelId, int type, int icon, long timestamp,
			int extra, int extra2, boolean flagA, boolean flagB, long ident, boolean flagC) {
		if (frozen || 509 <= -938768445 * entryCount) {
			return;
		}
		int id = -1 != channelId ? channelId : client.defaultId * 660854011;
		insertChatMessage(new MenuEntry(sender, message, id, type, icon, timestamp, extra, extra2, flagA, flagB, ident, flagC));
	}

	/**
	 * Adds an entry to entries and to a group, raising entryCount, and raises entryCount2 whenever
	 * a new group comes into use. An entry marked grouped, or with an empty group name, gets a
	 * fresh group of its own that is never filed in entryTable. Other entries share a group found
	 * by hash and name, falling back to groupCache and then to a new group. A null entry is
	 * ignored.
	 */
	static void insertChatMessage(MenuEntry message) {
		if (message == null) {
			return;
		}
		// Linked at the front of entries; the next input pass re-sorts them.
		entries.linkFirst(message, -2018122367);
		entryCount += 1285955819;
		Object placeholder = null;
		EntryGroup entry;
		// The literal-first equals is false for a null groupName, so such an entry takes the
		// shared-group path.
		if (message.grouped || "".equals(message.groupName)) {
			entry = new EntryGroup(message.groupName);
			entryCount2 += 1693432685;
		} else {
			// Reuse the sender's group from the table or the cache before creating a new one.
			long key = 7945757772385834019L * message.hash;
			for (entry = (EntryGroup) entryTable.findNode(key); entry != null
					&& !entry.name.equals(message.groupName); entry = (EntryGroup) entryTable.findNextNode(1469565687)) {
			}
			if (null == entry) {
				// A group retired by a reset is taken back only if its name still matches; a group
				// with a different name under the same key is discarded.
				entry = (EntryGroup) groupCache.get(key);
				if (null != entry && !entry.name.equals(message.groupName)) {
					entry = null;
				}
				if (null == entry) {
					entry = new EntryGroup(message.groupName);
				}
				// A new or reused group is filed under the key, so later entries with the same
				// name join it.
				entryTable.putNode(entry, key);
				entryCount2 += 1693432685;
			}
		}
		// The group is placed in groups again only when addEntryChecked reports true.
		if (entry.addEntryChecked(message, (byte) -2)) {
			insertEntry(entry);
		}
	}

	/**
	 * Same filing as insertChatMessage.
	 */
	static void insertChatMessageAlt(MenuEntry message) {
		if (message == null) {
			return;
		}
		entries.linkFirst(message, -2092844014);
		entryCount += 1285955819;
		Object placeholder = null;
		EntryGroup entry;
		if (message.grouped || "".equals(message.groupName)) {
			entry = new EntryGroup(message.groupName);
			entryCount2 += 1693432685;
		} else {
			long key = 7945757772385834019L * message.hash;
			for (entry = (EntryGroup) entryTable.findNode(key); entry != null
					&& !entry.name.equals(message.groupName); entry = (EntryGroup) entryTable.findNextNode(1469565687)) {
			}
			if (null == entry) {
				entry = (EntryGroup) groupCache.get(key);
				if (null != entry && !entry.name.equals(message.groupName)) {
					entry = null;
				}
				if (null == entry) {
					entry = new EntryGroup(message.groupName);
				}
				entryTable.putNode(entry, key);
				entryCount2 += 1693432685;
			}
		}
		if (entry.addEntryChecked(message, (byte) -38)) {
			insertEntry(entry);
		}
	}

	/**
	 * Unlinks the group and links it again after the first group, walking from nextElement, for
	 * which isPreferredOrder of the two head keys holds; otherwise the group goes to the front.
	 * Called whenever a group's membership changes its head.
	 */
	static void insertEntry(EntryGroup entry) {
		int found = 0;
		entry.unlink(751738553);
		for (EntryGroup other = (EntryGroup) groups.nextElement((byte) 64); null != other; other = (EntryGroup) groups.previousNode(1832544305)) {
			if (SimpleDefinition.isPreferredOrder(entry.getHeadKey(-2778905), other.getHeadKey(-1604035260), (byte) -20)) {
				RasterUtil2.linkAfter(entry, other, -732387073);
				found = 1;
				break;
			}
		}
		if (found == 0) {
			groups.addFirst(entry, (byte) -18);
		}
	}

	/**
	 * Same placement as insertEntry.
	 */
	static void insertEntryOrdered(EntryGroup entry) {
		int found = 0;
		entry.unlink(2110324742);
		for (EntryGroup other = (EntryGroup) groups.nextElement((byte) 27); null != other; other = (EntryGroup) groups.previousNode(1832544305)) {
			if (SimpleDefinition.isPreferredOrder(entry.getHeadKey(-800852967), other.getHeadKey(-798284488), (byte) -43)) {
				RasterUtil2.linkAfter(entry, other, 1538911152);
				found = 1;
				break;
			}
		}
		if (found == 0) {
			groups.addFirst(entry, (byte) -15);
		}
	}

	/**
	 * Queues the target entry and option entries for an NPC-like actor, stopping at 413 entries. A
	 * changeable definition is resolved with the client variables first, and its name replaces the
	 * actor's; a non-interactive definition adds nothing. Options are queued last to first as
	 * types 9 to 13 and 1003 by index. When clientModeFlag is set, options matching the two
	 * special texts are held back and queued in a second pass, with 2000 added to the type if
	 * headIconId exceeds the local rankLevel.
	 */
	static void addPlayerActions(Npc player, boolean skipOptions) {
		if (-938768445 * entryCount >= 413) {
			return;
		}
		ObjectDefinition7 definition = player.definition;
		String name = player.name;
		// Resolve the morphed definition when the definition can change form.
		if (definition.morphIds != null) {
			// A null result means no form applies under the current variables, and nothing is
			// added.
			definition = definition.getMorphDefinition(ScriptTables.clientVarp, ScriptTables.clientVarp, 135420868);
			if (null == definition) {
				return;
			}
			name = definition.name;
		}
		if (!definition.interactive) {
			return;
		}
		// A nonzero headIconId appends a rank colour, the localized tag and the value in brackets
		// to the name.
		if (0 != player.headIconId * -1873554277) {
			String tag = client.clientMode == ClientMode.STANDARD
					? TextLookup.textLookupMain.lookup(ChatChannel.language, -1639048553)
					: TextLookup.textLookupAlt.lookup(ChatChannel.language, -1954725206);
			name = name + RenderSettings.rankColor(-1873554277 * player.headIconId,
					-1778907941 * PixelSpriteHolder.localPlayer.rankLevel, (byte) 93) + TextConstants.colorClose
					+ tag + -1873554277 * player.headIconId + TextConstants.bracketClose;
		}
		if (client.selectionActive && !skipOptions) {
			// Targeting adds a type 8 entry only when bit 2 of the instance flags is set and the
			// param filter passes: either no param exists or the definition's value differs from
			// the param default.
			ParamDefinition paramDef = TimedCache.counter * -1611188939 != -1
					? DefinitionRegistry.paramRegistry.getDefinition(-1611188939 * TimedCache.counter, (byte) -38) : null;
			if ((-106457033 * ValueDefinition.instanceCount & 2) != 0 && (paramDef == null || definition.getIntParam(-1611188939
					* TimedCache.counter, paramDef.defaultInt * -162093731, 91696599) != paramDef.defaultInt * -162093731)) {
				ExperienceTable.queueNetworkRequest(client.targetVerb,
						client.targetName + " " + TextConstants.arrow + " " + LoginStateHandler.colorTag(16776960, -1465053709)
								+ name, 293596073 * NewsFetcher.fetchCountB, 8, -1, 1297544125 * player.seedValue, 0, 0, true,
						false, 1297544125 * player.seedValue, false, (byte) 113);
			}
		}
		if (!skipOptions) {
			String[] actions = definition.options;
			// useAlternateText replaces the options with the ones SpriteLoadRequest.filterActions
			// returns.
			if (client.useAlternateText) {
				actions = SpriteLoadRequest.filterActions(actions, 1658766609);
			}
			if (null != actions) {
				// Reverse order: the last option is queued first. Example: options at indices 0
				// and 2 are queued as type 11, then type 9.
				for (int idx = actions.length - 1; idx >= 0; idx--) {
					// With clientModeFlag 0 every non-null option is taken; otherwise options
					// equal, ignoring case, to either special text are skipped in this pass.
					if (null != actions[idx] && (0 == definition.clientModeFlag || !actions[idx]
							.equalsIgnoreCase(TextLookup.textLookupPlayer.lookup(ChatChannel.language, 563299973))
							&& !actions[idx]
									.equalsIgnoreCase(TextLookup.textLookupNpc.lookup(ChatChannel.language, -1499825282)))) {
						int priority = 0;
						int color = client.defaultColor * 1780537077;
						if (idx == 0) {
							priority = 9;
						}
						if (1 == idx) {
							priority = 10;
						}
						if (2 == idx) {
							priority = 11;
						}
						if (3 == idx) {
							priority = 12;
						}
						if (idx == 4) {
							priority = 13;
						}
						// Index 5 maps to 1003; an option at index 6 or later keeps type 0.
						if (5 == idx) {
							priority = 1003;
						}
						// A value from getConfig other than -1 replaces client.defaultColor as the
						// third argument.
						int config = definition.getConfig(idx, -888871113);
						if (config != -1) {
							color = config;
						}
						// An option equal to the first special text passes sizeMultiplier in place
						// of that value.
						ExperienceTable.queueNetworkRequest(actions[idx],
								LoginStateHandler.colorTag(16776960, -1465053709) + name,
								actions[idx]
										.equalsIgnoreCase(TextLookup.textLookupPlayer.lookup(ChatChannel.language,
										-942225588)) ? definition.sizeMultiplier * 1986369927 : color, priority, -1,
								player.seedValue * 1297544125, 0, 0, true, false, 1297544125 * player.seedValue, false,
								(byte) 38);
					}
				}
				if (1 == definition.clientModeFlag) {
					for (int idx = 0; idx < actions.length; idx++) {
						if (actions[idx] != null && (actions[idx]
								.equalsIgnoreCase(TextLookup.textLookupPlayer.lookup(ChatChannel.language,
								-634066791)) || actions[idx]
								.equalsIgnoreCase(TextLookup.textLookupNpc.lookup(ChatChannel.language,
								-609024859)))) {
							int bonus = 0;
							// The 2000 is added only to a nonzero type, so an option at index 6 or
							// later still stays 0.
							if (player.headIconId * -1873554277
									> -1778907941 * PixelSpriteHolder.localPlayer.rankLevel) {
								bonus = 2000;
							}
							short opt = 0;
							int color = 1780537077 * client.defaultColor;
							if (idx == 0) {
								opt = 9;
							}
							if (idx == 1) {
								opt = 10;
							}
							if (idx == 2) {
								opt = 11;
							}
							if (idx == 3) {
								opt = 12;
							}
							if (idx == 4) {
								opt = 13;
							}
							if (5 == idx) {
								opt = 1003;
							}
							if (0 != opt) {
								opt += bonus;
							}
							int config = definition.getConfig(idx, -888871113);
							if (config != -1) {
								color = config;
							}
							ExperienceTable.queueNetworkRequest(actions[idx],
									LoginStateHandler.colorTag(16776960, -1465053709) + name,
									actions[idx]
											.equalsIgnoreCase(TextLookup.textLookupPlayer.lookup(ChatChannel.language,
											358034370)) ? definition.sizeMultiplier * 1986369927 : color, opt, -1,
									1297544125 * player.seedValue, 0, 0, true, false, player.seedValue * 1297544125, false,
									(byte) 19);
						}
					}
				}
			}
		}
	}

	/**
	 * Empty text while the menu is open or for null. Otherwise the group name when it is
	 * non-empty, else the target when it is non-empty, else groupName as it stands, which may be
	 * null or empty.
	 */
	public static String getMessageSender(MenuEntry message) {
		return frozen ? ""
				: null == message ? ""
						: null != message.groupName && 0 != message.groupName.length() ? message.groupName
								: null != message.target && 0 < message.target.length() ? message.target
										: message.groupName;
	}

	static void insertEntryLast(EntryGroup entry) {
		int found = 0;
		entry.unlink(1859576305);
		for (EntryGroup other = (EntryGroup) groups.nextElement((byte) -42); null != other; other = (EntryGroup) groups.previousNode(1832544305)) {
			if (SimpleDefinition.isPreferredOrder(entry.getHeadKey(-1837125583), other.getHeadKey(-25870718), (byte) -36)) {
				RasterUtil2.linkAfter(entry, other, 2129057608);
				found = 1;
				break;
			}
		}
		if (found == 0) {
			groups.addFirst(entry, (byte) -32);
		}
	}

	/**
	 * Draws a group row as its name followed by " >". The highlight colour is used while the
	 * pointer lies strictly inside the row's band: between x and x + width, and between the
	 * baseline minus ascent minus 1 and the baseline plus descent. drawEntryRow2, drawMenuEntry
	 * and drawGroupNameA to C do the same.
	 */
	static void drawEntryRow(int mouseX, int mouseY, int x, int extraA, int width, int extraB, int y, EntryGroup entry, Hud hud,
			SpriteLoadRequest layout, int colour, int highlight) {
		// Use the highlight colour while the mouse is over the row.
		if (mouseX > x && mouseX < width + x && mouseY > y - layout.ascent * 1059138647 - 1 && mouseY < layout.descent * 676311353 + y) {
			colour = highlight;
		}
		hud.drawGlitteredText(getGroupLabel(entry), x + 3, y, colour, 0, client.random,
				TextEffects.value * 2081201011, TextLookupProvider.sprites, ColorTable.iconBaselines, -1303327046);
	}

	/**
	 * Queues the options of an interface component in a fixed order. First comes a type 58 target
	 * entry while selecting; then actions at levels 9 down to 5 as type 1007, the option label as
	 * type 25, and actions 4 down to 0 as type 57. Last comes a type 30 entry when the settings
	 * report a default action. Levels are passed as level + 1. addEntryMenuActionsAlt is the same;
	 * addExamineOptions uses hasUseOption and the use text instead.
	 */
	static void addEntryMenuActions(ComponentRef component, int unusedA, int unusedB) {
		if (client.selectionActive) {
			ParamDefinition paramDef = -1611188939 * TimedCache.counter != -1
					? DefinitionRegistry.paramRegistry.getDefinition(TimedCache.counter * -1611188939, (byte) -108) : null;
			// Targeting requires a targetable component, instance flag 0x20, and either no param
			// or a component value that differs from the param default.
			if (client.getComponentSettings(component).isTargetable(573891901) && (-106457033 * ValueDefinition.instanceCount & 0x20) != 0 && (paramDef
					== null || component.getParamValue(-1611188939 * TimedCache.counter, paramDef.defaultInt * -162093731, 1461405381)
							!= paramDef.defaultInt * -162093731)) {
				ExperienceTable.queueNetworkRequest(client.targetVerb,
						client.targetName + " " + TextConstants.arrow + " " + component.name,
						293596073 * NewsFetcher.fetchCountB, 58, 1675808965 * component.sourceId, 0L, 559557539 * component.slot,
						component.id * -1206620715, true, false,
						559557539 * component.slot << 32 | -1206620715 * component.id, false, (byte) 19);
			}
		}
		for (int level = 9; level >= 5; level--) {
			String label = ModelDefinition.getActionName(component, level, (byte) 18);
			if (null != label) {
				ExperienceTable.queueNetworkRequest(label, component.name, ComponentRef.getOptionCursor(component, level, (byte) -71), 1007,
						component.sourceId * 1675808965, level + 1, component.slot * 559557539, -1206620715 * component.id, true,
						false, 559557539 * component.slot << 32 | -1206620715 * component.id, false, (byte) 105);
			}
		}
		String label = ClientScriptAction.getOptionLabel(component, -60626923);
		if (null != label) {
			ExperienceTable.queueNetworkRequest(label, component.name, component.opCursor * -471732705, 25, 1675808965 * component.sourceId, 0L,
					559557539 * component.slot, component.id * -1206620715, true, false,
					559557539 * component.slot << 32 | component.id * -1206620715, false, (byte) 34);
		}
		for (int level = 4; level >= 0; level--) {
			String label1 = ModelDefinition.getActionName(component, level, (byte) 77);
			if (label1 != null) {
				ExperienceTable.queueNetworkRequest(label1, component.name, ComponentRef.getOptionCursor(component, level, (byte) -37), 57,
						component.sourceId * 1675808965, level + 1, 559557539 * component.slot, component.id * -1206620715, true,
						false, component.slot * 559557539 << 32 | component.id * -1206620715, false, (byte) 96);
			}
		}
		if (client.getComponentSettings(component).hasDefaultAction((byte) -70)) {
			// targetOption, when present, replaces the localized fallback text.
			if (null != component.targetOption) {
				ExperienceTable.queueNetworkRequest(component.targetOption, "", -1, 30, component.sourceId * 1675808965, 0L, 559557539 * component.slot,
						-1206620715 * component.id, true, false,
						component.slot * 559557539 << 32 | component.id * -1206620715, false, (byte) 65);
			} else {
				ExperienceTable.queueNetworkRequest(TextLookup.textLookupNone.lookup(ChatChannel.language, -361839229), "", -1,
						30, component.sourceId * 1675808965, 0L, component.slot * 559557539, -1206620715 * component.id, true,
						false, 559557539 * component.slot << 32 | component.id * -1206620715, false, (byte) 62);
			}
		}
	}

	static void addEntryMenuActionsAlt(ComponentRef component, int unusedA, int unusedB) {
		if (client.selectionActive) {
			ParamDefinition paramDef = -1611188939 * TimedCache.counter != -1
					? DefinitionRegistry.paramRegistry.getDefinition(TimedCache.counter * -1611188939, (byte) -41) : null;
			if (client.getComponentSettings(component).isTargetable(-1366389589) && (-106457033 * ValueDefinition.instanceCount & 0x20) != 0 && (paramDef
					== null || component.getParamValue(-1611188939 * TimedCache.counter, paramDef.defaultInt * -162093731, 1743154464)
							!= paramDef.defaultInt * -162093731)) {
				ExperienceTable.queueNetworkRequest(client.targetVerb,
						client.targetName + " " + TextConstants.arrow + " " + component.name,
						293596073 * NewsFetcher.fetchCountB, 58, 1675808965 * component.sourceId, 0L, 559557539 * component.slot,
						component.id * -1206620715, true, false,
						559557539 * component.slot << 32 | -1206620715 * component.id, false, (byte) 124);
			}
		}
		for (int level = 9; level >= 5; level--) {
			String label = ModelDefinition.getActionName(component, level, (byte) -24);
			if (null != label) {
				ExperienceTable.queueNetworkRequest(label, component.name, ComponentRef.getOptionCursor(component, level, (byte) -22), 1007,
						component.sourceId * 1675808965, level + 1, component.slot * 559557539, -1206620715 * component.id, true,
						false, 559557539 * component.slot << 32 | -1206620715 * component.id, false, (byte) 39);
			}
		}
		String label = ClientScriptAction.getOptionLabel(component, -1211981109);
		if (null != label) {
			ExperienceTable.queueNetworkRequest(label, component.name, component.opCursor * -471732705, 25, 1675808965 * component.sourceId, 0L,
					559557539 * component.slot, component.id * -1206620715, true, false,
					559557539 * component.slot << 32 | component.id * -1206620715, false, (byte) 47);
		}
		for (int level = 4; level >= 0; level--) {
			String label1 = ModelDefinition.getActionName(component, level, (byte) -6);
			if (label1 != null) {
				ExperienceTable.queueNetworkRequest(label1, component.name, ComponentRef.getOptionCursor(component, level, (byte) -37), 57,
						component.sourceId * 1675808965, level + 1, 559557539 * component.slot, component.id * -1206620715, true,
						false, component.slot * 559557539 << 32 | component.id * -1206620715, false, (byte) 90);
			}
		}
		if (client.getComponentSettings(component).hasDefaultAction((byte) -45)) {
			if (null != component.targetOption) {
				ExperienceTable.queueNetworkRequest(component.targetOption, "", -1, 30, component.sourceId * 1675808965, 0L, 559557539 * component.slot,
						-1206620715 * component.id, true, false,
						component.slot * 559557539 << 32 | component.id * -1206620715, false, (byte) 21);
			} else {
				ExperienceTable.queueNetworkRequest(TextLookup.textLookupNone.lookup(ChatChannel.language, 238785997), "", -1, 30,
						component.sourceId * 1675808965, 0L, component.slot * 559557539, -1206620715 * component.id, true, false,
						559557539 * component.slot << 32 | component.id * -1206620715, false, (byte) 45);
			}
		}
	}

	static boolean checkEntryAccess(IntArrayHolder holder) {
		return RasterUtil2.canRenderWidget(holder, null, -149475852);
	}

   /**
    * Places the submenu for a group beside the open menu; it does nothing while the menu is
    * closed. The width is the widest entry plus 8. The submenu goes right of the main menu, or
    * left of it when that would pass ScriptHelper.counter, and is clamped at 0. The top comes from
    * the hovered row's top y and is pushed up to fit PlayerRank.counter; then the rectangle is
    * stored and activeGroup set. layoutSubMenu and layoutMenu do the same.
    */
   static void layoutPopup(EntryGroup group, int y) {
      if (frozen) {
         SpriteLoadRequest font = Guard.selectFont();
         int width = 0;
         MenuEntry entry = (MenuEntry)group.entries.nextElement((byte)63);

         while(null != entry) {
            int entryWidth = Guard.measureOptionWidth(entry, font);
            if (entryWidth > width) {
               width = entryWidth;
            }

            entry = (MenuEntry)group.entries.previousNode(1832544305);
         }

         width += 8;
         // height, 21 plus the rows, serves the bottom clamp; ScriptHelper.tick receives the frame
         // height with 26 or 22 added.
         int height = 21 + group.size * -2031689577 * (rowHeight * 1071275241);
         ScriptHelper.tick = 1989294995 * (group.size * -2031689577 * (rowHeight * 1071275241) + (compactRows ? 26 : 22));
         int left = AreaX.menuX * 2105024575 + ObjectPropertyAdapter.counter * -1907370511;
         if (left + width > ScriptHelper.counter * -334452787) {
            left = AreaX.menuX * 2105024575 - width;
         }

         if (left < 0) {
            left = 0;
         }

         // In compact mode this works out to y - 20, which puts row 0's baseline (top + 20 +
         // ascent + 1) on the hovered row's baseline when y is that row's top. Classic example: y
         // 145 and ascent 12 give 145 - 31 + 12 + 1 = 127.
         int top = y - (compactRows ? 20 + 1 + font.ascent * 1059138647 : 31) + 1059138647 * font.ascent + 1;
         if (top + height > PlayerRank.counter * -322515687) {
            top = PlayerRank.counter * -322515687 - height;
         }

         if (top < 0) {
            top = 0;
         }

         MenuMetrics.subMenuX = left * -1410961473;
         AppletState.subMenuY = top * 1143983041;
         MenuMetrics.subMenuWidth = width * -583799903;
         activeGroup = group;
      }

   }
   
   /**
    * Same queuing as addEntryMenuActions, except that hasUseOption gates the final type 30 entry.
    */
   static void addExamineOptions(ComponentRef component, int x, int y) {
      if (client.selectionActive) {
         ParamDefinition param = -1611188939 * TimedCache.counter != -1 ? DefinitionRegistry.paramRegistry.getDefinition(TimedCache.counter * -1611188939, (byte)-50) : null;
         if (client.getComponentSettings(component).isTargetable(-166931186) && (-106457033 * ValueDefinition.instanceCount & 32) != 0 && (param == null || component.getIntParam(-1611188939 * TimedCache.counter, param.defaultInt * -162093731, 1973964246) != param.defaultInt * -162093731)) {
            ExperienceTable.queueNetworkRequest(client.targetVerb, client.targetName + " " + TextConstants.arrow + " " + component.name, 293596073 * NewsFetcher.fetchCountB, 58, 1675808965 * component.sourceId, 0L, 559557539 * component.slot, component.id * -1206620715, true, false, 559557539 * component.slot << 32 | -1206620715 * component.id, false, (byte)115);
         }
      }

      int action;
      String label;
      for(action = 9; action >= 5; --action) {
         label = ModelDefinition.getActionName(component, action, (byte)5);
         if (null != label) {
            ExperienceTable.queueNetworkRequest(label, component.name, ComponentRef.getOptionCursor(component, action, (byte)-82), 1007, component.sourceId * 1675808965, action + 1, component.slot * 559557539, component.id * -1206620715, true, false, 559557539 * component.slot << 32 | component.id * -1206620715, false, (byte)105);
         }
      }

      label = ClientScriptAction.getOptionLabel(component, -1579048571);
      if (null != label) {
         ExperienceTable.queueNetworkRequest(label, component.name, component.opCursor * -471732705, 25, component.sourceId * 1675808965, 0L, component.slot * 559557539, component.id * -1206620715, true, false, component.slot * 559557539 << 32 | component.id * -1206620715, false, (byte)54);
      }

      for(action = 4; action >= 0; --action) {
         label = ModelDefinition.getActionName(component, action, (byte)47);
         if (label != null) {
            ExperienceTable.queueNetworkRequest(label, component.name, ComponentRef.getOptionCursor(component, action, (byte)-42), 57, component.sourceId * 1675808965, action + 1, component.slot * 559557539, component.id * -1206620715, true, false, component.slot * 559557539 << 32 | component.id * -1206620715, false, (byte)110);
         }
      }

      // Without a targetOption, the localized use text is queued as the type 30 label.
      if (client.getComponentSettings(component).hasUseOption((byte)-37)) {
         if (null != component.targetOption) {
            ExperienceTable.queueNetworkRequest(component.targetOption, "", -1, 30, component.sourceId * 1675808965, 0L, component.slot * 559557539, -1206620715 * component.id, true, false, component.slot * 559557539 << 32 | component.id * -1206620715, false, (byte)54);
         } else {
            ExperienceTable.queueNetworkRequest(TextLookup.useText.lookup(ChatChannel.language, 1034268774), "", -1, 30, component.sourceId * 1675808965, 0L, component.slot * 559557539, -1206620715 * component.id, true, false, 559557539 * component.slot << 32 | component.id * -1206620715, false, (byte)50);
         }
      }

   }
   
   /**
    * Width of an entry row: the label plus any icon tags from its overlay colours, measured with
    * the shared sprites, plus the arrow sprite width and 4 when showArrow is set. getLabel gives
    * empty text while the menu is open, so at that time only the icon tags count.
    */
   static int measureOptionWidth(MenuEntry entry, SpriteLoadRequest font) {
      String text = getLabel(entry);
      int[] colors = RenderTexture.getOverlayColors(entry, 749895206);
      if (colors != null) {
         text = text + PixelFormat.buildChatIconTags(colors, -941689695);
      }

      int width = font.stringWidth(text, TextLookupProvider.sprites, (byte)32);
      if (entry.showArrow) {
         width += MenuSprites.arrowSprite.getWidth() + 4;
      }

      return width;
   }
   
   // Packs x, y, shape and rotation into the low bits and the object id into the high 32 bits.
   static long buildSceneObjectKey(SceneObject entity, int x, int y) {
      long blockFlag = 4194304L;
      long nonInteractiveFlag = -9223372036854775808L;
      ObjectDefinition3 definition = client.sceneManager.getObjectLoader(-16777216).getDefinition(entity.getId(-900889383), -342194547);
      // Same layout as computeLocationFlags, with getShape in place of getType; 1073741824 is bit
      // 30.
      long key = (long)(x | y << 7 | entity.getShape(-1477394422) << 14 | entity.getRotation(48337837) << 20 | 1073741824);
      if (0 == -1158436491 * definition.renderFlags) {
         key |= nonInteractiveFlag;
      }

      if (1 == 2032102137 * definition.mapIconFlag) {
         key |= blockFlag;
      }

      key |= (long)entity.getId(-1237644565) << 32;
      return key;
   }
   
   /**
    * Same packing as buildSceneObjectKey.
    */
   static long buildSceneLocKey(SceneObject entity, int x, int y) {
      long blockFlag = 4194304L;
      long nonInteractiveFlag = -9223372036854775808L;
      ObjectDefinition3 definition = client.sceneManager.getObjectLoader(-16777216).getDefinition(entity.getId(-689459477), -324255831);
      long key = (long)(x | y << 7 | entity.getShape(-46632179) << 14 | entity.getRotation(-218072505) << 20 | 1073741824);
      if (0 == -1158436491 * definition.renderFlags) {
         key |= nonInteractiveFlag;
      }

      if (1 == 2032102137 * definition.mapIconFlag) {
         key |= blockFlag;
      }

      key |= (long)entity.getId(944338487) << 32;
      return key;
   }
   
   /**
    * Draws the plain menu: the frame, then the title 3 and 14 pixels inside the corner, then the
    * rows against the current mouse position. The flat view draws entries from the end, with
    * baselines 31 pixels below the top plus rowHeight per row counted from the bottom. The grouped
    * view draws one row per group top-down and, when a submenu is open, its frame, name and rows.
    * It always uses DefaultFontHolder.font.
    */
   static void drawMenu(RenderSettings settings) {
      int color = -10660793;
      ScriptOps2.drawFrame(settings, AreaX.menuX * 2105024575, ScriptEnumA.counter * -6863045, ObjectPropertyAdapter.counter * -1907370511, MenuMetrics.menuHeight * 472119439, color, -16777216, -2122535538);
      CacheHolderC.hud.drawLeftAlignedAlt(TextLookup.chooseOptionText.lookup(ChatChannel.language, -799053948), AreaX.menuX * 2105024575 + 3, ScriptEnumA.counter * -6863045 + 14, color, -1, -1229801803);
      int mouseX = RequestQueue.mouse.getX(1210117776);
      int mouseY = RequestQueue.mouse.getY(-1094064927);
      int row;
      MenuEntry entry;
      if (!scrollable) {
         row = 0;

         for(entry = (MenuEntry)entries.cursorFromEnd(1557458468); null != entry; entry = (MenuEntry)entries.cursorNextForward(-2009117530)) {
            // Example: 3 entries, menu top 100 and rowHeight 15 put the first entry drawn at 100 +
            // 31 + 30 = 161 and the last at 131.
            int rowY = ScriptEnumA.counter * -6863045 + 31 + rowHeight * 1071275241 * (entryCount * -938768445 - 1 - row);
            ModelDefinition.drawLabel(mouseX, mouseY, AreaX.menuX * 2105024575, ScriptEnumA.counter * -6863045, ObjectPropertyAdapter.counter * -1907370511, MenuMetrics.menuHeight * 472119439, rowY, entry, CacheHolderC.hud, DefaultFontHolder.font, -1, -256, -2087766759);
            ++row;
         }
      } else {
         row = 0;

         for(EntryGroup group = (EntryGroup)groups.nextElement((byte)82); null != group; group = (EntryGroup)groups.previousNode(1832544305)) {
            int rowY = 31 + ScriptEnumA.counter * -6863045 + rowHeight * 1071275241 * row;
            // A one-entry group is drawn as its entry; a larger group is drawn as its name with "
            // >".
            if (1 == group.size * -2031689577) {
               ModelDefinition.drawLabel(mouseX, mouseY, AreaX.menuX * 2105024575, ScriptEnumA.counter * -6863045, ObjectPropertyAdapter.counter * -1907370511, MenuMetrics.menuHeight * 472119439, rowY, (MenuEntry)group.entries.sentinel.next, CacheHolderC.hud, DefaultFontHolder.font, -1, -256, -1811094118);
            } else {
               Guard.drawEntryRow(mouseX, mouseY, AreaX.menuX * 2105024575, ScriptEnumA.counter * -6863045, ObjectPropertyAdapter.counter * -1907370511, MenuMetrics.menuHeight * 472119439, rowY, group, CacheHolderC.hud, DefaultFontHolder.font, -1, -256);
            }

            ++row;
         }

         if (activeGroup != null) {
            ScriptOps2.drawFrame(settings, MenuMetrics.subMenuX * -1605009345, AppletState.subMenuY * -448904127, MenuMetrics.subMenuWidth * 1526249569, ScriptHelper.tick * 43195035, color, -16777216, -2082056722);
            CacheHolderC.hud.drawLeftAlignedAlt(activeGroup.name, MenuMetrics.subMenuX * -1605009345 + 3, AppletState.subMenuY * -448904127 + 14, color, -1, -9684885);
            row = 0;

            for(entry = (MenuEntry)activeGroup.entries.nextElement((byte)-33); null != entry; entry = (MenuEntry)activeGroup.entries.previousNode(1832544305)) {
               int rowY = 31 + AppletState.subMenuY * -448904127 + rowHeight * 1071275241 * row;
               ModelDefinition.drawLabel(mouseX, mouseY, MenuMetrics.subMenuX * -1605009345, AppletState.subMenuY * -448904127, MenuMetrics.subMenuWidth * 1526249569, ScriptHelper.tick * 43195035, rowY, entry, CacheHolderC.hud, DefaultFontHolder.font, -1, -256, -2134431835);
               ++row;
            }
         }
      }

   }
   
   /**
    * Same removal as removeNode.
    */
   static void removeOption(MenuEntry entry) {
      if (!frozen) {
         entry.unlink((byte)-20);
         entryCount -= 1285955819;
         if (!entry.grouped) {
            long key = 7945757772385834019L * entry.hash;

            EntryGroup group;
            for(group = (EntryGroup)entryTable.findNode(key); null != group && !group.name.equals(entry.groupName); group = (EntryGroup)entryTable.findNextNode(1469565687)) {
               ;
            }

            if (null != group && group.removeHead(entry, -1015313350)) {
               insertEntry(group);
            }
         } else {
            for(EntryGroup listed = (EntryGroup)groups.nextElement((byte)-85); null != listed; listed = (EntryGroup)groups.previousNode(1832544305)) {
               if (listed.name.equals(entry.groupName)) {
                  boolean found = false;
                  MenuEntry other = (MenuEntry)listed.entries.nextElement((byte)70);

                  while(null != other) {
                     if (other != entry) {
                        other = (MenuEntry)listed.entries.previousNode(1832544305);
                     } else {
                        if (listed.removeHead(entry, -1919866403)) {
                           insertEntry(listed);
                        }

                        found = true;
                        break;
                     }
                  }

                  if (found) {
                     return;
                  }
               }
            }
         }
      }

   }
   
   public static MenuEntry getSelectedOption() {
      return WebLauncher.nextEntry;
   }

   
   /**
    * Same packing as buildSceneObjectKey.
    */
   static long buildSceneNpcKey(SceneObject entity, int x, int y) {
      long blockFlag = 4194304L;
      long nonInteractiveFlag = -9223372036854775808L;
      ObjectDefinition3 definition = client.sceneManager.getObjectLoader(-16777216).getDefinition(entity.getId(1830710676), 70473992);
      long key = (long)(x | y << 7 | entity.getShape(1268303158) << 14 | entity.getRotation(982335408) << 20 | 1073741824);
      if (0 == -1158436491 * definition.renderFlags) {
         key |= nonInteractiveFlag;
      }

      if (1 == 2032102137 * definition.mapIconFlag) {
         key |= blockFlag;
      }

      key |= (long)entity.getId(1248364765) << 32;
      return key;
   }
   
   static boolean canOpenMenu(IntArrayHolder holder) {
      return RasterUtil2.canRenderWidget(holder, null, -149475852);
   }
   
   /**
    * Removes every entry of the five component types through removeNode, so nothing is removed
    * while the menu is open.
    */
   static void refreshOptions() {
      MenuEntry entry = (MenuEntry)entries.cursorFromEnd(1585083082);

      while(null != entry) {
         if (isSpecialKey(entry.type * -2030053585)) {
            removeNode(entry);
         }

         entry = (MenuEntry)entries.cursorNextForward(-2100640075);
      }

   }
   
   static void layoutSubMenu(EntryGroup group, int y) {
      if (frozen) {
         SpriteLoadRequest font = Guard.selectFont();
         int width = 0;
         MenuEntry entry = (MenuEntry)group.entries.nextElement((byte)19);

         while(null != entry) {
            int entryWidth = Guard.measureOptionWidth(entry, font);
            if (entryWidth > width) {
               width = entryWidth;
            }

            entry = (MenuEntry)group.entries.previousNode(1832544305);
         }

         width += 8;
         int height = 21 + group.size * -2031689577 * (rowHeight * 1071275241);
         ScriptHelper.tick = 1989294995 * (group.size * -2031689577 * (rowHeight * 1071275241) + (compactRows ? 26 : 22));
         int left = AreaX.menuX * 2105024575 + ObjectPropertyAdapter.counter * -1907370511;
         if (left + width > ScriptHelper.counter * -334452787) {
            left = AreaX.menuX * 2105024575 - width;
         }

         if (left < 0) {
            left = 0;
         }

         int top = y - (compactRows ? 20 + 1 + font.ascent * 1059138647 : 31) + 1059138647 * font.ascent + 1;
         if (top + height > PlayerRank.counter * -322515687) {
            top = PlayerRank.counter * -322515687 - height;
         }

         if (top < 0) {
            top = 0;
         }

         MenuMetrics.subMenuX = left * -1410961473;
         AppletState.subMenuY = top * 1143983041;
         MenuMetrics.subMenuWidth = width * -583799903;
         activeGroup = group;
      }

   }
   
   /**
    * True when some entry's type passes ListenerPollTask.isControlKey and its decoded key equals
    * the given value widened to long.
    */
   public static boolean hasOptionWithHash(int hash) {
      MenuEntry entry = (MenuEntry)entries.cursorFromEnd(2055990711);

      while(null != entry) {
         if (ListenerPollTask.isControlKey(entry.type * -2030053585, 243086485) && (long)hash == entry.key * 1716149103369217093L) {
            return true;
         }

         entry = (MenuEntry)entries.cursorNextForward(-546808180);
      }

      return false;
   }
   
   /**
    * True when at least one entry is queued; hasOpenOptionsCopy is the same test.
    */
   static boolean hasOpenOptions() {
      return -938768445 * entryCount > 0;
   }
   
   static boolean hasOpenOptionsCopy() {
      return -938768445 * entryCount > 0;
   }

    /**
     * Queues the entries for a player, stopping at 413 entries. For the local player only a type
     * 16 target entry is added, when selecting with instance flag 16. For others it builds a
     * coloured label and, when selecting with flag 8 and not tearOff, adds a type 15 target entry.
     * It then adds the eight client menu actions, or with tearOff a single grey entry of type -1.
     * Finally it relabels the first type 23 entry. addPlayerOptions does the same.
     */
    static void addPlayerOptionsCopy(Player player, boolean tearOff) {
        if (entryCount * -938768445 >= 413) {
            return;
        }
        if (PixelSpriteHolder.localPlayer == player) {
            if (client.selectionActive && 0 != (ValueDefinition.instanceCount * -106457033 & 16)) {
                ExperienceTable.queueNetworkRequest(
                        client.targetVerb,
                        client.targetName + " " + TextConstants.spacer + " "
                                + LoginStateHandler.colorTag(16777215, -1465053709) + TextLookup.textSeparator.lookup(ChatChannel.language, -490759369),
                        NewsFetcher.fetchCountB * 293596073, 16, -1, 0L, 0, 0, true, false, player.seedValue * 1297544125, false, (byte) 100
                );
            }
            return;
        }
        String label;
        // A skillTotal of 0 gives a level-style tag, -1 the name alone, and any other value the
        // level text with skillTotal.
        if (-880466197 * player.skillTotal == 0) {
            int level = 1;
            // The rank colour is kept only while the rankLevel gap is within the smaller
            // combatLevel. Example: local rank 90, player rank 70 and combat levels 15 and 30 give
            // a gap of 20 over 15, so the plain white tag is used. Either combatLevel at -1 skips
            // the check.
            if (-1 != -1677569473 * PixelSpriteHolder.localPlayer.combatLevel && player.combatLevel * -1677569473 != -1) {
                int maxDiff = PixelSpriteHolder.localPlayer.combatLevel * -1677569473 < -1677569473 * player.combatLevel
                        ? -1677569473 * PixelSpriteHolder.localPlayer.combatLevel : player.combatLevel * -1677569473;
                int diff = -1778907941 * PixelSpriteHolder.localPlayer.rankLevel - player.rankLevel * -1778907941;
                if (diff < 0) {
                    diff = -diff;
                }

                if (diff > maxDiff) {
                    level = 0;
                }
            }

            String prefix = client.clientMode == ClientMode.modeA ? TextLookup.modeTextA.lookup(ChatChannel.language, 397602123) : TextLookup.modeTextB.lookup(ChatChannel.language, -875489088);
            // Below maxLevel the tag reads rank, "+", then the difference; for example rankLevel
            // 70 and maxLevel 75 give 70+5.
            if (-1778907941 * player.rankLevel >= -100103341 * player.maxLevel) {
                label = player.getDisplayName(true, (byte) 83) + (level != 0 ? RenderSettings.rankColor(player.rankLevel * -1778907941,
                        -1778907941 * PixelSpriteHolder.localPlayer.rankLevel, (byte) 92) : LoginStateHandler.colorTag(16777215, -1465053709))
                        + TextConstants.openBracket + prefix + -1778907941 * player.rankLevel + TextConstants.closeBracket;
            } else {
                label = player.getDisplayName(true, (byte) 36) + (0 != level ? RenderSettings.rankColor(-1778907941 * player.rankLevel, PixelSpriteHolder.localPlayer.rankLevel * -1778907941, (byte) 28) : LoginStateHandler.colorTag(16777215,
                        -1465053709)) + TextConstants.openBracket + prefix + player.rankLevel * -1778907941 + "+" + (player.maxLevel * -100103341 - -1778907941 * player.rankLevel) + TextConstants.closeBracket;
            }
        } else if (player.skillTotal * -880466197 == -1) {
            label = player.getDisplayName(true, (byte) 37);
        } else {
            label = player.getDisplayName(true, (byte) 71) + TextConstants.openBracket + TextLookup.levelText.lookup(ChatChannel.language, -2139003651) + player.skillTotal
                    * -880466197 + TextConstants.closeBracket;
        }

        if (client.selectionActive && !tearOff && 0 != (-106457033 * ValueDefinition.instanceCount & 8)) {
            ExperienceTable.queueNetworkRequest(
                    client.targetVerb,
                    client.targetName + " " + TextConstants.spacer + " " + LoginStateHandler.colorTag(16777215, -1465053709) + label,
                    293596073 * NewsFetcher.fetchCountB, 15, -1, player.seedValue * 1297544125, 0, 0, true, false, player.seedValue * 1297544125, false, (byte) 19
            );
        }

        if (!tearOff) {
            for (int i = 7; i >= 0; i--) {
                if (null != client.menuActions[i]) {
                    int flagged = 0;
                    // The bonus applies only in modeB, to the action whose text equals the
                    // localized targetVerb text; other actions take 2000 when menuActionForced is
                    // set for their slot.
                    if (ClientMode.modeB == client.clientMode && client.menuActions[i].equalsIgnoreCase(TextLookup.targetVerb.lookup(ChatChannel.language,
                            -200026641))) {
                        if (client.priorityBoost && -1778907941 * player.rankLevel > PixelSpriteHolder.localPlayer.rankLevel * -1778907941) {
                            flagged = 2000;
                        }

                        // When both players have a nonzero team, the team test overrides
                        // priorityBoost: the same team gets 2000 and a different team gets 0, even
                        // if the level boost applied. player.hostile counts only when either team
                        // is 0.
                        if (-837096395 * PixelSpriteHolder.localPlayer.team != 0 && 0 != player.team * -837096395) {
                            if (-837096395 * player.team == -837096395 * PixelSpriteHolder.localPlayer.team) {
                                flagged = 2000;
                            } else {
                                flagged = 0;
                            }
                        } else if (player.hostile) {
                            flagged = 2000;
                        }
                    } else if (client.menuActionForced[i]) {
                        flagged = 2000;
                    }

                    // Bonus plus the slot's base priority, truncated to short; for example 2000 +
                    // 7 gives 2007.
                    short menuPriority = (short) (flagged + client.menuPriority[i]);
                    // -1 in menuIdentifiers falls back to the client default.
                    int identifier = client.menuIdentifiers[i] != -1 ? client.menuIdentifiers[i] : client.defaultIdentifier * 1780537077;
                    ExperienceTable.queueNetworkRequest(
                            client.menuActions[i], LoginStateHandler.colorTag(16777215, -1465053709) + label, identifier, menuPriority, -1,
                            player.seedValue * 1297544125, 0, 0, true, false, player.seedValue * 1297544125, false, (byte) 27
                    );
                }
            }
        } else {
            // tearOff queues one grey 0xCCCCCC label entry of type -1 with no action text.
            ExperienceTable.queueNetworkRequest(
                    LoginStateHandler.colorTag(13421772, -1465053709) + label, "", -1, -1, 0, 0L, 0, 0, false, true, 1297544125 * player.seedValue, false, (byte) 75
            );
        }

        // Only the first type 23 entry gets the player's label; with none, the method just
        // returns.
        if (!tearOff) {
            MenuEntry entry = (MenuEntry) entries.cursorFromEnd(1684182844);

            while (true) {
                if (entry == null) {
                    return;
                }
                if (entry.type * -2030053585 == 23) {
                    break;
                }

                entry = (MenuEntry) entries.cursorNextForward(-1770506003);
            }
            entry.text = LoginStateHandler.colorTag(16777215, -1465053709) + label;
        }
    }


    /**
     * Empties the menu and adds defaultEntry back. Groups with more than one entry are emptied and
     * kept in groupCache under their head entry's decoded hash, the key insertChatMessage looks
     * up, so the next fill can reuse them; single-entry groups are dropped. Then both counts,
     * entries, entryTable and groups are cleared. resetSelectionStateAlt is the same.
     */
    static void resetSelectionState() {
        for (EntryGroup group = (EntryGroup) groups.nextElement((byte) -28); group != null; group = (EntryGroup) groups.previousNode(1832544305)) {
            if (-2031689577 * group.size > 1) {
                group.size = 0;
                // The head entry is read before group.entries.clearAll runs, because it comes from
                // that list.
                groupCache.putDefault(group, ((MenuEntry) group.entries.sentinel.next).hash * 7945757772385834019L);
                group.entries.clearAll(-552948191);
            }
        }

        entryCount2 = 0;
        entryCount = 0;
        entries.unlinkAll(-73270034);
        entryTable.clearNodes(1158484039);
        groups.clearAll(2071334765);
        // defaultEntry is added back through insertChatMessage, so both counts end above zero
        // unless it is null.
        insertChatMessage(defaultEntry);
    }

    static void resetSelectionStateAlt() {
        for (EntryGroup group = (EntryGroup) groups.nextElement((byte) -57); group != null; group = (EntryGroup) groups.previousNode(1832544305)) {
            if (-2031689577 * group.size > 1) {
                group.size = 0;
                groupCache.putDefault(group, ((MenuEntry) group.entries.sentinel.next).hash * 7945757772385834019L);
                group.entries.clearAll(393186250);
            }
        }

        entryCount2 = 0;
        entryCount = 0;
        entries.unlinkAll(1385441022);
        entryTable.clearNodes(1158484039);
        groups.clearAll(1601552661);
        insertChatMessage(defaultEntry);
    }

    /**
     * Same clearing as resetSelectionState, but defaultEntry is not added back and the menu is
     * marked closed. The Alt, Other and Third variants are the same.
     */
    public static void resetTargetingFlag() {
        for (EntryGroup group = (EntryGroup) groups.nextElement((byte) 63); null != group; group = (EntryGroup) groups.previousNode(1832544305)) {
            if (group.size * -2031689577 > 1) {
                group.size = 0;
                groupCache.putDefault(group, ((MenuEntry) group.entries.sentinel.next).hash * 7945757772385834019L);
                group.entries.clearAll(-1462313792);
            }
        }

        entryCount2 = 0;
        entryCount = 0;
        entries.unlinkAll(490031671);
        entryTable.clearNodes(1158484039);
        groups.clearAll(-24338136);
        frozen = false;
    }

    public static void resetTargetingFlagAlt() {
        for (EntryGroup group = (EntryGroup) groups.nextElement((byte) -1); null != group; group = (EntryGroup) groups.previousNode(1832544305)) {
            if (group.size * -2031689577 > 1) {
                group.size = 0;
                groupCache.putDefault(group, ((MenuEntry) group.entries.sentinel.next).hash * 7945757772385834019L);
                group.entries.clearAll(207631753);
            }
        }

        entryCount2 = 0;
        entryCount = 0;
        entries.unlinkAll(-1453056111);
        entryTable.clearNodes(1158484039);
        groups.clearAll(183096485);
        frozen = false;
    }

    public static void resetTargetingFlagOther() {
        for (EntryGroup group = (EntryGroup) groups.nextElement((byte) 46); null != group; group = (EntryGroup) groups.previousNode(1832544305)) {
            if (group.size * -2031689577 > 1) {
                group.size = 0;
                groupCache.putDefault(group, ((MenuEntry) group.entries.sentinel.next).hash * 7945757772385834019L);
                group.entries.clearAll(-1343104200);
            }
        }

        entryCount2 = 0;
        entryCount = 0;
        entries.unlinkAll(1410407732);
        entryTable.clearNodes(1158484039);
        groups.clearAll(-1207931802);
        frozen = false;
    }

    public static void resetTargetingFlagThird() {
        for (EntryGroup group = (EntryGroup) groups.nextElement((byte) (-5)); null != group; group = (EntryGroup) groups.previousNode(1832544305)) {
            if (group.size * -2031689577 > 1) {
                group.size = 0;
                groupCache.putDefault(group, ((MenuEntry) group.entries.sentinel.next).hash * 7945757772385834019L);
                group.entries.clearAll(-513532099);
            }
        }

        entryCount2 = 0;
        entryCount = 0;
        entries.unlinkAll(1191500980);
        entryTable.clearNodes(1158484039);
        groups.clearAll(-1897517722);
        frozen = false;
    }

    /**
     * Drops cached frame sprites and the compact HUD and font pair; drawFrame and drawDropdown
     * load their images again when they find them null. clearSpriteRefsAlt is the same.
     */
    public static void clearSpriteRefs() {
        LinkedNode.sprite = null;
        CachedFontB.rightCap = null;
        SpriteStore.sprite = null;
        WidgetChecks.sprite = null;
        TextSetting.font = null;
        ShapeMasks.sprite = null;
        PlayerRank.sprite = null;
        CachedFontH.bottomRightCorner = null;
        AngleHelper.hud = null;
        EffectSettings.menuFontMetrics = null;
    }

    public static void clearSpriteRefsAlt() {
        LinkedNode.sprite = null;
        CachedFontB.rightCap = null;
        SpriteStore.sprite = null;
        WidgetChecks.sprite = null;
        TextSetting.font = null;
        ShapeMasks.sprite = null;
        PlayerRank.sprite = null;
        CachedFontH.bottomRightCorner = null;
        AngleHelper.hud = null;
        EffectSettings.menuFontMetrics = null;
    }

    /**
     * Clears the cached fonts and the shared sprite array; setSpriteArray has to run again before
     * buildIconTags writes into that array.
     */
    public static void clearSpriteArray() {
        ModelAction.clearCachedFonts(-1375735629);
        TextLookupProvider.sprites = null;
    }

    public static void clearSpriteArrayAlt() {
        ModelAction.clearCachedFonts(-11121320);
        TextLookupProvider.sprites = null;
    }

    public static void setSpriteArray(Sprite[] sprites) {
        // The count is stored multiplied; buildIconTags starts writing icons at this index.
        SpriteDef.lastObjectId = -1919465621 * sprites.length;

        // Both arrays get 10 slots beyond the given sprites. With 5 sprites they have length 15:
        // ids 0 to 4 hold the sprite heights and ids 5 to 14 hold 12. An empty input gives 10 slots
        // that all hold 12.
        TextLookupProvider.sprites = new Sprite[-1397772989 * SpriteDef.lastObjectId + 10];
        ColorTable.iconBaselines = new int[10 + SpriteDef.lastObjectId * -1397772989];
        System.arraycopy(sprites, 0, TextLookupProvider.sprites, 0, -1397772989 * SpriteDef.lastObjectId);

        for (int i = 0; i < -1397772989 * SpriteDef.lastObjectId; i++) {
            // Every given sprite must be non-null, or getHeight throws here.
            ColorTable.iconBaselines[i] = TextLookupProvider.sprites[i].getHeight();
        }

        for (int i = SpriteDef.lastObjectId * -1397772989; i < TextLookupProvider.sprites.length; i++) {
            ColorTable.iconBaselines[i] = 12;
        }
    }


    /**
     * Stores the viewport's screen origin, which addHoverMenuEntries subtracts from the pointer.
     */
    static void setDragOrigin(int x, int y) {
        canvasX = x * -1309207187;
        canvasY = -1613427431 * y;
    }

    /**
     * Records a component and a position; setMenuState does the same.
     */
    static void setSelectedComponent(ComponentRef component, int x, int y) {
        Guard.hoverComponent = component;
        selectedComponentX = -1466202321 * x;
        selectedComponentY = y * -312456553;
    }

    /**
     * Same rules as getWidgetOptionText, using getComponentState, isOptionEnabled and
     * showHiddenNames.
     */
    static String getOptionText(ComponentRef component, int index) {
        if (!client.getComponentState(component).isOptionEnabled(index, (byte) 7) && component.onOption == null) {
            return null;
        } else {
            return component.options == null || component.options.length <= index || null == component.options[index] || component.options[index].trim()
                    .length() == 0 ? client.showHiddenNames ? ("Hidden-" + index) : null : component.options[index];
        }
    }

    /**
     * Same drawing as drawMenu, with the header text as the title.
     */
    static void drawTargetMenu(RenderSettings settings) {
        int borderColor = -10660793;
        ScriptOps2.drawFrame(
                settings, 2105024575 * AreaX.menuX, -6863045 * ScriptEnumA.counter, ObjectPropertyAdapter.counter * -1907370511,
                MenuMetrics.menuHeight * 472119439, borderColor, -16777216, -2089722538
        );
        CacheHolderC.hud.drawLeftAlignedAlt(
                TextLookup.headerText.lookup(ChatChannel.language, -373663835), AreaX.menuX * 2105024575 + 3, -6863045 * ScriptEnumA.counter + 14, borderColor, -1,
                -2064659537
        );
        int originX = RequestQueue.mouse.getX(1877007066);
        int originY = RequestQueue.mouse.getY(-1698689953);
        if (!scrollable) {
            int index = 0;

            for (MenuEntry entry = (MenuEntry) entries.cursorFromEnd(1693887362); null != entry; entry = (MenuEntry) entries.cursorNextForward(-1447906082)) {
                // Rows count up from the bottom, as in drawMenu.
                int y = -6863045 * ScriptEnumA.counter + 31 + (entryCount * -938768445 - 1 - index) * (1071275241 * rowHeight);
                ModelDefinition.drawLabel(
                        originX, originY, 2105024575 * AreaX.menuX, -6863045 * ScriptEnumA.counter, ObjectPropertyAdapter.counter * -1907370511,
                        MenuMetrics.menuHeight * 472119439, y, entry, CacheHolderC.hud, DefaultFontHolder.font, -1, -256, -1991225414
                );
                index++;
            }
        } else {
            int index = 0;
            EntryGroup group = (EntryGroup) groups.nextElement((byte) 60);

            // The submenu is drawn only after the group loop reaches null, so it lies over every
            // group row.
            while (true) {
                if (null == group) {
                    if (activeGroup != null) {
                        ScriptOps2.drawFrame(
                                settings, -1605009345 * MenuMetrics.subMenuX, -448904127 * AppletState.subMenuY,
                                1526249569 * MenuMetrics.subMenuWidth, 43195035 * ScriptHelper.tick, borderColor, -16777216, -2092295470
                        );
                        CacheHolderC.hud.drawLeftAlignedAlt(
                                activeGroup.name, MenuMetrics.subMenuX * -1605009345 + 3, AppletState.subMenuY * -448904127 + 14, borderColor,
                                -1, 1111541876
                        );
                        index = 0;

                        for (MenuEntry entry = (MenuEntry) activeGroup.entries.nextElement(
                                (byte) 18
                        ); null != entry; entry = (MenuEntry) activeGroup.entries.previousNode(1832544305)) {
                            int y = -448904127 * AppletState.subMenuY + 31 + 1071275241 * rowHeight * index;
                            ModelDefinition.drawLabel(
                                    originX, originY, -1605009345 * MenuMetrics.subMenuX, -448904127 * AppletState.subMenuY,
                                    1526249569 * MenuMetrics.subMenuWidth, 43195035 * ScriptHelper.tick, y, entry, CacheHolderC.hud,
                                    DefaultFontHolder.font, -1, -256, -1822093950
                            );
                            index++;
                        }
                    }
                    break;
                }
                int y = 31 + -6863045 * ScriptEnumA.counter + 1071275241 * rowHeight * index;
                if (1 == -2031689577 * group.size) {
                    ModelDefinition.drawLabel(
                            originX, originY, AreaX.menuX * 2105024575, ScriptEnumA.counter * -6863045, -1907370511 * ObjectPropertyAdapter.counter,
                            MenuMetrics.menuHeight * 472119439, y, (MenuEntry) group.entries.sentinel.next, CacheHolderC.hud,
                            DefaultFontHolder.font, -1, -256, -1789816884
                    );
                } else {
                    drawEntryRow(
                            originX, originY, AreaX.menuX * 2105024575, ScriptEnumA.counter * -6863045, ObjectPropertyAdapter.counter * -1907370511,
                            472119439 * MenuMetrics.menuHeight, y, group, CacheHolderC.hud, DefaultFontHolder.font, -1, -256
                    );
                }

                index++;
                group = (EntryGroup) groups.previousNode(1832544305);
            }
        }
    }

    /**
     * While the menu is open, tells whether an entry of a component type (58, 1007, 25, 57 or 30)
     * refers to the given component. For y -1 on a type 0 component, each such entry's component
     * and the chain findLinkedWidget returns are compared with it. Otherwise the entry's argA must
     * equal y and its argB the component id. The result is false when the menu is closed or the
     * component is missing.
     */
    public static boolean hasMatchingTarget(int x, int y) {
        if (!frozen) {
            return false;
        }
        // interface id in the high half, child index in the low half
        int group = x >> 16;
        int child = x & 65535;

        if (null != ComponentRef.panels[group] && ComponentRef.panels[group].defs[child] != null) {
            ComponentRef component = ComponentRef.panels[group].defs[child];
            if (-1 == y && 636438009 * component.type == 0) {
                for (MenuEntry entry = (MenuEntry) entries.cursorFromEnd(2120024017); null != entry; entry = (MenuEntry) entries.cursorNextForward(-1276989243)) {
                    if (58 == entry.type * -2030053585 || 1007 == entry.type * -2030053585 || 25 == entry.type * -2030053585 || 57 == entry.type
                            * -2030053585 || 30 == -2030053585 * entry.type) {
                        // Follows findLinkedWidget from the entry's component until it returns
                        // null, matching any component on that chain.
                        for (ComponentRef match = ComponentRef.getComponentById(
                                entry.argB * 882861799
                        ); null != match; match = RasterUtil.findLinkedWidget(
                                ComponentRef.panels[-1206620715 * match.id >> 16], match, 1246679262
                        )) {
                            if (-1206620715 * component.id == -1206620715 * match.id) {
                                return true;
                            }
                        }
                    }
                }
            } else {
                for (MenuEntry entry = (MenuEntry) entries.cursorFromEnd(1802862572); entry != null; entry = (MenuEntry) entries.cursorNextForward(-1373155341)) {
                    if (entry.argA * 1466308893 == y && entry.argB * 882861799 == component.id * -1206620715 && (58 == entry.type
                            * -2030053585 || -2030053585 * entry.type == 1007 || -2030053585 * entry.type == 25 || 57 == -2030053585 * entry.type || entry.type * -2030053585 == 30)) {
                        return true;
                    }
                }
            }

            return false;
        }
        return false;
    }

    /**
     * Checks the config's intArrayC binding through checkWidgetAccess.
     */
    static boolean isTargetingReady() {
        return ClientScriptAction.checkWidgetAccess(ColorTable2.configDefinition.intArrayC, 1216616499);
    }

    /**
     * Returns the node after the head chosen by the last input pass, or null with fewer than two
     * entries.
     */
    public static MenuEntry getSelectedTarget() {
        return secondEntry;
    }


    static void drawMenuEntry(int mouseX, int mouseY, int x, int panelY, int width, int panelHeight, int y, EntryGroup targetGroup, Hud hud, SpriteLoadRequest request, int color, int hoverColor) {
        if (mouseX > x && mouseX < width + x && mouseY > y - request.ascent * 1059138647 - 1 && mouseY < request.descent * 676311353 + y) {
            color = hoverColor;
        }
        hud.drawGlitteredText(
                getGroupLabel(targetGroup), x + 3, y, color, 0, client.random, TextEffects.value * 2081201011, TextLookupProvider.sprites,
                ColorTable.iconBaselines, 1718731222
        );
    }

    /**
     * Builds " <img=N>" tags for requirement icons, storing each sprite in
     * TextLookupProvider.sprites from the slot after the base sprites; setSpriteArray leaves 10
     * such slots. Sprites come from tooltipCache or are loaded from the data archive and cached.
     * An id with mode -1 or no loadable surface adds no tag and takes no slot. Example: 5 base
     * sprites and two icons give " <img=5> <img=6>".
     */
    static String buildIconTags(int[] ids) {
        StringBuilder builder = new StringBuilder();
        int iconIndex = SpriteDef.lastObjectId * -1397772989;

        for (int index = 0; index < ids.length; index++) {
            RequirementDefinition definition = FileGroupHolder.fileGroup.getRequirement(ids[index], -2097691430);
            if (-1 != 1893190915 * definition.mode) {
                Sprite sprite = (Sprite) tooltipCache.get(definition.mode * 1893190915);
                if (null == sprite) {
                    DrawSurface surface = ArrayUtils.loadSurface(CameraController.dataArchive, definition.mode * 1893190915, 0);
                    if (null != surface) {
                        sprite = RenderContext.renderer.createModelImage(surface, true);
                        tooltipCache.putDefault(sprite, definition.mode * 1893190915);
                    }
                }

                if (null != sprite) {
                    TextLookupProvider.sprites[iconIndex] = sprite;
                    builder.append(" <img=").append(iconIndex).append(">");
                    iconIndex++;
                }
            }
        }

        return builder.toString();
    }

    /**
     * Entry text, or empty text while the menu is open or for null. getCaption and getTitle are
     * the same.
     */
    public static String getLabel(MenuEntry entry) {
        if (!frozen && null != entry) {
            return entry.text;
        } else {
            return "";
        }
    }

    public static String getCaption(MenuEntry entry) {
        if (!frozen && null != entry) {
            return entry.text;
        } else {
            return "";
        }
    }

    public static String getTitle(MenuEntry entry) {
        if (!frozen && null != entry) {
            return entry.text;
        } else {
            return "";
        }
    }

    /**
     * Same as setSelectedComponent.
     */
    static void setMenuState(ComponentRef component, int index, int offset) {
        Guard.hoverComponent = component;
        selectedComponentX = -1466202321 * index;
        selectedComponentY = offset * -312456553;
    }

    /**
     * Icon tags for the entry's overlay colours. The result is empty while the menu is open, for
     * null, or when the entry has no overlay colours; getSplitTextAlt is the same.
     */
    public static String getSplitText(MenuEntry entry) {
        if (!frozen && entry != null) {
            int[] colors = RenderTexture.getOverlayColors(entry, 1112304277);
            if (colors == null) {
                return "";
            } else {
                return PixelFormat.buildChatIconTags(colors, -941689695);
            }
        } else {
            return "";
        }
    }

    public static String getSplitTextAlt(MenuEntry entry) {
        if (!frozen && entry != null) {
            int[] colors = RenderTexture.getOverlayColors(entry, 882712371);
            if (colors == null) {
                return "";
            } else {
                return PixelFormat.buildChatIconTags(colors, -941689695);
            }
        } else {
            return "";
        }
    }

    /**
     * Same flow as handleClick. The press comes from client.objectList and the pointer from
     * Bounds.pointerState, and TextureSource.clearSelection closes the submenu. A press or hover
     * in a grouped menu that hits no row returns early.
     */
    static void processInput() {
        if (client.scriptTargetId * 366064235 >= 0) {
            return;
        }

        SpriteLoadRequest request = Guard.selectFont();
        if (!frozen) {
            scrollable = -1 != 1135893413 * pendingIndex && entryCount * -938768445 >= pendingIndex * 1135893413
                    || rowHeight * 1071275241 * (entryCount * -938768445) + (compactRows ? 26 : 22) > PlayerRank.counter * -322515687;
        }

        leftEntries.unlinkAll(-1716371252);
        rightEntries.unlinkAll(-950506609);

        // Entries of a few kinds are moved behind all others
        for (MenuEntry entry = (MenuEntry) entries.cursorFromEnd(1433241422); null != entry; entry = (MenuEntry) entries.cursorNextForward(-386110905)) {
            int kind = entry.type * -2030053585;
            if (kind < 1000) {
                // Each entry that is moved gets resetState before it is linked into a scratch
                // list.
                entry.resetState((byte) -70);
                if (kind != 59 && 2 != kind && kind != 8 && 17 != kind && 15 != kind && kind != 16 && kind != 58) {
                    leftEntries.linkFirst(entry, -718511063);
                } else {
                    rightEntries.linkFirst(entry, -1572647264);
                }
            }
        }

        leftEntries.moveFirstTo(entries, 2103001647);
        rightEntries.moveFirstTo(entries, 1669290726);

        if (entryCount * -938768445 > 1) {
            if (ActionHandler.isInputReady((byte) 2) && -938768445 * entryCount > 2) {
                EnumLookup.firstEntry = (MenuEntry) entries.head.next.next;
            } else {
                EnumLookup.firstEntry = (MenuEntry) entries.head.next;
            }

            secondEntry = (MenuEntry) entries.head.next;
            if (-938768445 * entryCount > 2) {
                WebLauncher.nextEntry = (MenuEntry) secondEntry.next;
            } else {
                WebLauncher.nextEntry = null;
            }
        } else {
            EnumLookup.firstEntry = null;
            secondEntry = null;
            WebLauncher.nextEntry = null;
        }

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

        if (frozen) {
            if (RasterUtil2.canRenderWidget(ColorTable2.configDefinition.labelA, event, -149475852)) {
                if (null != activeGroup && mouseX >= MenuMetrics.subMenuX * -1605009345
                        && mouseX <= -1605009345 * MenuMetrics.subMenuX + 1526249569 * MenuMetrics.subMenuWidth
                        && mouseY >= -448904127 * AppletState.subMenuY
                        && mouseY <= AppletState.subMenuY * -448904127 + ScriptHelper.tick * 43195035) {
                    int row = -1;
                    for (int index = 0; index < -2031689577 * activeGroup.size; index++) {
                        if (compactRows) {
                            int rowY = 1 + (request.ascent * 1059138647 + (-448904127 * AppletState.subMenuY + 20))
                                    + index * (1071275241 * rowHeight);
                            if (mouseY > rowY - 1059138647 * request.ascent - 1
                                    && mouseY < 676311353 * request.descent + rowY) {
                                row = index;
                            }
                        } else {
                            int rowY = -448904127 * AppletState.subMenuY + 31 + index * (1071275241 * rowHeight);
                            if (mouseY > rowY - 13 && mouseY < 3 + rowY) {
                                row = index;
                            }
                        }
                    }

                    if (-1 != row) {
                        int position = 0;
                        NodeListIterator2 iterator = new NodeListIterator2(activeGroup.entries);
                        for (MenuEntry groupEntry = (MenuEntry) iterator.firstEntry((byte) 9); groupEntry != null; groupEntry = (MenuEntry) iterator.next()) {
                            if (row == position) {
                                ActionHandler.dispatchAction(groupEntry, mouseX, mouseY, -245902584);
                                break;
                            }

                            position++;
                        }
                    }

                    ValueDefinition.clearState((byte) 84);
                } else if (mouseX >= AreaX.menuX * 2105024575
                        && mouseX <= AreaX.menuX * 2105024575 + -1907370511 * ObjectPropertyAdapter.counter
                        && mouseY >= -6863045 * ScriptEnumA.counter
                        && mouseY <= ScriptEnumA.counter * -6863045 + MenuMetrics.menuHeight * 472119439) {
                    if (scrollable) {
                        int row = -1;
                        for (int index = 0; index < entryCount2 * -728725915; index++) {
                            if (compactRows) {
                                int rowY = 1 + (request.ascent * 1059138647 + (ScriptEnumA.counter * -6863045 + 20))
                                        + 1071275241 * rowHeight * index;
                                if (mouseY > rowY - 1059138647 * request.ascent - 1
                                        && mouseY < request.descent * 676311353 + rowY) {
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
                            NodeListIterator2 iterator = new NodeListIterator2(groups);
                            for (EntryGroup group = (EntryGroup) iterator.firstEntry((byte) 54); null != group; group = (EntryGroup) iterator.next()) {
                                if (position == row) {
                                    ActionHandler.dispatchAction((MenuEntry) group.entries.sentinel.next, mouseX, mouseY, -1308297884);
                                    ValueDefinition.clearState((byte) 41);
                                    return;
                                }

                                position++;
                            }
                            return;
                        }
                        return;
                    }

                    int row = -1;
                    for (int index = 0; index < -938768445 * entryCount; index++) {
                        if (compactRows) {
                            int rowY = 1 + (request.ascent * 1059138647 + (20 + -6863045 * ScriptEnumA.counter))
                                    + (-938768445 * entryCount - 1 - index) * (1071275241 * rowHeight);
                            if (mouseY > rowY - request.ascent * 1059138647 - 1
                                    && mouseY < rowY + request.descent * 676311353) {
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
                        ListNodeIterator iterator = new ListNodeIterator(entries);
                        for (MenuEntry entry = (MenuEntry) iterator.firstEntry(1693527162); null != entry; entry = (MenuEntry) iterator.next()) {
                            if (position == row) {
                                ActionHandler.dispatchAction(entry, mouseX, mouseY, 297205278);
                                break;
                            }

                            position++;
                        }
                    }

                    ValueDefinition.clearState((byte) 86);
                }
            } else {
                boolean insideGroup = false;
                if (null != activeGroup) {
                    // The submenu stays while the pointer is within 10 pixels of it; otherwise
                    // TextureSource.clearSelection runs.
                    if (mouseX >= MenuMetrics.subMenuX * -1605009345 - 10
                            && mouseX <= -1605009345 * MenuMetrics.subMenuX + MenuMetrics.subMenuWidth * 1526249569 + 10
                            && mouseY >= -448904127 * AppletState.subMenuY - 10
                            && mouseY <= 10 + (-448904127 * AppletState.subMenuY + 43195035 * ScriptHelper.tick)) {
                        insideGroup = true;
                    } else {
                        TextureSource.clearSelection((byte) 115);
                    }
                }

                if (!insideGroup) {
                    if (mouseX >= 2105024575 * AreaX.menuX - 10
                            && mouseX <= 10 + (-1907370511 * ObjectPropertyAdapter.counter + AreaX.menuX * 2105024575)
                            && mouseY >= -6863045 * ScriptEnumA.counter - 10
                            && mouseY <= 10 + (MenuMetrics.menuHeight * 472119439 + ScriptEnumA.counter * -6863045)) {
                        if (scrollable) {
                            int row = -1;
                            int rowTop = -1;
                            for (int index = 0; index < entryCount2 * -728725915; index++) {
                                if (compactRows) {
                                    int rowY = index * (rowHeight * 1071275241)
                                            + (request.ascent * 1059138647 + (-6863045 * ScriptEnumA.counter + 20) + 1);
                                    if (mouseY > rowY - 1059138647 * request.ascent - 1
                                            && mouseY < 676311353 * request.descent + rowY) {
                                        row = index;
                                        rowTop = rowY - 1059138647 * request.ascent - 1;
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
                                NodeListIterator2 iterator = new NodeListIterator2(groups);
                                for (EntryGroup group = (EntryGroup) iterator.firstEntry((byte) 109); group != null; group = (EntryGroup) iterator.next()) {
                                    if (row == position) {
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
                        ValueDefinition.clearState((byte) 80);
                    }
                }
            }
        } else {
            boolean primaryPressed = RasterUtil2.canRenderWidget(ColorTable2.configDefinition.labelB, event, -149475852);
            boolean secondaryPressed = RasterUtil2.canRenderWidget(ColorTable2.configDefinition.labelC, event, -149475852);
            boolean openPressed = RasterUtil2.canRenderWidget(ColorTable2.configDefinition.labelD, event, -149475852);
            // Here ModeChecker.checkMode is the alternate condition for promoting a primary or
            // secondary press to opening the menu.
            if ((primaryPressed || secondaryPressed) && (131714627 * client.modeFlag == 1 && entryCount * -938768445 > 2 || ModeChecker.checkMode(643491198))) {
                openPressed = true;
            }

            if (openPressed && -938768445 * entryCount > 0) {
                if (client.dragComponent != null || -214131707 * client.activeCount != 0) {
                    pendingAction = 1832570238;
                } else {
                    openMenu(mouseX, mouseY);
                }
            } else if (secondaryPressed) {
                if (null != WebLauncher.nextEntry) {
                    ActionHandler.dispatchAction(WebLauncher.nextEntry, mouseX, mouseY, 1152492804);
                }
            } else if (primaryPressed) {
                if (EnumLookup.firstEntry != null) {
                    if ((client.dragComponent != null || client.activeCount * -214131707 > 0) ? 1 != 0 : 0 != 0) {
                        pendingAction = 916285119;
                        Guard.pendingEntry = EnumLookup.firstEntry;
                    } else {
                        ActionHandler.dispatchAction(EnumLookup.firstEntry, mouseX, mouseY, -829405988);
                    }
                } else if (client.canOpenMenu) {
                    InterfaceStateManager.resetInterfaceState(630834189);
                }
            }

            // As in the other passes, pending state is dropped once nothing is busy.
            if (client.dragComponent == null && client.activeCount * -214131707 == 0) {
                pendingAction = 0;
                Guard.pendingEntry = null;
            }
        }
    }

    /**
     * Draws the open menu through FileCache.drawMenuEntries, or the tooltip while the menu is
     * closed.
     */
    static void dispatchMessage(RenderSettings settings) {
        if (frozen) {
            FileCache.drawMenuEntries(settings, 101);
        } else {
            Cp1252Codec.drawTooltip(settings, -1077538185);
        }
    }

    /**
     * Adds the matrix into matrixA; queueMessage and enqueueMessage do the same.
     */
    static void addMessage(Matrix4 value) {
        matrixA.add(value);
    }

    static void queueMessage(Matrix4 value) {
        matrixA.add(value);
    }

    static void enqueueMessage(Matrix4 value) {
        matrixA.add(value);
    }

	/**
	 * Same drawing as drawMenu, except that ViewportHolder.viewport's getWidth and getHeight
	 * values are the hover position passed to drawLabel.
	 */
	static void drawEntryList(RenderSettings renderer) {
		int color = -10660793;
		ScriptOps2.drawFrame(renderer, AreaX.menuX * 2105024575, ScriptEnumA.counter * -6863045,
				ObjectPropertyAdapter.counter * -1907370511, MenuMetrics.menuHeight * 472119439,
				color, -16777216, -2100487967);
		CacheHolderC.hud.drawLeftAlignedAlt(TextLookup.menuHeader.lookup(ChatChannel.language, -1088463730),
				AreaX.menuX * 2105024575 + 3, ScriptEnumA.counter * -6863045 + 14, color, -1, -1765714745);

		int width = ViewportHolder.viewport.getWidth(1444069348);
		int height = ViewportHolder.viewport.getHeight(-1302469319);

		if (!Guard.scrollable) {
			int index = 0;

			MenuEntry sub;
			for (sub = (MenuEntry) entries.cursorFromEnd(1977287519); null != sub; sub = (MenuEntry) entries
					.cursorNextForward(-1769166592)) {
				int y = ScriptEnumA.counter * -6863045 + 31 + (-938768445 * entryCount - 1 - index) * (1071275241 * rowHeight);
				ModelDefinition.drawLabel(width, height, 2105024575 * AreaX.menuX, ScriptEnumA.counter * -6863045,
						ObjectPropertyAdapter.counter * -1907370511, MenuMetrics.menuHeight * 472119439, y, sub,
						CacheHolderC.hud, DefaultFontHolder.font, -1, -256, -2038960627);
				++index;
			}
		} else {
			int index = 0;

			EntryGroup sub;
			for (sub = (EntryGroup) groups.nextElement((byte) 90); null != sub; sub = (EntryGroup) groups
					.previousNode(1832544305)) {
				int y = ScriptEnumA.counter * -6863045 + 31 + 1071275241 * rowHeight * index;
				if (1 == sub.size * -2031689577) {
					ModelDefinition.drawLabel(width, height, 2105024575 * AreaX.menuX, ScriptEnumA.counter * -6863045,
							ObjectPropertyAdapter.counter * -1907370511, MenuMetrics.menuHeight * 472119439, y,
							(MenuEntry) sub.entries.sentinel.next, CacheHolderC.hud, DefaultFontHolder.font, -1, -256,
							-1997512238);
				} else {
					drawEntryRow(width, height, AreaX.menuX * 2105024575, ScriptEnumA.counter * -6863045,
							ObjectPropertyAdapter.counter * -1907370511, MenuMetrics.menuHeight * 472119439, y, sub,
							CacheHolderC.hud, DefaultFontHolder.font, -1, -256);
				}

				++index;
			}

			if (activeGroup != null) {
				ScriptOps2.drawFrame(renderer, MenuMetrics.subMenuX * -1605009345, AppletState.subMenuY * -448904127,
						MenuMetrics.subMenuWidth * 1526249569, ScriptHelper.tick * 43195035, color, -16777216,
						-2109970940);
				CacheHolderC.hud.drawLeftAlignedAlt(activeGroup.name, MenuMetrics.subMenuX * -1605009345 + 3,
						AppletState.subMenuY * -448904127 + 14, color, -1, -1672336927);
				index = 0;

				MenuEntry sub1;
				for (sub1 = (MenuEntry) activeGroup.entries.nextElement((byte) -96); null != sub1; sub1 = (MenuEntry) activeGroup.entries
						.previousNode(1832544305)) {
					int y = AppletState.subMenuY * -448904127 + 31 + 1071275241 * rowHeight * index;
					ModelDefinition.drawLabel(width, height, MenuMetrics.subMenuX * -1605009345, AppletState.subMenuY * -448904127,
							MenuMetrics.subMenuWidth * 1526249569, ScriptHelper.tick * 43195035, y, sub1,
							CacheHolderC.hud, DefaultFontHolder.font, -1, -256, -2054065598);
					++index;
				}
			}
		}

	}

	/**
	 * Removes every entry of the five component types through removeNode; updateEntries is the
	 * same.
	 */
	static void processPendingEntries() {
		for (MenuEntry entry = (MenuEntry) entries
				.cursorFromEnd(1515264099); null != entry; entry = (MenuEntry) entries
				.cursorNextForward(-182662128)) {
			if (isActionOpcodeA(entry.type * -2030053585)) {
				removeNode(entry);
			}
		}

	}

	/**
	 * Same placement as insertEntry.
	 */
	static void addEntry(EntryGroup entry) {
		boolean inserted = false;
		entry.unlink(1665718110);

		for (EntryGroup current = (EntryGroup) groups.nextElement((byte) -50); null != current; current = (EntryGroup) groups
				.previousNode(1832544305)) {
			if (SimpleDefinition.isPreferredOrder(entry.getHeadKey(-1189943854), current.getHeadKey(95372021),
					(byte) -108)) {
				RasterUtil2.linkAfter(entry, current, 190569882);
				inserted = true;
				break;
			}
		}

		if (!inserted) {
			groups.addFirst(entry, (byte) -121);
		}

	}

	/**
	 * Draws the compact-style menu. If the compact HUD or font is missing it tries to load both.
	 * When that succeeds it calls clearState, reopens the menu around the old centre so it is laid
	 * out again with the new font, and draws nothing this call. Otherwise it draws the background
	 * box, the hover highlights, the frames and then the labels, with rows 20 pixels below the top
	 * plus ascent plus 1.
	 */
	static void drawDropdown(RenderSettings renderer) {
		int x = AreaX.menuX * 2105024575;
		int y = ScriptEnumA.counter * -6863045;
		int width = ObjectPropertyAdapter.counter * -1907370511;
		int height = MenuMetrics.menuHeight * 472119439 - 3;

		int padding = 20;
		if (AngleHelper.hud == null || EffectSettings.menuFontMetrics == null) {
			AngleHelper.hud = LoaderHolder.loader.loadHud(RenderContext.renderer, FontConfigNode.sharedValue * 592928065, true, true, -1679543323);
			EffectSettings.menuFontMetrics = LoaderHolder.loader.loadSprite(RenderContext.renderer, FontConfigNode.sharedValue * 592928065, -2068817732);
			if (null != AngleHelper.hud && null != EffectSettings.menuFontMetrics) {
				ValueDefinition.clearState((byte) 99);
				// x + width / 2 is the old centre, and openMenu centres on it again. Example: a
				// menu at 100 with width 200 gives 200, and a new width of 180 opens it at 110.
				int menuX = x + width / 2;
				if (menuX + width > ScriptHelper.counter * -334452787) {
					menuX = ScriptHelper.counter * -334452787 - width;
				}

				if (menuX < 0) {
					menuX = 0;
				}

				openMenu(menuX, ScriptEnumA.counter * -6863045);
				return;
			}
		}

		Hud hud;
		if (AngleHelper.hud != null && EffectSettings.menuFontMetrics != null) {
			hud = AngleHelper.hud;
		} else {
			hud = CacheHolderC.hud;
		}

		SpriteLoadRequest spriteLoadReq = Guard.selectFont();
		SessionState.drawProgressBar(renderer, AreaX.menuX * 2105024575, ScriptEnumA.counter * -6863045,
				ObjectPropertyAdapter.counter * -1907370511, MenuMetrics.menuHeight * 472119439, padding, hud, spriteLoadReq,
				TextLookup.menuHeader.lookup(ChatChannel.language, -1321558382), 1635784770);
		// Highlight alpha is 255 minus MenuFade.sharedCount and fadeAmount, floored at 0; it
		// becomes the top byte of the highlight colour.
		int alpha = 255 - MenuFade.sharedCount * 1101808059 - fadeAmount * 320684095;
		if (alpha < 0) {
			alpha = 0;
		}

		// ViewportHolder.viewport's getWidth and getHeight values serve as the pointer x and y in
		// the hover tests below.
		int width_ = ViewportHolder.viewport.getWidth(1766902955);
		int height_ = ViewportHolder.viewport.getHeight(-1547271810);
		int index;
		int y2;
		MenuEntry sub2;
		if (!Guard.scrollable) {
			index = 0;

			MenuEntry sub;
			for (sub = (MenuEntry) Guard.entries.cursorFromEnd(1930231325); null != sub; sub = (MenuEntry) Guard.entries
					.cursorNextForward(226392521)) {
				y2 = padding + 1 + y + (1059138647 * spriteLoadReq.ascent)
						+ rowHeight * 1071275241 * (entryCount * -938768445 - 1 - index);
				// Only selectable entries get a highlight.
				if (width_ > 2105024575 * AreaX.menuX
						&& width_ < ObjectPropertyAdapter.counter * -1907370511 + AreaX.menuX * 2105024575
						&& height_ > y2 - 1059138647 * spriteLoadReq.ascent - 1
						&& height_ < y2 + spriteLoadReq.descent * 676311353 && sub.selectable) {
					renderer.drawRectG(2105024575 * AreaX.menuX, y2 - spriteLoadReq.ascent * 1059138647,
							ObjectPropertyAdapter.counter * -1907370511, rowHeight * 1071275241,
							alpha << 24 | 178109159 * ParticleEmitter.nextId, 1);
				}

				++index;
			}
		} else {
			index = 0;

			EntryGroup sub1;
			for (sub1 = (EntryGroup) groups.nextElement((byte) 57); null != sub1; sub1 = (EntryGroup) groups
					.previousNode(1832544305)) {
				y2 = padding + (1059138647 * spriteLoadReq.ascent + y) + 1071275241 * rowHeight * index + 1;
				boolean insideX;
				if (width_ > AreaX.menuX * 2105024575
						&& width_ < AreaX.menuX * 2105024575 + ObjectPropertyAdapter.counter * -1907370511) {
					insideX = true;
				} else {
					insideX = false;
				}

				boolean belowTop;
				if (height_ > y2 - spriteLoadReq.ascent * 1059138647 - 1) {
					belowTop = true;
				} else {
					belowTop = false;
				}

				boolean hover;
				if (insideX && belowTop && height_ < y2 + 676311353 * spriteLoadReq.descent) {
					hover = true;
				} else {
					hover = false;
				}

				// A group row is highlighted when it has more than one entry or its single entry
				// is selectable.
				if (hover && (-2031689577 * sub1.size > 1
						|| ((MenuEntry) sub1.entries.sentinel.next).selectable)) {
					renderer.drawRectG(2105024575 * AreaX.menuX, y2 - 1059138647 * spriteLoadReq.ascent,
							ObjectPropertyAdapter.counter * -1907370511, rowHeight * 1071275241,
							alpha << 24 | ParticleEmitter.nextId * 178109159, 1);
				}

				++index;
			}

			if (null != activeGroup) {
				SessionState.drawProgressBar(renderer, MenuMetrics.subMenuX * -1605009345, AppletState.subMenuY * -448904127,
						MenuMetrics.subMenuWidth * 1526249569, ScriptHelper.tick * 43195035, padding, hud, spriteLoadReq,
						activeGroup.name, 1422923873);
				index = 0;

				for (sub2 = (MenuEntry) activeGroup.entries.nextElement((byte) -21); sub2 != null; sub2 = (MenuEntry) activeGroup.entries
						.previousNode(1832544305)) {
					y2 = padding + AppletState.subMenuY * -448904127 + 1059138647 * spriteLoadReq.ascent + 1
							+ index * (rowHeight * 1071275241);
					if (width_ > MenuMetrics.subMenuX * -1605009345 && width_ < MenuMetrics.subMenuX * -1605009345
							+ MenuMetrics.subMenuWidth * 1526249569
							&& height_ > y2 - spriteLoadReq.ascent * 1059138647 - 1
							&& height_ < y2 + spriteLoadReq.descent * 676311353 && sub2.selectable) {
						renderer.drawRectG(MenuMetrics.subMenuX * -1605009345, y2 - spriteLoadReq.ascent * 1059138647,
								MenuMetrics.subMenuWidth * 1526249569, rowHeight * 1071275241,
								alpha << 24 | 178109159 * ParticleEmitter.nextId, 1);
					}

					++index;
				}

				LayoutMode2.drawFrame(renderer, MenuMetrics.subMenuX * -1605009345, AppletState.subMenuY * -448904127,
						MenuMetrics.subMenuWidth * 1526249569, ScriptHelper.tick * 43195035, padding, -1488825809);
			}
		}

		// The main frame is drawn after the highlights and the submenu, and the labels after the
		// frame.
		LayoutMode2.drawFrame(renderer, AreaX.menuX * 2105024575, ScriptEnumA.counter * -6863045,
				ObjectPropertyAdapter.counter * -1907370511, MenuMetrics.menuHeight * 472119439, padding, -765746860);
		if (!Guard.scrollable) {
			index = 0;

			for (sub2 = (MenuEntry) Guard.entries.cursorFromEnd(
					2130479170); null != sub2; sub2 = (MenuEntry) Guard.entries
							.cursorNextForward(239618078)) {
				y2 = padding + 1 + y + (1059138647 * spriteLoadReq.ascent)
						+ rowHeight * 1071275241 * (entryCount * -938768445 - 1 - index);
				ModelDefinition.drawLabel(width_, height_, x, y, width, height, y2, sub2, hud, spriteLoadReq,
						RasterUtil2.sharedCounter * 1157134503 | 0xff000000,
						HoverColor.sharedCounter * -815882577 | 0xff000000, -1946586647);
				++index;
			}
		} else {
			index = 0;

			EntryGroup sub3;
			for (sub3 = (EntryGroup) groups.nextElement((byte) 16); null != sub3; sub3 = (EntryGroup) groups
					.previousNode(1832544305)) {
				y2 = padding + 1059138647 * spriteLoadReq.ascent + ScriptEnumA.counter * -6863045 + 1
						+ 1071275241 * rowHeight * index;
				if (-2031689577 * sub3.size == 1) {
					ModelDefinition.drawLabel(width_, height_, AreaX.menuX * 2105024575, ScriptEnumA.counter * -6863045,
							ObjectPropertyAdapter.counter * -1907370511, MenuMetrics.menuHeight * 472119439, y2,
							(MenuEntry) sub3.entries.sentinel.next, hud,
							spriteLoadReq,
							RasterUtil2.sharedCounter * 1157134503 | 0xff000000,
							HoverColor.sharedCounter * -815882577 | 0xff000000, -1889176072);
				} else {
					Guard.drawEntryRow(width_, height_, AreaX.menuX * 2105024575, ScriptEnumA.counter * -6863045,
							ObjectPropertyAdapter.counter * -1907370511, MenuMetrics.menuHeight * 472119439, y2, sub3,
							hud, spriteLoadReq,
							RasterUtil2.sharedCounter * 1157134503 | 0xff000000,
							HoverColor.sharedCounter * -815882577 | 0xff000000);
				}

				++index;
			}

			if (null != activeGroup) {
				index = 0;

				for (sub2 = (MenuEntry) activeGroup.entries.nextElement((byte) 57); null != sub2; sub2 = (MenuEntry) activeGroup.entries
						.previousNode(1832544305)) {
					y2 = padding + (AppletState.subMenuY * -448904127 + 1059138647 * spriteLoadReq.ascent) + 1
							+ index * (rowHeight * 1071275241);
					ModelDefinition.drawLabel(width_, height_, MenuMetrics.subMenuX * -1605009345, AppletState.subMenuY * -448904127,
							MenuMetrics.subMenuWidth * 1526249569, ScriptHelper.tick * 43195035, y2, sub2, hud,
							spriteLoadReq,
							RasterUtil2.sharedCounter * 1157134503 | 0xff000000,
							-815882577 * HoverColor.sharedCounter | 0xff000000, -1930849054);
					++index;
				}
			}
		}

	}


	/**
	 * True for 8 to 13 and 1003, the types the NPC builders queue: 8 for targeting, and 9 to 13
	 * and 1003 for options. isControlKey is the same test.
	 */
	static boolean isEditingKey(int keycode) {
		if (keycode != 9 && keycode != 10 && 11 != keycode && keycode != 12 && 13 != keycode && keycode != 1003) {
			return 8 == keycode ? true : false;
		} else {
			return true;
		}
	}
	/**
	 * Group name, then a white colour tag and " >"; formatEntryTitle and getGroupLabel build the
	 * same text.
	 */
	static String formatEntryLabel(EntryGroup headEntry) {
		return headEntry.name + LoginStateHandler.colorTag(16777215, -1465053709) + " >";
	}

	public static MenuEntry getSelectedEntry() {
		return EnumLookup.firstEntry;
	}

	static String formatEntryTitle(EntryGroup headEntry) {
		return headEntry.name + LoginStateHandler.colorTag(16777215, -1465053709) + " >";
	}

	/**
	 * True for the five component types 57, 58, 1007, 25 and 30; isActionOpcodeB is the same test.
	 */
	static boolean isActionOpcodeA(int keycode) {
		return keycode == 57 || 58 == keycode || 1007 == keycode || keycode == 25 || 30 == keycode;
	}

	/**
	 * Pixel width of the group's row label measured with the shared sprites; getEntryTextWidth is
	 * the same.
	 */
	static int getEntryNameWidth(EntryGroup e, SpriteLoadRequest font) {
		return font.stringWidth(getGroupLabel(e), TextLookupProvider.sprites, (byte) 36);
	}

	static int getEntryTextWidth(EntryGroup e, SpriteLoadRequest font) {
		return font.stringWidth(getGroupLabel(e), TextLookupProvider.sprites, (byte) -10);
	}

	static boolean isActionOpcodeB(int keycode) {
		return keycode == 57 || 58 == keycode || 1007 == keycode || keycode == 25 || 30 == keycode;
	}

	static boolean isControlKey(int keycode) {
		if (keycode != 9 && keycode != 10 && 11 != keycode && keycode != 12 && 13 != keycode && keycode != 1003) {
			return 8 == keycode ? true : false;
		} else {
			return true;
		}
	}

	/**
	 * Colour tag for the gap ideal minus actual. Gaps below 0 run through four steps from
	 * orange-yellow to red, reaching red below -9; 0 is yellow; gaps above 0 run through four
	 * steps from yellow-green to green, reaching green above 9. Example: actual 50 and ideal 42
	 * give -8, which falls in the band for -9 to -7 and picks 16723968.
	 */
	static String getDifferenceColorTag(int actual, int ideal) {
		int diff = ideal - actual;
		if (diff < -9) {
			return LoginStateHandler.colorTag(16711680, -1465053709);
		} else if (diff < -6) {
			return LoginStateHandler.colorTag(16723968, -1465053709);
		} else if (diff < -3) {
			return LoginStateHandler.colorTag(16740352, -1465053709);
		} else if (diff < 0) {
			return LoginStateHandler.colorTag(16756736, -1465053709);
		} else if (diff > 9) {
			return LoginStateHandler.colorTag(65280, -1465053709);
		} else if (diff > 6) {
			return LoginStateHandler.colorTag(4259584, -1465053709);
		} else if (diff > 3) {
			return LoginStateHandler.colorTag(8453888, -1465053709);
		} else {
			return diff > 0 ? LoginStateHandler.colorTag(12648192, -1465053709) : LoginStateHandler.colorTag(16776960, -1465053709);
		}
	}

	/**
	 * True for 17 to 22 and 1004, the ground-item types addHoverMenuEntries queues: 17 for
	 * targeting, and 18 to 22 and 1004 for options. isNavigationKeyB is the same test.
	 */
	static boolean isNavigationKeyA(int keycode) {
		if (18 != keycode && keycode != 19 && 20 != keycode && keycode != 21 && keycode != 22 && keycode != 1004) {
			return keycode == 17 ? true : false;
		} else {
			return true;
		}
	}

	/**
	 * Same as openMenu(BoundingVolume, Matrix4, int, int).
	 */
	static void setSourceAndOffsets(BoundingVolume bv, Matrix4 viewMatrix, int canvasWidth, int canvasHeight) {
		if (Guard.matrixB == null) {
			Guard.matrixB = new Matrix4(viewMatrix);
		} else {
			Guard.matrixB.copyFrom(viewMatrix);
		}

		Guard.boundingVolume.copyFrom(bv);
		Guard.canvasWidth = -1439818237 * canvasWidth;
		Guard.canvasHeight = canvasHeight * -575580245;
	}

	static void drawEntryRow2(int mx, int my, int x, int top, int width, int height, int y, EntryGroup entry,
							  Hud hud, SpriteLoadRequest spriteLoadReq, int color, int highlightColor) {
		if (mx > x && mx < x + width && my > y - spriteLoadReq.ascent * 1059138647 - 1
				&& my < spriteLoadReq.descent * 676311353 + y) {
			color = highlightColor;
		}

		hud.drawGlitteredText(getGroupLabel(entry), x + 3, y, color, 0, client.random,
				TextEffects.value * 2081201011, TextLookupProvider.sprites, ColorTable.iconBaselines,
				1252891461);
	}

	static boolean isNavigationKeyB(int keycode) {
		if (18 != keycode && keycode != 19 && 20 != keycode && keycode != 21 && keycode != 22 && keycode != 1004) {
			return keycode == 17 ? true : false;
		} else {
			return true;
		}
	}

	/**
	 * frozen (menu open) selects the menu entries over the banner.
	 */
	static void drawPanel2(RenderSettings renderer) {
		if (!Guard.frozen) {
			BannerRendererA.drawBanner(renderer, -1775559012);
		} else {
			FileCache.drawMenuEntries(renderer, -107174130);
		}

	}

   /**
    * Fills the menu from what lies under the pointer in the 3D scene. It needs matrixB and a
    * non-negative pointer. It sets the projection, viewport and scissor from the stored canvas
    * values and builds an inverse matrix to unproject the pointer. A terrain ray picks a tile for
    * the walk or use-on-tile entries, then each pick-list node the pointer hits adds player, NPC,
    * ground-item or object options, including for actors standing inside a larger actor's
    * footprint. Setting spawnTick to the cycle stops any actor from being added twice in one pass.
    */
   static void addHoverMenuEntries(RenderSettings settings, int mouseX, int mouseY) {
      if(mouseX >= 0 && mouseY >= 0 && null != matrixB) {
         Location base = client.sceneManager.getBase((byte)-121);
         Matrix4 matrix = settings.getModelView();
         settings.setProjection(matrixB);
         settings.setViewportB(boundingVolume);
         settings.setViewport(canvasX * 1444625509, canvasY * -1424097495, 579730603 * canvasWidth + 1444625509 * canvasX, canvasHeight * 2018962179 + -1424097495 * canvasY);
         settings.setScissor(1444625509 * canvasX, -1424097495 * canvasY, 579730603 * canvasWidth, 2018962179 * canvasHeight);
         // The viewport and then the projection are applied and the result is inverted, so
         // unprojectPoint can map device coordinates back into the scene.
         matrix.applyViewport(boundingVolume);
         matrix.applyProjection(matrixB);
         matrix.invert();
         int localX = mouseX - canvasX * 1444625509;
         int localY = mouseY - canvasY * -1424097495;
         if(null != client.sceneManager.getScene((byte)19)) {
            // Tile entries are built when not selecting, or when selecting with instance flag 64.
            if(!client.selectionActive || (-106457033 * ValueDefinition.instanceCount & 64) != 0) {
               int tileX = -1;
               int tileY = -1;
               // Unproject the cursor at the near and far planes and trace the ray against the terrain.
               float ndcX = 2.0F * (float)localX / (float)(579730603 * canvasWidth) - 1.0F;
               // Example: canvas width 800 and local x 600 give ndcX = 2 * 600 / 800 - 1 = 0.5.
               float ndcY = 2.0F * (float)localY / (float)(canvasHeight * 2018962179) - 1.0F;
               matrix.unprojectPoint(ndcX, ndcY, -1.0F, floatBuffer);
               float nearX = floatBuffer[0] / floatBuffer[3];
               float nearY = floatBuffer[1] / floatBuffer[3];
               float nearZ = floatBuffer[2] / floatBuffer[3];
               matrix.unprojectPoint(ndcX, ndcY, 1.0F, floatBuffer);
               float farX = floatBuffer[0] / floatBuffer[3];
               float farY = floatBuffer[1] / floatBuffer[3];
               float farZ = floatBuffer[2] / floatBuffer[3];
               // traceRay returns the fraction along the near-to-far segment where the ray meets
               // the terrain, or -1 when it does not; passing 4 allows three rounds of refinement.
               float hit = traceRay(nearX, nearY, nearZ, farX, farY, farZ, 4);
               if(hit > 0.0F) {
                  float deltaX = farX - nearX;
                  float deltaZ = farZ - nearZ;
                  int hitX = (int)(hit * deltaX + nearX);
                  int hitZ = (int)(deltaZ * hit + nearZ);
                  // Fine units run 512 per tile, and the footprint term shifts larger actors
                  // before the division. Example: size 1 and hitX 1300 give tile 2; size 2 gives
                  // (1300 + 256) >> 9 = 3.
                  tileX = hitX + (PixelSpriteHolder.localPlayer.getFrameDelay((short)7681) - 1 << 8) >> 9;
                  tileY = hitZ + (PixelSpriteHolder.localPlayer.getFrameDelay((short)7681) - 1 << 8) >> 9;
                  short plane = PixelSpriteHolder.localPlayer.level;
                  if(plane < 3 && 0 != (2 & client.sceneManager.getTileFlags(-2062091027).flags[1][hitX >> 9][hitZ >> 9])) {
                     ++plane;
                  }
               }

               if(-1 != tileX && -1 != tileY) {
                  // While selecting, a component at the selected slot gives a type 59 use-on-tile
                  // entry; without it, interface state is reset.
                  if(client.selectionActive && 0 != (ValueDefinition.instanceCount * -106457033 & 64)) {
                     if(null != ComponentRef.getChild(1718420645 * TargetState.interfaceHash, -1994492555 * client.selectedItemSlot)) {
                        ExperienceTable.queueNetworkRequest(client.targetVerb, ' ' + TextConstants.arrow + ' ', 293596073 * NewsFetcher.fetchCountB, 59, -1, 0L, tileX, tileY, true, false, tileX << 32 | tileY, true, (byte)56);
                     } else {
                        InterfaceStateManager.resetInterfaceState(630834189);
                     }
                  } else {
                     if(SceneAction.showExamine) {
                        ExperienceTable.queueNetworkRequest(TextLookup.textLookup.lookup(ChatChannel.language, -1163429123), "", -1, 60, -1, 0L, tileX, tileY, true, false, tileX << 32 | tileY, true, (byte)89);
                     }

                     // When not selecting, a type 60 entry is added if showExamine is set, then
                     // the type 23 entry that the player builders relabel.
                     ExperienceTable.queueNetworkRequest(SmoothScroller.label, "", client.selectedCount * 238313045, 23, -1, 0L, tileX, tileY, true, false, tileX << 32 | tileY, true, (byte)50);
                  }
               }
            }

            Area pickList = client.sceneManager.getActiveArea((byte)80).area;
            int pickX = mouseX;
            int pickY = mouseY;
            Iterator iterator = pickList.entries.iterator();

            while(true) {
               CollisionTester entry;
               // Skips nodes on another level unless hideOthers is set, and nodes whose hit test
               // fails.
               do {
                  if(!iterator.hasNext()) {
                     return;
                  }

                  entry = (CollisionTester)iterator.next();
               } while(!client.hideOthers && entry.sceneNode.level != PixelSpriteHolder.localPlayer.level || !entry.hitTestWithFlag(settings, pickX, pickY, -1316998560));

               int offsetX = 0;
               int offsetY = 0;
               int entityX;
               int entityY;
               // Scene objects carry tile coordinates; other nodes convert their world position
               // with >> 9.
               if(entry.sceneNode instanceof SceneObjectBase) {
                  entityX = ((SceneObjectBase)entry.sceneNode).tileX0;
                  entityY = ((SceneObjectBase)entry.sceneNode).tileZ0;
               } else {
                  PathSegment position = entry.sceneNode.computeWorldTransform().position;
                  entityX = (int)position.x >> 9;
                  entityY = (int)position.z >> 9;
               }

               if(entry.sceneNode instanceof Player) {
                  Player player = (Player)entry.sceneNode;
                  int size = player.getFrameDelay((short)7681);
                  PathSegment position = player.computeWorldTransform().position;
                  // When the player stands exactly on its tile area, entities inside that area get their options too.
                  if(0 == (size & 1) && 0 == ((int)position.x & 511) && 0 == ((int)position.z & 511) || 1 == (size & 1) && ((int)position.x & 511) == 256 && ((int)position.z & 511) == 256) {
                     // Low corner of the footprint. Example: size 2 at x 1024 gives 1024 - 256 =
                     // 768.
                     int startX = (int)position.x - (player.getFrameDelay((short)7681) - 1 << 8);
                     int startZ = (int)position.z - (player.getFrameDelay((short)7681) - 1 << 8);

                     for(int i = 0; i < client.npcCount * 454145475; ++i) {
                        ObjectNode node = (ObjectNode)client.npcTable.get((long)client.npcIndices[i]);
                        if(null != node) {
                           Npc otherNpc = (Npc)node.value;
                           if(client.cycle * -2063394069 != -156168103 * otherNpc.spawnTick && otherNpc.ready) {
                              PathSegment otherPosition = otherNpc.computeWorldTransform().position;
                              int otherX = (int)otherPosition.x - (otherNpc.definition.mapSceneId * -1578260415 - 1 << 8);
                              int otherZ = (int)otherPosition.z - (otherNpc.definition.mapSceneId * -1578260415 - 1 << 8);
                              // An NPC counts when its low corner is at or past the player's and
                              // its size fits in the tiles that remain. Example: a size 3 player
                              // from 768 and a size 1 NPC at 1280 give an offset of 1, and 1 <= 3
                              // - 1 passes.
                              if(otherX >= startX && otherNpc.definition.mapSceneId * -1578260415 <= player.getFrameDelay((short)7681) - (otherX - startX >> 9) && otherZ >= startZ && otherNpc.definition.mapSceneId * -1578260415 <= player.getFrameDelay((short)7681) - (otherZ - startZ >> 9)) {
                                 // The second argument is true when the node lies on a different
                                 // level from the local player.
                                 ModelSettings.addChatMessageOptions(otherNpc, entry.sceneNode.level != PixelSpriteHolder.localPlayer.level, (byte)0);
                                 otherNpc.spawnTick = 1006304483 * client.cycle;
                              }
                           }
                        }
                     }

                     int count = -448750597 * PlayerSync.playerCount;
                     int[] indices = PlayerSync.playerIndices;

                     for(int i = 0; i < count; ++i) {
                        Player otherPlayer = client.players[indices[i]];
                        if(null != otherPlayer && otherPlayer.spawnTick * -156168103 != client.cycle * -2063394069 && otherPlayer != player && otherPlayer.ready) {
                           PathSegment otherPosition = otherPlayer.computeWorldTransform().position;
                           int otherX = (int)otherPosition.x - (otherPlayer.getFrameDelay((short)7681) - 1 << 8);
                           int otherZ = (int)otherPosition.z - (otherPlayer.getFrameDelay((short)7681) - 1 << 8);
                           if(otherX >= startX && otherPlayer.getFrameDelay((short)7681) <= player.getFrameDelay((short)7681) - (otherX - startX >> 9) && otherZ >= startZ && otherPlayer.getFrameDelay((short)7681) <= player.getFrameDelay((short)7681) - (otherZ - startZ >> 9)) {
                              TimedCache.addPlayerMenuOptions(otherPlayer, PixelSpriteHolder.localPlayer.level != entry.sceneNode.level, 1477620884);
                              otherPlayer.spawnTick = 1006304483 * client.cycle;
                           }
                        }
                     }
                  }

                  // Skipped when another actor's footprint has already added this player in the
                  // current cycle.
                  if(-156168103 * player.spawnTick == -2063394069 * client.cycle) {
                     continue;
                  }

                  TimedCache.addPlayerMenuOptions(player, entry.sceneNode.level != PixelSpriteHolder.localPlayer.level, -8166848);
                  player.spawnTick = client.cycle * 1006304483;
               }

               if(entry.sceneNode instanceof Npc) {
                  Npc npc = (Npc)entry.sceneNode;
                  if(npc.definition != null) {
                     int size = npc.definition.mapSceneId;
                     PathSegment position = npc.computeWorldTransform().position;
                     if(0 == (size * -1578260415 & 1) && 0 == ((int)position.x & 511) && 0 == ((int)position.z & 511) || 1 == (npc.definition.mapSceneId * -1578260415 & 1) && ((int)position.x & 511) == 256 && ((int)position.z & 511) == 256) {
                        int startX = (int)position.x - (npc.definition.mapSceneId * -1578260415 - 1 << 8);
                        int startZ = (int)position.z - (npc.definition.mapSceneId * -1578260415 - 1 << 8);

                        for(int i = 0; i < 454145475 * client.npcCount; ++i) {
                           ObjectNode node = (ObjectNode)client.npcTable.get((long)client.npcIndices[i]);
                           if(null != node) {
                              Npc otherNpc = (Npc)node.value;
                              if(otherNpc.spawnTick * -156168103 != -2063394069 * client.cycle && npc != otherNpc && otherNpc.ready) {
                                 PathSegment otherPosition = otherNpc.computeWorldTransform().position;
                                 int otherX = (int)otherPosition.x - (-1578260415 * otherNpc.definition.mapSceneId - 1 << 8);
                                 int otherZ = (int)otherPosition.z - (-1578260415 * otherNpc.definition.mapSceneId - 1 << 8);
                                 if(otherX >= startX && otherNpc.definition.mapSceneId * -1578260415 <= npc.definition.mapSceneId * -1578260415 - (otherX - startX >> 9) && otherZ >= startZ && otherNpc.definition.mapSceneId * -1578260415 <= npc.definition.mapSceneId * -1578260415 - (otherZ - startZ >> 9)) {
                                    ModelSettings.addChatMessageOptions(otherNpc, PixelSpriteHolder.localPlayer.level != entry.sceneNode.level, (byte)0);
                                    otherNpc.spawnTick = client.cycle * 1006304483;
                                 }
                              }
                           }
                        }

                        int count = PlayerSync.playerCount * -448750597;
                        int[] indices = PlayerSync.playerIndices;

                        for(int i = 0; i < count; ++i) {
                           Player otherPlayer = client.players[indices[i]];
                           if(otherPlayer != null && client.cycle * -2063394069 != -156168103 * otherPlayer.spawnTick && otherPlayer.ready) {
                              PathSegment otherPosition = otherPlayer.computeWorldTransform().position;
                              int otherX = (int)otherPosition.x - (otherPlayer.getFrameDelay((short)7681) - 1 << 8);
                              int otherZ = (int)otherPosition.z - (otherPlayer.getFrameDelay((short)7681) - 1 << 8);
                              if(otherX >= startX && otherPlayer.getFrameDelay((short)7681) <= npc.definition.mapSceneId * -1578260415 - (otherX - startX >> 9) && otherZ >= startZ && otherPlayer.getFrameDelay((short)7681) <= npc.definition.mapSceneId * -1578260415 - (otherZ - startZ >> 9)) {
                                 TimedCache.addPlayerMenuOptions(otherPlayer, entry.sceneNode.level != PixelSpriteHolder.localPlayer.level, 1482558285);
                                 otherPlayer.spawnTick = client.cycle * 1006304483;
                              }
                           }
                        }
                     }

                     if(npc.spawnTick * -156168103 == client.cycle * -2063394069) {
                        continue;
                     }

                     ModelSettings.addChatMessageOptions(npc, entry.sceneNode.level != PixelSpriteHolder.localPlayer.level, (byte)0);
                     npc.spawnTick = client.cycle * 1006304483;
                  }
               }

               if(entry.sceneNode instanceof SceneEffectObject) {
                  int worldX = entityX + base.tileX * 1532636785;
                  int worldY = entityY + base.tileY * -438699449;
                  // Ground stacks are keyed by level << 28 | worldY << 14 | worldX, using the tile
                  // position plus the scene base.
                  GroundStack pile = (GroundStack)client.groundItems.get((long)(entry.sceneNode.level << 28 | worldY << 14 | worldX));
                  if(null != pile) {
                     int index = 0;
                     // index counts the items in the pile and is passed as the entry identity,
                     // which keeps each item's entries apart.
                     DimensionEntry node = (DimensionEntry)pile.list.first((short)8571);

                     while(null != node) {
                        ItemDefinition definition = ListNodeIterator.definitions.getDefinition(-121699593 * node.width, (byte) - 96);
                        int color;
                        // The name colour is extraModelId when hasExtraModel is set, otherwise the
                        // config width or height value depending on membersOnly.
                        if(definition.hasExtraModel) {
                           color = definition.extraModelId * 721406109;
                        } else if(definition.membersOnly) {
                           color = ColorTable2.configDefinition.width * -544110429;
                        } else {
                           color = ColorTable2.configDefinition.height * -1313897959;
                        }

                        if(client.selectionActive && PixelSpriteHolder.localPlayer.level == entry.sceneNode.level) {
                           // A param is looked up only when TimedCache.counter is not -1. An item
                           // then qualifies if there is no param, or if its value differs from the
                           // param's default.
                           ParamDefinition param = -1 != -1611188939 * TimedCache.counter?DefinitionRegistry.paramRegistry.get(-1611188939 * TimedCache.counter, (byte) -92):null;
                           if(0 != (ValueDefinition.instanceCount * -106457033 & 1) && (null == param || definition.getParamIntOrDefault(-1611188939 * TimedCache.counter, param.defaultInt * -162093731, -1215893385) != param.defaultInt * -162093731)) {
                              ExperienceTable.queueNetworkRequest(client.targetVerb, client.targetName + ' ' + TextConstants.arrow + ' ' + LoginStateHandler.colorTag(color, -1465053709) + definition.name, 293596073 * NewsFetcher.fetchCountB, 17, -1, node.width * -121699593, entityX, entityY, true, false, (long)index, false, (byte)18);
                           }
                        }

                        if(entry.sceneNode.level == PixelSpriteHolder.localPlayer.level) {
                           String[] actions = definition.groundOptions;

                           // Ground options are queued last to first as types 18 to 22 and 1004 by
                           // index; a value from getAltItemId other than -1 replaces the default
                           // cursor.
                           for(int option = actions.length - 1; option >= 0; --option) {
                              if(null != actions[option]) {
                                 int opcode = 0;
                                 int cursor = 1780537077 * client.defaultCursor;
                                 if(0 == option) {
                                    opcode = 18;
                                 }

                                 if(1 == option) {
                                    opcode = 19;
                                 }

                                 if(option == 2) {
                                    opcode = 20;
                                 }

                                 if(option == 3) {
                                    opcode = 21;
                                 }

                                 if(option == 4) {
                                    opcode = 22;
                                 }

                                 if(option == 5) {
                                    opcode = 1004;
                                 }

                                 int altCursor = definition.getAltItemId(option, -1382387216);
                                 if(-1 != altCursor) {
                                    cursor = altCursor;
                                 }

                                 ExperienceTable.queueNetworkRequest(actions[option], LoginStateHandler.colorTag(color, -1465053709) + definition.name, cursor, opcode, -1, node.width * -121699593, entityX, entityY, true, false, (long)index, false, (byte)35);
                              }
                           }
                        }

                        node = (DimensionEntry)pile.list.next(686325085);
                        ++index;
                     }
                  }
               }

               if(entry.sceneNode instanceof SceneObject) {
                  SceneObject sceneObject = (SceneObject)entry.sceneNode;
                  ObjectDefinition3 definition = client.sceneManager.getObjectLoader(-16777216).getDefinition(sceneObject.getId(2046468703), -1716323370);
                  // A changeable object resolves to its current form; when that comes back null,
                  // the node is skipped.
                  if(null != definition.morphIds) {
                     definition = definition.resolve(ScriptTables.clientVarp, ScriptTables.clientVarp, (byte) - 33);
                  }

                  if(null == definition) {
                     continue;
                  }

                  if(client.selectionActive && entry.sceneNode.level == PixelSpriteHolder.localPlayer.level) {
                     ParamDefinition param = -1 != -1611188939 * TimedCache.counter?DefinitionRegistry.paramRegistry.get(-1611188939 * TimedCache.counter, (byte) -106):null;
                     if((ValueDefinition.instanceCount * -106457033 & 4) != 0 && (null == param || definition.getIntParam(-1611188939 * TimedCache.counter, param.defaultInt * -162093731, -1388669941) != -162093731 * param.defaultInt)) {
                        ExperienceTable.queueNetworkRequest(client.targetVerb, client.targetName + ' ' + TextConstants.arrow + ' ' + LoginStateHandler.colorTag(65535, -1465053709) + definition.name, 293596073 * NewsFetcher.fetchCountB, 2, -1, BaseBuffer.buildFlagKey(sceneObject, entityX, entityY, -858187685), entityX, entityY, true, false, (long)sceneObject.hashCode(), false, (byte)44);
                     }
                  }

                  if(entry.sceneNode.level == PixelSpriteHolder.localPlayer.level) {
                     String[] actions = definition.actions;
                     if(null != actions) {
                        // Object options map to 3, 4, 5, 6, 1001 and 1002 by index, the set
                        // isActionOpcode matches together with the targeting type 2.
                        for(int option = actions.length - 1; option >= 0; --option) {
                           if(actions[option] != null) {
                              int opcode = 0;
                              int cursor = 1780537077 * client.defaultCursor;
                              if(0 == option) {
                                 opcode = 3;
                              }

                              if(option == 1) {
                                 opcode = 4;
                              }

                              if(option == 2) {
                                 opcode = 5;
                              }

                              if(option == 3) {
                                 opcode = 6;
                              }

                              if(option == 4) {
                                 opcode = 1001;
                              }

                              if(option == 5) {
                                 opcode = 1002;
                              }

                              int optionCursor = definition.getMultiValue(option, (byte)0);
                              if(-1 != optionCursor) {
                                 cursor = optionCursor;
                              }

                              ExperienceTable.queueNetworkRequest(actions[option], LoginStateHandler.colorTag(65535, -1465053709) + definition.name, cursor, opcode, -1, BaseBuffer.buildFlagKey(sceneObject, entityX, entityY, -1429198769), entityX, entityY, true, false, (long)sceneObject.hashCode(), false, (byte)43);
                           }
                        }
                     }
                  }
               }
            }
         }
      }
   }

	/**
	 * True for 2, 3, 4, 5, 6, 1001 and 1002: the object targeting type and the six object option
	 * types.
	 */
	static boolean isActionOpcode(int opcode) {
		return opcode != 3 && 4 != opcode && 5 != opcode && 6 != opcode?(opcode == 1001?true:(opcode == 1002?true:opcode == 2)):true;
	}

	/**
	 * Same as addPlayerActions, using other text lookups and showSpecialOptions to gate
	 * SpriteLoadRequest.filterOptions; queueMenuOptionsVariantB and VariantC are the same.
	 */
	static void queueMenuOptionsVariantA(Npc player, boolean suppressOptions) {
		if(entryCount * -938768445 >= 413) {
			return;
		} else {
			ObjectDefinition7 definition = player.definition;
			String displayName = player.name;
			if(definition.morphIds != null) {
				definition = definition.getMorphDefinition(ScriptTables.clientVarp, ScriptTables.clientVarp, 135420868);
				if(null == definition) {
					return;
				}

				displayName = definition.name;
			}

			if(!definition.interactive) {
				return;
			} else {
				if(0 != player.headIconId * -1873554277) {
					String levelTag;
					if(client.clientMode == ClientMode.MAIN) {
						levelTag = TextLookup.tagLookupA.lookup(ChatChannel.language, -733050315);
					} else {
						levelTag = TextLookup.tagLookupB.lookup(ChatChannel.language, -641940487);
					}

					displayName = displayName + RenderSettings.rankColor(-1873554277 * player.headIconId, -1778907941 * PixelSpriteHolder.localPlayer.rankLevel, (byte)53) + TextConstants.countPrefix + levelTag + -1873554277 * player.headIconId + TextConstants.countSuffix;
				}

				if(client.selectionActive && !suppressOptions) {
					ParamDefinition param = TimedCache.counter * -1611188939 != -1?DefinitionRegistry.paramRegistry.get(-1611188939 * TimedCache.counter, (byte)-83):null;
					if((-106457033 * ValueDefinition.instanceCount & 2) != 0 && (param == null || definition.getIntParam(-1611188939 * TimedCache.counter, param.defaultInt * -162093731, 91696599) != param.defaultInt * -162093731)) {
						ExperienceTable.queueNetworkRequest(client.targetVerb, client.targetName + " " + TextConstants.spaceSeparator + " " + LoginStateHandler.colorTag(16776960, -1465053709) + displayName, 293596073 * NewsFetcher.fetchCountB, 8, -1, 1297544125 * player.seedValue, 0, 0, true, false, 1297544125 * player.seedValue, false, (byte)19);
					}
				}

				if(!suppressOptions) {
					String[] options = definition.options;
					if(client.showSpecialOptions) {
						options = SpriteLoadRequest.filterOptions(options, 577433165);
					}

					if(null != options) {
						for(int index = options.length - 1; index >= 0; --index) {
							if(null != options[index] && (0 == definition.clientModeFlag || !options[index].equalsIgnoreCase(TextLookup.keywordLookupA.lookup(ChatChannel.language, 775791802)) && !options[index].equalsIgnoreCase(TextLookup.keywordLookupB.lookup(ChatChannel.language, -1340231412)))) {
								int opcode = 0;
								int optionValue = client.defaultOpcode * 1780537077;
								if(index == 0) {
									opcode = 9;
								}

								if(1 == index) {
									opcode = 10;
								}

								if(2 == index) {
									opcode = 11;
								}

								if(3 == index) {
									opcode = 12;
								}

								if(index == 4) {
									opcode = 13;
								}

								if(5 == index) {
									opcode = 1003;
								}

								int configValue = definition.getConfig(index, -888871113);
								if(configValue != -1) {
									optionValue = configValue;
								}

								ExperienceTable.queueNetworkRequest(options[index], LoginStateHandler.colorTag(16776960, -1465053709) + displayName, options[index].equalsIgnoreCase(TextLookup.keywordLookupA.lookup(ChatChannel.language, 269865136))?definition.sizeMultiplier * 1986369927:optionValue, opcode, -1, player.seedValue * 1297544125, 0, 0, true, false, 1297544125 * player.seedValue, false, (byte)47);
							}
						}

						if(1 == definition.clientModeFlag) {
							for(int index = 0; index < options.length; ++index) {
								if(options[index] != null && (options[index].equalsIgnoreCase(TextLookup.keywordLookupA.lookup(ChatChannel.language, 177657127)) || options[index].equalsIgnoreCase(TextLookup.keywordLookupB.lookup(ChatChannel.language, -436654129)))) {
									int opcodeOffset = 0;
									if(player.headIconId * -1873554277 > -1778907941 * PixelSpriteHolder.localPlayer.rankLevel) {
										opcodeOffset = 2000;
									}

									short opcode = 0;
									int optionValue = 1780537077 * client.defaultOpcode;
									if(index == 0) {
										opcode = 9;
									}

									if(index == 1) {
										opcode = 10;
									}

									if(index == 2) {
										opcode = 11;
									}

									if(index == 3) {
										opcode = 12;
									}

									if(index == 4) {
										opcode = 13;
									}

									if(5 == index) {
										opcode = 1003;
									}

									if(0 != opcode) {
										opcode += opcodeOffset;
									}

									int configValue = definition.getConfig(index, -888871113);
									if(configValue != -1) {
										optionValue = configValue;
									}

									ExperienceTable.queueNetworkRequest(options[index], LoginStateHandler.colorTag(16776960, -1465053709) + displayName, options[index].equalsIgnoreCase(TextLookup.keywordLookupA.lookup(ChatChannel.language, 30354106))?definition.sizeMultiplier * 1986369927:optionValue, opcode, -1, player.seedValue * 1297544125, 0, 0, true, false, player.seedValue * 1297544125, false, (byte)4);
								}
							}
						}

					}
				}
			}
		}
	}

	/**
	 * Same test as hasMatchingTarget.
	 */
	public static boolean hasPendingInteraction(int componentHash, int variant) {
		if(!frozen) {
			return false;
		} else {
			// High 16 bits select the group, low 16 bits the child
			int groupId = componentHash >> 16;
			int childId = componentHash & '\uffff';
			if(null != ComponentRef.panels[groupId] && ComponentRef.panels[groupId].defs[childId] != null) {
				ComponentRef component = ComponentRef.panels[groupId].defs[childId];
				MenuEntry interaction;
				if(-1 == variant && 636438009 * component.type == 0) {
					for(interaction = (MenuEntry)entries.cursorFromEnd(2139394078); null != interaction; interaction = (MenuEntry)entries.cursorNextForward(37672627)) {
						if(58 == interaction.type * -2030053585 || 1007 == interaction.type * -2030053585 || interaction.type * -2030053585 == 25 || 57 == interaction.type * -2030053585 || 30 == -2030053585 * interaction.type) {
							for(ComponentRef linked = ComponentRef.getComponentById(interaction.argB * 882861799); linked != null; linked = RasterUtil.findLinkedWidget(ComponentRef.panels[-1206620715 * linked.id >> 16], linked, 1756466127)) {
								if(-1206620715 * component.id == -1206620715 * linked.id) {
									return true;
								}
							}
						}
					}
				} else {
					for(interaction = (MenuEntry)entries.cursorFromEnd(1822326003); interaction != null; interaction = (MenuEntry)entries.cursorNextForward(252849333)) {
						if(interaction.argA * 1466308893 == variant && interaction.argB * 882861799 == component.id * -1206620715 && (58 == interaction.type * -2030053585 || -2030053585 * interaction.type == 1007 || -2030053585 * interaction.type == 25 || 57 == -2030053585 * interaction.type || interaction.type * -2030053585 == 30)) {
							return true;
						}
					}
				}

				return false;
			} else {
				return false;
			}
		}
	}

	static void queueMenuOptionsVariantB(Npc player, boolean suppressOptions) {
		if(entryCount * -938768445 >= 413) {
			return;
		} else {
			ObjectDefinition7 definition = player.definition;
			String displayName = player.name;
			if(definition.morphIds != null) {
				definition = definition.getMorphDefinition(ScriptTables.clientVarp, ScriptTables.clientVarp, 135420868);
				if(null == definition) {
					return;
				}

				displayName = definition.name;
			}

			if(!definition.interactive) {
				return;
			} else {
				if(0 != player.headIconId * -1873554277) {
					String levelTag;
					if(client.clientMode == ClientMode.MAIN) {
						levelTag = TextLookup.tagLookupA.lookup(ChatChannel.language, -1988602624);
					} else {
						levelTag = TextLookup.tagLookupB.lookup(ChatChannel.language, -1007398342);
					}

					displayName = displayName + RenderSettings.rankColor(-1873554277 * player.headIconId, -1778907941 * PixelSpriteHolder.localPlayer.rankLevel, (byte)14) + TextConstants.countPrefix + levelTag + -1873554277 * player.headIconId + TextConstants.countSuffix;
				}

				if(client.selectionActive && !suppressOptions) {
					ParamDefinition param = TimedCache.counter * -1611188939 != -1?DefinitionRegistry.paramRegistry.get(-1611188939 * TimedCache.counter, (byte)-111):null;
					if((-106457033 * ValueDefinition.instanceCount & 2) != 0 && (param == null || definition.getIntParam(-1611188939 * TimedCache.counter, param.defaultInt * -162093731, 91696599) != param.defaultInt * -162093731)) {
						ExperienceTable.queueNetworkRequest(client.targetVerb, client.targetName + " " + TextConstants.spaceSeparator + " " + LoginStateHandler.colorTag(16776960, -1465053709) + displayName, 293596073 * NewsFetcher.fetchCountB, 8, -1, 1297544125 * player.seedValue, 0, 0, true, false, 1297544125 * player.seedValue, false, (byte)30);
					}
				}

				if(!suppressOptions) {
					String[] options = definition.options;
					if(client.showSpecialOptions) {
						options = SpriteLoadRequest.filterOptions(options, 1977889395);
					}

					if(null != options) {
						for(int index = options.length - 1; index >= 0; --index) {
							if(null != options[index] && (0 == definition.clientModeFlag || !options[index].equalsIgnoreCase(TextLookup.keywordLookupA.lookup(ChatChannel.language, 979020894)) && !options[index].equalsIgnoreCase(TextLookup.keywordLookupB.lookup(ChatChannel.language, -1082325242)))) {
								int opcode = 0;
								int optionValue = client.defaultOpcode * 1780537077;
								if(index == 0) {
									opcode = 9;
								}

								if(1 == index) {
									opcode = 10;
								}

								if(2 == index) {
									opcode = 11;
								}

								if(3 == index) {
									opcode = 12;
								}

								if(index == 4) {
									opcode = 13;
								}

								if(5 == index) {
									opcode = 1003;
								}

								int configValue = definition.getConfig(index, -888871113);
								if(configValue != -1) {
									optionValue = configValue;
								}

								ExperienceTable.queueNetworkRequest(options[index], LoginStateHandler.colorTag(16776960, -1465053709) + displayName, options[index].equalsIgnoreCase(TextLookup.keywordLookupA.lookup(ChatChannel.language, -481493499))?definition.sizeMultiplier * 1986369927:optionValue, opcode, -1, player.seedValue * 1297544125, 0, 0, true, false, 1297544125 * player.seedValue, false, (byte)77);
							}
						}

						if(1 == definition.clientModeFlag) {
							for(int index = 0; index < options.length; ++index) {
								if(options[index] != null && (options[index].equalsIgnoreCase(TextLookup.keywordLookupA.lookup(ChatChannel.language, -5649682)) || options[index].equalsIgnoreCase(TextLookup.keywordLookupB.lookup(ChatChannel.language, 522144278)))) {
									int opcodeOffset = 0;
									if(player.headIconId * -1873554277 > -1778907941 * PixelSpriteHolder.localPlayer.rankLevel) {
										opcodeOffset = 2000;
									}

									short opcode = 0;
									int optionValue = 1780537077 * client.defaultOpcode;
									if(index == 0) {
										opcode = 9;
									}

									if(index == 1) {
										opcode = 10;
									}

									if(index == 2) {
										opcode = 11;
									}

									if(index == 3) {
										opcode = 12;
									}

									if(index == 4) {
										opcode = 13;
									}

									if(5 == index) {
										opcode = 1003;
									}

									if(0 != opcode) {
										opcode += opcodeOffset;
									}

									int configValue = definition.getConfig(index, -888871113);
									if(configValue != -1) {
										optionValue = configValue;
									}

									ExperienceTable.queueNetworkRequest(options[index], LoginStateHandler.colorTag(16776960, -1465053709) + displayName, options[index].equalsIgnoreCase(TextLookup.keywordLookupA.lookup(ChatChannel.language, -194342355))?definition.sizeMultiplier * 1986369927:optionValue, opcode, -1, player.seedValue * 1297544125, 0, 0, true, false, player.seedValue * 1297544125, false, (byte)106);
								}
							}
						}

					}
				}
			}
		}
	}

	static void queueMenuOptionsVariantC(Npc player, boolean suppressOptions) {
		if(entryCount * -938768445 >= 413) {
			return;
		} else {
			ObjectDefinition7 definition = player.definition;
			String displayName = player.name;
			if(definition.morphIds != null) {
				definition = definition.getMorphDefinition(ScriptTables.clientVarp, ScriptTables.clientVarp, 135420868);
				if(null == definition) {
					return;
				}

				displayName = definition.name;
			}

			if(!definition.interactive) {
				return;
			} else {
				if(0 != player.headIconId * -1873554277) {
					String levelTag;
					if(client.clientMode == ClientMode.MAIN) {
						levelTag = TextLookup.tagLookupA.lookup(ChatChannel.language, 531599836);
					} else {
						levelTag = TextLookup.tagLookupB.lookup(ChatChannel.language, -2024821568);
					}

					displayName = displayName + RenderSettings.rankColor(-1873554277 * player.headIconId, -1778907941 * PixelSpriteHolder.localPlayer.rankLevel, (byte)44) + TextConstants.countPrefix + levelTag + -1873554277 * player.headIconId + TextConstants.countSuffix;
				}

				if(client.selectionActive && !suppressOptions) {
					ParamDefinition param = TimedCache.counter * -1611188939 != -1?DefinitionRegistry.paramRegistry.get(-1611188939 * TimedCache.counter, (byte)-91):null;
					if((-106457033 * ValueDefinition.instanceCount & 2) != 0 && (param == null || definition.getIntParam(-1611188939 * TimedCache.counter, param.defaultInt * -162093731, 91696599) != param.defaultInt * -162093731)) {
						ExperienceTable.queueNetworkRequest(client.targetVerb, client.targetName + " " + TextConstants.spaceSeparator + " " + LoginStateHandler.colorTag(16776960, -1465053709) + displayName, 293596073 * NewsFetcher.fetchCountB, 8, -1, 1297544125 * player.seedValue, 0, 0, true, false, 1297544125 * player.seedValue, false, (byte)35);
					}
				}

				if(!suppressOptions) {
					String[] options = definition.options;
					if(client.showSpecialOptions) {
						options = SpriteLoadRequest.filterOptions(options, -1107732410);
					}

					if(null != options) {
						for(int index = options.length - 1; index >= 0; --index) {
							if(null != options[index] && (0 == definition.clientModeFlag || !options[index].equalsIgnoreCase(TextLookup.keywordLookupA.lookup(ChatChannel.language, -1826993451)) && !options[index].equalsIgnoreCase(TextLookup.keywordLookupB.lookup(ChatChannel.language, 652612737)))) {
								int opcode = 0;
								int optionValue = client.defaultOpcode * 1780537077;
								if(index == 0) {
									opcode = 9;
								}

								if(1 == index) {
									opcode = 10;
								}

								if(2 == index) {
									opcode = 11;
								}

								if(3 == index) {
									opcode = 12;
								}

								if(index == 4) {
									opcode = 13;
								}

								if(5 == index) {
									opcode = 1003;
								}

								int configValue = definition.getConfig(index, -888871113);
								if(configValue != -1) {
									optionValue = configValue;
								}

								ExperienceTable.queueNetworkRequest(options[index], LoginStateHandler.colorTag(16776960, -1465053709) + displayName, options[index].equalsIgnoreCase(TextLookup.keywordLookupA.lookup(ChatChannel.language, -1553032688))?definition.sizeMultiplier * 1986369927:optionValue, opcode, -1, player.seedValue * 1297544125, 0, 0, true, false, 1297544125 * player.seedValue, false, (byte)39);
							}
						}

						if(1 == definition.clientModeFlag) {
							for(int index = 0; index < options.length; ++index) {
								if(options[index] != null && (options[index].equalsIgnoreCase(TextLookup.keywordLookupA.lookup(ChatChannel.language, -1957798549)) || options[index].equalsIgnoreCase(TextLookup.keywordLookupB.lookup(ChatChannel.language, 1121604162)))) {
									int opcodeOffset = 0;
									if(player.headIconId * -1873554277 > -1778907941 * PixelSpriteHolder.localPlayer.rankLevel) {
										opcodeOffset = 2000;
									}

									short opcode = 0;
									int optionValue = 1780537077 * client.defaultOpcode;
									if(index == 0) {
										opcode = 9;
									}

									if(index == 1) {
										opcode = 10;
									}

									if(index == 2) {
										opcode = 11;
									}

									if(index == 3) {
										opcode = 12;
									}

									if(index == 4) {
										opcode = 13;
									}

									if(5 == index) {
										opcode = 1003;
									}

									if(0 != opcode) {
										opcode += opcodeOffset;
									}

									int configValue = definition.getConfig(index, -888871113);
									if(configValue != -1) {
										optionValue = configValue;
									}

									ExperienceTable.queueNetworkRequest(options[index], LoginStateHandler.colorTag(16776960, -1465053709) + displayName, options[index].equalsIgnoreCase(TextLookup.keywordLookupA.lookup(ChatChannel.language, -133982088))?definition.sizeMultiplier * 1986369927:optionValue, opcode, -1, player.seedValue * 1297544125, 0, 0, true, false, player.seedValue * 1297544125, false, (byte)45);
								}
							}
						}

					}
				}
			}
		}
	}

    /**
     * Same as addPlayerOptionsCopy with other field names: pvpEnabled gates the rank bonus,
     * aggressive forces the 2000 bonus, and priorityOffsets and priorities supply the base values.
     */
    static void addPlayerOptions(Player player, boolean self)
    {
        if ((-938768445 * entryCount) >= 413) {
            return;
        }

        if (PixelSpriteHolder.localPlayer == player) {
            if (client.selectionActive && ((ValueDefinition.instanceCount * -106457033) & 0x10) != 0) {
                ExperienceTable.queueNetworkRequest(
                    client.targetVerb,
                    client.targetName + " " + (TextConstants.nameSeparator) + " "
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
        if ((-880466197 * player.skillTotal) == 0) {
            boolean inRange = true;
            if (-1 != (-1677569473 * PixelSpriteHolder.localPlayer.combatLevel) && (player.combatLevel * -1677569473) != -1) {
                // The allowed gap is the smaller combatLevel; a wider rankLevel gap replaces the
                // rank colour with white.
                int modulus = (-1677569473 * PixelSpriteHolder.localPlayer.combatLevel) < (-1677569473 * player.combatLevel)
                    ? (-1677569473 * PixelSpriteHolder.localPlayer.combatLevel)
                    : (player.combatLevel * -1677569473);
                int diff = ((-1778907941 * PixelSpriteHolder.localPlayer.rankLevel) - (player.rankLevel * -1778907941));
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

            if ((-1778907941 * player.rankLevel) >= (-100103341 * player.maxLevel)) {
                label = ((player.getDisplayName(true, (byte)115))
                    + (inRange
                        ? (RenderSettings.rankColor(
                            (-1778907941 * player.rankLevel),
                            (PixelSpriteHolder.localPlayer.rankLevel * -1778907941),
                            (byte)80))
                        : (LoginStateHandler.colorTag(0xffffff, -1465053709)))
                    + (TextConstants.tagOpen)
                    + (stateLabel)
                    + (-1778907941 * player.rankLevel)
                    + (TextConstants.tagClose));
            } else {
                label = ((player.getDisplayName(true, (byte)92))
                    + (inRange
                        ? (RenderSettings.rankColor(
                            (-1778907941 * player.rankLevel),
                            (PixelSpriteHolder.localPlayer.rankLevel * -1778907941),
                            (byte)115))
                        : (LoginStateHandler.colorTag(0xffffff, -1465053709)))
                    + (TextConstants.tagOpen)
                    + (stateLabel)
                    + (player.rankLevel * -1778907941)
                    + ("+")
                    + ((player.maxLevel * -100103341) - (-1778907941 * player.rankLevel))
                    + (TextConstants.tagClose));
            }
        } else if ((player.skillTotal * -880466197) == -1) {
            label = player.getDisplayName(true, (byte)29);
        } else {
            label = ((player.getDisplayName(true, (byte)39))
                + (TextConstants.tagOpen)
                + (TextLookup.clanText.lookup(ChatChannel.language, -1113862498))
                + (player.skillTotal * -880466197)
                + (TextConstants.tagClose));
        }

        if (client.selectionActive && !self && ((8 & (-106457033 * ValueDefinition.instanceCount)) != 0)) {
            ExperienceTable.queueNetworkRequest(
                client.targetVerb,
                client.targetName + " " + (TextConstants.nameSeparator) + " "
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
            for (int slot = 7; slot >= 0; slot--) {
                if (null != client.menuLabels[slot]) {
                    int extraPriority = 0;
                    if (ClientMode.modeB == client.clientMode
                        && client.menuLabels[slot].equalsIgnoreCase(TextLookup.attackText.lookup(ChatChannel.language, -702160618))) {
                        if (client.pvpEnabled && (-1778907941 * player.rankLevel) > (PixelSpriteHolder.localPlayer.rankLevel * -1778907941))
                        {
                            extraPriority = 2000;
                        }

                        // The team rule here works as in addPlayerOptionsCopy.
                        if ((-837096395 * PixelSpriteHolder.localPlayer.team) != 0 && 0 != ((player.team * -837096395))) {
                            if ((-837096395 * player.team) == (-837096395 * PixelSpriteHolder.localPlayer.team)) {
                                extraPriority = 2000;
                            } else {
                                extraPriority = 0;
                            }
                        } else if (player.hostile) {
                            extraPriority = 2000;
                        }
                    } else if (client.aggressive[slot]) {
                        extraPriority = 2000;
                    }

                    // Base offset plus bonus, truncated to short.
                    short priority = (short)(extraPriority + client.priorityOffsets[slot]);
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

        if (!self) {
            // Refresh the label of a pending entry of action type 23
            for (MenuEntry entry = (MenuEntry)entries.cursorFromEnd(1772357712); null != entry; entry = (MenuEntry)entries.cursorNextForward(-1387400317)) {
                if (-2030053585 * entry.type == 23) {
                    entry.text = (LoginStateHandler.colorTag(0xffffff, -1465053709)) + label;
                    break;
                }
            }
        }
    }

    /**
     * Closes the menu: clears frozen, passes the menu rectangle to ColorPicker.setViewport, and
     * clears the primary and next entries; secondEntry is left as it is.
     */
    public static void resetMenuState()
    {
        TextureSource.reset((byte)119);
        frozen = false;
        ColorPicker.setViewport(
            2105024575 * AreaX.menuX,
            ScriptEnumA.counter * -6863045,
            (-1907370511 * ObjectPropertyAdapter.counter),
            472119439 * MenuMetrics.menuHeight,
            (byte)9);
        EnumLookup.firstEntry = null;
        WebLauncher.nextEntry = null;
    }

    /**
     * Same as runPendingAction.
     */
    static void resetAction(int x, int y)
    {
        if (1 == (pendingAction * -2112288449)) {
            ActionHandler.dispatchAction(Guard.pendingEntry, x, y, -1531434868);
        } else if (-2112288449 * pendingAction == 2) {
            openMenu(x, y);
        }

        pendingAction = 0;
        Guard.pendingEntry = null;
    }

    /**
     * Adds options for one actor: an NPC only when it has a definition, a player in every case.
     * The flag passed is true when the actor is on a different level from the local player.
     * refreshEntity is the same.
     */
    static void addActorMenuOptions(PathingEntity actor)
    {
        if (actor instanceof Npc) {
            Npc npc = (Npc)actor;

            if (null != npc.definition) {
                ModelSettings.addChatMessageOptions(npc, (PixelSpriteHolder.localPlayer.level != npc.level), (byte)0);
            }
        } else if (actor instanceof Player) {
            Player player = (Player)actor;

            TimedCache.addPlayerMenuOptions(player, (PixelSpriteHolder.localPlayer.level != player.level), -1989956992);
        }
    }

    /**
     * Same placement as layoutPopup.
     */
    static void layoutMenu(EntryGroup list, int y)
    {
        if (!frozen) {
            return;
        }

        SpriteLoadRequest spriteRequest = Guard.selectFont();
        int maxWidth = 0;

        for (MenuEntry entry = (MenuEntry)list.entries.nextElement((byte)18); null != entry; entry = (MenuEntry)list.entries.previousNode(1832544305)) {
            int measure = Guard.measureOptionWidth(entry, spriteRequest);
            if (measure > maxWidth) {
                maxWidth = measure;
            }
        }

        maxWidth += 8;
        int listHeight = 21 + ((-2031689577 * list.size) * (1071275241 * rowHeight));
        ScriptHelper.tick = (((1071275241 * rowHeight) * (list.size * -2031689577)) + (compactRows ? 26 : 22)) * 1989294995;
        int xPos = (2105024575 * AreaX.menuX) + (-1907370511 * ObjectPropertyAdapter.counter);

        // Keep the menu inside the screen bounds
        if ((maxWidth + xPos) > (-334452787 * ScriptHelper.counter)) {
            xPos = (2105024575 * AreaX.menuX) - maxWidth;
        }

        if (xPos < 0) {
            xPos = 0;
        }

        int yPos = y - (compactRows ? (1 + (20 + (1059138647 * spriteRequest.ascent))) : 31)
            + (1059138647 * spriteRequest.ascent)
            + 1;

        if ((yPos + listHeight) > (-322515687 * PlayerRank.counter)) {
            yPos = (-322515687 * PlayerRank.counter) - listHeight;
        }

        if (yPos < 0) {
            yPos = 0;
        }

        MenuMetrics.subMenuX = xPos * -1410961473;
        AppletState.subMenuY = 1143983041 * yPos;
        MenuMetrics.subMenuWidth = -583799903 * maxWidth;
        Guard.activeGroup = list;
    }

    static boolean isWidgetAccessible()
    {
        return ClientScriptAction.checkWidgetAccess(ColorTable2.configDefinition.intArrayA, 1216616499);
    }

    /**
     * Builds a request for kind 0 or 1 that carries a modifier flag and world tile coordinates
     * (the position plus the scene base), and records the local position in SelectionState. Any
     * other kind leaves request null, so the buffer call below throws a NullPointerException.
     */
    static PooledBuffer createPendingRequest(int x, int y, int kind)
    {
        PooledBuffer request = null;
        if (kind == 0) {
            request = ClientBootstrap.createProgressiveStream(ValueKind.kindA, client.connection.cipher, 2042697197);
        }

        if (kind == 1) {
            request = ClientBootstrap.createProgressiveStream(ValueKind.kindB, client.connection.cipher, 2042697197);
        }

        Location location = client.sceneManager.getBase((byte) -47);
        request.buffer.setFlag(ArchiveIndex2.isModifierHeld(-1678226205) ? 1 : 0, (byte)0);
        request.buffer.setX(x + (1532636785 * location.tileX), 585388082);
        request.buffer.setY(y + (-438699449 * location.tileY), -1507970543);
        // Local coordinates, not world ones, are stored here.
        SelectionState.mapOffsetX = x * -1974005251;
        SelectionState.mapOffsetY = y * 956308541;
        SelectionState.useAltArrow = false;
        Class310_Sub1.flushSoundQueue(-440074710);

        return request;
    }

    /**
     * Types under 1000 come before types of 1000 and above. For two types under 1000, a in the
     * isOpcodeGroupA set gives true, otherwise b in it gives false, otherwise true. Two types of
     * 1000 or more give true, and a of 1000 or more against b under 1000 gives false. Examples:
     * (17, 3) is true, (3, 17) false, (1001, 5) false. isOrderedAfter is the same.
     */
    static boolean isOrderedBefore(int a, int b)
    {
        if (b >= 1000 && a < 1000) {
            return true;
        }

        if (b < 1000 && a < 1000) {
            if (isOpcodeGroupA(a)) {
                return true;
            }

            if (isOpcodeGroupA(b)) {
                return false;
            }

            return true;
        }

        if (b >= 1000 && a >= 1000) {
            return true;
        }

        return false;
    }

    static boolean isOrderedAfter(int a, int b)
    {
        if (b >= 1000 && a < 1000) {
            return true;
        }

        if (b < 1000 && a < 1000) {
            if (isOpcodeGroupA(a)) {
                return true;
            }

            if (isOpcodeGroupA(b)) {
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
     * The set the input passes move into rightEntries: 59, 2, 8, 17, 15, 16 and 58. isOpcodeGroupB
     * to F test the same set.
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

    /**
     * Steps along the segment from (x0, y0, z0) to (x1, y1, z1) in increments of 0.1. It returns
     * the first t at which the interpolated terrain height is below the sample's y, or -1 if there
     * is none; samples outside the scene or on tile 0 are ignored. Each hit is refined by
     * recursing on the last step with steps - 1 and scaling the result into it. Example: a hit at
     * t 0.5 whose refinement returns 0.3 gives 0.5 - 0.1 + 0.03 = 0.43.
     */
    static float traceRay(float x0, float y0, float z0, float x1, float y1, float z1, int steps)
    {
        float dx = x1 - x0;
        float dy = y1 - y0;
        float dz = z1 - z0;
        float prevX = 0.0F;
        float prevY = 0.0F;
        float prevZ = 0.0F;
        RenderContext2 renderContext = client.sceneManager.getScene((byte) -115);

        // Float accumulation makes the sample count approximate; the 1.1 bound keeps the sample
        // near t = 1.0.
        for (float t = 0.0F; t < 1.1F; t += 0.1F) {
            float x = dx * t + x0;
            float y = dy * t + y0;
            float z = dz * t + z0;
            int tileX = (int)x >> 9;
            int tileZ = (int)z >> 9;

            if (tileX > 0 && tileZ > 0 && tileX < client.sceneManager.getSizeX(609906527) && tileZ < client.sceneManager.getSizeY(
                (byte)-104))
            {
                // A tile with bit 2 set in the level-1 flags raises the plane by one, up to 3,
                // before its height map is read.
                int plane = PixelSpriteHolder.localPlayer.level;

                if (plane < 3 && (2 & client.sceneManager.getTileFlags(-1604208126).flags[1][tileX][tileZ]) != 0) {
                    plane++;
                }

                if (renderContext.heightMaps[plane].interpolateHeightSeeded((int)x, (int)z, (byte) -41) < y) {
                    // Refine the hit within the last step
                    if (steps >= 2) {
                        return t - 0.1F + traceRay(prevX, prevY, prevZ, x, y, z, steps - 1) * 0.1F;
                    }

                    return t;
                }
            }

            prevX = x;
            prevY = y;
            prevZ = z;
        }

        return -1.0F;
    }

    /**
     * Clears the camera reference and its ready flag.
     */
    static void clearSelection(int unused)
    {
        CameraController2.camera = null;
        CameraController2.ready = false;
    }

    /**
     * Sets values[delta] to Integer.MAX_VALUE, creating values with modelData's length on first
     * use. modelData must be non-null, or a RuntimeException is thrown; a delta outside the array
     * throws ArrayIndexOutOfBoundsException.
     */
    static final void setDefaultValue(ComponentRef component, int delta, ScriptContext context, int var)
    {
        if (component.modelData == null) throw new RuntimeException();

        if (null == component.values) {
            component.values = new int[component.modelData.length];
        }

        component.values[delta] = Integer.MAX_VALUE;
    }

    // the name RequirementDefinition calls it by
    static final void runOp(ComponentRef component, int delta, ScriptContext context, int var) { setDefaultValue(component, delta, context, var); }

    /**
     * Updates the stored stack size and then reads the int slot at the new decoded size. The value
     * names a component, and its high 16 bits pick the panel passed with it to applyScriptValue.
     */
    static final void applyStackValue(ScriptContext context, int unused)
    {
        int value = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
        ObjectDefinitionLoader.applyScriptValue(ComponentRef.getComponentById(value), ComponentRef.panels[value >> 16], context, 1083329632);
    }

	// Context menu state and drawing: the flat entry list, the grouped view and the open submenu.
	static void drawPanel(RenderSettings settings) {
		// Same as drawDropdown, with MenuFonts.hud and MenuMetrics.font as the compact pair, the
		// live mouse for hover, and NodeDeque.drawEntry for group rows.
		int x = 2105024575 * AreaX.menuX;
		int y = ScriptEnumA.counter * -6863045;
		int w = ObjectPropertyAdapter.counter * -1907370511;
		int h = MenuMetrics.menuHeight * 472119439 - 3;
		int k = 20;
		if (MenuFonts.hud == null || MenuMetrics.font == null) {
			MenuFonts.hud = ResourceNode.loader.loadHud(RenderContext.renderer,
					592928065 * FontConfigNode.sharedValue, true, true, -1679543323);
			MenuMetrics.font = ResourceNode.loader.loadFont(RenderContext.renderer,
					592928065 * FontConfigNode.sharedValue, -2138835019);
			if (null != MenuFonts.hud && null != MenuMetrics.font) {
				ValueDefinition.clearState((byte) 8);
				int left = x + w / 2;
				if (left + w > ScriptHelper.counter * -334452787) {
					left = ScriptHelper.counter * -334452787 - w;
				}

				if (left < 0) {
					left = 0;
				}

				Guard.openMenu(left, -6863045 * ScriptEnumA.counter);
				return;
			}
		}
		Hud hud;
		if (MenuFonts.hud != null && MenuMetrics.font != null) {
			hud = MenuFonts.hud;
		} else {
			hud = CacheHolderC.hud;
		}
		SpriteLoadRequest font = Guard.selectFont();
		SessionState.drawProgressBar(settings, 2105024575 * AreaX.menuX, ScriptEnumA.counter * -6863045,
				-1907370511 * ObjectPropertyAdapter.counter, 472119439 * MenuMetrics.menuHeight, k, hud, font,
				TextLookup.menuTitle.lookup(ChatChannel.language, 667445487), 1019422199);
		int alpha = 255 - MenuFade.sharedCount * 1101808059 - fadeAmount * 320684095;
		if (alpha < 0) {
			alpha = 0;
		}
		int mouseX = Input.mouse.getX(1043454279);
		int mouseY = Input.mouse.getY(-1216258032);
		MenuEntry entry;
		int row;
		if (!scrollable) {
			row = 0;
			for (entry = (MenuEntry) entries.cursorFromEnd(1268242995); null != entry; entry = (MenuEntry) entries
					.cursorNextForward(-124541805)) {
				// Example: 4 entries, top 100, k 20, ascent 12 and rowHeight 15 put the first
				// entry drawn at 100 + 20 + 12 + 1 + 45 = 178.
				int rowY = (entryCount * -938768445 - 1 - row) * (1071275241 * rowHeight)
						+ (1 + (k + y + 1059138647 * font.ascent));
				if (mouseX > 2105024575 * AreaX.menuX
						&& mouseX < -1907370511 * ObjectPropertyAdapter.counter + AreaX.menuX * 2105024575
						&& mouseY > rowY - 1059138647 * font.ascent - 1
						&& mouseY < rowY + font.descent * 676311353 && entry.selectable) {
					settings.drawRectG(2105024575 * AreaX.menuX, rowY - font.ascent * 1059138647,
							ObjectPropertyAdapter.counter * -1907370511, rowHeight * 1071275241,
							alpha << 24 | 178109159 * ParticleEmitter.nextId, 1);
				}

				row++;
			}
		} else {
			row = 0;
			for (EntryGroup g = (EntryGroup) groups.nextElement((byte) 10); null != g; g = (EntryGroup) groups.previousNode(1832544305)) {
				int rowY = 1071275241 * rowHeight * row + (1 + (1059138647 * font.ascent + (y + k)));
				if (mouseX > AreaX.menuX * 2105024575
						&& mouseX < AreaX.menuX * 2105024575 + ObjectPropertyAdapter.counter * -1907370511
						&& mouseY > rowY - font.ascent * 1059138647 - 1 && mouseY < rowY + 676311353 * font.descent
						&& (g.size * -2031689577 > 1
								|| ((MenuEntry) g.entries.sentinel.next)
										.selectable)) {
					settings.drawRectG(2105024575 * AreaX.menuX, rowY - 1059138647 * font.ascent,
							ObjectPropertyAdapter.counter * -1907370511, rowHeight * 1071275241,
							alpha << 24 | ParticleEmitter.nextId * 178109159, 1);
				}

				row++;
			}
			if (null != activeGroup) {
				SessionState.drawProgressBar(settings, -1605009345 * MenuMetrics.subMenuX, AppletState.subMenuY * -448904127,
						1526249569 * MenuMetrics.subMenuWidth, ScriptHelper.tick * 43195035, k, hud, font,
						activeGroup.name, 1565518202);
				row = 0;
				for (entry = (MenuEntry) activeGroup.entries
						.nextElement((byte) 0); null != entry; entry = (MenuEntry) activeGroup.entries
								.previousNode(1832544305)) {
					int rowY = 1 + (-448904127 * AppletState.subMenuY + k + 1059138647 * font.ascent)
							+ row * (rowHeight * 1071275241);
					if (mouseX > -1605009345 * MenuMetrics.subMenuX
							&& mouseX < MenuMetrics.subMenuX * -1605009345 + 1526249569 * MenuMetrics.subMenuWidth
							&& mouseY > rowY - font.ascent * 1059138647 - 1
							&& mouseY < rowY + font.descent * 676311353 && entry.selectable) {
						settings.drawRectG(MenuMetrics.subMenuX * -1605009345, rowY - font.ascent * 1059138647,
								MenuMetrics.subMenuWidth * 1526249569, rowHeight * 1071275241,
								alpha << 24 | 178109159 * ParticleEmitter.nextId, 1);
					}

					row++;
				}
				LayoutMode2.drawFrame(settings, -1605009345 * MenuMetrics.subMenuX, AppletState.subMenuY * -448904127,
						1526249569 * MenuMetrics.subMenuWidth, ScriptHelper.tick * 43195035, k, -948536903);
			}
		}
		LayoutMode2.drawFrame(settings, 2105024575 * AreaX.menuX, ScriptEnumA.counter * -6863045,
				ObjectPropertyAdapter.counter * -1907370511, MenuMetrics.menuHeight * 472119439, k, 1809305633);
		if (!scrollable) {
			row = 0;
			for (entry = (MenuEntry) entries.cursorFromEnd(1911429809); null != entry; entry = (MenuEntry) entries
					.cursorNextForward(-1403225051)) {
				ModelDefinition.drawLabel(mouseX, mouseY, x, y, w, h,
						1 + (y + k + 1059138647 * font.ascent) + rowHeight * 1071275241 * (entryCount * -938768445 - 1 - row),
						entry, hud, font, -16777216 | 1157134503 * RasterUtil2.sharedCounter,
						-16777216 | HoverColor.sharedCounter * -815882577, -1830300270);

				row++;
			}
		} else {
			row = 0;
			for (EntryGroup g = (EntryGroup) groups.nextElement((byte) 11); g != null; g = (EntryGroup) groups.previousNode(1832544305)) {
				int rowY = ScriptEnumA.counter * -6863045 + k + 1059138647 * font.ascent + 1 + 1071275241 * rowHeight * row;
				if (-2031689577 * g.size == 1) {
					ModelDefinition.drawLabel(mouseX, mouseY, AreaX.menuX * 2105024575, ScriptEnumA.counter * -6863045,
							ObjectPropertyAdapter.counter * -1907370511, MenuMetrics.menuHeight * 472119439, rowY,
							(MenuEntry) g.entries.sentinel.next, hud,
							font, -16777216 | 1157134503 * RasterUtil2.sharedCounter,
							-16777216 | HoverColor.sharedCounter * -815882577, -1951592727);
				} else {
					NodeDeque.drawEntry(mouseX, mouseY, AreaX.menuX * 2105024575, ScriptEnumA.counter * -6863045,
							ObjectPropertyAdapter.counter * -1907370511, MenuMetrics.menuHeight * 472119439, rowY, g, hud,
							font, -16777216 | 1157134503 * RasterUtil2.sharedCounter,
							-16777216 | HoverColor.sharedCounter * -815882577, 2066512401);
				}

				row++;
			}
			if (null != activeGroup) {
				row = 0;
				for (entry = (MenuEntry) activeGroup.entries
						.nextElement((byte) -102); null != entry; entry = (MenuEntry) activeGroup.entries
								.previousNode(1832544305)) {
					int rowY = 1 + (k + AppletState.subMenuY * -448904127 + 1059138647 * font.ascent)
							+ row * (1071275241 * rowHeight);
					ModelDefinition.drawLabel(mouseX, mouseY, -1605009345 * MenuMetrics.subMenuX,
							-448904127 * AppletState.subMenuY, MenuMetrics.subMenuWidth * 1526249569,
							ScriptHelper.tick * 43195035, rowY, entry, hud, font,
							-16777216 | 1157134503 * RasterUtil2.sharedCounter,
							-16777216 | -815882577 * HoverColor.sharedCounter, -2014331244);

					row++;
				}
			}
		}
	}

	/**
	 * Draws the banner while the menu is closed and the menu entries while it is open;
	 * drawBannerB, drawBannerC and drawPanel2 do the same.
	 */
	static void drawBannerA(RenderSettings settings) {
		if (!frozen) {
			BannerRendererA.draw(settings, -2136376530);
		} else {
			FileCache.drawMenuEntries(settings, -2073203430);
		}
	}

	static void drawBannerB(RenderSettings settings) {
		if (!frozen) {
			BannerRendererA.draw(settings, -2009055351);
		} else {
			FileCache.drawMenuEntries(settings, -231337059);
		}
	}

	static void drawBannerC(RenderSettings settings) {
		if (!frozen) {
			BannerRendererA.draw(settings, -1439340621);
		} else {
			FileCache.drawMenuEntries(settings, 635856230);
		}
	}

	/**
	 * Fills the whole box in the outer colour, then a 16-pixel strip from y + 1 and a body from y
	 * + 18 in the inner colour. Example: h 100 gives a strip covering y + 1 to y + 16 and a body
	 * 81 rows tall.
	 */
	static void drawWindowFrame(RenderSettings settings, int x, int y, int w, int h, int outerColor, int innerColor) {
		settings.drawRectB(x, y, w, h, outerColor, -1548176981);
		settings.drawRectB(x + 1, y + 1, w - 2, 16, innerColor, 1437750938);
		settings.drawRectC(1 + x, y + 18, w - 2, h - 19, innerColor, 1536959586);
	}

	/**
	 * Draws an entry row: the label plus its icon tags, highlighted only for a selectable entry
	 * under the pointer, and the arrow sprite 5 pixels after the text when showArrow is set.
	 * drawSubEntryB and drawSubEntryC are the same.
	 */
	static void drawSubEntryA(int mouseX, int mouseY, int x, int spacingA, int width, int spacingB, int y, MenuEntry entry, Hud hud, SpriteLoadRequest font, int color, int hoverColor) {
		if (mouseX > x && mouseX < width + x && mouseY > y - font.ascent * 1059138647 - 1 && mouseY < y + 676311353 * font.descent && entry.selectable) {
			color = hoverColor;
		}

		int[] overlays = RenderTexture.getOverlayColors(entry, 182752792);
		String label = getLabel(entry);
		if (overlays != null) {
			label = label + PixelFormat.buildChatIconTags(overlays, -941689695);
		}

		hud.drawGlitteredText(label, x + 3, y, color, 0,
				client.random,
				TextEffects.value * 2081201011,
				TextLookupProvider.sprites,
				ColorTable.iconBaselines, 1350605916);
		if (entry.showArrow) {
			MenuSprites.arrowSprite.draw(5 + x + font.stringWidth(label, (byte) -1), y - font.ascent * 1059138647);
		}

	}

	static void drawSubEntryB(int mouseX, int mouseY, int x, int spacingA, int width, int spacingB, int y, MenuEntry entry, Hud hud, SpriteLoadRequest font, int color, int hoverColor) {
		if (mouseX > x && mouseX < width + x && mouseY > y - font.ascent * 1059138647 - 1 && mouseY < y + 676311353 * font.descent && entry.selectable) {
			color = hoverColor;
		}

		int[] overlays = RenderTexture.getOverlayColors(entry, 1123934126);
		String label = getLabel(entry);
		if (overlays != null) {
			label = label + PixelFormat.buildChatIconTags(overlays, -941689695);
		}

		hud.drawGlitteredText(label, x + 3, y, color, 0,
				client.random,
				TextEffects.value * 2081201011,
				TextLookupProvider.sprites,
				ColorTable.iconBaselines, 963328691);
		if (entry.showArrow) {
			MenuSprites.arrowSprite.draw(5 + x + font.stringWidth(label, (byte) -1), y - font.ascent * 1059138647);
		}

	}

	static void drawSubEntryC(int mouseX, int mouseY, int x, int spacingA, int width, int spacingB, int y, MenuEntry entry, Hud hud, SpriteLoadRequest font, int color, int hoverColor) {
		if (mouseX > x && mouseX < width + x && mouseY > y - font.ascent * 1059138647 - 1 && mouseY < y + 676311353 * font.descent && entry.selectable) {
			color = hoverColor;
		}

		int[] overlays = RenderTexture.getOverlayColors(entry, 182697397);
		String label = getLabel(entry);
		if (overlays != null) {
			label = label + PixelFormat.buildChatIconTags(overlays, -941689695);
		}

		hud.drawGlitteredText(label, x + 3, y, color, 0,
				client.random,
				TextEffects.value * 2081201011,
				TextLookupProvider.sprites,
				ColorTable.iconBaselines, 349323334);
		if (entry.showArrow) {
			MenuSprites.arrowSprite.draw(5 + x + font.stringWidth(label, (byte) -1), y - font.ascent * 1059138647);
		}
	}

	/**
	 * Same as addActorMenuOptions.
	 */
	static void refreshEntity(PathingEntity entity) {
		if (entity instanceof Npc) {
			Npc chatEntity = (Npc) entity;
			if (null != chatEntity.definition) {
				ModelSettings.addChatMessageOptions(chatEntity, PixelSpriteHolder.localPlayer.level != chatEntity.level, (byte) 0);
			}
		} else if (entity instanceof Player) {
			Player playerEntity = (Player) entity;
			TimedCache.addPlayerMenuOptions(playerEntity, PixelSpriteHolder.localPlayer.level != playerEntity.level, -1043380720);
		}
	}

	/**
	 * Same removal as removeNode; once the grouped search finds the entry it breaks out of the
	 * loop instead of returning.
	 */
	static void removeEntry(MenuEntry entry) {
		if (frozen) {
			return;
		}

		entry.unlink((byte) 58);
		entryCount -= 1285955819;
		EntryGroup group;
		if (!entry.grouped) {
			long hash = entry.hash * 7945757772385834019L;
			for (group = (EntryGroup) entryTable.findNode(hash); null != group; group = (EntryGroup) entryTable
					.findNextNode(1469565687)) {
				if (group.name.equals(entry.groupName)) {
					break;
				}
			}

			if (null != group && group.removeHead(entry, -999467904)) {
				insertEntry(group);
			}

		} else {
			for (group = (EntryGroup) groups.nextElement((byte) -39); null != group; group = (EntryGroup) groups
					.previousNode(1832544305)) {
				if (group.name.equals(entry.groupName)) {
					boolean contains = false;
					for (MenuEntry candidate = (MenuEntry) group.entries
							.nextElement((byte) 70); null != candidate; candidate = (MenuEntry) group.entries
									.previousNode(1832544305)) {
						if (candidate == entry) {
							if (group.removeHead(entry, -1369610679)) {
								insertEntry(group);
							}

							contains = true;
							break;
						}
					}

					if (contains) {
						break;
					}
				}
			}

		}
	}

	/**
	 * Same drawing as drawEntryRow; drawGroupNameB and drawGroupNameC match it.
	 */
	static void drawGroupNameA(int mouseX, int mouseY, int x, int spacingA, int width, int spacingB, int y, EntryGroup group, Hud hud, SpriteLoadRequest font, int color, int hoverColor) {
		if (mouseX > x && mouseX < width + x && mouseY > y - font.ascent * 1059138647 - 1 && mouseY < font.descent * 676311353 + y) {
			color = hoverColor;
		}

		String text = getGroupLabel(group);
		hud.drawGlitteredText(text, x + 3, y, color, 0,
				client.random,
				TextEffects.value * 2081201011,
				TextLookupProvider.sprites,
				ColorTable.iconBaselines, -1956148527);
	}

	/**
	 * Row label for a group: the name, a white colour tag and " >". Multi-entry group rows use it,
	 * and hovering one opens its submenu.
	 */
	static String getGroupLabel(EntryGroup group) {
		return group.name + LoginStateHandler.colorTag(16777215, -1465053709) + " >";
	}

	static void drawGroupNameB(int mouseX, int mouseY, int x, int spacingA, int width, int spacingB, int y, EntryGroup group, Hud hud, SpriteLoadRequest font, int color, int hoverColor) {
		if (mouseX > x && mouseX < width + x && mouseY > y - font.ascent * 1059138647 - 1 && mouseY < font.descent * 676311353 + y) {
			color = hoverColor;
		}

		String text = getGroupLabel(group);
		hud.drawGlitteredText(text, x + 3, y, color, 0,
				client.random,
				TextEffects.value * 2081201011,
				TextLookupProvider.sprites,
				ColorTable.iconBaselines, 461120998);
	}

	static void drawGroupNameC(int mouseX, int mouseY, int x, int spacingA, int width, int spacingB, int y, EntryGroup group, Hud hud, SpriteLoadRequest font, int color, int hoverColor) {
		if (mouseX > x && mouseX < width + x && mouseY > y - font.ascent * 1059138647 - 1 && mouseY < font.descent * 676311353 + y) {
			color = hoverColor;
		}

		String text = getGroupLabel(group);
		hud.drawGlitteredText(text, x + 3, y, color, 0,
				client.random,
				TextEffects.value * 2081201011,
				TextLookupProvider.sprites,
				ColorTable.iconBaselines, -1749641940);
	}

	static void updateEntries() {
		for (MenuEntry entry = (MenuEntry) entries
				.cursorFromEnd(1899020235); null != entry; entry = (MenuEntry) entries.cursorNextForward(-1227099274)) {
			if (isActionOpcodeB(entry.type * -2030053585)) {
				removeNode(entry);
			}
		}
	}
}
