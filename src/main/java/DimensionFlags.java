/**
 * Holds a width, a height and visible and locked flags, encoding the sizes in the constructor and
 * decoding them in every size getter. Several getters are aliases that return the same value. Two
 * static script opcodes sit alongside. One replaces the top of an int stack with a settings-table
 * lookup, and the other forwards a chosen frame's component and panel to a layout command.
 */
public class DimensionFlags {
   boolean visible;
   boolean locked;
   // Stored scaled by a constant; getters multiply by its inverse.
   int width;
   int height;

   public int getHeight() {
      return this.height * 1078683175;
   }

   public int getWidth(byte dummy) {
      return this.width * 732561995;
   }

   public int getWidthValue() {
      return this.width * 732561995;
   }

   public boolean isVisible(int dummy) {
      return this.visible;
   }

   public int getHeightValue(byte dummy) {
      return this.height * 1078683175;
   }

   DimensionFlags(int width, int height, boolean visible, boolean locked) {
      this.width = width * 845756259;
      this.height = height * -1483626089;
      this.visible = visible;
      this.locked = locked;
   }

   public boolean isVisibleNow() {
      return this.visible;
   }

   public int heightOf() {
      return this.height * 1078683175;
   }

   public int heightCopy() {
      return this.height * 1078683175;
   }

   public boolean isVisibleFlag() {
      return this.visible;
   }

   public boolean isVisibleState() {
      return this.visible;
   }

   public boolean isLocked(int dummy) {
      return this.locked;
   }

   public boolean isVisibleCheck() {
      return this.visible;
   }

   public boolean isLockedFlag() {
      return this.locked;
   }

   public boolean isLockedState() {
      return this.locked;
   }

   static final void opcodeGetValue(ScriptContext context, int dummy) {
      // Pops the top int as the lookup key. The push below uses the same step, so the result takes
      // that slot and the stack depth is unchanged.
      int value = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
      context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = SettingsHolder.settings.valueTable.lookup(value, (byte)65);
   }

   static final void opcodeSendWidgetAction(ScriptContext context, byte dummy) {
      // The frame is context.secondaryFrame when useFrame is set, and baseFrame otherwise.
      Frame frame = context.useSecondaryFrame?context.secondaryFrame:context.primaryFrame;
      ClientUpdateQueue.applyLayoutCommand(frame.component, frame.panel, context, -1716855448);
   }
}
