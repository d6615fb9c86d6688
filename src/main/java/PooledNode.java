/**
 * Pools linked-list nodes that each carry one SceneEntity payload, keeping freed nodes on a static
 * free list headed by freeHead. obtain and obtainCopy take the list head or allocate a new node.
 * recycle and release clear the payload and push the node back, unless the scaled poolSize counter
 * has reached 500. The same class holds script-stack handlers and a tile query that walks a
 * RenderNode's chain of these nodes to pick an actor.
 */
public class PooledNode {
	static short[][][] tileHeightsCache;

	public PooledNode next;
	public SceneEntity payload;
	static int poolSize = 0;
	static PooledNode freeHead;
	public static short[][][] shortGrid;
	public static ScriptOpcodes4 keyboard;
	/** The same keyboard as keyboard (see KeyboardInput.createInput). */
	static ScriptOpcodes4 rect;
	static ScriptOpcodes4 emptyFlags;

	PooledNode() {
	}

	/**
	 * Clears the payload so a pooled node keeps no entity alive, then pushes the node onto the
	 * free-list head; once the scaled poolSize reaches 500 the node is simply dropped.
	 */
	void recycle(byte dummy) {
		if ((poolSize * 2108834503) >= 500) {
			return;
		}
		payload = null;
		next = freeHead;
		freeHead = this;
		poolSize -= 1960845577;
	}

	/**
	 * Pops the free-list head when one exists, clearing its next link so it carries no stale
	 * chain; otherwise allocates. Either way the given payload is stored before returning.
	 */
	static PooledNode obtain(SceneEntity payload) {
		PooledNode node;
		if (freeHead == null) {
			node = new PooledNode();
		} else {
			node = freeHead;
			freeHead = freeHead.next;
			node.next = null;
			poolSize -= -1960845577;
		}
		node.payload = payload;
		return node;
	}

	/**
	 * Follows the same pop-or-allocate steps as obtain.
	 */
	static PooledNode obtainCopy(SceneEntity payload) {
		PooledNode node;
		if (freeHead == null) {
			node = new PooledNode();
		} else {
			node = freeHead;
			freeHead = freeHead.next;
			node.next = null;
			poolSize -= -1960845577;
		}
		node.payload = payload;
		return node;
	}

	/**
	 * Follows the same steps as recycle, including the early return at the 500 limit.
	 */
	void release() {
		if ((poolSize * 2108834503) >= 500) {
			return;
		}
		payload = null;
		next = freeHead;
		freeHead = this;
		poolSize -= 1960845577;
	}

	static final void sendSelectedId(ScriptContext context, byte dummy) {
		// Takes the top int of the script stack as the id, then queues a SELECT_ID packet carrying
		// it on the client connection.
		int id = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
		PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.SELECT_ID, client.connection.cipher, 2042697197);
		packet.buffer.writeInt(id, 1253450069);
		client.connection.queuePacketFlagged(packet, 1838216764);
	}

	static final void getPlayerName(ScriptContext context, byte dummy) {
		int index = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
		// Pushes the entry name only when listMode is non-zero and index is below contactCount;
		// otherwise an empty string is pushed, so the object stack grows by one either way.
		if ((client.listMode * -619401357) != 0 && index < (1288363451 * client.contactCount)) {
			context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] = client.playerEntries[index].name;
		} else {
			context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] = "";
		}
	}

	/**
	 * Picks the actor on the given tile whose footprint covers the largest area.
	 */
	static PathingEntity findEntityAt(int plane, int x, int y, byte dummy) {
		RenderNode tile = client.sceneManager.getScene((byte) 38).renderNodes[plane][x][y];
		// An empty tile has no node chain, so there is nothing to pick.
		if (tile == null) {
			return null;
		}
		PathingEntity best = null;
		int bestArea = -1;
		for (PooledNode node = tile.pooledNode; null != node; node = node.next) {
			SceneEntity payload = node.payload;
			if (payload instanceof PathingEntity) {
				PathingEntity candidate = (PathingEntity) payload;
				// offset is a half-width in world units, and shifting by 9 turns world units into
				// tile indices: frame delay 1 gives offset 252, so an actor at x 1280 spans
				// (1028>>9)=2 to (1532>>9)=2.
				int offset = (candidate.getFrameDelay((short) 7681) - 1) * 256 + 252;
				PathSegment bounds = candidate.computeWorldTransform().position;
				int minX = (int) bounds.x - offset >> 9;
				int minY = (int) bounds.z - offset >> 9;
				int maxX = offset + (int) bounds.x >> 9;
				int maxY = offset + (int) bounds.z >> 9;
				if (minX <= x && minY <= y && maxX >= x && maxY >= y) {
					// Counts the tiles from (x, y) to the actor's far corner, not the whole
					// footprint; the strict greater-than keeps the first candidate on ties.
					int area = (maxY + 1 - y) * (1 + maxX - x);
					if (area > bestArea) {
						best = candidate;
						bestArea = area;
					}
				}
			}
		}
		return best;
	}

	static final void pushCurrentValue(ScriptContext context, int dummy) {
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = 1098233213 * SessionInfo.value;
	}

	static final void pushObjectParam(ScriptContext context, int dummy) {
		// Pushes the object operand stored at the current program counter.
		context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] = context.script.objectOperands[context.programCounter * -800229703];
	}

	/**
	 * runs the script
	 */
	static final void runScript(ScriptContext context, int dummy) {
		// Delegates execution of the context to CacheHolderK.execute, passing the context's active
		// entity.
		CacheHolderK.execute(context.activeEntity, context, 1339625844);
	}
}
