/**
 * The kinds of packet the game server sends, by opcode, with what each payload holds. All of it is
 * chosen: the tree names no opcode, size or layout (NodeList's login reads the first game packet's
 * opcode with readSmallOrLarge, so opcodes run to 32767, then a two-byte size). Size -1 or -2 means
 * the payload's size is sent ahead of it in one or two bytes (NativeLibrary.processQueue reads it);
 * a size of 0 or more is the fixed size of the payload. Numbers are big-endian; texts are
 * zero-ended, except a message's text, which is Huffman-coded behind its length (StringCodec2).
 * An opcode not listed here is no packet: processQueue refuses it.
 *
 *  0 the region rebuild (ServerPacket.regionPacket), -2: sent as the game login's first packet
 *    (NodeList), the initial state (InitialState), then the region block (RegionBuild): the
 *    absolute tile of the map's south-west corner (the base), x and y (shorts); the map keeps its
 *    size. In the game the packet is the region block alone, handed on to the region build as
 *    the login hands it.
 *  1 player info, -2: PlayerSync.verifyPlayerSync's movement passes and update blocks
 *  2 npc info, -2: IntHashTable.validateEntities's bits (RefreshListener.syncPlayers, EntityUpdater)
 *  3 npc info of the large view, -2: the same, with the new npcs' offsets in 8 bits
 *  4 reflection check, -2: Transform.loadReflectionCache's request
 *  5 message, -1: type (byte), flags (byte), name, formatted name and plain name (texts; empty for
 *    a game message), the text (at most 255 characters)
 *  6 sub-interface opened, 7: the component (int), the interface (short), its type (byte)
 *  7 sub-interface closed, 4: the component (int)
 *  8 inventory slot set, 13: the inventory (short), 1 for its secondary set (byte), the slot
 *    (short), the item (int, -1 for none), the amount (int)
 *  9 inventory cleared, 3: the inventory (short), 1 for its secondary set (byte)
 * 10 stat, 6: the stat (byte), its current value (int), its base value (byte)
 * 11 camera tracking mode, 1: the CacheReset id (0 DEFAULT, 1 ALTERNATE)
 * 12 camera focus, 12: x, y and z (ints)
 * 13 camera look offset, 12: x, y and z (ints)
 * 14 camera lerp, 14: x, y and z (ints), the time in milliseconds (short)
 * 15 camera zoom range, 4: min and max (shorts)
 * 16 camera angle limits, 4: pitch and yaw in 1/16384 of a turn (shorts)
 * 17 camera locks, 2: yaw and pitch (bytes, 1 locked)
 * 18 npc steps, -1: the npc (short), then per step its direction (a ScaleMode code, byte) and move
 *    type (a MoveMode id, signed byte)
 * 19 npc moved, 8: the npc (short), level (byte), x and y (shorts, scene tiles), 1 to snap (byte)
 * 20 the dynamic region rebuild, -2: as 0 (the login reads any first opcode but 0 as this kind)
 */
public class ServerPacketTypes {
	/**
	 * These opcodes must match positions in SIZES. Opcode 0 has no constant here and is matched
	 * through regionPacket.
	 */
	static final int PLAYER_INFO = 1;
	static final int NPC_INFO = 2;
	static final int NPC_INFO_LARGE = 3;
	static final int REFLECTION_CHECK = 4;
	static final int MESSAGE = 5;
	static final int SUBINTERFACE_OPEN = 6;
	static final int SUBINTERFACE_CLOSE = 7;
	static final int INVENTORY_SLOT = 8;
	static final int INVENTORY_CLEAR = 9;
	static final int STAT = 10;
	static final int CAMERA_TRACKING = 11;
	static final int CAMERA_FOCUS = 12;
	static final int CAMERA_LOOK_OFFSET = 13;
	static final int CAMERA_LERP = 14;
	static final int CAMERA_ZOOM = 15;
	static final int CAMERA_ANGLES = 16;
	static final int CAMERA_LOCKS = 17;
	static final int NPC_STEPS = 18;
	static final int NPC_MOVED = 19;
	static final int REGION_DYNAMIC = 20;
	/** The size of each kind, by opcode from 0. */
	static final int[] SIZES = { -2, -2, -2, -2, -2, -1, 7, 4, 13, 3, 6, 1, 12, 12, 14, 4, 4, 2, -1, 8, -2 };

