/*
 * Keeps two shared tables of fixed-point fractions, entry i being i*4096/count. Each is rebuilt
 * only when the requested count differs from the one it was last built for. It also caches seeded
 * 512-byte permutation tables by seed in one TimedCache. The four ratio builders have identical
 * code, as do the three permutation getters, and all of them share the same static fields and
 * cache. A table built through one is therefore what the others see. The secondary table shares
 * the primary array when both counts match. Script operations on the ScriptContext int stack, a
 * dialog forwarder and a file-table loader sit alongside.
 */
import java.util.Random;

public class IntBufferAllocator {
   /**
    * The count that primaryRatios was last built for; a builder compares against it to skip
    * needless rebuilds.
    */
   public static int primaryRatioCount;
   /**
    * Same shift the builders use, though they write the literal 12.
    */
   static final int SHIFT_BITS = 12;
   static int secondaryRatioCount;
   /**
    * Entry i is floor(i*4096/count), so values run from 0 up to just under 4096.
    */
   public static int[] primaryRatios;
   public static int[] secondaryRatios;
   /**
    * One permutation table per seed, shared by all three permutation getters.
    */
   static TimedCache permutationCache = new TimedCache(16, ScriptOpcodes.defaultPolicy);

   public static void buildRatioTables(int primaryCount, int secondaryCount) {
      // A count of 0 gives an empty table. A negative count throws NegativeArraySizeException when
      // the array is created.
      if(primaryCount != -1116036043 * primaryRatioCount) {
         primaryRatios = new int[primaryCount];

         for(int index = 0; index < primaryCount; ++index) {
            // Example with count 3: 0, 4096/3 = 1365, 8192/3 = 2730. index << 12 overflows int
            // once index reaches 524288, so larger counts give wrong values.
            primaryRatios[index] = (index << 12) / primaryCount;
         }

         primaryRatioCount = primaryCount * 246320669;
      }

      if(secondaryCount != -255043397 * secondaryRatioCount) {
         // The primary step has already run, so this compares against the count just built. On a
         // match the secondary field points at the very same array.
         if(secondaryCount != -1116036043 * primaryRatioCount) {
            secondaryRatios = new int[secondaryCount];

            for(int index = 0; index < secondaryCount; ++index) {
               secondaryRatios[index] = (index << 12) / secondaryCount;
            }
         } else {
            secondaryRatios = IntBufferAllocator.primaryRatios;
         }

         secondaryRatioCount = 966536307 * secondaryCount;
      }

   }

   static final void opRandom(ScriptContext context, int unused) {
      // Pushes one int onto the script stack: runBenchmark's result for the current
      // toggleSettingCopy value and 200.
      context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = SpriteElementDescriptor.runBenchmark(SettingsHolder.settings.toggleSettingCopy.getCurrentValue(-1695463430), 200, (byte) 0);
   }

   /**
    * The seed feeds java.util.Random, so a given seed always gives the same sequence of picks. A
    * table is built only when the cache has none for that seed.
    */
   public static byte[] getPermutation(int seed, int unused) {
      byte[] table = (byte[]) ((byte[])permutationCache.getCached(seed, 16711935));
      if(table == null) {
         table = new byte[512];
         Random random = new Random((long)seed);

         int index;
         for(index = 0; index < 255; ++index) {
            table[index] = (byte)index;
         }

         // shuffle the low half and mirror each picked value into the high half
         for(index = 0; index < 255; ++index) {
            // Each pass fixes the position target, from 255 down to 1, by swapping a randomly
            // picked earlier entry into it. The same byte is also written to target+256, so for
            // targets 1 to 255 the high half mirrors the low half.
            int target = 255 - index;
            int pick = TileMover.nextBoundedInt(random, target, (byte) 1);
            byte value = table[pick];
            table[pick] = table[target];
            table[511 - index] = value;
            table[target] = value;
         }

         // Stored under the seed so later calls with the same seed reuse this table.
         permutationCache.putOrReplace(seed, table, -1981132156);
      }

      return table;
   }

   /**
    * Same logic and fields as buildRatioTables.
    */
   public static void rebuildRatioTables(int primaryCount, int secondaryCount) {
      if(primaryCount != -1116036043 * primaryRatioCount) {
         primaryRatios = new int[primaryCount];

         for(int index = 0; index < primaryCount; ++index) {
            primaryRatios[index] = (index << 12) / primaryCount;
         }

         primaryRatioCount = primaryCount * 246320669;
      }

      if(secondaryCount != -255043397 * secondaryRatioCount) {
         if(secondaryCount != -1116036043 * primaryRatioCount) {
            secondaryRatios = new int[secondaryCount];

            for(int index = 0; index < secondaryCount; ++index) {
               secondaryRatios[index] = (index << 12) / secondaryCount;
            }
         } else {
            secondaryRatios = IntBufferAllocator.primaryRatios;
         }

         secondaryRatioCount = 966536307 * secondaryCount;
      }

   }

   static final void opOpenInterface(ScriptContext context, int unused) {
      // Pops a component id and uses its upper 16 bits to pick the panel. Example: 0x00A50003
      // selects ComponentRef.panels[165].
      int componentId = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
      WidgetActions.updateComponent(ComponentRef.getComponentById(componentId), ComponentRef.panels[componentId >> 16], false, 2, context, 768761474);
   }

