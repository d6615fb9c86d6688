public class FlagSetting extends SettingState {
   public static final int FLAG_OFF = 0;
   public static final int FLAG_ON = 1;

   public FlagSetting(int value, Preferences preferences) {
      super(value, preferences);
   }

   public FlagSetting(Preferences preferences) {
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
      // Outside mode two the result is MODE_THREE. In mode two, any nonzero i while the state
      // setting is not STATE_ONE gives MODE_TWO; all other cases give FLAG_ON.
      return this.settings.getClientMode(-402388455) == ClientMode.modeTwo?(0 != i && this.settings.stateSetting.getActiveValue(1145417634) != StateSetting.STATE_ONE?CapabilityLevelSetting.MODE_TWO:FLAG_ON):CapabilityLevelSetting.MODE_THREE;
   }

   @Override
   public int checkState(int i, byte b) {
      // Must mirror getMaxState exactly.
      return this.settings.getClientMode(-402388455) == ClientMode.modeTwo?(0 != i && this.settings.stateSetting.getActiveValue(-524669919) != StateSetting.STATE_ONE?CapabilityLevelSetting.MODE_TWO:FLAG_ON):CapabilityLevelSetting.MODE_THREE;
   }

   @Override
   int getDefaultState(int i) {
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
      return this.settings.getClientMode(-402388455) == ClientMode.modeTwo?true:false;
   }

   public boolean isAvailable(int i) {
      return this.settings.getClientMode(-402388455) == ClientMode.modeTwo?true:false;
   }

   // outside mode two the flag is forced on; out-of-range values fall back to the default
   public void resetState(int i) {
      if(this.settings.getClientMode(-402388455) != ClientMode.modeTwo) {
         // -1451143947 is 1 times the encoding key, so this stores FLAG_ON.
         this.state = -1451143947;
      }

      // Only FLAG_OFF and FLAG_ON survive. The forced write above always passes this check.
      if(this.state * -477888675 != FLAG_OFF && -477888675 * this.state != FLAG_ON) {
         this.state = this.getDefaultState(94899053) * -1451143947;
      }

   }

   /**
    * Same steps as resetState.
    */
   public void resetStateDefault() {
      if(this.settings.getClientMode(-402388455) != ClientMode.modeTwo) {
         this.state = -1451143947;
      }

      if(this.state * -477888675 != FLAG_OFF && -477888675 * this.state != FLAG_ON) {
         this.state = this.getDefaultState(94899053) * -1451143947;
      }

   }

   /**
    * Same steps as resetState.
    */
   public void normalizeState() {
      if(this.settings.getClientMode(-402388455) != ClientMode.modeTwo) {
         this.state = -1451143947;
      }

      if(this.state * -477888675 != FLAG_OFF && -477888675 * this.state != FLAG_ON) {
         this.state = this.getDefaultState(94899053) * -1451143947;
      }

   }

   public boolean isEnabledMode() {
      return this.settings.getClientMode(-402388455) == ClientMode.modeTwo?true:false;
   }

   public boolean canToggle() {
      return this.settings.getClientMode(-402388455) == ClientMode.modeTwo?true:false;
   }
}
