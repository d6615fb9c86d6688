/**
 * Holds an animation controller together with offset, base position and size values.
 */
public class DisplayState {
    /** Display mode waiting to be applied, or 0; reads multiply by 975434065, writes by -838731855. */
    static int pendingValue;
    static DefinitionLoader4 loader4;
    /** Window size and full-screen flag that apply passes on; the sizes are kept scaled. */
    static int displayX;
    static int displayY;
    static boolean displayFlag;
  public AnimationController animController;
  /**
   * Starts at a nonzero constant, not 0.
   */
  public int effectId = -460737613;
  public int baseX;
  public int baseY;
  public int size;
  public static DefinitionLoader4 loader;

  DisplayState(PathingEntity engine) {
    animController = new AnimationControllerImpl(engine, false);
  }

  static final void abort(ScriptContext ctx, short s) {
    // Always throws, with an empty message.
    throw new RuntimeException("");
  }

  static final void showNamedDialog(ScriptContext ctx, int unused) {
    // Region setup runs only when enabled and a frame exists.
    if (LoaderUtils.enabled && null != ModelSettings.fullScreenFrame) {
      LinkedNodeList.setupRegion(SettingsHolder.settings.windowOption.getValue(-13920006), -1, -1, false, (byte) 20);
    }
    // The string comes from the object stack and the flag from the int stack; the flag is true
    // only for exactly 1.
    String s = (String) ctx.objectStack[(ctx.objectStackSize -= 1803340247) * -443336217];
    boolean flag = ctx.intStack[(ctx.intStackSize -= 1577301031) * 2028895127] == 1;
    ModeChecker.checkMode(MiscActions.getHostPrefix((byte) 89) + s, flag, client.openUrlFlag, (byte) 73);
  }

  /** Switches the window to the display mode at the size and full-screen flag set above. */
  static void apply(int displayMode) {
    LinkedNodeList.setupRegion(displayMode, displayX * -144207001, displayY * 415505989, displayFlag, (byte) 20);
  }
}
