/*
 * Decodes compact spawn records and the per-player update block from a PacketBuffer. A SpawnData
 * is filled by its constructor in one fixed read order, and its accessors read a single packed
 * flags byte. readPlayerUpdate tests one mask bit at a time and reads that bit's fields in a set
 * order, so the sequence of checks must match the order the bytes were written. Any change to it
 * shifts every later read. Decoded values go to the Player, to PlayerSync's appearance cache and
 * to the dialog helpers.
 */
import java.io.File;

public class SpawnData {
   public int offsetZ;
   /**
    * Packs a three-bit value in bits 0-2 and a clip flag in bit 3; for example 0x0D gives 5 from
    * the low bits and clip set.
    */
   byte flags;
   public int offsetX;
   public int id;
   public int offsetY;
   public int rotation;
   public static WidgetActions widgetActions;
   public static int cacheLimit;

   /**
    * Reads a byte, an unsigned short and four ints in exactly this order, so the field layout on
    * the wire must match.
    */
   public SpawnData(PacketBuffer buffer) {
      this.flags = buffer.readByte(-1857340989);
      this.id = buffer.readUnsignedShort((byte)-19) * 1455862669;
      this.offsetX = buffer.readInt(1097722201) * -422450823;
      this.offsetY = buffer.readInt(1097722201) * -2077165941;
      this.offsetZ = buffer.readInt(1097722201) * 2000440363;
      this.rotation = buffer.readInt(1097722201) * -1529870179;
   }

   /**
    * Masks off bits 0-2, so the result is always 0 to 7 and bit 3 never leaks in.
    */
   public int getType(int unused) {
      return this.flags & 7;
   }

   public SpawnData() {
   }

   /**
    * Returns 1 when bit 3 of flags is set and 0 otherwise; with flags 0x0D this gives 1, and with
    * 0x05 it gives 0.
    */
   public int isClipped(int unused) {
      return (this.flags & 8) == 8?1:0;
   }

   /**
    * This accessor and the five below it all return the same low three bits as getType.
    */
   public int getShape() {
      return this.flags & 7;
   }

   public int getLayer() {
      return this.flags & 7;
   }

   public int getPriority() {
      return this.flags & 7;
   }

   public int getGroup() {
      return this.flags & 7;
   }

   public int getSlot() {
      return this.flags & 7;
   }

   public int getBank() {
      return this.flags & 7;
   }

   /**
    * Ignores its argument and returns the directory shared through KeyedObject.
    */
   public static File getCacheFile(byte unused) {
      return KeyedObject.cacheDirectory;
   }

   /**
    * Lowers the int stack size first, then passes the two ints starting at the new top, together
    * with the local player, to fillAndSend.
    */
   static final void executeScriptOp(ScriptContext context, short op) {
      context.intStackSize -= -1140365234;
      BaseBuffer.fillAndSend(PixelSpriteHolder.localPlayer, context.intStack[context.intStackSize * 2028895127], context.intStack[1 + context.intStackSize * 2028895127], 1253940560);
   }

