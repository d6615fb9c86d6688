/**
 * Holds the settings for one particle: source id, lifetime, start and end alpha, per-axis
 * velocity, flags, a fade switch and a colour.
 */
public class ParticleParams
{
    byte flags;
    int sourceId;
    int startAlpha;
    int endAlpha;
    int lifetime;
    short velocityY;
    short velocityX;
    short velocityZ;
    boolean fade;
    int colour;
    
    ParticleParams(final int sourceId, final int lifetime, final int endAlpha, final int startAlpha, final int velocityX, final int velocityY, final int velocityZ, final int unused4, final int flags, final boolean unused6, final boolean fade, final int colour) {
        this.sourceId = sourceId;
        this.lifetime = lifetime;
        this.endAlpha = endAlpha;
        this.startAlpha = startAlpha;
        // Velocities are narrowed to short and flags to byte, so out-of-range arguments wrap.
        // unused4 and unused6 are not stored.
        this.velocityX = (short)velocityX;
        this.velocityY = (short)velocityY;
        this.velocityZ = (short)velocityZ;
        this.flags = (byte)flags;
        this.fade = fade;
        this.colour = colour;
    }
}
