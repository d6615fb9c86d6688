/**
 * Provides two mode instances with a scaled modeValue, a set of opcode constants, and static
 * script operations on a ScriptContext. The operations move the int or object stack through its
 * scaled size fields: pushes add the step to intStackSize and write at the new top, and pops
 * subtract first and read at the new size. Operations that need a component take it from the
 * secondary frame when useSecondaryFrame is set, otherwise from the primary frame.
 */
public class ScriptOpcodes {
   static ScriptOpcodes modeZero = new ScriptOpcodes(0);
   /**
    * defaultPolicy below copies this field, so this one must stay declared above it; static fields
    * initialize in textual order, and one declared later would still be null at that point.
    */
   public static ScriptOpcodes modeOne = new ScriptOpcodes(1);
   /**
    * The eviction policy the small computed-table caches use: modeOne, which TimedCache ranks by
    * last access (modeZero ranks by use count).
    */
   static ScriptOpcodes defaultPolicy = modeOne;
   int modeValue;
   public static int modeIndex;
   public static final int OPCODE_7 = 7;
   public static final int OPCODE_28 = 28;
   public static final int OPCODE_5 = 5;
   public static final int OPCODE_22 = 22;
   public static final int OPCODE_14 = 14;
   public static final int OPCODE_27 = 27;
   public static final int OPCODE_11 = 11;
   public static final int OPCODE_3 = 3;
   public static final int OPCODE_24 = 24;
   public static final int OPCODE_2 = 2;
   public static final int OPCODE_8 = 8;
   public static final int OPCODE_4 = 4;
   public static final int OPCODE_19 = 19;
   public static final int OPCODE_10 = 10;
   public static final int OPCODE_23 = 23;
   public static final int OPCODE_16 = 16;
   public static final int OPCODE_1 = 1;
   public static final int OPCODE_29 = 29;
   public static final int OPCODE_25 = 25;
   public static final int OPCODE_6 = 6;
   public static final int OPCODE_20 = 20;
   public static final int OPCODE_13 = 13;
   public static final int OPCODE_15 = 15;
   public static final int OPCODE_9 = 9;
   public static final int OPCODE_17 = 17;
   public static final int OPCODE_26 = 26;

   ScriptOpcodes(int value) {
      this.modeValue = value * -1210915361;
   }

   ScriptOpcodes() throws Throwable {
      // Throwing here keeps an instance from ever being created without a mode value.
      throw new Error();
   }

   /**
    * Pushes the decoded id of the current frame's component.
    */
   static final void pushComponentField(ScriptContext context, int ctx) {
      ComponentRef cref = (context.useSecondaryFrame ? context.secondaryFrame : context.primaryFrame).component;
      context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = cref.id * -1803614131;
   }

   static final void pushStructArrayElement(ScriptContext ctx, byte tag) {
      // pops five ints from the stack
      ctx.intStackSize -= -703429437;
      // After the pop, the five values sit from the new size onward in push order, with nameHash
      // deepest and elementIndex pushed last.
      int nameHash = ctx.intStack[ctx.intStackSize * 2028895127];
      int recordType = ctx.intStack[ctx.intStackSize * 2028895127 + 1];
      int structID = ctx.intStack[ctx.intStackSize * 2028895127 + 2];
      int arrayIndex = ctx.intStack[3 + ctx.intStackSize * 2028895127];
      int elementIndex = ctx.intStack[4 + ctx.intStackSize * 2028895127];
      // A structID of -1 throws before any lookup.
      if(structID == -1) {
         throw new RuntimeException();
       } else {
         ValueDefinition definition = client.definitionLoader.getDefinitionSecondary(structID, (byte) -56);
         // The definition's secondChar must equal recordType and its firstChar must equal
         // nameHash; either mismatch throws a RuntimeException with no message.
         if(recordType != definition.secondChar) {
            throw new RuntimeException();
          } else if(definition.firstChar != nameHash) {
            throw new RuntimeException();
          } else {
            int[] arr = definition.getIndices(arrayIndex, (byte) 1);
            // elementIndex must fall within a non-null array: with length 3, index 2 pushes
            // arr[2], while 3 or -1 throws.
            if(elementIndex >= 0 && null != arr && arr.length > elementIndex) {
               ctx.intStack[(ctx.intStackSize += 1577301031) * 2028895127 - 1] = arr[elementIndex];
             } else {
               throw new RuntimeException();
             }
          }
       }
    }

   static final void printStackString(ScriptContext context, int ctx) {
      // Pops one entry from the object stack and prints it on its own line; a null entry prints as
      // "null".
      System.out.println(context.objectStack[(context.objectStackSize -= 1803340247) * -443336217]);
   }

   static final void pushIntFromInterface(ScriptContext context, int ctx) {
      // activeEntity must be a SceneEntity or the cast throws ClassCastException; the pushed value
      // is its getNegatedRotation result.
      context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = ((SceneEntity)context.activeEntity).getNegatedRotation((byte) -50);
   }

   static final void invokeWidgetCallback(ScriptContext ctx, int tag) {
      Frame f = ctx.useSecondaryFrame?ctx.secondaryFrame:ctx.primaryFrame;
      // Hands the current frame's component and panel, with the context, to
      // LevelType.applyStackValue.
      LevelType.applyStackValue(f.component, f.panel, ctx, -1220791380);
   }

   static final void pushGameState(ScriptContext context, int ctx) {
      // Pushes the value that settingState reports from the shared settings.
      context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = SettingsHolder.settings.settingState.getSettingValue(1728169282);
   }

   /**
    * True only for types 1, 3 and 5; tag is not read.
    */
   public static boolean isSpecialType(int type, int tag) {
      return type == 1 || 3 == type || type == 5;
   }

   static final void handleScriptCall(ScriptContext context, int ctx) {
      // Pops the script id and hands it to CacheHolderK.callScript.
      int scriptID = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
      CacheHolderK.callScript(scriptID, -402658131);
   }

   static final void runWidgetAction(ScriptContext context,
                                     byte unused) {
      Frame frame = context.useSecondaryFrame ? context.secondaryFrame : context.primaryFrame;
      // Same frame choice as invokeWidgetCallback, but the work goes to
      // StatTracker.opLoadStringArgument.
      StatTracker.opLoadStringArgument(frame.component, frame.panel,
            context, -451691017);
   }

   static final void pushFlagCheck(ScriptContext context, int unused)
   {
      // Advance the stack top before writing the result
      context.intStackSize += 1577301031;

      // Taken after the increment, so stackIndex - 1 is the slot just claimed.
      int stackIndex = context.intStackSize * 2028895127;

      // Tests the decoded client.gameState.
      boolean isSpecialMode =
            LoaderContext.isSpecialMode(906940163 * client.gameState, 598693979);

      // Store result on stack: 1 if true, else 0
      context.intStack[stackIndex - 1] = isSpecialMode ? 1 : 0;
   }
}
