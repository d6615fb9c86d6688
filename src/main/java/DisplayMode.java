/*
 * Gathers unrelated static helpers around five depth instances. Some pop ints from a script
 * context and push strings or set component flags. Others create a full-screen frame whose bit
 * depth comes from the modes a reader reports, close open interfaces and recursively remove their
 * children, ease the camera focus toward the local player each tick, and scale the low seven bits
 * of a packed colour.
 */
import java.awt.Frame;

public class DisplayMode {
	public static DisplayMode mode16A;
	public int sizeCode;
	public int bitsPerSample;
	public static DisplayMode mode16B;
	static DisplayMode mode32;
	public static DisplayMode mode8A;
	public static DisplayMode mode8B;
	public static int defaultDepth;

	static {
		mode8B = new DisplayMode(8);
		mode16B = new DisplayMode(16);
		mode8A = new DisplayMode(8);
		mode16A = new DisplayMode(16);
		mode32 = new DisplayMode(32);
	}

	/**
	 * Stores the depth scaled by a constant in both fields, so the two always hold the same value.
	 */
	DisplayMode(int i) {
		this.sizeCode = i * 1868017063;
		// the same depth under the name the audio player reads it by
		this.bitsPerSample = this.sizeCode;
	}

	/**
	 * Reads a table index from the second int from the top and a string index from the top int,
	 * pushes that string onto the object stack, then drops both ints.
	 */
	static void pushStringFromArray(ScriptContext context, byte i) {
		context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] = (DefinitionLoaders.stringTables
				.get(context.intStack[2028895127 * context.intStackSize - 2], 1376921911)
				.strings[context.intStack[2028895127 * context.intStackSize - 1]]);
		context.intStackSize -= -1140365234;
	}

	/**
	 * Pops one int and sets active only when it equals 1; any other value clears it before the
	 * component goes to markComponentFlag.
	 */
	static final void setFlagAndRefresh(ComponentRef component, Panel panel, ScriptContext context, short i) {
		component.active = context.intStack[(context.intStackSize -= 1577301031) * 2028895127] == 1;
		LoaderUtils.markComponentFlag(component, -2034941726);
	}

	public static Frame createFullScreenFrame(ByteBufferReader reader, int width, int height, int depth, int refreshRate,
			int i) {
		// With depth 0 the depth is chosen from the reader's modes: the largest bit depth among
		// entries that match width and height, and also the refresh rate unless that is 0.
		// Example: for 800x600 at rate 0 with matching 16- and 32-bit entries, the first match
		// sets 16, then 32 replaces it because 32 > 16.
		if (0 == depth) {
			DisplayDescriptor[] displaydescriptors = ColorFilterMatcher.decodeRectRegions(reader, -1633064530);
			// No mode list, or no matching entry, returns null before any frame is created.
			if (null == displaydescriptors)
				return null;
			boolean foundMax = false;
			for (int index = 0; index < displaydescriptors.length; index++) {
				if (width == -1567540405 * displaydescriptors[index].width && (-1775077055
						* displaydescriptors[index].height) == height && (refreshRate == 0
								|| displaydescriptors[index].refreshRate * 1807452933 == refreshRate)
						&& (!foundMax || 1718970613 * displaydescriptors[index].bitDepth > depth)) {
					depth = 1718970613 * displaydescriptors[index].bitDepth;
					foundMax = true;
				}
			}
			if (!foundMax)
				return null;
		}
		// A nonzero depth skips the lookup above and is passed to enterFullScreen unchanged.
		Frame frame = new Frame("Example Full Screen");
		frame.setResizable(false);
		reader.enterFullScreen(frame, width, height, depth, refreshRate, -1701033500);
		return frame;
	}

	public static final void clearSpawnedEntities(boolean bool, byte i) {
		// The close packet is queued before any interface is removed.
		PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.closeInterface,
				client.connection.cipher, 2042697197);
		client.connection.queuePacketFlagged(packet, 2054065111);
		for (OptionTarget node = ((OptionTarget) client.openInterfaces.first(-2078254214)); (node != null); node = ((OptionTarget) client.openInterfaces
				.next(1018654638))) {
			// removeEntity can unlink nodes, the current one included; once it is no longer
			// linked, the walk restarts from the list head instead of following a dead link.
			if (!node.isLinked((byte) -116)) {
				node = ((OptionTarget) client.openInterfaces.first(-1690096561));
				if (null == node)
					break;
			}
			// Only interfaces whose baseY reads 0 are removed here, with bool passed through as
			// the clear-slot flag.
			if (0 == -424580571 * node.baseY)
				removeEntity(node, true, bool, (byte) -11);
		}
		if (client.pendingComponent != null) {
			LoaderUtils.markComponentFlag(client.pendingComponent, -1917716943);
			client.pendingComponent = null;
		}
	}

	public static final void removeEntity(OptionTarget node, boolean bool, boolean keepRoot, byte i) {
		int slot = node.baseX * 7549287;
		int componentId = (int) (3401098856066297101L * node.key);
		// Unlinked before the child walk below, so the recursion never meets this node again.
		node.unlink((byte) -40);
		if (bool)
			SceneUtils.clearSlot(slot, -1385704038);
		SessionState2.closeMatching(slot, (short) 14721);
		ComponentRef component = ComponentRef.getComponentById(componentId);
		if (component != null)
			LoaderUtils.markComponentFlag(component, -1768925161);
		SceneInteractionUtil.processPendingEntries((byte) 64);
		// Reopens the root interface unless keepRoot is set or the root reads -1.
		if (!keepRoot && -659987771 * client.rootInterface != -1)
			InterfaceOpener.open(-659987771 * client.rootInterface, 1, 1866877553);
		NodeListIterator iterator = new NodeListIterator(client.openInterfaces);
		for (OptionTarget child = ((OptionTarget) iterator.firstNode(1358386874)); child != null; child = ((OptionTarget) iterator
				.next())) {
			if (!child.isLinked((byte) -96)) {
				child = ((OptionTarget) iterator.firstNode(-1226919562));
				if (null == child)
					break;
			}
			// Children are interfaces with baseY 3 whose key, shifted right by 16 bits, equals
			// this slot; each is removed recursively with slot clearing forced on.
			if (3 == -424580571 * child.baseY && ((int) (child.key * 3401098856066297101L)
					>>> 16) == slot)
				removeEntity(child, true, keepRoot, (byte) -111);
		}
	}

	public static ItemEntry resetAndGetMenu(int i) {
		ItemManager.iterIndex = 0;
		return (ClientBootstrap.pollPooledObject(828621643));
	}

	static final void updateCameraPosition(long l) {
		PathSegment translation = (PixelSpriteHolder.localPlayer.computeWorldTransform().position);
		int targetX = -2047345873 * client.wobbleA + (int) translation.x;
		int targetZ = 2091006615 * client.wobbleB + (int) translation.z;
		// When either axis is more than 2000 units from the target, the focus jumps straight to
		// it.
		if ((-1820011511 * CameraFocus.sequenceCounter - targetX < -2000)
				|| (CameraFocus.sequenceCounter * -1820011511 - targetX > 2000)
				|| (-1700140733 * RingBuffer.focusZ - targetZ < -2000)
				|| (RingBuffer.focusZ * -1700140733 - targetZ > 2000)) {
			CameraFocus.sequenceCounter = -595789255 * targetX;
			RingBuffer.focusZ = targetZ * -276173973;
		}
		if (targetX != -1820011511 * CameraFocus.sequenceCounter) {
			int dx = targetX - -1820011511 * CameraFocus.sequenceCounter;
			// Moves l/320 of the remaining distance, at least one unit and never past the target.
			// Example: dx 640 with l 20 gives a step of 40; dx 100 with l 1 gives 0, which is
			// raised to 1.
			int stepX = (int) (l * dx / 320L);
			if (dx > 0) {
				if (stepX == 0)
					stepX = 1;
				else if (stepX > dx)
					stepX = dx;
			} else if (0 == stepX)
				stepX = -1;
			else if (stepX < dx)
				stepX = dx;
			CameraFocus.sequenceCounter += -595789255 * stepX;
		}
		if (targetZ != -1700140733 * RingBuffer.focusZ) {
			int dz = targetZ - RingBuffer.focusZ * -1700140733;
			int stepZ = (int) (dz * l / 320L);
			if (dz > 0) {
				if (stepZ == 0)
					stepZ = 1;
				else if (stepZ > dz)
					stepZ = dz;
			} else if (stepZ == 0)
				stepZ = -1;
			else if (stepZ < dz)
				stepZ = dz;
			RingBuffer.focusZ += -276173973 * stepZ;
		}
		// The angles advance by speed times l/6 whether or not the focus moved.
		client.cameraAngleF += l * client.yawSpeed / 6.0F;
		client.cameraPitch += client.pitchSpeed * l / 6.0F;
		ClientConfig.applyCamera(2096476890);
	}

	public static final int adjustColorLightness(int color, int lightness, int i) {
		// A colour of -1 returns a fixed value at once.
		if (-1 == color)
			return 12345678;
		// Example: colour 0x1234 has low bits 0x34 = 52; at lightness 64, 52*64>>7 = 26, so the
		// result is 0x1200 + 26.
		int level = (color & 0x7f) * lightness >> 7;
		// The clamp to 2..126 keeps the level inside the seven bits it replaces; bits above 0xffff
		// are dropped.
		if (level < 2)
			level = 2;
		else if (level > 126)
			level = 126;
		return (color & 0xff80) + level;
	}
}
