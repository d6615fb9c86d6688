public class ObjectNode extends ModelBuffer {
	public Object value;

	public ObjectNode(Object value) {
		this.value = value;
	}

	/**
	 * Throws ClassCastException when the active entity is not an Npc.
	 */
	static final void pushTargetWidth(ScriptContext context, int i) {
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = (2048626753 * (((Npc) context.activeEntity)).definition.cacheKeyBase);
	}
}
