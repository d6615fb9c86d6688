/**
 * Holds a model's vertex and face counts and its per-face arrays.
 */
public class ModelData {
   short numVertices;
   short numFaces;
   byte[] faceTypes;
   short[] faceColors;
   short[] faceA;
   short[] faceB;
   short[] faceC;
   short[] texturedFaces;
   int[] labels;
   short[] faceTextures;
   int[] vertexSkins;

   ModelData() {
   }
}
