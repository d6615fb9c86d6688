/**
 * Holds one int per slot in two parallel arrays: committed values that the getters read, and
 * pending values waiting to be committed. A hash table of expiry nodes, keyed by slot, gives each
 * slot a deadline and an optional FLAG_BIT. Direct writes store straight into the committed array
 * and give the slot an unflagged deadline TTL_MS ahead. Timed writes store into the pending array
 * and flag the slot. The findExpiredSlot scans copy a flagged slot's pending value into the
 * committed array once its deadline passes and return that slot; they drop unflagged expired
 * nodes, and every long and object accessor throws UnsupportedOperationException.
 */
public final class ExpiringSlotCache implements ObjectStore {
   /**
    * Committed values, one per slot; every int getter here reads this array and never
    * pendingArray.
    */
   int[] valueArray;
   static final long ONE = 1L;

   @Override
   public long getLongValue2(ModelRef2 ref) {
      throw new UnsupportedOperationException();
   }

   // Values waiting to be committed into valueArray once their entry expires.
   int[] pendingArray;
   /**
    * One less than FLAG_BIT, so masking an expiry with it removes the flag and the sign bit and
    * leaves only the deadline to compare with the clock.
    */
   static final long VALUE_MASK = 4611686018427387903L;
   /**
    * Expiry nodes keyed by slot index; each writer looks up the slot's node first and creates one
    * only when none is found.
    */
   NodeHashTable nodeTable = new NodeHashTable(128);
   @Override
   public int getType(ModelRef2 ref, byte check) {
      // Returns the raw committed word, so a value stored by a timed write is not visible here
      // until a scan commits it.
      return this.valueArray[ref.id * -8444757];
   }

   /**
    * Added to the current clock reading to form each new deadline, so a slot written at time 1000
    * becomes due once the clock passes 1500.
    */
   static final long TTL_MS = 500L;
   @Override
   public void putPair(ModelRef2 ref, int value, int check) {
      // The committed value changes at once. Reusing an existing node replaces its whole expiry
      // without FLAG_BIT, so a commit queued by an earlier timed write for this slot is cancelled
      // until another timed write flags the slot again.
      this.valueArray[-8444757 * ref.id] = value;
      ExpiryNode node = (ExpiryNode)this.nodeTable.findNode(ref.id * -8444757);
      if(node != null) {
         node.expiry = (long) (Clock.getMonotonicTimeAdjusted(229472011) + TTL_MS) * -6661091733013911687L;
      } else {
         // A new node starts unflagged, so when it expires the scan only removes it.
         ExpiryNode created = new ExpiryNode((long)(Clock.getMonotonicTimeAdjusted(181920168) + TTL_MS));
         this.nodeTable.putNode(created, -8444757 * ref.id);
      }
   }

   public void setTimedIntValue(ModelRef2 ref, int value, int check) {
      // Only the pending array changes here; readers keep seeing the old committed value until a
      // findExpiredSlot scan copies it over.
      this.pendingArray[ref.id * -8444757] = value;
      ExpiryNode node = (ExpiryNode)this.nodeTable.findNode(-8444757 * ref.id);
      // A slot without a node gets one holding FLAG_BIT plus one: flagged, with a masked deadline
      // of 1 that any clock reading above 1 has passed, so the next scan commits the value.
      if(null == node) {
         node = new ExpiryNode(4611686018427387905L);
         this.nodeTable.putNode(node, ref.id * -8444757);
      } else if(4611686018427387905L != node.expiry * -7550441896309124407L) {
         node.expiry = (long) (Clock.getMonotonicTimeAdjusted(-1779633564) + TTL_MS | FLAG_BIT) * -6661091733013911687L;
      }
   }

   @Override
   public long getLongValue(ModelRef2 ref) {
      throw new UnsupportedOperationException();
   }

   // Marks an entry whose pending value is committed when it expires.
   static final long FLAG_BIT = 4611686018427387904L;

