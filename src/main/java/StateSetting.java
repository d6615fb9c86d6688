/**
 * Holds a two-valued state (STATE_ZERO 0, STATE_ONE 1) stored encoded in the inherited state and
 * defaulting to STATE_ONE. Outside palette ClientMode.modeTwo its reset methods force it to one,
 * and isAvailable and isModeSupported report false. Its capability code reads three sibling
 * settings through getLinkValue, getFlagValue and getValueForParam, all compared against
 * LinkSetting and FlagSetting constants. The class also holds areObjectsLoaded, a query on one
 * scene tile.
 */
public class StateSetting extends SettingState {
   public static final int STATE_ZERO = 0;
   public static final int STATE_ONE = 1;

   public StateSetting(int value, ModelBufferSettings preferences) {
      super(value, preferences);
   }

   public StateSetting(ModelBufferSettings preferences) {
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
      // Outside modeTwo the result is MODE_THREE, and in modeTwo a nonzero argument gives
      // STATE_ONE. For argument 0 it gives MODE_TWO if the link is LINK_ONE, the shared flag is
      // FLAG_ON or the common value is positive, checked in that order, and STATE_ONE otherwise.
      // Example: modeTwo, i = 0, link 0, flag 0 and common 3 give MODE_TWO.
      return this.settings.getPalette(-402388455) == ClientMode.modeTwo?(0 == i?(this.settings.standardSetting.getLinkValue((byte)-50) == LinkSetting.LINK_ONE?CapabilityLevelSetting.MODE_TWO:(this.settings.sharedByteSetting.getFlagValue(-1524933634) == FlagSetting.FLAG_ON?CapabilityLevelSetting.MODE_TWO:(this.settings.commonSetting.getValueForParam(862591987) > 0?CapabilityLevelSetting.MODE_TWO:STATE_ONE))):STATE_ONE):CapabilityLevelSetting.MODE_THREE;
   }

   @Override
   public int checkState(int i, byte b) {
      // Same rule as getMaxState; the byte argument is unused.
      return this.settings.getPalette(-402388455) == ClientMode.modeTwo?(0 == i?(this.settings.standardSetting.getLinkValue((byte)-54) == LinkSetting.LINK_ONE?CapabilityLevelSetting.MODE_TWO:(this.settings.sharedByteSetting.getFlagValue(-1140609014) == FlagSetting.FLAG_ON?CapabilityLevelSetting.MODE_TWO:(this.settings.commonSetting.getValueForParam(1137244482) > 0?CapabilityLevelSetting.MODE_TWO:STATE_ONE))):STATE_ONE):CapabilityLevelSetting.MODE_THREE;
   }

   @Override
   int computeDefaultState(int i) {
      return 1;
   }

   public int activeValue() {
      return -477888675 * this.state;
   }

   public int getActiveValue(int i) {
      return -477888675 * this.state;
   }

   public int currentActiveValue() {
      return -477888675 * this.state;
   }

   public boolean isAvailable(int i) {
      return this.settings.getPalette(-402388455) == ClientMode.modeTwo?true:false;
   }

   public boolean isModeSupported() {
      return this.settings.getPalette(-402388455) == ClientMode.modeTwo?true:false;
   }

   // outside mode two the state is forced to one; out-of-range values fall back to the default
   public void resetStateDefault() {
      if(this.settings.getPalette(-402388455) != ClientMode.modeTwo) {
         // The literal is the encoding key itself, the encoded form of 1.
         this.state = -1451143947;
      }

      // Only 0 and 1 pass, so a decoded 2 becomes STATE_ONE.
      if(-477888675 * this.state != 0 && 1 != -477888675 * this.state) {
         this.state = this.computeDefaultState(94899053) * -1451143947;
      }

   }

   public void resetState(int i) {
      // Same steps, in the same order, as resetStateDefault.
      if(this.settings.getPalette(-402388455) != ClientMode.modeTwo) {
         this.state = -1451143947;
      }

      if(-477888675 * this.state != 0 && 1 != -477888675 * this.state) {
         this.state = this.computeDefaultState(94899053) * -1451143947;
      }

   }

   static boolean areObjectsLoaded(int x, int y, int z, int i) {
      // Checks the three object slots at one tile (x is the plane, y and z the tile): the wall,
      // the scenery the filter takes and the ground decoration. A slot with no object counts as
      // loaded, so an empty tile returns true.
      RenderContext2 layer = client.sceneManager.getScene((byte)78);
      boolean loaded = true;
      SceneObject primary = (SceneObject)layer.getWall(x, y, z, -1580858886);
      if(null != primary) {
         // Each present object ANDs in its own check, so a single false result makes the tile
         // false whatever its position.
         loaded &= RestrictionChecker.isRestricted(primary, (byte)70);
      }

      SceneObject filtered = (SceneObject)layer.getInteractiveObject(x, y, z, client.objectFilter, -1701415508);
      if(null != filtered) {
         loaded &= RestrictionChecker.isRestricted(filtered, (byte)73);
      }

      SceneObject secondary = (SceneObject)layer.getGroundDecoration(x, y, z, 595573756);
      if(null != secondary) {
         loaded &= RestrictionChecker.isRestricted(secondary, (byte)89);
      }

      return loaded;
   }
}
