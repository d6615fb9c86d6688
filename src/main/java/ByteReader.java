/**
 * Reads length-prefixed strings and two-byte values out of a byte array at a moving position, and
 * also holds static helpers that work on a ScriptContext int stack, queue a component menu action,
 * and compute a frame rate and a viewport. The readers share data and position: each two-byte read
 * moves position in two fixed steps, and the string readers get their length that way, copy that
 * many bytes and then advance position by a step scaled by that length. The script helpers share
 * one stack rule: a push grows intStackSize before writing, and a pop shrinks it before reading.
 */
public class ByteReader {
   byte[] data;
   int position;

   String readString() {
      // The length comes back sign-extended from readReversedShort, so the bytes 0xFF, 0xFF give
      // -1, the null marker checked next.
      int length = this.readReversedShort(493671791);
      if(-1 == length) {
         return null;
      } else if(length > 256) {
         throw new StringLengthException();
      } else {
         // Uses the platform default charset. The start index is derived from position, and
         // position moves only after the copy has been made.
         String text = new String(this.data, this.position * -637085861, length);
         this.position += length * -1338146605;
         return text;
      }
   }

   /**
    * Builds a 16-bit value from two bytes: the first byte read goes into bits 0-7 and the second
    * into bits 8-15. Example: reading 0x34 then 0x12 gives 0x1234. The cast to short sign-extends,
    * so 0xFF, 0xFF gives -1. The argument is ignored.
    */
   int readReversedShort(int dummy) {
      short value = 0;

      for(int i = 0; i < 2; ++i) {
         // Position is moved before each read, and the byte taken sits one below the index derived
         // from the new position.
         value = (short)(value | ((this.data[(this.position -= 1338146605) * -637085861 - 1] & 255) << 8 * i));
      }

      return value;
   }

   /**
    * Takes the same steps and keeps the same -1 and 256 limits as readString.
    */
   String readPrefixedString(byte dummy) {
      int length = this.readReversedShort(-10460254);
      if(-1 == length) {
         return null;
      } else if(length > 256) {
         throw new StringLengthException();
      } else {
         String text = new String(this.data, this.position * -637085861, length);
         this.position += length * -1338146605;
         return text;
      }
   }

   /**
    * Does the same two reads as readReversedShort, with the same sign extension.
    */
   int readBackwardShort() {
      short value = 0;

      for(int i = 0; i < 2; ++i) {
         value = (short)(value | ((this.data[(this.position -= 1338146605) * -637085861 - 1] & 255) << 8 * i));
      }

      return value;
   }

   ByteReader(byte[] data) {
      this.data = data;
      this.position = 0;
   }

   /**
    * Same as readReversedShort: because of the short cast, values above 0x7FFF come back negative.
    */
   int readReverseUShort() {
      short value = 0;

      for(int i = 0; i < 2; ++i) {
         value = (short)(value | ((this.data[(this.position -= 1338146605) * -637085861 - 1] & 255) << 8 * i));
      }

      return value;
   }

   /**
    * Divides 1,000,000,000 by the product of a fixed factor and Config.frameIntervalNanos using
    * long division, which truncates. A product of 20,000,000 gives 50, and a product of zero
    * throws ArithmeticException.
    */
   public static final int getFramesPerSecond(int dummy) {
      return (int)(1000000000L / (-2868268662402727935L * Config.frameIntervalNanos));
   }

   /**
    * Sorts the whole index range 0..keys.length-1. An empty array passes -1 as the end index.
    */
   public static void sortKeyed(long[] keys, Object[] values, int dummy) {
      ConfigLoader.quickSortLongs(keys, values, 0, keys.length - 1, (byte) 1);
   }

   /**
    * Reads a file id from the slot two below the count-derived index and an argument from the slot
    * just below it. It writes 1 or 0 over the id slot, then shrinks intStackSize by one step, so
    * two inputs are replaced by one result.
    */
   static void execCompare(ScriptContext context, int dummy) {
      context.intStack[2028895127 * context.intStackSize - 2] = FileGroupHolder.fileGroup.getFile(context.intStack[context.intStackSize * 2028895127 - 2], -1370347643).meetsValueAt(ScriptTables.clientVarp, context.intStack[2028895127 * context.intStackSize - 1], 16711935)?1:0;
      context.intStackSize -= 1577301031;
   }

   static final void openComponent(ScriptContext context, int dummy) {
      // The frame chosen here decides which component and panel readEntityPosition works on.
      Frame frame = context.useSecondaryFrame?context.secondaryFrame:context.primaryFrame;
      Terrain.readEntityPosition(frame.component, frame.panel, context, 98214161);
   }

