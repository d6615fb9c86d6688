/**
 * How a played sound is placed: NONE plays it without position; ENTITY follows an entity, AREA
 * covers an area around a centre, and ALTERNATE and EXTENDED are the two other positional modes.
 * Modes are compared by identity.
 */
public class ShadingSettings {
	/**
	 * Five distinct instances with no state; only their identity tells them apart.
	 */
	static final ShadingSettings NONE = new ShadingSettings();
	static final ShadingSettings ALTERNATE = new ShadingSettings();
	static final ShadingSettings EXTENDED = new ShadingSettings();
	static final ShadingSettings ENTITY = new ShadingSettings();
	static final ShadingSettings AREA = new ShadingSettings();

	static String colourTag(int color, int unused) {
		// Only forwards to LoginStateHandler, which decides the tag's format.
		return LoginStateHandler.colorTag(color, unused);
	}

	ShadingSettings() {
	}

	/**
	 * The variable store over a settings record's keyed values; scripts that open the record
	 * register it as the store of one variable domain (VarType.CALLBACK or VarType.TARGET).
	 */
	static ObjectStore createCallback(ConfigTarget target, int dummy) {
		// A new adapter on each call, so two calls give two stores over the same record.
		return new VariableAdapter(null, new ConfigTargetValues(target));
	}

	/**
	 * Uses the selected target (a spell or item, TargetState.interfaceHash with the selected slot
	 * and item) on a component (menu action 58) by telling the server both. Layout chosen, as
	 * DragHandler's: for the source then the component, its id (int), slot and item (shorts); kind
	 * chosen: KIND_23, the one sixteen-byte kind no other packet uses.
	 */
	static void notifyObjectChanged(ComponentRef target, byte dummy) {
		PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.KIND_23, client.connection.cipher, 2042697197);
		// Write order is the packet layout: the source's three fields, then the component's three.
		// Each field is stored encoded and is multiplied back before it is written.
		packet.buffer.writeInt(1718420645 * TargetState.interfaceHash, 1302373931);
		packet.buffer.writeShort(-1994492555 * client.selectedItemSlot, 1302373931);
		packet.buffer.writeShort(-1527599151 * client.selectedItemId, 1302373931);
		packet.buffer.writeInt(target.id * -1206620715, 1302373931);
		packet.buffer.writeShort(target.slot * 559557539, 1302373931);
		packet.buffer.writeShort(target.sourceId * 1675808965, 1302373931);
		client.connection.queuePacketFlagged(packet, 2024570583);
	}
}
