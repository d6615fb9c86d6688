/**
 * Supplies opacity from the transparency setting and keeps a ProjectileManager, with two static
 * helpers: one builds and runs a teleport command, the other always throws.
 */
class TransparencySource implements OpacitySource {
	static Lighting lighting;
  ProjectileManager projectileManager;
  static int[] waveTable;
  public static ResourceHandle handle;
  
  @Override
  public float getOpacity() {
    // Each getter divides the same transparency value by 255.0F, so 255 gives 1.0 and 128 about
    // 0.502.
    return (SettingsHolder.settings.transparency.getValue(1469355443)
	    / 255.0F);
  }
  
  @Override
  public float getHue(byte i) {
    return ((SettingsHolder.settings.transparency.getValue(927328833))
	    / 255.0F);
  }
  
  @Override
  public float getLightness() {
    return ((SettingsHolder.settings.transparency.getValue(922923904))
	    / 255.0F);
  }
  
  TransparencySource(ProjectileManager projectilemanager) {
    projectileManager = projectilemanager;
  }
  
  // Coordinates are split into region (>> 6) and local (& 63) parts.
  static final void sendTeleportCommand(int plane, int x, int y, int unused) {
    // For x = 3222 and y = 3218 the parts are 50, 50, 22 and 18, joined by TextConstants.separator
    // after the plane.
    String string = "tele " + plane + TextConstants.separator + (x >> 6) + TextConstants.separator + (y >> 6)
		    + TextConstants.separator + (x & 63) + TextConstants.separator + (y & 63);
    System.out.println(string);
    CacheHolderJ.runCommand(string, true, false, (byte) 0);
  }
  
  static final void unsupportedOp(ScriptContext scriptcontext, int i) {
    throw new RuntimeException("");
  }
}
