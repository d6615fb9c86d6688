/**
 * Exception that records its ManifestDecoder owner, plus a script helper that pops a packed
 * component id and either removes the component from its panel or adds it there.
 */
public class ManifestDecodeException extends Exception {

	ManifestDecodeException(ManifestDecoder owner, int unused1, int unused2) {
                super("");
                this.owner = owner;
	}

	ManifestDecoder owner;

	static final void updateWidgetState(boolean remove, ScriptContext ctx,
			short b) {
		int packedId = ctx.intStack[(ctx.intStackSize -= 1577301031)
				* 2028895127];
		ComponentRef component = ComponentRef.getComponentById(packedId);
		// The panel index is the id's top 16 bits, so 0x00050003 selects panel 5.
		Panel panel = ComponentRef.panels[packedId >> 16];
		if (remove) {
			DefinitionRegistry.removeChildNode(panel, component, 1170437572);
		} else {
			FloatKeyComparator.addToHashBucket(panel, component, (byte) 0);
		}
	}
}
