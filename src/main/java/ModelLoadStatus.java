/**
 * Stores a given index multiplied by a fixed factor, and offers a static flush of the render
 * loader context whenever one is set.
 */
public class ModelLoadStatus {
    public int missingFileId;
    public static byte[][] byteTables;
    
    public ModelLoadStatus(int index) {
        this.missingFileId = index * -1046981347;
    }
    
    public static void flushPending(int boostedPriority) {
        if (RenderManager.loaderContext != null) {
            RenderManager.loaderContext.flush();
        }
    }
}
