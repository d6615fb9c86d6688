/**
 * Holds a definition decoded from an opcode stream, where each opcode byte selects one field to
 * read and a zero byte ends the stream. loadDefinition first checks the shared ReferenceCache. On
 * a miss it reads the data for the id from the static store, decodes it and caches the result.
 * store must be set through one of the four setters before the first miss. The class also hosts
 * script handlers that work on a ScriptContext's stacks.
 */
public class ObjectDefinition {

   public int minSize = -579589440;
   public int maxSize = 1245242432;
   public int colorA =-726933078;
   public int colorB =-594102513;
   static ReferenceCache cache = new ReferenceCache(64);
   public int modelId = 1786748897;
   public boolean flagA;
   public boolean flagB;
   static final int ZERO_VALUE = 0;
   static ArchiveStore store;

   /**
    * Reads the field for one opcode; opcodes outside 1 to 7 consume no bytes and change nothing.
    */
   void applyField(PacketBuffer buffer, int opcode, int unused) {
      if(opcode == 1) {
         this.modelId = buffer.readUnsignedShort((byte)-3) * -1786748897;
         if(this.modelId * 1607932895 == '\uffff') {
            this.modelId = 1786748897;
         }
      } else if(2 == opcode) {
         // Each size is stored one above the value read, so a read of 0 gives 1 and 65535 gives
         // 65536.
         this.minSize = (buffer.readUnsignedShort((byte)-52) + 1) * 1601556651;
         this.maxSize = (buffer.readUnsignedShort((byte)-88) + 1) * 1227416465;
      } else if(3 == opcode) {
         // Opcode 3 carries bytes this class does not keep, so they are skipped to reach the next
         // opcode.
         buffer.skip(-263170637);
      } else if(opcode == 4) {
         this.colorA = buffer.readUnsignedByte(-1130636365) * -363466539;
      } else if(5 == opcode) {
         this.colorB = buffer.readUnsignedByte(-1130636365) * -594102513;
      } else if(6 == opcode) {
         this.flagB = true;
      } else if(7 == opcode) {
         this.flagA = true;
      }

   }

   /**
    * Dispatches each opcode to readField until a 0 byte, so the data must contain that terminator.
    */
   void readFieldsLoop(PacketBuffer buffer, int id, int unused) {
      while(true) {
         int opcode = buffer.readUnsignedByte(-1130636365);
         if(0 == opcode) {
            return;
         }

         this.readField(buffer, opcode, id, 2063349495);
      }
   }

   ObjectDefinition() {
   }

   public static void setArchive(ArchiveStore archiveStore) {
      store = archiveStore;
   }

   public static void setStore(ArchiveStore store) {
       ObjectDefinition.store = store;
   }

   public static void setSource(ArchiveStore source) {
       store = source;
   }

   public static void setProvider(ArchiveStore provider) {
       store = provider;
   }
   void readField(PacketBuffer buffer, int opcode, int id, int unused) {
      if(opcode == 1) {
         this.modelId = buffer.readUnsignedShort((byte)-57) * -1786748897;
         if(this.modelId * 1607932895 == '\uffff') {
            this.modelId = 1786748897;
         }
      } else if(2 == opcode) {
         this.minSize = (buffer.readUnsignedShort((byte)-106) + 1) * 1601556651;
         this.maxSize = (buffer.readUnsignedShort((byte)-34) + 1) * 1227416465;
      } else if(3 == opcode) {
         buffer.skip(-1528156837);
      } else if(opcode == 4) {
         this.colorA = buffer.readUnsignedByte(-1130636365) * -363466539;
      } else if(5 == opcode) {
         this.colorB = buffer.readUnsignedByte(-1130636365) * -594102513;
      } else if(6 == opcode) {
         this.flagB = true;
      } else if(7 == opcode) {
         this.flagA = true;
      }

   }

   void readFieldsSeeded(PacketBuffer buffer, int id) {
      while(true) {
         int opcode = buffer.readUnsignedByte(-1130636365);
         if(0 == opcode) {
            return;
         }

         this.readField(buffer, opcode, id, 2061043463);
      }
   }

   static final void runBytePairOpcode(ComponentRef component, Panel panel, ScriptContext context, int unused) {
      // Pops two ints and casts each to a byte, keeping the low 8 bits, so 300 becomes 44; each
      // byte goes to setCacheData in its own array under code 10.
      context.intStackSize -= -1140365234;
      WebLauncher.setCacheData(component, 10, new byte[]{(byte)context.intStack[context.intStackSize * 2028895127]}, new byte[]{(byte)context.intStack[context.intStackSize * 2028895127 + 1]}, context, (byte)0);
   }

   public static ObjectDefinition loadDefinition(int id) {
      ObjectDefinition definition = (ObjectDefinition)cache.get(id);
      if(null != definition) {
         return definition;
      } else {
         byte[] data = store.readFile(0, id, 2085600362);
         definition = new ObjectDefinition();
         // A missing file still yields a definition with default fields, and it is cached too, so
         // later lookups for that id never reach the store.
         if(data != null) {
            definition.readFieldsLoop(new PacketBuffer(data), id, -1196929809);
         }

         cache.putDefault(definition, id);
         return definition;
      }
   }

   static final void pushActorIndex(ScriptContext context, int unused) {
      // Pops a component id and pushes that component's x value, leaving the stack size as it was.
      ComponentRef component = ComponentRef.getComponentById(context.intStack[(context.intStackSize -= 1577301031) * 2028895127]);
      context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = component.x * -2022008471;
   }

   public static int getDisplayMode(int unused) {
      // The stored window mode without full screen (chosen reading): 2 for resizable, else 1.
      return SettingsHolder.settings.windowMode.getValue(0) == 2?2:1;
   }
}
