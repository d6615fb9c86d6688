/**
 * Holds a record of label, tooltip, action, sort order, target and flags, plus static script ops.
 * Each op reads its arguments from a ScriptContext's int stack and pushes its result onto the int
 * or object stack. The ops pop their arguments before pushing, so arguments and results share the
 * same stack slots.
 */
public class ScriptCommands {
  public String label;
  public String tooltip;
  public String action;
  public int sortOrder;
  String target;
  public byte flags;
  public static int instanceCount;

  ScriptCommands() {}

  /**
   * Pops the component id and the param key, and pushes that component's param (the op
   * ExperienceTable.popLevelLookup runs on the active component). A string param pushes to the
   * object stack and any other type to the int stack. Each falls back to the param's default.
   */
  static final void pushLocalizedParam(ScriptContext ctx, int unused) {
    ctx.intStackSize -= -1140365234;
    int interfaceId = ctx.intStack[2028895127 * ctx.intStackSize];
    int paramKey = ctx.intStack[1 + ctx.intStackSize * 2028895127];
    ParamDefinition paramDef = ClientSetupUtil.loader6.loadDefinition(paramKey, (byte) -80);
    // The param definition's type decides which stack gets the value, so the calling script must
    // read it from the matching stack.
    if (paramDef.isStringType(1939035769)) {
      ctx.objectStack[(ctx.objectStackSize += 1803340247) * -443336217 - 1] = ComponentRef.getComponentById(interfaceId)
          .getStringParam(paramKey, paramDef.defaultString, 679185819);
    } else {
      ctx.intStack[(ctx.intStackSize += 1577301031) * 2028895127 - 1] = ComponentRef.getComponentById(interfaceId)
          .getIntParam(paramKey, paramDef.defaultInt * -162093731, -1543421154);
    }
  }

  static final void pushWorldId(ScriptContext ctx, int unused) {
    ctx.intStack[(ctx.intStackSize += 1577301031) * 2028895127 - 1] = WorldInfo.getWorldId(1316301776);
  }

  static final void pushSelectedText(ScriptContext ctx, byte unused) {
    String selectedText = null;
    if (CacheHolderB.textSelection != null) {
      selectedText = CacheHolderB.textSelection.getText(-1209672543);
    }
    // Falls back to the empty string both when there is no selection and when it yields null, so
    // null is never pushed.
    if (selectedText == null) {
      selectedText = "";
    }
    ctx.objectStack[(ctx.objectStackSize += 1803340247) * -443336217 - 1] = selectedText;
  }

  static final void pushArrayElement(ScriptContext ctx, int unused) {
    // Reads the top int as the index and overwrites it in place, leaving the stack size unchanged.
    // An index outside the values array throws ArrayIndexOutOfBoundsException.
    int index = ctx.intStack[2028895127 * ctx.intStackSize - 1];
    ctx.intStack[2028895127 * ctx.intStackSize - 1] = ctx.request.getValues((byte) 42)[index];
  }

  static final void pushComponentSlot(ScriptContext ctx, byte unused) {
    int stackIdx = (ctx.intStackSize -= 1577301031) * 2028895127;
    int packedSlot = ctx.intStack[stackIdx];
    ComponentRef lookup = ComponentRef.getComponentById(packedSlot);
    // The high 16 bits select the group
    Panel group = ComponentRef.panels[packedSlot >> 16];
    ModeHolder.popIntToField(lookup, group, ctx, (byte) 1);
  }

  public static ItemEntry getCachedItem(int id, int unused) {
    // Returns an entry only while ConfigLoader is loaded and id lies in the inclusive range from
    // CacheKey.counter to maxIndex. The array is offset by the range start, so an id equal to the
    // start maps to entries[0].
    if (ConfigLoader.loaded && id >= CacheKey.counter * -600624501
        && id <= ConfigLoader.maxIndex * 733096455) {
      return ConfigLoader.entries[id - CacheKey.counter * -600624501];
    }
    return null;
  }

  static final void pushTimestampYear(ScriptContext ctx, int unused) {
    // Pops three ints, read upward from the lowest slot as day, month and year.
    ctx.intStackSize -= 436935797;
    int day = ctx.intStack[ctx.intStackSize * 2028895127];
    int month = ctx.intStack[ctx.intStackSize * 2028895127 + 1];
    int year = ctx.intStack[ctx.intStackSize * 2028895127 + 2];
    long timestamp = LocType.toEpochMillis(0, 0, 12, day, month, year, 2134096783);
    int dayNumber = FloatKeyComparator.toDayNumber(timestamp);
    // For years before 1970 the pushed value is one less than toDayNumber's result.
    if (year < 1970) {
      dayNumber--;
    }
    ctx.intStack[(ctx.intStackSize += 1577301031) * 2028895127 - 1] = dayNumber;
  }
}
