/*
 * Walks every node of a NodeHashTable in which each bucket is a circular list with the bucket node
 * as its sentinel. The state is a bucket cursor, the node to return next and the node last
 * returned. When nextNode reaches the current bucket's sentinel, the cursor is stepped on until a
 * bucket with a real first node turns up or the scaled bucket count is reached. resetCursor starts
 * at bucket 0's first node. The hasNext and next variants share this bucket search, and the remove
 * variants unlink only the node last returned. The static script operations at the end use none of
 * this state.
 */
import java.util.Iterator;

public class NodeListIterator implements Iterator {

   ModelBuffer nextNode;
   /**
    * Always read multiplied by a constant; that product minus one indexes the bucket whose
    * sentinel ends the current run, so any direct change must keep the same scaling.
    */
   int cursor;
   NodeHashTable table;
   ModelBuffer lastReturned = null;


   public boolean hasMoreNodes() {
      // The current bucket's list still has a node before its sentinel.
      if(this.table.buckets[this.cursor * -348191843 - 1] != this.nextNode) {
         return true;
      } else {
         // The bucket is finished, so the cursor moves through buckets while its scaled value
         // stays below the scaled bucket count.
         while(this.cursor * -348191843 < this.table.bucketCount * 1097722201) {
            // The cursor is stepped before indexing, so each pass examines a new bucket; a bucket
            // whose sentinel's next is the sentinel itself is empty.
            if((this.table.buckets[(this.cursor -= 511796555) * -348191843 - 1]).next != this.table.buckets[this.cursor * -348191843 - 1]) {
               // nextNode is parked on that bucket's first node, so the following next returns it
               // without searching again.
               this.nextNode = (this.table.buckets[this.cursor * -348191843 - 1]).next;
               return true;
            }

            // Parking on the empty bucket's sentinel means a later call resumes from here instead
            // of re-testing an earlier bucket.
            this.nextNode = this.table.buckets[this.cursor * -348191843 - 1];
         }

         // No bucket is left; nextNode stays on the last sentinel examined.
         return false;
      }
   }

   /**
    * If bucket 0 is empty, nextNode starts as its sentinel and the first hasNext or next moves on
    * to later buckets.
    */
   void resetCursor(short unused) {
      this.nextNode = this.table.buckets[0].next;
      this.cursor = -511796555;
      this.lastReturned = null;
   }

   public void removeLast() {
      if(null == this.lastReturned) {
         throw new IllegalStateException();
      } else {
         // next has already moved nextNode past this node, so unlinking it leaves the walk intact.
         this.lastReturned.unlink((byte) 23);
         this.lastReturned = null;
      }
   }

   public boolean hasMoreNodesAlt() {
      if(this.table.buckets[this.cursor * -348191843 - 1] != this.nextNode) {
         return true;
      } else {
         while(this.cursor * -348191843 < this.table.bucketCount * 1097722201) {
            if((this.table.buckets[(this.cursor -= 511796555) * -348191843 - 1]).next != this.table.buckets[this.cursor * -348191843 - 1]) {
               this.nextNode = (this.table.buckets[this.cursor * -348191843 - 1]).next;
               return true;
            }

            this.nextNode = this.table.buckets[this.cursor * -348191843 - 1];
         }

         return false;
      }
   }

   @Override
   public boolean hasNext() {
      // Moves the cursor and nextNode as a side effect, so calling it between next calls changes
      // state even though it only answers a question.
      if(this.table.buckets[this.cursor * -348191843 - 1] != this.nextNode) {
         return true;
      } else {
         while(this.cursor * -348191843 < this.table.bucketCount * 1097722201) {
            if((this.table.buckets[(this.cursor -= 511796555) * -348191843 - 1]).next != this.table.buckets[this.cursor * -348191843 - 1]) {
               this.nextNode = (this.table.buckets[this.cursor * -348191843 - 1]).next;
               return true;
            }

            this.nextNode = this.table.buckets[this.cursor * -348191843 - 1];
         }

         return false;
      }
   }

   @Override
   public void remove() {
      if(null == this.lastReturned) {
         throw new IllegalStateException();
      } else {
         this.lastReturned.unlink((byte) 50);
         this.lastReturned = null;
      }
   }

   /**
    * Rewinds, then returns the first node across all buckets, or null if every bucket is empty.
    */
   public ModelBuffer firstNode(int unused) {
      this.resetCursor((short) 26676);
      return (ModelBuffer)this.next();
   }

   public boolean hasMoreNodesB() {
      if(this.table.buckets[this.cursor * -348191843 - 1] != this.nextNode) {
         return true;
      } else {
         while(this.cursor * -348191843 < this.table.bucketCount * 1097722201) {
            if((this.table.buckets[(this.cursor -= 511796555) * -348191843 - 1]).next != this.table.buckets[this.cursor * -348191843 - 1]) {
               this.nextNode = (this.table.buckets[this.cursor * -348191843 - 1]).next;
               return true;
            }

            this.nextNode = this.table.buckets[this.cursor * -348191843 - 1];
         }

         return false;
      }
   }

   public void removeLastAlt() {
      if(null == this.lastReturned) {
         throw new IllegalStateException();
      } else {
         this.lastReturned.unlink((byte) 15);
         this.lastReturned = null;
      }
   }

   void resetCursorAlt() {
      this.nextNode = this.table.buckets[0].next;
      this.cursor = -511796555;
      this.lastReturned = null;
   }

