/**
 * Script handlers that read ints or strings from a ScriptContext and either push a result or pass
 * the values on to component, projectile and frame code, plus two standalone helpers: a
 * key-or-name comparison and a greatest common divisor. The class holds only static members and
 * cannot be constructed.
 */
public final class ScriptHelper {
	static LocCacheLoader locLoader;
  static final String hashPrefix = "#";
  public static int counter;
  static int tick;
  static SceneContext[] sceneContexts;
  public static LocCacheLoader locCacheLoader;
  
  // Keys starting with '#' are compared directly; otherwise the names decide.
  public static final boolean keysMatch(String key1, String name1, String key2, String name2) {
    if (key1 == null || null == key2)
      return false;
    // Example: keys "#7" and "#8" give false even with equal names, while keys "a" and "b" with
    // names "x" and "x" give true; a null name1 with non-hash keys throws.
    if (key1.startsWith("#") || key2.startsWith("#"))
      return key1.equals(key2);
    return name1.equals(name2);
  }
  
  ScriptHelper() throws Throwable {
    throw new Error();
  }
  
  static final void runWidgetFrameOp(ScriptContext scriptcontext, int i) {
    int widgetId = (scriptcontext.intStack[(scriptcontext.intStackSize -= 1577301031) * 2028895127]);
    // The high 16 bits of widgetId select the Panel, so 0x00050003 uses panels[5] alongside its
    // component.
    ScriptOpcodes3.applyFrameStateFromStack(ComponentRef.getComponentById(widgetId),
					    ComponentRef.panels[widgetId >> 16], scriptcontext,
					    (byte) -65);
  }
  
  static final void pushWidgetText(ScriptContext scriptcontext, byte i) {
    ComponentRef widget = (ComponentRef.getComponentById((scriptcontext.intStack[(scriptcontext.intStackSize -= 1577301031) * 2028895127])));
    // A null text is pushed as an empty string, so this handler never puts null on the object
    // stack.
    if (widget.text == null)
      scriptcontext.objectStack[(scriptcontext.objectStackSize += 1803340247) * -443336217 - 1] = "";
    else
      scriptcontext.objectStack[(scriptcontext.objectStackSize += 1803340247) * -443336217 - 1] = widget.text;
  }
  
  static final void spawnProjectileFromStack(ScriptContext scriptcontext, int i) {
    scriptcontext.intStackSize -= 2014236828;
    int first = scriptcontext.intStack[2028895127 * scriptcontext.intStackSize];
    int second = scriptcontext.intStack[1 + scriptcontext.intStackSize * 2028895127];
    int third = scriptcontext.intStack[2028895127 * scriptcontext.intStackSize + 2];
    int fourth = scriptcontext.intStack[3 + scriptcontext.intStackSize * 2028895127];
    // The four ints are read from the lowered size onward; first, second and fourth go in the
    // leading arguments, and third is passed after the fixed values.
    GlobalContext.projectileManager.spawnProjectile(RenderType.standard, first, second, fourth,
						    (LightingFlags.BASE_EFFECT
						     .getId(-519940143)),
						    ShadingSettings.NONE, 0.0F,
						    0.0F, null, 0, 256, third, -2030275290);
  }
  
  static final void setMenuString(ComponentRef widget, Panel panel, ScriptContext scriptcontext,
				    int i) {
    String string = ((String)
		     scriptcontext.objectStack[(scriptcontext.objectStackSize -= (1803340247)) * -443336217]);
    // When popIntArray returns non-null, the last character of the string is dropped before it
    // becomes the widget's script arguments.
    if (LoadingScreen.popIntArray(string, scriptcontext, 936194795) != null)
      string = string.substring(0, string.length() - 1);
    widget.scriptArguments = ClientSetupUtil.buildScriptArguments(string, scriptcontext, (byte) 4);
    widget.hasScripts = true;
  }
  
  /** Pushes bits second..third of the packed int of entry first of the settings record the script opened. */
  static final void pushLookupValue(ScriptContext scriptcontext, int i) {
    scriptcontext.intStackSize -= 436935797;
    int first = scriptcontext.intStack[2028895127 * scriptcontext.intStackSize];
    int second = scriptcontext.intStack[1 + 2028895127 * scriptcontext.intStackSize];
    int third = (scriptcontext.intStack[scriptcontext.intStackSize * 2028895127 + 2]);
    scriptcontext.intStack[(scriptcontext.intStackSize += 1577301031) * 2028895127 - 1]
      = (scriptcontext.callback.getEntryBits(first, second, third, 2028895127));
  }
  
  static final void setChildFromFrame(ScriptContext scriptcontext, int i) {
    Frame frame
      = scriptcontext.useSecondaryFrame ? scriptcontext.secondaryFrame : scriptcontext.primaryFrame;
    ProgressBar.scriptSetChild(frame.component, frame.panel, scriptcontext,
			       -674152611);
  }
  
  public static int gcd(int x, int y, int unused) {
    // Swaps so x is the larger, then runs Euclid's remainder loop: gcd(12, 18) goes 18,12 to 12,6
    // to 6,0 and returns 6; with y as 0 it returns x, so gcd(0, 0) is 0.
    if (y > x) {
      int temp = x;
      x = y;
      y = temp;
    }
    while (y != 0) {
      int remainder = x % y;
      x = y;
      y = remainder;
    }
    return x;
  }
}
