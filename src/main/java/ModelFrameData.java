/**
 * Holds frame and group counts with per-group transform arrays.
 */
public class ModelFrameData {
   short numFrames;
   short numGroups;
   byte flags;
   short[] transformGroups;
   short[] translateX;
   short[] translateY;
   short[] translateZ;
   int[] indices;
   int[] alphas;
   short[] scales;
   short[] rotations;

   ModelFrameData() {
   }
}
