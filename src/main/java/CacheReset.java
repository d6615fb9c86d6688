/**
 * The two tracking modes of a CameraController: DEFAULT and ALTERNATE. GridCellBuilder.lookupEntry
 * finds one by its id.
 */
public class CacheReset {
	/**
	 * DEFAULT is id 0 and ALTERNATE id 1; lookups by id match on these.
	 */
	public static CacheReset DEFAULT = new CacheReset(0);
	public static CacheReset ALTERNATE = new CacheReset(1);
	// Stored multiplied by an encoding constant; read back as id * -1977370899.
	int id;

	CacheReset(int id) {
		// Stored encoded, so compare ids through the decode, never the raw field.
		this.id = id * -435611931;
	}

	/**
	 * Loads the p11, p12 and b12 fonts and their metrics for the renderer
	 * (CacheHolderC.loadConfigModels); the loader calls it once the font manager is installed.
	 */
	static void refresh(RenderSettings renderer, int unused) {
		CacheHolderC.loadConfigModels(renderer);
	}

	/** As refresh. */
	static void reset(RenderSettings renderer, int unused) {
		refresh(renderer, unused);
	}

	/**
	 * Reads the client's saved variables back into the variable adapter the region stage makes
	 * (GameLoader.sendLoadRequest); the loader calls it right after making the adapter, and the
	 * game reset calls it again after a logout.
	 */
	static void reset(int unused) {
		GameLoader.sendLoadRequest();
	}

	/**
	 * Tells the server the window changed (ModelCopy's resize while logged in): the display mode,
	 * then the canvas width and height, as the login block sends them (NodeList.runClientState).
	 */
	static void notifyResize(int unused) {
		// Field order is what the server reads: display mode byte, then width, then height.
		PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.WINDOW_STATUS, client.connection.cipher,
				2042697197);
		packet.buffer.writeByte(ClientScriptAction.getDisplayMode((byte) 24), 1302373931);
		packet.buffer.writeShort(-334452787 * ScriptHelper.counter, -146917671);
		packet.buffer.writeShort(PlayerRank.counter * -322515687, 1406221774);
		client.connection.queuePacketFlagged(packet, 2134208258);
	}

	/** As reset. */
	static void resetAll(byte unused) {
		reset(unused);
	}
}
