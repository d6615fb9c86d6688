/**
 * Holds a link setting with values LINK_NONE 0 and LINK_ONE 1, stored encoded in the inherited
 * state and defaulting to LINK_ONE. Both its capability code and resetState depend on two sibling
 * settings: version24Setting, read through getStateValue, and version13Setting, read through
 * getActiveValue. getMaxState and checkState return MODE_THREE when the mode value is MODE_TWO,
 * MODE_TWO when the state value is not STATE_ONE, and LINK_ONE otherwise. A zero argument skips
 * both tests.
 */
public class LinkSetting extends SettingState {
   public static final int LINK_NONE = 0;
   public static final int LINK_ONE = 1;

   public LinkSetting(int value, ModelBufferSettings preferences) {
      super(value, preferences);
   }

   public LinkSetting(ModelBufferSettings preferences) {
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
      // Example: i = 1 with mode MODE_TWO gives MODE_THREE whatever the state. i = 1 with another
      // mode and state STATE_ONE gives LINK_ONE, and i = 0 always gives LINK_ONE.
      return 0 != i && this.settings.version24Setting.getStateValue(883189879) == ModeSetting.MODE_TWO?CapabilityLevelSetting.MODE_THREE:(0 != i && this.settings.version13Setting.getActiveValue(-246825294) != StateSetting.STATE_ONE?CapabilityLevelSetting.MODE_TWO:LINK_ONE);
   }

   @Override
   public int checkState(int i, byte b) {
      // Same rule as getMaxState; the byte argument is unused.
      return 0 != i && this.settings.version24Setting.getStateValue(1850644248) == ModeSetting.MODE_TWO?CapabilityLevelSetting.MODE_THREE:(0 != i && this.settings.version13Setting.getActiveValue(-1276003070) != StateSetting.STATE_ONE?CapabilityLevelSetting.MODE_TWO:LINK_ONE);
   }

   @Override
   int computeDefaultState(int i) {
      return LINK_ONE;
   }

   public int getLinkValue(byte b) {
      return this.state * -477888675;
   }

   public int linkValue() {
      return this.state * -477888675;
   }

   public int currentLinkValue() {
      return this.state * -477888675;
   }

   public int storedLinkValue() {
      return this.state * -477888675;
   }

   // the link is cleared when the state setting or the mode setting rules it out
   public void resetState(int i) {
      // LINK_NONE is 0, whose encoded form is also 0, so it is assigned without the key.
      if(this.state * -477888675 != 0 && this.settings.version13Setting.getActiveValue(636380135) != StateSetting.STATE_ONE) {
         this.state = LINK_NONE;
      }

      // Checked after the state test, and also while the link is still set; either condition alone
      // clears it.
      if(-477888675 * this.state != 0 && this.settings.version24Setting.getStateValue(318557630) == ModeSetting.MODE_TWO) {
         this.state = LINK_NONE;
      }

      // Final bound 0..1. A value reaches it only when both clears above left it alone, for
      // example a decoded 2 with state STATE_ONE and mode not MODE_TWO, which becomes LINK_ONE.
      if(-477888675 * this.state < 0 || this.state * -477888675 > 1) {
         this.state = this.computeDefaultState(94899053) * -1451143947;
      }

   }

   public boolean isReady() {
      return true;
   }

   public boolean isLocked() {
      return true;
   }

   public boolean isAvailable() {
      return true;
   }

   public boolean isEnabled() {
      return true;
   }

   public boolean isSupported(byte b) {
      return true;
   }

   static final void pushFormattedText(ScriptContext context, int i) {
      String text = (String)context.objectStack[(context.objectStackSize -= 1803340247) * -443336217];
      // Pops a string and pushes the escaped result back into the same slot, so the stack size
      // ends where it started.
      context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] = ObjectLookup.escapeAngleBrackets(text, -1497796600);
   }
}
