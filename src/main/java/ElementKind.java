/**
 * Defines ten shared instances, each carrying a count of 1 or 2 stored scaled in kindValue, plus
 * named aliases and small static helpers. The script helpers work on the int stack of a
 * ScriptContext: one replaces the top value, one pushes a value, and one pops a packed value and
 * always pushes two results. getDateParts fills a three-int array from the shared calendar.
 */
public class ElementKind {
    static ComponentLoaderA loaderA;
   public static ElementKind kindA;
   public static ElementKind kindB;
   public static ElementKind kindC;
   public static ElementKind kindD;
   public static ElementKind kindE;
   public static ElementKind kindF;
   public static ElementKind kindG;
   public static ElementKind kindH;
   public static ElementKind kindI;
   /**
    * Created by its own field initializer, before the static block below assigns the other nine.
    */
   public static ElementKind kindJ = new ElementKind(1);
   public int kindValue;
   public static Object helper;

   static {
      // Runs after kindJ's initializer and before the alias fields below, because static
      // initialization follows textual order; an alias moved above this block would capture null.
      kindB = new ElementKind(2);
      kindC = new ElementKind(2);
      kindD = new ElementKind(2);
      kindE = new ElementKind(1);
      kindF = new ElementKind(1);
      kindH = new ElementKind(1);
      kindA = new ElementKind(2);
      kindG = new ElementKind(1);
      kindI = new ElementKind(2);
   }

   // Names the element factory and the definitions use. Only the archive count (kindValue) ties a
   // name to an instance: the factory's two-archive elements get the instances holding 2.
   public static final ElementKind MAP_LOCATION = kindJ;
   public static final ElementKind LOCATION_SPAWN = kindE;
   public static final ElementKind EXTENDED_LOCATION_SPAWN = kindF;
   public static final ElementKind MODEL_SETTINGS = kindH;
   public static final ElementKind BIT_UTIL = kindG;
   public static final ElementKind TEXT = kindB;
   public static final ElementKind BOX = kindC;
   public static final ElementKind SPRITE = kindD;
   public static final ElementKind PARAM_SOURCE = kindA;
   public static final ElementKind EXTENDED_SPRITE = kindI;
   /**
    * DEFAULT through KIND_D are second names for the same instances, so == holds between, for
    * example, DEFAULT and LOCATION_SPAWN.
    */
   public static final ElementKind DEFAULT = LOCATION_SPAWN;
   public static final ElementKind ALTERNATE = EXTENDED_LOCATION_SPAWN;
   public static final ElementKind KIND_A = MODEL_SETTINGS;
   public static final ElementKind NONE = PARAM_SOURCE;
   public static final ElementKind KIND_B = TEXT;
   public static final ElementKind KIND_C = BOX;
   public static final ElementKind KIND_D = EXTENDED_SPRITE;

   ElementKind(int value) {
      this.kindValue = value * -1382235217;
   }

   /**
    * Returns all ten instances in a new array on each call; getAllKindsCopy builds the same array.
    */
   public static ElementKind[] getAllKinds() {
      return new ElementKind[]{kindJ, kindB, kindC, kindD, kindE, kindF, kindH, kindA, kindG, kindI};
   }

   public static ElementKind[] getAllKindsCopy() {
      return new ElementKind[]{kindJ, kindB, kindC, kindD, kindE, kindF, kindH, kindA, kindG, kindI};
   }

   /**
    * Replaces the top of the int stack in place without changing its size: the id there selects a
    * file from FileGroupHolder.fileGroup, and the slot becomes 1 if that file meets all conditions
    * against ScriptTables.clientVarp, else 0.
    */
   static void testFlagOnStack(ScriptContext context, int ctx) {
      context.intStack[context.intStackSize * 2028895127 - 1] = FileGroupHolder.fileGroup.getFile(context.intStack[context.intStackSize * 2028895127 - 1], -721225325).meetsAllConditions(ScriptTables.clientVarp,(byte) 0)?1:0;
   }

   static final void pushInventoryCount(ScriptContext context, byte ctx) {
      // Pushes the decoded count of context.state.
      context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = context.state.count * -70160689;
   }

   /**
    * Reads fields 5, 2 and 1, which java.util.Calendar defines as DAY_OF_MONTH, MONTH (counted
    * from 0) and YEAR, after setting the shared calendar from time through
    * DefinitionRegistry.dayToMillis; no other set may come between the set and the reads.
    */
   public static int[] getDateParts(int time, byte tag) {
      int[] date = new int[3];
      CalendarUtil.setCalendarTime(DefinitionRegistry.dayToMillis(time, (byte) -20));
      date[0] = CalendarHolder.calendar.get(5);
      date[1] = CalendarHolder.calendar.get(2);
      date[2] = CalendarHolder.calendar.get(1);
      return date;
   }

   static final void pushMapRegionInfo(ScriptContext context, int ctx) {
      // the popped value holds two 14-bit coordinates
      int packed = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
      SpriteBuffer region = ArchiveLoader.getDefaultEntry((short) 16948);
      if(null != region) {
         // The upper coordinate is bits 14 to 27 and the lower is bits 0 to 13, so for packed
         // (3200 << 14) | 3200 both are 3200; the mask drops bits above 27.
         if(region.fillPixels(packed >> 14 & 16383, packed & 16383, ScriptCounters.results, -200339356)) {
            // Pushes results[1] and then results[2] from the shared array that fillPixels filled.
            context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = ScriptCounters.results[1];
            context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = ScriptCounters.results[2];
          } else {
            // Every path pushes exactly two values, -1 and -1 on failure, so callers can pop two
            // without checking.
            context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = -1;
            context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = -1;
          }
       } else {
         context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = -1;
         context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = -1;
       }
    }
}
