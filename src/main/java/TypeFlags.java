/**
 * Holds named integer and float constants and two script opcode handlers. Several names share one
 * value (flagOneA, flagOneB, flagLayerD and flagLayerE are all 1), so a value alone cannot tell
 * which name was meant. flagSizeMask keeps the low four bits and modeMask the low three. The
 * handlers take the script context, read its active frame or int stack, and hand the result on to
 * methods of other classes.
 */
public class TypeFlags {

   public static final int flagHidden = 64;
   public static final int flagNone = 0;
   public static final int flagWalkable = 1;
   public static final int flagUseTargetA = 2;
   public static final int flagRoof = 128;
   public static final int flagBlockedWest = 16384;
   public static final int flagBridge = 32;
   public static final int flagOneA = 1;
   public static final int flagFourA = 4;
   public static final int flagFourB = 4;
   public static final int flagOneB = 1;
   public static final int flagSolidA = 16;
   public static final int flagSolidB = 3;
   public static final int flagSolidC = 4;
   public static final int flagSolidD = 256;
   public static final int flagSolidE = 512;
   public static final int flagSolidF = 32;
   public static final int flagSolidG = 2048;
   public static final int flagSolidH = 8;
   public static final int flagSolidI = 32;
   public static final int flagSolidJ = 32768;
   public static final int flagSolidK = 65536;
   public static final int flagSolidL = 131072;
   public static final int flagSolidM = 262144;
   public static final int flagSolidN = 524288;
   public static final int flagSolidO = 1048576;
   public static final int flagSizeA = 1024;
   public static final int flagSizeB = 1;
   public static final int flagSizeC = 1;
   public static final int flagSizeD = 2;
   public static final int flagSizeE = 4;
   public static final int flagSizeF = 1;
   public static final int flagSizeG = 2;
   public static final int flagSizeH = 8192;
   public static final int flagSizeI = 16;
   public static final int flagSizeMask = 15;
   public static final int flagSizeJ = 7;
   public static final int flagFaceA = 4;
   public static final int flagFaceB = 8;
   public static final int flagFaceC = 16;
   public static final int flagGroupA = 2;
   public static final int flagGroupB = 8;
   public static final int flagGroupC = 4;
   public static final int flagLayerA = 1;
   public static final int flagLayerB = 2;
   public static final int flagLayerC = 4;
   public static final int flagLayerD = 1;
   public static final int flagLayerE = 1;
   public static final int flagFaceD = 2;
   public static final int flagFaceE = 2;
   public static final int flagFaceF = 2;
   public static final int flagUseTargetB = 2;
   public static final int typeNone = 0;
   public static final int typeTwo = 2;
   public static final int typeThree = 3;
   public static final int typeFour = 4;
   public static final int typeFive = 5;
   public static final int typeThreeB = 3;
   public static final int typeFive2 = 5;
   public static final int stateNone = 0;
   public static final int stateA = 1;
   public static final int stateB = 2;
   public static final int modeNone = 0;
   public static final int modeA = 1;
   public static final int modeD = 4;
   public static final int modeMask = 7;
   public static final int modeB = 1;
   public static final int modeC = 3;
   public static final int flagTexA = 1;
   public static final int flagTexB = 2;
   public static final int flagTexC = 4096;
   public static final int flagTexD = 1;
   public static final int flagTexE = 2;
   static final float floatOneA = 1.0F;
   public static final float floatOneB = 1.0F;
   public static final float floatOneC = 1.0F;
   public static final float floatOneD = 1.0F;
   public static final float floatQuarter = 0.25F;
   public static final int indexZero = 0;
   static final float floatZero = 0.0F;


   /**
    * Always throws, so no instance is created and the members are reached statically.
    */
   TypeFlags() throws Throwable {
      throw new Error();
   }

   /**
    * Uses the secondary frame when useSecondaryFrame is set, otherwise the primary one, and passes
    * that frame's component with the context on.
    */
   static final void executeSetItemAction(ScriptContext ctx, short dummyA) {
      Frame target = ctx.useSecondaryFrame?ctx.secondaryFrame:ctx.primaryFrame;
      PlayerRank.setArrayElement(target.component, ctx, 565482401);
   }

   /**
    * Lowers the stack size, then reads three consecutive slots from the new base. The first two
    * are packed as high << 16 | low, so 5 and 7 give 327687; the third is passed as its own
    * argument with menu type 6 and an empty string.
    */
   static final void executeSendMessage(ScriptContext ctx, byte dummyA) {
      ctx.intStackSize -= 436935797;
      ByteReader.addMenuEntry(6, ctx.intStack[ctx.intStackSize * 2028895127] << 16 | ctx.intStack[ctx.intStackSize * 2028895127 + 1], ctx.intStack[2 + 2028895127 * ctx.intStackSize], "", (byte)83);
   }

}
