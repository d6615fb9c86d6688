public class Guard {

    static NodeHashTable entryTable;
    static final int constant151 = 413;
    static MenuEntry defaultEntry;
    public static boolean frozen;
    static final int constant154 = 31;
    public static int entryCount;
    public static int pendingIndex;
    static boolean scrollable;
    static EntryGroup activeGroup;
    static final int constant159 = 0;
    static final int constant160 = 1;
    static final int constant161 = 2;
    static int pendingAction;
    static ReferenceCache groupCache;
    static int rowHeight;
    static int fadeAmount;
    static NodeList entries;
    static int canvasWidth;
    static BoundingVolume boundingVolume;
    static NodeList leftEntries;
    static int constant170;
    public static boolean compactRows;
    static ComponentRef hoverComponent;
    static int constant173;
    static LinkedNodeList groups;
    static int constant175;
    static int constant176;
    static final int constant177 = 8;
    static int canvasHeight;
    public static int entryCount2;
    static Matrix4 matrixA;
    static Matrix4 matrixB;
    static NodeList rightEntries;
    static MenuEntry secondEntry;
    public static int clickCounter;
    static final int constant185 = 31;
    static ReferenceCache tooltipCache;
    static float[] floatBuffer;
    static final int constant188 = 0;
    static final int constant189 = 1;
    static final int constant190 = 2;
    static final int constant191 = 3;
    public static final int constant192 = 4;
    static final int constant193 = 5;
    static final int constant194 = 6;
    public static final int constant195 = 7;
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
        entries = new NodeList();
        entryTable = new NodeHashTable(16);
        groups = new LinkedNodeList();
        leftEntries = new NodeList();
        rightEntries = new NodeList();
        groupCache = new ReferenceCache(30);
        hoverComponent = null;
        constant173 = 1466202321;
        constant170 = 312456553;
        constant175 = 1309207187;
        constant176 = 1613427431;
        canvasWidth = 0;
        canvasHeight = 0;
        matrixB = null;
        matrixA = new Matrix4();
        boundingVolume = new BoundingVolume();
        compactRows = false;
        fadeAmount = 0;
        pendingIndex = -472323117;
        tooltipCache = new ReferenceCache(8);
        floatBuffer = new float[4];
    }

    static boolean isSpecialKey(int action) {
        return action == 57 || 58 == action || 1007 == action || action == 25 || 30 == action;
    }

    static boolean isOptionOneEnabled() {
        return ModeChecker.checkWidgetAccess(WidgetSet.current.holdA, 1216616499);
    }

    static boolean isOptionTwoEnabled() {
        return ModeChecker.checkWidgetAccess(WidgetSet.current.holdB, 1216616499);
    }

    static boolean isOptionThreeEnabled() {
        return ModeChecker.checkWidgetAccess(WidgetSet.current.holdB, 1216616499);
    }

    static boolean isWidgetVisibleTo(InputTrigger trigger, LoopRegion region) {
        // A null trigger always yields false.
        return null != trigger && trigger.matches(region, client.interfaceArray, client.inputEventCount * -438022601, PooledNode.rect, -334452787);
    }

    static boolean isOptionFourEnabled() {
        return ModeChecker.checkWidgetAccess(WidgetSet.current.holdB, 1216616499);
    }

    static void openMenu(BoundingVolume volume, Matrix4 matrix, int width, int height) {
        // The matrix is allocated on the first call and refilled in place afterwards.
        if (matrixB == null) {
            matrixB = new Matrix4(matrix);
        } else {
            matrixB.copyFrom(matrix);
        }

        boundingVolume.copyFrom(volume);
        // Both sizes are stored multiplied and must be read back through the matching multipliers.
        canvasWidth = -1439818237 * width;
        canvasHeight = height * -575580245;
    }

    static boolean isOptionFiveEnabled() {
        return ModeChecker.checkWidgetAccess(WidgetSet.current.holdB, 1216616499);
    }

    public static MenuEntry getNextCachedNode() {
        return WebLauncher.nextEntry;
    }

    static String getWidgetOptionText(ComponentRef component, int option) {
        // Unless the option flag is set or the component has extra data, no text is returned.
        if (!client.getComponentSettings(component).hasFlag(option, (byte) 7) && component.extra == null) {
            return null;
        } else if (component.optionTexts != null && component.optionTexts.length > option && null != component.optionTexts[option] && component.optionTexts[option].trim().length() != 0) {
            return component.optionTexts[option];
        } else {
            // With showHidden set, a placeholder such as "Hidden-3" is returned. Otherwise the
            // result is null.
            return client.showHidden ? "Hidden-" + option : null;
        }
    }

    static boolean checkComponentVisibility(IntArrayHolder holder) {
        return RasterUtil2.canRenderWidget(holder, null, -149475852);
    }

    static boolean isWidgetInteractable(InputTrigger trigger, LoopRegion region) {
        return null != trigger && trigger.matches(region, client.interfaceArray, client.inputEventCount * -438022601, PooledNode.rect, -334452787);
    }

    static void insertSelection(EntryGroup group) {
        int inserted = 0;
        // Unlinking first means that re-inserting a group already in the list moves it instead of
        // linking it twice.
        group.unlink(1971865155);

        // The group is linked after the first group, in this walk's order, that isPreferredOrder
        // accepts. If none does, it goes to the front.
        for (EntryGroup other = (EntryGroup) groups.nextElement((byte) -24); null != other; other = (EntryGroup) groups.previousNode(1832544305)) {
            if (ScriptHelper.isPreferredOrder(group.getHeadKey(-726269860), other.getHeadKey(-2057227006), (byte) -2)) {
                SimpleDefinition.linkAfter(group, other, -1943324457);
                inserted = 1;
                break;
            }
        }

        if (inserted == 0) {
            groups.addFirst(group, (byte) -5);
        }

    }

    static void removeNode(MenuEntry entry) {
        // While the menu is frozen, entries are never removed, so rows on screen keep matching the
        // entries the click handler walks.
        if (!frozen) {
            entry.unlink((byte) -39);
            // The count drops even when no group holds the entry.
            entryCount -= 1285955819;
            EntryGroup group;
            if (!entry.grouped) {
                // Non-static entries are found by hash key. Groups sharing the key are walked
                // until the name matches.
                long key = entry.hash * 7945757772385834019L;

                for (group = (EntryGroup) entryTable.findNode(key); null != group && !group.name.equals(entry.groupName); group = (EntryGroup) entryTable.findNextNode(1469565687)) {
                }

                if (null != group && group.removeHead(entry, 120526413)) {
                    DebugTrace.trace(group, (byte) 20);
                }
            } else {
                // Static entries are found by a linear scan. The group must match by name and also
                // hold this exact instance. If it does not, the scan moves on to the next group
                // with that name.
                for (group = (EntryGroup) groups.nextElement((byte) -80); group != null; group = (EntryGroup) groups.previousNode(1832544305)) {
                    if (group.name.equals(entry.groupName)) {
                        boolean found = false;

                        for (MenuEntry other = (MenuEntry) group.entries.nextElement((byte) 4); null != other; other = (MenuEntry) group.entries.previousNode(1832544305)) {
                            if (other == entry) {
                                if (group.removeHead(entry, 75826481)) {
                                    DebugTrace.trace(group, (byte) 81);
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

    static void createSpecialNode() {
        // Type 1006 is built with the current timestamp, and each call replaces the previous
        // default entry.
        defaultEntry = new MenuEntry(TextLookup.defaultOption.lookup(ChatChannel.language, 231924583), "", client.defaultId * 660854011, 1006, -1, 0L, 0, 0, true, false, 0L, true);
    }

    static void handleClick() {
        // Clicks are only handled while cursorState, multiplied out, is negative.
        if (client.scriptTargetId * 366064235 >= 0) {
            return;
        } else {
            SpriteLoadRequest scene = ScriptCommands2.selectActiveScene(-222346938);
            if (!frozen) {
                // This is only recomputed while the menu is not frozen, so an open menu keeps its
                // layout. The list counts as scrollable when pendingIndex is set (not -1) and the
                // entry count reaches it. It also counts as scrollable when all rows plus a header
                // of 26 (compact) or 22 pixels would exceed PlayerRank.counter.
                scrollable = -1 != 1135893413 * pendingIndex && entryCount * -938768445 >= pendingIndex * 1135893413 || rowHeight * 1071275241 * (entryCount * -938768445) + (compactRows ? 26 : 22) > PlayerRank.counter * -322515687;
            }

            leftEntries.unlinkAll(1623757836);
            rightEntries.unlinkAll(-1114160421);

            // Re-sort the entries so that the listed action types come after the others.
            for (MenuEntry entry = (MenuEntry) entries.cursorFromEnd(1637084559); entry != null; entry = (MenuEntry) entries.cursorNextForward(-1895385313)) {
                int type = -2030053585 * entry.type;
                // Types of 1000 and above are skipped, so they keep their position and are never
                // reset here.
                if (type < 1000) {
                    entry.unlink((byte) -10);
                    if (type != 59 && 2 != type && type != 8 && 17 != type && 15 != type && type != 16 && type != 58) {
                        leftEntries.linkFirst(entry, -2065380972);
                    } else {
                        rightEntries.linkFirst(entry, -1044657814);
                    }
                }
            }

            leftEntries.transferAllTo(entries, 1436644645);
            rightEntries.transferAllTo(entries, 1521423197);
            if (entryCount * -938768445 > 1) {
                if (ActionHandler.isInputReady((byte) 2) && -938768445 * entryCount > 2) {
                    // With input ready and more than two entries, the default action is the
                    // second-to-last entry instead of the last.
                    EnumLookup.firstEntry = (MenuEntry) entries.sentinel.previous.previous;
                } else {
                    EnumLookup.firstEntry = (MenuEntry) entries.sentinel.previous;
                }

                // The last entry in the list is always secondEntry. The entry before it becomes
                // nextEntry only when there are at least three.
                secondEntry = (MenuEntry) entries.sentinel.previous;
                if (-938768445 * entryCount > 2) {
                    WebLauncher.nextEntry = (MenuEntry) secondEntry.previous;
                } else {
                    WebLauncher.nextEntry = null;
                }
            } else {
                // With zero or one entry there is no default action, so nothing can be dispatched
                // from a plain click.
                EnumLookup.firstEntry = null;
                secondEntry = null;
                WebLauncher.nextEntry = null;
            }

            LoopRegion region = (LoopRegion) client.pendingSprites.cursorFromEnd(1510262279);
            int pointerX;
            int pointerY;
            if (region != null) {
                // The position is taken from a pending region when one exists, and otherwise from
                // the viewport size.
                pointerX = region.getLoopCount(1116768095);
                pointerY = region.getEndOffset(1456597270);
            } else {
                pointerX = RequestQueue.viewport.getWidth(937820616);
                pointerY = RequestQueue.viewport.getHeight(-1580319667);
            }

            if (frozen) {
                if (RasterUtil2.canRenderWidget(WidgetSet.current.clickWidget, region, -149475852)) {
                    if (null != activeGroup && pointerX >= MenuMetrics.subMenuX * -1605009345 && pointerX <= -1605009345 * MenuMetrics.subMenuX + 1526249569 * MenuMetrics.subMenuWidth && pointerY >= -448904127 * AppletState.subMenuY && pointerY <= AppletState.subMenuY * -448904127 + TextureSource.tick * 43195035) {
                        int hoveredRow = -1;

                        // This loop does not break, so if bands overlap, the last matching row
                        // wins.
                        for (int row = 0; row < -2031689577 * activeGroup.size; ++row) {
                            if (compactRows) {
                                int rowY = 1 + (scene.ascent * 1059138647 + (-448904127 * AppletState.subMenuY + 20)) + row * (1071275241 * rowHeight);
                                if (pointerY > rowY - 1059138647 * scene.ascent - 1 && pointerY < 676311353 * scene.descent + rowY) {
                                    hoveredRow = row;
                                }
                            } else {
                                int rowY = -448904127 * AppletState.subMenuY + 31 + row * (1071275241 * rowHeight);
                                // In the non-compact layout a row is hit from 13 pixels above its
                                // baseline to 3 below. The first baseline is 31 below the menu
                                // top.
                                if (pointerY > rowY - 13 && pointerY < 3 + rowY) {
                                    hoveredRow = row;
                                }
                            }
                        }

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

                        ValueDefinition.clearState((byte) 120);
                    } else if (pointerX >= AreaX.menuX * 2105024575 && pointerX <= AreaX.menuX * 2105024575 + -1907370511 * ObjectPropertyAdapter.counter && pointerY >= -6863045 * ScriptEnumA.counter && pointerY <= ScriptEnumA.counter * -6863045 + InstanceHolder.instanceCounter * 472119439) {
                        if (scrollable) {
                            int hoveredRow = -1;

                            // In the scrollable layout each row is one group, and the loop stops
                            // at the first hit.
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
                                        // Choosing a group runs the entry at the head of that
                                        // group.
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
                                    // The row index is mirrored, so the drawn row maps to the same
                                    // position in the entries list that the iterator walks.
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
                    boolean insideGroup = false;
                    if (null != activeGroup) {
                        // The open group keeps hover within a 10-pixel margin around its box.
                        // Leaving that area calls SubMenuCloser.reset before the main menu is
                        // tested.
                        if (pointerX >= MenuMetrics.subMenuX * -1605009345 - 10 && pointerX <= -1605009345 * MenuMetrics.subMenuX + MenuMetrics.subMenuWidth * 1526249569 + 10 && pointerY >= -448904127 * AppletState.subMenuY - 10 && pointerY <= 10 + (-448904127 * AppletState.subMenuY + 43195035 * TextureSource.tick)) {
                            insideGroup = true;
                        } else {
                            SubMenuCloser.reset((byte) 96);
                        }
                    }

                    if (!insideGroup) {
                        // The main menu also gets a 10-pixel margin. Leaving it clears the state,
                        // but only when the pointer is not over the open group.
                        if (pointerX >= 2105024575 * AreaX.menuX - 10 && pointerX <= 10 + (-1907370511 * ObjectPropertyAdapter.counter + AreaX.menuX * 2105024575) && pointerY >= -6863045 * ScriptEnumA.counter - 10 && pointerY <= 10 + (InstanceHolder.instanceCounter * 472119439 + ScriptEnumA.counter * -6863045)) {
                            if (scrollable) {
                                int hoveredRow = -1;
                                int rowTop = -1;

                                for (int row = 0; row < entryCount2 * -728725915; ++row) {
                                    if (compactRows) {
                                        int rowY = row * (rowHeight * 1071275241) + (scene.ascent * 1059138647 + (-6863045 * ScriptEnumA.counter + 20) + 1);
                                        if (pointerY > rowY - 1059138647 * scene.ascent - 1 && pointerY < 676311353 * scene.descent + rowY) {
                                            hoveredRow = row;
                                            // rowTop is the upper edge of the hit band. It is
                                            // passed to layoutTooltip so the tooltip lines up with
                                            // the hovered row.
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
                                            // A tooltip is only laid out for groups with more than
                                            // one entry. The method still returns for one-entry
                                            // groups so no further handling happens.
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
                boolean onPrimary = RasterUtil2.canRenderWidget(WidgetSet.current.menuWidget, region, -149475852);
                boolean onSecondary = RasterUtil2.canRenderWidget(WidgetSet.current.menuAlt, region, -149475852);
                boolean onRoot = RasterUtil2.canRenderWidget(WidgetSet.current.rootWidget, region, -149475852);
                // Over the primary or secondary widget, the full menu opens instead of a direct
                // action in two cases: when modeFlag is 1 with more than two entries, or when
                // ModeFlags is enabled.
                if ((onPrimary || onSecondary) && (131714627 * client.modeFlag == 1 && -938768445 * entryCount > 2 || ModeFlags.isEnabled(1288731549))) {
                    onRoot = true;
                }

                if (onRoot && -938768445 * entryCount > 0) {
                    // While a component or selection is active, opening is deferred through
                    // pendingAction instead of happening now.
                    if (client.selectedComponent == null && -214131707 * client.activeCount == 0) {
                        AreaHelper.openAt(pointerX, pointerY, (byte) 70);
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
                        if (client.selectedComponent == null && client.activeCount * -214131707 <= 0) {
                            busy = false;
                        } else {
                            busy = true;
                        }

                        if (busy) {
                            // The default entry is kept so it can be run once the selection ends.
                            pendingAction = 916285119;
                            ObjectLoader.pendingEntry = EnumLookup.firstEntry;
                        } else {
                            ActionHandler.dispatchAction(EnumLookup.firstEntry, pointerX, pointerY, 1585805449);
                        }
                    } else if (client.canResetInterface) {
                        ResettableAnimation.resetInterfaceState(630834189);
                    }
                }

                // This runs after every branch, so a deferred action only survives while something
                // is still selected.
                if (client.selectedComponent == null && client.activeCount * -214131707 == 0) {
                    pendingAction = 0;
                    ObjectLoader.pendingEntry = null;
                }

            }
        }
    }

    // Packs the coordinates, location id and definition flags into one key.
    static long computeLocationFlags(Locatable location, int x, int y) {
        long flagMask = 4194304L;
        long signBit = Long.MIN_VALUE;
        ObjectDefinition3 definition = client.cacheHolder.getCache(-16777216).getDefinition(location.getPlane(-1401364957), -851079309);
        // Bits 0-6 hold x, 7-13 hold y, 14-19 offset X, 20 and up offset Y, and bit 30 is always
        // set. A field that outgrows its width spills into the next one, so x and y stay below
        // 128. For example, x=5 and y=3 give 389 in the low bits.
        long key = x | y << 7 | location.getOffsetX(302804227) << 14 | location.getOffsetY(-1898460646) << 20 | 0x40000000;
        // A zero flagA sets the sign bit, so those keys compare below every key without it.
        if (0 == -1158436491 * definition.flagA) {
            key |= signBit;
        }

        // Bit 22 marks a flagB of exactly 1. Other flagB values leave it clear.
        if (1 == 2032102137 * definition.flagB) {
            key |= flagMask;
        }

        // The plane sits above bit 31. It is cast to long before the shift, because an int shift
        // by 32 would wrap back onto bit 0.
        key |= (long) location.getPlane(865372063) << 32;
        return key;
    }
}