   public Object nextNodeA() {
      // Fast path: the current bucket still holds a node, so it is returned and nextNode moves
      // along the chain.
      if(this.nextNode != this.table.buckets[this.cursor * -348191843 - 1]) {
         ModelBuffer node = this.nextNode;
         this.nextNode = node.next;
         this.lastReturned = node;
         return node;
      } else {
         while(this.cursor * -348191843 < 1097722201 * this.table.bucketCount) {
            // Unlike the hasNext search, the first node of a non-empty bucket is returned
            // directly, and its successor becomes nextNode.
            ModelBuffer candidate = (this.table.buckets[(this.cursor -= 511796555) * -348191843 - 1]).next;
            if(this.table.buckets[this.cursor * -348191843 - 1] != candidate) {
               this.nextNode = candidate.next;
               this.lastReturned = candidate;
               return candidate;
            }
         }

         // Every bucket is used up; lastReturned keeps its earlier value here instead of being
         // cleared.
         return null;
      }
   }

   public Object nextNodeB() {
      if(this.nextNode != this.table.buckets[this.cursor * -348191843 - 1]) {
         ModelBuffer node = this.nextNode;
         this.nextNode = node.next;
         this.lastReturned = node;
         return node;
      } else {
         while(this.cursor * -348191843 < 1097722201 * this.table.bucketCount) {
            ModelBuffer candidate = (this.table.buckets[(this.cursor -= 511796555) * -348191843 - 1]).next;
            if(this.table.buckets[this.cursor * -348191843 - 1] != candidate) {
               this.nextNode = candidate.next;
               this.lastReturned = candidate;
               return candidate;
            }
         }

         return null;
      }
   }

   public Object nextNodeC() {
      if(this.nextNode != this.table.buckets[this.cursor * -348191843 - 1]) {
         ModelBuffer node = this.nextNode;
         this.nextNode = node.next;
         this.lastReturned = node;
         return node;
      } else {
         while(this.cursor * -348191843 < 1097722201 * this.table.bucketCount) {
            ModelBuffer candidate = (this.table.buckets[(this.cursor -= 511796555) * -348191843 - 1]).next;
            if(this.table.buckets[this.cursor * -348191843 - 1] != candidate) {
               this.nextNode = candidate.next;
               this.lastReturned = candidate;
               return candidate;
            }
         }

         return null;
      }
   }

   public NodeListIterator(NodeHashTable table) {
      this.table = table;
      // The table must already hold at least bucket 0, because the rewind reads buckets[0].next.
      this.resetCursor((short) 31847);
   }

   public void removeLastB() {
      if(null == this.lastReturned) {
         throw new IllegalStateException();
      } else {
         this.lastReturned.unlink((byte) -71);
         this.lastReturned = null;
      }
   }

   void resetCursorB() {
      this.nextNode = this.table.buckets[0].next;
      this.cursor = -511796555;
      this.lastReturned = null;
   }

   /**
    * Iterator.next shares the logic of nextNodeA, nextNodeB and nextNodeC.
    */
   @Override
   public Object next() {
      if(this.nextNode != this.table.buckets[this.cursor * -348191843 - 1]) {
         ModelBuffer node = this.nextNode;
         this.nextNode = node.next;
         this.lastReturned = node;
         return node;
      } else {
         while(this.cursor * -348191843 < 1097722201 * this.table.bucketCount) {
            ModelBuffer candidate = (this.table.buckets[(this.cursor -= 511796555) * -348191843 - 1]).next;
            if(this.table.buckets[this.cursor * -348191843 - 1] != candidate) {
               this.nextNode = candidate.next;
               this.lastReturned = candidate;
               return candidate;
            }
         }

         return null;
      }
   }

   public ModelBuffer firstNodeAlt() {
      this.resetCursor((short) 24100);
      return (ModelBuffer)this.next();
   }

   static final void opGetNodeSource(ScriptContext context, int unused) {
      // Takes the secondary frame when useSecondaryFrame is set, otherwise the primary, and passes
      // that frame's component and panel on.
      Frame frame = context.useSecondaryFrame?context.secondaryFrame:context.primaryFrame;
      ScriptOpcodes3.applyFrameStateFromStack(frame.component, frame.panel, context, (byte) 40);
   }

   static final void opReadBytePair(ScriptContext context, int unused) {
      // Pops three ints: the first two are read from the new top and the slot above it, and the
      // third from two slots above.
      context.intStackSize -= 436935797;
      // The cast to byte keeps only the low 8 bits: 300 becomes 44, because 300 - 256 = 44.
      byte[] first = new byte[]{(byte)context.intStack[context.intStackSize * 2028895127]};
      byte[] second = new byte[]{(byte)context.intStack[context.intStackSize * 2028895127 + 1]};
      WindowOps.openWindow(LookupTable.lookup(context.intStack[2028895127 * context.intStackSize + 2], 3002718), first, second, context, 1678176811);
   }

   static final void opGetBuildFlag(ScriptContext context, int unused) {
      // Pushes 1 when the scaled SpawnData.cacheLimit equals 1, otherwise 0.
      context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = 488900011 * SpawnData.cacheLimit == 1?1:0;
   }

   static final void opFindPlayerNode(ScriptContext context, int unused) {
      MenuEntry entry = CachedEntries.current((byte) 65);
      // Only entries of permission type 7 are looked up as players.
      if(Permission.getPermissionType(entry, (byte) -19) == 7) {
         int index = (int)entry.getIndex(-689240237);
         // The upper bound includes the scaled player count itself, and the slot may still be
         // null, so both checks are needed.
         if(index >= 0 && index <= -448750597 * PlayerSync.playerCount) {
            Player player = client.players[index];
            if(player != null) {
               context.activeEntity = player;
               context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = 1;
               return;
            }
         }
      }

      // Every path that does not find a player ends here, so each call pushes exactly one value.
      context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = 0;
   }
}
