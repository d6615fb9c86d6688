/*
 * Checks that a VertexAttributeGroup built from an array reports its count and gives back each
 * attribute at its own index in the same order, with index 4 past the end reading null, and that a
 * group started from one attribute grows through appendValue.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class VertexAttributeGroupTest {
	@Test
	void vertexLayoutKeepsItsAttributesInOrder() {
		VertexAttributeGroup layout = new VertexAttributeGroup(new VertexAttribute[] { VertexAttribute.POSITION,
				VertexAttribute.NORMAL, VertexAttribute.COLOR, VertexAttribute.TEXCOORD_FLOAT2 });
		assertEquals(4, layout.getCount());
		assertSame(VertexAttribute.POSITION, layout.getEntry(0));
		assertSame(VertexAttribute.NORMAL, layout.getEntry(1));
		assertSame(VertexAttribute.COLOR, layout.getEntry(2));
		assertSame(VertexAttribute.TEXCOORD_FLOAT2, layout.getEntry(3));
		// A slot past the last attribute reads as empty.
		assertNull(layout.getEntry(4));

		VertexAttributeGroup single = new VertexAttributeGroup(VertexAttribute.COLOR);
		// The constructor put COLOR in slot 0, so the appended POSITION is expected in slot 1.
		single.appendValue(VertexAttribute.POSITION);
		assertSame(VertexAttribute.COLOR, single.getEntry(0));
		assertSame(VertexAttribute.POSITION, single.getEntry(1));
	}
}
