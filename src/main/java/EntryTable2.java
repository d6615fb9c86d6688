/*
 * Keeps named EntryNode objects in a slot array indexed by integer and also in a NodeHashTable
 * keyed by the hasher's hash of the name, so an entry can be found by slot or by name. The put
 * methods reject a name already held at another slot, free the target slot, grow both structures
 * when the slot lies past the array, then record the slot and name on the node and store it in
 * both. The free methods clear the array cell named by the slot stored on the node, so that slot
 * must match where the node sits. Static script handlers, power-of-two sizing, a movement-speed
 * lookup and renderer start-up sit alongside.
 */
import java.applet.Applet;
import java.io.File;

public class EntryTable2 {
   /**
    * The constructor makes the length a power of two of at least 1, and growth only doubles it, so
    * the doubling loops in the put methods always end.
    */
   EntryNode[] entries;
   /**
    * Nodes whose names share a hash share a chain here, so each lookup still has to compare names.
    */
   NodeHashTable nameTable;
   /**
    * Produces the long key for a name; inserts and lookups must both use it, or a stored node
    * would never be found.
    */
   EntryFactory hasher;
   public static Applet applet;

   /**
    * Throws IllegalArgumentException carrying the name when that name already sits in a different
    * slot; the same name at the same slot is replaced. Freeing the slot first unlinks its old
    * node, so the name index keeps no stale entry.
    */
   public void putEntryWithSlot(int idx, String name, EntryNode node, int dummy) {
      EntryNode match = this.findEntryByName(name, 553922479);
      if(null != match && idx != match.priority * -1893581061) {
         throw new IllegalArgumentException(name);
      } else {
         this.freeSlot(idx, -1544214379);
         // Example: an array of length 8 and idx 20 step newCap through 8, 16 and 32, so the array
         // becomes 32 long. A negative idx has already failed in freeSlot with an array index
         // error.
         if(idx >= this.entries.length) {
            int newCap;
            for(newCap = this.entries.length; idx >= newCap; newCap += newCap) {
               ;
            }

            // The name index is rebuilt at the new size, and every node still in the old array is
            // put back into it before the array is copied across.
            this.nameTable = new NodeHashTable(newCap);

            EntryNode[] grown;
            int k;
            for(k = 0; k < this.entries.length; ++k) {
               EntryNode existing = this.entries[k];
               if(existing != null) {
                  this.nameTable.putNode(existing, existing.key * 3401098856066297101L);
               }
            }

            grown = new EntryNode[newCap];

            for(k = 0; k < this.entries.length; ++k) {
               grown[k] = this.entries[k];
            }

            this.entries = grown;
         }

         // The slot is recorded on the node so that freeSlot, removeSlot and discardSlot later
         // clear the right cell.
         node.priority = idx * -843178957;
         node.name = name;
         this.nameTable.putNode(node, this.hasher.hash(name, -1026289234));
         this.entries[idx] = node;
      }
   }

   /**
    * Rounds capacity up to a power of two of at least 1: capacity 5 steps w through 1, 2, 4 and 8,
    * while 0 or 1 leaves w at 1.
    */
   public EntryTable2(int capacity, EntryFactory hasher) {
      int w;
      for(w = 1; w < capacity; w += w) {
         ;
      }

      this.nameTable = new NodeHashTable(w);
      this.entries = new EntryNode[w];
      this.hasher = hasher;
   }

   /**
    * Walks the chain for the name's key and returns the first node whose name equals the given
    * one, or null when none does.
    */
   public EntryNode findEntryByName(String name, int dummy) {
      long k = this.hasher.hash(name, -618153634);

      for(EntryNode hn = (EntryNode)this.nameTable.findNode(k); null != hn; hn = (EntryNode)this.nameTable.findNextNode(1469565687)) {
         if(hn.name.equals(name)) {
            return hn;
         }
      }

      return null;
   }

   /**
    * Unlinks the node held at the slot from the name index, then clears its cell; a slot past the
    * end or an empty cell changes nothing.
    */
   void removeSlot(int slot) {
      EntryNode e = this.getEntryAt(slot, (byte)110);
      if(e != null) {
         e.unlink((byte)79);
         this.entries[e.priority * -1893581061] = null;
      }

   }

