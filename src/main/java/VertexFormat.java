/**
 * Base for vertex formats; it holds the attribute groups that D3DVertexFormat reads to build its
 * declaration.
 */
public abstract class VertexFormat implements DeviceResource {

	public VertexAttributeGroup[] attributeGroups;

	VertexFormat(VertexAttributeGroup[] attributeGroups) {
		this.attributeGroups = attributeGroups;
	}
}
