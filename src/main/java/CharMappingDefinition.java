/**
 * Holds two tables that pair an integer id with a character, plus an optional name, filled by
 * reading opcode records from a PacketBuffer. A decode loop reads one unsigned-byte opcode at a
 * time and hands it to an opcode handler until it reads 0. Opcode 1 sets the name, 2 fills charIds
 * and chars, and 3 fills altCharIds and altChars. Lookups scan one table linearly and return the
 * id paired with the first matching character, or -1 when nothing matches or the table was never
 * decoded. The markFlags methods set bit 0x8000 on every stored id in both tables.
 */
public class CharMappingDefinition extends DualNode {

   /**
    * charIds[i] pairs with chars[i]; both arrays are created together with the same length and
    * stay null until opcode 2 is decoded.
    */
   public int[] charIds;
   public String name;
   public char[] chars;
   /**
    * altCharIds[i] pairs with altChars[i], with the same layout as charIds and chars, filled by
    * opcode 3.
    */
   public int[] altCharIds;
   public char[] altChars;

   /**
    * An opcode 2 or 3 record is a count byte (0 to 255) followed by that many entries, each a
    * 4-byte int and a 1-byte char code, so a count of 2 consumes 1 + 2 × 5 = 11 bytes. Decoding
    * the same opcode again replaces the arrays. Opcodes other than 1, 2 and 3 read nothing here,
    * so the next byte is taken as the next opcode.
    */
   void decodeOpcode(PacketBuffer buffer, int opcode) {
      if(opcode == 1) {
         this.name = buffer.readString(-626553176);
      } else if(opcode == 2) {
         int count = buffer.readUnsignedByte(-1130636365);
         this.charIds = new int[count];
         this.chars = new char[count];

         for(int i = 0; i < count; ++i) {
            this.charIds[i] = buffer.readInt((byte)-81);
            byte value = buffer.readByte(-1923909608);
            // A zero byte stays char 0 without conversion; any other byte goes through
            // RenderSettings.toUnicodeChar.
            this.chars[i] = value == 0?0:RenderSettings.toUnicodeChar(value, 1538509002);
         }
      } else if(opcode == 3) {
         int count = buffer.readUnsignedByte(-1130636365);
         this.altCharIds = new int[count];
         this.altChars = new char[count];

         for(int i = 0; i < count; ++i) {
            this.altCharIds[i] = buffer.readInt((byte)-18);
            byte value = buffer.readByte(-1201311159);
            this.altChars[i] = value == 0?0:RenderSettings.toUnicodeChar(value, 743222962);
         }
      }

   }

   /**
    * Opcode 0 ends the record, and the loop has no other exit, so the input must contain that
    * terminating byte. The other decode loops behave the same and differ only in the last argument
    * passed to decodeOpcodeB.
    */
   void decodeLoop(PacketBuffer buffer, int someInt) {
      while(true) {
         int opcode = buffer.readUnsignedByte(-1130636365);
         if(opcode == 0) {
            return;
         }

         this.decodeOpcodeB(buffer, opcode, -214489721);
      }
   }

   /**
    * Parses exactly as decodeOpcode, and every decode loop dispatches here; the last argument is
    * not read.
    */
   void decodeOpcodeB(PacketBuffer buffer, int opcode, int unused) {
      if(opcode == 1) {
         this.name = buffer.readString(-1074286405);
      } else if(opcode == 2) {
         int count = buffer.readUnsignedByte(-1130636365);
         this.charIds = new int[count];
         this.chars = new char[count];

         for(int i = 0; i < count; ++i) {
            this.charIds[i] = buffer.readInt((byte)-67);
            byte value = buffer.readByte(24706882);
            this.chars[i] = value == 0?0:RenderSettings.toUnicodeChar(value, 1950025396);
         }
      } else if(opcode == 3) {
         int count = buffer.readUnsignedByte(-1130636365);
         this.altCharIds = new int[count];
         this.altChars = new char[count];

         for(int i = 0; i < count; ++i) {
            this.altCharIds[i] = buffer.readInt((byte)-38);
            byte value = buffer.readByte(-195889495);
            this.altChars[i] = value == 0?0:RenderSettings.toUnicodeChar(value, 1239382742);
         }
      }

   }

   /**
    * Only the first parameter is used. With duplicate characters the first entry's id wins.
    */
   public int getCode(char to, byte character) {
      if (charIds == null) {
         return -1;
      } else {
         for(int i = 0; i < charIds.length; ++i) {
            if(chars[i] == to) {
               return charIds[i];
            }
         }

         return -1;
      }
   }

   /**
    * Running it twice gives the same result, because OR with 32768 leaves an id that already has
    * the bit unchanged.
    */
   void markFlags(int performOnLiteral) {
      // sets the 0x8000 bit on every id
      if(null != altCharIds) {
         for(int i = 0; i < altCharIds.length; ++i) {
            altCharIds[i] |= 32768;
         }
      }

      if(charIds != null) {
         for(int i = 0; i < charIds.length; ++i) {
            charIds[i] |= 32768;
         }
      }

   }

