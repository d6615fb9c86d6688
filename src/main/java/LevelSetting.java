public class LevelSetting extends SettingState {
   public static final int LEVEL_ZERO = 0;
   public static final int LEVEL_ONE = 1;
   static final int LEVEL_TWO = 2;

   public LevelSetting(Preferences preferences) {
      super(preferences);
   }

   public LevelSetting(int value, Preferences preferences) {
      super(value, preferences);
   }

   @Override
   int getDefaultState(int i) {
      return 1;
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
   int getMaxState(int i) {
      return 1;
   }

   @Override
   int checkState(int i, byte b) {
      return 1;
   }

   public int getLevelValue(int i) {
      return this.state * -477888675;
   }

   public int levelValue() {
      return this.state * -477888675;
   }

   public int currentLevelValue() {
      return this.state * -477888675;
   }

   // in mode one the level is forced to two; out-of-range values fall back to the default
   public void resetStateDefault() {
      if(this.settings.getClientMode(-402388455) == ClientMode.modeOne) {
         // 1392679402 is 2 × -1451143947 wrapped to 32 bits, so this stores plain value 2.
         this.state = 1392679402;
      }

      // Valid plain values are 0 to 2, and the default is 1. The forced 2 above always passes.
      if(this.state * -477888675 < 0 || -477888675 * this.state > 2) {
         this.state = -1451143947 * this.getDefaultState(94899053);
      }

   }

   /**
    * Same steps as resetStateDefault.
    */
   public void resetState(int i) {
      if(this.settings.getClientMode(-402388455) == ClientMode.modeOne) {
         this.state = 1392679402;
      }

      if(this.state * -477888675 < 0 || -477888675 * this.state > 2) {
         this.state = -1451143947 * this.getDefaultState(94899053);
      }

   }

   /**
    * Same steps as resetStateDefault.
    */
   public void normalizeState() {
      if(this.settings.getClientMode(-402388455) == ClientMode.modeOne) {
         this.state = 1392679402;
      }

      if(this.state * -477888675 < 0 || -477888675 * this.state > 2) {
         this.state = -1451143947 * this.getDefaultState(94899053);
      }

   }

   /**
    * Same steps as resetStateDefault.
    */
   public void validateState() {
      if(this.settings.getClientMode(-402388455) == ClientMode.modeOne) {
         this.state = 1392679402;
      }

      if(this.state * -477888675 < 0 || -477888675 * this.state > 2) {
         this.state = -1451143947 * this.getDefaultState(94899053);
      }

   }

   static final void applySetting7(ScriptContext context, byte b) {
      // Pops one int. Only exactly 1 enables the setting; every other value stores 0.
      SettingsHolder.settings.updateSetting(SettingsHolder.settings.setting7, context.intStack[(context.intStackSize -= 1577301031) * 2028895127] == 1?1:0, 75590397);
      // Listeners are notified after the update, and then the dirty flag is cleared.
      SettingsEvents.notifyChanged(1338164479);
      client.dirty = false;
   }
}
