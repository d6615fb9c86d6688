/**
 * Sends a VARP_UPDATE packet that carries one scaled int id, and holds static helpers for a paired
 * quicksort, script-stack operations, redraw marking and a player-model refresh for components.
 * Each of the four send methods opens a packet with the connection's cipher, writes the id and
 * queues it, so they all produce the same bytes. The script helpers read their operands from the
 * top of the context's int stack, so those operands must already be pushed when one is called.
 */
public class GameContext implements OutgoingEvent {

	int varpId;

	static ObjDefinitionLoader sequenceManager;

	GameContext(int varpId) {
		this.varpId = varpId * 335541429;
	}

	@Override
	public void send() {
		PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.VARP_UPDATE, client.connection.cipher, 2042697197);
		packet.buffer.writeInt(varpId * -1935386211, -840514915);
		client.connection.queuePacketFlagged(packet, 2058513172);
	}

	@Override
	public void post() {
		PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.VARP_UPDATE, client.connection.cipher, 2042697197);
		packet.buffer.writeInt(varpId * -1935386211, -1247114522);
		client.connection.queuePacketFlagged(packet, 1883812864);
	}

	@Override
	public void dispatch() {
		PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.VARP_UPDATE, client.connection.cipher, 2042697197);
		packet.buffer.writeInt(varpId * -1935386211, -1403730128);
		client.connection.queuePacketFlagged(packet, 2014277701);
	}

	@Override
	public void emit(int i) {
		PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.VARP_UPDATE, client.connection.cipher, 2042697197);
		packet.buffer.writeInt(varpId * -1935386211, 1274171452);
		client.connection.queuePacketFlagged(packet, 2120540877);
	}

	/**
	 * Quicksorts keys ascending over lo..hi inclusive and repeats every swap on values, so pairs
	 * stay aligned. The middle element is the pivot and is first parked at hi. When lo >= hi the
	 * call returns at once.
	 */
	public static void sortPairs(int[] keys, int[] values, int lo, int hi, int i) {
		if (lo < hi) {
			int m = (lo + hi) / 2;
			int l = lo;
			int kTmp = keys[m];
			keys[m] = keys[hi];
			keys[hi] = kTmp;
			int vTmp = values[m];
			values[m] = values[hi];
			values[hi] = vTmp;
			// Odd indices compare against pivot+1, so keys equal to the pivot alternate sides.
			// With pivot 7, key 7 at k=3 goes left because 7 < 8, and at k=4 it stays. A MAX_VALUE
			// pivot uses mask 0 so pivot+1 cannot overflow.
			int mask = Integer.MAX_VALUE == kTmp ? 0 : 1;
			for (int k = lo; k < hi; k++) {
				if (keys[k] < (k & mask) + kTmp) {
					int kSwap = keys[k];
					keys[k] = keys[l];
					keys[l] = kSwap;
					int vSwap = values[k];
					values[k] = values[l];
					values[l++] = vSwap;
				}
			}
			keys[hi] = keys[l];
			keys[l] = kTmp;
			values[hi] = values[l];
			values[l] = vTmp;
			sortPairs(keys, values, lo, l - 1, 1263856789);
			sortPairs(keys, values, 1 + l, hi, 1263856789);
		}
	}

	static final void pushEnumValue(ScriptContext context, byte b) {
		// The popped id's upper bits choose the panel: 0x00050003 >> 16 selects panels[5].
		int enumId = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
		RequestQueue.setScriptValue(ComponentRef.getComponentById(enumId), ComponentRef.panels[enumId >> 16], context, -1012534747);
	}

	static final void pushEnumString(ScriptContext context, byte b) {
		context.intStackSize -= -1140365234;
		int enumId = context.intStack[context.intStackSize * 2028895127];
		int row = context.intStack[1 + 2028895127 * context.intStackSize];
		ItemDefinition definition = ListNodeIterator.definitions.get(enumId, (byte)33);
		// Rows 1 to 5 map to option slots 0 to 4, so row 3 reads inventoryOptions[2]. An
		// out-of-range row or an empty slot pushes "" instead.
		if(row < 1 || row > 5 || null == definition.inventoryOptions[row - 1]) {
			context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] = "";
		} else {
			context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] = definition.inventoryOptions[row - 1];
		}
	}

	public static final void markRedraw(int i) {
		if(client.redrawMarked) {
			return;
		}
		// Moves redrawLevel halfway toward 12: from 4 it becomes 8. Because of the early return
		// above, this happens at most once per mark.
		client.redrawLevel += (12.0F - client.redrawLevel) / 2.0F;
		client.redrawRequested = true;
		client.redrawMarked = true;
	}

	static final void pushObjectHeight(ScriptContext context, int i) {
		int objId = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
		ComponentRef component = ComponentRef.getComponentById(objId);
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = 566760625 * component.height;
	}

	static final void updateNpcAnimation(ComponentRef component, byte b) {
		if(component.contentType * -709808205 == ComponentRef.playerContentType * -892015409) {
			if (PixelSpriteHolder.localPlayer.name == null) {
				component.modelType = 0;
				component.modelId = 0;
				return;
			}
			component.modelRotationX = 1187988822;
			// Yields a sine of the cycle over 40, scaled to ±256 and masked into 0..2047 before
			// the final multiply. A sine of -1 gives -256 & 0x7ff = 1792.
			component.modelRotationY = ((int)(Math.sin(-2063394069 * client.cycle / 40.0) * 256.0) & 0x7ff) * -1413062889;
			component.modelType = 93717903;
			component.savedTick = 2072071089 * client.gameTick;
			component.modelExtra = NameHasher.hash(PixelSpriteHolder.localPlayer.name, 995247763) * -769172027;
			AnimationController playerAnimation = PixelSpriteHolder.localPlayer.animation;
			if(null != playerAnimation) {
				// The component's animator is created once and reused, and the player's state is
				// copied into it on each call.
				if (component.animator == null) {
					component.animator = new AnimationController(false);
				}
				component.animationId = playerAnimation.getSequenceIdChecked(-2123201678) * -889801979;
				component.animator.copyState(playerAnimation, -1705903678);
			} else {
				component.animator = null;
			}
		}
	}
}
