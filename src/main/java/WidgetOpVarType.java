/**
 * Four VarType hooks return Integer -1 for a ScriptVarType.NONE reference and otherwise the type's
 * default value. Two static script operations work on a ScriptContext int stack whose size is kept
 * in scaled form. One reads two adjacent stack ints and stores the value ScriptOps3.getArrayValue
 * returns for them back on the stack. The other pops a component id and runs
 * SceneInteractionUtil.runIfState on that component and its panel.
 */
final class WidgetOpVarType extends VarType
{
  @Override
  Object resolveKey(ModelRef2 var_ref) {
    if (ScriptVarType.NONE == var_ref.varType) {
      return Integer.valueOf(-1);
    }
    return var_ref.varType.getDefaultValue((byte) 36);
  }
  
  @Override
  Object resolveIndexed(ModelRef2 var_ref, int i) {
    if (ScriptVarType.NONE == var_ref.varType) {
      return Integer.valueOf(-1);
    }
    return var_ref.varType.getDefaultValue((byte) 68);
  }
  
  @Override
  Object resolveCount(ModelRef2 var_ref) {
    if (ScriptVarType.NONE == var_ref.varType) {
      return Integer.valueOf(-1);
    }
    return var_ref.varType.getDefaultValue((byte) 48);
  }
  
  @Override
  Object resolveFlag(ModelRef2 var_ref) {
    if (ScriptVarType.NONE == var_ref.varType) {
      return Integer.valueOf(-1);
    }
    return var_ref.varType.getDefaultValue((byte) 27);
  }
  
  WidgetOpVarType(ArchiveIndex archiveIndex, int i, boolean flag, boolean otherFlag) {
    super(archiveIndex, i, flag, otherFlag, null);
  }
  
  /**
   * The size is lowered first, so the operands are read at the new top and the slot above it. The
   * size is then raised inside the store's index expression, and the result goes one slot below
   * the raised top.
   */
  static final void popAndAddInts(ScriptContext cs, short i) {
    cs.intStackSize -= -1140365234;
    int first = cs.intStack[cs.intStackSize * 2028895127];
    int second = cs.intStack[cs.intStackSize * 2028895127 + 1];
    cs.intStack[(cs.intStackSize += 1577301031) * 2028895127 - 1] = ScriptOps3.getArrayValue(first, second, false, (byte) 1889797970);
  }
  
  /**
   * The popped id carries its panel in the high 16 bits, which index ComponentRef.panels; e.g.
   * 0x00050003 selects panels[5]. The whole id goes to getComponentById.
   */
  static final void dispatchWidgetOp(ScriptContext ctx, int i) {
    int encoded = ctx.intStack[(ctx.intStackSize -= 1577301031) * 2028895127];
    SceneInteractionUtil.runIfState(ComponentRef.getComponentById(encoded), ComponentRef.panels[encoded >> 16], ctx, 103521675);
  }
}
