/**
 * Describes a text template decoded from opcode records: label pieces, item ids that each resolve
 * to a ScreenLayout through NativeUtils.findByIdValue, per-item integer parameters, and a flags
 * array. The decode loops read unsigned-byte opcodes until 0 and dispatch each one to
 * decodeOpcodeB. After decoding, formatLabels rebuilds a string by reading one value per item from
 * a buffer and placing its formatted text between consecutive labels. The applyValues methods
 * instead write caller values into a buffer, item by item. labels, itemIds and itemParams are
 * indexed in parallel, so labels needs one more entry than there are items.
 */
public class TextTemplateDefinition extends DualNode {
   /**
    * Starts true, and decoding opcode 4 is the only shown way it becomes false.
    */
   public boolean enabled = true;
   String[] labels;
   int[] itemIds;
   int[][] itemParams;
   public int[] flags;
   /**
    * Dereferenced by the formatLabels methods, so it must be assigned before they run.
    */
   ArchiveTextLoader loader;


   /**
    * Joins labels with three dots between neighbours, so ["a", "b", "c"] gives "a...b...c", and a
    * single label comes back unchanged. Null labels give an empty string, while a zero-length
    * array would throw on labels[0]. The A, B, C and At variants are identical.
    */
   public String getDottedLabels() {
      StringBuilder builder = new StringBuilder(80);
      if (this.labels == null) {
         return "";
      } else {
         builder.append(this.labels[0]);

         for(int i = 1; i < this.labels.length; ++i) {
            for(int j = 0; j < 3; ++j) {
               builder.append('.');
            }

            builder.append(this.labels[i]);
         }

         return builder.toString();
      }
   }

   TextTemplateDefinition() {
   }

   /**
    * Reads opcodes until a 0 byte, and the record must end with that byte since the loop has no
    * other exit.
    */
   void decodeLoop(PacketBuffer buffer, byte unused) {
      while(true) {
         int opcode = buffer.readUnsignedByte(-1130636365);
         if(opcode == 0) {
            return;
         }

         this.decodeOpcodeB(buffer, opcode, 747313085);
      }
   }

   /**
    * Opcode 3 reads a count byte, then for each item a 4-byte id followed by that item's parameter
    * ints, whose count comes from the matched ScreenLayout. If an id has no definition, no
    * parameters are read for it: itemIds[i] stays 0, itemParams[i] stays null, and the next bytes
    * are taken as the following id. Opcodes outside 1 to 4 read nothing.
    */
   void decodeOpcode(PacketBuffer buffer, int opcode) {
      if(1 == opcode) {
         // labels are separated by '<' where values are inserted
         this.labels = ConfigTable.splitByChar(buffer.readString(1776152272), '<', 1738526254);
      } else if(opcode == 2) {
         int count = buffer.readUnsignedByte(-1130636365);
         this.flags = new int[count];

         for(int i = 0; i < count; ++i) {
            this.flags[i] = buffer.readInt((byte)-10);
         }
      } else if(opcode == 3) {
         int count = buffer.readUnsignedByte(-1130636365);
         this.itemIds = new int[count];
         this.itemParams = new int[count][];

         for(int i = 0; i < count; ++i) {
            int id = buffer.readInt((byte)-123);
            ScreenLayout definition = NativeUtils.findByIdValue(id, (byte)-17);
            if(null != definition) {
               this.itemIds[i] = id;
               // The parameter count is definition.bands times a fixed multiplier, and the same
               // product bounds the read loop below.
               this.itemParams[i] = new int[1495007673 * definition.bands];

               for(int j = 0; j < 1495007673 * definition.bands; ++j) {
                  this.itemParams[i][j] = buffer.readInt((byte)-28);
               }
            }
         }
      } else if(4 == opcode) {
         // Opcode 4 carries no payload.
         this.enabled = false;
      }

   }

   /**
    * Parses exactly as decodeOpcode; every decode loop here dispatches to this one.
    */
   void decodeOpcodeB(PacketBuffer buffer, int opcode, int unused) {
      if(1 == opcode) {
         this.labels = ConfigTable.splitByChar(buffer.readString(-1602912371), '<', 1738526254);
      } else if(opcode == 2) {
         int count = buffer.readUnsignedByte(-1130636365);
         this.flags = new int[count];

         for(int i = 0; i < count; ++i) {
            this.flags[i] = buffer.readInt((byte)-104);
         }
      } else if(opcode == 3) {
         int count = buffer.readUnsignedByte(-1130636365);
         this.itemIds = new int[count];
         this.itemParams = new int[count][];

         for(int i = 0; i < count; ++i) {
            int id = buffer.readInt((byte)-23);
            ScreenLayout definition = NativeUtils.findByIdValue(id, (byte)-94);
            if(null != definition) {
               this.itemIds[i] = id;
               this.itemParams[i] = new int[1495007673 * definition.bands];

               for(int j = 0; j < 1495007673 * definition.bands; ++j) {
                  this.itemParams[i][j] = buffer.readInt((byte)-126);
               }
            }
         }
      } else if(4 == opcode) {
         this.enabled = false;
      }

   }

