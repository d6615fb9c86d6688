/*
 * Declares the abstract operations a rendering back end supplies: creating 2D, cube, array and 3D
 * textures, uploading bytes to textures and to generic, vertex and index buffers, binding,
 * enabling and disposing resources, querying display formats, and swapping or presenting frames.
 * Subclasses implement every abstract method, and callers reach the back end only through this
 * type. Alongside them sit static helpers: charToIndex maps a character through
 * Base64.decodeTable, createHandshakePacket builds a packet of four fresh random seeds that it
 * also stores in LoginState, and isSpecialMode tests a mode against a fixed set.
 */
import java.security.SecureRandom;

public abstract class LoaderContext {

    public static int instanceCount;
    static Sprite[]   sprites;

    public abstract void deleteResource(Object resource);

    public abstract void setTextureUnit(int unit);

    /**
     * Takes the same parameters as the other texture factories plus a trailing flags byte.
     */
    public abstract Object createTextureWithParams(int width, int height, DisplayMode displayMode, ActorScriptOps format, int levels, float lodBias, byte flags);

    public abstract void setResourceLevel(Object resource, int level);

    public abstract void uploadTextureBytes(Object resource, byte[] data, int offset, int length, int level);

    public abstract int getResourceSize(Object resource, byte unused);

    public abstract AudioPlayer createVertexBuffer(EntryKind kind, byte unused);

    abstract Object createFromAnimation(TableB animation, int unused);

    public abstract NodeTree getDisplayFormat(int index);

    abstract Object createFromAnimationAlt(TableB animation);

    public abstract void flush();

    public abstract int getResourceId(Object resource);

    abstract Object createFromAnimationRaw(TableB animation);

    public abstract int getResourceHandle(Object resource);

    /**
     * Package-private, so only classes in the same package can subclass it.
     */
    LoaderContext() {
        // no-op
    }

    /**
     * createTexture2D, createTextureCube, createTextureArray and createTexture3D share one
     * parameter list: width, height, display mode, format, level count and LOD bias.
     */
    public abstract Object createTexture2D(int width, int height, DisplayMode displayMode, ActorScriptOps format, int levels, float lodBias);

    public abstract Object createTextureCube(int width, int height, DisplayMode displayMode, ActorScriptOps format, int levels, float lodBias);

    public abstract void reset();

    public abstract Object createTextureArray(int width, int height, DisplayMode displayMode, ActorScriptOps format, int levels, float lodBias);

    public abstract void bindResource(Object resource);

    public abstract void unbindResource(Object resource);

    public abstract Object createTexture3D(int width, int height, DisplayMode displayMode, ActorScriptOps format, int levels, float lodBias);

    public abstract void setActiveSlot(int slot);

    abstract Object createFromAnimationBase(TableB animation);

    public abstract void disposeResource(Object resource);

    public abstract void uploadBuffer(Object buffer, byte[] data, int offset, int length);

    public abstract void uploadIndexBuffer(Object buffer, byte[] data, int offset, int length);

    public abstract void uploadVertexBuffer(Object buffer, byte[] data, int offset, int length);

    public abstract AudioPlayer createIndexBuffer(EntryKind kind);

    public abstract AudioPlayer createInstanceBuffer(EntryKind kind);

    public abstract NodeTree getCurrentFormat();

    public abstract void enableResource(Object resource);

    public abstract void disableResource(Object resource);

    public abstract void clearState();

    public abstract NodeTree getDefaultFormat();

    public abstract void swapBuffers();

    public abstract void present();

    /**
     * Characters at or past the table length return -1 instead of raising an index error; any
     * other character returns whatever the table holds for it.
     */
    static int charToIndex(char c, byte unused) {
        if (c >= '\0' && c < Base64.decodeTable.length)
            return Base64.decodeTable[c];
        return -1;
    }

    /**
     * The packet holds a leading byte of 10 and then the four seeds, written in index order.
     */
    static PacketBuffer createHandshakePacket(int unused)
    {
        PacketBuffer packet = new PacketBuffer(518);
        SecureRandom random = new SecureRandom();
        // A fresh seed array replaces any earlier one in LoginState.seeds. Each seed comes from
        // SecureRandom in the range 0..99999998. They are the keys the login block is encrypted
        // with and the ciphers are seeded from (LoginState.sessionKeys).
        LoginState.seeds = LoginState.sessionKeys = new int[4];
        LoginState.seeds[0] = random.nextInt(99999999);
        LoginState.seeds[1] = random.nextInt(99999999);
        LoginState.seeds[2] = random.nextInt(99999999);
        LoginState.seeds[3] = random.nextInt(99999999);
        // The leading 10 must be written before the seeds so that it comes first in the packet.
        packet.writeByte(10, 1302373931);
        packet.writeInt(LoginState.seeds[0], (byte) 126);
        packet.writeInt(LoginState.seeds[1], (byte) 14);
        packet.writeInt(LoginState.seeds[2], (byte) 110);
        packet.writeInt(LoginState.seeds[3], (byte) 64);
        return packet;
    }

    /**
     * True only for modes 0, 6 and 15; for example, 6 gives true and 7 gives false.
     */
    public static boolean isSpecialMode(int mode, int unused) {
        return mode == 0 || 6 == mode || mode == 15;
    }

}
