/*
 * Maps objects by identity to values through chained buckets of KeyedWeakReference entries, each
 * built from the key, its identity hash, the value and this map's reference queue. Each public
 * method other than the constructor first drains the queue through expungeStale, so cleared
 * entries leave their chains and the size drops before the table is read. Insertions append at a
 * chain's tail and double the table once the decoded size reaches its length. The listing methods
 * copy out the keys that are still reachable, and a static helper pops three ints from a
 * ScriptContext stack to add a menu entry.
 */
import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;

/*
 * Identity-keyed hash table whose keys are only weakly held. Cleared entries
 * are unlinked from their bucket chains through the reference queue. The size
 * counter is kept scaled by an encoding multiplier.
 */
public final class WeakIdentityMap {
  /**
   * Bucket heads; the length starts at 16 and only doubles, so it stays a power of two and hash &
   * (length - 1) picks a bucket.
   */
  KeyedWeakReference[] table;
  /**
   * Entry count in encoded form: read as size * 2029804407, and changed only by the fixed
   * per-entry step.
   */
  int size;
  /**
   * Receives entries whose keys were collected; drained by expungeStale and purgeStale.
   */
  ReferenceQueue referenceQueue = new ReferenceQueue();
  
  /**
   * Returns the keys still reachable, not the values; entries whose referent is null but not yet
   * queued are skipped.
   */
  public ArrayList collectLive() {
    expungeStale(1134903307);
    ArrayList arraylist = (new ArrayList(size
        * 2029804407));
    KeyedWeakReference[] entries = table;
    
    for (int bucket = 0; bucket < entries.length; bucket++) {
      for (KeyedWeakReference entry 
             = entries[bucket];
           null != entry;
           entry = entry.next) {
        Object object = entry.get();
        if (object != null) arraylist.add(object);
      }
    }
    
    return arraylist;
  }
  
  /**
   * Unlinks the entry keyed by this exact object; an absent key changes nothing and a null key
   * throws NullPointerException.
   */
  public void remove(Object object, byte i) {
    if (null == object) throw new NullPointerException(); 
    expungeStale(1494843217);
    int index = System.identityHashCode(object) & table.length - 1;
    KeyedWeakReference entry = table[index];
    if (null == entry) return; 
    
    // The head does not match, so the walk keeps the predecessor and splices a match out by
    // relinking its next.
    if (entry.get() != object) {
      for (;;) {
        KeyedWeakReference nextEntry = entry.next;
        if (null == nextEntry) break;
        if (nextEntry.get() == object) {
          entry.next = nextEntry.next;
          size -= 2102849095;
          break;
        }
        entry = nextEntry;
      }
      return;
    }
    table[index] = entry.next;
    size -= 2102849095;
  }
  
  /**
   * Same as collectLive: it collects keys.
   */
  public ArrayList liveValues(int i) {
    expungeStale(286998091);
    ArrayList arraylist = (new ArrayList(2029804407
        * size));
    KeyedWeakReference[] entries = table;
    
    for (int bucket = 0; bucket < entries.length; bucket++) {
      for (KeyedWeakReference entry 
             = entries[bucket];
           null != entry;
           entry = entry.next) {
        Object object = entry.get();
        if (object != null) arraylist.add(object);
      }
    }
    
    return arraylist;
  }
  
  /**
   * Adds an entry unless this object is already a key; an existing entry keeps its old value, and
   * a null key throws NullPointerException.
   */
  public void put(Object object, Object value, int i) {
    if (null == object) throw new NullPointerException(); 
    expungeStale(501681276);
    int hash = System.identityHashCode(object);
    int index = hash & table.length - 1;
    KeyedWeakReference entry = table[index];
    if (null != entry) {
      for (;;) {
        // Identity comparison, so equal but distinct objects become separate keys.
        if (entry.get() == object) return; 
        if (null == entry.next) break; 
        entry = entry.next;
      }
      entry.next
        = (new KeyedWeakReference
           (object, referenceQueue, hash, value));
      size += 2102849095;
      // Load factor one: when the decoded count reaches the bucket count the table doubles, e.g.
      // the 16th entry grows 16 buckets to 32.
      if (2029804407 * size >= table.length) resize(-1521453957);
      return;
    }
    table[index] = (new KeyedWeakReference(object, referenceQueue, hash,
                                  value));
    size += 2102849095;
    if (size * 2029804407 >= table.length) resize(1417527737);
  }
  