   public String getDottedLabelsA() {
      StringBuilder builder = new StringBuilder(80);
      if (this.labels == null) {
         return "";
      } else {
         builder.append(this.labels[0]);

         for(int i = 1; i < this.labels.length; ++i) {
            for(int j = 0; j < 3; ++j) {
               builder.append('.');
            }

            builder.append(this.labels[i]);
         }

         return builder.toString();
      }
   }

   public String getDottedLabelsB() {
      StringBuilder builder = new StringBuilder(80);
      if (this.labels == null) {
         return "";
      } else {
         builder.append(this.labels[0]);

         for(int i = 1; i < this.labels.length; ++i) {
            for(int j = 0; j < 3; ++j) {
               builder.append('.');
            }

            builder.append(this.labels[i]);
         }

         return builder.toString();
      }
   }

   public String getDottedLabelsC() {
      StringBuilder builder = new StringBuilder(80);
      if (this.labels == null) {
         return "";
      } else {
         builder.append(this.labels[0]);

         for(int i = 1; i < this.labels.length; ++i) {
            for(int j = 0; j < 3; ++j) {
               builder.append('.');
            }

            builder.append(this.labels[i]);
         }

         return builder.toString();
      }
   }

   public String getDottedLabelsAt(int unused) {
      StringBuilder builder = new StringBuilder(80);
      if (this.labels == null) {
         return "";
      } else {
         builder.append(this.labels[0]);

         for(int i = 1; i < this.labels.length; ++i) {
            for(int j = 0; j < 3; ++j) {
               builder.append('.');
            }

            builder.append(this.labels[i]);
         }

         return builder.toString();
      }
   }

   /**
    * Writes labels[0], value 0, labels[1], value 1 and so on, then the last label, so labels
    * ["Deal ", " damage"] with one item gives "Deal " + value + " damage". Each value comes from
    * buffer.readValue, given the item's ScreenLayout rows field times a constant, and
    * loader.formatValueAlt turns it into text using that definition and the item's params. With
    * itemIds null, only the last label is written. labels must be non-null and hold at least
    * itemIds.length + 1 entries, and every item id must resolve to a definition.
    */
   public String formatLabels(PacketBuffer buffer) {
      StringBuilder builder = new StringBuilder(80);
      if (null != this.itemIds) {
         for(int i = 0; i < this.itemIds.length; ++i) {
            builder.append(this.labels[i]);
            builder.append(loader.formatValueAlt(this.getItemDefinition(i, 1913228820), this.itemParams[i],
                  buffer.readValue(NativeUtils.findByIdValue(this.itemIds[i], (byte)-44).rows * -263934697, 428883973)));
         }
      }

      builder.append(this.labels[this.labels.length - 1]);
      return builder.toString();
   }

   /**
    * Same output as formatLabels; only a constant passed to readValue differs, as in
    * formatLabelsB.
    */
   public String formatLabelsAt(PacketBuffer buffer, int unused) {
      StringBuilder builder = new StringBuilder(80);
      if (null != this.itemIds) {
         for(int i = 0; i < this.itemIds.length; ++i) {
            builder.append(this.labels[i]);
            builder.append(loader.formatValueAlt(this.getItemDefinition(i, 1913228820), this.itemParams[i],
                  buffer.readValue(NativeUtils.findByIdValue(this.itemIds[i], (byte)-28).rows * -263934697, 976938202)));
         }
      }

      builder.append(this.labels[this.labels.length - 1]);
      return builder.toString();
   }

   public String formatLabelsB(PacketBuffer buffer) {
      StringBuilder builder = new StringBuilder(80);
      if (null != this.itemIds) {
         for(int i = 0; i < this.itemIds.length; ++i) {
            builder.append(this.labels[i]);
            builder.append(loader.formatValueAlt(this.getItemDefinition(i, 1913228820), this.itemParams[i],
                  buffer.readValue(NativeUtils.findByIdValue(this.itemIds[i], (byte)-84).rows * -263934697, -676852863)));
         }
      }

      builder.append(this.labels[this.labels.length - 1]);
      return builder.toString();
   }

   /**
    * Zero both when opcode 3 was never decoded and when it declared no items.
    */
   public int getItemCount() {
      return null == this.itemIds?0:this.itemIds.length;
   }

   public int getItemCountAt(int index) {
      return null == this.itemIds?0:this.itemIds.length;
   }

   /**
    * Returns null for a null itemIds or an index outside 0 to length - 1, and otherwise whatever
    * findByIdValue gives for the stored id, which can also be null.
    */
   public ScreenLayout getItemDefinition(int index, int unused) {
      return this.itemIds != null && index >= 0 && index < this.itemIds.length?NativeUtils.findByIdValue(this.itemIds[index], (byte)-119):null;
   }

