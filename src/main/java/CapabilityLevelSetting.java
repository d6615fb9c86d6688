/**
 * Holds one setting whose logical value runs from 1 to 3, stored encoded in the inherited state
 * field. Every setter writes the value times -1451143947, and getLevel and the reset methods
 * multiply by -477888675 to read it back. The default, and also getStateCount and getMinState,
 * come from a capability query on the settings' dimension flags: MODE_THREE when capable, MODE_TWO
 * otherwise. The reset methods replace any decoded value outside 1..3 with that default. The
 * static helpers push values onto a ScriptContext's stacks.
 */
public class CapabilityLevelSetting extends SettingState {
   public static final int MODE_ONE = 1;
   public static final int MODE_TWO = 2;
   public static final int MODE_THREE = 3;

   public CapabilityLevelSetting(ModelBufferSettings preferences) {
      super(preferences);
   }

   public CapabilityLevelSetting(int value, ModelBufferSettings preferences) {
      super(value, preferences);
   }

   @Override
   int computeDefaultState(int i) {
      // Returns MODE_THREE when the dimension flags report capable, else MODE_TWO; the int
      // argument is unused.
      return this.settings.getDimensionFlags(1173514590).isCapable(919582537)?MODE_THREE:MODE_TWO;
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
   int getStateCount() {
      return this.settings.getDimensionFlags(-1115218383).isCapable(1564460352)?MODE_THREE:MODE_TWO;
   }

   @Override
   int getMinState() {
      return this.settings.getDimensionFlags(709095179).isCapable(-37098966)?MODE_THREE:MODE_TWO;
   }

   @Override
   int getMaxState(int i) {
      return 1;
   }

   @Override
   int checkState(int i, byte b) {
      return 1;
   }

   /**
    * Decodes the stored state, so a value of 3 written by setState reads back as 3.
    */
   public int getLevel(int i) {
      return this.state * -477888675;
   }

   // out-of-range values fall back to the default
   public void resetStateDefault() {
      // Example: after setState(5) the decoded 5 is above 3, so the state becomes the encoded
      // default, 3 or 2 depending on capability. A decoded 0 fails the lower bound the same way.
      if(this.state * -477888675 < 1 || -477888675 * this.state > 3) {
         this.state = this.computeDefaultState(94899053) * -1451143947;
      }

   }

   public void resetState(short s) {
      // Same check as resetStateDefault; the short argument is unused.
      if(this.state * -477888675 < 1 || -477888675 * this.state > 3) {
         this.state = this.computeDefaultState(94899053) * -1451143947;
      }

   }

   static final void pushRuntimeFlag(ScriptContext context, byte b) {
      // The stack size counter is kept encoded. Adding 1577301031 pushes one slot, and the new top
      // is the decoded size minus one. Pushes 1 when client.active is set, else 0.
      context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = client.active?1:0;
   }

   static final void pushComponentText(ScriptContext context, int i) {
      // The component comes from whichever frame useSecondaryFrame selects, so that flag must
      // match the frame being run.
      ComponentRef component = (context.useSecondaryFrame?context.secondaryFrame:context.primaryFrame).component;
      // Pushes the component's text with the same encoded-counter scheme as the int stack: the
      // counter grows by one encoded step and the new top is the decoded size minus one.
      context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] = component.text;
   }
}
