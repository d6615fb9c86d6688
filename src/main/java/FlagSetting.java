/**
 * Holds a two-valued flag (FLAG_OFF 0, FLAG_ON 1) stored encoded in the inherited state, using the
 * same multiply-on-write, multiply-on-read scheme as the other SettingState subclasses. Whether
 * the flag can change depends on the palette from the settings: only ClientMode.modeTwo makes
 * isModeSupported, isAvailable, isEnabledMode and canToggle true. In any other palette the reset
 * methods force the flag on. getMaxState and checkState derive a capability code from the palette
 * and the version13 setting, while the clampValue variants may clear the flag based on the
 * version29 setting and then bound it to 0..1.
 */
public class FlagSetting extends SettingState {
   public static final int FLAG_OFF = 0;
   public static final int FLAG_ON = 1;

   public FlagSetting(int value, ModelBufferSettings preferences) {
      super(value, preferences);
   }

   public FlagSetting(ModelBufferSettings preferences) {
      super(preferences);
   }

   // the state is stored multiplied by an encoding key
   @Override
   void setState(int value, byte b) {
      this.state = value * -1451143947;
   }

   @Override
   void setStateRaw(int value) {
      this.state = value * -1451143947;
   }

   @Override
   void setStateSilent(int value) {
      this.state = value * -1451143947;
   }

   @Override
   void setStateQuiet(int value) {
      this.state = value * -1451143947;
   }

   @Override
   void setStateLow(int value) {
      this.state = value * -1451143947;
   }

   @Override
   void setStateForced(int value) {
      this.state = value * -1451143947;
   }

   @Override
   int getStateCount() {
      return 1;
   }

   @Override
   int getMinState() {
      return 1;
   }

   @Override
   public int getMaxState(int i) {
      // Outside modeTwo the result is MODE_THREE. In modeTwo a nonzero argument with the version13
      // value not STATE_ONE gives MODE_TWO, and every other case gives FLAG_ON. Example: modeTwo
      // with i = 0 gives FLAG_ON without reading version13.
      return this.settings.getPalette(-402388455) == ClientMode.modeTwo?(0 != i && this.settings.version13Setting.getActiveValue(1145417634) != StateSetting.STATE_ONE?CapabilityLevelSetting.MODE_TWO:FLAG_ON):CapabilityLevelSetting.MODE_THREE;
   }

   @Override
   public int checkState(int i, byte b) {
      // Same rule as getMaxState; the byte argument is unused.
      return this.settings.getPalette(-402388455) == ClientMode.modeTwo?(0 != i && this.settings.version13Setting.getActiveValue(-524669919) != StateSetting.STATE_ONE?CapabilityLevelSetting.MODE_TWO:FLAG_ON):CapabilityLevelSetting.MODE_THREE;
   }

   @Override
   int computeDefaultState(int i) {
      // Every out-of-range fallback in this class goes through here, so an invalid stored value
      // always becomes on.
      return FLAG_ON;
   }

   public int getFlagValue(int i) {
      return -477888675 * this.state;
   }

   public int flagValue() {
      return -477888675 * this.state;
   }

   public int currentFlagValue() {
      return -477888675 * this.state;
   }

   public boolean isModeSupported() {
      return this.settings.getPalette(-402388455) == ClientMode.modeTwo?true:false;
   }

   public boolean isAvailable(int i) {
      return this.settings.getPalette(-402388455) == ClientMode.modeTwo?true:false;
   }

   // outside mode two the flag is forced on; out-of-range values fall back to the default
   public void resetState(int i) {
      if(this.settings.getPalette(-402388455) != ClientMode.modeTwo) {
         // The literal is the encoding key itself, which is the encoded form of 1.
         this.state = -1451143947;
      }

      // Runs after the forced write, so outside modeTwo this check always passes. In modeTwo a
      // decoded 2 or -1 is reset to FLAG_ON.
      if(this.state * -477888675 != FLAG_OFF && -477888675 * this.state != FLAG_ON) {
         this.state = this.computeDefaultState(94899053) * -1451143947;
      }

   }

