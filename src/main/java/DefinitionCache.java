/**
 * Loads ClockSource definitions by id through a 128-entry ReferenceCache, reading misses from the
 * ArchiveStore group chosen by ArchiveIndex.instance.id. Each lookup holds the cache lock only to
 * check and to store, and the store lock only for the read. Concurrent misses on one id can
 * therefore each read and decode their own copy. The remaining methods evict one entry, clear
 * everything, or drop only soft entries, each under the cache lock.
 */
public class DefinitionCache {
   ReferenceCache referenceCache = new ReferenceCache(128);
   ArchiveStore archiveStore;
   public static ScriptContextLoader scriptContextLoader;
   public static int loadCount;

   public ClockSource getDefinition(int id, int dummy) {
      synchronized(this.referenceCache) {
         ClockSource cached = (ClockSource)this.referenceCache.get(id);
         if(null != cached) {
            return cached;
         }
      }

      byte[] data;
      synchronized(this.archiveStore) {
         data = this.archiveStore.readFile(ArchiveIndex.instance.id * -1784645805, id, 2005402253);
      }

      // A definition is built and cached even when the archive has no data for the id. A missing
      // id therefore yields a default ClockSource, and later calls hit the cache instead of
      // reading again.
      ClockSource definition = new ClockSource();
      if(data != null) {
         definition.readSettingsTwo(new PacketBuffer(data), 1024586330);
      }

      synchronized(this.referenceCache) {
         this.referenceCache.putDefault(definition, id);
         return definition;
      }
   }

   public void removeDefinition(int id) {
      synchronized(this.referenceCache) {
         this.referenceCache.demoteAged(id, 752302620);
      }
   }

   public void flushCache(int dummy) {
      synchronized(this.referenceCache) {
         this.referenceCache.clear(-862372661);
      }
   }

   public void flushCacheAll() {
      synchronized(this.referenceCache) {
         this.referenceCache.clear(475551690);
      }
   }

   public void trimCache(int dummy) {
      synchronized(this.referenceCache) {
         this.referenceCache.clearSoft((byte)1);
      }
   }

   public ClockSource fetchDefinition(int id) {
      synchronized(this.referenceCache) {
         ClockSource cached = (ClockSource)this.referenceCache.get(id);
         if(null != cached) {
            return cached;
         }
      }

      byte[] data;
      synchronized(this.archiveStore) {
         data = this.archiveStore.readFile(ArchiveIndex.instance.id * -1784645805, id, 1940546724);
      }

      ClockSource definition = new ClockSource();
      if(data != null) {
         definition.readSettingsTwo(new PacketBuffer(data), 1260217534);
      }

      synchronized(this.referenceCache) {
         this.referenceCache.putDefault(definition, id);
         return definition;
      }
   }

   public void removeEntry(int id, int dummy) {
      synchronized(this.referenceCache) {
         this.referenceCache.demoteAged(id, 510739070);
      }
   }

   public void resetCache() {
      synchronized(this.referenceCache) {
         this.referenceCache.clear(-1484468923);
      }
   }

   public void compactCache() {
      synchronized(this.referenceCache) {
         this.referenceCache.clearSoft((byte)1);
      }
   }

   public void compactAll() {
      synchronized(this.referenceCache) {
         this.referenceCache.clearSoft((byte)1);
      }
   }

   public DefinitionCache(ClientMode mode, Language index, ArchiveStore archiveStore) {
      this.archiveStore = archiveStore;
      // Queries the file count of the same archive group that the lookups read from.
      this.archiveStore.getFileCountOf(-1784645805 * ArchiveIndex.instance.id, 1786521253);
   }

   static boolean validateSession(byte dummy) {
      // Sets the login mode and copies the client's active settings into LoginState before
      // applying them. The first argument is true only when the decoded login token is -1.
      LoginState.loginMode = -585242541;
      LoginState.loginSettings = client.activeLoginSettings;
      return DataType.applyLoginSettings((4528758579305794377L * LoginState.loginToken) == -1L, true, "", "", (4528758579305794377L * LoginState.loginToken));
   }
}
