/**
 * Holds one panel's ComponentRef definitions, indexed by the low 16 bits of a component id whose
 * high 16 bits name the panel. A shallow copy of the array can be made once; from then on the view
 * getters return that copy instead of the original, while the id lookups keep reading the original
 * defs. The static methods are script handlers that read ints, and in one case a string, from a
 * ScriptContext and push one int result.
 */
public class Panel {
	static short[][] tileOverlaysCache;
  static int defaultId;
  /**
   * Null until a copy method runs; once set, nothing in this class clears it.
   */
  ComponentRef[]		 defsCopy;
  public boolean	 flag;
  public ComponentRef[]	 defs;
  public static short[][] shortTable;
  
  Panel(boolean flag, ComponentRef[] widgets) {
    defs = widgets;
    this.flag = flag;
  }
  
  public ComponentRef[] getDefsView(byte i) {
    return defsCopy == null ? defs : defsCopy;
  }
  
  /**
   * The copy is made only on the first call and is shallow: both arrays share the same ComponentRef
   * objects. After it exists, every getDefs view returns the copy.
   */
  public ComponentRef[] copyDefsOnce(byte i) {
    if (null == defsCopy) {
      defsCopy = new ComponentRef[defs.length];
      System.arraycopy(defs, 0, defsCopy, 0, defs.length);
    }
    return defsCopy;
  }
  
  // The high 16 bits of the id must name this panel; the low 16 bits index it.
  public ComponentRef getDef(int i) {
    // defs[0] must exist or this line throws; for i = 0x00050003 the panel part 5 is checked
    // against the first definition's id expression and defs[3] is returned, while an index past
    // the array end throws.
    if (-1206620715 * defs[0].id >>> 16 != i >>> 16)
      throw new IllegalArgumentException();
    return defs[i & 65535];
  }
  
  public ComponentRef[] getDefsCurrent() {
    return defsCopy == null ? defs : defsCopy;
  }
  
  public ComponentRef[] getDefsActive() {
    return defsCopy == null ? defs : defsCopy;
  }
  
  public ComponentRef[] getDefsLive() {
    return defsCopy == null ? defs : defsCopy;
  }
  
  public ComponentRef[] copyDefsAlt() {
    if (null == defsCopy) {
      defsCopy = new ComponentRef[defs.length];
      System.arraycopy(defs, 0, defsCopy, 0, defs.length);
    }
    return defsCopy;
  }
  
  public ComponentRef getDefById(int i) {
    if (-1206620715 * defs[0].id >>> 16 != i >>> 16)
      throw new IllegalArgumentException();
    return defs[i & 65535];
  }
  
  public ComponentRef getDefByIndex(int i) {
    if (-1206620715 * defs[0].id >>> 16 != i >>> 16)
      throw new IllegalArgumentException();
    return defs[i & 65535];
  }
  
  public ComponentRef getDefWithFlag(int i, byte b) {
    if (-1206620715 * defs[0].id >>> 16 != i >>> 16)
      throw new IllegalArgumentException();
    return defs[i & 65535];
  }
  
  public ComponentRef getDefAt(int i) {
    if (-1206620715 * defs[0].id >>> 16 != i >>> 16)
      throw new IllegalArgumentException();
    return defs[i & 65535];
  }
  
  static final void pushDirection(ScriptContext scriptcontext, int i) {
    scriptcontext.intStackSize -= -1140365234;
    // Reads two adjacent ints, at the lowered size and the slot after it, then pushes
    // ItemContainer.getValue of them.
    int first = (scriptcontext.intStack[scriptcontext.intStackSize * 2028895127]);
    int second = (scriptcontext.intStack
		  [1 + scriptcontext.intStackSize * 2028895127]);
    scriptcontext.intStack[(scriptcontext.intStackSize += 1577301031) * 2028895127 - 1]
      = (ItemContainer.getValue(first, second, true));
  }
  
  static final void pushSettingValue(ScriptContext scriptcontext, byte i) {
    int index = (scriptcontext.intStack[(scriptcontext.intStackSize -= 1577301031) * 2028895127]);
    // Pushes the offsetX expression of client.spawnData[index]; an index outside spawnData throws.
    scriptcontext.intStack[(scriptcontext.intStackSize += 1577301031) * 2028895127 - 1]
      = (1936797897 * client.spawnData[index].offsetX);
  }
  
  static final void pushTextWidth(ScriptContext scriptcontext, int i) {
    String string = ((String)
		     scriptcontext.objectStack[(scriptcontext.objectStackSize -= (1803340247)) * -443336217]);
    scriptcontext.intStackSize -= -1140365234;
    int first = (scriptcontext.intStack[scriptcontext.intStackSize * 2028895127]);
    int fileId = (scriptcontext.intStack
		  [scriptcontext.intStackSize * 2028895127 + 1]);
    // fileId selects the data loaded from LoginState.archive; the resulting request measures the
    // popped string with first and TextLookupProvider.sprites, and that width is pushed.
    SpriteLoadRequest request
      = (CameraSetupAction.loadFileData(LoginState.archive, fileId, 0, (byte) 0));
    scriptcontext.intStack[(scriptcontext.intStackSize += 1577301031) * 2028895127 - 1]
      = (request.measureWidth(string, first, TextLookupProvider.sprites, -264627212));
  }
}
