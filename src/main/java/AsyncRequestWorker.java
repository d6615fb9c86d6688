/*
 * Runs queued ClientScriptHelper2 tasks one at a time on a worker thread. Producers add to the
 * LinkedList under its monitor and notify it. The consumer loops (run, loopProcessing, workLoop)
 * call processNext forever; each call takes the head task, writes it to outputStream, waits until
 * the stream is ready, then flushes that stream and client.clientStream. The static methods
 * instead use a ScriptContext's int stack or draw NPC minimap markers.
 */
import java.util.LinkedList;

public class AsyncRequestWorker implements Runnable {
	LinkedList queue;
	volatile boolean running;
	ConnectionStream outputStream;

	void setOutputStream(ConnectionStream stream, int i) {
		outputStream = stream;
	}

	public void writeRequest(ClientScriptHelper2 request, int i) {
		outputStream.write(request, 689026786);
	}

	void handleTask(ClientScriptHelper2 task, int i) {
		// The test is by identity, so only the SKIP instance itself sends the single byte; NONE
		// and NONE_ALT hold the same false flags but still go through writeTask.
		if (TextureFlags.SKIP == task.flags)
			outputStream.writeByte((byte) 8);
		else
			outputStream.writeTask(task, 157040500);
		// Spins without sleeping until the stream is ready, so the flushes below never run
		// earlier.
		for (boolean bool = outputStream.isReady(1875855754); !bool; bool = outputStream.isReady(-1351941399)) {
			/* empty */
		}
		outputStream.flush((byte) -40);
		client.clientStream.flush((byte) -73);
	}

	public void enqueue(ClientScriptHelper2 task) {
		// Adding and notifying under the monitor the consumer waits on means a task added between
		// its emptiness check and its wait cannot be missed.
		synchronized (queue) {
			queue.add(task);
			queue.notify();
		}
	}

	public AsyncRequestWorker() {
		running = false;
		queue = new LinkedList();
		outputStream = new ConnectionStream(true);
	}

	@Override
	public void run() {
		for (;;)
			processNext(1454248442);
	}

	public ConnectionStream getOutputStream(int i) {
		return outputStream;
	}

	void processNext(int i) {
		Object object = null;
		ClientScriptHelper2 task = null;
		synchronized (queue) {
			try {
				// A pass waits for a notify only when the queue is empty. If it is woken by an
				// interrupt with nothing queued, the task is null and the pass does nothing.
				if (queue.isEmpty())
					queue.wait();
			} catch (InterruptedException interruptedexception) {
				/* empty */
			}
			task = (ClientScriptHelper2) queue.pollFirst();
		}
		// The task is handled after the lock is released, so producers can enqueue during the
		// write; any exception drops the task, and the finally block clears running.
		try {
			if (task != null) {
				running = true;
				handleTask(task, 734830384);
			}
		} catch (Exception exception) {
			running = false;
			return;
		} finally {
			running = false;
		}
	}

	public void loopProcessing() {
		for (;;)
			processNext(715002990);
	}

	/** Queues a task for the worker thread (LoginManager.dispatcher). */
	public void post(ClientScriptHelper2 task, int i) {
		enqueue(task);
	}

	public void enqueueB(ClientScriptHelper2 task, int i) {
		synchronized (queue) {
			queue.add(task);
			queue.notify();
		}
	}

	public void workLoop() {
		do
			processNext(1360973910);
		while (true);
	}

	public void enqueueC(ClientScriptHelper2 task) {
		synchronized (queue) {
			queue.add(task);
			queue.notify();
		}
	}

	public boolean isRunning(int i) {
		return running;
	}

	public void enqueueD(ClientScriptHelper2 task) {
		synchronized (queue) {
			queue.add(task);
			queue.notify();
		}
	}

	public ConnectionStream getStream() {
		return outputStream;
	}

	public ConnectionStream getChannel() {
		return outputStream;
	}

	void setStream(ConnectionStream stream) {
		outputStream = stream;
	}

	void setChannel(ConnectionStream stream) {
		outputStream = stream;
	}

	void handleTaskDirect(ClientScriptHelper2 task) {
		// Same steps as handleTask, but a SKIP task writes the byte 64 instead of 8.
		if (TextureFlags.SKIP == task.flags)
			outputStream.writeByte((byte) 64);
		else
			outputStream.writeTask(task, 1550754091);
		for (boolean bool = outputStream.isReady(912570092); !bool; bool = outputStream.isReady(1514710632)) {
			/* empty */
		}
		outputStream.flush((byte) -3);
		client.clientStream.flush((byte) -69);
	}

	static final void pushByteConstant(ScriptContext context, int i) {
		// intStackSize is updated before the index is computed from it, and the value is stored
		// one below that index.
		context.intStack[(context.intStackSize += 1577301031)
				* 2028895127 - 1] = PixelSpriteHolder.localPlayer.level;
	}

	static final void pushIntField(ScriptContext context, byte b) {
		context.intStack[(context.intStackSize += 1577301031)
				* 2028895127 - 1] = -1719229705 * LoginState.secondaryStage;
	}

	static final void pushBooleanFlag(ScriptContext context, int i) {
		context.intStack[(context.intStackSize += 1577301031) * 2028895127
				- 1] = client.active ? 1 : 0;
	}

	static final void popBoolean(ComponentRef component, Panel panel,
			ScriptContext context, int i) {
		// Unlike the pushes, the updated size is used as the index with no minus one; the
		// component is enabled only when the value read equals 1.
		component.enabled = (context.intStack[(context.intStackSize -= 1577301031) * 2028895127] == 1);
	}

	static void drawNpcMarkers(RenderSettings settings, int cameraX,
			int cameraY, ComponentRef component, SpriteMask texture,
			int baseX, int baseY, int extra) {
		// An NPC is drawn only if its table entry exists, it has a definition, and it is on the
		// local player's level.
		for (int i = 0; i < client.entityIndexCount * 454145475; i++) {
			EntityNode entry = (EntityNode) client.entityTable
					.get(client.entityIndices[i]);
			if (null != entry) {
				Npc npc = entry.entity;
				if (npc.hasDefinition(1745555506)
						&& PixelSpriteHolder.localPlayer.level == npc.level) {
					ObjectDefinition7 definition = npc.definition;
					if (definition != null && definition.morphIds != null)
						definition = definition.getMorphDefinition(
								ScriptTables.clientVarp,
								ScriptTables.clientVarp, 135420868);
					if (definition != null && definition.minimapVisible
							&& definition.interactive) {
						PathSegment segment = npc.computeWorldTransform().position;
						// Offsets are in 128-unit steps, each coordinate divided separately: x
						// 1000 with cameraX 640 gives 7 - 5 = 2.
						int dx = (int) segment.x / 128 - cameraX / 128;
						int dy = (int) segment.y / 128 - cameraY / 128;
						// When the product is -1, the marker from sprites[1] is drawn instead of a
						// shape.
						if (definition.fogDepth * 390684075 != -1)
							ToggleState.drawShape(settings, texture, component,
									baseX, baseY, dx, dy,
									definition.fogDepth * 390684075, 1687721867);
						else
							SimpleDefinition.drawMinimapMarker(component,
									texture, baseX, baseY, dx, dy,
									AudioMixer.sprites[1], -1510877389);
					}
				}
			}
		}
	}
}