   @Override
   public void writeBlock(ModelRef modelRef, int value, int check) {
      try {
         // setBits merges value into the current slot word. When it throws StorageException,
         // the slot and its deadline stay unchanged.
         int bits = modelRef.setBits(this.valueArray[modelRef.ref.id * -8444757], value, (byte)0);
         // The merged word goes through putPair, so it is committed at once and the slot's
         // deadline is refreshed without FLAG_BIT.
         this.putPair(modelRef.ref, bits, -2142290186);
      } catch (StorageException ex) {
         ;
      }
   }

   public void setScriptTimedValue(ModelRef modelRef, int value, int check) {
      try {
         // Merges into the pending word rather than the committed one, so repeated merges before a
         // commit build on each other; the result is queued through setTimedIntValue.
         int bits = modelRef.setBits(this.pendingArray[modelRef.ref.id * -8444757], value, (byte)0);
         this.setTimedIntValue(modelRef.ref, bits, 468640782);
      } catch (StorageException ex) {
         ;
      }
   }

   @Override
   public void putIntAt(ModelRef2 ref, int value) {
      // Same store-and-refresh steps as putPair, including dropping any FLAG_BIT already set on
      // the slot's node.
      this.valueArray[ref.id * -8444757] = value;
      ExpiryNode node = (ExpiryNode)this.nodeTable.findNode(ref.id * -8444757);
      if(node != null) {
         node.expiry = (long) (Clock.getMonotonicTimeAdjusted(414434838) + TTL_MS) * -6661091733013911687L;
      } else {
         ExpiryNode created = new ExpiryNode((long)(Clock.getMonotonicTimeAdjusted(-1969220517) + TTL_MS));
         this.nodeTable.putNode(created, -8444757 * ref.id);
      }
   }

   /**
    * Same steps as setTimedIntValue: writes the pending slot and flags its node, leaving a node in
    * the initial prompt-commit state untouched.
    */
   public void setTimedIntSimple(ModelRef2 ref, int value) {
      this.pendingArray[ref.id * -8444757] = value;
      ExpiryNode node = (ExpiryNode)this.nodeTable.findNode(-8444757 * ref.id);
      if(null == node) {
         node = new ExpiryNode(4611686018427387905L);
         this.nodeTable.putNode(node, ref.id * -8444757);
      } else if(4611686018427387905L != node.expiry * -7550441896309124407L) {
         node.expiry = (long) (Clock.getMonotonicTimeAdjusted(111991821) + TTL_MS | FLAG_BIT) * -6661091733013911687L;
      }
   }

   @Override
   public int getKind(ModelRef modelRef, byte check) {
      // Reads the committed word, not the pending one, and lets modelRef extract its bit field.
      return modelRef.getBits(this.valueArray[-8444757 * modelRef.ref.id], -907733445);
   }

   @Override
   public void putLong(ModelRef2 ref, long value) {
      throw new UnsupportedOperationException();
   }

   @Override
   public int getCount(ModelRef2 ref) {
      return this.valueArray[-8444757 * ref.id];
   }

   @Override
   public int getSize(ModelRef2 ref) {
      return this.valueArray[-8444757 * ref.id];
   }

   @Override
   public int getSizeOf(ModelRef modelRef) {
      // Like getKind, this extracts from the committed word only.
      return modelRef.getBits(this.valueArray[-8444757 * modelRef.ref.id], -1070938197);
   }

   @Override
   public void clearInt(ModelRef2 ref, int value) {
      // Same store-and-refresh steps as putPair; the given value is stored as is, not forced to
      // zero.
      this.valueArray[-8444757 * ref.id] = value;
      ExpiryNode node = (ExpiryNode)this.nodeTable.findNode(ref.id * -8444757);
      if(node != null) {
         node.expiry = (long) (Clock.getMonotonicTimeAdjusted(-349478555) + TTL_MS) * -6661091733013911687L;
      } else {
         ExpiryNode created = new ExpiryNode((long)(Clock.getMonotonicTimeAdjusted(-1143284683) + TTL_MS));
         this.nodeTable.putNode(created, -8444757 * ref.id);
      }
   }

