/**
 * Element type of Terrain.sharedBuffers. Nothing in the tree reads or fills that array, so the
 * type carries no members yet.
 */
public class SharedBuffer {
}
