/*
 * Orders AudioPlayer objects by their current volume, loudest first, with compare and every
 * compareX method delegating to compareValues. The isSame methods and equals fall back to identity
 * equality. The file also holds static script ops that pop arguments from a ScriptContext's int
 * stack and push results back in a fixed order. These include a channel lookup, a leap-year test,
 * a camera distance, and a helper that moves a component to the front of its parent's children.
 */
import java.awt.Canvas;
import java.util.Comparator;

class FloatKeyComparator implements Comparator {
   Class310_Sub1 owner;
   public static Canvas canvas;

   public int compareFirst(Object o, Object o2) {
      return this.compareValues((AudioPlayer)o, (AudioPlayer)o2, -1963472970);
   }

   public int compareSecond(Object o, Object o2) {
      return this.compareValues((AudioPlayer)o, (AudioPlayer)o2, -760620408);
   }

   @Override
   public int compare(Object o, Object o2) {
      return this.compareValues((AudioPlayer)o, (AudioPlayer)o2, 992355316);
   }

   @Override
   public boolean equals(Object o) {
      return super.equals(o);
   }

   /**
    * Returns the same descending order as compareValues.
    */
   int compareByValue(AudioPlayer player, AudioPlayer other) {
      float volume = player.getCurrentVolume(1832886248);
      float otherVolume = other.getCurrentVolume(1163897540);
      if (otherVolume > volume) {
         return 1;
      } else {
         return otherVolume < volume ? -1 : 0;
      }
   }

   /**
    * If the other player is louder, 1 is returned, so the louder one sorts first. For example,
    * volumes 0.5 and 0.8 give 1. If either volume is NaN, both tests fail and the result is 0.
    */
   int compareValues(AudioPlayer player, AudioPlayer other, int dummy) {
      float volume = player.getCurrentVolume(2025466783);
      float otherVolume = other.getCurrentVolume(1051283087);
      if (otherVolume > volume) {
         return 1;
      } else {
         return otherVolume < volume ? -1 : 0;
      }
   }

   int compareByRank(AudioPlayer player, AudioPlayer other) {
      float volume = player.getCurrentVolume(1004073536);
      float otherVolume = other.getCurrentVolume(1784855575);
      if (otherVolume > volume) {
         return 1;
      } else {
         return otherVolume < volume ? -1 : 0;
      }
   }

   public int compareThird(Object o, Object o2) {
      return this.compareValues((AudioPlayer)o, (AudioPlayer)o2, -2073302155);
   }

   int compareByWeight(AudioPlayer player, AudioPlayer other) {
      float volume = player.getCurrentVolume(1513100964);
      float otherVolume = other.getCurrentVolume(1518093880);
      if (otherVolume > volume) {
         return 1;
      } else {
         return otherVolume < volume ? -1 : 0;
      }
   }

   public boolean isSameObject(Object o) {
      return super.equals(o);
   }

   public boolean isSameReference(Object o) {
      return super.equals(o);
   }

   public int compareFourth(Object o, Object o2) {
      return this.compareValues((AudioPlayer)o, (AudioPlayer)o2, -2119148308);
   }

   public boolean isSameInstance(Object o) {
      return super.equals(o);
   }

   FloatKeyComparator(Class310_Sub1 owner) {
      this.owner = owner;
   }

   public int compareFifth(Object o, Object o2) {
      return this.compareValues((AudioPlayer)o, (AudioPlayer)o2, 1742200440);
   }

   static KeyBinding readPoint(PacketBuffer stream, int dummy) {
      // The stream must hold x before y.
      int x = stream.readValue(-1130636365);
      int y = stream.readValue(-1130636365);
      return new KeyBinding(x, y);
   }

   static final void pushComponentById(ScriptContext context, int dummy) {
      // The upper 16 bits of the popped id pick the panel that is passed along with the component.
      int id = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
      int index = id >> 16;
      ComponentRef target = ComponentRef.getComponentById(id);
      Panel panel = ComponentRef.panels[index];
      WidgetChecks.parseStringOperand(target, panel, context, -2063433484);
   }