	/**
	 * Built once, by the first getAll; later calls return the same array.
	 */
	static ServerPacket[] all;

	/**
	 * Static synchronized, so building the table and reading it happen under the class lock.
	 */
	static synchronized ServerPacket[] getAll(int unused) {
		if (all == null) {
			// One slot for every opcode the login can read, up to 32767, so any such opcode
			// indexes to a kind or to null.
			ServerPacket[] kinds = new ServerPacket[32768];
			// Only opcodes 0 to 20 get a kind; every other slot stays null and forOpcode refuses
			// it.
			for (int opcode = 0; opcode < SIZES.length; opcode++)
				kinds[opcode] = new ServerPacket(opcode, SIZES[opcode]);
			// The first kind made starts ServerPacket, whose region packet builds the table first.
			if (all == null)
				all = kinds;
		}
		return all;
	}

	/**
	 * The kind of an opcode. An opcode no kind has is refused (the stream is out of step), which
	 * FileUtils.processPendingPacket reports with the packets before it and ends the session on.
	 */
	static ServerPacket forOpcode(int opcode) {
		// An opcode below 0 or above 32767 throws ArrayIndexOutOfBoundsException here, before the
		// null check.
		ServerPacket kind = getAll(0)[opcode];
		if (kind == null)
			throw new IllegalStateException("server packet " + opcode);
		return kind;
	}

