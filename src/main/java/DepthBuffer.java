/**
 * Holds a float array of width times height as a DepthSurface whose lifecycle hooks do nothing,
 * with the size fields stored and read through fixed multipliers. It also hosts a range check and
 * small script ops that pop a component id or pick the active frame before handing off to other
 * classes.
 */
public class DepthBuffer implements DepthSurface {
   int height;
   int width;
   float[] data;
   static int counter;

   @Override
   public void resumeState() {
   }

   @Override
   public int getSurfaceWidth() {
      return -89959629 * this.width;
   }

   @Override
   public int getWidth() {
      return -89959629 * this.width;
   }

   @Override
   public void pauseState() {
   }

   DepthBuffer(int width, int height) {
      this.width = -1844649989 * width;
      this.height = -1583080475 * height;
      // The array length is built from the same multipliers the getters use, so it matches
      // getWidth() times getHeight().
      this.data = new float[this.width * -89959629 * (this.height * 931703277)];
   }

   @Override
   public void resetState() {
   }

   @Override
   public void stopState() {
   }

   @Override
   public int getHeight() {
      return 931703277 * this.height;
   }

   @Override
   public int getSurfaceHeight() {
      return 931703277 * this.height;
   }

   public static boolean isInRange(int value, int dummy) {
      // Both bounds are inclusive: a value equal to either bound returns true, and anything below
      // the low bound returns false.
      return value < ScriptEnumC.lowBound.value * -1642219389 ? false : value <= -1642219389 * ScriptEnumC.highBound.value;
   }

   static final void handleSelectTarget(ScriptContext context, byte dummy) {
      Frame frame = context.useSecondaryFrame ? context.secondaryFrame : context.primaryFrame;
      LocationDescriptor.updateLocationState(frame.component, frame.panel, context, 142893465);
   }

   static final void clearPendingAction(ScriptContext context, int dummy) {
      Timers.resetCameraShake(1387608456);
   }

   static final void openInterfaceById(ScriptContext context, byte dummy) {
      // Pops a component id from the int stack; its upper 16 bits pick the panel, so id 0x00050003
      // reads ComponentRef.panels[5].
      int id = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
      int index = id >> 16;
      ComponentRef target = ComponentRef.getComponentById(id);
      Panel panel = ComponentRef.panels[index];
      BufferSettings.setPendingStringCall(target, panel, context, 1271322052);
   }
}
