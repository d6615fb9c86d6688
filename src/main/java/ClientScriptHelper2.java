/**
 * A load request queued for the game tick (MapScene.addLayer, on client.eventQueue): its kind
 * (flags) and the region data, null when there is none.
 */
public class ClientScriptHelper2 implements QueuedEvent {
	PacketBuffer packetBuffer;
	TextureFlags flags;

	public ClientScriptHelper2(TextureFlags textureFlags, PacketBuffer packetBuffer) {
		this.flags = textureFlags;
		this.packetBuffer = packetBuffer;
	}

	/** Mapping chosen: every such request is a region rebuild (EventType.rebuild). */
	public EventType getType() {
		return EventType.rebuild;
	}

	static final void sendInteraction(ScriptContext context, int param) {
		ClientOutputQueue outputQueue = SceneEffect.getCurrentViewport(-16711936);
		PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.PRIMARY, outputQueue.cipher, 2042697197);
		packet.buffer.writeByte(0, 1302373931);
		// The start length is taken after the leading byte, so the size written later counts only
		// what follows it.
		int startLength = packet.buffer.position * -1961774223;
		packet.buffer.writeByte(2, 1302373931);
		packet.buffer.writeInt(context.request.entryId * 1852058099, 2015638049);
		context.request.entryData.apply(packet.buffer, context.request.intArray, -2128043805);
		// writes the number of bytes appended since the length placeholder
		packet.buffer.setPayloadLength(packet.buffer.position * -1961774223 - startLength, -1541330484);
		outputQueue.queuePacketFlagged(packet, 2089787319);
	}

	static final void getNameBeforeColon(ScriptContext context, int param) {
		// Pops one component id and always pushes exactly one string, an empty one when the panel
		// or its text is missing.
		int componentId = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
		if (ComponentRef.panels[componentId] == null) {
			context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] = "";
		} else {
			// Only the first child's text is read; when it has no colon the whole text is pushed.
			String text = ComponentRef.panels[componentId].defs[0].text;

			if (null == text) {
				context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] = "";
			} else {
				// 58 is ':'
				int colon = text.indexOf(58);
				context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] = colon < 0 ? text
						: text.substring(0, colon);
			}
		}
	}

	static final void sendStateUpdate(ScriptContext context, int param) {
		// Three ints are popped together and read in push order at the lowered size and the two
		// slots above it.
		context.intStackSize -= 436935797;
		client.pendingFirst = -727318835 * context.intStack[2028895127 * context.intStackSize];
		Terrain.activePalette = ScaleTriple.lookup(context.intStack[2028895127 * context.intStackSize + 1], (byte) -26);
		// An unknown palette falls back to the default, so the packet always has an index to
		// write.
		if (Terrain.activePalette == null) {
			Terrain.activePalette = Palette.DEFAULT_PALETTE;
		}

		client.pendingSecond = 2089772353 * context.intStack[2028895127 * context.intStackSize + 2];
		ClientOutputQueue outputQueue = SceneEffect.getCurrentViewport(-16711936);
		PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.SECONDARY, outputQueue.cipher, 2042697197);
		packet.buffer.writeByte(client.pendingFirst * -327279099, 1302373931);
		packet.buffer.writeByte(Terrain.activePalette.index * 266955863, 1302373931);
		packet.buffer.writeByte(client.pendingSecond * 1464347329, 1302373931);
		outputQueue.queuePacketFlagged(packet, 1794596939);
	}
}
