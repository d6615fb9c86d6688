/**
 * A bounded cache that finds entries by key through a NodeHashTable and tracks recency in a
 * LinkedNodeList. Lookups move a found entry to the front. Inserts spend one unit of the remaining
 * counter, or once it reaches zero remove the entry at the tail first. The clear methods empty
 * both structures and refill remaining from capacity. The getters, the insert methods and the
 * clear methods each come as copies with identical bodies. The static helpers push component or
 * setting values onto a script stack and build or schedule outgoing work.
 */
public final class LruCache {
   LinkedNode head = new LinkedNode();
   int remaining;
   int capacity;
   NodeHashTable nodeTable;
   LinkedNodeList list = new LinkedNodeList();

   public LruCache(int i) {
      this.capacity = i * -1784793401;
      this.remaining = 846631997 * i;
      int size;
      // Finds the largest power of two below i to size the hash table: i = 100 doubles 1 through
      // 64 and stops because 64 + 64 is not below 100, giving 64; i of 2 or less gives 1.
      for (size = 1; size + size < i; size += size) {
         /* empty */
      }
      this.nodeTable = new NodeHashTable(size);
   }

   public LinkedNode getEntry(long i) {
      // A hit is moved to the front of the recency list, so it is removed last; a miss returns
      // null and leaves the list unchanged.
      LinkedNode entry = ((LinkedNode) this.nodeTable
            .findNode(i));
      if (null != entry)
         this.list.addFirst(entry, (byte) -54);
      return entry;
   }

   public void putEntry(LinkedNode entry, long key) {
      // At zero remaining, the least recently used entry is taken off the tail and unlinked by
      // both unlink overloads before the new entry goes in.
      if (312451861 * this.remaining == 0) {
         LinkedNode evicted = this.list.removeLast((byte) -83);
         evicted.unlink((byte) 50);
         evicted.unlink(997289013);
         // If the removed node is the head node, one more tail entry is removed.
         if (this.head == evicted) {
            evicted = this.list.removeLast((byte) 38);
            evicted.unlink((byte) -90);
            evicted.unlink(1350489391);
         }
      } else
         this.remaining -= 846631997;
      // No existing-key check is made, so each call spends capacity even for a key already
      // present.
      this.nodeTable.putNode(entry, key);
      this.list.addFirst(entry, (byte) 37);
   }

   public void clear(int i) {
      // The list and table are cleared, a fresh head is made and remaining is refilled from
      // capacity, so the full capacity is free again.
      this.list.clearAll(406026166);
      this.nodeTable.clearNodes(1158484039);
      this.head = new LinkedNode();
      this.remaining = 1289521371 * this.capacity;
   }

   public void storeEntry(LinkedNode entry, long key) {
      if (312451861 * this.remaining == 0) {
         LinkedNode evicted = this.list.removeLast((byte) 44);
         evicted.unlink((byte) 53);
         evicted.unlink(1067468756);
         if (this.head == evicted) {
            evicted = this.list.removeLast((byte) -45);
            evicted.unlink((byte) -92);
            evicted.unlink(1326957546);
         }
      } else
         this.remaining -= 846631997;
      this.nodeTable.putNode(entry, key);
      this.list.addFirst(entry, (byte) -91);
   }

   public LinkedNode fetchEntry(long i) {
      LinkedNode entry = ((LinkedNode) this.nodeTable
            .findNode(i));
      if (null != entry)
         this.list.addFirst(entry, (byte) 23);
      return entry;
   }

   public void cacheEntry(LinkedNode entry, long key) {
      if (312451861 * this.remaining == 0) {
         LinkedNode evicted = this.list.removeLast((byte) -71);
         evicted.unlink((byte) -52);
         evicted.unlink(1601837891);
         if (this.head == evicted) {
            evicted = this.list.removeLast((byte) -121);
            evicted.unlink((byte) 1);
            evicted.unlink(1237627273);
         }
      } else
         this.remaining -= 846631997;
      this.nodeTable.putNode(entry, key);
      this.list.addFirst(entry, (byte) -64);
   }

