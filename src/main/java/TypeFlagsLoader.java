/**
 * Parses a byte array into per-type entries keyed to the types in a SharedGroup. One stream reads
 * a version byte, a type count and one flag byte per type; a second stream starts after those flag
 * bytes and reads up to three short values for each flagged type. Entries are first built in
 * static 500-slot scratch arrays and then copied into arrays of exact size. The definition code of
 * each type picks default values, scaling and links, and sets ready, active or locked. Any
 * exception, including a stream not fully used, leaves count at zero.
 */
public class TypeFlagsLoader {

   static final int unusedFlagOne = 1;
   short[] indices;
   short[] valuesA;
   short[] valuesB;
   short[] valuesC;
   byte[] modes;
   short[] links;
   /**
    * Static scratch arrays shared by every instance; more than 500 flagged types throws an index
    * error, which the constructor's catch turns into an empty result.
    */
   static short[] tmpIndices = new short[500];
   static short[] tmpValuesA = new short[500];
   static short[] tmpValuesB = new short[500];
   static short[] tmpValuesC = new short[500];
   static short[] tmpLinks = new short[500];
   static byte[] tmpModes = new byte[500];
   int count = 0;
   SharedGroup definitions = null;
   boolean ready = false;
   boolean active = false;
   boolean locked = false;
   static final int typeCodeA = 2;
   static final int typeCodeB = 2;
	
   TypeFlagsLoader(byte[] data, SharedGroup table) {
      this.definitions = table;

      try {
         PacketBuffer header = new PacketBuffer(data);
         PacketBuffer values = new PacketBuffer(data);
         int version = header.readUnsignedByte(-1130636365);
         header.position -= 768779486;
         int typeCount = header.readUnsignedShort((byte)-27);
         int entryCount = 0;
         // Index of the most recent type whose definition is 0, the base that later entries of
         // definitions 1 to 3 may link to.
         int lastBaseIndex = -1;
         // Last base already given a link (or itself flagged), so each base is linked from at most
         // one entry.
         int lastLinkedBase = -1;
         // the value stream starts right after the per-type flag bytes
         values.position = (header.position * -1961774223 + typeCount) * -384389743;

         int definition;
         for (int typeIndex = 0; typeIndex < typeCount; ++typeIndex) {
            definition = this.definitions.types[typeIndex];
            if (definition == 0) {
               lastBaseIndex = typeIndex;
            }

            int flags = header.readUnsignedByte(-1130636365);
            // A type with zero flags makes no entry, so entry indices and type indices differ;
            // indices records the mapping.
            if (flags > 0) {
               if (definition == 0) {
                  lastLinkedBase = typeIndex;
               }

               tmpIndices[entryCount] = (short)typeIndex;
               int defaultValue = 0;
               // Absent values default to 128 for definitions 3 and 10 and to 0 otherwise.
               if (definition == 3 || definition == 10) {
                  defaultValue = 128;
               }

               // From version 2, each present value of a definition 7 type is followed by a second
               // short that is read and dropped to keep the stream aligned.
               if (version >= 2 && definition == 7) {
                  if ((flags & 1) != 0) {
                     tmpValuesA[entryCount] = (short) values.readShort((byte)-125);
                     values.readShort((byte)-97);
                  } else {
                     tmpValuesA[entryCount] = (short) defaultValue;
                  }

                  if ((flags & 2) != 0) {
                     tmpValuesB[entryCount] = (short) values.readShort((byte)-45);
                     values.readShort((byte)-94);
                  } else {
                     tmpValuesB[entryCount] = (short) defaultValue;
                  }

                  if ((flags & 4) != 0) {
                     tmpValuesC[entryCount] = (short) values.readShort((byte)-79);
                     values.readShort((byte)-17);
                  } else {
                     tmpValuesC[entryCount] = (short) defaultValue;
                  }
               } else {
                  if ((flags & 1) != 0) {
                     tmpValuesA[entryCount] = (short) values.readShort((byte)-103);
                  } else {
                     tmpValuesA[entryCount] = (short) defaultValue;
                  }

                  if ((flags & 2) != 0) {
                     tmpValuesB[entryCount] = (short) values.readShort((byte)-89);
                  } else {
                     tmpValuesB[entryCount] = (short) defaultValue;
                  }

                  if ((flags & 4) != 0) {
                     tmpValuesC[entryCount] = (short) values.readShort((byte)-28);
                  } else {
                     tmpValuesC[entryCount] = (short) defaultValue;
                  }
               }

               // Bits 3 and 4 of the flags give the mode; flags 27 give mode 3 and have bits 0 and
               // 1 set, so A and B are read and C gets its default.
               tmpModes[entryCount] = (byte) (flags >>> 3 & 3);
               if (definition == 2 || definition == 9) {
                  // Definitions 2 and 9 scale values by 4 and keep 14 bits; 5000 becomes 20000 &
                  // 16383 = 3616.
                  tmpValuesA[entryCount] = (short) (tmpValuesA[entryCount] << 2 & 16383);
                  tmpValuesB[entryCount] = (short) (tmpValuesB[entryCount] << 2 & 16383);
                  tmpValuesC[entryCount] = (short) (tmpValuesC[entryCount] << 2 & 16383);
               }

               tmpLinks[entryCount] = -1;
               // Say type 0 has definition 0 and zero flags, and types 1 and 2 are flagged with
               // definitions 1 and 2. Type 1's entry links to 0 and type 2's stays -1.
               if (definition != 1 && definition != 2 && definition != 3) {
                  if (definition == 5) {
                     this.ready = true;
                  } else if (definition == 7) {
                     this.active = true;
                  } else if (definition == 9 || definition == 10 || definition == 8) {
                     this.locked = true;
                  }
               } else if (lastBaseIndex > lastLinkedBase) {
                  tmpLinks[entryCount] = (short) lastBaseIndex;
                  lastLinkedBase = lastBaseIndex;
               }

               ++entryCount;
            }
         }

         // The value stream must end exactly at the array's end; any leftover or missing bytes
         // throw and are caught below.
         if (values.position * -1961774223 != data.length) {
            throw new RuntimeException();
         }

         this.count = entryCount;
         this.indices = new short[this.count];
         this.valuesA = new short[this.count];
         this.valuesB = new short[this.count];
         this.valuesC = new short[this.count];
         this.links = new short[this.count];
         this.modes = new byte[this.count];

         // The loop reuses the definition variable as the entry index while copying the scratch
         // data.
         for (definition = 0; definition < this.count; ++definition) {
            this.indices[definition] = tmpIndices[definition];
            this.valuesA[definition] = tmpValuesA[definition];
            this.valuesB[definition] = tmpValuesB[definition];
            this.valuesC[definition] = tmpValuesC[definition];
            this.links[definition] = tmpLinks[definition];
            this.modes[definition] = tmpModes[definition];
         }
      } catch (Exception e) {
         // The entry arrays stay null when the failure happens before they are allocated, so users
         // should go by count.
         this.count = 0;
         this.ready = false;
         this.active = false;
      }

   }
}
