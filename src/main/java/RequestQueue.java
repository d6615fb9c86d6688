/**
 * Abstract base that keeps two request lanes, primary and secondary, each spread over an A and a B
 * Queue whose sizes are summed for every count. The enqueue methods pack two ids into a key, build
 * a QueueRequest and push it onto the front of the lane's A queue, throwing RuntimeException once
 * the lane reaches its limit of 100 or 20. The many full and saturated checks all test those same
 * two limits, while subclasses supply event, tick and flow-control behaviour. Static helpers also
 * read and write values through a ScriptContext's stacks for components and object stores.
 */
public abstract class RequestQueue {
   static final int SECONDARY_LIMIT = 3;
   long lastClockTime;
   byte xorKey;
   Queue secondaryQueueB;
   PacketBuffer writeBuffer;
   PacketBuffer secondaryHeaderBuffer;
   Queue primaryQueueB;
   static final int DEFAULT_CAPACITY = 20;
   /**
    * Equals the primary limit the count checks compare with, as DEFAULT_CAPACITY equals the
    * secondary one.
    */
   static final int PRIMARY_LIMIT = 100;
   int connectionStatus;
   static final int SECONDARY_BATCH = 5;
   public volatile int errorCount;
   public volatile int lastStatus;
   PacketBuffer headerBuffer;
   public volatile int retryCount;
   public volatile int lastCode;
   Queue primaryQueueA = new Queue();
   static final int MAX_PENDING = 512;
   Queue secondaryQueueA;
   int pendingCount;
   static final int PRIMARY_BATCH = 5;
   public static SlotState sharedSlot;
   /** The keyboard and pointer of the canvas; every pointer field holds the same MouseInput. */
   static ScriptOpcodes4 keyInput;
   static MouseInput mouse;
   static MouseInput clock;
   static MouseInput inputSource;
   static MouseInput viewport;
   /** The three script-set switches of AudioSettings, read back as flags. */
   static AudioSettings capabilities = new AudioSettings();
   /** The game-cycle counter scripts read (BufferSettings.pushCurrentValue). */
   static CycleCounter counter = new CycleCounter();
   QueueRequest currentEntry;

   /**
    * True once the two secondary queues together hold 20 or more items.
    */
   public boolean isSecondaryFull(short i) {
      return this.getSecondaryCount(149125049) >= 20;
   }
   
   /**
    * Starts with empty queues, zeroed counters and no currentEntry.
    */
   RequestQueue() {
	   this.primaryQueueB = new Queue();
	   this.secondaryQueueA = new Queue();
	   this.secondaryQueueB = new Queue();
	   this.writeBuffer = new PacketBuffer(6);
	   this.xorKey = 0;
	   this.errorCount = 0;
	   this.retryCount = 0;
	   this.lastStatus = 1338740765;
	   this.lastCode = 731438009;
	   this.headerBuffer = new PacketBuffer(5);
	   this.secondaryHeaderBuffer = new PacketBuffer(5);
	   this.pendingCount = 0;
	   this.currentEntry = null;
	}

   QueueRequest enqueue(int highId, int lowId, byte type, boolean primary, int dummy) {
      // packs both ids into one 64-bit key
      long key = (long)lowId + ((long)highId << 32);
      QueueRequest item = new QueueRequest();
      // item.key holds the packed value after multiplication by a fixed constant, not the raw
      // pack. With highId 2 and lowId 5 the packed value is 0x200000005; a negative lowId is
      // sign-extended, so highId 1 with lowId -1 packs to 0xFFFFFFFF.
      item.key = key * -6796793273824942245L;
      item.padding = type;
      item.urgent = primary;
      // The limit check runs before insertion, so a full lane throws and gains nothing; with 99
      // primary items the next is accepted and the one after that throws.
      if(primary) {
         if(this.getPrimaryCount(-2034955041) >= 100) {
            throw new RuntimeException();
         }

         this.primaryQueueA.addFirst(item, (byte)39);
      } else {
         // Secondary lane allows at most 20 items through this path.
         if(this.getSecondaryCount(-361287233) >= 20) {
            throw new RuntimeException();
         }

         this.secondaryQueueA.addFirst(item, (byte)-67);
      }

      return item;
   }

   public boolean isPrimaryFull(int i) {
      return this.getPrimaryCount(-1781277578) >= 100;
   }

   /**
    * Sums both secondary queues, so items placed in secondaryQueueB by other code also count
    * toward the limit of 20.
    */
   int getSecondaryCount(int i) {
      return this.secondaryQueueA.sizeOf(273891957) + this.secondaryQueueB.sizeOf(273891957);
   }

   public int getPrimaryCount(int i) {
      return this.primaryQueueA.sizeOf(273891957) + this.primaryQueueB.sizeOf(273891957);
   }

   abstract void handleEvent(int code, int arg, int extra);

   public abstract void clearAll();

   public abstract void addItem(Object item, boolean flag);

   public abstract void setFlag(boolean value, byte flag);

   public abstract void addItemLater(Object item, boolean flag);

   public abstract void reset();

   public abstract void setState(byte state);