  void expungeStale(int i) {
    for (;;) {
      KeyedWeakReference entry
        = (KeyedWeakReference) referenceQueue.poll();
      if (entry == null) break;
      // The bucket comes from the stored hash read through the multiplier and must match the one
      // insertion chose from the identity hash; otherwise the walk below ends at null and neither
      // the chain nor size changes.
      int index = entry.hash * 1805067597 & table.length - 1;
      KeyedWeakReference previous = table[index];
      if (entry == previous) {
        table[index] = entry.next;
        size -= 2102849095;
        continue;
      }
      // walk to the entry that links to the cleared one
      for (;
           (null != previous
            && previous.next != entry);
           previous = previous.next) {
      }
      // An entry already unlinked, e.g. by remove, is not found here and so is not subtracted from
      // size twice.
      if (null != previous) {
        previous.next = entry.next;
        size -= 2102849095;
      }
    }
  }
  
  /**
   * Same behaviour as put.
   */
  public void add(Object object, Object value) {
    if (null == object) throw new NullPointerException(); 
    expungeStale(1591093628);
    int i = System.identityHashCode(object);
    int index = i & table.length - 1;
    KeyedWeakReference entry = table[index];
    if (null != entry) {
      for (;;) {
        if (entry.get() == object) return; 
        if (null == entry.next) break; 
        entry = entry.next;
      }
      entry.next
        = new KeyedWeakReference(object, referenceQueue, i, value);
      size += 2102849095;
      if (2029804407 * size >= table.length) resize(-362806671);
      return;
    }
    table[index] = (new KeyedWeakReference(object, referenceQueue, i,
                                  value));
    size += 2102849095;
    if (size * 2029804407 >= table.length) resize(667152745);
  }
  
  public WeakIdentityMap() {
    table = new KeyedWeakReference[16];
  }
  
  /**
   * Same behaviour as put.
   */
  public void store(Object object, Object value) {
    if (null == object) throw new NullPointerException(); 
    expungeStale(1633850407);
    int i = System.identityHashCode(object);
    int index = i & table.length - 1;
    KeyedWeakReference entry = table[index];
    if (null != entry) {
      for (;;) {
        if (entry.get() == object) return; 
        if (null == entry.next) break; 
        entry = entry.next;
      }
      entry.next
        = new KeyedWeakReference(object, referenceQueue, i, value);
      size += 2102849095;
      if (2029804407 * size >= table.length) resize(220995950);
      return;
    }
    table[index] = (new KeyedWeakReference(object, referenceQueue, i,
                                  value));
    size += 2102849095;
    if (size * 2029804407 >= table.length) resize(1256718375);
  }
  
  /**
   * Same behaviour as put.
   */
  public void insert(Object object, Object value) {
    if (null == object) throw new NullPointerException(); 
    expungeStale(1329567846);
    int i = System.identityHashCode(object);
    int index = i & table.length - 1;
    KeyedWeakReference entry = table[index];
    if (null != entry) {
      for (;;) {
        if (entry.get() == object) return; 
        if (null == entry.next) break; 
        entry = entry.next;
      }
      entry.next
        = (new KeyedWeakReference
           (object, referenceQueue, i, value));
      size += 2102849095;
      if (2029804407 * size >= table.length) resize(571953811);
      return;
    }
    table[index] = (new KeyedWeakReference(object, referenceQueue, i,
                                  value));
    size += 2102849095;
    if (size * 2029804407 >= table.length) resize(-394241348);
  }
  