   /**
    * Does the same as removeSlot; only the unlink argument differs.
    */
   void discardSlot(int slot) {
      EntryNode e = this.getEntryAt(slot, (byte)33);
      if(e != null) {
         e.unlink((byte)-40);
         this.entries[e.priority * -1893581061] = null;
      }

   }

   /**
    * A slot at or past the end gives null rather than an exception, but a negative slot still
    * throws.
    */
   public EntryNode getEntryAt(int slot, byte dummy) {
      return slot >= this.entries.length?null:this.entries[slot];
   }

   /**
    * Same chain walk as findEntryByName, with null when no node has the name.
    */
   public EntryNode lookupEntry(String name) {
      long k = this.hasher.hash(name, 1949695228);

      for(EntryNode hn = (EntryNode)this.nameTable.findNode(k); null != hn; hn = (EntryNode)this.nameTable.findNextNode(1469565687)) {
         if(hn.name.equals(name)) {
            return hn;
         }
      }

      return null;
   }

   /**
    * Same chain walk as findEntryByName, with null when no node has the name.
    */
   public EntryNode getEntryByName(String name) {
      long k = this.hasher.hash(name, 758590472);

      for(EntryNode hn = (EntryNode)this.nameTable.findNode(k); null != hn; hn = (EntryNode)this.nameTable.findNextNode(1469565687)) {
         if(hn.name.equals(name)) {
            return hn;
         }
      }

      return null;
   }

   /**
    * Same chain walk as findEntryByName, with null when no node has the name.
    */
   public EntryNode findNamedEntry(String name) {
      long k = this.hasher.hash(name, -1129800813);

      for(EntryNode hn = (EntryNode)this.nameTable.findNode(k); null != hn; hn = (EntryNode)this.nameTable.findNextNode(1469565687)) {
         if(hn.name.equals(name)) {
            return hn;
         }
      }

      return null;
   }

   /**
    * Used by every put method before storing, so a slot never holds two linked nodes.
    */
   void freeSlot(int slot, int dummy) {
      EntryNode e = this.getEntryAt(slot, (byte)71);
      if(e != null) {
         e.unlink((byte)35);
         this.entries[e.priority * -1893581061] = null;
      }

   }

   /**
    * Same bounds rule as getEntryAt: null past the end, an exception for a negative slot.
    */
   public EntryNode peekEntryAt(int slot) {
      return slot >= this.entries.length?null:this.entries[slot];
   }

   /**
    * Follows the same steps and duplicate-name rule as putEntryWithSlot.
    */
   public void putEntryAtIndex(int slot, String name, EntryNode entry) {
      EntryNode match = this.findEntryByName(name, 988872200);
      if(null != match && slot != match.priority * -1893581061) {
         throw new IllegalArgumentException(name);
      } else {
         this.freeSlot(slot, -1787249983);
         if(slot >= this.entries.length) {
            int newCap;
            for(newCap = this.entries.length; slot >= newCap; newCap += newCap) {
               ;
            }

            this.nameTable = new NodeHashTable(newCap);

            EntryNode[] grown;
            int k;
            for(k = 0; k < this.entries.length; ++k) {
               EntryNode existing = this.entries[k];
               if(existing != null) {
                  this.nameTable.putNode(existing, existing.key * 3401098856066297101L);
               }
            }

            grown = new EntryNode[newCap];

            for(k = 0; k < this.entries.length; ++k) {
               grown[k] = this.entries[k];
            }

            this.entries = grown;
         }

         entry.priority = slot * -843178957;
         entry.name = name;
         this.nameTable.putNode(entry, this.hasher.hash(name, 1783920008));
         this.entries[slot] = entry;
      }
   }