   /**
    * Same logic and fields as buildRatioTables.
    */
   public static void resetRatioTables(int primaryCount, int secondaryCount) {
      if(primaryCount != -1116036043 * primaryRatioCount) {
         primaryRatios = new int[primaryCount];

         for(int index = 0; index < primaryCount; ++index) {
            primaryRatios[index] = (index << 12) / primaryCount;
         }

         primaryRatioCount = primaryCount * 246320669;
      }

      if(secondaryCount != -255043397 * secondaryRatioCount) {
         if(secondaryCount != -1116036043 * primaryRatioCount) {
            secondaryRatios = new int[secondaryCount];

            for(int index = 0; index < secondaryCount; ++index) {
               secondaryRatios[index] = (index << 12) / secondaryCount;
            }
         } else {
            secondaryRatios = IntBufferAllocator.primaryRatios;
         }

         secondaryRatioCount = 966536307 * secondaryCount;
      }

   }

   /**
    * Same construction and cache as getPermutation.
    */
   public static byte[] getSeededPermutation(int seed) {
      byte[] table = (byte[]) ((byte[])permutationCache.getCached(seed, 16711935));
      if(table == null) {
         table = new byte[512];
         Random random = new Random((long)seed);

         int index;
         for(index = 0; index < 255; ++index) {
            table[index] = (byte)index;
         }

         for(index = 0; index < 255; ++index) {
            int target = 255 - index;
            int pick = TileMover.nextBoundedInt(random, target, (byte) 1);
            byte value = table[pick];
            table[pick] = table[target];
            table[511 - index] = value;
            table[target] = value;
         }

         permutationCache.putOrReplace(seed, table, -2077116501);
      }

      return table;
   }

   /**
    * Same construction and cache as getPermutation.
    */
   public static byte[] getSeededPermutationCopy(int seed) {
      byte[] table = (byte[]) ((byte[])permutationCache.getCached(seed, 16711935));
      if(table == null) {
         table = new byte[512];
         Random random = new Random((long)seed);

         int index;
         for(index = 0; index < 255; ++index) {
            table[index] = (byte)index;
         }

         for(index = 0; index < 255; ++index) {
            int target = 255 - index;
            int pick = TileMover.nextBoundedInt(random, target, (byte) 1);
            byte value = table[pick];
            table[pick] = table[target];
            table[511 - index] = value;
            table[target] = value;
         }

         permutationCache.putOrReplace(seed, table, -1986420341);
      }

      return table;
   }

   public static void openDialog(int type, int flags, String first, String second, String third, String fourth, int unused) {
      // Forwards the four strings to addTrace, passing null and -1 for the remaining arguments.
      TextureTarget.addTrace(type, flags, first, second, third, fourth, null, -1, (byte) -54);
   }

   IntBufferAllocator() throws Throwable {
      // Every member is static, and constructing one always throws.
      throw new Error();
   }

   static final void opIntFunction(ScriptContext context, int unused) {
      // Drops two slots, passes the lower and upper values to computeGroupTotal, and pushes its
      // result.
      context.intStackSize -= -1140365234;
      int first = context.intStack[2028895127 * context.intStackSize];
      int second = context.intStack[1 + context.intStackSize * 2028895127];
      context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = ScaledSpriteDef.computeGroupTotal(first, second, false, false, -1118331897);
   }

   /**
    * Same logic and fields as buildRatioTables.
    */
   public static void updateRatioTables(int primaryCount, int secondaryCount, int unused) {
      if(primaryCount != -1116036043 * primaryRatioCount) {
         primaryRatios = new int[primaryCount];

         for(int index = 0; index < primaryCount; ++index) {
            primaryRatios[index] = (index << 12) / primaryCount;
         }

         primaryRatioCount = primaryCount * 246320669;
      }

      if(secondaryCount != -255043397 * secondaryRatioCount) {
         if(secondaryCount != -1116036043 * primaryRatioCount) {
            secondaryRatios = new int[secondaryCount];

            for(int index = 0; index < secondaryCount; ++index) {
               secondaryRatios[index] = (index << 12) / secondaryCount;
            }
         } else {
            secondaryRatios = IntBufferAllocator.primaryRatios;
         }

         secondaryRatioCount = 966536307 * secondaryCount;
      }

   }

   /**
    * Returns an empty table when no group has that name. Otherwise it reads one file per file id,
    * each holding an int key, an unsigned short value and a flag byte. With includeFlagged false,
    * a file flagged 1 lowers count instead of advancing index. The arrays stay sized for all
    * files, but only the first count slots are filled.
    */
   public static IntPairTable loadEntries(ArchiveStore store, String groupName, boolean includeFlagged, byte unused) {
      int groupId = store.lookupGroupIdByName(groupName, 1574824568);
      if(-1 == groupId) {
         return new IntPairTable(0);
      } else {
         int[] fileIds = store.getFileIdsFor(groupId, -1994012707);
         IntPairTable table = new IntPairTable(fileIds.length);
         int index = 0;
         int fileIndex = 0;

         while(index < table.count * -793876477) {
            // fileIndex moves on every file, kept or dropped, while index moves only on kept ones.
            // Example: three files flagged 0, 1, 0 with includeFlagged false end with count 2,
            // holding the first and third files.
            PacketBuffer buffer = new PacketBuffer(store.readFile(groupId, fileIds[fileIndex++], 2030414285));
            int key = buffer.readInt(1097722201);
            int value = buffer.readUnsignedShort((byte) -50);
            int flag = buffer.readUnsignedByte(-1130636365);
            if(!includeFlagged && flag == 1) {
               table.count -= 15041195;
            } else {
               table.keys[index] = key;
               table.values[index] = value;
               ++index;
            }
         }

         return table;
      }
   }
}
