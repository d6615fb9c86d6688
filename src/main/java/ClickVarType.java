/**
 * Handles one frame of mouse input for the action menu kept in Guard, and adds four VarType hooks
 * that each return Integer -1 for a ScriptVarType.NONE reference and otherwise the type's default
 * value. processClickInput first regroups the menu entries and picks the default entries into
 * EnumLookup.firstEntry, Guard.secondEntry and WebLauncher.nextEntry. It then takes the pointer
 * position from the first queued click event, or from the live input source when there is none.
 * While Guard.frozen is set, it hit-tests the submenu rows, the group rows or the plain rows and
 * dispatches the matching entry through ActionHandler, or tracks hover and resets state when the
 * pointer leaves. Otherwise it opens the menu or dispatches a default entry. Opening the menu and
 * the default click are deferred through Guard.pendingAction while a component is being dragged or
 * activeCount is non-zero.
 */
final class ClickVarType extends VarType
{
  static Buffer buffer;
  
  @Override
  Object resolveCount(ModelRef2 var_ref) {
    // NONE is checked by identity before the type is used, so a reference with no type yields -1
    // without getDefaultValue being called.
    if (var_ref.varType == ScriptVarType.NONE) {
      return Integer.valueOf(-1);
    }
    return var_ref.varType.getDefaultValue((byte) 19);
  }
  
  ClickVarType(ArchiveIndex archiveIndex, int i, boolean flag, boolean otherFlag) {
    super(archiveIndex, i, flag, otherFlag, null);
  }
  
  @Override
  Object resolveIndexed(ModelRef2 var_ref, int i) {
    if (var_ref.varType == ScriptVarType.NONE) {
      return Integer.valueOf(-1);
    }
    return var_ref.varType.getDefaultValue((byte) 45);
  }
  
  @Override
  Object resolveFlag(ModelRef2 var_ref) {
    if (var_ref.varType == ScriptVarType.NONE) {
      return Integer.valueOf(-1);
    }
    return var_ref.varType.getDefaultValue((byte) 85);
  }
  
  @Override
  Object resolveKey(ModelRef2 var_ref) {
    if (var_ref.varType == ScriptVarType.NONE) {
      return Integer.valueOf(-1);
    }
    return var_ref.varType.getDefaultValue((byte) 120);
  }
  