   /**
    * Follows the same steps as putEntryWithSlot, so replacing an entry also unlinks the node it
    * displaces from the name index.
    */
   public void replaceEntry(int slot, String name, EntryNode entry) {
      EntryNode match = this.findEntryByName(name, 774284028);
      if(null != match && slot != match.priority * -1893581061) {
         throw new IllegalArgumentException(name);
      } else {
         this.freeSlot(slot, -1505569663);
         if(slot >= this.entries.length) {
            int newCap;
            for(newCap = this.entries.length; slot >= newCap; newCap += newCap) {
               ;
            }

            this.nameTable = new NodeHashTable(newCap);


            EntryNode[] grown;
            int k;
            for(k = 0; k < this.entries.length; ++k) {
               EntryNode existing = this.entries[k];
               if(existing != null) {
                  this.nameTable.putNode(existing, existing.key * 3401098856066297101L);
               }
            }

            grown = new EntryNode[newCap];

            for(k = 0; k < this.entries.length; ++k) {
               grown[k] = this.entries[k];
            }

            this.entries = grown;
         }

         entry.priority = slot * -843178957;
         entry.name = name;
         this.nameTable.putNode(entry, this.hasher.hash(name, 683436350));
         this.entries[slot] = entry;
      }
   }

   static final void pushRandomScaledValue(ScriptContext ctx, int tag) {
      // Takes two ints off the stack, with a as the deeper one.
      ctx.intStackSize -= -1140365234;
      int a = ctx.intStack[2028895127 * ctx.intStackSize];
      int b = ctx.intStack[2028895127 * ctx.intStackSize + 1];
      // pushes 256 when either bound exceeds 700, then always pushes the random value as well
      if(a > 700 || b > 700) {
         ctx.intStack[(ctx.intStackSize += 1577301031) * 2028895127 - 1] = 256;
      }
      // t lies in [8 - a/100, 8 + b/100), so the result is 2 to the power t rounded to nearest; a
      // = b = 0 gives t = 8 and pushes 256.
      double t = (Math.random() * (double)(a + b) - (double)a + 800.0D) / 100.0D;
      ctx.intStack[(ctx.intStackSize += 1577301031) * 2028895127 - 1] = (int)(Math.pow(2.0D, t) + 0.5D);
   }

   static final void fileExists(ScriptContext context, int dummy) {
      // Pops a path string and pushes 1 when the client handle reports that file as existing,
      // otherwise 0.
      String path = (String)context.objectStack[(context.objectStackSize -= 1803340247) * -443336217];
      boolean exists = ClientHandle.clientHandle.exists(new File(path), 1257296771);
      context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = exists ? 1 : 0;
   }

   static final void getDisplayDelta(ScriptContext ctx, byte tag) {
      // Pushes the difference between the client's scaled displayCount and scaled displayBase.
      ctx.intStack[(ctx.intStackSize += 1577301031) * 2028895127 - 1] = -1795047769 * client.displayCount - client.displayBase * 749495445;
   }

   /**
    * Copies the highest set bit of value - 1 into every lower bit, then adds 1: 5 becomes 4 (100),
    * then 7 (111), and 8 is returned; 8 returns 8, 1 returns 1, and 0 becomes -1 with all bits set
    * and returns 0. Values above 2^30 wrap to a negative result; tag is not used.
    */
   public static int nextPowerOfTwo(int value, byte tag) {
      --value;
      value |= value >>> 1;
      value |= value >>> 2;
      value |= value >>> 4;
      value |= value >>> 8;
      value |= value >>> 16;
      return value + 1;
   }

   // other callers size their hash tables through these names
   public static int getHashSize(int value, byte tag) {
      return nextPowerOfTwo(value, tag);
   }

   public static int hashTableSize(int value, byte tag) {
      return nextPowerOfTwo(value, tag);
   }

   public static int getBucketCount(int value, byte tag) {
      return nextPowerOfTwo(value, tag);
   }

   public static int computeSize(int value, byte tag) {
      return nextPowerOfTwo(value, tag);
   }