   /**
    * Same steps as setTimedIntValue, without the unused check argument.
    */
   public void setTimedIntValueB(ModelRef2 ref, int value) {
      this.pendingArray[ref.id * -8444757] = value;
      ExpiryNode node = (ExpiryNode)this.nodeTable.findNode(-8444757 * ref.id);
      if(null == node) {
         node = new ExpiryNode(4611686018427387905L);
         this.nodeTable.putNode(node, ref.id * -8444757);
      } else if(4611686018427387905L != node.expiry * -7550441896309124407L) {
         node.expiry = (long) (Clock.getMonotonicTimeAdjusted(-1332217823) + TTL_MS | FLAG_BIT) * -6661091733013911687L;
      }
   }

   public ExpiringSlotCache() {
      // Both arrays get the same length from loaderB, so a slot index valid for one is valid for
      // the other; an index at or beyond it makes any accessor throw
      // ArrayIndexOutOfBoundsException.
      this.pendingArray = new int[VarLoaderHolder.loaderB.size((byte)1)];
      this.valueArray = new int[VarLoaderHolder.loaderB.size((byte)1)];
   }

   @Override
   public void putObjectAlt(ModelRef2 ref, Object value) {
      throw new UnsupportedOperationException();
   }

   @Override
   public long getLongAt(ModelRef2 ref, int check) {
      throw new UnsupportedOperationException();
   }

   @Override
   public void removeEntry(ModelRef modelRef, int value) {
      try {
         // Identical to writeBlock: merges into the committed word and stores it through putPair;
         // a StorageException leaves the slot and its deadline unchanged.
         int bits = modelRef.setBits(this.valueArray[modelRef.ref.id * -8444757], value, (byte)0);
         this.putPair(modelRef.ref, bits, -1887639061);
      } catch (StorageException ex) {
         ;
      }
   }

   @Override
   public void setLong(ModelRef2 ref, long value) {
      throw new UnsupportedOperationException();
   }

   @Override
   public void addLong(ModelRef2 ref, long value) {
      throw new UnsupportedOperationException();
   }

   @Override
   public Object getObjectValue(ModelRef2 ref) {
      throw new UnsupportedOperationException();
   }

   /**
    * Same walk as findExpiredSlot: returns the first due flagged slot after committing it, removes
    * due unflagged nodes on the way, and returns -1 when none remain.
    */
   public int findExpiredSlotAlt(boolean restart) {
      long now = Clock.getMonotonicTimeAdjusted(-1491278421);
      ExpiryNode node = (ExpiryNode)(restart?this.nodeTable.resetAndFirst(-1690989331):this.nodeTable.nextNode(-250033521));

      while(null != node) {
         if((-7550441896309124407L * node.expiry & VALUE_MASK) < now) {
            if(0L != (node.expiry * -7550441896309124407L & FLAG_BIT)) {
               int slot = (int)(node.key * 3401098856066297101L);
               this.valueArray[slot] = this.pendingArray[slot];
               node.unlink((byte)111);
               return slot;
            }

            node.unlink((byte)-18);
         }

         node = (ExpiryNode)this.nodeTable.nextNode(1048883971);
      }

      return -1;
   }

   @Override
   public void putObjectAt(ModelRef2 ref, Object value, int check) {
      throw new UnsupportedOperationException();
   }

   @Override
   public void setObjectAlt(ModelRef2 ref, Object value) {
      throw new UnsupportedOperationException();
   }

   @Override
   public Object getObjectAlt(ModelRef2 ref) {
      throw new UnsupportedOperationException();
   }

   @Override
   public void putValue(ModelRef2 ref, Object value) {
      throw new UnsupportedOperationException();
   }

   @Override
   public void setObject(ModelRef2 ref, Object value) {
      throw new UnsupportedOperationException();
   }

   @Override
   public long getLongAlt(ModelRef2 ref) {
      throw new UnsupportedOperationException();
   }

