/**
 * Defines three modes built with codes 0, 1 and 2, whose three id methods all return the same
 * value derived from code. It also holds static script handlers that push a mode id, run a linked
 * jump and open an interface.
 */
public class RequestMode implements ScriptEnum {
   static RequestMode MODE_1;
   int code;
   static RequestMode MODE_2;
   /**
    * Static initializers run in text order, so MODE_0 exists before currentMode reads it, while
    * MODE_1 and MODE_2 stay null until the static block.
    */
   static RequestMode MODE_0 = new RequestMode(0);
   /** The mode in force, whose code scripts read (RequestMode.pushPlatformCode); MODE_0 until one is set. */
   static RequestMode currentMode = MODE_0;

   @Override
   public int getId() {
      return 1303273349 * this.code;
   }

   @Override
   public int getValue() {
      return 1303273349 * this.code;
   }

   RequestMode(int code) {
      this.code = 1870840141 * code;
   }

   @Override
   public int getIdFor(int check) {
      return 1303273349 * this.code;
   }

   public static RequestMode[] values() {
      // Lists the modes highest code first; valuesOrdered and valuesSnapshot build the same order
      // in a new array on each call.
      return new RequestMode[]{MODE_2, MODE_1, MODE_0};
   }

   static {
      MODE_1 = new RequestMode(1);
      MODE_2 = new RequestMode(2);
   }

   public static RequestMode[] valuesOrdered() {
      return new RequestMode[]{MODE_2, MODE_1, MODE_0};
   }

   public static RequestMode[] valuesSnapshot() {
      return new RequestMode[]{MODE_2, MODE_1, MODE_0};
   }

   static final void executeLinkedJump(ScriptContext context, byte check) {
      // The secondary frame is used when useSecondaryFrame is set, otherwise the primary one.
      Frame frame = context.useSecondaryFrame?context.secondaryFrame:context.primaryFrame;
      ResourceRequest.runScriptCommand(frame.component, frame.panel, context, (byte)0);
   }

   static final void pushPlatformCode(ScriptContext context, int check) {
      // Pushes the id of the mode that ArchiveIndex2.currentMode returns.
      context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = ArchiveIndex2.currentMode(1144362198).getIdFor(-1607609270);
   }

   static final void openInterfaceById(ScriptContext context, int check) {
      int hash = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
      // The upper 16 bits of the hash select the interface.
      ShaderDefine.setStringOperand(ComponentRef.getComponentById(hash), ComponentRef.panels[hash >> 16], context, (byte)19);
   }
}
