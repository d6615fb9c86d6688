/**
 * Keeps LinkedNode objects in a circular doubly linked list anchored by a sentinel head, whose
 * next is the first element and previous the last; an empty list is the head linked to itself.
 * Insertion methods detach an already linked node before splicing it in, so a node is moved rather
 * than linked twice. A single cursor drives forward iteration: a first-style call returns the
 * first node and parks the cursor on its successor, and each next-style call returns the cursor
 * node and advances, giving null once the cursor comes back to the head.
 */
public class ParticleList {

   /**
    * Null before iteration starts and after it ends; a next-style call dereferences it, so a
    * first-style call must come first.
    */
   LinkedNode cursor;
   /**
    * Sentinel that is never returned as an element; the constructor links it to itself.
    */
   LinkedNode head = new LinkedNode();
   public static int sizeHint;

   /**
    * Because the cursor already points past the node returned, the caller can unlink that node
    * without breaking the walk.
    */
   public LinkedNode advanceCursor(int ignored) {
      LinkedNode node = this.cursor;
      if(node == this.head) {
         this.cursor = null;
         return null;
      } else {
         this.cursor = node.next;
         return node;
      }
   }

   /**
    * Example: with nodes A then B, this returns A with the cursor on B; next returns B and moves
    * the cursor to head, and the following next returns null. On an empty list head.next is head,
    * so it returns null at once.
    */
   public LinkedNode firstNodeSetCursor(int ignored) {
      LinkedNode node = this.head.next;
      if(node == this.head) {
         this.cursor = null;
         return null;
      } else {
         this.cursor = node.next;
         return node;
      }
   }

   public void addLast(LinkedNode node, int ignored) {
      // A non-null previous is taken to mean the node is linked, so it is detached first; without
      // this its old neighbours would still point at it.
      if(null != node.previous) {
         node.unlink(-1903025095);
      }

      // The node's own links are set before its neighbours are patched through them. With an empty
      // list head.previous is head, so the node becomes both first and last.
      node.previous = this.head.previous;
      node.next = this.head;
      node.previous.next = node;
      node.next.previous = node;
   }

   /**
    * Inserts right after the sentinel, making the node first; on an empty list it is also last.
    */
   public void addFirst(LinkedNode node, int ignored) {
      if(node.previous != null) {
         node.unlink(-2062496155);
      }

      node.previous = this.head;
      node.next = this.head.next;
      node.previous.next = node;
      node.next.previous = node;
   }

   /**
    * Removes and returns the first node, or null when empty; the cursor is left as it is.
    */
   public LinkedNode pollHead(int ignored) {
      LinkedNode node = this.head.next;
      if(this.head == node) {
         return null;
      } else {
         node.unlink(-1977451773);
         return node;
      }
   }

   public LinkedNode pollFirst() {
      LinkedNode node = this.head.next;
      if(this.head == node) {
         return null;
      } else {
         node.unlink(-1863748630);
         return node;
      }
   }

   public void appendNode(LinkedNode node) {
      if(null != node.previous) {
         node.unlink(-2095224953);
      }

      node.previous = this.head.previous;
      node.next = this.head;
      node.previous.next = node;
      node.next.previous = node;
   }

   /**
    * True exactly when the sentinel links to itself, the state the constructor sets up.
    */
   public boolean isEmpty(int ignored) {
      return this.head.next == this.head;
   }

   /**
    * Unlinks from the front until the head links to itself, then drops the cursor; the loop ends
    * only because unlink takes each node out of head.next.
    */
   public void clearNodes() {
      while(true) {
         LinkedNode node = this.head.next;
         if(node == this.head) {
            this.cursor = null;
            return;
         }

         node.unlink(-1903709773);
      }
   }

   public void clearAll() {
      while(true) {
         LinkedNode node = this.head.next;
         if(node == this.head) {
            this.cursor = null;
            return;
         }

         node.unlink(-1884007213);
      }
   }

   /**
    * Places node directly after anchor, which may be the head (making node first) or any node
    * already in a list; anchor.next must not be null.
    */
   public static void insertAfter(LinkedNode node, LinkedNode anchor) {
      if(null != node.previous) {
         node.unlink(-1975732616);
      }

      node.previous = anchor;
      node.next = anchor.next;
      node.previous.next = node;
      node.next.previous = node;
   }

   public static void linkAfter(LinkedNode node, LinkedNode anchor) {
      if(null != node.previous) {
         node.unlink(-1971668655);
      }

      node.previous = anchor;
      node.next = anchor.next;
      node.previous.next = node;
      node.next.previous = node;
   }

