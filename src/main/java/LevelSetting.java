/**
 * Holds a level setting that defaults to LEVEL_ONE and is stored encoded in the inherited state
 * like the other SettingState subclasses. Its reset-style methods first force the level to two in
 * palette ClientMode.modeOne, then bound it to 0..2. The clamp methods bound it to 0..4 with no
 * palette step. Static helpers driven by a ScriptContext pop an int to apply to the version7
 * setting and pop a string to send in a packet, and a third, not script-driven, eases the camera
 * zoom toward a fixed value.
 */
public class LevelSetting extends SettingState {
   public static final int LEVEL_ZERO = 0;
   public static final int LEVEL_ONE = 1;
   static final int LEVEL_TWO = 2;

   public LevelSetting(ModelBufferSettings preferences) {
      super(preferences);
   }

   public LevelSetting(int value, ModelBufferSettings preferences) {
      super(value, preferences);
   }

   @Override
   int computeDefaultState(int i) {
      // Fallback for both the 0..2 and the 0..4 bounds below.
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
      if(this.settings.getPalette(-402388455) == ClientMode.modeOne) {
         this.state = 1392679402;
      }

      // In modeOne the forced value 2 is in range and is kept. Otherwise a decoded 3 or -1 becomes
      // LEVEL_ONE.
      if(this.state * -477888675 < 0 || -477888675 * this.state > 2) {
         this.state = -1451143947 * this.computeDefaultState(94899053);
      }

   }

   public void resetState(int i) {
      // Same steps, in the same order, as resetStateDefault.
      if(this.settings.getPalette(-402388455) == ClientMode.modeOne) {
         this.state = 1392679402;
      }

      if(this.state * -477888675 < 0 || -477888675 * this.state > 2) {
         this.state = -1451143947 * this.computeDefaultState(94899053);
      }

   }

   public void normalizeState() {
      // Same steps as resetStateDefault.
      if(this.settings.getPalette(-402388455) == ClientMode.modeOne) {
         this.state = 1392679402;
      }

      if(this.state * -477888675 < 0 || -477888675 * this.state > 2) {
         this.state = -1451143947 * this.computeDefaultState(94899053);
      }

   }

   public void validateState() {
      // Same steps as resetStateDefault.
      if(this.settings.getPalette(-402388455) == ClientMode.modeOne) {
         this.state = 1392679402;
      }

      if(this.state * -477888675 < 0 || -477888675 * this.state > 2) {
         this.state = -1451143947 * this.computeDefaultState(94899053);
      }

   }

   static final void applySetting7(ScriptContext context, byte b) {
      // Pops one int: exactly 1 maps to 1 and any other value to 0, and that result is applied to
      // version7Setting. The pop lowers the encoded counter first and then reads the slot at the
      // new decoded size.
      SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version7Setting, context.intStack[(context.intStackSize -= 1577301031) * 2028895127] == 1?1:0, 75590397);
      // Runs only after applyToBuffer has taken the new value; client.dirty is cleared afterwards.
      ClientSetupUtil.saveRemoteConfig();
      client.dirty = false;
   }


   public void clampValue() {
      // This bound is wider than in the reset methods: a decoded 3 survives clampValue but not
      // resetStateDefault.
      if(-477888675 * this.state < 0 || -477888675 * this.state > 4) {
         this.state = this.computeDefaultState(94899053) * -1451143947;
      }

   }

   public int getValue(byte dummy) {
      return -477888675 * this.state;
   }

   public void clampValueTwo(int dummy) {
      if(-477888675 * this.state < 0 || -477888675 * this.state > 4) {
         this.state = this.computeDefaultState(94899053) * -1451143947;
      }

   }

   public void clampValueThree() {
      if(-477888675 * this.state < 0 || -477888675 * this.state > 4) {
         this.state = this.computeDefaultState(94899053) * -1451143947;
      }

   }

   public void clampValueFour() {
      if(-477888675 * this.state < 0 || -477888675 * this.state > 4) {
         this.state = this.computeDefaultState(94899053) * -1451143947;
      }

   }

   static final void sendNameToServer(ScriptContext ctx, int dummy) {
      // Pops the name off the object stack; a non-String entry throws ClassCastException at the
      // cast.
      String name = (String)ctx.objectStack[(ctx.objectStackSize -= 1803340247) * -443336217];
      PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.STRING_KIND, client.connection.cipher, 2042697197);
      // Writes name.length() + 1 ahead of the string, so "abc" gives 4.
      packet.buffer.writeLength(name.length() + 1, 1302373931);
      packet.buffer.writeString(name, -1742163704);
      client.connection.sendPacket(packet, 2064995351);
   }

   public static final void resetCameraZoom(int dummy) {
      // Returns early while cameraResetting is set, so repeated calls take only one step until
      // something clears it.
      if(client.cameraResetting) {
         return;
      }

      // Moves the zoom halfway toward -12: from 0 it becomes -6, and from -20 it becomes -16.
      client.cameraZoom += (-12.0F - client.cameraZoom) / 2.0F;
      client.cameraDirty = true;
      client.cameraResetting = true;
   }
}
