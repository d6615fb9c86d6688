public class Guard {
   static NodeHashTable nameTable;
   public static boolean popupActive;
   public static int entryCount;
   static boolean showSubMenus;
   static EntryGroup activeSubMenu;
   static int rowHeight = 214152592;
   static NodeList options;
   public static boolean wideLayout;
   static LinkedNodeList subMenus;

   /**
    * Does nothing unless popupActive. The width and height go into the static fields that drawMenu
    * uses to draw the sub-menu frame.
    */
   static void layoutPopup(EntryGroup group, int y) {
      if (popupActive) {
         GameFont font = ScriptCommands2.selectActiveScene(-222346938);
         int width = 0;
         MenuEntry entry = (MenuEntry)group.entries.nextElement((byte)63);

         while(null != entry) {
            int entryWidth = EntryWidthCalc.entryWidth(entry, font, -1140365234);
            if (entryWidth > width) {
               width = entryWidth;
            }

            entry = (MenuEntry)group.entries.previousNode(1832544305);
         }

         // The 8 pixels added to the widest entry are horizontal padding.
         width += 8;
         int height = 21 + group.size * -2031689577 * (rowHeight * 1071275241);
         // Unlike height, this stores the row total plus 26 in wide layout or 22 otherwise.
         // drawMenu uses it as the frame height.
         ScriptHelper.tick = 1989294995 * (group.size * -2031689577 * (rowHeight * 1071275241) + (wideLayout ? 26 : 22));
         // The sub-menu first opens just right of the main menu. If it would cross the right
         // bound, it flips to end at the main menu's left edge.
         int left = AreaX.menuX * 2105024575 + ObjectPropertyAdapter.counter * -1907370511;
         if (left + width > ScriptHelper.counter * -334452787) {
            left = AreaX.menuX * 2105024575 - width;
         }

         // The zero clamp comes after the flip, so a menu too wide for either side is pinned at 0.
         if (left < 0) {
            left = 0;
         }

         // In wide layout this comes to y - 20 and the baseline cancels out. Otherwise it is y -
         // 30 + baseline.
         int top = y - (wideLayout ? 20 + 1 + font.baseline * 1059138647 : 31) + 1059138647 * font.baseline + 1;
         if (top + height > PlayerRank.counter * -322515687) {
            top = PlayerRank.counter * -322515687 - height;
         }

         // This clamp runs after the bottom-edge shift, so a menu taller than the bound starts at
         // 0 and overhangs the bottom.
         if (top < 0) {
            top = 0;
         }

         MenuMetrics.subMenuX = left * -1410961473;
         AppletState.subMenuY = top * 1143983041;
         MenuMetrics.subMenuWidth = width * -583799903;
         activeSubMenu = group;
      }

   }
   
   static void addExamineOptions(ComponentRef component, int x, int y) {
      if (client.targeting) {
         // A TimedCache value of -1 means no param, so the targeting option skips the param test.
         ParamDefinition param = -1611188939 * TimedCache.counter != -1 ? DefinitionRegistry.params.lookup(TimedCache.counter * -1611188939, (byte)-50) : null;
         // Needs a targetable component, bit 32 set in the instanceCount flags, and no param or a
         // param value different from its default.
         if (client.getComponentSettings(component).isTargetable(-166931186) && (-106457033 * ValueDefinition.instanceCount & 32) != 0 && (param == null || component.getIntParam(-1611188939 * TimedCache.counter, param.defaultInt * -162093731, 1973964246) != param.defaultInt * -162093731)) {
            // Component ids are packed as groupId in the high 32 bits and childId in the low bits.
            ExperienceTable.queueNetworkRequest(client.targetVerb, client.targetName + " " + TextConstants.arrow + " " + component.name, 293596073 * NewsFetcher.fetchCountB, 58, 1675808965 * component.slot, 0L, 559557539 * component.groupId, component.childId * -1206620715, true, false, 559557539 * component.groupId << 32 | -1206620715 * component.childId, false, (byte)115);
         }
      }

      int action;
      String label;
      // Options are queued from the highest action index down, and the order of these calls fixes
      // where each option lands. Indices 9..5 use opcode 1007, and 4..0 use 57.
      for(action = 9; action >= 5; --action) {
         label = ModelDefinition.getActionName(component, action, (byte)5);
         if (null != label) {
            // The argument is action + 1, so index 0 is sent as 1. The calls with no action index
            // pass 0.
            ExperienceTable.queueNetworkRequest(label, component.name, OptionCursors.getCursor(component, action, (byte)-82), 1007, component.slot * 1675808965, action + 1, component.groupId * 559557539, component.childId * -1206620715, true, false, 559557539 * component.groupId << 32 | component.childId * -1206620715, false, (byte)105);
         }
      }

      label = DefaultOptions.getOptionLabel(component, -1579048571);
      if (null != label) {
         ExperienceTable.queueNetworkRequest(label, component.name, component.cursor * -471732705, 25, component.slot * 1675808965, 0L, component.groupId * 559557539, component.childId * -1206620715, true, false, component.groupId * 559557539 << 32 | component.childId * -1206620715, false, (byte)54);
      }

      for(action = 4; action >= 0; --action) {
         label = ModelDefinition.getActionName(component, action, (byte)47);
         if (label != null) {
            ExperienceTable.queueNetworkRequest(label, component.name, OptionCursors.getCursor(component, action, (byte)-42), 57, component.slot * 1675808965, action + 1, component.groupId * 559557539, component.childId * -1206620715, true, false, component.groupId * 559557539 << 32 | component.childId * -1206620715, false, (byte)110);
         }
      }

      // The custom actionLabel wins over the translated default "use" text.
      if (client.getComponentSettings(component).hasUseOption((byte)-37)) {
         if (null != component.actionLabel) {
            ExperienceTable.queueNetworkRequest(component.actionLabel, "", -1, 30, component.slot * 1675808965, 0L, component.groupId * 559557539, -1206620715 * component.childId, true, false, component.groupId * 559557539 << 32 | component.childId * -1206620715, false, (byte)54);
         } else {
            ExperienceTable.queueNetworkRequest(TextLookup.useText.lookup(ChatChannel.language, 1034268774), "", -1, 30, component.slot * 1675808965, 0L, component.groupId * 559557539, -1206620715 * component.childId, true, false, 559557539 * component.groupId << 32 | component.childId * -1206620715, false, (byte)50);
         }
      }

   }
   
   static int measureOptionWidth(MenuEntry entry, GameFont font) {
      String text = EntryText.getText(entry, -1638870601);
      int[] colors = OverlayColors.getOverlayColors(entry, 749895206);
      if (colors != null) {
         text = text + PixelFormat.buildChatIconTags(colors, -941689695);
      }

      int width = font.stringWidth(text, TextLookupProvider.icons, (byte)32);
      // Entries with an icon get the icon width plus 4 pixels of spacing.
      if (entry.hasIcon) {
         width += CacheHolderJ.icon.getWidth() + 4;
      }

      return width;
   }
   
   // Packs x, y, shape and rotation into the low bits and the object id into the high 32 bits.
   static long buildSceneObjectKey(SceneEntity entity, int x, int y) {
      long blockFlag = 4194304L;
      long nonInteractiveFlag = -9223372036854775808L;
      ObjectDefinition3 definition = client.scene.getObjectLoader(-16777216).get(entity.getId(-900889383), -342194547);
      // Bit layout: x in bits 0-6, y in 7-13, shape from 14, rotation from 20, and bit 30 always
      // set. x and y must stay below 128, or they spill into the next field. Example: x=5, y=3,
      // shape=10, rotation=1 gives 1074954629 before flags and id.
      long key = (long)(x | y << 7 | entity.getShape(-1477394422) << 14 | entity.getRotation(48337837) << 20 | 1073741824);
      if (0 == -1158436491 * definition.interactive) {
         // The non-interactive flag is the sign bit, so such keys are negative.
         key |= nonInteractiveFlag;
      }

      if (1 == 2032102137 * definition.blockType) {
         // The block flag is bit 22, which sits above a two-bit rotation.
         key |= blockFlag;
      }

      key |= (long)entity.getId(-1237644565) << 32;
      return key;
   }
   
   /**
    * Builds the same bit layout and flags as buildSceneObjectKey.
    */
   static long buildSceneLocKey(SceneEntity entity, int x, int y) {
      long blockFlag = 4194304L;
      long nonInteractiveFlag = -9223372036854775808L;
      ObjectDefinition3 definition = client.scene.getObjectLoader(-16777216).get(entity.getId(-689459477), -324255831);
      long key = (long)(x | y << 7 | entity.getShape(-46632179) << 14 | entity.getRotation(-218072505) << 20 | 1073741824);
      if (0 == -1158436491 * definition.interactive) {
         key |= nonInteractiveFlag;
      }

      if (1 == 2032102137 * definition.blockType) {
         key |= blockFlag;
      }

      key |= (long)entity.getId(944338487) << 32;
      return key;
   }
   
   static void drawMenu(RenderSettings settings) {
      int color = -10660793;
      ScriptOps2.drawFrame(settings, AreaX.menuX * 2105024575, ScriptEnumA.counter * -6863045, ObjectPropertyAdapter.counter * -1907370511, MenuMetrics.menuHeight * 472119439, color, -16777216, -2122535538);
      CacheHolderC.boldFont.drawString(TextLookup.chooseOptionText.lookup(ChatChannel.language, -799053948), AreaX.menuX * 2105024575 + 3, ScriptEnumA.counter * -6863045 + 14, color, -1, -1229801803);
      int mouseX = RequestQueue.mouse.getX(1210117776);
      int mouseY = RequestQueue.mouse.getY(-1094064927);
      int row;
      MenuEntry entry;
      if (!showSubMenus) {
         row = 0;

         // Walks from the end of the list and fills rows upward from the bottom. entryCount must
         // match the number of entries, or rows shift.
         for(entry = (MenuEntry)options.cursorFromEnd(1557458468); null != entry; entry = (MenuEntry)options.cursorNextForward(-2009117530)) {
            // The first row sits 31 pixels below the frame top, under the title line.
            int rowY = ScriptEnumA.counter * -6863045 + 31 + rowHeight * 1071275241 * (entryCount * -938768445 - 1 - row);
            ModelDefinition.drawLabel(mouseX, mouseY, AreaX.menuX * 2105024575, ScriptEnumA.counter * -6863045, ObjectPropertyAdapter.counter * -1907370511, MenuMetrics.menuHeight * 472119439, rowY, entry, CacheHolderC.boldFont, DefaultFontHolder.font, -1, -256, -2087766759);
            ++row;
         }
      } else {
         row = 0;

         for(EntryGroup group = (EntryGroup)subMenus.nextElement((byte)82); null != group; group = (EntryGroup)subMenus.previousNode(1832544305)) {
            int rowY = 31 + ScriptEnumA.counter * -6863045 + rowHeight * 1071275241 * row;
            // A one-entry group is drawn as that entry alone. Larger groups are drawn as a single
            // group row.
            if (1 == group.size * -2031689577) {
               ModelDefinition.drawLabel(mouseX, mouseY, AreaX.menuX * 2105024575, ScriptEnumA.counter * -6863045, ObjectPropertyAdapter.counter * -1907370511, MenuMetrics.menuHeight * 472119439, rowY, (MenuEntry)group.entries.sentinel.nextNode, CacheHolderC.boldFont, DefaultFontHolder.font, -1, -256, -1811094118);
            } else {
               NodeList.drawEntry(mouseX, mouseY, AreaX.menuX * 2105024575, ScriptEnumA.counter * -6863045, ObjectPropertyAdapter.counter * -1907370511, MenuMetrics.menuHeight * 472119439, rowY, group, CacheHolderC.boldFont, DefaultFontHolder.font, -1, -256, 2077815473);
            }

            ++row;
         }

         // The open sub-menu is drawn last, on top of the main list, using the bounds set by
         // layoutPopup or layoutSubMenu.
         if (activeSubMenu != null) {
            ScriptOps2.drawFrame(settings, MenuMetrics.subMenuX * -1605009345, AppletState.subMenuY * -448904127, MenuMetrics.subMenuWidth * 1526249569, ScriptHelper.tick * 43195035, color, -16777216, -2082056722);
            CacheHolderC.boldFont.drawString(activeSubMenu.name, MenuMetrics.subMenuX * -1605009345 + 3, AppletState.subMenuY * -448904127 + 14, color, -1, -9684885);
            row = 0;

            for(entry = (MenuEntry)activeSubMenu.entries.nextElement((byte)-33); null != entry; entry = (MenuEntry)activeSubMenu.entries.previousNode(1832544305)) {
               int rowY = 31 + AppletState.subMenuY * -448904127 + rowHeight * 1071275241 * row;
               ModelDefinition.drawLabel(mouseX, mouseY, MenuMetrics.subMenuX * -1605009345, AppletState.subMenuY * -448904127, MenuMetrics.subMenuWidth * 1526249569, ScriptHelper.tick * 43195035, rowY, entry, CacheHolderC.boldFont, DefaultFontHolder.font, -1, -256, -2134431835);
               ++row;
            }
         }
      }

   }
   
   /**
    * Menus cannot change while the popup is open, so this does nothing then.
    */
   static void removeOption(MenuEntry entry) {
      if (!popupActive) {
         entry.unlink((byte)-20);
         entryCount -= 1285955819;
         if (!entry.inSubMenu) {
            long key = 7945757772385834019L * entry.groupKey;

            EntryGroup group;
            // Several groups can share a hash bucket, so the walk continues until the group name
            // matches.
            for(group = (EntryGroup)nameTable.findNode(key); null != group && !group.name.equals(entry.groupName); group = (EntryGroup)nameTable.findNextNode(1469565687)) {
               ;
            }

            // When removeHead returns true, the group is handed to discardGroup.
            if (null != group && group.removeHead(entry, -1015313350)) {
               DebugTrace.discardGroup(group, (byte)24);
            }
         } else {
            // Groups with the same name but without this entry are skipped. The search stops at
            // the first group that actually holds it.
            for(EntryGroup listed = (EntryGroup)subMenus.nextElement((byte)-85); null != listed; listed = (EntryGroup)subMenus.previousNode(1832544305)) {
               if (listed.name.equals(entry.groupName)) {
                  boolean found = false;
                  MenuEntry other = (MenuEntry)listed.entries.nextElement((byte)70);

                  while(null != other) {
                     if (other != entry) {
                        other = (MenuEntry)listed.entries.previousNode(1832544305);
                     } else {
                        if (listed.removeHead(entry, -1919866403)) {
                           DebugTrace.discardGroup(listed, (byte)110);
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
      return WebLauncher.selectedEntry;
   }

   
   /**
    * Builds the same bit layout and flags as buildSceneObjectKey.
    */
   static long buildSceneNpcKey(SceneEntity entity, int x, int y) {
      long blockFlag = 4194304L;
      long nonInteractiveFlag = -9223372036854775808L;
      ObjectDefinition3 definition = client.scene.getObjectLoader(-16777216).get(entity.getId(1830710676), 70473992);
      long key = (long)(x | y << 7 | entity.getShape(1268303158) << 14 | entity.getRotation(982335408) << 20 | 1073741824);
      if (0 == -1158436491 * definition.interactive) {
         key |= nonInteractiveFlag;
      }

      if (1 == 2032102137 * definition.blockType) {
         key |= blockFlag;
      }

      key |= (long)entity.getId(1248364765) << 32;
      return key;
   }
   
   static boolean canOpenMenu(IntArrayHolder holder) {
      return RasterUtil2.canRenderWidget(holder, null, -149475852);
   }
   
   static void refreshOptions() {
      MenuEntry entry = (MenuEntry)options.cursorFromEnd(1585083082);

      while(null != entry) {
         if (VisibilityCheck.shouldDiscard(entry.opcode * -2030053585, (byte)103)) {
            ValueComparator.unlinkFromNameTable(entry, 568520501);
         }

         entry = (MenuEntry)options.cursorNextForward(-2100640075);
      }

   }
   
   /**
    * Computes the same layout as layoutPopup and leaves it in the same fields.
    */
   static void layoutSubMenu(EntryGroup group, int y) {
      if (popupActive) {
         GameFont font = ScriptCommands2.selectActiveScene(-222346938);
         int width = 0;
         MenuEntry entry = (MenuEntry)group.entries.nextElement((byte)19);

         while(null != entry) {
            int entryWidth = EntryWidthCalc.entryWidth(entry, font, -1140365234);
            if (entryWidth > width) {
               width = entryWidth;
            }

            entry = (MenuEntry)group.entries.previousNode(1832544305);
         }

         width += 8;
         int height = 21 + group.size * -2031689577 * (rowHeight * 1071275241);
         ScriptHelper.tick = 1989294995 * (group.size * -2031689577 * (rowHeight * 1071275241) + (wideLayout ? 26 : 22));
         int left = AreaX.menuX * 2105024575 + ObjectPropertyAdapter.counter * -1907370511;
         if (left + width > ScriptHelper.counter * -334452787) {
            left = AreaX.menuX * 2105024575 - width;
         }

         if (left < 0) {
            left = 0;
         }

         int top = y - (wideLayout ? 20 + 1 + font.baseline * 1059138647 : 31) + 1059138647 * font.baseline + 1;
         if (top + height > PlayerRank.counter * -322515687) {
            top = PlayerRank.counter * -322515687 - height;
         }

         if (top < 0) {
            top = 0;
         }

         MenuMetrics.subMenuX = left * -1410961473;
         AppletState.subMenuY = top * 1143983041;
         MenuMetrics.subMenuWidth = width * -583799903;
         activeSubMenu = group;
      }

   }
   
   public static boolean hasOptionWithHash(int hash) {
      MenuEntry entry = (MenuEntry)options.cursorFromEnd(2055990711);

      while(null != entry) {
         // Only entries whose opcode passes isControlKey are compared. The int hash is widened to
         // long before matching.
         if (ListenerPollTask.isControlKey(entry.opcode * -2030053585, 243086485) && (long)hash == entry.optionHash * 1716149103369217093L) {
            return true;
         }

         entry = (MenuEntry)options.cursorNextForward(-546808180);
      }

      return false;
   }
   
   static boolean hasOpenOptions() {
      return -938768445 * entryCount > 0;
   }
   
   /**
    * Returns exactly what hasOpenOptions returns.
    */
   static boolean hasOpenOptionsCopy() {
      return -938768445 * entryCount > 0;
   }
}
