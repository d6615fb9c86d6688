public class Pose {
    static ArchiveStore poseArchive;
   static int count;
   int value6787;
   int value6788;
   int value6789;
   int value6790;
   int value6791;
   int value6792;
   int value6793;
   int value6794;
   int value6795;
   int value6796;
   int value6797;
   int value6798;
   public static ArchiveStore archiveStore;

   /**
    * Equal only if all three key fields match. Each side is multiplied by the same odd factor,
    * which is one-to-one on int, so comparing the products gives the same result as comparing the
    * raw fields. A null other throws.
    */
   boolean sameKeyAs(Pose other, int dummy) {
      return this.value6796 * -1222469039 == other.value6796 * -1222469039 && this.value6797 * -1784393829 == other.value6797 * -1784393829 && other.value6798 * 4615823 == this.value6798 * 4615823;
   }

   /**
    * Performs the same three comparisons as sameKeyAs.
    */
   boolean sameKey(Pose other) {
      return this.value6796 * -1222469039 == other.value6796 * -1222469039 && this.value6797 * -1784393829 == other.value6797 * -1784393829 && other.value6798 * 4615823 == this.value6798 * 4615823;
   }

   static final void setMenuStringForFrame(ScriptContext context, byte dummy) {
      // The useFrame1 flag decides which frame supplies the component and info.
      Frame frame = context.useSecondaryFrame ? context.secondaryFrame : context.primaryFrame;
      ScriptHelper.setMenuString(frame.componentRef, frame.info, context, 1720709913);
   }

   static final void invokeAltMenu(ScriptContext context, short dummy) {
      Frame frame = context.useSecondaryFrame ? context.secondaryFrame : context.primaryFrame;
      GameConstants.setMenuFlag(frame.componentRef, frame.info, context, 1835567994);
   }

   Pose() {
   }

   static final void pushDefaultByte(ScriptContext context, int dummy) {
      // The size is raised first, so the value lands in the new top slot at size minus 1.
      context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = ClientScriptHelper.defaultByte;
   }
}
