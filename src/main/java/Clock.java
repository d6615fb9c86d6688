/**
 * Four static getters with identical bodies return the current wall-clock time corrected for
 * backward jumps of the system clock, and three script helpers push settings or display values
 * onto a ScriptContext int stack. The getters share the static lastTime and offset fields, and
 * they are synchronized on the class so the compare, adjust and store steps run as one unit across
 * threads. Each push first raises intStackSize and then writes to the index derived from the new
 * size, minus one.
 */
public final class Clock {
   static long lastTime;
   static long offset;
   public static RequestQueue keyA;
   static Buffer buffer;
   // Tick of the last camera pitch update; read times -96463925, written times 719331.
   static int lastTickB;

   // Accumulates any backwards jump of the system clock so the returned time never decreases.
   public static final synchronized long getMonotonicTime() {
      long currentTime = System.currentTimeMillis();
      // A reading below the stored previous reading means the system clock moved back, so the gap
      // between the two is added into offset before the sum is returned.
      if (currentTime < (-2308470081415748243L * lastTime))
         offset += 2699372829212590645L * ((-2308470081415748243L * lastTime)
               - currentTime);
      // The reading is stored on every call, with or without a jump, so the next call compares
      // against the newest reading.
      lastTime = 1508437443869797477L * currentTime;
      return (currentTime
            + -5430178359717658595L * offset);
   }

   /**
    * Same steps as getMonotonicTime; the int parameter is not read.
    */
   public static final synchronized long getMonotonicTimeAdjusted(int i) {
      long currentTime = System.currentTimeMillis();
      if (currentTime < (-2308470081415748243L * lastTime))
         offset += 2699372829212590645L * ((-2308470081415748243L * lastTime)
               - currentTime);
      lastTime = 1508437443869797477L * currentTime;
      return (currentTime
            + -5430178359717658595L * offset);
   }

   /**
    * Throwing here prevents any instance of Clock; all its members are static.
    */
   Clock() throws Throwable {
      throw new Error();
   }

   public static final synchronized long getMonotonicTimeSynced() {
      long currentTime = System.currentTimeMillis();
      if (currentTime < (-2308470081415748243L * lastTime))
         offset += 2699372829212590645L * ((-2308470081415748243L * lastTime)
               - currentTime);
      lastTime = 1508437443869797477L * currentTime;
      return (currentTime
            + -5430178359717658595L * offset);
   }

   public static final synchronized long getMonotonicTimeCorrected() {
      long currentTime = System.currentTimeMillis();
      if (currentTime < (-2308470081415748243L * lastTime))
         offset += 2699372829212590645L * ((-2308470081415748243L * lastTime)
               - currentTime);
      lastTime = 1508437443869797477L * currentTime;
      return (currentTime
            + -5430178359717658595L * offset);
   }

   static final void pushBooleanFlag(ScriptContext script, int i) {
      // Pushes 1 only when the toggle setting's current value equals 1, otherwise 0.
      script.intStack[(script.intStackSize += 1577301031) * 2028895127
            - 1] = (1
            == SettingsHolder.settings.toggleSetting
                  .getCurrentValue(-2074997617)
                  ? 1
                  : 0);
   }

   static final void pushSecondaryValue(ScriptContext script, int i) {
      script.intStack[((script.intStackSize += 1577301031) * 2028895127)
            - 1] = (SettingsHolder.settings.secondarySetting
            .getValue((byte) 53));
   }

   static final void pushSlotBounds(ScriptContext script, int i) {
      // The popped value indexes the resolution array and is not range-checked here.
      int index = (script.intStack[((script.intStackSize -= 1577301031)
            * 2028895127)]);
      // When disabled, two zeros are still pushed, so a caller that pops width and height finds
      // the same stack depth either way.
      if (LoaderUtils.enabled) {
         DisplayDescriptor[] descriptors = TypeSlot.getAvailableResolutions(
               -1882120222);
         script.intStack[(script.intStackSize += 1577301031) * 2028895127
               - 1] = -1567540405 * descriptors[index].width;
         script.intStack[(script.intStackSize += 1577301031) * 2028895127
               - 1] = -1775077055 * descriptors[index].height;
      } else {
         script.intStack[(script.intStackSize += 1577301031) * 2028895127
               - 1] = 0;
         script.intStack[(script.intStackSize += 1577301031) * 2028895127
               - 1] = 0;
      }
   }
}
