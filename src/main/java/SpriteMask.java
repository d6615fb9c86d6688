/**
 * A mask that limits a draw to some pixels: a sprite drawn through it shows only where the mask
 * is set. Each toolkit makes its own kind.
 */
public interface SpriteMask {
}