   /**
    * Picks one of four speeds from the definition according to the sequence the overlay is
    * playing.
    */
   static int getMoveSpeed(Npc player, int dummy) {
      ObjectDefinition7 objectDef = player.definition;
      // A definition with morph ids is swapped for the variant chosen from the client varps, and
      // -1 is returned when no variant is found.
      if (null != objectDef.morphIds) {
         objectDef = objectDef.getMorphDefinition(ScriptTables.clientVarp, ScriptTables.clientVarp, 135420868);
         if (objectDef == null) {
            return -1;
         }
      }

      int speed = objectDef.tintC * 158880953;
      AnimationSet seqType = player.getSeqType((byte) 16);
      int currentAnim = player.overlay.getSequenceIdChecked(1910744601);
      // No current sequence or an exclusive overlay gives tintA, any walk sequence gives tintD,
      // any run sequence gives tintB, and any other sequence keeps tintC.
      if (-1 == currentAnim || player.overlay.exclusive) {
         speed = objectDef.tintA * 1531158497;
      } else if (currentAnim != seqType.walkSeq * -1991782699 && currentAnim != -2072304315 * seqType.walkBackSeq && -1467726663 * seqType.walkLeftSeq != currentAnim && -862588423 * seqType.walkRightSeq != currentAnim) {
         if (-2101463867 * seqType.runSeq == currentAnim || -119979771 * seqType.runBackSeq == currentAnim || 2082824807 * seqType.runLeftSeq == currentAnim || currentAnim == -1351354327 * seqType.runRightSeq) {
            speed = objectDef.tintB * 678900473;
         }
      } else {
         speed = objectDef.tintD * 1838059655;
      }
      return speed;
   }

   /**
    * Replaces RenderContext.renderer with one of the given mode, drawing message on screen while
    * it loads, then stores the mode in the settings and resets renderer-dependent client state.
    */
   public static void startClient(int mode, String message, boolean deferUpdate, int dummy) {
      // Mode 0 is built directly, with no splash renderer and no fallback.
      if(0 == mode) {
         RenderContext.renderer = RendererFactory.createGameClient(0, FloatKeyComparator.canvas, ScriptHelperHolder.scriptHelper, PendingRequest.platform, Pose.poseArchive, 2 * SettingsHolder.settings.pairedSettingCopy.getStateIndexed(-778549674), -1965617211);
         if(null != message) {
            RenderContext.renderer.setBlend(1, 0);
            SpriteLoadRequest model = CameraSetupAction.loadFileData(LoginState.stream, CacheHolderC.p12Config * 928266985, 0, (byte)0);
            Hud sprite = RenderContext.renderer.createMesh(model, ArrayUtils.loadParts(SpriteArchives.spriteArchive, 928266985 * CacheHolderC.p12Config, 0), true);
            DebugTrace.update(-1948717927);
            ScriptOpHandlers.drawTooltip(message, true, RenderContext.renderer, sprite, model, 1958918208);
         }
      } else {
         // a temporary renderer shows the message while the requested one is created
         RenderSettings splash = null;
         // The splash is only built, in mode 0, when there is a message; without one it stays null
         // and nothing is disposed later.
         if(null != message) {
            splash = RendererFactory.createGameClient(0, FloatKeyComparator.canvas, ScriptHelperHolder.scriptHelper, PendingRequest.platform, Pose.poseArchive, 0, -2069539822);
            splash.setBlend(1, 0);
            SpriteLoadRequest model = CameraSetupAction.loadFileData(LoginState.stream, CacheHolderC.p12Config * 928266985, 0, (byte)0);
            Hud sprite = splash.createMesh(model, ArrayUtils.loadParts(SpriteArchives.spriteArchive, 928266985 * CacheHolderC.p12Config, 0), true);
            DebugTrace.update(-1876426575);
            ScriptOpHandlers.drawTooltip(message, true, splash, sprite, model, 1330439914);
         }

         try {
            try {
               RenderContext.renderer = RendererFactory.createGameClient(mode, FloatKeyComparator.canvas, ScriptHelperHolder.scriptHelper, PendingRequest.platform, Pose.poseArchive, 2 * SettingsHolder.settings.pairedSettingCopy.getStateIndexed(-436284597), -1612320365);
               if(message != null) {
                  RenderContext.renderer.setBlend(1, 0);
                  SpriteLoadRequest model = CameraSetupAction.loadFileData(LoginState.stream, 928266985 * CacheHolderC.p12Config, 0, (byte)0);
                  Hud sprite = RenderContext.renderer.createMesh(model, ArrayUtils.loadParts(SpriteArchives.spriteArchive, 928266985 * CacheHolderC.p12Config, 0), true);
                  DebugTrace.update(-2116476325);
                  ScriptOpHandlers.drawTooltip(message, true, RenderContext.renderer, sprite, model, 2082204482);
               }

               if(RenderContext.renderer.isReady()) {
                  boolean useLarge;
                  try {
                     // The larger sprite is chosen when the load progress sample exceeds 256, and
                     // also when reading that sample throws.
                     useLarge = ClientStateHolder.loadProgressState.sampleValue * 1409635001 > 256;
                  } catch (Throwable e) {
                     useLarge = true;
                  }

                  SpriteNode texture;
                  if(useLarge) {
                     texture = RenderContext.renderer.getSprite(146800640);
                  } else {
                     texture = RenderContext.renderer.getSprite(104857600);
                  }

                  RenderContext.renderer.setActiveSprite(texture);
               }
            } catch (Throwable e) {
               // When building the requested renderer fails, modes 1 and 3 are reported, the
               // stored toggle value is read and then set to 0, and startClient is re-entered with
               // the value read, so the rest of this method runs inside that call before the
               // splash is disposed and this call returns.
               switch(mode) {
               case 1:
                  SpriteLoadRequest.reportMode(ModeType.modeA, 655294687);
                  break;
               case 3:
                  SpriteLoadRequest.reportMode(ModeType.modeB, 204998941);
               }

               int previousMode = SettingsHolder.settings.toggleSettingCopy.getCurrentValue(1194873459);
               SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.toggleSettingCopy, 0, -1147729009);
               startClient(previousMode, message, deferUpdate, -811252396);
               if(null != splash) {
                  try {
                     splash.disposeAll((byte)-40);
                  } catch (Throwable ignored) {
                     ;
                  }
               }

               return;
            }

            // On success the splash is disposed, and any error from disposing is swallowed so the
            // new renderer stays in place.
            if(null != splash) {
               try {
                  splash.disposeAll((byte)-11);
               } catch (Throwable ignored) {
                  ;
               }
            }
         } catch (Throwable e) {
            // Reached when the fallback path itself throws; the splash is still disposed before
            // the error goes on to the caller.
            if(null != splash) {
               try {
                  splash.disposeAll((byte)-27);
               } catch (Throwable ignored) {
                  ;
               }
            }

            throw e;
         }
      }

