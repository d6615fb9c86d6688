/**
 * Holds three corner points and a center as ints, with equality tests that look only at the
 * center. It also provides script handlers that act on the frame the context selects and push a
 * shared byte onto the int stack.
 */
public class Pose {
    static ArchiveStore poseArchive;
   /** Reset to 0 with the client counters (FetchTask.resetClientCounters); the one static int of Pose. */
   static int frameIndex;
   int x1;
   int y1;
   int z1;
   int x2;
   int y2;
   int z2;
   int x3;
   int y3;
   int z3;
   int centerX;
   int centerY;
   int centerZ;
   public static ArchiveStore archiveStore;

   /**
    * Both tests multiply each center field by the same odd constant on both sides. That keeps
    * distinct ints distinct, so they match exactly when the raw centers match, and the corner
    * fields are ignored.
    */
   boolean sameAs(Pose other, int dummy) {
      return this.centerX * -1222469039 == other.centerX * -1222469039 && this.centerY * -1784393829 == other.centerY * -1784393829 && other.centerZ * 4615823 == this.centerZ * 4615823;
   }

   boolean sameKey(Pose other) {
      return this.centerX * -1222469039 == other.centerX * -1222469039 && this.centerY * -1784393829 == other.centerY * -1784393829 && other.centerZ * 4615823 == this.centerZ * 4615823;
   }

   static final void setMenuStringForFrame(ScriptContext context, byte dummy) {
      Frame frame = context.useSecondaryFrame ? context.secondaryFrame : context.primaryFrame;
      ScriptHelper.setMenuString(frame.component, frame.panel, context, 1720709913);
   }

   static final void invokeAltMenu(ScriptContext context, short dummy) {
      Frame frame = context.useSecondaryFrame ? context.secondaryFrame : context.primaryFrame;
      ClockSource.setSize(frame.component, frame.panel, context, (short) 1835567994);
   }

   Pose() {
   }

   /**
    * Grows the stack by one step and writes the byte at the new top.
    */
   static final void pushDefaultByte(ScriptContext context, int dummy) {
      context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = ClientScriptHelper.defaultByte;
   }
}
