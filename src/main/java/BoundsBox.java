/**
 * Axis-aligned box a scene node builds next to its bounding volume; nothing reads it back.
 */
public class BoundsBox {
}
