/**
 * Keeps one static LoaderContext, chosen by createRenderer from the connection type in the config.
 * Every other method returns null or does nothing while that context is null. The shutdown,
 * dispose and release variants each call setActiveSlot and then drop the context. The lookup
 * methods all resolve ids through getDisplayFormat().getNodeById. The class also builds sprite
 * loaders, tests ancestry between nodes, writes a block to a random-access file, sends a
 * three-string packet and serves script opcodes.
 */
public class RenderManager {
	/**
	 * Set only when the first connection type is chosen, and it then points at the same object as
	 * loaderContext. The shutdown methods clear loaderContext but leave this field set.
	 */
	static Class310_Sub1 categories;

	static LoaderContext loaderContext = null;

	public static void updateRenderer() {
		if (loaderContext != null) {
			loaderContext.setTextureUnit(1799084178);
		}
	}

	public static void shutdownRenderer() {
		if (null != loaderContext) {
			loaderContext.setActiveSlot(1766011260);
			loaderContext = null;
		}
	}

	public static void createRenderer(AudioConfig config) {
		// The first type creates a Class310_Sub1 stored in both fields, and the second creates a
		// SecondaryLoaderContext. Any other type throws before assigning anything, so the existing
		// context stays in place.
		if (ConnectionType.first == config.connectionType) {
			loaderContext = categories = new Class310_Sub1(config);
		} else {
			if (config.connectionType != ConnectionType.second) {
				throw new RuntimeException();
			}
			loaderContext = new SecondaryLoaderContext(config);
		}
	}

	public static void pulseRenderer() {
		if (loaderContext != null) {
			loaderContext.setTextureUnit(401028262);
		}
	}

	public static void disposeRenderer() {
		if (null != loaderContext) {
			loaderContext.setActiveSlot(1746008344);
			loaderContext = null;
		}
	}

	public static void releaseRenderer() {
		if (null != loaderContext) {
			loaderContext.setActiveSlot(1472845866);
			loaderContext = null;
		}
	}

	/**
	 * Always throws, so the class is used only through its static members.
	 */
	RenderManager() throws Throwable {
		throw new Error();
	}

	public static TableB getNode(int id) {
		if (loaderContext != null) {
			return loaderContext.getDisplayFormat(1190475050).getNodeById(id, 530557199);
		}
		return null;
	}

	public static ResourceHandle createSpriteLoader(ArchiveStore store, int id, ResourceListener listener, boolean sharedLoading, ReferenceCache cache) {
		if (loaderContext != null) {
			// Shared loading returns a ResourceRequest and does not use the cache argument.
			// Otherwise the cache goes to a ListBackedResource.
			if (sharedLoading) {
				return new ResourceRequest(store, id, loaderContext, listener);
			}
			return new ListBackedResource(store, id, loaderContext, listener, cache);
		}
		return null;
	}

	public static ResourceHandle createSpriteLoaderAlt(ArchiveStore store, int id, ResourceListener listener, boolean sharedLoading, ReferenceCache cache) {
		if (loaderContext != null) {
			if (sharedLoading) {
				return new ResourceRequest(store, id, loaderContext, listener);
			}
			return new ListBackedResource(store, id, loaderContext, listener, cache);
		}
		return null;
	}

	public static void drawAt(int x, int y, float depth, FloatProvider listener) {
		if (null != loaderContext) {
			loaderContext.getDisplayFormat(1411515463).addNodeWithParent(x, y, depth, listener, 753440339);
		}
	}

	public static void createRendererAlt(AudioConfig config) {
		if (ConnectionType.first == config.connectionType) {
			loaderContext = categories = new Class310_Sub1(config);
		} else {
			if (config.connectionType != ConnectionType.second) {
				throw new RuntimeException();
			}
			loaderContext = new SecondaryLoaderContext(config);
		}
	}

	public static TableB getLayer(int id) {
		if (loaderContext != null) {
			return loaderContext.getDisplayFormat(1317963373).getNodeById(id, 195559364);
		}
		return null;
	}

	public static TableB getLayerAlt(int id) {
		if (loaderContext != null) {
			return loaderContext.getDisplayFormat(-2079846083).getNodeById(id, 1617643097);
		}
		return null;
	}

	public static TableB getGroup(int id) {
		if (loaderContext != null) {
			return loaderContext.getDisplayFormat(477075138).getNodeById(id, 2097693960);
		}
		return null;
	}