   /**
    * Searches only the alternate table, so a character present only in chars still yields -1 here.
    * getAltCodeAt, getAltCodeB and getAltCodeC return the same result.
    */
   public int getAltCode(char from, int to) {
      if(altCharIds == null) {
         return -1;
      } else {
         for(int i = 0; i < altCharIds.length; ++i) {
            if(altChars[i] == from) {
               return altCharIds[i];
            }
         }

         return -1;
      }
   }

   CharMappingDefinition() {
   }

   void decodeLoopB(PacketBuffer buffer) {
      while(true) {
         int opcode = buffer.readUnsignedByte(-1130636365);
         if(opcode == 0) {
            return;
         }

         this.decodeOpcodeB(buffer, opcode, 1221444609);
      }
   }

   void decodeLoopC(PacketBuffer buffer) {
      while(true) {
         int opcode = buffer.readUnsignedByte(-1130636365);
         if(opcode == 0) {
            return;
         }

         this.decodeOpcodeB(buffer, opcode, 61021418);
      }
   }

   void decodeLoopD(PacketBuffer buffer) {
      while(true) {
         int opcode = buffer.readUnsignedByte(-1130636365);
         if(opcode == 0) {
            return;
         }

         this.decodeOpcodeB(buffer, opcode, -1372939179);
      }
   }

   void decodeLoopE(PacketBuffer buffer) {
      while(true) {
         int opcode = buffer.readUnsignedByte(-1130636365);
         if(opcode == 0) {
            return;
         }

         this.decodeOpcodeB(buffer, opcode, -1672468209);
      }
   }

   /**
    * decodeOpcodeC and decodeOpcodeD parse records exactly as decodeOpcode; none of the decode
    * loops here call them.
    */
   void decodeOpcodeC(PacketBuffer buffer, int opcode) {
      if(opcode == 1) {
         this.name = buffer.readString(-1355921436);
      } else if(opcode == 2) {
         int count = buffer.readUnsignedByte(-1130636365);
         this.charIds = new int[count];
         this.chars = new char[count];

         for(int i = 0; i < count; ++i) {
            this.charIds[i] = buffer.readInt((byte)-69);
            byte value = buffer.readByte(-1318421770);
            this.chars[i] = value == 0?0:RenderSettings.toUnicodeChar(value, 1948650456);
         }
      } else if(opcode == 3) {
         int count = buffer.readUnsignedByte(-1130636365);
         this.altCharIds = new int[count];
         this.altChars = new char[count];

         for(int i = 0; i < count; ++i) {
            this.altCharIds[i] = buffer.readInt((byte)-87);
            byte value = buffer.readByte(293169803);
            this.altChars[i] = value == 0?0:RenderSettings.toUnicodeChar(value, 880814903);
         }
      }

   }

   void decodeOpcodeD(PacketBuffer buffer, int opcode) {
      if(opcode == 1) {
         this.name = buffer.readString(54184193);
      } else if(opcode == 2) {
         int count = buffer.readUnsignedByte(-1130636365);
         this.charIds = new int[count];
         this.chars = new char[count];

         for(int i = 0; i < count; ++i) {
            this.charIds[i] = buffer.readInt((byte)-112);
            byte value = buffer.readByte(87645682);
            this.chars[i] = value == 0?0:RenderSettings.toUnicodeChar(value, 1125458311);
         }
      } else if(opcode == 3) {
         int count = buffer.readUnsignedByte(-1130636365);
         this.altCharIds = new int[count];
         this.altChars = new char[count];

         for(int i = 0; i < count; ++i) {
            this.altCharIds[i] = buffer.readInt((byte)-21);
            byte value = buffer.readByte(-1409036571);
            this.altChars[i] = value == 0?0:RenderSettings.toUnicodeChar(value, 1017205038);
         }
      }

   }

   /**
    * Same lookup as getCode, without the second parameter.
    */
   public int getCodeAt(char to) {
      if(null == charIds) {
         return -1;
      } else {
         for(int i = 0; i < charIds.length; ++i) {
            if(chars[i] == to) {
               return charIds[i];
            }
         }

         return -1;
      }
   }

   public int getAltCodeAt(char from) {
      if(altCharIds == null) {
         return -1;
      } else {
         for(int i = 0; i < altCharIds.length; ++i) {
            if(altChars[i] == from) {
               return altCharIds[i];
            }
         }

         return -1;
      }
   }

   public int getAltCodeB(char from) {
      if (altCharIds == null) {
         return -1;
      } else {
         for(int i = 0; i < altCharIds.length; ++i) {
            if(altChars[i] == from) {
               return altCharIds[i];
            }
         }

         return -1;
      }
   }

   public int getAltCodeC(char from) {
      if(altCharIds == null) {
         return -1;
      } else {
         for(int i = 0; i < altCharIds.length; ++i) {
            if(altChars[i] == from) {
               return altCharIds[i];
            }
         }

         return -1;
      }
   }

   /**
    * Same effect as markFlags, with no parameter.
    */
   void markFlagsB() {
      if(null != altCharIds) {
         for(int i = 0; i < altCharIds.length; ++i) {
            altCharIds[i] |= 32768;
         }
      }

      if(charIds != null) {
         for(int i = 0; i < charIds.length; ++i) {
            charIds[i] |= 32768;
         }
      }

   }

}