   /**
    * Same packing and the same limit checks as enqueue, so it also throws when a lane is full.
    */
   QueueRequest enqueueUnchecked(int highId, int lowId, byte type, boolean primary) {
      // packs both ids into one 64-bit key
      long key = (long)lowId + ((long)highId << 32);
      QueueRequest item = new QueueRequest();
      item.key = key * -6796793273824942245L;
      item.padding = type;
      item.urgent = primary;
      if(primary) {
         if(this.getPrimaryCount(-1883289711) >= 100) {
            throw new RuntimeException();
         }

         this.primaryQueueA.addFirst(item, (byte)94);
      } else {
         if(this.getSecondaryCount(1579511294) >= 20) {
            throw new RuntimeException();
         }

         this.secondaryQueueA.addFirst(item, (byte)-22);
      }

      return item;
   }

   /**
    * Same threshold of 20 as isSecondaryFull.
    */
   public boolean isSecondarySaturated() {
      return this.getSecondaryCount(800990900) >= 20;
   }

   public boolean isSecondaryLimitReached() {
      return this.getSecondaryCount(1184666296) >= 20;
   }

   public abstract void setPaused(boolean flag);

   /**
    * Same threshold of 100 as isPrimaryFull; isPrimaryLimitReached, isPrimaryBusy and
    * isPrimaryAtCapacity use it too.
    */
   public boolean isPrimarySaturated() {
      return this.getPrimaryCount(-1910263846) >= 100;
   }

   public boolean isPrimaryLimitReached() {
      return this.getPrimaryCount(-1812486521) >= 100;
   }

   public boolean isPrimaryBusy() {
      return this.getPrimaryCount(-1966314019) >= 100;
   }

   /**
    * Same sum as getSecondaryCount.
    */
   int countSecondary() {
      return this.secondaryQueueA.sizeOf(273891957) + this.secondaryQueueB.sizeOf(273891957);
   }

   public int countPrimary() {
      return this.primaryQueueA.sizeOf(273891957) + this.primaryQueueB.sizeOf(273891957);
   }

   abstract void handleTick(int tick, int delta);

   public boolean isPrimaryAtCapacity() {
      return this.getPrimaryCount(-1779155593) >= 100;
   }

   public abstract void setLimit(int limit);

   public abstract void setRate(int rate);

   public abstract void setEnabled(boolean enabled);

   public abstract void setVisible(boolean visible);

   public abstract boolean isActive();

   public abstract void pause();

   public abstract void resume();

   public abstract boolean isReady(int arg);

   public abstract void insert(Object item, boolean flag, int index);

   public abstract void drain();

   /**
    * The operand slots at the program counter give both the ModelRef and the table: an int operand
    * of 0 picks localValues, any other picks globalValues, each looked up by ref.ref.domain. The
    * result is cast to ObjectStore and gets one int from intStack; StorageException from
    * writeBlock propagates to the caller.
    */
   static final void execInterfaceCall(ScriptContext context, byte dummy) throws StorageException {
      ModelRef ref = (ModelRef)context.script.objectOperands[context.programCounter * -800229703];
      ObjectStore handler = (ObjectStore)(context.intOperands[context.programCounter * -800229703] == 0?context.localValues.get(ref.ref.domain):context.globalValues.get(ref.ref.domain));
      handler.writeBlock(ref, context.intStack[(context.intStackSize -= 1577301031) * 2028895127], 1183772086);
   }
   
   /**
    * Marks the component on every call, even when the angle is unchanged, unlike setScriptLayer.
    */
   static final void setScriptValue(ComponentRef component, Panel panel, ScriptContext context, int dummy) {
	      component.spriteAngle = context.intStack[(context.intStackSize -= 1577301031) * 2028895127] * -499757221;
	      LoaderUtils.markComponentFlag(component, -1155067224);
	   }

	   static final void setScriptLayer(ComponentRef component, Panel panel, ScriptContext context, int dummy) {
	      int layer = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
	      // The stored nameIndex is scaled, so it is unscaled before the comparison; the flag is
	      // marked only when the layer really changes.
	      if(layer != component.nameIndex * -458971123) {
	         component.nameIndex = layer * 1288431301;
	         LoaderUtils.markComponentFlag(component, -2062884804);
	      }

	      // Runs whether or not the layer changed: showWidget is called only while the scaled slot
	      // equals -1 and panel.flag is false.
	      if(-1 == 559557539 * component.slot && !panel.flag) {
	         RsaHandshake.showWidget(component.id * -1206620715, 266955863);
	      }

	   }

	   static final void getScriptLocation(ScriptContext context, int dummy) {
	      ComponentRef component = ComponentRef.getComponentById(context.intStack[(context.intStackSize -= 1577301031) * 2028895127]);
	      // Both stay -1 when getMask returns null, so the caller still receives two values.
	      int x = -1;
	      int y = -1;
	      RasterUtil raster = component.getMask(RenderContext.renderer, (byte) -78);
	      if(null != raster) {
	         x = raster.offsetX * 428334177;
	         y = raster.offsetY * 1704812589;
	      }

	      // x is written before y, so y lands one position higher on the stack.
	      context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = x;
	      context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = y;
	   }

	   static final void computeScriptRange(ScriptContext context, byte dummy) {
	      context.intStackSize -= -1140365234;
	      // first and second come from two adjacent stack entries; the result of getArrayValue is
	      // written back in one slot.
	      int first = context.intStack[context.intStackSize * 2028895127];
	      int second = context.intStack[1 + context.intStackSize * 2028895127];
	      context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = ScriptOps3.getArrayValue(first, second, false, (byte) 123896367);
	   }

}