      // The flag ends as !deferUpdate in both cases; only whether it is set before or after the
      // mode is applied changes.
      if(deferUpdate) {
         SettingsHolder.settings.setSubFlagD(SettingsHolder.settings.toggleSettingCopy, !deferUpdate, -1874028236);
      }

      SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.toggleSettingCopy, mode, 1468545876);
      if(!deferUpdate) {
         SettingsHolder.settings.setSubFlagD(SettingsHolder.settings.toggleSettingCopy, !deferUpdate, -2089093901);
      }

      // Resets the cached panel and the connection queue for the new renderer, marks the toolkit
      // as changed and not ready, and clears the cached display mode list.
      IntPairTable.clearCachedPanel(1299439582);
      RenderContext.renderer.setFilter(10000);
      RenderContext.renderer.setMode(32);
      client.connectionQueue.prepare(463812285);
      if(RenderContext.renderer.isMultisampled()) {
         // Fullscreen is applied only on a multisampled renderer, and is on exactly when the
         // screen setting equals 1.
         ConfigDefinition.setFullscreen(SettingsHolder.settings.screenSettings.getValue(-1841863014) == 1, (byte)-109);
      }

      client.connectionQueue.refresh(626231014);
      client.connectionQueue.getState(-745588254).reset(1450313929);
      client.toolkitReady = false;
      client.toolkitChanged = true;
      DisplayModeCache.modes = null;
      RenderContext.renderer.setDepthRange(0.0F, 1.0F);
   }
}
