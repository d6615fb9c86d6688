/**
 * Loads ValueDefinition records by id from an ArchiveStore and memoises them in one ReferenceCache
 * shared by all four getters. The getters have identical code. Each checks the cache under its
 * lock, then reads the file at the group and file ids that ArchiveIndex.definitions gives for the
 * id. It decodes that file, if present, into a new definition and stores the result. getEnum
 * forwards to getDefinitionSecondary. The static helpers reset Guard's grouped entry lists and run
 * two script operations on a ScriptContext.
 */
public class DefinitionLoader {
   /**
    * Every access is synchronized on this object. The archive read and decode happen outside the
    * lock, so two threads missing the same id may both read and decode it.
    */
   ReferenceCache cache = new ReferenceCache(128);
   public static StringUtil[] stringUtils;
   ArchiveStore archiveStore;

   public ValueDefinition getDefinitionPrimary(int id) {
      ValueDefinition definition;
      synchronized(this.cache) {
         definition = (ValueDefinition) this.cache.get(id);
      }

      if(null != definition) {
         return definition;
      } else {
         // The id is split into a group and a file within the definitions index, and that one file
         // is read.
         byte[] data = this.archiveStore.readFile(ArchiveIndex.definitions.getGroupId(id, 312828221), ArchiveIndex.definitions.getFileId(id, 504097367), 2002596745);
         definition = new ValueDefinition();
         // A missing file still produces a default, undecoded definition. It is cached like any
         // other, so later calls for that id return it without reading again.
         if(null != data) {
            PacketBuffer buffer = new PacketBuffer(data);
            definition.decodeAll(buffer, -101327575);
         }

         synchronized(this.cache) {
            this.cache.putDefault(definition, id);
            return definition;
         }
      }
   }

   /**
    * Same lookup, decode and caching as getDefinitionPrimary, over the same cache.
    */
   public ValueDefinition getDefinitionSecondary(int id, byte unused) {
      ValueDefinition definition;
      synchronized(this.cache) {
         definition = (ValueDefinition) this.cache.get(id);
      }

      if(null != definition) {
         return definition;
      } else {
         byte[] data = this.archiveStore.readFile(ArchiveIndex.definitions.getGroupId(id, -674071366), ArchiveIndex.definitions.getFileId(id, 1439733653), 2087849454);
         definition = new ValueDefinition();
         if(null != data) {
            PacketBuffer buffer = new PacketBuffer(data);
            definition.decodeAll(buffer, -101327575);
         }

         synchronized(this.cache) {
            this.cache.putDefault(definition, id);
            return definition;
         }
      }
   }

   public ValueDefinition getEnum(int id, byte unused) {
      // Enum lookups therefore share the cache with every other definition lookup here.
      return this.getDefinitionSecondary(id, unused);
   }

   /**
    * Same steps as getDefinitionPrimary.
    */
   public ValueDefinition getDefinitionTertiary(int id) {
      ValueDefinition definition;
      synchronized(this.cache) {
         definition = (ValueDefinition) this.cache.get(id);
      }

      if(null != definition) {
         return definition;
      } else {
         byte[] data = this.archiveStore.readFile(ArchiveIndex.definitions.getGroupId(id, -1024172966), ArchiveIndex.definitions.getFileId(id, 648871755), 2102082562);
         definition = new ValueDefinition();
         if(null != data) {
            PacketBuffer buffer = new PacketBuffer(data);
            definition.decodeAll(buffer, -101327575);
         }

         synchronized(this.cache) {
            this.cache.putDefault(definition, id);
            return definition;
         }
      }
   }

   /**
    * Same steps as getDefinitionPrimary.
    */
   public ValueDefinition getDefinitionQuaternary(int id) {
      ValueDefinition definition;
      synchronized(this.cache) {
         definition = (ValueDefinition) this.cache.get(id);
      }

      if(null != definition) {
         return definition;
      } else {
         byte[] data = this.archiveStore.readFile(ArchiveIndex.definitions.getGroupId(id, -2070734199), ArchiveIndex.definitions.getFileId(id, -1972401178), 2092335101);
         definition = new ValueDefinition();
         if(null != data) {
            PacketBuffer buffer = new PacketBuffer(data);
            definition.decodeAll(buffer, -101327575);
         }

         synchronized(this.cache) {
            this.cache.putDefault(definition, id);
            return definition;
         }
      }
   }

   public DefinitionLoader(ClientMode mode, Language index, ArchiveStore store) {
      // All four getters read through this store.
      this.archiveStore = store;
      if(null != this.archiveStore) {
         int lastGroup = this.archiveStore.getGroupCount((byte) 1) - 1;
         ArchiveIndex.definitions.getFilesPerGroup(1468976057);
         this.archiveStore.getFileCountOf(lastGroup, 54261644);
      }

   }

   /**
    * Walks Guard.groups. Each group with a size above 1 has its size zeroed, is filed into
    * Guard.groupCache under its first entry's hash, and has its entries cleared. Afterwards both
    * counters, the entry table and both lists are emptied, and Guard.defaultEntry is inserted
    * again.
    */
   static void resetLinkedQueues(byte unused) {
      for(EntryGroup queue = (EntryGroup) Guard.groups.first((byte) -50); null != queue; queue = (EntryGroup) Guard.groups.next(1832544305)) {
         if(-2031689577 * queue.size > 1) {
            queue.size = 0;
            // The key is taken from the first entry before the clear on the next line. After the
            // clear, only the sentinel would remain to read from.
            Guard.groupCache.putDefault(queue, ((MenuEntry) queue.entries.sentinel.next).hash * 7945757772385834019L);
            queue.entries.clear(1197818241);
         }
      }

      Guard.entryCount2 = 0;
      Guard.entryCount = 0;
      Guard.entryTable.clear(180725907);
      Guard.entries.clear(1158484039);
      // Groups are cleared only after the loop above has finished iterating them.
      Guard.groups.clear(919895960);
      Guard.insertChatMessage(Guard.defaultEntry);
   }

   static final void runScriptCall(ScriptContext context, int unused) {
      // Uses the secondary frame when the context says so, otherwise the primary, and passes that
      // frame's component and panel on.
      Frame frame = context.useSecondaryFrame ? context.secondaryFrame : context.primaryFrame;
      NodeFactory.setFlagFromStack(frame.component, frame.panel, context, 1007000793);
   }

   static final void opModulo(ScriptContext context, int unused) {
      // Drops the top two slots and reads the lower as dividend and the upper as divisor, then
      // pushes the remainder. The stack ends one slot shorter. Example: 17, 5 becomes 2. Java's %
      // keeps the dividend's sign (-7 % 3 is -2), and a zero divisor throws ArithmeticException.
      context.intStackSize -= -1140365234;
      int dividend = context.intStack[context.intStackSize * 2028895127];
      int divisor = context.intStack[1 + context.intStackSize * 2028895127];
      context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = dividend % divisor;
   }
}