   public void addLastNode(LinkedNode node) {
      if(null != node.previous) {
         node.unlink(-1889711199);
      }

      node.previous = this.head.previous;
      node.next = this.head;
      node.previous.next = node;
      node.next.previous = node;
   }

   /**
    * Leaves the node linked: like firstNodeSetCursor it returns the first node and parks the
    * cursor on its successor.
    */
   public LinkedNode takeFirstSetCursor() {
      LinkedNode node = this.head.next;
      if(node == this.head) {
         this.cursor = null;
         return null;
      } else {
         this.cursor = node.next;
         return node;
      }
   }

   public boolean isEmptyList() {
      return this.head.next == this.head;
   }

   /**
    * Places node directly before anchor; with anchor as the head this appends at the tail.
    */
   public static void linkBefore(LinkedNode node, LinkedNode anchor) {
      if(null != node.previous) {
         node.unlink(-2136902489);
      }

      node.previous = anchor.previous;
      node.next = anchor;
      node.previous.next = node;
      node.next.previous = node;
   }

   /**
    * first and next form the iteration pair, delegating to the cursor methods above.
    */
   public LinkedNode first(int ignored) {
      return this.firstNodeSetCursor(ignored);
   }

   public LinkedNode next(int ignored) {
      return this.advanceCursor(ignored);
   }

   /**
    * Pointing the sentinel at itself both ways lets every splice patch neighbours without null
    * checks, even on an empty list.
    */
   public ParticleList() {
      this.head.next = this.head;
      this.head.previous = this.head;
   }

   public void addFirstNode(LinkedNode node) {
      if(node.previous != null) {
         node.unlink(-1992436743);
      }

      node.previous = this.head;
      node.next = this.head.next;
      node.previous.next = node;
      node.next.previous = node;
   }

   public static void linkAfterNode(LinkedNode node, LinkedNode anchor) {
      if(null != node.previous) {
         node.unlink(-1984173259);
      }

      node.previous = anchor;
      node.next = anchor.next;
      node.previous.next = node;
      node.next.previous = node;
   }

   public void prependNode(LinkedNode node) {
      if(node.previous != null) {
         node.unlink(-2046401854);
      }

      node.previous = this.head;
      node.next = this.head.next;
      node.previous.next = node;
      node.next.previous = node;
   }

   public LinkedNode pollNext() {
      LinkedNode node = this.head.next;
      if(this.head == node) {
         return null;
      } else {
         node.unlink(-2002281469);
         return node;
      }
   }

   public LinkedNode pollNextAlt() {
      LinkedNode node = this.head.next;
      if(this.head == node) {
         return null;
      } else {
         node.unlink(-2027771856);
         return node;
      }
   }

   /**
    * Does not remove anything; it starts iteration exactly as takeFirstSetCursor does.
    */
   public LinkedNode takeFirst() {
      LinkedNode node = this.head.next;
      if(node == this.head) {
         this.cursor = null;
         return null;
      } else {
         this.cursor = node.next;
         return node;
      }
   }

   public void clearCursor(int ignored) {
      while(true) {
         LinkedNode node = this.head.next;
         if(node == this.head) {
            this.cursor = null;
            return;
         }

         node.unlink(-2138786005);
      }
   }

   public LinkedNode nextCursor() {
      LinkedNode node = this.cursor;
      if(node == this.head) {
         this.cursor = null;
         return null;
      } else {
         this.cursor = node.next;
         return node;
      }
   }

   public LinkedNode nextCursorAlt() {
      LinkedNode node = this.cursor;
      if(node == this.head) {
         this.cursor = null;
         return null;
      } else {
         this.cursor = node.next;
         return node;
      }
   }

   public void appendAt(LinkedNode node) {
      if(null != node.previous) {
         node.unlink(-1943957257);
      }

      node.previous = this.head.previous;
      node.next = this.head;
      node.previous.next = node;
      node.next.previous = node;
   }

   public boolean isEmptyNodes() {
      return this.head.next == this.head;
   }

   public boolean isEmptyCheck() {
      return this.head.next == this.head;
   }

   /**
    * A null intValues throws RuntimeException and an index out of range throws
    * ArrayIndexOutOfBoundsException, with nothing written in either case; the context argument is
    * not read.
    */
   static final void setArrayValue(ComponentRef component, int index, int value, ScriptContext context, byte ignored) {
      if(null == component.intValues) {
         throw new RuntimeException();
      } else {
         component.intValues[index] = value;
      }
   }
}
