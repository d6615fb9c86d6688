/**
 * Holds a shared ReferenceCache with helpers that clear it, sometimes after setting the frame
 * timer's sample counter. It also has a quicksort over ItemManager.items and a routine that
 * removes a name from client.scriptOps and sends an unignore packet. A widget script op and an
 * overlay scheduler complete it. The instance offset and bound fields are not read by any code
 * here.
 */
public class FriendList {
   public int xOffset;
   int yOffset;
   public int zOffset;
   int zoom;
   public int minX;
   public int minY;
   int maxX;
   public int maxY = 698068603;
   public int rotation;
   int scale;
   static ReferenceCache referenceCache = new ReferenceCache(4);
   /** The script a check op compares the running script with (FloatKeyComparator.checkIsSameComponent). */
   public static SequenceNode activeTarget;
   /** The channel scripts can open (LevelType.opcodePushTargetFlag), or null when there is none. */
   public static ChannelState selectedTarget;

   static void scheduleWithValue(int timestamp) {
      // The sample counter is set before the cache is cleared.
      FrameTimer.sampleCounter = timestamp * -1037530623;
      referenceCache.clear(111729494);
   }

   static void clearQueue() {
      referenceCache.clearSoft((byte) 1);
   }

   static void scheduleWithValueAgain(int timestamp) {
      FrameTimer.sampleCounter = timestamp * -1037530623;
      referenceCache.clear(-1247239949);
   }

   static void scheduleNow() {
      referenceCache.clear(482261408);
   }

   static void scheduleLater() {
      referenceCache.clear(602982144);
   }

   static void scheduleIdle() {
      referenceCache.clear(-2073711741);
   }

   FriendList() {
   }

   // In-place quicksort using the middle element as pivot
   static void sortByComparison(int start, int end, int dir, boolean inv1, int key2, boolean inv2, int unused) {
      if (start < end) {
         // The middle element is swapped to the end as pivot. Items comparing at or below it are
         // swapped forward past partition, and the pivot then moves into place. Items [5,2,8] take
         // 2 as pivot and end as [2,5,8] with partition 0.
         int pivot = (end + start) / 2;
         int partition = start;
         ItemEntry pivotItem = ItemManager.items[pivot];
         ItemManager.items[pivot] = ItemManager.items[end];
         ItemManager.items[end] = pivotItem;

         for (int i = start; i < end; i++) {
            if (ObjDefinitionLoader.compareSortKeys(ItemManager.items[i], pivotItem, dir, inv1, key2, inv2, -490196077) <= 0) {
               ItemEntry temp = ItemManager.items[i];
               ItemManager.items[i] = ItemManager.items[partition];
               ItemManager.items[partition++] = temp;
            }
         }

         ItemManager.items[end] = ItemManager.items[partition];
         ItemManager.items[partition] = pivotItem;
         sortByComparison(start, partition - 1, dir, inv1, key2, inv2, 1328699402);
         sortByComparison(partition + 1, end, dir, inv1, key2, inv2, 2089136516);
      }
   }

   public static final void unignoreByName(String name, int unused) {
      if (name != null) {
         // A name that normalizes to null leaves the list untouched and sends nothing.
         String normalized = Permission.normalizeText(name, NameFormats.nameNormalizer, (byte) -37);
         if (null != normalized) {
            for (int i = 0; i < 1592642939 * client.nameCount; i++) {
               String other = client.scriptOps[i].name;

               if (SimpleDefinition.matchesAddress(name, normalized, other, Permission.normalizeText(other, NameFormats.nameNormalizer, (byte)-50), -1264592457)) {
                  // After the count drops, each later entry shifts left one place over the match.
                  // Only the first match is removed, because the loop breaks after sending.
                  client.nameCount -= -1300231757;

                  for (int j = i; j < 1592642939 * client.nameCount; j++) {
                     client.scriptOps[j] = client.scriptOps[1 + j];
                  }

                  client.namesChangedTick = 1587634367 * client.updateCycle2;
                  ClientOutputQueue out_queue = SceneEffect.getCurrentViewport(-16711936);
                  PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.unignore, out_queue.cipher, 2042697197);
                  // The packet holds the string length plus one, then the name as passed, not its
                  // normalized form.
                  packet.buffer.writeInt(ScriptOpcodes4.stringLengthPlusOne(name, (byte)-8), 1302373931);
                  packet.buffer.writeStringValue(name, 174024016);
                  out_queue.queuePacketFlagged(packet, 1876618800);
                  break;
               }
            }
         }
      }
   }

   static final void executeWidgetOp(ScriptContext context, byte unused) {
      int id = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
      ComponentRef target = ComponentRef.getComponentById(id);
      ScriptEnumB.executeScriptCommand(target, context, 2083546596);
   }

   public static void openOverlay(ModelRef2 type, byte dummy) {
      // Schedules the task looked up with 2 and the type's id after its multiplier.
      ScheduledTask.lookupA(2, type.id * -8444757).schedule(689004035);
   }
}
