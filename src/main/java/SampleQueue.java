/**
 * Buffers SampleBlocks in the pending list, capped at MAX_QUEUE_SIZE, with queueSize counting
 * alongside it. Every method that changes the list or the counter is synchronized, so they are
 * changed together. Blocks are recycled through the static sampleCache, keyed by row count and
 * sample count: a cache hit is taken out before it is returned. The class also holds static
 * helpers that sort two arrays together, update two lists of location changes, build and queue one
 * message packet, and run script stack operations.
 */
public class SampleQueue extends ModelBufferEntry {

	int cacheId;
	static TimedCache sampleCache = new TimedCache(64, ScriptOpcodes.defaultPolicy);
	NodeList pending = new NodeList();
	int queueSize = 0;
	final static int MAX_QUEUE_SIZE = 100;
	static int sampleCounter;
	static ComponentRef[] componentRefs;

	SampleQueue(int id) {
		cacheId = id * -1581970855;
	}

	public void onViewport(int clipnx1, int clipny1) {
	}

	synchronized void resetFlag(boolean flag, byte dummy) {
	}

	synchronized void setFlag(boolean flag) {
	}

	synchronized void enqueueOrDrop(SampleBlock sample, byte dropPolicy) {
		// With dropPolicy at or below 10, a full queue drops the incoming sample. A higher value
		// removes entries until there is room.
		while (-1264380323 * queueSize >= MAX_QUEUE_SIZE) {
			if (dropPolicy <= 10) {
				return;
			}
			pending.pollFirst(1226637853);
			queueSize -= 1251896821;
		}
		pending.linkFirst(sample, -107551744);
		queueSize += 1251896821;
	}

	synchronized double getBufferedSecondsAt(int dummy) {
		// An empty queue gives -1, as it does when the list has no last node to read.
		if (-1264380323 * queueSize < 1) {
			return -1;
		}
			SampleBlock lastNode = (SampleBlock) pending.cursorFromEnd(2088494051);
			if (lastNode == null) {
				return -1;
			}
			// The block's length in samples is turned into time and subtracted from its seconds
			// value; seconds 2.0 with 22050 samples at a cachedSize of 22050 gives 1.0.
			return lastNode.seconds - (float) lastNode.samples[0].length / Constants2.cachedSize;
	}
	
	synchronized void clearPending(int dummy) {
	}

	SampleBlock obtainSample(int sampleCount, double extraSeconds) {
		// The row count is placed in the upper 32 bits and the sample count in the lower 32: two
		// rows of 512 give key 8589935104. A negative sampleCount is sign-extended and fills the
		// upper half with ones.
		long cacheKey = (long) (-1547067927 * this.cacheId) << 32 | sampleCount;
			SampleBlock cached = (SampleBlock) sampleCache.getCached(cacheKey, 16711935);
			if (null != cached) {
				cached.seconds = extraSeconds;
				// Removing the hit means the same block cannot be handed out to two callers.
				sampleCache.removeCached(cacheKey, (byte) 9);
				return cached;
			} else {
				// On a miss, a fresh block of zeroed shorts is built with the row count from
				// cacheId.
				return new SampleBlock(new short[-1547067927 * this.cacheId][sampleCount],
						extraSeconds);
			}
	}
	
	synchronized int getQueueSize() {
		return -1264380323 * queueSize;
	}
	
	static ToggleState[] getSupportedFormats(int dummy) {
		// A new array is built on each call, in the order TWO, ZERO, ONE.
		return (new ToggleState[] { ToggleState.TWO, ToggleState.ZERO,
				ToggleState.ONE });
	}

	synchronized int getPendingCount() {
		return -1264380323 * queueSize;
	}

