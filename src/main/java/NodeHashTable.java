/*
 * Keeps ModelBuffer nodes in a fixed array of buckets, each a circular doubly linked list around a
 * sentinel head. The bucket is picked as key & (bucketCount - 1), so every bucket is reachable
 * only when the size is a power of two. Insertion appends at the bucket's tail and allows
 * duplicate keys. findNode starts a keyed search that the findNext methods resume through
 * nodeCursor and keyCopy. nextNode walks all nodes bucket by bucket through advanceIndex and
 * iterationCursor, and the two cursors are separate, so a search and a walk can run side by side.
 */
import java.util.Iterator;

public final class NodeHashTable implements Iterable {
   // Numeric fields hold values scaled by a constant; every read multiplies by the inverse.
   ModelBuffer iterationCursor;
   /**
    * One past the bucket being walked, so zero means the walk has not begun.
    */
   int advanceIndex = 0;
   ModelBuffer[] buckets;
   /**
    * Resume point of the keyed search, or null once it has run out.
    */
   ModelBuffer nodeCursor;
   int bucketCount;
   /**
    * Key of the latest findNode, kept for the search's later calls.
    */
   long keyCopy;

   @Override
   public Iterator iterator() {
      // Each call builds a new NodeListIterator over this table.
      return new NodeListIterator(this);
   }

   public void addNode(ModelBuffer node, long key) {
      // A node already linked elsewhere is first unlinked, so it moves here instead of corrupting
      // another list.
      if(node.prev != null) {
         node.unlink((byte)-17);
      }

      // With 8 buckets the mask is 7, so key 13 goes to bucket 5 and so does key 21. For any
      // positive size a negative key still yields a bucket in range, because the mask is
      // non-negative.
      ModelBuffer head = this.buckets[(int)(key & this.bucketCount * 1097722201 - 1)];
      // Linking before the sentinel puts the node at the bucket's tail, which keeps same-key nodes
      // in insertion order for findNode and findNextNode.
      node.prev = head.prev;
      node.next = head;
      node.prev.next = node;
      node.next.prev = node;
      node.key = 7798553346842421701L * key;
   }

   public NodeHashTable(int size) {
      this.bucketCount = -2087072023 * size;
      this.buckets = new ModelBuffer[size];

      // A sentinel linked to itself marks an empty bucket, so no bucket list is ever null.
      for(int bucketIndex = 0; bucketIndex < size; ++bucketIndex) {
         ModelBuffer head = this.buckets[bucketIndex] = new ModelBuffer();
         head.next = head;
         head.prev = head;
      }

   }

   public ModelBuffer advanceNode() {
      // Same walk as nextNode. It shares advanceIndex and iterationCursor with it, so calls to the
      // two continue one walk.
      if(-1832053791 * this.advanceIndex > 0 && this.iterationCursor != this.buckets[this.advanceIndex * -1832053791 - 1]) {
         ModelBuffer current = this.iterationCursor;
         this.iterationCursor = this.iterationCursor.next;
         return current;
      } else {
         while(this.advanceIndex * -1832053791 < this.bucketCount * 1097722201) {
            // Subtracting this constant advances the scaled index by one.
            this.advanceIndex -= 694259679;
            ModelBuffer head = this.buckets[this.advanceIndex * -1832053791 - 1];
            ModelBuffer first = head.next;
            // An empty bucket's head points back at itself. The cursor is set to the node after
            // the first so that the fast path above resumes from there.
            if(this.buckets[this.advanceIndex * -1832053791 - 1] != first) {
               this.iterationCursor = first.next;
               return first;
            }
         }

         return null;
      }
   }

   public ModelBuffer firstNode() {
      // Zeroing the index restarts the walk at bucket 0.
      this.advanceIndex = 0;
      return this.nextNode(-558077069);
   }

   public Iterator createIterator() {
      return new NodeListIterator(this);
   }

   /**
    * Counts by walking every bucket, so the cost grows with bucket count plus node count.
    */
   public int countNodes(int dummy) {
      int count = 0;

      for(int bucketIndex = 0; bucketIndex < this.bucketCount * 1097722201; ++bucketIndex) {
         ModelBuffer head = this.buckets[bucketIndex];

         for(ModelBuffer node = head.next; head != node; node = node.next) {
            ++count;
         }
      }

      return count;
   }

   public ModelBuffer resetAndFirst(int dummy) {
      this.advanceIndex = 0;
      return this.nextNode(591660279);
   }

   public void addNodeToBucket(ModelBuffer node, long key) {
      if(node.prev != null) {
         node.unlink((byte)14);
      }

      ModelBuffer head = this.buckets[(int)(key & 1097722201 * this.bucketCount - 1)];
      node.prev = head.prev;
      node.next = head;
      node.prev.next = node;
      node.next.prev = node;
      node.key = 7798553346842421701L * key;
   }

