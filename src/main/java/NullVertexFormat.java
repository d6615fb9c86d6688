/**
 * A VertexFormat that keeps its attribute groups but owns no native resource, so its lifecycle
 * methods do nothing.
 */
public class NullVertexFormat extends VertexFormat {
	@Override
	public void release() {
	}

	NullVertexFormat(VertexAttributeGroup[] groups) {
		super(groups);
	}

	@Override
	public void activate() {
	}

	@Override
	public void invalidate() {
	}

	@Override
	public void reset() {
	}

}
