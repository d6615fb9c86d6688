/**
 * Keeps values under a size budget. Every entry is found through its key's hash in table and
 * ordered in queue, and available holds the part of capacity still unused. An insert first removes
 * any entry with a matching key, debits the new size, and evicts from the queue's tail until
 * available is no longer negative; it then adds a hard entry at the front. The aging sweeps
 * advance the timer of hard entries, turn those past maxAge into transient entries, and free
 * transient entries whose value is null. A lookup moves a live hit to the front with a reset
 * timer, promotes a transient hit back to hard, and frees a matching entry whose value is null.
 */
public class ResourceCache {
   /**
    * Recency order: new entries and hits go to the front, and eviction takes from the back.
    */
   LinkedNodeList queue = new LinkedNodeList();
   /**
    * The unused part of capacity. Each insert debits its size and each freed entry credits its
    * size back; it goes negative only inside an insert, until eviction catches up.
    */
   int available;
   int capacity;
   /**
    * Bucket count is set in the constructor from capacity. A chain is found by key hash and then
    * filtered with CacheKey.matches.
    */
   NodeHashTable table;

   /**
    * Frees one entry: it leaves table and queue and its size is credited back. Null is ignored.
    */
   final void releaseSlot(CacheEntry entry) {
      if(null != entry) {
         entry.reset((byte)12);
         entry.unlink(1214485025);
         this.available += entry.size;
      }

   }

   /**
    * Drops every entry at once. No per-entry credit is needed because available is set back to
    * capacity.
    */
   public final void clear() {
      this.queue.clearAll(1351452058);
      this.table.clearNodes(1158484039);
      this.available = this.capacity;
   }

   /**
    * Other keys may share the hash, so the chain is scanned, and only the first entry whose key
    * matches is discarded.
    */
   final void removeMatching(CacheKey key) {
      long hash = key.getHash();

      for(CacheEntry entry = (CacheEntry)this.table.findNode(hash); entry != null; entry = (CacheEntry)this.table.findNextNode(1469565687)) {
         if(entry.key.matches(key)) {
            this.discardEntry(entry);
            break;
         }
      }

   }

   public final int getCapacity() {
      return this.capacity;
   }

   final void addEntry(Object value, CacheKey key, int size) {
      // A size above capacity could not fit even in an empty cache, so it throws before anything
      // changes.
      if(size > this.capacity) {
         throw new IllegalStateException();
      } else {
         // Removing the old entry first credits its size back, so replacing a value needs room
         // only for the difference in size.
         this.removeMatching(key);

         // Evict from the tail of the queue until the new entry fits.
         for(this.available -= size; this.available < 0; this.discardEntry((CacheEntry)this.queue.removeLast((byte) -38))) {
            ;
         }

         // The new entry starts as a hard entry with timer 0, at the front, where it is furthest
         // from eviction.
         CacheEntry entry = new HardCacheEntry(key, value, size);
         this.table.putNode(entry, key.getHash());
         this.queue.addFirst(entry, (byte) -63);
         entry.timer = 0L;
      }
   }

   /**
    * Takes the same steps as addEntry. Every size-1 store method comes through here.
    */
   final void insertEntry(Object value, CacheKey key, int size) {
      if(size > this.capacity) {
         throw new IllegalStateException();
      } else {
         this.removeMatching(key);

         // Example: with capacity 10, available 3 and a new size of 5, available drops to -2;
         // discarding a tail entry of size 4 brings it to 2 and stops the loop.
         for(this.available -= size; this.available < 0; this.discardEntry((CacheEntry)this.queue.removeLast((byte) -38))) {
            ;
         }

         CacheEntry entry = new HardCacheEntry(key, value, size);
         this.table.putNode(entry, key.getHash());
         this.queue.addFirst(entry, (byte) 102);
         entry.timer = 0L;
      }
   }

   /**
    * Sweeps the queue. A transient entry with a null value is freed and credited, a transient
    * entry with a value is left alone, and a hard entry ages.
    */
   public final void expireEntries(int maxAge) {
      // The walk starts at nextElement and follows previousNode until that yields null.
      CacheEntry entry = (CacheEntry)this.queue.nextElement((byte) 29);

      while(true) {
         while(entry != null) {
            if(entry.isTransient()) {
               if(entry.getValue() == null) {
                  entry.reset((byte) -30);
                  entry.unlink(1793964372);
                  this.available += entry.size;
               }

               entry = (CacheEntry)this.queue.previousNode(1832544305);
            } else {
               // Entries kept longer than maxAge are demoted to transient entries.
               entry.timer += -6796793273824942245L;
               // timer counts sweeps since the entry was last stored or hit, because inserts and
               // lookups set it back to 0.
               if((entry.timer * -7729562736187445037L) > maxAge) {
                  // The replacement keeps key, value and size, so available is unchanged. It takes
                  // the old entry's queue place through linkAfter before the old entry is removed.
                  TransientCacheEntry transientEntry = new TransientCacheEntry(entry.key, entry.getValue(), entry.size);
                  this.table.putNode(transientEntry, 3401098856066297101L * entry.hash);
                  RasterUtil2.linkAfter(transientEntry, entry, -1225303808);
                  entry.reset((byte) -7);
                  entry.unlink(711707580);
               }

               entry = (CacheEntry)this.queue.previousNode(1832544305);
            }
         }

         return;
      }
   }