   public void addEntry(LinkedNode entry, long key) {
      if (312451861 * this.remaining == 0) {
         LinkedNode evicted = this.list.removeLast((byte) -25);
         evicted.unlink((byte) -3);
         evicted.unlink(2089829569);
         if (this.head == evicted) {
            evicted = this.list.removeLast((byte) -84);
            evicted.unlink((byte) -30);
            evicted.unlink(1580538648);
         }
      } else
         this.remaining -= 846631997;
      this.nodeTable.putNode(entry, key);
      this.list.addFirst(entry, (byte) -35);
   }

   public LinkedNode lookupEntry(long key) {
      LinkedNode entry = (LinkedNode) this.nodeTable.findNode(key);
      if (null != entry)
         this.list.addFirst(entry, (byte) 59);
      return entry;
   }

   public void insertEntry(LinkedNode entry, long key) {
      if (312451861 * this.remaining == 0) {
         LinkedNode evicted = this.list.removeLast((byte) -90);
         evicted.unlink((byte) -55);
         evicted.unlink(1558848395);
         if (this.head == evicted) {
            evicted = this.list.removeLast((byte) -84);
            evicted.unlink((byte) 41);
            evicted.unlink(1223186089);
         }
      } else
         this.remaining -= 846631997;
      this.nodeTable.putNode(entry, key);
      this.list.addFirst(entry, (byte) -16);
   }

   public void saveEntry(LinkedNode entry, long key) {
      if (312451861 * this.remaining == 0) {
         LinkedNode evicted = this.list.removeLast((byte) -121);
         evicted.unlink((byte) 56);
         evicted.unlink(1456235455);
         if (this.head == evicted) {
            evicted = this.list.removeLast((byte) 30);
            evicted.unlink((byte) -104);
            evicted.unlink(2112432967);
         }
      } else
         this.remaining -= 846631997;
      this.nodeTable.putNode(entry, key);
      this.list.addFirst(entry, (byte) 62);
   }

   public void resetAll() {
      this.list.clearAll(-491112273);
      this.nodeTable.clearNodes(1158484039);
      this.head = new LinkedNode();
      this.remaining = 1289521371 * this.capacity;
   }

   public void purgeAll() {
      this.list.clearAll(-420971219);
      this.nodeTable.clearNodes(1158484039);
      this.head = new LinkedNode();
      this.remaining = 1289521371 * this.capacity;
   }

   static final void pushComponentAttribute(ScriptContext script, int i) {
      // Pops a component id and pushes that component's scrollY in its place.
      ComponentRef def = ComponentRef.getComponentById((script.intStack[((script.intStackSize -= 1577301031)
                  * 2028895127)]));
      script.intStack[(script.intStackSize += 1577301031) * 2028895127
            - 1] = 659768513 * def.scrollY;
   }

   static final void pushAttributeFlag(ScriptContext script, byte i) {
      // Pushes 1 only when the attribute setting's value equals 1, otherwise 0.
      script.intStack[(script.intStackSize += 1577301031) * 2028895127
            - 1] = (1
            == (SettingsHolder.settings.attributeSetting
                  .getValue(-828887400))
            ? 1
            : 0);
   }

   static void sendPacket(byte i) {
      // The packet is built with the queue's own cipher, receives worldFlags as its only value and
      // is then added to that queue.
      ClientOutputQueue queue = SceneEffect.getCurrentViewport(-16711936);
      PooledBuffer packet = ClientBootstrap.createProgressiveStream(
            ValueKind.valuePacket, queue.cipher, 2042697197);
      packet.buffer.writeValue(
            (-1568641705 * client.worldFlags), (byte) 96);
      queue.queuePacketFlagged(packet, 2085075953);
   }

   public static void sendPlayerUpdate(int i, int unused) {
      // Looks up task 15 for i and schedules it; the second parameter is not read.
      ScheduledTask.lookupA(15, i).schedule(2049058002);
   }

}