   // Walks the entries; an expired flagged entry commits its pending value and its slot is returned,
   // other expired entries are dropped.
   public int findExpiredSlot(boolean restart, int check) {
      long now = Clock.getMonotonicTimeAdjusted(-1604329350);
      // Passing true starts from the table's first node through resetAndFirst; false carries on
      // through nextNode.
      ExpiryNode node = (ExpiryNode)(restart?this.nodeTable.resetAndFirst(-1760805853):this.nodeTable.nextNode(-2070046582));

      while(null != node) {
         // Only the masked deadline is compared, so flagged and unflagged nodes come due on the
         // same schedule; a deadline equal to now is not yet due.
         if((-7550441896309124407L * node.expiry & VALUE_MASK) < now) {
            if(0L != (node.expiry * -7550441896309124407L & FLAG_BIT)) {
               // Exactly one slot is committed per call, and its node is unlinked, so the slot's
               // next write must create a fresh node.
               int slot = (int)(node.key * 3401098856066297101L);
               this.valueArray[slot] = this.pendingArray[slot];
               node.unlink((byte)35);
               return slot;
            }

            // An unflagged node has nothing to commit, so it is removed and the slot's committed
            // value stays as it is.
            node.unlink((byte)-37);
         }

         node = (ExpiryNode)this.nodeTable.nextNode(-527092766);
      }

      // Nodes not yet due stay in the table for a later scan.
      return -1;
   }

   @Override
   public Object getObjectAt(ModelRef2 ref, int check) {
      throw new UnsupportedOperationException();
   }

   public void resetSlots(int check) {
      // Only indices that loaderB defines are zeroed; undefined indices keep whatever they hold.
      for(int index = 0; index < VarLoaderHolder.loaderB.size((byte)1); ++index) {
         ModelRef2 definition = VarLoaderHolder.loaderB.lookup(index, 286298152);
         if(null != definition) {
            this.pendingArray[index] = 0;
            this.valueArray[index] = 0;
         }
      }

      // Replacing the table drops every deadline and flag, so no pending value is committed after
      // a reset.
      this.nodeTable = new NodeHashTable(128);
   }

   public void setTimedIntC(ModelRef2 ref, int value) {
      // Same steps as setTimedIntValue.
      this.pendingArray[ref.id * -8444757] = value;
      ExpiryNode node = (ExpiryNode)this.nodeTable.findNode(-8444757 * ref.id);
      if(null == node) {
         node = new ExpiryNode(4611686018427387905L);
         this.nodeTable.putNode(node, ref.id * -8444757);
      } else if(4611686018427387905L != node.expiry * -7550441896309124407L) {
         node.expiry = (long) (Clock.getMonotonicTimeAdjusted(-675843963) + TTL_MS | FLAG_BIT) * -6661091733013911687L;
      }
   }

   /**
    * Same walk as findExpiredSlot, with a different restart and continuation path only in its
    * arguments.
    */
   public int findExpiredSlotB(boolean restart) {
      long now = Clock.getMonotonicTimeAdjusted(1084323587);
      ExpiryNode node = (ExpiryNode)(restart?this.nodeTable.resetAndFirst(-1695439128):this.nodeTable.nextNode(542820749));

      while(null != node) {
         if((-7550441896309124407L * node.expiry & VALUE_MASK) < now) {
            if(0L != (node.expiry * -7550441896309124407L & FLAG_BIT)) {
               int slot = (int)(node.key * 3401098856066297101L);
               this.valueArray[slot] = this.pendingArray[slot];
               node.unlink((byte)-58);
               return slot;
            }

            node.unlink((byte)9);
         }

         node = (ExpiryNode)this.nodeTable.nextNode(-962529056);
      }

      return -1;
   }

   @Override
   public void deleteEntry(ModelRef modelRef, int value) {
      try {
         // Identical to writeBlock and removeEntry: a merged committed word stored through
         // putPair.
         int bits = modelRef.setBits(this.valueArray[modelRef.ref.id * -8444757], value, (byte)0);
         this.putPair(modelRef.ref, bits, -2022003267);
      } catch (StorageException ex) {
         ;
      }
   }

   @Override
   public int getLength(ModelRef2 ref) {
      return this.valueArray[-8444757 * ref.id];
   }