	public static TableB getGroupAlt(int id) {
		if (loaderContext != null) {
			return loaderContext.getDisplayFormat(-97012332).getNodeById(id, 1782425894);
		}
		return null;
	}

	/**
	 * Returns true when either node lies on the other's parent chain. Equal ids return true before
	 * any node lookup. If b is the parent of a, the first walk finds b on its first step. Each
	 * walk stops with false if it reaches null or comes back to its starting node.
	 */
	public static boolean isAncestor(int a, int b) {
		if (loaderContext != null && loaderContext.getDisplayFormat(1624587191) != null) {
			if (a == b) {
				return true;
			}
			TableB nodeA = loaderContext.getDisplayFormat(-1028449507).getNodeById(a, -74640591);
			TableB nodeB = loaderContext.getDisplayFormat(212668173).getNodeById(b, -98754709);
			if (nodeA == null || nodeB == null) {
				return false;
			}
			TableB walker = nodeA;
			while (walker != null) {
				walker = walker.getParent((byte) 54);
				if (walker == nodeB) {
					return true;
				}
				// Coming back to the start node means the parent chain loops, so the search ends
				// with false.
				if (walker == nodeA) {
					return false;
				}
			}
			// The walk from a did not reach b, so this walk checks whether a is above b.
			TableB walkerB = nodeB;
			while (walkerB != null) {
				walkerB = walkerB.getParent((byte) 35);
				if (nodeA == walkerB) {
					return true;
				}
				if (nodeB == walkerB) {
					return false;
				}
			}
			return false;
		}
		return false;
	}

	static void writeBuffer(PacketBuffer buffer, int offset, byte unused) {
		// Seeks to the start of the file and writes 24 bytes of buffer.data from offset. Any
		// exception is caught and ignored, so the caller gets no sign of a failed write.
		if (Config.randomFile != null) {
			try {
				Config.randomFile.seek(0L);
				Config.randomFile.writeBlock(buffer.data, offset, 24, 1134893498);
			} catch (Exception communicationException) {
				/* empty */
			}
		}
	}

	static final void openWidget(ScriptContext context, int unused) {
		int packedId = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
		// The full packedId resolves the component, and its high 16 bits index the panel array.
		DefinitionRegistry.setFlagFromStack(ComponentRef.getComponentById(packedId), ComponentRef.panels[packedId >> 16], context, 2020432267);
	}

	static void sendChatPacket(String first, String second, String third, boolean firstFlag, boolean secondFlag, int unused) {
		ClientOutputQueue queue = SceneEffect.getCurrentViewport(-16711936);
		// With no output channel, no packet is built or queued.
		if (queue.getOutputChannel(-1926014914) != null) {
			PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.kind, queue.cipher, 2042697197);
			// The length adds up the three strings as sized by stringLengthPlusOne, plus one more
			// for the flags value written after them.
			packet.buffer.putLength(ScriptOpcodes4.stringLengthPlusOne(first, (byte) -69) + ScriptOpcodes4.stringLengthPlusOne(second, (byte) -29) + ScriptOpcodes4.stringLengthPlusOne(third, (byte) 7) + 1, -905467825);
			packet.buffer.putString(first, -1024316281);
			packet.buffer.putString(second, -1199419496);
			packet.buffer.putString(third, -1295386064);
			// Bit 0 carries firstFlag and bit 1 carries secondFlag, so both true give 3.
			int flags = 0;
			if (firstFlag) {
				flags |= 1;
			}
			if (secondFlag) {
				flags |= 2;
			}
			packet.buffer.putFlags(flags, 1302373931);
			queue.queuePacketFlagged(packet, 1945436702);
		}
	}

	public static ReplyCode[] getDefaultTypes(int unused) {
		// Returns a new array each call, with these five codes in this fixed order.
		return new ReplyCode[] { ReplyCode.REPLY_3, ReplyCode.REPLY_MINUS_3, ReplyCode.REPLY_2, ReplyCode.REPLY_4, ReplyCode.REPLY_MINUS_2 };
	}

	static final void pushCanRender(ScriptContext context, byte depth) {
		int[] stack = context.intStack;
		int index = (context.intStackSize += 1577301031) * 2028895127 - 1;
		int result;
		// With the display setting enabled and a depth below 13, the new slot gets 1. With the
		// setting disabled, it gets 0.
		if (SettingsHolder.settings.displaySettings.isEnabled(-943936263)) {
			if (depth >= 13) {
				return;
			}
			result = 1;
		} else {
			result = 0;
		}
		stack[index] = result;
	}
}
