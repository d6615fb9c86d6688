/**
 * Holds a mode setting with values 0 to 2 and default MODE_ZERO, stored encoded in the inherited
 * state. Its reset and clamp methods keep decoded values in 0..2 and otherwise fall back to 0,
 * without consulting other settings. setModelSlot pops a value and a one-based index from a
 * ScriptContext and writes the value into a component's model override table. getCurrentMode
 * forwards to ToggleSetting.
 */
public class ModeSetting extends SettingState {
   static final int MODE_ZERO = 0;
   static final int MODE_TWO = 2;

   public ModeSetting(ModelBufferSettings preferences) {
      super(preferences);
   }

   public ModeSetting(int value, ModelBufferSettings preferences) {
      super(value, preferences);
   }

   @Override
   int computeDefaultState(int i) {
      return 0;
   }

   @Override
   int getStateCount() {
      return 0;
   }

   public boolean isSupported(byte b) {
      return true;
   }

   // the state is stored multiplied by an encoding key
   @Override
   void setState(int value, byte b) {
      this.state = -1451143947 * value;
   }

   @Override
   void setStateRaw(int value) {
      this.state = -1451143947 * value;
   }

   @Override
   void setStateSilent(int value) {
      this.state = -1451143947 * value;
   }

   @Override
   void setStateQuiet(int value) {
      this.state = -1451143947 * value;
   }

   @Override
   void setStateLow(int value) {
      this.state = -1451143947 * value;
   }

   @Override
   void setStateForced(int value) {
      this.state = -1451143947 * value;
   }

   @Override
   int getMinState() {
      return 0;
   }

   @Override
   public int getMaxState(int i) {
      // Returns 2 only for argument 2, else 1.
      return 2 == i?2:1;
   }

   @Override
   public int checkState(int i, byte b) {
      return 2 == i?2:1;
   }

   public int getStateValue(int i) {
      return this.state * -477888675;
   }

   public int currentStateValue() {
      return this.state * -477888675;
   }

   // out-of-range values fall back to the default
   public void resetStateDefault() {
      // A decoded 3 or -1 becomes 0, the default.
      if(-477888675 * this.state < 0 || -477888675 * this.state > 2) {
         this.state = this.computeDefaultState(94899053) * -1451143947;
      }

   }

   public void resetState(byte b) {
      if(-477888675 * this.state < 0 || -477888675 * this.state > 2) {
         this.state = this.computeDefaultState(94899053) * -1451143947;
      }

   }

   public void normalizeState() {
      if(-477888675 * this.state < 0 || -477888675 * this.state > 2) {
         this.state = this.computeDefaultState(94899053) * -1451143947;
      }

   }

   static final void setModelSlot(ComponentRef component, ScriptContext context, byte b) {
      // The value sits on top of the stack, so it is popped before the index. Each pop lowers the
      // encoded counter and reads at the new decoded size.
      int value = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
      // Scripts pass a one-based index, so 1 refers to slot 0.
      int index = context.intStack[(context.intStackSize -= 1577301031) * 2028895127] - 1;
      int slot = index;
      // Only component types 6 and 2 accept a model override; any other type throws.
      if(6 != component.type * -1812766933 && 2 != component.type * -1812766933) {
         throw new RuntimeException("");
      } else {
         ObjectDefinition7 definition = PlaybackStatus.objectLoader.getDefinition(component.modelId * -1496457985, -1296500849);
         if(null == component.modelOverrides) {
            // Created on first use; the boolean records whether the component is type 6.
            component.modelOverrides = new ModelCopy(definition, 6 == component.type * -1812766933);
         }

         component.modelOverrides.key = Clock2.packLastIndex(-2029671383) * -5388388126814432033L;
         // the index is translated through the definition's index map when present
         if(definition.slotMapA != null) {
            // Checks the index before the lookup, so a bad script index throws this
            // RuntimeException rather than indexing slotMapA.
            if(index < 0 || index >= definition.slotMapA.length) {
               throw new RuntimeException("");
            }

            slot = definition.slotMapA[index];
         }

         // The slot, mapped or not, must lie within posValues. The value is truncated to a short,
         // so 70000 is stored as 4464.
         if(null != definition.posValues && slot >= 0 && slot < definition.posValues.length) {
            component.modelOverrides.values[slot] = (short)value;
            // Runs only after a successful write.
            LoaderUtils.markComponentFlag(component, -1580280947);
         } else {
            throw new RuntimeException("");
         }
      }
   }


   static final int MIDDLE_VALUE = 1;
   public static final int MAX_VALUE = 2;
   public static final int MIN_VALUE = 0;


   public boolean isActive() {
      return true;
   }

   /**
    * Same 0..2 bound as resetStateDefault.
    */
   public void clampValue(int dummy) { if(this.state * -477888675 < 0 || this.state * -477888675 > 2) this.state = this.computeDefaultState(94899053) * -1451143947; }

   public boolean isActiveWithParam(int dummy) {
      return true;
   }

   public boolean isActiveTwo() {
      return true;
   }

   public int getValueForParam(int dummy) {
      return -477888675 * this.state;
   }

   public int getValue() {
      return -477888675 * this.state;
   }

   public void clampValueTwo() {
      // Same 0..2 bound as resetStateDefault.
      if(this.state * -477888675 < 0 || this.state * -477888675 > 2) {
         this.state = this.computeDefaultState(94899053) * -1451143947;
      }

   }

   public int getValueTwo() {
      return -477888675 * this.state;
   }

   /** The login link's reply state; same as ToggleSetting.getCurrentMode. */
   static ReplyCode getCurrentMode(int dummy) {
      return ToggleSetting.getCurrentMode(dummy);
   }
}
