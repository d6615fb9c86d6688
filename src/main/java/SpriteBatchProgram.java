/**
 * Base class for the programs that set up texture state for batched sprites.
 */
public abstract class SpriteBatchProgram {
    public Texture texture;
    protected GlToolkit toolkit;

    SpriteBatchProgram(GlToolkit toolkit) {
        this.toolkit = toolkit;
    }

    public abstract void bind();

    public abstract void apply();

    public abstract void setup();

    /** Puts the program's texture state back for the next draw, as apply. */
    public void restoreState() {
        apply();
    }
}
