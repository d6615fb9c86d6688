/**
 * Scene action that reads one unsigned short slot and, on either execute path, calls remove on the
 * DefinitionLoader.stringUtils entry at that slot. createBounds is a separate helper that builds a
 * BoundsSphere from a position and seven renderer measurements.
 */
public class RemoveModelAction extends SceneAction {

	static BufferFactory bufferFactory;
	int targetSlot;

	 RemoveModelAction(PacketBuffer buffer) {
		super(buffer);
		this.targetSlot = buffer.readUnsignedShort((byte) -25) * 80833587;
	}

	/**
	 * Returns null for a null renderer instead of reading any measurement from it.
	 */
	static BoundsSphere createBounds(int x, int y, int z, ModelRenderer2 renderer, int unused) {
		return null == renderer?null:new BoundsSphere(x, y, z, renderer.getWidth(), renderer.getVertexBufferSize(), renderer.getSampleCount(), renderer.getIndexCount(), renderer.getFaceCount(), renderer.getCapacity(), renderer.getStride());
	}

	@Override
	public void execute(int unused) {
		DefinitionLoader.stringUtils[270495483 * this.targetSlot].remove((byte) 101);
	}

	@Override
	public void executeAlt() {
		DefinitionLoader.stringUtils[this.targetSlot * 270495483].remove((byte) 101);
	}

}
