/**
 * Plain holder for a model's vertex coordinates, face vertex indices, colours, alpha, face types
 * and texture coordinates.
 */
public class ModelData2 {

	int[] faceColours;
	short priority;
	byte renderType;

	short[] vertexX;
	short[] vertexY;
	short[] vertexZ;

	short[] faceA;
	short[] faceB;
	short[] faceC;

	short[] faceAlpha;
	short texture;
	short[] texCoordU;

	int[] faceType;

	short[] texCoordV;

	ModelData2() {}
}
