/**
 * Item overrides for one frame: model ids and two short arrays, starting as copies of the item's
 * values and then partly replaced by decoded data.
 */
public class AnimationFrame {
   static final int FLAG_MODELS = 1;
   static final int FLAG_EQUIPMENT = 2;
   static final int FLAG_SHORTS_A = 4;
   static final int FLAG_SHORTS_B = 8;
   public short[] shortsB;
   public int[] secondaryIds;
   public int[] primaryIds = new int[3];
   public int[] equipAltIds;
   public short[] shortsA;
   public int[] equipIds;

   /**
    * Reads one flag byte, then the groups whose bits are set, always in this order: models (1),
    * equipment (2), shortsA (4), shortsB (8). The order must match the writer, since no group
    * carries its own length.
    */
   public static AnimationFrame decodeFrame(ItemDefinition item, Buffer buffer) {
      AnimationFrame frame = new AnimationFrame(item);
      int flags = buffer.readUnsignedByte(-1130636365);
      boolean hasModels = (1 & flags) != 0;
      boolean hasEquipment = (2 & flags) != 0;
      boolean hasShortsA = (4 & flags) != 0;
      boolean hasShortsB = 0 != (8 & flags);
      if(hasModels) {
         frame.primaryIds[0] = buffer.readBigSmart(207544697);
         frame.secondaryIds[0] = buffer.readBigSmart(-435043066);
         // The second pair is in the stream only when the item has a second primary or secondary
         // model. Reading it anyway would shift every later field.
         if(item.primaryModelB * 339693651 != -1 || -1 != item.secondaryModelB * 713892333) {
            frame.primaryIds[1] = buffer.readBigSmart(-956235954);
            frame.secondaryIds[1] = buffer.readBigSmart(126952441);
         }

         if(-1 != item.primaryModelC * 567663103 || 1334319663 * item.secondaryModelC != -1) {
            frame.primaryIds[2] = buffer.readBigSmart(-1703088781);
            frame.secondaryIds[2] = buffer.readBigSmart(-575515579);
         }
      }

      if(hasEquipment) {
         frame.equipIds[0] = buffer.readBigSmart(159377976);
         frame.equipAltIds[0] = buffer.readBigSmart(796820443);
         if(item.equipModelB * 672576193 != -1 || item.equipAltModelB * -1504088425 != -1) {
            frame.equipIds[1] = buffer.readBigSmart(-1441018500);
            frame.equipAltIds[1] = buffer.readBigSmart(-1307534474);
         }
      }

      int slots;
      if(hasShortsA) {
         // four 4-bit slot indices; 15 marks an unused slot
         slots = buffer.readUnsignedShort((byte) -21);
         int[] indicesA = new int[4];
         indicesA[0] = 15 & slots;
         indicesA[1] = slots >> 4 & 15;
         indicesA[2] = slots >> 8 & 15;
         indicesA[3] = slots >> 12 & 15;

         for(int slot = 0; slot < 4; ++slot) {
            if(indicesA[slot] != 15) {
               // The index is a 4-bit value, so at most 14. This needs item.shortsA to be non-null
               // and longer than every index used.
               frame.shortsA[indicesA[slot]] = (short) buffer.readUnsignedShort((byte) -109);
            }
         }
      }

      if(hasShortsB) {
         // two 4-bit slot indices; 15 marks an unused slot
         slots = buffer.readUnsignedByte(-1130636365);
         int[] indicesB = new int[2];
         indicesB[0] = slots & 15;
         indicesB[1] = slots >> 4 & 15;

         for(int slot = 0; slot < 2; ++slot) {
            if(15 != indicesB[slot]) {
               // Same rule for item.shortsB: it must be non-null and longer than each index used.
               frame.shortsB[indicesB[slot]] = (short) buffer.readUnsignedShort((byte) -47);
            }
         }
      }

      return frame;
   }

   /**
    * Copies the item's short arrays, so edits made by decodeFrame leave the item unchanged.
    */
   AnimationFrame(ItemDefinition item) {
      this.secondaryIds = new int[3];
      this.equipIds = new int[2];
      this.equipAltIds = new int[2];
      this.primaryIds[0] = item.primaryModelA * -1157051005;
      this.primaryIds[1] = 339693651 * item.primaryModelB;
      this.primaryIds[2] = item.primaryModelC * 567663103;
      this.secondaryIds[0] = -2043671451 * item.secondaryModelA;
      this.secondaryIds[1] = 713892333 * item.secondaryModelB;
      this.secondaryIds[2] = 1334319663 * item.secondaryModelC;
      this.equipIds[0] = item.equipModelA * 207570243;
      this.equipIds[1] = 672576193 * item.equipModelB;
      this.equipAltIds[0] = 1132707073 * item.equipAltModelA;
      this.equipAltIds[1] = item.equipAltModelB * -1504088425;
      if(null != item.shortsA) {
         this.shortsA = new short[item.shortsA.length];
         System.arraycopy(item.shortsA, 0, this.shortsA, 0, this.shortsA.length);
      }

      if(item.shortsB != null) {
         this.shortsB = new short[item.shortsB.length];
         System.arraycopy(item.shortsB, 0, this.shortsB, 0, this.shortsB.length);
      }

   }

   public static boolean isSpecialType(int type, byte unused) {
      // True only for types 7, 11, 12 and 18.
      return type == 7 || 11 == type || 18 == type || type == 12;
   }

   static void setSpecialParameter(int key, int value, int unused) {
      ScheduledTask entry = ScheduledTask.lookupA(15, key);
      entry.cancel((byte) -36);
      entry.value = value * 889228231;
   }
}