	/**
	 * Hands the packet that processQueue read into the connection's inBuffer (size bytes, from
	 * position 0) to its reader. A camera setting the camera refuses (CameraController.canModify)
	 * throws, as it does for the script ops.
	 */
	static void handle(ServerPacket packet, BitStreamBuffer in, int size) throws CameraException {
		// Multiplying the encoded id gives back the opcode the kind was made with.
		int kind = packet.id * 321320577;
		if (kind == PLAYER_INFO) {
			PlayerSync.verifyPlayerSync(in, size);
		} else if (kind == NPC_INFO || kind == NPC_INFO_LARGE) {
			// Both npc info kinds share one reader; the flag marks the large view.
			IntHashTable.validateEntities(kind == NPC_INFO_LARGE, (byte) 0);
		} else if (kind == REFLECTION_CHECK) {
			Transform.loadReflectionCache(in, 0, 0);
		} else if (kind == MESSAGE) {
			// Fields are read in payload order; moving any read shifts every later field.
			int type = in.readUnsignedByte(0);
			int flags = in.readUnsignedByte(0);
			String name = in.readString(0);
			String formatted = in.readString(0);
			String plain = in.readString(0);
			// The text comes last, after the three names, and is cut off at 255 characters.
			IntBufferAllocator.openDialog(type, flags, name, formatted, plain, StringCodec2.readBoundedString(in, 255), 0);
		} else if (kind == SUBINTERFACE_OPEN) {
			int component = in.readInt(0);
			// Read before the type byte, which is read in the constructor call below, keeping
			// payload order.
			int iface = in.readUnsignedShort(0);
			Base64.replaceCachedEntity(component, new OptionTarget(iface, in.readUnsignedByte(0)), null, false, (byte) 0);
		} else if (kind == SUBINTERFACE_CLOSE) {
			// A close for a component with nothing open is ignored.
			OptionTarget open = (OptionTarget) client.openInterfaces.get(in.readInt(0));
			if (open != null)
				DisplayMode.removeEntity(open, true, false, (byte) 0);
		} else if (kind == INVENTORY_SLOT) {
			int inventory = in.readUnsignedShort(0);
			// Only 1 selects the secondary set; any other byte is the primary set.
			boolean secondary = in.readUnsignedByte(0) == 1;
			int slot = in.readUnsignedShort(0);
			int item = in.readInt(0);
			// The amount is read last, inside the call, because arguments are evaluated left to
			// right.
			ItemContainer.setValue(inventory, slot, item, in.readInt(0), secondary);
		} else if (kind == INVENTORY_CLEAR) {
			int inventory = in.readUnsignedShort(0);
			ItemContainer.clearEntries(inventory, in.readUnsignedByte(0) == 1);
		} else if (kind == STAT) {
			// The stat byte indexes the trackers directly. The current value is set before the
			// base value, as the payload orders them.
			StatTracker stat = ScriptTables.clientVarp.trackers[in.readUnsignedByte(0)];
			stat.setCurrentValue(in.readInt(0), 0);
			stat.setBaseValue(in.readUnsignedByte(0));
		} else if (kind == CAMERA_TRACKING) {
			CameraSystem.camera.setTrackingMode(GridCellBuilder.lookupEntry(in.readUnsignedByte(0), 0));
		} else if (kind == CAMERA_FOCUS || kind == CAMERA_LOOK_OFFSET || kind == CAMERA_LERP) {
			// Arguments are evaluated left to right, so this reads x, then y, then z.
			PathSegment point = PathSegment.acquireAt(in.readInt(0), in.readInt(0), in.readInt(0));
			// Only the lerp reads the extra short, after the point; milliseconds become seconds,
			// so 1500 gives 1.5.
			if (kind == CAMERA_FOCUS)
				CameraSystem.camera.setFocus(point, 0);
			else if (kind == CAMERA_LOOK_OFFSET)
				CameraSystem.camera.setLookOffset(point, 0);
			else
				CameraSystem.camera.setLerp(point, in.readUnsignedShort(0) / 1000.0F, (byte) 0);
			// Every camera branch passes through here once the camera call has returned.
			point.recycle2();
		} else if (kind == CAMERA_ZOOM) {
			CameraSystem.camera.setZoomRange(in.readUnsignedShort(0), in.readUnsignedShort(0), (byte) 0);
		} else if (kind == CAMERA_ANGLES) {
			// A full turn is 16384 units: 4096 gives pi/2 and 8192 gives pi. Pitch is read into a
			// local first, so it is read before yaw.
			float pitch = (float) (Math.PI * 2.0 * in.readUnsignedShort(0) / 16384.0);
			CameraSystem.camera.setAngleLimits(pitch, (float) (Math.PI * 2.0 * in.readUnsignedShort(0) / 16384.0), 0);
		} else if (kind == CAMERA_LOCKS) {
			// The first byte is yaw and the second is pitch, as the payload orders them; only 1
			// means locked.
			CameraSystem.camera.setLocks(in.readUnsignedByte(0) == 1, in.readUnsignedByte(0) == 1, 0);
		} else if (kind == NPC_STEPS) {
			Npc npc = (Npc) ((ObjectNode) client.trackedEntities.findNode(in.readUnsignedShort(0))).value;
			// Steps run to the end of the payload. Each step is two bytes after the two-byte npc
			// index, so a 2 + 2n byte payload gives n steps. In each step the direction is read
			// before the move type.
			while (in.position * -1961774223 < size)
				npc.pushWaypoint((ScaleMode) EnumLookup.forId(RasterUtil2.getAllBuildModes(0), in.readUnsignedByte(0), 0), in.readByte(0), 0);
		} else if (packet == ServerPacket.regionPacket || kind == REGION_DYNAMIC) {
			// The region block, queued for the tick's region build as the game login queues it (NodeList).
			PacketBuffer block = new PacketBuffer(size);
			// Opcode 0 matches by identity with regionPacket, which is slot 0 of this table. The
			// copy starts at position 0, since nothing was read before it.
			in.readBytes(block.data, 0, size, 0);
			// The two rebuilds differ only in the event type queued; the region build itself runs
			// on the tick, not here.
			client.eventQueue.enqueue(new PacketEvent(packet == ServerPacket.regionPacket ? EventType.rebuild : EventType.rebuildDynamic, block), 0);
		} else if (kind == NPC_MOVED) {
			// Level, x, y and the snap flag follow the npc index in payload order.
			Npc npc = (Npc) ((ObjectNode) client.trackedEntities.findNode(in.readUnsignedShort(0))).value;
			int level = in.readUnsignedByte(0);
			int x = in.readUnsignedShort(0);
			int y = in.readUnsignedShort(0);
			// Only 1 snaps. The footprint width comes from the npc, not from the packet.
			npc.walkTo(level, x, y, in.readUnsignedByte(0) == 1, npc.getFootprintWidth(), 0);
		}
	}
}