   /**
    * Same walk as findExpiredSlot.
    */
   public int findExpiredSlotC(boolean restart) {
      long now = Clock.getMonotonicTimeAdjusted(-2105685345);
      ExpiryNode node = (ExpiryNode)(restart?this.nodeTable.resetAndFirst(-1602989977):this.nodeTable.nextNode(-1503939558));

      while(null != node) {
         if((-7550441896309124407L * node.expiry & VALUE_MASK) < now) {
            if(0L != (node.expiry * -7550441896309124407L & FLAG_BIT)) {
               int slot = (int)(node.key * 3401098856066297101L);
               this.valueArray[slot] = this.pendingArray[slot];
               node.unlink((byte)44);
               return slot;
            }

            node.unlink((byte)-58);
         }

         node = (ExpiryNode)this.nodeTable.nextNode(-2109717956);
      }

      return -1;
   }

   public void setScriptTimedB(ModelRef modelRef, int value) {
      try {
         // Same merge into the pending word as setScriptTimedValue.
         int bits = modelRef.setBits(this.pendingArray[modelRef.ref.id * -8444757], value, (byte)0);
         this.setTimedIntValue(modelRef.ref, bits, 1674649758);
      } catch (StorageException ex) {
         ;
      }
   }

   static final void pushTextAccepted(ScriptContext context, int check) {
      // Takes a string from the object stack; when it starts with either chat image tag, its first
      // seven characters are removed before the name check.
      String text = (String)context.objectStack[(context.objectStackSize -= 1803340247) * -443336217];
      if(text.startsWith(PixelFormat.chatImageTag(0, 1531331300)) || text.startsWith(PixelFormat.chatImageTag(1, 1952326139))) {
         text = text.substring(7);
      }
      // Pushes 1 when NodeTree.isNameInList accepts the text, otherwise 0.
      context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = NodeTree.isNameInList(text, (byte)15) ? 1 : 0;
   }

   static void setSelection(Selection selection, byte check) {
      // The label text is reset on every call, even when the same selection is set again.
      SelectionState.current = selection;
      SelectionLabel.text = null;
   }

   static void refreshComponent(ComponentRef component, int check) {
      // Only a component of type 5 whose source id is not -1 is queued; any other component is
      // left alone.
      if(5 == 636438009 * component.type && component.sourceId * 1675808965 != -1) {
         ClientRenderUtil.queueLocIfMissing(RenderContext.renderer, component);
      }
   }

