/**
 * Bare holder for three short face-index arrays and a byte face-type array.
 */
public class ModelFaceData {
   short[] faceIndicesA;
   short[] faceIndicesB;
   short[] faceIndicesC;
   byte[] faceTypes;

   ModelFaceData() {}
}