   /**
    * Same as clear.
    */
   public final void reset() {
      this.queue.clearAll(887120505);
      this.table.clearNodes(1158484039);
      this.available = this.capacity;
   }

   /**
    * Stores the value with size 1 through insertEntry.
    */
   public final void addSingle(Object value, CacheKey key) {
      this.insertEntry(value, key, 1);
   }

   public final int getAvailable() {
      return this.available;
   }

   /**
    * Frees every transient entry whatever its value and credits each size; hard entries stay.
    */
   public final void releaseFlagged() {
      CacheEntry entry = (CacheEntry)this.queue.nextElement((byte) -13);

      while(true) {
         while(entry != null) {
            if(entry.isTransient()) {
               entry.reset((byte) -39);
               entry.unlink(976694107);
               this.available += entry.size;
               entry = (CacheEntry)this.queue.previousNode(1832544305);
            } else {
               entry = (CacheEntry)this.queue.previousNode(1832544305);
            }
         }

         return;
      }
   }

   /**
    * Returns the first live matching value, or null. The hit is moved to the front with timer 0,
    * and the key stays cached.
    */
   public final Object takeValue(CacheKey key) {
      long hash = key.getHash();

      for(CacheEntry entry = (CacheEntry)this.table.findNode(hash); entry != null; entry = (CacheEntry)this.table.findNextNode(1469565687)) {
         if(entry.key.matches(key)) {
            Object value = entry.getValue();
            if(value != null) {
               if(entry.isTransient()) {
                  // A transient hit is replaced by a hard entry of the same size under the same
                  // table key. Its size was never credited back, so available is not debited
                  // again.
                  CacheEntry hardEntry = new HardCacheEntry(key, value, entry.size);
                  this.table.putNode(hardEntry, 3401098856066297101L * entry.hash);
                  this.queue.addFirst(hardEntry, (byte) 74);
                  hardEntry.timer = 0L;
                  entry.reset((byte) -19);
                  entry.unlink(908419882);
               } else {
                  this.queue.addFirst(entry, (byte) 27);
                  entry.timer = 0L;
               }

               return value;
            }

            // A matching entry with a null value is freed and the scan goes on along the chain, so
            // the method returns null unless a later match is live.
            entry.reset((byte) -7);
            entry.unlink(1860584487);
            this.available += entry.size;
         }
      }

      return null;
   }

   /**
    * Takes the same lookup steps as takeValue.
    */
   public final Object pollValue(CacheKey key) {
      long hash = key.getHash();

      for(CacheEntry entry = (CacheEntry)this.table.findNode(hash); null != entry; entry = (CacheEntry)this.table.findNextNode(1469565687)) {
         if(entry.key.matches(key)) {
            Object value = entry.getValue();
            if(value != null) {
               if(entry.isTransient()) {
                  CacheEntry hardEntry = new HardCacheEntry(key, value, entry.size);
                  this.table.putNode(hardEntry, 3401098856066297101L * entry.hash);
                  this.queue.addFirst(hardEntry, (byte) 58);
                  hardEntry.timer = 0L;
                  entry.reset((byte) 84);
                  entry.unlink(1930866337);
               } else {
                  this.queue.addFirst(entry, (byte) 98);
                  entry.timer = 0L;
               }

               return value;
            }

            entry.reset((byte) 25);
            entry.unlink(1035653288);
            this.available += entry.size;
         }
      }

      return null;
   }