	SampleBlock obtainSampleAlt(int sampleCount, double extraSeconds) {
		long key = (long) (-1547067927 * this.cacheId) << 32 | sampleCount;
			SampleBlock cached = (SampleBlock) sampleCache.getCached(key, 16711935);
			if (null != cached) {
				cached.seconds = extraSeconds;
				sampleCache.removeCached(key, (byte) 104);
				return cached;
			} else {
				return new SampleBlock(new short[-1547067927 * this.cacheId][sampleCount],
						extraSeconds);
			}
	}

	synchronized void enqueue(SampleBlock block) {
		// Unlike enqueueOrDrop, this never rejects a block: it removes entries until there is
		// room, then adds.
		for (; -1264380323 * queueSize >= MAX_QUEUE_SIZE; queueSize -= 1251896821) {
			pending.pollFirst(-875033610);
		}
		pending.linkFirst(block, -312888409);
		queueSize += 1251896821;
	}

	synchronized void enqueueFlushed(SampleBlock block) {
		for (; -1264380323 * queueSize >= MAX_QUEUE_SIZE; queueSize -= 1251896821) {
			pending.pollFirst(-831964676);
		}
		pending.linkFirst(block, -1084002509);
		queueSize += 1251896821;
	}

	synchronized double getBufferedSeconds() {
		if (-1264380323 * queueSize < 1) {
			return -1;
		}
			SampleBlock lastEntry = (SampleBlock) pending.cursorFromEnd(1573248029);
			if (lastEntry == null) {
				return -1;
			}
			return lastEntry.seconds - (float) lastEntry.samples[0].length
					/ Constants2.cachedSize;
	}

	public static final void processPendingEffects(int dummy) {
		// Non-temporary changes are marked pending and applied only when their y and plane lie
		// within the scene's size; temporary ones are unlinked.
		for (LocChange fx = (LocChange) LocChange.timedLocs.cursorFromEnd(1344439487); null != fx; fx = (LocChange) LocChange.timedLocs
				.cursorNextForward(-1993935301)) {
			if (!fx.temporary) {
				fx.pending = true;
				if (-2051517873 * fx.y >= 0
						&& -1164745851 * fx.plane >= 0
						&& -2051517873 * fx.y < client.sceneManager
								.getSizeX(-900614706)
						&& -1164745851 * fx.plane < client.sceneManager
								.getSizeY((byte) 25)) {
					PriorityLevel.applyLocationInfo(fx, (byte) 76);
				}
			} else {
				fx.unlink((byte) -12);
			}
		}
		// The second list gets the same marking and unlinking, but nothing is applied.
		for (LocChange fx = (LocChange) LocChange.pendingLocs.cursorFromEnd(1599177365); null != fx; fx = (LocChange) LocChange.pendingLocs
				.cursorNextForward(-1207018221)) {
			if (!fx.temporary) {
				fx.pending = true;
			} else {
				fx.unlink((byte) -88);
			}
		}
	}

	public static void sendFriendMessage(String recipient, String message,
			int worldId, boolean hasPrivilege, String senderName, byte source) {
		// Nothing is sent unless the game state reads 2.
		if (2 != 906940163 * client.gameState) {
			return;
		}
		PooledBuffer req = ClientBootstrap.createProgressiveStream(
				ValueKind.FRIEND_MESSAGE, client.connection.cipher,
				2042697197);
		// A zero placeholder byte is written first, and the position just after it is kept, so the
		// length can be filled in once the body is complete.
		req.buffer.writeByte(0, 569257168);
		int honestPos = -1961774223 * req.buffer.position;
		req.buffer.writeString(recipient, -1629859495);
		req.buffer.writeString(message, -2031126357);
		req.buffer.writeInt(worldId, 1302373931);
		req.buffer.writeInt(hasPrivilege ? 1 : 0, 1302373931);
		req.buffer.writeString(senderName, -413382177);
		req.buffer.position += 1604239095;
		// The body is encrypted with the session keys from the kept position to the current one,
		// before its length is written.
		req.buffer.encryptRange(LoginStateHandler.sessionKeys, honestPos,
				-1961774223 * req.buffer.position, 276089765);
		req.buffer.writeLength(-1961774223 * req.buffer.position - honestPos,
				(byte) 4);
		client.connection.queuePacketFlagged(req, 1858717533);
		// A world id below 13 also sets the reload flag and calls setDobCookie after the packet
		// has been queued.
		if (worldId < 13) {
			client.needsReload = true;
			ItemDefinition.setDobCookie((byte) 91);
		}
		LoginStateHandler.loginStage = StatusCode.SUBMITTED;
	}