   static final void pushLookupResult(ScriptContext context, byte dummy) {
      // Drops two stack slots and reads them as the two lookup arguments, at the new size and the
      // slot just above it.
      context.intStackSize -= -1140365234;
      ChannelEntry chat = LoaderUtils.getDebugTrace(context.intStack[context.intStackSize * 2028895127], context.intStack[context.intStackSize * 2028895127 + 1], (byte)126);
      // Either branch pushes the same shape, four ints and five strings in the same order, so
      // scripts can read the result without checking for a match. Null strings become "" so the
      // object stack never receives null.
      if (chat != null) {
         context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = chat.creationTime * 2013261339;
         context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = -2120717797 * chat.sourceWorld;
         context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = 8675507 * chat.channelType;
         context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] = null != chat.ownerName ? chat.ownerName : "";
         context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] = null != chat.channelName ? chat.channelName : "";
         context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] = null != chat.displayName ? chat.displayName : "";
         context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] = null != chat.senderName ? chat.senderName : "";
         context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = -1404088195 * chat.flags;
         context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] = chat.tag != null ? chat.tag : "";
      } else {
         // A creation time of -1 marks that no entry was found.
         context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = -1;
         context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = 0;
         context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = 0;
         context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] = "";
         context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] = "";
         context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] = "";
         context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] = "";
         context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = 0;
         context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] = "";
      }

   }

   // Julian rule before 1582, Gregorian rule from then on
   static final void isLeapYear(ScriptContext context, byte dummy) {
      // Negative years test year + 1, so -1 and -5 are leap. Years before 1582 only need to be
      // divisible by 4, so 1500 is leap. After that, 1900 fails the 400 test, while 2000 keeps the
      // initial true.
      int year = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
      boolean leap = true;
      if (year < 0) {
         leap = 0 == (year + 1) % 4;
      } else if (year < 1582) {
         leap = 0 == year % 4;
      } else if (year % 4 != 0) {
         leap = false;
      } else if (year % 100 != 0) {
         leap = true;
      } else if (year % 400 != 0) {
         leap = false;
      }

      context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = leap ? 1 : 0;
   }

   static final void checkIsSameComponent(ScriptContext context, int dummy) {
      int expectedHash = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
      // Active is true only when the script now running is the one FriendList.activeTarget holds.
      boolean active = FriendList.activeTarget == context.script;
      ScriptToggles.applyCheck(active, expectedHash, (byte)51);
   }

   public static int toDayNumber(long time) {
      // Truncates the millisecond time to whole days since the epoch and subtracts 11745, so day
      // 11745 maps to 0. For negative times, long division rounds toward zero.
      return (int)(time / 86400000L) - 11745;
   }

   static final void pushCombinedModel(ScriptContext context, byte dummy) {
      // Outside the normal camera mode with active tracking, the op throws instead of pushing a
      // value.
      if (CameraSystem.camera.getCameraModeAlt(-1727383602) == CameraModeType.NORMAL
         && CameraSystem.camera.getTrackingTypeAlt(-617324242) == GameState.ACTIVE) {
         PathSegment target = ((SteeringMode)CameraSystem.camera.getControllerAt(1149667406)).getOffset((byte)1);
         PathSegment base = ((TrackerAnchored)CameraSystem.camera.getTrackerAt((short)1922)).getAnchoredOffset((byte)-16326);
         PathSegment diff = PathSegment.copyOf(target);
         // Subtracting the anchored offset from a copy of the controller offset leaves the vector
         // between them, whose length is pushed as a truncated int.
         diff.subtract2(base);
         context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = (int)diff.length();
      } else {
         throw new RuntimeException();
      }
   }

   // Moves the component to the front of its parent's child order
   static void addToHashBucket(Panel panel, ComponentRef component, byte dummy) {
      if (component != null) {
         // A slot other than -1 means the component sits in its parent's child list; the parent is
         // found through the low 16 bits of parentId.
         if (-1 != 559557539 * component.slot) {
            ComponentRef existing = panel.defs[601844989 * component.parentId & '\uffff'];
            if (existing != null) {
               // While dynamicChildren is still the same array as children, a new array is built
               // so children keeps its order. For children [A,B,C,D] with C at slot 2, the copies
               // give [C,A,B,D].
               if (existing.children == existing.dynamicChildren) {
                  existing.dynamicChildren = new ComponentRef[existing.children.length];
                  existing.dynamicChildren[0] = component;
                  ArrayCopy.copyObjects(existing.children, 0, existing.dynamicChildren, 1, component.slot * 559557539);
                  ArrayCopy.copyObjects(
                     existing.children,
                     1 + component.slot * 559557539,
                     existing.dynamicChildren,
                     component.slot * 559557539 + 1,
                     existing.children.length - component.slot * 559557539 - 1
                  );
               } else {
                  int idx;
                  // When the component is not found, nothing changes. Otherwise the entries before
                  // it shift right one place, so [A,B,C] becomes [C,A,B].
                  for (idx = 0; idx < existing.dynamicChildren.length && component != existing.dynamicChildren[idx]; idx++) {
                  }

                  if (idx >= existing.dynamicChildren.length) {
                     return;
                  }

                  ArrayCopy.copyObjects(existing.dynamicChildren, 0, existing.dynamicChildren, 1, idx);
                  existing.dynamicChildren[0] = component;
               }
            }
         } else {
            // Components with slot -1 are reordered the same way within the panel's copied
            // top-level definitions.
            ComponentRef[] copies = panel.copyDefsOnce((byte)0);

            int idx;
            for (idx = 0; idx < copies.length && copies[idx] != component; idx++) {
            }

            if (idx >= copies.length) {
               return;
            }

            ArrayCopy.copyObjects(copies, 0, copies, 1, idx);
            copies[0] = component;
         }
      }

   }
}