   /**
    * Same as takeValue: the entry stays cached after it is returned.
    */
   public final Object removeValue(CacheKey key) {
      long hash = key.getHash();

      for(CacheEntry entry = (CacheEntry)this.table.findNode(hash); entry != null; entry = (CacheEntry)this.table.findNextNode(1469565687)) {
         if(entry.key.matches(key)) {
            Object value = entry.getValue();
            if(value != null) {
               if(entry.isTransient()) {
                  CacheEntry hardEntry = new HardCacheEntry(key, value, entry.size);
                  this.table.putNode(hardEntry, 3401098856066297101L * entry.hash);
                  this.queue.addFirst(hardEntry, (byte) 63);
                  hardEntry.timer = 0L;
                  entry.reset((byte) 22);
                  entry.unlink(1436242787);
               } else {
                  this.queue.addFirst(entry, (byte) 23);
                  entry.timer = 0L;
               }

               return value;
            }

            entry.reset((byte) 6);
            entry.unlink(1561314602);
            this.available += entry.size;
         }
      }

      return null;
   }

   /**
    * Same as removeMatching.
    */
   final void removeFirstMatch(CacheKey key) {
      long hash = key.getHash();

      for(CacheEntry entry = (CacheEntry)this.table.findNode(hash); entry != null; entry = (CacheEntry)this.table.findNextNode(1469565687)) {
         if(entry.key.matches(key)) {
            this.discardEntry(entry);
            break;
         }
      }

   }

   /**
    * Same as removeMatching.
    */
   final void evictMatching(CacheKey key) {
      long hash = key.getHash();

      for(CacheEntry entry = (CacheEntry)this.table.findNode(hash); entry != null; entry = (CacheEntry)this.table.findNextNode(1469565687)) {
         if(entry.key.matches(key)) {
            this.discardEntry(entry);
            break;
         }
      }

   }

   /**
    * Takes the same lookup steps as takeValue.
    */
   public final Object consumeValue(CacheKey key) {
      long hash = key.getHash();

      for(CacheEntry entry = (CacheEntry)this.table.findNode(hash); null != entry; entry = (CacheEntry)this.table.findNextNode(1469565687)) {
         if(entry.key.matches(key)) {
            Object value = entry.getValue();
            if(null != value) {
               if(entry.isTransient()) {
                  CacheEntry hardEntry = new HardCacheEntry(key, value, entry.size);
                  this.table.putNode(hardEntry, 3401098856066297101L * entry.hash);
                  this.queue.addFirst(hardEntry, (byte) -79);
                  hardEntry.timer = 0L;
                  entry.reset((byte) -119);
                  entry.unlink(1970781321);
               } else {
                  this.queue.addFirst(entry, (byte) 26);
                  entry.timer = 0L;
               }

               return value;
            }

            entry.reset((byte) -107);
            entry.unlink(1278783097);
            this.available += entry.size;
         }
      }

      return null;
   }

   /**
    * Same freeing step as releaseSlot; the insert methods call it for each tail entry they evict.
    */
   final void discardEntry(CacheEntry entry) {
      if(null != entry) {
         entry.reset((byte) 119);
         entry.unlink(2084518866);
         this.available += entry.size;
      }

   }

   /**
    * Same freeing step as releaseSlot.
    */
   final void freeEntry(CacheEntry entry) {
      if(null != entry) {
         entry.reset((byte) -1);
         entry.unlink(1795992851);
         this.available += entry.size;
      }

   }

   /**
    * Same steps as addEntry.
    */
   final void putEntry(Object value, CacheKey key, int size) {
      if(size > this.capacity) {
         throw new IllegalStateException();
      } else {
         this.removeMatching(key);

         for(this.available -= size; this.available < 0; this.discardEntry((CacheEntry)this.queue.removeLast((byte) -23))) {
            ;
         }

         CacheEntry entry = new HardCacheEntry(key, value, size);
         this.table.putNode(entry, key.getHash());
         this.queue.addFirst(entry, (byte) 2);
         entry.timer = 0L;
      }
   }

   public final void insertSingle(Object value, CacheKey key) {
      this.insertEntry(value, key, 1);
   }

   public final void putSingle(Object value, CacheKey key) {
      this.insertEntry(value, key, 1);
   }

   public final int getFreeSpace() {
      return this.available;
   }

   public final void storeSingle(Object value, CacheKey key) {
      this.insertEntry(value, key, 1);
   }

   /**
    * Same steps as addEntry.
    */
   final void storeEntry(Object value, CacheKey key, int size) {
      if(size > this.capacity) {
         throw new IllegalStateException();
      } else {
         this.removeMatching(key);

         for(this.available -= size; this.available < 0; this.discardEntry((CacheEntry)this.queue.removeLast((byte) -72))) {
            ;
         }

         CacheEntry entry = new HardCacheEntry(key, value, size);
         this.table.putNode(entry, key.getHash());
         this.queue.addFirst(entry, (byte) 64);
         entry.timer = 0L;
      }
   }