  static void processClickInput(int i) {
    // Exits at once unless the scaled scriptTargetId is negative, so no regrouping or input
    // handling happens in that state.
    if (client.scriptTargetId * 366064235 >= 0) {
      return;
    }
    // Font metrics for compact rows: the ascent and descent bound each row's hit band below.
    SpriteLoadRequest sprite = Guard.selectFont();
    // Guard.scrollable is recomputed only while Guard.frozen is clear, so it stays fixed on the
    // frozen path. It becomes true when a pending index is set and the entry count has reached it,
    // or when entry count times row height plus a header of 26 (compact) or 22 pixels exceeds
    // PlayerRank.counter.
    if (!Guard.frozen) {
      Guard.scrollable = -1 != 1135893413 * Guard.pendingIndex && -938768445 * Guard.entryCount >= 1135893413 * Guard.pendingIndex
          || -938768445 * Guard.entryCount * (Guard.rowHeight * 1071275241) + (Guard.compactRows ? 26 : 22)
          > -322515687 * PlayerRank.counter;
    }
    // The side lists are emptied first so no stale links mix in. Entries with an opcode below 1000
    // move out of Guard.entries, opcodes 59, 2, 8, 17, 15, 16 and 58 into rightEntries and the
    // rest into leftEntries, and both lists are then moved back, leftEntries first. Entries with
    // an opcode of 1000 or more never leave the list.
    Guard.leftEntries.unlinkAll(548757047);
    Guard.rightEntries.unlinkAll(530375047);
    for (MenuEntry entry = (MenuEntry) Guard.entries
        .cursorFromEnd(1966702538); entry != null; entry = (MenuEntry) Guard.entries
        .cursorNextForward(-1968162288)) {
      int opcode = -2030053585 * entry.type;
      if (opcode < 1000) {
        entry.unlink((byte) -69);
        if (opcode == 59 || 2 == opcode || opcode == 8 || 17 == opcode || 15 == opcode || opcode == 16
            || opcode == 58) {
          Guard.rightEntries.linkFirst(entry, -291117966);
        } else {
          Guard.leftEntries.linkFirst(entry, -1200195332);
        }
      }
    }
    Guard.leftEntries.moveFirstTo(Guard.entries, 1908677135);
    Guard.rightEntries.moveFirstTo(Guard.entries, 1568928628);
    // With three or more entries and isInputReady true, firstEntry skips to the second node;
    // otherwise it is the first node. One or no entry leaves all three picks null. E.g. count 3
    // with input ready gives firstEntry = node 2, secondEntry = node 1, nextEntry = node 2.
    if (-938768445 * Guard.entryCount > 1) {
      if (ActionHandler.isInputReady((byte) 2) && -938768445 * Guard.entryCount > 2) {
        EnumLookup.firstEntry = (MenuEntry) Guard.entries.head.next.next;
      } else {
        EnumLookup.firstEntry = (MenuEntry) Guard.entries.head.next;
      }
      Guard.secondEntry = (MenuEntry) Guard.entries.head.next;
      if (-938768445 * Guard.entryCount > 2) {
        // The entry after it in the menu (entries' link; MenuEntry's own next links its group).
        WebLauncher.nextEntry = (MenuEntry) ((ModelBuffer) Guard.secondEntry).next;
      } else {
        WebLauncher.nextEntry = null;
      }
    } else {
      EnumLookup.firstEntry = null;
      Guard.secondEntry = null;
      WebLauncher.nextEntry = null;
    }
    // A queued click event takes priority over the live pointer, so the click is judged at the
    // event's own position.
    LoopRegion inputEvent = (LoopRegion) client.clickEvents.peekFirst(1970818371);
    int curMouseX;
    int curMouseY;
    if (inputEvent != null) {
      curMouseX = inputEvent.getLoopCount(1435054274);
      curMouseY = inputEvent.getEndOffset(1288600549);
    } else {
      curMouseX = RequestQueue.inputSource.getX(458169291);
      curMouseY = RequestQueue.inputSource.getY(-1755634500);
    }
    // This is the frozen path; the else branch below is where Guard.openMenu is called.
    if (Guard.frozen) {
      // When the labelA check passes for this event, the pointer selects a row; otherwise only
      // hover tracking runs.
      if (RasterUtil2.canRenderWidget(ColorTable2.configDefinition.labelA, inputEvent, -149475852)) {
        // The submenu box is tested first, with inclusive bounds, so a point inside both boxes
        // goes to the submenu.
        if (null != Guard.activeGroup && curMouseX >= MenuMetrics.subMenuX * -1605009345
            && curMouseX <= -1605009345 * MenuMetrics.subMenuX + 1526249569 * MenuMetrics.subMenuWidth
            && curMouseY >= -448904127 * AppletState.subMenuY
            && curMouseY <= AppletState.subMenuY * -448904127 + ScriptHelper.tick * 43195035) {
          // Rows are tested top-down with no break, so if row bands overlap the last matching row
          // wins. Compact rows put a baseline at top + 20 + ascent + 1 + row * rowHeight. Other
          // rows put it at top + 31 + row * rowHeight, with an exclusive band from baseline - 13
          // to baseline + 3. E.g. top 100, height 15, row 1: baseline 146, so y 134 to 148 hits.
          int selectedIndex = -1;
          for (int row = 0; row < -2031689577 * Guard.activeGroup.size; row++) {
            if (Guard.compactRows) {
              int rowY = 1
                  + (sprite.ascent * 1059138647 + (-448904127 * AppletState.subMenuY + 20))
                  + row * (1071275241 * Guard.rowHeight);
              if (curMouseY > rowY - 1059138647 * sprite.ascent - 1
                  && curMouseY < 676311353 * sprite.descent + rowY) {
                selectedIndex = row;
              }
            } else {
              int rowY = -448904127 * AppletState.subMenuY + 31 + row * (1071275241 * Guard.rowHeight);
              if (curMouseY > rowY - 13 && curMouseY < 3 + rowY) {
                selectedIndex = row;
              }
            }
          }
          // The row index is mapped to the entry at that position in the active group's list,
          // counting from its first node.
          if (-1 != selectedIndex) {
            int currentIndex = 0;
            NodeListIterator2 iterator = new NodeListIterator2(Guard.activeGroup.entries);
            for (MenuEntry entry = (MenuEntry) iterator
                .firstNode((byte) 102); entry != null; entry = (MenuEntry) iterator.next()) {
              if (selectedIndex == currentIndex) {
                ActionHandler.dispatchAction(entry, curMouseX, curMouseY, -724488675);
                break;
              }
              currentIndex++;
            }
          }
          // Runs after any click inside the submenu box, whether or not a row matched.
          ValueDefinition.clearState((byte) 115);
        } else if (curMouseX >= AreaX.menuX * 2105024575
            && curMouseX <= AreaX.menuX * 2105024575 + -1907370511 * ObjectPropertyAdapter.counter
            && curMouseY >= -6863045 * ScriptEnumA.counter
            && curMouseY <= ScriptEnumA.counter * -6863045 + MenuMetrics.menuHeight * 472119439) {
          // In scrollable mode the rows stand for entry groups (entryCount2 of them), tested
          // top-down with the first match winning, and a hit dispatches the group's first entry.
          // Every path here returns, so clearState runs only when a group was dispatched.
          if (Guard.scrollable) {
            int selectedGroup = -1;
            for (int index = 0; index < -728725915 * Guard.entryCount2; index++) {
              if (Guard.compactRows) {
                int rowY = 1
                    + (sprite.ascent * 1059138647 + (ScriptEnumA.counter * -6863045 + 20))
                    + 1071275241 * Guard.rowHeight * index;
                if (curMouseY > rowY - 1059138647 * sprite.ascent - 1
                    && curMouseY < sprite.descent * 676311353 + rowY) {
                  selectedGroup = index;
                  break;
                }
              } else {
                int rowY = Guard.rowHeight * 1071275241 * index + (-6863045 * ScriptEnumA.counter + 31);
                if (curMouseY > rowY - 13 && curMouseY < rowY + 3) {
                  selectedGroup = index;
                  break;
                }
              }
            }
            if (selectedGroup != -1) {
              int startIndex = 0;
              NodeListIterator2 iterator = new NodeListIterator2(Guard.groups);
              for (EntryGroup entryList = (EntryGroup) iterator
                  .firstNode((byte) 78); null != entryList; entryList = (EntryGroup) iterator.next()) {
                if (startIndex == selectedGroup) {
                  ActionHandler.dispatchAction(
                      (MenuEntry) entryList.entries.sentinel.next,
                      curMouseX, curMouseY, -1788284422);
                  ValueDefinition.clearState((byte) 26);
                  return;
                }
                startIndex++;
              }
              return;
            }
            return;
          }
          // Plain mode counts rows from the bottom: row r sits in slot entryCount - 1 - r, so the
          // list's first entry is the lowest row. E.g. with 3 entries, row 0 uses slot 2 and row 2
          // uses slot 0.
          int selectedIndex = -1;
          for (int row = 0; row < -938768445 * Guard.entryCount; row++) {
            if (Guard.compactRows) {
              int rowY = 1
                  + (20 + sprite.ascent * 1059138647
                      + -6863045 * ScriptEnumA.counter)
                  + (-938768445 * Guard.entryCount - 1 - row) * (1071275241 * Guard.rowHeight);
              if (curMouseY > rowY - sprite.ascent * 1059138647 - 1
                  && curMouseY < rowY + sprite.descent * 676311353) {
                selectedIndex = row;
              }
            } else {
              int rowY = 31 + ScriptEnumA.counter * -6863045
                  + 1071275241 * Guard.rowHeight * (-938768445 * Guard.entryCount - 1 - row);
              if (curMouseY > rowY - 13 && curMouseY < rowY + 3) {
                selectedIndex = row;
              }
            }
          }
          // Iteration starts at the first node of Guard.entries, matching row 0 to that node.
          if (-1 != selectedIndex) {
            int currentIndex = 0;
            ListNodeIterator iterator = new ListNodeIterator(Guard.entries);
            for (MenuEntry entry = (MenuEntry) iterator
                .firstEntry(719765749); null != entry; entry = (MenuEntry) iterator.next()) {
              if (currentIndex == selectedIndex) {
                ActionHandler.dispatchAction(entry, curMouseX, curMouseY, -737996568);
                break;
              }
              currentIndex++;
            }
          }
          ValueDefinition.clearState((byte) 46);
        }
      } else {
        // Mode 1 means the pointer is still within 10 pixels of the open submenu, which keeps it
        // and skips the main menu test. Leaving that margin closes the submenu.
        int mode = 0;
        if (null != Guard.activeGroup) {
          if (curMouseX >= MenuMetrics.subMenuX * -1605009345 - 10
              && curMouseX <= -1605009345 * MenuMetrics.subMenuX + MenuMetrics.subMenuWidth * 1526249569 + 10
              && curMouseY >= -448904127 * AppletState.subMenuY - 10
              && curMouseY <= 10 + (-448904127 * AppletState.subMenuY + 43195035 * ScriptHelper.tick)) {
            mode = 1;
          } else {
            TextureSource.closeSubMenu((byte) 64);
          }
        }
        if (mode == 0) {
          // The main menu box is also widened by a 10 pixel margin; outside it, state is reset
          // through ValueDefinition.clearState.
          if (curMouseX >= 2105024575 * AreaX.menuX - 10
              && curMouseX <= 10 + (-1907370511 * ObjectPropertyAdapter.counter + AreaX.menuX * 2105024575)
              && curMouseY >= -6863045 * ScriptEnumA.counter - 10 && curMouseY <= 10
                  + (MenuMetrics.menuHeight * 472119439 + ScriptEnumA.counter * -6863045)) {
            // Hovering a group row records the top of its hit band and passes it with the group to
            // ResponseReader.layoutTooltip, but only for groups of more than one entry. A
            // single-entry group gets nothing.
            if (Guard.scrollable) {
              int selectedGroup = -1;
              int groupTop = -1;
              for (int row = 0; row < -728725915 * Guard.entryCount2; row++) {
                if (Guard.compactRows) {
                  int rowY = row * (Guard.rowHeight * 1071275241)
                      + (sprite.ascent * 1059138647 + (-6863045 * ScriptEnumA.counter + 20) + 1);
                  if (curMouseY > rowY - 1059138647 * sprite.ascent - 1
                      && curMouseY < 676311353 * sprite.descent + rowY) {
                    selectedGroup = row;
                    groupTop = rowY - 1059138647 * sprite.ascent - 1;
                    break;
                  }
                } else {
                  int rowY = 31 + -6863045 * ScriptEnumA.counter
                      + row * (Guard.rowHeight * 1071275241);
                  if (curMouseY > rowY - 13 && curMouseY < 3 + rowY) {
                    selectedGroup = row;
                    groupTop = rowY - 13;
                    break;
                  }
                }
              }
              if (selectedGroup != -1) {
                int currentIndex = 0;
                NodeListIterator2 iterator = new NodeListIterator2(Guard.groups);
                for (EntryGroup entry = (EntryGroup) iterator
                    .firstNode((byte) 25); entry != null; entry = (EntryGroup) iterator
                        .next()) {
                  if (selectedGroup == currentIndex) {
                    if (-2031689577 * entry.size > 1) {
                      ResponseReader.layoutTooltip(entry, groupTop, -1937892048);
                    }
                    return;
                  }
                  currentIndex++;
                }
                return;
              }
              return;
            }
          } else {
            ValueDefinition.clearState((byte) 92);
          }
        }
      }
    } else {
      // Three label checks run on the same event. The first two also count as a menu request when
      // client.modeFlag is 1 with more than two entries, or when ModeChecker.isActive is true.
      boolean justClicked = RasterUtil2.canRenderWidget(ColorTable2.configDefinition.labelB, inputEvent, -149475852);
      boolean canDrag = RasterUtil2.canRenderWidget(ColorTable2.configDefinition.labelC, inputEvent, -149475852);
      boolean hovered = RasterUtil2.canRenderWidget(ColorTable2.configDefinition.labelD, inputEvent, -149475852);
      if ((justClicked || canDrag)
          && (client.modeFlag * 131714627 == 1 && -938768445 * Guard.entryCount > 2
          || ModeChecker.isActive(1247432124))) {
        hovered = true;
      }
      // The menu opens at the pointer only when nothing is dragged and activeCount is zero;
      // otherwise a pending action code is stored instead.
      if (hovered && -938768445 * Guard.entryCount > 0) {
        if (client.dragComponent == null && -214131707 * client.activeCount == 0) {
          Guard.openMenu(curMouseX, curMouseY);
        } else {
          Guard.pendingAction = 1832570238;
        }
      } else if (canDrag) {
        if (null != WebLauncher.nextEntry) {
          ActionHandler.dispatchAction(WebLauncher.nextEntry, curMouseX, curMouseY, -1389579649);
        }
      } else if (justClicked) {
        // While dragging, the default entry is saved as Guard.pendingEntry instead of being
        // dispatched. With no default entry at all, interfaceResetEnabled triggers a reset.
        if (EnumLookup.firstEntry != null) {
          boolean dragActive = client.dragComponent != null || client.activeCount * -214131707 > 0;
          if (dragActive) {
            Guard.pendingAction = 916285119;
            Guard.pendingEntry = EnumLookup.firstEntry;
          } else {
            ActionHandler.dispatchAction(EnumLookup.firstEntry, curMouseX, curMouseY, 2097625458);
          }
        } else if (client.interfaceResetEnabled) {
          InterfaceStateManager.resetInterfaceState(630834189);
        }
      }
      // Pending state is cleared only when idle, so a deferral made just above survives, because
      // it was set only while dragging or while activeCount was non-zero.
      if (client.dragComponent == null && client.activeCount * -214131707 == 0) {
        Guard.pendingAction = 0;
        Guard.pendingEntry = null;
      }
    }
  }
}
