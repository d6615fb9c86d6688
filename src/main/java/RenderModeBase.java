/**
 * Holds the shared state for a rendering mode built on a GlToolkit: view and texture matrices, two
 * 16-float arrays, two colours, seven PathSegment values, viewport values, a shader, a buffer, and
 * a line width with a depth offset. Subclasses implement every state-switching hook. The base
 * class only allocates objects in its constructor and maps a small preset number to a line width
 * and depth offset.
 */
public abstract class RenderModeBase {
    public Matrix4 viewMatrix;
    protected GlToolkit context;
    /**
     * Both arrays are allocated at declaration with 16 elements each, before the constructor body
     * runs; nothing in this class fills them.
     */
    public float[] projectionArray = new float[16];
    public float[] modelViewArray = new float[16];
    public int viewportX;
    public RenderBuffer buffer;
    public PathSegment vectorA;
    public PathSegment vectorB;
    /**
     * In this class it is written only by the two preset methods, which set it to 32, 4 or 1.
     */
    protected float lineWidth;
    public Colour4 colourA;
    public PathSegment vectorC;
    public PathSegment vectorD;
    public ShaderProgram shader;
    public PathSegment vectorE;
    public Colour4 colourB;
    public PathSegment vectorF;
    public PathSegment vectorG;
    /**
     * Every recognised preset sets this to 0.
     */
    protected float depthOffset;
    public Matrix4 textureMatrix;
    static final int SLOT_COUNT = 4;
    public int viewportWidth;
    public int viewportHeight;
    public int viewportDepth;

    public abstract void reset();

    public abstract void setDepthWrite(boolean enabled);

    public abstract void setModelMatrix(Matrix4 matrix);

    public abstract void clearBuffers();

    public abstract void setBlendMode(int mode);

    /**
     * Allocates every matrix, colour and vector eagerly, so subclasses can use them straight away.
     * shader and buffer stay null and the viewport ints stay 0 until assigned elsewhere.
     */
    RenderModeBase(GlToolkit context) {
        this.viewMatrix = new Matrix4();
        this.vectorC = new PathSegment();
        this.colourA = new Colour4();
        this.vectorD = new PathSegment();
        this.colourB = new Colour4();
        this.vectorE = new PathSegment();
        this.vectorA = new PathSegment();
        this.vectorF = new PathSegment();
        this.vectorG = new PathSegment();
        this.vectorB = new PathSegment();
        this.textureMatrix = new Matrix4();
        this.context = context;
    }

    public abstract void setAlphaMode(int mode);

    public abstract void resetState();

    public abstract void resetDepth();

    public abstract void setViewMatrix(Matrix4 matrix);

    public abstract void setColourWrite(boolean enabled);

    public abstract void setTextureUnit(int mode);

    public abstract void setTextureMode(int mode);

    public abstract void disableTexturing();

    public abstract void setFogMode(int mode);

    public abstract void setStencilMode(int mode);

    public abstract void setPolygonMode(int mode);

    public abstract void setShadeModel(int mode);

    public abstract void setLightingMode(int mode);

    public abstract void setCullMode(int mode);

    public abstract void setDepthFunc(int mode);

    public abstract void setMultisample(int mode);

    public abstract void setPointMode(int mode);

    public abstract void flushState();

    public abstract void applyDefaultState(int mode);

    /**
     * Preset 1 gives a width of 32, preset 2 gives 4 and preset 3 gives 1. Any other byte matches
     * no case and leaves both fields as they were.
     */
    public void setLightingPreset(byte preset) {
        switch (preset) {
            case 1: {
                this.lineWidth = 32.0f;
                this.depthOffset = 0.0f;
                break;
            }
            case 2: {
                this.lineWidth = 4.0f;
                this.depthOffset = 0.0f;
                break;
            }
            case 3: {
                this.lineWidth = 1.0f;
                this.depthOffset = 0.0f;
                break;
            }
        }
    }

    public abstract void bindDefaults();

    public abstract void enableBlend();

    public abstract void disableBlend();

    public abstract void restoreState();

    /**
     * Applies exactly the same mapping as setLightingPreset, so either method gives the same
     * result for the same byte.
     */
    public void applyLightingPreset(byte preset) {
        switch (preset) {
            case 1: {
                this.lineWidth = 32.0f;
                this.depthOffset = 0.0f;
                break;
            }
            case 2: {
                this.lineWidth = 4.0f;
                this.depthOffset = 0.0f;
                break;
            }
            case 3: {
                this.lineWidth = 1.0f;
                this.depthOffset = 0.0f;
                break;
            }
        }
    }
}
