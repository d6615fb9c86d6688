/*
 * Walks a circular linked list of ModelBuffer nodes whose head is a sentinel: iteration starts at
 * head.next and ends when the cursor comes back to head. The only per-instance state is the cursor
 * nextNode and lastReturned. Each setList and reset variant rewinds both, each next variant
 * advances them, and each remove variant unlinks the node last returned, so another next must come
 * before the next removal. The static script operation and packet sender at the end do not touch
 * this state.
 */
import java.util.Iterator;

public class ListNodeIterator implements Iterator {

   ModelBuffer nextNode;
   NodeList list;
   ModelBuffer lastReturned = null;
   public static ModelLoader definitions;
   static CacheEntry[] entryCache;
   /** The chat filter the login reply's filter flag switches (NodeList). */
   static ChatFilter chatFilter = new ChatFilter();


   /**
    * Rewinds to the first real node and keeps the same list; resetEntryAlt, resetEntryB,
    * resetEntryC and resetEntryD do the same.
    */
   void resetEntry() {
      this.nextNode = this.list.head.next;
      this.lastReturned = null;
   }

   /**
    * Binding a new list also rewinds, so the cursor never points into the old list; the int
    * argument is ignored.
    */
   public void setList(NodeList list, int unused) {
      this.list = list;
      this.nextNode = this.list.head.next;
      this.lastReturned = null;
   }

   void resetEntryAlt(int unused) {
      this.nextNode = this.list.head.next;
      this.lastReturned = null;
   }

   /**
    * Rewinds, then returns the first node, or null when head.next is the head itself.
    */
   public ModelBuffer firstEntry(int unused) {
      this.resetEntryAlt(1368669228);
      return (ModelBuffer)this.next();
   }

   public Object nextEntryA() {
      ModelBuffer node = this.nextNode;
      // Reaching the sentinel ends the walk: null is returned and also stored in lastReturned, so
      // a remove right after this throws.
      if(node == this.list.head) {
         node = null;
         this.nextNode = null;
      } else {
         this.nextNode = node.next;
      }

      this.lastReturned = node;
      return node;
   }

   @Override
   public boolean hasNext() {
      // False at once when head.next is head itself, because the cursor starts on the sentinel.
      return this.list.head != this.nextNode;
   }

   @Override
   public void remove() {
      // Allows one removal per next: without a prior next there is nothing to unlink, and
      // lastReturned is cleared afterwards.
      if(this.lastReturned == null) {
         throw new IllegalStateException();
      } else {
         // next has already moved nextNode past this node, so unlinking it leaves the walk intact.
         this.lastReturned.unlink((byte) 4);
         this.lastReturned = null;
      }
   }

   public boolean hasMoreEntries() {
      return this.list.head != this.nextNode;
   }

   public boolean hasMoreEntriesAlt() {
      return this.list.head != this.nextNode;
   }

   public boolean hasMoreEntriesB() {
      return this.list.head != this.nextNode;
   }

   public void removeAlt() {
      if(this.lastReturned == null) {
         throw new IllegalStateException();
      } else {
         this.lastReturned.unlink((byte) 27);
         this.lastReturned = null;
      }
   }

   void resetEntryB() {
      this.nextNode = this.list.head.next;
      this.lastReturned = null;
   }

   public Object nextEntryB() {
      ModelBuffer node = this.nextNode;
      if(node == this.list.head) {
         node = null;
         this.nextNode = null;
      } else {
         this.nextNode = node.next;
      }

      this.lastReturned = node;
      return node;
   }

   public void removeB() {
      if(this.lastReturned == null) {
         throw new IllegalStateException();
      } else {
         this.lastReturned.unlink((byte) 11);
         this.lastReturned = null;
      }
   }

   public void removeC() {
      if(this.lastReturned == null) {
         throw new IllegalStateException();
      } else {
         this.lastReturned.unlink((byte) 44);
         this.lastReturned = null;
      }
   }

   void resetEntryC() {
      this.nextNode = this.list.head.next;
      this.lastReturned = null;
   }

   public void setListAlt(NodeList list) {
      this.list = list;
      this.nextNode = this.list.head.next;
      this.lastReturned = null;
   }

   public void setListB(NodeList list) {
      this.list = list;
      this.nextNode = this.list.head.next;
      this.lastReturned = null;
   }

   public ListNodeIterator(NodeList list) {
      this.list = list;
      this.nextNode = this.list.head.next;
      this.lastReturned = null;
   }

   void resetEntryD() {
      this.nextNode = this.list.head.next;
      this.lastReturned = null;
   }

   public Object nextEntryC() {
      ModelBuffer node = this.nextNode;
      if(node == this.list.head) {
         node = null;
         this.nextNode = null;
      } else {
         this.nextNode = node.next;
      }

      this.lastReturned = node;
      return node;
   }

   @Override
   public Object next() {
      ModelBuffer node = this.nextNode;
      if(node == this.list.head) {
         node = null;
         this.nextNode = null;
      } else {
         this.nextNode = node.next;
      }

      this.lastReturned = node;
      return node;
   }

   static final void opLookupEntry(ScriptContext context, byte unused) {
      // Pops one int, looks it up through LookupTable, and passes the result with the context to
      // AccountAppealClient.storeArrayValue.
      AccountAppealClient.storeArrayValue(LookupTable.lookup(context.intStack[(context.intStackSize -= 1577301031) * 2028895127], 947409895), context, (short) 1115621609);
   }

   public static void sendEntryPacket(int first, int second, int unused) {
      // Fields go out in the order they are written, a short and then an int; the packet is only
      // queued on the client connection here.
      PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.sendKind, client.connection.cipher, 2042697197);
      packet.buffer.putShortA(first, (byte) 16);
      packet.buffer.writeInt(second, -1606973875);
      client.connection.queuePacketFlagged(packet, 1986416297);
   }

}
