public class Guard {
   // Integer fields are held in encoded form; every read and write goes through a fixed multiplier.
   public static boolean menuOpen;
   public static int entryCount;
   public static int collapseThreshold;
   static boolean collapsed;
   static EntryGroup openSubMenu;
   static int pendingAction;
   static int entryHeight = 214152592;
   static int openJitter;
   static NodeDeque entries;
   static NodeDeque regularEntries;
   public static boolean useCustomFont;
   static NodeQueue groups;
   public static int groupCount;
   static NodeDeque lateEntries;
   static MenuEntry firstEntry;

   static void processMenuInput() {
      if(366064235 * client.inputBlock < 0) {
         MenuFont font = ScriptCommands2.getMenuFont(-222346938);
         if(!menuOpen) {
            // Grouping is decided only while the menu is closed, so it cannot change under an open
            // menu. It collapses when a threshold is set (not -1) and the entry count reaches it,
            // or when the full list would be taller than the screen height. For example, 20 rows
            // at height 15 plus the 26 frame with the custom font gives 326, which collapses on a
            // 300-high screen.
            collapsed = -1 != 1135893413 * collapseThreshold && entryCount * -938768445 >= 1135893413 * collapseThreshold || entryHeight * 1071275241 * (entryCount * -938768445) + (useCustomFont?26:22) > -322515687 * PlayerRank.counter;
         }

         // Both scratch lists are reused on every pass and must be empty before they are refilled.
         regularEntries.clear(-1850444581);
         lateEntries.clear(629213911);
         MenuEntry entry = (MenuEntry)entries.cursorFromEnd(1881722612);

         // Re-sort the entries so that the listed opcodes end up after all the others.
         while(null != entry) {
            int opcode = entry.opcode * -2030053585;
            // Entries with opcode 1000 or above are never unlinked, so they keep their place in
            // the list. Only the lower opcodes are split into the two scratch lists and moved
            // back.
            if(opcode < 1000) {
               entry.unlink((byte)13);
               if(opcode != 59 && 2 != opcode && 8 != opcode && 17 != opcode && 15 != opcode && 16 != opcode && 58 != opcode) {
                  regularEntries.linkFirst(entry, -154404731);
               } else {
                  lateEntries.linkFirst(entry, -931636634);
               }
            }

            entry = (MenuEntry)entries.cursorNextForward(-38427468);
         }

         regularEntries.transferAllTo(entries, 1625314094);
         lateEntries.transferAllTo(entries, 1582681641);
         // With zero or one entry, all three shortcuts are null, so a plain click then does
         // nothing.
         if(entryCount * -938768445 > 1) {
            if(ActionHandler.isInputReady((byte)2) && entryCount * -938768445 > 2) {
               // With input ready and more than two entries, the primary action skips the head
               // entry and takes the second one. firstEntry still always holds the head.
               PrimaryEntry.entry = (MenuEntry)entries.sentinel.nextNode.nextNode;
            } else {
               PrimaryEntry.entry = (MenuEntry)entries.sentinel.nextNode;
            }

            firstEntry = (MenuEntry)entries.sentinel.nextNode;
            // With exactly two entries there is no secondary action.
            if(entryCount * -938768445 > 2) {
               SecondaryEntry.entry = (MenuEntry)firstEntry.nextNode;
            } else {
               SecondaryEntry.entry = null;
            }
         } else {
            PrimaryEntry.entry = null;
            firstEntry = null;
            SecondaryEntry.entry = null;
         }

         // The coordinates of the queued click are used in preference to the live mouse position,
         // so the action lands where the click happened.
         MouseClick click = (MouseClick)client.mouseClicks.cursorFromEnd(2105324005);
         int x;
         int y;
         if(click != null) {
            x = click.getLoopCount(-364121230);
            y = click.getEndOffset(1369780558);
         } else {
            x = RequestQueue.mouse.getX(1962221034);
            y = RequestQueue.mouse.getY(-1908482222);
         }

         if(menuOpen) {
            if(RasterUtil2.canRenderWidget(ColorTable2.bindings.menuSelect, click, -149475852)) {
               if(null != openSubMenu && x >= MenuMetrics.subMenuX * -1605009345 && x <= -1605009345 * MenuMetrics.subMenuX + 1526249569 * MenuMetrics.subMenuWidth && y >= -448904127 * AppletState.subMenuY && y <= AppletState.subMenuY * -448904127 + ScriptHelper.tick * 43195035) {
                  int selected = -1;

                  for(int row = 0; row < -2031689577 * openSubMenu.size; ++row) {
                     if(useCustomFont) {
                        // A row's baseline is top + 20 + ascent + 1 + row * entryHeight, and a hit
                        // lies strictly between its top and its descent. There is no break here,
                        // so if rows overlap the last matching row wins.
                        int baseline = 1 + (font.ascent * 1059138647 + (-448904127 * AppletState.subMenuY + 20)) + row * (1071275241 * entryHeight);
                        if(y > baseline - font.ascent * 1059138647 - 1 && y < baseline + 676311353 * font.descent) {
                           selected = row;
                        }
                     } else {
                        // Default font: with top 100 and height 15, row 0 has baseline 131 and
                        // takes y 119..133, and row 1 takes 134..148. The rows are contiguous when
                        // the height is 15.
                        int baseline = -448904127 * AppletState.subMenuY + 31 + row * (1071275241 * entryHeight);
                        if(y > baseline - 13 && y < baseline + 3) {
                           selected = row;
                        }
                     }
                  }

                  if(-1 != selected) {
                     int index = 0;
                     ListNodeIterator2 iterator = new ListNodeIterator2(openSubMenu.entries);

                     for(MenuEntry subEntry = (MenuEntry)iterator.start((byte)80); null != subEntry; subEntry = (MenuEntry)iterator.next()) {
                        if(selected == index) {
                           ActionHandler.dispatchAction(subEntry, x, y, 31013966);
                           break;
                        }

                        ++index;
                     }
                  }

                  // The menu is closed after any click inside the submenu box, even when no row
                  // was hit.
                  ValueDefinition.clearState((byte)41);
               } else if(x >= 2105024575 * AreaX.menuX && x <= AreaX.menuX * 2105024575 + -1907370511 * ObjectPropertyAdapter.counter && y >= -6863045 * ScriptEnumA.counter && y <= ScriptEnumA.counter * -6863045 + MenuLayoutNode.instanceCounter * 472119439) {
                  if(collapsed) {
                     int selected = -1;

                     for(int row = 0; row < groupCount * -728725915; ++row) {
                        if(useCustomFont) {
                           int baseline = 1 + (font.ascent * 1059138647 + (-6863045 * ScriptEnumA.counter + 20)) + entryHeight * 1071275241 * row;
                           if(y > baseline - font.ascent * 1059138647 - 1 && y < baseline + 676311353 * font.descent) {
                              selected = row;
                              break;
                           }
                        } else {
                           int baseline = -6863045 * ScriptEnumA.counter + 31 + row * (entryHeight * 1071275241);
                           if(y > baseline - 13 && y < baseline + 3) {
                              selected = row;
                              break;
                           }
                        }
                     }

                     if(selected != -1) {
                        int index = 0;
                        ListNodeIterator2 iterator = new ListNodeIterator2(groups);

                        for(EntryGroup group = (EntryGroup)iterator.start((byte)108); null != group; group = (EntryGroup)iterator.next()) {
                           if(index == selected) {
                              // A click on a collapsed group runs only the group's first entry.
                              ActionHandler.dispatchAction((MenuEntry)group.entries.sentinel.nextDual, x, y, -1635142080);
                              ValueDefinition.clearState((byte)88);
                              return;
                           }

                           ++index;
                        }

                        // In collapsed mode a click inside the menu returns without clearing the
                        // menu when no group was hit.
                        return;
                     }

                     return;
                  }

                  int selected = -1;

                  // Entries are drawn in reverse list order, so row positions count from the end.
                  for(int row = 0; row < -938768445 * entryCount; ++row) {
                     if(useCustomFont) {
                        // Row 0 is the head of the list but is drawn last. With 3 entries, row 0
                        // has baseline top + 31 + 2 * entryHeight.
                        int baseline = 1 + (font.ascent * 1059138647 + (20 + -6863045 * ScriptEnumA.counter)) + (-938768445 * entryCount - 1 - row) * (1071275241 * entryHeight);
                        if(y > baseline - font.ascent * 1059138647 - 1 && y < baseline + 676311353 * font.descent) {
                           selected = row;
                        }
                     } else {
                        int baseline = 31 + ScriptEnumA.counter * -6863045 + entryHeight * 1071275241 * (-938768445 * entryCount - 1 - row);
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

                  // The menu is closed after any click inside its bounds, whether or not a row
                  // matched.
                  ValueDefinition.clearState((byte)37);
               }
            } else {
               boolean insideSubMenu = false;
               if(null != openSubMenu) {
                  // The box has a 10-pixel slack on every side. Leaving the slack closes the
                  // submenu, while staying inside it keeps the submenu and skips the main-menu
                  // checks.
                  if(x < MenuMetrics.subMenuX * -1605009345 - 10 || x > MenuMetrics.subMenuX * -1605009345 + 1526249569 * MenuMetrics.subMenuWidth + 10 || y < -10 + -448904127 * AppletState.subMenuY || y > -448904127 * AppletState.subMenuY + ScriptHelper.tick * 43195035 + 10) {
                     TextureSource.closeSubMenu((byte)125);
                  } else {
                     insideSubMenu = true;
                  }
               }

               if(!insideSubMenu) {
                  // Leaving the main menu plus its 10-pixel slack closes the whole menu without a
                  // click.
                  if(x < AreaX.menuX * 2105024575 - 10 || x > 10 + (-1907370511 * ObjectPropertyAdapter.counter + AreaX.menuX * 2105024575) || y < -10 + -6863045 * ScriptEnumA.counter || y > 10 + (MenuLayoutNode.instanceCounter * 472119439 + -6863045 * ScriptEnumA.counter)) {
                     ValueDefinition.clearState((byte)97);
                  } else if(collapsed) {
                     // Hovering over a collapsed group that holds more than one entry lays it out
                     // at the row's top edge. rowTop is only valid when selected is not -1.
                     int selected = -1;
                     int rowTop = -1;

                     for(int row = 0; row < groupCount * -728725915; ++row) {
                        if(useCustomFont) {
                           int baseline = row * (entryHeight * 1071275241) + (font.ascent * 1059138647 + (-6863045 * ScriptEnumA.counter + 20) + 1);
                           if(y > baseline - font.ascent * 1059138647 - 1 && y < baseline + 676311353 * font.descent) {
                              selected = row;
                              rowTop = baseline - font.ascent * 1059138647 - 1;
                              break;
                           }
                        } else {
                           int baseline = 31 + ScriptEnumA.counter * -6863045 + row * (entryHeight * 1071275241);
                           if(y > baseline - 13 && y < baseline + 3) {
                              selected = row;
                              rowTop = baseline - 13;
                              break;
                           }
                        }
                     }

                     if(selected != -1) {
                        int index = 0;
                        ListNodeIterator2 iterator = new ListNodeIterator2(groups);

                        for(EntryGroup group = (EntryGroup)iterator.start((byte)117); null != group; group = (EntryGroup)iterator.next()) {
                           if(selected == index) {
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
            boolean primary = RasterUtil2.canRenderWidget(ColorTable2.bindings.primaryClick, click, -149475852);
            boolean secondary = RasterUtil2.canRenderWidget(ColorTable2.bindings.secondaryClick, click, -149475852);
            boolean opensMenu = RasterUtil2.canRenderWidget(ColorTable2.bindings.menuTrigger, click, -149475852);
            // In click mode 1 with more than two entries, or when the mode check is enabled,
            // primary and secondary clicks open the menu instead of acting.
            if((primary || secondary) && (client.clickMode * 131714627 == 1 && -938768445 * entryCount > 2 || ModeChecker.isEnabled(1515558064))) {
               opensMenu = true;
            }

            if(opensMenu && -938768445 * entryCount > 0) {
               // While a target is pending or targetState is nonzero, opening is deferred. The
               // encoded pendingAction value is later read as 2 and opens the menu at that time.
               if(null == client.pendingTarget && 0 == -214131707 * client.targetState) {
                  MenuTrigger.open(x, y, (byte)21);
               } else {
                  pendingAction = 1832570238;
               }
            } else if(secondary) {
               if(null != SecondaryEntry.entry) {
                  ActionHandler.dispatchAction(SecondaryEntry.entry, x, y, -503667809);
               }
            } else if(primary) {
               if(PrimaryEntry.entry != null) {
                  // A deferred primary click stores its entry in PendingEntry. The encoded
                  // pendingAction value is read as 1 and dispatches that entry later.
                  boolean deferred = null != client.pendingTarget || client.targetState * -214131707 > 0;
                  if(deferred) {
                     pendingAction = 916285119;
                     PendingEntry.entry = PrimaryEntry.entry;
                  } else {
                     ActionHandler.dispatchAction(PrimaryEntry.entry, x, y, 1393855075);
                  }
               } else if(client.resetOnEmptyClick) {
                  InterfaceStateNode.resetInterfaceState(630834189);
               }
            }

            // Pending state is cleared only when nothing is targeted, so a deferred action
            // survives until one of the pending runners fires.
            if(null == client.pendingTarget && 0 == client.targetState * -214131707) {
               pendingAction = 0;
               PendingEntry.entry = null;
            }
         }
      }

   }

   /**
    * Runs a deferred action once: decoded 1 dispatches the stored entry and 2 opens the menu.
    * State is always reset afterwards, even when nothing ran.
    */
   static void runPendingAction(int x, int y) {
      if(1 == -2112288449 * pendingAction) {
         ActionHandler.dispatchAction(PendingEntry.entry, x, y, 969410172);
      } else if(-2112288449 * pendingAction == 2) {
         MenuTrigger.open(x, y, (byte)41);
      }

      pendingAction = 0;
      PendingEntry.entry = null;
   }

   /**
    * True for opcodes 44 through 53 and for 15.
    */
   static boolean isPlayerOption(int opcode) {
      return 44 == opcode || 45 == opcode || 46 == opcode || 47 == opcode || 48 == opcode || 49 == opcode || 50 == opcode || 51 == opcode || 52 == opcode || 53 == opcode || 15 == opcode;
   }

   static void firePendingAction(int x, int y) {
      if(1 == -2112288449 * pendingAction) {
         ActionHandler.dispatchAction(PendingEntry.entry, x, y, 2031019956);
      } else if(-2112288449 * pendingAction == 2) {
         MenuTrigger.open(x, y, (byte)63);
      }

      pendingAction = 0;
      PendingEntry.entry = null;
   }

   static void executePendingAction(int x, int y) {
      if(1 == -2112288449 * pendingAction) {
         ActionHandler.dispatchAction(PendingEntry.entry, x, y, 2038533364);
      } else if(-2112288449 * pendingAction == 2) {
         MenuTrigger.open(x, y, (byte)54);
      }

      pendingAction = 0;
      PendingEntry.entry = null;
   }

   static void openMenu(int x, int y) {
      // The menu is not opened for a single entry, or for two entries whose head is the
      // single-action text when skipSingleAction is set. alwaysShowMenu overrides both.
      if(!ClientOptions.settings.alwaysShowMenu) {
         if(entryCount * -938768445 == 1) {
            return;
         }

         if(MenuFlags.skipSingleAction && 2 == -938768445 * entryCount && firstEntry.actionText.equals(TextLookup.singleActionText.lookup(LanguageState.language, 1026013918))) {
            return;
         }
      }

      MenuFont font = ScriptCommands2.getMenuFont(-222346938);
      int width = font.stringWidth(TextLookup.titleText.lookup(LanguageState.language, -848476642), (byte)-1);
      int height;
      int frameHeight;
      if(collapsed) {
         for(EntryGroup group = (EntryGroup)groups.cursorFirst((byte)68); group != null; group = (EntryGroup)groups.cursorNext(1832544305)) {
            int groupWidth;
            if(-2031689577 * group.size == 1) {
               groupWidth = EntryWidthCalc.entryWidth((MenuEntry)group.entries.sentinel.nextDual, font, -1140365234);
            } else {
               groupWidth = GroupWidthNode.resolveIndex(group, font, (byte)-99);
            }

            if(groupWidth > width) {
               width = groupWidth;
            }
         }

         // Width gets 8 here and 10 more below. For example, a widest entry of 100 gives a menu
         // 118 wide.
         width += 8;
         // height (21 + rows * entryHeight) is used only for screen clamping. frameHeight (26 or
         // 22 + rows * entryHeight) is stored as the bounds used by hit tests.
         height = 21 + groupCount * -728725915 * (entryHeight * 1071275241);
         frameHeight = entryHeight * 1071275241 * (groupCount * -728725915) + (useCustomFont?26:22);
         MenuLayoutNode.instanceCounter = 1063134831 * frameHeight;
      } else {
         for(MenuEntry entry = (MenuEntry)entries.cursorFromEnd(1991367024); null != entry; entry = (MenuEntry)entries.cursorNextForward(-1417967167)) {
            int entryWidth = EntryWidthCalc.entryWidth(entry, font, -1140365234);
            if(entryWidth > width) {
               width = entryWidth;
            }
         }

         width += 8;
         height = 21 + 1071275241 * entryHeight * (entryCount * -938768445);
         frameHeight = (useCustomFont?26:22) + entryHeight * 1071275241 * (-938768445 * entryCount);
         MenuLayoutNode.instanceCounter = 1063134831 * frameHeight;
      }

      width += 10;
      // The menu is centred on x and first clamped to the right edge. The left clamp runs last, so
      // a menu wider than the screen starts at 0.
      int left = x - width / 2;
      if(left + width > -334452787 * ScriptHelper.counter) {
         left = -334452787 * ScriptHelper.counter - width;
      }

      if(left < 0) {
         left = 0;
      }

      int top = y;
      // The menu opens downward from y unless that would pass the bottom edge. The clamp to 0 runs
      // last.
      if(top + height > PlayerRank.counter * -322515687) {
         top = -322515687 * PlayerRank.counter - height;
      }

      if(top < 0) {
         top = 0;
      }

      AreaX.menuX = left * -76296257;
      ScriptEnumA.counter = 292420083 * top;
      ObjectPropertyAdapter.counter = -1217889519 * width;
      // A random value 0..23, stored encoded like the other fields.
      openJitter = (int)(Math.random() * 24.0D) * 289320895;
      menuOpen = true;
   }

   /**
    * Static holder only; any attempt to construct it fails.
    */
   Guard() throws Throwable {
      throw new Error();
   }

   /**
    * Draws the bottom edge, the two side edges and the bottom corners of a frame. The top inset
    * rows are left for the caller.
    */
   static void drawFrame(RenderSettings renderer, int x, int y, int width, int height, int inset) {
      // Load the frame sprites once their archive entries are available; the right-hand pieces are mirrored copies.
      if((FrameBottom.bottomEdge == null || null == WidgetChecks.leftEdge || null == PlayerRank.bottomLeftCorner) && CameraController.spriteArchive.isLoaded(1593705603 * SpriteIdHolder.renderFlags, (byte)71) && CameraController.spriteArchive.isLoaded(-648461737 * SessionState2.nextId, (byte)70) && CameraController.spriteArchive.isLoaded(-1693780883 * ActionHandler.unusedCounter, (byte)77)) {
         DrawSurface sideSurface = ArrayUtils.loadSprite(CameraController.spriteArchive, -648461737 * SessionState2.nextId, 0);
         WidgetChecks.leftEdge = renderer.createModelImage(sideSurface, true);
         sideSurface.saveClip();
         // The right edge is built after saveClip on the same surface, so this order decides which
         // image is the mirrored one. The same holds for the corners below.
         FrameRight.rightEdge = renderer.createModelImage(sideSurface, true);
         FrameBottom.bottomEdge = renderer.createModelImage(ArrayUtils.loadSprite(CameraController.spriteArchive, 1593705603 * SpriteIdHolder.renderFlags, 0), true);
         DrawSurface cornerSurface = ArrayUtils.loadSprite(CameraController.spriteArchive, -1693780883 * ActionHandler.unusedCounter, 0);
         PlayerRank.bottomLeftCorner = renderer.createModelImage(cornerSurface, true);
         cornerSurface.saveClip();
         CachedFontH.bottomRightCorner = renderer.createModelImage(cornerSurface, true);
      }

      // Nothing is drawn until all three base sprites exist. The right-hand pieces are created
      // together with them.
      if(null != FrameBottom.bottomEdge && WidgetChecks.leftEdge != null && PlayerRank.bottomLeftCorner != null) {
         // Integer division can leave a gap before the right corner. For example, width 100,
         // corner 10 and tile 16 gives 5 tiles covering 80 of the 80 pixels, but width 102 leaves
         // 2 bare.
         int bottomTiles = (width - 2 * PlayerRank.bottomLeftCorner.getWidth()) / FrameBottom.bottomEdge.getWidth();

         int tile;
         for(tile = 0; tile < bottomTiles; ++tile) {
            FrameBottom.bottomEdge.draw(x + PlayerRank.bottomLeftCorner.getWidth() + tile * FrameBottom.bottomEdge.getWidth(), y + height - FrameBottom.bottomEdge.getHeight());
         }

         // Side tiles run from the inset down to the top of the corners, rounded down to whole
         // tiles.
         tile = (height - inset - PlayerRank.bottomLeftCorner.getHeight()) / WidgetChecks.leftEdge.getHeight();

         for(int side = 0; side < tile; ++side) {
            WidgetChecks.leftEdge.draw(x, inset + y + side * WidgetChecks.leftEdge.getHeight());
            FrameRight.rightEdge.draw(x + width - FrameRight.rightEdge.getWidth(), inset + y + side * WidgetChecks.leftEdge.getHeight());
         }

         PlayerRank.bottomLeftCorner.draw(x, height + y - PlayerRank.bottomLeftCorner.getHeight());
         CachedFontH.bottomRightCorner.draw(width + x - PlayerRank.bottomLeftCorner.getWidth(), y + height - PlayerRank.bottomLeftCorner.getHeight());
      }

   }

   static boolean checkInterfaceVisible(InputBinding binding, MouseClick click) {
      // A null binding never matches.
      return null != binding && binding.matches(click, client.inputStates, client.inputStateCount * -438022601, InputContext.current, -334452787);
   }

   static MenuFont selectFont() {
      MenuFont font;
      if(useCustomFont) {
         // The custom font is used only when both the font source and the custom font are present.
         // Otherwise the default font is used.
         if(null != AngleHelper.fontSource && EffectSettings.customFont != null) {
            font = EffectSettings.customFont;
         } else {
            font = DefaultFontHolder.font;
         }
      } else {
         font = DefaultFontHolder.font;
      }

      // Selecting a font also resets the encoded entryHeight to ascent + descent. Row hit tests
      // and menu sizing depend on that side effect.
      entryHeight = font.descent * 184074193 + font.ascent * 2098493247;
      return font;
   }

   static MenuFont chooseFont() {
      MenuFont font;
      if(useCustomFont) {
         if(null != AngleHelper.fontSource && EffectSettings.customFont != null) {
            font = EffectSettings.customFont;
         } else {
            font = DefaultFontHolder.font;
         }
      } else {
         font = DefaultFontHolder.font;
      }

      entryHeight = font.descent * 184074193 + font.ascent * 2098493247;
      return font;
   }

   static MenuFont pickFont() {
      MenuFont font;
      if(useCustomFont) {
         if(null != AngleHelper.fontSource && EffectSettings.customFont != null) {
            font = EffectSettings.customFont;
         } else {
            font = DefaultFontHolder.font;
         }
      } else {
         font = DefaultFontHolder.font;
      }

      entryHeight = font.descent * 184074193 + font.ascent * 2098493247;
      return font;
   }
}
