/**
 * Holds one item's model ids, equipment model ids, recolors and retextures. The constructor fills
 * it from an ItemDefinition, copying the colorTo and textureTo arrays. decodeFrame then overwrites
 * only the entries chosen by a flag byte and by which secondary models the item defines. Fields
 * absent from the stream keep the item's values. Two separate static helpers sit alongside: a test
 * on a type number, and a setter that cancels a ScheduledTask entry and stores a new value on it.
 */
public class AnimationFrame {
   /**
    * Bit masks for the flag byte read by decodeFrame. That method tests the same literal bit
    * values instead of these names, so renumbering them here changes nothing.
    */
   static final int FLAG_MODELS = 1;
   static final int FLAG_EQUIPMENT = 2;
   static final int FLAG_SHORTS_A = 4;
   static final int FLAG_SHORTS_B = 8;
   /**
    * Null when the item has no textureTo; otherwise a copy of the same length.
    */
   public short[] retextures;
   public int[] femaleModels;
   /**
    * Slots 0 to 2 hold the item's first, second and third male model.
    */
   public int[] maleModels = new int[3];
   public int[] maleEquipModels;
   /**
    * Null when the item has no colorTo; otherwise a copy of the same length.
    */
   public short[] recolors;
   public int[] femaleEquipModels;

   /**
    * Reads one flag byte, then the groups whose bits are set, always in this order: models (1),
    * equipment (2), recolors (4), retextures (8). The order must match the writer, since no group
    * carries its own length.
    */
   public static AnimationFrame decodeFrame(ItemDefinition item, PacketBuffer buffer) {
      // Starting from the item's own values means a group whose bit is clear keeps what the item
      // defines.
      AnimationFrame frame = new AnimationFrame(item);
      int flags = buffer.readUnsignedByte(-1130636365);
      boolean hasModels = (1 & flags) != 0;
      boolean hasEquipment = (2 & flags) != 0;
      boolean hasShortsA = (4 & flags) != 0;
      boolean hasShortsB = 0 != (8 & flags);
      if(hasModels) {
         frame.maleModels[0] = buffer.readSmartId(207544697);
         frame.femaleModels[0] = buffer.readSmartId(-435043066);
         // The second pair is in the stream only if the item's second male or female model is not
         // -1. The writer must apply the same test, or every later read shifts.
         if(item.maleModel2 * 339693651 != -1 || -1 != item.femaleModel2 * 713892333) {
            frame.maleModels[1] = buffer.readSmartId(-956235954);
            frame.femaleModels[1] = buffer.readSmartId(126952441);
         }

         if(-1 != item.maleModel3 * 567663103 || 1334319663 * item.femaleModel3 != -1) {
            frame.maleModels[2] = buffer.readSmartId(-1703088781);
            frame.femaleModels[2] = buffer.readSmartId(-575515579);
         }
      }

      if(hasEquipment) {
         frame.femaleEquipModels[0] = buffer.readSmartId(159377976);
         frame.maleEquipModels[0] = buffer.readSmartId(796820443);
         // This test uses the same two item values the constructor placed in femaleEquipModels[1]
         // and maleEquipModels[1].
         if(item.femaleEquipModel2 * 672576193 != -1 || item.zoomY * -1504088425 != -1) {
            frame.femaleEquipModels[1] = buffer.readSmartId(-1441018500);
            frame.maleEquipModels[1] = buffer.readSmartId(-1307534474);
         }
      }

      int slots;
      if(hasShortsA) {
         // four 4-bit slot indices; 15 marks an unused slot
         slots = buffer.readUnsignedShort((byte) -21);
         int[] indicesA = new int[4];
         // Example: slots 0xF2F0 gives indices 0, 15, 2, 15, so two shorts follow, going to
         // recolors[0] and then recolors[2].
         indicesA[0] = 15 & slots;
         indicesA[1] = slots >> 4 & 15;
         indicesA[2] = slots >> 8 & 15;
         indicesA[3] = slots >> 12 & 15;

         for(int slot = 0; slot < 4; ++slot) {
            if(indicesA[slot] != 15) {
               // The index is a 4-bit value, so at most 14. This needs item.colorTo to be non-null
               // and longer than every index used.
               frame.recolors[indicesA[slot]] = (short) buffer.readUnsignedShort((byte) -109);
            }
         }
      }

      if(hasShortsB) {
         // two 4-bit slot indices; 15 marks an unused slot
         slots = buffer.readUnsignedByte(-1130636365);
         int[] indicesB = new int[2];
         // Example: byte 0x3F gives indices 15 and 3, so one short follows and lands in
         // retextures[3].
         indicesB[0] = slots & 15;
         indicesB[1] = slots >> 4 & 15;

         for(int slot = 0; slot < 2; ++slot) {
            if(15 != indicesB[slot]) {
               // Same rule for item.textureTo: it must be non-null and longer than each index used.
               frame.retextures[indicesB[slot]] = (short) buffer.readUnsignedShort((byte) -47);
            }
         }
      }

      return frame;
   }

   /**
    * Fresh arrays are made for recolors and retextures, so decodeFrame can overwrite entries
    * without touching the item's colorTo and textureTo.
    */
   AnimationFrame(ItemDefinition item) {
      this.femaleModels = new int[3];
      this.femaleEquipModels = new int[2];
      this.maleEquipModels = new int[2];
      this.maleModels[0] = item.maleModel1 * -1157051005;
      this.maleModels[1] = 339693651 * item.maleModel2;
      this.maleModels[2] = item.maleModel3 * 567663103;
      this.femaleModels[0] = -2043671451 * item.femaleModel1;
      this.femaleModels[1] = 713892333 * item.femaleModel2;
      this.femaleModels[2] = 1334319663 * item.femaleModel3;
      this.femaleEquipModels[0] = item.femaleEquipModel * 207570243;
      this.femaleEquipModels[1] = 672576193 * item.femaleEquipModel2;
      this.maleEquipModels[0] = 1132707073 * item.maleEquipModel;
      this.maleEquipModels[1] = item.zoomY * -1504088425;
      if(null != item.colorTo) {
         this.recolors = new short[item.colorTo.length];
         System.arraycopy(item.colorTo, 0, this.recolors, 0, this.recolors.length);
      }

      if(item.textureTo != null) {
         this.retextures = new short[item.textureTo.length];
         System.arraycopy(item.textureTo, 0, this.retextures, 0, this.retextures.length);
      }

   }

   public static boolean isSpecialType(int type, byte unused) {
      // True only for types 7, 11, 12 and 18.
      return type == 7 || 11 == type || 18 == type || type == 12;
   }

   static void setSpecialParameter(int key, int value, int unused) {
      // The entry found for this key under 15 is cancelled first, then its value is replaced on
      // the same object.
      ScheduledTask entry = ScheduledTask.lookupA(15, key);
      entry.cancel((byte) -36);
      entry.value = value * 889228231;
   }
}