   static final void executeMessageLookup(ScriptContext context, byte dummy) {
      // intStackSize is reduced before the index is derived, so the popped value is the component
      // id passed to getComponentById.
      AccountAppealClient.executeLookupOp(ComponentRef.getComponentById(context.intStack[(context.intStackSize -= 1577301031) * 2028895127]), context, (byte) 124);
   }

   static final void pushByteField(ScriptContext context, byte dummy) {
      // Pushes a value: intStackSize grows first, then the value goes one below the newly derived
      // index.
      context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = context.state.byteValue;
   }

   static final void pushDefinitionField(ScriptContext context, int dummy) {
      // Pops the definition id. The push below writes back the scaled inventoryYOffset, so the
      // stack depth ends unchanged.
      int id = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
      context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = ListNodeIterator.definitions.getDefinition(id, (byte) -45).inventoryYOffset * -233079621;
   }

   static final void pushMapTileInfo(ScriptContext context, int dummy) {
      // Always pushes exactly two values. These are results[1] and results[2] when an entry exists
      // and fillPixels succeeds, and -1 twice otherwise, so scripts see the same stack depth in
      // every case.
      SpriteBuffer entry = ArchiveLoader.getDefaultEntry((short) -6602);
      if(null != entry) {
         // The queried point is each scaled world map scroll value added to its map origin.
         // ScriptCounters.results is read only when fillPixels returns true.
         if(entry.fillPixels(41630851 * WorldMap.scrollX + WorldMap.originX, -1404586693 * WorldMap.scrollY + WorldMap.originY, ScriptCounters.results, -2001615086)) {
            context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = ScriptCounters.results[1];
            context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = ScriptCounters.results[2];
         } else {
            context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = -1;
            context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = -1;
         }
      } else {
         context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = -1;
         context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = -1;
      }

   }

   static final void setStoredValue(ScriptContext context, int dummy) {
      // Pops one value, multiplies it by a fixed factor and stores it as Guard.pendingIndex.
      Guard.pendingIndex = context.intStack[(context.intStackSize -= 1577301031) * 2028895127] * 472323117;
   }

   static final void clearState(ScriptContext context, int dummy) {
      InterfaceStateManager.resetInterfaceState(-2115863427);
   }

   /**
    * The onOption script event is queued before the settings and game state checks, so it fires
    * even when no action is sent.
    */
   public static void addMenuEntry(int option, int componentHash, int slot, String actionText, byte dummy) {
      ComponentRef component = ComponentRef.getChild(componentHash, slot);
      if(component == null) {
         return;
      } else {
         if(null != component.onOption) {
            ScriptEvent event = new ScriptEvent();
            event.componentRef = component;
            event.operandCount = option * 1344035705;
            event.name = actionText;
            event.arguments = component.onOption;
            SubItemQueue.queueSubItem(event, (byte) -22);
         }

         // option is 1-based while hasOption takes a 0-based index, so option 1 checks index 0.
         if(!client.getComponentSettings(component).hasOption(option - 1, (byte) 7)) {
            return;
         }

         ClientOutputQueue outputQueue = SceneEffect.getCurrentViewport(-16711936);
         // Only sent while the client is in one of these states.
         if(client.gameState * 906940163 != 7 && 0 != 906940163 * client.gameState && 906940163 * client.gameState != 2) {
            return;
         }

         // Without opBase, the sendAction path is used. With one, a packet carrying the opBase
         // string is built here.
         if(component.opBase == null) {
            ParticlePool.sendAction(outputQueue, component, option, componentHash, slot, (byte) 97);
         } else {
            PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.componentAction, outputQueue.cipher, 2042697197);
            // Size byte: 7 covers the one-byte option, two-byte slot and four-byte hash written
            // after the string, plus whatever stringLengthPlusOne reports for opBase.
            packet.buffer.writeByte(7 + ScriptOpcodes4.stringLengthPlusOne(component.opBase, (byte) 4), 1302373931);
            packet.buffer.writeString(component.opBase, 1226216609);
            packet.buffer.writeByte(option, 1302373931);
            packet.buffer.writeShort(slot, 1958486412);
            packet.buffer.writeInt(componentHash, (byte) 115);
            outputQueue.queuePacketFlagged(packet, 2051461953);
         }

      }
   }

   static void drawScaledImage(Matrix4 matrix, boolean flag, float x, float y, float width, float height, int offsetX, int offsetY, byte dummy) {
      // Canvas height and width come from two counters, each scaled by a fixed factor, and are
      // passed to setViewport together with the rectangle and offsets.
      int canvasHeight = PlayerRank.counter * -322515687;
      matrix.setViewport(x, y, width, height, ScriptHelper.counter * -334452787, canvasHeight, offsetX, offsetY);
   }
}