   /**
    * Processes the mask bits in a fixed order that does not follow bit value, because each read
    * advances buffer.position.
    */
   static final void readPlayerUpdate(PacketBuffer buffer, int slot, Player player, int flags, int unused) {
      // The appearance block is length-prefixed and kept in PlayerSync.cachedAppearances[slot]
      // before it is decoded into the player.
      if(0 != (flags & 1)) {
         int length = buffer.readUnsignedByteAdd(-2050979473);
         byte[] data = new byte[length];
         PacketBuffer subBuffer = new PacketBuffer(data);
         buffer.readBytes(data, 0, length, 1247119487);
         PlayerSync.cachedAppearances[slot] = subBuffer;
         player.decodeAppearance(subBuffer, (byte)28);
      }

      // Unpacks a byte into bits 0-2 as type, bits 3-6 as layer and bit 7 as the flag; for 154
      // that gives type 2, layer 3 and true. The all-ones layer 15 becomes -1.
      if((flags & 16384) != 0) {
         int animId = buffer.readUShortAlt((byte)-1);
         int delay = buffer.readIntAlt(-1475959258);
         // An id of 65535 is turned into -1 here.
         if(65535 == animId) {
            animId = -1;
         }

         int opcode = buffer.readUByteAlt((byte)12);
         int type = opcode & 7;
         int layer = opcode >> 3 & 15;
         if(15 == layer) {
            layer = -1;
         }

         boolean bool = 1 == (opcode >> 7 & 1);
         // This block fills slot 2; the blocks for masks 1024, 1048576 and 2 use the same layout
         // with other read variants and fill slots 1, 3 and 0.
         player.setSlotModel3(animId, delay, type, layer, bool, 2, 100749718);
      }

      if((flags & 1024) != 0) {
         int id = buffer.readUShort((byte)-57);
         int delay = buffer.readUShortAlt2(2109867762);
         if(65535 == id) {
            id = -1;
         }

         int opcode = buffer.readUByteAlt2(-1130636365);
         int type = opcode & 7;
         int layer = opcode >> 3 & 15;
         if(layer == 15) {
            layer = -1;
         }

         boolean bool = 1 == (opcode >> 7 & 1);
         player.setSlotModel3(id, delay, type, layer, bool, 1, 165751456);
      }

      int index;
      int value;
      int kind;
      int amount;
      if((flags & 65536) != 0) {
         // count byte read through the encoded position arithmetic
         buffer.position -= 768779486;
         int count = buffer.data[(buffer.position -= 384389743) * -1961774223 - 1] & 255;

         // Each entry starts with a byte that selects an ObjectType; the decoder then reads that
         // type's value and adds it to the player's store.
         for(index = 0; index < count; ++index) {
            value = buffer.readUnsignedByteAdd(488148406);
            ObjectType type = (ObjectType)ScriptEnumA.getEnumByValue(ObjectType.class, value, -2083526830);
            KeyedObject object = VarRegistry.playerVarDecoder.decodeValue(buffer, type, (byte)71);
            player.valueStore.addObject(object.keyValue * -214561017, object.value, (short)-21603);
         }
      }

      if((flags & 128) != 0) {
         // Always four shorts followed by one byte, all passed to applySequences.
         int[] values = new int[4];

         for(index = 0; index < 4; ++index) {
            values[index] = buffer.readShort(608649830);
         }

         index = buffer.readUnsignedByteAdd(-1120726396);
         NamedValue.applySequences(player, values, index, false, -518284080);
      }

      if((flags & 1048576) != 0) {
         int animId = buffer.readUShortAlt((byte)-1);
         int delay = buffer.readUShortAlt2(308605937);
         if(65535 == animId) {
            animId = -1;
         }

         int opcode = buffer.readUnsignedByteAdd(1090466072);
         int type = opcode & 7;
         int layer = opcode >> 3 & 15;
         if(layer == 15) {
            layer = -1;
         }

         boolean bool = 1 == (opcode >> 7 & 1);
         player.setSlotModel3(animId, delay, type, layer, bool, 3, 924397879);
      }

      // Unlike the 65536 block, this one clears the store first, so its entries replace the
      // store's contents instead of adding to them.
      if(0 != (flags & 524288)) {
         player.valueStore.clearObjects(392858527);
         buffer.position -= 768779486;
         int count = buffer.data[(buffer.position -= 384389743) * -1961774223 - 1] & 255;

         for(index = 0; index < count; ++index) {
            value = buffer.readUnsignedByteSub(-1364023595);
            ObjectType type = (ObjectType)ScriptEnumA.getEnumByValue(ObjectType.class, value, -2098798377);
            KeyedObject object = VarRegistry.playerVarDecoder.decodeValue(buffer, type, (byte)108);
            player.valueStore.addObject(-214561017 * object.keyValue, object.value, (short)2891);
         }
      }

      if((flags & 2097152) != 0) {
         String text = buffer.readString(-1605950816);
         int size = buffer.readUnsignedByteAdd(1891661014);
         // The dialog opens only when bit 0 of the byte is set; the overhead text is shown in
         // either case.
         if(0 != (size & 1)) {
            IntBufferAllocator.openDialog(2, size, player.getDisplayName(true, (byte)112), player.getFormattedName(false, (byte)-36), player.name, text, 1811162994);
         }

         player.showOverheadText(text, 0, 0, 1577301031);
      }

      if((flags & 2) != 0) {
         int id = buffer.readUShortAlt3(260519105);
         int delay = buffer.readIntAlt2(194632331);
         if(65535 == id) {
            id = -1;
         }

         int opcode = buffer.readUnsignedByteAdd(-265768405);
         int type = opcode & 7;
         int layer = opcode >> 3 & 15;
         if(layer == 15) {
            layer = -1;
         }

         boolean bool = 1 == (opcode >> 7 & 1);
         player.setSlotModel3(id, delay, type, layer, bool, 0, -338139133);
      }

      if((flags & 64) != 0) {
         player.pendingRenderAnim = buffer.readUShort((byte)-123) * -1746221035;
         if(-906131483 * player.stepA == 0) {
            player.faceAngle5(player.pendingRenderAnim * 686737213, -1991066178);
            player.pendingRenderAnim = 1746221035;
         }
      }

      // Holds two lists, each preceded by its own count byte, and the second count is read even
      // when the first list is empty.
      if(0 != (flags & 8)) {
         int count = buffer.readUByteAlt((byte)12);
         int i4;
         int last;
         int time;
         int damage;
         int type;
         int offset2;
         if(count > 0) {
            for(index = 0; index < count; ++index) {
               damage = -1;
               type = -1;
               offset2 = -1;
               i4 = buffer.readUShortSmart(1979788063);
               // A first value of 32767 selects the long form with four more smart shorts. 32766
               // means no id and a byte-sized damage, and any other value is the id followed by
               // one smart damage.
               if(32767 == i4) {
                  i4 = buffer.readUShortSmart(2037759373);
                  damage = buffer.readUShortSmart(2066879908);
                  type = buffer.readUShortSmart(2078141887);
                  offset2 = buffer.readUShortSmart(2061509278);
               } else if(32766 == i4) {
                  i4 = -1;
                  damage = buffer.readUByteAlt((byte)12);
               } else {
                  damage = buffer.readUShortSmart(2094570653);
               }

               time = buffer.readUShortSmart(2004763641);
               // Entries are stamped with the current client.cycle, and time is read as its own
               // smart short.
               player.addToQueue(i4, damage, type, offset2, -2063394069 * client.cycle, time, (byte)-33);
            }
         }

         count = buffer.readUnsignedByteAdd(-1069153680);
         if(count > 0) {
            for(index = 0; index < count; ++index) {
               value = buffer.readUShortSmart(1947096453);
               kind = buffer.readUShortSmart(1982493227);
               // A kind of 32767 means the entry is removed and nothing more is read; otherwise a
               // positive kind reads a second byte for last, and other kinds reuse i4.
               if(kind != 32767) {
                  amount = buffer.readUShortSmart(1919548361);
                  i4 = buffer.readUnsignedByteSub(1932501731);
                  if(kind > 0) {
                     last = buffer.readUnsignedByteSub(561222073);
                  } else {
                     last = i4;
                  }

                  player.addSubEntity(value, -2063394069 * client.cycle, kind, amount, i4, last, (short)-9439);
               } else {
                  player.removeSubEntity4(value, -1646091327);
               }
            }
         }
      }

      if((flags & 4096) != 0) {
         String text = buffer.readString(892792217);
         // The dialog entry is added only for the local player's own text.
         if(player == PixelSpriteHolder.localPlayer) {
            IntBufferAllocator.openDialog(2, 0, player.getDisplayName(true, (byte)99), player.getFormattedName(false, (byte)-38), player.name, text, 462450336);
         }

         player.showOverheadText(text, 0, 0, 1577301031);
      }

      if((flags & 131072) != 0) {
         player.hostile = buffer.readUByteAlt((byte)12) == 1;
      }

      // The count byte sizes three parallel arrays, and each entry reads a short, a byte and a
      // short in turn.
      if((flags & 8192) != 0) {
         index = buffer.readUByteAlt2(-1130636365);
         int[] ids = new int[index];
         int[] shapes = new int[index];
         int[] values = new int[index];

         for(value = 0; value < index; ++value) {
            ids[value] = buffer.readShort(-622107994);
            shapes[value] = buffer.readUByteAlt((byte)12);
            values[value] = buffer.readUShortAlt3(608088621);
         }

         Cp1252Codec.applyTransformSlots(player, ids, shapes, values, -1534659497);
      }

      if((flags & 262144) != 0) {
         index = buffer.readUnsignedByteSub(-1070852970);
         int[] ids = new int[index];
         int[] values = new int[index];

         for(value = 0; value < index; ++value) {
            kind = buffer.readUShort((byte)-38);
            // When both top bits of the first short are set, it becomes the high half of a 32-bit
            // id; for example 0xC012 followed by 0x0034 gives 0xC0120034.
            if(49152 == (kind & '\uc000')) {
               ids[value] = kind << 16 | buffer.readUShortRaw(-1940437241);
            } else {
               ids[value] = kind;
            }

            values[value] = buffer.readUShortAlt3(-1630091278);
         }

         player.applyMaskFlags(ids, values, (byte)36);
      }

      // Start and end positions arrive as offsets and are made absolute by adding pathX[0] and
      // pathY[0] below. The two time values are read relative to client.cycle.
      if((flags & 32) != 0) {
         player.forceMoveStartX = buffer.readSignedByte(-1837034009) * -1868478943;
         player.forceMoveStartY = buffer.readByteNeg(1371342638) * -310805285;
         player.forceMoveEndX = buffer.readSmallInt(-1875291451) * 186049887;
         player.forceMoveEndY = buffer.readSignedByte(371726062) * -931500715;
         player.yTile = (buffer.readUShortAlt((byte)-1) + -2063394069 * client.cycle) * -1569707133;
         player.zOffset = (buffer.readUShort((byte)-14) + client.cycle * -2063394069) * 829145693;
         player.forceMoveDirection = buffer.readUShort((byte)-88) * 1696444671;
         player.forceMoveStartX += -1868478943 * player.pathX[0];
         player.forceMoveStartY += player.pathY[0] * -310805285;
         player.forceMoveEndX += 186049887 * player.pathX[0];
         player.forceMoveEndY += -931500715 * player.pathY[0];
         // Starts the forced move with its timer reset to 0.
         player.stepA = 965697005;
         player.forceMoveTimer = 0;
      }

      if((flags & 4) != 0) {
         index = buffer.readUShort((byte)-54);
         // As with the ids above, 65535 maps to -1.
         if(index == 65535) {
            index = -1;
         }

         player.controlFlags = index * 2109873713;
      }

      if(0 != (flags & 256)) {
         player.tintHue = buffer.readSignedByte(1391203328);
         player.tintSaturation = buffer.readSignedByte(-175812962);
         player.tintLightness = buffer.readSignedByte(1741766716);
         player.tintAlpha = (byte)buffer.readUnsignedByteSub(-205810519);
         // These two values are also offsets from the current client.cycle.
         player.idleSeq = (client.cycle * -2063394069 + buffer.readUShort((byte)-19)) * -1665380801;
         player.walkSeq = (-2063394069 * client.cycle + buffer.readUShort((byte)-115)) * 639758833;
      }

      if(0 != (flags & 2048)) {
         // Only a byte value of exactly 1 counts as true; any other value clears the flag.
         player.hidden = buffer.readUnsignedByteSub(1568134510) == 1;
      }

   }
}