	public static void quickSortParallel(int[] keys, Object[] values, int lo,
			int hi, int dummy) {
		// Sorts keys in ascending order between lo and hi inclusive, and moves values in step with
		// them, using Lomuto partitioning on a pivot taken from the middle.
		if (lo < hi) {
			int mid = (hi + lo) / 2;
			int partition = lo;
			int pivotKey = keys[mid];
			keys[mid] = keys[hi];
			keys[hi] = pivotKey;
			Object pivotVal = values[mid];
			values[mid] = values[hi];
			values[hi] = pivotVal;
			// At odd indices a key is compared against pivot+1, so keys equal to the pivot are
			// split between the two sides: pivot 5 sends a 5 at index 3 left (5 < 6) but keeps a 5
			// at index 4 right. The mask is 0 when the pivot is Integer.MAX_VALUE, so pivot+1
			// cannot overflow.
			int offsetMask = Integer.MAX_VALUE == pivotKey ? 0 : 1;
			for (int cursor = lo; cursor < hi; cursor++) {
				if (keys[cursor] < (cursor & offsetMask) + pivotKey) {
					int swapKey = keys[cursor];
					keys[cursor] = keys[partition];
					keys[partition] = swapKey;
					Object swapVal = values[cursor];
					values[cursor] = values[partition];
					values[partition++] = swapVal;
				}
			}
			// The pivot is swapped into its final slot, and the two recursive calls leave that
			// slot out.
			keys[hi] = keys[partition];
			keys[partition] = pivotKey;
			values[hi] = values[partition];
			values[partition] = pivotVal;
			quickSortParallel(keys, values, lo, partition - 1, 244637396);
			quickSortParallel(keys, values, 1 + partition, hi, -589973252);
		}
	}

	static final void executeIntOp(ScriptContext stackCtx, byte dummy) {
		int optionIndex = stackCtx.intStack[(stackCtx.intStackSize -= 1577301031) * 2028895127];
		ScaleMode.applyStackedOption(
				ComponentRef.getComponentById(optionIndex),
				ComponentRef.panels[optionIndex >> 16], stackCtx,
				(byte) 63);
	}

	synchronized int getQueueSizeAt(int dummy) {
		return -1264380323 * queueSize;
	}

	public void onDetached(int dummy) {
	}

	static final void pushPlayerName(ScriptContext stackCtx, byte dummy) {
		int entryIndex = stackCtx.intStack[(stackCtx.intStackSize -= 1577301031) * 2028895127];
		// A name is pushed only when the list mode reads 2 and the index is below the name count;
		// otherwise an empty string is pushed, so exactly one object is always pushed.
		if (2 == -619401357 * client.listMode
				&& entryIndex < client.nameCount * 1592642939) {
			stackCtx.objectStack[(stackCtx.objectStackSize += 1803340247) * -443336217 - 1] = client.scriptOps[entryIndex].name;
		} else {
			stackCtx.objectStack[(stackCtx.objectStackSize += 1803340247) * -443336217 - 1] = "";
		}
	}

	public static void checkConnectionState(int dummy) {
		if (7 != 906940163 * client.gameState) {
			return;
		}
		// Only in game state 7: when the ready check and the archive check both fail, the state
		// changes to 18.
		if (!Frame.isNotReadyState((byte) 91) && !ArchiveCheck.isArchiveValid(-170799815)) {
			AsyncOutputBuffer.handleStateChange(18, 477906227);
			return;
		}
	}
}