   /**
    * Same sweep as expireEntries.
    */
   public final void ageEntries(int maxAge) {
      CacheEntry entry = (CacheEntry)this.queue.nextElement((byte) -71);

      while(true) {
         while(true) {
            if(entry != null) {
               if(entry.isTransient()) {
                  if(entry.getValue() == null) {
                     entry.reset((byte) -53);
                     entry.unlink(1556339364);
                     this.available += entry.size;
                  }

                  entry = (CacheEntry)this.queue.previousNode(1832544305);
                  continue;
               }

               entry.timer += -6796793273824942245L;
               if((entry.timer * -7729562736187445037L) > maxAge) {
                  TransientCacheEntry transientEntry = new TransientCacheEntry(entry.key, entry.getValue(), entry.size);
                  this.table.putNode(transientEntry, 3401098856066297101L * entry.hash);
                  RasterUtil2.linkAfter(transientEntry, entry, -1903271033);
                  entry.reset((byte) 48);
                  entry.unlink(795382746);
               }

               entry = (CacheEntry)this.queue.previousNode(1832544305);
               continue;
            }

            return;
         }
      }
   }

   /**
    * Same as removeMatching.
    */
   final void dropMatching(CacheKey key) {
      long hash = key.getHash();

      for(CacheEntry entry = (CacheEntry)this.table.findNode(hash); entry != null; entry = (CacheEntry)this.table.findNextNode(1469565687)) {
         if(entry.key.matches(key)) {
            this.discardEntry(entry);
            break;
         }
      }

   }

   public final void clearAll() {
      this.queue.clearAll(-1014216666);
      this.table.clearNodes(1158484039);
      this.available = this.capacity;
   }

   public final void flush() {
      this.queue.clearAll(929388655);
      this.table.clearNodes(1158484039);
      this.available = this.capacity;
   }

   public ResourceCache(int capacity) {
      this.capacity = capacity;
      // The cache starts empty, so all of capacity is available.
      this.available = capacity;

      // Bucket count: the largest power of two whose double is not below the capacity.
      int bucketCount;
      // Example: capacity 100 goes 1, 2, 4 and on to 64, and stops because 128 is not below 100,
      // giving 64 buckets. A capacity of 1 or less keeps 1.
      for(bucketCount = 1; (bucketCount + bucketCount) < capacity; bucketCount += bucketCount) {
         ;
      }

      this.table = new NodeHashTable(bucketCount);
   }

   public final int getRemainingCapacity() {
      return this.available;
   }

   /**
    * Same as releaseFlagged.
    */
   public final void releaseFlaggedAll() {
      CacheEntry entry = (CacheEntry)this.queue.nextElement((byte) 53);

      while(true) {
         while(entry != null) {
            if(entry.isTransient()) {
               entry.reset((byte) -17);
               entry.unlink(1234456935);
               this.available += entry.size;
               entry = (CacheEntry)this.queue.previousNode(1832544305);
            } else {
               entry = (CacheEntry)this.queue.previousNode(1832544305);
            }
         }

         return;
      }
   }

   /**
    * What the cache is keyed by: a hash picks the table chain and matches tells keys with the same
    * hash apart.
    */
   interface CacheKey {
      /**
       * Picks the table chain. A key's hash must stay fixed while it is cached, or lookups would
       * search the wrong chain.
       */
      long getHash();

      /**
       * Called on the stored entry's key, with the lookup key as the argument.
       */
      boolean matches(Object other);
   }

   /**
    * An entry sits in the table (as a node keyed by its key's hash) and in the queue. reset takes
    * it out of the table and unlink out of the queue. timer is kept scaled like the node keys.
    */
   abstract static class CacheEntry extends LinkedNode {
      CacheKey key;
      /** The table key as the node stores it; 3401098856066297101L * hash gives the key's hash. */
      long hash;
      /**
       * The amount debited from available when the entry is stored and credited back when it is
       * freed.
       */
      int size;
      /**
       * Set to 0 on insert and on each hit, and advanced by each aging sweep.
       */
      long timer;

      CacheEntry(CacheKey key, int size) {
         this.key = key;
         this.size = size;
         // Computed once here. The table re-insertions in aging and promotion take their key from
         // this field, not from getHash.
         this.hash = 7798553346842421701L * key.getHash();
      }

      final void reset(byte dummy) {
         release(dummy);
      }

      /**
       * Transient entries are the ones the sweeps may free and the lookups promote back to hard
       * entries.
       */
      abstract boolean isTransient();

      /**
       * May be null. A null value makes a lookup free the entry, and makes a sweep free it if it
       * is transient.
       */
      abstract Object getValue();
   }
}