   public void resetStateDefault() {
      // Same two steps as resetState. The order matters because the range check must see the
      // forced value.
      if(this.settings.getPalette(-402388455) != ClientMode.modeTwo) {
         this.state = -1451143947;
      }

      if(this.state * -477888675 != FLAG_OFF && -477888675 * this.state != FLAG_ON) {
         this.state = this.computeDefaultState(94899053) * -1451143947;
      }

   }

   public void normalizeState() {
      if(this.settings.getPalette(-402388455) != ClientMode.modeTwo) {
         this.state = -1451143947;
      }

      if(this.state * -477888675 != FLAG_OFF && -477888675 * this.state != FLAG_ON) {
         this.state = this.computeDefaultState(94899053) * -1451143947;
      }

   }

   public boolean isEnabledMode() {
      return this.settings.getPalette(-402388455) == ClientMode.modeTwo?true:false;
   }

   public boolean canToggle() {
      return this.settings.getPalette(-402388455) == ClientMode.modeTwo?true:false;
   }


   public static final int OFF_VALUE = 0;
   public static final int ON_VALUE = 1;

   public void clampValue(byte dummy) {
      // Clears the state when version29 has the flag and its value is not a special type. Raw 0 is
      // also the encoded form of 0, so this writes FLAG_OFF.
      if(this.settings.version29Setting.hasFlag(-631988634) && !ScriptOpcodes.isSpecialType(this.settings.version29Setting.getValue(-267250683), 350166550)) {
         this.state = 0;
      }

      // Afterwards any decoded value outside 0..ON_VALUE falls back to FLAG_ON. A value just
      // cleared above is 0 and stays 0.
      if(this.state * -477888675 < 0 || this.state * -477888675 > ON_VALUE) {
         this.state = this.computeDefaultState(94899053) * -1451143947;
      }

   }

   public void clampValueTwo() {
      // Same clearing rule as clampValue, differing only in the constant arguments passed to the
      // version29 calls.
      if(this.settings.version29Setting.hasFlag(-631988634) && !ScriptOpcodes.isSpecialType(this.settings.version29Setting.getValue(-159292685), 1763436654)) {
         this.state = 0;
      }

      if(this.state * -477888675 < 0 || this.state * -477888675 > ON_VALUE) {
         this.state = this.computeDefaultState(94899053) * -1451143947;
      }

   }

   public boolean isFlagSetA(int dummy) {
      // True only when version29's value is a special type per ScriptOpcodes.isSpecialType; the
      // argument is unused.
      if(!ScriptOpcodes.isSpecialType(this.settings.version29Setting.getValue(591963213), -2123465027)) return false;
      return true;
   }

   public int getValueForParam(int dummy) {
      return this.state * -477888675;
   }

   public void clampValueThree() {
      // Same clearing and bounding as clampValue.
      if(this.settings.version29Setting.hasFlag(-631988634) && !ScriptOpcodes.isSpecialType(this.settings.version29Setting.getValue(-367243408), -1420997085)) {
         this.state = 0;
      }

      if(this.state * -477888675 < 0 || this.state * -477888675 > ON_VALUE) {
         this.state = this.computeDefaultState(94899053) * -1451143947;
      }

   }

   public void clampValueFour() {
      // Same clearing and bounding as clampValue.
      if(this.settings.version29Setting.hasFlag(-631988634) && !ScriptOpcodes.isSpecialType(this.settings.version29Setting.getValue(1495594817), -1556533607)) {
         this.state = 0;
      }

      if(this.state * -477888675 < 0 || this.state * -477888675 > ON_VALUE) {
         this.state = this.computeDefaultState(94899053) * -1451143947;
      }

   }

   public boolean isFlagSetB() {
      // Same test as isFlagSetA, with different constant arguments.
      if(!ScriptOpcodes.isSpecialType(this.settings.version29Setting.getValue(-2100622542), -490344745)) return false;
      return true;
   }

   public boolean isFlagSetC() {
      if(!ScriptOpcodes.isSpecialType(this.settings.version29Setting.getValue(-904078033), 1814521567)) return false;
      return true;
   }
}