   // Eases the map zoom and scroll toward their targets and updates hover state of map elements.
   static final void updateWorldMap(int mouseX, int mouseY, int check) {
      if(WorldMap.zoom < WorldMap.targetZoom) {
         // Each call moves zoom by a thirtieth of its current value and clamps at the target, so
         // zoom 3.0 heading to 4.0 becomes 3.1 and never overshoots.
         WorldMap.zoom = (float)(WorldMap.zoom + WorldMap.zoom / 30.0);
         if(WorldMap.zoom > WorldMap.targetZoom) {
            WorldMap.zoom = WorldMap.targetZoom;
         }
         MapView.refresh((byte)-81);
         // zoomLevel is the integer part halved, so a zoom of 4.0 or 5.9 gives level 2, and the
         // masks are rebuilt on every step.
         WorldMap.zoomLevel = (int)WorldMap.zoom >> 1;
         WorldMap.zoomMasks = ZoomMasks.build(WorldMap.zoomLevel, 1180418621);
      } else if(WorldMap.zoom > WorldMap.targetZoom) {
         WorldMap.zoom = (float)(WorldMap.zoom - WorldMap.zoom / 30.0);
         if(WorldMap.zoom < WorldMap.targetZoom) {
            WorldMap.zoom = WorldMap.targetZoom;
         }
         MapView.refresh((byte)-56);
         WorldMap.zoomLevel = (int)WorldMap.zoom >> 1;
         WorldMap.zoomMasks = ZoomMasks.build(WorldMap.zoomLevel, 1180418621);
      }
      if(WorldMap.targetX * 140252909 != -1 && 882803131 * WorldMap.targetY != -1) {
         int dx = 140252909 * WorldMap.targetX - WorldMap.scrollX * 41630851;
         // Any offset other than exactly 2 is cut to an eighth by integer division, so 40 becomes
         // 5 and 5 becomes 0; an offset of 2 is applied whole.
         if(dx < 2 || dx > 2) {
            dx /= 8;
         }
         int dy = WorldMap.targetY * 882803131 - WorldMap.scrollY * -1404586693;
         if(dy < 2 || dy > 2) {
            dy /= 8;
         }
         WorldMap.scrollX = (41630851 * WorldMap.scrollX + dx) * 1479799339;
         WorldMap.scrollY = 1532582899 * (dy + WorldMap.scrollY * -1404586693);
         // When both steps come out as zero, the target fields are reassigned.
         if(0 == dx && dy == 0) {
            WorldMap.targetX = 314591515;
            WorldMap.targetY = -990321523;
         }
         MapView.refresh((byte)-48);
      }
      // While flashes remain, flashTicks counts down on each call; reaching zero uses up one flash
      // and reloads the tick counter. With no flashes left, the selected id and highlighted
      // category are reassigned on every call.
      if(-762243315 * WorldMap.flashCount > 0) {
         WorldMap.flashTicks -= -672127231;
         if(WorldMap.flashTicks * -1761552127 == 0) {
            WorldMap.flashCount -= 102600645;
            WorldMap.flashTicks = 1506753636;
         }
      } else {
         WorldMap.selectedId = -2015666939;
         WorldMap.highlightedCategory = -1949325237;
      }
      if(WorldMap.showElements && MapElementList.visible != null) {
         for(RegionSet node = (RegionSet)MapElementList.visible.first(1935411259); node != null; node = (RegionSet)MapElementList.visible.next(-361563263)) {
            ObjectDefinition5 def = ScriptHelper.locLoader.getMapElement(node.element.id * -243305725, -1700885390);
            if(node.contains(mouseX, mouseY, 1419247578)) {
               // Options are added from index 4 down to 0 with action codes 1012 down to 1008, one
               // code per option, and null options are skipped.
               if(def.options != null) {
                  if(null != def.options[4]) {
                     MiniMenu.addEntry(def.options[4], def.name, -1, 1012, -1, node.element.id * -243305725, def.brightness * 1632374857, 0, true, false, node.element.id * -243305725, false, (byte)78);
                  }
                  if(def.options[3] != null) {
                     MiniMenu.addEntry(def.options[3], def.name, -1, 1011, -1, -243305725 * node.element.id, 1632374857 * def.brightness, 0, true, false, -243305725 * node.element.id, false, (byte)101);
                  }
                  if(null != def.options[2]) {
                     MiniMenu.addEntry(def.options[2], def.name, -1, 1010, -1, -243305725 * node.element.id, def.brightness * 1632374857, 0, true, false, node.element.id * -243305725, false, (byte)25);
                  }
                  if(null != def.options[1]) {
                     MiniMenu.addEntry(def.options[1], def.name, -1, 1009, -1, node.element.id * -243305725, def.brightness * 1632374857, 0, true, false, node.element.id * -243305725, false, (byte)3);
                  }
                  if(null != def.options[0]) {
                     MiniMenu.addEntry(def.options[0], def.name, -1, 1008, -1, -243305725 * node.element.id, 1632374857 * def.brightness, 0, true, false, node.element.id * -243305725, false, (byte)25);
                  }
               }
               // HOVER_START is posted once on entry. Because hovered is already true by the next
               // check, HOVER is posted on that same call and on every later call while the
               // pointer stays inside.
               if(!node.element.hovered) {
                  node.element.hovered = true;
                  MapEvents.post(MapEventType.HOVER_START, node.element.id * -243305725, def.brightness * 1632374857, (byte)31);
               }
               if(node.element.hovered) {
                  MapEvents.post(MapEventType.HOVER, node.element.id * -243305725, 1632374857 * def.brightness, (byte)-9);
               }
            } else if(node.element.hovered) {
               node.element.hovered = false;
               MapEvents.post(MapEventType.HOVER_END, -243305725 * node.element.id, def.brightness * 1632374857, (byte)81);
            }
         }
      }
   }

   static final void pushSlotStatusIsTwo(ScriptContext context, byte check) {
      // Takes an op index from the int stack and pushes 1 when that op's status is 2, otherwise 0;
      // an index outside client.scriptOps throws.
      int index = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
      int status = client.scriptOps[index].getStatus(-755399855);
      context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = 2 == status ? 1 : 0;
   }

}
