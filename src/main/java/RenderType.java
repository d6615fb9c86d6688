/**
 * Holds static RenderType instances that serve as distinct tags with no state: the final ones are
 * created at field initialization and the numbered ones in the static block. Static helpers list
 * the player ranks, reverse bit order, and push or apply values through a ScriptContext's int
 * stack.
 */
public class RenderType {
   /** Kinds a played sound is tagged with (see ProjectileManager.createProjectile); compared by identity. */
   static final RenderType ACTIVE = new RenderType();
   static final RenderType BLOCKING = new RenderType();
   static final RenderType SIMPLE_EFFECT = new RenderType();
   static final RenderType LOCAL_EFFECT = new RenderType();
   static final RenderType AREA_EFFECT = new RenderType();
   static final RenderType TYPE_SPOT = new RenderType();
   static final RenderType TYPE_AMBIENT = new RenderType();
   static final RenderType AMBIENT_LOOP = new RenderType();
   static final RenderType AMBIENT_RANDOM = new RenderType();
   static final RenderType SPRITE = new RenderType();
   static final RenderType MODEL = new RenderType();
   static final RenderType standard = new RenderType();
   static final RenderType normal = new RenderType();
   static final RenderType defaultType = new RenderType();
   static RenderType fourth;
   public static RenderType tenth;
   static RenderType second;
   static RenderType twelfth;
   static RenderType fifth;
   static RenderType first;
   static RenderType seventh;
   static RenderType eighth;
   public static RenderType ninth;
   static RenderType third;
   static RenderType eleventh;
   static RenderType sixth;
   static RenderType thirteenth;

   RenderType() {
      /* empty */
   }

   static PlayerRank[] getAllTypes(byte i) {
      // Returns a new array on each call, in the fixed order four, one, two, three, zero.
      return (new PlayerRank[]{PlayerRank.four, PlayerRank.one,
            PlayerRank.two, PlayerRank.three,
            PlayerRank.zero});
   }

   static final void pushComponentOption(ScriptContext script, byte i) {
      ComponentRef def = ComponentRef.getComponentById((script.intStack[((script.intStackSize -= 1577301031)
                  * 2028895127)]));
      int[] ints = script.intStack;
      int index = (script.intStackSize += 1577301031) * 2028895127 - 1;
      int option;
      // The model id is pushed only when modelType decodes to 1; other kinds push -1.
      if (1 == -1812766933 * def.modelType) {
         if (i >= 3)
            return;
         option = -1496457985 * def.modelId;
      } else
         option = -1;
      ints[index] = option;
   }

   /**
    * Reverses the lowest count bits of i: i = 11 (1011) with count 4 gives 1101, which is 13, and
    * i = 6 (110) with count 3 gives 011, which is 3; higher bits are ignored and a count of 0 or
    * less returns 0.
    */
   public static int reverseBits(int i, int count, int unused) {
      int bitsReversed = 0;
      for (; count > 0; count--) {
         bitsReversed = bitsReversed << 1 | i & 1;
         i >>>= 1;
      }
      return bitsReversed;
   }

   static final void clearSelection(ScriptContext script, int i) {
      int val = (script.intStack[(script.intStackSize -= 1577301031)
            * 2028895127]);
      // The popped value is written into the selection setting before the config is saved, and
      // settingsPending is cleared after the save.
      SettingsHolder.settings.applyToBuffer(
            SettingsHolder.settings.selectionSetting, val,
            1279732311);
      ClientSetupUtil.saveRemoteConfig();
      client.settingsPending = false;
   }

   static {
      // Unlike the final instances above, these fields are not final and are assigned here; ninth
      // and tenth are also public.
      first = new RenderType();
      second = new RenderType();
      third = new RenderType();
      fourth = new RenderType();
      fifth = new RenderType();
      sixth = new RenderType();
      seventh = new RenderType();
      eighth = new RenderType();
      ninth = new RenderType();
      tenth = new RenderType();
      eleventh = new RenderType();
      twelfth = new RenderType();
      thirteenth = new RenderType();
   }
}
