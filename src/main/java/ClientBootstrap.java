/**
 * Builds pooled streams and holds static script helpers. createProgressiveStream takes a
 * PooledBuffer from the pool, records the value kind, sizes a BitStreamBuffer from the kind's
 * code, attaches the cipher, writes the kind's ordinal and resets the usage count. getArrayLength
 * pops an array id and pushes that array's length, or 0 when the definition holds no values.
 * pollPooledObject returns the next entry of ItemManager.items through a shared index, or null
 * once the index has passed the end.
 */
public class ClientBootstrap {
    static boolean lite;
  public static boolean initialized = false;

  ClientBootstrap() throws Throwable {
    throw new Error();
  }

  public static PooledBuffer createProgressiveStream(ValueKind valueKind, IsaacCipher cipher, int dummy) {
    PooledBuffer isaac = PooledBuffer.obtain();
    isaac.format = valueKind;
    isaac.sizeCode = valueKind.code * -2079932887;
    // The product sizeCode * -1277617691 picks the capacity: -1 gives 260, -2 gives 10000, up to
    // 18 gives 20, up to 98 gives 100, and anything larger gives 260.
    if (-1 == isaac.sizeCode * -1277617691) {
      isaac.buffer = new BitStreamBuffer(260);
    } else if (isaac.sizeCode * -1277617691 == -2) {
      isaac.buffer = new BitStreamBuffer(10000);
    } else if (-1277617691 * isaac.sizeCode <= 18) {
      isaac.buffer = new BitStreamBuffer(20);
    } else if (-1277617691 * isaac.sizeCode <= 98) {
      isaac.buffer = new BitStreamBuffer(100);
    } else {
      isaac.buffer = new BitStreamBuffer(260);
    }
    isaac.buffer.setKeyProviderWithFlag(cipher, 536693493);
    isaac.buffer.writeOffsetByteAlt(974300415 * isaac.format.ordinal, 535175479);
    isaac.usageCount = 0;
    return isaac;
  }

   static final void getArrayLength(ScriptContext scriptContext, byte dummy) {
      int i = scriptContext.intStack[(scriptContext.intStackSize -= 1577301031) * 2028895127];
      ArrayDefinition taskResult = CallbackTask.arrayDefinitions.lookup(i, 961229362);
      if(null == taskResult.values) {
         scriptContext.intStack[(scriptContext.intStackSize += 1577301031) * 2028895127 - 1] = 0;
      } else {
         scriptContext.intStack[(scriptContext.intStackSize += 1577301031) * 2028895127 - 1] = taskResult.values.length;
      }

   }

   static final void dispatchScriptEvent(ScriptContext context, int dummy) {
      TypeSlot.pushWidgetPoint((context.useSecondaryFrame?context.secondaryFrame:context.primaryFrame).component, context, 1991297351);
   }

   public static ItemEntry pollPooledObject(int dummy) {
      if(ItemManager.iterIndex * 1669240675 < ItemManager.items.length) {
         return ItemManager.items[(ItemManager.iterIndex += 209691211) * 1669240675 - 1];
      } else {
         return null;
      }
   }
}
