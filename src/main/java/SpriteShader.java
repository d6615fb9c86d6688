/**
 * Base of the sprite shaders of a hardware renderer. Drawing a sprite uploads the sprite texture
 * and its texture-coordinate transform (and, for the masked technique, the mask's), then draws two
 * primitives from the sprite's vertex stream starting at primitiveStart. setMode picks how the
 * sprite's colour is combined with a given ARGB colour.
 */
public abstract class SpriteShader {
    /**
     * Set once at construction and never replaced here.
     */
    HardwareRenderer context;
    /** Filled from the renderer before each draw: the world-view-projection transform. */
    Matrix4 worldTransform = new Matrix4();
    Texture spriteTexture;
    Texture maskTexture;
    Matrix4 spriteTexTransform = new Matrix4();
    Matrix4 maskTexTransform = new Matrix4();
    /** The vertex stream bound as stream 0 for the draw. */
    VertexBuffer renderState;
    /** The vertex format of renderState. */
    VertexFormat meshState;
    /** The first vertex of the sprite's quad in renderState. */
    int primitiveStart;

    SpriteShader(HardwareRenderer context) {
        this.context = context;
    }

    /**
     * The plain, B and C variants of the technique and mode setters sit side by side; each
     * subclass decides what every one of them selects.
     */
    public abstract void selectNormalTechnique();

    public abstract void selectNormalTechniqueB();

    public abstract void selectNormalTechniqueC();

    public abstract void selectMaskedTechnique();

    public abstract void selectMaskedTechniqueB();

    public abstract void selectMaskedTechniqueC();

    /**
     * colour is an ARGB value; mode picks how it is combined with the sprite's colour.
     */
    public abstract void setMode(int mode, int colour);

    public abstract void setModeB(int mode, int colour);

    public abstract void setModeC(int mode, int colour);
}
