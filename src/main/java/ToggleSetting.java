/**
 * Holds a two-valued toggle (TOGGLE_OFF 0, TOGGLE_ON 1) stored encoded in the inherited state and
 * defaulting to TOGGLE_ON. In palette ClientMode.modeTwo it reports capability code 1 and is
 * available. Elsewhere it reports MODE_THREE, and the reset methods force it on before the 0..1
 * check. The isEnabled methods test whether the version29 setting's value is a special type.
 * Static helpers pop from and push to a ScriptContext, submit a fetched entry and report the
 * current reply code.
 */
public class ToggleSetting extends SettingState {
   public static final int TOGGLE_OFF = 0;
   public static final int TOGGLE_ON = 1;

   public ToggleSetting(int value, ModelBufferSettings preferences) {
      super(value, preferences);
   }

   public ToggleSetting(ModelBufferSettings preferences) {
      super(preferences);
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
      return 1;
   }

   @Override
   int getMinState() {
      return 1;
   }

   @Override
   public int getMaxState(int i) {
      // 1 in modeTwo, MODE_THREE otherwise; the argument is unused.
      return this.settings.getPalette(-402388455) == ClientMode.modeTwo?1:CapabilityLevelSetting.MODE_THREE;
   }

   @Override
   public int checkState(int i, byte b) {
      return this.settings.getPalette(-402388455) == ClientMode.modeTwo?1:CapabilityLevelSetting.MODE_THREE;
   }

   @Override
   int computeDefaultState(int i) {
      return TOGGLE_ON;
   }

   public int getToggleValue(int i) {
      return -477888675 * this.state;
   }

   public int toggleValue() {
      return -477888675 * this.state;
   }

   public boolean isAvailable(int i) {
      return this.settings.getPalette(-402388455) == ClientMode.modeTwo;
   }

   // outside mode two the toggle is forced on; out-of-range values fall back to the default
   public void resetState(int i) {
      if(this.settings.getPalette(-402388455) != ClientMode.modeTwo) {
         // The literal is the encoding key, the encoded form of 1.
         this.state = -1451143947;
      }

      // A decoded 2 becomes TOGGLE_ON; outside modeTwo the forced value always passes.
      if(TOGGLE_OFF != -477888675 * this.state && TOGGLE_ON != -477888675 * this.state) {
         this.state = this.computeDefaultState(94899053) * -1451143947;
      }

   }

   public void resetStateDefault() {
      // Same steps, in the same order, as resetState.
      if(this.settings.getPalette(-402388455) != ClientMode.modeTwo) {
         this.state = -1451143947;
      }

      if(TOGGLE_OFF != -477888675 * this.state && TOGGLE_ON != -477888675 * this.state) {
         this.state = this.computeDefaultState(94899053) * -1451143947;
      }

   }

   public void normalizeState() {
      // Same steps as resetState.
      if(this.settings.getPalette(-402388455) != ClientMode.modeTwo) {
         this.state = -1451143947;
      }

      if(TOGGLE_OFF != -477888675 * this.state && TOGGLE_ON != -477888675 * this.state) {
         this.state = this.computeDefaultState(94899053) * -1451143947;
      }

   }

   public boolean isModeSupported() {
      return this.settings.getPalette(-402388455) == ClientMode.modeTwo;
   }

   static final void pushDefinitionFlag(ScriptContext context, int i) {
      // Pops a file id, then pushes 1 at the same height if that file in the shared file group is
      // flagged, else 0.
      int id = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
      context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = FileGroupHolder.fileGroup.getFile(id, -94).flagged?1:0;
   }

   static final void setVariable(ScriptContext context, int i) {
      // Drops two slots at once: this constant is twice the one-slot step 1577301031, wrapped to
      // 32 bits. The two values are then read upward from the new size, with the index below the
      // value.
      context.intStackSize -= -1140365234;
      int index = context.intStack[context.intStackSize * 2028895127];
      int value = context.intStack[1 + context.intStackSize * 2028895127];
      // An index outside request.intArray throws ArrayIndexOutOfBoundsException.
      context.request.intArray[index] = value;
   }

   public static void sendRequest(int value, byte b) {
      // Passes 6 and the value to getCachedEntry and submits what it returns; the byte argument is
      // unused.
      PathSenderSub1.getCachedEntry(6, value).submit(-2035045293);
   }


   public static final int ON_VALUE = 1;
   public static final int OFF_VALUE = 0;

   public boolean isEnabledForParam(int dummy) {
      // True only when version29's value is a special type; the argument is unused.
      if (!ScriptOpcodes.isSpecialType(this.settings.version29Setting.getValue(-709555004), 1576617994)) return false;
      return true;
   }

   public void clampValue(int dummy) {
      // Keeps decoded 0..1, so -3 becomes TOGGLE_ON.
      if (this.state * -477888675 < 0 || -477888675 * this.state > ON_VALUE) {
         this.state = this.computeDefaultState(94899053) * -1451143947;
      }

   }

   public boolean isEnabledA() {
      // Same test as isEnabledForParam, with different constant arguments.
      if (!ScriptOpcodes.isSpecialType(this.settings.version29Setting.getValue(-504004306), 1742205670)) return false;
      return true;
   }

   public boolean isEnabledB() {
      if (!ScriptOpcodes.isSpecialType(this.settings.version29Setting.getValue(1655824950), 1119793928)) return false;
      return true;
   }

   public int getValue() {
      return -477888675 * this.state;
   }

   public int getValueForParam(int dummy) {
      return -477888675 * this.state;
   }

   public void clampValueCopy() {
      // Same 0..1 bound as clampValue.
      if (this.state * -477888675 < 0 || -477888675 * this.state > ON_VALUE) {
         this.state = this.computeDefaultState(94899053) * -1451143947;
      }

   }

   public boolean isEnabledC() {
      if (!ScriptOpcodes.isSpecialType(this.settings.version29Setting.getValue(653899034), 1211688763)) return false;
      return true;
   }

   public boolean isEnabledD() {
      if (!ScriptOpcodes.isSpecialType(this.settings.version29Setting.getValue(1466713043), 1674056817)) return false;
      return true;
   }

   // Falls back to the default reply while none is set.
   public static ReplyCode getCurrentMode(int dummy) {
      return null == DataSourceHolder.replyCode?ReplyCode.NONE:DataSourceHolder.replyCode;
   }
}
