/*
 * Holds shared bit-flag constants, per-instance int fields with fixed starting values, and static
 * helpers used by scripts and scene code. One helper takes a command string off a ScriptContext
 * object stack and executes it. Another copies one value into all four slots of an array for
 * NamedValue.applySequences. A third packs a scene object's position, type, rotation and id into a
 * 64-bit key.
 */
import java.util.Arrays;

public abstract class BaseBuffer {
    public static final int FLAG_4096 = 4096;
    public static final int FLAG_2 = 2;
    public static final int FLAG_16 = 16;
    public static final int FLAG_32 = 32;
    public static final int FLAG_64 = 64;
    public static final int FLAG_256 = 256;
    public static final int FLAG_512 = 512;
    public static final int FLAG_2048 = 2048;
    protected int stateFlags;
    protected int maxSize = 1990782533;
    protected int capacity = 1174133395;
    public static final int FLAG_4 = 4;
    protected int mode;
    protected int level;
    protected int offsetX;
    protected int offsetY;

    BaseBuffer() {
        stateFlags = -1845569479;
        mode = -978561431;
    }

    /**
     * The index argument is ignored, so this returns the same value as getLevel.
     */
    public int getLevelIndexed(int i) {
        return level * 699484453;
    }

    public int getLevel() {
        return level * 699484453;
    }

    static final void runStringCommand(ScriptContext context, byte i) {
        // objectStackSize is lowered before the index is derived from it, so the string leaves the
        // stack before the command runs.
        String commandString
            = ((String) context.objectStack
               [(context.objectStackSize -= 1803340247) * -443336217]);
        GameConstants.executeCommand(commandString, true, -91633347);
    }

    public static void fillAndSend(PathingEntity buffer, int fillValue, int sendFlag, int i) {
        // Every slot gets fillValue, so fillValue 7 gives {7, 7, 7, 7}.
        int[] array = new int[4];
        Arrays.fill(array, 0, array.length, fillValue);
        NamedValue.applySequences(buffer, array, sendFlag, false, 1040119995);
    }

    // Packs x, y, type, rotation and id into one key, with flag bits taken from the definition.
    static long buildFlagKey
        (SceneObject sceneObject, int x, int y, int unused) {
        long typeBit = 4194304L;
        long solidBit = Long.MIN_VALUE;
        ObjectDefinition3 definition
            = client.sceneManager.getObjectLoader(-16777216).getDefinition
                   (sceneObject.getId(-469085050), -2049900321);
        // Fields are ORed together without masking, so x and y must fit in 7 bits, type in 6 bits,
        // and rotation in the 10 bits below bit 30. When they fit, bit 31 of the int stays clear
        // and the cast to long does not sign-extend. Example: x 3, y 5, type 10, rotation 1, id 2
        // gives a low word of 1074954883 plus 2 << 32, which is 9664889475.
        long key
            = ((long) ((x | y << 7 | (sceneObject.getType(-363238892)) << 14
                        | (sceneObject.getRotation(832082740)) << 20)
                           | 1073741824)
               | (long) sceneObject.getId(1822219313) << 32);
        // Sets bit 63, which makes the key negative.
        if (0 == -1158436491 * definition.renderFlags)
            key |= solidBit;
        if (1 == 2032102137 * definition.mapIconFlag)
            key |= typeBit;
        return key;
    }
}