   void markFlags(int param) {
      // sets the 0x8000 bit on every flag
      if (flags != null) {
         for(int i = 0; i < flags.length; ++i) {
            flags[i] |= 32768;
         }
      }
   }

   /**
    * Same effect as markFlags, and ORing 32768 again leaves the flags unchanged; markFlagsB and
    * markFlagsC match it.
    */
   void markFlagsA() {
      if(flags != null)
         for (int i = 0; i < flags.length; i++) {
            flags[i] |= 32768;
         }

   }

   void markFlagsB() {

      if (flags != null)
         for (int i = 0; i < flags.length; i++) {
            flags[i] |= 32768;
         }

   }


   void markFlagsC() {

      if (flags != null)
         for (int i = 0; i < flags.length; i++) {
            flags[i] |= 32768;
         }

   }

   /**
    * Returns -1 when the index is out of range, when no parameters were stored for that item, or
    * when param is outside that item's array, so a stored value of -1 looks the same as a miss.
    * The two variants below compute the same thing.
    */
   public int getItemParam(int index, int param) {
      return null != this.itemIds && index >= 0 && index < this.itemIds.length?(null != this.itemParams[index] && param >= 0 && param < this.itemParams[index].length?this.itemParams[index][param]:-1):-1;
   }

   public int getItemParamAt(int index, int param) {
      return null != this.itemIds && index >= 0 && index < this.itemIds.length?(null != this.itemParams[index] && param >= 0 && param < this.itemParams[index].length?this.itemParams[index][param]:-1):-1;
   }

   public int getItemParamWithDefault(int index, int param, int unused) {
      return null != this.itemIds && index >= 0 && index < this.itemIds.length?(null != this.itemParams[index] && param >= 0 && param < this.itemParams[index].length?this.itemParams[index][param]:-1):-1;
   }

   /**
    * Same as decodeLoop, without the unused byte parameter; decodeOpcodesB is identical.
    */
   void decodeOpcodes(PacketBuffer buffer) {
      while(true) {
         int opcode = buffer.readUnsignedByte(-1130636365);
         if(opcode == 0) {
            return;
         }

         this.decodeOpcodeB(buffer, opcode, 747313085);
      }
   }

   void decodeOpcodesB(PacketBuffer buffer) {
      while(true) {
         int opcode = buffer.readUnsignedByte(-1130636365);
         if(opcode == 0) {
            return;
         }

         this.decodeOpcodeB(buffer, opcode, 747313085);
      }
   }

   /**
    * Visits min(itemIds.length, values.length) entries in item order, so 3 items and 2 values
    * write at most 2. Each item's size is its definition's columns field times a constant, and an
    * entry whose size is 0 or less is skipped, so nothing is written for it. Every visited item
    * must resolve to a definition, because columns is read without a null check. A null itemIds
    * writes nothing.
    */
   public void applyValues(PacketBuffer buffer, int[] values) {
      if(null == this.itemIds) {
         return;
      }

      for(int i = 0; i < this.itemIds.length && i < values.length; ++i) {
         int size = this.getItemDefinition(i, 1913228820).columns * 1968753619;
         if(size > 0) {
            buffer.writeValue(values[i], size, 594315787);
         }
      }

   }

   /**
    * applyValuesB, applyValuesC and applyValuesAt write the same data; only the constant passed to
    * writeValue differs.
    */
   public void applyValuesB(PacketBuffer buffer, int[] values) {
      if(null == this.itemIds) {
         return;
      }

      for(int i = 0; i < this.itemIds.length && i < values.length; ++i) {
         int size = this.getItemDefinition(i, 1913228820).columns * 1968753619;
         if(size > 0) {
            buffer.writeValue(values[i], size, -779277438);
         }
      }

   }

   public void applyValuesC(PacketBuffer buffer, int[] values) {
      if(null == this.itemIds) {
         return;
      }

      for(int i = 0; i < this.itemIds.length && i < values.length; ++i) {
         int size = this.getItemDefinition(i, 1913228820).columns * 1968753619;
         if(size > 0) {
            buffer.writeValue(values[i], size, -1299682317);
         }
      }

   }

   public void applyValuesAt(PacketBuffer buffer, int[] values, int unused) {
      if(null == this.itemIds) {
         return;
      }

      for(int i = 0; i < this.itemIds.length && i < values.length; ++i) {
         int size = this.getItemDefinition(i, 1913228820).columns * 1968753619;
         if(size > 0) {
            buffer.writeValue(values[i], size, -1259130141);
         }
      }

   }

   // The names the request senders call: each writes the values as applyValuesAt does.
   public void apply(PacketBuffer buffer, int[] values, int unused) {
      applyValuesAt(buffer, values, unused);
   }

   public void encode(PacketBuffer buffer, int[] values, int unused) {
      applyValuesAt(buffer, values, unused);
   }

   public void writeArray(PacketBuffer buffer, int[] values, int unused) {
      applyValuesAt(buffer, values, unused);
   }
}