  /**
   * Same result as collectLive.
   */
  public ArrayList liveValuesCopy() {
    expungeStale(1740561700);
    ArrayList arraylist = (new ArrayList(2029804407
        * size));
    KeyedWeakReference[] entries = table;
    
    for (int i = 0; i < entries.length; i++) {
      KeyedWeakReference entry
        = entries[i];
      while (null != entry) {
        Object object = entry.get();
        if (object != null) arraylist.add(object);
        entry
          = entry.next;
      }
    }
    
    return arraylist;
  }
  
  /**
   * Doubles the table and moves every entry, including ones whose key is already cleared, to its
   * bucket in the new table.
   */
  void resize(int i) {
    KeyedWeakReference[] oldTable = table;
    table = new KeyedWeakReference[oldTable.length * 2];
    KeyedWeakReference[] entries = oldTable;
    
    for (int bucket = 0; bucket < entries.length; bucket++) {
      KeyedWeakReference nextEntry;
      for (KeyedWeakReference entry 
             = entries[bucket];
           null != entry; entry = nextEntry) {
        // Saved before entry.next is overwritten; relinking would otherwise cut off the rest of
        // the old chain.
        nextEntry
          = entry.next;
        int index = (entry.hash * 1805067597
                     & table.length - 1);
        // Pushes onto the head of the new bucket, so chain order reverses.
        entry.next = table[index];
        table[index] = entry;
      }
    }
  }
  
  /**
   * Same as resize.
   */
  void rehash() {
    KeyedWeakReference[] oldTable = table;
    table = new KeyedWeakReference[oldTable.length * 2];
    KeyedWeakReference[] entries = oldTable;
    
    for (int i = 0; i < entries.length; i++) {
      KeyedWeakReference nextEntry;
      for (KeyedWeakReference entry 
             = entries[i];
           null != entry; entry = nextEntry) {
        nextEntry
          = entry.next;
        int index = (entry.hash * 1805067597
                     & table.length - 1);
        entry.next = table[index];
        table[index] = entry;
      }
    }
  }
  
  /**
   * Same as resize.
   */
  void grow() {
    KeyedWeakReference[] oldTable = table;
    table = new KeyedWeakReference[oldTable.length * 2];
    KeyedWeakReference[] entries = oldTable;
    
    for (int i = 0; i < entries.length; i++) {
      KeyedWeakReference nextEntry;
      for (KeyedWeakReference entry 
             = entries[i];
           null != entry; entry = nextEntry) {
        nextEntry
          = entry.next;
        int index = (entry.hash * 1805067597
                     & table.length - 1);
        entry.next = table[index];
        table[index] = entry;
      }
    }
  }
  
  /**
   * Same as expungeStale.
   */
  void purgeStale() {
    for (;;) {
      KeyedWeakReference entry
        = (KeyedWeakReference) referenceQueue.poll();
      if (entry == null) break;
      int i = entry.hash * 1805067597 & table.length - 1;
      KeyedWeakReference previous = table[i];
      if (entry == previous) {
        table[i] = entry.next;
        size -= 2102849095;
        continue;
      }
      // walk to the entry that links to the cleared one
      for (;
           (null != previous
            && previous.next != entry);
           previous = previous.next) {
      }
      if (null != previous) {
        previous.next
          = entry.next;
        size -= 2102849095;
      }
    }
  }
  
  static final void invokeWithPackedArgs(ScriptContext context,
                                         int i) {
    // Lowers the encoded stack size first; the three reads index upward from the decoded new size,
    // so they see the popped slots in push order.
    context.intStackSize -= 436935797;
    int packedHigh
      = (context.intStack[2028895127
                          * context.intStackSize]);
    int packedLow
      = context.intStack[context.intStackSize
                         * 2028895127 + 1];
    int argument
      = context.intStack[2 + context.intStackSize
                         * 2028895127];
    // packedLow must fit in 16 bits to stay clear of packedHigh: high 3 and low 7 give 196615.
    ByteReader.addMenuEntry(5, packedHigh << 16 | packedLow, argument, "", (byte) 49);
  }
  
  public static ModelCache2 modelCache;
}
