/**
 * Groups the vertex indices, bone indices, colors and weight rows passed in, together with their
 * owning ModelRenderer2; it does no work itself.
 */
public class VertexData {

	public float[][] weights;
	public int[] boneIndices;
	public int[] vertexIndices;
	ModelRenderer2 owner;
	public int[] colors;

	VertexData(ModelRenderer2 owner, int[] vertexIndices, int[] boneIndices, int[] colors, float[][] weights) {
		this.owner = owner;
		this.vertexIndices = vertexIndices;
		this.boneIndices = boneIndices;
		this.colors = colors;
		this.weights = weights;
	}

}