   public Iterator newIterator() {
      return new NodeListIterator(this);
   }

   public int getNodeCount() {
      int count = 0;

      for(int bucketIndex = 0; bucketIndex < this.bucketCount * 1097722201; ++bucketIndex) {
         ModelBuffer head = this.buckets[bucketIndex];

         for(ModelBuffer node = head.next; head != node; node = node.next) {
            ++count;
         }
      }

      return count;
   }

   /**
    * Continues the latest findNode from the node after its last match, recomputing the bucket from
    * the stored key. It returns null, and clears the cursor, once the bucket's sentinel is
    * reached.
    */
   public ModelBuffer findNextNode(int dummy) {
      if(null == this.nodeCursor) {
         return null;
      } else {
         for(ModelBuffer head = this.buckets[(int)(1097722201 * this.bucketCount - 1 & 2901254670903611161L * this.keyCopy)]; head != this.nodeCursor; this.nodeCursor = this.nodeCursor.next) {
            if(this.keyCopy * 2901254670903611161L == this.nodeCursor.key * 3401098856066297101L) {
               ModelBuffer found = this.nodeCursor;
               this.nodeCursor = this.nodeCursor.next;
               return found;
            }
         }

         this.nodeCursor = null;
         return null;
      }
   }

   public void insertNode(ModelBuffer node, long key) {
      if(node.prev != null) {
         node.unlink((byte) -48);
      }

      ModelBuffer head = this.buckets[(int)(key & 1097722201 * this.bucketCount - 1)];
      node.prev = head.prev;
      node.next = head;
      node.prev.next = node;
      node.next.prev = node;
      node.key = 7798553346842421701L * key;
   }

   public ModelBuffer findNextSameKey() {
      if(null == this.nodeCursor) {
         return null;
      } else {
         for(ModelBuffer head = this.buckets[(int)(1097722201 * this.bucketCount - 1 & 2901254670903611161L * this.keyCopy)]; head != this.nodeCursor; this.nodeCursor = this.nodeCursor.next) {
            if(this.keyCopy * 2901254670903611161L == this.nodeCursor.key * 3401098856066297101L) {
               ModelBuffer found = this.nodeCursor;
               this.nodeCursor = this.nodeCursor.next;
               return found;
            }
         }

         this.nodeCursor = null;
         return null;
      }
   }

   public ModelBuffer nextNode(int dummy) {
      // Example with four buckets, A and B in bucket 0 and C in bucket 2: after a reset this
      // returns A and sets the cursor to B, then returns B, leaving the cursor on bucket 0's
      // sentinel. The next call steps past empty bucket 1 to return C, and the one after that
      // checks bucket 3 and returns null.
      if(-1832053791 * this.advanceIndex > 0 && this.iterationCursor != this.buckets[this.advanceIndex * -1832053791 - 1]) {
         ModelBuffer current = this.iterationCursor;
         this.iterationCursor = this.iterationCursor.next;
         return current;
      } else {
         while(this.advanceIndex * -1832053791 < this.bucketCount * 1097722201) {
            // Subtracting this constant advances the scaled index by one.
            this.advanceIndex -= 694259679;
            ModelBuffer head = this.buckets[this.advanceIndex * -1832053791 - 1];
            ModelBuffer first = head.next;
            if(this.buckets[this.advanceIndex * -1832053791 - 1] != first) {
               this.iterationCursor = first.next;
               return first;
            }
         }

         return null;
      }
   }

   /**
    * The target array must hold at least countNodes() entries, or the copy throws
    * ArrayIndexOutOfBoundsException. Nodes come out bucket by bucket, each bucket in insertion
    * order, and the return value is how many were written.
    */
   public int toNodeArray(ModelBuffer[] target) {
      int count = 0;

      for(int bucketIndex = 0; bucketIndex < this.bucketCount * 1097722201; ++bucketIndex) {
         ModelBuffer head = this.buckets[bucketIndex];

         for(ModelBuffer node = head.next; node != head; node = node.next) {
            target[count++] = node;
         }
      }

      return count;
   }

   public int copyNodesTo(ModelBuffer[] target, int dummy) {
      int count = 0;

      for(int bucketIndex = 0; bucketIndex < this.bucketCount * 1097722201; ++bucketIndex) {
         ModelBuffer head = this.buckets[bucketIndex];

         for(ModelBuffer node = head.next; node != head; node = node.next) {
            target[count++] = node;
         }
      }

      return count;
   }

   public void putNode(ModelBuffer node, long key) {
      if(node.prev != null) {
         node.unlink((byte)23);
      }

      ModelBuffer head = this.buckets[(int)(key & this.bucketCount * 1097722201 - 1)];
      node.prev = head.prev;
      node.next = head;
      node.prev.next = node;
      node.next.prev = node;
      node.key = 7798553346842421701L * key;
   }

