/**
 * Holds fixed float ratios, colours and offsets, and two static actions: one reads a packed tile
 * from a script's int stack, clamps it to the scene and sets the camera focus to that tile's
 * centre, and the other resets two counters to zero. The constructor always throws, so the class
 * is never instantiated.
 */
public class SceneConstants {

	public static final float ratioA = 1.2f;
	public static final float ratioB = 1.15234375F;
	public static final float ratioC = 0.69921875F;

	public static final int zeroValue = 0;
	public static final int whiteColor = 0xffffff;
	public static final int tintColor = 0xc8c0a8;
	public static final int minOffsetA = -50;
	public static final int minOffsetB = -60;
	public static final int minOffsetC = -50;

	SceneConstants() throws Throwable {
		throw new Error();
	}

	static final void setCameraFocus(ScriptContext context, byte b) {
		// The packed value comes from the top of the int stack, which is popped first.
		int point = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
		// Bits 14 to 27 hold x and bits 0 to 13 hold z.
		int x = point >> 14 & 0x3fff;
		int z = point & 0x3fff;
	    
		Location currentCutscene = client.sceneManager.getBase((byte) -81);
		int localX = x - 1532636785 * currentCutscene.tileX;
		if (localX < 0) {
			localX = 0;
		} else if (localX >= client.sceneManager.getSizeX(-793515836)) {
			localX = client.sceneManager.getSizeX(715468101);
		}
		int localZ = z - -438699449 * currentCutscene.tileY;
		if (localZ < 0) {
			localZ = 0;
		} else if (localZ >= client.sceneManager.getSizeY((byte) -33)) {
			localZ = client.sceneManager.getSizeY((byte) -41);
		}
	    
	    // Each tile spans 512 units, and adding 256 places the focus at the tile's centre.
	    client.focusX = -1061814791 * (256 + localX * 512);
	    client.focusY = (256 + localZ * 512) * 531733673;
	    
	    SpawnData.cacheLimit = -931449844;
	    LocType.cachedValue = -968757659;
	    DefinitionCache.loadCount = -1659872419;
	 }

	public static void resetCounters(byte unused) {
		ColorTable.firstCount = 0;
		ColorTable.secondCount = 0;
	}
}