   public ModelBuffer firstNodeFromStart() {
      this.advanceIndex = 0;
      return this.nextNode(-1325103330);
   }

   public void clearNodes(int dummy) {
      for(int bucketIndex = 0; bucketIndex < this.bucketCount * 1097722201; ++bucketIndex) {
         ModelBuffer head = this.buckets[bucketIndex];

         // Unlink from the front until only the sentinel remains.
         for(ModelBuffer node = head.next; node != head; node = head.next) {
            node.unlink((byte)57);
         }
      }

      // Dropping nodeCursor makes a keyed search started before the clear return null.
      this.nodeCursor = null;
      this.iterationCursor = null;
   }

   public void removeAll() {
      for(int bucketIndex = 0; bucketIndex < this.bucketCount * 1097722201; ++bucketIndex) {
         ModelBuffer head = this.buckets[bucketIndex];

         // Unlink from the front until only the sentinel remains.
         for(ModelBuffer node = head.next; node != head; node = head.next) {
            node.unlink((byte)34);
         }
      }

      this.nodeCursor = null;
      this.iterationCursor = null;
   }

   public ModelBuffer findNextByKey() {
      if(null == this.nodeCursor) {
         return null;
      } else {
         for(ModelBuffer head = this.buckets[(int)(1097722201 * this.bucketCount - 1 & 2901254670903611161L * this.keyCopy)]; head != this.nodeCursor; this.nodeCursor = this.nodeCursor.next) {
            if(this.keyCopy * 2901254670903611161L == this.nodeCursor.key * 3401098856066297101L) {
               ModelBuffer found = this.nodeCursor;
               this.nodeCursor = this.nodeCursor.next;
               return found;
            }
         }

         this.nodeCursor = null;
         return null;
      }
   }

   public ModelBuffer findNode(long key) {
      // Stores the key for later findNext calls, then scans its bucket. On a hit the cursor is
      // left on the following node so the search can resume. On a miss it is cleared, so the next
      // findNext call returns null at once.
      this.keyCopy = key * -2880316976920077015L;
      ModelBuffer head = this.buckets[(int)(1097722201 * this.bucketCount - 1 & key)];

      for(this.nodeCursor = head.next; this.nodeCursor != head; this.nodeCursor = this.nodeCursor.next) {
         // Stored keys are decoded before being compared with the plain key passed in.
         if(key == 3401098856066297101L * this.nodeCursor.key) {
            ModelBuffer found = this.nodeCursor;
            this.nodeCursor = this.nodeCursor.next;
            return found;
         }
      }

      this.nodeCursor = null;
      return null;
   }

   public int collectNodes(ModelBuffer[] target) {
      int count = 0;

      for(int bucketIndex = 0; bucketIndex < this.bucketCount * 1097722201; ++bucketIndex) {
         ModelBuffer head = this.buckets[bucketIndex];

         for(ModelBuffer node = head.next; node != head; node = node.next) {
            target[count++] = node;
         }
      }

      return count;
   }

   public int fillNodeArray(ModelBuffer[] target) {
      int count = 0;

      for(int bucketIndex = 0; bucketIndex < this.bucketCount * 1097722201; ++bucketIndex) {
         ModelBuffer head = this.buckets[bucketIndex];

         for(ModelBuffer node = head.next; node != head; node = node.next) {
            target[count++] = node;
         }
      }

      return count;
   }

   public int copyAllNodes(ModelBuffer[] target) {
      int count = 0;

      for(int bucketIndex = 0; bucketIndex < this.bucketCount * 1097722201; ++bucketIndex) {
         ModelBuffer head = this.buckets[bucketIndex];

         for(ModelBuffer node = head.next; node != head; node = node.next) {
            target[count++] = node;
         }
      }

      return count;
   }


   // the names other code calls the lookup, insert, walk and clear by
   public ModelBuffer get(long key) {
      // Starts a keyed search; getNext continues it.
      return this.findNode(key);
   }

   public ModelBuffer lookup(long key) {
      return this.findNode(key);
   }

   public ModelBuffer getNext(int dummy) {
      return this.findNextNode(dummy);
   }

   public void put(ModelBuffer node, long key) {
      this.putNode(node, key);
   }

   public ModelBuffer first(int dummy) {
      // Restarts the full walk from the first bucket; next continues it.
      return this.resetAndFirst(dummy);
   }

   public ModelBuffer head(int dummy) {
      return this.resetAndFirst(dummy);
   }

   public ModelBuffer next(int dummy) {
      return this.nextNode(dummy);
   }

   public void clear(int dummy) {
      this.clearNodes(dummy);
   }
}
